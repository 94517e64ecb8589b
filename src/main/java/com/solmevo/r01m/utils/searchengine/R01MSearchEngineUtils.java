package com.solmevo.r01m.utils.searchengine;

import com.solmevo.r01f.io.filters.DirectiveFilterReader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.util.URLEncoder;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.formComposer.R01MFormComposerQueryParser;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferenceWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultDecoratorDirectiveListener;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.urlreferencer.R01MUrlReferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Utilidades a tener en cuenta para realizar busquedas
 * 
 */
public class R01MSearchEngineUtils {
	//////////////////////////////////////////////////////////////////////////////////////////////
	//	Listas de metadatos que configuran la presentacion de un qry:
	//		 - Orden: primero se ponen en la lista final los metadatos en el orden indicado por la lista de ordenacion
	//				  y despues el resto de metadatos
	//		 - Exclusion: metadatos que se quitan de los que no se han colocado mediante la lista de ordenacion
	//
	// Formato de propiedad en el properties
	// 	 <metaData value="r01k.publishDate"/>   
	//	 <metaData value="r01k.mimeType"/>   
	//
	private static final List _qryPresentationExcludedMetaData = XMLProperties.getPropertyList(R01MConstants.API_APPCODE,
																					  									"searchEngine/queryPresentation/exclude/metaDataList/metaData");	
	private static final List _qryPresentationMetaDataOrder = XMLProperties.getPropertyList(R01MConstants.API_APPCODE,
					  																		"searchEngine/queryPresentation/order/metaDataList/metaData");										

	/**
	 * The default can be overridden in the properties. Group 1 must be the parameter name and
	 * group 2 its value, because obtainQueryObjectFromUrl reads both.
	 */
	public final static String QUERY_PATTERN = XMLProperties.get(R01MConstants.API_APPCODE,
																	  				"searchEngine/queryUrlPattern",
																	  				".*\\?.*(searchGUID|r01kCommonSearchQry|r01kStoredQry|fullText|r01kQry|languageAplication)=([^&]+).*");
	private final static String QUERYV1PARAMFILTER = "languageAplication";
	public final static String URL_ENCODING_UTF = "UTF-8";
/**
 	 * Obtiene un contexto para ejecutar una busqueda
	 * 	-	Se busca en este orden: 
	 * 			1)	el contexto explicito (si se informa no se le hace caso a las demas formas de contexto)
	 * 			2)	el contexto del objeto qry, si se informo
	 * 			3)	la propiedad defaultContext de la configuracion del motor de busqueda
	 * 			4)	las propiedades defaultSearchEngineContext de los properties
	 * @param context String con el contexto
	 * @param qry Objeto query con el que se obtendra el contexto si se encuentra en la propiedad "context"
	 * @return String con el contexto
 */
	public static String obtainContext(final String context,
									   			  final R01MQueryObject qry) {
		String outContext = null;
		
		// [1] - buscar en el parametro de busqueda
		try {
			// A non-null explicit context wins even when it is an empty string. Nothing else is
			// consulted then.
			if (context == null)	{
					// [2] - buscar en el objeto qry
					if (qry != null && qry.getContext() != null)	{
						outContext = qry.getContext();
					}
					else {

						// [3] - Buscar en la Configuracion del Motor de Busqueda
						if (R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig().getDefaultContext() != null) {
							outContext = R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig().getDefaultContext();
						}	
						else {
												
									// [4] - obtenerlo del properties del api
									outContext = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/defaultSearchEngineContext");       
								
									// [5] - buscarlo en el properties del motor de busqueda
									if (outContext==null) {
										outContext = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,
																	   		  			   	   				 "defaultSearchEngineContext");
									}
						
									// [6] - si no se encuentra nada valdra con este valor
									if (outContext==null)	{
										outContext = "intranet";
									}
							}
					}
			}
			else {
				outContext = context;
			}
		}
		catch (R01MConfigLoadException cfgLoadEx) { /* do nothing */ }
		
		// This can only happen when loading the search engine configuration threw an exception.
		// Steps [4] to [6] then never ran, because without the exception step [6] always supplies
		// "intranet".
		if (outContext == null) {
			R01FLog.to("r01k.session")
							 .severe("NO se ha pasado un contexto de b\ufffdsqueda y NO est\ufffd definida la propiedad defaultContext en el fichero de " + 
											 "configuracion del motor de b\ufffdsqueda: NO SE PUEDE AVERIGUAR EL CONTEXTO, ASI QUE NO SE PUEDE " + 
											 "EJECUTAR LA B\ufffdSQUEDA!!!!");
			outContext = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/defaultSearchEngineContext");
			if (outContext == null) outContext = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,"defaultSearchEngineContext");
			if (outContext == null) outContext = "intranet";
		}
		
		return outContext;
	}

	/**
	 * Decorates a search result text replacing the r01 directives it contains
	 * 
	 * @param lang the language
	 * @param textToDecorateReader the Reader whose contents is the text to decorate
	 * @return the decorated text
	 * @throws R01MSearchWebException if the text cannot be read
	 */
	public static StringBuffer decorateSearchResult(final String lang,
								 									  			   final String searchServiceURL,
								 									  			   final boolean debug,
								 									  			   final String qryURLEncoded,
								 									  			   final String guideDefOid,
								 									  			   final String currGuideNodePath,
								 									  			   final Reader textToDecorateReader) throws R01MSearchWebException {
		StringBuffer decoratedText = null;
		String textToDecorate = null;
		try {
			decoratedText = new StringBuffer(5000);
			// The reader is read to its end here, so it cannot be read again afterwards.
			textToDecorate = StringUtils.loadFromReader(textToDecorateReader);
		}
		catch(IOException ioEx) {
			ioEx.printStackTrace(System.out);
			throw new R01MSearchWebException("Error al escribir en la salida del custom tag: " + ioEx.toString());
		}
		try {
				new DirectiveFilterReader(textToDecorateReader);
				// Create the custom directive set with the custom directive processor that is provided for that reason
				R01MSearchResultDecoratorDirectiveListener dirListener = new R01MSearchResultDecoratorDirectiveListener(lang,
																										   											   		  searchServiceURL,
																										   											   		  debug,
																										   											   		  qryURLEncoded,
																										   											   		  guideDefOid,
																										   											   		  currGuideNodePath);
				// Obtain a regular expression matcher... iterate in the matcher searching for matches
				Pattern p = Pattern.compile("(\\$\\[r01[^]$]+\\]\\$)");
				// Matches directives of the form "$[r01...]$" with at least one character after
				// "r01" and no ']' or '$' inside. In "Hola $[r01lit:a]$" the directive starts at
				// offset 5.
				Matcher m = p.matcher(textToDecorate);
				boolean directiveValid = m.find();
				String foundDirective = null;
				int dirPos = -1;
				String replaceString = null;
				// Each replacement is quoted before appendReplacement, so a '$' or '\' in the
				// listener's output is copied as it is.
				while(directiveValid) {
					// -- get a directive
					foundDirective = textToDecorate.substring(m.start(),m.end());
					// The offset refers to the original text, not to the partly decorated output.
					dirPos = m.start();
					
					// -- process the directive
					replaceString = new String(dirListener.processDirective(foundDirective,dirPos));
					
					if (replaceString != null && replaceString.indexOf("[ERROR]") > 0) {
						R01FLog.to("r01k.session")
										 .warning(new StringBuffer().append("ERROR al decorar el resultado de busqueda...\r\n")
													 										.append(replaceString)
													 										.toString());
					}
					
					// -- append the replaced string to the output
					if (replaceString != null) m.appendReplacement(decoratedText,Matcher.quoteReplacement(replaceString));

					// -- next searched string should be...
					directiveValid = m.find();
				}
				
				// -- append the rest of the text
				m.appendTail(decoratedText);
		}
		catch(Exception ex) {
			// Any exception while decorating is printed and reported to the caller.
			ex.printStackTrace(System.out);
			throw new R01MSearchWebException("Error al decorar el resultado de busqueda: " + ex.toString());
		}
		return decoratedText;
	}	
	/**
	 * Decorates a search result text replacing the r01 directives it contains
	 * 
	 * @param lang the language
	 * @param textToDecorate the StringBuffer whose contents is the text to decorate
	 * @return the decorated text
	 * @throws R01MSearchWebException if the text cannot be read
	 */
	public static StringBuffer decorateSearchResult(final String lang,
								 									  			   final String searchServiceURL,
								 									  			   final boolean debug,
								 									  			   final String qryURLEncoded,
								 									  			   final String guideDefOid,
								 									  			   final String currGuideNodePath,
								 									  			   final StringBuffer textToDecorate) throws R01MSearchWebException {
		// -- create reader from text
		Reader r = new StringReader(textToDecorate.toString());
		
		return R01MSearchEngineUtils.decorateSearchResult(lang,
															   		 					 	  					  	  searchServiceURL,
															   		 					 	  					  	  debug,
															   		 					 	  					  	  qryURLEncoded,
															   		 					 	  					  	  guideDefOid,
															   		 					 	  					  	  currGuideNodePath,
															   		 					 	  					  	  r);
	}
	/**
	 * Creates the code that decorates a query to be sent to the RSS service
	 * @param vaInstanceName String
	 * @param queryString String the query
	 * @param showText boolean
	 * @param propRSS Properties
	 * @return String
	 */
	public static String decorateRSSFeedLink(final String vaInstanceName,
													   		    final String queryString,
													   		    final boolean showText,
													   		    final Properties propRSS) {
		StringBuffer outHtml = new StringBuffer("");
		
		String rssTitle = (String) propRSS.get("rssTitle");
		String subscripcionRSS = (String) propRSS.get("subscripcionRSS");
		String whatIsRSS =  (String) propRSS.get("whatIsRSS");
		String lang =  (String) propRSS.get("lang");
		String presentationPage =  (String) propRSS.get("presentationPage");
		// Only when RSS feeds are active is anything built; otherwise an empty string is returned.
		if (R01MSearchEngineWebConstants.ACTIVE_RSSFEED == 1) {
			// Create a "R01MUrlReference" object for the RSS url link
			R01MUrlReference rssUrlReference = new R01MUrlReference();
			
			// ... a new window with certain properties
			rssUrlReference.setRefUrlType(R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL);
			rssUrlReference.setRefWindowAppearance(new R01MUrlReferenceWindowAppearance("new",
																																		"600",
																																		"800",
																																		"0",
																																		"0",
																																		"true"));
			
			// Url of the result: /r01hSearchResultWar/r01hPresentationRSS.jsp?r01kLang=&r01kQry=&r01kPageContents=&r01kRssTitle=&r01kRss=1
			// -- compose the result
			R01MUrlResult urlResult = new R01MUrlResult();	
			
			// -- compose query for url encoding
			StringBuffer urlToEncode = new StringBuffer(50);
			urlToEncode.append("r01kLang");
			urlToEncode.append('=');
			urlToEncode.append(lang);
			urlToEncode.append('&');
			urlToEncode.append("r01kQry");
			urlToEncode.append('=');
			urlToEncode.append(queryString);
			urlToEncode.append('&');
			urlToEncode.append("r01kPageContents");
			urlToEncode.append('=');
			urlToEncode.append(presentationPage);
			urlToEncode.append('&');
			urlToEncode.append("r01kRssTitle");
			urlToEncode.append('=');
			urlToEncode.append(rssTitle);
			urlToEncode.append('&');
			urlToEncode.append("r01kRss");
			urlToEncode.append("=1");
			
			urlResult.setRefUrl("/r01hSearchResultWar/r01hPresentationRSS.jsp?" + 
								urlToEncode.toString());
			
			List refResults = new ArrayList();
			refResults.add(urlResult);
			rssUrlReference.setRefResults(refResults);
			rssUrlReference.setRefTextAlt("");
						
            StringBuffer rssHTML = new StringBuffer();
            rssHTML.append("<img id=\"rssImg_")
            		 .append(vaInstanceName)
            		 .append("\" class=\"rssDecorateImage\" ")
            		 .append("src=\"/AVComun/images/r01feedrss.gif\" ")
            		 .append("alt=\"feeds RSS\"/>");

            if (showText)	rssHTML.append(subscripcionRSS);				

			// obtain the html of the reference
			outHtml.append(R01MUrlReferenceUtils.getHtml(rssUrlReference,
															 		 			   			   			       rssHTML.toString()));
			
			if (showText)	{
				Properties vars = new Properties();
				// A null language falls back to the default language here. The feed URL above
				// still uses the raw value.
				vars.put("LANG",lang != null ? lang
											     		: R01MConstants.DEFAULT_LANG);
				// A trailing '/' is removed so that joining with a page that starts with
				// "/contenidos" gives no double slash. "/portal/" plus "/contenidos/x" becomes
				// "/portal/contenidos/x". A null presentation page leaves the help page as it is.
				String thePresentationPage = presentationPage != null ? presentationPage.endsWith("/") ? presentationPage.substring(0,presentationPage.length() - 1) 
																																									   : presentationPage
																											  : "";
			String rssHelpPortalPage = R01MSearchEngineWebConstants.RSS_PAGE_INFO; 
			if (rssHelpPortalPage.startsWith("/contenidos"))	rssHelpPortalPage = new StringBuffer()
																																							.append(thePresentationPage)
																																							.append(rssHelpPortalPage)
																																							.toString();		
			rssHelpPortalPage = StringUtils.replaceVariableValues(rssHelpPortalPage,
													 																				  '$',
													 																				  vars);	
				outHtml.append(" - <a href=\"");
				try {
						// If UTF-8 were rejected, the help page link is written unencoded.
						outHtml.append(URLEncoder.encode(rssHelpPortalPage,
															 					   "UTF-8"));
				}
				catch (UnsupportedEncodingException ex) {							
					outHtml.append(rssHelpPortalPage);
				}
				outHtml.append("\" title=\"feeds RSS\" target=\"_blank\">")
							 .append(whatIsRSS)
							 .append("</a>");
			}
		}
		return outHtml.toString();
	}
	/**
	 * Ordena y filtra la lista de metadatos de un qry segun las listas de ordenacion y exclusion
	 * 			definidas en el properties para la presentacion del qry
	 * @param metaData List that have all the metadata of the query 
	 * @return List of R01MSearchedMetaData
	 */
	public static List composeQueryPresentationEffectiveMetaDataList(final List metaData) {
		//-- 1) Example
		//
		//		- metadata
		//				a
		//				b
		//				c
		//
		//		- _qryPresentationMetaDataOrder
		//				c
		//				b
		//
		//		- _qryPresentationExcludedMetaData
		//				c
		//			
		//		- outMetaDataList
		//				c, b, a
		if (metaData == null)
			return null;
		
		// index the metadata
		Map mdMap = new HashMap(metaData.size());
		R01MSearchedMetaData currMD = null;
		String currMDOid = null;
			
		Iterator mdIt = metaData.iterator();
		while (mdIt.hasNext()) {
			currMD = (R01MSearchedMetaData)mdIt.next();
			// Metadata are indexed by oid. With duplicate oids, the last one in the input list is
			// kept.
			mdMap.put(currMD.getOid(),currMD);
		}
		
		// compose the out list
		List outMetaDataList = new ArrayList();
		if (_qryPresentationMetaDataOrder != null) {
			Iterator it = _qryPresentationMetaDataOrder.iterator();
			while (it.hasNext()) {
				currMDOid = (String)it.next();
				
				currMD = (R01MSearchedMetaData)mdMap.get(currMDOid);
				if (currMD != null) {
					outMetaDataList.add(currMD);
					mdMap.remove(currMDOid);
				}
			}
		}
		// Exclusion only removes metadata not already placed by the order list. In the example
		// above, c stays because the order list placed it first.
		if (_qryPresentationExcludedMetaData != null) {
			Iterator it = _qryPresentationExcludedMetaData.iterator();
			while (it.hasNext()) {
				currMDOid = (String)it.next();
				mdMap.remove(currMDOid);				
			}
		}
		// The remaining metadata come out in HashMap order, not in their input order.
		outMetaDataList.addAll(mdMap.values());
		return outMetaDataList;
	}

	/**
	 * Formats a list of structure labels in a StringBuffer
	 * @param lang the lang to use in literals
	 * @param theList the list of labels (StructureCatalogs)
	 * @param and true if the labels are joined with "and", false if joined with "or"
	 * @return a StringBuffer containing the labels formatted
	 */
	public static StringBuffer formatLabelsList(final String lang,
			 															  final List theList,
			 															  final boolean and) {
		StringBuffer sb;
		if (theList != null && theList.size() > 0) {
			sb = new StringBuffer(50);
			
			R01MSearchedStructureCatalog currCat = null;
			String currLabelStr = null;
			Iterator it = theList.iterator();
			while (it.hasNext()) {
				currCat = (R01MSearchedStructureCatalog)it.next();
				
				currLabelStr = R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(currCat.getStructureOid(),
																																  currCat.getLabelOid(),
																																  currCat.getRole());
				sb.append(currLabelStr);
				
				// The and/or literal is placed only between labels, never after the last one.
				if (it.hasNext() && and) sb.append(' ')
													 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
				 																		  "searchEngineResources",
				 																		  lang,
				 																		  "item.and"))
													 .append(' ');
				else if (it.hasNext() && !and) sb.append(' ')
															 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,
						 																		  "searchEngineResources",
						 																		  lang,
						 																		  "item.or"))
							 								 .append(' ');
			}
		}
		else {
			sb = new StringBuffer("");
		}
		return sb;
	}

	/**
	 * Formats a list of metadata in a StringBuffer
	 * @param lang the lang to use in literals
	 * @param clusters the clusters of the query
	 * @param families the families of the query
	 * @param typos the types of the query
	 * @param metaData the list of metadata
	 * @param orderByMetaData the order by metadata of the query
	 * @return a StringBuffer containing the metadata formatted
	 */
	public static StringBuffer formatMetaDataList(final String lang,
														 					final List clusters,
														 					final List families,
														 					final List typos,
														 					final List metaData,
														 					final List orderByMetaData) {
		if (metaData == null || metaData.size() == 0) return new StringBuffer("");
		
		// Only the first cluster, family and type are used for every metadata directive. When one
		// is missing, the literal "null" is passed in its place.
		R01MSearchedCluster cluster = clusters != null && clusters.size() > 0 ? (R01MSearchedCluster)clusters.get(0)
																																				: null;
		R01MSearchedFamily family = families != null && families.size() > 0 ? (R01MSearchedFamily)families.get(0)
																																		: null;
		R01MSearchedContentType type = typos != null && typos.size() > 0 ? (R01MSearchedContentType)typos.get(0)
																														  									 	  : null;

		//- Formateo: metadatos separados por comas
		StringBuffer sb;
		if (metaData != null) {
			sb = new StringBuffer(200);
			
			List effectiveMetaDataList = R01MSearchEngineUtils.composeQueryPresentationEffectiveMetaDataList(metaData);
			
			if (effectiveMetaDataList != null && effectiveMetaDataList.size() > 0) {
				R01MSearchedMetaData currSearchedMetaData = null;
				Iterator it = effectiveMetaDataList.iterator();
				while (it.hasNext()) {
					currSearchedMetaData = (R01MSearchedMetaData)it.next();
					if (sb.length() > 0 && currSearchedMetaData.getValue() != null && !StringUtils.isEmptyString(currSearchedMetaData.getValue())) sb.append(", ");
					if (currSearchedMetaData.getValue() == null || StringUtils.isEmptyString(currSearchedMetaData.getValue())) {
						// los metadatos sin valor no se muestran
					}
					else if (currSearchedMetaData.getOid().equals("fullText")) {
						// [1] - El metadato fullText se muestra quitando las etiquetas html de su valor
						if (currSearchedMetaData.getValue() != null && !StringUtils.isEmptyString(currSearchedMetaData.getValue())) {
							sb.append(R01MFullTextQueryUtils.filterWords(currSearchedMetaData.getValue(),
									   													"<(.|\\n)+?>"));
						}
					}
					else {
						sb.append(R01MSearchFormatterDirectiveUtils.composeMetaDataNameDirective(cluster != null ? cluster.getOid() : "null",
																									  													 				family != null ? family.getOid() : "null",
																									 		 												  	type != null ? type.getOid() : "null",
																									 		 												  	currSearchedMetaData.getOid(),
																									 		 												  	currSearchedMetaData.getValue()))
						.append("&nbsp;")
						.append(currSearchedMetaData.getOperationSelected() != null ? currSearchedMetaData.getOperationSelected() : "=")
						.append("&nbsp;")
						.append(R01MSearchFormatterDirectiveUtils.composeMetaDataDirective(cluster != null ? cluster.getOid() : "null",
																									 										family != null ? family.getOid() : "null",
																									 										type != null ? type.getOid() : "null",
																									 										currSearchedMetaData.getOid(),
																									 										currSearchedMetaData.getValue()));
					}
				}
			}
		}
		else {
			sb = new StringBuffer("");
		}
		return sb;
	}	

	/**
	 * Formats a list of clusters, families and types in a StringBuffer
	 * @param lang the lang to use in literals
	 * @param clusters the clusters of the query
	 * @param families the families of the query
	 * @param types the types of the query
	 * @return a StringBuffer the clusters, families and types formatted
	 */
	public static StringBuffer formatTypo(final String lang,
													final List clusters,
													final List families,
													final List types) {
		if ((clusters == null || clusters.size() == 0) && 
			  (families == null || families.size() == 0) && 
			  (types == null || types.size() == 0)) return new StringBuffer("");
		
		//- Formateo: tipologias separadas por comas
		StringBuffer sb = new StringBuffer(300);
		
		// Si no se ha informado el cluster se utiliza el primer cluster de la configuracion de tipologia
		String clusterOid = "euskadi";
		// Without a cluster in the query, the first cluster returned by the typology configuration
		// is used. "euskadi" stays when there is no configuration, it is empty, or it fails to
		// load.
		if (clusters != null && clusters.size() != 0) {
			clusterOid = ((R01MSearchedCluster)clusters.get(0)).getOid();
		}
		else {
				try {
					Map clusterCfgs = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
					if (clusterCfgs != null) {
						Iterator it = clusterCfgs.values().iterator();
						if (it.hasNext()) clusterOid = ((R01MContentCluster)it.next()).getOid();
					}					
				}
				catch (R01MConfigLoadException cfgLoadEx) {
					cfgLoadEx.printStackTrace(System.out);
				}
		}
		//- Si se ha informado la familia se formatea la familia
		if (families != null && families.size() > 0) {			
			// Types are written only inside this block, so types given without any family produce
			// an empty result.
			R01MSearchedFamily currSearchedFamily = null;
			Iterator it = families.iterator();
			while (it.hasNext()) {
				currSearchedFamily = (R01MSearchedFamily)it.next();
				
				// si se informaron los tipos no se apunta directamente a la familia
				if (types == null || types.size() == 0) {
					sb.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(clusterOid,
																						  							 currSearchedFamily.getOid(),
																						  							 null));
					if (it.hasNext()) sb.append(", ");
				}
			}
				
			// si se informaron los tipos se formatean con la ultima familia
			if (types != null && types.size() > 0) {			
				R01MSearchedContentType currSearchedType = null;
							
				// All types are shown under the last family. With families f1, f2 and types t1, t2
				// the output is the f2 directive followed by "(f2/t1,f2/t2)".
				sb.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(clusterOid,
																									 currSearchedFamily.getOid(),
																									 null))
							.append(" (");										
				Iterator it1 = types.iterator();
				while (it1.hasNext()) {
					currSearchedType  = (R01MSearchedContentType)it1.next();
					
					sb.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(clusterOid,
																						  				     currSearchedFamily.getOid(),
																						  				     currSearchedType.getOid()));
					if (it1.hasNext()) sb.append(',');
				}
				sb.append(')');
			}
		}
		return sb;
	}	
	
	/**
	 * Formats a date type Search Result MetaData
	 * @param lang String with the desired lang
	 * @param dateStr String with the date in the search result format
	 * @return String with the date reformated
	 */
	public static String formatDateTypeSearchResultMetaData(final String lang,
																				final String dateStr) {
		// A null date yields an empty string, not null.
		if (dateStr == null) return "";
		
		String searchResultsDateFormat = DateUtils.getLanguageDateFormat(lang,
																												   			   R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		String presentationDateFormat = DateUtils.getLanguageDateFormat(lang,
																												R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		return DateUtils.reformatDateString(dateStr,
																	searchResultsDateFormat,
																	presentationDateFormat);
	}
	
	/**
	 * Removes the "<b>" tag and unescapes the html entities
	 * (used by RSS channel)
	 * @param text StringBuffer with the search result's summary
	 * @return String with the text 
	 */
	public static String fixTextForRSS(final StringBuffer text) {
		return text != null ? R01MSearchEngineUtils.fixTextForRSS(text.toString())
											 : null;	
	}
	/**
	 * Removes the "<b>" tag and unescapes the html entities
	 * (used by RSS channel)
	 * @param text String with the search result's summary
	 * @return String with the text
	 */
	public static String fixTextForRSS(final String text) {
		if (text == null) return null;
		
		// Bold tags are removed before the entities are unescaped. Text escaped as "&lt;b&gt;"
		// therefore survives as a literal "<b>". Only bare lowercase <b> and </b> are removed.
		String textReplaced = text.replaceAll("</?b>","");
		textReplaced = StringEscapeUtils.unescapeHtml(textReplaced);
		return textReplaced;
	}
	
	/**
	 * Transforma un objeto qry en una cadena codificada para url con el formato:
	 * 		[i:id;]sS:...;sR:...;sA:...;sW:...;tC:...;tF:...;tT:...;m:...;o:...;cA:...;cO:...;p:...;[pp:...]
	 * @param qry R01MQueryObject a transformar
	 * @return String
	 */
	public static String encodeQueryObjectInURL(final R01MQueryObject qry) {
		return R01MSearchEngineUtils.encodeQueryObjectInURL(qry,true);	// include presentation properties
	}
	
	/**
	 * Transforma un objeto qry en una cadena codificada para url con el formato:
	 * 		[i:id;]sS:...;sR:...;sA:...;sW:...;tC:...;tF:...;tT:...;m:...;o:...;cA:...;cO:...;p:...;[pp:...]
	 * @param qry R01MQueryObject a transformar
	 * @param includePresentationProps true / false
	 * @return String
	 */
	public static String encodeQueryObjectInURL(final R01MQueryObject qry,
														 				final boolean includePresentationProps) {
		StringBuffer outQry = new StringBuffer("");
		if (qry == null) return outQry.toString();
		
		// The query id is written only together with the presentation properties.
		// encodeQueryObjectInURL(qry) includes both.
		if (includePresentationProps && qry.getQueryOid() != null) outQry.append(new StringBuffer()
																																						.append("i:")
																																						.append(qry.getQueryOid())
																																						.append(";")
																																						.toString());
	  // -- include servers
		outQry.append(_composeSearchedObjListQueryString("sS",
									 											   																   qry.getServers()));
	
		// -- include dataRepositories
		outQry.append(_composeSearchedObjListQueryString("sR",
																   		  						  qry.getDataRepositories()));					
	
		// -- include areas
		outQry.append(_composeSearchedObjListQueryString("sA",
					 			 																		   qry.getAreas()));
	
		// -- include workareas
		outQry.append(_composeSearchedObjListQueryString("sW",
					 			 																		   qry.getWorkAreas()));
	
		// -- include clusters
		outQry.append(_composeSearchedObjListQueryString("tC",
					 			 																		   qry.getContentClusters()));
		
		// -- include families
		outQry.append(_composeSearchedObjListQueryString("tF",
					 			 																		   qry.getContentFamilies()));
		
		// -- include types
		outQry.append(_composeSearchedObjListQueryString("tT",
					 			 																		   qry.getContentTypes()));
		
	   // -- include metaData
		outQry.append(_composeSearchedObjListQueryString("m",
									 			   																			qry.getMetaData()));
									 			   																			
	   // -- include orderBy
		outQry.append(_composeSearchedObjListQueryString("o",
									 			   																			qry.getOrderBy()));

		// -- include AND structure-catalogs
		outQry.append(_composeSearchedObjListQueryString("cA",
									 			   																			qry.getCatalogLabelsAnd()));
		
		// -- include OR structure-catalogs
		outQry.append(_composeSearchedObjListQueryString("cO",
							 			   																					qry.getCatalogLabelsOr()));
	  // -- include publish
		outQry.append(_composeSearchedObjListQueryString("p",
									 			   																			 qry.getPublishRepositories()));
	
    // -- include query presentation properties
		if (includePresentationProps) outQry.append(_composeQueryPresentationPropertiesQueryString("pp",qry.getPresentationProperties()));
		
		// The whole composed string is encoded in one go. If UTF-8 were rejected, the plain string
		// is returned instead.
		String qryEncoded;
		try {
				qryEncoded = URLEncoder.encode(outQry.toString(),
													 					URL_ENCODING_UTF);
		}
		catch (UnsupportedEncodingException ex) {							
			qryEncoded = outQry.toString();
		}
		
		return qryEncoded;
	}
	
	/**
	 * Transforma la parte del qry encodeado de un tipo de objetos
	 * @param mark String
	 * @param objList List
	 * @return StringBuffer
	 */
	private static StringBuffer _composeSearchedObjListQueryString(final String mark,
																   												final List objList) {
		// A null list produces nothing, so the section is simply absent from the encoded query.
		if (objList == null) return new StringBuffer("");
		
		StringBuffer outQry = new StringBuffer(new StringBuffer()
																.append(mark)
																.append(":")
																.toString());
		R01MBaseSearchedObj obj;
		Iterator it = objList.iterator();
		while (it.hasNext()) {
			obj = (R01MBaseSearchedObj)it.next();
			
			//	Metadatos
			if (mark.equals("m") || mark.equals("mA") || mark.equals("mO")) {
				outQry.append(obj.getKey());
			}
			//	Resto de los casos
			else {
				outQry.append(obj.getKey());
			}
			if (it.hasNext()) outQry.append(",");					
		}
		outQry.append(";");
		// The length "mark:;" has with nothing between ':' and ';'. For example "sS:;" has length
		// 4, which is 2 + 2. An empty list, or one whose only key is empty, therefore drops the
		// whole section instead of emitting an empty mark.
		if (outQry.length() == mark.length() + 2)	return new StringBuffer("");	// no se ha incluido ningun objeto
		return outQry;
	}
	
	/**
	 * Transforma las propiedades de presentacion de un qry en un StringBuffer
	 * @param mark String
	 * @param props Map
	 * @return StringBuffer
	 */
	private static StringBuffer _composeQueryPresentationPropertiesQueryString(final String mark,
																																					final Map props) {
		StringBuffer outQry = new StringBuffer("");
		if (props == null || props.size() <= 0)	return outQry;
		
		outQry.append(new StringBuffer()
									 .append(mark)
									 .append(":")
									 .toString());
		Map.Entry me = null;
		Iterator it = props.entrySet().iterator();
		while (it.hasNext()) {
			me = (Map.Entry)it.next();
			// Each entry is written as "key.value". String.valueOf turns a null value into "null".
			// This section has no closing ';' and is appended last, so the decoder still sees it
			// as its own part.
			outQry.append(new StringBuffer().append((String)me.getKey())
											 						  			.append(".")
											 						  			.append(String.valueOf(me.getValue()))
											 						  			.toString());
			if (it.hasNext()) outQry.append(",");					
		}
		return outQry;
	}
	
	/**
	 * Decodifica una cadena de qry en un objeto qry
	 * 
	 * La cadena esta compuesta por partes separadas por ';' con el formato marca:valor1,valor2,...
	 * 	i		-- id del qry
	 * 	sS		-- servers
	 * 	sR		-- dataRepositories
	 * 	sA		-- areas
	 * 	sW		-- workareas
	 * 	tC		-- typo-cluster
	 * 	tF		-- typo-family
	 * 	tT		-- typo-type
	 * 	m, mA	-- metaData
	 * 	mO		-- OR metaData
	 * 	o		-- orderBy
	 * 	cA		-- catalog-labels AND
	 * 	cO		-- catalog-labels OR
	 * 	p		-- publish
	 * 	pp		-- query presentation properties (propiedad.valor)
	 * 
	 * @param queryString String con un qry codificado	 
	 * @return R01MQueryObject 
	 */
	public static R01MQueryObject decodeURLInQueryObject(final String queryString) {
		// No URL decoding happens here. The input must be the plain ';'-separated form that
		// encodeQueryObjectInURL builds before it encodes. Null or empty input returns null, not
		// an empty query. String.split drops trailing empty parts, so a final ';' adds nothing.
		if (queryString == null || StringUtils.isEmptyString(queryString)) return null;
		
		R01MQueryObject outQry = new R01MQueryObject();
		
		String[] qryStrSplitted = queryString.split(";");
		if (qryStrSplitted != null && qryStrSplitted.length > 0) {
			for (int i=0; i < qryStrSplitted.length; i++) {
				_extractSearchedObjFromKey(qryStrSplitted[i],
												 	     outQry);
			}
		}
		return outQry;
	}
	
	/**
	 * Extrae parte del qry decodeado en un tipo de objetos
	 * @param key String
	 * @param ioQry R01MQueryObject
	 */
	private static void _extractSearchedObjFromKey(String key,
																	   R01MQueryObject ioQry) {
		// 1.- El patron consta de dos campos 
		String patternStr = "(i|sS|sR|sA|sW|tC|tF|tT|m|mA|mO|o|cA|cO|p|pp):(.*)";
		// find() is used instead of matches(), so the mark can appear after leading text. The
		// "&r01kQry=" prefix that obtainQueryObjectFromUrl puts before the V1 conversion is
		// skipped this way. Because ':' must follow the mark, "m" cannot swallow "mA" or "mO", and
		// "p" cannot swallow "pp". A part with no known mark followed by ':' is ignored, and so is
		// an empty part.
		Pattern p = Pattern.compile(patternStr);
		
	 // 2.- Se aplica el patron a la cadena
		Matcher m = p.matcher(key);
		
	 // 3.- ....si ha encontrado algo tengo informacion
		boolean directiveValid = m.find();
		if (directiveValid) {
			String type = m.group(1);
			String values = m.group(2);

			// An empty value list such as "sS:" still splits into one empty string, so the add
			// method is called once with "".
			String[] valuesSplitted = values.split(",");

			// The id is taken whole, without splitting on ','.
			if (type.equals("i")) ioQry.setQueryOid(m.group(2));		// el id del qry se construye directamente
			else if (type.equals("sS")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addServerFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("sR")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addDataRepositoryFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("sA")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addAreaFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("sW")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addWorkAreaFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("tC")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addContentClusterFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("tF")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addContentFamilyFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("tT")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addContentTypeFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("m") || type.equals("mA")) {
				valuesSplitted = _splitMetaDataConditions(values);
				
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addMetaDataFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("mO")) {
				valuesSplitted = _splitMetaDataConditions(values);
				
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addORMetaDataFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("o")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addOrderByMetaDataFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("cA")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addANDStructureCatalogFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("cO")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addORStructureCatalogFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("p")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					ioQry.addPublishRepositoryFromKey(valuesSplitted[i]);
				}
			}
			else if (type.equals("pp")) {
				for (int i=0; i < valuesSplitted.length; i++) {
					// Only entries of the form "property.value" with exactly one '.' are kept.
					// "r01PageSize.10" is set; "a.b.c" and "a" are dropped silently.
					String[] propertySplitted = (valuesSplitted[i]).split("\\.");
					if (propertySplitted.length == 2) {
						ioQry.setPresentationProperty(propertySplitted[0],
																	 propertySplitted[1]);
					}
				}
			}
		}
	}
	
	/**
	 * Splits a metadata conditions String into separate conditions
	 * (the commas inside IN and BETWEEN conditions are kept)
	 * @param metaDataConditions String 
	 * @return String[] where each element contains a metadata condition
	 */
	private static String[] _splitMetaDataConditions(final String metaDataConditions) {
		// Splits on the commas between conditions but keeps the commas inside IN and BETWEEN
		// values. Each protected comma is swapped for ';' and swapped back after the split. ';'
		// works as the placeholder because decodeURLInQueryObject has already split the query on
		// ';', so no real ';' can be present here. Example: "a.EQ.1,b.IN.(1,2),c.BETWEEN.3,7"
		// gives "a.EQ.1", "b.IN.(1,2)" and "c.BETWEEN.3,7".
		StringBuffer sb = new StringBuffer("");
		Pattern p1 = Pattern.compile("IN\\.\\(([^)]+)\\)");		
		Matcher m1 = p1.matcher(metaDataConditions);
		String vals;
		while(m1.find()) {
			vals = m1.group();
			m1.appendReplacement(sb,Matcher.quoteReplacement(vals.replaceAll(",",";")));
		}
		m1.appendTail(sb);
		
		// This runs on the output of the IN pass. Only the first comma after "BETWEEN." is
		// protected, which gives exactly the two bounds: "c.BETWEEN.3,7" becomes "c.BETWEEN.3;7".
		p1 = Pattern.compile("BETWEEN\\.[^,]+(,)[^,]+");
		m1 = p1.matcher(sb);
		StringBuffer sb2 = new StringBuffer("");
		while(m1.find()) {
			vals = m1.group();
			m1.appendReplacement(sb2,Matcher.quoteReplacement(vals.replaceAll(",",";")));
		}
		m1.appendTail(sb2);
		
		// After this split, every ';' in each part came from the two passes above, so turning them
		// all back into ',' restores the original values.
		String[] valuesSplitted = sb2.toString().split(",");
		for (int i = 0; i < valuesSplitted.length; i++) {
			valuesSplitted[i] = valuesSplitted[i].replaceAll(";",",");
		}
		return valuesSplitted;
	}
	
	
	/**
	 * Obtains an R01MQueryObject from the given String (that may be a V1 or V2 query's String)
	 * @param queryString String 
	 * @return R01MQueryObject
	 */
	public static R01MQueryObject obtainQueryObjectFromUrl(final String queryString) {
		
		// This empty object is returned when the pattern does not match, the parameter is not
		// handled below, or loading a stored query fails.
		R01MQueryObject queryObject = new R01MQueryObject();
		
		// matches() needs a '?' in the string; otherwise the empty query object is returned. Both
		// ".*" are greedy, so when several recognized parameters follow the '?', the last one in
		// the URL wins. With "/x?r01kQry=A&fullText=B", fullText=B is used. Values are used
		// exactly as they appear in the URL, without decoding. queryString must not be null.
		Pattern p = Pattern.compile(QUERY_PATTERN);
		Matcher m = p.matcher(queryString);
		if (m.matches()) {
			String queryType = m.group(1);    
			String queryValue = m.group(2);
			if (queryType != null) {
				// -- query in a V2 format
				if (queryType.equals("r01kCommonSearchQry")) {
					queryObject = R01MFormComposerQueryParser.parseQueryStringToQueryObject(queryValue);			
				}
				// -- query stored
				else if (queryType.equals("searchGUID") || queryType.equals("r01kStoredQry")) {
					if (queryValue != null && !StringUtils.isEmptyString(queryValue)) {
						try {
							queryObject = R01MClientFactory.getSearchEnginePersistenceAPI().loadQuery(queryValue);
						} catch (R01MSearchStorageException ex) {
							ex.printStackTrace(System.out);
						}			
					}		
				}
				// -- encoded query
				else if (queryType.equals("r01kQry")) {
					queryObject = decodeURLInQueryObject(queryValue);
				}
				// -- query in a full-text search format
				else if (queryType.equals("fullText")) {
					queryObject = new R01MQueryObject();
					queryObject.setFullTextSearch(true);
					queryObject.setFullText(queryValue);
				}
				//-- query de las aplicaciones accesibles (V1)
				else if (queryType.equals(QUERYV1PARAMFILTER)) {
										
					// This prefix is not a query mark. decodeURLInQueryObject gets past it only
					// because _extractSearchedObjFromKey searches each ';' part with find(). Every
					// part appended below ends in ';', so each one stays a separate part for the
					// decoder.
					StringBuffer newQuery = new StringBuffer("&r01kQry=");
					StringBuffer newURLEncoded = new StringBuffer("");				
				
					//---- Se convierten los parametros del buscador de la version 1 en parametros de la version 2
					//---- y se decodifica el resultado como un qry codificado
					p = Pattern.compile("&(languageSearch|numberOfElements|typesId|nodeId)=([^&]+)");
					m = p.matcher(queryString);
					while(m.find()) {
						String valueType = m.group(1); 
						String valueVal = m.group(2);			
					
						//-- Idioma de busqueda
						if (valueType.equals("languageSearch")) {
							newURLEncoded.append("&r01kLang=" + valueVal);
						}
						else if (valueType.equals("numberOfElements")) {			//-- Numero de elementos por pagina
							// The V1 element count is ignored. The page size and nav-bar block
							// size are always set to 10.
							newQuery.append("pp:r01NavBarBlockSize.10,r01PageSize.10;");
						}
						else if (valueType.equals("typesId")) {
															
							//-- Tipos del buscador de la aplicacion accesible: identificadores de cada tipo separados por ;
							String[] tipos = valueVal.split(";");
						
							if (tipos.length > 0) {
								newQuery.append("tT:");
								for (int i=0; i< tipos.length; i++) {
									TypoConversion newTypeId;
									try {														 
										// Each V1 type id is translated on its own. An exception
										// means the migratedTypes table is missing from the
										// properties; null means the id has no entry in
										// TypoConversion. Both fall back to the same default type.
										newTypeId = _convertTypeId(tipos[i]);
									} catch (R01MPortalModelException ex) {
										// Si no se puede traducir el tipo se usa un valor por defecto
										newTypeId = new TypoConversion("euskadi","turismo","a_alojamiento");
									}
									if (newTypeId == null) newTypeId = new TypoConversion("euskadi","turismo","a_alojamiento");
									// Only the type oid is emitted. The cluster and family of the
									// conversion are not written into the query.
									newQuery.append(newTypeId.typoOid + (i < tipos.length - 1 ? "," : ";"));
								}
							}
						}
						else if (valueType.equals("nodeId")) {
							// The V1 node id is passed unchanged as an AND catalog label.
							newQuery.append("cA:" + valueVal+";");
						}
					}
					//-- Metadatos simples informados por el usuario 	
					p = Pattern.compile("attributeId=([^&]+)&attributeName=[^&]+&\\1Operation=(EQ|LIKE|GT|LT|GTE|LTE)&\\1=([^&]+)");
					m = p.matcher(queryString);
					while(m.find()) {
						String metadataOid = m.group(1);												
						//-- se descartan los parametros language y publish
						if (!metadataOid.equals("language")) {
							if (!metadataOid.equals("publish"))
							newQuery.append("m:"+metadataOid+"."+ m.group(2) +"."+ m.group(3)+";");	
						}					
					}

					newQuery.append(newURLEncoded.toString());					
					
					//-- Convertimos el newQuery en un objeto query
					System.out.println("newQuery=" + newQuery.toString());
					queryObject = decodeURLInQueryObject(newQuery.toString());
				}
			}
		}
		return queryObject;
	}
	
	/**
	 * Obtengo los datos necesarios del cluster, familia y tipo
	 */
	private static TypoConversion _convertTypeId(final String v1Type) throws R01MPortalModelException {
		// Tabla de traduccion de tipos definida en el properties
		Properties p = XMLProperties.getProperties(R01MConstants.SEARCHENGINE_APPCODE,
																"contentsRepositoryConfig/migratedTypes");
		
		if (p == null) throw new R01MPortalModelException("Error!!! NO se ha definido en el fichero de properties la tabla de traducci\ufffdn de tipos para migraci\ufffdn V1->V2!!!!!");
		
		// Translation has two steps. First the V1 id is looked up as "t" + id in migratedTypes,
		// and a missing entry keeps the id itself. Then the result is looked up in the
		// TypoConversion table. Example: with no "t19" entry, "19" maps to euskadi /
		// prensa_comunicacion / noticia.
		String effectiveV1Type = p.getProperty("t" + v1Type);
		if (effectiveV1Type == null)	{
			effectiveV1Type = v1Type;
			System.out.println("\t\t... NO se ha definido la traducci\ufffdn del tipo " + v1Type + " en la seccion migratedTypes del fichero properties de r01k!!!\r\nSe traduce por si mismo!!!!");
		}
		System.out.println("\t\t...el tipo v1 " + v1Type + " se transforma en tipo " + effectiveV1Type);
		TypoConversion typoConversion = new TypoConversion(effectiveV1Type);
		// Returns null when the id is not in the conversion table. The caller then uses its
		// default type.
		if (typoConversion.clusterOid != null && typoConversion.familyOid != null && typoConversion.typoOid != null) return typoConversion; 
		return null;
	}
	
	/**
	 * Holds the cluster, family and type oids of a V1 type id. Several V1 ids share one target,
	 * for example "29" to "32" all map to evento. The table is rebuilt for every instance.
	 */
	static class TypoConversion {
		public String clusterOid;
		public String familyOid;
		public String typoOid;
		
		public TypoConversion() {
			_init();
		}
		
		public TypoConversion(final String newClusterOid,
									  final String newFamilyOid,
									  final String newTypoOid) {
			this();
			clusterOid = newClusterOid;
			familyOid = newFamilyOid;
			typoOid = newTypoOid;
		}
		
		/**
		 * The oids stay null for an unknown id. _convertTypeId checks all three fields for that
		 * reason.
		 */
		public TypoConversion(final String v1TypeId) {
			this();
			String[] clusterFamilyType = (String[])typesConversion.get(v1TypeId);
			if (clusterFamilyType!=null) {
				clusterOid = clusterFamilyType[0];
				familyOid = clusterFamilyType[1];
				typoOid = clusterFamilyType[2];
			}
		}
		
		/**
		 * Instance field initializers run before any constructor body, whatever their position in
		 * the source, so _init() always finds this map created.
		 */
		private Map typesConversion = new HashMap();
		
		private void _init() {
			typesConversion.put("1",new String[] {"euskadi","enlaces","enlace"});
			typesConversion.put("55",new String[] {"euskadi","enlaces","servicio_online"});
			typesConversion.put("2",new String[] {"euskadi","eventos","evento"});
			typesConversion.put("29",new String[] {"euskadi","eventos","evento"});
			typesConversion.put("30",new String[] {"euskadi","eventos","evento"});
			typesConversion.put("31",new String[] {"euskadi","eventos","evento"});
			typesConversion.put("32",new String[] {"euskadi","eventos","evento"});
			typesConversion.put("3",new String[] {"euskadi","informacion","informacion"});
			typesConversion.put("36",new String[] {"euskadi","informacion","informacion"});
			typesConversion.put("33",new String[] {"euskadi","informacion","informacion"});
			typesConversion.put("53",new String[] {"euskadi","informacion","faq"});
			typesConversion.put("54",new String[] {"euskadi","informacion","recurso_tecnico"});
			typesConversion.put("4",new String[] {"euskadi","prensa_comunicacion","noticia"});
			typesConversion.put("18",new String[] {"euskadi","prensa_comunicacion","nota_prensa"});
			typesConversion.put("19",new String[] {"euskadi","prensa_comunicacion","noticia"});
			typesConversion.put("50",new String[] {"euskadi","prensa_comunicacion","publicidad"});
			typesConversion.put("5",new String[] {"euskadi","procedimientos_administrativos","ayuda_subvencion"});
			typesConversion.put("6",new String[] {"euskadi","procedimientos_administrativos","autorizacion"});
			typesConversion.put("7",new String[] {"euskadi","procedimientos_administrativos","carnet"});
			typesConversion.put("8",new String[] {"euskadi","procedimientos_administrativos","registro"});
			typesConversion.put("9",new String[] {"euskadi","procedimientos_administrativos","inspeccion"});
			typesConversion.put("10",new String[] {"euskadi","procedimientos_administrativos","multa_sancion"});
			typesConversion.put("12",new String[] {"euskadi","procedimientos_administrativos","procedimiento_otro"});
			typesConversion.put("13",new String[] {"euskadi","procedimientos_administrativos","premio_concurso"});
			typesConversion.put("14",new String[] {"euskadi","procedimientos_administrativos","procedimiento_otro"});
			typesConversion.put("15",new String[] {"euskadi","procedimientos_administrativos","arbitraje_denuncia_reclamacion"});
			typesConversion.put("17",new String[] {"euskadi","procedimientos_administrativos","contratacion"});
			typesConversion.put("11",new String[] {"euskadi","rrhh","rrhh"});
			typesConversion.put("35",new String[] {"euskadi","organizacion","institucion"});
			typesConversion.put("16",new String[] {"euskadi","organizacion","organo"});
			typesConversion.put("21",new String[] {"euskadi","estadisticas","estadistica"});
			typesConversion.put("22",new String[] {"euskadi","documentacion","informe_estudio"});
			typesConversion.put("28",new String[] {"euskadi","documentacion","libro"});
			typesConversion.put("23",new String[] {"euskadi","documentacion","memoria"});
			typesConversion.put("24",new String[] {"euskadi","documentacion","plan_programa_proyecto"});
			typesConversion.put("25",new String[] {"euskadi","documentacion","plan_programa_proyecto"});
			typesConversion.put("26",new String[] {"euskadi","documentacion","plan_programa_proyecto"});
			typesConversion.put("20",new String[] {"euskadi","documentacion","informe_estudio"});
			typesConversion.put("37",new String[] {"euskadi","documentacion","boletin_revista"});
			typesConversion.put("38",new String[] {"euskadi","documentacion","memoria"});
			typesConversion.put("51",new String[] {"euskadi","documentacion","inventario"});
			typesConversion.put("52",new String[] {"euskadi","documentacion","manual"});
			typesConversion.put("27",new String[] {"euskadi","directorios","centro"});
			typesConversion.put("34",new String[] {"euskadi","legislacion","normativa"});
			typesConversion.put("60",new String[] {"euskadi","turismo","a_alojamiento"});
			typesConversion.put("61",new String[] {"euskadi","turismo","b_restauracion"});
			typesConversion.put("62",new String[] {"euskadi","turismo","d_destinos_turisticos"});
			typesConversion.put("64",new String[] {"euskadi","turismo","c_transporte_y_movilidad"});
			typesConversion.put("65",new String[] {"euskadi","turismo","e_oficinas_turisticas"});
			typesConversion.put("66",new String[] {"euskadi","turismo","g_naturaleza"});
			typesConversion.put("67",new String[] {"euskadi","turismo","h_cultura_y_patrimonio"});
			typesConversion.put("68",new String[] {"euskadi","turismo","i_deportes"});
			typesConversion.put("69",new String[] {"euskadi","turismo","j_gastronomia"});
			typesConversion.put("70",new String[] {"euskadi","turismo","k_ocio"});
			typesConversion.put("71",new String[] {"euskadi","turismo","l_compras"});
			typesConversion.put("72",new String[] {"euskadi","turismo","n_negocios"});
		}
	}
}
