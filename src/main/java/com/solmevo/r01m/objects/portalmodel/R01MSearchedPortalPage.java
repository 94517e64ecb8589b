package com.solmevo.r01m.objects.portalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Class that represents a page that has been retrieved as a result of a search
 */
public class R01MSearchedPortalPage 
	implements Serializable{
/*	---------------------------------------------------------------------------
 	ATTRIBUTES
	--------------------------------------------------------------------------- */
	private static final long serialVersionUID = -5329342358663191953L;
	
	/**
	 * All fields start as null and stay null until a setter is called; no getter supplies a
	 * default value.
	 */
	private String name;										// Page's name
	private String internalName;								// Page's internal name
	private String description;									// Page's description
	private String templateId;									// Template's Oid
	private String categoryOid;									// Page category
	/**
	 * Both lists are held by reference: the setter keeps the caller's list and the getter returns
	 * that same instance, so changes on either side are shared. Element types are not checked
	 * here.
	 */
	private List labels;										// Page's associated labels
	private List geoLabels;										// Page geo labels
	private String visualAreaType;								// Page's VA's type
	
/*	---------------------------------------------------------------------------
 	METHODS
	--------------------------------------------------------------------------- */	
	public String getCategoryOid() {
		return categoryOid;
	}

	public void setCategoryOid(String newCategoryOid) {
		categoryOid = newCategoryOid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		description = newDescription;
	}

	public List getGeoLabels() {
		return geoLabels;
	}

	public void setGeoLabels(List newGeoLabels) {
		geoLabels = newGeoLabels;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String newInternalName) {
		internalName = newInternalName;
	}

	public List getLabels() {
		return labels;
	}

	public void setLabels(List newLabels) {
		labels = newLabels;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public String getTemplateId() {
		return templateId;
	}

	/**
	 * The value stored is the template's oid, even though the field and accessors are named
	 * templateId.
	 */
	public void setTemplateId(String newTemplateOid) {
		templateId = newTemplateOid;
	}

	/**
	 * @return the visualAreaType
	 */
	public String getVisualAreaType() {
		return visualAreaType;
	}

	/**
	 * @param newVisualAreaType the visualAreaType to set
	 */
	public void setVisualAreaType(String newVisualAreaType) {
		visualAreaType = newVisualAreaType;
	}

}
