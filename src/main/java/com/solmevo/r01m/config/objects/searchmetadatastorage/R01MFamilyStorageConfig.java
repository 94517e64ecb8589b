package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents a configuration object for a content family in the indexing process.
 * This is the third level (the upper is the cluster configuration) for the search storage meta data configuration object hierarchy that defines some configuration options for this content family configuration. In other words the search storage meta data objects hierarchy looks like this:Global Configuration --> Cluster Configuration --> Content Family Configuration --> Content Type Configurationthis configuration needs the oid of the content family (the oid to know what content family is defined with this configuration) and the list of its type related objects. This object is designed to help to define additional search properties for the documents indexed.
 * Content family configurations can be inherited, the list of indexable properties and its search storage meta data settings, from a parent configuration. This could be only the global root configuration or one cluster storage configuration, so if the family configuration have the flag inherits activated, it automatically inherits the config from its parent which is the one that contains it. Content family configurations also can define if its parent configuration complements or replaces the configuration of this one.
 * @see R01MClusterStorageConfig
 * @see R01MTypeStorageConfig
 */
public class R01MFamilyStorageConfig extends R01MBaseTypoStorageObject implements Serializable {

	/*
	 * Serial version UID (for serialization purposes).
	 */
	private static final long serialVersionUID = -4415927274861306864L;
	
	/**
	 * Entries are looked up by type oid. Values must be R01MTypeStorageConfig, or the cast in
	 * getTypeStorageConfig fails.
	 */
	private Map typesStorageConfigs;

	public Map getTypesStorageConfigs() {
		return typesStorageConfigs;
	}

	/**
	 * The map is stored as given. A map set after R01MSearchMetaDataStorageConfig has built its
	 * static type cache is not seen by lookups through that cache.
	 */
	public void setTypesStorageConfigs(Map theTypes) {
		typesStorageConfigs = theTypes;
	}
	
	/**
	 * Returns null when no map is set or the oid is absent.
	 */
	public R01MTypeStorageConfig getTypeStorageConfig(String typeOid) {
		if (typesStorageConfigs != null) {
			return (R01MTypeStorageConfig)typesStorageConfigs.get(typeOid);
		}
		return null;
	}
}
