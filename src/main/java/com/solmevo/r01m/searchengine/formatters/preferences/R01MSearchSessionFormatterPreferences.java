package com.solmevo.r01m.searchengine.formatters.preferences;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Esta clase contienen todo tipo de propiedades de formateo
 * que pueden utilizar los formatters html para restringir
 * el formateo y/o el tipo de formateo
 */
public class R01MSearchSessionFormatterPreferences
	 extends R01MSearchBaseFormatterPreferences 
  implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -1889008296743345601L;
	// ---- ambito general
	public boolean useSession = true;			// usar la sesión
	// ---- preferencias generales
	public R01MSearchQueryFormatterPreferences queryFormatterPreferences = new R01MSearchQueryFormatterPreferences();	// propiedades de formateo
	/**
	 * Each nested preference object is created eagerly, so composeDebugInfo can call into all four
	 * without a null check as long as no one reassigns them to null.
	 */
	public R01MSearchGuideFormatterPreferences guideFormatterPreferences = new R01MSearchGuideFormatterPreferences();
	public R01MSearchResultsNavBarFormatterPreferences navBarFormatterPreferences = new R01MSearchResultsNavBarFormatterPreferences();
	public R01MSearchResultsFormatterPreferences resultsFormatterPreferences = new R01MSearchResultsFormatterPreferences();	// propiedades de formateo
	public boolean showSearchBox = false;			// muestra el cuadro donde se pueden introducir los datos
	public boolean showResultsHeader = true;		// muestra información de la consulta (la búsqueda introducida y un resumen de sus criterios)
	public boolean showGuide = true;				// muestra la guia de navegación del buscador
	public boolean showRSSFeedLink = false;			// muestra/suscripción rss
	public boolean showTagsCloud = false;			// muestra/nube de tags
	// ---- implementaciones concretas de los formateadores
	public class FormatterImpls
		 implements Serializable {
		
		/**
		 * FormatterImpls is an inner class, so it holds a reference to its enclosing preferences
		 * object and is serialized together with it.
		 */
		private static final long serialVersionUID = -6626521650673669775L;
		// ---- especificados dinamicamente desde el fichero de configuracion
		public String sessionFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/session");				// formateador general de sesión
		public String searchedRepositoriesFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchedRepositories");		// formateador del resultado encontrado por repositorio 
		public String searchQueryFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchQuery");					// formateador de  los elementos de la consulta
		public String searchGuideFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchGuide");
		public String searchResultsNavBarFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchResultsNavBar");		// formateador de la barra de navegación
		public String searchResultItemFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchResultItem");			// formateador general de los items de resultado de la búsqueda
		public String searchResultItemThumbnailFormatterClassName = XMLProperties.get("r01m","searchEngine/defaultHTMLFormatters/searchResultItemThumbNail");	// formateador de los items de resultado que tienen thumbnail
		// ---- subformatters de resultados, relacionados con cada tipo de búsqueda 
		public Properties searchResultItemTypoFormattersClassNames = XMLProperties.getProperties("r01m","searchEngine/searchResultItemFormatterByTypo/default_html");
	}
	/**
	 * Created together with the preferences, so every session preferences object starts from the
	 * configured default formatter classes.
	 */
	public FormatterImpls formatterImpls = new FormatterImpls();
	// ---- mas propiedades
	private Properties _properties = null;							// properties con info adicional
	/**
	 * Metodo para añadir un property de formateo
	 * @param propertyName nombre del property que servirá como key en un Properties
	 * @param propertyValue contenido del property
	 */
	public void addFormatterProperty(final String propertyName,final String propertyValue) {
		// Created lazily, so a preferences object with no extra properties carries none.
		if (_properties == null) _properties = new Properties();
		// Properties extends Hashtable, so a null name or value throws NullPointerException.
		// Adding a name a second time replaces its earlier value.
		_properties.put(propertyName,
						propertyValue);
	}
	/**
	 * Obtiene el valor del property cuyo nombre se pasa por parametro de entrada
	 * @param propertyName nombre del property
	 * @return el valor del property o nulo si el property solicitado no existe
	 */
	public String getFormatterProperty(final String propertyName) {
		// Returns null both when no property was ever added and when this name is missing.
		return (_properties != null ? _properties.getProperty(propertyName) : null);
	}
	/**
	 * Compone info relativa al formateo de la sesión
	 * @return una cadena de texto con estado del formateador en el momento de la llamada
	 */
	public String composeDebugInfo() {
		// The nested sections come first, then this object's own flags, then any extra properties.
		StringBuffer outStr = new StringBuffer("Formateo de la sesi\ufffdn de b\ufffdsqueda:\r\n");
		// la consulta
		outStr.append(queryFormatterPreferences.composeDebugInfo());
		// la guia
		outStr.append(guideFormatterPreferences.composeDebugInfo());
		// la barra de navegacion
		outStr.append(navBarFormatterPreferences.composeDebugInfo());
		// los resultados
		outStr.append(resultsFormatterPreferences.composeDebugInfo());
		
		outStr.append(new StringBuffer("\t-Use Session = ").append(useSession).append("\r\n").toString());
		outStr.append(new StringBuffer("\t-Show guide = ").append(showGuide).append("\r\n").toString());
		outStr.append(new StringBuffer("\t-Show RSSFeedLink = ").append(showRSSFeedLink).append("\r\n").toString());
		outStr.append(new StringBuffer("\t-Show search box = ").append(showSearchBox).append("\r\n").toString());
		outStr.append(new StringBuffer("\t-Show tags cloud = ").append(showTagsCloud).append("\r\n").toString());
		outStr.append(new StringBuffer("\t-Show results header = ").append(showResultsHeader).append("\r\n").toString());

		// las properties
		if (_properties != null) {
			// Only written once at least one property has been added.
			outStr.append("-Properties:\r\n");
			Map.Entry me = null;
			// Entries follow Hashtable order, not insertion order, so the printed order can change
			// between runs.
			for (Iterator it=_properties.entrySet().iterator();it.hasNext();) {
				me = (Map.Entry)it.next();
				outStr.append(new StringBuffer("\t\t-").append(me.getKey()).append("=").append(me.getValue()).append("\r\n").toString());
			}
		}
		return outStr.toString();
	}

}
