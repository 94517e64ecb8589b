package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.config.objects.portalmodel.R01MParam;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class R01MVisualArea 
	implements Serializable{
/*	---------------------------------------------------------------------------
 	ATTRIBUTES
	--------------------------------------------------------------------------- */
	private static final long serialVersionUID = 6330477529445496540L;

	private String oid;
	// -- Names, descriptions and renderers are associated to languages
	private String internalName;							// Internal Name
	private Map name;										// Visual Area's name (ES, EU...)
	private Map description;								// Visual Area's description (ES, EU...)
	private Map renderers;									// Renderer
	/**
	 * Defaults to false until set.
	 */
	private boolean containsTitle;				            // Whether the VA contains a title when being rendered	
	private List languages;									// Languages where the VA should be published
	
	private Map properties;                             	// Map with the properties (key,value) of the visual area
	
	private Map paramGroups;								// Param Groups
	private List params;								    // Params
	private Map commonResources;							// Common resources
	private Map instanceResources;							// Instance resources
	private String adminHelpURL_es = null;			// URL de la ayuda de la VA para el menu de administracion
	private String adminHelpURL_eu = null;			// URL de la ayuda de la VA para el menu de administracion	
	
/*	---------------------------------------------------------------------------
 	METHODS
	--------------------------------------------------------------------------- */	
	public Map getDescription() {
		return description;
	}

	public void setDescription(Map newDescription) {
		description = newDescription;
	}

	public Map getRenderers() {
		return renderers;
	}

	public void setRenderers(Map newRenderers) {
		renderers = newRenderers;
	}
	
	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String newInternalName) {
		internalName = newInternalName;
	}
	
	public List getLanguages() {
		return languages;
	}

	public void setLanguages(List newLanguages) {
		languages = newLanguages;
	}

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map newProperties) {
		properties = newProperties;
	}

	public Map getParamGroups() {
		return paramGroups;
	}

	public void setParamGroups(Map newParamGroups) {
		paramGroups = newParamGroups;
	}

	public Map getName() {
		return name;
	}

	public void setName(Map newName) {
		name = newName;
	}
	
	/**
	 * Obtiene el i-ésimo parámetro id de la visual area 
	 * @param i posición del parámetro dentro de la lista de parámetros de la VA
	 * @return El parámetro i-ésimo o null si no está definido
	 */
	public R01MParam getParam(int i){
		// A null list or an index at or past the end yields null instead of an exception. A
		// negative index reaches List.get and throws. A stored null element also returns null, so
		// a null result does not tell a missing slot from an empty one.
		if(this.params != null && i < this.params.size()) return (R01MParam) this.params.get(i);
		else return null;
	}
	
	/**
	 * Guarda el parámetro i-ésimo id como valor actual de la lista que almacena
	 * todos los parámetros.
	 * @param i posición del parámetro dentro de la lista de parámetros de la VA
	 * @return El parámetro anterior que estaba en la posición i-ésima o null si no estaba establecido
	 */
	public R01MParam setParam(int i, R01MParam newParam){
		// Only replaces an existing slot and never grows the list. An index at or past the end, or
		// a null list, changes nothing and returns null. A null return can also mean the old slot
		// held null.
		if(this.params != null && i < this.params.size()) return (R01MParam) this.params.set(i,newParam);
		else return null;
	}
	
	public Map getCommonResources() {
		return commonResources;
	}

	public void setCommonResources(Map newCommonResources) {
		commonResources = newCommonResources;
	}


	public Map getInstanceResources() {
		return instanceResources;
	}

	public void setInstanceResources(Map newInstanceResources) {
		instanceResources = newInstanceResources;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String newOid) {
		oid = newOid;
	}

	public List getParams() {
		return params;
	}

	/**
	 * The list is kept by reference. getParam and setParam act on whatever list was last set, so
	 * setParam writes through to the caller's list. That list must support set().
	 */
	public void setParams(List newParams) {
		params = newParams;
	}

	public boolean isContainsTitle() {
		return containsTitle;
	}

	public void setContainsTitle(boolean newContainsTitle) {
		containsTitle = newContainsTitle;
	}
	
	
	
/*  ----------------------------------------------------------------------------
 	end-Methods	
	---------------------------------------------------------------------------- */	


}
