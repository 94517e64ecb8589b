package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Map;

/**
 * Bean para encapsular la información de página de portal
 */
public class R01MIndexablePortalPage 
	extends R01MIndexableContent
	implements Serializable {
	

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = 6185028450738325301L;

	
	
	/**
	 * Constructor
	 */
	public R01MIndexablePortalPage () {
		super();
		
		// This runs after super(), so type 4 replaces whatever the parent constructor set.
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_PORTALPAGE);
	}
	
	
	/**
	 * Método para obtener las páginas de idioma
	 * @return
	 */
	public Map getLangPages () {
		// The language pages are the parent's documents map itself, not a copy. Changes through
		// either accessor are seen by both.
		return (this.getDocuments());
	}
	/**
	 * Método para establecer las páginas de idioma
	 * @param theDocuments
	 */
	public void setLangPages (Map theDocuments) {
		this.setDocuments(theDocuments);
	}
	/**
	 * Método para obtener una página de idioma
	 * @return
	 */
	public R01MIndexablePortalLangPage getLangPage (String lang) {
		// The entry for lang is cast, so an entry of any other type throws ClassCastException. A
		// missing entry comes back as whatever getDocument returns.
		return ((R01MIndexablePortalLangPage) this.getDocument(lang));
	}
	
	
	/**
	 * Método para obtener el OID de página
	 * @return
	 */
	public String getPageOid () {
		// The page oid is the inherited oid field itself.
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
