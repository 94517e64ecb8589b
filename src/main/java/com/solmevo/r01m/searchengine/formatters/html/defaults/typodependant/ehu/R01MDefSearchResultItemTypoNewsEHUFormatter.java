package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.ehu;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoNewsFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Date;
import java.util.Iterator;

/**
 * Default News type item formatter instance
 */
public class R01MDefSearchResultItemTypoNewsEHUFormatter 
  extends R01MDefSearchResultItemTypoNewsFormatter {
	
	/**
	 * Compose el texto del título del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
    @Override
	public String composeDocumentTitleText(final String lang,
								 		   final R01MSearchResultItem item) {
		String newDate = _obtainNewDate(lang,item);
		if (newDate != null) {
		    return new StringBuffer().append((newDate != null ? new StringBuffer().append("<span class='r01srItemTypo_prensa_comunicacion'>").append(newDate).append(":&nbsp;</span>").toString() : "")).append(item.getDocumentName()).toString();
		}
		return item.getDocumentName();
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
		return "";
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
	
	
	protected String _obtainNewDate(final String lang,
									final R01MSearchResultItem item) {
		// Documento con metadatos
		String newDate = item.getDocumentMetaData() != null ? item.getDocumentMetaData("commDate") : null;
		if (newDate != null) newDate = R01MSearchEngineUtils.formatDateTypeSearchResultMetaData(lang,newDate);
			
		// Documento con fechas de publicación o documento con metadatos pero sin fecha
		if (newDate == null 
				&& item.getDocumentPublicationInfo() != null && item.getDocumentPublicationInfo().size() > 0) {
			R01MSearchResultItemPublicationInfo pubInfo = null;
			// -- Estado 1: publicado
			for(final Iterator<?> it = item.getDocumentPublicationInfo().iterator(); it.hasNext(); ) {
				pubInfo = (R01MSearchResultItemPublicationInfo)it.next();
				if (pubInfo.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) break;
			}
			if (pubInfo != null && pubInfo.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) {
				Date pubDate = pubInfo.getDate();
				
				// -- Obtener la fecha a presentar
				String presentationDateFormat = DateUtils.getLanguageDateFormat(lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
				newDate = DateUtils.getDateFormated(pubDate,presentationDateFormat);	
			}
			return newDate;
		}
		return newDate;
	}
}
