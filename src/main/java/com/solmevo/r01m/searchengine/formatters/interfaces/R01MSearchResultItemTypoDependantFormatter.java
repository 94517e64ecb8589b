package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

/**
 * Interfaz a implementar por los formateadores de items 
 * de búsqueda por tipo de contenido
 */
public interface R01MSearchResultItemTypoDependantFormatter {
	 /**
	  * Establece las preferencias de formateo
	  * @param formatterPrefs las preferencias de formateo
	  */
	 public void setFormatterPreferences(final R01MSearchResultsFormatterPreferences formatterPrefs);
		/**
		 * Obtiene un identificador HTML para el item
		 * @param resultItemTypoFormatterPrefPrefix prefijo a utilizar al componer elementos visuales relacionados con parámetros de configuración de formateo
		 * @param resultItem item del resultado a formatear
		 * @return texto HTML con la información formateada
		 */
		public String obtainTypoId(final String resultItemTypoFormatterPrefPrefix,
				   				   final R01MSearchResultItem resultItem);
		
		 /**
		  * Compone el documento del item del resultado
		  */
		 public String composeDocument(final String resultItemTypoFormatterPrefPrefix,
				 					   final R01MSearchResultItem resultItem,
				 					   final int numItemResult,final boolean isCache,
				 					   final String thumbNail,final String thumbNailSrc,
				 					   final String thumbNailTrg,
				 					   final String attachments,final String attachInfo,
				 					   final String dataFileInfo);
		 /**
		  * Compone información de los elementos adjuntos del resultado
		  */
		 public String composeAttachment(final String resultItemTypoFormatterPrefPrefix,
										 final R01MSearchResultItem resultItem);
		 /**
		  * Compone el texto del título del documento
		  */
		 public String composeDocumentTitleText(final String resultItemTypoFormatterPrefPrefix,
			   								    final R01MSearchResultItem resultItem);
		 /**
		  * Compone la descripción del documento
		  */
		 public String composeDocumentDescription(final String resultItemTypoFormatterPrefPrefix,
			   									  final R01MSearchResultItem resultItem);
		 /**
		  * Compone la información del tipo del item
		  */
		 public String composeTypoInfo(final String resultFormatterPrefPrefix,
					   				   final R01MSearchResultItem resultItem);
		 /**
		  * Compone el detalle del tipo del item
		  */
		 public String composeTypoDetails(final String resultItemTypoFormatterPrefPrefix,
			   							  final R01MSearchResultItem resultItem);
		 /**
		  * Compone el detalle de los metadatos del item
		  */
		 public String composeMetaDataDetails(final String resultItemTypoFormatterPrefPrefix,
			    							  final R01MSearchResultItem resultItem);	
		 /**
		  * Compone el detalle de catalogación del item
		  */
		 public String composeCatalogDetails(final String resultItemTypoFormatterPrefPrefix,
													 final R01MSearchResultItem resultItem);
}
