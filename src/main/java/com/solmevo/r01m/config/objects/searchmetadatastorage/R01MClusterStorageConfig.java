package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>This class represents a configuration object for a cluster of content families in the indexing process. The idea of this
 * class is to be a part of the structure that contains all the needed information about the content structure for the
 * different files that constitutes the indexable content. You don't need to assign a <code>cluster</code> to the content in
 * order to perform the indexation process, but this object is designed to help to define additional search properties
 * for the documents indexed.</p>
 * <p>The <code>cluster</code> can be defined only in context of a content family and it its parent for the contents hierarchy.
 * So a <code>content cluster</code> in our core system is represented as a logical group of <code>content families</code>,
 * so when we need to group some content families logically, we can create a cluster configuration and group the families in that
 * cluster definition.</p>
 * <p>This is the second level (the upper is <code>global configuration</code>) for the search meta data storage configuration
 * object hierarchy that defines some configuration options for this <code>cluster configuration
 * </code>. In other words the search storage meta data objects hierarchy is this:</p>
 * <p><code>Global Configuration --&gt; Cluster Configuration --&gt; Content Family Configuration --&gt; Content Type
 * Configuration</code></p>
 * <p>This configuration needs the oid of the <code>cluster</code> (the oid to know what <code>cluster</code> is defined
 * with this configuration) and the <code>list</code> of its <code>family</code> related objects.</p>
 * <p><code>Cluster storage configurations</code> can be inherited, the list of properties and its meta data storage
 * settings, from a parent configuration. This could be only the global root configuration, so if a cluster configuration
 * have the flag <code>inherits</code> activated, it automatically inherits the properties and the
 * meta data configs from the global configuration which is the parent of this cluster configuration.
 * <code>Cluster storage configurations</code> also can define if its parent configuration (in this case the global
 * configuration) complements or replaces the configuration of this cluster configuration.</p>
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageIndependentConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig
 */
public class R01MClusterStorageConfig extends R01MBaseTypoStorageObject implements Serializable {

	/*
	 * Serial version UID (for serialization purposes).
	 */
	private static final long serialVersionUID = -5928317686724658150L;

	/**
	 * Entries are looked up by family oid in getFamilyStorageConfig. Values are cast to
	 * R01MFamilyStorageConfig, so any other value type fails with ClassCastException.
	 */
	private Map familiesStorageConfigs;
	
	public Map getFamiliesStorageConfigs() {
		return familiesStorageConfigs;
	}

	/**
	 * The map is stored as given. R01MSearchMetaDataStorageConfig keeps a static family cache
	 * built from these maps, so a map set after that cache exists is not seen by lookups through
	 * it.
	 */
	public void setFamiliesStorageConfigs(Map theFamilies) {
		familiesStorageConfigs = theFamilies;
	}
	
	/**
	 * Returns null when no map is set or the oid is absent; unlike the store-level lookup, there
	 * is no fallback to other clusters.
	 */
	public R01MFamilyStorageConfig getFamilyStorageConfig(String familyOid) {
		if (familiesStorageConfigs != null) {
			return (R01MFamilyStorageConfig)familiesStorageConfigs.get(familyOid);
		}
		return null;
	}

}
