/*
 * Client facade over the search orchestrator business delegate. The constructor passes the name
 * "searchEngine" to R01MBaseAPI, and each of the three methods casts the delegate returned by
 * getBzd() to R01MSearchOrchestatorBzd, forwards its arguments and returns the delegate's result
 * unchanged. A BzdConfigException from either step is wrapped. Session initialisation raises
 * R01MSearchInitializeException, while result retrieval and query-sentence building raise
 * R01MSearchPerformerException. Each wrapper keeps the original as cause and appends its message.
 * The class declares no fields of its own, so calls do not depend on one another's order.
 */
package com.solmevo.r01m.objects.searchengine.session;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.R01MBaseAPI;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorBzd;

class R01MSearchOrchestatorAPI extends R01MBaseAPI {
	///////////////////////////////////////////////////////////////////////////////////////////
	//	Constructor
	///////////////////////////////////////////////////////////////////////////////////////////
	R01MSearchOrchestatorAPI() {
		// This name is the only configuration the class gives its base class, and getBzd() in
		// every method relies on it to yield a delegate that the casts below accept.
		super("searchEngine");
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	//	Public methods
	///////////////////////////////////////////////////////////////////////////////////////////	
	R01MSessionSearchInitResult initSession(final String searchEngineId,
									    final String context, 
								  	    final String searchSessionOid, final String searchSessionLang,
								  	    final R01MQueryObject qry,
								  	    final R01MSearchGuideElement[] guideFutureElements,
								  	    final boolean lazy) throws R01MSearchInitializeException {
		// -- log con el inicio del proceso:
		R01FLog.to("r01m.searchAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" + "[SEARCH CLIENT API]: Nueva sesion de b\ufffdsqueda...");
		// Only BzdConfigException is translated, so anything else, including a ClassCastException
		// from the cast, passes through unwrapped.
		try {
			return ((R01MSearchOrchestatorBzd)super.getBzd()).execInitSession(searchEngineId,
																 	  		  context,
																 	  		  searchSessionOid,searchSessionLang,
																 	  		  qry,
																 	  		  guideFutureElements,lazy);
		} catch(BzdConfigException bzdConfigEx) {
			// The wrapper's message is the Spanish prefix followed by the delegate's message, and
			// the original exception stays attached as cause.
			throw new R01MSearchInitializeException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	/**
	 * The page number and the first and last element oids of the page are forwarded untouched:
	 * null or out-of-range values reach the delegate as they are.
	 */
	R01MSearchResultItem[] getResults(final String searchEngineId, final String context,
							 		  final String searchSessionOid, final String searchSessionLang,
							 		  final R01MQueryObject qry,
							 		  final String sourceOid, final int pageNum,
							 		  final Object pageFirstElementOid, final Object pageLastElementOid) throws R01MSearchPerformerException {
		// -- log con el inicio del proceso:
		R01FLog.to("r01m.searchAPI").info("\r\n\r\n\r\n\r\n\r\n\r\n" + "[SEARCH CLIENT API]: Obtener los resultados del origen " + sourceOid);
		try {
			// The order of arguments differs from this method's own: sourceOid is passed before
			// qry, though this method receives qry first. Keep that order when either signature
			// changes.
			return ((R01MSearchOrchestatorBzd)super.getBzd()).execGetResults(searchEngineId,context,
												  					  		 searchSessionOid,searchSessionLang,
												  					  		 sourceOid,qry,
												  					  		 pageNum,pageFirstElementOid,pageLastElementOid);
		} catch(BzdConfigException bzdConfigEx) {	
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
	/**
	 * Unlike the other two methods, this one logs nothing before delegating. It passes
	 * pageFirstCod and pageLastCod in the same positions where getResults passes the page element
	 * oids.
	 */
	public String getSearchEngineQuerySentence(final String searchEngineId,final String context,
						  					   final String searchSessionOid,final String searchSessionLang,
						  					   final String sourceOid,final R01MQueryObject qry,
						  					   final int pageNum,final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		try {
			return ((R01MSearchOrchestatorBzd)super.getBzd()).execGetSearchEngineQuerySentence(searchEngineId,context,
																				  				searchSessionOid,searchSessionLang,
																				  				sourceOid,qry,
																				  				pageNum,
																				  				pageFirstCod,pageLastCod);
		} catch(BzdConfigException bzdConfigEx) {	
			throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscador!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
		}
	}
}
