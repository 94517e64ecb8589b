package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Clase para la gestión de la sesión web y su interrelación con la 
 * sesión de búsqueda
 * 
 */
public class R01MSearchEngineWebSessionManager
     extends R01MBaseSearchEngineWebSessionManager 
  implements Serializable {

	/**
	 * _request and _clientIP are transient, so after deserialization both are null (not "noIP"). A
	 * restored instance needs a new request before any method that reads _request.
	 */
	private static final long serialVersionUID = 2856792255194177846L;
	
///////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////
	/** Indica si se usa la sesión web (por defecto sí, si la propiedad no está definida) */
	private static boolean USE_HTTPSESSION = XMLProperties.get(R01MConstants.API_APPCODE,
	                                                            "searchEngine/session/enable") == null ? true
	                                                                                                   : XMLProperties.get(R01MConstants.API_APPCODE,
		                                                                                                                   "searchEngine/session/enable")
		                                                                                                               .equalsIgnoreCase("true");
	/** Objeto request */
	private transient HttpServletRequest _request = null;
	/** La Ip del cliente */
	private transient String _clientIP = "noIP";	
	
///////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public R01MSearchEngineWebSessionManager() {}
	/**
	 * Constructor de instancias
	 * @param req El request capturado  
	 */
	public R01MSearchEngineWebSessionManager(final HttpServletRequest req) {
		// _request must be assigned first because _obtainClientIP reads it. A null request leaves
		// the IP as "noIP".
		_request = req;
		_clientIP = _obtainClientIP();   
	}
	
	
///////////////////////////////////////////////////////////////////////////////
//	B-LEVEL LOGIC
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Resetea la sesión de búsqueda usada
	 * Esto implica actualizar 
	 * 		- la sesión web
	 */
	public void resetWebSearchSession() {
        // getSession(false) never creates a session. If there is none, the attribute cannot be
        // removed and only a warning is logged.
        HttpSession webSession = _request.getSession(false);
        if (webSession != null) {
        	webSession.removeAttribute("r01kSrchSession"); 
        } else {
			R01FLog.to("r01m.searchEngineWeb").warning("La sesi\ufffdn web de la b\ufffdsqueda es nula!!!");
        }
	}
	/**
	 * Obtiene la sesión de búsqueda de la sesión web en función de los parametros
	 * de la petición
	 * @return La sesión de búsqueda
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	protected R01MSearchSession getSearchSessionFromWebSession()
						throws R01MSearchWebException, R01MSearchInitializeException {			
		R01MSearchSession outSearchSession = null;		
		
		// getSession(false) is used so that merely reading does not create a web session.
		HttpSession webSession =  _request.getSession(false);
		
        // The cached search session is only consulted when USE_HTTPSESSION (read once at class
        // load), isCacheSearchSession() and an existing web session all hold.
        if (USE_HTTPSESSION && isCacheSearchSession() && webSession != null) {
			//-- Obtener la session de búsqueda que hubiera establecida en la sesión web
	        outSearchSession = (R01MSearchSession)webSession.getAttribute("r01kSrchSession");
	        if (outSearchSession == null) {
				R01FLog.to("r01m.searchEngineWeb").warning("La sesi\ufffdn web NO contiene la sesi\ufffdn de b\ufffdsqueda... se inicializa una nueva");
	        } else {
	        	R01FLog.to("r01m.searchEngineWeb").info("Se est\ufffd utilizando sesi\ufffdn web para mantener la sesi\ufffdn de b\ufffdsqueda....");
	        }
        }
        //-- Si no hubiera desde la session web la sesión de búsqueda
        if (outSearchSession == null && _request.getParameter("r01kQry") != null) {
        	//Se piden los calibradores de la session, que puede contener otra lengua, sobreescribiendo la current
        	String lang       = _request.getParameter("r01kLang");     
            // Here there is no cached session and r01kQry is present, so the whole search state is
            // rebuilt from request parameters. Any of lang, guideOid and currGuideElement may be
            // null.
            String qryURLEncoded   = _request.getParameter("r01kQry");
            String guideOid        = _request.getParameter("r01kGuide");
            String currGuideElement = _request.getParameter("r01kCurrGuideEl");
			R01FLog.to("r01m.searchEngineWeb").finest("--->webSessionManager ("+_clientIP+"): lang="+lang+", guideOid="+guideOid+", currGuideElement="+currGuideElement+", qryURLEncoded="+qryURLEncoded);
			R01FLog.to("r01m.searchEngineWeb").info("Bien la sesi\ufffdn web ha caducado o bien no se utiliza sesi\ufffdn web... recomponer la sesi\ufffdn de b\ufffdsqueda a partir de la query encodeada en la url: "+qryURLEncoded);   
			//-- Recomponer la query a partir del parametro
            R01MQueryObject qry = R01MSearchEngineUtils.decodeURLInQueryObject(qryURLEncoded);
			//-- Si no hay guía de navegación: hacer la consulta
            if (currGuideElement == null) {
    			R01FLog.to("r01m.searchEngineWeb").info("NO hay guia de navegaci\ufffdn....");
    			R01FLog.to("r01m.searchEngineWeb").finest("--->webSessionManager ("+_clientIP+"): NO hay guia de navegacion...");
                // Only this branch substitutes DEFAULT_LANG for a missing r01kLang.
                outSearchSession = executeQuery(lang!=null ? lang : R01MConstants.DEFAULT_LANG,
                                      		    qry,
                                                guideOid);
            } 
			//-- Si la hay: ir avanzando por la guía de navegación recuperada hasta el punto que se quedó
            else if (guideOid != null) {
				// Reached only when both guideOid and currGuideElement are present. If
				// currGuideElement is set but guideOid is null, no session is built and null is
				// returned.
				R01MSearchGuide guide = null;
				try {
					//-- Ojear la guia de navegación... El elemento actual viene dado en el parámetro currGuideElement
					//		Recuperar la guía que se estaba usando original: es muy probable que los elementos futuros de la guía hayan sido actualizados => No usar la guía de la session!!!
					R01FLog.to("r01m.searchEngineWeb").info("Ir por la guia de navegacion "+guideOid+" al elemento "+currGuideElement+"....");
					R01FLog.to("r01m.searchEngineWeb").finest("--->webSessionManager ("+_clientIP+"): Ir por la guia de navegacion "+guideOid+" al elemento "+currGuideElement+"....");
					guide = R01MClientFactory.getSearchEnginePersistenceAPI().getGuide(guideOid,qry);
					// A null guide leaves outSearchSession null, so the method returns null.
					if (guide != null) {
						//-- Crear sesion de búsqueda
						outSearchSession = new R01MSearchSession();
						// lang is stored as received, possibly null.
						outSearchSession.setSessionLang(lang);
						outSearchSession.setQuery(qry);
						outSearchSession.setLazyInit(false);
						// The guide must be set before followGuide, which advances through this
						// guide to currGuideElement.
						outSearchSession.setSearchGuide(guide);
						//-- Ir por la guía de navegación
						outSearchSession.followGuide(currGuideElement);
						//-- Set the session in the HTTP Session Object
						if (USE_HTTPSESSION && isCacheSearchSession()) setSearchSessionInWebSession(outSearchSession);
					}
				}  catch (R01MSearchGuideManagerException gmEx) {
					// A guide load failure is logged and swallowed. The method then returns null
					// instead of throwing.
					gmEx.printStackTrace(System.out);
					R01FLog.to("r01m.searchEngineWeb").severe("Se ignora la guia de navegaci\ufffdn "+guideOid+" ya que no se puede cargar la guia: "+gmEx.getMessage());
	            }
            }      
        }  else if (outSearchSession != null) {
			R01FLog.to("r01m.searchEngineWeb").finest("--->webSessionManager ("+_clientIP+"): Ya existe una sesi\ufffdn de b\ufffdsqueda para la query "+(outSearchSession.getQuery() != null ? outSearchSession.getQuery().getQueryOid() : "no query!!!"));
        } else {
			// There is no cached session and no r01kQry parameter, so null is returned.
			R01FLog.to("r01m.searchEngineWeb").finest("--->webSessionManager ("+_clientIP+"): NO existe sesi\ufffdn de b\ufffdsqueda");
        }
		return outSearchSession;
	}
	 /**
	  * Establece la sesión de búsqueda (atributo) en la sesión web
	  * @param srchSession la sesión de búsqueda
	  */
	 protected void setSearchSessionInWebSession(final R01MSearchSession srchSession)
			 				throws R01MSearchWebException {
		 // getSession(true) creates the web session if missing. Without web session
		 // (USE_HTTPSESSION off) nothing is stored; with caching off the method throws.
		 if (!USE_HTTPSESSION) return;
		 HttpSession webSession = USE_HTTPSESSION && isCacheSearchSession() ? _request.getSession(true)
						                                                    : null;                          // crear si no está creada ya!
		 if (webSession != null) {
			 if (srchSession != null) {
				 webSession.setAttribute("r01kSrchSession",srchSession);
			 } else {
				 throw new R01MSearchWebException("La sesi\ufffdn de b\ufffdsqueda que se intenta almacenar en la sessi\ufffdn web es NULA!!!");
			 }
		 } else {
			 throw new R01MSearchWebException("[SEARCHENGINEWEBSESSIONMANAGER_ERROR]: NO se puede crera la sesi\ufffdn web");
		 }
	 }
	 private String _obtainClientIP() {
		String ip= "noIP";
		if(_request!=null){
			// A WL-Proxy-Client-IP header, when present, takes precedence. Otherwise the socket's
			// remote address is used, which may be a proxy's.
			ip = _request.getHeader("WL-Proxy-Client-IP");
			if ( ip == null ) {
				ip = _request.getRemoteAddr();
			}
		}
		return ip;
	}
}
