package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Default Events type item formatter instance
 */
public class R01MContentListSearchResultItemTypoEventsEHUFormatter
  extends R01MDefSearchResultItemTypoEventsEHUFormatter {
	
	/**
	 * Compose el texto del título del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeDocumentTitleText(final String lang,
								 		   final R01MSearchResultItem item) {
	    return super.composeDocumentTitleText(lang, item);
	}
	/**
	 * Componer la informacion del detalle de tipologia de contenido
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeTypoDetails(final String lang,
						  			 final R01MSearchResultItem item) {
		return "";
	}
	/**
	 * Componer la informacion de metadatos especificos de la tipologia
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeMetaDataDetails(final String lang,
						  				 final R01MSearchResultItem item) {
		return "";
	}
}
