package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Interface que deben implementar los formateadores 
 * de información relativa a la búsqueda de contenidos mediante
 * metadatos.
 */
public interface R01MSearchQueryMetaDataFormatter 
		 extends R01MSearchFormatter {
	/**
	 * Formatea los datos de los metadatos que forman parte de una consulta
	 * @param queryFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
	 * @param metaDataValuesConditions condiciones de los metadatos
	 * @param metaDataValuesKeys claves de los metadatos
	 * @param metaDataValuesValues valores de los metadatos
	 * @param metaDataValuesStorageNames storages de los metadatos
	 * @param metaDataValuesNestedLevels niveles de anidamiento de los metadatos
	 * @return texto HTML con la información formateada
	 */
	public StringBuffer doFormatMetaData(final String queryFormatterPrefPrefix,
							  	 		 final List metaDataValuesConditions,
							  	 	 	 final List metaDataValuesKeys,final List metaDataValuesValues,
							  	 	 	 final List metaDataValuesStorageNames,final List metaDataValuesNestedLevels);
	/**
	 * Same arguments as the order-by method in R01MSearchQueryFormatter, minus the preferences
	 * object. An implementation gets only the prefix and the lists, so anything it needs from
	 * preferences must reach it some other way.
	 */
	public StringBuffer doFormatOrderByMetaData(final String queryFormatterPrefPrefix,
												final List orderByMetaDataKeys,final List orderByMetaDataValues,
												final List orderByMetaDataOrders,
							  	 	 	 		final List orderByMetaDataStorageNames);
}
