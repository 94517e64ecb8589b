package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Formatting options for the search guide. The fields are public and mutable, and they are read
 * directly.
 */
public class R01MSearchGuideFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences 
  implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5205289289312971791L;
	// ---- la guia puede utilizar varios tipos de controles:
	public static final transient int GUIDE_COMBO = 1;		// combos (uno por bloque de la guia)
	/**
	 * Static fields are never serialized, so transient changes nothing here. These three values
	 * are the only ones guideType is defined against.
	 */
	public static final transient int GUIDE_LIST  = 2;		// listas (una por bloque de la guia)
	public static final transient int GUIDE_TREE  = 3;		// arbol (un unico arbol)
	/**
	 * Printed as a number in the debug output. With the default list control, for example, it
	 * shows "guideType :2".
	 */
	public int guideType = GUIDE_LIST;						// tipo de control a utilizar para formatear la guia
	public boolean showGuidesTabs = false;					// muestra las tabs si la guia utiliza controles
	public int guideColumnsNum = 2;							// número de columnas para mostrar los elementos de la guia
	public boolean showGuideElementsSubTotals = true;		// muestra el número de elementos de la busqueda dentro de cada elemento
	// ---- url's
	public String itemUrlPrefix;							// prefijo a toda url relativa
	
	/**
	 * Compone info relativa al formateo de la guia
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		// A field that is still null, such as itemUrlPrefix, is appended as the text "null".
		StringBuffer outStr = new StringBuffer("Formateo de la guia de b\ufffdsqueda:\r\n");
		outStr.append(new StringBuffer("\t                 guideType :").append(guideType).append("\r\n").toString());
		outStr.append(new StringBuffer("\t             showGuideTabs :").append(showGuidesTabs).append("\r\n").toString());
		outStr.append(new StringBuffer("\t           guideColumnsNum :").append(guideColumnsNum).append("\r\n").toString());
		outStr.append(new StringBuffer("\tshowGuideElementsSubTotals :").append(showGuideElementsSubTotals ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\t             itemURLPrefix :").append(itemUrlPrefix).append("\r\n").toString());
		return outStr.toString();
	}
	
}
