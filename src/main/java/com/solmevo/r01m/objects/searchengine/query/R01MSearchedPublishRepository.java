/*
 * Describes a publish repository found by the search engine, identified by one oid. It extends the
 * base search object directly and has its own oid field, getters and key handling, without a
 * numeric id. The oid is the whole key: getKey returns it as is and fromKey stores any non-null
 * string, so a key never fails on its format. equalsTo compares only the oid, and the debug text
 * prints oid and name.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de un Publish Repository que
 * se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedPublishRepository
	extends R01MBaseSearchedObj
	implements Serializable {

	private static final long serialVersionUID = -890824765475844486L;
	
   ///////////////////////////////////////////////////////////////////////////////////////////
   //  ATTRIBUTES
   ///////////////////////////////////////////////////////////////////////////////////////////  
   /**
    * Oid
    */
   public String oid;
   ///////////////////////////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   ///////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchedPublishRepository() { /* nothing */ }
	/**
	 * Sets the oid; name stays null.
	 */
	public R01MSearchedPublishRepository(final String newOid) {
		this();
		oid = newOid;
		
	}
	public R01MSearchedPublishRepository(final String newOid, 
	                                     final String newName) {
		// Delegates the oid to the one-argument constructor, then sets the inherited name.
		this(newOid);
		name = newName;
	}   
   /////////////////////////////////////////////////////////////////////////////////////////
   //  METODOS
   /////////////////////////////////////////////////////////////////////////////////////////      
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedPublishRepository) {
			R01MSearchedPublishRepository otherPR = (R01MSearchedPublishRepository)other;	
			boolean eq = true;
			// A null oid on either side gives false, so two repositories built with the
			// no-argument constructor are not equal.
			eq = eq & (oid != null && otherPR.oid != null && oid.equals(otherPR.oid));
			return eq;
		}
		return false;
	}
	public String composeDebugInfo() {
	    StringBuffer stringBuffer = new StringBuffer();
	    // A null oid or name prints as the text null.
	    stringBuffer.append("oid=").append(this.getOid()).append(" ").append("name=").append(this.getName());
	      
	    return stringBuffer.toString();
		}
	   ///////////////////////////////////////////////////////////////////////////////////////////
	   //  KEY MANAGEMENT
	   ///////////////////////////////////////////////////////////////////////////////////////////    
	   /**
	    * Obtiene la key del objeto
	    * @return Key del objeto
	    */   
	   public String getKey() {
	      // Returns the oid itself, so the key is null when no oid is set, unlike the dotted keys
	      // built with StringBuffer, which turn null into text.
	      return this.getOid();
	   }
	    
	   /**
	    * Rellena el objeto a partir de una key
	    * @param key 
	    */
	   public void fromKey(final String key) {
	      if (key == null) {
	         R01FLog.to("r01m.searchEngine").severe("La key del repositorio de publicacion NO es valida: ha de tener el formato publishRepositoryOid");
	         return;
	      }      
	      // No splitting is done, so a dotted string such as r1.x is stored whole as the oid.
	      oid = key;
	   }
	   /////////////////////////////////////////////////////////////////////////////////////////
	   // GETTERS / SETTERS
	   /////////////////////////////////////////////////////////////////////////////////////////       
		public String getOid() {
			return oid;
		}	
		public void setOid(String theOid) {
			oid = theOid;
		}	
}
