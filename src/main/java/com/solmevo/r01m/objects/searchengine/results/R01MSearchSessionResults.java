package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.io.Serializable;
import java.util.Map;

/**
 * Esta clase implementa un contenedor de datos de los resultados de la búsqueda
 * del usuario en una sesión determinada
 * 
 * 1.1 - Aquí habría que añadir nuevos métodos setter y getter para modificar los miembros
 * de la clase que se deseen.
 * 
 * 1.2 - No obstante esta clase no cuenta con ningún miembro cuyo cometido sea guardar "errores"
 * de las búsquedas que se hayan realizado. Habría que considerar este aspecto
 */
public class R01MSearchSessionResults 
	implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized session results readable after compatible
	 * changes.
	 */
	private static final long serialVersionUID = -2124784900869445124L;
	/**
	 * La sesión del usuario
	 */
	public String sessionOid;
	/**
	 * El idioma del usuario
	 */
	public String lang = "es";
	/**
	 * La query enviada al motor de búsqueda
	 */
	public R01MQueryObject qry = null;
	/**
	 * El número total de elementos resultado
	 */
	public int totalNumberOfResults = -1;
	/**
	 * Los resultados
	 */
	public Map searchResultsBySource = null;
	
	/**
	 * Las guías de navegación pasadas (el camino recorrido)
	 */
	public R01MSearchGuideElement[] guidePastElements = null;
	/**
	 * Las guías de navegación de momento no recorridas (el futuro recorrido)
	 */
	public R01MSearchGuideElement[] guideFutureElements = null;
	
/*******************************************************************************************************************
 * CONSTRUCTOR
 ******************************************************************************************************************/
	// Constructor por defecto
	public R01MSearchSessionResults() {}
	
	/**
	 * This constructor leaves searchResultsBySource null. setSearchSourceResults then refuses to
	 * store anything until setSearchResultsBySource supplies a map. Passing a null newLang
	 * overrides the "es" default.
	 */
	public R01MSearchSessionResults(String newSessionOid,
									String newLang,
									int newTotalNumberOfResults,
									R01MQueryObject newQuery,
									R01MSearchGuideElement[] newGuidePastElements,
									R01MSearchGuideElement[] newGuideFutureElements) {
		sessionOid = newSessionOid;
		lang = newLang;
		qry = newQuery;
		// A value of -1 (the field default) means no total has been set yet, since the default
		// constructor leaves it there.
		totalNumberOfResults = newTotalNumberOfResults;
		guidePastElements = newGuidePastElements;
		guideFutureElements = newGuideFutureElements;	
	}
/*******************************************************************************************************************
 * BUSINESS LOGIC
 ******************************************************************************************************************/	
	public R01MSearchResultItem[] getSearchSourceResultItems(String searchSourceOid) {
		// Returns null both when the source is unknown and when the results map was never set.
		// Callers cannot tell these cases apart from an empty result.
		R01MSearchSourceResults srcResults = getSearchSourceResults(searchSourceOid);
		if (srcResults != null) return srcResults.getResults();
		return null;
	}
	
	/**
	 * Null when the map is unset or has no entry for the source. Entries are cast to
	 * R01MSearchSourceResults, so a map passed to setSearchResultsBySource must hold only that
	 * type.
	 */
	public R01MSearchSourceResults getSearchSourceResults(String searchSourceOid) {
		if (searchResultsBySource == null) return null;
		
		R01MSearchSourceResults srcSearchResults = (R01MSearchSourceResults)searchResultsBySource.get(searchSourceOid);
		if (srcSearchResults == null) return null;
		return srcSearchResults;
	}
	
	/**
	 * Null arguments are ignored silently. This method never creates the map itself. Without a
	 * prior setSearchResultsBySource, it only logs a warning and drops the results. An existing
	 * entry for the same source is replaced.
	 */
	public void setSearchSourceResults(String searchSourceOid,R01MSearchSourceResults srcResults) {
		if (searchSourceOid == null || srcResults == null) return;
		if (searchResultsBySource == null) {
			R01FLog.to("r01m.searchEngine")
						 .warning(new StringBuffer().append("No se pueden establecer los resultados del origen ").append(searchSourceOid)
													.append(" ya que no se han inicializado los or\ufffdgenes. \ufffdse ha pasado la fase init?")
													.toString());
			return;
		}
		searchResultsBySource.put(searchSourceOid,srcResults);
	}
/*******************************************************************************************************************
 * GETTERS & SETTHERS
 ******************************************************************************************************************/	
	/**
	 * Devuelve el identificador de la sesión donde se hizo la búsqueda
	 * 
	 * @return 
	 */
	public String getSessionOid() {
		return this.sessionOid;
	}
	/**
	 * Establece el identificador de la sesión donde se hizo la búsqueda
	 * 
	 * @param theSessionOid
	 */
	public void setSessionOid(String theSessionOid) {
		this.sessionOid = theSessionOid;
	}
	/**
	 * Devuelve los datos de la búsqueda de una determinada sesión
	 * 
	 * @see R01MQueryObject
	 * 
	 * @return
	 */
	public R01MQueryObject getQry() {
		return this.qry;
	}
	/**
	 * Establece los datos de la búsqueda de una determinada sesión
	 * 
	 * @see R01MQueryObject
	 * 
	 * @param theQry
	 */
	public void setQry(R01MQueryObject theQry) {
		this.qry = theQry;
	}
	/**
	 * Devuelve las guias de navegación de momento no recorridas (el futuro recorrido)
	 * 
	 * @see R01MSearchGuideElement
	 * 
	 * @return
	 */
	public R01MSearchGuideElement[] getGuideFutureElements() {
		return this.guideFutureElements;
	}
	/**
	 * Establece las guias de navegación de momento no recorridas (el futuro recorrido)
	 * 
	 * @see R01MSearchGuideElement
	 * 
	 * @param theGuideFutureElements
	 */
	public void setGuideFutureElements(R01MSearchGuideElement[] theGuideFutureElements) {
		this.guideFutureElements = theGuideFutureElements;
	}
	/**
	 * Devuelve las guias de navegación pasadas (el camino recorrido)
	 * 
	 * @see R01MSearchGuideElement
	 * 
	 * @return
	 */
	public R01MSearchGuideElement[] getGuidePastElements() {
		return this.guidePastElements;
	}
	/**
	 * Establece las guias de navegación pasadas (el camino recorrido)
	 * 
	 * @see R01MSearchGuideElement
	 * 
	 * @param theGuidePastElements
	 */
	public void setGuidePastElements(R01MSearchGuideElement[] theGuidePastElements) {
		this.guidePastElements = theGuidePastElements;
	}
	/**
	 * Devuelve el idioma en el que se encuentra el resultado
	 * 
	 * @return
	 */
	public String getLang() {
		return this.lang;
	}
	/**
	 * Establece el idioma del usuario donde se hizo la búsqueda
	 * 
	 * @param theLang
	 */
	public void setLang(String theLang) {
		this.lang = theLang;
	}
	/**
	 * Devuelve los resultados de la búsqueda.
	 * 
	 * @see R01MSearchSourceResults
	 * @see R01MSearchResultItem
	 * 
	 * @return
	 */
	public Map getSearchResultsBySource() {
		return this.searchResultsBySource;
	}
	/**
	 * Establece los resultados de la búsqueda a un determinado usuario.
	 * 
	 * @param theSearchResultsBySource
	 */
	public void setSearchResultsBySource(Map theSearchResultsBySource) {
		// The map is kept by reference. setSearchSourceResults writes into this same map, so the
		// caller sees those additions.
		this.searchResultsBySource = theSearchResultsBySource;
	}
	/**
	 * Devuelve el número total de elementos en resultado
	 * 
	 * @return
	 */
	public int getTotalNumberOfResults() {
		return this.totalNumberOfResults;
	}
	/**
	 * Establece el número total de elementos en resultado
	 * 
	 * 
	 * @param theTotalNumberOfResults
	 */
	public void setTotalNumberOfResults(int theTotalNumberOfResults) {
		this.totalNumberOfResults = theTotalNumberOfResults;
	}

}
