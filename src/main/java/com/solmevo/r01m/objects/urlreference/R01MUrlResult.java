/*
 * Stores one resolved reference: its URL, an HTML form of it, its display text and a map of
 * further details. The no-argument constructor sets the three strings to empty and creates an
 * empty map, so a new instance returns no nulls until a setter stores one.
 * R01MUrlReference.getRefText reads refText from the first result in its list.
 */
package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**************************************************************** 
    Stores an obtained Url reference result.
********************************************************************/
public class R01MUrlResult implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6258256505019574622L;
	private  	String refUrl = "";
	private 	String refUrlHTML;
	private		String  refText;
	private		Map resultDetail;

	//Constructors
	public R01MUrlResult() {
		super();
		// Repeats the declaration's empty default. The constructor value is the one that holds,
		// since it runs after the initialiser.
		refUrl = "";
		refUrlHTML = "";
		resultDetail = new HashMap();
		refText = "";
	}
	
	//Getters
	public String getRefUrl() {
		return refUrl;
	}

	public String getRefUrlHTML() {
		return refUrlHTML;
	}

	public Map getResultDetail() {
		// Returns the held map itself, so entries the caller adds become part of this result.
		return resultDetail;
	}
	//Setters
	public void setRefUrl(String newRefUrl) {
		refUrl = newRefUrl;
	}

	public void setRefUrlHTML(String newRefUrlHTML) {
		refUrlHTML = newRefUrlHTML;
	}

	public void setResultDetail(Map newResultDetail) {
		resultDetail = newResultDetail;
	}
	
	/**
	 * @return Returns the refText.
	 */
	public String getRefText() {
		return refText;
	}
	/**
	 * @param theRefText The refText to set.
	 */
	public void setRefText(String theRefText) {
		refText = theRefText;
	}

}
