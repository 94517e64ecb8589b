/*
 * Adds cluster, family and type oids to a structure cataloguing entry, and builds from them a key
 * joining the structure, cluster, family and type oids.
 */
package com.solmevo.r01m.config.objects.cataloguing;

import java.io.Serializable;

public class R01MStructureCataloguingByTypeConfig extends R01MStructureCataloguingConfig implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//	DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 4569661046931708581L;

	private String clusterOid = null;
	private String familyOid = null;
	private String typeOid = null;

	///////////////////////////////////////////////////////////////////////////////////////////
	//	METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
    public String getKey() {
	    // Joins the four oids with "/" in this order; StringBuffer writes a null String as "null",
	    // so structure "S", cluster "C", no family and type "T" give "S/C/null/T".
	    return new StringBuffer().append(this.getStructureOid()).append("/").append(this.getClusterOid()).append("/").append(this.getFamilyOid()).append("/").append(this.getTypeOid()).toString();
    }
	public String getClusterOid() {
		return clusterOid;
	}
	public void setClusterOid(String theClusterOid) {
		this.clusterOid = theClusterOid;
	}
	public String getFamilyOid() {
		return familyOid;
	}
	public void setFamilyOid(String theFamilyOid) {
		this.familyOid = theFamilyOid;
	}
	public String getTypeOid() {
		return typeOid;
	}
	public void setTypeOid(String theTypeOid) {
		this.typeOid = theTypeOid;
	}

}
