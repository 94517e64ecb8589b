/*
 * Declares the search indexer entry points. Objects can be queued for indexing or unindexing by
 * OID and a numeric object type, or indexed and unindexed immediately.
 * execProcessQueuedObjsToIndex works the queue for a type given instead as a string, together with
 * a manager class name. Queue methods declare R01MSearchIndexerQueueProcessorException, while the
 * immediate ones declare R01MSearchIndexerException.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSearchIndexerException;
import com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException;

import java.util.Map;

public interface R01MSearchEngineIndexerBzd {

	/**
	 * The object type here is a String, while every other method takes it as an int.
	 */
	public Map execProcessQueuedObjsToIndex(R01MUserContext pUserContext, String pObjectType, String pManagerClassName)
		throws R01MSearchIndexerQueueProcessorException;
	
	/**
	 * pObjectType is one of the R01MConstants.OBJECT_* codes.
	 */
	public Map execQueueObjectToIndex(R01MUserContext pUserContext, String pOID, int pObjectType)
	    throws R01MSearchIndexerQueueProcessorException;
	
	public Map execQueueObjectToUnIndex(R01MUserContext pUserContext, String pOID, int pObjectType)
	    throws R01MSearchIndexerQueueProcessorException;
	
	
	public Map execInmediateIndexObject(R01MUserContext pUserContext, String pOID, int pObjectType)
    	throws R01MSearchIndexerException;
	
	public Map execInmediateUnIndexObject(R01MUserContext pUserContext, String pOID, int pObjectType)
    	throws R01MSearchIndexerException;
}
