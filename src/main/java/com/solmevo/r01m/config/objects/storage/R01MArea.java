package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.Map;

/**
 * Es la configuración de un area dentro de un repositorio
 * 
 */
public class R01MArea
	 extends R01MBaseStorageObject
  implements Serializable {

/**
 * The serialVersionUID is fixed, so instances serialized before a field change can still be read
 * back as long as this value stays the same.
 */
private static final long serialVersionUID = 3257849900220954679L;
/**
 * Configuración de areas de trabajo para los contenidos
 */
private Map /*<String, R01MWorkArea>*/ workAreas;	

/**
 * Preview settings for this area. They stay null until setStoragePreviewConfig is called.
 */
private R01MStoragePreviewConfig storagePreviewConfig;

/**************************************************/
/* GETTERS												*/
/**************************************************/
/**
 * Devuelve la configuración de previsualización de este área
 * @return
 */
public R01MStoragePreviewConfig getStoragePreviewConfig() {
	return this.storagePreviewConfig;
}
/**************************************************/
/* SETTERS										  */
/**************************************************/
/**
 * Asigna la configuración de previsualización de este área
 * @param theStoragePreviewConfig
 */
public void setStoragePreviewConfig(final R01MStoragePreviewConfig theStoragePreviewConfig) {
	this.storagePreviewConfig = theStoragePreviewConfig;
}
/**
 * Devuelve la configuración de una WorkArea
 * @param workAreaOid 
 * @return 
 */
public R01MWorkArea getWorkArea(final String workAreaOid) {
	// Returns null both when no workArea map has been assigned and when the oid is not a key.
	// Callers cannot tell the two cases apart.
	R01MWorkArea outWorkArea = null;
	
	if (this.workAreas != null) {
		// Map values are cast to R01MWorkArea, so a map holding any other type throws
		// ClassCastException here.
		outWorkArea = (R01MWorkArea)this.workAreas.get(workAreaOid);
	} 
	return outWorkArea;
}
/**
 * Devuelve los workAreas de esta area
 * @return
 */
public Map getWorkAreas() {
	return this.workAreas;
}
/**
 * Asigna los workAreas de esta área
 * @param theWorkAreas
 */
public void setWorkAreas(final Map theWorkAreas) {
	// The map reference is stored as given, so later changes by the caller show through
	// getWorkAreas and getWorkArea.
	this.workAreas = theWorkAreas;
}
}
