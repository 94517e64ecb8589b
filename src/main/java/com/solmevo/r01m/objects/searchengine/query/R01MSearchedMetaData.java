/*
 * Describes a metadata condition found by the search engine: the metadata oid inherited from the
 * typology base, the selected operation and the value. These three fields form its identity:
 * equalsTo compares all of them, getKey joins them as oid.operationSelected.value, and fromKey
 * splits such a key back. The presentation group is only carried through its getter and setter and
 * plays no part in comparison, keys or debug text.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

/**
 * Copia de los datos de la definición de un metaDato
 * que se recuperan desde el motor de búsqueda.
 */
@SuppressWarnings("serial")
public class R01MSearchedMetaData
	extends R01MBaseSearchedTypoObj {

	private static final long serialVersionUID = 1594950051322696084L;

///////////////////////////////////////////////////////////////////////////////////////////
//  ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////   
	/**
	 * Operación seleccionada
	 */
	public String operationSelected;
	
   /**
    * Valor
    */
   public String value;
   
   /**
	 * Grupo de presentación
	 */
	public String presentationGroup;

///////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
///////////////////////////////////////////////////////////////////////////////////////////   	
	public R01MSearchedMetaData() { /* nothing */ }
	/**
	 * Sets only the metadata oid. Operation and value stay null, so equalsTo returns false for
	 * this object until both are set.
	 */
	public R01MSearchedMetaData(final String newOid) {
		this();
		oid = newOid;
	}
	/**
	 * Parameters come as operation then value, the same order the key uses.
	 */
	public R01MSearchedMetaData(final String newOid,
	                            final String newOperationSelected,
	                            final String newValue) {
		this(newOid);
		value = newValue;
		operationSelected = newOperationSelected;
	}
	/**
	 * Delegates oid, operation and value, then sets the inherited name.
	 */
	public R01MSearchedMetaData(final String newOid,
	                            final String newName,
	                            final String newOperationSelected,
	                            final String newValue) {
		this(newOid,newOperationSelected,newValue);
		name = newName;
	}

///////////////////////////////////////////////////////////////////////////////////////////
//  ABSTRACT METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedMetaData) {
			R01MSearchedMetaData otherMD = (R01MSearchedMetaData)other;
			boolean eq = true;
			// Oid, operation and value must each be non-null and equal. Two conditions on the same
			// metadata with different values, such as m1.EQ.5 and m1.EQ.6, are not equal.
			eq = eq & (oid != null && otherMD.oid != null && oid.equals(otherMD.oid));
			eq = eq & (operationSelected != null && otherMD.operationSelected != null && operationSelected.equals(otherMD.operationSelected));
			eq = eq & (value != null && otherMD.value != null && value.equals(otherMD.value));
			return eq;
		}
		return false;
	}
	
	/**
	 * Devuelve un string con datos del objeto
	 */
	public String composeDebugInfo() {
		// Starts from the base text oid=... name=... and appends value and operation;
		// presentationGroup is left out.
		StringBuffer dbgInfo = new StringBuffer(super.composeDebugInfo());
		dbgInfo.append(" value=").append(this.value).append(" operationSelected=").append(this.operationSelected);
		return dbgInfo.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  KEY MANAGEMENT
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
    * Obtiene la key del metaDato
    * @return Key del metaDato
    */
   	public String getKey() {
      StringBuffer buff = new StringBuffer();
      // Null parts are written as the text null. A value containing a dot, such as 1.5, yields
      // m1.EQ.1.5, which has four parts.
      buff.append(this.getOid()).append(".").append(this.getOperationSelected()).append(".").append(this.getValue());
      return buff.toString();
   }
   /**
    * Rellena el metaDato a partir de una key
    * @param key 
    */
   public void fromKey(final String key) {
      if (key == null) {
         R01FLog.to("r01m.searchEngine").severe("La key del metaDato NO es valida: ha de tener el formato metaDataOid.operationSelected.value");
         return;
      }
      // Split on a literal dot, so none of the three parts may contain a dot.
      String[] keySplitted = key.split("\\.");
      // A key with any other part count, such as m1.EQ.1.5 from a dotted value, is logged and
      // ignored, leaving oid, operation and value unchanged.
      if (keySplitted.length != 3) {
         R01FLog.to("r01m.searchEngine").severe("La key del metaDato " + key + " NO es valida: ha de tener el formato metaDataOid.operationSelected.value");
         return;
      }
      // Assigned in the same order getKey writes them.
      oid = keySplitted[0];
      operationSelected = keySplitted[1];
      value = keySplitted[2];
   }
	/////////////////////////////////////////////////////////////////////////////////////////
	//  GETTERS / SETTERS
	/////////////////////////////////////////////////////////////////////////////////////////	
	public String getOperationSelected() {
		return operationSelected;
	}
	public void setOperationSelected(String theOperationSeleted) {
		operationSelected = theOperationSeleted;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String theValue) {
		value = theValue;
	}	
	
	public String getPresentationGroup() {
		return presentationGroup;
	}
	public void setPresentationGroup(String thePresentationGroup) {
		presentationGroup = thePresentationGroup;
	}
}
