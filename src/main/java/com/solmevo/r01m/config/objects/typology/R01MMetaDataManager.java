/*
 * Configures the manager that loads the values of a list-type metadata. It holds the name of the
 * implementing class, a map of properties, and two flags: one for caching manager instances and
 * one for caching the loaded metadata values. Both flags default to false, so neither kind of
 * caching is on unless it is set.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuración del manager que carga los valores de un metaDato de tipo lista
 */
public class R01MMetaDataManager implements Serializable {

	private static final long serialVersionUID = -2076276514097876914L;

	/**
	 * Clase que implementa el interfaz com.solmevo.r01m.metadatamanager.R01MMetaDataManager
	 */
	private String implClassName;
	/**
	 * Configuration properties for the manager; the map is stored and returned by reference, not
	 * copied.
	 */
	private Map properties;
	private boolean cacheManagerInstances;
	private boolean metaDataValuesCacheables;

	public String getImplClassName() { return implClassName; }
	
	public void setImplClassName(String theImplClassName) { implClassName = theImplClassName; }

	public Map getProperties() { return properties; }
	
	public void setProperties(Map theProperties) { properties = theProperties; }

	public boolean isCacheManagerInstances() { return cacheManagerInstances; }
	
	public void setCacheManagerInstances(boolean theCacheManagerInstances) { cacheManagerInstances = theCacheManagerInstances; }

	public boolean isMetaDataValuesCacheables() { return metaDataValuesCacheables; }
	
	public void setMetaDataValuesCacheables(boolean theMetaDataValuesCacheables) { metaDataValuesCacheables = theMetaDataValuesCacheables; }
}
