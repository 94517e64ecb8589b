/*
 * Reads the r01m configuration once, when the class is first initialized, and exposes it as static
 * fields. These cover application codes, customer data, start-page URLs, mail settings,
 * mapping-file paths, languages, fixed structure identifiers, charsets and cluster node lists.
 * Java runs static initializers in textual order, so API_APPCODE is assigned before the many
 * lookups that pass it as the property owner, and both static blocks see every field declared
 * above them. Lookups made without a fallback argument may yield null. The final static block only
 * logs severe messages for missing mapping files and node lists, and lets initialization carry on.
 * Fixed int and string codes for languages, object kinds and cache actions sit alongside the
 * configured values.
 */
package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R01MConstants {
    /**
     * Read once at class initialization, like every final field here. A later change to the
     * properties file does not reach this value, because a final static field is never reassigned.
     */
    public static final String ENVIRONMENT = XMLProperties.get("r01m","environment/code","p");
    
    /**
     * Each application code is looked up under the r01m owner, with its own code as the fallback
     * argument. API_APPCODE becomes the owner for most lookups further down, so configuring a
     * different value there moves all those reads to another property set.
     */
    public static final String CONTENTMANAGER_APPCODE = XMLProperties.get("r01m","applicationCodes/contentManager","r01d");
    public static final String STRUCTURES_APPCODE = XMLProperties.get("r01m","applicationCodes/structures","r01e");
    public static final String FRAMEWORK_APPCODE = XMLProperties.get("r01m","applicationCodes/framework","r01f");
    public static final String PORTALMANAGER_APPCODE = XMLProperties.get("r01m","applicationCodes/portalAdmin","r01g");
    public static final String PORTALRENDER_APPCODE = XMLProperties.get("r01m","applicationCodes/portalRender","r01h");
    public static final String INTEGRATION_APPCODE = XMLProperties.get("r01m","applicationCodes/integration","r01i");
    public static final String PUBLISHER_APPCODE = XMLProperties.get("r01m","applicationCodes/publisher","r01j");
    public static final String SEARCHENGINE_APPCODE = XMLProperties.get("r01m","applicationCodes/searchEngine","r01k");
    public static final String USERINTERFACE_APPCODE = XMLProperties.get("r01m","applicationCodes/userInterface","r01l");
    public static final String API_APPCODE = XMLProperties.get("r01m","applicationCodes/api","r01m");
    public static final String SYSTEMADMINISTRATION_APPCODE = XMLProperties.get("r01m","applicationCodes/systemAdministration","r01n");
	public static final String CUSTOMER_DOMAIN	= XMLProperties.get("r01m","customerInfo/domain","customer.example");
	public static final String CUSTOMER_NAME	= XMLProperties.get("r01m","customerInfo/name","customer.example");
	public static final String URL_EXTRANET		= XMLProperties.get("r01m","uri/extranet","www.extranet.example");
	public static final String URL_INTERNET		= XMLProperties.get("r01m","uri/internet","www.customer.example");
	
	
	/**
	 * Start-page URLs have no fallback argument and are not checked in the static block below, so
	 * any of them may be null and callers must handle that.
	 */
	public static final String CONTENTMANAGER_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/contentManager");
	public static final String STRUCTURES_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/structures");
	public static final String FRAMEWORK_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/framework");
	public static final String PORTALADMIN_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/portalAdmin");
	public static final String PORTALRENDER_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/portalRender");
	public static final String INTEGRATION_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/integration");
	public static final String PUBLISHER_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/publisher");
	public static final String SEARCHENGINE_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/searchEngine");
	public static final String USERINTERFACE_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/userInterface");
	public static final String API_INIT_PAGE_APP = XMLProperties.get("r01m","initPageApplicationUrls/api");
	
	
	/**
	 * The mail host and addresses are also read without a fallback argument and are left
	 * unchecked, so each may be null.
	 */
	public static final String URL_DNS_SMTP = XMLProperties.get("r01m","mailsupport/hostsmtp");
	
	public static final String MAIL_ADDRESS_SGW = XMLProperties.get("r01m","mailsupport/gestwebaddress");
	public static final String MAIL_ADDRESS_CAU = XMLProperties.get("r01m","mailsupport/cauaddress");
	public static final String MAIL_ADDRESS_ASSIS  = XMLProperties.get("r01m","mailsupport/assistaddress");
	public static final String MAIL_ADDRESS_FROM = XMLProperties.get("r01m","mailsupport/fromaddress");
	
	
	
	
	/**
	 * Mapping-file paths are read under the owner held in API_APPCODE, which is already set
	 * because it is declared above. The last static block logs a severe message when nine of these
	 * twelve are null, but not for CONTENTSEARCHFORMDEF, HTMLTOURLREFERENCER or SSIPROXYCONFIG.
	 */
	public static final String QUERY_RESULTS_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/queryAndResults");
	public static final String CONTENTMODEL_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/contentModel");
	public static final String CONFIGCONTENTMODEL_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/configContentModel");
	public static final String INDEXABLEOBJECTS_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/indexableObjects");
	public static final String PUBLISHEROBJECTS_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/publisherObjects");
	public static final String URLREFERENCER_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/xmlUrlReferencerMapping");
	public static final String PUBLISHERMODEL_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/publisherModel");
	public static final String PORTALMODEL_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/portalModel");
	public static final String CONFIGPORTALMODEL_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/configPortalModel");
	public static final String CONTENTSEARCHFORMDEF_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/contentSearchFormDef");
	public static final String HTMLTOURLREFERENCER_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/htmlToUrlReferencer");
	public static final String SSIPROXYCONFIG_MAPFILE = XMLProperties.get(R01MConstants.API_APPCODE,"xoMappingFiles/ssiProxyConfig");
	
	/**
	 * The fallback list holds 18 codes. Arrays.asList returns a fixed-size list, so if that list
	 * is what ends up here, add or remove calls through it throw UnsupportedOperationException.
	 */
	public static List DOCUMENT_ALLOWED_LANGS = XMLProperties.getPropertyList(R01MConstants.API_APPCODE,"defaultLanguages/lang",Arrays.asList(new String[] {"eu","es","en","fr","de","cz","cn","da","fi","el","hu","it","jp","nl","no","pl","pt","sv"}));
	
	/**
	 * DEFAULT_LANG is read on its own and is never checked against DOCUMENT_ALLOWED_LANGS.
	 */
	public static final String DEFAULT_LANG = XMLProperties.get(R01MConstants.API_APPCODE,"defaultLang","es");
	
	
	
	/**
	 * This nested class has its own static initializer, so its lookups run only when one of its
	 * fields is first used, not when R01MConstants loads. Each entity comes as a pair of structure
	 * oid and level, both strings. The poderAdjudicador, entidadImpulsora and organoContratacion
	 * entries share one fallback oid and differ only in their fallback levels 1, 2 and 3.
	 */
	public static class FIXED_STRUCTURES {
		public static final String departamentosStructOid = XMLProperties.get(R01MConstants.API_APPCODE,"structures/departamento/structure","r01e00000fe4e6676dda470b8deed65c9bfe02f4c");
		public static final String departamentosStructRole = XMLProperties.get(R01MConstants.API_APPCODE,"structures/departamento/level","1");
		public static final String mesasContratacionStructOid = XMLProperties.get(R01MConstants.API_APPCODE,"structures/dependenciaTramite/structure","r01e00000fe4e667835a470b84e727ec657599413");
		public static final String mesasContratacionRole = XMLProperties.get(R01MConstants.API_APPCODE,"structures/dependenciaTramite/level","2");
		public static final String adjudicadorStructOid = XMLProperties.get(R01MConstants.API_APPCODE,"structures/poderAdjudicador/structure","r01epd01197b29fdf84a50ddff1c0947eb523ed9d");
		public static final String adjudicadorRole = XMLProperties.get(R01MConstants.API_APPCODE,"structures/poderAdjudicador/level","1");
		public static final String impulsorStructOid = XMLProperties.get(R01MConstants.API_APPCODE,"structures/entidadImpulsora/structure","r01epd01197b29fdf84a50ddff1c0947eb523ed9d");
		public static final String impulsorRole = XMLProperties.get(R01MConstants.API_APPCODE,"structures/entidadImpulsora/level","2");
		public static final String organoContratacionStructOid = XMLProperties.get(R01MConstants.API_APPCODE,"structures/organoContratacion/structure","r01epd01197b29fdf84a50ddff1c0947eb523ed9d");
		public static final String organoContratacionRole = XMLProperties.get(R01MConstants.API_APPCODE,"structures/organoContratacion/level","3");
	
	}

	
	
	
	/**
	 * These language codes are fixed rather than configured. The description maps in
	 * R01MConstantsUrlReferenceConfig use LANG_CASTELLANO and LANG_EUSKERA as their keys.
	 */
	public static final String	LANG_CASTELLANO		="es";
	public static final String	LANG_EUSKERA		="eu";
	public static final String	LANG_ENGLISH		="en";
	public static final String	LANG_FRENCH	= "fr";
	public static final String	LANG_DEUTCH	= "de";
	
	public static final int	BUFFER_SIZE_CHUNK_MAX = 1024000;
	
	
    /**
     * OBJECT_UNKNOWN has no entry in OBJECT_DESCS, so callers must test for it before indexing the
     * array. Using index -1 throws ArrayIndexOutOfBoundsException.
     */
    public static final int OBJECT_UNKNOWN			= -1;

    public static final int OBJECT_CONTENT			= 0;
    public static final int OBJECT_DOCUMENT			= 1;
    public static final int OBJECT_DATAFILE			= 2;
    public static final int OBJECT_PORTAL			= 3;
    public static final int OBJECT_PORTALPAGE		= 4;
    public static final int OBJECT_PORTALLANGPAGE	= 5;
    public static final int OBJECT_TEMPLATE			= 6;
    public static final int OBJECT_AV				= 7;
    
    /**
     * The array is indexed by the OBJECT_ codes above, so its order must match them. For example,
     * OBJECT_PORTALPAGE is 4 and OBJECT_DESCS[4] is page. Adding a code means putting its text at
     * the same position.
     */
    public static final String[] OBJECT_DESCS = { "content", "document", "dataFile", "portal", "page", "langPage", "template", "av" };
    
    
    
    /**
     * These IW_ values are property paths, not settings. Code must pass them to a property lookup
     * to obtain the actual user, password, role, service factory and endpoint parts.
     */
    public static final String IW_USER_ID = "contentServices/clientAuthentication/userName";
    public static final String IW_USER_PASSWORD = "contentServices/clientAuthentication/userPassword";
    public static final String IW_USER_ROLE = "contentServices/clientAuthentication/userRole";
    
    public static final String IW_SERVICE_FACTORY = "contentServices/serviceFactory";
    public static final String IW_HOST_NAME = "contentServices/serviceBaseURL/hostName";
    public static final String IW_PORT = "contentServices/serviceBaseURL/port";
    public static final String IW_PROTOCOL = "contentServices/serviceBaseURL/protocol";
    
    /**
     * Neither charset has a fallback argument, so either may be null.
     */
    public static final String CHARSET_IW = XMLProperties.get(R01MConstants.API_APPCODE,"contentServices/encoding/iw");
    public static final String CHARSET_WEBLOGIC = XMLProperties.get(R01MConstants.API_APPCODE,"contentServices/encoding/weblogic");
    
    /**
     * When CHARSET_IW is not set, the two charsets are treated as different.
     */
    public static final boolean CHARSET_SAME = CHARSET_IW != null && CHARSET_IW.equals(CHARSET_WEBLOGIC);
    
    
    public static final String DEFAULT_WEB_ENCODING = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/encoding/web","ISO-8859-1");
    
    public static final boolean DEBUG_HTML = XMLProperties.getBoolean(R01MConstants.API_APPCODE,"debug/html",false);
    
    /**
     * Both node lists can be null when absent. The last static block logs that case but does not
     * stop class initialization.
     */
    public static final List WL_NODES_CLUSTER_HTTP = XMLProperties.getPropertyList("r01m","weblogicCluster/http/weblogicNode");
    public static final List WL_NODES_CLUSTER_T3 = XMLProperties.getPropertyList("r01m","weblogicCluster/t3/weblogicNode");
    /**
     * This map is keyed by protocol name, http and t3, and each value is the matching node list,
     * which may be null. It is filled in the static block just below, after both lists are set.
     * Final fixes only the reference, so code holding the map can still change its entries.
     */
    public static final Map WL_NODES_CLUSTER = new HashMap();
    static {
        WL_NODES_CLUSTER.put("http",WL_NODES_CLUSTER_HTTP);
        WL_NODES_CLUSTER.put("t3",WL_NODES_CLUSTER_T3);
    }
    
    
    
    /**
     * Cache actions are coded as plain ints with no zero value, so an int field left at its
     * default of 0 matches neither action.
     */
    public static final int CACHE_UPDATE = 1;
    public static final int CACHE_DELETE = 2;
    


/**
 * Prefijo de los oids de los portales migrados.
 */
    public static final String PORTALMIGRATE_OID_PREFIX;
    
    static{
        // A blank final must be assigned exactly once in a static initializer, hence this block.
        // The lookup uses getProperty with no fallback argument, so the prefix may be null, and
        // that case is not logged.
        PORTALMIGRATE_OID_PREFIX = XMLProperties.getProperty(API_APPCODE, "migratePortalOidPrefix");
        // Each check below only logs through the r01m.util logger and moves on, so the class still
        // loads, with a null field in place of the missing path.
        if(QUERY_RESULTS_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/queryAndResults en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL BUSCADOR!!!!");
        if(CONTENTMODEL_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/contentModel en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL GESTOR DE CONTENIDOS!!!!");
        if(PORTALMODEL_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/portalModel en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL GESTOR DE PORTALES!!!!");
        if(CONFIGCONTENTMODEL_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/configContentModel en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR LOS CARGADORES DEL GESTOR DE CONTENIDOS!!!!");
        if(CONFIGPORTALMODEL_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/configPortalModel en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR LOS CARGADORES DEL GESTOR DE PORTALES!!!!");
        if(PUBLISHEROBJECTS_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/publisherObjects en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL PUBLICADOR!!!!");
        if(URLREFERENCER_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/xmlUrlReferencerMapping en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL REFERENCIADOR!!!!");
        if(PUBLISHERMODEL_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/publisherModel en el fichero r01m.properties.xml: NO SE PUEDE UTILIZAR EL PUBLICADOR!!!!");
        if(INDEXABLEOBJECTS_MAPFILE == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad xoMappingFiles/indexableObjects en el fichero r01m.properties.xml: NO SE PUEDE INDEXAR!!!!");
        // One message covers both lists and fires when either the http list or the t3 list is
        // null.
        if(WL_NODES_CLUSTER_HTTP == null || WL_NODES_CLUSTER_T3 == null) R01FLog.to("r01m.util").severe("No est\ufffd definida la propiedad weblogicCluster/weblogicNode en el fichero r01m.properties.xml: NO SE PUEDE RECARGAR CACHES!!!!");
    }
    
    
    
    

}
