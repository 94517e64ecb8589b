/*
 * Formats news search results by prefixing the title with a news date and showing that date as the
 * typology detail. The date comes from the "commDate" metadata value, formatted by
 * R01MSearchEngineUtils, or failing that from the first published entry in the item's publication
 * info.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Date;
import java.util.Iterator;

public class R01MDefSearchResultItemTypoNewsFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	
	/**
	 * With date D the result is "<span
	 * class='r01srItemTypo_prensa_comunicacion'>D&nbsp;-&nbsp;</span>" followed by the escaped
	 * name; without a date only the escaped name is returned.
	 */
	public String composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		String newDate = _obtainNewDate(lang,item);

		if (newDate != null) {
			return new StringBuffer().append((newDate != null ? new StringBuffer().append("<span class='r01srItemTypo_prensa_comunicacion'>")
			   													   				  .append(newDate)
			   													   				  .append("&nbsp;-&nbsp;</span>")
			   													   				  .toString()
			   													   				  : ""))
			   						.append(_escapeHtml(item.getDocumentName()))
			   						.toString();	
		}
		
		return _escapeHtml(item.getDocumentName());
	}
	public String composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		
		if (text != null && item.getDocumentName()!=null && text.equalsIgnoreCase(item.getDocumentName())) return "";
		
		return text != null ? _escapeHtml(text) : "";
	}
	/**
	 * Private copy, as the parent's _escapeHtml is not visible to subclasses.
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) return null;
		StringBuffer sb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns "" when no date is found, rather than an empty em.
	 */
	public String composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		
		String newDate = _obtainNewDate(lang,item);
		
		if (newDate != null) {
				outSb.append("<span class='r01srItemTypo_prensa_comunicacion'>")
					 .append(newDate)
					 .append("</span>");
		}
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
			
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb.toString();
	}
	
	public String composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return "";
	}
	
	/**
	 * Returns null when there is no commDate, or it formats to null, and no published entry
	 * exists.
	 */
	protected String _obtainNewDate(final String lang,final R01MSearchResultItem item) {
		String newDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("commDate") : null;
			   newDate = newDate != null ? R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,newDate) : null;
		if (newDate == null) {
			if (item.getDocumentPublicationInfo() != null && item.getDocumentPublicationInfo().size()>0) {
				R01MSearchResultItemPublicationInfo pubInfo = null;
				Iterator it = item.getDocumentPublicationInfo().iterator();
				
				// state 1: published
				while(it.hasNext()) {
					pubInfo = (R01MSearchResultItemPublicationInfo)it.next(); 
					if (pubInfo.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) break;
				}
				if (pubInfo != null && pubInfo.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) {
					Date pubDate = pubInfo.getDate();
					// The publication date is formatted with the presentation pattern chosen for
					// lang.
					String presentationDateFormat = DateUtils.getLanguageDateFormat(lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
					newDate = DateUtils.getDateFormated(pubDate,presentationDateFormat);
				}
				return newDate;
			}
		}
		return newDate;
	}		
}
