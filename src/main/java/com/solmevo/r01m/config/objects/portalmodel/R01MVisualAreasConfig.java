/*
 * Serializable container for portal visual-area settings: maps of widgets, common parameters,
 * visual areas and visual areas for regeneration. Besides plain accessors, one method adds a
 * single visual area to the visual-area map.
 */
package com.solmevo.r01m.config.objects.portalmodel;

import com.solmevo.r01m.objects.portalmodel.R01MVisualArea;

import java.io.Serializable;
import java.util.Map;

public class R01MVisualAreasConfig implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//  DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 3333064662187595159L;

	/**
	 * Each map starts null and is filled only through its setter.
	 */
	private Map widgets;
	private Map commonParams;
	private Map visualAreas;
	private Map visualAreasRegeneration;
	
	public Map getCommonParams() {
		return commonParams;
	}

	public void setCommonParams(Map newCommonParams) {
		this.commonParams = newCommonParams;
	}

	public Map getVisualAreas() {
		return visualAreas;
	}

	public void setVisualAreas(Map newVisualAreas) {
		this.visualAreas = newVisualAreas;
	}

	public Map getWidgets() {
		return widgets;
	}

	public void setWidgets(Map newWidgets) {
		this.widgets = newWidgets;
	}
	
	/**
	 * Stores the area under its own oid, so an area with an oid already present replaces the
	 * earlier one. setVisualAreas must have given a map first, or the null field throws
	 * NullPointerException.
	 */
	public void addVisualArea(R01MVisualArea visualArea) {
		this.visualAreas.put(visualArea.getOid(), visualArea); 
	}

	/**
	 * Map of visual areas used for regeneration.
	 * @return the visual areas regeneration map
	 */
	public Map getVisualAreasRegeneration() {
		return visualAreasRegeneration;
	}

	public void setVisualAreasRegeneration(Map newVisualAreasRegeneration) {
		visualAreasRegeneration = newVisualAreasRegeneration;
	}
}
