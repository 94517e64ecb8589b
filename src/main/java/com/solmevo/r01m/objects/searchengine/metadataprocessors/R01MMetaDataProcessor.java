package com.solmevo.r01m.objects.searchengine.metadataprocessors;

import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Interface de los procesadores de metadatos de un cluster/familia/tipo (indexación, consulta y resultados)
 */
public interface R01MMetaDataProcessor {
	/**
	 * Procesa los metadatos de un contenido a indexar
	 * @param searchMetadataStorage
	 * @param idxCont
	 */
	public void processIndexableContentMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
												R01MIndexableContent idxCont);
	/**
	 * Procesa los metadatos de una consulta
	 * @param searchMetadataStorage
	 * @param qry
	 */
	public void processQueryObjectMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
										   R01MQueryObject qry);
	/**
	 * Procesa los metadatos de un resultado de búsqueda
	 * @param searchMetadataStorage
	 * @param resultItem
	 */
	public void processSearchResultItemMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
												R01MSearchResultItem resultItem);
}
