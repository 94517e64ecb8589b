/*
 * Declares the search orchestrator. execInitSession starts a search session from a query object
 * and an array of guide elements. execGetResults and execGetSearchEngineQuerySentence take the
 * same nine arguments, one returning result items and the other the query sentence as a String.
 * Session id, user id and path type and value are passed on every call.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;

public interface R01MSearchOrchestatorBzd {
	
	public R01MSearchResultItem[] execGetResults(String pSessionId, String pUserId, String pPathType, String pPathValue, String pPage, R01MQueryObject pQueryObject, int pSize, Object pExtraInfo1, Object pExtraInfo2) throws R01MSearchPerformerException ;
	public String execGetSearchEngineQuerySentence(String pSessionId, String pUserId, String pPathType, String pPathValue, String pPage, R01MQueryObject pQueryObject, int pSize, Object pExtraInfo1, Object pExtraInfo2) throws R01MSearchPerformerException ;
	/**
	 * pUseSnippets and the guides array appear only here. A failed start is reported as
	 * R01MSearchInitializeException, while the two query methods use R01MSearchPerformerException.
	 */
	public R01MSessionSearchInitResult execInitSession(String pSessionId, String pUserId, String pPathType, String pPathValue, R01MQueryObject pQueryObject, R01MSearchGuideElement[] pSearchEngineGuidesArray, boolean pUseSnippets) throws R01MSearchInitializeException;
}
