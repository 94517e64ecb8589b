/*
 * Describes a storage folder found by the search engine, identified by the triple of server, data
 * repository and area oids. That triple drives all of its behaviour: equalsTo compares the three
 * oids, getKey joins them with dots as serverOid.dataRepositoryOid.areaOid, and fromKey splits
 * such a key back into the three fields. getStorageObjOid exposes only the area oid. The inherited
 * name is carried along but takes no part in comparison or keys.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de una carpeta de almacenamiento de contenidos
 * que se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedArea
 	extends R01MBaseSearchedStorageObj
	implements Serializable {

	private static final long serialVersionUID = -7274728889394973359L;
	
	/////////////////////////////////////////////////////////////////////////////////////////
//  ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Oid del servidor 
    */
   public String serverOid;

   /**
    * Oid del almacén de datos
    */
   public String dataRepositoryOid;

   /**
    * Oid de la carpeta
    */
   public String areaOid;

/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////   
	public R01MSearchedArea() { /* nothing */ }
	/**
	 * Sets the three identifying oids; name and guideCondition stay null until set.
	 */
	public R01MSearchedArea(final String newServerOid,
                  	        final String newDataStoreOid,
                  	        final String newAreaOid) {
		this();
		serverOid = newServerOid;
		dataRepositoryOid = newDataStoreOid;
		areaOid = newAreaOid;
   }
	/**
	 * Delegates the oids to the three-argument constructor, then sets the inherited name.
	 */
	public R01MSearchedArea(final String newServerOid,
                           final String newDataRepositoryOid,
                           final String newAreaOid,
                  	        final String newName) {
		this(newServerOid,newDataRepositoryOid,newAreaOid);
		name = newName;
  }		
	
	/////////////////////////////////////////////////////////////////////////////////////////
   //  METODOS
   /////////////////////////////////////////////////////////////////////////////////////////    
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		// Null or any other subtype of the base object is never equal, because instanceof is false
		// for null.
		if (other instanceof R01MSearchedArea) {
			R01MSearchedArea otherArea = (R01MSearchedArea)other;				
 		 	boolean eq = true;
 		 	// A null oid on either side makes the result false, so two areas whose oids are all
 		 	// null are not equal to each other. The non-short-circuit & evaluates every
 		 	// comparison, but the result matches && here.
 		 	eq = eq & (serverOid != null && otherArea.serverOid != null && serverOid.equals(otherArea.serverOid));
 		 	eq = eq & (dataRepositoryOid != null && otherArea.dataRepositoryOid != null && dataRepositoryOid.equals(otherArea.dataRepositoryOid));
 		 	eq = eq & (areaOid != null && otherArea.areaOid != null && areaOid.equals(otherArea.areaOid));
 		 	
 		 	// Example: (s1,d1,a1) against (s1,d1,a2) gives true, true, false, so false is
 		 	// returned.
 		 	return eq;
		}		
 		return false;
	}

	public String composeDebugInfo() {
      StringBuffer stringBuffer = new StringBuffer();
      // The name is not included, and a null oid prints as the text null.
      stringBuffer.append("serverOid=").append(serverOid).append(" ").append("dataStoreOid=").append(dataRepositoryOid).append(" ").append("areaOid=").append(areaOid);
      
      return stringBuffer.toString();
	}
   /////////////////////////////////////////////////////////////////////////////////////////
   //  KEY MANAGEMENT
   ///////////////////////////////////////////////////////////////////////////////////////// 
   /**
    * Recupera la key del área
    * @return key
    */
   public String getKey() {
      StringBuffer buff = new StringBuffer();
      // A null oid is appended as the text null, so an area with only areaOid a1 set gives
      // null.null.a1, which fromKey would read back as the literal strings null and null.
      buff.append(serverOid).append(".").append(dataRepositoryOid).append(".").append(areaOid);
      return buff.toString();
   } 
	      
   /**
    * Rellena el area a partir de una key determinada
    * @param key 
    */
   public void fromKey(final String key) {
      if (key == null) {
         R01FLog.to("r01m.searchEngine").severe("La key del objeto de almacenamiento area NO es valida: ha de tener el formato serverOid.dataRepositoryOid.areaOid");
         return;
      }
      // The argument is a regular expression, so the dot must be escaped. split also drops
      // trailing empty parts, so s1.d1. yields two parts and is rejected below.
      String[] keySplitted = key.split("\\.");
      // Any key without exactly three parts is logged and ignored, leaving the current oids
      // unchanged; a1 alone and s1.d1.a1.x are both rejected.
      if (keySplitted.length != 3) {
         R01FLog.to("r01m.searchEngine").severe("La key del area " + key + " NO es valida: ha de tener el formato serverOid.dataRepositoryOid.areaOid");
         return;
      }
      // Fields are assigned in the same order that getKey writes them.
      serverOid = keySplitted[0];
      dataRepositoryOid = keySplitted[1];
      areaOid = keySplitted[2];
   }		

	@Override
	public String getStorageObjOid() {
		// Only the area oid is returned here; the server and repository oids are reachable through
		// getKey or their own getters.
		return this.getAreaOid();
	}   
   /////////////////////////////////////////////////////////////////////////////////////////
   //  GETTER / SETTER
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
	public String getAreaOid() {
		return areaOid;
	}
	public void setAreaOid(String theAreaOid) {
		areaOid = theAreaOid;
	}
}
