/* Stand-in for the absent search-server client class com.autonomy.aci.AciResponse: one element of a response, with its subtree. */
package com.autonomy.aci;

import java.io.Reader;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AciResponse {
	private final Element _el;

	AciResponse(final Element el) {
		_el = el;
	}
	/** Parser sin espacios de nombres: los nombres conservan su prefijo (autn:hit) */
	static AciResponse parse(final Reader xml) throws Exception {
		return new AciResponse(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(xml)).getDocumentElement());
	}
	/** @return true si el elemento response dice SUCCESS */
	public boolean checkForSuccess() {
		return "SUCCESS".equals(getTagValue("response"));
	}
	/** @return el primer elemento con ese nombre (este mismo o uno de su subárbol, en orden de documento) o null */
	public AciResponse findFirstEnclosedOccurrence(final String tag) {
		if (_el.getTagName().equals(tag)) return this;
		NodeList found = _el.getElementsByTagName(tag);
		return found.getLength() > 0 ? new AciResponse((Element)found.item(0)) : null;
	}
	public String getTagValue(final String tag) {
		AciResponse found = findFirstEnclosedOccurrence(tag);
		return found != null ? found.getValue() : null;
	}
	public int getTagValue(final String tag,final int defaultValue) {
		try {
			return Integer.parseInt(getTagValue(tag).trim());
		} catch (RuntimeException ex) {
			return defaultValue;
		}
	}
	public AciResponse child() {
		return _element(_el.getFirstChild(),null);
	}
	public AciResponse next() {
		return _element(_el.getNextSibling(),null);
	}
	/** @return el siguiente hermano con ese nombre o null */
	public AciResponse next(final String tag) {
		return _element(_el.getNextSibling(),tag);
	}
	public String getName() {
		return _el.getTagName();
	}
	/** @return el texto del elemento, o "" si tiene elementos hijo */
	public String getValue() {
		return child() == null ? _el.getTextContent() : "";
	}
	public Set getAttributeNames() {
		Set names = new LinkedHashSet();
		NamedNodeMap attrs = _el.getAttributes();
		for (int i=0; i<attrs.getLength(); i++) names.add(attrs.item(i).getNodeName());
		return names;
	}
	public String getAttribute(final String name) {
		return _el.hasAttribute(name) ? _el.getAttribute(name) : null;
	}
	private static AciResponse _element(final Node from,final String tag) {
		for (Node n = from; n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) return new AciResponse((Element)n);
		}
		return null;
	}
}
