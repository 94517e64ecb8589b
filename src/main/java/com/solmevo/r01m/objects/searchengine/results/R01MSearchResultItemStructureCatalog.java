package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Datos de una entrada de una catalogación
 * 
 */
public class R01MSearchResultItemStructureCatalog 
	implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized catalog entries compatible across builds.
	 */
	private static final long serialVersionUID = -2328615711258952555L;
	/* ****************************************************************************
	 *                        INSTANCE VARIABLES                                  *
	 * ***************************************************************************/
	public String structureOid;
	/**
	 * labelOid is exposed as the bean property "oid" through getOid/setOid. No getLabelOid exists.
	 */
	public String labelOid;
	public String role;
	
	public R01MSearchResultItemStructureCatalog(){}
	/**
	 * The argument order is structure, label, then role. All three are strings, so swapped
	 * arguments compile without error.
	 */
	public R01MSearchResultItemStructureCatalog(String newStructureOid,
											    String newLabelOid,
												String newRole){
		this.structureOid = newStructureOid;
		this.labelOid = newLabelOid;
		this.role = newRole;
	}
	/**
	 * Obtiene el OID de la Estructura a la que pertenece el Literal.
	 * @return El OID de la estructura.
	 */
	public String getStructureOid() {
		return structureOid;
	}
	
	/**
	 * Establece el OID de la Estructura a la que pertenece el Literal.
	 * @param theStructureOid El OID Estructura.
	 */
	public void setStructureOid(String theStructureOid) {
		this.structureOid = theStructureOid;
	}
	
	/**
	 * Obtiene el OID del Literal.
	 * @return El OID del Literal.
	 */
	public String getOid() {
		return labelOid;
	}
	
	/**
	 * Establece el OID del Literal.
	 * @param theOid El OID del Literal.
	 */
	public void setOid(String theOid) {
		this.labelOid = theOid;
	}
	
	/**
	 * Devuelve el rol que se asigna al literal en la catalogación.
	 * @return El rol.
	 */
	public String getRole() {
		return role;
	}
	
	/**
	 * Establece el rol que se asigna al literal en la catalogación.
	 * @param theRole El rol que se asigna al literal.
	 */
	public void setRole(String theRole) {
		this.role = theRole;
	}
}
