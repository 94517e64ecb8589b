/*
 * Serializable description of one structure used in cataloguing: its oid, a description, a role
 * and a uniqueness flag, with defaults set on the fields.
 */
package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

public class R01MStructureCataloguingConfig implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//	DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -1937356427078429688L;

	/**
	 * Defaults to the string "1" until setRole changes it.
	 */
	private String role = "1";
	private String structureOid;
	private String description;
	/**
	 * Defaults to true; the setter takes the new flag as isUnique.
	 */
	private boolean unique = true;

	///////////////////////////////////////////////////////////////////////////////////////////
	//	METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
	public String getRole() {
		return role;
	}

	public void setRole(String theRole) {
		this.role = theRole;
	}

	public String getStructureOid() {
		return structureOid;
	}

	public void setStructureOid(String theStructureOid) {
		this.structureOid = theStructureOid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String theDescription) {
		this.description = theDescription;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean isUnique) {
		this.unique = isUnique;
	}
}
