/*
 * Configuration for a work area: on top of the storage-object fields, it adds only a portal flag.
 * R01MArea keeps these in its workAreas map, looked up by oid.
 */
package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;

/**
 * Es la configuración de un WorkArea dentro de un área
 * 
 */
public class R01MWorkArea 
           extends R01MBaseStorageObject
        implements Serializable {

	private static final long serialVersionUID = 3256436993503082802L;	
	/**
	 * Starts false and changes only through setIsPortalWorkArea or a deserialized value.
	 */
	private boolean isPortalWorkArea = false;	
/**************************************************/
/* GETTERS												*/
/**************************************************/
	public boolean getIsPortalWorkArea() {
		return this.isPortalWorkArea;
	}		

/**************************************************/
/* SETTERS										  */
/**************************************************/	
	public void setIsPortalWorkArea(final boolean theIsPortalWorkArea) {
		this.isPortalWorkArea = theIsPortalWorkArea;
	}	
}
