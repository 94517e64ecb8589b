/*
 * Describes a cluster found by the search engine. Oid, name, numeric id, key handling and debug
 * text all come from the typology base; this class adds constructors and an equalsTo that compares
 * oids only.
 */
package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de un cluster que
 * se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedCluster
	extends R01MBaseSearchedTypoObj
	implements Serializable {

	private static final long serialVersionUID = -5613524142663354350L;
	
	/////////////////////////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   /////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchedCluster() { /* nothing */ }
	/**
	 * Sets the oid, which the inherited getKey returns as the whole key.
	 */
	public R01MSearchedCluster(final String newOid) {
		this();
		oid = newOid;
	}
	public R01MSearchedCluster(final String newOid,
	                           final String newName) {
		this(newOid);
		name = newName;
	}
	
   ///////////////////////////////////////////////////////////////////////////////////////////
   //  ABSTRACT METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////     		
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedCluster) {
			R01MSearchedCluster otherCl = (R01MSearchedCluster)other;
			boolean eq = true;
			// Both oids must be non-null and equal. The name is ignored, so cluster c1 named A and
			// cluster c1 named B are equal.
			eq = eq & (oid != null && otherCl.oid != null && oid.equals(otherCl.oid));
			return eq;
		}
		return false;
	}
}
