/*
 * Holds the parts of a content search form definition: its presentation, typology and metadata
 * filter maps, and the catalog label and publish repository filter lists. The fields are public,
 * so direct access and the accessors read and replace the same references.
 */
package com.solmevo.r01m.objects.formComposer;

import com.solmevo.r01f.util.StateMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Objeto que almacena la definici√≥n del formulario de contenidos
 */
public class R01MContentSearchFormDef
  implements Serializable {

	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = -6114576408860505595L;

	/**
	 * Declaracion de objetos
	 */
	
	public R01MFormPresentation presentation = new R01MFormPresentation ();

	/**
	 * Starts null, as do both list fields; the element types of these raw collections are not
	 * declared here.
	 */
	public Map typoFormFilters;
	
	/**
	 * Unlike the other filters, this starts as an empty StateMap rather than null.
	 */
	public Map metaDataFormFilters = new StateMap ();
	
	public List catalogLabelFormFilters;
	
	public List publishRespositoryFormFilters;
	
	public Map getMetaDataFormFilters() {
		return metaDataFormFilters;
	}

	/**
	 * Replaces the whole map reference, and null is accepted.
	 */
	public void setMetaDataFormFilters(Map theMetaDataFormFilters) {
		this.metaDataFormFilters = theMetaDataFormFilters;
	}

	public R01MFormPresentation getPresentation() {
		return presentation;
	}

	public void setPresentation(R01MFormPresentation thePresentation) {
		this.presentation = thePresentation;
	}

	public Map getTypoFormFilters() {
		return typoFormFilters;
	}

	public void setTypoFormFilters(Map theTypoFormFilters) {
		this.typoFormFilters = theTypoFormFilters;
	}

	public List getCatalogLabelFormFilters() {
		return catalogLabelFormFilters;
	}

	public void setCatalogLabelFormFilters(List theCatalogLabelFormFilters) {
		this.catalogLabelFormFilters = theCatalogLabelFormFilters;
	}

	public List getPublishRespositoryFormFilters() {
		return publishRespositoryFormFilters;
	}

	public void setPublishRespositoryFormFilters(List thePublishRespositoryFormFilters) {
		this.publishRespositoryFormFilters = thePublishRespositoryFormFilters;
	}
	
}
