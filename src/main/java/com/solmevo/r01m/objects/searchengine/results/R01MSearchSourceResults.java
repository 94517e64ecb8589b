package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

/**
 * Resultados de una página de un origen de búsqueda: los items, los totales y la barra de paginación
 */
public class R01MSearchSourceResults 
	implements Serializable {
	private static final long serialVersionUID = -3710640125583514052L;
	/**
	 * El identificador del origen de búsqueda
	 */
	public String sourceOid;
	/**
	 * Los datos del origen de búsqueda
	 */
	public R01MSearchSourceResume sourceDetails;
	/**
	 * El número total de resultados del origen (no sólo los de la página)
	 */
	public int numberOfResults = 0;
	/**
	 * El número de resultados por página
	 */
	public int numberOfResultsPerPage = 0;
	/**
	 * El número de páginas
	 */
	public int numberOfPages = 0;
	/**
	 * Los items de la página
	 */
	public R01MSearchResultItem[] results;
	/**
	 * La barra de paginación
	 */
	public R01MSearchNavBar navBar;
	
	public R01MSearchSourceResults() {}
	public R01MSearchSourceResults(String newSourceOid) {
		this.sourceOid = newSourceOid;
	}
	
	/** Devuelve el identificador del origen */
	public String getSourceOid() {
		return this.sourceOid;
	}
	/** Establece el identificador del origen */
	public void setSourceOid(String theSourceOid) {
		this.sourceOid = theSourceOid;
	}
	/** Devuelve los datos del origen */
	public R01MSearchSourceResume getSourceDetails() {
		return this.sourceDetails;
	}
	/** Establece los datos del origen */
	public void setSourceDetails(R01MSearchSourceResume theSourceDetails) {
		this.sourceDetails = theSourceDetails;
	}
	/** Devuelve el número total de resultados del origen */
	public int getNumberOfResults() {
		return this.numberOfResults;
	}
	/** Establece el número total de resultados del origen */
	public void setNumberOfResults(int theNumberOfResults) {
		this.numberOfResults = theNumberOfResults;
	}
	/** Devuelve el número de resultados por página */
	public int getNumberOfResultsPerPage() {
		return this.numberOfResultsPerPage;
	}
	/** Establece el número de resultados por página */
	public void setNumberOfResultsPerPage(int theNumberOfResultsPerPage) {
		this.numberOfResultsPerPage = theNumberOfResultsPerPage;
	}
	/** Devuelve el número de páginas */
	public int getNumberOfPages() {
		return this.numberOfPages;
	}
	/** Establece el número de páginas */
	public void setNumberOfPages(int theNumberOfPages) {
		this.numberOfPages = theNumberOfPages;
	}
	/** Devuelve los items de la página */
	public R01MSearchResultItem[] getResults() {
		return this.results;
	}
	/** Establece los items de la página */
	public void setResults(R01MSearchResultItem[] theResults) {
		this.results = theResults;
	}
	/** Devuelve la barra de paginación */
	public R01MSearchNavBar getNavBar() {
		return this.navBar;
	}
	/** Establece la barra de paginación */
	public void setNavBar(R01MSearchNavBar theNavBar) {
		this.navBar = theNavBar;
	}
}
