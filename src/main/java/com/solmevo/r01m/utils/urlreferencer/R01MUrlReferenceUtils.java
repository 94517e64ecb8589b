package com.solmevo.r01m.utils.urlreferencer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.urlreference.R01MHtmlLink;
import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferencePresentationPage;
import com.solmevo.r01m.objects.urlreference.R01MUrlReferenceWindowAppearance;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;
import com.solmevo.r01m.utils.url.R01MPortalURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilidades para el referenciador de URLs
 */
public class R01MUrlReferenceUtils {

	public R01MUrlReferenceUtils() {
		super();
	}
	
	/**
     * Recupera el objeto R01MUrlReference con los refUrl cargados en formato HTML
	 * @param urlReference El objeto R01MUrlReference con las urls a transformar
	 * @param textTagURL La cadena a poner dentro de la etiqueta html
	 * @return El objeto R01MUrlReference con los refUrl cargados en formato HTML
	 */
	public R01MUrlReference getUrlHtml(R01MUrlReference urlReference, String textTagURL) {
		computeURLsToHtml(urlReference, textTagURL);		
		return urlReference;
	}
	
	/**
     * Carga en el objeto R01MUrlReference los refUrl en formato HTML
	 * @param urlReference El objeto R01MUrlReference con las urls a transformar
	 * @param textTagURL La cadena a poner dentro de la etiqueta html
	 */
	public static void computeURLsToHtml(R01MUrlReference urlReference, String textTagURL) {
		if (urlReference != null && urlReference.getRefResults() != null) {
			for (int i = 0; i < urlReference.getRefResults().size(); i++) {
				R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
				urlResult.setRefUrlHTML(getHtml(urlReference, null, textTagURL, null, i).toString());
			}
		}
	} 
	/**
	 * Recupera una refMessageURL del objeto R01MUrlReference
	 * @param urlReference El objeto R01MUrlReference con las refUrls
	 * @param posResult La posicion que queremos sacar la refUrl
	 * @return La refUrlHTML cargada en un UrlResult
	 */
	public static R01MUrlResult getUrlResult(R01MUrlReference urlReference, int posResult){
		if (urlReference == null) return null;
		return urlReference.getRefResult(posResult);
	}
	
	/**
	 * Este metodo es para protegerse a la hora de llamar desde una action.
	 */
	public static StringBuffer getHtml(R01MUrlReference urlReference) {
		return getHtml(urlReference, null, 0);
	}
	
	/**
	 * Este metodo es para protegerse a la hora de llamar desde una action.
	 */
	public static StringBuffer getHtml(R01MUrlReference urlReference, String textTagURL) {
		return getHtml(urlReference, textTagURL, 0);
	}
	
	/**
	 * Este metodo es para protegerse a la hora de llamar desde una action.
	 */
	public static StringBuffer getHtml(R01MUrlReference urlReference, String textTagURL, int elementResult) {		
		return getHtml(urlReference, null, textTagURL, null, elementResult);
	}
	
	/**
	 * Recupera el html en formato StringBuffer
	 * @param urlReference El objeto R01MUrlReference con las urls a transformar
	 * @param propertiesTagHTML Propiedades del Tag HTML a poner any=value
	 * @param textTagURL La cadena a poner dentro de la etiqueta html. Si se pasa el valor lo pinta, si no de la lista de parametros busca: refUrlText / refTextAlt / refUrl 
	 * @param classTagHTML El nombre de la clase css a aplicar al tag html
	 * @param elementResult La posicion del result dentro dela lista a recuperar. Donde 0 es el primer elemento
	 * @return El enlace en formato HTML
	 */
	public static StringBuffer getHtml(R01MUrlReference urlReference, Properties propertiesTagHTML, String textTagURL, String classTagHTML, int elementResult) {
	
		StringBuffer html = new StringBuffer();
		R01MUrlResult urlResult = getUrlResult(urlReference, elementResult);
		if (urlResult == null) return new StringBuffer("<a href=\"JavaScript:alert('URL NOT Configured');\" />");
		
		// Formatear query
		R01MQueryObject queryObject = getQueryObject(urlReference);
		
		
		String refUrl = urlResult.getRefUrl();
		if (urlResult.getRefUrl() == null || StringUtils.isEmptyString(urlResult.getRefUrl())) refUrl = "#";
		if (queryObject != null) {
			String queryString = (new StringBuffer()).append("r01kQry=").append(R01MSearchEngineUtils.encodeQueryObjectInURL(queryObject,false)).toString();
			if (urlResult != null && urlResult.getRefUrl() != null && urlResult.getRefUrl().indexOf("?") != -1) {
				refUrl = (new StringBuffer().append(urlResult.getRefUrl().substring(0,urlResult.getRefUrl().indexOf("?"))).append("?").append(queryString)).toString();
			}
		}
		html.append("<a href=\"");
		// if refUrlType is TYPE_EXTERNAL_URL check if it has the "http://" at the beginning
		if(urlReference.getRefUrlType() == R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL){
			if((refUrl.indexOf("http") == -1) && (!refUrl.startsWith("/"))){
				refUrl = (new StringBuffer().append("http://").append(refUrl)).toString();
			}			
		}		
		if (!urlReference.getRefWindowAppearance().getRefNewWindow().equals(R01MConstantsUrlReferenceConfig.DEFAULT_LINK_NEW_WINDOW)
				&& !StringUtils.isEmptyString(urlReference.getRefWindowAppearance().getRefNewWindow())) {
			// Se va a abrir como nueva ventana
			if (urlReference.getRefWindowAppearance().getRefWindowAccessible().equals("true")) {
				// La ventana generada es totalmente accesible
				html.append(escapeHtml(encodeUrlSpaces(refUrl)));
				html.append("\" target=\"_blank\"");
			} else {
				// La ventana generada NO es accesible
				html.append("#\"");
				StringBuffer htmlEvent = new StringBuffer();
				htmlEvent.append("=\"window.open('");
				htmlEvent.append(escapeHtml(escapeJavaScriptString(refUrl)));
				htmlEvent.append("','_blank','height=");
				htmlEvent.append(escapeHtml(escapeJavaScriptString(urlReference.getRefWindowAppearance().getRefWindowHeight())));
				htmlEvent.append(",width=");
				htmlEvent.append(escapeHtml(escapeJavaScriptString(urlReference.getRefWindowAppearance().getRefWindowWidth())));
				htmlEvent.append(",left=");
				htmlEvent.append(escapeHtml(escapeJavaScriptString(urlReference.getRefWindowAppearance().getRefWindowX())));
				htmlEvent.append(",top=");
				htmlEvent.append(escapeHtml(escapeJavaScriptString(urlReference.getRefWindowAppearance().getRefWindowY())));					  
				htmlEvent.append(",menubar=yes,resizable=yes,status=yes,titlebar=yes,toolbar=yes,location=yes,directories=yes,scrollbars=yes')\""); 
				html.append(" onmousedown");
				html.append(htmlEvent);
				html.append(" onkeypress");
				html.append(htmlEvent);
			}
		} else {
			html.append(escapeHtml(encodeUrlSpaces(refUrl)));
			html.append('"');
		}
		
		// Texto alternativo
		if (!StringUtils.isEmptyString(urlReference.getRefTextAlt())) {
			html.append(" title=\"");
			html.append(escapeHtml(urlReference.getRefTextAlt()));
			html.append("\"");
		}
		// Clase asociada (por si esta definida)
		if (classTagHTML != null && classTagHTML.length() > 0) {
			html.append(" class=\"");
			html.append(classTagHTML);
			html.append("\"");
		}
		
		
		// Propiedades
		if (propertiesTagHTML != null && !propertiesTagHTML.isEmpty())
		{
			// Atributos					
			Iterator itAttributes = propertiesTagHTML.entrySet().iterator();
			while (itAttributes.hasNext()) {
				Map.Entry meAttribute = (Map.Entry)itAttributes.next();
				html.append(" ");
				html.append(meAttribute.getKey());
				html.append("=\"");
				html.append(meAttribute.getValue());
				html.append("\"");					
			}
			
		}
		html.append(">"); 
		
		if (textTagURL != null && textTagURL.length() > 0) {
			html.append(textTagURL);
		} else if (urlResult.getRefText() != null && urlResult.getRefText().length() > 0) {
			html.append(urlResult.getRefText());
		} else if (urlReference.getRefTextAlt() != null && urlReference.getRefTextAlt().length() > 0){
			html.append(escapeHtml(filtrarHTML(urlReference.getRefTextAlt())));				
		} else if (urlReference.getRefUrlType() == R01MConstantsUrlReferenceConfig.TYPE_ATTACHED_DATAFILE) {
			String[] refUrlSplit = urlResult.getRefUrl().split("/");
			String fileName = refUrlSplit[refUrlSplit.length-1];
			html.append(escapeHtml(fileName));
		} else
		{
			html.append(escapeHtml(refUrl));	
		}
		html.append("</a>");
		
		return html;
		
	}	
	/**
	 * Obtiene el RefText
	 * @param urlReference El objeto R01MUrlReference con las urls a transformar
	 * @param elementResult La posicion del result dentro dela lista a recuperar. Donde 0 es el primer elemento
	 */
	public static  String getRefText(R01MUrlReference urlReference,int elementResult){
		String text = "";
		R01MUrlResult urlResult = getUrlResult(urlReference, elementResult);
		if (urlResult != null) {
			text = urlResult.getRefText();
		}
		// Filtrar
		return filtrarHTML(text);
	}
	
	/**
	 * Indica si el refText es cadena vacia
	 * @param urlReference El objeto R01MUrlReference con las urls a transformar
	 */
	public static boolean isEmptyRefText(R01MUrlReference urlReference){
		if(urlReference == null || urlReference.getRefText() == null ||
				StringUtils.isEmptyString(urlReference.getRefText())){					
			return true;		
		}
		return false;
	}
	
	/**
	 * Recupera el objeto R01MUrlReference con las refUrls
	 * @param refHTML Una cadena en formato HTML
	 * @return El objeto R01MUrlReference con los refUrl cargados en formato HTML
	 */
	public static R01MUrlReference getUrlReference(String refHTML) {
		// Transformar
		return parseURLToURLReference(refHTML);
	}
		
	/**
	 * Transforma el parámetro de entrada, en formato HTML, a un objeto R01MUrlReference.
	 * La cadena puede contener más de un tag a o img (para usar en un operador GLUE).
	 * @param refHTML Una cadena en formato HTML
	 * @return El objeto R01MUrlReference 
	 */
	public static R01MUrlReference parseURLToURLReference(String refHTML) {

		// Se crea el objeto que encapsula la información de la URL
		R01MUrlReference urlReference = new R01MUrlReference();
		// Se crea el objeto que encapsula la información de las urls
		R01MUrlResult urlResult = new R01MUrlResult();
		// Se crea el objeto que encapsula la información de las características de la ventana para las urls de tipo link a web
		R01MUrlReferenceWindowAppearance windowAppeareance = new R01MUrlReferenceWindowAppearance();

		String url = ""; 
		int type = R01MConstantsUrlReferenceConfig.TYPE_UNKNOW;		 
		String newWindow = ""; // Por defecto no se abre como nueva ventana
		String newAccesible = ""; // Por defecto la nueva ventana es accesible
		String text = ""; 
		String textAlt = ""; 
		String windowHeight = "";
		String windowWidth = "";
		String posX = "";
		String posY = "";
		List resultsList = new ArrayList();
		
		// Leer datos que se encuentran fuera de la etiqueta ancla
 		R01MHtmlLink htmlLink = new R01MHtmlLink();

		//Carga de datos
		R01MPortalURL portalURL = null;
		try {
			
			// Obtener el valor del tag img
			String img = null;
			if (refHTML.indexOf("><") > 0) {
				img = refHTML.substring(refHTML.indexOf("><") + 1, refHTML.lastIndexOf("><") + 1);
				// Ahora si que modificar la entrada
				refHTML = refHTML.replace(img, "");
			}
			
		 	String pathMap = R01MConstants.HTMLTOURLREFERENCER_MAPFILE;
		 	// Quitar validaciones de xml
		 	refHTML = encodeXMLEntities(refHTML);
		 	refHTML = R01MHtmlLink.validateHtmlTagAttributes(refHTML);
		 	
		 	// Transformar el html en objeto
		 	htmlLink = (R01MHtmlLink)XOManager.getObject(pathMap, refHTML);
		  	
		 	// Primero el texto de la caja alt/title: si no viene alt se toma el title
		 	// Le pasamos el img al text si este ultimo viene vacio
		 	text = img == null  ? htmlLink.getA() : img;
		 	textAlt = htmlLink.getAlt();
		 	if (textAlt == null || textAlt.equals("")) {
		 		// Es una etiqueta ancla por lo que se obtiene el titulo
			 	textAlt = htmlLink.getTitle();
		 	}
		 	
		 	// establecer los datos
		 	if (text == null) text = "";
		 	if (textAlt == null) textAlt = "";
		 	url = htmlLink.getHref();	 	
		 	
		 	if(url.indexOf("path=") != -1){
		 		url = url.substring(url.indexOf("path=")+"path=".length(),url.length());
 				urlReference.setUserInfoCollecter("true");
 			}
		 	
            // Recuperar la información (existe)
            portalURL = new R01MPortalURL(url);
		 	
            // Obtener el tipo de URL
            type = getUrlType(portalURL.getURLType());
            urlReference.setRefUrlType(portalURL.getURLType());

            // Comprobar si la url es con ventana como nueva
            // Formato del tag onmousedown y del tag onkeypress
            /* 
             * onmousedown="window.open('<url>','_blank','height=200,width=200,left=200,top=200,menubar=yes,resizable=yes,status=yes,titlebar=yes,toolbar=yes,location=yes,directories=yes,scrollbars=yes')"
             */
             
            String onmousedown = htmlLink.getOnmousedown();
            if (onmousedown != null && onmousedown.length() > 0) {
            	// Buscar caracteres de separacion: coma, eliminando espacios
            	// window.open: la url va entre comillas
            	// height: Posicion del valor del height
            	// width: Posicion del valor del width
            	// left: Posicion del valor del left
            	// top: Posicion del valor del top
            	StringTokenizer tokenStr = new StringTokenizer(onmousedown, ",");
            	while (tokenStr.hasMoreTokens()) {
            		String token = tokenStr.nextToken().replaceAll(" ","");
            		
            		if (token.indexOf("window.open") != -1) {
            			// Capturar la url
            			String aux[] = null;
            			
            			if (token.indexOf("'") != -1) {
	            			aux = token.split("'");
            			} else {
	            			aux = token.split("\"");
            			}
            			url = aux[1]; // el 0 es la cadena anterior a la comilla
            			
            		} else if (token.indexOf("height") != -1) {
            			windowHeight = token.substring(token.indexOf("height") + "height".length()  + 1, token.length());
            		} else if (token.indexOf("width") != -1) {
            			windowWidth = token.substring(token.indexOf("width") + "width".length()  + 1, token.length());
            		} else if (token.indexOf("left") != -1) {
            			posX = token.substring(token.indexOf("left") + "left".length()  + 1, token.length());
            		} else if (token.indexOf("top") != -1) {
            			posY = token.substring(token.indexOf("top") + "top".length()  + 1, token.length());
            		}
            	}
            	
            	newWindow = "true"; // Se abre como nueva ventana
            	newAccesible = "false";	// La ventana NO es accesible
            	
            	// Recuperar la información de la url real de la ventana
            	portalURL = new R01MPortalURL(url);
            	type = getUrlType(portalURL.getURLType());
            	urlReference.setRefUrlType(portalURL.getURLType());
            }
            
            if (htmlLink.getTarget() != null  && htmlLink.getTarget().equals("_blank")) {
            	// Se abre como nueva ventana totalmente accesible
            	newWindow = "true"; 
            	newAccesible = "true";	
            }
            
		} catch (XOMarshallerException xoEx) {
			R01FLog.to("r01l.urlComposer").severe(new StringBuffer().append("Error en la transformacion del link a objeto: ").append(xoEx.getMessage()).toString());
			xoEx.printStackTrace();
			return null;
		}
		
		// 1.- Texto: encode xml entities
		urlResult.setRefUrl(url);		
		urlResult.setRefText(StringUtils.encodeXMLEntities(text));
		urlReference.setRefTextAlt(textAlt);
		
		//Dependiendo del tipo de URL (url página portal o URL web o portal clásico)
		if (type == R01MConstantsUrlReferenceConfig.TYPE_PAGE || type == R01MConstantsUrlReferenceConfig.TYPE_SEARCH) {			
			//Se crea el simpleURLPageObject con los datos de la URL
			R01MUrlReferencePresentationPage presentationPage = new R01MUrlReferencePresentationPage();
			presentationPage.setPortalGUID(portalURL.getPortalCode());
			presentationPage.setPageOid(portalURL.getPageCode());
			presentationPage.setLanguagePage(portalURL.getPortalLang());			
			urlReference.setPageObject(presentationPage);
			
			//Obtenemos la query
			portalURL.getURLPart("queryValue");
			//Generar el SE para poder pasar la query a xml
			// Guardar el objeto con la query
			HashMap queryResult = new HashMap();
			R01MQueryObject queryObject = R01MSearchEngineUtils.obtainQueryObjectFromUrl((new StringBuffer("?")).append(portalURL.getURLPart("queryType")).append("=").append(portalURL.getURLPart("queryValue")).toString());
			String xmlMapping = R01MConstants.QUERY_RESULTS_MAPFILE;
			String queryXML = "";
			try {
				queryXML = XOManager.getXML(xmlMapping, queryObject);
			} catch (XOMarshallerException ex) {
				R01FLog.to("r01l.urlComposer").severe(new StringBuffer().append("Error mappeando el objeto de la query: ").append(ex.getMessage()).toString());
			}
			queryResult.put(R01MConstantsUrlReferenceConfig.QUERY_XML,queryXML);
			urlResult.setResultDetail(queryResult);
		} else if (type == R01MConstantsUrlReferenceConfig.TYPE_NEWSLETTER) {			
			url.split("/");
			
			//Guardar el detalle de la url
			Map newsLetterResult = new HashMap();
			newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHYEAR,portalURL.getURLPart("bopvYear"));
			newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_PUBLISHMONTH,portalURL.getURLPart("bopvMonth"));
			newsLetterResult.put(R01MConstantsUrlReferenceConfig.NEWSLETTER_NUMBERCODE,portalURL.getURLPart("bopvDisp"));
			
			urlResult.setResultDetail(newsLetterResult);
		}
		
		//Guardamos el objeto de resultados
		resultsList.add(urlResult);
		urlReference.setRefResults(resultsList);
		
		//Tipo
		urlReference.setRefUrlType(type);
		
		//Apariencia de la ventana
		windowAppeareance.setRefNewWindow(newWindow);
		windowAppeareance.setRefWindowAccessible(newAccesible);
		windowAppeareance.setRefWindowHeight(windowHeight);
		windowAppeareance.setRefWindowWidth(windowWidth);
		windowAppeareance.setRefWindowX(posX);
		windowAppeareance.setRefWindowY(posY);
		urlReference.setRefWindowAppearance(windowAppeareance);
		
		// Comprobar si los objetos tienen referencia, para poder ver la url
		if (urlReference != null) {
			computeURLsToHtml(urlReference, null);
		}
		
		return urlReference;		
		
	}
	
	
	
	/**
	 * Obtiene el tipo específico del resultado del referenciador a una jerarquía del modelo del objeto
	 * @param urlType El tipo numérico
	 * @return El tipo numérico
	 */
	private static int getUrlType(int urlType) {
		int returnType;
		switch(urlType) {
			case R01MPortalURL.URL_TYPE_UNKNOWN:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_UNKNOW;
				break;
			case R01MPortalURL.URL_TYPE_EXTERNAL:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL;
				break;
			case R01MPortalURL.URL_TYPE_PORTALPAGE:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_PAGE;
				break;
			case R01MPortalURL.URL_TYPE_CONTENT:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_CONTENT;
				break;
			case R01MPortalURL.URL_TYPE_CONTENT_REDIRECTED:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_CONTENT;
				break;
			case R01MPortalURL.URL_TYPE_ALIAS:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL;
				break;
			case R01MPortalURL.URL_TYPE_APP:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL;
				break;
			case R01MPortalURL.URL_TYPE_BOPV:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_NEWSLETTER;
				break;
			case R01MPortalURL.URL_TYPE_SEARCH:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_SEARCH;
				break;
			case R01MPortalURL.URL_TYPE_ATTACHMENT:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_ATTACHED_DATAFILE;
				break;
			default:
				returnType = R01MConstantsUrlReferenceConfig.TYPE_EXTERNAL_URL;
		}		
		return returnType;		
	}
	
	/**
	 * Cambia los espacios de una URL por el carácter &#37;20
	 * @param cadena		Cadena con espacios
	 * @return			Cadena con &#37;20
	 */
	 public static String encodeUrlSpaces(String cadena){
		if (cadena==null || cadena.length()==0){
			return cadena;
		}else{
			// Reservamos espacio suficiente en el StringBuffer
			StringBuffer cadenaAux = new StringBuffer(cadena.length());
		    // Reemplazamos los espacios por &#37;20
			for (int i=0; i<cadena.length(); i++){
				if (cadena.charAt(i)==' '){
					cadenaAux.append("%20");
				}else{
					cadenaAux.append(cadena.charAt(i));
				}
			}
			return cadenaAux.toString();
		}
	}
	
	/**
	 * Cambia los espacios de una URL por el carácter &#37;20
	 * @param cadena		Cadena con espacios
	 * @return			Cadena con &#37;20
	 */
	 public static StringBuffer encodeUrlSpaces(StringBuffer cadena){
		if (cadena==null || StringUtils.isEmptyStringBuffer(cadena)){
			return cadena;
		}else{
			// Reservamos espacio suficiente en el StringBuffer
			StringBuffer cadenaAux = new StringBuffer(cadena.length());
		    // Reemplazamos los espacios por &#37;20
			for (int i=0; i<cadena.length(); i++){
				if (cadena.charAt(i)==' '){
					cadenaAux.append("%20");
				}else{
					cadenaAux.append(cadena.charAt(i));
				}
			}
			return cadenaAux;
		}
	}
	
	/**
	 * Comprueba si la cadena en formato XML se corresponde con UrlReference o si es null
	 * @param xml La información en formato XML del refUrl
	 * @return Devuelve el objeto UrlReference resultado de la cadena en formato XML. Si la cadena es vacía o null devuelve null UrlReference.
	 * @throws R01MPortalModelException El error devuelto por la transformación
	 */
	public static R01MUrlReference getUrlReferenceObject(String xml) throws R01MPortalModelException {
		R01MUrlReference urlReference = null;		
		if (xml != null && !StringUtils.isEmptyString(xml)){
			try {
				// Se transforma el xml en un objeto que encapsula información que permite realizar una invocación al referenciador
				urlReference = (R01MUrlReference)XOManager.getObject(R01MConstants.URLREFERENCER_MAPFILE, xml);
			} catch (XOMarshallerException xoEx) {
				R01FLog.to("r01l.urlComposer").severe(new StringBuffer().append("Error en la obtenci\ufffdn del objeto que encapsula el xml resultado de realizar una invocaci\ufffdn al referenciador.").append(xoEx.getMessage()).toString());
				throw new R01MPortalModelException("Error en la obtenci\ufffdn del objeto que encapsula el xml resultado de realizar una invocaci\ufffdn al referenciador." + xoEx.getMessage());
			}
		}
		if(urlReference != null){
			List results = urlReference.getRefResults();
			if(results != null && !results.isEmpty()){
				Iterator itResults = results.iterator();
				while(itResults.hasNext()){
					R01MUrlResult result = (R01MUrlResult) itResults.next();
					result.setRefUrl(filterAmpCharacter(result.getRefUrl()));
				}	
			}
		}
		return urlReference;
	}
	
	/**
	 * Se obtiene el XML correspondiente con un UrlReference
	 * @param urlReference El objeto UrlReference a transformar
	 * @return Devuelve la información en formato XML del UrlReference. Si el objeto es null devuelve cadena vacía.
	 * @throws R01MPortalModelException El error devuelto por la transformación
	 */
	public static String getUrlReferenceXML(R01MUrlReference urlReference) throws R01MPortalModelException{
		String xml = "";
		if (urlReference != null) {
			try {
				// Se obtiene el xml que encapsula el resultado de la invocación al referenciador
				xml = XOManager.getXML(R01MConstants.URLREFERENCER_MAPFILE, urlReference);
			} catch (XOMarshallerException xoEx) {
				xoEx.printStackTrace(System.out);
				throw new R01MPortalModelException("Error en la obtenci\ufffdn del xml que encapsula la informaci\ufffdn resultado de realizar una invocaci\ufffdn al referenciador." + xoEx.getMessage());
			}
		}
		
		return xml;
	}
	
	
	
	
	private static String filterAmpCharacter(String value){
		String targetValue = "";
		try {
			String patternStr = "&(?![#a-zA-Z0-9]+;)";
			if(value != null && !value.trim().equals("")){
				Pattern pattern = Pattern.compile(patternStr);
				Matcher matcher = pattern.matcher(value);
				StringBuffer buf = new StringBuffer();
				while (matcher.find()) {
					String strReplacement = "&amp;";
					matcher.appendReplacement(buf, "");
					buf.append(strReplacement);
				}
				matcher.appendTail(buf);
				targetValue = buf.toString();
			}
			return targetValue;
		} catch (Exception e) {
			return value;
		}
		
	}
	/**
	 * Método main para la realización de pruebas
	 * @param args Argumentos del método
	 */
	public static void main(String[] args) {

		R01MHtmlLink htmlLink = new R01MHtmlLink();
		try {
			String refHTML = "<A urltype='url' href='asdas' title='sdad'>asdasd</A>";
		 	String pathMap = R01MConstants.HTMLTOURLREFERENCER_MAPFILE;
		 	htmlLink = (R01MHtmlLink)XOManager.getObject(pathMap, refHTML);
		 	
		 	htmlLink.getA();
		 	htmlLink.getUrltype();
		 	htmlLink.getHref();
		
			
		} catch (XOMarshallerException maExc) {
			R01FLog.to("r01l.urlComposer").severe(new StringBuffer().append("Error en la transformacion del link a objeto: ").append(maExc.getMessage()).toString());
		}
		
	}
		
	
	/**
	 * Devuelve la cadena sin modificar
	 * @param cadena La cadena a filtrar
	 * @return  La misma cadena
	 */
	public static String filtrarHTML(String cadena) {
		return cadena;
	} 
	
	/**
	 * Sustituye los espacios de la cadena por &amp;nbsp;
	 * @param cadena La cadena a filtrar
	 * @return  La cadena filtrada, o cadena vacía si es null o vacía
	 */
	public static  String filtrarEspaciosHTML(String cadena) {
		String resp = "";
		if (cadena != null && cadena.length() > 0) {
			resp = cadena;
			resp = StringUtils.replaceString(resp, " ", "&nbsp;");			
		}
		
		return resp;
	}
	
	
	
	
	/**
     * Obtiene los datos relevantes sobre la QueryObject repetidos en todas las posiciones y la transforma a refUrl
	 * @param urlReference El objeto R01MUrlReference al que se aplica la QueryObject
	 * @return R01MQueryObject El objeto R01MQueryObject aplicar en todas las posiciones
	 */
	private static R01MQueryObject getQueryObject(R01MUrlReference urlReference) {
		R01MQueryObject queryObject = null;
		
		if (urlReference != null && urlReference.getRefResults() != null && urlReference.getRefResults().size() > 0) {
			for (int i = 0; i < urlReference.getRefResults().size(); i++) {
				R01MUrlResult urlResult = (R01MUrlResult) urlReference.getRefResults().get(i);
				if(urlResult != null && urlResult.getResultDetail() != null && urlResult.getResultDetail().containsKey("queryXml")){
					try {
						
						String queryXml = (String)urlResult.getResultDetail().get("queryXml");
						if (queryXml != null && queryXml.length() > 0) {
							// Obtener el objeto a partir del xml
							queryObject = R01MClientFactory.getSearchEngineSessionAPI().getQueryObjectFromXML(queryXml);
						} else {
							R01FLog.to("r01l.urlComposer").warning("Error al obtener el objeto R01MQueryObject del xml: null\r\nSe lanza la query general (sin parametros)");
						}
					} catch (XOMarshallerException xoEx) {
						xoEx.printStackTrace(System.out);
						R01FLog.to("r01l.urlComposer").warning(new StringBuffer().append("Error al transformar el objeto R01MQueryObject del xml:").append(xoEx).append("\r\nSe lanza la query general (sin parametros)").toString());
					}
				}
			}
		}
		return queryObject;
	}
	
	/**
	 * Sustituye los caracteres ", < y > por sus entidades html
	 * @param value Cadena que se va a poner en html
	 * @return Cadena con los caracteres convertidos
	 */
	private static String escapeHtml(String value) {
		if (value == null) return null;
		StringBuffer resp = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '"': resp.append("&quot;"); break;
				case '<': resp.append("&lt;"); break;
				case '>': resp.append("&gt;"); break;
				default: resp.append(c);
			}
		}
		return resp.toString();
	}
	
	/**
	 * Escapa los caracteres \ y ' para usar la cadena dentro de un literal javascript entre comillas simples
	 * @param value Cadena que se va a poner en javascript
	 * @return Cadena con los caracteres escapados
	 */
	private static String escapeJavaScriptString(String value) {
		if (value == null) return null;
		StringBuffer resp = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'') resp.append('\\');
			resp.append(c);
		}
		return resp.toString();
	}
	
	/**
	 * Cambia los caracteres & por la entidad xml &amp;amp;
	 * @param xml Cadena que se va a poner en xml
	 * @return Cadena con los caracteres convertidos
	 */
	private static String encodeXMLEntities(String xml) {
		StringBuffer xmlResp = new StringBuffer();
		for (int i=0; i < xml.length(); i++){
		    int code = xml.charAt(i);
		    switch (code){
				case '&':xmlResp.append("&amp;");
				break;
			default:xmlResp.append(xml.charAt(i));
			 		break;
			}
		}
		return xmlResp.toString();
	}
	
}
