/*
 * Plain holder for a link found in a visual area. It keeps the link oid, the visual area oid and
 * name, the link path, a creation date and two int codes. The setters store values without checks,
 * validateObject does nothing, and debugInfo turns most fields into text.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Date;

public class R01MVALink {
/*	---------------------------------------------------------------------------
 	ATTRIBUTES
	--------------------------------------------------------------------------- */
	private static final long serialVersionUID = -8557699069413416515L;

	private String oid;										// Oid of the link
	private String visualAreaOid;							// Oid of the VA
	private String visualAreaName;							// Name of the VA
	private String pathEnlace;
	private Date fechaCreacion;
	/**
	 * Both int codes default to 0 until set; the setters accept any int value.
	 */
	private int enlaceRoto; 
	private int tipoEnlace;
	
/*	---------------------------------------------------------------------------
 	METHODS
	--------------------------------------------------------------------------- */	
	
	public int getEnlaceRoto() {
		return enlaceRoto;
	}

	public void setEnlaceRoto(int newEnlaceRoto) {
		enlaceRoto = newEnlaceRoto;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String newOid) {
		oid = newOid;
	}

	public String getPathEnlace() {
		return pathEnlace;
	}

	public void setPathEnlace(String newPathEnlace) {
		pathEnlace = newPathEnlace;
	}

	public int getTipoEnlace() {
		return tipoEnlace;
	}

	public void setTipoEnlace(int newTipoEnlace) {
		tipoEnlace = newTipoEnlace;
	}

	public String getVisualAreaOid() {
		return visualAreaOid;
	}

	public void setVisualAreaOid(String newVisualAreaOid) {
		visualAreaOid = newVisualAreaOid;
	}

	/**
	 * Performs no checks, so it never throws and any combination of fields passes.
	 */
	public void validateObject() 
	throws R01MPortalModelObjectsValidatorException {
	}
	
	/**
	 * Unlike the template include, this returns a String. The link oid and visualAreaName are left
	 * out. Null strings and a null date both appear as "null", and an enlaceRoto of 1 prints
	 * "\tEnlace roto:1".
	 */
	public String debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer("\r\n");

		sb.append(prefix + "======== Metatag ========\r\n");
		// Every line starts with the caller's prefix, so nested dumps line up under their parent.
		sb.append(prefix + "\tOid_areaVisual:" + 
				(this.getVisualAreaOid() == null ? "null" : this.getVisualAreaOid()) + "\r\n");
		sb.append(prefix + "\tPath Enlace:" + 
				(this.getPathEnlace() == null ? "null" : this.getPathEnlace()) + "\r\n");
		sb.append(prefix + "\tFecha creacion:" + 
				(this.getFechaCreacion() +  "\r\n"));
		sb.append(prefix + "\tEnlace roto:" + 
				(this.getEnlaceRoto() + "\r\n"));
		sb.append(prefix + "\ttipo enlace:" + 
				(this.getTipoEnlace() + "\r\n"));
		
		return sb.toString();
	}


	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date newFechaCreacion) {
		fechaCreacion = newFechaCreacion;
	}

	/**
	 * @return the visualAreaName
	 */
	public String getVisualAreaName() {
		return visualAreaName;
	}

	/**
	 * @param newVisualAreaName
	 *            the visualAreaName to set
	 */
	public void setVisualAreaName(String newVisualAreaName) {
		visualAreaName = newVisualAreaName;
	}
	
}
