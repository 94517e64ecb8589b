package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;
import java.util.Map;

/**
 * Es la configuración de un repositorio de datos dentro de un servidor
 * 
 */
public class R01MDataRepository
	 extends R01MBaseStorageObject
  implements Serializable {

private static final long serialVersionUID = 3976740254965052211L;
/**
 * Configuración de las areas del Repositorio
 */
private Map /*<String, R01MArea>*/ areas;	

/**************************************************/
/* GETTERS												*/
/**************************************************/
/**
 * Devuelve la configuración de un Area
 * @param areaOid 
 * @return 
 */
public R01MArea getArea(final String areaOid) {
	// Returns null when no area map is assigned or when the oid is absent.
	R01MArea outArea = null;
	
	if (this.areas != null) {
		// A value that is not an R01MArea throws ClassCastException.
		outArea = (R01MArea)this.areas.get(areaOid);
	} 
	return outArea;
}
/**
 * Devuelve las areas de este repositorio
 * @return
 */
public Map getAreas() {
	return this.areas;
}
/**************************************************/
/* SETTERS										  */
/**************************************************/
/**
 * Asigna las áreas de este repositorio
 * @param theAreas
 */
public void setAreas(final Map theAreas) {
	// The map reference is stored as given, so the caller's later changes show through getAreas
	// and getArea.
	this.areas = theAreas;
}
}
