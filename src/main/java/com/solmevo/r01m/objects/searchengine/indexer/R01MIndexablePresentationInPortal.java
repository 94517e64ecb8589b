package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;

/**
 * Bean para encapsular los nombres de las presentaciones en los portales y páginas en las que el contenido debe estar visible.
 */
public class R01MIndexablePresentationInPortal 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = 1204271379102710784L;
	
	
	/**
	 * Nombre del portal en el que debe estar presentado el contenido.
	 */
	private String portal;

	/**
	 * Nombre de página del portal en el que debe estar presentado el contenido dentro del portal indicado. 
	 * Se especificará * en el caso de que esté presentado en todas las páginas del portal indicado.
	 */
	private String page;

	

	/**
	 * Constructor
	 */
	public R01MIndexablePresentationInPortal () {
		super();
	}
	
	/**
	 * Constructor
	 */
	public R01MIndexablePresentationInPortal (String newPortal, String newPage) {
		// The arguments come as portal first, then page.
		super();
		this.portal = newPortal;
		// Both values are stored as given. Nothing here checks that the page belongs to the
		// portal.
		this.page = newPage;
	}
	
	
	
	/**
	 * Método para obtener el nombre del portal en el que debe estar presentado el contenido.
	 * @return
	 */
	public String getPortal() {
		return portal;
	}

	/**
	 * Método para establecer el nombre del portal en el que debe estar presentado el contenido.
	 * @param thePortal
	 */
	public void setPortal(String thePortal) {
		this.portal = thePortal;
	}

	/**
	 * Método para obtener el nombre de página del portal en el que debe estar presentado el contenido dentro del portal indicado. Se especificará * en el caso de que esté presentado en todas las páginas del portal indicado
	 * @return
	 */
	public String getPage() {
		// This may return the literal "*". Callers comparing it with a page name must treat that
		// value as a wildcard themselves.
		return page;
	}

	/**
	 * Método para establecer el nombre de página del portal en el que debe estar presentado el contenido dentro del portal indicado. Se especificará * en el caso de que esté presentado en todas las páginas del portal indicado
	 * @param thePage
	 */
	public void setPage(String thePage) {
		// The value "*" is stored as is and is not expanded to page names here.
		this.page = thePage;
	}
}
