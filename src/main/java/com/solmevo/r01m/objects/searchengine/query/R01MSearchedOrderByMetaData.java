/*
 * Describes an ordering criterion found by the search engine: a metadata oid inherited from the
 * typology base plus an order string. getKey writes oid.order and fromKey reads that form back.
 * equalsTo compares only the oid, so two criteria on the same metadata with different orders are
 * equal yet have different keys. Debug text extends the base oid and name text with the order.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

/**
 * Copia de los datos de la definición de un metaDato de ordenacion
 * que se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedOrderByMetaData
	extends R01MBaseSearchedTypoObj
	implements Serializable {

	private static final long serialVersionUID = 1594950051322696084L;

///////////////////////////////////////////////////////////////////////////////////////////
//  ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Orden
    */
   public String order;
 
///////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchedOrderByMetaData() { /* nothing */ }
	/**
	 * Sets oid and order; name stays null.
	 */
	public R01MSearchedOrderByMetaData(final String newOid, final String newOrder) {
		this();
		oid = newOid;
		order = newOrder;
	}
	public R01MSearchedOrderByMetaData(final String newOid,
	                                   final String newName,
			                             final String newOrder) {
		// This call passes newName into the order slot of the two-argument constructor. The next
		// two lines then set name from newName and overwrite order with newOrder, so each field
		// ends up holding its own argument.
		this(newOid,newName);
		name = newName;
		order = newOrder;
	}
///////////////////////////////////////////////////////////////////////////////////////////
//  ABSTRACT METHODS
/////////////////////////////////////////////////////////////////////////////////////////	
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedOrderByMetaData) {
			R01MSearchedOrderByMetaData otherMD = (R01MSearchedOrderByMetaData)other;
			boolean eq = true;
			// Only the oid counts: (m1, o1) and (m1, o2) are equal here while their keys m1.o1 and
			// m1.o2 differ.
			eq = eq & (oid != null && otherMD.oid != null && oid.equals(otherMD.oid));
			return eq;
		}
		return false;
	}

	/**
	 * Devuelve un string con datos del objeto
	 */
	public String composeDebugInfo() {
		// Starts from the base text oid=... name=... and appends the order.
		StringBuffer dbgInfo = new StringBuffer(super.composeDebugInfo());
		dbgInfo.append(" order=").append(this.order);
		return dbgInfo.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  KEY MANAGEMENT
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
    * Obtiene la key del metaDato de ordenacion
    * @return Key del metaDato
    */
   	public String getKey() {
      StringBuffer buff = new StringBuffer();
      // A null order is written as the text null, giving for example m1.null.
      buff.append(this.getOid()).append(".").append(this.getOrder());
      return buff.toString();
   }
   /**
    * Rellena el metaDato de ordenacion a partir de una key
    * @param key 
    */
   public void fromKey(final String key) {
      if (key == null) {
         R01FLog.to("r01m.searchEngine").severe("La key del metaDato de ordenacion NO es valida: ha de tener el formato metaDataOid.order");
         return;
      }
      String[] keySplitted = key.split("\\.");
      // Exactly two parts are required. m1 alone, or an order that contains a dot, is logged and
      // leaves the fields unchanged.
      if (keySplitted.length != 2) {
         R01FLog.to("r01m.searchEngine").severe("La key del metaDato de ordenacion " + key + " NO es valida: ha de tener el formato metaDataOid.order");
         return;
      }
      oid = keySplitted[0];
      order = keySplitted[1];
   }
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS / SETTERS
	/////////////////////////////////////////////////////////////////////////////////////////	
	public String getOrder() {
		return order;
	}
	public void setOrder(String theOrder) {
		order = theOrder;
	}
}
