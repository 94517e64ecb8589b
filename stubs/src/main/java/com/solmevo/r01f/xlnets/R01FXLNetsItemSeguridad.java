/* Stand-in for the absent framework class com.solmevo.r01f.xlnets.R01FXLNetsItemSeguridad: reads a security item (function, object type or object instance) of the security service's XML documents. */
package com.solmevo.r01f.xlnets;

import com.solmevo.r01f.servlet.filter.authorization.R01FLangText;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <pre>
 * &lt;itemSeguridad uid="..." tipo="..." subTipo="..."&gt;
 *   &lt;descripcion es="..." eu="..."/&gt;
 *   &lt;autorizacion ...&gt;...&lt;/autorizacion&gt; (0..n)
 * &lt;/itemSeguridad&gt;
 * </pre>
 */
public class R01FXLNetsItemSeguridad {

	private final Element _item;

	R01FXLNetsItemSeguridad(final Element item) {
		if (item == null) throw new IllegalArgumentException("El documento no tiene el elemento itemSeguridad");
		_item = item;
	}
	public String getUID() {
		return _item.getAttribute("uid");
	}
	public String getTipo() {
		return _item.getAttribute("tipo");
	}
	public String getSubTipo() {
		return _item.getAttribute("subTipo");
	}
	public R01FLangText getDescripcion() {
		return descripcion(_item);
	}
	/** null si el item no tiene autorizaciones */
	public R01FXLNetsAutorizacion[] getAutorizaciones() {
		List auths = children(_item,"autorizacion");
		if (auths.isEmpty()) return null;
		R01FXLNetsAutorizacion[] outAuths = new R01FXLNetsAutorizacion[auths.size()];
		for (int i=0; i<outAuths.length; i++) outAuths[i] = new R01FXLNetsAutorizacion((Element)auths.get(i));
		return outAuths;
	}

	/** Los hijos directos con ese nombre, en orden de documento */
	@SuppressWarnings("unchecked")
	static List children(final Element parent,final String name) {
		List outChildren = new ArrayList();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) outChildren.add(n);
		}
		return outChildren;
	}
	/** El primer hijo directo con ese nombre; null si no hay */
	static Element child(final Element parent,final String name) {
		List c = children(parent,name);
		return c.isEmpty() ? null : (Element)c.get(0);
	}
	/** Los atributos es y eu del hijo descripcion ("" si no está) */
	static R01FLangText descripcion(final Element parent) {
		Element desc = child(parent,"descripcion");
		return desc != null ? new R01FLangText(desc.getAttribute("es"),desc.getAttribute("eu"))
							: new R01FLangText("","");
	}
}
