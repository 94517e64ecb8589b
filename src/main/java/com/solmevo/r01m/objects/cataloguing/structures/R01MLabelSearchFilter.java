/*
 * Carries the criteria for a label search: language, term text, a list of bag oids and whether
 * disabled structures are included. Each constructor chains to the shorter one and adds fields.
 * validateObject requires only non-empty term text.
 */
package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01m.exceptions.R01MStructureCatalogObjectsValidatorExcepcion;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filtro para buscar Etiquetas
 */
public class R01MLabelSearchFilter implements Serializable { 
//////////////////////////////////////////////////////////////////////////////////////////////////////
//		Attributes		
////////////
	/**
	 * Para serialización
	 */
	private static final long serialVersionUID = 5778116641398263126L;
	
	/**
	 * Every constructor chains down to the one-argument constructor, which overwrites this default
	 * with the passed language, even null.
	 */
	private String languageId = R01MConstants.DEFAULT_LANG;
	private String termText;
	/**
	 * Starts empty. The four-argument constructor and setBagOids replace it with the caller's
	 * list, which may be null.
	 */
	private List bags = new ArrayList (); 
	private boolean withDisabledStructures = true;
	
//////////////////////////////////////////////////////////////////////////////////////////////////////
//		Constructors		
////////////
	
	public R01MLabelSearchFilter(String newlanguageId) {
		this.languageId = newlanguageId;
	}
	
	public R01MLabelSearchFilter(String newtermText, String newlanguageId) {
		this(newlanguageId);
		this.termText = newtermText;
	}
	
	public R01MLabelSearchFilter(String newtermText, String newlanguageId,
			List newBagOids, boolean newwithDisabledStructures) {
		this(newtermText, newlanguageId);
		this.bags = newBagOids;
		this.withDisabledStructures = newwithDisabledStructures;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////////
//		Setters / Getters		
////////////
	
	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String theLanguageId) {
		this.languageId = theLanguageId;
	}

	public String getTermText() {
		return termText;
	}

	public void setTermText(String theTermText) {
		this.termText = theTermText;
	}
	
	/**
	 * Returns the held list itself, so changes made through it alter the filter.
	 */
	public List getBagOids() {
		return this.bags;
	}
	
	public void setBagOids(List newBags) {
		this.bags = newBags;
	}
	
	public boolean isWithDisabledStructures() {
		return withDisabledStructures;
	}
	
	public void setWithDisabledStructures(boolean theWithDisabledStructures) {
		this.withDisabledStructures = theWithDisabledStructures;
	}

	public void validateObject() throws R01MStructureCatalogObjectsValidatorExcepcion {
		// No trimming is done, so whitespace-only text passes.
		if (this.termText == null || this.termText.equals("")) {
			throw new R01MStructureCatalogObjectsValidatorExcepcion("[Object R01MLabelSearchFilter]" +
				" El atributo termText es obligatorio");
		} 
	}
}
