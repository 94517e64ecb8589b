package com.solmevo.r01m.utils.searchengine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constantes del buscador: formatos de fecha por idioma (Map idioma -> patrón SimpleDateFormat, 
 * con la entrada "default" para un idioma null o sin patrón propio) que se pasan a DateUtils
 */
public class R01MSearchEngineConstants {
	/** Formatos de las fechas en las plantillas de captura de datos */
	public static final Map DATACAPTURE_DATE_FORMATS = _formats(new String[] {"default","dd/MM/yyyy",
																			   "es","dd/MM/yyyy",
																			   "eu","yyyy/MM/dd"});
	/** Formato de las fechas en el índice del buscador */
	public static final Map IDX_DATE_FORMATS = _formats(new String[] {"default","dd/MM/yyyy"});
	/** Formato de las fechas en los resultados devueltos por el buscador (las del índice) */
	public static final Map SEARCHRESULT_DATE_FORMATS = _formats(new String[] {"default","dd/MM/yyyy"});
	/** Formatos de presentación de las fechas (el de "rss" es el de RFC 822) */
	public static final Map PRESENTATION_DATE_FORMATS = _formats(new String[] {"default","dd/MM/yyyy",
																				"es","dd/MM/yyyy",
																				"eu","yyyy/MM/dd",
																				"rss","EEE, dd MMM yyyy HH:mm:ss Z"});
	
	private static Map _formats(final String[] langAndPattern) {
		Map outFormats = new HashMap();
		for (int i=0; i < langAndPattern.length; i+=2) outFormats.put(langAndPattern[i],langAndPattern[i+1]);
		return Collections.unmodifiableMap(outFormats);
	}
}
