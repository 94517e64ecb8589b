package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

/**
 * Resultado de la busqueda de un objeto
 */
@SuppressWarnings("serial")
public abstract class R01MBaseSearchedObj
  implements Serializable {

	/**
	 * Changing this value stops instances serialized with the old value from being read back.
	 */
	private static final long serialVersionUID = 459930640857822279L;

	/////////////////////////////////////////////////////////////////////////////////////////
//  ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
   
/**
    * Nombre del objeto obtenido de la busqueda
    */
   public String name;

   /**
    * Los detalles de la condición de guía que contiene
    */
   public R01MSearchedGuideConditionDetails guideCondition;
   
/////////////////////////////////////////////////////////////////////////////////////////
//  ABSTRACT METHODS
/////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Compara un obj contra otro
    * @param other
    * @return boolean
    */
   public abstract boolean equalsTo(R01MBaseSearchedObj other);

   /**
	 * Devuelve una cadena representativa del objeto
	 */
   public abstract String composeDebugInfo();

/////////////////////////////////////////////////////////////////////////////////////////
//  KEY MANAGEMENT
/////////////////////////////////////////////////////////////////////////////////////////   

   /**
    * Obtiene la key del objeto
    * @return Key del objeto
    */   
   public abstract String getKey();
    
   /**
    * Rellena el objeto a partir de una key
    * @param key 
    */
   public abstract void fromKey(String key);
	
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTER / SETTER
/////////////////////////////////////////////////////////////////////////////////////////   
	public String getName() {
		// Subclass constructors set name and guideCondition as public fields, bypassing these
		// accessors. No equalsTo or getKey of the searched objects reads either field, so objects
		// that differ only in them compare equal and share a key.
		return name;
	}
	public void setName(String theName) {
		name = theName;
	}
	
	public R01MSearchedGuideConditionDetails getGuideCondition() {
		return guideCondition;
	}	
	public void setGuideCondition(R01MSearchedGuideConditionDetails theGuideCondition) {
		guideCondition = theGuideCondition;
	}
}
