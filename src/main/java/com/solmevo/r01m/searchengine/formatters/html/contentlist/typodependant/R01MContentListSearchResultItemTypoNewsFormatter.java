/*
 * Shows news items in a content list using the plain document name as the title; everything else
 * is inherited from the default news formatter.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNewsFormatter;

public class R01MContentListSearchResultItemTypoNewsFormatter
	 extends R01MDefSearchResultItemTypoNewsFormatter {

	public String composeDocumentTitleText(final String lang, 
										   final R01MSearchResultItem item) {
		return item.getDocumentName();
	}

}
