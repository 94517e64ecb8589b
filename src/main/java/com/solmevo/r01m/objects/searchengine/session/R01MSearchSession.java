package com.solmevo.r01m.objects.searchengine.session;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.guids.GUIDDispenserManager;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.CollectionUtils;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MOrderByMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedGuideConditionDetails;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBar;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResume;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Clase que recoge la query y los resultados de una sesión de búsqueda
 */
public class R01MSearchSession 
  implements Serializable {

	// Serial Version UID
	private static final long serialVersionUID = 1L;

	// ***************************************************************************
	// Constants
	// ***************************************************************************
	// Número de resultados por página y número de elementos en la barra de navegación por defecto (leídos de las properties)
	private static final String PAGE_SIZE = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,"presentationProperties/pageSize");
	/**
	 * Both values are read once when the class loads. When a property is missing,
	 * _composeEffectiveQuery falls back to a page size of "10" and a block size of "9". Either
	 * default is used only when the query has no presentation property of its own.
	 */
	private static final String NAVBAR_BLOCK_SIZE = XMLProperties.get(R01MConstants.SEARCHENGINE_APPCODE,"presentationProperties/navBarBlockSize");

	// Flag de debug y otros valores privados
	private static boolean DEBUG = (R01FLog.getLogLevel("r01m.searchEngine").intValue() != Level.OFF.intValue());		// Activo si el log del buscador no está en OFF
	/**
	 * Static, so one orchestrator API serves every session. Static fields are not part of the
	 * serialized state.
	 */
	private static transient R01MSearchOrchestatorAPI ORCHESTATOR_API = new R01MSearchOrchestatorAPI();			// Api del Orquestador de resultados
	
	// ***************************************************************************
	// Atributos de la Session: query y resultados
	// ***************************************************************************
	private String _context=null;											// Contexto de la query de búsqueda			

	private String _searchEngineId=null;									// Buscador al que se lanza la búsqueda

	private String _sessionOid=null;										// GUID de la sesión de búsqueda
	private String _sessionLang = R01MConstants.DEFAULT_LANG;				// Lang de la sesión de búsqueda

	private R01MQueryObject _query=null;									// Query de búsqueda
	/**
	 * Null until initSession composes it.
	 */
	private R01MQueryObject _effectiveQuery=null;							// Query efectiva que se pasará a cada buscador

	private R01MSearchGuide _searchGuide=null;								// Guía de búsqueda (si se usa guía de búsqueda)

	private boolean _lazyGuide=false;										// Flag que indica si los elementos de la guía NO se piden a los orígenes al inicializar 
	private boolean _lazyInit=false;										// Flag que indica si la inicialización de la session se realiza en modo inicialización diferida 

	private R01MSessionSearchInitResult _searchSessionInitResult=null;		// Objeto con los resultados de inicialización de la sesión de
																			// búsqueda

	private boolean _isInitialized=false;									// Flag que indica si se ha llamado a initSession()

	private boolean _cacheResults=true;										// Flag que indica si se cachean o no los resultados de búsqueda (por defecto SI)
	private R01MSearchSessionResults _cachedSearchResults;					// Objeto con los resultados de una sesión de búsqueda (se utiliza una cache opcional)

	// Ids con los que se guarda en la sesión el código generado para cada objeto de presentación
	
	public static final String GENERATED_SEARCHBOX_ID = "searchBox";
	public static final String GENERATED_QUERY_ID = "query";
	public static final String GENERATED_HEADER_ID = "header";
	public static final String GENERATED_RSSLINK_ID = "rssLink";
	public static final String GENERATED_GUIDE_ID = "guide";
	public static final String GENERATED_RESULTS_ID = "results";
	
	private static final int GENERATED_CODE_CACHE_SIZE=6;
	/**
	 * Keyed by the GENERATED_* ids. The capacity matches those six, though any id is accepted.
	 */
	private Map _cachedFormatedCode = new HashMap(GENERATED_CODE_CACHE_SIZE);
	
	// ***************************************************************************
	// CONSTRUCTORES Y MÉTODOS INIT:
	// ***************************************************************************
	/**
	 * Constructor por defecto
	 * @throws R01MSearchInitializeException si se produce un error al inicializar la instancia
	 */
	public R01MSearchSession() throws R01MSearchInitializeException {
	}	
	/**
	 * Constructor desde xml
	 * @param newSessionLang languaje de la sesion de usuario
	 * @param newQryXML query en XML
	 * @param lazyInit si true la inicialización es diferida
	 * @param cacheResults si true los resultados de una misma query son cacheados
	 * @throws R01MSearchInitializeException si se produce un error al procesar el XML
	 */
	public R01MSearchSession(String newSessionLang,String newQryXML,boolean lazyInit,boolean cacheResults) 
	throws R01MSearchInitializeException {
		
		// The no-arg constructor does nothing, so all state comes from _initInstance. A session
		// built only with it has no query, and initSession throws until one is set.
		this();
		
		try {
			// A mapping error in the XML is wrapped in the init exception below, and no field is
			// set.
			R01MQueryObject newQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,newQryXML);
			this._initInstance(null,null,null,		// Sin contexto, sin buscador, sin oid de sesión
							  newSessionLang,
						 	  newQry,null,		// Sin guia
						 	  lazyInit,false,	// Lazy guide
						 	  cacheResults);	
			
			// Inicializar la session
			this.initSession();
			
		} catch (XOMarshallerException xoEx) {
			throw new R01MSearchInitializeException(
					"Error al convertir el XML de b\ufffdsqueda a objetos: " + xoEx.getMessage(),
					xoEx);
		}
	}
	/**
	 * Constructor desde objetos query
	 * @param newSessionLang languaje de la sesion de usuario
	 * @param newQry query
	 * @param lazyInit si true la inicialización es diferida
	 * @param cacheResults si true los resultados de una misma query son cacheados 
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public R01MSearchSession(String newSessionLang,R01MQueryObject newQry,boolean lazyInit,boolean cacheResults) 
	throws R01MSearchInitializeException {
		
		// Llamar al constructor para inicializar desde objetos Query
		this(null,null,null,		// Sin contexto, identificador del buscador, ni oid de sesión
			 newSessionLang,
			 newQry,null,		// Sin guia
			 lazyInit,false,	// Lazy guide
			 cacheResults);
	}	
	/**
	 * Constructor desde objetos query con guía
	 * @param newSessionLang language de la sesion de usuario
	 * @param newQry query
	 * @param newGuide guía de búsqueda
	 * @param lazyInit si true la inicialización es diferida
	 * @param lazyGuide si true la guía de búsqueda es diferida
	 * @param cacheResults si true los resultados de una misma query son cacheados 
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public R01MSearchSession(String newSessionLang,R01MQueryObject newQry,R01MSearchGuide newGuide,
							 boolean lazyInit,boolean lazyGuide, boolean cacheResults)
	throws R01MSearchInitializeException {
		
		// Llamar al constructor para inicializar desde objetos Query
		this(null,null,null,		// Sin contexto, identificador del buscador, ni oid de sesión
			 newSessionLang,
			 newQry,newGuide,
			 lazyInit,lazyGuide,
			 cacheResults);

	}	
	/**
	 * Constructor desde objetos java 
	 * @param newContext contexto de la query
	 * @param newSearchEngineId identificador de buscador
	 * @param newSessionOid guid de la sesion de usuario 
	 * @param newSessionLang language de la sesion de usuario
	 * @param newQry query
	 * @param newGuide guía de búsqueda
	 * @param lazyInit si true la inicialización es diferida
	 * @param lazyGuide si true la guía de búsqueda es diferida
	 * @param cacheResults si true los resultados de una misma query son cacheados
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public R01MSearchSession(String newContext,String newSearchEngineId,String newSessionOid,String newSessionLang,
							 R01MQueryObject newQry,R01MSearchGuide newGuide,
							 boolean lazyInit,boolean lazyGuide,boolean cacheResults)
	throws R01MSearchInitializeException {
		this();
		
		// Inicializar la instancia
		this._initInstance(newContext,newSearchEngineId,newSessionOid,
						   newSessionLang,
						   newQry,newGuide,
						   lazyInit,lazyGuide,
						   cacheResults);
		
		// Inicializar la session
		this.initSession();
	}

	/**
	 * Sets the fields without contacting any source; the constructors call initSession afterwards.
	 * A null session oid gets a new GUID, and a null language the default language.
	 */
	private void _initInstance(String newContext,String newSearchEngineId,String newSessionOid,String newSessionLang,
							  R01MQueryObject newQry,R01MSearchGuide newGuide,
							  boolean lazyInit,boolean lazyGuide,boolean cacheResults)
	throws R01MSearchInitializeException {
        // A GUID failure is wrapped in the init exception, and no field below is set.
        try {
        	// Crear un guid para la sessión (si es que no se ha recibido uno)
        	this._sessionOid = newSessionOid == null ? GUIDDispenserManager.createDispenser().getGUID() : newSessionOid;
		} catch (GUIDDispenserException guidDispEx) {
			throw new R01MSearchInitializeException(
					"No se ha podido obtener un guid para la sessi\ufffdn de b\ufffdsqueda: " + guidDispEx.getMessage(),
					guidDispEx);
		}
        
        this.setSessionLang(newSessionLang != null ? newSessionLang : R01MConstants.DEFAULT_LANG);	// por defecto el idioma por defecto
        this.setSearchEngineId(newSearchEngineId);
        this.setSearchGuide(newGuide);
        this.setLazyInit(lazyInit);
        this.setLazyGuide(lazyGuide);
        this.setCacheResults(cacheResults);
        // Set before setQuery because setQuery reads this context for a query that has none.
        // setContext cannot reach the query yet, since _query is still null on a newly built
        // instance.
        this.setContext(newContext);		// contexto de la query de búsqueda
        
        // Establecer la query (y su contexto si no lo tiene)
        this.setQuery(newQry);
        
        // El valor por defecto de la query efectiva es null... La query efectiva
        // se compone al inicializar la sesión, añadiendo las condiciones de la guía
        this.setEffectiveQuery(null);
        
        // Validar la query
        newQry.validate();
        
	}
	/**
	 * Método que inicializa los orígenes, obtiene los resultados agregados para la guía y los resultados
	 * @throws R01MSearchInitializeException si se producen errores al inicializar
	 */
	public void initSession() 
	throws R01MSearchInitializeException {
        
		// Comprobar que la query no es nula...
		if (_query == null) throw new R01MSearchInitializeException("La query de b\ufffdsqueda es nula!!!");
		
		// Debug
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n\r\n\r\n\r\n" +
				"oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
				"oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
				":::::Nueva sesi\ufffdn de b\ufffdsqueda... Inicializando!!!");
		if (DEBUG) R01FLog.to("r01m.searchEngine").fine(
				"Inicializaci\ufffdn lazy? : " + _lazyInit + "\r\n" +
				"Cache Results?       : " + _cacheResults);
		
		// [1]- Compone la query efectiva que se pasará a todos los motores
		// [2]- Se inicializan los orígenes a través del coordinador
		// [3]- Se obtienen los resultados agregados para la guía
		
        // [0] Reducir la query eliminando condiciones tipológicas redundantes
		_reduceQuerySearchedTypo(_query);
		
		// [1] ---------------------------------------------------------------------------------------------------------
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}-PASO 1: " + "Componer la query efectiva " +
				"-------------------------------------------------------------------------");
		// ...debug: query
		if (DEBUG) R01FLog.to("r01m.searchEngine").fine("..." + "query de b\ufffdsqueda ANTES de a\ufffdadir las condiciones " + 
														"procedentes de las gu\ufffdas de navegaci\ufffdn:" + "\r\n" + _query.composeDebugInfo());
		
		// Recomposed on every initSession from _query and the current guide node, so each guide
		// move changes what is sent to the sources.
		_effectiveQuery = _composeEffectiveQuery(_searchEngineId,_sessionLang,	// buscador, sesion de usuario 
												 _query,_searchGuide);			// query + guía de búsqueda

		// [2] ---------------------------------------------------------------------------------------------------------
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}-PASO 2: " + 
				"Llamar al coordinador para inicializar " +
				"-------------------------------------------------------------------------");
		// Guide elements are asked of the sources only when there is a guide and lazy guide is
		// off; otherwise null goes to the orchestrator.
		R01MSearchGuideElement[] futureGuideElements = null;
		if (!_lazyGuide && _searchGuide != null)
			futureGuideElements = _searchGuide.getCurrentNodeFutureElementsArray();
		
		// Replaces the previous init result, including each source's pager, with what the
		// orchestrator returns for this initialization.
		_searchSessionInitResult = ORCHESTATOR_API.initSession(_searchEngineId,									// id del buscador
																   _context,										// context
																   _sessionOid,										// oid de la session
																   _sessionLang,									// language de usuario
																   _effectiveQuery,									// query de búsqueda
																   futureGuideElements,								// elementos para la guía a devolver por cada origen
																   _lazyInit);										// flag lazy init
        
        // Comprobación de resultados...
        if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().size() == 0)
        	if (DEBUG) R01FLog.to("r01m.searchEngine").fine("Ning\ufffdn origen de resultados ha respondido a la " +
        													"fase de inicializaci\ufffdn. O no se han devuelto resultados!");
	
        // [3] ---------------------------------------------------------------------------------------------------------
        if (_searchGuide != null && _searchGuide.getCurrentNodeFutureElementsArray() != null) {
			
        	// Runs whenever the current node has future elements, also in lazy-guide mode. Node
        	// states are reset first, so counts reflect only what the sources returned this time.
        	if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}-PASO 3: " + 
				"Todos los or\ufffdgenes de resultados est\ufffdn inicializados!!!! " +
				"-------------------------------------------\r\n" +
				"Obtener resultados agregados para la gu\ufffda de navegaci\ufffdn (sumar resultados de cada origen) " +
				"----------");
			
			// 1º: resetear el flag elementState de la guía
			_searchGuide.resetFutureNodesState();
			
			// 2º: leer los elementos devueltos por cada origen y añadir cada elemento procedente del origen al nodo de la guía	
			// asociado al path
			R01MSearchSourceInitResult currSrcInitResult = null;
	        if (_searchSessionInitResult != null)
	        	for (Iterator it=_searchSessionInitResult.getSourcesInitResults().values().iterator(); it.hasNext(); ) {
	        		currSrcInitResult = (R01MSearchSourceInitResult)it.next();
	        		R01MSearchGuideElement[] currSrcGuideFutureEls = currSrcInitResult.getGuideFutureElements();
        			if (currSrcGuideFutureEls != null)
	        			for (int i=0; i < currSrcGuideFutureEls.length; i++) {
	        				// Null elements and elements with no results leave the guide
	        				// untouched.
	        				if (currSrcGuideFutureEls[i] != null && currSrcGuideFutureEls[i].getNumberOfResults() > 0) {
	        					// Obtener el nodo para el path en el que se devuelven los resultados
	        					R01MSearchGuideNode theNod = _searchGuide.getNextLevelNode(currSrcGuideFutureEls[i].getPathInGuide());
	        					// A path the guide does not know is logged and skipped instead of
	        					// failing the initialization.
	        					if (theNod != null)
	        						theNod.addNodeElementState(currSrcGuideFutureEls[i].getNumberOfResults(),	// Número de resultados
	      							  			   			   currSrcGuideFutureEls[i].isHighLight());			// ¿Es destacado?
	        					else 
	        						R01FLog.to("r01m.searchEngine").warning("Hay un origen que ha devuelto un elemento de guia (" + 
									currSrcGuideFutureEls[i].getPathInGuide() + ") que no est\ufffd en la gu\ufffda global... se ignora!");
	        				}
	        			}
	        	}
		} else {						
			if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}-PASO 3: " + 
					"NO SE UTILIZA GUIA DE NAVEGACI\ufffdN (no se aplica) ----------------------------------------------------");
		}
		
		// FIN de la inicialización
		_isInitialized = true;
		
		// Limpiar la cache de resultados
		_cachedSearchResults = null;
		// Obtener los resultados
		try {
			// The flag is set just above this call because _getSearchResults throws
			// IllegalStateException while it is false. The cache is cleared first so results are
			// built from the new effective query, not handed back from the previous one.
			_getSearchResults();
		} catch (R01MSearchPerformerException spEx) {
			// A failure fetching results fails the whole initialization, although the init result
			// and the flag above are already set.
			throw new R01MSearchInitializeException(spEx);
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info(":::::Sesion de b\ufffdsqueda INICIALIZADA!!!!!" + "\r\n" +
				"oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n" +
				"oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo" + "\r\n\r\n\r\n");
	}
	// ***************************************************************************
	// RECUPERACION DE LOS RESULTADOS AGREGADOS DE BUSQUEDA:
	// ***************************************************************************
	/**
	 * Método que invoca al método _getSearchResults() que devuelve los resultados de la sesión
	 * @return the search session data
	 * @throws IllegalStateException si la session no está inicializada
	 * @throws R01MSearchPerformerException si se producen errores al obtener los resultados 
	 */
	public R01MSearchSessionResults getSearchResults() 
	throws IllegalStateException,R01MSearchPerformerException {
		// Si está habilitada la cache y el objeto cacheado de resultados NO es nulo 
		// lo devolvemos
		if (_cacheResults && _cachedSearchResults != null) {
			// While caching is on, the same object comes back until initSession clears it. Page
			// moves through the goTo methods update the entries inside it via _performSearch.
			return _cachedSearchResults;
		}
		// Si no se cachean resultados o bien no están generados los anteriormente de la misma búsqueda
		// los obtenemos llamando al método _getSearchResults()
		else
			return _getSearchResults();
	}	
	/**
	 * Método que devuelve un objeto {@link R01MSearchSessionResults} con los resultados de la búsqueda
	 * @return the search source session data
	 * @throws IllegalStateException si la session no está inicializada
	 * @throws R01MSearchPerformerException si se producen errores al obtener los resultados 
	 */
	private R01MSearchSessionResults _getSearchResults()
	throws IllegalStateException,R01MSearchPerformerException {
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info(
				"\r\n\r\n" + "{SEARCH_SESSION}>> Obtener los resultados de todos los or\ufffdgenes " +
				"[" + (_cacheResults ? "cacheando" : "sin cachear") + " resultados]");
			
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a getSearchResults() SIN haber llamado a initSession() " +
											"previamente!");
		
		// Si los resultados están cacheados lo devolvemos
		R01MSearchSessionResults outSearchResults = 
			(_cacheResults && _cachedSearchResults != null ? _cachedSearchResults 		
				: new R01MSearchSessionResults(_sessionOid,_sessionLang,
							  -1,
							  _effectiveQuery,
							  _searchGuide != null ? _searchGuide.getCurrentNodePastElementsArray() : null,
							  _searchGuide != null ? _searchGuide.getCurrentNodeFutureElementsArray() : null)
			);
		// Cuando no hay resultados cacheados se guarda el objeto R01MSearchSessionResults creado
		if (_cachedSearchResults == null)
			_cachedSearchResults = outSearchResults;
		
		// When caching is on and a results object already exists, that same object is reused. Its
		// total is reset to 0 and its per-source map replaced before being refilled, so any
		// earlier reference to it sees the new values. The object is stored as the cache even with
		// caching off; getSearchResults just never returns it then. The total adds up each
		// source's pager element count, that is, all matches across sources rather than items
		// shown.
		if (_searchSessionInitResult != null &&	_searchSessionInitResult.getSourcesInitResults().size() > 0) {
			// Inicializar
			outSearchResults.totalNumberOfResults = 0;
			outSearchResults.searchResultsBySource = new HashMap(_searchSessionInitResult.getSourcesInitResults().size());
			
			R01MSearchSourceResults currSrcSearchResults = null;
			R01MSearchSourceInitResult currSrcInitResult = null;			
			for(Iterator it=_searchSessionInitResult.getSourcesInitResults().values().iterator(); it.hasNext(); ) {
				currSrcInitResult = (R01MSearchSourceInitResult)it.next();
				// Obtener los resultados de la página actual del origen
				currSrcSearchResults = _performSearch(currSrcInitResult.getSourceOid(),
													  currSrcInitResult.getPager().getCurrentPageElementNumber(),
													  currSrcInitResult.getPager().getCurrentPageFirstElement(),
													  currSrcInitResult.getPager().getCurrentPageLastElement());
	        	// Sources whose search returned null are left out of the map and add nothing to
	        	// the total.
	        	if (currSrcSearchResults != null) {
					outSearchResults.searchResultsBySource
										.put(currSrcInitResult.getSourceOid(),currSrcSearchResults);
					// Ir sumando los resultados
					outSearchResults.totalNumberOfResults += currSrcSearchResults.numberOfResults;
	        	}
	        }
        }
        return outSearchResults;
	}
	/**
	 * Método que devuelve los resultados de búsqueda para un origen determinado
	 * @param sourceOid el oid del origen del que se desean obtener resultados
	 * @return a search source session data
	 * @throws IllegalStateException si la session no está inicializada
	 * @throws R01MSearchPerformerException si se producen errores al generar los resultados
	 */
	public R01MSearchSourceResults getSourceSearchResults(String sourceOid)
	throws IllegalStateException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a getSourceSearchResults() SIN haber llamado a initSession() " +
											"previamente!");
		// A null oid is rejected with the performer exception, not with IllegalStateException.
		if (sourceOid == null) throw new R01MSearchPerformerException("No se pueden obtener los resultados de un origen con oid null");
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Obtener los resultados del origen " + sourceOid);
		
        if (_searchSessionInitResult != null && _searchSessionInitResult.getSourcesInitResults().size() != 0 &&
        	_searchSessionInitResult.getSourcesInitResults().get(sourceOid) != null) {
			R01MSearchSourceInitResult srcSrchInitResult = 
						(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
			// Obtener los resultados de la página actual del origen
			return _performSearch(sourceOid,
								  srcSrchInitResult.getPager().getCurrentPageElementNumber(),
								  srcSrchInitResult.getPager().getCurrentPageFirstElement(),
								  srcSrchInitResult.getPager().getCurrentPageLastElement());
        } else {
        	// Unlike the goTo methods, an unknown source throws here instead of returning null.
        	throw new R01MSearchPerformerException(
        			"El origen " + sourceOid + " NO se ha inicializado correctamente. " + 
        			"No se pueden obtener los resultados de b\ufffdsqueda!");
        }
	}	
	/**
	 * Método que convierte un array de resultados de búsqueda en una colección 
	 * @param items the items
	 * @return la colección con los items, o null si el array es nulo
	 */
	public Collection getSearchResultItemsAsCollection(R01MSearchResultItem[] items) {
		// Null in, null out; item order is kept.
		if (items == null) return null;  
		Collection outCol = new ArrayList(items.length);
		for (int i = 0; i < items.length; i++) outCol.add(items[i]);
		return outCol;
	}
	/**
	 * Método que devuelve un array de resultados de búsqueda para un origen
	 * @param sourceOid the source oid
	 * @throws R01MSearchPerformerException si se producen errores al generar los resultados
	 * @return a the array of serachItems 
	 */
	public R01MSearchResultItem[] getSourceSearchResultItem(String sourceOid)
	throws IllegalStateException,R01MSearchPerformerException {
		// An unknown source throws instead of giving null. The items are those of the source's
		// current page.
		R01MSearchSourceResults srcResults = this.getSourceSearchResults(sourceOid);
		R01MSearchResultItem[] outItems = null;
		if (srcResults != null)
			outItems = srcResults.getResults();
		return outItems;
	}
	/**
	 * Método que devuelve el número de resultados obtenidos de un origen
	 * @param sourceOid the search source oid
	 * @throws R01MSearchPerformerException si se producen errores al generar los resultados
	 * @return el número de resultados 
	 */
	public int getSourceSearchResultItemsCount(String sourceOid)
	throws IllegalStateException,R01MSearchPerformerException {
		// Counts the source's total matches from its pager, not the items on the current page.
		R01MSearchSourceResults srcResults = this.getSourceSearchResults(sourceOid);
		return srcResults != null ? srcResults.getNumberOfResults() : 0;
	}
	/**
	 * Método que devuelve un array de todos los resultados de búsqueda de todos los orígenes
	 * @return the array of search results
	 * @throws R01MSearchPerformerException si se producen errores al generar los resultados
	 */
	public R01MSearchResultItem[] getAllSourcesSearchResultItems()
	throws IllegalStateException,R01MSearchPerformerException {
		List outSrchItemsList = null;
		R01MSearchSourceResults currSrcResults;
		R01MSearchResultItem[] currSrcItems;
		// Items follow the iteration order of the per-source HashMap, so the source order is not
		// fixed. Null comes back only when getSearchResults returns null.
		R01MSearchSessionResults sessionResults = this.getSearchResults();
		if (sessionResults != null) {
			outSrchItemsList = new ArrayList();
			Map resultsBySource = sessionResults.getSearchResultsBySource();
			if (resultsBySource != null)
				for (Iterator it=resultsBySource.values().iterator(); it.hasNext();) {
					currSrcResults = (R01MSearchSourceResults)it.next();
					currSrcItems = currSrcResults.getResults();
					if (currSrcItems != null)
						for (int i=0; i < currSrcItems.length; i++)
							outSrchItemsList.add(currSrcItems[i]);
				}
		} 
		if (outSrchItemsList != null) {
			return (R01MSearchResultItem[])outSrchItemsList.toArray(new R01MSearchResultItem[outSrchItemsList.size()]);
		}
		return null;
	}
	/**
	 * Método que devuelve el número de resultados de búsqueda de todos los orígenes
	 * @return el número de resultados
	 * @throws R01MSearchPerformerException si se producen errores al generar los resultados
	 */
	public long getAllSourcesSearchResultItemsCount()
	throws IllegalStateException,R01MSearchPerformerException {
		// Adds up each source's total element count in an int, widened to long on return.
		int totalNumberOfResults = 0;
		R01MSearchSourceResults currSrcResults;
		R01MSearchSessionResults sessionResults = this.getSearchResults();
		if (sessionResults != null) {
			Map resultsBySource = sessionResults.getSearchResultsBySource();
			if (resultsBySource != null)
				for (Iterator it=resultsBySource.values().iterator(); it.hasNext();) {
					currSrcResults = (R01MSearchSourceResults)it.next();
					totalNumberOfResults += currSrcResults.getNumberOfResults();
				}
		} 
		return totalNumberOfResults;
	}
	/**
	 * Devuelve el array con todos los orígenes
	 * @return the array containing all the buscadores
	 * @throws IllegalStateException si no se ha llamado a getSearchResults()
	 * @throws R01MSearchPerformerException si se produce un error al generar los resultados
	 */
	public String[] getSearchSourcesOids()
	throws IllegalStateException,R01MSearchPerformerException {
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a getSearchSourcesOids() SIN haber llamado a getSearchResults() " +
											"/ initSession() previamente!");
		String[] outSrcsOids = null;
		// Null when nothing was initialized; the oid order follows the map's key set.
		if (_searchSessionInitResult != null)
			outSrcsOids = (String[])_searchSessionInitResult.getSourcesInitResults().keySet()
										.toArray(new String[_searchSessionInitResult.getSourcesInitResults().size()]);
		return outSrcsOids;
	}
	/**
	 * Método que devuelve los resultados de la primera página del listado de resultados
	 * @param sourceOid the search source
	 * @return the source search results
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToFirstPage(String sourceOid) 
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToFirstPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		// An unknown source is logged and yields null rather than an exception. The pager below is
		// moved in place and stays on the new page for later calls.
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Primera p\ufffdgina de resultados " +	
				"para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		srcInitResult.getPager().goToFirstPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de la última página del bloque anterior de páginas
	 * que se muestra en la barra de navegación
	 * @param sourceOid the search source
	 * @return the source search results
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToPrevBlockLastPage(String sourceOid)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToPrevBlockLastPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Ultima p\ufffdgina del bloque anterior " +
				"de resultados para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		// Block moves do no bounds check here; the Pager decides what happens at the first or last
		// block.
		srcInitResult.getPager().gotoPrevBlockLastPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de la página anterior del listado de resultados
	 * @param sourceOid the search source
	 * @return the source search results
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToPrevPage(String sourceOid)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToPrevPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Anterior p\ufffdgina de resultados " + 
				"para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		
		// Page numbers start at 1. Moving back from page 1 is refused before the pager is touched.
		if (srcInitResult.getPager().getCurrentPageElementNumber() == 1)
			throw new R01MSearchIllegalPaginationException("No hay menos p\ufffdginas: No se puede ir a la p\ufffdgina " +
					"anterior de resultados.");
		
		srcInitResult.getPager().goToPrevPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de una página determinada. Se comprueba
	 * que se introduce un número de página válido
	 * @param sourceOid the search source
	 * @param pageNum a page number
	 * @return the source search results
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToPage(String sourceOid,int pageNum)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Ir a p\ufffdgina " + pageNum + " " +
				"de resultados para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		// Valid pages are 1 to getPageCount(); with a page count of 0, every number is refused.
		if (pageNum < 1 || pageNum > srcInitResult.getPager().getPageCount()) 
			throw new R01MSearchIllegalPaginationException("La p\ufffdgina " + pageNum + " NO existe entre los " +
					"resultados de b\ufffdsqueda. Solo hay " + srcInitResult.getPager().getPageCount() + " paginas.");
		
		srcInitResult.getPager().goToPage(pageNum);
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de la siguiente página de resultados
	 * @param sourceOid the search source
	 * @return the source search results 
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToNextPage(String sourceOid)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToNextPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Siguiente p\ufffdgina de resultados " +
				"para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		
		// Refused on the last page. With a single page, both this check and the previous-page
		// check block any movement.
		if (srcInitResult.getPager().getCurrentPageElementNumber() == srcInitResult.getPager().getPageCount())
			throw new R01MSearchIllegalPaginationException("No hay mas p\ufffdginas: No se puede ir a la " +
					"siguiente p\ufffdgina de resultados.");
		
		srcInitResult.getPager().goToNextPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de la primera página del siguiente bloque de resultados
	 * @param sourceOid the search source
	 * @return the source search results 
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToNextBlockFirstPage(String sourceOid)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToNextBlockFirstPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Primera p\ufffdgina del bloque siguiente de resultados " +
				"para el origen " + sourceOid);
		
		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		
		// As with the previous block, limits are left to the Pager.
		srcInitResult.getPager().gotoNextBlockFirstPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
							  srcInitResult.getPager().getCurrentPageElementNumber(),
							  srcInitResult.getPager().getCurrentPageFirstElement(),
							  srcInitResult.getPager().getCurrentPageLastElement());
	}
	/**
	 * Método que devuelve los resultados de la última página
	 * @param sourceOid the search source
	 * @return the source search results 
	 * @throws IllegalStateException si no se ha inicializado la instancia
	 * @throws R01MSearchIllegalPaginationException si se produce un error al paginar
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	public R01MSearchSourceResults goToLastPage(String sourceOid)
	throws IllegalStateException,R01MSearchIllegalPaginationException,R01MSearchPerformerException {
		
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a goToLastPage(" + sourceOid + ") SIN " +
											"haber llamado a getSearchResults(" + sourceOid + ") previamente!");
		
		if (_searchSessionInitResult == null || _searchSessionInitResult.getSourcesInitResults().get(sourceOid) == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se ha creado e inicializado la session para el origen de resultados " + sourceOid);
			return null;
		}
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> \ufffdltima p\ufffdgina de resultados " +
				"para el origen " + sourceOid);

		R01MSearchSourceInitResult srcInitResult= 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
	
		srcInitResult.getPager().goToLastPage();
		
		// Obtener los resultados de la nueva página actual del origen
		return _performSearch(sourceOid,
						  srcInitResult.getPager().getCurrentPageElementNumber(),
						  srcInitResult.getPager().getCurrentPageFirstElement(),
						  srcInitResult.getPager().getCurrentPageLastElement());
	}
	
	// ***************************************************************************
	// MÉTODOS DE NAVEGACIÓN PREVIA POR LAS GUÍAS:::::
	// ***************************************************************************
	/**
	 * Método que va a un elemento determinado de la guía y vuelve a inicializar los orígenes
	 * @param elementKey e elementKey de la guía
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public void gotoGuideNode(String elementKey)
	throws R01MSearchInitializeException {
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Ir a elemento " + elementKey +
									  					" de la guia de navegacion (provoca inicializacion de origenes)");
		
		// With no guide, or with an unknown key below, the call only logs and returns. The session
		// keeps its current results and is not initialized again.
		if (_searchGuide == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede ir al elemento " + elementKey +
					 " de la guia ya que esta es NULA o no hay elementos posibles!!!");
			return;
		}

		// Si el elemento de guía existe, se va a él
		boolean success = _searchGuide.gotoNode(elementKey);
		// Si no existe el elemento de guía salir de la función
		if (success == false) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede ir al elemento " + elementKey +
					 " de la guia ya que el elemento NO existe!!!");
			return;
		}
		// Al cambiar el nodo actual de la guía hay que volver a inicializar los orígenes
		initSession();
	}
	/**
	 * Método que avanza al siguiente elemento de la guía y vuelve a inicializar los orígenes
	 * @param futureElementKey el elementKey hacia el cual se avanza
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public void followGuide(String futureElementKey)
	throws R01MSearchInitializeException {
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Avanzar a elemento " + futureElementKey +
									  					" de la guia de navegacion (provoca inicializacion de origenes)");
		
		// Same rule as gotoGuideNode: no guide or an unknown key leaves the session as it is.
		if (_searchGuide == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede avanzar al elemento " + futureElementKey +
					 " de la guia ya que esta es NULA o no hay elementos futuros posibles!!!");
			return;
		}

		// Si el elemento de guía existe, se avanza
		boolean success = _searchGuide.followGuide(futureElementKey);
		// Si no existe el elemento de guía salir de la función
		if (success == false) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede avanzar al elemento " + futureElementKey +
					 " de la guia ya que el elemento NO existe!!!");
			return;
		}
		// Al cambiar el nodo actual de la guía hay que volver a inicializar los orígenes
		initSession();
	}

	/**
	 * Método que rebobina la guía hasta un elemento anterior y vuelve a inicializar los orígenes
	 * @param elementToRewindKey el elemento hacia el cual se rebobina
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public void rewindGuide(String elementToRewindKey)
	throws R01MSearchInitializeException {
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Rebobinar a elemento " + elementToRewindKey +
									  					" de la guia de navegacion (provoca inicializacion de origenes)");
		
		// Same rule as gotoGuideNode: no guide or an unknown key leaves the session as it is.
		if (_searchGuide == null) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede rebobinar al elemento " + elementToRewindKey +
					 	" de la guia de navegaci\ufffdn ya que esta es NULA o no hay elementos pasados posibles!!!");
			return;
		}

		// Si el elemento de guía existe, se rebobina
		boolean success = _searchGuide.rewindGuide(elementToRewindKey);
		// Si no existe el elemento de guía salir de la función
		if (success == false) {
			R01FLog.to("r01m.searchEngine")
				.severe("No se puede rebobinar al elemento " + elementToRewindKey +
					 " de la guia ya que el elemento NO existe!!!");
			return;
		}
		
		// Al cambiar el nodo actual de la guía hay que volver a inicializar los orígenes
		initSession();
	}
	/**
	 * Método que resetea la guía y por tanto tendrá que inicializar los orígenes
	 * @throws R01MSearchInitializeException si se produce un error al inicializar
	 */
	public void resetGuide() 
	throws R01MSearchInitializeException {
		if (DEBUG) R01FLog.to("r01m.searchEngine").info("\r\n\r\n" + "{SEARCH_SESSION}>> Resetear la guia de navegaci\ufffdn " +
									  					"(provoca inicializaci\ufffdn de or\ufffdgenes)");
		if (_searchGuide == null) {
			R01FLog.to("r01m.searchEngine").severe("No se puede resetear la guia de navegaci\ufffdn ya que esta es NULA");
			return;
		}
		// A null current node means the first guide level, where _composeEffectiveQuery adds no
		// guide conditions.
		_searchGuide.setCurrentGuideNode(null);
		initSession();
	}
	// ***************************************************************************
	// API QUERY LANGUAGE:
	// ***************************************************************************	  	
	public String getSearchEngineQuerySentence(String sourceOid,int pageNum, 
											   Object pageFirstElementCod,Object pageLastElementCod)
	throws R01MSearchPerformerException {
		
		// No initialization check here; before initSession the effective query passed on is null.
		return ORCHESTATOR_API.getSearchEngineQuerySentence(_searchEngineId,
															_context,
															_sessionOid,
															_sessionLang,
															sourceOid,_effectiveQuery,
															pageNum,pageFirstElementCod,pageLastElementCod);
	}
	
	// ***************************************************************************
	// APIs privadas de búsqueda:
	// ***************************************************************************
	/**
	 * Método que realiza la petición al coordinador, que lanza la petición al buscador concreto
	 * @param sourceOid the search source
	 * @param pageNum el número de página del listado que se pide (para controlar si están cacheados
	 * los resultados de la primera página)
	 * @param pageFirstElementCod código del primer elemento de la página, por si se implementa la paginación como trozos de datos
	 * @param pageLastElementCod código del último elemento de la página, por si se implementa la paginación como trozos de datos
	 * @return the source search results 
	 * @throws R01MSearchPerformerException si se producen un error al generar los resultados
	 */
	private R01MSearchSourceResults _performSearch(String sourceOid,int pageNum, 
												   Object pageFirstElementCod,Object pageLastElementCod) 
	throws R01MSearchPerformerException {
		// La variable que va a devolver el resultado de la búsqueda
		R01MSearchSourceResults outSrcResults = null;
		// Obtener la información del origen
		R01MSearchSourceInitResult srcInitResult = 
			(R01MSearchSourceInitResult)_searchSessionInitResult.getSourcesInitResults().get(sourceOid);
		
		// A page is obtained in this order. First, the cached page for this source, if it has the
		// same page number. Second, the first page kept from initialization. Last, the
		// orchestrator. The first-page shortcut is only tried when there is no cached entry for
		// the source, so going back to page 1 after visiting another page calls the orchestrator.
		// Callers must have checked that the source is in the init results, because srcInitResult
		// is used below without a null check.
		if (_cacheResults && _cachedSearchResults != null && _cachedSearchResults.getSearchSourceResults(sourceOid) != null) {
			R01MSearchSourceResults srcResults = _cachedSearchResults.getSearchSourceResults(sourceOid);
			if (srcResults.getNavBar() != null ) {
				if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
						"Origen " + sourceOid + ": Pagina actual: " +
						srcResults.getNavBar().getCurrentPage() +  " - Pagina destino: " + pageNum);
				
				// Compared with the page stored in the cached nav bar, which is the pager's
				// current page at the time that entry was composed.
				if (srcResults.getNavBar().getCurrentPage() == pageNum) {
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
							"Se est\ufffdn solicitando los resultados de la misma p\ufffdgina que la actual en el origen " + sourceOid +
							" pero YA estaban cacheados as\ufffd que NO se invoca al buscador");
					outSrcResults=_cachedSearchResults.getSearchSourceResults(sourceOid);
					return outSrcResults;
				}else{
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
							"Se est\ufffdn solicitando los resultados de una p\ufffdgina DISTINTA de la actual en el origen " + sourceOid +
							" as\ufffd que NO estaban cacheados: se invoca al buscador");
				}
			}else{
				// A cached entry without a nav bar cannot be matched to a page, so the search goes
				// on to the orchestrator.
				R01FLog.to("r01m.searchEngine")
        			.warning("El origen " + sourceOid + " NO tiene informaci\ufffdn de paginaci\ufffdn (navBar). " +
							 "Error en la cache de resultados en el objeto R01MSearchSession!!!");
			}
		}else{
			if (pageNum == 1) {
				if (srcInitResult.getFirstPageSearchResults() != null) {
					// Componer los resultados de la primera página ya obtenidos durante la inicialización
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
							"Se est\ufffdn solicitando los resultados de la primera p\ufffdgina en el origen " + sourceOid +
							" pero YA estaban cacheados durante la fase de inicializaci\ufffdn as\ufffd que NO se invoca al buscador");
					R01MSearchResultItem[] resultItems = srcInitResult.getFirstPageSearchResults();
		
					outSrcResults =
			        	_composeSourceSearchResults(srcInitResult.getSourceOid(),
			        								srcInitResult.getSourceDetails().getSourceName(),
			        								srcInitResult.getPager(),	
			        								resultItems);
					// The first page is put in the cache only when caching is on and a results
					// object exists.
					if (_cacheResults && _cachedSearchResults != null)	
						_cachedSearchResults.searchResultsBySource.put(sourceOid,outSrcResults);	
					return outSrcResults;
		        
				}else{
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
							"Se est\ufffdn solicitando los resultados de la primera p\ufffdgina en el origen " + sourceOid +
							" pero NO estaban cacheados durante la fase de inicializaci\ufffdn as\ufffd que SI se invoca al buscador");
				}
			}
		}
		// Pedir al orquestador los resultados de la página para el origen
		R01MSearchResultItem[] resultItems = ORCHESTATOR_API.getResults(_searchEngineId,
																		_context,
																		_sessionOid,
																		_sessionLang,
																		_effectiveQuery,
																		sourceOid,
																		pageNum,pageFirstElementCod,pageLastElementCod);
		
		// A null answer from the orchestrator leaves the cache as it was and returns null.
		// _getSearchResults then leaves that source out of its map and its total.
		if (resultItems != null) {
			outSrcResults =
				_composeSourceSearchResults(srcInitResult.getSourceOid(),
											srcInitResult.getSourceDetails().getSourceName(),
											srcInitResult.getPager(),
											resultItems);
			// Si está habilitado el cacheo de resultados guardar en la cache los resultados de esa página
			if (_cacheResults && _cachedSearchResults != null)	
        			_cachedSearchResults.setSearchSourceResults(sourceOid,outSrcResults);
		}else{
        		if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
						"NO se han devuelto resultados de b\ufffdsqueda para el origen " + sourceOid);
	    }
       	return outSrcResults;
    }
	/**
	 * Coge los resultados obtenidos del buscador concreto y les aplica la paginación
	 * @param sourceOid the search source
	 * @param sourceName nombre del origen
	 * @param pager el pager de la búsqueda
	 * @param results los resultados obtenidos
	 * @return the source search results with the results items and the navigation bar items
	 */
	private R01MSearchSourceResults _composeSourceSearchResults(String sourceOid,String sourceName,
                                                   Pager pager,R01MSearchResultItem[] results){ 
		
		R01MSearchSourceResults outSrcSearchResults = new R01MSearchSourceResults();
		// Identificación del origen de datos
		outSrcSearchResults.sourceOid = sourceOid;
		outSrcSearchResults.sourceDetails = new R01MSearchSourceResume();
		outSrcSearchResults.sourceDetails.sourceOid = sourceOid;
		outSrcSearchResults.sourceDetails.sourceName = sourceName;
		
		// Información de los resultados obtenidos 
        outSrcSearchResults.numberOfResults = pager.getElementCount();
        // numberOfResults is the pager's total element count for the source, not the number of
        // items on this page.
        outSrcSearchResults.numberOfResultsPerPage = pager.getPageSize(); 
        outSrcSearchResults.numberOfPages = pager.getPageCount(); 
        
        //	Paginación
		int[] pages = pager.getCurrentBlockPageNumbers();
		// Nav bar items are added in display order: firstPage, previousBlock, prevPage, the
		// block's page numbers as pageX, nextPage, nextBlock, lastPage. The first three need a
		// current page above 1, and the last three need one below the page count.
		outSrcSearchResults.setNavBar(new R01MSearchNavBar());
		// Datos paginación
		outSrcSearchResults.getNavBar().setNavBarBlockSize(pager.getBlockSize());
        outSrcSearchResults.getNavBar().setTotalNumberOfResults(pager.getElementCount());
        outSrcSearchResults.getNavBar().setTotalNumberOfPages(pager.getPageCount());  
        outSrcSearchResults.getNavBar().setCurrentPage(pager.getCurrentPageElementNumber()); 
        outSrcSearchResults.getNavBar().setCurrentPageFirstElementNumber(pager.getCurrentPageFirstElementNumber()); 
        outSrcSearchResults.getNavBar().setCurrentPageLastElementNumber(pager.getCurrentPageLastElementNumber());
        // Primera, anterior y bloque anterior
        if (pager.getCurrentPageElementNumber() > 1) {
        	// Si la página actual es mayor a 1 añadir la primera página y la página anterior
        	outSrcSearchResults.getNavBar().addItem("firstPage",
									 						 pager.getFirstPageElementNumber());
        	// si el bloque de la página actual es mayor que 1 añadir el bloque anterior
        	if (pager.getCurrentBlockNumber() > 1) {
        		outSrcSearchResults.getNavBar().addItem("previousBlock",
														 pager.getPrevBlockLastElementNumber());
        	}
        	outSrcSearchResults.getNavBar().addItem("prevPage",
														 pager.getCurrentPagePrevElementNumber()
    	 					 						);
        }
        for (int i = 0; i < pages.length; i++) {
        	outSrcSearchResults.getNavBar().addItem("pageX",pages[i]);
        }
        // Última, siguiente y bloque siguiente
        if (pager.getCurrentPageElementNumber() < pager.getPageCount()) {
        	// Si esta no es la última página añadir la página siguiente
        	outSrcSearchResults.getNavBar().addItem("nextPage",
						 							pager.getCurrentPageNextElementNumber());
            // si el bloque de la página actual es menor al total de bloques
            // añadir la primera página del siguiente bloque
            if (pager.getCurrentBlockNumber() < pager.getBlockCount())  {
            	outSrcSearchResults.getNavBar().addItem("nextBlock",
            											pager.getNextBlockFirstElementNumber());
            }
            outSrcSearchResults.getNavBar().addItem("lastPage",
					 								pager.getLastPageElementNumber());
        }
        // Listado de resultados que se incorpora al objeto
        if (results != null) {
        	outSrcSearchResults.results = results;
        	// Asignar el itemNumber a cada item de la página
        	int i = pager.getCurrentPageFirstElementNumber();
        	// Items are numbered on from the pager's first element number for the current page.
        	// With that number at 21 and ten results, the items get 21 to 30. The items are
        	// changed in place, so the array passed in carries the numbers, including the
        	// first-page array kept in the init result.
        	for (int r = 0; r < results.length; r++) {
        		results[r].setItemNumber(i++);
        	}
        }
        return outSrcSearchResults;
	}
	
	// ***************************************************************************
	// QUERY PROCESS:
	// ***************************************************************************
	/**
	 * Compone la query efectiva a partir de la query de búsqueda: añade las propiedades de presentación
	 * por defecto, el idioma, la ordenación por defecto y, si hay guía, las condiciones de todos los nodos
	 * desde el nodo actual de la guía hasta el primer nivel
	 * @param searchEngineId buscador al que se lanza la búsqueda
	 * @param lang language para el cual se desean obtener los resultados
	 * @param inQry query de búsqueda
	 * @param guide guía de búsqueda (puede ser nula)
	 * @throws R01MSearchInitializeException si se produce un error al modificar la query
	 * @return the effective query to be performed
	 */
	private static R01MQueryObject _composeEffectiveQuery(String searchEngineId,String lang,
											  			  R01MQueryObject inQry,
											  			  R01MSearchGuide guide)
	throws R01MSearchInitializeException {
		
		// The incoming query is cloned so that page defaults, language, ordering and guide
		// conditions land only on the copy. _query stays as the caller built it, and every
		// initSession rebuilds the effective query from it. Without the clone, conditions from an
		// earlier guide node would remain after rewinding or resetting the guide.
		R01MQueryObject outQry = (R01MQueryObject)CloneUtils.cloneByReflection(inQry);
				
		// Si la query no tiene el tamaño de página se pone el de por defecto
		if (outQry.getPresentationProperties() == null || outQry.getPresentationProperty("r01PageSize") == null)
			outQry.setPresentationProperty("r01PageSize",PAGE_SIZE == null ? "10" : PAGE_SIZE);

		// Si la query no tiene el tamaño de bloque de la barra de navegación se pone el de por defecto
		if (outQry.getPresentationProperties() == null || outQry.getPresentationProperty("r01NavBarBlockSize") == null)
			outQry.setPresentationProperty("r01NavBarBlockSize",NAVBAR_BLOCK_SIZE == null ? "9" : NAVBAR_BLOCK_SIZE);
		
		// Si la query no tiene valor en el atributo <fullText>, éste debe definirse como 'booleano == false'
		// y el atributo returnAttachments debe por tanto también ser 'false'
		if (outQry.getFullText() == null || StringUtils.isEmptyString(outQry.getFullText())) {
			// An empty or missing full-text string turns full-text search off, and attachments are
			// switched off with it. That in turn lets default ordering apply below.
			outQry.setFullTextSearch(false);
			outQry.setReturnAttachments(false);
		}
		
		// Establecer el id del buscador solo cuando este no es nulo!!!
		if (searchEngineId != null) outQry.setSearchEngineId(searchEngineId);
		
		// Si se está en modo debug quitar el filtro del flag de publicado
		boolean searchEngine_inDebugMode = false;
		// A failure loading the search engine configuration is printed and treated as not being in
		// debug mode, so the published-only flag stays as the query set it.
		try {
			searchEngine_inDebugMode = R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig().isDebug();
		} catch (R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
		}
		// This applies to every query composed while the configuration says debug, across all
		// sessions.
		if (searchEngine_inDebugMode) {
			R01FLog.to("r01m.searchEngine").warning("EL BUSCADOR ESTA EN MODO DEBUG!!!" + "\r\n" +
													"Revisa el fichero r01kSearchEngineConfig.xml!");
			// Ojo: se devuelven también los items no publicados
			outQry.setPublishedItemsOnly(false);
		}
		
		// Añadir a la query el idioma de la sesión si la query no filtra por idioma
		if (outQry.getMetaData("documentLanguage") == null) {
			if (DEBUG) R01FLog.to("r01m.searchEngine").info(
					"La query no filtra por idioma... " + "se a\ufffdade el idoma de la sesi\ufffdn de usuario: " + lang);
			// The session language is added as an EQ condition only when the query has no
			// documentLanguage condition, so an explicit language filter in the query wins.
			outQry.addMetaData("documentLanguage","EQ",lang);
		}
		
		// Una query full text NO lleva criterios de ordenación por defecto
		if (outQry.isFullTextSearch() == false &&
		    // Si los criterios de ordenación vienen en la query se usan esos
			(outQry.getOrderBy() == null || outQry.getOrderBy().size() == 0)) {
			// Obtener de la query los tipos de contenido (o si no hay, las familias, o si no hay, los clusters)
			// y quedarse con los metaDatos de ordenación por defecto comunes a todos ellos
			Collection defOrderByMetaDataCol = _obtainOrderByMetaData(outQry);
			// Default ordering is applied only to non-full-text queries that bring no order-by of
			// their own. When nothing is common to the searched typology, null comes back and the
			// query stays without ordering.
			if (defOrderByMetaDataCol != null) {
				if (DEBUG) {
					R01FLog.to("r01m.searchEngine").info("La query NO incluye criterios de ordenacion y se trata de una query de metaDatos (no de texto libre), " +
									  					 "asi que se obtienen los metaDatos de ordenacion por defecto de la configuraci\ufffdn de tipologia");
					R01MSearchedOrderByMetaData currODMD = null;
					for (Iterator oit=defOrderByMetaDataCol.iterator(); oit.hasNext();) {
						currODMD = (R01MSearchedOrderByMetaData)oit.next();
						R01FLog.to("r01m.searchEngine").info("\t" + "-" + currODMD.getOid() + " " + currODMD.getOrder());
					}
				}
				// The defaults keep the order in which each metadata oid was first found.
				outQry.setOrderBy(new ArrayList(defOrderByMetaDataCol));
			}
		}
		
		// Si la guía de navegación es nula devolver la query sin cambios
		if (guide == null) {
			if (DEBUG) R01FLog.to("r01m.searchEngine").fine(
					"..." + "NO se utilizan guias de navegaci\ufffdn... la query no se modifica");
			// Without a guide, the query keeps only the defaults added above.
			return outQry;
		}
		// 1.- Si el nodo actual es NULO se está en el primer nivel de la guía: no hay condiciones que añadir
		if (guide.getCurrentGuideNode() == null) {
			// No hay ninguna condición a imponer ya que el nodo actual es null
			if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
					"Primer nivel de la guia de navegaci\ufffdn..." +
					"NO hay condiciones pasadas que imponer!");
			// At the first guide level, the query oid is left unchanged and no guide condition is
			// added.
			return outQry;
		}
		// 2.- Si el nodo actual != NULO
		//	   para cada nodo desde el actual hasta el primer nivel llamar a _addGuideNodeConditionToQuery
		if (DEBUG) R01FLog.to("r01m.searchEngine").finest(
				"...componiendo la query a ejecutar, incorporando las condiciones de las gu\ufffdas...");
		
		// Añadir al oid de la query el path del nodo actual en la guía
		outQry.setQueryOid(outQry.getQueryOid() + 
    					   "." + guide.getCurrentGuideNode().getPathInGuide());

		// Walks from the current node up to the root, so the deepest node's condition is applied
		// first. Each typology level replaces its whole list. If two nodes on this chain set the
		// same level, the one nearer the root is what stays in the query, while structure catalogs
		// accumulate. The query oid above gets a '.' and the node's path appended, so effective
		// queries at different guide nodes carry different oids.
		R01MSearchGuideNode currGuideNode=guide.getCurrentGuideNode();
		while (currGuideNode != null)  {
			_addGuideNodeConditionToQuery(outQry,currGuideNode.getNodeElement());
			currGuideNode=currGuideNode.getParentNode();
		}
		
		// ...query de búsqueda DESPUES de añadir las condiciones procedentes de las guías de navegación
		if (DEBUG) R01FLog.to("r01m.searchEngine").fine(
				"..." + "query de b\ufffdsqueda DESPUES de a\ufffdadir las condiciones " + 
						"procedentes de las gu\ufffdas de navegaci\ufffdn:" + "\r\n" +
				outQry.composeDebugInfo());
	
		return outQry;
	}
	private static void _addGuideNodeConditionToQuery(R01MQueryObject inOutQry,
													  R01MSearchGuideElement guideNodeElement)
	throws R01MSearchInitializeException {
		
		R01MSearchGuideDefBranch guideBranchDef = null;
		try {
			// ...según el tipo de branch realizar un tratamiento u otro
			guideBranchDef = R01MClientFactory.getSearchEnginePersistenceAPI().getGuideBranchDef(guideNodeElement.getBranchDefPath());
			// A missing branch definition aborts the whole composition and with it the session
			// initialization; the node is not skipped.
			if (guideBranchDef == null) {
				throw new R01MSearchInitializeException("_composeEffectiveQuery: " +
						"La guia est\ufffd mal formada ya que el elemento NO tiene la definici\ufffdn del " +
						"branch al que pertenece. Se ignora el nodo!!");
			}
		} catch (R01MSearchStorageException ssEx) {
			throw new R01MSearchInitializeException(ssEx);
		}
		// El tipo de branch puede ser typo / structure / geoStructure
		// El path del elemento es el path de inicio del branch + el path del elemento en el branch
		String elementPath = guideBranchDef.getStartingPath() + "/" +
							 guideNodeElement.getElementPathInBranch();
		if (guideBranchDef.getStartingPath() == null || guideBranchDef.getStartingPath().length() == 0) elementPath = guideNodeElement.getElementPathInBranch();
		
		// The combined path has one segment per typology level. For a path "c/f/t" there are three
		// segments, so case 2 applies and the query filters by content type "t". String.split
		// drops trailing empty segments, so a trailing slash does not add a level.
		String[] elementPathSplitted = elementPath.split("/");
		
		System.out.println("...condici\ufffdn de la guia en el branch tipo: " + guideBranchDef.getBranchType() + 
						   " > path en el branch: " + elementPath);
		
		if (DEBUG) R01FLog.to("r01m.searchEngine").finest("...condici\ufffdn de la guia en el branch tipo: " + guideBranchDef.getBranchType() + 
														  " > path en el branch: " + elementPath);
		// Branch types other than typo, structure or geoStructure add no condition and raise no
		// error.
		if (guideBranchDef.getBranchType().equals("typo")) {
			// Branch tipológico: cluster / familia / tipo de contenido
			switch (elementPathSplitted.length-1) {
				// Each typology case replaces the whole list at its level with a single entry. The
				// guide condition therefore overrides any clusters, families or types the user
				// query carried at that level, while the other two levels are left as they were.
				case 0:	inOutQry.setContentClusters(new ArrayList());
						inOutQry.addContentCluster(elementPathSplitted[0]);	
						inOutQry.getContentCluster(elementPathSplitted[0])
							.setGuideCondition(
								new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
																	  guideNodeElement.getBranchDefPath(),
																	  guideNodeElement.getElementPathInBranch()));
						break;
				case 1:	inOutQry.setContentFamilies(new ArrayList());
						inOutQry.addContentFamily(elementPathSplitted[1]);			
						inOutQry.getContentFamily(elementPathSplitted[1])
							.setGuideCondition(
								new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
																	  guideNodeElement.getBranchDefPath(),
																	  guideNodeElement.getElementPathInBranch()));
						break;
				case 2:	inOutQry.setContentTypes(new ArrayList());
						inOutQry.addContentType(elementPathSplitted[2]);
						inOutQry.getContentType(elementPathSplitted[2])
							.setGuideCondition(
								new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
																	  guideNodeElement.getBranchDefPath(),
																	  guideNodeElement.getElementPathInBranch()));
						break;
				// Paths with more than three segments are rejected, which also keeps the debug
				// label lookup below within its three entries.
				default: throw new R01MSearchInitializeException(
									"Error en el path de una guia tipol\ufffdgica: " + elementPath + "> Tiene mas " +
									"elementos que la profundidad de la guia cluster/familia/tipo");
			}
			if (DEBUG) {
				String[] descs = new String[]{"cluster","familia","tipo"};
				R01FLog.to("r01m.searchEngine").finest("...condici\ufffdn de guia sobre " + descs[elementPathSplitted.length-1] + ": " + 
					elementPathSplitted[elementPathSplitted.length-1]);
			}
		} else if (guideBranchDef.getBranchType().equals("structure")) {
			// Branch de estructura: se filtra por la última etiqueta de catalogación del path
			if (DEBUG) R01FLog.to("r01m.searchEngine").finest("...condici\ufffdn de guia sobre etiqueta de " + 
			                                                  "catalogaci\ufffdn: " + elementPathSplitted[elementPathSplitted.length-1] + 
												 			  " del eje " + guideBranchDef.getStartingPath());
			// Structure conditions are ANDed and added rather than replaced, so each structure
			// node on the guide chain contributes its last path segment as a catalog label.
			inOutQry.addANDStructureCatalog(elementPathSplitted[elementPathSplitted.length-1]);	
			inOutQry.getANDStructureCatalog(elementPathSplitted[elementPathSplitted.length-1])
				.setGuideCondition(
					new R01MSearchedGuideConditionDetails(guideNodeElement.getGuideOid(),
														  guideNodeElement.getBranchDefPath(),
														  guideNodeElement.getElementPathInBranch()));
		} else if (guideBranchDef.getBranchType().equals("geoStructure")) {
			// A geoStructure node anywhere on the chain makes initialization fail.
			throw new R01MSearchInitializeException("El tipo de branch geoStructure NO est\ufffd soportado de momento...");
		}
	}
	private static Collection _obtainOrderByMetaData(R01MQueryObject qry) {
		// Solo hay que devolver los metaDatos de ordenación comunes a todos los elementos tipológicos de la query
		Map outOrderByMD = new LinkedHashMap();
		
		// Only the most specific level present is used: types if any, else families, else
		// clusters. The other levels do not affect the default ordering.
		if (qry.getContentTypes() != null && qry.getContentTypes().size() > 0)
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentTypes()));
		else if (qry.getContentFamilies() != null && qry.getContentFamilies().size() > 0)		// No hay tipos => obtener los metadatos como intersección de los metaDatos de las familias
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentFamilies()));
		else if (qry.getContentClusters() != null && qry.getContentClusters().size() > 0)		// No hay tipos ni familias => obtener los metadatos como intersección de los metaDatos de los clusters
			_putOrderByMetaDataInMap(outOrderByMD,_obtainCommonOrderByMetaData(qry.getContentClusters()));
		
		// Null rather than an empty collection, so the caller leaves the query's order-by unset.
		return outOrderByMD.size() > 0 ? outOrderByMD.values() : null;
	}
	private static void _putOrderByMetaDataInMap(Map orderByMetaData,List commonOrderByMetaData) {
		if (commonOrderByMetaData == null) return;
		
		R01MOrderByMetaData currOrderByMD;
		for (Iterator tit=commonOrderByMetaData.iterator(); tit.hasNext(); ) {
			currOrderByMD = (R01MOrderByMetaData)tit.next();
			// Keyed by metadata oid. The first entry for an oid keeps its order direction and
			// later ones are dropped, and the LinkedHashMap keeps first-seen order.
			if (!orderByMetaData.containsKey(currOrderByMD.getMetaDataOid()))
				orderByMetaData.put(currOrderByMD.getMetaDataOid(),
									new R01MSearchedOrderByMetaData(currOrderByMD.getMetaDataOid(),
																	currOrderByMD.getOrder()));
		}
	}
	/**
	 * Builds one array of default order-by metadata per searched typology object. Returns the
	 * elements the arrays have in common, or null when there are none or the list was empty.
	 */
	private static List _obtainCommonOrderByMetaData(List searchedTypoObjs) {
		
		R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
		
		// Obtener los metaDatos de ordenación por defecto de cada elemento tipológico
		// para quedarse solo con los comunes a todos
		List typoObjsDefaultOrderByMetaData = new ArrayList();
		R01MBaseSearchedTypoObj currSearchedTypoObj = null;
		R01MBaseTypologyObject currTypoObj = null;
		
		for (Iterator it=searchedTypoObjs.iterator(); it.hasNext(); ) {
			try {
				currSearchedTypoObj = (R01MBaseSearchedTypoObj)it.next();
				if (currSearchedTypoObj instanceof R01MSearchedCluster)
					currTypoObj = typoAPI.getClusterConfig(currSearchedTypoObj.getOid());	// cluster
				else if (currSearchedTypoObj instanceof R01MSearchedFamily)
					currTypoObj = typoAPI.getFamilyConfig(currSearchedTypoObj.getOid());	// family
				else if (currSearchedTypoObj instanceof R01MSearchedContentType)
					currTypoObj = typoAPI.getTypeConfig(currSearchedTypoObj.getOid());		// type
				
				if (currTypoObj != null && currTypoObj.getDefaultOrderByMetaData() != null && currTypoObj.getDefaultOrderByMetaData().size() > 0) {
					typoObjsDefaultOrderByMetaData.add(currTypoObj.getDefaultOrderByMetaData().toArray(
															new R01MOrderByMetaData[currTypoObj.getDefaultOrderByMetaData().size()]));
				} else {
					// An object with no configuration or no default ordering still contributes,
					// with an empty array.
					typoObjsDefaultOrderByMetaData.add(new R01MOrderByMetaData[0]);
				}				
			} catch (R01MConfigLoadException cfgLoadEx) {
				// An object whose configuration fails to load contributes no array at all, so it
				// takes no part in the intersection.
				cfgLoadEx.printStackTrace(System.out);
			}
		}
		if (typoObjsDefaultOrderByMetaData.size() > 0) {
			// Obtener la intersección
			Object[] commonOrderByMetaData = CollectionUtils.obtainArraysCommonElements(typoObjsDefaultOrderByMetaData.toArray(),
															 		new Comparator() {
																public int compare(Object obj1,Object obj2) {
																	R01MOrderByMetaData odMD1 = (R01MOrderByMetaData)obj1;
																	R01MOrderByMetaData odMD2 = (R01MOrderByMetaData)obj2;
																	// Only equality matters to this comparator: 0 for
																	// the same metadata oid, -1 otherwise. The order
																	// direction is not compared, so two typology objects
																	// ordering by the same metadata in opposite
																	// directions still share it.
																	if (odMD1.getMetaDataOid().equals(odMD2.getMetaDataOid()))	// Solo se compara el ID del metaData de ordenación
																		return 0;
																	return -1;
																}
															});
			if (commonOrderByMetaData != null && commonOrderByMetaData.length > 0) {
				return Arrays.asList(commonOrderByMetaData);
			}
		}
		return null;
	}
	/**
	 * Elimina de la query las condiciones tipológicas redundantes: si la query contiene TODOS los elementos
	 * de un nivel inferior (familias de un cluster, tipos de una familia o todos los tipos definidos)
	 * estos se eliminan
	 * @param qry query a la que si se detectan condiciones redundantes estas seran eliminadas
	 */
	private void _reduceQuerySearchedTypo(R01MQueryObject qry) {
		// Works on _query itself, not on the effective copy, so the reduction stays in the session
		// and shows through getQuery. A configuration load failure stops the remaining steps and
		// leaves the query partly reduced.
		if (qry == null) return;
		
		try {
			// 1.- Si existen qry.getContentClusters() y qry.getContentFamilies()...
			if (qry.getContentClusters() != null && qry.getContentFamilies() != null) {
				R01MSearchedCluster currCluster;
				R01MContentCluster currClusterCfg;
				for (Iterator cit=qry.getContentClusters().iterator(); cit.hasNext(); ) {
					currCluster = (R01MSearchedCluster)cit.next();
					// ...obtiene las familias del cluster
					currClusterCfg = R01MClientFactory.getTypologyConfigAPI().getClusterConfig(currCluster.getOid());
					// Families are removed only when the query's family list is exactly this
					// cluster's families, because the sizes must match. A cluster with families A
					// and B reduces a query listing A and B, but not one listing A, B and C. The
					// cluster itself stays in the query.
					if (currClusterCfg != null && currClusterCfg.getFamilies() != null) {
						// ...si las familias de la query coinciden con las del cluster se eliminan de la query
						if (_areAllTypoObjsContained(currClusterCfg.getFamilies().values(),qry.getContentFamilies())) {
							String currFamilyOid = null;
							for (Iterator fit=currClusterCfg.getFamilies().keySet().iterator(); fit.hasNext(); ) {
								currFamilyOid = (String)fit.next();
								qry.removeContentFamily(currFamilyOid);
								if (qry.getContentTypes() != null && qry.getContentTypes().size() == 0) {
								}
							}
						}
					}
				}
			}
			// 2.- Si existen qry.getContentFamilies() y qry.getContentTypes()...
			if (qry.getContentFamilies() != null && qry.getContentTypes() != null) {
				R01MSearchedFamily currFamily;
				R01MContentFamily currFamilyCfg;
				for (Iterator fit=qry.getContentFamilies().iterator(); fit.hasNext(); ) {
					currFamily = (R01MSearchedFamily)fit.next();
					// ...obtiene los tipos de la familia
					currFamilyCfg = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(currFamily.getOid());
					// Types are removed only when the query's type list is exactly this family's
					// types; the family stays in the query.
					if (currFamilyCfg != null && currFamilyCfg.getTypes() != null) {
						// ...si los tipos de la query coinciden con los de la familia...
						if (_areAllTypoObjsContained(currFamilyCfg.getTypes().values(),qry.getContentTypes())) {
							// ...en ese caso eliminamos los tipos de la query
							for (Iterator tit=currFamilyCfg.getTypes().keySet().iterator(); tit.hasNext(); ) {
								qry.removeContentType((String)tit.next());
							}
						}
					}
				}
			}
			// 3.- Si la query solo filtra por tipos de contenido y contiene todos los tipos definidos,
			// el filtro por tipos es redundante y se elimina
			if (qry.getContentTypes() != null && qry.getContentTypes().size() > 0 &&
				(qry.getContentFamilies() == null || qry.getContentFamilies().size() == 0)) {
				// Runs after steps 1 and 2, so families or types they removed are already gone.
				// Clearing the list sets it to null rather than leaving it empty.
				Map allContentTypes = R01MClientFactory.getTypologyConfigAPI().getAllTypesConfigIgnoringFamilyAndCluster();
				if (allContentTypes != null && _areAllTypoObjsContained(allContentTypes.values(),qry.getContentTypes())) {
					qry.setContentTypes(null);
				}
			}			
		} catch (R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
		}
	}
	/**
	 * Matching is by oid only. A null or empty query list gives false, so it never triggers a
	 * reduction. The sizes must be equal, so the query must list as many objects as the
	 * configuration has.
	 */
	private boolean _areAllTypoObjsContained(Collection where,Collection what) {
		if (where == null || what == null) return false;
		// Mejor no incluir si no hay what
		if (what.size() == 0) return false;
		// ...ambas colecciones deben tener el mismo tamaño
		if (where.size() != what.size()) return false;
		
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		// :::::: TODOS O NINGUNO::::::::::::::::::::::::::::::::::::::::::::::::
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		boolean allIncluded = true;
		boolean currObjIncluded;
		R01MBaseSearchedTypoObj currSearchedTypoObj;
		R01MBaseTypologyObject currTypoObj;
		for (Iterator whatIt=what.iterator(); whatIt.hasNext(); ) {
			currSearchedTypoObj = (R01MBaseSearchedTypoObj)whatIt.next();
			
			currObjIncluded = false;
			for (Iterator whereIt=where.iterator(); whereIt.hasNext(); ) {
				currTypoObj = (R01MBaseTypologyObject)whereIt.next();
				if (currTypoObj.getOid().equals(currSearchedTypoObj.getOid())) {
					currObjIncluded = true;
					break;
				}
			}
			if (!currObjIncluded) {
				allIncluded = false;
				break;
			}
		}
		return allIncluded;
	}
	private boolean _areStrictAllTypoObjsContained(Collection where,Collection what) {
		// ...ambas colecciones deben tener el mismo tamaño
		return _areAllTypoObjsContained(where,what) && where.size() == what.size();
	}
	// ***************************************************************************
	// GETTERS / SETTERS
	// ***************************************************************************
	public String getContext() {
		return _context;
	}
	/**
	 * The context is passed to the query only when both are non-null.
	 */
	public void setContext(String theContext) {
		_context = theContext;
		// Si el contexto es distinto a nulo se setea en la query existente
		if (_context != null && _query != null)
			_query.setContext(theContext);
	}
	public R01MQueryObject getQuery() {
		return _query;
	}
	/**
	 * A null query throws NullPointerException here. The context is filled in only when the query
	 * has none, so a query's own context wins over the session's.
	 */
	public void setQuery(R01MQueryObject theQuery) { 
        _query = theQuery;
        
        // Si la query no tiene contexto, utilizar el de la session (si se ha establecido previamente)
        if (_query.getContext() == null)
        	_query.setContext(R01MSearchEngineUtils.obtainContext(this.getContext(),_query));
	}
	
	
	public R01MQueryObject getEffectiveQuery() {
		return _effectiveQuery;
	}
	public void setEffectiveQuery(R01MQueryObject theEffectiveQuery) {
		_effectiveQuery = theEffectiveQuery;
	}
	public R01MSearchGuide getSearchGuide() {
		return _searchGuide;
	}
	public void setSearchGuide(R01MSearchGuide theGuide) {
		_searchGuide = theGuide;
	}
	public String getSearchEngineId() {
		return _searchEngineId;
	}
	public void setSearchEngineId(String theSearchEngineId) {
		_searchEngineId = theSearchEngineId;
	}
	public String getSessionLang() {
		return _sessionLang;
	}
	public void setSessionLang(String theSessionLang) {
		_sessionLang = theSessionLang;
	}
	public String getSessionOid() {
		return _sessionOid;
	}
	public void setSessionOid(String theSessionOid) {
		_sessionOid = theSessionOid;
	}
	public boolean isInitialized() {
		return _isInitialized;
	}
	public void setInitialized(boolean isInitialized) {
		_isInitialized = isInitialized;
	}
	public R01MSessionSearchInitResult getSessionSearchInitResult() {
		return _searchSessionInitResult;
	}
	public void setSessionSearchInitResult(R01MSessionSearchInitResult theSearchSessionInitResult) {
		_searchSessionInitResult = theSearchSessionInitResult;
	}
	/**
	 * Null when there is no init result or the source is unknown, without the initialization check
	 * getPager makes.
	 */
	public R01MSearchSourceInitResult getSessionSearchInitResult(String sourceOid) {
		return _searchSessionInitResult == null 
					? null
					: _searchSessionInitResult.getSourceInitResult(sourceOid);
	}
	/**
	 * Throws before initSession and returns null for an unknown source. The pager returned is the
	 * one the goTo methods move.
	 */
	public Pager getPager(String sourceOid) throws IllegalStateException {
		if (_isInitialized == false)
			throw new IllegalStateException("Se intenta llamar a getPager() SIN haber llamado a initSession() previamente!");
			
		R01MSearchSourceInitResult initResults = getSessionSearchInitResult(sourceOid);
		if (initResults != null)
			return initResults.getPager();
		return null;
	}
	public void setCachedSearchResults(R01MSearchSessionResults theCachedSearchResults) {
		_cachedSearchResults = theCachedSearchResults;
	}
	public boolean isLazyInit() {
		return _lazyInit;
	}
	public void setLazyInit(boolean lazy) {
		_lazyInit = lazy;
	}
	public boolean isLazyGuide() {
		return _lazyGuide;
	}
	public void setLazyGuide(boolean theLazyGuide) {
		_lazyGuide = theLazyGuide;
	}
	public boolean isCacheResults() {
		return _cacheResults;
	}
	public void setCacheResults(boolean theCacheResults) {
		_cacheResults = theCacheResults;
	}
	
	public StringBuffer getCachedFormattedCode(String codeId) {
		return(_cachedFormatedCode !=null ? (StringBuffer)_cachedFormatedCode.get(codeId):null);
	}
	public Map getCachedFormatedCodeMap() {
		// When the field is null, a new empty map is returned without being stored, so anything
		// put into it is not kept.
		return(_cachedFormatedCode !=null ? _cachedFormatedCode:new HashMap(GENERATED_CODE_CACHE_SIZE));
	}
	public void addCachedFormattedCode(String codeId,StringBuffer theCachedFormattedCode) {
		// Null buffers are never stored, so a null from getCachedFormattedCode always means no
		// entry.
		if (theCachedFormattedCode == null) return;
		if (_cachedFormatedCode == null)
			_cachedFormatedCode=new HashMap(GENERATED_CODE_CACHE_SIZE);
		_cachedFormatedCode.put(codeId,theCachedFormattedCode);
	}
}
