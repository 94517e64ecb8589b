/*
 * Renders the details of event items in a content list. The title is the plain document name, the
 * typology details show the event's date span inside an em element, and the metadata details are
 * always empty.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;

public class R01MContentListSearchResultItemTypoEventsFormatter
	 extends R01MDefSearchResultItemTypoEventsFormatter {

	public String composeDocumentTitleText(final String lang, 
										   final R01MSearchResultItem item) {
		return item.getDocumentName();
	}
	@Override
	public String composeTypoDetails(final String lang, 
									 final R01MSearchResultItem item) {
		// [0]: Inicio evento
		// [1]: Fin evento
		StringBuffer outSb = new StringBuffer(50);
		
		String[] startAndEndDates = _obtainStartAndEndDates(lang,item);
		// A range is written only when both dates exist, e.g. "3/5/2010&nbsp;-&nbsp;7/5/2010".
		// With only a start, the start is written alone. With only an end, nothing is written.
		if (startAndEndDates[0] != null && startAndEndDates[1] != null) {
			outSb.append(startAndEndDates[0]);
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(startAndEndDates[1]);
		} else if (startAndEndDates[0] != null) {
			outSb.append(startAndEndDates[0]);
		}
		
		// With no dates, an empty string is returned instead of an empty em wrapper.
		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb.toString();
	}
	@Override
	public String composeMetaDataDetails(final String lang, 
										 final R01MSearchResultItem item) {
		return "";
	}
}
