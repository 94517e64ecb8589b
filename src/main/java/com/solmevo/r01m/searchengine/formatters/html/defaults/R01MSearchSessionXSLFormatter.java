/*
 * Produces the search session results page by applying a portal-specific XSL stylesheet to the XML
 * form of the session results. formatSearchResults hands everything to the static _formatResults.
 * That method locates the stylesheet on disk or through the portal data API, builds the XML
 * document, and writes the transform into an in-memory stream decoded with the web encoding.
 * Missing inputs or a failed API download yield a fixed no-results message, while other failures
 * are printed to standard output.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.net.HttpClient;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xml.utils.XMLTransformerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalDataAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.TransformerException;

/**
 * Formateador de resultados de búsqueda que usa un xsl
 */
@SuppressWarnings("unused")
public class R01MSearchSessionXSLFormatter
		extends R01MDefSearchSessionHtmlFormatter
		implements R01MSearchSessionFormatter,
				   Serializable {
	private static final long serialVersionUID = -5286824506799110678L;
	private static final String RSSNAMESPACE = XMLProperties.get(R01MConstants.API_APPCODE, "customerInfo/namespace", "euskadinet");
	private static final String RSSNAMESPACEURI = XMLProperties.get(R01MConstants.API_APPCODE, "searchEngine/rss/namespace", "http://www.portal.example/namespaces/rss/1.0");

	@Override
	public StringBuffer formatSearchResults(final String lang,
			     					        final R01MSearchSessionFormatterPreferences prefs,
			     					        final R01MSearchSessionResults sessionResults,
			     					        final Map preGeneratedCode) {
		StringBuffer results = _formatResults(lang, prefs, sessionResults, preGeneratedCode);
		return results;
	}

	/**
	 * Both formatter properties must be present and non-empty and sessionResults non-null, or the
	 * no-results message is returned. sb is only appended after a successful transform, so any
	 * exception caught below leaves it empty.
	 */
	private static StringBuffer _formatResults (final String lang,
		     								    final R01MSearchSessionFormatterPreferences prefs,
		     								    final R01MSearchSessionResults sessionResults,
		     								    final Map preGeneratedCode) {
		String xslPortalRelativePath = prefs.getFormatterProperty("xslPortalAbsolutePath");
		String portalOid = prefs.getFormatterProperty("portalCode");

		StringBuffer sb = new StringBuffer("");

		// Un "picao" nos debería proporcionar el xsl
		if ( (sessionResults != null)
		  && (portalOid != null)
		  && (xslPortalRelativePath != null)
		  && !StringUtils.isEmptyString(portalOid)
		  && !StringUtils.isEmptyString(xslPortalRelativePath) ) {

			String environment = null;
			InputStream xslIS = null;
			OutputStream out = null;
			try {
				// The configured location picks the source: fileSystem reads the stylesheet from
				// disk, any other value downloads it through the portal data API; a missing value
				// makes equals throw, which the Throwable handler catches.
				environment = XMLProperties.get(R01MConstants.PORTALRENDER_APPCODE,"portalServer/portalFiles/@location");

				if (environment.equals("fileSystem")) {
					// Obtener la URL del fichero XSL
					String portalBasePath = XMLProperties.get(R01MConstants.PORTALRENDER_APPCODE,"portalServer/portalFiles/"+environment);
					Properties vars = new Properties();
					vars.put("portalOid",portalOid);
					// The portal code replaces the portalOid variable, marked with '$', in the
					// configured base path, and the path property is appended to form the file
					// name.
					portalBasePath = StringUtils.replaceVariableValues(portalBasePath, '$', vars);
					xslIS =  new FileInputStream( new File(portalBasePath + xslPortalRelativePath) );
				} else {
					// Contenido del fichero XSL
					try {
						// The client is created with the master system user context for this
						// portal; failures here, unlike disk failures, produce the no-results
						// message.
						R01MPortalDataAPI portalDataAPI = R01MClientFactory.getPortalDataAPI(R01MAuthManager.createMasterSystemUserContext(), portalOid);
						xslIS = portalDataAPI.downloadPortalFile(xslPortalRelativePath);
					} catch (Exception e) {
						/* no se ha podido obtener el xsl del portal: mensaje de sin resultados */
						sb.append (_composeNoResultsMessage(lang, preGeneratedCode));
						// The finally block still runs on this return; both streams are still null
						// at this point.
						return sb;
					}
				}

				out = new ByteArrayOutputStream();
				// Takes the text after the last backslash, so xsl\results.xsl gives results.xsl;
				// with no backslash, lastIndexOf returns -1 and the whole path is kept.
				String fileName = xslPortalRelativePath.substring(xslPortalRelativePath.lastIndexOf("\\")+1);

				StringBuffer xml = new StringBuffer(500);
				// The XML is encoded below with the charset that this prolog declares.
				xml.append("<?xml version=\"1.0\" encoding=\"").append(R01MConstants.DEFAULT_WEB_ENCODING).append("\"?>\r\n");
				xml.append(R01MClientFactory.getSearchEngineSessionAPI().getXMLFromSearchSessionResults(sessionResults));
				Properties params = new Properties();
				// The session's query object, encoded for use in a URL, reaches the transform
				// under the name queryEncoded.
				params.put ("queryEncoded", R01MSearchEngineUtils.encodeQueryObjectInURL(sessionResults.getQry()));
				XMLTransformerHelper.applyXSLtoXML (new ByteArrayInputStream(xml.toString().getBytes(R01MConstants.DEFAULT_WEB_ENCODING)),
						                   			xslIS,
						                   			params,			// Parámetros opcionales
		                   				   			out);
				// The transformed output is decoded with the configured web encoding.
				sb.append (((ByteArrayOutputStream)out).toString(R01MConstants.DEFAULT_WEB_ENCODING));
			} catch (FileNotFoundException e) {
				e.printStackTrace(System.out);
			} catch (XOMarshallerException e) {
				e.printStackTrace(System.out);
			} catch (TransformerException e) {
				e.printStackTrace(System.out);
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			} finally {
				// Closing runs on success, on failure and on the early return; if closing the XSL
				// stream throws, closing out is skipped, which has no effect on a
				// ByteArrayOutputStream.
				try {
					if (xslIS != null) xslIS.close();
					if (out != null) out.close();
				} catch (IOException e) {
					e.printStackTrace(System.out);
				}
			}
	    }
	    else {
	    	sb.append (_composeNoResultsMessage(lang, preGeneratedCode));
	    }
		return sb;
	}
	/**
	 * Issues an HTTP GET to the given URL and returns the client's response stream unread; closing
	 * it is left to the caller.
	 */
	private static InputStream _loadXSL (final String xslURL) throws IOException {
		HttpClient httpClient = new HttpClient(xslURL);
		InputStream inStream = httpClient.sendGetHttpCall();
		return inStream;
	}
	/**
	 * Returns the same fixed Spanish sentence on every call; neither argument changes the text.
	 */
	private static StringBuffer  _composeNoResultsMessage(final String lang, final Map preGeneratedCode) {
		StringBuffer msg = new StringBuffer("No se han encontrado resultados...");
		return msg;
	}

}
