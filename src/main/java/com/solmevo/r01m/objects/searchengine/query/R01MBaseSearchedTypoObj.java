package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

/**
 * Resultado de la busqueda de un objeto tipologia
 */
@SuppressWarnings("serial")
public abstract class R01MBaseSearchedTypoObj
  extends R01MBaseSearchedObj
  implements Serializable {

	private static final long serialVersionUID = 8348058622267566172L;
   /////////////////////////////////////////////////////////////////////////////////////////
   //  ATTRIBUTES
   /////////////////////////////////////////////////////////////////////////////////////////    	
	/**
    * Oid del objeto obtenido de la busqueda
    */
   public String oid;
   
   /** Identificador numérico de la definición */
   private int _numericId_ = -1;
   
   
   /////////////////////////////////////////////////////////////////////////////////////////
   //  METODOS
   /////////////////////////////////////////////////////////////////////////////////////////    
	public String composeDebugInfo() {
      // Prints "oid=c1 name=null" when name is unset. The metadata subclasses start from this text
      // and append their own fields.
      StringBuffer stringBuffer = new StringBuffer();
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
      // The key is the bare oid, with no dotted segments, and is null when oid is unset.
      return this.getOid();
   }
    
   /**
    * Rellena el objeto a partir de una key
    * @param aKey 
    */
   public void fromKey(final String aKey) {
      // A null key is logged and leaves oid as it was. Any other string, including one with dots
      // or an empty one, is stored whole as the oid.
      if (aKey == null) {
         R01FLog.to("r01m.searchEngine").severe("La key del objeto de tipolog\ufffda NO es valida: ha de tener el formato serverOid.dataRepositoryOid.areaOid");
         return;
      }      
      oid = aKey;
   }
   /////////////////////////////////////////////////////////////////////////////////////////
   // GETTERS / SETTERS
   /////////////////////////////////////////////////////////////////////////////////////////       
	public String getOid() {
		return oid;
	}	
	public void setOid(String newOid) {
		oid = newOid;
	}
   /** Obtiene el Id numerico de la definición	*/
   public int getNumericId() { 
   	// Stays -1 until setNumericId is called. equalsTo, getKey and composeDebugInfo never read it.
   	return _numericId_; 
   }
   /** Establece el ID numérico de la definición	*/
   public void setNumericId(final int theNumericId) { 
   	_numericId_ = theNumericId; 
   }	
}
