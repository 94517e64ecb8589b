/*
 * Builds the HTML fragments shown for search result items of the administrative procedure
 * typology, with a separate path for items whose type oid is "contratacion". Each override first
 * checks that type oid. Contratacion items read "prc*" metadata; other items read "procedure*"
 * metadata or, for catalog details, use the parent formatter. obtainTypoId picks a CSS class from
 * status metadata and, for open procedures, from the end date through _obtainStyleByEndDate. Dates
 * are parsed with the search result formats and written in the request language with the
 * presentation formats, and labels come from the "searchEngineResources" literals.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formatter para los resultados de tipo procedimiento administrativo / contratación
 */
public class R01MDefSearchResultItemTypoProceduresFormatter
	 extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Returns the CSS class for the item. For contratacion items with a non-empty prcStatus, the
	 * codes 11 and 21 to 25 each select their own class, and any other code keeps the generic
	 * class; that early return also skips the procedure metadata below. Otherwise procedureStatus
	 * takes precedence over procedureSolved. Status 16, and a solved value other than "S", both
	 * defer to the end date check. Status 17, 18 and 19 pick fixed classes, and an unknown status
	 * keeps the generic class.
	 */
	@Override
	public String obtainTypoId(final String lang, final R01MSearchResultItem item) {
		String cls = "Typo_procedimientos_administrativos";
		
		//choose styles for kontratazioa 
		if(item.getContentTypology().getTypeOid().equals("contratacion")) {
			String prcStatus = item.getDocumentMetaData("prcStatus");
			if (!StringUtils.isEmptyString(prcStatus)) {
				if (prcStatus.equals("11")) {
					cls =  "Typo_contratacion_anuncio_previo";
				}
				else if (prcStatus.equals("21")) {
					cls =  "Typo_contratacion_plazo";
				}
				else if (prcStatus.equals("22")) {
					cls =  "Typo_contratacion_cerrado";
				}
				else if (prcStatus.equals("23")) {
					cls =  "Typo_contratacion_adjudicacion_provisional";
				}
				else if (prcStatus.equals("24")) {
					cls =  "Typo_contratacion_adjudicado";
				}
				else if (prcStatus.equals("25")) {
					cls =  "Typo_contratacion_historico";
				}
				return cls;
			}
		}
		
		// retrieve the resource metadata
		String procStatus = item.getDocumentMetaData("procedureStatus");
		String procSolved = item.getDocumentMetaData("procedureSolved");
		
		// For example, procedureStatus "16" with procedureEndDate one day away gives the
		// activeLastDays class. A missing procedureStatus with procedureSolved "s" gives the
		// solved class, because that comparison ignores case.
		if (procStatus != null) {
			if (procStatus.equals("16")) {
				cls = _obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate"));
			} else if (procStatus.equals("17")) {
				cls = "Typo_procedimientos_administrativos_closed";
			} else if (procStatus.equals("18")) {
				cls = "Typo_procedimientos_administrativos_solved";
			} else if (procStatus.equals("19")) {
				cls = "Typo_procedimientos_administrativos_historic";
			}

		} else if (procSolved != null) {
			if (procSolved.equalsIgnoreCase("S"))
				cls = "Typo_procedimientos_administrativos_solved";
			else
				cls = _obtainStyleByEndDate(item.getDocumentMetaData("procedureEndDate"));
			
		} else {
			cls = "Typo_procedimientos_administrativos";
		}
		return cls;
	}
	
	/**
	 * The title is the document name as stored, with nothing added.
	 */
	@Override
	public String composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		 return item.getDocumentName();
	 }
	/**
	 * Returns "" when the description is null or equals the document name ignoring case, so a
	 * description that only repeats the title is not shown; otherwise returns the description as
	 * stored.
	 */
	@Override
	public String composeDocumentDescription(final String lang,final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		if (text != null && item.getDocumentName() != null && text.equalsIgnoreCase(item.getDocumentName())) 
			return "";
		else   return text!=null ? text : "";
	}
	
	/**
	 * Builds the detail line inside an em with class r01srItemTypoDet. Contratacion items with a
	 * non-empty prcStatus get only the prcEndDate and return early, with a non-breaking space
	 * placeholder when that date is missing or does not parse. Other items get the status
	 * directive, a date part and possibly a resolution link.
	 */
	@Override
	public String composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(30);
		
		if (item.getContentTypology().getTypeOid().equals("contratacion")) {
			String prcStatus = item.getDocumentMetaData("prcStatus");
			if (!StringUtils.isEmptyString(prcStatus)) {
				String endDate = item.getDocumentMetaData("prcEndDate");
				if (endDate != null) {
					// A null result means the text matched none of the search result formats, and
					// the end date is then left out.
					Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
					if (endDat != null) {
						outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.fechaFin"));
						outSb.append("&nbsp;");
						outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));						
					}
				}
	            if (StringUtils.isEmptyStringBuffer(outSb))
	                return "<em class=\"r01srItemTypoDet\">&nbsp;</em>";
	            // The opening tag is inserted at index 0 only after the buffer is filled, so the
	            // emptiness check above sees the content alone.
	            outSb.insert(0,
	                         "<em class=\"r01srItemTypoDet\">");
	            outSb.append("</em>");
	            return outSb.toString();
			}
		}
		
		// retrieve the resource metadata
		String procStatus = item.getDocumentMetaData("procedureStatus");
		String procSolved = item.getDocumentMetaData("procedureSolved");
		String startDate = item.getDocumentMetaData("procedureStartDate");
		String endDate = item.getDocumentMetaData("procedureEndDate");
		// The status is written as a metadata directive built from the item's cluster, family and
		// type oids plus the raw status value, not as a translated label.
		if (procStatus != null) {
			// create the procedure status directive
			outSb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(item.getContentTypology().getClusterOid(),
															        item.getContentTypology().getFamilyOid(),
															        item.getContentTypology().getTypeOid(),
															        "procedureStatus",	
															        procStatus)); 
		}
		
		// This separator is appended even when no status directive was written.
		outSb.append("&nbsp;&nbsp;");
		
		// show dates
		if(startDate != null && endDate != null) {
			Date startDat = DateUtils.getDateFromLanguageFormatedString(startDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if(startDat != null && endDat != null) {
				outSb.append('('); 
				outSb.append(DateUtils.getDateLanguageFormated(startDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append("&nbsp;-&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
				outSb.append(')'); 
			}
		} else if(startDate == null && endDate != null) {
			Date endDat = DateUtils.getDateFromLanguageFormatedString(endDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
			if (endDat != null) {
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.fechaFin"));
				outSb.append("&nbsp;");
				outSb.append(DateUtils.getDateLanguageFormated(endDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
			}	
		}
		
		// create the resolution URL link
		String resURL = item.getDocumentMetaData("procedureUrl");
		// The link needs a non-empty procedureUrl and a solved procedure: either status "18",
		// which is also the solved class in obtainTypoId, or procedureSolved equal to "S",
		// compared case-sensitively here. The URL is HTML-escaped because it goes inside a
		// single-quoted href.
		if(resURL != null && resURL.length() > 0) {
			if (procStatus != null && procStatus.equals("18")) {
				// solved procedure
				outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href='");
				outSb.append(StringEscapeUtils.escapeHtml(resURL));  
				outSb.append("'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.resolucion"));
				outSb.append("</a>"); 
			} else if (procSolved != null && procSolved.equals("S")) {
				// solved procedure
				outSb.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href='");
				outSb.append(StringEscapeUtils.escapeHtml(resURL));  
				outSb.append("'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.resolucion"));
				outSb.append("</a>"); 
			}
		}

        if (StringUtils.isEmptyStringBuffer(outSb))
            return "";
        
        outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
        outSb.append("</em>");
        return outSb.toString();
		
	}
	
	/**
	 * For contratacion items, lists up to three catalog entries looked up by fixed structure oids
	 * and roles. A lookup that returns null skips its list item. Entries are written as poder
	 * adjudicador, órgano de contratación, then mesa de contratación, whatever the lookup order.
	 * Other types use the parent formatter's catalog details.
	 */
	@Override
	public String composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(100);	

		if (item.getContentTypology().getTypeOid().equals("contratacion")) {
			
			R01MSearchResultItemStructureCatalog mesaContratacionCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																													R01MConstants.FIXED_STRUCTURES.mesasContratacionStructOid,
																													R01MConstants.FIXED_STRUCTURES.mesasContratacionRole);
			R01MSearchResultItemStructureCatalog poderAdjudicadorCat = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																												  R01MConstants.FIXED_STRUCTURES.adjudicadorStructOid,
																												  R01MConstants.FIXED_STRUCTURES.adjudicadorRole);
			R01MSearchResultItemStructureCatalog organoContratacion = R01MSearchResultItemFormatterUtils.obtainStructureCatalog(item,
																												  R01MConstants.FIXED_STRUCTURES.organoContratacionStructOid,
																												  R01MConstants.FIXED_STRUCTURES.organoContratacionRole);
			// -- add the catalog data if any
			if (mesaContratacionCat != null || poderAdjudicadorCat != null || organoContratacion != null) {
				outSb.append("\t\t\t\t\t\t<ul class='r01srItemContratacionCat'>\r\n");
			}			
			if (poderAdjudicadorCat != null) {
				// poder adjudicador
				outSb.append("\t<li>\r\n");	
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.procPoderAdjudicador"));
				outSb.append(":&nbsp;</span>");
				// The name is written as a structure label directive from the catalog's structure
				// oid, oid and role, not as literal text.
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(poderAdjudicadorCat.getStructureOid(),
														 poderAdjudicadorCat.getOid(),
														 poderAdjudicadorCat.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n");			
			}
			
			if (organoContratacion != null) {
				// órgano de contratación
				outSb.append("\t<li>\r\n");	
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.procOrganoContratacion"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(organoContratacion.getStructureOid(),
														 organoContratacion.getOid(),
														 organoContratacion.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n");			
			}			
			if (mesaContratacionCat != null) {
				// mesa de contratación
				outSb.append("\t<li>\r\n");							
				outSb.append("<span class='r01srItemLiteral'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.procMesaContratacion"));
				outSb.append(":&nbsp;</span>");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(mesaContratacionCat.getStructureOid(),
														 mesaContratacionCat.getOid(),
														 mesaContratacionCat.getRole()));
				outSb.append("\t\t\t\t\t\t\t</li>\r\n");			
			}	
			if (mesaContratacionCat != null || poderAdjudicadorCat != null || organoContratacion != null) {
				outSb.append("\t\t\t\t\t\t</ul>\r\n");
			}
		} else {
			outSb.append(super.composeCatalogDetails(lang,item));
		}
		
		// An empty result becomes the non-breaking space placeholder. This covers a contratacion
		// item with no catalogs and an empty parent result.
		if(StringUtils.isEmptyStringBuffer(outSb)) 
			return "<em class=\"r01srItemTypoDet\">&nbsp;</em>";
		return outSb.toString();
	}
	
	/**
	 * Only contratacion items produce output; every other type gets "". Up to three list items are
	 * written: the online processing link, the expediente code, and a modified notice with its
	 * publication date.
	 */
	@Override
	public String composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(500);
		
		if (item.getContentTypology().getTypeOid().equals("contratacion")) {
			String prcOnLine = item.getDocumentMetaData("prcTramitacionOnline");
			String prcOnLineUrl = item.getDocumentMetaData("prcUrlTramitacionOnline");
			String exp = item.getDocumentMetaData("prcExpCode");
			String modified = item.getDocumentMetaData("prcAdvMod");
			
			// This condition must stay identical to the closing one so the ul tags pair up. A
			// prcOnLine that is null, or anything other than "N" in any case, counts as enabled,
			// since "N".equalsIgnoreCase(null) is false.
			if(!StringUtils.isEmptyString(prcOnLineUrl) && !"N".equalsIgnoreCase(prcOnLine) 
				|| !StringUtils.isEmptyString(exp) || !StringUtils.isEmptyString(modified) && !modified.equalsIgnoreCase("N")) {
				outSb.append("\t\t\t\t\t\t<ul>\r\n");
			}
			
			if(!StringUtils.isEmptyString(prcOnLineUrl) && !"N".equalsIgnoreCase(prcOnLine)) {
                // -- la url de la tramitación on line / resolución
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureOnLine'>");
				outSb.append("<span><a href='");
				outSb.append(StringEscapeUtils.escapeHtml(prcOnLineUrl));
				outSb.append("'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.tramitacionOnLine"));
				outSb.append("</a></span>");
				outSb.append("</li>\r\n");
                }
			if(!StringUtils.isEmptyString(exp)) {
                // -- el expediente
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureExpCode'>");
				outSb.append("<span class='r01srItemLiteral'>Exp:&nbsp;</span>");
				outSb.append("<span class='r01srItemShallowText'>");
				outSb.append(exp);
				outSb.append("</span>");				
				outSb.append("</li>\r\n");
			}
			// The notice needs prcAdvMod equal to "S" ignoring case. The prcAdvPubDate is appended
			// only if it parses; otherwise the label stands alone.
			if(!StringUtils.isEmptyString(modified) && modified.equalsIgnoreCase("S")) {
				// -- la fecha de publicación en el anuncio previo
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDProcedureModified'><span class='r01srItemMDProcedureModifiedAlert'>");
				outSb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "item.modificado"));
				outSb.append(": </span>");				

				String prcPubDate = item.getDocumentMetaData("prcAdvPubDate");		
				if (!StringUtils.isEmptyString(prcPubDate)) {
					Date pubDat = DateUtils.getDateFromLanguageFormatedString(prcPubDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
					if (pubDat != null) {
						outSb.append("<span class='r01srItemShallowText'>");
						outSb.append(DateUtils.getDateLanguageFormated(pubDat, lang, R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS));
						outSb.append("</span>");
					}
				}
				outSb.append("</li>\r\n");
			}
			if(!StringUtils.isEmptyString(prcOnLineUrl) && !"N".equalsIgnoreCase(prcOnLine) 
				|| !StringUtils.isEmptyString(exp) || !StringUtils.isEmptyString(modified) && !modified.equalsIgnoreCase("N")) {
				outSb.append("\t\t\t\t\t\t</ul>\r\n");
			}	
		}
		return outSb.toString();
	}
	
	/* ********************************************************************************************************* */
	/* **  UTILITY METHODS																						**	 */
	/* ********************************************************************************************************* */		
	/**
	 * Calcula el estilo del procedimiento según la fecha de fin
	 * @param procEndDate fecha de fin del procedimiento
	 * @return la clase de estilo
	 */
	private String _obtainStyleByEndDate( String procEndDate) {
		String outCls = "Typo_procedimientos_administrativos";
        
        // A null end date and an unparseable one both give the active class; only a parsed date
        // can give activeLastDays.
        if(procEndDate != null) {
        	Date endDate = DateUtils.getDateFromLanguageFormatedString(procEndDate, null, R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);		        	
				
			if (endDate == null) return "Typo_procedimientos_administrativos_active";
			// retrasa dos días la fecha de vencimiento para marcar la proximidad del vencimiento
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(endDate);
			// A separate calendar keeps endCalendar on the real end date while this copy moves two
			// days back.
			Calendar endMinusTwoCalendar = Calendar.getInstance();
			endMinusTwoCalendar.setTime(endDate);
			endMinusTwoCalendar.add(Calendar.DAY_OF_MONTH,-2);
	        
	        // Obtiene la fecha actual
	        Calendar currCalendar = Calendar.getInstance();
	        
	         // activeLastDays applies when the span from two days before the end date up to the
	         // end date overlaps the current day, after each bound is rolled to its minimum or
	         // maximum. With an end date on the 10th, the span starts on the 8th. On the 9th both
	         // tests hold. On the 11th the second test fails, because the 11th's minimum is not
	         // before the 10th's maximum. On the 5th the first test fails.
	         if(DateUtils.rollCalendarToMinimum(endMinusTwoCalendar).before(DateUtils.rollCalendarToMaximum(currCalendar)) 
	        		 && DateUtils.rollCalendarToMinimum(currCalendar).before(DateUtils.rollCalendarToMaximum(endCalendar)))
	 			outCls = "Typo_procedimientos_administrativos_activeLastDays";
	 		 else
	 			outCls = "Typo_procedimientos_administrativos_active";
        } else
        	outCls = "Typo_procedimientos_administrativos_active";
        
		return outCls;
	}
}
