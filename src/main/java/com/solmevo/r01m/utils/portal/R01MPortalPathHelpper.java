/*
 * Resolves the portal manager's configured file locations, URL templates and file name templates,
 * and builds concrete paths, URLs and element names from them. All locations are read once into
 * static constants when the class loads. Directory defaults carry a [?0] placeholder that
 * replacePortalCodeInPath fills with a portal code. Each obtain... method puts named values into a
 * Properties map and hands it, with a URL template, to StringUtils.replaceVariableValues using '$'
 * as the marker character. The file name helpers pick apart or rebuild names made of a prefix, a
 * hyphen and an id.
 */
package com.solmevo.r01m.utils.portal;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class R01MPortalPathHelpper {

	public final static String TEMPLATES_TEMP_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/templatesTemp");
	public final static String TEMPLATES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/templates");
	
	
	/**
	 * The defaults hold [?0] for the portal code, so a path must go through
	 * replacePortalCodeInPath before use; for example IMAGES_DIR's default with code ej becomes
	 * /ej/html/images/.
	 */
	public final static String IMAGES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/images","/[?0]/html/images/");
	public final static String STYLES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/styles","/[?0]/html/styles/");
	public final static String STYLETEMPLATES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/styletemplates","");
	public final static String SCRIPTS_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/scripts","/[?0]/html/scripts/");
	/**
	 * PUBLISH_DIR and VISUALAREA_DIR use getProperty rather than get, and the PUBLISH_DIR default
	 * has no leading slash, unlike its neighbours.
	 */
	public final static String PUBLISH_DIR = XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/publish","[?0]/html/publish/");
	public final static String VISUALAREA_DIR = XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/visualArea","/[?0]/html/AV");
	
	public final static String ADMINPAGES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/adminPages","/[?0]/html/pages/admin/");
	public final static String STAGEPAGES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/stagePages","/[?0]/html/pages/stage/");
	public final static String PORTALPAGES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/portalPages","/[?0]/html/pages/portal/");
	public final static String INDEXES_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/indexes","/[?0]/html/pages/index/");
	public final static String PORTALBASEPATH_DIR = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/fileLocations/portalBasePath","/[?0]/html");
	
	/**
	 * These URL templates hold the named variables that the obtain... methods below fill in.
	 */
	public final static String PORTALRESOURCES_URI = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/portalResources");
	public final static String ADMINPAGES_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/pageAdmin");
	public final static String PORTALPAGES_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/pagePortal");
	public final static String EDITPAGES_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/pageEdit");
	public final static String PUBLISHPAGES_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/pagePublish");

	public final static String VISUALAREA_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/visualArea");
	public final static String VISUALAREARESOURCE_URL = XMLProperties.get(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/visualAreaResource");

	
	/**
	 * VA_INSTANCE_FILENAME is appended to a per-type instance URI in obtainVisualAreaUri, and
	 * VA_RESOURCE_FILENAME is filled in by obtainVisualAreaResourceName.
	 */
	public final static String VA_INSTANCE_FILENAME = XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,"visualAreas/fileNames/visualAreaInstanceFileName");
	public final static String VA_RESOURCE_FILENAME = XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,"visualAreas/fileNames/visualAreaResourcesFileName");


	/**
	 * Returns the text between the first hyphen and an optional dot and known extension, or null
	 * when the name has no such shape; "abc-123.html" and "abc-123" both give "123", while
	 * "abc-12-3" gives null because the id may not contain a hyphen.
	 */
	public static String extractPortalElementId ( String portalElementFileName ) {
		String patternStr = "^[^-]*-([^-.]*)\\.?(?:shtml|html|gif|jpg|css|js)?$$";

		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(portalElementFileName);

		if ( m.matches() ) {
			return m.group(1);
		} 
		else{
			return null;
		}
	}

	public static String extractPortalCode ( String portalElementFileName ) {
		String patternStr = "";

		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(portalElementFileName);

		if ( m.matches() ) {
			return m.group(1);
		} 
		else{
			return null;
		}
	}

	/**
	 * Swaps the prefix before the first hyphen for the lower-cased portal code; ("EJ",
	 * "xx-page.html") gives "ej-page.html" and ("EJ", "page.html") gives "ej-page.html".
	 */
	public static String renamePortalElement (String portalCode, String portalElementFileName) {
		String newName = null;
		String portalPrefix = portalCode.toLowerCase();
		String currName = portalElementFileName;
		int sepPos = -1;

		// The test is strictly above 0, so a name that starts with a hyphen is treated as having
		// no prefix: ("EJ", "-page") gives "ej--page".
		if ( (sepPos=currName.indexOf("-"))>0 )
		{
			newName = new StringBuffer().append(portalPrefix).append("-").append(currName.substring(sepPos+1)).toString();
		}
		else
		{
			newName = new StringBuffer().append(portalPrefix).append("-").append(currName).toString();
		}

		return newName;
	}

	public static String replacePortalCodeInPath (String path, String portalCode) {
		String outPath = new String(path);
		// The first group is greedy, so when the path holds [?0] more than once only the last one
		// is replaced.
		String patternStr = "^(.*)(\\[\\?0\\])(.*)$";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(path);
		
		// When the path holds no [?0], the unchanged copy is returned.
		if ( m.matches() ) {
			outPath = m.replaceAll(new StringBuffer().append("$1").append(portalCode).append("$3").toString());
		} 

		return outPath;
	}

	
	
	public static String obtainAdminPageURL(String uiLang, String portalCode, String pageInternalName, String pageLang) {
		// Properties is a Hashtable, so a null argument makes put throw NullPointerException
		// before any substitution happens.
		Properties vars = new Properties();
		vars.put("uiLang",uiLang) ;
		vars.put("portalCode",portalCode) ;
		vars.put("pageInternalName",pageInternalName) ;
		vars.put("lang",pageLang) ;
			
		// The keys put above are the variable names that the configured admin page template has to
		// use.
		return StringUtils.replaceVariableValues(ADMINPAGES_URL,'$',vars) ;
	}
	
	public static String obtainEditPageURL(String uiLang, String pageOid) {
		Properties vars = new Properties();
		vars.put("uiLang",uiLang) ;
		vars.put("",pageOid) ;
			
		return StringUtils.replaceVariableValues(EDITPAGES_URL,'$',vars) ;
	}

	public static String obtainPortalPageURL(String portalCode, String pageInternalName, String pageLang) {
		Properties vars = new Properties();
		vars.put("portalCode",portalCode) ;
		vars.put("pageInternalName",pageInternalName) ;
		vars.put("lang",pageLang) ;
			
		return StringUtils.replaceVariableValues(PORTALPAGES_URL,'$',vars) ;
	}

	public static String obtainPublishedPageURL(String portalDomain, String portalCode, String pageInternalName) {
		Properties vars = new Properties();
		vars.put("portalDomain",portalDomain) ;
		vars.put("portalCode",portalCode) ;
		vars.put("pageInternalName",pageInternalName) ;
			
		return StringUtils.replaceVariableValues(PUBLISHPAGES_URL,'$',vars) ;
	}

	public static String obtainVisualAreaURL(String portalCode, String avType, String avLang, String avInternalName, String generatedFileExt) {
		Properties vars = new Properties();
		vars.put("portalCode",portalCode) ;
		vars.put("avType",avType) ;
		vars.put("avLang",avLang) ;
		vars.put("avInternalName",avInternalName) ;
		vars.put("avExtension",generatedFileExt) ;
			
		return StringUtils.replaceVariableValues(VISUALAREA_URL,'$',vars) ;
	}

	public static String obtainVisualAreaResourceURL(String portalCode, String avType, String resourceType, String resourceName) {
		Properties vars = new Properties();
		vars.put("portalCode",portalCode) ;
		vars.put("avType",avType) ;
		vars.put("resourceType",resourceType) ;
		vars.put("resourceName",resourceName) ;
			
		return StringUtils.replaceVariableValues(VISUALAREARESOURCE_URL,'$',vars) ;
	}
	
	public static String obtainVisualAreaUri(String portalCode, String avType, String avInternalName, String extension){
		// The instance URI is looked up per visual area type through getCustomized, with avType as
		// its argument.
		String instanceUri=XMLProperties.getCustomized(R01MConstants.PORTALMANAGER_APPCODE,"visualAreas/uriLocations/vaInstance",new String[]{avType});
		Properties vars = new Properties();
		// This template uses the keys portalOid and visualAreaOid, not portalCode and avType as
		// the URL methods above do.
		vars.put("portalOid",portalCode) ;
		vars.put("visualAreaOid",avType) ;
		vars.put("avInternalName",avInternalName) ;
		vars.put("",extension) ;
		// The file name template is appended before substitution, so its variables are resolved in
		// the same pass as the URI's.
		instanceUri=StringUtils.replaceVariableValues(instanceUri+VA_INSTANCE_FILENAME,'$',vars) ;
		
		return instanceUri;
	}
	
	public static String obtainTemplateUri(String portalCode, String templateId, String templateLang){
		Properties vars = new Properties();
		vars.put("portalCode",portalCode);
		vars.put("templateId",templateId);
		vars.put("lang",templateLang);
		// Unlike the other templates, this one is read from the configuration on every call and
		// not cached in a constant.
		String templateUri=XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,"portal/uriLocations/template");
		templateUri=StringUtils.replaceVariableValues(templateUri,'$',vars);
		
		return templateUri ;
	}
		
	public static String obtainPortalResourceUri (String resourceType, String resourceName) {
		Properties vars = new Properties();
		vars.put("resourceType",resourceType) ;
		vars.put("resourceName",resourceName) ;
			
		String portalResourceUri = StringUtils.replaceVariableValues(PORTALRESOURCES_URI,'$',vars) ;

		return portalResourceUri ;
	}



	/**
	 * Fills the resource file name template, using the key portalOid for the portal code.
	 */
	public static String obtainVisualAreaResourceName (String portalCode, String resourceName, String extension) {
		Properties vars = new Properties();
		vars.put("portalOid",portalCode) ;
		vars.put("avResourceName",resourceName) ;
		vars.put("",extension) ;
		
		return StringUtils.replaceVariableValues(VA_RESOURCE_FILENAME, '$',vars) ;
	}
	


	
}
