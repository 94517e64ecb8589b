/*
 * Describes a geographic catalog entry found by the search engine, identified by a province id and
 * a municipality id. equalsTo needs both ids present and equal, getKey joins them as
 * provinceId.municipalId, and fromKey splits that form back into the two fields. It extends the
 * base search object directly and has no single oid of its own. Its constructors never set the
 * inherited name, which is not part of the key.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

@SuppressWarnings("serial")
public class R01MSearchedGeoCatalog
  extends R01MBaseSearchedObj 
  implements Serializable {

	private static final long serialVersionUID = -5948116112295414471L;


	///////////////////////////////////////////////////////////////////////////////////////////
   //  ATTRIBUTES
   ///////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Identificador de la provincia del catálogo geografico, oid de la catalogación geográfica
    */
   public String provinceId;

   /**
    * Identificador del municipio del catálogo geografico, oid de la catalogación geográfica
    */
   public String municipalId;

   ///////////////////////////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   ///////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchedGeoCatalog() { /* nothing */ }
	/**
	 * Sets both ids; name stays null.
	 */
	public R01MSearchedGeoCatalog(final String newProvinceId, 
	                              final String newMunicipalityId) {
		this();
   	provinceId = newProvinceId;
   	municipalId = newMunicipalityId;
	}
	
   /////////////////////////////////////////////////////////////////////////////////////////
   //  METODOS
   /////////////////////////////////////////////////////////////////////////////////////////      
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		// A null argument or any other subtype is never equal.
		if (other instanceof R01MSearchedGeoCatalog) {
			R01MSearchedGeoCatalog otherCat = (R01MSearchedGeoCatalog)other;				
 		 	boolean eq = true;
 		 	// Both ids must be non-null and equal on each side, so an entry with only the province
 		 	// set is not equal even to an identical one.
 		 	eq = eq & (provinceId != null && otherCat.provinceId != null && provinceId.equals(otherCat.provinceId));
 		 	eq = eq & (municipalId != null && otherCat.municipalId != null && municipalId.equals(otherCat.municipalId)); 		 	
 		 	return eq;
		}		
 		return false;
	}
	
	public String composeDebugInfo() {
      StringBuffer stringBuffer = new StringBuffer();
      // Labels read provinceOid and municipalityOid while the fields are provinceId and
      // municipalId; null ids print as null.
      stringBuffer.append("provinceOid=").append(this.getProvinceId()).append(" ")
                  .append("municipalityOid=").append(this.getMunicipalId());
      return stringBuffer.toString();
      
    }
   /////////////////////////////////////////////////////////////////////////////////////////
   //  KEY MANAGEMENT
   ///////////////////////////////////////////////////////////////////////////////////////// 
	 /**
	  * Recupera la key de la catalogación geográfica
	  * @return key
	  */
	 public String getKey() {
	    StringBuffer buff = new StringBuffer();
	    // The key is built through the getters, so a subclass that overrides them changes the key.
	    // A null id is written as the text null.
	    buff.append(this.getProvinceId()).append(".").append(this.getMunicipalId());
	    return buff.toString();
	 } 
		      
	 /**
	  * Rellena la catalogación geográfica a partir de una key determinada
	  * @param key 
	  */
	 public void fromKey(final String key) {
	    if (key == null) {
	       R01FLog.to("r01m.searchEngine").severe("La key de la catalogaci\ufffdn geogr\ufffdfica NO es valida: ha de tener el formato provinceOid.municipalityOid");
	       return;
	    }
	    // Split on a literal dot; an id that itself contains a dot gives more than two parts and
	    // is rejected below.
	    String[] keySplitted = key.split("\\.");
	    // Example: p1.m1 sets provinceId to p1 and municipalId to m1. p1 alone or p1.m1.x is
	    // logged and leaves the fields as they were.
	    if (keySplitted.length != 2) {
	       R01FLog.to("r01m.searchEngine").severe("La key de la catalogaci\ufffdn geogr\ufffdfica " + key + " NO es valida: ha de tener el formato provinceOid.municipalityOid");
	       return;
	    }
	    provinceId = keySplitted[0];
	    municipalId = keySplitted[1];
	 }	
   /////////////////////////////////////////////////////////////////////////////////////////
   //  GETTER / SETTER
   /////////////////////////////////////////////////////////////////////////////////////////
	public String getMunicipalId() {
		return municipalId;
	}

	public void setMunicipalId(String theMunicipalId) {
		municipalId = theMunicipalId;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String theProvinceId) {
		provinceId = theProvinceId;
	}	
}
