package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;

/**
 * Esta clase contienen todo tipo de propiedades de formateo
 * que pueden utilizar los formatters html para restringir
 * el formateo y/o el tipo de formateo
 */
public class R01MSearchQueryFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences
  implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5007741201761461122L;
	// ---- resumen de la consulta
	public boolean showRepositoriesResume = true;			// muestra un resumen de los repositorios seleccionados
	public boolean showStorageConditionsResume = true;		// muestra un resumen de las condiciones por contenido
	public boolean showTypoConditionsResume = true;			// muestra un resumen de las condiciones por tipo
	public boolean showMetaDataConditionsResume = true;		// muestra un resumen de las condiciones del buscador
	public boolean showStructureLabelsConditionsResume = true;	// muestra un resumen de las etiquetas de estructura
	public boolean showGeoLabelsConditionsResume = true;	// muestra un resumen de las etiquetas geográficas
	public boolean showOrderByResume = true;				// muestra la info de ordenación del resultado
	/**
	 * Compone info relativa al formateo de la consulta
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		// Lists every summary flag except showRepositoriesResume. Each value is written as "true"
		// or "false" on its own line ending in \r\n.
		StringBuffer outStr = new StringBuffer("Formateo de la sesi\ufffdn de b\ufffdsqueda:\r\n");
		outStr.append(new StringBuffer("\t        showStorageConditionsResume :").append(showStorageConditionsResume ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\t       showMetaDataConditionsResume :").append(showMetaDataConditionsResume ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\t           showTypoConditionsResume :").append(showTypoConditionsResume ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\tshowStructureLabelsConditionsResume :").append(showStructureLabelsConditionsResume ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\t      showGeoLabelsConditionsResume :").append(showGeoLabelsConditionsResume ? "true" : "false").append("\r\n").toString());
		outStr.append(new StringBuffer("\t                  showOrderByResume :").append(showOrderByResume ? "true" : "false").append("\r\n").toString());
	
		// The session preferences append this text directly, so the trailing \r\n separates it
		// from the next section.
		return outStr.toString();
	}

}
