package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Default class to format the query catalog Labels (Structure and Geodata) as HTML
 */
public class R01MDefSearchQueryCatalogLabelsHtmlFormatter implements R01MSearchQueryCatalogLabelsFormatter, Serializable {

	private static final long serialVersionUID = 3137086548927552167L;

	private String	_searchEngineContext;
	
	
	/**
	 * Preferences are ignored, so calling this changes nothing.
	 */
	@Override
	public void setPreferences(R01MSearchBaseFormatterPreferences formatterPrefs) {}
	
	@Override
	public void setSearchEngineContext(String theContext) {
		// The context is stored as given, null included.
		this._searchEngineContext = theContext;
	}

	
	/**
	 * Use the utils function formatLabelsList(String, List, boolean) to format the Labels as 
	 * HTML.
	 */
	@Override
	public StringBuffer doFormatStructureLabels(String lang, List structLabelsAnd, List structLabelsOr) {
		StringBuffer sb = new StringBuffer(2000);
		

		// The span is written only if at least one list has entries. The other list is still
		// passed on even when it is null or empty, with true marking the AND list and false the OR
		// list.
		if((structLabelsAnd != null && structLabelsAnd.size() != 0) || (structLabelsOr != null && structLabelsOr.size() != 0)) {
			sb.append("<span class=\"r01QueryCatalog\">\r\n");

			// Structure AND Query
			sb.append(R01MSearchEngineUtils.formatLabelsList(lang, structLabelsAnd, true));
			// Structure OR Query
			sb.append(R01MSearchEngineUtils.formatLabelsList(lang, structLabelsOr, false));
			
			sb.append("</span>\r\n");
		}
		
		return sb;
	}

	/**
	 * The GEOLabels are not formatted: always returns an empty buffer.
	 */
	@Override
	public StringBuffer doFormatGeoLabels(String lang, List geoLabelsAnd, List geoLabelsOr) {
		StringBuffer sb = new StringBuffer("");

		if((geoLabelsAnd != null && geoLabelsAnd.size() != 0) || (geoLabelsOr != null && geoLabelsOr.size() != 0)) {
		}
		
		return sb;
	}

}
