/*
 * Describes a data repository found by the search engine, identified by a server oid and a data
 * repository oid. equalsTo compares both oids, getKey writes them as serverOid.dataRepositoryOid,
 * and fromKey parses that form back, so a key from getKey reads back as long as neither oid
 * contains a dot. getStorageObjOid returns only the data repository oid. The inherited name is set
 * by one constructor but plays no part in comparison or keys.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de un almacén de datos que se recuperan desde
 * el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedDataRepository
  extends R01MBaseSearchedStorageObj 
  implements Serializable {

	private static final long serialVersionUID = -5701131633609126746L;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Oid del servidor al que pertenece
    */
   public String serverOid;

   /**
    * Oid del dataStore
    */
   public String dataRepositoryOid;

/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
   public R01MSearchedDataRepository() { /* nothing */ }
   /**
    * Sets both identifying oids; name stays null.
    */
   public R01MSearchedDataRepository(final String newServerOid,
                        	             final String newDataRepositoryOid) {
   	 this();
       serverOid = newServerOid;
       dataRepositoryOid = newDataRepositoryOid;
   }
	public R01MSearchedDataRepository(final String newServerOid,
	                                  final String newDataRepositoryOid,
	                                  final String newName) {
		// Delegates the oids to the two-argument constructor, then sets the inherited name.
		this(newServerOid,newDataRepositoryOid);
		name = newName;
  }
   
   /////////////////////////////////////////////////////////////////////////////////////////
   //  METODOS
   /////////////////////////////////////////////////////////////////////////////////////////    
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		// Returns false for null and for any other subtype, including an area that carries the
		// same server and repository oids.
		if (other instanceof R01MSearchedDataRepository) {
			R01MSearchedDataRepository otherDR = (R01MSearchedDataRepository)other;				
 		 	boolean eq = true;
 		 	// Each oid must be non-null on both sides and equal; a missing oid anywhere makes the
 		 	// result false. Example: (s1,d1) against (s1,null) fails on the second comparison.
 		 	eq = eq & (serverOid != null && otherDR.serverOid != null && serverOid.equals(otherDR.serverOid));
 		 	eq = eq & (dataRepositoryOid != null && otherDR.dataRepositoryOid != null && dataRepositoryOid.equals(otherDR.dataRepositoryOid));
 		 	
 		 	return eq;
		}		
 		return false;
	}

	public String composeDebugInfo() {
      StringBuffer stringBuffer = new StringBuffer();
      // The labels match the area's debug text, so the two differ only by the area's trailing
      // areaOid part.
      stringBuffer.append("serverOid=").append(serverOid).append(" ").append("dataStoreOid=").append(dataRepositoryOid);
      return stringBuffer.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  KEY MANAGEMENT
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
    * Obtiene la key del DataStore
    * @return Key del DataStore
    */
   public String getKey() {
      StringBuffer buff = new StringBuffer();
      // Null oids are written as the text null, for example null.d1 when only the repository oid
      // is set.
      buff.append(serverOid).append(".").append(dataRepositoryOid);
      return buff.toString();
   }
   
   /**
    * Rellena el dataStore a partir de una key
    * @param key 
    */
   public void fromKey(final String key) {
      if (key == null) {
         R01FLog.to("r01m.searchEngine").severe("La key del objeto de almacenamiento dataRepository NO es valida: ha de tener el formato serverOid.dataRepositoryOid");
         return;
      }
      // Split on a literal dot. Trailing empty parts are dropped, so s1.d1. gives two parts and is
      // accepted as s1 and d1.
      String[] keySplitted = key.split("\\.");
      // A one-part key such as d1, or a three-part area key such as s1.d1.a1, is logged and
      // ignored without touching the fields.
      if (keySplitted.length != 2) {
         R01FLog.to("r01m.searchEngine").severe("La key del dataStore " + key + " NO es valida: ha de tener el formato serverOid.dataRepositoryOid");
         return;
      }
      serverOid = keySplitted[0];
      dataRepositoryOid = keySplitted[1];
   }  

	@Override
	public String getStorageObjOid() {
		// The server oid is not part of this value; getKey or getServerOid supplies it.
		return this.getDataRepositoryOid();
	}  	
   /////////////////////////////////////////////////////////////////////////////////////////
   //  GETTERS / SETTERS
   /////////////////////////////////////////////////////////////////////////////////////////  
   public String getServerOid() {
		return serverOid;
	}
	public void setServerOid(String theServerOid) {
		serverOid = theServerOid;
	}
	public String getDataRepositoryOid() {
		return dataRepositoryOid;
	}
	public void setDataRepositoryOid(String theDataRepositoryOid) {
		dataRepositoryOid = theDataRepositoryOid;
	}	    
}
