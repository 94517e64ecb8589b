/*
 * Builds placeholder tokens as plain strings: each compose method concatenates DIRECTIVE_START,
 * one directive name, an optional parenthesized argument list, and DIRECTIVE_END. The methods are
 * static and keep no state besides the constants. Arguments are appended exactly as given, with no
 * escaping or validation, so a null argument appears as the text "null". The URL helper uses the
 * three no-argument forms as fixed pieces of its navigation URLs.
 */
package com.solmevo.r01m.searchengine.formatters;

public class R01MSearchFormatterDirectiveUtils {

	/* DIRECTIVE NAMES FOR THE SEARCH ENGINE */
	public static final transient String DIRECTIVE_SERVICE = "r01SearchServiceURL";
	public static final transient String DIRECTIVE_DEBUG = "r01DebugParam";
	public static final transient String DIRECTIVE_SEARCHSESSION_CONTEXT = "r01SearchSessionContext";
	public static final transient String DIRECTIVE_STORAGE = "r01Storage";
	public static final transient String DIRECTIVE_TYPO = "r01Typo";
	public static final transient String DIRECTIVE_METADATA = "r01MetaData";
	public static final transient String DIRECTIVE_METADATANAME = "r01MetaDataName";
	public static final transient String DIRECTIVE_STRUCTURE_LABEL = "r01StructureLabel";
	public static final transient String DIRECTIVE_GEO_LABEL = "r01GeoLabel";
	public static final transient String DIRECTIVE_GUIDE_ELEMENT = "r01Guide";
	
	/*
	 * Directive prefix and postfix
	 */
	public static final transient String DIRECTIVE_START = "$[";
	public static final transient String DIRECTIVE_END = "]$";
	
	/**
	 * compose the "r01SearchServiceURL" directive (no arguments)
	 * 
	 */
	public static final String composeSearchEngineServiceDirective() {
		// Yields "$[r01SearchServiceURL]$"; the URL helper stores this as BASE_URL, the start of
		// every URL it builds.
		return DIRECTIVE_START + DIRECTIVE_SERVICE + DIRECTIVE_END;
	}
	
	
	/**
	 * compose the "r01DebugParam" directive (no arguments)
	 * 
	 */
	public static final String composeDebugDirective() {
		// Yields "$[r01DebugParam]$", which the URL helper inserts right after the "?".
		return DIRECTIVE_START + DIRECTIVE_DEBUG + DIRECTIVE_END;
	}
	
	
	/**
	 * compose the "r01SearchSessionContext" directive (no arguments)
	 * 
	 */
	public static final String composeSearchSessionContextDirective() {
		// Yields "$[r01SearchSessionContext]$", which the URL helper places as its own query
		// segment followed by "&".
		return DIRECTIVE_START + DIRECTIVE_SEARCHSESSION_CONTEXT + DIRECTIVE_END;
	}
	
	
	/**
	 * compose the "r01StructureLabel(structureId,labelId,roleId)" directive (3 arguments)
	 * 
	 */
	public static final String composeStructureLabelDirective(String structureOid, String labelOid, String roleOid) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(DIRECTIVE_START);
		sb.append(DIRECTIVE_STRUCTURE_LABEL);
		// Arguments are comma separated in structure, label, role order; for example
		// ("s1","l2","r3") gives "$[r01StructureLabel(s1,l2,r3)]$".
		sb.append('(').append(structureOid).append(',').append(labelOid).append(',').append(roleOid).append(')');
		sb.append(DIRECTIVE_END);
		
		return sb.toString();
	}

	
	/**
	 * compose the "r01MetaData(clstId.famId.typeId.metadId=value)" directive (5 arguments)
	 * 
	 */
	public static final String composeMetaDataDirective(String clusterOid, String familyOid, String typeOid, String metaDataOid, String metaDataValue) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(DIRECTIVE_START);
		sb.append(DIRECTIVE_METADATA);
		// Unlike the comma lists, the four identifiers are joined by dots and the value follows
		// "="; for example ("c","f","t","m","v") gives "$[r01MetaData(c.f.t.m=v)]$".
		sb.append('(')
			.append(clusterOid).append('.')
			.append(familyOid).append('.')
			.append(typeOid).append('.')
			.append(metaDataOid).append('=')
			.append(metaDataValue)
		  .append(')');
		sb.append(DIRECTIVE_END);
		
		return sb.toString();
	}
	
	
	/**
	 * compose the "r01MetaDataName(clstId.famId.typeId.metadId=value)" directive (5 arguments)
	 * 
	 */
	public static final String composeMetaDataNameDirective(String clusterOid, String familyOid, String typeOid, String metaDataOid, String metaDataValue) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(DIRECTIVE_START);
		// Same argument layout as composeMetaDataDirective and only the directive name differs, so
		// ("c","f","t","m","v") gives "$[r01MetaDataName(c.f.t.m=v)]$".
		sb.append(DIRECTIVE_METADATANAME);
		sb.append('(')
			.append(clusterOid).append('.')
			.append(familyOid).append('.')
			.append(typeOid).append('.')
			.append(metaDataOid).append('=')
			.append(metaDataValue)
		  .append(')');
		sb.append(DIRECTIVE_END);
		
		return sb.toString();
	}
	
	
	/**
	 * compose the "r01Storage(serverId,dataStoreId,areaId,workAreaId)" directive (4 arguments)
	 * 
	 */
	public static final String composeStorageDirective(String serverOid, String dataStoreOid, String areaOid, String workAreaOid) {

		StringBuffer sb = new StringBuffer();

		sb.append(DIRECTIVE_START);
		sb.append(DIRECTIVE_STORAGE);
		// Four comma-separated arguments in server, data store, area, work area order; for example
		// ("a","b","c","d") gives "$[r01Storage(a,b,c,d)]$".
		sb.append('(').append(serverOid).append(',').append(dataStoreOid).append(',').append(areaOid).append(',').append(workAreaOid).append(')');
		sb.append(DIRECTIVE_END);

		return sb.toString();
	}
	
	
	/**
	 * compose the "r01Typo(clstId,famId,typeId)" directive (3 arguments)
	 * 
	 */
	public static final String composeTypoDirective(String clusterOid, String familyOid, String typeOid) {
		
		StringBuffer sb = new StringBuffer();

		sb.append(DIRECTIVE_START);
		sb.append(DIRECTIVE_TYPO);
		// Takes the same first three identifiers as the metadata directives but separates them
		// with commas; for example ("c","f","t") gives "$[r01Typo(c,f,t)]$".
		sb.append('(').append(clusterOid).append(',').append(familyOid).append(',').append(typeOid).append(')');
		sb.append(DIRECTIVE_END);

		return sb.toString();
	}
	
	
	/**
	 * compose the "r01Guide(nodeInGuidePath)" directive (1 argument)
	 * 
	 */
	public static final String composeGuideDirective(String nodeInGuidePath) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(DIRECTIVE_START);
		sb.append(DIRECTIVE_GUIDE_ELEMENT);
		// The path is inserted whole, so any separators inside it reach the token unchanged; for
		// example "n1/n2" gives "$[r01Guide(n1/n2)]$".
		sb.append('(').append(nodeInGuidePath).append(')');
		sb.append(DIRECTIVE_END);
		
		return sb.toString();
	}
	
	
	
}
