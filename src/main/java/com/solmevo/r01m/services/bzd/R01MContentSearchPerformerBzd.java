package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;

/**
 * Servicio que resuelve las consultas sobre un origen de búsqueda
 */
public interface R01MContentSearchPerformerBzd {

	/**
	 * Inicializa la búsqueda en un origen de búsqueda
	 * @param searchSessionOid oid de la sesión de búsqueda
	 * @param searchSessionLang idioma de la sesión de búsqueda
	 * @param searchSourceOid oid del origen de búsqueda
	 * @param query la consulta
	 * @param guideFutureElements elementos de la guía por recorrer
	 * @return el resultado de la inicialización
	 * @throws R01MSearchPerformerException
	 */
	public R01MSearchSourceInitResult init(String searchSessionOid,
										   String searchSessionLang,
										   String searchSourceOid,
										   R01MQueryObject query,
										   R01MSearchGuideElement[] guideFutureElements)
		throws R01MSearchPerformerException;
	
	/**
	 * Obtiene una página de resultados de un origen de búsqueda
	 * @param searchSessionOid oid de la sesión de búsqueda
	 * @param searchSessionLang idioma de la sesión de búsqueda
	 * @param searchSourceOid oid del origen de búsqueda
	 * @param query la consulta
	 * @param pageNum número de página
	 * @param pageFirstCod código del primer elemento de la página
	 * @param pageLastCod código del último elemento de la página
	 * @return los resultados de la página
	 * @throws R01MSearchPerformerException
	 */
	public R01MSearchResultItem[] search(String searchSessionOid,
										 String searchSessionLang,
										 String searchSourceOid,
										 R01MQueryObject query,
										 int pageNum,
										 Object pageFirstCod,
										 Object pageLastCod)
		throws R01MSearchPerformerException;
}
