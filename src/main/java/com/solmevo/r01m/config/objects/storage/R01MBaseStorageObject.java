package com.solmevo.r01m.config.objects.storage;

import com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig;
import com.solmevo.r01m.config.objects.publisher.R01MPublicationConfig;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineByStorageConfig;
import com.solmevo.r01m.config.objects.typology.R01MTypologyConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * The name, description and roleRights maps are raw types. Each typed lookup casts its value, for
 * example to String in getName(lang).
 */
@SuppressWarnings({"rawtypes"})
public abstract class R01MBaseStorageObject 
           implements Serializable {
	// Each subclass declares its own serialVersionUID. Changing this one stops previously
	// serialized objects from deserializing.
	private static final long serialVersionUID = -5128338416714652581L;
	/** Identificador del objeto */
	private String oid;
	/** 
	 * Path base del objeto. Va a depender del tipo de objeto: server, dataRespository, area o workarea
	 */
	private String absolutePath;
	/** 
	 * Nombre interno del objeto
	 */
	private String internalName;
	/** 
	 * Nombre del recurso. 
	 * Podrá venir identificado por código de idioma "eu", "es".... o  por un label
	 */
	private Map name;
	/** 
	 * Description of this resource
	 * Podrá venir identificado por código de idioma "eu", "es".... o  por un label
	 */
	private Map description;
	/**
	 * Configuración de roles & rights
	 */
	private Map roleRights;
	/**
	 * Configuración particular respecto a la tipología
	 */
	private R01MTypologyConfig typologyConfig;
	/**
	 * Configuración particular respecto a la catalogación
	 */
	private R01MCataloguingConfig cataloguingConfig;	

	/**
	 * Configuración particular respecto a la publicación
	 */
	private R01MPublicationConfig publicationConfig;	
	
	/**
	 * Configuración particular respecto al motor de búsqueda
	 */
	private R01MSearchEngineByStorageConfig searchEngineByStorageConfig;
	
	/**
	 * Objeto padre
	 */
	private R01MBaseStorageObject parentObj;
	
	/*
	 * Printable version configuration
	 */
	private R01MContentPrintableVersionConfig contentPrintableVersion = new R01MContentPrintableVersionConfig(); 
	
	// contentPrintableVersion starts as an empty config, but this field stays null until it is
	// set. Callers must check it for null.
	private R01MCommonResourcesLocation commonResourcesLocation = null;
/**************************************************/
/* GETTERS												*/
/**************************************************/	
	/**
	 * Devuelve el identificador del objeto
	 * @return
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * Devuelve el path de acceso del objeto
	 * @return 
	 */
	public String getAbsolutePath() {
		return this.absolutePath;
	}		
	
	/**
	 * Devuelve el nombre del objeto en formato map
	 * @return 
	 */
	public Map getName() {
		return this.name;
	}		
	
	/**
	 * Devuelve el nombre del objeto en el idioma solicitado
	 * @param lang
	 * @return 
	 */
	public String getName(final String lang) {
		// Returns null when no name map is set or when lang has no entry. There is no fallback to
		// another language.
		String outName = null;
		if (this.name == null) {
			outName = null;
		} else {
			// A value that is not a String throws ClassCastException.
			outName = (String)this.name.get(lang);
		} 
		return outName;
	}
	
	/**
	 * Devuelve la description 
	 * @return 
	 */
	public Map getDescription() {
		return this.description;
	}
	
	/**
	 * Devuelve la description en el idioma solicitado
	 * @param lang
	 * @return 
	 */
	public String getDescription(final String lang) {
		// Same rules as getName(lang): null for a missing map or a missing language, and
		// ClassCastException for a non-String value.
		String outDescription = null;
		if (this.description == null) {
			outDescription = null;
		} else {
			outDescription = (String)this.description.get(lang);
		} 
		return outDescription;
	}	
	
	/**
	 * Devuelve la configuración de catalogación
	 * @return 
	 */
	public R01MCataloguingConfig getCataloguingConfig() {
		return this.cataloguingConfig;
	} 

	/**
	 * Devuelve la configuración de publicación
	 * @return 
	 */
	public R01MPublicationConfig getAllowedPublicationTargetsConfig() {
		// This returns the same field as getPublicationConfig. Both names read publicationConfig.
		return this.publicationConfig;
	} 	
	
	/**
	 * Devuelve el nombre interno
	 * @return
	 */
	public String getInternalName() {
		return this.internalName;
	}
	/**
	 * Obtiene la configuración de la tipología
	 * @return
	 */
	public R01MTypologyConfig getTypologyConfig() {
		return this.typologyConfig;
	}
	/**
	 * Obtiene la configuración de publicación
	 * @return
	 */
	public R01MPublicationConfig getPublicationConfig() {
		return this.publicationConfig;
	}
	/**
	 * Obtiene la configuración del motor de búsqueda para este objeto
	 * @return
	 */
	public R01MSearchEngineByStorageConfig getSearchEngineByStorageConfig() {
		return this.searchEngineByStorageConfig;
	}
	/**
	 * Obtiene la configuración de roles/rights de este objeto
	 * @return
	 */
	public Map getRoleRights() {
		return this.roleRights;
	}	
	/**************************************************/
	/* SETTERS										  */
	/**************************************************/	
	/**
	 * Devuelve el objeto padre
	 */
	public R01MBaseStorageObject getParentObj() {
		// Only setParentObj sets this link. Nothing here derives it from the map that holds the
		// object.
		return this.parentObj;
	}
	/**
	 * Asigna el identificador del objeto
	 * @param theOid
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * Asigna el path de acceso del objeto
	 * @param thePath
	 */
	public void setAbsolutePath(final String thePath) {
		this.absolutePath = thePath;
	}		

	/**
	 * Asigna el nombre del objeto
	 * @param theName 
	 */
	public void setName(final Map theName) {
		this.name = theName;
	}	
	
	/**
	 * Asigna la description of this resource
	 * @param theDescription 
	 */
	public void setDescription(final Map theDescription) {
		this.description = theDescription;
	}		
	
	/**
	 * Asigna la configuración de catalogación
	 * @param theCataloguingConfig 
	 */
	public void setCataloguingConfig(final R01MCataloguingConfig theCataloguingConfig) {
		this.cataloguingConfig = theCataloguingConfig;
	} 

	/**
	 * Asigna la configuración de publicación
	 * @param thePublicationConfig 
	 */
	public void setAllowedPublicationTargetsConfig(final R01MPublicationConfig thePublicationConfig) {
		// setAllowedPublicationTargetsConfig and setPublicationConfig both write
		// publicationConfig, so whichever is called last wins.
		this.publicationConfig = thePublicationConfig;
	} 	
	
	/**
	 * Asigna el internalName 
	 * @param theInternalName
	 */
	public void setInternalName(final String theInternalName) {
		this.internalName = theInternalName;
	}
	/**
	 * Asigna la configuración de la tipología
	 */
	public void setTypologyConfig(final R01MTypologyConfig theTypologyConfig) {
		this.typologyConfig = theTypologyConfig;
	}
	/**
	 * Asigna la configuración de publicación
	 */
	public void setPublicationConfig(final R01MPublicationConfig thePublicationConfig) {
		this.publicationConfig = thePublicationConfig;
	}
	/**
	 * Asigna la configuración del motor de búsqueda a nivel de storage
	 */
	public void setSearchEngineByStorageConfig(final R01MSearchEngineByStorageConfig theSearchEngineConfig) {
		this.searchEngineByStorageConfig = theSearchEngineConfig;
	}
	/**
	 * Asigna la configuración de roles
	 * @param theRoleRights
	 */
	public void setRoleRights(final Map theRoleRights) {
		// The map reference is stored as given, so the caller's later changes are visible through
		// getRoleRights.
		this.roleRights = theRoleRights;
	}

	/**
	 * Asigna el objeto padre
	 * @param theParentObj
	 */
	public void setParentObj(final R01MBaseStorageObject theParentObj) {
		// Any R01MBaseStorageObject is accepted as the parent, whatever its level.
		this.parentObj = theParentObj;
	}	
	/**
	 * @return the R01MContentPrintableVersionConfig
	 */
	public R01MContentPrintableVersionConfig getContentPrintableVersion() {
		return this.contentPrintableVersion;
	}
	/**
	 * @param theContentPrintableVersion the R01MContentPrintableVersionConfig to set
	 */
	public void setContentPrintableVersion(final R01MContentPrintableVersionConfig theContentPrintableVersion) {
		// Passing null replaces the default empty config, and getContentPrintableVersion then
		// returns null.
		this.contentPrintableVersion = theContentPrintableVersion;
	}
	/**
	 * @return the commonResourcesLocation
	 */
	public R01MCommonResourcesLocation getCommonResourcesLocation() {
		return this.commonResourcesLocation;
	}
	/**
	 * @param theCommonResourcesLocation the commonResourcesLocation to set
	 */
	public void setCommonResourcesLocation(final R01MCommonResourcesLocation theCommonResourcesLocation) {
		this.commonResourcesLocation = theCommonResourcesLocation;
	}
	
}
