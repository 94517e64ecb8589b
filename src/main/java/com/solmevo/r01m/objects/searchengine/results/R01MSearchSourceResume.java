package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Datos resumidos del origen de búsqueda (identificador y nombre)
 */
public class R01MSearchSourceResume 
	implements Serializable {
	private static final long serialVersionUID = 4625170892260337105L;
	/**
	 * El identificador del origen de búsqueda
	 */
	public String sourceOid;
	/**
	 * El nombre del origen de búsqueda
	 */
	public String sourceName;
	
	/** Devuelve el identificador del origen */
	public String getSourceOid() {
		return this.sourceOid;
	}
	/** Establece el identificador del origen */
	public void setSourceOid(String theSourceOid) {
		this.sourceOid = theSourceOid;
	}
	/** Devuelve el nombre del origen */
	public String getSourceName() {
		return this.sourceName;
	}
	/** Establece el nombre del origen */
	public void setSourceName(String theSourceName) {
		this.sourceName = theSourceName;
	}
}
