package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuración del extractor de un metaDato desde los ficheros de datos
 */
public class R01MDataFileMetaDataExtractorConfig implements Serializable {

	private static final long serialVersionUID = 2524886916597276876L;

	/**
	 * Ruta xPath del metaDato por oid de plantilla de captura (o "default")
	 */
	private Map dataFileMetaDataSrc;
	/**
	 * Clase que implementa el extractor
	 */
	private String extractorImplClassName;

	public Map getDataFileMetaDataSrc() {
		return dataFileMetaDataSrc;
	}
	public void setDataFileMetaDataSrc(Map theDataFileMetaDataSrc) {
		dataFileMetaDataSrc = theDataFileMetaDataSrc;
	}
	public String getExtractorImplClassName() {
		return extractorImplClassName;
	}
	public void setExtractorImplClassName(String theExtractorImplClassName) {
		extractorImplClassName = theExtractorImplClassName;
	}
}
