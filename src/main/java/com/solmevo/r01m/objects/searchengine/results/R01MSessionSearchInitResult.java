package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Datos de inicialización en el mapa de resultados en las búsquedas para una
 * sesión 
 * 
 * Este mapa contiene los resultados de las distintas "búsquedas" o fuentes de 
 * búsqueda que se van a realizar
 */
public class R01MSessionSearchInitResult 
	implements Serializable {
	private static final long serialVersionUID = -5058303733481482748L;
	/* **********************************************************************************
	 *                             INSTANCE VARIABLES                                   *
	 **********************************************************************************/
	public String sessionOid;
	/**
	 * Los resultados de cada una de las fuentes de búsqueda registradas
	 * Map <String(sourceOid),R01MSearchSourceInitResult>
	 */
	public Map sourcesInitResults = new Hashtable();
	/**
	 * Milisegundos que ha tardado en ejecutar la inicialización de la búsqueda
	 * en esta sesión
	 */
	public long initPerformMillis = Long.MIN_VALUE;	
	/* **********************************************************************************
	*                             BUSINESS METHODS                                    *
	**********************************************************************************/
	public void addSourceInitResult(R01MSearchSourceInitResult srcSrchInitResult,
									long scrInitPerformMillis) {
		// The per-source time is written onto the result object before it is indexed. This mutates
		// the caller's instance, and a null srcSrchInitResult throws NullPointerException here.
		srcSrchInitResult.setInitPerformMillis(scrInitPerformMillis);
		// The default map is a Hashtable, which throws NullPointerException on a null key.
		// getSourceOid() must therefore be non-null. A repeated source oid replaces the earlier
		// entry.
		sourcesInitResults.put(srcSrchInitResult.getSourceOid(),srcSrchInitResult);
	}
	public R01MSearchSourceInitResult getSourceInitResult(String srcId) {
		// Guards against a null map set through setSourcesInitResults. It returns null for unknown
		// sources.
		return sourcesInitResults == null ? null
										  : (R01MSearchSourceInitResult)sourcesInitResults.get(srcId);
	}
	/* **********************************************************************************
	*                             GETTERS & SETTERS                                    *
	**********************************************************************************/
	/**
	 * Devuleve el identificador de la sesion del usuario
	 * @return
	 */
	public String getSessionOid() {
		return this.sessionOid;
	}
	/**
	 * Establece el identificador de la sesion del usuario
	 * @param theSessionOid
	 */
	public void setSessionOid(String theSessionOid) {
		this.sessionOid = theSessionOid;
	}
	/**
	 * MAP de resultados de búsqueda para cada una de las fuentes que se ha especificado
	 *  
	 * @see R01MSearchSourceInitResult
	 * 
	 * @return
	 */
	public Map getSourcesInitResults() {
		return this.sourcesInitResults;
	}
	/**
	 * Establece el MAP de resultados de búsqueda para cada una de las fuentes 
	 * 
	 * @see R01MSearchSourceInitResult
	 * 
	 * @param thsSourcesInitResults
	 */
	public void setSourcesInitResults(Map thsSourcesInitResults) {
		this.sourcesInitResults = thsSourcesInitResults;
	}
	/**
	 * El tiempo en milisegundos que ha tardado en inicializarse todas las fuentes de busqueda para la sesion
	 * @return
	 */
	public long getInitPerformMillis() {
		// Returns Long.MIN_VALUE until a time is set. That value marks "not measured", not a real
		// duration.
		return this.initPerformMillis;
	}
	/**
	 * Setter del tiempo que ha tardado en inicializarse todas las fuentes 
	 * @param theInitPerformMillis
	 */
	public void setInitPerformMillis(long theInitPerformMillis) {
		this.initPerformMillis = theInitPerformMillis;
	}

}
