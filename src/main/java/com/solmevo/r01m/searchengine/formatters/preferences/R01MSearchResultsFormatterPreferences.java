package com.solmevo.r01m.searchengine.formatters.preferences;

import java.io.Serializable;
import java.util.Map;

/**
 * Contiene propiedades de formateo del resultado de la búsqueda
 */
public class R01MSearchResultsFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences 
  implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5610050670500352349L;
	/**
	 * When true, tabs are shown instead of the order-by combo.
	 */
	public boolean showOrderByTabs = false;					// muestra tabs en lugar del combo de ordenación
	// ---- url's
	public String itemUrlBase;								// base de las url de los items
	public String itemUrlPrefix;							// prefijo a toda url relativa
	public boolean showContentInfoInResultItem = true;		// muestra información del contenido (categorias, tipos, localizaciones de estructura)
	public boolean showDocumentInfoInResultItem = true;		// muestra información del documento (gestión de ciclo de vida)
	public boolean showDataFileInfoInResultItem = true;		// muestra información de los ficheros de datos (pesos/mimetypes)
	public boolean showCatalogInfoInResultItem = true;		// muestra información de catalogación (autores/propietarios/copyright)
	public boolean showAttachments = true;					// muestra elementos adjuntos
	/**
	 * Stays null until it is assigned. Readers have to cope with there being no map at all.
	 */
	public Map formatterAtributtes = null;			// atributos para formatear las clases
	/**
	 * Compone info relativa al formateo
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		// Only the show*InResultItem flags and showAttachments are printed. The URLs, the tabs
		// flag and the attribute map are not.
		StringBuffer outStr = new StringBuffer("Formateo de los resultados de b\ufffdsqueda:\r\n");
		outStr.append("\tshowContentInfoInResultItem :" + (showContentInfoInResultItem ? "true" : "false") + "\r\n");
		outStr.append("\tshowDocumentInfoInResultItem:" + (showDocumentInfoInResultItem ? "true" : "false") + "\r\n");
		outStr.append("\tshowDataFileInfoInResultItem:" + (showDataFileInfoInResultItem ? "true" : "false") + "\r\n");
		outStr.append("\tshowAttachments:" + (showAttachments ? "true" : "false") + "\r\n");

		outStr.append("\tshowCatalogInfoInResultItem :" + (showCatalogInfoInResultItem ? "true" : "false") + "\r\n");
		return outStr.toString();
	}
}
