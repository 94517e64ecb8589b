/*
 * Describes a content type found by the search engine. Oid, name, numeric id, key handling and
 * debug text come from the typology base; this class adds constructors and an equalsTo that looks
 * only at the oid.
 */
package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de un contentType que
 * se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedContentType
	extends R01MBaseSearchedTypoObj
	implements Serializable {

	private static final long serialVersionUID = 2148539693534263883L;

	/////////////////////////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   /////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchedContentType() { /* nothing */ }
	/**
	 * Sets the oid, which is also the key returned by the inherited getKey.
	 */
	public R01MSearchedContentType(final String newOid) {
		this();
		oid = newOid;
	}
	public R01MSearchedContentType(final String newOid, 
	                               final String newName) {
		this(newOid);
		name = newName;
	}
	
   ///////////////////////////////////////////////////////////////////////////////////////////
   //  ABSTRACT METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////  	
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedContentType) {
			R01MSearchedContentType otherCT = (R01MSearchedContentType)other;
			boolean eq = true;
			// Both oids must be present and equal; a content type without an oid is not equal even
			// to itself.
			eq = eq & (oid != null && otherCT.oid != null && oid.equals(otherCT.oid));
			return eq;
		}
		return false;
	}

}
