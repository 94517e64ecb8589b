package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

import org.w3c.dom.Document;

/**
 * Interface de los extractores de metadatos de un archivo de datos
 */
public interface R01MDataFileMetaDataExtractor {
	/**
	 * Extrae el valor de un metaDato del documento
	 * @param dfDoc el archivo de datos analizado como DOM
	 * @param extractorData el DTO con el OID del metadato y dónde se encuentra en el documento
	 * @return el valor del metadato o null si no está
	 */
	public String extractMetaData(final Document dfDoc,
								  final R01MDataFileMetaDataToExtract extractorData);
}
