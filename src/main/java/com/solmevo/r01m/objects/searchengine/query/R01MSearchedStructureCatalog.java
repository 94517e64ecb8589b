/*
 * Describes a catalog entry in a search as a label inside a structure with a role. Its equality
 * and key rest on labelOid only, while structureOid and role are carried along for debug output.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

public
class R01MSearchedStructureCatalog
extends R01MBaseSearchedObj
implements Serializable {

	/**
	 * Serial Id
	 */
	private static final long serialVersionUID = 3028783293382955750L;

	@Getter @Setter public String structureOid;	

	@Getter @Setter public String labelOid;

	/**
	 * Starts at -1 and is not read by equalsTo, getKey or composeDebugInfo.
	 */
	@Accessors(prefix="")
	@Getter @Setter private int labelNumericId = -1;
	
	@Getter @Setter public String role;
		
	public R01MSearchedStructureCatalog() {
		this.labelOid = "";
		this.structureOid = "";
		this.role = "";
	}

	public R01MSearchedStructureCatalog(final String newLabelOid,
									final String newStructureOid, 
									final String newRole) {
		this();
		setLabelOid(newLabelOid);
		setStructureOid(newStructureOid);
		setRole(newRole);
	}

	/**
	 * Unlike the three-argument constructor, this one does not run the no-arg one, so structureOid
	 * and role stay null instead of empty.
	 */
	public R01MSearchedStructureCatalog(final String newLabelOid) {
		setLabelOid(newLabelOid);		
	}

	/**
	 * True only for another catalog with an equal, non-null labelOid; structure and role are
	 * ignored, and two null labels do not match.
	 */
	@Override
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedStructureCatalog) {
			R01MSearchedStructureCatalog otherCat = (R01MSearchedStructureCatalog)other;
			boolean eq = true;
			eq &= this.labelOid != null && otherCat.labelOid != null && this.labelOid.equals(otherCat.labelOid);
			return eq;
		}
		return false;
	}
	@Override
	public String composeDebugInfo() {
		return new StringBuffer().append("labelId=")
								 .append(this.labelOid)
								 .append(" structureId= ")
								 .append(this.structureOid)								 
								 .append(" role=")
								 .append(this.role)
								 .toString();
	}
	
	@Override
	public String getKey() {
		return this.labelOid;
	}
	/**
	 * A null key is logged and skipped; any other string, empty included, becomes labelOid as it
	 * is.
	 */
	@Override
	public void fromKey(final String key) {
		if (key == null) {		
			R01FLog.to("r01m.searchEngine").severe("La key de la catalogacion NO es valida: ha de tener el formato labelOid");
			return;		
		}
		this.labelOid = key;
	}		
}
