package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.utils.XMLParserHelper;
import com.solmevo.r01f.xml.utils.XMLSerializerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataExtractorUtils;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentDataAPI;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** 
 * Utilidad para parsear ficheros de datos de contenido en formato XML
 * 
 */
public class R01MDataFileXMLUtils {
/////////////////////////////////////////////////////////////////////////////////////////
//	STATIC RECOLECTION METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	public static Document downloadAndParseDataFile(final R01MUserContext userCtx,
                                          	 final String contentOid,
                                          	 final String documentOid,
                                          	 final String dataFileOid) throws R01MSecurityException {
		// Returns null when there is no data file, or when the content-model call or the parse
		// fails; those errors are only printed to standard output. Security exceptions reach the
		// caller.
		Document dfDoc;
		try {
			R01MContentDataAPI dataAPI = R01MClientFactory.getContentDataAPI(userCtx,
																          contentOid);
			
			// obtención del fichero de datos
			InputStream dfIs = dataAPI.downloadDataFile(documentOid,
								                        dataFileOid);
	    	// A missing stream means there is no data file, and the caller sees the same null as
	    	// on a failure.
	    	if (dfIs == null) return null;

	    	// Parse the XML
			dfDoc = R01MDataFileMetaDataExtractorUtils.parseDCR(dfIs);
		
		} catch (R01MContentModelException cmEx) {
			cmEx.printStackTrace(System.out);
			return null;
		} catch (SAXException saxEx) {
			saxEx.printStackTrace(System.out);
			return null;
		}
		return dfDoc;		
	}
	/**
	 * Parsea un XML (inputStream) y obtiene el Documento DOM
	 * @param dcrIs el fichero
	 * @return el dcr parseado
	 * @throws SAXException si se produce algún error de parseo
	 */
	public static Document parseDCR(final InputStream dcrIs) throws SAXException {
        // DTDs para ser ignorados
        String[] ignoredEntities = {
                 "dcr4.5.dtd"
        };
		return XMLParserHelper.parseXML(dcrIs,
								  	    ignoredEntities);
	}
	/**
	 * Devuelve el XML en formato String
	 * @param dcrDoc el dcr a serializar
	 * @param outEncoding el encoding del resultado
	 * @return el XML en String
	 */
	public static String serializeDCR(final Document dcrDoc,final String outEncoding) throws TransformerException {
		return XMLSerializerHelper.getXML(dcrDoc,
							  	          outEncoding);

	}
	/**
	 * Encapsula el DCR dentro de un elemento dataFile
	 * @param dcrDoc el dcr a serializar
	 * @param outEncoding el encoding del resultado
	 * @return un XML(dataFile) con el DCR dentro <dataFile>....<<DCR>> ... </dataFile>, o cadena vacía si no hay DCR
	 */
	public static String encapsulteDCR(final Document dcrDoc,final String outEncoding) throws TransformerException {
		if (dcrDoc != null) {
			Element newRoot = dcrDoc.createElement("dataFile");
		    // appendChild first detaches the node from its current parent, so the caller's
		    // document is changed. Afterwards it has no document element and should not be passed
		    // here again.
		    newRoot.appendChild( dcrDoc.getDocumentElement() );

			// Only the new element is serialized, and it is never attached to the document.
			return XMLSerializerHelper.getXML(newRoot,
								  	          outEncoding);
		} else
			return ("");
	}
	/**
	 * Lee el fichero de datos (XML) y le cambia el atributo name del nodo <record name="valor" type="content">
	 * @param xmlIS XML leido
	 * @param newName nuevo valor del atributo name
	 * @return el XML con el atributo name cambiado
	 */
	public static String changeDCRNameInXML(final InputStream xmlIS, final String newName) throws R01MDataStoreException {
		String result = "";
		String aLine = "";
		
		// A null stream gives null, not an empty string.
		if (xmlIS == null) return null;
		// The bytes are decoded with the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(xmlIS));
		// Matching is done line by line, so a tag split across lines is left unchanged. The greedy
		// ".*" reaches the last closing quote before type="content"> on the line. For example, two
		// record tags on one line collapse into a single tag.
		Pattern pattern = Pattern.compile("<record name=\".*\" type=\"content\">");
		Matcher matcher = pattern.matcher("");
		try {
			while ((aLine = in.readLine()) != null) {
				matcher.reset(aLine);
				// newName is quoted so that "$" or "\" in it are written literally. Every line
				// gets "\n", so CRLF input comes out as LF with a trailing newline.
				result = result + matcher.replaceAll(Matcher.quoteReplacement("<record name=\"" + newName + "\" type=\"content\">")) + "\n";
			}
		} catch (IOException ioEx) {
			throw new R01MDataStoreException("Error al cambiar el atributo name del elemento record del fichero de datos." + ioEx.getMessage(),
				  							 ioEx);
		} finally {
			// The caller's stream is closed here, whether or not reading succeeded.
			try {
				in.close();
			} catch (IOException closeEx) {
				closeEx.printStackTrace(System.out);
			}
		}
		return result;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	ASTATIC RECOLECTION METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Extrae los metadatos de un DataFile usando mapa de [oid de metadato, xpath]
	 * @param dfDoc el documento del fichero de datos
	 * @param metaDataXPaths mapa de [oid de metadato, xpath]
	 * @return mapa de [oid de metadato, valor], o null si no hay xpaths
	 */
	public static Map extractDataFileMetaDataUsingXPath(final String contentOid,
														final String documentOid,
														final String dataFileOid,
														final Document dfDoc,
														final Map metaDataXPaths) {
		// Returns null for a null or empty map. If the map has entries but none of them yield a
		// value, the result is an empty map.
		if (metaDataXPaths == null || metaDataXPaths.size() == 0)
			return null;
		
		Map outMetaDataValues = new HashMap(metaDataXPaths.size());
		
		// [2] - Recorrer el mapa de busqueda usando los xpath definidos en el mapa y guardarlos en otro mapa de salida con 
		//		 los oid de metadato
		Map.Entry xme = null;
		String mdOid = null;
		String xPath = null;
    	Iterator xIt = metaDataXPaths.entrySet().iterator();
    	while (xIt.hasNext()) {
    		xme = (Map.Entry)xIt.next();
    		
    		mdOid = (String)xme.getKey();
    		xPath = (String)xme.getValue();
    		if (xPath == null || StringUtils.isEmptyString(xPath)) continue;
    		
    	    // Obtener el nodo
    		Node node = null;
    		try {
	    	    // The path is trimmed and evaluated against the document element.
	    	    node = XPathAPI.selectSingleNode(dfDoc.getDocumentElement(),
	    								         xPath.trim());
    		} catch (TransformerException tfEx) {
    			tfEx.printStackTrace(System.out);
    			// A malformed XPath skips only that entry.
    			continue; //xPath mal definido	
    		}
    		if (node == null) continue;	// xPath sin valor
    		
    		// Obtener el valor
    		// eliminar caracteres de retorno de carro y nueva linea
   		    String mdValue = null;
	  		try {
  			    // Only the first child is read. For an element, <a>x<b/>y</a> yields "x". If the
  			    // first child is an element, its node value is null, so the entry is dropped
  			    // below.
  			    mdValue = (node.getFirstChild() == null ? "" : node.getFirstChild().getNodeValue());
	  		} catch (DOMException domEx) {
	  			domEx.printStackTrace(System.out);
            	continue;
	  		}
		    if (mdValue != null && mdValue.length() > 0) {
    		    mdValue = mdValue.trim();
    		    // Line breaks are removed after the trim and not replaced with a space, so
    		    // "foo\nbar" becomes "foobar".
    		    mdValue = mdValue.replaceAll("\r|\n",
						                         "");
    		    outMetaDataValues.put(mdOid,
    				                  mdValue);
            }
	   	} // while()
		return outMetaDataValues;
	}		
/////////////////////////////////////////////////////////////////////////////////////////
//	TEST
/////////////////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args) {
		try {
		  long t1 = System.currentTimeMillis();
			
		  int testTimes = 1;
		  for (int times=0; times < testTimes; times++) {
		    String dcr = StringUtils.loadFromFile(XMLProperties.get("r01m","testSamples/dataFile"));
		    Document dcrDoc = parseDCR(new ByteArrayInputStream(dcr.getBytes()));
		    System.out.println(encapsulteDCR(dcrDoc,
		    		                         null));
		  }
		  long t2 = System.currentTimeMillis();
		  // Seconds use integer division, so 1500 ms prints as "1sg".
		  System.out.println("\r\n\r\n" + "Time Elapsed: " + ((t2-t1)/1000) + "sg" + " - " + (t2-t1) + "msg");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
