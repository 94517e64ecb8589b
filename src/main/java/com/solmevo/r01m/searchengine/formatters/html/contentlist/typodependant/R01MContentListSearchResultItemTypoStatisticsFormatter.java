/*
 * Builds the details line for statistics items from two metadata values, officiality and
 * regularity. Each value is rendered through a metadata directive keyed by the item's cluster,
 * family and type oids, then padded with non-breaking spaces. The result is wrapped in an em
 * element, or is an empty string when neither value exists.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoStatisticsFormatter;

public class R01MContentListSearchResultItemTypoStatisticsFormatter
	 extends R01MDefSearchResultItemTypoStatisticsFormatter {

	@Override
	public String composeTypoDetails(final String lang, 
			 						 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50); 
		/* Representamos normatividad y regularidad en metadatos */
		String officiality = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticOfficiality") : null;
		if (officiality != null ) {	
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																					item.getContentTypology().getFamilyOid(),
																					item.getContentTypology().getTypeOid(), 
																					"statisticOfficiality", 
																					officiality));
			// The padding after each directive stays inside the em, including after the last
			// value. With both values present the result is "<em
			// ...>D1&nbsp;&nbsp;D2&nbsp;&nbsp;&nbsp;&nbsp;</em>".
			outSb.append("&nbsp;&nbsp;");
		} 
		String regularity = item.getDocumentMetaData() != null ?  item.getDocumentMetaData("statisticRegularity") : null;
		if (regularity != null) {
			
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
    																				item.getContentTypology().getFamilyOid(),
    																				item.getContentTypology().getTypeOid(), 
    																				"statisticRegularity", 
    																				regularity));
			outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;");		
		}
		// When neither value is present, nothing is wrapped and an empty string is returned.
		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb.toString();
		}
}
