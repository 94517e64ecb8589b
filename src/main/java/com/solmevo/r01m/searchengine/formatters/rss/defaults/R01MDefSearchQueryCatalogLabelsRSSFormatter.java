/*
 * Formats the catalog label conditions of a search query as text for an RSS rendering. It hands
 * the AND list and the OR list in turn to the shared label-list formatter and joins the two
 * results, AND part first. Geographic labels always give an empty buffer.
 */
package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Catalog labels query formatter (RSS format)
 */
public class R01MDefSearchQueryCatalogLabelsRSSFormatter
	 implements R01MSearchQueryCatalogLabelsFormatter,
	 			Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	// 	STATIC VARS
	///////////////////////////////////////////////////////////////////////////////////////////	
	private static final long serialVersionUID = 3137086548927552167L;
	
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	INSTANCE VARS
	///////////////////////////////////////////////////////////////////////////////////////////
	private String _searchEngineContext;	// RSS search context
	
	
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	SET & GET
	///////////////////////////////////////////////////////////////////////////////////////////
	public void setSearchEngineContext(final String theContext) {
		_searchEngineContext = theContext;
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	IF IMPLEMENTATION
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Establece las preferencias del formateador
	 * @param formatterPrefs
	 */
	public void setPreferences(final R01MSearchBaseFormatterPreferences formatterPrefs) {
		// no usadas
	}
	/**
	 * Returns an empty buffer when both lists are null or empty. If either one has entries, both
	 * lists are sent to the utility, so a null or empty list on one side is handled by the utility
	 * and not here.
	 */
	@Override
	public StringBuffer doFormatStructureLabels(final String lang,
										   		final List structLabelsAnd,final List structLabelsOr) {
		StringBuffer sb = new StringBuffer("");
		// AND'ed and OR'ed labels
		if ( (structLabelsAnd != null && structLabelsAnd.size() != 0) ||
			 (structLabelsOr != null && structLabelsOr.size() != 0) ) {
			// The flag is true for the AND list and false for the OR list. These two appends fix
			// the AND text before the OR text in the result.
			sb.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsAnd,true));
			sb.append(R01MSearchEngineUtils.formatLabelsList(lang,structLabelsOr,false));
		}
		// return
		return sb;
	}
	/**
	 * Always returns an empty buffer, whatever the lists hold, so geographic labels never reach
	 * the RSS query text.
	 */
	@Override
	public StringBuffer doFormatGeoLabels(final String lang,
										  final List geoLabelsAnd,final List geoLabelsOr) {
		StringBuffer sb = new StringBuffer("");
		// not applicable for rss
		if ( (geoLabelsAnd != null && geoLabelsAnd.size() != 0) ||
			 (geoLabelsOr != null && geoLabelsOr.size() != 0) ) {

		}
		// return
		return sb;
	}
}
