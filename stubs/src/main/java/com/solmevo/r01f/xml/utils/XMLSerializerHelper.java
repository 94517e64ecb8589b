/* Stand-in for the absent framework class com.solmevo.r01f.xml.utils.XMLSerializerHelper: DOM to text with a JDK identity transform. */
package com.solmevo.r01f.xml.utils;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLSerializerHelper {
	/**
	 * Serializa un nodo DOM a String.
	 * @param node el documento o elemento a serializar
	 * @param encoding el encoding a declarar (null = UTF-8); la declaración XML solo se escribe para un Document
	 * @return el XML
	 * @throws TransformerException si falla la serialización
	 */
	public static String getXML(final Node node,final String encoding) throws TransformerException {
		Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING,encoding != null ? encoding : "UTF-8");
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,node instanceof Document ? "no" : "yes");
		StringWriter sw = new StringWriter();
		t.transform(new DOMSource(node),new StreamResult(sw));
		return sw.toString();
	}
}
