package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;

import java.util.Map;

/**
 * Interface que deben implementar los formateadores 
 * de la información de la sesión de búsqueda
 */
public interface R01MSearchSessionFormatter {
	/**
	 * Formatea los elementos adicionales de los objetos del frontal 
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param sourceBuffer el buffer origen
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer format(final String sessionFormatterPrefPrefix,
   		   					   final R01MSearchSessionFormatterPreferences formatterPrefs,
   		   					   final StringBuffer sourceBuffer,
   		   					   final Map searchEngineSession);
	
	/**
	 * Formatea la búsqueda introducida en el buscador
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param queryObject el objeto búsqueda
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatSearchBox(final String sessionFormatterPrefPrefix,
										final R01MSearchSessionFormatterPreferences formatterPrefs,
								  	 	final R01MQueryObject queryObject,
								  	 	final Map searchEngineSession);
	
	/**
	 * Formatea información del resultado de la búsqueda
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param queryObject el objeto búsqueda
	 * @param searchResults el objeto resultado
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatHeader(final String sessionFormatterPrefPrefix,
	  	  					final R01MSearchSessionFormatterPreferences formatterPrefs,
	  	  					final R01MQueryObject queryObject,
	  	  					final R01MSearchSessionResults searchResults,
	  	  					final Map searchEngineSession);
	
	/**
	 * Formatea la búsqueda introducida en el buscador
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param queryObject el objeto búsqueda
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatQuery(final String sessionFormatterPrefPrefix,
							        final R01MSearchSessionFormatterPreferences formatterPrefs,
								    final R01MQueryObject queryObject,
								    final Map searchEngineSession);
	/**
	 * Formatea el link para suscripción RSS
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param queryObject el objeto búsqueda
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatRssFeedLink(final String sessionFormatterPrefPrefix,
								    	  final R01MSearchSessionFormatterPreferences formatterPrefs,
								    	  final R01MQueryObject queryObject,
								    	  final Map searchEngineSession);
	/**
	 * Formatea los items del resultado de la búsqueda y la barra de paginación
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param searchResults el objeto resultado
	 * @param searchEngineSession la sesión de búsqueda
	 * @param searchQuery el objeto búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatSearchResults(final String sessionFormatterPrefPrefix,
		  					  				final R01MSearchSessionFormatterPreferences formatterPrefs,
		  					  				final R01MSearchSessionResults searchResults,
		  					  				final Map searchEngineSession,
		  					  				final R01MQueryObject searchQuery);
	/**
	 * Formatea la información de los resultados de la búsqueda introducida en el buscador
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param resultItems los items del resultado
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatSearchResultsItems(final String sessionFormatterPrefPrefix,
		   									 	 final R01MSearchSessionFormatterPreferences formatterPrefs,
		   									 	 final R01MSearchResultItem[] resultItems,
		   									 	 final Map searchEngineSession);
	/**
	 * Formatea el mapa de elementos que guía al buscador
	 * @param sessionFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param searchGuide el mapa asociado al buscador
	 * @param searchEngineSession la sesión de búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer formatSearchGuide(final String sessionFormatterPrefPrefix,
		   								  final R01MSearchSessionFormatterPreferences formatterPrefs,
		   								  final R01MSearchGuide searchGuide,
		   								  final Map searchEngineSession);
}
