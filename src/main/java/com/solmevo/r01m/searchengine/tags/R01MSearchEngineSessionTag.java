/*
 * A JSP custom tag that builds a search query, runs it, and writes the result markup to the page.
 * The query comes from tag attributes, request parameters, or the search session stored in the
 * HTTP session. doStartTag drives the work in a fixed order: query-string presentation parameters
 * fill the formatter preferences, then the full-text query is settled, then the page size is set,
 * and finally the web request processor renders the query. A full-text string shorter than the
 * minimum size produces a localized no-results block instead of a search. The query setters also
 * push the query into an existing search session. doEndTag clears per-invocation state.
 */
package com.solmevo.r01m.searchengine.tags;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.RequestUtils;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebRequestProcessor;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class R01MSearchEngineSessionTag
         extends TagSupport {
	private static final long serialVersionUID = 3L;
	/**
	 * True whenever the "r01m.searchEngineWeb" log level is anything but OFF; it gates the
	 * fine-level dump of the formatting parameters.
	 */
	private static boolean DEBUG = R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() != Level.OFF.intValue();

	/**
	 * Page the response is redirected to when the processor throws R01MSearchWebException; it is
	 * read once, at class load, from the XML properties.
	 */
	private static final transient String DEFAULT_ERROR_REDIRPAGE = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/webSessionErrorRedirPage");

	/**
	 * Cache lifetime in seconds, 300 when not configured; a value of zero or below suppresses the
	 * Expires and Cache-control headers.
	 */
	private static final int HEADER_EXPIRES = XMLProperties.getInt(R01MConstants.API_APPCODE,"searchEngine/headers/expires",300);
	/**
	 * Null means "text/html", and doStartTag writes that default back into the field; "text/xml"
	 * makes the tag discard already buffered page output.
	 */
	private String 								_contentType; 		 
	/**
	 * Fallback base URL, used only when the R01HPortal, R01HPage and R01HLang parameters are not
	 * all present.
	 */
	private String 								_serviceBaseURL;

	/**
	 * Query for the current invocation; it may be set by the attribute setters, built from request
	 * parameters, or taken from the web search session, and _computeFullTextQuery leaves it
	 * non-null.
	 */
	private R01MQueryObject 				_qry;
	private boolean 							_returnAttachments;

	private String 								_guideOid;
	
	private boolean 							_cacheSearchSession;

	/**
	 * Copied onto the query as its full-text flag; when true, a non-full-text session query
	 * without text is replaced by a fresh query.
	 */
	private boolean 		_isFullTextSearch = false;

	private R01MSearchSessionFormatterPreferences _sessionFormatterPrefs;
	
	/**
	 * -1 means unset, so the value is then looked for in the request or left to the query's own
	 * page size.
	 */
	private int 									_resultItemsPerPage;
	
	private String		 							_webSessionErrorRedirectPage;

	private R01MSearchEngineWebRequestProcessor _webProcessor;
	/**
	 * Defaults: attachments returned, session caching on, page size unset, and the configured
	 * error page.
	 */
	public R01MSearchEngineSessionTag() {
		super();
		_returnAttachments = true;
		_resultItemsPerPage = -1;
		_cacheSearchSession = true;
		_webSessionErrorRedirectPage = DEFAULT_ERROR_REDIRPAGE;	
		_webProcessor = new R01MSearchEngineWebRequestProcessor();
	}
	@Override	
	public void release() {
		super.release();
		_qry = null;
		_sessionFormatterPrefs = null;
	}
	
	/**
	 * Renders the search into a buffer and only then writes it out, so a search error can still
	 * redirect before any output is produced.
	 */
	public int doStartTag() throws JspException {
		String searchResultsPortal = pageContext.getRequest().getParameter("R01HPortal");
		String searchResultsPage = pageContext.getRequest().getParameter("R01HPage");
		String searchResultsLang = pageContext.getRequest().getParameter("R01HLang");
		
		String serviceBaseURL = null;
		
		// With R01HPortal=p, R01HPage=pg and R01HLang=es, the base URL becomes "/p-pg/es/"; if any
		// of the three is missing or empty, the attribute value is used.
		if (searchResultsPortal != null && !StringUtils.isEmptyString(searchResultsPortal) &&
		    searchResultsPage != null && !StringUtils.isEmptyString(searchResultsPage) &&
		    searchResultsLang != null && !StringUtils.isEmptyString(searchResultsLang))
				serviceBaseURL = new StringBuffer("/").append(searchResultsPortal).append("-")
													  .append(searchResultsPage).append("/")
													  .append(searchResultsLang).append("/").toString();
		if (serviceBaseURL == null)
			serviceBaseURL = _serviceBaseURL;
		
		// Order matters: _computeFullTextQuery guarantees _qry is non-null, and
		// _computeNumberOfResultsPerPage and the lines after it dereference it without a check.
		_computeQueryStringReceivedPresentationParams();
		
		_computeFullTextQuery();
		
		_computeNumberOfResultsPerPage();
		
		// Only an explicit false turns attachments off; otherwise the query keeps whatever setting
		// it already has.
		if (_returnAttachments != true) {
			_qry.setReturnAttachments(false);
		} 	

		StringBuffer outText = new StringBuffer("");

		int minTextSize = R01MSearchEngineWebConstants.MIN_TEXT_SEARCH_SIZE;
					
		
		try{
			if (_qry.getFullText() != null && _qry.getFullText().length() < minTextSize) {
				String lang = R01MConstants.DEFAULT_LANG;
				HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
				// Language precedence is r01kLang, then R01HLang, then the default language.
				if (req.getParameter("r01kLang") != null && req.getParameter("r01kLang").length()>0)
					lang = req.getParameter("r01kLang");
				else if (req.getParameter("R01HLang") != null && req.getParameter("R01HLang").length()>0)
					lang = req.getParameter("R01HLang");
				StringBuffer msg = new StringBuffer(500);

				String header = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "errorQuery.header");
				
				String message =R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "errorQuery.type1");
				Properties props = new Properties();
				try{
	
					// Formats the minimum size with the default locale, so large values may get
					// grouping separators.
					NumberFormat nf = NumberFormat.getInstance();
					props.setProperty("minTextSize", nf.format(minTextSize));
					
				} catch (NumberFormatException nfEx) {
					nfEx.printStackTrace(System.out);
					props.setProperty("numResultados", Integer.toString( minTextSize));
				}
				try{
					// Replaces every $[property]$ directive of the message with the property value
					Pattern p = Pattern.compile("(\\$\\[[^]$]+\\]\\$)");
					Matcher m = p.matcher(message);
					boolean directiveValid = m.find();
					String foundDirective = null;
					String propValue = null;
					while (directiveValid) {
						foundDirective = message.substring(m.start(),m.end());
						// substring(2, length-2) strips the "$[" and "]$" delimiters to get the
						// property key.
						propValue = props.getProperty(foundDirective.substring(2,foundDirective.length()-2));
						m.appendReplacement(msg,(propValue != null ? propValue : ""));
						directiveValid = m.find();
					}
					m.appendTail(msg);	
				} catch (Exception ex) {
					ex.printStackTrace(System.out);
				}
				// No search is run in this branch; only the header and the substituted message are
				// emitted, with placeholder text when the header literal is null.
				outText.append("<div class=\"r01noResults\">");
				outText.append("<p class=\"r01noResultsLine1\">");
				outText.append(header != null ? header : "[NO Results]");
				outText.append("</p>");
				outText.append("<p class=\"r01noResultsLine2\">");
				outText.append(msg != null ? msg.toString() : 	"[NO Results: query is too short]");
				outText.append("</p>");
				outText.append("</div>");
			}else{
				// The processor receives the base URL, the request, the query, the guide oid, the
				// page size, the cache flag and the formatter preferences, and returns the markup
				// to write.
				outText.append(_webProcessor.processSearchRequest(serviceBaseURL,(HttpServletRequest)this.pageContext.getRequest(),
																_qry,
																_guideOid,
																_resultItemsPerPage,
																_cacheSearchSession,
																_sessionFormatterPrefs));
			}
			
		} catch(final R01MSearchWebException srchWebEx) {
			// On a search error nothing is written; the redirect goes to the configured page and
			// SKIP_PAGE stops the rest of the JSP. A redirect failure is wrapped in a
			// JspException.
			try{
				RequestUtils.redirect(pageContext.getServletConfig(),
									  (HttpServletRequest)pageContext.getRequest(),(HttpServletResponse)pageContext.getResponse(),
									  _webSessionErrorRedirectPage);
				return TagSupport.SKIP_PAGE;
			}catch(ServletException srvltEx) {
				throw new JspException(srvltEx);
			}
		}

		JspWriter writer = null;
		try {
			
            // With 300 seconds, Expires is set to now plus 300000 ms and Cache-control to
            // "max-age=300".
            if (HEADER_EXPIRES > 0) {
            	long now = System.currentTimeMillis();
            	((HttpServletResponse)this.pageContext.getResponse()).setDateHeader("Expires", now + HEADER_EXPIRES*1000);
            	((HttpServletResponse)this.pageContext.getResponse()).setHeader("Cache-control", new StringBuffer().append("max-age=").append(HEADER_EXPIRES).toString());           	
            }
            
			if (_contentType == null) _contentType = "text/html";
			this.pageContext.getResponse().setContentType(_contentType); 
			writer = this.pageContext.getOut();
						
			// clear() drops the JSP text buffered so far, so an XML response starts with the tag
			// output; JspWriter.clear throws IOException if the buffer was already flushed, and
			// that surfaces as a JspException.
			if (_contentType.equalsIgnoreCase("text/xml")) writer.clear();		
			writer.write(outText.toString());

		} catch (IOException ioEx) {
			ioEx.printStackTrace(System.out);
			throw new JspException("Error al escribir en la salida del custom tag: " + ioEx.toString());
		} finally {
			// Flushes even when the write failed; flush errors are only printed, so they never
			// replace the original exception.
			if (writer != null) {
				try {
					writer.flush();
				}catch (Exception ex) {
					ex.printStackTrace(System.out);
				}
			}
		}
		// The tag body is never evaluated; all output comes from outText.
		return TagSupport.SKIP_BODY;
	}

	/**
	 * Resets the query, preferences, guide oid and page size between invocations; content type,
	 * base URL, attachment, cache, full-text and error-page settings keep their values.
	 */
	public int doEndTag() throws JspException {
		_qry = null;
		_sessionFormatterPrefs = null;
		_guideOid = null;
		_resultItemsPerPage = -1;
		return TagSupport.EVAL_PAGE;
	}
	public String getContentType() { return _contentType; }
	public void setContentType(final String theContentType) { _contentType = theContentType; }
	
	public String getServiceBaseURL() { return _serviceBaseURL; }
	public void setServiceBaseURL(final String baseURL) { _serviceBaseURL = baseURL; }
	
	public R01MQueryObject getQuery() { return _qry; }
	/**
	 * Marks the query as modified and gives it a generated oid when it has none; generation
	 * failure is only printed, so the oid stays null. The session search query is then replaced,
	 * even with null.
	 */
	public void setQuery(final R01MQueryObject theQry) {
		_qry = theQry;
		if (_qry != null) _qry.setModified(true);		
		if (_qry != null && _qry.getQueryOid() == null) {
			try {
				R01FLog.to("r01m.searchEngine")
					.warning(new StringBuffer("La query NO tiene GUID. Se genera UNO!!!!\r\n")
										.append("Es recomendable que la query tenga ya uno. Para generarlo: ")
										.append("R01MUtils.generateNewGUID(R01MConstants.SEARCHENGINE_APPCODE)")
										.toString());
				_qry.setQueryOid(R01MUtils.generateNewOid(R01MConstants.API_APPCODE));
			} catch (GUIDDispenserException guidEx) {
				guidEx.printStackTrace(System.out);
			}
			
		}
		_modifySessionQuery(_qry);		
	}
	/**
	 * Serializes the current query into a URL-safe form using the search engine utilities; the
	 * setter below decodes such a string back into _qry.
	 */
	public String getQueryEncoded() { return R01MSearchEngineUtils.encodeQueryObjectInURL(_qry); }
	public void setQueryEncoded(final String qryEncoded) { _qry = R01MSearchEngineUtils.decodeURLInQueryObject(qryEncoded); }
	/**
	 * Returns "<query/>" when there is no query or marshalling fails.
	 */
	public String getQueryXML() {
		String outXML = "<query/>";
		if (_qry != null) {
			try{
				outXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,_qry); 
			} catch (XOMarshallerException xoEx) {
				xoEx.printStackTrace(System.out);
			}
		}
		return outXML;
	}
	/**
	 * Null or empty XML is ignored; if unmarshalling fails, _qry and the session keep their
	 * previous values.
	 */
	public void setQueryXML(final String theQueryXML) {
		if (theQueryXML != null && theQueryXML.length() > 0) { 
			try{
				_qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,theQueryXML);
				_qry.setModified(true);		
				_modifySessionQuery(_qry);
			} catch (XOMarshallerException xoEx) {
				xoEx.printStackTrace(System.out);
			}
		}
	}
	
	public boolean isFullTextSearch() { return _isFullTextSearch; }
	public void setFullTextSearch(final boolean isFullTextSearch) { _isFullTextSearch= isFullTextSearch; }

	
	public boolean isReturnAttachments() { return _returnAttachments; }
	public void setReturnAttachments(final boolean theReturnAttachments) { _returnAttachments = theReturnAttachments; }

	public String getGuideOid() { return _guideOid; }
	public void setGuideOid(final String guideOid) { _guideOid = guideOid; }
	
	public boolean isCacheSearchSession() { return _cacheSearchSession; }
	public void setCacheSearchSession(final boolean theCacheSearchSession) { _cacheSearchSession = theCacheSearchSession; }

	/**
	 * Never returns null, because the default page is used as a fallback.
	 */
	public String getWebSessionErrorRedirectPage() {
		if (_webSessionErrorRedirectPage != null) return _webSessionErrorRedirectPage;
		return DEFAULT_ERROR_REDIRPAGE;
	}
	/**
	 * Passing null restores the default error page rather than clearing it.
	 */
	public void setWebSessionErrorRedirectPage(final String theErrorPage) {
		if (theErrorPage != null) _webSessionErrorRedirectPage = theErrorPage; 
		else _webSessionErrorRedirectPage = DEFAULT_ERROR_REDIRPAGE;
	}
	
	public R01MSearchSessionFormatterPreferences getSessionFormatterPrefs() { return _sessionFormatterPrefs; }
	public void setSessionFormatterPrefs(final R01MSearchSessionFormatterPreferences theSessionFormatterPrefs) {
		_sessionFormatterPrefs = theSessionFormatterPrefs; 
	}
	/**
	 * Returns null when no preferences exist yet; it does not create them.
	 */
	public String getSessionFormatterClassName() {
		if (_sessionFormatterPrefs == null) return null;
		return _sessionFormatterPrefs.formatterImpls.sessionFormatterClassName;
	}
	/**
	 * Creates the preferences lazily, so setting the class name alone is enough to enable custom
	 * preferences.
	 */
	public void setSessionFormatterClassName(final String theSessionFormatterClassName) { 
		if (_sessionFormatterPrefs == null) _sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
		_sessionFormatterPrefs.formatterImpls.sessionFormatterClassName = theSessionFormatterClassName;
	}
	
	public int getNumberOfResultItemsPerPage() { return _resultItemsPerPage; }
	/**
	 * Values from 1 to MAX are kept, larger values are clamped to MAX, and zero or negative values
	 * are logged and replaced with the default.
	 */
	public void setNumberOfResultItemsPerPage(final int theNumber) {
		if (theNumber > 0 && theNumber <= R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) _resultItemsPerPage = theNumber;
		else if (theNumber > R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) _resultItemsPerPage = R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE;
		else {
			R01FLog.to("r01m.searchEngine")
					.warning(new StringBuffer().append(theNumber)
													.append(" NO es un numero de resultados de b\ufffdsqueda por pagina v\ufffdlido. El valor ha de estar entre 1 y ")
													.append(R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE)
													.append(".\r\nSe establece el valor por defecto: ")
													.append(R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE)
													.toString());
			_resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE; 
		}
	}
	/**
	 * getSession(false) never creates a session; the query is stored only if a session with an
	 * "r01kSrchSession" attribute already exists.
	 */
	private void _modifySessionQuery(final R01MQueryObject qry) {		
		HttpSession httpSession = ((HttpServletRequest) pageContext.getRequest()).getSession(false); 
		if (httpSession != null) {
			R01MSearchSession srchSession = (R01MSearchSession)httpSession.getAttribute("r01kSrchSession");
			if (srchSession != null) {
				srchSession.setQuery(qry);
			}
		}
	}
	/**
	 * Request parameters win over the session: "queryText" sets the full text and every
	 * "catalogLabel" value is added as an AND catalog. The web search session is consulted only
	 * when neither the attributes nor these parameters produced a query.
	 */
	private void _computeFullTextQuery() {
		String fullText = pageContext.getRequest().getParameter("queryText");
		if (fullText != null && !StringUtils.isEmptyString(fullText)) {
			if (_qry == null) _qry = new R01MQueryObject();				
			_qry.setFullText(fullText);
		}
		
		String [] labelIds;
		if ((labelIds = pageContext.getRequest().getParameterValues("catalogLabel")) != null) {
			if (_qry == null) _qry = new R01MQueryObject();
			for (int i=0;i<labelIds.length;i++){
				_qry.addANDStructureCatalog(labelIds[i]);
			}
		}
		
		HttpSession httpSession = ((HttpServletRequest) pageContext.getRequest()).getSession(false); 
		R01MSearchSession srchSession = null;
		if (_qry == null && httpSession != null) {
			srchSession = (R01MSearchSession)httpSession.getAttribute("r01kSrchSession");
			if (srchSession != null) _qry = srchSession.getQuery();
			
			// A session query is discarded when this tag does full-text search but the stored
			// query is not a full-text query and has no text.
			if (_qry != null && !_qry.isFullTextSearch() && _isFullTextSearch && (_qry.getFullText() == null || StringUtils.isEmptyString(_qry.getFullText()))) {
				_qry = new R01MQueryObject();
			}
			// The "fullText" parameter becomes LIKE metadata and is compared with the query's full
			// text. For example, previous "a" and parameter "b" drop the old fullText metadata and
			// add LIKE "b"; an empty parameter only drops it.
			fullText = pageContext.getRequest().getParameter("fullText");
			
			String prevFullText = _qry != null && _qry.getFullText() != null ? _qry.getFullText() : null; 
			if ((fullText != null && prevFullText != null && !prevFullText.equals(fullText)) ||
				 (fullText != null && prevFullText == null)) {
				if (_qry == null) _qry = new R01MQueryObject();
				_qry.removeMetaData("fullText");
				if (fullText.length() > 0) {
					_qry.addMetaData(new R01MSearchedMetaData("fullText","LIKE",fullText));
				}
				_qry.setModified(true);
			}
		}
		
		// From here on _qry is never null, and its full-text flag always follows the tag
		// attribute.
		if (_qry == null) _qry = new R01MQueryObject();
		_qry.setFullTextSearch(_isFullTextSearch);
		
		if (_qry.getFullText() != null)
			R01FLog.to("r01m.searchEngine")
				.info(new StringBuffer("\r\n\r\n")
											.append(">>>[FullTextSearch]:").append(_qry.getFullText())
											.append("\r\n\r\n")
											.toString());		
	}	
	
	/**
	 * Precedence: a positive attribute value, then "numberOfElements", then
	 * "r01kNumResultsPerPage"; unparsable text falls back to the default. A parsed value of zero
	 * or below, such as "-5", becomes the default unless the query already carries a page size.
	 */
	private void _computeNumberOfResultsPerPage() {
		if (_resultItemsPerPage <= 0) {
			String numResultsPerPageValue = pageContext.getRequest().getParameter("r01kNumResultsPerPage");
						
			String numResultsPerPageV1Value = pageContext.getRequest().getParameter("numberOfElements");
			if (!StringUtils.isEmptyString(numResultsPerPageV1Value))
				numResultsPerPageValue = numResultsPerPageV1Value;
			
			if (!StringUtils.isEmptyString(numResultsPerPageValue)) {
				try{
					_resultItemsPerPage = Integer.parseInt(numResultsPerPageValue);
				} catch (Exception ex) {
					_resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE;
				}
			}					
		}
		// Sin número en el atributo ni en la petición, la query que ya lo lleva (p.e. la de la sesión web) lo conserva
		if (_resultItemsPerPage <= 0 && _qry.getPresentationProperty("r01PageSize") != null) return;
		if (_resultItemsPerPage <= 0)
			_resultItemsPerPage = R01MSearchEngineWebConstants.DEFAULT_RESULTITEMS_PER_PAGE;
		
		// Clamps any value above MAX, including values taken from the request, which skip the
		// setter's range check.
		if (_resultItemsPerPage > R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE)
			_resultItemsPerPage = R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE;
		
		// The page size reaches the query only as the "r01PageSize" presentation property, stored
		// as a string.
		_qry.setPresentationProperty("r01PageSize",
							   		Integer.toString(_resultItemsPerPage));	
	}
	
	/**
	 * Each recognized parameter changes the preferences only when it is present, creating them
	 * lazily, so attribute-supplied preferences are adjusted rather than replaced.
	 */
	private void _computeQueryStringReceivedPresentationParams() {
		
		String thumbNailFormating = pageContext.getRequest().getParameter("r01kPresentationThumbnail");
		
		if (!StringUtils.isEmptyString(thumbNailFormating)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			// Any non-empty value switches the result item formatter to the thumbnail formatter
			// class.
			_sessionFormatterPrefs.formatterImpls.searchResultItemFormatterClassName = _sessionFormatterPrefs.formatterImpls.searchResultItemThumbnailFormatterClassName;
		}
		
		String showresultsHeaderValue = pageContext.getRequest().getParameter("r01kSearchResultsHeader");
		if (!StringUtils.isEmptyString(showresultsHeaderValue)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			// "1" shows the results header; any other non-empty value hides it.
			if ("1".equals(showresultsHeaderValue)) _sessionFormatterPrefs.showResultsHeader = true;
			else 									_sessionFormatterPrefs.showResultsHeader = false;
		}
				
		String showSearchBoxValue = pageContext.getRequest().getParameter("r01kSearchBox");
		// Only "1" turns the search box on; other values leave the current setting unchanged.
		if (!StringUtils.isEmptyString(showSearchBoxValue) && "1".equals(showSearchBoxValue)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.showSearchBox = true; 
		}		
		String guideOidValue = pageContext.getRequest().getParameter("r01kGuide");
		// "notConfigured" is ignored. Any other guide oid forces a fixed guide layout: list type,
		// three columns, subtotals, no tabs.
		if (!StringUtils.isEmptyString(guideOidValue)
			 && !"notConfigured".equals(guideOidValue)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.showGuide = true;
			_guideOid = guideOidValue;
			
			_sessionFormatterPrefs.guideFormatterPreferences.showGuideElementsSubTotals = true;
			_sessionFormatterPrefs.guideFormatterPreferences.showGuidesTabs = false;
			_sessionFormatterPrefs.guideFormatterPreferences.guideType = R01MSearchGuideFormatterPreferences.GUIDE_LIST;
			_sessionFormatterPrefs.guideFormatterPreferences.guideColumnsNum = 3;
		}
		
		String contentsPageValue = pageContext.getRequest().getParameter("r01kPageContents");
		if (contentsPageValue != null && !StringUtils.isEmptyString(contentsPageValue)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.resultsFormatterPreferences.itemUrlPrefix = contentsPageValue;
		}   
		
		String rssFeedValue = pageContext.getRequest().getParameter("r01kRss");
		if (!StringUtils.isEmptyString(rssFeedValue) && "1".equals(rssFeedValue)) {
			if (_sessionFormatterPrefs == null) 
				_sessionFormatterPrefs = new R01MSearchSessionFormatterPreferences();
			_sessionFormatterPrefs.showRSSFeedLink = true;
			String rssFeedTitle = pageContext.getRequest().getParameter("r01kRssTitle");
			// The RSS title is URL-decoded as UTF-8, and an empty title is set when none is given.
			if (!StringUtils.isEmptyString(rssFeedTitle)) _sessionFormatterPrefs.addFormatterProperty("rssTitle",URLDecoder.decode(rssFeedTitle,"UTF-8"));
			else _sessionFormatterPrefs.addFormatterProperty("rssTitle","");
		}
		
		// Each line of the dump is filled only for parameters that were actually received.
		if (DEBUG) {
			R01FLog.to("r01m.searchEngineWeb")
				.fine(new StringBuffer("Par\ufffdmetros de formateo: \r\n\" + ")
											   .append((!StringUtils.isEmptyString(thumbNailFormating) ? 
														(new StringBuffer("\t-ThumbNailFormatting: ").append(thumbNailFormating).toString())
														: "")).append("\r\n")
											   .append((!StringUtils.isEmptyString(showSearchBoxValue) ? 
														(new StringBuffer("\t-showSearchBox: ").append(showSearchBoxValue).toString())
														: "")).append("\r\n")
											   .append((!StringUtils.isEmptyString(guideOidValue) ? 
														(new StringBuffer("\t-guideOid: ").append(guideOidValue).toString())
														: "")).append("\r\n")
											   .append((!StringUtils.isEmptyString(contentsPageValue) ? 
														(new StringBuffer("\t-contentsPage: ").append(contentsPageValue).toString())
														: "")).append("\r\n")
											   .append((!StringUtils.isEmptyString(rssFeedValue) ? 
														(new StringBuffer("\t-rssFeed: ").append(rssFeedValue).toString())
														: ""))
											   .toString());
		}
	}
}
