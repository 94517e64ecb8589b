/*
 * Renders a URL reference object as HTML from a JSP tag. doStartTag first obtains the
 * R01MUrlReference, either by unmarshalling the urlRefencerXml attribute or from the session
 * attribute "urlReference". It then writes one of two outputs. The first is an editable content
 * list of div rows with delete and up icons, used only when contentEditable is set and the
 * reference is a search content list. The second is a table whose rows come from the _get* helpers
 * in a fixed order. Row titles come from a Properties bundle that is loaded lazily for the tag's
 * language and dropped by setLanguage. Result texts, URLs and type descriptions pass through
 * _escapeHtml, and identifiers placed in onclick handlers pass through _escapeJsString.
 */
package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferenceWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchQueryHtmlFormatter;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Muestra por pantalla cualquiera de los objetos R01MUrlReference.
 */
public class R01MUrlReferenceTag extends TagSupport {
	private static final long serialVersionUID = -8054093487811402203L;

    /** Idioma de la etiqueta */ 
    private String language = R01MConstants.DEFAULT_LANG;

    /** Estilo usado en toda la etiqueta */ 
    private String styleGeneral = "";

    /** Estilo usado en todos los t&iacute;tulos */ 
    private String styleTitles = "";    
   
    /** Estilo usado en las querys que se muestran en la tabla */ 
    private String styleResultsQuery = "";
    
    /** Url referenciadora xml */ 
    private String urlRefencerXml = "";
    
    /** Url referenciadora oid */ 
    private String referencerOid = "";
    
    /**
     * Goes, with referencerOid, into every r01gUpdateContentList call in the editable list. It
     * does not affect which label bundle is loaded; that depends only on language.
     */
    private String referencerLanguage = "";
    
    /** Parametro para saber cuando pintar la salida en formato text contenteditable */ 
    private boolean contentEditable = false;
    
    /** Listado de propiedades, cargadas segun el lenguaje de la etiqueta */ 
    private Properties propertiesSearch = null;



    /**
     * Constructor.
     */
    public R01MUrlReferenceTag() {
        super();
    }    



    /**
     * Carga las propiedades segun el lenguaje preseleccionado.
     */
    private void setPropertiesSearch() {
        try {
            // A fresh Properties object is assigned before loading, so a load that fails partway
            // still leaves a non-null, possibly empty bundle. It is not retried until setLanguage
            // clears it, and missing keys then come back as null, which StringBuffer.append writes
            // as the text "null".
            propertiesSearch = new Properties();
			// The resource path is not built here; it is read from the application's XML
			// properties under "commonInterfaceTagResources/" plus the language, so each language
			// needs its own entry there.
			String languageResource = XMLProperties.getProperty(R01MConstants.API_APPCODE , "commonInterfaceTagResources/" + language);
            InputStream languageStream = ResourcesLoader.getResourceFileAsStream(languageResource);
            try {
                propertiesSearch.load(languageStream);
            } finally {
                // Closing in finally releases the stream even when load throws; the null check
                // skips the close when no stream was obtained.
                if (languageStream != null) {
                    languageStream.close();
                }
            }
        } catch (IOException e) {
            // IOException is logged rather than rethrown, so the tag still renders, with title
            // cells built from whatever labels did load.
            R01FLog.to("r01l.urlComposer").severe("Error cargando ficheros de idiomas: " +
                                               e.toString()); 
        } 
    }


	/**
	 * Obtiene el lenguaje de la etiqueta
	 * 
	 * @return : El lenguaje de la etiqueta
	 */
	public String getLanguage() {
		return language;
	}



	/**
	 * @param theLanguage El lenguaje a establecer en la etiqueta
	 */
	public void setLanguage(String theLanguage) {
		language = theLanguage;
		// Clearing the cached labels makes the next row builder reload them from the resource
		// configured for the new language.
		propertiesSearch = null;
	}



    /**
     * Obtiene el estilo de la etiqueta
     * 
     * @return : El estilo de la etiqueta
     */
    public String getStyleGeneral() {
        return styleGeneral;
    }



    /**
     * @param theStyleGeneral : El estilo de la etiqueta a establecer
     */
    public void setStyleGeneral(String theStyleGeneral) {
    	styleGeneral = theStyleGeneral;
    }

   
    /**
     * Obtiene el estilo de las querys mostradas
     * 
     * @return : El estilo de las querys
     */
    public String getStyleResultsQuery() {
        return styleResultsQuery;
    }



    /**
     * @param theStyleResultsQuery estilo de las querys a establecer
     */
    public void setStyleResultsQuery(String theStyleResultsQuery) {
    	styleResultsQuery = theStyleResultsQuery;
    }


    /**
     * Obtiene el estilo de los t&iacute;tulos
     * 
     * @return : El estilo de los t&iacute;tulos
     */
    public String getStyleTitles() {
        return styleTitles;
    }


    /**
     * @param theStyleTitles estilo de los t&iacute;tulos a establecer
     */
    public void setStyleTitles(String theStyleTitles) {
    	styleTitles = theStyleTitles;
    }


    /**
     * Obtiene el xml que pasamos por parametro.
     * 
     * @return : El xml
     */    
    public String getUrlRefencerXml() {
        return urlRefencerXml;
    }


    /**
     * Establece el xml que pasamos a la etiqueta por parametro.
     * 
     * @param theUrlRefencerXml el xml a establecer
     */
    public void setUrlRefencerXml(String theUrlRefencerXml) {
    	urlRefencerXml = theUrlRefencerXml;
    }


    /**
     * Obtiene un stringBuffer con el tipo de la url
     * 
     * @return : El tipo de la url
     */    
    private StringBuffer _getUrlType(R01MUrlReference urlReference) {
        // The properties are loaded on first use; setLanguage clears them, so they are
        // reloaded for the new language.
        if (propertiesSearch == null){
            setPropertiesSearch();
        }
        
        // Produces one two-cell row: a title cell styled with styleTitles and a value cell styled
        // with styleResultsQuery.
        StringBuffer urlTypeText = new StringBuffer(100);
        
        urlTypeText.append("<tr><td id=\"urlTypeTitle\" class=\"");
        urlTypeText.append(styleTitles);
        urlTypeText.append("\">");
        urlTypeText.append(propertiesSearch.getProperty("urlReferenceTag.urlTypeTitle"));        
        urlTypeText.append("</td>");

        // The value is the type description for this tag's language. If the reference is null or
        // has no entry for that language, a non-breaking space fills the value cell so the row
        // keeps two columns.
        if (urlReference != null && urlReference.getRefUrlTypeDesciption().get(language) != null) {            
            urlTypeText.append("<td id=\"urlType\" class=\"");            
            urlTypeText.append(styleResultsQuery);
            urlTypeText.append("\">");
            // String.valueOf turns the map value into text before escaping, whatever its declared
            // type.
            urlTypeText.append(_escapeHtml(String.valueOf(urlReference.getRefUrlTypeDesciption().get(language))));
            urlTypeText.append("</td>");
        } else {
            urlTypeText.append("<td id=\"urlType\" class=\"");  
            urlTypeText.append(styleResultsQuery);
            urlTypeText.append("\">&nbsp;</td>");
        }
        urlTypeText.append("</tr>");

        return urlTypeText;
    }    
    
    /**
     * Obtiene un stringBuffer con la url/es
     * 
     * @return : Las URLs
     */    
    private StringBuffer _getUrl(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }    
        StringBuffer urlText = new StringBuffer(100);
        
        // Opens the row and its title cell but leaves the row open; the first result's cell, or
        // the placeholder in the else branch, closes it.
        urlText.append("<tr><td id=\"urlTitle\" class=\"");
        urlText.append(styleTitles);
        urlText.append("\">");
        urlText.append(propertiesSearch.getProperty("urlReferenceTag.urlTitle"));    
        urlText.append("</td>");
       
        
        if (urlReference != null) {
                        
            // Holds one result's cell content and is emptied with setLength(0) before each result.
            // Whatever it holds is copied into urlText by append, so reusing it does not alter
            // rows already written.
            StringBuffer refUrl = new StringBuffer();
            
            // Created once per call and shared by every query result in the loop.
            R01MDefSearchQueryHtmlFormatter formatHtml = new R01MDefSearchQueryHtmlFormatter();            
            
            for (int i = 0; i < urlReference.getRefResults().size(); i++) {
                final R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
                // A result whose URL is null produces no row at all.
                if (urlResult.getRefUrl() != null){

                    refUrl.setLength(0);
                    // When the result's detail map has a "queryXml" entry, the cell shows a
                    // formatted description of that search query instead of the raw URL.
                    if (urlResult.getResultDetail().containsKey("queryXml")) {
                        // Se obtiene el QueryObject del XML
                        R01MQueryObject queryObject = null;
                        try {
                            String queryXml = (String) urlResult.getResultDetail().get("queryXml");
                            if (!StringUtils.isEmptyString(queryXml)) {
                                // The XML is parsed into an R01MQueryObject through the
                                // search-engine session API. The default HTML query formatter
                                // renders it in the tag's language, and decorateSearchResult wraps
                                // that output with every other option null or false. The returned
                                // buffer replaces refUrl.
                                queryObject = R01MClientFactory.getSearchEngineSessionAPI().getQueryObjectFromXML(queryXml);
                                refUrl = R01MSearchEngineUtils.decorateSearchResult(
                                                language, 
                                                null, 
                                                false, 
                                                null, 
                                                null, 
                                                null, 
                                                formatHtml.doFormatQuery(language, null, queryObject));
                            }
                            else {
                                // Reached when "queryXml" is present but empty. refUrl stays
                                // empty, so the row is still written with an empty cell.
                                R01FLog.to("r01g.render").warning("Error al obtener el objeto R01MQueryObject del xml: null" + 
                                                               "\r\n" +
                                                               "Se lanza la query general (sin parametros)");
                            }
                        } catch (R01MSearchWebException ex) {
                            // Parse or format errors are only logged as warnings, and the row is
                            // written with the empty refUrl.
                            R01FLog.to("r01g.render").warning("Error al transformar el objeto R01MQueryObject del xml:" + ex +
                                                          "\r\n" +
                                                          "Se lanza la query general (sin parametros)");
                        } catch (XOMarshallerException xoEx) {
                            R01FLog.to("r01g.render").warning("Error al transformar el objeto R01MQueryObject del xml:" + xoEx +
                                                          "\r\n" +
                                                          "Se lanza la query general (sin parametros)");
                        }
                    }
                    else {
                        // Only results without "queryXml" show their URL, and it is HTML-escaped
                        // before use.
                        refUrl.append(_escapeHtml(urlResult.getRefUrl()));
                    }                    
                    
                    
                    
                    // The choice depends on the list index i rather than on the number of rows
                    // written. Only the result at index 0 fills the still-open title row; any
                    // other result starts a new row whose first cell is a blank spacer, so later
                    // URLs line up under the first.
                    if (i == 0) {
                        urlText.append("    <td id=\"url\" class=\"");
                        urlText.append(styleResultsQuery);
                        urlText.append("\">");
                        urlText.append(refUrl);
                        urlText.append("    </td></tr>");    
                    }
                    else {
                        urlText.append("<tr><td>&nbsp;</td> <td id=\"url\" class=\""); 
                        urlText.append(styleResultsQuery);
                        urlText.append("\">");
                        urlText.append(refUrl);
                        urlText.append("    </td></tr>");
                    }                  
                    
                }
            }                  
        }
        else {
            // A null reference closes the title row with a placeholder cell.
            urlText.append("    <td id=\"url\" class=\"");
            urlText.append(styleResultsQuery);
            urlText.append("\">        &nbsp;    </td></tr>");
        }

        return urlText;
    } 
    
    
    
    /**
     * Obtiene un stringBuffer con el contenido de la etiqueta en formato editable
     * 
     * @return : El listado de contenidos con sus iconos de borrado y subida
     */    
    private StringBuffer _getUrlContent(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }    
        // Builds a list of div rows rather than table rows. doStartTag uses it only for
        // content-list references in editable mode.
        StringBuffer urlTextText = new StringBuffer(200);
        
        urlTextText.append("<div class=\"r01gUrlTag\">");
        // Counts rows actually written, unlike the index i. The first written row therefore lacks
        // the up icon even when earlier results were skipped.
        int cont = 0;
        if (urlReference != null) {
            for (int i = 0; i < urlReference.getRefResults().size(); i++) {
                final R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
                // A result becomes a row only if it has text and a "documentOid" detail; the
                // document oid is what the delete and up handlers pass back.
                if (urlResult.getRefText() != null 
                        && urlResult.getResultDetail().containsKey("documentOid")) {
                	String contentTypology = (String) urlResult.getResultDetail().get("contentTypology");
                	String family = "";
                	String type = "";
                	if (contentTypology != null) {
                		// The typology is split on ":" and needs at least three parts, with part 1
                		// as the family and part 2 as the type. For example "x:turismo:k_ocio"
                		// gives family "turismo" and type "k_ocio", which selects
                		// r01gTypoTourismOcio.gif. With fewer parts both stay empty and the
                		// default icon is kept.
                		String[] arrContentTypology = contentTypology.split(":");
                		if (arrContentTypology.length >= 3) {
                			family = arrContentTypology[1];
                			type = arrContentTypology[2];
                		}
                	}

                	// This default covers unknown or empty families; the "enlaces" and
                	// "informacion" branches set the same path again.
                	String imgPath = "/portal/images/r01gTypoNew.gif";
                	if (family.equals("directorios")) {
                		imgPath = "/portal/images/r01gTypoDir.gif";
                	}
                	else if (family.equals("documentacion")) {
                		imgPath = "/portal/images/r01gTypoDoc.gif";
                	}
                	else if (family.equals("enlaces")) {
                		imgPath = "/portal/images/r01gTypoNew.gif";
                	}
                	else if (family.equals("estadisticas")) {
                		imgPath = "/portal/images/r01gTypoStatistics.gif";
                	}
                	else if (family.equals("eventos")) {
                		imgPath = "/portal/images/r01gTypoEvent.gif";
                	}
                	else if (family.equals("informacion")) {
                		imgPath = "/portal/images/r01gTypoNew.gif";
                	}
                	else if (family.equals("legislacion")) {
                		imgPath = "/portal/images/r01gTypoLaw.gif";
                	}
                	else if (family.equals("organizacion")) {
                		imgPath = "/portal/images/r01gTypoOrg.gif";
                	}
                	else if (family.equals("prensa_comunicacion")) {
                		imgPath = "/portal/images/r01gTypoPress.gif";
                	}
                	else if (family.equals("procedimientos_administrativos")) {
                		imgPath = "/portal/images/r01gTypoProcedure.gif";
                	}
                	else if (family.equals("rrhh")) {
                		imgPath = "/portal/images/r01gTypoRRHH.gif";
                	}
                	else if (family.equals("turismo")) {
                		// The "turismo" family is the only one whose icon also depends on the
                		// type. It starts from a png, and each type listed below replaces it with
                		// its own gif; any other type keeps the png.
                		imgPath = "/portal/images/r01gTypoTourism.png";
                		if (type.equals("a_alojamiento")) {
                			imgPath = "/portal/images/r01gTypoTourismAlojamiento.gif";
                		}
                        else if (type.equals("b_restauracion")) {
                        	imgPath = "/portal/images/r01gTypoTourismRestauracion.gif";
                        }
                        else if (type.equals("c_transporte_y_movilidad")) {
                        	imgPath = "/portal/images/r01gTypoTourismMovilidad.gif";
                        }
                        else if (type.equals("d_destinos_turisticos")) {
                        	imgPath = "/portal/images/r01gTypoTourismDestinos.gif";
                        }
                        else if (type.equals("e_oficinas_turisticas")) {
                        	imgPath = "/portal/images/r01gTypoTourismOficinas.gif";
                        }
                        else if (type.equals("h_cultura_y_patrimonio")) {
                        	imgPath = "/portal/images/r01gTypoTourismCultura.gif";
                        }
                        else if (type.equals("i_deportes")) {
                        	imgPath = "/portal/images/r01gTypoTourismDeportes.gif";
                        }
                        else if (type.equals("j_gastronomia")) {
                        	imgPath = "/portal/images/r01gTypoTourismGastronomia.gif";
                        }
                        else if (type.equals("k_ocio")) {
                        	imgPath = "/portal/images/r01gTypoTourismOcio.gif";
                        }
                        else if (type.equals("l_compras")) {
                        	imgPath = "/portal/images/r01gTypoTourismCompras.gif";
                        }
                        else if (type.equals("n_negocios")) {
                        	imgPath = "/portal/images/r01gTypoTourismNegocios.gif";
                        }
                	}

                	StringBuffer contentTextIcon = new StringBuffer(100);
                		contentTextIcon.append("<div class=\"r01gUrlTagText\">");
                		// The result text is escaped before it goes into the markup.
                		contentTextIcon.append(_escapeHtml(urlResult.getRefText()));
                	contentTextIcon.append("</div>");
                	
                	// Borrar
                	String deleteEvent = " onclick=\"r01gUpdateContentList('" + 
									_escapeJsString(referencerOid) +
									"', '" +
									_escapeJsString(referencerLanguage) +
									"', '" +
									_escapeJsString((String) urlResult.getResultDetail().get("documentOid")) +
									"','delete')\"";
                	
                	// El primer elemento no se puede subir
                	String contentUpdateIcon;
                	if (cont == 0) {
                		// An empty icon div stands in for the missing up arrow, so the first row
                		// keeps the same columns as the rest.
                		contentUpdateIcon = "<div class=\"r01gUrlTagUpdateIcon\">&nbsp;</div>";
                	}
                	else {
                		 // Same call as the delete handler but with the action "up", offered on
                		 // every written row after the first.
                		 String upEvent = " onclick=\"r01gUpdateContentList('" + 
													_escapeJsString(referencerOid) +
													"', '" +
													_escapeJsString(referencerLanguage) +
													"', '" +
													_escapeJsString((String) urlResult.getResultDetail().get("documentOid")) +
													"','up')\"";
                		contentUpdateIcon = "<div class=\"r01gUrlTagUpdateIcon\"><a href=\"#\" " + upEvent + "><img src=\"/comun/images/r01larriba.gif\"></a></div>";
                	}                	
                	                	
                	// The cells of each row are the type icon, the escaped text, the delete link
                	// and then the up link or its placeholder. Concatenating contentTextIcon
                	// copies its current text into the row.
                	urlTextText.append("<div class=\"r01clearfix r01gUrlTagRow\" >" + 
                						"<div class=\"r01gUrlTagTypeIcon\"><img  src=\"" + imgPath + "\"/></div>" +
                						contentTextIcon +
                						"<div class=\"r01gUrlTagUpdateIcon\"><a href=\"#\" " + deleteEvent + "><img  src=\"/comun/images/r01ldelete.gif\"></a></div>" +
                						contentUpdateIcon +
										"</div>");
                	cont++;
                }
            }
        }
        else {
            // A null reference yields one empty div inside the wrapper, so the outer r01gUrlTag
            // div is always written.
            urlTextText.append("<div>&nbsp;</div>");           
        }
        urlTextText.append("</div>");

        return urlTextText;
    } 
    
    /**
     * Obtiene un stringBuffer con el texto
     * 
     * @return : El texto
     */    
    private StringBuffer _getText(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }     
        StringBuffer urlTextText = new StringBuffer(100);
        
        // Like the URL row, the title row is left open for the first text cell or the placeholder
        // to close.
        urlTextText.append("<tr>    <td id=\"textTitle\" class=\"");
        urlTextText.append(styleTitles);
        urlTextText.append("\">");
        urlTextText.append(propertiesSearch.getProperty("urlReferenceTag.textTitle"));
        urlTextText.append("    </td>");

        if (urlReference != null) {
            for (int i = 0; i < urlReference.getRefResults().size(); i++) {
                final R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
                // Results with null text are skipped. As in _getUrl, only index 0 fills the title
                // row, and later texts each get a new row with a blank first cell.
                if (urlResult.getRefText() != null) {
                    if (i == 0) {
                        urlTextText.append("    <td id=\"text\" class=\"");
                        urlTextText.append(styleResultsQuery);
                        urlTextText.append("\">");
                        urlTextText.append(_escapeHtml(urlResult.getRefText()));
                        urlTextText.append("    </td></tr>");    
                    }
                    else {
                        urlTextText.append("<tr><td>&nbsp;</td> <td id=\"text\" class=\"");
                        urlTextText.append(styleResultsQuery);
                        urlTextText.append("\">");
                        urlTextText.append(_escapeHtml(urlResult.getRefText()));
                        urlTextText.append("    </td></tr>");
                    }                  
                }
            }
        }
        else {
            // A null reference closes the row with a non-breaking-space cell.
            urlTextText.append("    <td id=\"text\" class=\"");
            urlTextText.append(styleResultsQuery);
            urlTextText.append("\">&nbsp;    </td></tr>");
        }

        return urlTextText;
    } 

    
    /**
     * Obtiene un stringBuffer con el texto alternativo
     * 
     * @return : El texto alternativo
     */    
    private StringBuffer _getTextAlt(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }     
        StringBuffer urlTextAltText = new StringBuffer(100);
        
        urlTextAltText.append("<tr> <td id=\"textAltTitle\" class=\"");
        urlTextAltText.append(styleTitles);
        urlTextAltText.append("\">");
        urlTextAltText.append(propertiesSearch.getProperty("urlReferenceTag.textAltTitle"));
        urlTextAltText.append(" </td>");

        // Unlike the URL and text rows, this row holds a single value taken from the reference
        // itself, not from its results; the placeholder cell is used when the reference or its
        // alternative text is null.
        if (urlReference != null && urlReference.getRefTextAlt() != null) {
            urlTextAltText.append(" <td id=\"textAlt\" class=\"");
            urlTextAltText.append(styleResultsQuery);
            urlTextAltText.append("\">");
            // String.valueOf turns the value into text before it is escaped.
            urlTextAltText.append(_escapeHtml(String.valueOf(urlReference.getRefTextAlt())));
            urlTextAltText.append(" </td>");
        }
        else {
            urlTextAltText.append(" <td id=\"textAlt\" class=\"");
            urlTextAltText.append(styleResultsQuery);
            urlTextAltText.append("\">&nbsp; </td>");
        }
        urlTextAltText.append("</tr>");

        return urlTextAltText;
    }
 
    
    /**
     * Obtiene un stringBuffer con la apariencia de la ventana a abrir
     * 
     * @return : La apariencia de la ventana a abrir
     */    
    private StringBuffer _getWindowAppearance(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }     
        StringBuffer windowAppText = new StringBuffer(150);
        
        // The title and the opening of the value cell are written together, so the value cell
        // always exists and is closed after the branches.
        windowAppText.append("<tr>   <td id=\"windowAppearanceTitle\" class=\"");
        windowAppText.append(styleTitles);
        windowAppText.append("\">");
        windowAppText.append(propertiesSearch.getProperty("urlReferenceTag.windowAppearance"));
        windowAppText.append("  </td>  <td id=\"windowAppearance\" class=\"");
        windowAppText.append(styleResultsQuery); 
        windowAppText.append("\">");
        // With a null reference the value cell is left empty.
        if (urlReference != null) {
            R01MUrlReferenceWindowAppearance windowAppearance = urlReference.getRefWindowAppearance();
            String windowAppearanceStr = "";
            // When the new-window setting equals DEFAULT_LINK_NEW_WINDOW, the "newWindowNO" label
            // is shown only if the reference is not TYPE_WITHOUT_URL and its first result has a
            // non-empty URL. Otherwise the cell stays empty.
            if (windowAppearance.refNewWindow.equals(R01MConstantsUrlReferenceConfig.DEFAULT_LINK_NEW_WINDOW)) {  	 
            	if (urlReference.getRefUrlType() != R01MConstantsUrlReferenceConfig.TYPE_WITHOUT_URL
            			&& urlReference.getRefResult(0) != null
            			&& urlReference.getRefResult(0).getRefUrl() != null
            			&& !StringUtils.isEmptyString(urlReference.getRefResult(0).getRefUrl())) {            			
            		windowAppText.append(propertiesSearch.getProperty("urlReferenceTag.newWindowNO"));
            	}
            	else { 
            		windowAppText.append("");
            	}
            }            	            
            else {
                // Otherwise the "newWindowYES" label is shown, followed by the window geometry
                // only when width, height, x and y are all set. For example 800, 600, 10 and 20
                // give "(800,600,10,20)"; if any of the four is null, only the label appears.
                if (windowAppearance.refWindowWidth != null && windowAppearance.getRefWindowHeight() != null && 
                                windowAppearance.getRefWindowX() != null && windowAppearance.getRefWindowY() != null) {
                    windowAppearanceStr = "(" + windowAppearance.refWindowWidth + "," + 
                                        windowAppearance.getRefWindowHeight() + "," + 
                                        windowAppearance.getRefWindowX() + "," + 
                                        windowAppearance.getRefWindowY() + ")";
                }
                windowAppText.append(propertiesSearch.getProperty("urlReferenceTag.newWindowYES"));
                windowAppText.append(windowAppearanceStr);
                
            }
        }       

        windowAppText.append("  </td></tr>");

        return windowAppText;
    } 
    
    
    
    /**
     * Builds rows from each result's getRefUrlHTML value, appended as given without _escapeHtml,
     * so any markup it contains is rendered. Results with a null value are skipped, and only index
     * 0 fills the title row, as in the other per-result builders.
     */
    private StringBuffer _getUrlHtml(R01MUrlReference urlReference) {
        if (propertiesSearch == null){
            setPropertiesSearch();
        }   
        
        StringBuffer htmlText = new StringBuffer(100);
        
        htmlText.append("<tr><td id=\"urlTitle\" class=\"");
        htmlText.append(styleTitles);
        htmlText.append("\">");        
        htmlText.append(propertiesSearch.getProperty("urlReferenceTag.htmlText"));        
        htmlText.append("</td>");    
        
        
        // This loop reads the reference with no null check, so urlReference must not be null here.
        for (int i = 0; i < urlReference.getRefResults().size(); i++) {
            final R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
            if (urlResult.getRefUrlHTML() != null){             
                if (i == 0) {
                    htmlText.append("   <td id=\"text\" class=\"");
                    htmlText.append(styleResultsQuery);
                    htmlText.append("\">");
                    htmlText.append(urlResult.getRefUrlHTML());
                    htmlText.append("   </td></tr>");                    
                }
                else {
                    htmlText.append("<tr><td>&nbsp;</td>    <td id=\"text\" class=\"");
                    htmlText.append(styleResultsQuery);
                    htmlText.append("\">");
                    htmlText.append(urlResult.getRefUrlHTML());
                    htmlText.append("   </td></tr>");
                }         
            }
        }

        return htmlText;
    }
    
    
    
    /**
     * Codifica un texto para mostrarlo dentro de HTML.
     */
    private static String _escapeHtml(String text) {
        // A null input renders as an empty string. The five characters replaced here cover both
        // element text and single- or double-quoted attribute values. For example "a<b & 'c'"
        // becomes "a&lt;b &amp; &#39;c&#39;". The extra 16 of buffer capacity leaves room for a
        // few entities before the buffer grows.
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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
     * Codifica un texto para usarlo como cadena JavaScript dentro de un atributo HTML.
     */
    private static String _escapeJsString(String text) {
        // A null input yields the four letters null; between the caller's quotes this becomes the
        // string 'null' rather than a JavaScript null.
        if (text == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == ':' || c == ' ') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
    
    
    
    /**
     * Obtiene el objeto R01MUrlReference a partir del xml. Si el objeto recoge
     * informacion de usuario, en cada url solo se deja lo que sigue a "path=".
     * 
     * @param urlReferenceStr el xml a convertir en objeto
     * 
     * @return el R01MUrlReference a partir del xml pasado
     */
    private R01MUrlReference getUrlReferenceObj(String urlReferenceStr) {
        // Starts as an empty object, which is returned unchanged if unmarshalling throws.
        R01MUrlReference urlReferenceObj = new R01MUrlReference();
        try {
            try {
                // The XML is mapped to an R01MUrlReference through the mapping file named by
                // URLREFERENCER_MAPFILE.
                urlReferenceObj = (R01MUrlReference) XOManager.getObject(R01MConstants.URLREFERENCER_MAPFILE, urlReferenceStr);
                // When the user-info flag is the string "true", each result URL is cut to the text
                // after its first "path="; for example "/x?a=1&path=/docs/a.html" becomes
                // "/docs/a.html". URLs without "path=" are left unchanged.
                if (urlReferenceObj.getUserInfoCollecter().equals("true")) {
                	String url;
                    for (int i = 0; i < urlReferenceObj.getRefResults().size(); i++) {
                    	url = ((R01MUrlResult) urlReferenceObj.getRefResults().get(i)).getRefUrl();
                		if (url.indexOf("path=") != -1) {
                			url = url.substring(url.indexOf("path=") + "path=".length(), url.length());
                			((R01MUrlResult) urlReferenceObj.getRefResults().get(i)).setRefUrl(url);
                		}
                	}
                }
            }
            catch (XOMarshallerException e) {
                // Marshalling errors are logged as severe, and the method still returns a
                // reference object rather than failing the tag.
                R01FLog.to("r01l.urlComposer").severe("Error de al cargar el objeto referenceConfig:" + e);
            }
        }
        catch (Exception e) {
            // Any other exception, such as a runtime error while rewriting URLs, is logged only at
            // fine level. The object assigned so far is then returned, possibly with only some
            // URLs rewritten.
            R01FLog.to("r01l.urlComposer").fine("Error de al cargar el objeto referenceConfig:" + e);
        }
        
        return urlReferenceObj;
    }


    /**
     * Imprime por pantalla el contenido de la etiqueta
     * @return SKIP_BODY
     */
    public int doStartTag() throws JspException {

        StringBuffer urlReferenceText = new StringBuffer("");       

        try {      
        	R01MUrlReference urlReference = null;
        	
        	// A non-empty XML attribute takes priority. Otherwise the reference comes from the
        	// session attribute "urlReference", which may be absent; in that case the row builders
        	// write their placeholder cells.
        	if (urlRefencerXml != null && !urlRefencerXml.equals("")) {
        		urlReference = getUrlReferenceObj(urlRefencerXml);
        	}
        	else {      	
                urlReference = (R01MUrlReference) pageContext.getAttribute(
                        "urlReference", PageContext.SESSION_SCOPE);
        	}

        	// The editable list is used only when all three conditions hold: contentEditable is
        	// set, a reference exists, and its type is TYPE_SEARCH_CONTENTLIST. Every other case
        	// gets the table.
        	if (contentEditable && urlReference != null && urlReference.getRefUrlType() == R01MConstantsUrlReferenceConfig.TYPE_SEARCH_CONTENTLIST) {
        		urlReferenceText.append(_getUrlContent(urlReference));
        	}
        	else {        		
	            urlReferenceText.append("<table id=\"generalDiv\" class=\"");
	            urlReferenceText.append(styleGeneral);
	            urlReferenceText.append("\" width=\"100%\" >");
	
	            // The table rows are, in order: URL type, URLs, texts, alternative text and window
	            // appearance.
	            urlReferenceText.append(_getUrlType(urlReference));
	            
	            urlReferenceText.append(_getUrl(urlReference));
	            
	            urlReferenceText.append(_getText(urlReference));
	            
	            urlReferenceText.append(_getTextAlt(urlReference));
	            
	            urlReferenceText.append(_getWindowAppearance(urlReference));
	            
	            urlReferenceText.append("</table>");
        	}
            
            // All markup is built in memory first and written with a single println. An
            // IOException here is logged and not rethrown.
            pageContext.getOut().println(urlReferenceText);
        } catch (IOException e) {
            R01FLog.to("r01l.servlet").severe("*** IOException en el taglib (R01LUrlRefenceTag.java): " +
                                         e.getMessage());
        } 
        // SKIP_BODY is returned on every path, so the tag body is never evaluated.
        return SKIP_BODY;
    }



    /**
     * Fin del tag.
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspException {
        // EVAL_PAGE lets the rest of the page continue after the tag.
        return EVAL_PAGE;
    }


    /** 
     * @return boolean
     */
    public boolean isContentEditable() {
        return contentEditable;
    }


    /** 
     * @param bContentEditable the contentEditable to set
     */
    public void setContentEditable(boolean bContentEditable) {
        // Has an effect only together with a TYPE_SEARCH_CONTENTLIST reference; for any other type
        // the table is rendered anyway.
        contentEditable = bContentEditable;
    }


    /** 
     * @return the referencerOid
     */
    public String getReferencerOid() {
        return referencerOid;
    }


    /** 
     * @param referencerOid the referencerOid to set
     */
    public void setReferencerOid(String referencerOid) {
        // Used only inside the onclick handlers of the editable content list.
        this.referencerOid = referencerOid;
    }


    /** 
     * @return the referencerLanguage
     */
    public String getReferencerLanguage() {
        return referencerLanguage;
    }


    /** 
     * @param referencerLanguage the referencerLanguage to set
     */
    public void setReferencerLanguage(String referencerLanguage) {
        this.referencerLanguage = referencerLanguage;
    }
    

}//R01MUrlReferenceTag
