/*
 * Describes a typed relation between two labels, optionally within a structure and with an order.
 * All of these are held as strings. The three-argument constructor sets the two label guids and
 * the type, the five-argument one also sets structure and order, and any field not set stays null.
 */
package com.solmevo.r01m.objects.cataloguing.structures;

import java.io.Serializable;

/**
 * Relaciones entre etiquetas de estructura de catalogación.
 */
public class R01MRelation implements Serializable {  
//////////////////////////////////////////////////////////////////////////////////////////////////////
//	Attributes		
////////////
	/**
	 * Para serialización
	 */
	private static final long serialVersionUID = -515142853102618200L;
	
	private String labelGuid1;
	private String labelGuid2;
	private String relationType;
	private String structureGuid;
	private String order;

//////////////////////////////////////////////////////////////////////////////////////////////////////
//	Constructor		
////////////
	public R01MRelation() {
		
	}
	
	public R01MRelation(String newLabelGuid1, String newLabelGuid2, 
						String newRelationType) {
		this();
		this.labelGuid1 = newLabelGuid1;
		this.labelGuid2 = newLabelGuid2;
		this.relationType = newRelationType;
	}
	
	public R01MRelation(String newLabelGuid1, String newLabelGuid2, 
						String newRelationType, String theStructureGuid,
						String theOrder) {
		// Delegates the labels and type to the three-argument constructor, then adds structure
		// guid and order.
		this(newLabelGuid1, newLabelGuid2, newRelationType);
		this.structureGuid = theStructureGuid;
		this.order = theOrder;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////////
//	 Setters / Getters		
////////////

	public String getLabelGuid1() {
		return labelGuid1;
	}

	public void setLabelGuid1(String theLabelGuid1) {
		this.labelGuid1 = theLabelGuid1;
	}

	public String getLabelGuid2() {
		return labelGuid2;
	}

	public void setLabelGuid2(String theLabelGuid2) {
		this.labelGuid2 = theLabelGuid2;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String theRelationType) {
		this.relationType = theRelationType;
	}

	public String getStructureGuid() {
		return structureGuid;
	}
	
	public void setStructureGuid(String theStructureGuid) {
		this.structureGuid = theStructureGuid;
	}
	
	public String getOrder() {
		return order;
	}
	
	public void setOrder(String theOrder) {
		this.order = theOrder;
	}
}
