package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;

/**
 * Bean para encapsular la información de página de portal de un idioma
 */
public class R01MIndexablePortalLangPage 
	extends R01MIndexableDocument
	implements Serializable {
	

	/**
	 * Constante con el id de la serialización
	 */
	private static final long serialVersionUID = 6185028450738325301L;

	
	/**
	 * Constructor
	 */
	public R01MIndexablePortalLangPage () {
		super();
		
		// This must run after super(), because the R01MIndexableDocument constructor sets type 1
		// and this call replaces it with 5.
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_PORTALLANGPAGE);
	}
	
	
	/**
	 * Método para obtener el OID de página
	 * @return
	 */
	public String getPageOid () {
		// The page oid is the inherited oid field itself. Setting either one changes both.
		return (this.getOid());
	}
	/**
	 * Método para establecer el OID de página
	 * @param thePageOid
	 */
	public void setPageOid (String thePageOid) {
		this.setOid(thePageOid);
	}

	/**
	 * Método para obtener el nombre de página
	 * @return
	 */
	public String getPageInternalName () {
		// The page name is the inherited internal name, with no separate storage.
		return (this.getInternalName());
	}
	/**
	 * Método para establecer el nombre de página
	 * @param thePageInternalName
	 */
	public void setPageInternalName (String thePageInternalName) {
		this.setInternalName(thePageInternalName);
	}
}
