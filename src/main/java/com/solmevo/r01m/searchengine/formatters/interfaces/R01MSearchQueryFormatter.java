package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;

import java.util.List;

/**
 * Interface que deben implementar los formateadores 
 * de información de la búsqueda introducida
 */
public interface R01MSearchQueryFormatter
	 extends R01MSearchFormatter {
	/**
	 * Formatea los datos de repositorios, contenidos y metadatos seleccionados
	 * @param queryFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param formatterPrefs las preferencias de formateo 
	 * @param queryObject el objeto búsqueda
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer doFormatQuery(final String queryFormatterPrefPrefix,
									  final R01MSearchQueryFormatterPreferences formatterPrefs,
									  final R01MQueryObject queryObject);

	
	/**
	 * The lists are raw, so element types are not checked at compile time; a wrong element type
	 * shows up only as a ClassCastException inside an implementation. Each method takes the same
	 * prefix and preferences as doFormatQuery, so one section of the query summary can be rendered
	 * on its own.
	 */
	public StringBuffer doFormatStorage(final String queryFormatterPrefPrefix,
										final R01MSearchQueryFormatterPreferences formatterPrefs,
										final List storageNames,final List repositoryNames,
										final List contentKeys,final List contentValues);
	
	public StringBuffer doFormatTypo(final String queryFormatterPrefPrefix,
								  	 final R01MSearchQueryFormatterPreferences formatterPrefs,
							  	 	 final List typoKeys,final List typoValues,
							  	 	 final List typoStorageNames);
	public StringBuffer doFormatMetaData(final String queryFormatterPrefPrefix,
							  	 		 final R01MSearchQueryFormatterPreferences formatterPrefs,
							  	 	 	 final List metaDataValuesConditions,
							  	 	 	 final List metaDataValuesKeys,final List metaDataValuesValues,
							  	 	 	 final List metaDataValuesStorageNames,final List metaDataValuesNestedLevels);
	/**
	 * Keys, values, orders and storage names arrive as separate lists. Any matching between their
	 * positions is up to the caller and the implementation.
	 */
	public StringBuffer doFormatOrderByMetaData(final String queryFormatterPrefPrefix,
							  	 		 		final R01MSearchQueryFormatterPreferences formatterPrefs,
							  	 	 	 		final List orderByMetaDataKeys,final List orderByMetaDataValues,final List orderByMetaDataOrders,
							  	 	 	 		final List orderByMetaDataStorageNames);
	public StringBuffer doFormatStructureLabels(final String queryFormatterPrefPrefix,
							  	 				final R01MSearchQueryFormatterPreferences formatterPrefs,
							  	 				final List structureLabelStorage,final List structureLabelValues);
	/**
	 * Structure and geographic labels each take one list of storages and one list of values.
	 */
	public StringBuffer doFormatGeoLabels(final String queryFormatterPrefPrefix,
						  	 			  final R01MSearchQueryFormatterPreferences formatterPrefs,
						  	 			  final List geoLabelStorage,final List geoLabelValues);
}
