package com.solmevo.r01m.objects.cataloguing.structures;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Agrupar las bolsas de estructuras por temáticas
 */
public class R01MBagGroup implements Serializable {  
	private static final long serialVersionUID = -3008144987381636462L;

	/**
	 * Both maps stay null until a setter runs. The per-language setters create a HashMap on first
	 * use.
	 */
	private String groupOid;
	private Map bagGroupDescription;
	private Map bagGroupNames;// Nombres por idioma
	/**
	 * Recupera los nombres del grupo por idioma
	 * @return Devuelve un mapa idioma -> nombre
	 */
	public Map getBagName() {
		// This may return null when no names were ever set.
		return this.bagGroupNames;
	}
	
	/**
	 * Recupera el nombre del grupo en un idioma
	 * @param lang un codigo de idioma
	 * @return Devuelve el nombre del grupo o null
	 */
	public String getBagNamen(String lang) {
		// Returns null both when the map is absent and when the language has no entry.
		return (bagGroupNames != null ? (String)bagGroupNames.get(lang) : null);
	}
	
	/**
	 * The caller's map is kept, so later setBagName(lang, name) calls write into it.
	 */
	public void setBagName(Map theBagGroupNames) {
		this.bagGroupNames = theBagGroupNames;
	}
	
	public void setBagName(String lang, String theBagGroupName) {
		if (bagGroupNames == null) bagGroupNames = new HashMap();
		
		bagGroupNames.put(lang, theBagGroupName);		
	}

	/**
	 * Recupera las descripciones del grupo por idioma
	 * @return Devuelve un mapa idioma -> descripción
	 */
	public Map getBagDescription() {
		return this.bagGroupDescription;
	}

	/**
	 * Recupera la descripción del grupo en un idioma
	 * @return Devuelve la descripción del grupo o null
	 */
	public String getBagDescription(String lang) {
		return (bagGroupDescription != null ? (String)bagGroupDescription.get(lang) : null);
	}
	
	public void setBagDescription(Map theBagGroupDescription) {
		this.bagGroupDescription = theBagGroupDescription;
	}
	
	public void setBagDescription(String lang, String theBagGroupDescription) {
		if (bagGroupDescription == null) bagGroupDescription = new HashMap();
		
		bagGroupDescription.put(lang, theBagGroupDescription);
	}

	public String getBagGroupOid() {
		return groupOid;
	}

	public void setBagGroupOid(String theBagGroupOid) {
		this.groupOid = theBagGroupOid;
	}
	
	



}
