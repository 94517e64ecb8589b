/*
 * Formats one event search result item as HTML pieces: a title prefixed by the event start date, a
 * description dropped when it repeats the name, and a detail line with place and date range; the
 * metadata block is always empty. Dates come from two sources: the title uses strings from
 * _obtainStartAndEndDates, while the detail line parses raw eventStartDate and eventEndDate
 * metadata with the search result formats and renders them again in the presentation format for
 * lang.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoEventsFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

/**
 * Default Events type item formatter instance
 */
public class R01MDefSearchResultItemTypoEventsEHUFormatter 
  extends R01MDefSearchResultItemTypoEventsFormatter {
	
	/**
	 * Compose el texto del título del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeDocumentTitleText(final String lang,
								 		   final R01MSearchResultItem item) {
		// When no date pair is available, the whole title is empty, including the document name.
		String[] startAndEndDates = _obtainStartAndEndDates(lang,item);
		if (startAndEndDates == null) return "";
		
		StringBuffer outSb = new StringBuffer(200);
	    // Both branches emit the same span, so the start date shows whenever it exists and the end
	    // date never appears in the title.
	    if (startAndEndDates[0] != null 
	    		&& startAndEndDates[1] != null) {
	    	outSb.append("<span class='r01srItemTypoEvent'>")
	    		 .append(startAndEndDates[0])
	    		 .append(":&nbsp;")
	    		 .append("</span>");
		} else if (startAndEndDates[0] != null) {
			outSb.append("<span class='r01srItemTypoEvent'>")
			     .append(startAndEndDates[0])
			     .append(":&nbsp;")
			     .append("</span>");
		}
		outSb.append(item.getDocumentName());
	    
	    return outSb.toString();
	}
	/**
	 * Compose el texto de la descripción del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeDocumentDescription(final String lang,
							  				 final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if (text != null
			&& item.getDocumentName() != null && text.equalsIgnoreCase(item.getDocumentName())) {
			return "";
		}
		return text != null ? text : "";
	}
	/**
	 * Componer la informacion del detalle de tipologia de contenido
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeTypoDetails(final String lang,
						  			 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(200);
		// -- Obtenemos los valores pasados
		String startDate 	= item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventStartDate") : null;
		String endDate 	  	= item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventEndDate") : null;
		String location	    = item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventLocation") : null;
		String town			= item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventTown") : null;
		String country		= item.getDocumentMetaData() != null ? item.getDocumentMetaData("eventCountry") : null;
		
		// Place parts join in order: location, then " - " and town, then country in brackets with
		// a trailing non-breaking space. Location L, town T and country C give
		// "L&nbsp;-&nbsp;T(C)&nbsp;". The town separator is added even when location is missing.
		if (location != null) {
			outSb.append(_escapeHtml(location));
		}
		if (town != null) {
			outSb.append("&nbsp;-&nbsp;")
				 .append(_escapeHtml(town));
		}
		if (country != null) {
			outSb.append('(')
				 .append(_escapeHtml(country))
			     .append(")&nbsp;");
		}
		
	    // The range appears only if both dates exist and both parse; a single date or an
	    // unparseable one adds nothing.
	    if (startDate != null && endDate != null) {	
			Date start = DateUtils.getDateFromLanguageFormatedString(startDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date end = DateUtils.getDateFromLanguageFormatedString(endDate,null,R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (start != null && end != null) {
				outSb.append(DateUtils.getDateLanguageFormated(start,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS))
					 .append("&nbsp;-&nbsp;")
					 .append(DateUtils.getDateLanguageFormated(end,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			}
	    }
		// Without any details, the method still returns an em element holding a non-breaking space
		// rather than an empty string.
		if (StringUtils.isEmptyStringBuffer(outSb)) return "<em class=\"r01srItemTypoDet\">&nbsp;</em>";
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb.toString();
	}
	/**
	 * Componer la informacion de metadatos especificos de la tipologia
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeMetaDataDetails(final String lang,
						  				 final R01MSearchResultItem item) {
		return "";
	}
	/**
	 * Turns <, >, &, double quote and single quote into entities. Callers pass only non-null
	 * values, because a null fails on length().
	 */
	private static String _escapeHtml(final String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
