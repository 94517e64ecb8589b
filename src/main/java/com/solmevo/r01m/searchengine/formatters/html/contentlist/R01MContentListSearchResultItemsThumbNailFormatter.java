package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterCommons;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import java.io.Serializable;

/**
 * Formatea los resultados del search engine con thumb nail
 * El thumb nail debe estar en el xml del item dentro del bloque <workfield>
 * 
 *   <workfield>
      <name>image</name>
      <identifier>2</identifier>
      <include>/thumbs/img_r01CL.png</include>
    </workfield>
 *
 */
@SuppressWarnings({
	"serial"
})
public class R01MContentListSearchResultItemsThumbNailFormatter 
	   extends R01MContentListSearchResultItemsHtmlFormatter
	   implements R01MSearchResultItemsFormatter,Serializable {

	private static final long serialVersionUID = 1015182241685123105l;
	
	@Override
	public StringBuffer doFormatResultItems(final String lang,
									  	    final R01MSearchResultsFormatterPreferences prefs,
									  	    final R01MSearchResultItem[] results) {
			// -- formatea los resultados
		StringBuffer sb = new StringBuffer(5000);
		if (results.length > 0) {
			// Same structure as the parent list, but with CRLF after each list tag so the
			// generated markup is line-broken.
			sb.append("<ul>\r\n");
			for(int i=0; i < results.length; i++) {
				sb.append(_formatResultItem(lang,
										    prefs,
										    results[i]).toString());
            }
			sb.append("</ul>\r\n");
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
		// Null entries render as nothing.
		if (item == null) return new StringBuffer("");
		
		StringBuffer sb = null;
		// -- En caso de que tenga un include del thumb nail se utilizará
		StringBuffer include = R01MSearchResultItemFormatterCommons.composeThumbNailInclude(
												lang,
												prefs,
												item,
												true);
		// Items without a thumbnail include fall back to the parent rendering, so one list can mix
		// thumbnail items and title items.
		if (StringUtils.isEmptyStringBuffer(include)) {
			// -- doesn't have thumb nail
			sb = super._formatResultItem(lang,
										 prefs,
										 item);
		} else {
			// -- Tiene un thumbNail, pintarlo
			sb = new StringBuffer(172);
			// -- Parametro Tipo de Item del search result
			String cssClass = new StringBuffer().append("r01gCLItem").append(
					R01MSearchResultItemFormatterUtils.obtainTypoId(
													 _typoDepFormatterClassNames,
													 lang,
													 item,
													 prefs)).toString();
			sb.append("<li>");
			// The include replaces the title and details completely; the item is only the
			// thumbnail markup inside the li.
			sb.append(include);
			sb.append("</li>\r\n");
		}
		return sb;
	}
}
