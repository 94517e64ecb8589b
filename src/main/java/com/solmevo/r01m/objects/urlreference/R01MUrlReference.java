/*
 * Serialisable holder for one URL reference. It holds alternative text, window appearance, a
 * numeric URL type, per-type descriptions, a list of results, the portal page that presents the
 * reference, and a string flag for user-info collection. The fields are public and also exposed
 * through accessors, so both routes read and write the same state. getRefText and getRefResult
 * read from the results list, casting its entries to R01MUrlResult. getRefUrl builds a redirect
 * string whose form depends on the flag.
 */
package com.solmevo.r01m.objects.urlreference;

import com.solmevo.r01m.utils.url.R01MPortalURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R01MUrlReference implements Serializable{	
	private static final long serialVersionUID = -5807810895705661872L;
	///////////////////////////////////////////////////////////////////////////////////////////
	//		Fields
	///////////////////////////////////////////////////////////////////////////////////////////	
	public String refTextAlt = null;
	/**
	 * Never null on a new instance. It takes the no-argument defaults of
	 * R01MUrlReferenceWindowAppearance: same window, height 600, width 800, position 0,0, not
	 * accessible.
	 */
	public R01MUrlReferenceWindowAppearance refWindowAppearance = new R01MUrlReferenceWindowAppearance();
	public int refUrlType = 0;

	/**
	 * Descripción de los tipos de url de referencia.
	 */
	public Map refUrlTypeDesciption = new HashMap();
	/**
	 * Lista de resultados (objetos R01MUrlResult).
	 */
	public List refResults = new ArrayList();

	/**
	 * Objeto que contiene los datos necesarios para redirigir a una referencia 
	 * contenida en una página del portal.
	 */
	public R01MUrlReferencePresentationPage pageObject = new R01MUrlReferencePresentationPage();

	/**
	 * Compared case-insensitively with "true" in getRefUrl, so "TRUE" also enables the prefix,
	 * while any other value, including empty, leaves it off. A null here makes getRefUrl throw
	 * NullPointerException.
	 */
	public String userInfoCollecter = "false";
 
	///////////////////////////////////////////////////////////////////////////////////////////
	//		Getters
	///////////////////////////////////////////////////////////////////////////////////////////	
	
	public Map getRefUrlTypeDesciption() {
		// Returns the held map itself, so changes made by the caller show up in this object.
		return refUrlTypeDesciption;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//		Setters
	///////////////////////////////////////////////////////////////////////////////////////////	
	public void setRefUrlTypeDesciption(Map theRefUrlTypeDesciption) {
		refUrlTypeDesciption = theRefUrlTypeDesciption;
	}


	public R01MUrlReferencePresentationPage getPageObject() {
		return pageObject;
	}
	public void setPageObject(R01MUrlReferencePresentationPage thePageObject) {
		pageObject = thePageObject;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//		Getters
	///////////////////////////////////////////////////////////////////////////////////////////	

	public List getRefResults() {
		// Returns the held list itself, and getRefText and getRefResult read whatever the caller
		// puts into it.
		return refResults;
	}
	
	/**
	 * Yields null instead of throwing when the list is null or the index is past the end. For
	 * index 3 on a two-item list, 3 <= 1 is false, so null is returned. A negative index passes
	 * the test and reaches List.get, which throws.
	 */
	public R01MUrlResult getRefResult(int index) {
		R01MUrlResult result = null;
		if ((getRefResults() != null) && (index <= getRefResults().size()-1)) {
			// Throws ClassCastException if the entry at this index is not an R01MUrlResult.
			result = (R01MUrlResult)getRefResults().get(index);
		}
		return result;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//		Setters
	///////////////////////////////////////////////////////////////////////////////////////////	
	public void setRefResults(List theRefResults) {
		refResults = theRefResults;
	}

	public String getRefTextAlt() {
		return refTextAlt;
	}

	public void setRefTextAlt(String theRefTextAlt) {
		refTextAlt = theRefTextAlt;
	}

	public R01MUrlReferenceWindowAppearance getRefWindowAppearance() {
		return refWindowAppearance;
	}
	public void setRefWindowAppearance(R01MUrlReferenceWindowAppearance theRefWindowAppearance) {
		refWindowAppearance = theRefWindowAppearance;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//		Getters
	///////////////////////////////////////////////////////////////////////////////////////////	
	public String getUserInfoCollecter() {
		return userInfoCollecter;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//		Setters
	///////////////////////////////////////////////////////////////////////////////////////////	
	
	public void setUserInfoCollecter(String theUserInfoCollecter) {
		this.userInfoCollecter = theUserInfoCollecter;
	}

	
	public int getRefUrlType() {
		return refUrlType;
	}
	public void setRefUrlType(int theRefUrlType) {
		refUrlType = theRefUrlType;
	}

	/**
	 * Takes the text of the first result only. It is null when the list is null or empty.
	 */
	public String getRefText() {
		String refText = null;
		if (getRefResults() != null && !getRefResults().isEmpty()) {
			refText = ((R01MUrlResult)getRefResults().get(0)).getRefText();
		}
		return refText;
	}
	/**
	 * Devuelve la url de redirección a la referencia.
	 * @param lang Código alfabético del idioma.
	 * @param referencerUrl URL a la que se debe redirigir.
	 * @return StringBuffer con la redirección.
	 */
	public StringBuffer getRefUrl(String lang, String referencerUrl){
		StringBuffer refUrl = new StringBuffer();
		// With the flag set, lang "es" and referencerUrl "/x", the result is
		// USER_INFO_COLLECTER_PATH followed by "lang=es&path=/x". Without the flag it is just
		// "/x". Neither value is encoded before being appended.
		if (getUserInfoCollecter().equalsIgnoreCase("true")){
			refUrl.append(R01MPortalURL.USER_INFO_COLLECTER_PATH);			
			refUrl.append("lang=");
			refUrl.append(lang);			
			refUrl.append("&path=");
		}
		refUrl.append(referencerUrl);
		// A fresh StringBuffer is built on each call, so callers may append to it without
		// affecting later calls.
		return refUrl;
	}
}
