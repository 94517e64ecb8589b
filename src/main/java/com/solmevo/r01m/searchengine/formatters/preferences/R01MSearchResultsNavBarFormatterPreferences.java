package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Contiene propiedades de formateo de la barra de paginación del resultado de la búsqueda
 */
public class R01MSearchResultsNavBarFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences 
  implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5168489824596614713L;
	public boolean showSourceResultsNavBars = true;		// muestra los navigation bars de cada storage
	// ---- url's
	public String itemUrlPrefix;							// prefijo a toda url relativa
	/**
	 * Compone info relativa al formateo de la barra de navegación
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		// If itemUrlPrefix has not been set, it is printed as "null".
		StringBuffer outStr = new StringBuffer("Formateo de la barra de paginaci\ufffdn:\r\n");
		outStr.append(new StringBuffer("\tshowSourceResultsNavBars    :").append(showSourceResultsNavBars ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\titemURLPrefix               :").append(itemUrlPrefix).append("\r\n").toString());
		return outStr.toString();
	}
}
