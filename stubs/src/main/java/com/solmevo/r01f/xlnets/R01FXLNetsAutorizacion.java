/* Stand-in for the absent framework class com.solmevo.r01f.xlnets.R01FXLNetsAutorizacion: reads one authorization of a security item. */
package com.solmevo.r01f.xlnets;

import com.solmevo.r01f.servlet.filter.authorization.R01FLangText;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <pre>
 * &lt;autorizacion cn="..." perfil="oid del perfil"&gt;
 *   &lt;descripcion es="..." eu="..."/&gt;
 *   &lt;accion&gt;...&lt;/accion&gt; (0..n)
 * &lt;/autorizacion&gt;
 * </pre>
 */
public class R01FXLNetsAutorizacion {

	private final Element _auth;

	R01FXLNetsAutorizacion(final Element auth) {
		_auth = auth;
	}
	public String getCN() {
		return _auth.getAttribute("cn");
	}
	public String getPerfil() {
		return _auth.getAttribute("perfil");
	}
	public R01FLangText getDescripcion() {
		return R01FXLNetsItemSeguridad.descripcion(_auth);
	}
	public String[] getAcciones() {
		List acciones = R01FXLNetsItemSeguridad.children(_auth,"accion");
		String[] outAcciones = new String[acciones.size()];
		for (int i=0; i<outAcciones.length; i++) outAcciones[i] = ((Element)acciones.get(i)).getTextContent().trim();
		return outAcciones;
	}
}
