package com.solmevo.r01m.objects.searchengine.metadataprocessors;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Genera metadatos de forma generica utilizando para ello el Search metadata storage definido en la cache de configuracion
 */
public class R01MMetaDataProcessorImpl
  implements R01MMetaDataProcessor {
	
	/**
	 * Cache of processor instances keyed by class name, created on the first successful
	 * instantiation. Each class is instantiated at most once per instance of this object, and that
	 * single instance is shared by every later call.
	 */
	private Map _metadataProcessorImplsCacheClassNameIndexed = null;
	
    /**
     * Tras extraer el fichero principal y los metadatos correspondientes al documento,
     * se intenta localizar si hay un procesador de metadatos dentro del search metadata storage
     * para el cluster/familia/tipo de contenido específico.
     *      Si lo hay, se ejecuta el metodo que va a tratar sobre los metadatos que se hayan generado.
     *      Si no lo hay, no se hace ninguna modificación sobre los metadatos
     * @param searchMetadataStorage
     * @param idxCont
     */
	public void processIndexableContentMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
												R01MIndexableContent idxCont) {
		// Puede ser que el idxCont venga a null
		if (idxCont == null || idxCont.getTypo() == null) return;
		
		// Obtiene el identificador del cluster/familia/tipo de documento a ser indexado
		String clusterOid = idxCont.getTypo().getCluster() != null ? idxCont.getTypo().getCluster().getOid() : null;
		// Any level may be missing. A null oid means no processor is looked up for that level.
		String familyOid = idxCont.getTypo().getFamily() != null ? idxCont.getTypo().getFamily().getOid() : null;
		String typeOid = idxCont.getTypo().getType() != null ? idxCont.getTypo().getType().getOid() : null;
		
		// Obtiene el/los procesador/es de metadatos - si lo/s hay
		R01MMetaDataProcessor[] mdProcessors =  _obtainMetaDataProcessors(searchMetadataStorage,
																   		clusterOid,familyOid,typeOid);
		// Primero se procesan los metadatos si se ha definido un procesador de los metadatos
		if (mdProcessors != null) {
			// The array always has three slots, in cluster, family, type order, and a level with
			// no processor leaves its slot null. Processors therefore run from the most general
			// level to the most specific, and each one sees any changes made by the previous one.
			for (int i=0; i<mdProcessors.length; i++) {
				if (mdProcessors[i] != null) mdProcessors[i].processIndexableContentMetaData(searchMetadataStorage,
														     								 idxCont);
			}
		}
		
	}
	/**
	 * Delega el procesado de los metadatos del query en los procesadores definidos
	 * para el cluster/familia/tipo buscado, si los hay
	 */
	public void processQueryObjectMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
										   R01MQueryObject qry) {
		// Puede ser que el qry venga a null o no haya metadatos definidos
		if (qry == null || qry.getContentFamilies() == null || qry.getMetaData() == null) return;
		
		// Obtiene el identificador del cluster/familia/tipo buscado
		String clusterOid = qry.getContentClusters() != null && qry.getContentClusters().size() > 0 ? ((R01MSearchedCluster)qry.getContentClusters().get(0)).getOid() : null; 
		// Only the first searched cluster, family and type choose the processors, and any further
		// entries in those lists are ignored. A query with no families or no metadata has already
		// returned above.
		String familyOid = qry.getContentFamilies() != null && qry.getContentFamilies().size() > 0 ? ((R01MSearchedFamily)qry.getContentFamilies().get(0)).getOid() : null; 
		String typeOid = qry.getContentTypes() != null && qry.getContentTypes().size() > 0 ? ((R01MSearchedContentType)qry.getContentTypes().get(0)).getOid() : null; 
		
		// Obtiene el/los procesador/es de metadatos - si lo/s hay
		R01MMetaDataProcessor[] mdProcessors =  _obtainMetaDataProcessors(searchMetadataStorage,
			 					   								   clusterOid,familyOid,typeOid);
		// Primero se procesan los metadatos si se ha definido un procesador de los metadatos
		if (mdProcessors != null) {
			for (int i=0; i<mdProcessors.length; i++) {
				if (mdProcessors[i] != null) mdProcessors[i].processQueryObjectMetaData(searchMetadataStorage,
																						qry);
			}
		}		
	}
	/**
	 * Delega el procesado de los metadatos del resultado en los procesadores definidos
	 * para el cluster/familia/tipo del resultado, si los hay, e indica si el resultado
	 * es el fichero principal del documento
	 */
	public void processSearchResultItemMetaData(R01MSearchMetaDataStorageConfig searchMetadataStorage,
												R01MSearchResultItem item) {
		// Puede ser que el item venga a null
		if (item == null || item.getContentTypology() == null) return;
		
		// Obtiene el identificador del cluster/familia/tipo del resultado
		String clusterOid = item.getContentTypology().getClusterOid() != null ? item.getContentTypology().getClusterOid() : null; 
		String familyOid = item.getContentTypology().getFamilyOid() != null ? item.getContentTypology().getFamilyOid() : null; 
		String typeOid = item.getContentTypology().getTypeOid() != null ? item.getContentTypology().getTypeOid() : null; 
		
		// Obtiene el/los procesador/es de metadatos - si lo/s hay
		R01MMetaDataProcessor[] mdProcessors =  _obtainMetaDataProcessors(searchMetadataStorage,
			 					   								   clusterOid,familyOid,typeOid);
		// Primero se procesan los metadatos si se ha definido un procesador de los metadatos
		if (mdProcessors != null) {
			for (int i=0; i<mdProcessors.length; i++) {
				if (mdProcessors[i] != null) mdProcessors[i].processSearchResultItemMetaData(searchMetadataStorage,
																							 item);
			}
		}
		
		// Indicar en el item si es el fichero principal del documento
        boolean isMainDataFile = _isSearchResultItemTheMainDataFile(item);
        // Set after the processors have run, and set on every call, so it overwrites any value a
        // processor put in this flag.
        item.setDocumentMainDataFile(isMainDataFile);
	}
    /**
     * Obtiene un proceador de metadatos si lo hay definido para el nivel de cluster/familia/tipo
     * @param searchMetadataStorage
     * @param clusterOid
     * @param familyOid
     * @param typeOid
     * @return el array de procesadores de metadatos para cada nivel, si es que lo hay
     */
	private R01MMetaDataProcessor[] _obtainMetaDataProcessors(R01MSearchMetaDataStorageConfig searchMetadataStorage,
															  String clusterOid,String familyOid,String typeOid) {
		// Sin configuracion de almacenamiento de metadatos no hay procesadores
		if (searchMetadataStorage == null) return null;
		// Obtener la configuracion de almacenamiento de cada nivel
		R01MClusterStorageConfig clusterStorageCfg = null;
        R01MFamilyStorageConfig familyStorageCfg = null;
        R01MTypeStorageConfig typeStorageCfg = null;
		// Family and type are looked up under their parent oids, which are null when the upper
		// level is missing from the typology.
		if (clusterOid != null) clusterStorageCfg = searchMetadataStorage.getClusterStorageCfg(clusterOid);
		if (familyOid != null) familyStorageCfg = searchMetadataStorage.getFamilyStorageConfig(clusterOid,
																							  familyOid);
		if (typeOid != null) typeStorageCfg = searchMetadataStorage.getTypeStorageConfig(clusterOid,
																						 familyOid,
																						 typeOid);
		String clusterMetaDataProcessorClassName = clusterStorageCfg != null ? clusterStorageCfg.getMetaDataProcessorClassImpl() : null;
		String familyMetaDataProcessorClassName = familyStorageCfg != null ? familyStorageCfg.getMetaDataProcessorClassImpl() : null;
		String typeMetaDataProcessorClassName = typeStorageCfg != null ? typeStorageCfg.getMetaDataProcessorClassImpl() : null;
		
		R01MMetaDataProcessor clusterMetaDataProcessorImpl = clusterMetaDataProcessorClassName != null ? _obtainMetaDataProcessorImpl(clusterMetaDataProcessorClassName) : null;
		R01MMetaDataProcessor familyMetaDataProcessorImpl = familyMetaDataProcessorClassName != null ? _obtainMetaDataProcessorImpl(familyMetaDataProcessorClassName) : null;
		R01MMetaDataProcessor typeMetaDataProcessorImpl = typeMetaDataProcessorClassName != null ? _obtainMetaDataProcessorImpl(typeMetaDataProcessorClassName) : null;
		
		return new R01MMetaDataProcessor[] {clusterMetaDataProcessorImpl,familyMetaDataProcessorImpl,typeMetaDataProcessorImpl};
	}
	/**
	 * Crea una instancia de una clase MetaDataProcessor
	 * @param processorClassName
	 * @return la instancia del procesador, o null si no se ha podido crear
	 */
	private R01MMetaDataProcessor _obtainMetaDataProcessorImpl(String processorClassName) {
		// Obtener la instancia de la clase implementando la interface
		R01MMetaDataProcessor mdProcessorImpl = _metadataProcessorImplsCacheClassNameIndexed != null ? (R01MMetaDataProcessor)_metadataProcessorImplsCacheClassNameIndexed.get(processorClassName) : null;
		
		// If instantiation fails, the exception is printed to standard output and null is
		// returned, so that level is skipped. A failed class is not cached, so it is tried again
		// on every later call.
		try {
			if (mdProcessorImpl == null) {
				// A class that does not implement R01MMetaDataProcessor throws ClassCastException
				// here, which is not caught.
				mdProcessorImpl = (R01MMetaDataProcessor)ReflectionUtils.getObjectInstance(processorClassName);
				// Cachear la variable
				if (mdProcessorImpl != null) {
					if (_metadataProcessorImplsCacheClassNameIndexed == null) _metadataProcessorImplsCacheClassNameIndexed = new HashMap();
					_metadataProcessorImplsCacheClassNameIndexed.put(processorClassName,
							 										 mdProcessorImpl);
				}
			}
		} catch (ReflectionException refEx) {
			refEx.printStackTrace(System.out);
		}
		return mdProcessorImpl;	
    }
    
    /**
     * Comprueba si el resultado es el metadocumento del documento, analizando si la ruta es la misma que la asociada al documentMainDataFile
     * @param item resultado sobre el que realizar el procesado
     */
    private boolean _isSearchResultItemTheMainDataFile(R01MSearchResultItem item){
    	boolean isMainDataFileDefGenerated = false;
    	
    	// Componer la ruta concatenando la ruta completa del documento con la ruta relativa del fichero principal documento
    	
    	// Si no existen las rutas, asumimos que no hay Metadocumento, y por tanto consideramos el resultado como fichero del documento
    	if (item.documentWorkAreaRelativePath == null || 
    		item.documentMainDataFileDefaultGeneratedFileDocumentRelativePath == null || 
    		item.fileWorkAreaRelativePath == null){
    		// If any of the three paths is missing, the item is reported as not being the main
    		// data file.
    		isMainDataFileDefGenerated = false;
    	}
    	else {
	   		// Example: document path "/docs/d1" and main-file path "main.xml" give
	   		// "/docs/d1/main.xml". After the leading slash is stripped, this matches an item path
	   		// of "docs/d1/main.xml".
	   		String mainDataFileGeneratedWAPath = new StringBuffer()
														.append(item.documentWorkAreaRelativePath)
														.append("/")
														.append(item.documentMainDataFileDefaultGeneratedFileDocumentRelativePath)
														.toString();
	    	String itemFileWAPath = item.fileWorkAreaRelativePath;	
	    	
	    	// Si empiezan con / se los quitamos
			if (mainDataFileGeneratedWAPath.startsWith("/")) mainDataFileGeneratedWAPath = mainDataFileGeneratedWAPath.substring(1);
			// Only one leading slash is stripped, so "/a" equals "a". A relative main-file path
			// that starts with "/" produces a double slash, as in "d1//main.xml", which never
			// equals "d1/main.xml".
			if (itemFileWAPath.startsWith("/")) itemFileWAPath = itemFileWAPath.substring(1);
	    	
	    	// Si las rutas son iguales hemos obtenido el Metadocumento, sino habra resultado
	    	if (mainDataFileGeneratedWAPath.equals(itemFileWAPath))
	    		isMainDataFileDefGenerated = true;
	    	else
	    		isMainDataFileDefGenerated = false;
    	}
    	
    	return isMainDataFileDefGenerated;
    	
    }
}
