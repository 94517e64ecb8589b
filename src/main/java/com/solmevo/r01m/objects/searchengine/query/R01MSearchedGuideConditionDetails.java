package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Detalles de la condicion de guía obtenidos al buscar un contenido
 */
@SuppressWarnings("serial")
public class R01MSearchedGuideConditionDetails
  implements Serializable {

	private static final long serialVersionUID = 7953777092602053663L;

	/////////////////////////////////////////////////////////////////////////////////////////
   //  ATTRIBUTES
   ///////////////////////////////////////////////////////////////////////////////////////// 
	/**
	 * Oid de la guia
	 */
	public String guideOid;
	
   /**
    * Path de la definición de la rama en la que está introducido el contenido
    */
   public String branchDefPath;

   /**
    * Path del elemento dentro de la rama
    */
   public String elementPathInBranch;
   
   /////////////////////////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   ///////////////////////////////////////////////////////////////////////////////////////// 	
	public R01MSearchedGuideConditionDetails() { /* nothing */ }
	/**
	 * Values are stored as given, without checks, and any of them may be null. Fields are public
	 * and can be set without the setters. No equalsTo or getKey of the searched objects reads this
	 * object, so results that differ only in guide condition still compare equal.
	 */
	public R01MSearchedGuideConditionDetails(final String newGuideOid,
                    							   final String newBranchDefPath,
                    							   final String newElementPathInBranch) {
		this();
		guideOid = newGuideOid;
		branchDefPath = newBranchDefPath;
		elementPathInBranch = newElementPathInBranch;
   }
	
   /////////////////////////////////////////////////////////////////////////////////////////
   //  GETTER / SETTER
   ///////////////////////////////////////////////////////////////////////////////////////// 	
	/**
	 * Recupera el oid de la guia
	 */
	public String getGuideOid() {
		return guideOid;
	}
	/**
	 * Establece el oid de la guia
	 * @param theGuideOid
	 */
	public void setGuideOid(final String theGuideOid) {
		guideOid = theGuideOid;
	}	
	/**
	 * Devuelve el path de la rama en la guía
	 */
	public String getBranchDefPath () {
		return branchDefPath;
	}
	/**
	 * Establece el path de la rama en la guía
	 * @param theBranchDefPath
	 */
	public void setBranchDefPath (final String theBranchDefPath) {
		branchDefPath = theBranchDefPath;
	}
	/**
	 * Devuelve el path del elemento dentro de la rama
	 */
	public String getElementPathInBranch () {
		return elementPathInBranch;
	}
	/**
	 * Establece el path del elemento dentro de la rama
	 * @param theElementPathInBranch
	 */
	public void setElementPathInBranch (final String theElementPathInBranch) {
		elementPathInBranch = theElementPathInBranch;
	}
}
