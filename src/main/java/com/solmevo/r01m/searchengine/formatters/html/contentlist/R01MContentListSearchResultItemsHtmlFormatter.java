/*
 * Renders search result items as an HTML list. doFormatResultItems wraps the items in one ul
 * element and delegates each item to _formatResultItem. _formatResultItem builds an li holding a
 * div with the document title and a CSS class derived from the item's typo id, plus an optional
 * div with typo details. Title, typo id and details all come from
 * R01MSearchResultItemFormatterUtils, which receives the typo-dependent formatter class table kept
 * in _typoDepFormatterClassNames. That table is set through setTypoDependantFormatterClassNames.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchResultItemsHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Properties;

/**
 * Formateador html de resultados en forma de lista
 */
@SuppressWarnings({
	"serial"
})
public class R01MContentListSearchResultItemsHtmlFormatter 
	   extends R01MDefSearchResultItemsHtmlFormatter
	   implements R01MSearchResultItemsFormatter,Serializable {
	private static final long serialVersionUID = 8893493012869809487l;
	
	@Override @SuppressWarnings("rawtypes")
	public void setTypoDependantFormatterClassNames(final Properties typoDepFormatterClassNames) {
		// A non-null table is kept as given. A null table is replaced by one with a single
		// "default" entry, read from the API configuration with the default typo formatter class
		// name as fallback.
		_typoDepFormatterClassNames = typoDepFormatterClassNames;
		if (_typoDepFormatterClassNames == null) {
			_typoDepFormatterClassNames = new Properties();
			_typoDepFormatterClassNames.put("default",
	    						   			XMLProperties.get(
	    						   							   R01MConstants.API_APPCODE,
	    						   							   "searchEngine/contentListSearchResultItemFormatterByTypo/default_html/default",
	    						   							   "com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter"));
		}
	}
	
	@Override
	public StringBuffer doFormatResultItems(final String lang,
									  	    final R01MSearchResultsFormatterPreferences prefs,
									  	    final R01MSearchResultItem[] results) {
			// -- formatea los resultados
		StringBuffer sb = new StringBuffer(5000);
		// An empty array gives an empty buffer with no ul at all. A null array throws a
		// NullPointerException here.
		if (results.length > 0) {
			sb.append("<ul>");
			for(int i=0; i < results.length; i++) {
				sb.append(_formatResultItem(lang,
										    prefs,
										    results[i]).toString());
            }
			sb.append("</ul>");
		}
		return sb;
	}
    /**
     * Formatea el resultado individual
     * @param lang 
     * @param prefs
	 * @param item
	 * @return html
	 */
	protected StringBuffer _formatResultItem(final String lang,
											 final R01MSearchResultsFormatterPreferences prefs,
										     final R01MSearchResultItem item) {
		// Null entries in the results array add nothing, so the list simply has fewer li elements.
		if (item == null) return new StringBuffer("");
		
		StringBuffer sb = new StringBuffer(500);
		
		// -- Parametro Tipo de Item del search result para renderizar diferente
		
		String cssClass = new StringBuffer().append("r01gCLItem").append(
				R01MSearchResultItemFormatterUtils.obtainTypoId(
												 _typoDepFormatterClassNames,
												 lang,
												 item,
												 prefs)).toString();
		
		sb.append("<li>");
		if (cssClass != null && cssClass.length() > 0) {
			sb.append("<div class='r01gCLItemDocLink ");
			sb.append(cssClass);
			sb.append("'>");
			// The title markup is appended exactly as the utility class returns it.
			sb.append(R01MSearchResultItemFormatterUtils.composeDocumentTitle(
														 _typoDepFormatterClassNames,
														 lang,
														 item,
														 prefs));
			sb.append("</div>");
		} else {
		// -- Title del Documento
			sb.append("<div class='r01gCLItemDocLink'>");
			sb.append(R01MSearchResultItemFormatterUtils.composeDocumentTitle(
														 _typoDepFormatterClassNames,
														 lang,
														 item,
														 prefs));
			sb.append("</div>");
		}
		// -- Detalles Complementarios del Documento
		String typoDetail = R01MSearchResultItemFormatterUtils.composeTypoDetails(
												 _typoDepFormatterClassNames,
												 lang,
												 item,
												 prefs);
		// The details div is written only when the details are non-null.
		if (typoDetail != null) {
			// Non-breaking space entities are turned into plain spaces only for the emptiness
			// check. The text appended below keeps its original entities.
			String typoDetailCheck = StringUtils.replaceString(typoDetail,"&nbsp;"," ");
			if (!StringUtils.isEmptyString(typoDetailCheck)) {
				sb.append("<div class='r01CLItemTypoDet'>");
				sb.append(typoDetail);
				sb.append("</div>");
			}
		}
		// Every non-null item yields exactly one li element, whether or not the details div was
		// written.
		sb.append("</li>");
		return sb;
	}
	

}
