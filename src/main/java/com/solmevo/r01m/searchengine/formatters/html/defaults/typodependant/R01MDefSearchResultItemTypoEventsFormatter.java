/*
 * Formats event search results: the title is prefixed with the event's date or date range, and the
 * typology details list location, town, country and dates, all read from document metadata keys
 * such as "eventStartDate". Dates are parsed with the search-result formats and re-rendered in the
 * presentation format for the given language, so an unparsable date is simply omitted. Other
 * output comes from the default formatter.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

public class R01MDefSearchResultItemTypoEventsFormatter
	   extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	
	
	/**
	 * With both dates parsed the span holds "start&nbsp;-&nbsp;end"; with only the start it holds
	 * just the start; with no parsable start no span is added. The escaped name follows directly
	 * after the span.
	 */
	public String composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
		String[] startAndEndDates = _obtainStartAndEndDates(lang,item);
		
		if (startAndEndDates[0] != null && startAndEndDates[1] != null) {
			outSb.append("<span class='r01srItemTypoEvent'>&nbsp;");
			outSb.append(startAndEndDates[0]);
			outSb.append("&nbsp;-&nbsp;");
			outSb.append(startAndEndDates[1]);
			outSb.append("</span>");
			
		} else if (startAndEndDates[0] != null) {
			outSb.append("<span class='r01srItemTypoEvent'>&nbsp;");
			outSb.append(startAndEndDates[0]);
			outSb.append("</span>");
		}
		
		outSb.append(_escapeHtml(item.getDocumentName()));
		
		return outSb.toString();
	}
	public String composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		
		if (text != null && item.getDocumentName()!=null && text.equalsIgnoreCase(item.getDocumentName())) return "";
		
		return text != null ? _escapeHtml(text) : "";
	}

	
	/**
	 * Pieces are appended in a fixed order with only the separators shown: location L, town T,
	 * country C and two dates give "L&nbsp;-&nbsp;T(C)&nbsp;start&nbsp;-&nbsp;end". If nothing is
	 * found it returns "" instead of an empty em.
	 */
	public String composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);

		// The metadata map is checked before each lookup, so an item without metadata yields all
		// nulls.
		String startDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventStartDate") : null;
		String endDate   = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventEndDate")   : null;
		String location  = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventLocation")  : null;
		String town      = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventTown")      : null;
		String country   = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventCountry")   : null;
		
		if (location != null) outSb.append(_escapeHtml(location));
		if (town != null) { outSb.append("&nbsp;-&nbsp;");
							outSb.append(_escapeHtml(town));
		}
			
		if (country != null) { 
					outSb.append('(');
					outSb.append(_escapeHtml(country));
					outSb.append(")&nbsp;");
		}
		
		// An end date is used only when the start date parses; a lone end date is ignored.
		if (startDate != null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date endDat   = endDate != null ? DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS) : null;
			if (startDat != null && endDat != null) {
				outSb.append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			} else if (startDat != null) {
				outSb.append(DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			}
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
	 * Always returns a two-slot array: slot 0 holds the formatted start, slot 1 the formatted end,
	 * and slot 1 is filled only when both dates parse, which composeDocumentTitleText relies on
	 * when choosing between range and single date.
	 */
	protected String[] _obtainStartAndEndDates(final String lang, final R01MSearchResultItem item) {
		String startDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventStartDate") : null;
		String endDate   = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventEndDate")   : null;
		String[] outDates = new String[2];
		if (startDate != null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date endDat   = endDate != null ? DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS) : null;
			if (startDat != null && endDat != null) {
				outDates[0] = DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
				outDates[1] = DateUtils.getDateLanguageFormated(endDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
			} else if (startDat != null) {
				outDates[0] = DateUtils.getDateLanguageFormated(startDat,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
			}
		}
		return outDates;
	}
	/**
	 * A copy is needed because the parent's _escapeHtml is private and not visible here.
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
}
