package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.util.Properties;

/**
 * Interface que deben implementar los 
 * formateadores de los resultados de la búsqueda
 */
public interface R01MSearchResultItemsFormatter 
		 extends R01MSearchFormatter  {
	/**
	 * Formatea los resultados obtenidos al realizar la búsqueda 
	 * @param resultFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param resultItems los items con los resultados de la búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer doFormatResultItems(final String resultFormatterPrefPrefix,
											final R01MSearchResultsFormatterPreferences formatterPrefs,
								 			final R01MSearchResultItem[] resultItems);
	/**
	 * Establece que formateadores de item dependientes del tipo se deben utilizar
	 * @param typoDependantFormattersClassNames properties en donde la key es el tipo de contenido de la storage
	 * 											y el value es el nombre de clase del formateador del item
	 */
	public void setTypoDependantFormatterClassNames(final Properties typoDependantFormattersClassNames);
}
