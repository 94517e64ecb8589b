package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Clase base de las propiedades de formateo de los formatters del buscador
 */
public abstract class R01MSearchBaseFormatterPreferences
  implements Serializable {
	private static final long serialVersionUID = -7436512876021553849L;
	/**
	 * Compone info relativa al formateo
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public abstract String composeDebugInfo();
}
