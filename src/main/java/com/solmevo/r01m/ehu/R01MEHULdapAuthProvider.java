/*
 * Builds the servlet filter's authentication and authorization contexts from XML security
 * documents. getContext gets a session document either from an R01MEHUSecurityAPI instance created
 * by reflection or, when the configuration overrides it, from a file under the "xmlsDir" property.
 * It turns that document into a user context, organisational nodes and a profile map. authorize
 * walks the target's configured resources, loads one document per resource in the same two ways,
 * and collects resource contexts whose authorizations _obtainItemAuths links to the profiles of
 * the authentication context. Both methods return null on any failure, and they share a lazily
 * cached HttpServletRequest Class.
 */
package com.solmevo.r01m.ehu;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FBaseAuthProvider;
import com.solmevo.r01f.servlet.filter.authorization.R01FOrgNodeCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FProfileCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceAuthorization;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FUserCtx;
import com.solmevo.r01f.xlnets.R01FXLNetsAutorizacion;
import com.solmevo.r01f.xlnets.R01FXLNetsFuncion;
import com.solmevo.r01f.xlnets.R01FXLNetsItemSeguridad;
import com.solmevo.r01f.xlnets.R01FXLNetsSession;
import com.solmevo.r01f.xlnets.R01FXLNetsTipoObjeto;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Proveedor de autenticacion/autorizacion que obtiene la informacion de seguridad
 * del API EHU (o de ficheros xml del directorio "xmlsDir" si la configuracion lo sobreescribe).
 */
public class R01MEHULdapAuthProvider
     extends R01FBaseAuthProvider {

/*****************************************************************************
								OBJECT
*****************************************************************************/	
	/**
	 * Default ctor
	 */
	public R01MEHULdapAuthProvider() {
		super();
	}
	/**
	 * Ctor
	 * @param req servlet request
	 */
	public R01MEHULdapAuthProvider(final ServletRequest req) {
		// Keeps the request; each method below reads it back through getRequest and casts it to
		// HttpServletRequest.
		super(req);
	}
	
/*****************************************************************************
						AUTHORIZATION IMPLEMENTATION
*****************************************************************************/
	@Override
	public R01FAuthCtx getContext(final R01FAuthCfg authCfgBean) {
		// Obtener los cookies de la peticion http
		final HttpServletRequest _req = (HttpServletRequest)getRequest();
		// Cookies are only printed to standard output for tracing; getCookies returns null when
		// the request has none, hence the separate branch.
		Cookie[] _cookies  = _req.getCookies();		
		
		//DEBUG
		if (_cookies != null){
			System.out.println("------- getContext: COOKIES--------------------");
			for (int i = 0; i < _cookies.length; i++){
				System.out.println(_cookies[i].getDomain() + " : " + _cookies[i].getName());			
			}
		}
		else{
			System.out.println("------- getContext: NO HAY COOKIES!!!!!!!!!!! -------------");
		}
		
		// Aqui es donde se accede al API EHU para obtener el documento de la sesion
		Document docItemSesion = null;
		R01MEHUSecurityAPI miAPI = null;
		
		R01FXLNetsSession xlNetsSession = null;
		try{	    
			// El documento (docItemSesion) contendrá el xml con la información de sesion
		    if (!authCfgBean.isOverride()){
		    	// Instantiates the class named "ehuAPI.ehuAPI" through its constructor that takes
		    	// an HttpServletRequest; that parameter type is resolved once and cached in
		    	// httpServletRequestClass.
		    	miAPI = (R01MEHUSecurityAPI)ReflectionUtils.getObjectInstance("ehuAPI.ehuAPI",
																			  new Class[]{httpServletRequestClass != null ? httpServletRequestClass : (httpServletRequestClass = classForName("javax.servlet.http.HttpServletRequest"))},
																			  new Object[]{(HttpServletRequest)getRequest()},
																			  true);	
		    	docItemSesion = miAPI.ehuItemSesion();
		    	R01FLog.to("r01f.auth").warning("Se recupera el documento de sesion");
		    }
		    else{
				// En este caso, el item de sesion estará ubicado en el directorio de xmls y se leerá de este xml
		    	docItemSesion = _loadXMLFile(getProps().getProperty("xmlsDir") + getProps().getProperty("sessionFileName"));
		    }
    
		    // A null document makes getDocumentElement throw, which the catch below turns into a
		    // null result.
		    xlNetsSession = new R01FXLNetsSession(docItemSesion.getDocumentElement()); //Init xlnets session data
		    
		    // ------ Compruebo si estoy autenticado
		    if (xlNetsSession.getUIDSession() != null) {	//Authenticated user
		    	Map userAttrs = new HashMap();			//User attributes
		    	userAttrs.put("DNI", xlNetsSession.getDNI());
		    	userAttrs.put("HomePage", xlNetsSession.getHomePage());
		    	userAttrs.put("idioma", xlNetsSession.getIdioma());
		    	userAttrs.put("IP", xlNetsSession.getIp());
		    	userAttrs.put("login", xlNetsSession.getLogin());
		    	userAttrs.put("persona", xlNetsSession.getPersona());
		    	userAttrs.put("puesto", xlNetsSession.getPuesto());
		    	userAttrs.put("loginApp", xlNetsSession.getLoginApp());
		    	
		    	// Jerarquia organizativa: entidad > departamento > unidad
		    	R01FOrgNodeCtx entidad = new R01FOrgNodeCtx(xlNetsSession.getOrganizacion(),"EJIE", "EJIE", null);
		    	R01FOrgNodeCtx dpto = new R01FOrgNodeCtx(xlNetsSession.getGrupo(),"Proyectos", "Proyectos", entidad);
		    	new R01FOrgNodeCtx(xlNetsSession.getUnidad(),"DOMA", "DOMA", dpto);
		    			    	
		    	R01FUserCtx user = new R01FUserCtx(xlNetsSession.getUIDSession(), xlNetsSession.getPersona(), userAttrs, entidad);
		    	
		    	
		    	Map authAttrs = new HashMap();		//Authentication attributes
		    	authAttrs.put("provider", "fileProvider");
		    	
		    	Map profiles = null;
		    	// profiles stays null when the session lists no profiles; each profile name serves
		    	// as the map key and as all three constructor values.
		    	String[] perfiles = xlNetsSession.getPerfiles();
		    	if(perfiles != null && perfiles.length > 0) {
		    		profiles = new HashMap();
		    		for (int i = 0; i < perfiles.length; i++) {
		    			profiles.put(perfiles[i], new R01FProfileCtx(perfiles[i], perfiles[i], perfiles[i]));
		    		}
		    	}	    	
		    	// finalize is only called when the API was created (the non-override path), and
		    	// the local reference is then cleared.
		    	if (miAPI != null) miAPI.finalize(); miAPI = null;
		    	// The new Date() records when this context was built.
		    	return new R01FAuthCtx(false, user, authAttrs, new Date(), profiles);
		    } else {	// No autenticado
		    	if (miAPI != null) miAPI.finalize(); miAPI = null;
		    	return null;	
		    }
		} catch (Exception absEx) {		
			// Any failure in reflection, parsing or property lookup is logged and yields null,
			// which the caller cannot tell apart from an unauthenticated session.
			R01FLog.to("r01f.auth").severe("Error desconocido!!: " + absEx.getMessage());
			miAPI = null;
			return null;
		}
		
	}

	@Override
	public void redirectToLogin(final ServletResponse res, final String returnURL) {
		// Obtener los cookies de la peticion http
		final HttpServletRequest _req = (HttpServletRequest)getRequest();
		Cookie[] _cookies  = _req.getCookies();		
		
		//DEBUG
		if (_cookies != null){
			System.out.println("------- redirectToLogin: COOKIES--------------------");
			for (int i = 0; i < _cookies.length; i++){
				System.out.println(_cookies[i].getDomain() + " : " + _cookies[i].getName());			
			}
		}
		else{
			System.out.println("------- redirectToLogin: NO HAY COOKIES!!!!!!!!!!! -------------");
		}
		
		// The cast requires an HTTP response; an IOException is only printed and logged, so the
		// caller is never told the redirect failed.
		try {
			((HttpServletResponse)res).sendRedirect(returnURL);
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			R01FLog.to("r01f.auth").warning("No se ha podido redirigir a la pagina de login");
		}
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public R01FTargetCtx authorize(final R01FAuthCtx authCtx,final R01FTargetCfg targetCfg) {
		// Obtener los cookies de la peticion http
		final HttpServletRequest _req = (HttpServletRequest)getRequest();
		Cookie[] _cookies  = _req.getCookies();		
		
		//DEBUG
		if (_cookies != null){
			System.out.println("------- authorize: COOKIES --------------------");
			for (int i = 0; i < _cookies.length; i++){
				System.out.println(_cookies[i].getDomain() + " : " + _cookies[i].getName());			
			}
		}
		else{
			System.out.println("------- authorize: NO HAY COOKIES!!!!!!!!!!! -------------");
		}
		
		
		// Without a target or its resource map there is nothing to authorize, so no target context
		// is built.
		if (targetCfg == null || targetCfg.resources == null) return null;		
		R01FResourceCtx resourceCrx = null;
		Iterator resCfgIt;
		// Aqui es donde se accede al API EHU para obtener los documentos de los recursos
		Document doc;
		R01MEHUSecurityAPI miAPI = null;
	
		R01FTargetCfg.ResourceCfg resCfg;
		R01FTargetCtx targetCtx = null;
		Map authorizedResources = null;	//Resources which has permisions to access
        try {
			resCfgIt = targetCfg.resources.values().iterator();
			while(resCfgIt.hasNext()) {
				resCfg = (R01FTargetCfg.ResourceCfg)resCfgIt.next();
				doc = null;
			    // When authorization is not overridden, a fresh API instance is created for each
			    // configured resource.
			    if (!authCtx.isOverridingAuthorization())
			    	miAPI = (R01MEHUSecurityAPI)ReflectionUtils.getObjectInstance("ehuAPI.ehuAPI",
							  																	 new Class[]{httpServletRequestClass != null ? httpServletRequestClass : (httpServletRequestClass = classForName("javax.servlet.http.HttpServletRequest"))},
							  																	 new Object[]{(HttpServletRequest)getRequest()},
							  																	 true);	
			//Request resource info based on type
					if(resCfg.getType().equals("function")) {
						// Only the types "function" and "object" add entries; any other type
						// passes through the loop without adding a resource.
						if (!authCtx.isOverridingAuthorization())
							doc = miAPI.ehuItemObtenerAutorizacion(resCfg.getOID());
						else
							doc = _loadXMLFile(getProps().getProperty("xmlsDir") + resCfg.getOID() + ".xml");

						R01FXLNetsFuncion func = new R01FXLNetsFuncion(doc.getDocumentElement());
						R01FXLNetsItemSeguridad itemSeg = func.getItemSeguridad();
						resourceCrx = new R01FResourceCtx(itemSeg.getUID(), 
														  itemSeg.getDescripcion().es, itemSeg.getDescripcion().eu, 
														  itemSeg.getTipo(), itemSeg.getSubTipo(), _obtainItemAuths(authCtx, itemSeg));
						// The map is created on first use, so it stays null when no resource is
						// added and the target context receives null.
						if(authorizedResources == null) 
							authorizedResources = new HashMap();						
						// Entries are keyed by OID, so a later resource with the same OID replaces
						// an earlier one.
						authorizedResources.put(resourceCrx.getOID(), resourceCrx);
						
					} else if(resCfg.getType().equals("object")) {
						if (!authCtx.isOverridingAuthorization())
							doc = miAPI.ehuItemSeguridad(resCfg.getOID());
						else
							doc = _loadXMLFile(getProps().getProperty("xmlsDir") + resCfg.getOID() + ".xml");

						R01FXLNetsTipoObjeto tipoObj = new R01FXLNetsTipoObjeto(doc.getDocumentElement());
						R01FXLNetsItemSeguridad itemSeg = tipoObj.getItemSeguridad();
						//Resource type
						resourceCrx = new R01FResourceCtx(itemSeg.getUID(), 
														  itemSeg.getDescripcion().es, itemSeg.getDescripcion().eu, 
														  itemSeg.getTipo(), itemSeg.getSubTipo(), _obtainItemAuths(authCtx, itemSeg));
						if(authorizedResources == null) 
							authorizedResources = new HashMap();
						authorizedResources.put(resourceCrx.getOID(), resourceCrx);
						
						//Instances of resource
						if(tipoObj.getInstances() != null && tipoObj.getInstances().length > 0) {
							for (int i = 0; i < tipoObj.getInstances().length; i++) {
								itemSeg = tipoObj.getInstances()[i];
								resourceCrx = new R01FResourceCtx(itemSeg.getUID(), tipoObj.getItemSeguridad().getUID(), 
																  itemSeg.getDescripcion().es, itemSeg.getDescripcion().eu, 
																  itemSeg.getTipo(), itemSeg.getSubTipo(), _obtainItemAuths(authCtx, itemSeg));
								if(authorizedResources == null) 
									authorizedResources = new HashMap();							
								authorizedResources.put(resourceCrx.getOID(), resourceCrx);
							}
						}
					}
					if (resourceCrx != null) R01FLog.to("r01f.auth").fine("Nuevo recurso: " + resourceCrx.getOID());
			}
		} catch (Exception saxEx) {
			R01FLog.to("r01f.auth").severe("Error al parsear el documento xml de informacion de xlnets: " + saxEx.getMessage());
			saxEx.printStackTrace();
			miAPI = null;
			return null;
		}

		targetCtx = new R01FTargetCtx(targetCfg, authorizedResources);		
		miAPI = null;
		return targetCtx;
	}
	
	/**
	 * Recupera las autorizaciones y sus respectivos perfiles a partir de la informacion de xlnets
	 * @param authCtx bean con la info obtenida de la autenticación 
	 * @param itemSeg bean con la informacion de xlnets
	 * @return las autorizaciones indexadas por su OID, o null si el item no tiene autorizaciones
	 */
	@SuppressWarnings("unchecked")
	private Map _obtainItemAuths(final R01FAuthCtx authCtx,final R01FXLNetsItemSeguridad itemSeg) {
		Map outAuths = null;
		R01FXLNetsAutorizacion[] auths = itemSeg.getAutorizaciones();
		R01FResourceAuthorization currAuth = null;
		// Returns null when the item has no authorizations; otherwise the map is pre-sized to the
		// number of authorizations.
		if(auths != null && auths.length > 0) {
			outAuths = new HashMap(auths.length);
			for (int i = 0; i < auths.length; i++) {
				// Each authorization is tied to the profile that authCtx returns for the
				// authorization's profile name, which connects resource rights to the profiles
				// built in getContext.
				currAuth = new R01FResourceAuthorization(auths[i].getCN(), 
											   	         auths[i].getDescripcion().es, auths[i].getDescripcion().eu, 
											   	         auths[i].getAcciones(), 
											   	         authCtx.getProfile(auths[i].getPerfil()));
				// Keyed by OID, so duplicate CNs collapse into one entry.
				outAuths.put(currAuth.getOID(), currAuth);
			}
		}
		return outAuths;
	}
	
	
	/**
	 * Carga el xml
	 * @param fileName ruta del fichero xml
	 * @return el xml cargado como Document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	private Document _loadXMLFile(final String fileName) throws ParserConfigurationException,
								   								IOException,
																SAXException {
		// A new factory is created on every call, with entity handling configured before the
		// builder is made.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// No resolver entidades externas
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// A relative fileName is resolved against the process working directory, as java.io.File
		// does.
		return builder.parse(new File(fileName));
	}
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the original
	 * as its cause, so it can be called inside the argument expressions above without a throws
	 * clause.
	 */
	static Class classForName(final String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfEx) {
			var cnfEx_ = new NoClassDefFoundError();
			cnfEx_.initCause(cnfEx);
			throw cnfEx_;
		}
	}
	/**
	 * Filled lazily by the conditional expressions in getContext and authorize; it is not
	 * synchronized, so concurrent first calls may each resolve the class.
	 */
	static Class httpServletRequestClass;

}
