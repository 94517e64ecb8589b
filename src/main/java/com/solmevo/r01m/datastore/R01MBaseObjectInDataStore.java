package com.solmevo.r01m.datastore;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.logging.Level;

/**
 * Clase de la que deben extender todas aquellas objetos con contenido que se almacena sobre un DataStore
 */
public abstract class R01MBaseObjectInDataStore {
    private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue() ? true : false);

    private static final String DEF_DATASTORE_MANAGER_CLASS_NAME = XMLProperties.get(R01MConstants.API_APPCODE,"dataStoreManager/defImplClassName");

    ///////////////////////////////////////////////////////////////////////////////////////////
    //	       _______________________________ STATIC INFO
    ///////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Información de autenticacion sobre el datastore
     */
    protected static R01MDataStoreAuthObject _authenticationObject;	// authentication info
    
    protected R01MDataStoreManager _dsManager;
   
    /**
     * Path separator
     */
    protected static String PATH_SEP = "/";
    /**
     * Contexto de usuario
     */
    protected final R01MUserContext _userCtx;

    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    //		CONSTRUCTOR
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    /**
     * Constructor (deja el contexto de usuario a Null e instancia un {@link R01MDataStoreManager} por defecto)
     */
    protected R01MBaseObjectInDataStore() {
    	super();
    	_dsManager = _obtainDataStoreManager(null,DEF_DATASTORE_MANAGER_CLASS_NAME);
        this._userCtx = null;
    }
    /**
     * Constructor
     * @param newUserCtx El contexto de usuario para acceder a los recursos del DataStore
     * @param dataStoreManagerClassName El nombre de la clase que implementa el raw datastore manager 
     * 					 (puede ser null en este caso se utilizará la implemenación por defecto leida de 
     * 					  dataStoreManager.defImplClassName del fichero de propiedades)
     */
    public R01MBaseObjectInDataStore(final R01MUserContext newUserCtx,final String dataStoreManagerClassName) {
        super();
       this._userCtx = newUserCtx;
        _dsManager = _obtainDataStoreManager(newUserCtx,dataStoreManagerClassName);
    }
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    //		DESTRUCTOR
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    /**
     * Al destruir el objeto, cierra la sesión de usuario en el gestor de contenidos.
     * @see R01MDataStoreManager#doEndSession()
     */
    protected void finalize() {
    	if (this._dsManager != null) {
    		this._dsManager.doEndSession();
    	}
    }
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    //		MANAGER HELPERS Y AUTENTICACION
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  MANAGER class helper
    ///////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Crea la instancia que implementa la interfaz {@link R01MDataStoreManager}.<br> 
     * Si el objeto ya habia sido instanciado y sigue con la sesion valida no se vuelve a crear.
     * @param userCtx El contexto de usuario que define el acceso al contenido que se pretende gestionar
     * @param dataStoreManagerClassName El nombre de la clase que implementa el raw datastore manager 
     * 					 (puede ser null en este caso se utilizará la implementacion por defecto leida de 
     * 					 dataStoreManager.defImplClassName del fichero de propiedades)
     */
    private R01MDataStoreManager _obtainDataStoreManager(final R01MUserContext userCtx,final String dataStoreManagerClassName) {
    	//---- Determinar el nombre de la implementación del Raw Data Store Manager a utilizar
    	String effectiveDSManagerClassName = null;
    	// dataStoreManagerClassName es null ?
    	if (dataStoreManagerClassName == null || StringUtils.isEmptyString(dataStoreManagerClassName)) {
    		// si es null o empty, utilizar la implementación por defecto (del fichero de props.)
    		effectiveDSManagerClassName = DEF_DATASTORE_MANAGER_CLASS_NAME;
    	} else {
    		effectiveDSManagerClassName = dataStoreManagerClassName;
    	}
    	
    	//---- Si el objeto GESTOR es null, crearlo
    	if (this._dsManager == null) {
    		this._dsManager = _createDataStoreManager(userCtx,effectiveDSManagerClassName);
    	// si el objeto gestor ya habia sido instanciado verificar que la sesión de acceso al gestor 
    	// de contenidos sigue abierta; si ya ha expirado, volver a autentificar
    	} else if (!this._dsManager.doCheckSession()) {
    		R01FLog.to("r01d.dataStoreManager").warning("La sesion de usuario de acceso al Gestor de Contenidos ha caducado, se intenta autentificar de nuevo.");
    		this._dsManager = _createDataStoreManager(userCtx,effectiveDSManagerClassName);
    	} else {
	        if (DEBUG) R01FLog.to("r01m.dataStoreManager").info("\uFFFD\uFFFD LA SESION DE USUARIO YA ESTABA CREADA !!");
    	}
         return this._dsManager;
    }
    
    /**
     * Obtiene un objeto {@link R01MDataStoreAuthObject} que permite realizar la autentificacion sobre el 
     * DataStore donde se almacenan los ficheros de configuracion 
     * @param userCtx El contexto de usuario que define el acceso al contenido que se pretende gestionar
     * @return Un objeto {@link R01MDataStoreAuthObject} con la informacion necesaria para autenticar a un usuario en el DataStore
     * @throws R01MDataStoreAuthenticationException
     */
    private static R01MDataStoreAuthObject _obtainDataStoreAuthObject(final R01MUserContext userCtx) throws R01MDataStoreAuthenticationException {
    	// Crear un objeto R01MDataStoreAuthObject que permite autenticar a un usuario del sistema 
    	// en el DataStore donde se almacenan los ficheros de configuración 
    	R01MDataStoreAuthObject outAuthObj = new R01MDataStoreAuthObject(R01MConstants.API_APPCODE);
    	outAuthObj.fillAuthInfo(R01MConstants.API_APPCODE,
    							userCtx);
    	return outAuthObj;
    }
    /**
     * Crea la instancia que implementa la interfaz {@link R01MDataStoreManager} y abre una sesión autenticada.
     * @param userCtx El contexto de usuario de acceso al DataStore.
     * @param dataStoreManagerClassName El nombre de la clase que implementa el raw datastore manager 
     * @return El manager creado o null si no se ha podido crear o autenticar
     */
    private static R01MDataStoreManager _createDataStoreManager(final R01MUserContext userCtx,final String dataStoreManagerClassName) {
    	try {
	         if (DEBUG) R01FLog.to("r01m.dataStoreManager").info("AUTENTIFICANDO EL USUARIO EN EL DATASTORE .....");
	         R01MDataStoreManager outDSManager = null;
	         // Crear un objeto R01MDataStoreAuthObject que permite autenticar a un usuario del sistema 
	    	 // en el DataStore donde se almacenan los ficheros de configuración
	         R01MDataStoreAuthObject authObj = _obtainDataStoreAuthObject(userCtx);
	         _authenticationObject = authObj;
	         // crear una instancia que de acceso al gestor de contenidos
	         outDSManager = (R01MDataStoreManager)ReflectionUtils.getObjectInstance(dataStoreManagerClassName);
	         // crear una sesión autenticada para acceder a los recursos del DataStore
	         outDSManager.doBeginSession(authObj);	// <-- aquí se utiliza el authenticationObject
	         // informar del separador de paths que utiliza el DataStore
	         PATH_SEP = outDSManager.doGetPathSeparator(); // determinado en la implementación
	         if (DEBUG) R01FLog.to("r01m.dataStoreManager").info("SESION DE USUARIO PARA ACCEDER AL GESTOR DE CONTENIDOS CREADA !!!!!");
	         return outDSManager;
	     } catch (ReflectionException refEx) {
	         refEx.printStackTrace(System.out);
	         R01FLog.to("r01d.dataStoreManager").severe("NO se ha podido instanciar el manager del DataStore con la clase "
	        		 														+ dataStoreManagerClassName + ": " + refEx.getMessage());
	     } catch (R01MDataStoreAuthenticationException authEx) {
	         authEx.printStackTrace();
	         R01FLog.to("r01d.dataStoreManager").severe("No se ha podido realizar la autenticaci\ufffdn: " + authEx.getMessage());
	     }
    	return null;
    }
}
