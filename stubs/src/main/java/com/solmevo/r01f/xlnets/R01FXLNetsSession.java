/* Stand-in for the absent framework class com.solmevo.r01f.xlnets.R01FXLNetsSession: reads the security service's session document (one element per value, anywhere below the root). */
package com.solmevo.r01f.xlnets;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <pre>
 * &lt;sesion&gt;
 *   &lt;uidSesion/&gt; (sin él, o vacío: sesión anónima) &lt;dni/&gt; &lt;homePage/&gt; &lt;idioma/&gt; &lt;ip/&gt; &lt;login/&gt; &lt;persona/&gt;
 *   &lt;puesto/&gt; &lt;loginApp/&gt; &lt;organizacion/&gt; &lt;grupo/&gt; &lt;unidad/&gt;
 *   &lt;perfiles&gt;&lt;perfil&gt;oid&lt;/perfil&gt; (0..n)&lt;/perfiles&gt;
 * &lt;/sesion&gt;
 * </pre>
 */
public class R01FXLNetsSession {

	private final Element _root;

	public R01FXLNetsSession(final Element root) {
		_root = root;
	}
	/** null si la sesión es anónima */
	public String getUIDSession() {
		return _text("uidSesion");
	}
	public String getDNI() {
		return _text("dni");
	}
	public String getHomePage() {
		return _text("homePage");
	}
	public String getIdioma() {
		return _text("idioma");
	}
	public String getIp() {
		return _text("ip");
	}
	public String getLogin() {
		return _text("login");
	}
	public String getPersona() {
		return _text("persona");
	}
	public String getPuesto() {
		return _text("puesto");
	}
	public String getLoginApp() {
		return _text("loginApp");
	}
	public String getOrganizacion() {
		return _text("organizacion");
	}
	public String getGrupo() {
		return _text("grupo");
	}
	public String getUnidad() {
		return _text("unidad");
	}
	/** Los oids de perfil, sin repetidos, en orden de documento */
	@SuppressWarnings("unchecked")
	public String[] getPerfiles() {
		NodeList nodes = _root.getElementsByTagName("perfil");
		Set perfiles = new LinkedHashSet();
		for (int i=0; i<nodes.getLength(); i++) perfiles.add(nodes.item(i).getTextContent().trim());
		return (String[])perfiles.toArray(new String[perfiles.size()]);
	}

	/** El texto recortado del primer elemento con ese nombre; null si no existe o está vacío */
	private String _text(final String name) {
		NodeList nodes = _root.getElementsByTagName(name);
		String v = nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
		return v.length() > 0 ? v : null;
	}
}
