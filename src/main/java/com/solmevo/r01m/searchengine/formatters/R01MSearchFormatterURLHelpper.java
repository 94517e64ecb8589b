package com.solmevo.r01m.searchengine.formatters;

/**
 * Every URL starts with the service directive text, not a resolved address, and no parameter value
 * is URL-encoded.
 */
public class R01MSearchFormatterURLHelpper{

	/*
	 * Main search service url
	 */
	public static String BASE_URL = R01MSearchFormatterDirectiveUtils.composeSearchEngineServiceDirective();
	
	/*
	 * Debug parameter
	 */
	public static String DEBUG_PARAM = R01MSearchFormatterDirectiveUtils.composeDebugDirective();
	
	/*
	 * URL query parameter to show search session context
	 */
	public static String SESSION_CONTEXT_URLPARAM_DIRECTIVE = R01MSearchFormatterDirectiveUtils.composeSearchSessionContextDirective();
	
	
	/**
	 * Obtain the base url for a navigation action
	 * 
	 * @param sourceOid		the navigation OID
	 * @param targetPageNum	the target page number
	 * @return 				String object with the containing result
	 */
	public static final String composeNavBarItemBaseURL(String sourceOid, int targetPageNum){
		
		// The result always ends with '&' so callers can append one more "name=value" pair
		// directly. E.g. ("abc", 2) gives
		// "$[r01SearchServiceURL]$?$[r01DebugParam]$r01kSrchSrcId=abc&r01kTgtPg=2&$[r01SearchSessionContext]$&resultsSource=fullText&".
		String outURL = new StringBuffer()
			.append( BASE_URL ).append( "?" )
				.append( DEBUG_PARAM )
				.append( "r01kSrchSrcId" ).append( "=" ).append( sourceOid ).append( "&" )
				.append( "r01kTgtPg" ).append( "=" ).append( targetPageNum ).append( "&" )
                	.append( SESSION_CONTEXT_URLPARAM_DIRECTIVE ).append( "&" )
                	.append( "resultsSource=fullText" ).append( "&" )
		  .toString();
		

		return outURL;
	}
	

	/**
	 * Obtain the navigation url for the first page
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composeFirstPageURL(String sourceOid, int currPageNum){

		// All navigation URLs send currPageNum as r01kTgtPg and add their command as the final
		// r01kPgCmd pair.
		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "first" )
		  .toString();
	}
	
	
	/**
	 * Obtain the navigation url for the previous block of pages
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composePrevBlockURL(String sourceOid, int currPageNum){

		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum ) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "prevBlock" )
		  .toString();
	}

	
	/**
	 * Obtain the navigation url for the previous page
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composePrevPageURL(String sourceOid, int currPageNum){

		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "prev" )
		  .toString();
	}
	
	
	/**
	 * Obtain the navigation url for a specific page
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composePageURL(String sourceOid, int currPageNum){

		// Here the command is the page number itself, so r01kTgtPg and r01kPgCmd carry the same
		// value.
		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( currPageNum )
		  .toString();
	}

	
	/**
	 * Obtain the navigation url for the next page
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composeNextPageURL(String sourceOid, int currPageNum){

		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "next" )
		  .toString();
	}
	
	
	/**
	 * Obtain the navigation url for the next block of pages
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composeNextBlockURL(String sourceOid, int currPageNum){

		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "nextBlock" )
		  .toString();
	}

	
	/**
	 * Obtain the navigation url for the last page
	 * 
	 * @param sourceOid	the navigation OID
	 * @return 			String object with the containing result
	 */
	public static final String composeLastPageURL(String sourceOid, int currPageNum){

		return new StringBuffer()
			  .append( composeNavBarItemBaseURL( sourceOid, currPageNum) )
			    .append( "r01kPgCmd" ).append( "=" ).append( "last" )
		  .toString();
	}

	
	/**
	 * Obtain the base url to act over Temarios Guide
	 * 
	 * @param guideElementPath	identifier of the guide element
	 * @return 					String object with the containing result
	 */
	public static final String composeGuideItemBaseURL(String guideElementPath){
		
		// Same layout as composeNavBarItemBaseURL, with the guide element path in place of source
		// id and page; it also ends with '&' so the r01kGuideCmd pair can follow.
		String outURL = new StringBuffer()
			.append( BASE_URL ).append( "?" )
				.append( DEBUG_PARAM )
				.append( "r01kTgtGuideEl" ).append( "=" ).append( guideElementPath ).append( "&" )
                	.append( SESSION_CONTEXT_URLPARAM_DIRECTIVE ).append( "&" )
                	.append( "resultsSource=fullText" ).append( "&" )
		  .toString();
		

		return outURL;
	}

	
	/**
	 * Obtain the url to router to the next guide step element
	 * 
	 * @param guideElementPath	identifier of the guide element
	 * @return 					String object with the containing result
	 */
	public static final String composeFutureGuideElementURL(String guideElementPath){
		
		return new StringBuffer()
				  .append( composeGuideItemBaseURL( guideElementPath) )
				    .append( "r01kGuideCmd" ).append( "=" ).append( "follow" )
			  .toString();
	}

	
	/**
	 * Obtain the url to router to the previous guide step element
	 * 
	 * @param guideElementPath	identifier of the guide element
	 * @return 					String object with the containing result
	 */
	public static final String composePastGuideElementURL(String guideElementPath){
		
		return new StringBuffer()
				  .append( composeGuideItemBaseURL( guideElementPath) )
				    .append( "r01kGuideCmd" ).append( "=" ).append( "rewind" )
			  .toString();
	}


	/**
	 * Obtain the url to router to the first section of the guide
	 * 
	 * @return 					String object with the containing result
	 */
	public static final String composeResetGuideElementURL(){
		
		// Takes no path because the reset command carries no guide element, and the string is
		// built in full here rather than from composeGuideItemBaseURL.
		String outURL = new StringBuffer()
				.append( BASE_URL ).append( "?" )
					.append( DEBUG_PARAM )
					.append( "r01kGuideCmd" ).append( "=" ).append( "reset" ).append( "&" )
	                	.append( SESSION_CONTEXT_URLPARAM_DIRECTIVE ).append( "&" )
	                	.append( "resultsSource=fullText" ).append( "&" )
			  .toString();
		
		return outURL;
	}

	
}
