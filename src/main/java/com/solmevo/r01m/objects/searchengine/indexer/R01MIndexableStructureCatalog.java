package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.List;

/**
 * Bean para encapsular la información de catálogo de una etiqueta en una estructura
 */
public class R01MIndexableStructureCatalog 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = 1705566013296476268L;
	
	
	/**
	 * Oid de la etiqueta
	 */
	private String labelOid;

	/**
	 * Id numérico de la etiqueta correspondiente del catálogo de etiquetas
	 */
	private String labelNumericId;

	/**
	 * Oid de estructura de la etiqueta
	 */
	private String structureOid;

	/**
	 * Rol que tiene la etiqueta en la estructura
	 */
	private String labelRoleInStructure;

	/**
	 * Términos del catálogo para los lenguajes concretos en los que existe
	 */
	private List terms;

	

	/**
	 * Constructor
	 */
	public R01MIndexableStructureCatalog () {
		super();
	}
	
	/**
	 * Constructor
	 */
	public R01MIndexableStructureCatalog (String newStructureOid, String newLabelOid, String newLabelRoleInStructure, List newTerms) {
		// The arguments come as structure, label, role, terms.
		super();
		// labelNumericId is not a constructor argument. It stays null until setLabelNumericId is
		// called.
		this.structureOid = newStructureOid;
		this.labelOid = newLabelOid;
		this.labelRoleInStructure = newLabelRoleInStructure;
		// The terms list is stored by reference, not copied.
		this.terms = newTerms;
	}
	
	
	
	/**
	 * Método para obtener el oid de la etiqueta
	 * @return
	 */
	public String getLabelOid() {
		return labelOid;
	}

	/**
	 * Método para establecer el oid de la etiqueta
	 * @param theLabelOid
	 */
	public void setLabelOid(String theLabelOid) {
		this.labelOid = theLabelOid;
	}

	/**
	 * Método para obtener el id numérico de la etiqueta del catálogo de etiquetas
	 * @return
	 */
	public String getLabelNumericId() {
		// The id is held as a String, so it is never parsed or range-checked here.
		return labelNumericId;
	}

	/**
	 * Método para establecer el id numérico de la etiqueta del catálogo de etiquetas
	 * @param theLabelNumericId
	 */
	public void setLabelNumericId(String theLabelNumericId) {
		this.labelNumericId = theLabelNumericId;
	}

	/**
	 * Método para obtener el rol que tiene la etiqueta en la estructura
	 * @return
	 */
	public String getLabelRoleInStructure() {
		return labelRoleInStructure;
	}

	/**
	 * Método para establecer el rol que tiene la etiqueta en la estructura
	 * @param theLabelRoleInStructure
	 */
	public void setLabelRoleInStructure(String theLabelRoleInStructure) {
		// The role is free text. No set of allowed values is enforced here.
		this.labelRoleInStructure = theLabelRoleInStructure;
	}

	/**
	 * Método para obtener el oid de la estructura de la etiqueta
	 * @return
	 */
	public String getStructureOid() {
		return structureOid;
	}

	/**
	 * Método para establecer el oid de la estructura de la etiqueta
	 * @param theStructureOid
	 */
	public void setStructureOid(String theStructureOid) {
		this.structureOid = theStructureOid;
	}

	/**
	 * Método para obtener los términos del catálogo para los lenguajes concretos en los que existe
	 * @return
	 */
	public List getTerms() {
		return terms;
	}

	/**
	 * Método para establecer los términos del catálogo para los lenguajes concretos en los que existe
	 * @param theTerms
	 */
	public void setTerms(List theTerms) {
		this.terms = theTerms;
	}
}
