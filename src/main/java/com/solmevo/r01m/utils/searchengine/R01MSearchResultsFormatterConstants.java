/*
 * Holds shared string names used for search result formatting, mostly the names of values stored
 * per result row.
 */
package com.solmevo.r01m.utils.searchengine;

public class R01MSearchResultsFormatterConstants {

	 /**
	  * These fields are public static but not final, so any code can reassign them.
	  */
	 public static String UNIQUE_SELECTION = "isUnique";
	 // Row values
	 public static String LANGUAGE = "language";		 
	 public static String RETURN_FUNCTION = "returnFunction";
	 public static String CONTENT_OID = "contentOid";
		 public static String DOCUMENT_OID = "documentOid";		 
		 public static String DOCUMENT_NAME = "documentName";
		 public static String DOCUMENT_VIEW_URL = "documentViewUrl";
		 public static String DOCUMENT_STATUS = "documentStatus";
		 public static String DOCUMENT_INTERNAL_NAME = "documentInternalName";
		 public static String DOCUMENT_PUBLISH_INFO = "documentPublishInfo";
		 public static String DOCUMENT_PUBLISH_REPOSITORY = "documentPublishRepository";
	 public static String CONTENT_TYPOLOGY = "contentTypology";
	 /**
	  * Unlike the names above, this holds a status value rather than a key name.
	  */
	 public static String DOCUMENT_STATUS_PUBLISH = "0";	 
	 
}
