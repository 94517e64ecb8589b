package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

import java.io.Serializable;

/**
 * Un DTO que contiene información sobre que oid de metaDato se debe extraer de que oid de 
 * documento y archivo de datos
 */
public class R01MDataFileMetaDataToExtract implements Serializable {
	
	private static final long serialVersionUID = -2621269578370376887L;

	/**
	 * Public fields, not validated. The default extractor uses the content, document, data file
	 * and template oids only in log messages.
	 */
	public String contentOid;							//	oid del contenido
	public String documentOid;							//	oid del documento 
	public String dataFileOid;							//	oid del archivo de datos que contiene los metadatos
	
	public String templateOid;							//	oid de la plantilla de captura
	public String metaDataOid;							//	oid del metaDato a extraer
	/**
	 * Instantiated by reflection for each extraction, so the class must implement
	 * R01MDataFileMetaDataExtractor.
	 */
	public String metaDataExtractorImplClassName;		// 	className de la implementacion de {@link R01MDataFileMetaDataExtractor}
														//	encargada de extraer los metaDatos del dataFile
	public String xPath;								// 	el xPath a partir del cual se extrae el metadato
	/**
	 * Un constructor default requerido por los mecanismos de serialización
	 */
	public R01MDataFileMetaDataToExtract() {
		// default constructor
	}
	
	/**
	 * Class constructor
	 */
	public R01MDataFileMetaDataToExtract(final String newContentOid, 
										 final String newDocumentOid, 
										 final String newDataFileOid, 
										 final String newTemplateOid,
										 final String newMetaDataOid,
										 final String newMetaDataExtractorImplClassName,
										 final String newXPath) {
		// Values are stored as given, and nulls are accepted.
		this.contentOid = newContentOid;
		this.documentOid = newDocumentOid;
		this.dataFileOid = newDataFileOid;
		this.templateOid = newTemplateOid;
		
		this.metaDataOid = newMetaDataOid;
		this.metaDataExtractorImplClassName = newMetaDataExtractorImplClassName;
		this.xPath = newXPath;
	}
}
