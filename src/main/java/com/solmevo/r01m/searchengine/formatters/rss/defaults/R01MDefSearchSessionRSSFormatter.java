package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Base class que presentará los resultados devueltos por un proceso de búsqueda como un RSS
 */
public class R01MDefSearchSessionRSSFormatter
	implements R01MSearchSessionFormatter,Serializable {

	/** 
	 * serial Id 
	 */
	private static final long serialVersionUID = -5286844506799110678L;
	
	/**
	 * Datos del namespace
	 */
	private static final String RSSNAMESPACE = XMLProperties.get(R01MConstants.API_APPCODE,
																 "customerInfo/namespace",
																 "portalnet");
	/**
	 * The prefix read above becomes "xmlns:<prefix>" on the rss element, so a configured value
	 * must be a valid XML name.
	 */
	private static final String RSSNAMESPACEURI = XMLProperties.get(R01MConstants.API_APPCODE,
																	"searchEngine/rss/namespace",
																	"http://www.portal.example/namespaces/rss/1.0");

	/**
	 * Formatea el código HTML de los resultados
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param searchResultsFormatted resultados preformateados
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el  código html de los resultados de búsqueda
	 */
	public StringBuffer format(final String lang,
							   final R01MSearchSessionFormatterPreferences prefs,
							   final StringBuffer searchResultsFormatted,
							   final Map preGeneratedCode) {
		// prefs is not used. The envelope depends only on the namespace settings, the "header"
		// entry and the pre-formatted results.
		StringBuffer code = _format(lang,
									searchResultsFormatted,
									preGeneratedCode);
		return code;
	}
	/**
	 * Este tipo de formatter no genera caja de búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return null
	 */
	public StringBuffer formatSearchBox(final String lang,
						  				final R01MSearchSessionFormatterPreferences prefs,
						  				final R01MQueryObject qry,
						  				final Map preGeneratedCode) {
		return null;
	}
	/**
	 * Formatea el código HTML de la cabecera de la búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param query
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la cabecera de los resultados
	 */
	public StringBuffer formatHeader(final String lang,
									 final R01MSearchSessionFormatterPreferences prefs,
									 final R01MQueryObject query,
									 final R01MSearchSessionResults sessionResults,
									 final Map preGeneratedCode) {
		// The query and sessionResults arguments are not used. The title comes only from prefs or
		// from the "query" entry of preGeneratedCode.
		StringBuffer channelFormatted = _composeChannelDescription(lang,
																   prefs,
																   preGeneratedCode);
		return channelFormatted;
	}
	/**
	 * Formatea el HTML de la información referida a la búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la información de la búsqueda
	 */
	public StringBuffer formatQuery(final String lang,
									final R01MSearchSessionFormatterPreferences prefs,
									final R01MQueryObject qry,
									final Map preGeneratedCode) {
		StringBuffer query = _formatQuery(lang,
										  prefs,
										  qry,
										  preGeneratedCode);
		return query;
	}
	/**
	 * Este tipo de formatter no genera enlace al RSS
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return null
	 */
	public StringBuffer formatRssFeedLink(final String lang,
									      final R01MSearchSessionFormatterPreferences prefs,
									      final R01MQueryObject qry,
									      final Map preGeneratedCode) {
		return null;
	}
	/**
	 * Formatea el HTML de los resultados de búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param sessionResults
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @param qry informacion de la consulta realizada
	 * @return el HTML de los resultados de búsqueda
	 */
	public StringBuffer formatSearchResults(final String lang,
											final R01MSearchSessionFormatterPreferences prefs,
											final R01MSearchSessionResults sessionResults,
											final Map preGeneratedCode,
											final R01MQueryObject qry) {
		// sessionResults is dereferenced directly, so it must not be null.
		StringBuffer results = _formatResults(lang,
											  prefs,
											  sessionResults.getSearchResultsBySource(),
											  preGeneratedCode);
		return results;
	}
	/**
	 * Formatea el HTML de los resultados de una búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param items
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los items encontrados en el proceso de búsqueda
	 */
	public StringBuffer formatSearchResultsItems(final String lang,
												 final R01MSearchSessionFormatterPreferences prefs,
												 final R01MSearchResultItem[] items,
												 final Map preGeneratedCode) {
		// This follows the same path used for each source in formatSearchResults, including the
		// default type mapping.
		return _formatResultItems(lang,
								  prefs,
								  items,
								  preGeneratedCode);
	}
	/**
	 * Este tipo de formatter no genera guía de búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param guide
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return null
	 */
	public StringBuffer formatSearchGuide(final String lang,
										  final R01MSearchSessionFormatterPreferences prefs,
										  final R01MSearchGuide guide,
										  final Map preGeneratedCode) {
		return null;
	}
///////////////////////////////////////////////////////////////////////////
//		Métodos privados
///////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea el código HTML de los resultados
	 * @param lang
	 * @param searchResultsFormatted resultados preformateados
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el  código html de los resultados de búsqueda
	 */
	private static StringBuffer _format(final String lang,
										final StringBuffer searchResultsFormatted,
										final Map preGeneratedCode) {
		// Componer el código xml del rss
		StringBuffer sb = new StringBuffer(400);
		// The declaration names ISO-8859-1, so whoever turns this buffer into bytes has to use
		// that same charset or the feed will not match its own declaration.
		sb.append("<?xml version=\"1.0\" encoding='ISO-8859-1'?>\r\n")
		  .append("<rss xmlns:").append(RSSNAMESPACE).append("='").append(RSSNAMESPACEURI).append("'")
		  .append(" xmlns:content='http://purl.org/rss/1.0/modules/content/'")
		  .append(" xmlns:taxo='http://purl.org/rss/1.0/modules/taxonomy/'")
		  .append(" xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'")
		  .append(" xmlns:dc='http://purl.org/dc/elements/1.1/'")
		  .append(" version='2.0'>\r\n");
		  // The channel element is written only when the pre-generated map is present. With a null
		  // map the result is an empty rss element, and searchResultsFormatted is dropped even if
		  // it is not empty.
		  if (preGeneratedCode != null) {
			  // The header is looked up under the key "header" and cast to StringBuffer, so any
			  // other type stored under that key throws ClassCastException here.
			  StringBuffer headerFormatted = (StringBuffer)preGeneratedCode.get("header");
			  // The order inside the channel is fixed: the channel header elements first, then the
			  // formatted items.
			  sb.append("<channel>\r\n");
			  if (headerFormatted != null) sb.append(headerFormatted);
			  if (searchResultsFormatted != null) sb.append(searchResultsFormatted);
			  sb.append("</channel>\r\n");
		  }
		sb.append("</rss>");
		return sb;
	}
	/**
	 * Formatea el HTML de los datos de la consulta realizada
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los datos de la consulta realizada
	 */
	private static StringBuffer _formatQuery(final String lang,
											 final R01MSearchSessionFormatterPreferences prefs,
											 final R01MQueryObject qry,
											 final Map preGeneratedCode) {
		// A null prefs is replaced by a default instance so the field reads below do not fail.
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs==null ? new R01MSearchSessionFormatterPreferences() : prefs;
		
		StringBuffer sb = new StringBuffer("");
		
		// With no query formatter configured the result is empty, and the channel title then falls
		// back to rssTitle or "RSS Feed".
		if (appliedPrefs.formatterImpls.searchQueryFormatterClassName != null) {
			try {
				// A new query formatter is created by reflection on each call. Only
				// ReflectionException is caught, so a failed cast propagates to the caller.
				R01MSearchQueryFormatter qryFormatter = (R01MSearchQueryFormatter)ReflectionUtils.getObjectInstance(appliedPrefs.formatterImpls.searchQueryFormatterClassName);
				sb.append(qryFormatter.doFormatQuery(lang,appliedPrefs.queryFormatterPreferences,qry));
			} catch (ReflectionException refEx) {
				refEx.printStackTrace(System.out);
				// The error text ends up in the returned buffer and, through the "query" entry,
				// can become the channel title.
				sb.append("Error al formatear la cabecera de b\ufffdsqueda. No se ha podido instanciar el formateador: " + refEx.getMessage());
			}
		}
		return sb;
	}
	/**
	 * Formatea los resultados de cada origen de búsqueda
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param searchResultsBySource
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los resultados s
	 */
	private static StringBuffer _formatResults(final String lang,
											   final R01MSearchSessionFormatterPreferences prefs,
											   final Map searchResultsBySource,
											   final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs==null ? new R01MSearchSessionFormatterPreferences() : prefs;
		
		StringBuffer sb = new StringBuffer("");
		// A null map yields one no-results message, while an empty map appends nothing. Sources
		// are emitted in the order the map's values iterate.
		if (searchResultsBySource != null) {
			R01MSearchSourceResults currSrcResults = null;
			Iterator it = searchResultsBySource.values().iterator();
			while (it.hasNext()) {
				currSrcResults = (R01MSearchSourceResults)it.next();
				
				// Sources whose results are null or of length zero skip the item formatter
				// entirely.
				if (currSrcResults.getResults() == null || currSrcResults.getResults().length == 0) {
					sb.append(_composeNoResultsMessage(lang,
													   preGeneratedCode));
				} else {
					sb.append(_formatResultItems(lang,
												 appliedPrefs,
												 currSrcResults.getResults(),
												 preGeneratedCode));
				}
			}
		} else {
			sb.append(_composeNoResultsMessage(lang,
											   preGeneratedCode));
		}
		return sb;
	}
	/**
	 * Formatea el código HTML de los resultados
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param items
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los items encontrados en el proceso de búsqueda
	 */
	private static StringBuffer _formatResultItems(final String lang,
											   	   final R01MSearchSessionFormatterPreferences prefs,
											   	   final R01MSearchResultItem[] items,
											   	   final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = prefs==null ? new R01MSearchSessionFormatterPreferences() : prefs;
		
		// Si no se especifica ninguna implementación de formateo por tipo de documento se crea una por defecto 
		if (appliedPrefs.formatterImpls.searchResultItemTypoFormattersClassNames == null) {
			appliedPrefs.formatterImpls.searchResultItemTypoFormattersClassNames = new Properties();
			appliedPrefs.formatterImpls.searchResultItemTypoFormattersClassNames.put("default","com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter");
		}
		
		StringBuffer sb = new StringBuffer("");
		// Without an item formatter class name nothing is produced for the items, even though the
		// type mapping above has been set.
		if (appliedPrefs.formatterImpls.searchResultItemFormatterClassName != null) {
			try {
				// A new formatter instance is created on every call. A class that does not
				// implement R01MSearchResultItemsFormatter fails the cast with ClassCastException,
				// which the catch below does not handle.
				R01MSearchResultItemsFormatter resultsFormatter = (R01MSearchResultItemsFormatter)ReflectionUtils.getObjectInstance(appliedPrefs.formatterImpls.searchResultItemFormatterClassName);
				// The type-dependent mapping has to be handed over before doFormatResultItems,
				// which formats the items with it.
				resultsFormatter.setTypoDependantFormatterClassNames(appliedPrefs.formatterImpls.searchResultItemTypoFormattersClassNames);
				sb.append(resultsFormatter.doFormatResultItems(lang,appliedPrefs.resultsFormatterPreferences,items));
			} catch (ReflectionException refEx) {
				refEx.printStackTrace(System.out);
				// On failure the error text is written into the feed body in place of the items,
				// so the caller still receives a buffer.
				sb.append("Error al formatear los resultados. No se ha podido instanciar el formateador: " + refEx.getDetailedMessage());
			}
		}
		return sb;
	}
	/**
	 * Mensaje para una búsqueda sin resultados (actualmente vacío)
	 * @param lang
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el texto
	 */
	private static StringBuffer _composeNoResultsMessage(final String lang,
														  final Map preGeneratedCode) {
		// The message is empty, so sources without results add nothing to the feed.
		StringBuffer msg = new StringBuffer("");
		return msg;
	}
	/**
	 * Compone la información referida al canal del RSS
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el código HTML
	 */
	private static StringBuffer _composeChannelDescription(final String lang,
														   final R01MSearchSessionFormatterPreferences prefs,
														   final Map preGeneratedCode) {
		// The pre-generated map is expected to hold the output of formatQuery under the key
		// "query".
		StringBuffer queryFormatted = preGeneratedCode!=null ? (StringBuffer)preGeneratedCode.get("query")
														 	 : new StringBuffer("");
		
		StringBuffer outSb = new StringBuffer(500);
		outSb.append("\t")
			 .append("<title>");
		// Title precedence: the rssTitle formatter property, then the pre-generated query text,
		// then the literal "RSS Feed".
		if (prefs != null && !StringUtils.isEmptyString(prefs.getFormatterProperty("rssTitle"))) {
			outSb.append(prefs.getFormatterProperty("rssTitle"));
		} else if (!StringUtils.isEmptyStringBuffer(queryFormatted)) {
			outSb.append(queryFormatted);
		} else {
			outSb.append("RSS Feed");
		}
		// The text is appended as is, without escaping, so values holding XML markup characters go
		// straight into the feed.
		outSb.append("</title>\r\n")
			 .append("\t")
			 .append("<link>").append(R01MConstants.URL_INTERNET).append("</link>\r\n")
			 .append("\t")
			 .append("<description>").append(R01MConstants.CUSTOMER_NAME).append("</description>\r\n")
			 .append("\t")
			 .append("<language>").append(lang).append("</language>\r\n")
			 .append("\t")
			 .append("<copyright>").append(XMLProperties.get(R01MConstants.API_APPCODE,"customerInfo/copyright")).append("</copyright>\r\n")
			 .append("\t")
			 .append("<generator>SEARCH-PORTAL-GEN</generator>\r\n")
			 .append("\t")
			 .append("<docs>http://www.rssboard.org/rss-specification</docs>\r\n")
			 .append("\t")
			 .append("<pubDate>").append(DateUtils.getDateLanguageFormated(new Date(),
					 													   "rss",
					 													   R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS)).append("</pubDate>\r\n")
			 .append("\t")
			 .append("<lastBuildDate>").append(DateUtils.getDateLanguageFormated(new Date(),
																				 "rss",
																				 R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS)).append("</lastBuildDate>\r\n");
							
		 // Image resolution: if neither property is set, the configured default path is used. If
		 // only a path is given, it is appended to URL_INTERNET. If a URL is given, it is used as
		 // is and the path is ignored.
		 String rssChannelImagePath = prefs != null ? prefs.getFormatterProperty("rssChannelImagePath") : null;
		 String rssChannelImageURL = prefs != null ? prefs.getFormatterProperty("rssChannelImageURL") : null;
		 if (rssChannelImagePath == null && rssChannelImageURL == null) {
			 rssChannelImageURL = R01MConstants.URL_INTERNET + XMLProperties.get(R01MConstants.API_APPCODE,
							 													 "searchEngine/rss/rssChannelImagePath",
							 													 "/images/r33-logo_gr_portal.gif");
		 } else if (rssChannelImageURL==null && rssChannelImagePath!=null) {
			 // This is plain concatenation with no separator added. For example, a path of
			 // "/img/a.gif" yields URL_INTERNET followed by "/img/a.gif".
			 rssChannelImageURL = R01MConstants.URL_INTERNET + rssChannelImagePath;
		 }
		 // After the branches above the URL is never null, so the image block is always written.
		 if (rssChannelImageURL != null) {
			outSb.append("\t")
			 	 .append("<image>\r\n")
			 	 .append("\t\t").append("<title>").append(R01MConstants.CUSTOMER_NAME).append("</title>\r\n")
			 	 .append("\t\t").append("<url>").append(rssChannelImageURL).append("</url>\r\n")
			 	 .append("\t\t").append("<link>").append(R01MConstants.URL_INTERNET).append("</link>\r\n")
			 	 .append("\t").append("</image>\r\n");
		 }
		 
		return outSb;
	}
}
