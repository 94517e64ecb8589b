/* Stand-in for the absent framework class com.solmevo.r01f.xmlproperties.XMLProperties: settings read from <appCode>.properties.xml on the classpath root. */
package com.solmevo.r01f.xmlproperties;

import com.solmevo.r01f.log.R01FLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Propiedades de cada aplicación, en el fichero <code>&lt;appCode&gt;.properties.xml</code> de la raíz del classpath.
 * Las rutas son XPath relativas al elemento raíz. Valor de un nodo: el de un atributo, o el texto recortado de un
 * elemento (si está vacío, su atributo <code>value</code>); un valor vacío cuenta como ausente.
 * Ningún método lanza excepciones: un fichero o una ruta ausente o errónea se anota en el log y da el valor por
 * defecto o null. Cada documento se lee una vez; el acceso al DOM está sincronizado.
 */
public class XMLProperties {

	private static final Map _roots = new HashMap();		// appCode -> elemento raíz (vacío si no hay fichero)
	private static final Map _values = new HashMap();		// appCode + ruta -> valor (String o null)

	public static String get(final String appCode,final String path) {
		return _value(appCode,path);
	}
	public static String get(final String appCode,final String path,final String defaultValue) {
		String v = _value(appCode,path);
		return v != null ? v : defaultValue;
	}
	public static String getProperty(final String appCode,final String path) {
		return _value(appCode,path);
	}
	public static String getProperty(final String appCode,final String path,final String defaultValue) {
		return get(appCode,path,defaultValue);
	}
	public static String getString(final String appCode,final String path,final String defaultValue) {
		return get(appCode,path,defaultValue);
	}
	/** Valor entero; -1 si no existe o no es numérico */
	public static int getInt(final String appCode,final String path) {
		return getInt(appCode,path,-1);
	}
	public static int getInt(final String appCode,final String path,final int defaultValue) {
		String v = _value(appCode,path);
		try {
			return v != null ? Integer.parseInt(v) : defaultValue;
		} catch (NumberFormatException nfEx) {
			R01FLog.to("r01f.xmlproperties").warning("La propiedad " + path + " de " + appCode + ".properties.xml no es un entero: " + v);
			return defaultValue;
		}
	}
	public static boolean getBoolean(final String appCode,final String path) {
		return getBoolean(appCode,path,false);
	}
	public static boolean getBoolean(final String appCode,final String path,final boolean defaultValue) {
		String v = _value(appCode,path);
		return v != null ? v.equalsIgnoreCase("true") : defaultValue;
	}
	/** Un String por cada nodo encontrado, en orden de documento; null si no hay ninguno */
	public static synchronized List getPropertyList(final String appCode,final String path) {
		NodeList nodes = _select(appCode,path);
		if (nodes == null || nodes.getLength() == 0) return null;
		List outList = new ArrayList(nodes.getLength());
		for (int i=0; i<nodes.getLength(); i++) {
			String v = _nodeValue(nodes.item(i));
			if (v != null) outList.add(v);
		}
		return outList;
	}
	public static List getPropertyList(final String appCode,final String path,final List defaultValue) {
		List l = getPropertyList(appCode,path);
		return l != null ? l : defaultValue;
	}
	public static List getPropertyList(final String appCode,final String path,final String[] defaultValues) {
		List l = getPropertyList(appCode,path);
		return l != null ? l : Arrays.asList(defaultValues);
	}
	/** Los hijos del elemento de la ruta: clave = nombre del hijo, valor = su valor; null si la ruta no existe */
	public static synchronized Properties getProperties(final String appCode,final String path) {
		NodeList nodes = _select(appCode,path);
		if (nodes == null || nodes.getLength() == 0) return null;
		Properties outProps = new Properties();
		for (Node n = nodes.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			String v = n.getNodeType() == Node.ELEMENT_NODE ? _nodeValue(n) : null;
			if (v != null) outProps.setProperty(n.getNodeName(),v);
		}
		return outProps;
	}
	/** Iterador sobre los nodos de la ruta; vacío (nunca null) si no hay ninguno */
	public static synchronized NodeIterator getPropertyNodeIterator(final String appCode,final String path) {
		Element root = _root(appCode);
		try {
			return XPathAPI.selectNodeIterator(root,path);
		} catch (TransformerException tEx) {
			R01FLog.to("r01f.xmlproperties").warning("Ruta XPath no válida " + path + " en " + appCode + ".properties.xml: " + tEx);
			return getPropertyNodeIterator(appCode,"self::node()[false()]");		// iterador vacío
		}
	}
	/** El valor con los marcadores [?i] sustituidos por values[i]; null si la propiedad no existe */
	public static String getCustomized(final String appCode,final String path,final String[] values) {
		String v = _value(appCode,path);
		if (v == null || values == null) return v;
		for (int i=0; i<values.length; i++) {
			if (values[i] != null) v = v.replace("[?" + i + "]",values[i]);
		}
		return v;
	}

	private static synchronized String _value(final String appCode,final String path) {
		String key = appCode + "|" + path;
		if (_values.containsKey(key)) return (String)_values.get(key);
		NodeList nodes = _select(appCode,path);
		String v = nodes != null && nodes.getLength() > 0 ? _nodeValue(nodes.item(0)) : null;
		_values.put(key,v);
		return v;
	}
	private static NodeList _select(final String appCode,final String path) {
		try {
			return XPathAPI.selectNodeList(_root(appCode),path);
		} catch (TransformerException tEx) {
			R01FLog.to("r01f.xmlproperties").warning("Ruta XPath no válida " + path + " en " + appCode + ".properties.xml: " + tEx);
			return null;
		}
	}
	private static String _nodeValue(final Node node) {
		String v = node instanceof Attr ? node.getNodeValue() : node.getTextContent();
		v = v != null ? v.trim() : "";
		if (v.length() == 0 && node instanceof Element) v = ((Element)node).getAttribute("value");
		return v.length() > 0 ? v : null;
	}
	// llamado solo desde métodos sincronizados
	private static Element _root(final String appCode) {
		Element root = (Element)_roots.get(appCode);
		if (root != null) return root;
		String fileName = appCode + ".properties.xml";
		Document doc = null;
		try (InputStream is = XMLProperties.class.getResourceAsStream("/" + fileName)) {
			if (is == null) {
				R01FLog.to("r01f.xmlproperties").warning("No se encuentra el fichero " + fileName + " en la raíz del classpath");
			} else {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// DOM sin expansión diferida: se lee desde varios hilos
				dbf.setFeature("http://apache.org/xml/features/dom/defer-node-expansion",false);
				doc = dbf.newDocumentBuilder().parse(is);
			}
		} catch (Exception ex) {
			R01FLog.to("r01f.xmlproperties").severe("Error al leer el fichero " + fileName + ": " + ex);
		}
		if (doc == null) {		// sin fichero: documento vacío, todas las propiedades ausentes
			doc = _newDocument();
			doc.appendChild(doc.createElement("properties"));
		}
		root = doc.getDocumentElement();
		_roots.put(appCode,root);
		return root;
	}
	private static Document _newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException pcEx) {
			throw new IllegalStateException(pcEx);		// el parser del JDK siempre se puede configurar
		}
	}
}
