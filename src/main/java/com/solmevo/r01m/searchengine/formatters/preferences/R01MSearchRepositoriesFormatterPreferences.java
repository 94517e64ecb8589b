package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Contiene propiedades de formateo de los items que unen un repositorio
 * de búsqueda con su resultado
 */
public class R01MSearchRepositoriesFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences 
  implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3039399963438775116L;
	public boolean showRepositoryNumberOfResults = true;			// muestra el número de resultados de cada tipo de contenido
	/**
	 * Compone info relativa al formateo
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		StringBuffer outStr = new StringBuffer("Formateo de los resultados por repositorio:\r\n");
		
		// This line ends without \r\n, so anything appended after it starts on the same line.
		outStr.append("\tshowRepositoryNumberOfResults :" + (showRepositoryNumberOfResults ? "true" : "false"));
		return outStr.toString();
	}
}
