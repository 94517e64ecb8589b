/*
 * Turns one search HTTP request into formatted markup. processSearchRequest picks a single action
 * from the request parameters in a fixed priority order: control, paging, guide navigation, stored
 * query, URL-encoded query, XML query, then the passed-in query object. It applies that action
 * through a web session manager bound to the request, then reads back the resulting search
 * session. It formats the query, search box, header and guide fragments, reusing the copies cached
 * in the session unless the action changed the query, then formats the results and wraps
 * everything. The output is decorated with a base URL built from portal, page and language
 * parameters, while a trace text is gathered throughout and printed at the end.
 */
package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.exceptions.ExceptionUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.R01MSearchSessionFormatterInstanceManager;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

public class R01MSearchEngineWebRequestProcessor
	 implements Serializable {

	private static final long serialVersionUID = 8565914376203038212L;
	/**
	 * Evaluated once when the class loads: true when the logger's level is FINEST or finer, since
	 * finer levels have lower int values. It gates request debug mode and the extra info logging
	 * of the trace.
	 */
	private static boolean DEBUG_FINEST = R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() <= Level.FINEST.intValue();
	/**
	 * Stays as the action when no recognised parameter is found, so formatting then reuses
	 * whatever fragments the session already cached.
	 */
	private static final int ACTION_UNKNOWN     = -1;

	/**
	 * Codes recorded by the dispatch below. Only GUIDE_NAV and SEARCH force the query fragment to
	 * be reformatted, and only GUIDE_NAV forces the guide fragment.
	 */
	private static final int ACTION_CONTROL     = 1;
	private static final int ACTION_PAGING      = 2;
	private static final int ACTION_GUIDE_NAV   = 3;
	private static final int ACTION_SEARCH      = 4;

	/**
	 * Returns the markup to send back, or a short control reply for the control commands that end
	 * early. Engine errors are rethrown as R01MSearchWebException, except pagination errors, which
	 * are only traced.
	 */
	public StringBuffer processSearchRequest(final String serviceBaseURL,
			  								 final HttpServletRequest req,
			  								 final R01MQueryObject query,
			  								 final String guideOid,
			  								 final int numResultsPerPage,
			  								 final boolean cacheSearchSession,
			  								 R01MSearchSessionFormatterPreferences prefs) throws R01MSearchWebException {
		// The client address is used only to prefix trace lines; the proxy header is preferred,
		// with the socket address as fallback.
		String ip = req.getHeader("WL-Proxy-Client-IP");
		if (ip == null) ip = req.getRemoteAddr();
		StringBuffer debugStr = new StringBuffer("\r\n\r\n\r\n\r\n" + ip + "............[INIT] REQUEST DE B\ufffdSQUEDA................\r\n");
		// Null preferences are replaced by defaults so the field reads below, such as useSession
		// and the guide preferences, always have an object.
		if (prefs == null) {
			prefs = new R01MSearchSessionFormatterPreferences();
		}
		// Session caching is on only when both the argument and prefs.useSession are true; e.g.
		// argument true with useSession false gives false.
		boolean isCacheSearchSession = !cacheSearchSession ? false : prefs.useSession;
		// Warns on any mismatch, in either direction, and logs the value actually used.
		if (cacheSearchSession != prefs.useSession) {
			R01FLog.to("r01m.searchEngineWeb").warning(new StringBuffer().append("OJO!!! El valor indicado en el tag de b\ufffdsqueda sobre el cacheo de la sesi\ufffdn DIFIERE de el valor indicado en las preferencias (prefs.useSession), ")
																			.append("el valor que se va a utilizar es: ")
																			.append(isCacheSearchSession).toString());
		}
		// The manager is configured before any action runs, because the actions below read these
		// settings. The guide is loaded lazily only when guide subtotals are not shown.
		R01MBaseSearchEngineWebSessionManager webSessionManager  = new R01MSearchEngineWebSessionManager(req);
		webSessionManager.setCacheSearchSession(isCacheSearchSession);
		webSessionManager.setLazyInit(false);
		webSessionManager.setLazyGuide(!prefs.guideFormatterPreferences.showGuideElementsSubTotals);
		String lang = _obtainLang(req);
		// Debug mode needs both the r01kDebug=true parameter and FINEST logging.
		boolean debug = _isInDebugMode(req);
		if (debug) {
			R01FLog.to("r01m.searchEngineWeb").warning("MODO DEBUG: Se buscan tanto elementos publicados como no publicados!");
			// This mutates the caller's query object, so it also searches unpublished items.
			if (query != null) query.setPublishedItemsOnly(false);
		}
		int action = ACTION_UNKNOWN;
		debugStr.append(ip + " >>Parsear los par\ufffdmetros de la request: ");
		// The branches are tested in order, and only the first whose parameter is non-empty runs;
		// e.g. a request carrying both r01kPgCmd and r01kQry is handled as paging.
		if (req != null && req.getParameterMap() != null) {
			debugStr.append("\r\n" + ip + " >>Comando a ejecutar (" + lang + "): ");
			try {
				if (req.getParameter("r01kCtrl") != null && req.getParameter("r01kCtrl").length() > 0) {
					action = ACTION_CONTROL;
					debugStr.append("Control de la sesi\ufffdn: ");
					String ctrlParamVal = req.getParameter("r01kCtrl");
					// resetSession and usageInfo return at once, skipping session lookup,
					// formatting and decoration.
					if (ctrlParamVal.equals("resetSession")) {
						debugStr.append("resetear la sesi\ufffdn de usuario");
						webSessionManager.resetWebSearchSession();
						return new StringBuffer("<r01searchCtrl>Session Reseted</r01searchCtrl>");
					}
					else if (ctrlParamVal.equals("usageInfo")) {
						debugStr.append("mostrar informaci\ufffdn de utilizaci\ufffdn de par\ufffdmetros");
						StringBuffer outInfo = new StringBuffer("<pre>\r\n");
						outInfo.append("<r01searchCtrl>\r\n");
						outInfo.append(R01MSearchEngineWebConstants.SEARCHPARAMS_USAGEMSG);
						outInfo.append("</r01searchCtrl>\r\n");
						outInfo.append("</pre>\r\n");
						return outInfo;
					}
					else {
						// An unrecognised control value leaves action as CONTROL and falls through
						// to format the existing session unchanged.
						debugStr.append("[Comando de control no reconocido]");
					}
				}
				else if (req.getParameter("r01kPgCmd") != null && req.getParameter("r01kPgCmd").length() > 0) {
					action = ACTION_PAGING;
					debugStr.append("Paginaci\ufffdn: ");
					// Paging applies to one search source, so without r01kSrchSrcId no page move
					// happens.
					String srchSrcOid = req.getParameter("r01kSrchSrcId");
					if (srchSrcOid != null ) {
						debugStr.append("source=" + srchSrcOid + "-> ");
						String pagingParamVal = req.getParameter("r01kPgCmd");
						String targetPageNum = req.getParameter("r01kTgtPg");
						// A numeric target page wins over the command word; e.g. r01kPgCmd=next
						// with r01kTgtPg=3 goes to page 3, not to the next page.
						if (NumberUtils.isInteger(targetPageNum)) {
							debugStr.append("goto page (" + targetPageNum + ")");
							webSessionManager.gotoPage(srchSrcOid,
									   Integer.parseInt(targetPageNum));
						} else if (pagingParamVal.equals("first")) {
							debugStr.append("first page (" + targetPageNum + ")");
							webSessionManager.gotoFirstPage(srchSrcOid);
						} else if (pagingParamVal.equals("prev")) {
							debugStr.append("prev page (" + targetPageNum + ")");
							webSessionManager.gotoPrevPage(srchSrcOid);
						} else if (pagingParamVal.equals("next")) {
							debugStr.append("next page (" + targetPageNum + ")");
							webSessionManager.gotoNextPage(srchSrcOid);
						} else if (pagingParamVal.equals("last")) {
							debugStr.append("last page (" + targetPageNum + ")");
							webSessionManager.gotoLastPage(srchSrcOid);
						} else if (pagingParamVal.equals("nextBlock")) {
							debugStr.append("last page (" + targetPageNum + ")");
							webSessionManager.gotoNextBlockFirstPage(srchSrcOid);
						} else if (pagingParamVal.equals("prevBlock")) {
							debugStr.append("last page (" + targetPageNum + ")");
							webSessionManager.gotoPrevBlockLastPage(srchSrcOid);
						} else {
							debugStr.append("[COMANDO DE PAGINACION NO RECONOCIDO]");
						}
					}
					else {
						debugStr.append("Error al paginar. No ha llegado el parametro r01kSrchSrcId");
					}
				}
				else if (req.getParameter("r01kGuideCmd") != null && req.getParameter("r01kGuideCmd").length() > 0) {
					action = ACTION_GUIDE_NAV;
					String guideElementPath = req.getParameter("r01kTgtGuideEl");
					String guideCmd = req.getParameter("r01kGuideCmd");
					// reset is checked first. After that, any non-empty target path goes to
					// gotoGuideNode whatever the command is, so rewind and follow are reached only
					// when the path is null or empty.
					if (guideCmd != null && guideCmd.equals("reset")) {
						debugStr.append("Reseteo de la guia");
						webSessionManager.resetGuide();
					} 
					else if (guideElementPath != null
					      && !StringUtils.isEmptyString(guideElementPath)) {
						debugStr.append("Navegaci\ufffdn (" + guideCmd + ") por la guia hasta el elemento: " + guideElementPath);
						webSessionManager.gotoGuideNode(guideElementPath);
					}
					else if (guideCmd.equals("rewind")) {
						debugStr.append("Navegaci\ufffdn (rewind) por la guia hasta el elemento: " + guideElementPath);
						webSessionManager.rewindGuide(guideElementPath);
					}
					else if (guideCmd.equals("follow")) {
						debugStr.append("Navegaci\ufffdn (follow) por la guia hasta el elemento: " + guideElementPath);
						webSessionManager.followGuide(guideElementPath);
					}
				}
				else if ((req.getParameter("r01kStoredQry") != null
				   	   && req.getParameter("r01kStoredQry").length() > 0)
				   	  || (req.getParameter("searchGUID") != null
				   	   && req.getParameter("searchGUID").length() > 0)) {
					action = ACTION_SEARCH;
					// r01kStoredQry is used when present, and searchGUID is the fallback when it
					// is null.
					String storedQryOid = req.getParameter("r01kStoredQry");
					if (storedQryOid == null) storedQryOid = req.getParameter("searchGUID");
					debugStr.append("Acceso a una query almacenada: queryOid=" + storedQryOid);
					// A session that already holds a query is reset first, so the stored query
					// starts without the previous search state.
					R01MSearchSession srchSession = webSessionManager.getSearchSessionFromWebSession();
					if (srchSession != null
							&& srchSession.getQuery() != null) {
						webSessionManager.resetWebSearchSession();
					}
					webSessionManager.executeStoredQuery(lang,
														 storedQryOid,
														 guideOid);
				}
				else if (req.getParameter("r01kQry") != null && req.getParameter("r01kQry").length() > 0) {
					action = ACTION_SEARCH;
					String qryInURL = req.getParameter("r01kQry");
					debugStr.append("Ejecuci\ufffdn de una Query recibida en la url: " + qryInURL);
					// The query is rebuilt from its URL encoding, and debug mode again widens it
					// to unpublished items.
					R01MQueryObject qry = R01MSearchEngineUtils.decodeURLInQueryObject(qryInURL);
					if (debug) qry.setPublishedItemsOnly(false);
					// The caller's page size fills in only when r01PageSize is absent or a number
					// of zero or less; e.g. absent with numResultsPerPage 10 sets "10".
					// Non-numeric values are left unchanged.
					if ((qry.getPresentationProperty("r01PageSize") == null
					 || (NumberUtils.isInteger(qry.getPresentationProperty("r01PageSize")) && NumberUtils.toInt(qry.getPresentationProperty("r01PageSize")) <= 0))
					 && numResultsPerPage > 0) {
						qry.setPresentationProperty("r01PageSize",
													Integer.toString(numResultsPerPage));
					}
					webSessionManager.executeQuery(lang,
												   qry,
												   guideOid);
				}
				else if (req.getParameter("r01kQryXML") != null && req.getParameter("r01kQryXML").length() > 0) {
					action = ACTION_SEARCH;
					String qryXML = req.getParameter("r01kQryXML");
					debugStr.append("Ejecuci\ufffdn de una Query recibida en XML: " + qryXML);
					// The raw XML string goes to the executeQuery overload that takes text instead
					// of a query object.
					webSessionManager.executeQuery(lang,
												   qryXML,
												   guideOid);
				}
				else if (query != null) {
					action = ACTION_SEARCH;
					debugStr.append("Ejecuci\ufffdn de una query que llega como objeto completo");
					// The session is reset when it already has a query, or otherwise when the
					// passed query reports itself modified.
					R01MSearchSession srchSession = webSessionManager.getSearchSessionFromWebSession();
					if (srchSession != null
							&& srchSession.getQuery() != null) {
						webSessionManager.resetWebSearchSession();
					} else {
						if (query.isModified()) {
							webSessionManager.resetWebSearchSession();
						}
					}
					webSessionManager.executeQuery(lang,
												   query,
												   guideOid);
				}
				else {
					// With no recognised parameter, the action stays UNKNOWN and only the usage
					// text is traced; formatting still uses the existing session.
					debugStr.append("NO se ha recibido un par\ufffdmetro de control del buscador v\ufffdlido!!!!\r\n");
					debugStr.append(R01MSearchEngineWebConstants.SEARCHPARAMS_USAGEMSG);
				}
			}
			catch(R01MSearchStorageException srchQryStoEx) {
				srchQryStoEx.printStackTrace(System.out);
				throw new R01MSearchWebException("Error al cargar la query almacenada desde base de datos: " + srchQryStoEx.getDetailedMessage(),srchQryStoEx);
			} catch (R01MSearchInitializeException srchInitEx) {
				srchInitEx.printStackTrace(System.out);
				throw new R01MSearchWebException("Error al inicializar la b\ufffdsqueda: " + srchInitEx.getDetailedMessage(),srchInitEx);
			} catch (R01MSearchPerformerException srchPrfmrEx) {
				srchPrfmrEx.printStackTrace(System.out);
				throw new R01MSearchWebException("Error al ejecutar la b\ufffdsqueda: " + srchPrfmrEx.getDetailedMessage(),srchPrfmrEx);
			} catch (R01MSearchIllegalPaginationException srchIllPgEx) {
				srchIllPgEx.printStackTrace(System.out);
				debugStr.append("Error al paginar los resultados: " + srchIllPgEx.getDetailedMessage());
			}
		}
		else
			debugStr.append("NO se pueden obtener los par\ufffdmetros de b\ufffdsqueda: la request es nula o bien no tiene parametros!\r\n");

		// getSearchSession is read after the action ran; a null result ends the request because
		// nothing can be formatted.
		R01MSearchSession srchSession = webSessionManager.getSearchSession();
		if (srchSession == null) throw new R01MSearchWebException("[SEARCHENGINEWEBREQUESTPROCESSOR_ERROR]: Ha sido imposible obtener una sesi\ufffdn de b\ufffdsqueda.... \ufffd ha caducado la sesion web ?");
		if (DEBUG_FINEST) {
			try {
				if (srchSession.getSearchResults() != null) {
				}
			} catch(Exception t) {
				t.printStackTrace(System.out);
			}
		}
		StringBuffer outStr = null;
		if (prefs == null) {
			prefs = new R01MSearchSessionFormatterPreferences();
		}
		else {
			debugStr.append("\r\nse utilizan preferencias de presentaci\ufffdn personalizadas...");
		}
		// The preference object is mutated so the results formatter hides attachments when the
		// effective query does not return them.
		if (!srchSession.getEffectiveQuery().isReturnAttachments()) {
			prefs.resultsFormatterPreferences.showAttachments = false;
		}
		String sessionFormatterClassName = prefs.formatterImpls.sessionFormatterClassName;
		// A formatter class named in the request replaces the preference only if it loads without
		// static initialisation and implements R01MSearchSessionFormatter; otherwise the
		// preference value stays.
		if (req.getParameter("r01kSessionFormatter") != null && req.getParameter("r01kSessionFormatter").length() > 0
		 && _isSessionFormatterClass(req.getParameter("r01kSessionFormatter"))) {
			sessionFormatterClassName = req.getParameter("r01kSessionFormatter");
		}
		// Written back because the instance manager selects the formatter from the preferences.
		prefs.formatterImpls.sessionFormatterClassName = sessionFormatterClassName;
		R01MSearchSessionFormatterInstanceManager fmtInstanceMgr = new R01MSearchSessionFormatterInstanceManager();
		R01MSearchSessionFormatter formatter = fmtInstanceMgr.getSessionFormatter(prefs);
		try {
			// Fragments from earlier requests are cached in the session under these keys; null
			// means the fragment was never formatted.
			StringBuffer qryFormatted = srchSession.getCachedFormattedCode("query");
			StringBuffer searchBoxFormatted	= srchSession.getCachedFormattedCode("searchBox");
			StringBuffer headerFormatted 	= srchSession.getCachedFormattedCode("header");
			StringBuffer rssLinkFormatted 	= srchSession.getCachedFormattedCode("rssLink");
			StringBuffer guideFormatted 	= srchSession.getCachedFormattedCode("guide");
			// The query fragment is rebuilt after a search or guide navigation, or when missing;
			// paging reuses the cached copy.
			if (_isQueryModified(action)
				|| qryFormatted == null) {
				debugStr.append("\r\nNo se hab\ufffda formateado la query... generarla");
				qryFormatted = formatter.formatQuery(lang,
													 prefs,
													 srchSession.getEffectiveQuery(),
													 srchSession.getCachedFormatedCodeMap());
				srchSession.addCachedFormattedCode("query",
												   qryFormatted);
			} else {
				debugStr.append("\r\nYa se hab\ufffda formateado la query... NO generarla");
			}

			// The search box is handled only when showSearchBox is on, using the same rule as the
			// query fragment.
			if (prefs.showSearchBox
			 && (_isQueryModified(action)
				 || searchBoxFormatted == null)) {
				debugStr.append("\r\nNo se hab\ufffda formateado la caja de b\ufffdsqueda... generarla");
				searchBoxFormatted = formatter.formatSearchBox(lang,
															   prefs,
															   srchSession.getEffectiveQuery(),
															   srchSession.getCachedFormatedCodeMap());
				srchSession.addCachedFormattedCode("searchBox",
												   searchBoxFormatted);
			} else {
				debugStr.append("\r\nYa se hab\ufffda formateado la caja de b\ufffdsqueda... NO generarla");
			}

			// The header is regenerated only when it is not cached; a new action does not by
			// itself force it here.
			if (headerFormatted == null) {
				debugStr.append("\r\nNo se hab\ufffda formateado la cabecera... generarla");
				headerFormatted = formatter.formatHeader(lang,
														 prefs,
														 srchSession.getEffectiveQuery(),
														 srchSession.getSearchResults(),
														 srchSession.getCachedFormatedCodeMap());
				srchSession.addCachedFormattedCode("header",
												   headerFormatted);
			} else {
				debugStr.append("\r\nYa se hab\ufffda formateado la cabecera... NO generarla");
			}
			// The guide fragment is rebuilt on guide navigation or when missing; without a guide
			// nothing is formatted.
			if (srchSession.getSearchGuide() != null) {
				if (action == ACTION_GUIDE_NAV
					|| guideFormatted == null) {
					debugStr.append("\r\nSe est\ufffd navegando por la guia o bien NO se hab\ufffda formateado la guia de navegaci\ufffdn... generarla");
					guideFormatted = formatter.formatSearchGuide(lang,
							  													 prefs,
							  													 srchSession.getSearchGuide(),
							  													 srchSession.getCachedFormatedCodeMap());
					srchSession.addCachedFormattedCode("guide",
							   					   	   guideFormatted);
				}
			} else {
				debugStr.append("\r\nBien NO se utiliza guia de navegaci\ufffdn, bien esta est\ufffd ya generada y pre-cacheada");
			}
			// Results are formatted on every request, since the page or guide node shown can
			// change.
			StringBuffer srchResultHtml = formatter.formatSearchResults(lang,
																		prefs,
																		srchSession.getSearchResults(),
																		srchSession.getCachedFormatedCodeMap(),
																		srchSession.getEffectiveQuery());
			if (DEBUG_FINEST) R01FLog.to("r01m.searchEngineWeb").finest("Formatear los resultados de b\ufffdsqueda...");
			// The final layout receives the results HTML plus the session's cached map, which now
			// holds the fragments stored above.
			outStr = formatter.format(lang,
									  prefs,
									  srchResultHtml,
									  srchSession.getCachedFormatedCodeMap());
			// Debug output appends the results as XML, or the stack trace if serialising them
			// fails. It then appends each source's engine query sentence, using pager positions
			// when a pager exists and -1 with nulls otherwise.
			if (debug) {
				outStr.append("\r\n<xml id='r01srchResultsXML'>\r\n");
				outStr.append("<?xml version='1.0'?>\r\n");
				try {
					outStr.append( R01MClientFactory.getSearchEngineSessionAPI().getXMLFromSearchSessionResults(srchSession.getSearchResults()) );
				} catch(Exception ex) {
					outStr.append(ExceptionUtils.serializeExceptionStackTrace(ex));
				}
				outStr.append("\r\n</xml>\r\n");
				String[] sourcesOids = srchSession.getSearchSourcesOids();
				if (sourcesOids != null) {
					Pager pager = null;
					for (int s=0; s<sourcesOids.length; s++) {
						pager = srchSession.getPager(sourcesOids[s]);
						outStr.append("\r\n<pre>\r\n");
						outStr.append("Origen: " + sourcesOids[s] + " --->>> ");
						if (pager != null) {
							outStr.append(srchSession.getSearchEngineQuerySentence(sourcesOids[s],
																				   pager.getCurrentPageElementNumber(),
																				   pager.getCurrentPageFirstElement(),
																				   pager.getCurrentPageLastElement()));
						}
						else {
							outStr.append(srchSession.getSearchEngineQuerySentence(sourcesOids[s],
																				   -1,
																				   null,
																				   null));
						}
						outStr.append("\r\n</pre>\r\n");
					}
				}
			}
		}
		catch(R01MSearchPerformerException spEx) {
			throw new R01MSearchWebException(spEx);
		}
		catch(IllegalStateException illStateEx) {
			throw new R01MSearchWebException(illStateEx);
		}

		String serviceURL = serviceBaseURL;
		String portal = req.getParameter("R01HPortal");
		String page = req.getParameter("R01HPage");
		String pageLang = req.getParameter("R01HLang");
		// Builds "/portal-page/lang/"; e.g. portal p1, page home, lang es gives "/p1-home/es/".
		serviceURL = new StringBuffer().append("/")
									   .append(portal)
									   .append("-")
									   .append(page)
									   .append("/")
									   .append(pageLang)
									   .append("/").toString();
		// If any of the three parameters is missing, the request URI becomes the base URL instead.
		if (portal == null || page == null || pageLang == null) {
			R01FLog.to("r01m.searchEngineWeb").warning("Presentacion de resultados de b\ufffdsqueda: NO se incluye el codigo de portal, pagina y lenguaje");
			serviceURL = req.getRequestURI();
		}
		System.out.println(ip + "----> Base URL para los resultados de busqueda: " + serviceURL);
		debugStr.append("\r\ndecorar los resultados de b\ufffdsqueda...");
		// Decoration gets the session query encoded for URLs and the current guide node path, or
		// null when there is no guide or current node.
		outStr = R01MSearchEngineUtils.decorateSearchResult(lang,
													     	serviceURL,
													     	debug,
													     	R01MSearchEngineUtils.encodeQueryObjectInURL(srchSession.getQuery()),
													     	guideOid,
													     	((srchSession.getSearchGuide() != null && srchSession.getSearchGuide().getCurrentGuideNode() != null) ? srchSession.getSearchGuide().getCurrentGuideNode().getPathInGuide()
																																						 											  	    : null),
													     	outStr);

		debugStr.append("\r\n............[END] REQUEST DE B\ufffdSQUEDA................\r\n\r\n\r\n\r\n");
		// The trace is always printed to standard output, and is also logged at info level when
		// FINEST is enabled.
		System.out.println(debugStr);
		if(DEBUG_FINEST) {
			R01FLog.to("r01m.searchEngineWeb").info(debugStr.toString());
		}
		return outStr;
	}
	/**
	 * The language comes from r01kLang, then R01HLang, then the default constant; empty values are
	 * skipped.
	 */
	private String _obtainLang(final HttpServletRequest req) {
		String outLang = R01MConstants.DEFAULT_LANG;
		if (req.getParameter("r01kLang") != null && req.getParameter("r01kLang").length() > 0) {
			outLang = req.getParameter("r01kLang");
		} else if (req.getParameter("R01HLang") != null && req.getParameter("R01HLang").length() > 0) {
			outLang = req.getParameter("R01HLang");
		}
		return outLang;
	}
	/**
	 * Returns true only with FINEST logging and an r01kDebug value equal to "true", ignoring case.
	 */
	private boolean _isInDebugMode(final HttpServletRequest req) {
		String debug = req.getParameter("r01kDebug");
		if (DEBUG_FINEST
		 && debug != null
		 && !StringUtils.isEmptyString(debug)
		 && debug.equalsIgnoreCase("true")) return true;
		return false;
	}
	/**
	 * Class.forName with initialize false loads the class through the interface's class loader
	 * without running its static initialisers. A class that cannot be found yields false.
	 */
	private boolean _isSessionFormatterClass(final String className) {
		try {
			return R01MSearchSessionFormatter.class.isAssignableFrom(Class.forName(className,false,R01MSearchSessionFormatter.class.getClassLoader()));
		} catch(ClassNotFoundException cnfEx) {
			return false;
		}
	}
	/**
	 * Search and guide navigation invalidate the cached query and search box fragments; control,
	 * paging and unknown actions reuse them.
	 */
	private boolean _isQueryModified(final int action) {
		return action == ACTION_GUIDE_NAV
				    || action == ACTION_SEARCH;
	}
}
