/*
 * Renders search result items of the statistics typology. Title and description follow the same
 * rules as the procedures formatter, and the detail line carries officiality, regularity and
 * diffusion date. Catalog and metadata details are always empty.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

/**
 * Formatter para los resultados de tipo estadística
 */
public class R01MDefSearchResultItemTypoStatisticsFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	static private final String EUSTAT_OID = XMLProperties.get(R01MConstants.API_APPCODE, "searchEngine/labelOids/eustatOrgLabel","r01e00000fe4e66771ba470b8e4ed5cd2e087efd0"); 


	 /**
	  * Always returns "", so statistics items show no catalog block.
	  */
	 public String composeCatalogDetails(String lang,R01MSearchResultItem item) {
		 return "";
	 }

	  public String composeDocumentTitleText(String lang,R01MSearchResultItem item) {
		  return item.getDocumentName();
	  }
	 /*
	  * Devuelve la descripcion
	  */
	 public String composeDocumentDescription(String lang,R01MSearchResultItem item) {
			// A null description, or one equal to the document name ignoring case, yields "" so
			// the title is not repeated.
			String text = item.getDocumentDescription();
			if(text != null && item.getDocumentName()!=null && text.equalsIgnoreCase(item.getDocumentName()))
				 return "";
			else return text != null ? text : "";
	 }

	 public String  composeTypoDetails(String lang,
	                                      R01MSearchResultItem item) {

	     StringBuffer outSb = new StringBuffer(30);

				// Each lookup first checks the whole metadata map. When the map is null, every
				// value stays null and its part is skipped.
				String officiality = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticOfficiality") : null;
				if (officiality != null) {
					outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
																			item.getContentTypology().getFamilyOid(),
																			item.getContentTypology().getTypeOid(),
																			"statisticOfficiality",
																			officiality));
					outSb.append("&nbsp;&nbsp;");
				}

				// Officiality is followed by two non-breaking spaces and regularity by four. Each
				// separator is written only when its value is present.
				String regularity = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticRegularity") : null;
				if (regularity != null) {
					outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
															item.getContentTypology().getFamilyOid(),
															item.getContentTypology().getTypeOid(),
															"statisticRegularity",
															regularity));
					outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
				}

				// The raw diffusion date string is passed with the request language to
				// R01MSearchEngineUtils for formatting.
				String diffusionDateStr = item.getDocumentMetaData() != null ? item.getDocumentMetaData("statisticDiffusionDate") : null;
				if (diffusionDateStr != null) {
					  outSb.append(R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,
							    diffusionDateStr));
				}

                  // With none of the three values present, the method returns "" rather than an
                  // empty em element.
                  if (StringUtils.isEmptyStringBuffer(outSb))
                      return "";

                  outSb.insert(0,
                               "<em class=\"r01srItemTypoDet\">");
                  outSb.append("</em>");
                  return outSb.toString();
	  }

	 /**
	  * Always returns "", so statistics items have no metadata list.
	  */
	 public String composeMetaDataDetails(String lang,
	                                      R01MSearchResultItem item) {
				 return "";

			 	}
}
