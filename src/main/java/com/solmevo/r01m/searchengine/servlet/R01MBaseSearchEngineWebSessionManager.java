package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchIllegalPaginationException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MSearchEngineSessionAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.logging.Level;

/**
 * Abstract base that holds the current search session and leaves its storage in the web session to
 * subclasses through resetWebSearchSession, getSearchSessionFromWebSession and
 * setSearchSessionInWebSession. Every paging and guide method first reloads the field from the web
 * session. The field therefore reflects what is stored there, not what the last executeQuery on
 * this instance created.
 */
public abstract class R01MBaseSearchEngineWebSessionManager {
	// ------------------------------------------------------------
	// Uso de debug
	// ------------------------------------------------------------
	private static boolean DEBUG = (R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() != Level.OFF.intValue());	
	/**
	 * Sesión de búsqueda actual
	 */
	
	protected       R01MSearchSession _searchSession          = null;
	
	/**
	 * [true|false] Indica si la sesión de búsqueda se almacena en sesión Web
	 */
	protected 		boolean _cacheSearchSession              = true;
	
	/**
	 * Indica si la sesión de búsqueda se inicializa de forma diferida
	 */
	protected 		boolean _lazyInit              		     = false;
	
	/**
	 * Indica si la guía de navegación se genera de forma diferida
	 */
	protected 		boolean _lazyGuide   		                 = false;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// MÉTODOS PÚBLICOS
	/////////////////////////////////////////////////////////////////////////////////////////
	public boolean isCacheSearchSession () {
		return this._cacheSearchSession;
	}
	/**
	 * Affects only sessions created afterwards. A session already stored is neither removed nor
	 * stored again.
	 */
	public void setCacheSearchSession (boolean theCacheSearchSession) {
		this._cacheSearchSession = theCacheSearchSession;
	}
	public boolean isLazyInit () {
		return this._lazyInit;
	}
	/**
	 * Read in _initSearchSession when a session is created. Changing it later does not alter the
	 * current session.
	 */
	public void setLazyInit (boolean theLazyInit) {
		this._lazyInit = theLazyInit;
	}
	public boolean isLazyGuide () {
		return this._lazyGuide;
	}
	public void setLazyGuide (boolean theLazyGuide) {
		this._lazyGuide = theLazyGuide;
	}
	/**
	 * Elimina la sesión de búsqueda del objeto de sesión Web
	 */
	public abstract void resetWebSearchSession();
	/**
	 * Obtiene la sesión de búsqueda del objeto de sesión Web
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	protected abstract R01MSearchSession getSearchSessionFromWebSession() throws R01MSearchWebException,
																			     R01MSearchInitializeException;
	/**
	 * Pone la sesión de búsqueda en el objeto de sesión Web
	 * @param searchSession
	 * @throws R01MSearchWebException
	 */
	protected abstract void setSearchSessionInWebSession(R01MSearchSession searchSession) throws R01MSearchWebException;
	
	/**
	 * @return a search session object
	 */
	public R01MSearchSession getSearchSession() {
		// Returns the field as last set. It is null until executeQuery or a navigation method has
		// run, and it does not consult the web session.
		return _searchSession;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	// Ejecución de la búsqueda (inicialización)
	///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Ejecuta una búsqueda almacenada
	 * @param lang
	 * @param queryOid
	 * @throws R01MSearchWebException
	 * @throws R01MSearchStorageException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeStoredQuery(String lang,
												  String queryOid) throws R01MSearchWebException, 
																			  R01MSearchStorageException,
																		  R01MSearchInitializeException {
		// A failure to load the stored query propagates as R01MSearchStorageException before any
		// session is created, so the current field is left as it was.
		R01MQueryObject qry = R01MClientFactory.getSearchEnginePersistenceAPI().loadQuery(queryOid);
		return executeQuery(lang,
							qry);
	}
	/**
	 * Ejecuta una búsqueda almacenada
	 * @param lang
	 * @param queryOid
	 * @param guideOid
	 * @throws R01MSearchWebException
	 * @throws R01MSearchStorageException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeStoredQuery(final String lang,
												  final String queryOid,final String guideOid) throws R01MSearchWebException, 
													  																		R01MSearchStorageException,
													  																		R01MSearchInitializeException {
		// Works like the two-argument form, except that a guide that cannot be loaded does not
		// fail the call.
		R01MQueryObject qry = R01MClientFactory.getSearchEnginePersistenceAPI().loadQuery(queryOid);
		return executeQuery(lang,
							qry,
							guideOid);
	}
	/**
	 * Ejecuta una búsqueda a partir de su representación XML
	 * @param lang
	 * @param queryXML
	 * @return
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeQuery(final String lang,
										  final String queryXML) throws R01MSearchWebException,
								  										R01MSearchInitializeException {	
		R01MQueryObject qry = null;
		try {
			// Marshalling errors are rethrown as R01MSearchInitializeException with the original
			// cause. Callers therefore see the same exception type for bad XML and for a failed
			// session creation.
			qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
													   queryXML);
		} catch (XOMarshallerException xoEx) {
			throw new R01MSearchInitializeException("Error en el XML de la query: " 
														+ xoEx.getMessage(),
												    xoEx);
		}
		return executeQuery(lang,
							qry);
	}
	/**
	 * Ejecuta una búsqueda a partir de su representación XML
	 * @param lang
	 * @param queryXML
	 * @param guideOid
	 * @return
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeQuery(final String lang,
										    final String queryXML,
							  			   final String guideOid) throws R01MSearchWebException,
									  									      R01MSearchInitializeException {
		R01MQueryObject qry = null;
		try {
			qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
													   queryXML);
		} catch (XOMarshallerException xoEx) {
			throw new R01MSearchInitializeException("Error en el XML de la query: " 
														+ xoEx.getMessage(),
												       xoEx);
		}
		return executeQuery(lang,
							qry,
							guideOid);
	}
	/**
	 * Ejecuta una búsqueda sin guía
	 * @param lang
	 * @param query
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeQuery(final String lang,
							  				final R01MQueryObject query) throws R01MSearchWebException,
								  														 R01MSearchInitializeException {
		// With a null guide oid, no guide lookup is attempted at all.
		return _initSearchSession(lang,
								   query,
								   null);
	};
	/**
	 * Ejecuta una búsqueda con la guía de navegación indicada
	 * @param lang
	 * @param query
	 * @param guideOid
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	public R01MSearchSession executeQuery(final String lang,
										    final R01MQueryObject query,
									 	   final String guideOid) throws R01MSearchWebException,
									  									      R01MSearchInitializeException {
		return _initSearchSession(lang,
								   query,
								   guideOid);
	};

	///////////////////////////////////////////////////////////////////////////////////////
	// Paginación 
	///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Va a la primera página de resultados del origen indicado
	 * @param sourceOid
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 * @throws R01MSearchPerformerException
	 * @throws R01MSearchIllegalPaginationException
	 */
	public R01MSearchSourceResults gotoFirstPage(final String sourceOid) throws R01MSearchWebException,
																				  R01MSearchInitializeException,
																				  R01MSearchPerformerException,
																				  R01MSearchIllegalPaginationException {
		// Overwrites the field before navigating. A session created while cacheSearchSession was
		// false was never stored, so this call works on whatever the web session holds instead.
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToFirstPage(sourceOid);
		return srcResults;
	}
	public R01MSearchSourceResults gotoPrevBlockLastPage(final String sourceOid) throws R01MSearchWebException,
																							   R01MSearchInitializeException,
																							   R01MSearchPerformerException,
																							   R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToPrevBlockLastPage(sourceOid);
		return srcResults;
	}
	public R01MSearchSourceResults gotoPrevPage(final String sourceOid) throws R01MSearchWebException,
																					R01MSearchInitializeException,
																					R01MSearchPerformerException,
																					R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToPrevPage(sourceOid);
		return srcResults;
	}
	public R01MSearchSourceResults gotoPage(final String sourceOid,
											  final int pageNum) throws R01MSearchWebException,
												  									 R01MSearchInitializeException,
												  									 R01MSearchPerformerException,
												  									 R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		// pageNum is passed through unchecked. Range checks are left to the session, which may
		// report them as R01MSearchIllegalPaginationException.
		R01MSearchSourceResults srcResults = _searchSession.goToPage(sourceOid,
																	   pageNum);
		return srcResults;
	}
	public R01MSearchSourceResults gotoNextPage(final String sourceOid) throws R01MSearchWebException,
																					R01MSearchInitializeException,
																					R01MSearchPerformerException,
																					R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToNextPage(sourceOid);
		return srcResults;
	}
	public R01MSearchSourceResults gotoNextBlockFirstPage(final String sourceOid) throws R01MSearchWebException,
																							   R01MSearchInitializeException,
																							   R01MSearchPerformerException,
																							   R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToNextBlockFirstPage(sourceOid);
		return srcResults;
	}
	public R01MSearchSourceResults gotoLastPage(final String sourceOid) throws R01MSearchWebException,
																					R01MSearchInitializeException,
																					R01MSearchPerformerException,
																					R01MSearchIllegalPaginationException {
		_searchSession = getSearchSessionFromWebSession();
		R01MSearchSourceResults srcResults = _searchSession.goToLastPage(sourceOid);
		return srcResults;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	// Guía de navegación
	///////////////////////////////////////////////////////////////////////////////////////
	public void gotoGuideNode(final String guideNodeKey) throws R01MSearchWebException,
																 R01MSearchInitializeException {
		// Nothing is written back to the web session after a guide move. The new guide position
		// persists only if the subclass hands back the stored object itself. The same holds for
		// the paging methods.
		_searchSession = getSearchSessionFromWebSession();
		_searchSession.gotoGuideNode(guideNodeKey);
	}

	public void followGuide(final String futureElementKey) throws R01MSearchWebException,
																	  R01MSearchInitializeException {
		_searchSession = getSearchSessionFromWebSession();
		_searchSession.followGuide(futureElementKey);
	}
	public void rewindGuide(final String elementToRewindKey) throws R01MSearchWebException,
																		R01MSearchInitializeException {
		_searchSession = getSearchSessionFromWebSession();
		_searchSession.rewindGuide(elementToRewindKey);
	}
	public void resetGuide() throws R01MSearchWebException,
									   R01MSearchInitializeException {
		_searchSession = getSearchSessionFromWebSession();
		_searchSession.resetGuide();
	}
	///////////////////////////////////////////////////////////////////////////////////////
	// Métodos privados
	///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Crea la sesión de búsqueda para la query y, si se indica, la guía de navegación
	 * @param lang
	 * @param qry
	 * @param guideOid
	 * @throws R01MSearchWebException
	 * @throws R01MSearchInitializeException
	 */
	private R01MSearchSession _initSearchSession(final String lang,
												  final R01MQueryObject qry,
												  final String guideOid) throws R01MSearchWebException,
																						R01MSearchInitializeException {
		// Carga de la guía de navegación
		R01MSearchGuide guide = null;
		// The guide is looked up only when guideOid is not null, and it is resolved against this
		// query. A guide that cannot be loaded is logged and dropped, and the session is created
		// without one instead of failing.
		try {
			if (guideOid != null) guide = R01MClientFactory.getSearchEnginePersistenceAPI().getGuide(guideOid,
																					                   qry);
		} catch (R01MSearchGuideManagerException gmEx) {
			// Si no se puede cargar la guía de navegación ¡no es un error!
			gmEx.printStackTrace(System.out);
			R01FLog.to("r01m.searchEngineWeb")
				   .severe("Se ignora la guia de navegaci\ufffdn " + guideOid
						    + " ya que no se puede cargar la guia: "
						    + gmEx.getMessage());
			guide = null;
		}
		// Crea la sesión de búsqueda
		R01MSearchEngineSessionAPI srchAPI = R01MClientFactory.getSearchEngineSessionAPI(); 
		// The lazy flags are read here, when the session is created, so setLazyInit and
		// setLazyGuide must be called before executeQuery to take effect. The session is written
		// to the web session only after it has been created, and only when cacheSearchSession is
		// true. Otherwise it lives only in this instance's field and is still returned.
		_searchSession = srchAPI.createSession(null,
													null,null,
													lang,
													qry,
													guide,
													_lazyInit,
													_lazyGuide,
													true);
		
		// Almacena en la WebSession la búsqueda
		if (isCacheSearchSession()) setSearchSessionInWebSession(_searchSession);
		
		return _searchSession;
	}
}
