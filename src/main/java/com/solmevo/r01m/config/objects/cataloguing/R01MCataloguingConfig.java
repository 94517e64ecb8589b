/*
 * Serializable holder for cataloguing settings: an inherit flag, three maps (allowed bags,
 * mandatory structures, mandatory structures by type) and a list of default labels. The getters
 * and setters only store and return these values.
 */
package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class R01MCataloguingConfig implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//	DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 8247772487241101194L;

	/**
	 * Starts true, so an object built without calling setInheritsConfig reports that it inherits.
	 */
	private boolean    inheritsConfig = true;
	/**
	 * The maps and the list start null and stay null until their setters run, so readers must
	 * check for null; being raw types, their contents are not checked.
	 */
	private Map allowedBags = null;
	private Map mandatoryStructures = null;
	private Map mandatoryStructuresByType = null;
	private List defaultLabels = null;

	///////////////////////////////////////////////////////////////////////////////////////////
	//	METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
	public boolean isInheritsConfig() {
		return this.inheritsConfig;
	}
	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}

	public List getDefaultLabels(){
		return defaultLabels;
	}
	
	public void setDefaultLabels(List theDefaultLabels){
		this.defaultLabels = theDefaultLabels;
	}
	
	public Map getAllowedBags() {
		return allowedBags;
	}

	public void setAllowedBags(Map theAllowedBags) {
		this.allowedBags = theAllowedBags;
	}

	public Map getMandatoryStructures() {
		return mandatoryStructures;
	}

	public void setMandatoryStructures(Map theMandatoryStructures) {
		this.mandatoryStructures = theMandatoryStructures;
	}

	public Map getMandatoryStructuresByType() {
		return mandatoryStructuresByType;
	}

	public void setMandatoryStructuresByType(Map theMandatoryStructuresByType) {
		this.mandatoryStructuresByType = theMandatoryStructuresByType;
	}



}
