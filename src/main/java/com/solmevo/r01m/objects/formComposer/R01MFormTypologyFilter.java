/*
 * Holds one typology filter choice at three levels: cluster, family and type. Each level has an
 * oid, a numeric id stored as a String, and a name map. The fields are public, so the accessors
 * and direct field access share the same objects.
 */
package com.solmevo.r01m.objects.formComposer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Objeto que almacena el filtro de tipolog√≠as
 */
public class R01MFormTypologyFilter 
  implements Serializable {
	
	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = 7954819970082818378L;

	
	
	/**
	 * Declaracion de objetos
	 */	
	public String clusterOid;
	/**
	 * The numeric id is kept as text, so nothing here checks that it is an integer.
	 */
	public String clusterNumericId;
	/**
	 * Each name map starts as an empty HashMap. Its key and value types are not declared, and the
	 * oids and numeric ids start null.
	 */
	public Map clusterName = new HashMap();
		
	public String familyOid;
	public String familyNumericId;
	public Map familyName = new HashMap();
	
	public String typeOid;
	public String typeNumericId;
	public Map typeName = new HashMap();


	public Map getClusterName() {
		return clusterName;
	}

	/**
	 * Replaces the map itself, so a caller that passes null leaves no map for later lookups.
	 */
	public void setClusterName(Map theClusterName) {
		this.clusterName = theClusterName;
	}

	public String getClusterOid() {
		return clusterOid;
	}

	public void setClusterOid(String theClusterOid) {
		this.clusterOid = theClusterOid;
	}

	public Map getFamilyName() {
		return familyName;
	}

	public void setFamilyName(Map theFamilyName) {
		this.familyName = theFamilyName;
	}

	public String getFamilyOid() {
		return familyOid;
	}

	public void setFamilyOid(String theFamilyOid) {
		this.familyOid = theFamilyOid;
	}

	public Map getTypeName() {
		return typeName;
	}

	public void setTypeName(Map theTypeName) {
		this.typeName = theTypeName;
	}

	public String getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(String theTypeOid) {
		this.typeOid = theTypeOid;
	}

	
	/**
	 * The numeric-id accessors pass the String through unchanged, with no parsing or validation.
	 */
	public String getClusterNumericId() {
		return clusterNumericId;
	}

	public void setClusterNumericId(String clusterNumericId) {
		this.clusterNumericId = clusterNumericId;
	}

	public String getFamilyNumericId() {
		return familyNumericId;
	}

	public void setFamilyNumericId(String familyNumericId) {
		this.familyNumericId = familyNumericId;
	}

	public String getTypeNumericId() {
		return typeNumericId;
	}

	public void setTypeNumericId(String typeNumericId) {
		this.typeNumericId = typeNumericId;
	}
	
}
