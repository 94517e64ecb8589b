/*
 * Builds a Properties map of message variables from the oids that describe a content, document,
 * file, portal page, storage location, typology and publication target, and substitutes those
 * variables into text. Each public compose method puts every non-null argument under its VAR_ key.
 * It then merges maps from private helpers, which also look up internal names through the storage,
 * typology, type-management and publisher configuration clients held in static fields. customize
 * applies such a map to a text using '$' as the variable marker. Configuration load errors are
 * logged, not thrown, and the affected variables are left out of the map.
 */
package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.publisher.R01MPublisherDestinationSystem;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeManagementConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPublisherConfigAPI;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.services.R01MTypologyManagementConfigAPI;

import java.io.Serializable;
import java.util.Properties;

/**
 * Obtenci\ufffdn de valores para las variables de mensajes
 */
public class R01MVariables
	 implements Serializable  {

	private static final long serialVersionUID = 6897792550762821291L;

	/**
	 * The four configuration clients are fetched from R01MClientFactory once, when the class
	 * loads, and every call shares them. The methods here only read configuration through them.
	 */
	private static R01MStorageConfigAPI storageAPI = R01MClientFactory.getStorageConfigAPI();
	private static R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
	private static R01MTypologyManagementConfigAPI typoMgmtAPI = R01MClientFactory.getTypologyManagementConfigAPI();
	private static R01MPublisherConfigAPI publisherAPI = R01MClientFactory.getPublisherConfigAPI();

    /**
     * Each VAR_ constant is the key under which a compose method stores one value in the returned
     * Properties, so it is also the variable name that customize replaces in message text.
     */
    public static final String VAR_LANG = "ui.lang";
    public static final String VAR_CONTEXT = "ui.contextOid";
    public static final String VAR_PUBLISHTARGET_OID = "publishTarget.oid";
    public static final String VAR_PUBLISHTARGET_INTERNAL_NAME = "publishTarget.internalName";
    public static final String VAR_PUBLISHTARGET_ALIAS = "publishTarget.alias";    
    
	public static final String VAR_CONTENT_OID = "model.contentOid";
	public static final String VAR_CONTENT_INTERNAL_NAME = "model.contentInternalName";
	public static final String VAR_CONTENT_NAME = "model.contentName";
	public static final String VAR_DOCUMENT_OID = "model.documentOid";
	public static final String VAR_DOCUMENT_LANGUAGE = "model.documentLanguage";
	public static final String VAR_DOCUMENT_INTERNAL_NAME = "model.documentInternalName";
	public static final String VAR_FILE_OID = "model.fileOid";
	public static final String VAR_FILE_INTERNAL_NAME = "model.fileInternalName";
	public static final String VAR_FILE_NAME = "model.fileName";
	public static final String VAR_GENERATED_FILE_NAME = "model.generatedFileName";
	
	/**
	 * Storage keys come in pairs: the oid is copied from the R01MBaseLocationObject, and the
	 * internal name is read from the storage configuration for that oid.
	 */
	public static final String VAR_STORAGE_SERVER_OID = "storage.serverOid";
	public static final String VAR_STORAGE_SERVER_INTERNAL_NAME = "storage.serverInternalName";
	public static final String VAR_STORAGE_DATASTORE_OID = "storage.dataStore";
	public static final String VAR_STORAGE_DATASTORE_INTERNAL_NAME = "storage.dataStoreInternalName";
	public static final String VAR_STORAGE_AREA_OID = "storage.area";
	public static final String VAR_STORAGE_AREA_INTERNAL_NAME = "storage.areaInternalName";
	public static final String VAR_STORAGE_WORKAREA_OID = "storage.workareaOid";
	public static final String VAR_STORAGE_WORKAREA_INTERNAL_NAME = "storage.workAreaInternalName";
	
	/**
	 * Typology keys use the same pairing, and the content type also gets its category from the
	 * typology configuration.
	 */
	public static final String VAR_TYPO_CLUSTER_OID = "typo.clusterOid";
	public static final String VAR_TYPO_CLUSTER_INTERNAL_NAME = "typo.clusterInternalName";
	public static final String VAR_TYPO_FAMILY_OID = "typo.familyOid";
	public static final String VAR_TYPO_FAMILY_INTERNAL_NAME = "typo.familyInternalName";
	public static final String VAR_TYPO_TYPE_OID = "typo.contentTypeOid";
	public static final String VAR_TYPO_TYPE_CATEGORY = "typo.typeCategory";	
	public static final String VAR_TYPO_TYPE_INTERNAL_NAME = "typo.typeInternalName";	
	
	/**
	 * Only composeVariableParams sets the template keys, from the type management configuration of
	 * the storage server and data repository.
	 */
	public static final String VAR_TEMPLATE_OID = "template.oid";
	public static final String VAR_TEMPLATE_INTERNAL_NAME = "template.internalName";	
	public static final String VAR_TEMPLATE_CATEGORY = "template.category";
	
	public static final String VAR_PRESENTATIONTEMPLATE_OID = "presentationTemplate.oid";
	public static final String VAR_PRESENTATIONTEMPLATE_INSTANCEID = "presentationTemplate.instanceId";
	
	public static final String VAR_PORTAL_OID = "portal.portalOid";
	public static final String VAR_PORTALPAGE_OID = "portal.pageOid";
	public static final String VAR_PORTALPAGE_INTERNAL_NAME = "portal.pageInternalName";
	public static final String VAR_PORTALPAGE_LANGUAGE = "portal.pageLanguage";
	
	public static final String VAR_PORTALPAGEAV_OID = "portal.pageAVOid";
	public static final String VAR_PORTALPAGEAV_TYPE = "portal.pageAVType";
	public static final String VAR_PORTALPAGEAV_INTERNAL_NAME = "portal.pageAVInternalName";
	public static final String VAR_PORTALPAGEAV_LANGUAGE = "portal.pageAVLanguage";
	
	
	/**
	 * Every argument may be null, and a null argument adds no key. For example, with lang "es",
	 * contentOid "c1" and everything else null, the result holds only ui.lang=es and
	 * model.contentOid=c1. The storage and typology helpers each add nothing when their object is
	 * null. The template name and category also need storageInfo with server and repository oids,
	 * plus typoInfo.
	 */
	public static Properties composeVariableParams(final String lang, 
												   final String uiContextOid,
					  	 				  		   final R01MBaseLocationObject storageInfo,
					  	 				  		   final R01MContentTypologyInfo typoInfo,
					  	 				  		   final String contentOid, 
												   final String contentInternalName,
												   final String contentName,
					  	 				  		   final String documentOid,
										  		   final String documentLanguage,
										  		   final String documentInternalName,
										  		   final String fileOid,
					  	 				  		   final String fileInternalName,
					  	 				  		   final String fileName,
					  	 				  		   final String templateOid,
					  	 				  		   final String presentationTemplateOid, 
					  	 				  		   final String presentationTemplateInstanceId,
					  	 				  		   final String generatedFileName,
					  	 				  		   final String logicalPublicationTargetOid,
					  	 				  		   final String publishTargetOid) {
		// Properties is a Hashtable and cannot store null values, which is why each put below is
		// guarded by a null check.
		Properties p = new Properties();
		
		if (lang != null) p.put(VAR_LANG, lang);
		if (uiContextOid != null) p.put(VAR_CONTEXT, uiContextOid);

		if (contentOid != null) p.put(VAR_CONTENT_OID, contentOid);
		if (contentInternalName != null) p.put(VAR_CONTENT_INTERNAL_NAME, contentInternalName);
		if (contentName != null) p.put(VAR_CONTENT_NAME, contentName);
		if (documentOid != null) p.put(VAR_DOCUMENT_OID, documentOid);
		if (documentInternalName != null) p.put(VAR_DOCUMENT_INTERNAL_NAME, documentInternalName);
		if (documentLanguage != null) p.put(VAR_DOCUMENT_LANGUAGE, documentLanguage);		
		if (fileOid != null) p.put(VAR_FILE_OID, fileOid);
		if (fileInternalName != null) p.put(VAR_FILE_INTERNAL_NAME, fileInternalName);
		if (fileName != null) p.put(VAR_FILE_NAME, fileName);

		// The storage, typology and publication helpers catch their own configuration errors. This
		// try therefore catches only the type management lookups. If one of them fails, the
		// presentation template, generated file name and publication variables are skipped, but
		// the keys already added are still returned.
		try {
			Properties sP = _composeStorageVariableParams(storageInfo);
			if (sP != null) p.putAll(sP);	

			Properties tP = _composeTypoVariableParams(typoInfo);
			if (tP != null) p.putAll(tP);
		
			if (templateOid != null) {
				p.put(VAR_TEMPLATE_OID, templateOid);	
				// Template names come from the type management config of the server and data
				// repository. typoInfo is used here without a null check, so it must be given
				// whenever templateOid and both storage oids are set. If its type is not in
				// that config, no template name is added.
				if (storageInfo != null && storageInfo.getServerOid() != null && storageInfo.getDataRepositoryOid() != null && typoMgmtAPI.getTypologyManagementConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid()) != null ){
					R01MTypologyManagementConfig cfg = typoMgmtAPI.getTypologyManagementConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid());
					R01MContentTypeManagementConfig typeCfg = (R01MContentTypeManagementConfig)cfg.getTypes().get(typoInfo.getTypeOid());
					// Within the type's configuration, templates are keyed by templateOid. A
					// missing type or a missing template leaves both template keys unset.
					R01MContentTypeTemplateConfig templateCfg = typeCfg != null ? (R01MContentTypeTemplateConfig)typeCfg.getTemplates().get(templateOid) : null;
					if (templateCfg != null) {
						// Hashtable rejects null values, so the template config must supply a
						// non-null internal name and category at this point.
						p.put(VAR_TEMPLATE_INTERNAL_NAME,templateCfg.getInternalName());
						p.put(VAR_TEMPLATE_CATEGORY,templateCfg.getCategory());
					}					
				}
				
			}

			if (presentationTemplateOid != null)  p.put(VAR_PRESENTATIONTEMPLATE_OID, presentationTemplateOid);	
			if (presentationTemplateInstanceId != null) p.put(VAR_PRESENTATIONTEMPLATE_INSTANCEID, presentationTemplateInstanceId);
			if (generatedFileName != null) p.put(VAR_GENERATED_FILE_NAME, generatedFileName);
			// Publication variables are added only when publishTargetOid is given. See
			// _composePubVariableParams.
			Properties pP = _composePubVariableParams(logicalPublicationTargetOid,publishTargetOid);
			if (pP != null) p.putAll(pP);
			
		} catch(final R01MConfigLoadException clEx) {
			R01FLog.to("r01m.config").severe("Error al obtener datos de configuracion: " + clEx.getMessage());
		}
		
		return p;
	}

	/**
	 * Builds the same kind of map for a portal page. It adds the portal, page, language and
	 * context keys, then merges the storage and publication variables. It sets no typology or
	 * template keys. Both helpers catch configuration errors themselves, so this method has no try
	 * block and never loses the keys it has already set.
	 */
	public static Properties composePortalVariableParams(final String lang, 
														 final String uiContextOid,
		  	 				  			  		  		 final R01MBaseLocationObject storageInfo, 
		  	 				  			  		  		 final String portalOid,
		  	 				  			  		  		 final String pageOid,
		  	 				  			  		  		 final String pageInternalName,
		  	 				  			  		  		 final String pageLang,
														 final String logicalPublicationTargetOid,
														 final String publishTargetOid) {
		Properties p = new Properties();

		if (lang != null) p.put(VAR_LANG, lang);
		if (uiContextOid != null) p.put(VAR_CONTEXT, uiContextOid);
		if (portalOid != null) p.put(VAR_PORTAL_OID, portalOid);
		if (pageOid != null) p.put(VAR_PORTALPAGE_OID, pageOid);

		if (pageInternalName != null) p.put(VAR_PORTALPAGE_INTERNAL_NAME, pageInternalName);		
		if (pageLang != null) p.put(VAR_PORTALPAGE_LANGUAGE, pageLang);		
		Properties sP = _composeStorageVariableParams(storageInfo);
		if (sP != null) p.putAll(sP);	
		
		Properties pP = _composePubVariableParams(logicalPublicationTargetOid,publishTargetOid);
		if (pP != null) p.putAll(pP);
		
		return p;		
	}

	/**
	 * Returns null for a null storageInfo or on a configuration error. In the error case, the oids
	 * already put are discarded too, so no storage variable reaches the caller. Otherwise each
	 * level's oid is added whenever it is set. Its internal name is added only when every parent
	 * oid is also set and the configuration has an entry.
	 */
	private static Properties _composeStorageVariableParams(final R01MBaseLocationObject storageInfo) {
		try {
			if (storageInfo == null) return null;
			
			Properties p = new Properties();
			if (storageInfo.getServerOid() != null ) {
					p.put(VAR_STORAGE_SERVER_OID, storageInfo.getServerOid());
					// A server oid with no matching server configuration still yields
					// storage.serverOid, just without a serverInternalName.
					if (storageInfo.getServerOid() != null  && storageAPI.getServerConfig(storageInfo.getServerOid()) != null) p.put(VAR_STORAGE_SERVER_INTERNAL_NAME, storageAPI.getServerConfig(storageInfo.getServerOid()).getInternalName());
			}
			if (storageInfo.getDataRepositoryOid() != null) {				
				p.put(VAR_STORAGE_DATASTORE_OID, storageInfo.getDataRepositoryOid());				
				// A repository is looked up by server and repository oid together. With repository
				// oid "r1" and a null server oid, storage.dataStore=r1 is added but no internal
				// name.
				if (storageInfo.getServerOid() != null  && storageInfo.getDataRepositoryOid() != null && storageAPI.getDataRepositoryConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid()) != null) p.put(VAR_STORAGE_DATASTORE_INTERNAL_NAME, storageAPI.getDataRepositoryConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid()).getInternalName());
			}
			if (storageInfo.getAreaOid() != null) {				
				p.put(VAR_STORAGE_AREA_OID, storageInfo.getAreaOid());				
				// An area needs the server, repository and area oids. A work area below needs all
				// four oids.
				if (storageInfo.getServerOid() != null && storageInfo.getDataRepositoryOid() != null  && storageInfo.getAreaOid() !=null && storageAPI.getAreaConfig(storageInfo.getServerOid(), storageInfo.getDataRepositoryOid(),storageInfo.getAreaOid()) != null) p.put(VAR_STORAGE_AREA_INTERNAL_NAME, storageAPI.getAreaConfig(storageInfo.getServerOid(), storageInfo.getDataRepositoryOid(),storageInfo.getAreaOid()).getInternalName());
			}
			if (storageInfo.getWorkAreaOid() != null) {				
				p.put(VAR_STORAGE_WORKAREA_OID, storageInfo.getWorkAreaOid());				
				if (storageInfo.getServerOid() != null  && storageInfo.getDataRepositoryOid() != null  && storageInfo.getAreaOid() !=null  && storageInfo.getWorkAreaOid() != null && storageAPI.getWorkAreaConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid(),storageInfo.getAreaOid(),storageInfo.getWorkAreaOid()) != null) p.put(VAR_STORAGE_WORKAREA_INTERNAL_NAME, storageAPI.getWorkAreaConfig(storageInfo.getServerOid(),storageInfo.getDataRepositoryOid(),storageInfo.getAreaOid(),storageInfo.getWorkAreaOid()).getInternalName());
			}		
			
			return p;
		} catch(final R01MConfigLoadException clEx) {
			R01FLog.to("r01m.config").severe("Error al obtener datos de configuracion: " + clEx.getMessage());
			return null;
		}
	}

	/**
	 * Follows the same rules as the storage helper, applied to the typology chain cluster, family
	 * and type. A family name needs the cluster and family oids, while the type name and category
	 * need all three. A configuration error returns null, dropping every typology key.
	 */
	private static Properties _composeTypoVariableParams(final R01MContentTypologyInfo typoInfo) {
		try {
			if (typoInfo == null) return null;
			
			Properties p = new Properties();
			
			if (typoInfo.getClusterOid() != null) {
				p.put(VAR_TYPO_CLUSTER_OID, typoInfo.getClusterOid());
				if (typoInfo.getClusterOid() != null && typoAPI.getClusterConfig(typoInfo.getClusterOid()) != null) p.put(VAR_TYPO_CLUSTER_INTERNAL_NAME, typoAPI.getClusterConfig(typoInfo.getClusterOid()).getInternalName());
			}			
			if (typoInfo.getFamilyOid() != null) {
				p.put(VAR_TYPO_FAMILY_OID, typoInfo.getFamilyOid());
				if (typoInfo.getClusterOid() != null && typoInfo.getFamilyOid() != null  && typoAPI.getFamilyConfig(typoInfo.getClusterOid(), typoInfo.getFamilyOid()) != null) p.put(VAR_TYPO_FAMILY_INTERNAL_NAME, typoAPI.getFamilyConfig(typoInfo.getClusterOid(), typoInfo.getFamilyOid()).getInternalName());
			}
			if (typoInfo.getTypeOid() != null) {
				p.put(VAR_TYPO_TYPE_OID, typoInfo.getTypeOid());
				// A single type configuration entry supplies both the type's internal name and its
				// category.
				if (typoInfo.getClusterOid() != null && typoInfo.getFamilyOid() != null && typoInfo.getTypeOid() != null  && typoAPI.getTypeConfig(typoInfo.getClusterOid(), typoInfo.getFamilyOid(), typoInfo.getTypeOid()) != null) {
					p.put(VAR_TYPO_TYPE_INTERNAL_NAME, typoAPI.getTypeConfig(typoInfo.getClusterOid(), typoInfo.getFamilyOid(), typoInfo.getTypeOid()).getInternalName());
					p.put(VAR_TYPO_TYPE_CATEGORY, typoAPI.getTypeConfig(typoInfo.getClusterOid(), typoInfo.getFamilyOid(), typoInfo.getTypeOid()).getCategory());
				}
			}
			
			return p;
		} catch(final R01MConfigLoadException clEx) {
			R01FLog.to("r01m.config").severe("Error al obtener datos de configuracion: " + clEx.getMessage());
			return null;
		}
	}

	/**
	 * Adds the publish target oid, the destination system's internal name when its configuration
	 * has one, and the alias. The alias is the content alias of the logical publication
	 * configuration, stored under publishTarget.alias. A configuration error returns null, so none
	 * of these keys are added.
	 */
	private static Properties _composePubVariableParams(final String logicalPublicationTargetOid,
														final String publishTargetOid) {
		try {
			// With no publishTargetOid the method returns null, even when
			// logicalPublicationTargetOid is set, so the alias is never added without a target.
			if (publishTargetOid == null) return null;
			
			Properties p = new Properties();
			
			p.put(VAR_PUBLISHTARGET_OID, publishTargetOid);
			R01MPublisherDestinationSystem dest = publisherAPI.getDestinationSystemConfig(publishTargetOid);
			// The internal name is optional. A destination that is not configured, or that has no
			// internal name, still leaves publishTarget.oid in the map.
			if (publishTargetOid != null && dest!=null && dest.getInternalname()!=null) p.put(VAR_PUBLISHTARGET_INTERNAL_NAME, dest.getInternalname());
		
			if (logicalPublicationTargetOid!=null) {
				R01MLogicalPublicationInfo logicaldest = publisherAPI.getLogicalPublicationConfig(logicalPublicationTargetOid);
				if (logicaldest!=null && logicaldest.getContentAlias()!=null) {
					p.put(VAR_PUBLISHTARGET_ALIAS, logicaldest.getContentAlias());
				}
			}
			return p;
		} catch(final R01MConfigLoadException clEx) {
			R01FLog.to("r01m.config").severe("Error al obtener datos de configuracion: " + clEx.getMessage());
			return null;
		}
	}
	
	
	/**
	 * Returns null for a null text and the text unchanged for a null map. Otherwise it passes both
	 * to StringUtils.replaceVariableValues with '$' as the marker, so the keys are the VAR_ names
	 * built by the compose methods.
	 */
	public static String customize(String txt, Properties vars) {
		if (txt == null) return null;
		if (vars == null) return txt;
		return StringUtils.replaceVariableValues(txt,
												'$',
												vars);
	}
	
}
