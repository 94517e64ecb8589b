package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Map;

/**
 * Bean para encapsular la información de un metadato indexable
 */
public class R01MIndexableMetaData 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = -5447490051789266242L;
	
	
	/**
	 * Oid del metadato
	 */
	private String metaDataOid;

	/**
	 * Tipo de metadato
	 */
	private String metaDataType = "String";

	/**
	 * Nombre del metadato por idioma
	 */
	private Map metaDataName;

	/**
	 * Valor del metadato
	 */
	private String metaDataValue;

	/**
	 * Descripción del valor del metadato 
	 */
	private Map metaDataValueDescription;


	/**
	 * Método para convertir la información del objeto a String
	 * @return
	 */
	public String composeDebugInfo () {
		// This builds "oid (type) name=value", putting a marker text in place of each null part.
		// For example, oid "md1", type "String", default-language name "Title" and value "abc"
		// give "md1 (String) Title=abc".
		String outStr = "";
		
		outStr += (this.getMetaDataOid() == null ? "oid null" : this.getMetaDataOid());
		// The type starts as "String", so "dataType null" only appears after
		// setMetaDataType(null).
		outStr += " (" + (this.getMetaDataType() == null ? "dataType null" : this.getMetaDataType()) + ") ";
		// Only the name in R01MConstants.DEFAULT_LANG is shown. If the map has no entry for that
		// language, string concatenation prints "null".
		outStr += (this.getMetaDataName() == null ? "name null" : this.getMetaDataName().get(R01MConstants.DEFAULT_LANG));
		outStr += "=" + (this.getMetaDataValue() == null ? "value null" : this.getMetaDataValue());
		
		return (outStr);
	}
	
	
	
	/**
	 * Método para obtener el oid del metadato
	 * @return
	 */
	public String getMetaDataOid() {
		return metaDataOid;
	}

	/**
	 * Método para establecer el oid del metadato
	 * @param theMetaDataOid
	 */
	public void setMetaDataOid(String theMetaDataOid) {
		this.metaDataOid = theMetaDataOid;
	}

	/**
	 * Método para obtener el data type del metadato
	 * @return
	 */
	public String getMetaDataType() {
		return metaDataType;
	}

	/**
	 * Método para establecer el data type del metadato
	 * @param theMetaDataType
	 */
	public void setMetaDataType(String theMetaDataType) {
		this.metaDataType = theMetaDataType;
	}

	/**
	 * Método para obtener el nombre del metadato
	 * @return
	 */
	public Map getMetaDataName() {
		return metaDataName;
	}

	/**
	 * Método para establecer el nombre del metadato
	 * @param theMetaDataName
	 */
	public void setMetaDataName(Map theMetaDataName) {
		// The name map is kept by reference, not copied.
		this.metaDataName = theMetaDataName;
	}

	/**
	 * Método para obtener el valor del metadato
	 * @return
	 */
	public String getMetaDataValue() {
		return metaDataValue;
	}

	/**
	 * Método para establecer el valor del metadato
	 * @param theMetaDataValue
	 */
	public void setMetaDataValue(String theMetaDataValue) {
		this.metaDataValue = theMetaDataValue;
	}

	/**
	 * Método para obtener la descripción del valor del metadato 
	 * @return
	 */
	public Map getMetaDataValueDescription() {
		return metaDataValueDescription;
	}

	/**
	 * Método para establecer la descripción del valor del metadato 
	 * @param theMetaDataValueDescription
	 */
	public void setMetaDataValueDescription(Map theMetaDataValueDescription) {
		this.metaDataValueDescription = theMetaDataValueDescription;
	}
}
