/* Stand-in for the absent framework class com.solmevo.r01f.xlnets.R01FXLNetsTipoObjeto: reads the security service's answer for an object type and its instances. */
package com.solmevo.r01f.xlnets;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <pre>
 * &lt;tipoObjeto&gt;
 *   &lt;itemSeguridad .../&gt;                            (el tipo)
 *   &lt;instancias&gt;&lt;itemSeguridad .../&gt; (0..n)&lt;/instancias&gt;
 * &lt;/tipoObjeto&gt;
 * </pre>
 */
public class R01FXLNetsTipoObjeto {

	private final R01FXLNetsItemSeguridad _item;
	private final R01FXLNetsItemSeguridad[] _instances;

	public R01FXLNetsTipoObjeto(final Element root) {
		_item = new R01FXLNetsItemSeguridad(R01FXLNetsItemSeguridad.child(root,"itemSeguridad"));
		Element instancias = R01FXLNetsItemSeguridad.child(root,"instancias");
		List items = instancias != null ? R01FXLNetsItemSeguridad.children(instancias,"itemSeguridad") : List.of();
		_instances = new R01FXLNetsItemSeguridad[items.size()];
		for (int i=0; i<_instances.length; i++) _instances[i] = new R01FXLNetsItemSeguridad((Element)items.get(i));
	}
	public R01FXLNetsItemSeguridad getItemSeguridad() {
		return _item;
	}
	public R01FXLNetsItemSeguridad[] getInstances() {
		return _instances;
	}
}
