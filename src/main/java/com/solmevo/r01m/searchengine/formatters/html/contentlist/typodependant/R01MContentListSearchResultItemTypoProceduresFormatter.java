/*
 * Formats procedure items in a content list, using the document name as the title and an em block
 * of typology details. Items of type "contratacion" with a non-empty prcStatus take a short path
 * that shows only the labelled end date. All other items fall through to a general path. That path
 * combines a procedureStatus metadata directive with either a parenthesised date range or a
 * labelled end date. Each date is parsed with the search-result formats and rewritten in the
 * presentation formats for the given language.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoProceduresFormatter;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Date;

@SuppressWarnings("static-method")
public class R01MContentListSearchResultItemTypoProceduresFormatter
	 extends R01MDefSearchResultItemTypoProceduresFormatter {

	@Override
	public String composeDocumentTitleText(final String lang, 
			   							   final R01MSearchResultItem item) {
		return item.getDocumentName();
	}
	/**
	 * Compone la forma en que se mostrará el campo con información relacionada
	 * con la tipología y la familia. En este caso se mostrarán
	 * <ul>
	 * 		<li>Información de cada metadato del tipo</li>
	 * </ul>
	 * @param lang código de idioma
	 * @param item resultado de búsqueda
	 * @return el html con los detalles o una cadena vacía
	 */
	@Override
	public String composeTypoDetails(final String lang, 
								 	 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		// The "contratacion" branch returns only when prcStatus is non-empty. Otherwise the item
		// continues to the general procedureStatus/procedureStartDate/procedureEndDate path below.
		if(item.getContentTypology().getTypeOid().equals("contratacion")) {
			String prcStatus = item.getDocumentMetaData("prcStatus");
			if(!StringUtils.isEmptyString(prcStatus)) {
				String endDate = item.getDocumentMetaData("prcEndDate");
				if(endDate != null) {
					Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,
							  																R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
					// If the end date cannot be parsed, nothing is appended and the branch ends up
					// with the placeholder below.
					if (endDat != null)
					{
						outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, 
														  "searchEngineResources",  
														  lang, 
														  "item.fechaFin"));
						outSb.append("&nbsp;");
						outSb.append(DateUtils.getDateLanguageFormated(endDat,lang,
																	   R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
					}
				}
				// Unlike the general path, this branch never returns an empty string. An em
				// holding a single non-breaking space keeps the details element present even
				// without a usable end date.
				if (StringUtils.isEmptyStringBuffer(outSb)) return "<em class=\"r01srItemTypoDet\">&nbsp;</em>";
				outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
				outSb.append("</em>");
				return outSb.toString();
			} 
		}
		
		String procStatus = item.getDocumentMetaData("procedureStatus");
		String startDate = item.getDocumentMetaData("procedureStartDate");
		String endDate = item.getDocumentMetaData("procedureEndDate");
		// The separator stays empty unless a status directive was written, so the date part gets a
		// line break only when it follows the status.
		String br = "";
		
		if(procStatus != null) {			
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																					item.getContentTypology().getFamilyOid(),
																					item.getContentTypology().getTypeOid(), 
																					"procedureStatus", 
																					procStatus));
			br = "<br />";
		}
			
		// The range is written only when both dates parse. For example, a status plus two valid
		// dates gives "<status directive><br />(start&nbsp;-&nbsp;end)". If either date fails to
		// parse, no date text is added at all.
		if(startDate != null && endDate != null) {
				Date startDat;
				Date endDat;
			
				startDat = DateUtils.getDateFromLanguageFormatedString(startDate,null,
											 						   R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
				endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,
																	 R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);	
			
			 if(startDat != null && endDat != null) {
				outSb.append(br);
				outSb.append('(');
				outSb.append(DateUtils.getDateLanguageFormated(startDat, lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat, lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append(')');
			} 
		} else if(startDate == null && endDate != null) {
				// With only an end date, the "item.fechaFin" literal from searchEngineResources is
				// written, followed by the formatted date. With only a start date, no date text is
				// shown.
				Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate,null,
																		  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
				if (endDat != null)
				{					
					outSb.append(br);
					outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
													  "searchEngineResources", 
													  lang,
													  "item.fechaFin"));
					outSb.append("&nbsp;");
					outSb.append(DateUtils.getDateLanguageFormated(endDat, lang,
																	R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				}
			}	
		// An empty string is returned when neither the status nor any date produced output.
		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb.toString();
	}
}
