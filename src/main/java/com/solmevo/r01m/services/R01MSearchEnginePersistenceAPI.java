/*
 * Gives clients storage of queries and search-guide definitions by calling the persistence
 * business delegate from the base class and turning its XML results into objects through
 * XOManager. Loaded queries and guide definitions are kept in two static maps shared by every
 * instance, created lazily on the first miss. Saves and deletes evict the matching cache entry
 * before calling the delegate, so a later load asks the delegate again. Guides are composed by
 * R01MSearchGuideManager from a definition plus a query. Each delegate configuration failure is
 * rethrown as the method's own checked exception, carrying the original cause.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.guides.R01MSearchGuideManager;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorPersistenceManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * API de persistencia. Mediante esta clase se accede desde el cliente al contenedor de servicios ( Orquestador )
 *	que maneja todo lo relacionado con el almacenamiento de queries y guias de navegacion
 */
public class R01MSearchEnginePersistenceAPI
	 extends R01MBaseAPI
  implements Serializable {

// ////////////////////////////////////////////////////////////////////////////////////////////////
// FIELDS
// ////////////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -4243903837553284884L;
	
	/**
	 * Guide oid to parsed R01MSearchGuideDef. It stays null until the first miss in loadGuideDef
	 * and goes back to null on reset().
	 */
	private static Map _guideDefsCache;
	/**
	 * Query oid to parsed R01MQueryObject. It is filled by loadQuery, emptied per oid by saveQuery
	 * and set back to null by reset().
	 */
	private static Map _storedQueryCache;
		
	/**
	 * Built-in guide definition returned by loadGuideDef for the oid r01TestGuide without calling
	 * the delegate. It has one branch, and an XML prolog is prepended before it is parsed.
	 */
	private static String DEFAULT_GUIDEDEF = "<searchGuideDef oid='r01TestGuide'>"
											  + "<name>"
											  		+ "<es>Test Guide</es>"
											  		+ "<eu>eu_Test Guide</eu>"
											  + "</name>"
											  + "<description>"
											  		+ "<es>Test Guide</es>"
											  		+ "<eu>eu_Test Guide</eu>"
											  + "</description>"
											  + "<searchGuideDefBranch name='branchTypos' branchType='typo' startingPath='euskadi' maxLevels='3'/>"
											  + "</searchGuideDef>";

// /////////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
// /////////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchEnginePersistenceAPI() {
		// Passes the service name to R01MBaseAPI, which is what getBzd() resolves the delegate
		// from.
		super( "searchEnginePersistence" );
	}

// /////////////////////////////////////////////////////////////////////////////////////////////
//  OPERACIONES
// /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Determina si existe la query con el oid indicado
     * @param queryOid           oid de la query
     * @return                   flag que indica si existe o no
     */
	public boolean existsQuery(final String queryOid ) throws R01MSearchStorageException {
		// Unlike the load methods, there is no null check, no logging and no use of the cache. The
		// answer comes from the delegate alone.
		try {
	        return ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).existsQuery(queryOid);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	// The delegate could not be obtained. The message keeps the config error text and the
	    	// exception keeps it as its cause.
	    	throw new R01MSearchStorageException(
		   										 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
		   										                   .append( bzdConfigEx.getMessage())
		   								  .toString(),
		   								  bzdConfigEx);
	    }
	}

	/**
	 * Carga una query persistida
	 * @param queryOid
	 * @return el objeto query
	 * @throws R01MSearchStorageException
	 */
	public R01MQueryObject loadQuery(final String queryOid) throws R01MSearchStorageException {
		// A null oid is rejected before logging or any lookup.
		if (queryOid == null) throw new R01MSearchStorageException("No se puede cargar la query ya que el oid es nulo");
		
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")	
															.append("Cargar una query: ")
															.append(queryOid)
												  .toString());
		try {
			// If the map has not been created yet, that counts as a miss.
			R01MQueryObject outQry = _storedQueryCache == null ? null : (R01MQueryObject)_storedQueryCache.get(queryOid);
			if (outQry == null) {
				// On a miss the stored XML is fetched from the delegate. Null or empty XML becomes
				// a storage error, and nothing is cached for that oid.
				String queryXML = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadQuery(queryOid);
				if (queryXML == null || queryXML.length() == 0) {
					throw new R01MSearchStorageException( 
														  new StringBuffer().append("Error al cargar la query ")
														  					.append(queryOid)
														  					.append(" el xml devuelto es null")
													  .toString() );
				}
				// The XML is unmarshalled with the query results mapping file, the same one
				// saveQuery uses to marshal.
				outQry = (R01MQueryObject)XOManager.getObject(R01MConstants.QUERY_RESULTS_MAPFILE,
							    					   		  queryXML);
				// The lock on the class covers the lazy creation of the map and the put. The read
				// above takes no lock, so two threads that miss at the same time each fetch, and
				// the last put is the one kept.
				synchronized (R01MSearchEnginePersistenceAPI.class) {
					if (_storedQueryCache == null) _storedQueryCache = Collections.synchronizedMap(new HashMap());
					_storedQueryCache.put(queryOid,
										      outQry);
				}
			}
	        return outQry;
	    } catch( XOMarshallerException xoEx ) {
	    	// A mapping failure names the oid of the query that could not be turned into objects.
	    	throw new R01MSearchStorageException(
							      				 new StringBuffer().append( "Error al pasar la query almacenada con oid=") 
							      				                   .append( queryOid )
							      				                   .append( " de XML a objetos: ")
							      				                   .append( xoEx.getMessage()) 
							      				  .toString(),
							      				  xoEx);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchStorageException(
					      						 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					      				  				   .append( bzdConfigEx.getMessage())
					      				  .toString(),
					      				  bzdConfigEx);
	    }
	}
	/**
	 * Persiste un objeto query
	 * @param qry
	 * @throws R01MSearchStorageException
	 */
	public void saveQuery(final R01MQueryObject qry) throws R01MSearchStorageException {
		// Both the query and its oid are needed, because the oid is the cache key and the storage
		// key.
		if (qry == null || qry.getQueryOid() == null) throw new R01MSearchStorageException("No se puede guardar la query ya que esta o su oid son nulos");
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
															.append("Guardar una query: ")
															.append(qry.getQueryOid())
												  .toString());
		
		try {
			// The old cached copy is dropped before marshalling. The next loadQuery for this oid
			// then goes to the delegate, even when the save below fails.
			if (_storedQueryCache != null) _storedQueryCache.remove(qry.getQueryOid());
			String queryXML = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,qry);
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveQuery(qry.getQueryOid(),
								    	 queryXML);
	    } catch( XOMarshallerException xoEx ) {
	    	// The message mentions a guide although the object here is a query. It wraps the
	    	// marshalling failure with the query oid.
	    	throw new R01MSearchStorageException(
													     				 new StringBuffer().append( "Error al pasar la guia almacenada con oid=") 
													     				                   .append( qry.getQueryOid() )
													     				                   .append( " de XML a objetos: ")
													     				                   .append( xoEx.getMessage()) 
			   										     				  .toString(),
			   										     				  xoEx);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchStorageException(
				 						  		  new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
				 						  				   			.append( bzdConfigEx.getMessage())
				 								  .toString(),
				  							  	  bzdConfigEx);
	    }		
	}
	/**
	 * Obtiene una guia de navegacion
	 * @param guideOid. Oid de la guia de navegacion
	 * @param qry
	 * @throws R01MSearchGuideManagerException
	 */
	public R01MSearchGuide getGuide(final String guideOid,
									final R01MQueryObject qry) throws R01MSearchGuideManagerException {
		// Passes straight through to the guide manager, with no null check or logging at this
		// level.
		return R01MSearchGuideManager.getGuide(guideOid,
 															    qry);
	}
	
	/**
	 * Crea una guia de navegacion a partir de su definicion en XML
	 * @param guideXML
	 * @param qry
	 * @throws R01MSearchGuideManagerException
	 */
	public R01MSearchGuide getGuideFromXMLDefinition(final String guideXML,
 					 								 final R01MQueryObject qry )  throws R01MSearchGuideManagerException {
		// A null XML is rejected before logging. The check at the top of the try then only catches
		// the empty string.
		if (guideXML == null) throw new R01MSearchGuideManagerException("No se puede crear la guia de navegacion ya que el xml es nulo");
		
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
														    .append("Crear una guia de navegacion a partir de su definicion en xml: ")
														    .append(guideXML)
												  .toString());
		
		try {
			if (guideXML == null || guideXML.length() == 0) {
				throw new R01MSearchGuideManagerException("Error al cargar la query a partir del XML");
			}
			// Parsed with the config content model mapping file, the one loadGuideDef and
			// saveGuideDef use. The result is not cached.
			R01MSearchGuideDef guideDef = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
									    					   		              guideXML);
			// Branch paths are computed before the definition is handed to the guide manager, the
			// same order loadGuideDef follows.
			guideDef.computeBranchPaths();
       	 	return R01MSearchGuideManager.getGuide(guideDef,
                                         	 							 	qry );
	    } catch( XOMarshallerException xoEx ) {
	    	// A parse failure is wrapped as a guide manager error, with the mapper message
	    	// appended.
	    	throw new R01MSearchGuideManagerException(
							 						  	  new StringBuffer().append( "Error al pasar la guia de XML a objetos: ")
							 						  	  					.append( xoEx.getMessage())
								  				  .toString(),
								  				  xoEx);
	    } 
	}

	/**
	 * Carga una definicion de guia
	 * @param guideOid
	 * @return R01MSearchGuideDef
	 * @throws R01MSearchStorageException
	 */
	public R01MSearchGuideDef loadGuideDef(final String guideOid) throws R01MSearchStorageException {
		// A null oid is rejected before logging.
		if (guideOid == null) throw new R01MSearchStorageException("No se puede cargar la guia de navegacion ya que el oid es nulo");
		
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")	
															.append("Cargar una guia de navegacion: ")
															.append(guideOid)
												  .toString());
		try {
			// Same lookup as in loadQuery: if the map has not been created yet, the result is a
			// miss.
			R01MSearchGuideDef outGuide = _guideDefsCache == null ? null : (R01MSearchGuideDef)_guideDefsCache.get(guideOid);
			if (outGuide == null) {
				String guideXML = null;
				// The built-in test oid never reaches the delegate. Its XML is DEFAULT_GUIDEDEF
				// with an ISO-8859-1 prolog in front.
				if (guideOid.equals("r01TestGuide") && DEFAULT_GUIDEDEF != null) {
					guideXML = new StringBuffer().append("<?xml version='1.0' encoding='ISO-8859-1'?>")
												 .append(DEFAULT_GUIDEDEF)
											 .toString();
				} else {
					guideXML = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuide(guideOid);
				}
				// The error text says query, but this is a missing or empty guide XML. Nothing is
				// cached in that case.
				if (guideXML == null || guideXML.length() == 0) {
					throw new R01MSearchStorageException( 
														  new StringBuffer().append("Error al cargar la query ")
														  					.append(guideOid)
														  					.append(" el xml devuelto es null")
													  .toString() );
				}
				outGuide = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
																   guideXML);
				// Branch paths are computed once, before caching, so callers of the cache get a
				// definition with its paths already computed. getGuideBranchDef looks branches up
				// through them.
				outGuide.computeBranchPaths();
				// Map creation and the put are done under the class lock, as in loadQuery.
				synchronized (R01MSearchEnginePersistenceAPI.class) {
					if (_guideDefsCache == null) _guideDefsCache = Collections.synchronizedMap(new HashMap());
					_guideDefsCache.put(guideOid,
										    outGuide);
				}
			}
	        return outGuide;
	    } catch( XOMarshallerException xoEx ) {
	    	// The text says query, but what failed here is parsing the guide XML for guideOid.
	    	throw new R01MSearchStorageException(
							      				 new StringBuffer().append( "Error al pasar la query almacenada con oid=") 
							      				                   .append( guideOid )
							      				                   .append( " de XML a objetos: ")
							      				                   .append( xoEx.getMessage()) 
							      				  .toString(),
							      				  xoEx);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchStorageException(
					      						 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					      				  				   .append( bzdConfigEx.getMessage())
					      				  .toString(),
					      				  bzdConfigEx);
	    }
	}
	
    /**
     * Carga la lista de guias
     * @throws R01MSearchStorageException
     */
    public List loadGuideList() throws R01MSearchStorageException {
    	
    	R01FLog.to("r01m.searchAPI").info("SEARCHENGINE CLIENT API: Cargar la lista de guias de navegacion");
 				
    	List outGuideList = null;
        try {
        	// The delegate's list is returned as it is. Nothing is cached or converted.
        	outGuideList = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadGuideList();
        } catch( BzdConfigException bzdConfigEx ) {
        	throw new R01MSearchStorageException(
					 				  			  new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					 				  			                    .append( bzdConfigEx.getMessage())
					 				  			   .toString(),
					 				  			   bzdConfigEx);
        }
        return outGuideList;
    }
    /**
     * Carga la definicion total en XML de la guia guideOid
     * @param guideOid
     * @throws R01MSearchStorageException
     */
    public String loadXMLGuide(final String guideOid) throws R01MSearchStorageException {
    	// Unlike loadGuideDef, this also rejects an empty oid.
    	if (guideOid == null || guideOid.equals("")) throw new R01MSearchStorageException("No se puede cargar la guia de navegacion ya que el oid es nulo");
    	
    	R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
    										  				.append("Cargar el XML de la guia de navegacion ")
    										  				.append(guideOid) 
    										  	  .toString());
    	
    	String xmlGuide = "";
        try {
        	// Returns the raw stored XML from the delegate, not a parsed definition, and skips
        	// _guideDefsCache.
        	xmlGuide = ((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execLoadXMLGuide(guideOid);
        } catch( BzdConfigException bzdConfigEx ) {
        	throw new R01MSearchStorageException(
							 				  	  new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
							 				  	  					.append( bzdConfigEx.getMessage())
							 				   .toString(),
							 				   bzdConfigEx);
        }
        return xmlGuide;
    }
    
    /**
     * Borra la definicion de la guia
     * @param guideOid
     * @throws R01MSearchStorageException
     */
    public void deleteGuideDef(final String guideOid) throws R01MSearchStorageException {
    	// The cached definition is evicted, so loadGuideDef asks the delegate again.
    	R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
    										  				.append("Borrar la guia de navegacion ")
    										  				.append(guideOid) 
    										  	  .toString());
        try {
        	// Eviction runs before the delegate call, so the cache is cleared even when getBzd()
        	// then fails.
        	_evictGuide(guideOid);
        	((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execDeleteGuide(guideOid);
        } catch( BzdConfigException bzdConfigEx ) {
            throw new R01MSearchStorageException(
             				  				     	 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
             				  				     	 					.append( bzdConfigEx.getMessage())
             				  				     .toString(),
             				  				     bzdConfigEx);
        }
    }
    
	/**
	 * Persiste una definicion de guia
	 * @param guideOid
	 * @param guideDesc
	 * @param guideDef
	 * @throws R01MSearchStorageException
	 */
	public void saveGuideDef(final String guideOid, 
				             final String guideDesc,
				             final R01MSearchGuideDef guideDef) throws R01MSearchStorageException {
		// Error codes 1 to 4 tell apart an empty oid, a missing definition or definition oid, an
		// oid mismatch and a marshalling failure.
		if (guideOid == null || guideOid.length() == 0) throw new R01MSearchStorageException(1L,"NO se puede guardar la guia ya que el oid es nulo!!");
		
		if (guideDef == null || guideDef.getOid() == null) throw new R01MSearchStorageException(2L,"No se puede guardar la guia ya que esta o su oid son nulos");
		
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
														    .append("Guardar una guia de navegaci\ufffdn: ")
														    .append(guideDef.getOid())
												  .toString());
		
		try {
			// The mismatch exception is not one of the caught types, so it propagates unchanged.
			// For example, guideOid g1 with a definition whose oid is g2 throws code 3 before
			// anything is marshalled or evicted.
			if (!guideOid.equals(guideDef.getOid())) throw new R01MSearchStorageException(3L,"NO se puede guardar la guia ya que el identificador suministrado NO coincide con el especificado en el XML");
			// Marshalling comes before eviction, so a definition that cannot be serialised leaves
			// the cache untouched.
			String guideXML = XOManager.getXML(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,
											   guideDef);
			// Both the cached definition and the composed guide are dropped before storing, so the
			// next loadGuideDef or guide lookup rebuilds from the new XML.
			_evictGuide(guideOid);
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveGuide(guideDef.getOid(),
								    	 guideDesc,
								    	 guideXML);
	    } catch( XOMarshallerException xoEx ) {
	    	// Code 4 marks a marshalling failure and names the definition's oid.
	    	throw new R01MSearchStorageException(4L,
										     		  new StringBuffer().append( "Error al pasar la guia de navegacion con oid=") 
										     				            .append( guideDef.getOid() )
										     				            .append( " de XML a objetos: ")
										     				            .append( xoEx.getMessage()) 
										     		  .toString(),
										     		  xoEx);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchStorageException(
						  		      					 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
						  		      							       .append( bzdConfigEx.getMessage())
														  .toString(),
										  				  bzdConfigEx);
	    }		
	}
	/**
	 * Guarda un XML que representa una guia
	 * @param guideOid
	 * @param guideDesc
	 * @param guideDefXML
	 * @throws R01MSearchStorageException
	 */
	public void saveGuideDef(final String guideOid, 
				             final String guideDesc,
				             final String guideDefXML) throws R01MSearchStorageException {
		if (guideOid == null || guideOid.length() == 0) throw new R01MSearchStorageException(1L,"NO se puede guardar la guia ya que el oid de la misma es nulo");
		
		if (guideDefXML == null || guideDefXML.length() == 0) throw new R01MSearchStorageException(2L,"No se puede guardar la guia ya que el XML es nulo");
		
		// The XML is not parsed. Its oid is read with a regular expression, and a non-matching XML
		// yields "unknown", never null.
		String theGuideOid = this.getGuideDefOid(guideDefXML);
		// Because the value is never null, XML whose oid cannot be read is rejected with code 3
		// unless guideOid is itself "unknown". For example, a matching XML with oid g1 saved as g2
		// throws.
		if (theGuideOid != null  && !theGuideOid.equals(guideOid)) throw new R01MSearchStorageException(3L,"NO se puede guardar la guia ya que el identificador suministrado NO coincide con el especificado en el XML");
		
		// The whole XML document goes into the log line, not just the oid.
		R01FLog.to("r01m.searchAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
														    .append("Guardar una guia de navegaci\ufffdn desde su definicion en XML: ")
														    .append(guideDefXML)
												  .toString());
		
		try {
			// The XML is stored as given, without being parsed or validated. The cache entries are
			// cleared first.
			_evictGuide(guideOid);
			((R01MSearchOrchestatorPersistenceManagerBzd)super.getBzd()).execSaveGuide(guideOid,
								    	 guideDesc,
								    	 guideDefXML);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchStorageException(
						  		      					 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
						  		      							       .append( bzdConfigEx.getMessage())
														  .toString(),
										  				  bzdConfigEx);
	    }		
	}
	/**
	 * Obtiene el oid de una guia de navegacion a partir de su XML ("unknown" si no se encuentra)
	 * @param guideDefXML
	 */
	public String getGuideDefOid(final String guideDefXML) {
		// The pattern is anchored to the whole input, and without DOTALL the dot stops at line
		// breaks. It therefore matches only when everything from the start through the closing tag
		// sits on one line, and oid must be the tag's only attribute directly before the closing
		// angle bracket. For example, <searchGuideDef oid='g1'><name/></searchGuideDef> gives g1.
		String patternStr = "^.*<searchGuideDef\\s+oid=['\"]([^'\" ]+)['\"]>.*</searchGuideDef>\\s*$";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(guideDefXML);
		// The result of find() is not checked. When there is no match, group(1) throws
		// IllegalStateException, which the catch below turns into "unknown".
		m.find();
		String guideDefOid = "";
		try {
			guideDefOid = m.group(1);
		} catch (Exception ex) {
			guideDefOid = "unknown";
		}
		return guideDefOid;
	}
	/**
	 * Carga la definicion de un branch de una guia de navegacion
	 * @param branchDefPath (formato guideOid/branch_name1/branch_name2...)
	 * @throws R01MSearchStorageException
	 */
	public R01MSearchGuideDefBranch getGuideBranchDef(final String branchDefPath) throws R01MSearchStorageException {
		R01MSearchGuideDefBranch outBranch = null;
		// A path with fewer than two parts is rejected. split drops trailing empty strings, so
		// "g1" and "g1/" both throw, while "g1/b1" loads g1. A null path throws
		// NullPointerException here.
		String[] branchSplited = branchDefPath.split("/");
		if (branchSplited.length >= 2) {
			// The definition comes through the cache, so repeated branch lookups for the same
			// guide reach the delegate at most once until eviction or reset.
			R01MSearchGuideDef guideDef = this.loadGuideDef(branchSplited[0]);
			// The full path, guide oid included, is passed to the definition, which resolves it
			// against the paths computed at load time.
			outBranch = guideDef.getBranchDef(branchDefPath);
		} else {
			throw new R01MSearchStorageException("NO se ha encontrado el identificador de la guia en el path del branch (formato guideOid/branch_name1/branch_name2...");
		}
		return outBranch;
	}
	/**
	 * Resetea caches en memoria para obligar a recargar las definiciones de guias y queries
	 */
	public void reset() {
		// The static maps are shared, so nulling them here clears the caches for every instance.
		// Each is rebuilt lazily on the next miss.
		_guideDefsCache = null;
		_storedQueryCache = null;
	}
	/**
	 * Quita de las caches la definicion de la guia y la guia compuesta a partir de ella
	 */
	private static void _evictGuide(final String guideOid) {
		// The definition entry is removed only if the map exists. The guide manager is asked to
		// drop its composed guide for the same oid in every case.
		if (_guideDefsCache != null) _guideDefsCache.remove(guideOid);
		R01MSearchGuideManager.removeGuide(guideOid);
	}
}
