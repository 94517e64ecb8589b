package com.solmevo.r01m.objects.cataloguing.structures;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Bolsa de etiquetas de las estructuras.
 */
public class R01MBag implements Serializable {  
//////////////////////////////////////////////////////////////////////////////////////////////////////
//	Attributes		
////////////
	/**
	 * Para serialización
	 */
	private static final long serialVersionUID = -175346332137931316L;

	/**
	 * bagId is 0 and groupOid is null until set. The text fields start empty, so their getters
	 * return "" rather than null unless set to null.
	 */
	private int bagId;
	private String groupOid;
	private String bagDescription = "";
	private String bagGUID = "";
	/**
	 * With this default Hashtable, a null language code or a null name passed to setName throws
	 * NullPointerException.
	 */
	private Map bagNames = new Hashtable();
	private String bagXlnetsUID = "";
	
//////////////////////////////////////////////////////////////////////////////////////////////////////
//	 Setters / Getters		
////////////
	/**
	 * Recupera la descripción de la bolsa 
	 * @return Devuelve la descripción de la bolsa
	 */
	public String getBagDescription() {
		return this.bagDescription;
	}

	/**
	 * Establece la descripción de la bolsa
	 * @param theBagDescription 
	 */
	public void setBagDescription(String theBagDescription) {
		this.bagDescription = theBagDescription;
	}

	/** 
	 * Recupera el GUID de la bolsa 
	 * @return Si existe lo devuelve, en caso contrario devuelve una cadena vacia  
	 */
	public String getBagGUID() {
		return this.bagGUID;
	}

	/** 
	 * Establece el GUID de la bolsa
	 * @param theBagGUID 
	 */
	public void setBagGUID(String theBagGUID) {
		this.bagGUID = theBagGUID;
	}

	/**
	 * Recupera los nombres de la bolsa por idioma
	 * @return Devuelve un mapa idioma -> nombre
	 */
	public Map getBagNames() {
		// This returns the map itself, so changes made through it affect the bag.
		return this.bagNames;
	}

	/**
	 * Establece los nombres de la bolsa
	 * @param theBagNames Un mapa con tanto elementos como lenguajes tenga asignado la aplicación
	 */
	public void setBagNames(Map theBagNames) {
		this.bagNames = theBagNames;
	}

	/** 
	 * Recupera el XlnetsUID de la bolsa 
	 * @return Si existe lo devuelve, en caso contrario devuelve una cadena vacia  
	 */
	public String getBagXlnetsUID() {
		return this.bagXlnetsUID;
	}

	/** 
	 * Establece el UID de la bolsa
	 * @param theBagXlnetsUID 
	 */
	public void setBagXlnetsUID(String theBagXlnetsUID) {
		this.bagXlnetsUID = theBagXlnetsUID;
	}

	/**
	 * Establece el nombre de la bolsa en un idioma
	 * @param name el nombre
	 * @param languageCode el código de idioma
	 */
	public void setName(String name,String languageCode) {
		this.bagNames.put(languageCode,name);
	}

	/**
	 * Devuelve el nombre de la bolsa en el lenguaje pedido.En caso de no tener nombre
	 * asignado se devuelve un mensaje "**Sin t&eacute;rmino**"
	 * @param languageCode
	 * @return
	 */
	public String getName(String languageCode) {
		// The fallback text is already HTML-escaped. It is returned for a null or empty map and
		// for a missing language.
		String name = "**Sin t&eacute;rmino**";
				
		if (bagNames != null && !bagNames.isEmpty()) {
			if (bagNames.containsKey(languageCode)) {
				return (String)bagNames.get(languageCode);
			}
		}
		return name;
	}

	public int getBagId() {
		return bagId;
	}

	public void setBagId(int theBagId) {
		this.bagId = theBagId;
	}

	public String getGroupOid() {
		return groupOid;
	}

	public void setGroupOid(String theGroupOid) {
		this.groupOid = theGroupOid;
	}
}
