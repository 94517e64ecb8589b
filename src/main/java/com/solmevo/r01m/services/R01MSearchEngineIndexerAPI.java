package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSearchIndexerException;
import com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException;
import com.solmevo.r01m.services.bzd.R01MSearchEngineIndexerBzd;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 * Description: API del indexador. Mediante esta clase se accede desde el cliente al contenedor de servicios (Orquestador)
 *	que maneja todo lo relacionado con la indexacion de objetos con el buscador.
 */
public class R01MSearchEngineIndexerAPI
	 extends R01MBaseAPI
  implements Serializable {

	private static final long serialVersionUID = -4243903837553284884L;

// /////////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
// /////////////////////////////////////////////////////////////////////////////////////////////
	public R01MSearchEngineIndexerAPI() {
		// Every method casts super.getBzd() to R01MSearchEngineIndexerBzd, so the delegate the
		// base class resolves for this name must be of that type, or each call fails with a
		// ClassCastException.
		super( "searchEngineIndexer" );
	}

// /////////////////////////////////////////////////////////////////////////////////////////////
//  OPERACIONES
// /////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Solicita el procesado de la cola de objetos pendientes de indexar
	 * @param userCtx
	 * @param objsToIndexQueueManager
	 * @param objsToIndexFilter
	 * @throws com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException
	 */
	public Map processIndexQueue( R01MUserContext userCtx,
								  final String objsToIndexQueueManager,
								  final String objsToIndexFilter ) throws R01MSearchIndexerQueueProcessorException {
		try {
			// The request is logged before the delegate is obtained, so it shows up in the log
			// even when the delegate configuration then fails.
			R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
																 .append("Indexacion - Procesado de la cola ")
																 .append(objsToIndexQueueManager)
																 .append(" con el filtro ")
																 .append(objsToIndexFilter)
													 .toString());
			// Only BzdConfigException is translated here. Anything else the delegate throws
			// reaches the caller unchanged, and the returned Map is the one the delegate gives
			// back.
			return ((R01MSearchEngineIndexerBzd)super.getBzd()).execProcessQueuedObjsToIndex(userCtx,
												   			   objsToIndexQueueManager,
												   			   objsToIndexFilter);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	// The configuration error becomes the queue processor exception with the original kept
	    	// as cause, so callers of the queue operations deal with one checked type.
	    	throw new R01MSearchIndexerQueueProcessorException(
	    					 				 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					    				  				   .append( bzdConfigEx.getMessage())
					    				  .toString(),
					    				  bzdConfigEx);
	    }
	}
	/**
	 * Solicita el indexado de un objeto poniendo en una especie de "cola" su oid para indexarlo más adelante
	 * @param userCtx
	 * @param objectOid
	 * @param objectType
	 * @throws com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException
	 */
	public Map queueObjectToIndex(final R01MUserContext userCtx,
 					              final String objectOid,final int objectType) throws R01MSearchIndexerQueueProcessorException {
		try {
			R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
																 .append("Indexacion - Insertando el objeto ")
																 .append(objectOid)
																 .append(" de tipo ")
																 .append(objectType)
																 .append(" en la cola de objetos pendientes de indexar / desindexar")
																 .toString());
			// Neither the oid nor the type is checked here; null or any int value goes straight to
			// the delegate.
			return ((R01MSearchEngineIndexerBzd)super.getBzd()).execQueueObjectToIndex(userCtx,
												   		 objectOid,objectType);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchIndexerQueueProcessorException(
	    					 				 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					    				  				   .append( bzdConfigEx.getMessage())
					    				  .toString(),
					    				  bzdConfigEx);
	    }
	}
	/**
	 * Solicita la desindexacion de un objeto poniendo en una especie de "cola" su oid para desindexarlo más adelante
	 * @param userCtx
	 * @param objectOid
	 * @param objectType
	 * @throws com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException
	 */
	public Map queueObjectToUnIndex(final R01MUserContext userCtx,
 				            	    final String objectOid,final int objectType) throws R01MSearchIndexerQueueProcessorException {
		try {
			R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
																 .append("Indexacion - Insertando el objeto ")
																 .append(objectOid)
																 .append(" de tipo ")
																 .append(objectType)
																 .append(" en la cola de objetos pendientes de indexar / desindexar")
																 .toString());
			return ((R01MSearchEngineIndexerBzd)super.getBzd()).execQueueObjectToUnIndex(userCtx,
												   		   objectOid,objectType);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchIndexerQueueProcessorException(
	    					 				 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					    				  				   .append( bzdConfigEx.getMessage())
					    				  .toString(),
					    				  bzdConfigEx);
	    }
	}
	/**
	 * Solicita el indexado inmediato de un objeto
	 * @param userCtx
	 * @param objectOid
	 * @param objectType
	 * @throws com.solmevo.r01m.exceptions.R01MSearchIndexerException
	 */
	public Map inmediateIndexObject(R01MUserContext userCtx,
  					                final String objectOid,final int objectType) throws R01MSearchIndexerException {
		try {
			R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
																 .append("Indexacion - Indexaci\ufffdn inmediata del objeto ")
																 .append(objectOid)
																 .append(" de tipo ")
																 .append(objectType)
																 .toString());
			return ((R01MSearchEngineIndexerBzd)super.getBzd()).execInmediateIndexObject(userCtx,
												     		objectOid,objectType);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	// The immediate operations wrap configuration errors in R01MSearchIndexerException
	    	// rather than the queue processor exception, so callers get a different checked type
	    	// here than from the queue methods.
	    	throw new R01MSearchIndexerException(
	    					 				 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					    				  				   	  .append( bzdConfigEx.getMessage())
					    				  .toString(),
					    				  bzdConfigEx);
	    }
	}
	/**
	 * Solicita el desindexado inmediato de un objeto
	 * @param userCtx
	 * @param objectOid
	 * @param objectType
	 * @throws com.solmevo.r01m.exceptions.R01MSearchIndexerException
	 */
	public Map inmediateUnIndexObject(R01MUserContext userCtx,
				   				      final String objectOid,final int objectType) throws R01MSearchIndexerException {
		try {
			R01FLog.to("r01m.indexerAPI").info(new StringBuffer().append("SEARCHENGINE CLIENT API: ")
																 .append("Indexacion - Indexaci\ufffdn inmediata del objeto ")
																 .append(objectOid)
																 .append(" de tipo ")
																 .append(objectType)
																 .toString());
			return ((R01MSearchEngineIndexerBzd)super.getBzd()).execInmediateUnIndexObject(userCtx,
												     		  objectOid,objectType);
	    } catch( BzdConfigException bzdConfigEx ) {
	    	throw new R01MSearchIndexerException(
	    					 				 new StringBuffer().append( "Error en la configuracion del BZD del buscador!!!:") 
					    				  				   	  .append( bzdConfigEx.getMessage())
					    				  .toString(),
					    				  bzdConfigEx);
	    }
	}
}
