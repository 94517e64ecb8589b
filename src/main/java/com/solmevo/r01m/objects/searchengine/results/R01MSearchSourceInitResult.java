package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01f.util.Pager;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;

import java.io.Serializable;

/**
 * Resultado de la fase de inicialización de un origen de búsqueda: el paginador sobre el total 
 * de resultados, la primera página, los elementos de la guía y el tiempo empleado
 */
public class R01MSearchSourceInitResult 
	implements Serializable {
	private static final long serialVersionUID = 2871530937617049286L;
	/**
	 * El identificador del origen de búsqueda (clave en el mapa de la sesión: no puede ser null)
	 */
	public String sourceOid;
	/**
	 * Los datos del origen de búsqueda
	 */
	public R01MSearchSourceResume sourceDetails;
	/**
	 * El paginador sobre el total de resultados (la sesión lo mueve al paginar)
	 */
	public Pager pager;
	/**
	 * Los items de la primera página (cacheados durante la inicialización)
	 */
	public R01MSearchResultItem[] firstPageSearchResults;
	/**
	 * Los elementos futuros de la guía con su número de resultados en este origen
	 */
	public R01MSearchGuideElement[] guideFutureElements;
	/**
	 * Milisegundos que ha tardado la inicialización del origen
	 */
	public long initPerformMillis = Long.MIN_VALUE;
	
	/** Devuelve el identificador del origen */
	public String getSourceOid() {
		return this.sourceOid;
	}
	/** Devuelve los datos del origen */
	public R01MSearchSourceResume getSourceDetails() {
		return this.sourceDetails;
	}
	/** Devuelve el paginador */
	public Pager getPager() {
		return this.pager;
	}
	/** Devuelve los items de la primera página */
	public R01MSearchResultItem[] getFirstPageSearchResults() {
		return this.firstPageSearchResults;
	}
	/** Devuelve los elementos futuros de la guía */
	public R01MSearchGuideElement[] getGuideFutureElements() {
		return this.guideFutureElements;
	}
	/** Establece los milisegundos de la inicialización */
	public void setInitPerformMillis(long theInitPerformMillis) {
		this.initPerformMillis = theInitPerformMillis;
	}
}
