/*
 * Renders an array of search result items as a run of RSS item elements, one for each non-null
 * item, joined into one buffer. For each item it writes a title, a link, an optional description,
 * an author, a guid, a publication date and category elements. The link and the guid are the
 * configured site domain followed by the item URL built from the preferences. The author comes
 * from per-language properties loaded once into a static field. The content typology and the
 * structure catalogs become category elements whose content is a directive string.
 */
package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.R01FProperties;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Search result formatter (RSS format)
 */ 
public class R01MDefSearchResultItemsRSSFormatter
	 implements R01MSearchResultItemsFormatter,
	 			Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	CLASS VARS
	///////////////////////////////////////////////////////////////////////////////////////////	
	private static final long serialVersionUID = 4137006538927512147L;
				
	/**
	 * Class-name properties filled through setTypoDependantFormatterClassNames.
	 */
	private Properties _typoDepFormatterClassNames = null;
	
	/**
	 * Loaded once when the class is initialised and shared by every instance. If it is null, each
	 * item falls back to the fixed author set in _formatResultItem.
	 */
	private static Properties _authorByLang = XMLProperties.getProperties(R01MConstants.API_APPCODE,	// Author
    										      							  "searchEngine/rss/authorByLang");
    
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	SET & GET
	///////////////////////////////////////////////////////////////////////////////////////////	   
    public void setTypoDependantFormatterClassNames(final Properties classNames) {
    	_typoDepFormatterClassNames = classNames;
    	// A null argument is replaced by the defaults from the searchResultItemFormatterByTypo/rss
    	// properties source. The field stays null only if that load also yields null.
    	if (_typoDepFormatterClassNames == null) {
    		// load from default properties source
    		_typoDepFormatterClassNames = R01FProperties.getProperties("r01m",
    																    "searchEngine/searchResultItemFormatterByTypo/rss");
    	}
    }
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	IF IMPLEMENTATION
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea los resultados
	 * @param lang
	 * @param prefs
	 * @param results
	 * @return
	 */
	public StringBuffer doFormatResultItems(final String lang,final R01MSearchResultsFormatterPreferences prefs,
									   		final R01MSearchResultItem[] results) {
		// Build the RSS code for each result item
		StringBuffer sb;
		// Null and empty arrays both give an empty buffer rather than null, so a caller can always
		// append the result.
		if (results == null || results.length == 0) {
			sb = new StringBuffer("");
		} else {
			// Create the result item holder
			sb = new StringBuffer(200);

			// Build the RSS text for each item
			for (int i=0; i < results.length; i++ ) {
				// Items are appended in array order. Null entries add nothing, because
				// _formatResultItem returns an empty buffer for them.
				sb.append(_formatResultItem(lang,prefs,
											results[i]));
			}
		}
		// return
		return sb;
	}
	/**
	 * Formatea un resultado
	 * @param lang
	 * @param prefs
	 * @param item
	 * @return
	 */
	private StringBuffer _formatResultItem(final String lang,final R01MSearchResultsFormatterPreferences prefs,
									   	   final R01MSearchResultItem item) {
		// Null item?
		if (item == null) return new StringBuffer("");

		// Initialize the buffer that holds the current item's RSS text
		StringBuffer sb = new StringBuffer(300);

		// Item params
		String itemURL = R01MSearchResultItemFormatterUtils.composeItemURL(item,
																			prefs);
		// Uses the entry for the language if there is one, otherwise the "default" entry. For
		// example, lang "es" with no "es" key but a "default" key uses the default value. If the
		// properties are missing or neither key exists, the next line sets a fixed value, so
		// author is never null after it and the author element is always written.
		String author = _authorByLang != null ? (_authorByLang.get(lang) != null ? _authorByLang.getProperty(lang) : _authorByLang.getProperty("default")) : null;
		if (author == null) author="Portal.example";
		// A document without a name is titled with CUSTOMER_DOMAIN instead.
		String itemName = item.getDocumentName() != null ? item.getDocumentName() : R01MConstants.CUSTOMER_DOMAIN;
		String itemDescription = item.getDocumentDescription();
		
		// Each item is written with tab indentation and CRLF line endings. Only item elements are
		// produced here.
		sb.append("\t<item>\r\n");
		// [1]- Titulo
		sb.append("\t\t<title><![CDATA[");
		// Title, description and author text are placed inside CDATA sections. Title and
		// description first pass through fixTextForRSS, while the author is appended as it is.
		sb.append(R01MSearchEngineUtils.fixTextForRSS(itemName));
		sb.append("]]></title>\r\n");
		// [2]- Link
		String domain = XMLProperties.getProperty(R01MConstants.API_APPCODE,"uri/internet","www.portal.example");
		// The domain is read from the uri/internet property, with a default, once per item. No
		// separator is inserted between it and itemURL, in either the link or the guid.
		sb.append("\t\t<link>");
		sb.append(domain);
		sb.append(itemURL);
		sb.append("</link>\r\n");
		// [3]- Descripcion
		if (itemDescription != null) {
			// The description element is written only when the item has a description.
			sb.append("\t\t<description><![CDATA[");
			sb.append(R01MSearchEngineUtils.fixTextForRSS(itemDescription));
			sb.append("]]></description>\r\n");
		}
		// [4]- Autor
		if (author != null) {
			sb.append("\t\t<author><![CDATA[");
			sb.append(author);
			sb.append("]]></author>\r\n");
		}
		// [5]- identificador unico
		sb.append("\t\t<guid isPermaLink='true'>");
		// The guid repeats the link value and is marked as a permalink.
		sb.append(domain);
		sb.append(itemURL);
		sb.append("</guid>\r\n");
		// [6]- date de publicación
		sb.append("\t\t<pubDate>");
		sb.append(_composePubDate(lang,item));
		sb.append("</pubDate>\r\n");
		
		// [7]- Categories
		sb.append(_composeItemCategories(lang,item));
		
		sb.append("\t</item>\r\n");

		// return
		return sb;
	}
	/**
	 * Writes a category for the content typology when one is present, then one for each distinct
	 * catalog oid. Every category uses CUSTOMER_DOMAIN as its domain attribute and a directive
	 * string as its CDATA content.
	 */
	private StringBuffer _composeItemCategories(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer("");
		/*			(a) Tipología en la que se enmarca el elemento publicado */
		if (item.getContentTypology() != null) {
			outSb.append("\t\t<category domain='");
			outSb.append(R01MConstants.CUSTOMER_DOMAIN);
			outSb.append("'><![CDATA[");
			outSb.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
																				item.getContentTypology().getFamilyOid(),
																				item.getContentTypology().getTypeOid()));
			outSb.append("]]></category>\r\n");
		}
		/*			(b) Catalogos de estructuras en los que se enmarca el elemento publicado */
		if (item.getStructureCatalogs() != null) {
			R01MSearchResultItemStructureCatalog currCat = null;
			
			// one category per catalog oid
			Map uniqueCats = new HashMap();
			Iterator catIt = item.getStructureCatalogs().iterator();
			while (catIt.hasNext()) {
				currCat = (R01MSearchResultItemStructureCatalog)catIt.next();
				// Keying by oid keeps only the last catalog seen for each oid. For example,
				// catalogs with oids A, B, A give two categories, and the A category uses the
				// third entry's structure oid and role.
				uniqueCats.put(currCat.getOid(),currCat);
			}
			// HashMap iteration order is unspecified, so the order of the catalog categories need
			// not match the order of the input list.
			Iterator uniqueCatIt = uniqueCats.values().iterator();
			while(uniqueCatIt.hasNext()) {
				currCat = (R01MSearchResultItemStructureCatalog)uniqueCatIt.next();
				outSb.append("\t\t<category domain='");
				outSb.append(R01MConstants.CUSTOMER_DOMAIN);
				outSb.append("'><![CDATA[");
				outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(currCat.getStructureOid(),
																				   		      currCat.getOid(),
																				   		      currCat.getRole()));
				outSb.append("]]></category>\r\n");
			}
		}
		return outSb;
	}
	
	private String _composePubDate(final String lang,final R01MSearchResultItem item) {
		// Fecha de publicación
		// - La primera de la lista de fechas de publicación
		Date pubDate = new Date();
		// The first publication-info entry supplies the date. The current time is used only when
		// the list is null or empty.
		if (item.getDocumentPublicationInfo() != null && item.getDocumentPublicationInfo().size() >0) {
			R01MSearchResultItemPublicationInfo srPubInfo = (R01MSearchResultItemPublicationInfo)item.getDocumentPublicationInfo().get(0);
			pubDate = srPubInfo.getDate();
		}		
		// The date is formatted with the "rss" key from the presentation date formats.
		String dateFmtd = DateUtils.getDateLanguageFormated(pubDate,
							 								 "rss",
							 								 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		return dateFmtd;
	}
}
