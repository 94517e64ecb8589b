package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Resultado de la busqueda de un objeto storage (dataStore y area)
 */
@SuppressWarnings("serial")
public abstract class R01MBaseSearchedStorageObj
  extends R01MBaseSearchedObj
  implements Serializable {

	/**
	 * Each subclass returns its last key segment here. For an area that is the area oid; for a
	 * data repository it is the repository oid.
	 */
	private static final long serialVersionUID = 8348058622267566172L;

///////////////////////////////////////////////////////////////////////////////////////////
//  ABSTRACT METHODS
///////////////////////////////////////////////////////////////////////////////////////////    

   /**
    * Devuelve el oid del objeto de almacenamiento
    * @return Oid del objeto de almacenamiento
    */
   public abstract String getStorageObjOid();  
}
