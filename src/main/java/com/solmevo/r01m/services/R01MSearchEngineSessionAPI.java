package com.solmevo.r01m.services;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;

/**
 * API de acceso a datos de búsqueda
 */
// ================================================================================================
// R01MSearchEngineSessionAPI
// ================================================================================================
public class R01MSearchEngineSessionAPI 
	     extends R01MBaseAPI
		 implements Serializable {
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = -4243903837553284884L;

/////////////////////////////////////////////////////////////////////////////////////////
//  Constructores
/////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Consructor por defecto de la clase
	 */
	public R01MSearchEngineSessionAPI() {
		super("searchEngine");
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de conversión de objetos a xml y viceversa
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Recibir el objeto de consulta desde el XML
	 * @param queryXML
	 * @return el objeto R01MQueryObject
	 * @throws XOMarshallerException
	 */
	public R01MQueryObject getQueryObjectFromXML(final String queryXML) throws XOMarshallerException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		if (queryXML == null) return null;
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::		
		R01MQueryObject qry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
																   queryXML);
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		return qry;		
	}
	/**
	 * Convertir el objeto de consulta a XML
	 * @param qry
	 * @return el XML
	 * @throws XOMarshallerException
	 */
	public String getXMLFromQueryObject(final R01MQueryObject qry) throws XOMarshallerException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		if (qry == null) return null;
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::		
		String qryXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,
									     qry);		
		// The same QUERY_RESULTS_MAPFILE mapping is used for queries and for both result types, so
		// a change to it affects every XML conversion in this class. A null argument returns null
		// without calling the mapper.
		return qryXML;
	}
	/**
	 * Codificar el objeto de consulta en una URL
	 * @param qry
	 * @return la consulta codificada
	 */
	public String getQueryURLEncoded(final R01MQueryObject qry) {
		// There is no null guard here. The query goes to R01MSearchEngineUtils as is, so what a
		// null query yields is up to that utility.
		return R01MSearchEngineUtils.encodeQueryObjectInURL(qry);
	}
	/**
	 * Obtener el objeto de consulta desde una URL
	 * @param url
	 * @return el objeto R01MQueryObject
	 */
	public R01MQueryObject getQueryFromURL(final String url) {
		// This is the reverse of getQueryURLEncoded. The url is handed unchanged to
		// R01MSearchEngineUtils.
		return R01MSearchEngineUtils.decodeURLInQueryObject(url);	
	}
	/**
	 * Convertir el objeto de resultados de la sesión de búsqueda a XML
	 * @param results
	 * @return el XML
	 * @throws XOMarshallerException
	 */
	public String getXMLFromSearchSessionResults(final R01MSearchSessionResults results) throws XOMarshallerException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		if (results == null) return null;
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		String resultsXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,
											 results);	
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		return resultsXML;
	}
	/**
	 * Convertir el objeto de resultados de búsqueda a XML
	 * @param srcResults
	 * @return el XML
	 * @throws XOMarshallerException
	 */
	public String getXMLFromSearchSourceResults(final R01MSearchSourceResults srcResults) throws XOMarshallerException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		if (srcResults == null) return null;
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		String srcResultsXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,
											 	srcResults);	
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		return srcResultsXML;
	}
	
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de acceso al caso de uso
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Convierte el XML de búsqueda a objeto de consulta
	 * @param qryXML
	 * @return el objeto de consulta
	 * @throws R01MSearchInitializeException si no se pudo convertir el XML
	 */
	public R01MQueryObject obtainQueryObjectFromXML(final String qryXML) throws R01MSearchInitializeException {
		// Unlike getQueryObjectFromXML, this version has no null shortcut.
		R01MQueryObject newQry;
		try {			
			// A marshalling error is rewrapped as R01MSearchInitializeException. Session-creation
			// callers then deal with one checked exception type instead of XOMarshallerException.
			newQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
												  		  qryXML);
		} catch (XOMarshallerException xoEx) {
			// [1]-Fallo en el marshallig del XML a objetos
			throw new R01MSearchInitializeException("Error al convertir el XML de b\ufffdsqueda a objetos: " + xoEx.getDetailedMessage(),
									  				xoEx);
		}
		return newQry;
	}
	/**
	 * Crea una sesión de búsqueda e inicializa el motor de búsqueda
	 * @param sessionLang idioma de la búsqueda 
	 * @param qry parámetros de búsqueda
	 * @return la session de búsqueda con las fuentes de datos inicializadas
	 * @throws R01MSearchInitializeException si no se pudo inicializar la session de búsqueda
	 */
	public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry) throws R01MSearchInitializeException {
		// The short overload always uses eager initialization (lazyInit false) and always caches
		// results (cacheResults true).
		return createSession(sessionLang,qry,false,true);
	}
	/**
	 * Crea una sesión de búsqueda e inicializa el motor de búsqueda
	 * @param sessionLang idioma de la búsqueda 
	 * @param qry parámetros de búsqueda
	 * @param lazyInit
	 * @param cacheResults
	 * @return la session de búsqueda con las fuentes de datos inicializadas
	 * @throws R01MSearchInitializeException si no se pudo inicializar la session de búsqueda
	 */
	public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry,boolean lazyInit,final boolean cacheResults)
			throws R01MSearchInitializeException {
		// Nothing is done here besides building the session. Any initialization work, lazy or not,
		// belongs to the R01MSearchSession constructor.
		return new R01MSearchSession(sessionLang,
								 	 qry,
								 	 lazyInit,
								 	 cacheResults);
	}	
	/**
	 * Crea una sesión de búsqueda e inicializa el motor de búsqueda
	 * @param sessionLang idioma de la búsqueda 
	 * @param qryXML parámetros de búsqueda en XML
	 * @param lazyInit
	 * @param cacheResults
	 * @return la session de búsqueda con las fuentes de datos inicializadas
	 * @throws R01MSearchInitializeException si no se pudo inicializar la session de búsqueda
	 */
	public R01MSearchSession createSession(final String sessionLang,final String qryXML,boolean lazyInit,final boolean cacheResults)
			throws R01MSearchInitializeException {
		// An XML that cannot be unmarshalled stops here with R01MSearchInitializeException, before
		// any session is constructed.
		R01MQueryObject qry = obtainQueryObjectFromXML(qryXML);
		return createSession(sessionLang,
							 qry,
							 lazyInit,
							 cacheResults);		
	}	
	/**
	 * Crea una sesión de búsqueda e inicializa el motor de búsqueda
	 * @param sessionLang idioma de la búsqueda 
	 * @param qry parámetros de búsqueda
	 * @param guide
	 * @param lazyInit
	 * @param lazyGuide
	 * @param cacheResults
	 * @return la session de búsqueda con las fuentes de datos inicializadas
	 * @throws R01MSearchInitializeException si no se pudo inicializar la session de búsqueda
	 */
	public R01MSearchSession createSession(final String sessionLang,final R01MQueryObject qry,final R01MSearchGuide guide,
										   boolean lazyInit,boolean lazyGuide,final boolean cacheResults)
			throws R01MSearchInitializeException {
		// The guide has its own laziness flag, lazyGuide, separate from lazyInit. The two are
		// passed through independently.
		return new R01MSearchSession(sessionLang,
								 	 qry,
								 	 guide,
								 	 lazyInit,
								 	 lazyGuide,
								 	 cacheResults);
	}
	/**
	 * Crea una sesión de búsqueda para un determinado context, searchEngineId y sessionOId e inicializa el motor de búsqueda
	 * @param context el contexto
	 * @param searchEngineId el identificador del motor de búsqueda
	 * @param sessionOid el OId de la session
	 * @param sessionLang idioma de la búsqueda 
	 * @param qry parámetros de búsqueda
	 * @param guide
	 * @param lazyInit
	 * @param lazyGuide
	 * @param cacheResults
	 * @return la session de búsqueda con las fuentes de datos inicializadas
	 * @throws R01MSearchInitializeException si no se pudo inicializar la session de búsqueda
	 */
	public R01MSearchSession createSession(final String context,final String searchEngineId,final String sessionOid,final String sessionLang,final R01MQueryObject qry,final R01MSearchGuide guide,
										   boolean lazyInit,boolean lazyGuide,final boolean cacheResults)
			throws R01MSearchInitializeException {
		// The context, searchEngineId and sessionOid are passed through without checks. This is
		// the only overload where the caller fixes them.
		return new R01MSearchSession(context,
								 	 searchEngineId,
								 	 sessionOid,
								 	 sessionLang,
								 	 qry,
								 	 guide,
								 	 lazyInit,
								 	 lazyGuide,
								 	 cacheResults);
	}
	
	
	
}
// ================================================================================================
// R01MSearchEngineSessionAPI
// ================================================================================================
