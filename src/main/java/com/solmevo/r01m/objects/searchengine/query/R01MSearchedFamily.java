/*
 * Describes a family found by the search engine. All data and key handling come from the typology
 * base; only constructors and an oid-based equalsTo are added.
 */
package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

@SuppressWarnings("serial")
public class R01MSearchedFamily
  extends R01MBaseSearchedTypoObj 
  implements Serializable {

	private static final long serialVersionUID = 9109920524551104369L;


	public R01MSearchedFamily() { /* nothing */ }
	public R01MSearchedFamily(final String newOid) {
		this();
      oid = newOid;
	}
	public R01MSearchedFamily(final String newOid, 
	                          final String newName) {
		this(newOid);
		name = newName;
	}

   ///////////////////////////////////////////////////////////////////////////////////////////
   //  ABSTRACT METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////  		
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedFamily) {
			R01MSearchedFamily otherFam = (R01MSearchedFamily)other;
			boolean eq = true;
			// Equal only when both oids are non-null and match; names are not compared.
			eq = eq & (oid != null && otherFam.oid != null && oid.equals(otherFam.oid));
			return eq;
		}
		return false;
	}

}
