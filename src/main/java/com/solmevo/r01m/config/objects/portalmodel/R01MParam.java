/*
 * Serializable bean for one portal-model parameter. It holds the parameter's identifiers (oid,
 * group oid, parameter name, internal name), flags for language dependence, inheritance and
 * branching, and a style property. It also holds name and description maps, parameter and widget
 * types, widget properties and a list of nodes. Each accessor only reads or writes its field.
 */
package com.solmevo.r01m.config.objects.portalmodel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class R01MParam implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//  DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 7634998081270824684L;

	private String oid;
	/**
	 * The primitive boolean flags start false until set.
	 */
	private boolean isLanguageDependant;
	private String paramName;
	private boolean inherits;
	private String groupOid;
	private String internalName;
	private String styleProperty;
	/**
	 * The maps and the node list are raw types and start null, so their contents are not checked
	 * here.
	 */
	private Map name;
	private Map description;
	private boolean isBranch;
	private String paramType;
	private String widgetType;
	private Map widgetProperties;
	private List nodes;
	
	public Map getDescription() {
		return description;
	}

	public void setDescription(Map newDescription) {
		this.description = newDescription;
	}

	/**
	 * Named getIsBranch instead of isBranch, so JavaBeans introspection reads this as a property
	 * called "isBranch", matching setIsBranch.
	 */
	public boolean getIsBranch() {
		return isBranch;
	}

	public void setIsBranch(boolean newIsBranch) {
		this.isBranch = newIsBranch;
	}

	public String getGroupOid() {
		return groupOid;
	}

	public void setGroupOid(String newGroupOid) {
		this.groupOid = newGroupOid;
	}

	/**
	 * A boolean read through a get prefix is still a valid JavaBeans getter, giving the property
	 * "inherits".
	 */
	public boolean getInherits() {
		return inherits;
	}

	public void setInherits(boolean newInherits) {
		this.inherits = newInherits;
	}

	public String getInternalName() {
		return internalName;
	}
	
	public String getStyleProperty() {
		return styleProperty;
	}
	
	public void setStyleProperty(String newStyleProperty) {
		styleProperty = newStyleProperty;
	}

	public void setInternalName(String newInternalName) {
		this.internalName = newInternalName;
	}

	/**
	 * As with getIsBranch, the bean property seen through introspection is "isLanguageDependant".
	 */
	public boolean getIsLanguageDependant() {
		return isLanguageDependant;
	}

	public void setIsLanguageDependant(boolean newIsLanguageDependant) {
		this.isLanguageDependant = newIsLanguageDependant;
	}

	public Map getName() {
		return name;
	}

	public void setName(Map newName) {
		this.name = newName;
	}

	public List getNodes() {
		return nodes;
	}

	public void setNodes(List newNodes) {
		this.nodes = newNodes;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String newOid) {
		this.oid = newOid;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String newParamName) {
		this.paramName = newParamName;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String newParamType) {
		this.paramType = newParamType;
	}

	public Map getWidgetProperties() {
		return widgetProperties;
	}

	public void setWidgetProperties(Map newWidgetProperties) {
		this.widgetProperties = newWidgetProperties;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String newWidgetType) {
		this.widgetType = newWidgetType;
	}
}
