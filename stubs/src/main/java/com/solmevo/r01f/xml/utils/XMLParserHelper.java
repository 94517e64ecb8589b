/* Stand-in for the absent framework class com.solmevo.r01f.xml.utils.XMLParserHelper: DOM parsing with the JDK parser. */
package com.solmevo.r01f.xml.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParserHelper {
	/**
	 * Parsea el XML (sin validar, sin namespaces). Las entidades externas (DTDs) no se cargan nunca:
	 * tanto las indicadas en ignoredEntities como el resto se resuelven como vacías.
	 * @param is el stream con el XML
	 * @param ignoredEntities system ids (o su final) de las entidades a ignorar
	 * @return el documento DOM
	 * @throws SAXException si el XML no es válido o no se puede leer
	 */
	public static Document parseXML(final InputStream is,final String[] ignoredEntities) throws SAXException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(false);
			dbf.setValidating(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Entidades ignoradas y cualquier otra entidad externa: contenido vacío
			db.setEntityResolver((publicId,systemId) -> new InputSource(new StringReader("")));
			return db.parse(is);
		} catch (IOException ioEx) {
			throw new SAXException(ioEx);
		} catch (ParserConfigurationException pcEx) {
			throw new SAXException(pcEx);
		}
	}
}
