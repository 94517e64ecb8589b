package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.commoninterface.tags.util.R01MGeographicCatalogLoad;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * @description Componente con el que podremos seleccionar la catalogación
 * geográfica y visualizar los elementos seleccionados.
 * 
 */

@SuppressWarnings("rawtypes")
public class R01MGeographicCatalog extends TagSupport {

	private static final long serialVersionUID = 7693274705003325592L;
	
	private String buttonValue = "Catalogaci\ufffdn";
	private String divId = null;
	private String language = R01MConstants.DEFAULT_LANG;
	private String styleButton = "";
	private String styleText ="";
	private String deleteImage ="/comun/images/r01ldelete.gif";
	private String borderColor = "#A0A0A0";
	private String returnSelection = "functionSelection";
	private String geoCatalogation ="";
	private String provinceId = "";
	private String municipalityId = "";
	private String buttonsEnabled = "true";
	private Properties propertiesSearch = null;



	
	/**
	 * Obtención de la variable municipalityId
	 * @return municipalityId.
	 */
	public String getMunicipalityId() {
		return municipalityId;
	}

	/**
	 * Establecimiento de la variable municipalityId
	 * @param theMunicipalityId 
	 */
	public void setMunicipalityId(final String theMunicipalityId) {
		this.municipalityId = theMunicipalityId;
	}

	/**
	 * Obtención de la variable provinceId
	 * @return provinceId.
	 */
	public String getProvinceId() {
		return provinceId;
	}

	/**
	 * Establecimiento de la variable provinceId
	 * @param theProvinceId
	 */
	public void setProvinceId(final String theProvinceId) {
		this.provinceId = theProvinceId;
	}

	/**
	 * Obtención del texto que acompaña al botón.
	 * @return texto que acompaña al botón.
	 */
	public String getButtonValue() {
		return buttonValue;
	}
	
	/**
	 * Establecimiento del texto que acompaña al botón.
	 * @param theButtonValue
	 */
	public void setButtonValue(final String theButtonValue) {
		this.buttonValue = theButtonValue;
	}

	/**
	 * Obtención de la ruta de la imagen de borrado de los elementos
	 * catalogados.
	 * @return	
	 */
	public String getDeleteImage() {
		return deleteImage;
	}
	
	/**
	 * Establecimiento de la ruta de la imagen de borrado de los elementos
	 * catalogados.
	 * @param theDeleteImage
	 */
	public void setDeleteImage(final String theDeleteImage) {
		this.deleteImage = theDeleteImage;
	}

	/**
	 * Obtención del identificador del div donde se van a incluir
	 * los elementos catalogados.
	 * @return
	 */
	public String getDivId() {
		return divId;
	}

	/**
	 * Establecimiento del identificador del div donde se van a incluir
	 * los elementos catalogados.
	 * @param theDivId
	 */
	public void setDivId(final String theDivId) {
		this.divId = theDivId;
	}

	/**
	 * Obtención del idioma.
	 * @return
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Establecimiento del idioma.
	 * @param theLanguage
	 */
	public void setLanguage(final String theLanguage) {
		this.language = theLanguage;
		this.propertiesSearch = null;
	}

	/**
	 * Obtención del estilo del botón.
	 * @return
	 */
	public String getStyleButton() {
		return styleButton;
	}

	/**
	 * Establecimiento del estilo del botón.
	 * @param theStyleButton
	 */
	public void setStyleButton(final String theStyleButton) {
		this.styleButton = theStyleButton;
	}

	/**
	 * Obtención del estilo de letra de los elementos que se visualizan al lado del botón.
	 * @return
	 */
	public String getStyleText() {
		return styleText;
	}

	/**
	 * Establecimiento del estilo de letra de los elementos que se visualizan al lado del botón.
	 * @param theStyleText
	 */
	public void setStyleText(final String theStyleText) {
		this.styleText = theStyleText;
	}

	/**
	 * Obtención del color del borde
	 * @return
	 */
	public String getBorderColor() {
		return borderColor;
	}

	/**
	 * Establecimiento del color del borde
	 * @param theBorderColor
	 */
	public void setBorderColor(final String theBorderColor) {
		this.borderColor = theBorderColor;
	}

	/**
	 * Obtención de la lista de códigos geográficos
	 * @return
	 */
	public String getGeoCatalogation() {
		return geoCatalogation;
	}

	/**
	 * Establecimiento de la lista de códigos geográficos
	 * @param theGeoCatalogation
	 */
	public void setGeoCatalogation(final String theGeoCatalogation) {
		this.geoCatalogation = theGeoCatalogation;
	}

	/**
	 * Función que se invocará cuando el usuario haya seleccionado
	 * un código geográfico.
	 * @return
	 */
	public String getReturnSelection() {
		return returnSelection;
	}

	/**
	 * Función que se invocará cuando el usuario haya seleccionado
	 * un código geográfico.
	 * @param theReturnSelection
	 */
	public void setReturnSelection(final String theReturnSelection) {
		this.returnSelection = theReturnSelection;
	}


	/**
	 * Obtención de la variable buttonsEnabled.
	 * @return el valor de la variable buttonsEnabled.
	 */
	public String getButtonsEnabled() {
		return buttonsEnabled;
	}

	/**
	 * Establecimiento de la variable buttonsEnabled
	 * @param theButtonsEnabled
	 */
	public void setButtonsEnabled(final String theButtonsEnabled) {
		this.buttonsEnabled = theButtonsEnabled;
	}



	
	/**
	 * 
	 * @description Método que recoge los valores de provincia y municipio cargados paramostrarlos por pantalla.
	 * @return StringBuffer
	 */
	@SuppressWarnings("unchecked")
	private StringBuffer _getProvinceMunipalityName(){
		R01MGeographicCatalogLoad geographicCatalogLoad = new R01MGeographicCatalogLoad();
		List provMuniListAux = new ArrayList();
		List provListAux = new ArrayList();

		
		// Both lists are split on '$' and read in step, so municipalityId must hold at least as
		// many tokens as provinceId or nextToken throws NoSuchElementException. StringTokenizer
		// drops empty tokens, so "1$$2" gives two entries and later positions shift.
		StringTokenizer provinceST = new StringTokenizer(provinceId,"$");
		StringTokenizer municipioST = new StringTokenizer(municipalityId,"$");
		while (provinceST.hasMoreTokens()) {
			String provinceStr = provinceST.nextToken();
			String municipioStr = municipioST.nextToken();
			// A municipality of "-1" marks a whole province. For example, provinceId "48$20" with
			// municipalityId "-1$069" puts "48" in the province-only list and the pair
			// ["20","069"] in the province/municipality list.
			if(municipioStr.equals("-1")){
				provListAux.add(provinceStr);
			} else {
				List provMunArray = new ArrayList();
				provMunArray.add(provinceStr);
				provMunArray.add(municipioStr);
				provMuniListAux.add(provMunArray);
			}
		}
		
		List geoCatalogProvList = geographicCatalogLoad.getGeograohicCatalogProvince(provListAux,language);
		List geoCatalogProvMuniList = geographicCatalogLoad.getGeograohicCatalogProvinceMunicipal(provMuniListAux,language);
		
		// Se pasa informaci¿n adicional a la funci¿n del seleccionar de Provincias.Municipios para poder implementar el borrado sin perder las selecciones.
		StringBuffer provinceName = new StringBuffer("");
		StringBuffer municipalityName = new StringBuffer("");
		// Pairs are appended before province-only entries, the same order _generateHTML renders
		// them in, so name positions match the rendered rows.
		for (int i = 0; geoCatalogProvMuniList != null && i < geoCatalogProvMuniList.size(); i++) {
			R01MGeoCatalog geoCatalog = (R01MGeoCatalog) geoCatalogProvMuniList.get(i);
			provinceName.append(geoCatalog.getProvinceName());
			provinceName.append('$');
			municipalityName.append(geoCatalog.getMunicipalityName());
			municipalityName.append('$');
		}
		for (int i = 0; geoCatalogProvList != null && i < geoCatalogProvList.size(); i++) {
			R01MGeoCatalog geoCatalog = (R01MGeoCatalog) geoCatalogProvList.get(i);
			provinceName.append(geoCatalog.getProvinceName());
			provinceName.append('$');
			// A province-only entry still adds an empty municipality slot, so both buffers keep
			// the same number of '$' slots. One pair plus one province gives "A$B$" and "M$$".
			municipalityName.append('$');
		}
		
		return _generateHTML(geoCatalogProvMuniList,geoCatalogProvList,provinceName,municipalityName);

	}
	






	/**
	 * 
	 * @description Generador del HTML a mostrar
	 * @param geoCatalogProvMuniList
	 * @param geoCatalogProvList
	 * @param provinceNameList
	 * @param municipalityNameList
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private StringBuffer _generateHTML(List geoCatalogProvMuniList,List geoCatalogProvList, StringBuffer provinceNameList, StringBuffer municipalityNameList){

		// Resources are loaded once per tag instance, using the language set at that moment. A
		// later setLanguage call clears them, so they are reloaded for the new language.
		if (propertiesSearch == null) {
			setPropertiesSearch();
		}
		
		StringBuffer provinceTxt;
	
		if (geoCatalogProvMuniList != null && geoCatalogProvList != null) {
			provinceTxt = new StringBuffer(100);
		}else {
			provinceTxt = new StringBuffer("");
		}
		/*
		 * Generación de la lista de provincias/municipios
		 */
		for (int i = 0; geoCatalogProvMuniList != null && i < geoCatalogProvMuniList.size(); i++) {
			R01MGeoCatalog geoCatalog = (R01MGeoCatalog) geoCatalogProvMuniList.get(i);
						
			// getProvince() and getMunicipality() must be non-null here, or toString() throws.
			String provinceIdStr = geoCatalog.getProvince().toString();
			String municipalityIdStr = geoCatalog.getMunicipality().toString();
			
			provinceTxt.append("<div>");
			if("true".equals(buttonsEnabled)){
				provinceTxt.append("<img style='cursor:pointer' src='");
				provinceTxt.append(_escapeHtml(deleteImage));
				provinceTxt.append("' title='");
				provinceTxt.append(_escapeHtml(propertiesSearch.getProperty("catalogation.deleteLabel")));
				provinceTxt.append("' ");
				// The arguments are this row's ids, the full '$' lists of ids, the callback, and
				// the name lists. Together they let the client rebuild the remaining selections
				// after the delete.
				provinceTxt.append("onClick=\"javascript:deleteGeoCatalog('");
				provinceTxt.append(_escapeJs(provinceIdStr));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(municipalityIdStr));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(provinceId));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(municipalityId));
				provinceTxt.append("',");
				// The callback goes out unquoted, as a JavaScript reference rather than a string,
				// so returnSelection must be a function name. doStartTag passes the same value as
				// a quoted string.
				provinceTxt.append(_escapeHtml(returnSelection));
				provinceTxt.append(",'");
				provinceTxt.append(_escapeJs(provinceNameList));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(municipalityNameList));
				provinceTxt.append("');\"/>");
				
				
			}
			provinceTxt.append("<span class='");
			provinceTxt.append(_escapeHtml(styleText));
			provinceTxt.append("'>");
			provinceTxt.append(_escapeHtml(geoCatalog.getProvinceName()));
			provinceTxt.append(" / ");
			provinceTxt.append(_escapeHtml(geoCatalog.getMunicipalityName()));
			provinceTxt.append("</span></div>\n");
 
		}
	
		
		/*
		 * Generación de la lista de provincias
		 */
		for (int i = 0; geoCatalogProvList != null && i < geoCatalogProvList.size(); i++) {
			R01MGeoCatalog geoCatalog = (R01MGeoCatalog) geoCatalogProvList.get(i);
						
			String provinceIdStr = geoCatalog.getProvince().toString();
			// "-1" is the same whole-province marker that _getProvinceMunipalityName reads from
			// municipalityId.
			String municipalityIdStr = "-1";
			
			provinceTxt.append("<div>");
			// Unlike the null-safe check above, this call and the one in doStartTag throw
			// NullPointerException if buttonsEnabled is null.
			if(buttonsEnabled.equals("true")){
				provinceTxt.append("<img style='cursor:pointer' src='");
				provinceTxt.append(_escapeHtml(deleteImage));
				provinceTxt.append("' title='");
				provinceTxt.append(_escapeHtml(propertiesSearch.getProperty("catalogation.deleteLabel")));

				// Province-only rows pass no name lists, only ids and the callback.
				provinceTxt.append("' onClick=\"javascript:deleteGeoCatalog('");
				provinceTxt.append(_escapeJs(provinceIdStr));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(municipalityIdStr));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(provinceId));
				provinceTxt.append("','");
				provinceTxt.append(_escapeJs(municipalityId));
				provinceTxt.append("',");
				provinceTxt.append(_escapeHtml(returnSelection));
				provinceTxt.append(");\"/>");
			
			}
			provinceTxt.append("<span class='");
			provinceTxt.append(_escapeHtml(styleText));
			provinceTxt.append("'>");
			provinceTxt.append(_escapeHtml(geoCatalog.getProvinceName()));
			provinceTxt.append("</span></div>\n");
 
		}
		
		return provinceTxt;
		
	}
	
	
	

	/*
	 * (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		
		StringBuffer text = new StringBuffer(200);
		
		try {
			
			// The button id is "button" followed by divId. A null divId renders as "buttonnull",
			// because _escapeHtml turns null into "null".
			text.append("<input type='button' id='button");
			text.append(_escapeHtml(divId));
			text.append("' value='");
			text.append(_escapeHtml(buttonValue));
			text.append("' ");
			if (!(styleButton == null || styleButton.equals(""))) {
				text.append("class='");
				text.append(_escapeHtml(styleButton));
				text.append("' ");
			}
			if(!buttonsEnabled.equals("true")){
				text.append("disabled ");
			}
			text.append("onClick=\"javascript:seleccionarCatalogacionGeografica('");
			text.append(_escapeJs(language));
			text.append("','");
			text.append(_escapeJs(returnSelection));
			text.append("','");
			text.append(_escapeJs(provinceId));
			text.append("','");
			text.append(_escapeJs(municipalityId));
			text.append("');\">\n");

			// Generación del HTML de los textos y del botón 'Borrar'
			text.append("<div id=\"");
			text.append(_escapeHtml(divId));
			text.append("\">\n");
			// Names are looked up only when both provinceId and municipalityId are non-empty.
			if (!"".equals(provinceId)) {
				text.append("<ul>\n");
				if (!"".equals(municipalityId)) {
					text.append(_getProvinceMunipalityName());
				} 
				text.append("</ul>\n");
			}
			text.append("</div>\n");
			
			// An IOException while writing is only logged. The tag still returns SKIP_BODY, and
			// the page goes on.
			this.pageContext.getOut().println(text);
			
		} catch (IOException e) {
			R01FLog.to("r01l.selectiontool").severe("*** IOException en el taglib (R01LGeographicCatalogLoad.java): " + e.getMessage());
		}

		// El cuerpo de la etiqueta no se procesa
		return SKIP_BODY;
		
	}

	
	/*
	 * (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The rest of the page is processed as usual after the tag.
		return EVAL_PAGE;
	}

	/**
	 * Codifica un valor para incluirlo como texto o valor de atributo HTML.
	 */
	private static String _escapeHtml(final Object value) {
		// String.valueOf makes null into the text "null" instead of throwing.
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Codifica un valor para incluirlo en una cadena JavaScript dentro de un atributo HTML.
	 */
	private static String _escapeJs(final Object value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				// The value sits inside a single-quoted JavaScript string inside a double-quoted
				// onClick attribute. Hex escapes keep quotes, backslashes and the characters < > &
				// from closing either one, so O'Neil becomes O\x27Neil.
				case '\\': sb.append("\\x5c"); break;
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '&': sb.append("\\x26"); break;
				// Raw line breaks would end the JavaScript string literal, so they are written as
				// escape sequences.
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}



	private void setPropertiesSearch() {
		try {

			// The Properties object is assigned before loading. A failed load leaves it empty but
			// non-null, so it is not retried, and getProperty then returns null, which renders as
			// the text "null".
			propertiesSearch = new Properties();
			// The resource name is looked up under "commonInterfaceTagResources/" plus the
			// language code, so each language needs its own entry.
			final String languageResource = XMLProperties.getProperty(R01MConstants.API_APPCODE,"commonInterfaceTagResources/" + language); 
			final InputStream resourceStream = ResourcesLoader.getResourceFileAsStream(languageResource);
			try {
				propertiesSearch.load(resourceStream);
			} finally {
				if (resourceStream != null) {
					resourceStream.close();
				}
			}

		} catch (IOException e) {
			R01FLog.to("r01l.selectiontool").severe("Error cargando ficheros de idiomas: " + e.toString());
		}
	}
	
}
