package com.solmevo.r01m.config.objects.searchengine.guide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.exolab.castor.mapping.ConfigurableFieldHandler;
import org.exolab.castor.mapping.GeneralizedFieldHandler;
import org.exolab.castor.types.AnyNode;

/**
 * Manejador de Castor (mapeo r01mSearchGuideDefMapping.xml) de los textos por idioma (Map idioma -> texto) escritos con
 * un elemento por idioma: &lt;name&gt;&lt;es&gt;texto&lt;/es&gt;&lt;eu&gt;testua&lt;/eu&gt;&lt;/name&gt;, la forma de la
 * definición de guía de R01MSearchEnginePersistenceAPI. El parámetro "element" del field-handler es el nombre del elemento.
 */
public class R01MLangTextsFieldHandler
	 extends GeneralizedFieldHandler
  implements ConfigurableFieldHandler {

	private String _element;

	public R01MLangTextsFieldHandler() {
		super();
		setCollectionIteration(false);		// el Map es un valor, no una colección de valores
	}
	public void setConfiguration(final Properties config) {
		_element = config.getProperty("element");
	}
	public Object convertUponGet(final Object value) {
		if (value == null) return null;
		AnyNode out = new AnyNode(AnyNode.ELEMENT,_element,null,null,null);
		for (Iterator it = ((Map)value).entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			AnyNode text = new AnyNode(AnyNode.ELEMENT,(String)me.getKey(),null,null,null);
			text.addChild(new AnyNode(AnyNode.TEXT,null,null,null,(String)me.getValue()));
			out.addChild(text);
		}
		return out;
	}
	public Object convertUponSet(final Object value) {
		Map out = new HashMap();
		for (AnyNode n = ((AnyNode)value).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == AnyNode.ELEMENT) out.put(n.getLocalName(),n.getStringValue());
		}
		return out;
	}
	public Class getFieldType() {
		return Map.class;
	}
}
