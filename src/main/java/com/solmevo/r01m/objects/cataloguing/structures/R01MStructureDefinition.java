package com.solmevo.r01m.objects.cataloguing.structures;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Definici&oacute;n de una estructura.
 */
public class R01MStructureDefinition implements Serializable{

	/**
	 * Kept fixed so previously serialized definitions stay readable; changing it makes
	 * deserializing existing data fail.
	 */
	private static final long serialVersionUID = -7722810419048309536L;

	/**
	 * C&oacute;digo de la relaci&oacute;n. Se utiliza para poder identificar
	 * los diversos tipos de relaci&oacute;n que existan
	 */ 
	private Integer structureId = null; 
	
	/**
	 * El GUID de la estructura usado para poder almacenarla en 
	 * la base de datos
	 */
	private String structureGUID = "";

	/**
	 * El tipo de estrucrua. La estructura puede ser de diverso tipos en
	 * funci&oacute;n de las relaciones que agrupe. El valor se corresponde con
	 * la tabla r01_label_relation_type
	 */
	private String structureType = "";
	
	/**
	 * Una descripci&oacute;n de la estructura (y de su objetivo /finalidad)
	 */
	private String structureDescription = "";

	/**
	 * Una HashMap<String> que contiene los nombres de la estructura en forma
	 * HashMap.put(languageID, "el nombre de la estructura en language.ID")
	 */
	private Map structureNames = new HashMap();

	/**
	 * El id del bag donde almacenar las etiquetas usadas por los documentos
	 * indizados en esta estructura
	 */
	private int bagId = 0;
	/**
	 * <p>
	 * Si la estructura es m&uacute;ltiple o simple. las m&uacute;ltiples
	 * admiten m&aacute;s de un nodo raiz
	 * </p>
	 * <p>
	 * Valores posibles: S:simple, M:multiple
	 * </p>
	 */
	private String structureState = "";

	/**
	 * El bag usado para la indizaci&oacute;n de los documentos de la estructura
	 */
	public int getBagID() {
		// Stays 0 until setBagID is called, and no value is checked here.
		return this.bagId;
	}
	/**
	 * El bag usado para la indizaci&oacute;n de los documentos de la estructura
	 * 
	 * @param theBagId
	 *            El id del bag
	 */
	public void setBagID(int theBagId) {
		this.bagId = theBagId;
	}
	/**
	 * Una descripci&oacute;n de la estructura (y de su objetivo /finalidad)
	 */
	public String getStructureDescription() {
		return this.structureDescription;
	}
	/**
	 * Una descripci&oacute;n de la estructura (y de su objetivo /finalidad)
	 * 
	 * @param theStructureDescription
	 */
	public void setStructureDescription(String theStructureDescription) {
		this.structureDescription = theStructureDescription;
	}
	/**
	 * El GUID de la estructura usado para poder almacenarla en 
	 * la base de datos
	 */
	public String getStructureGUID() {
		return this.structureGUID;
	}
	/**
	 * El GUID de la estructura usado para poder almacenarla en 
	 * la base de datos
	 */
	public void setStructureGUID(String theStructureGUID) {
		this.structureGUID = theStructureGUID;
	}

	/**
	 * Los nombres de la estructura
	 * 
	 * @return Un HashMap con los nombres (HashMap.put(languageId, name)
	 */
	public Map getStructureNames() {
		// Returns the live map, so entries added through it are seen by getName.
		return this.structureNames;
	}

	/**
	 * Los nombres de la estructura
	 * 
	 * @param theStructureNames
	 *            Un HashMap con los nombres (HashMap.put(languageId, name)
	 */
	public void setStructureNames(Map theStructureNames) {
		this.structureNames = theStructureNames;
	}
	/**
	 * <p>
	 * Si la estructura es m&uacute;ltiple o simple. las m&uacute;ltiples
	 * admiten m&aacute;s de un nodo raiz
	 * </p>
	 * <p>
	 * Valores posibles: S:simple, M:multiple
	 * </p>
	 */
	public String getStructureState() {
		// Any string is stored as given; the S/M values are not enforced by this class.
		return this.structureState;
	}
	/**
	 * <p>
	 * Si la estructura es m&uacute;ltiple o simple. las m&uacute;ltiples
	 * admiten m&aacute;s de un nodo raiz
	 * </p>
	 * <p>
	 * Valores posibles: S:simple, M:multiple
	 * </p>
	 */
	public void setStructureState(String theStructureState) {
		this.structureState = theStructureState;
	}
	
	/**
	 * El tipo de estrucrua. La estructura puede ser de diverso tipos en
	 * funci&oacute;n de las relaciones que agrupe. El valor se corresponde con
	 * la tabla r01_label_relation_type
	 */
	public String getStructureType() {
		return this.structureType;
	}
	/**
	 * El tipo de estrucrua. La estructura puede ser de diverso tipos en
	 * funci&oacute;n de las relaciones que agrupe. El valor se corresponde con
	 * la tabla r01_label_relation_type
	 */
	public void setStructureType(String theStructureType) {
		this.structureType = theStructureType;
	}
	
	/**
	 * C&oacute;digo de la relaci&oacute;n. Se utiliza para poder identificar
	 * las etiquetas
	 */
	public Integer getStructureId() {
		// Null until assigned, so callers must handle an unset id.
		return this.structureId;
	}

	/**
	 * C&oacute;digo de la relaci&oacute;n. Se utiliza para poder identificar
	 * las etiquetas
	 */
	public void setStructureId(Integer theStructureId) {
		this.structureId = theStructureId;
	}
	
	/**
	 * Establece los nombres de la estructura
	 * 
	 * @param name
	 *            El nombre
	 * @param languageCode
	 */
	public void setName(String name, String languageCode) {
		// The language code is the key and the name is the value, the reverse of the argument
		// order. Fails if the names map was set to null.
		this.structureNames.put(languageCode, name);
	}
	/**
	 * Devuelve el nombre de la estructura
	 * 
	 * @param languageCode
	 *            El c&oacute;digo del idioma
	 * @return El nombre de la estructura. En caso de no haber nombre se
	 *         devuelve "**Sin t&eacute;rmino**"
	 */
	public String getName(String languageCode) {
		// Returned when the map is null or empty, lacks the code, or maps the code to null. The
		// HTML entity is returned as written, not decoded.
		String name = "**Sin t&eacute;rmino**";
		if ((this.structureNames != null) && !this.structureNames.isEmpty()
			&& this.structureNames.containsKey(languageCode)) {
			name = (String) this.structureNames.get(languageCode);
			// containsKey is true for a key stored with a null value, so null is checked again
			// here.
			if (name == null)
				name = "**Sin t&eacute;rmino**";
		}
		return name;

	}

}
