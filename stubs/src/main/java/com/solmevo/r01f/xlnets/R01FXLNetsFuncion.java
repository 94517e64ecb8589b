/* Stand-in for the absent framework class com.solmevo.r01f.xlnets.R01FXLNetsFuncion: reads the security service's answer for a function (<funcion><itemSeguridad .../></funcion>). */
package com.solmevo.r01f.xlnets;

import org.w3c.dom.Element;

public class R01FXLNetsFuncion {

	private final R01FXLNetsItemSeguridad _item;

	public R01FXLNetsFuncion(final Element root) {
		_item = new R01FXLNetsItemSeguridad(R01FXLNetsItemSeguridad.child(root,"itemSeguridad"));
	}
	public R01FXLNetsItemSeguridad getItemSeguridad() {
		return _item;
	}
}
