/*
 * Renders search result items by running them through an XSL stylesheet that belongs to a portal.
 * The stylesheet's portal-relative path and the portal code come from prefs.formatterAtributtes.
 * The stylesheet is read either from the file system or through the portal data API, depending on
 * the configured portal file location. The results are placed in a one-source virtual session,
 * serialized to XML with a declaration and transformed. The transform output is decoded with the
 * web encoding. Missing input or any failure along the way yields a fixed no-results message
 * instead of HTML.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist;

import com.autonomy.utilities.ByteArrayBuffer;
import com.solmevo.r01f.net.HttpClient;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xml.utils.XMLTransformerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalDataAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.TransformerException;

@SuppressWarnings({
	"serial"
})
public class R01MContentListSearchResultItemsXslFormatter 
	   extends R01MContentListSearchResultItemsHtmlFormatter
	   implements R01MSearchResultItemsFormatter,Serializable {
	private static final long serialVersionUID = 1915282241585923001l;
	
	// Unlike the parent, this version tolerates a null results array. Null or empty results take
	// the no-results branch.
	@Override
	@SuppressWarnings({
		"resource", "unchecked"
	})
	public StringBuffer doFormatResultItems(final String lang,
									  	    final R01MSearchResultsFormatterPreferences prefs,
									  	    final R01MSearchResultItem[] results) {
			// -- formatea los resultados
		Object xslPathAttr = prefs.formatterAtributtes.get("xslPortalRelativePath");
		Object portalCodeAttr = prefs.formatterAtributtes.get("portalCode");
		String xslPortalRelativePath = xslPathAttr != null ? xslPathAttr.toString() : null;
		// Attribute values may be of any type and are converted with toString. An absent key
		// leaves the value null.
		String portalOid = portalCodeAttr != null ? portalCodeAttr.toString() : null;
		StringBuffer sb = null;
		
		// The XSL branch runs only with a non-empty result list and a non-empty portal code and
		// stylesheet path. Otherwise the no-results message is returned.
		if (results != null 
		 && results.length > 0 
		 && portalOid != null 
		 && xslPortalRelativePath != null
		 && !StringUtils.isEmptyString(portalOid) && !StringUtils.isEmptyString(xslPortalRelativePath)) {
			
			
			InputStream xslIS = null;
			OutputStream out = null;
			try {
				// If this setting is missing, the equals call throws a NullPointerException. The
				// Throwable handler catches it, and the result is the no-results message.
				String environment = XMLProperties.get(
										      R01MConstants.PORTALRENDER_APPCODE,
										      "portalServer/portalFiles/@location");
				if(environment.equals("fileSystem")) {
					// The key is built from the location value. For example, "fileSystem" reads
					// "portalServer/portalFiles/fileSystem".
					String portalBasePath = XMLProperties.get(
			  		      R01MConstants.PORTALRENDER_APPCODE,
			  		      new StringBuffer().append("portalServer/portalFiles/").append(environment).toString());
					Properties vars = new Properties();
					vars.put("portalOid",portalOid);
					// Variables marked with '$' in the configured base path are filled in with the
					// portal code. This lets one setting serve every portal.
					portalBasePath = StringUtils.replaceVariableValues(portalBasePath,'$',vars);
					
					// The base path and the relative path are joined without a separator. A base
					// "/portals/p1/" plus "xsl/list.xsl" gives "/portals/p1/xsl/list.xsl", so one
					// side must supply the slash.
					xslIS = new FileInputStream(new File(new StringBuffer().append(portalBasePath).append(xslPortalRelativePath).toString()));	
				}else{
					try {
						R01MPortalDataAPI portal = R01MClientFactory.getPortalDataAPI(R01MAuthManager.createMasterSystemUserContext(),
																					  portalOid);
						xslIS = portal.downloadPortalFile(xslPortalRelativePath);
					} catch (Exception e) {
						// Any failure creating the portal client or downloading the file returns
						// at once. The finally block still runs, with both streams still null.
						return _composeNoResultsMessage(lang);
					}
						
				}
				out = new ByteArrayOutputStream();
				
				// -- Añadir la cabecera del Xml a transformar
				ByteArrayBuffer xml = new ByteArrayBuffer();
				// The encoding declared here is the same constant used to decode the transform
				// output below, so input and output agree.
				xml.append("<?xml version=\"1.0\" encoding=\"");
				xml.append(R01MConstants.DEFAULT_WEB_ENCODING);
				xml.append("\"?>\r\n");
				
				// -- Crear objeto con los resultados para generar el xml
				R01MSearchSessionResults virtualSessionResults = new R01MSearchSessionResults();
				// The same key "virtualSourceOid" is used for the source and the map entry. The
				// serializer therefore sees all results as one source.
				R01MSearchSourceResults virtualSourceResults = new R01MSearchSourceResults("virtualSourceOid");
				virtualSourceResults.setResults(results);
				Map virtualResults = new HashMap();
				virtualResults.put("virtualSourceOid", virtualSourceResults);
				virtualSessionResults.setSearchResultsBySource(virtualResults);
				
				// -- Obtener el XML Resultante
				xml.append(R01MClientFactory.getSearchEngineSessionAPI().getXMLFromSearchSessionResults(virtualSessionResults));
				
				// No stylesheet parameters are passed to the transformation.
				Properties params = new Properties();

				XMLTransformerHelper.applyXSLtoXML(
								 new ByteArrayInputStream(xml.getBytes()),
							     xslIS,
							     params,
							     out);
				
				sb = new StringBuffer(5000);
				// The output is decoded with the web encoding, the same one declared for the input XML.
				sb.append(((ByteArrayOutputStream)out).toString(R01MConstants.DEFAULT_WEB_ENCODING));
				
				
			} catch (FileNotFoundException fnfe) {
				// On any error the stack trace goes to standard output and sb stays null, so the
				// caller receives the no-results message.
				fnfe.printStackTrace(System.out);
			} catch (XOMarshallerException me) {
				me.printStackTrace(System.out);
			} catch (TransformerException te) {
				te.printStackTrace(System.out);
			} catch (Throwable th) {
				th.printStackTrace(System.out);
			} finally {
				// Both streams are closed whether the transformation succeeded or not. A failure
				// while closing is only printed and does not discard an already built result.
				try {
					if(xslIS != null){
						xslIS.close();
					}
					if(out != null){
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace(System.out);
				}
			}
		} else {
			sb =_composeNoResultsMessage(lang);
		}
		// Any caught error leaves sb null, and the caller gets the no-results message.
		return sb != null ? sb : _composeNoResultsMessage(lang);
	}
	/*******************************************************************************************************************************************************
	 * 									UTILS
	 ******************************************************************************************************************************************************/
	/**
	 * Carga el XSL desde la URL.
	 * @param xslURL
	 * @return
	 * @throws IOException
	 */
	private static InputStream _loadXSL(final String xslURL) throws IOException {
		// The stylesheet is fetched with an HTTP GET to the given URL, and the response stream is
		// returned to the caller.
		HttpClient httpClient = new HttpClient(xslURL);
		return httpClient.sendGetHttpCall();
	}
	/**
	 * Compone el mensaje de que no hay resultados
	 * @param lang
	 * @return el mensaje
	 */
	private static StringBuffer _composeNoResultsMessage(final String lang) {
		// The message text is fixed and does not depend on lang. A new buffer is built on every
		// call, so callers may append to it.
		StringBuffer msg = new StringBuffer("No se han encontrado resultados...");
		return msg;
	}
}
