/*
 * Renders search results as thumbnail list items, one per result, and falls back to the default
 * item rendering when no thumbnail is available. Unlike the inherited method, results are not
 * grouped by document oid: each one is wrapped alone and passed to the overriding
 * _formatResultItem. That method uses the thumbnail include when one is produced and otherwise
 * delegates to the inherited rendering of the full item.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterCommons;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.io.Serializable;

/**
 * Formateador de resultados de búsqueda como ThumbNailS
 */
public class R01MSearchResultItemsThumbNailFormatter
     extends R01MDefSearchResultItemsHtmlFormatter
  implements R01MSearchResultItemsFormatter, Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 8893493012869809487L;
/////////////////////////////////////////////////////////////////////////////////////////
//	METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter#doFormatResultItems(java.lang.String, com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem[])
	 */
	public StringBuffer doFormatResultItems(final String lang,
			     							final R01MSearchResultsFormatterPreferences prefs,
			     							final R01MSearchResultItem[] results) {
		StringBuffer sb = new StringBuffer(5000);
		// An empty array yields an empty buffer, with no ul wrapper and none of the comment
		// markers the inherited method writes.
		if (results.length > 0) {
			sb.append("<ul>\r\n");
			for (int i=0; i<results.length; i++) {
				// The single-item constructor marks the wrapper as not made only of attachment
				// files, whatever the item's file name.
				DocItemsWrapper docItemsWrapper = new DocItemsWrapper(results[i]); // el html thumb-nail formater trata por separado cada uno de los resultados
				sb.append(_formatResultItem(lang, prefs, docItemsWrapper).toString());
			}
			sb.append("</ul>\r\n");
		}
		return sb;
	}
	public StringBuffer _formatResultItem(final String lang, final R01MSearchResultsFormatterPreferences prefs, final DocItemsWrapper docItemsWrapper) {
		if (docItemsWrapper == null) return new StringBuffer("");
		R01MSearchResultItem[] items = docItemsWrapper.getItemsArray();
		if ( (items == null) || (items.length == 0) ) {
			return new StringBuffer("");
		}
		StringBuffer sb = null;
		// The false flag is passed straight to composeThumbNailInclude; a null return is what
		// selects the fallback below.
		StringBuffer include =  R01MSearchResultItemFormatterCommons.composeThumbNailInclude(lang, prefs, items[0], false );

		if ( include != null ) {
			String typoId =	R01MSearchResultItemFormatterUtils.obtainTypoId(_typoDepFormatterClassNames, lang, items[0], prefs);
			sb = new StringBuffer(172);
			// The CSS class is the fixed prefix plus the typo id, so a typo id of "news" gives the
			// class "r01gCLItemnews"; the id is resolved from the typo-dependent formatter names
			// held in the inherited field.
			String cssClass = new StringBuffer("r01gCLItem").append(typoId).toString();
			sb.append(new StringBuffer("<li class=\"").append(cssClass).append("\">").toString());
			sb.append(include);
			sb.append("</li>\r\n");
		} else {
			// Fallback produces the inherited li markup, including the attachment and metadata
			// blocks, for this single-item wrapper.
			sb = super._formatResultItem(lang, prefs, docItemsWrapper);
		}
		return sb;
	}
}
