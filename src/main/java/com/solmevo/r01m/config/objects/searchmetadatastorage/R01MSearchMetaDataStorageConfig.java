package com.solmevo.r01m.config.objects.searchmetadatastorage;

import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>It represents the global search metadata configuration object for each content store. This configuration is needed
 * for the searching process (indexing and retrieving) for configured search engine implementation (allowing different types
 * of configuration by its Java implementation class). This object is also defined as the first object (in the hierarchy)
 * that contains the main configuration for the mapping of the cluster, family and type meta data configuration for the
 * file contents.</p>
 * <p>This configuration object allows to store meta-data configs (of a typology taxonomy node) that doesn't have memberships
 * into the search "items" that are results from searching process into the knowledge database (DR01M). This meta-data refers
 * to indexation-shared meta-data that contains non-specific field indexation into documents but their meta-data are used to
 * store some information that is common to any kind of document (ie: plugged content tracking info). It supports inheritance
 * configuration hierarchy for meta-data but all meta-data of these configureation scopes are added into one single document
 * (that is it defines indexation-shared meta-data definitions for a document no matter its type or provenance).</p>
 * <p>That is, the retrieved "items" into the knowledge database (DR01M), from a search process, are the elements that
 * represent a division into that store content (ie: Documents, Newsletters, Alerts, Compositions (a collection of user
 * custom selected contents to group), etc...).</p>
 * This is the main configuration object holder and it needs an <code>identifier</code> (for each configured store), the
 * <code>R01MClusterStorageIndependentConfig</code> (for indexation-shared meta-data definitions) and the <code>list</code>
 * of its content <code>cluster</code> related objects for the hierarchy configuration maps.
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MMetaDataStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageIndependentConfig
 */
public class R01MSearchMetaDataStorageConfig implements Serializable {

	/*
	 * Serial version UID (for serialization purposes).
	 */
	private static final long serialVersionUID = -7633939428500930179L;
	
	/**
	 * These belong to each instance and are rebuilt after the clusters map is set. Changes made
	 * inside the cluster, family or type maps themselves are not reflected once a cache is set.
	 */
	private transient Map _allFamiliesStorageConfigsCache = null;
	private transient Map _allTypesStorageConfigsCache = null;
	
	private String id;
	private Map properties;
	private String fullTextSearchMetaData;
	private R01MClusterStorageIndependentConfig clusterStorageIndependentConfig;
	private Map clustersStorageConfig; // Map of R01MClusterStorageConfig objects
	
	/**
	 * The clusters map starts null, so cluster lookups return null until it is set.
	 */
	public R01MSearchMetaDataStorageConfig() {
		this.id = "default";
		this.properties = null;
		this.fullTextSearchMetaData = "fullText";
	}
	
	public R01MClusterStorageConfig getClusterStorageCfg(String clusterOid) {
		if (this.clustersStorageConfig == null) {
			return null;
		}
		
		return (R01MClusterStorageConfig)this.clustersStorageConfig.get(clusterOid);
	}
	
	public Map getAllClusterStorageConfig() {
		return this.clustersStorageConfig;
	}
	
	/**
	 * Falls back to the cluster-independent lookup when clusterOid is null, the cluster is
	 * missing, or the family is not in it. The fallback may return a family defined under another
	 * cluster.
	 */
	public R01MFamilyStorageConfig getFamilyStorageConfig(String clusterOid, String familyOid) {
		if (clusterOid != null) {
			R01MFamilyStorageConfig outFamilyStorageCfg = null;
			R01MClusterStorageConfig cltrStgCfg = getClusterStorageCfg(clusterOid);
			if (cltrStgCfg != null) {
				outFamilyStorageCfg = cltrStgCfg.getFamilyStorageConfig(familyOid);
				if (outFamilyStorageCfg != null) {
					return outFamilyStorageCfg;
				}
			}
		}
		
		// if there's no cluster or the family is not in that cluster, we can look for the family without taking into
		// account cluster hierarchy (no matter in what cluster it is defined -other than parameter one- but
		// unique based on the family)
		return getFamilyStorageConfig(familyOid);
	}
	
	public R01MFamilyStorageConfig getFamilyStorageConfig(String familyOid) {
		// Uses the cache when present; otherwise it builds the cache, which gives null when
		// no family exists anywhere.
		Map families = (_allFamiliesStorageConfigsCache != null) ? _allFamiliesStorageConfigsCache : getAllFamiliesStorageConfigIgnoringCluster();
		
		// HashMap implements map with key as an unique value
		return (families != null) ? (R01MFamilyStorageConfig)families.get(familyOid) : null;
	}
	
	/**
	 * Returns null when no families exist, when the typology config has no family for the id, when
	 * no storage family has its oid, or when loading the typology config throws; the exception is
	 * printed to System.out.
	 */
	public R01MFamilyStorageConfig getFamilyStorageConfigFromNumericId(int familyNumericId) {
		Map families = (_allFamiliesStorageConfigsCache != null) ? _allFamiliesStorageConfigsCache : getAllFamiliesStorageConfigIgnoringCluster();
		
		if (families == null) {
			return null;
		}
		
		// we obtain the family typology configuration object associated with the familyNumericId
		try {
			R01MContentFamily familyCfg = R01MClientFactory.getTypologyConfigAPI().getFamilyConfigFromNumericId(familyNumericId);
			if (familyCfg != null) {
				// now we search the familyStorageConfig object who's oid matches the familyCfg.getOid()
				R01MFamilyStorageConfig currFamily = null;
				// This is a linear scan over all families, matching by oid.
				Iterator fit = families.values().iterator();
				while (fit.hasNext()) {
					currFamily = (R01MFamilyStorageConfig)fit.next();
					if (currFamily.getOid().equals(familyCfg.getOid())) {
						return currFamily;
					}
				}
			}
			else {
				return null;
			}
		} catch (R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
			return null;
		}
		
		return null;
	}
	
	public Map getAllFamiliesStorageConfigIgnoringCluster() {
		if (_allFamiliesStorageConfigsCache != null) {
			// we try to get from the cache all families (independently from cluster they belong)
			return _allFamiliesStorageConfigsCache;
		}
		
		// HashMap implements map with key as an unique value
		Map outFamilies = new HashMap();
		
		Map clusterCfgs = getAllClusterStorageConfig();
		
		if (clusterCfgs != null) {
			R01MClusterStorageConfig currCluster = null;
			Iterator cit = clusterCfgs.values().iterator();
			
			while (cit.hasNext()) {
				currCluster = (R01MClusterStorageConfig)cit.next();
				
				if (currCluster.getFamiliesStorageConfigs() == null) {
					continue;
				}
				
				R01MFamilyStorageConfig currFamily = null;
				Iterator fit = currCluster.getFamiliesStorageConfigs().values().iterator();
				while (fit.hasNext()) {
					currFamily = (R01MFamilyStorageConfig)fit.next();
					
					// The first family seen for an oid wins. Which one comes first follows the
					// iteration order of the clusters map and of each families map.
					if (!outFamilies.containsKey(currFamily.getOid())) {
						// ONLY IF IT'S NOT IN, OTHER CASE WE MUST OBTAIN THE FIRST MATCHING AND NOT REPLACE IT
						outFamilies.put(currFamily.getOid(), currFamily);
					}
				}
			}
		}
		
		// An empty result is returned as null and not cached, so every call rescans until some
		// family exists.
		if (outFamilies.size() > 0) {
			// we store in the cache to access faster...
			_allFamiliesStorageConfigsCache = outFamilies;
			return outFamilies;
		}
		
		return null;
	}
	
	public R01MTypeStorageConfig getTypeStorageConfig(String clusterOid, String familyOid, String typeOid) {
		R01MTypeStorageConfig outTypeStorageConfig = null;
		R01MFamilyStorageConfig familyStorageCfg = null;
		// Without a family oid, the family step is skipped and the type is looked up across all
		// families.
		if (clusterOid != null && familyOid != null) {
			familyStorageCfg = getFamilyStorageConfig(clusterOid, familyOid);
		}
		else if (familyOid != null) {
			familyStorageCfg = getFamilyStorageConfig(familyOid);
		}
		
		// A type missing from the chosen family falls back to the global type lookup, which may
		// return a type defined under another family.
		if (familyStorageCfg != null) {
			outTypeStorageConfig = familyStorageCfg.getTypeStorageConfig(typeOid);
			
			if (outTypeStorageConfig != null) {
				return outTypeStorageConfig;
			}
		}
		
		// if there's no family or the type is not in that family, we can look for the type without taking family and cluster
		// (no matter in what cluster and family it is defined -other than parameter one- but unique) hierarchy
		outTypeStorageConfig = getTypeStorageConfig(typeOid);
		
		return outTypeStorageConfig;
	}
	
	public R01MTypeStorageConfig getTypeStorageConfig(String familyOid, String typeOid) {
		return getTypeStorageConfig(null, familyOid, typeOid);
		
	}
	

	public R01MTypeStorageConfig getTypeStorageConfig(String typeOid) {
		Map types = (_allTypesStorageConfigsCache != null) ? _allTypesStorageConfigsCache : getAllTypesStorageConfigIgnoringFamilyAndCluster();
		
		// HashMap implements map with key as an unique value
		return (types != null) ? (R01MTypeStorageConfig)types.get(typeOid) : null;
	}
	
	/**
	 * Returns null in the same cases as getFamilyStorageConfigFromNumericId, applied to types.
	 */
	public R01MTypeStorageConfig getTypeStorageConfigFromNumericId(int typeNumericId) {
		Map types = (_allTypesStorageConfigsCache != null) ? _allTypesStorageConfigsCache : getAllTypesStorageConfigIgnoringFamilyAndCluster();
		
		if (types == null) {
			return null;
		}
		
		// we obtain the type typology configuration object associated with the typeNumericId
		try {
			R01MContentType typeCfg = R01MClientFactory.getTypologyConfigAPI().getTypeConfigFromNumericId(typeNumericId);
			if (typeCfg != null) {
				// now we search the typeStorageConfig object who's oid matches the typeCfg.getOid()
				R01MTypeStorageConfig currType = null;
				Iterator tit = types.values().iterator();
				while (tit.hasNext()) {
					currType = (R01MTypeStorageConfig)tit.next();
					if (currType.getOid().equals(typeCfg.getOid())) {
						return currType;
					}
				}
			}
			else {
				return null;
			}
		} catch (R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
			return null;
		}
		
		return null;
	}
	
	public Map getAllTypesStorageConfigIgnoringFamilyAndCluster() {
		if (_allTypesStorageConfigsCache != null) {
			// we try to get from the cache all types (independently from families they belong)
			return _allTypesStorageConfigsCache;
		}
		
		// HashMap implements map with key as an unique value
		Map outTypes = new HashMap();
		
		// Types are collected from the deduplicated families map, so types of a family shadowed by
		// an earlier family with the same oid are never collected.
		Map families = getAllFamiliesStorageConfigIgnoringCluster();
		if (families != null) {
			R01MFamilyStorageConfig currFamily = null;
			Iterator fit = families.values().iterator();
			
			while (fit.hasNext()) {
				currFamily = (R01MFamilyStorageConfig)fit.next();
				
				if (currFamily.getTypesStorageConfigs() == null) {
					continue;
				}
				
				R01MTypeStorageConfig currType = null;
				Iterator tit = currFamily.getTypesStorageConfigs().values().iterator();
				while (tit.hasNext()) {
					currType = (R01MTypeStorageConfig)tit.next();
					
					// The first type seen for an oid wins across all families.
					if (!outTypes.containsKey(currType.getOid())) {
						// only if it is not still in
						outTypes.put(currType.getOid(), currType);
					}
				}
			}
		}
		
		// An empty result is returned as null and not cached, as for families.
		if (outTypes.size() > 0) {
			// we store in the cache to access faster...
			_allTypesStorageConfigsCache = outTypes;
			return outTypes;
		}
		
		return null;
	}
	
	public Map getTypeSearchMetaDataStorageCfgs(String clusterOid, String familyOid, String typeOid) {
		R01MTypeStorageConfig typeStorageConfig = null;
		// When all three oids are given, the cluster path is used. Family and type without a
		// cluster skip the cluster. A null typeOid returns the cluster-independent metadata even
		// if a cluster or family is given. Any other case with a typeOid uses the global type
		// lookup.
		if (clusterOid != null && familyOid != null && typeOid != null) {
			typeStorageConfig = getTypeStorageConfig(clusterOid, familyOid, typeOid);
		}
		else if (familyOid != null && typeOid != null) {
			typeStorageConfig = getTypeStorageConfig(familyOid, typeOid);
		}
		else if (typeOid == null) {
			return getClusterStorageIndependentConfig().getMetaDataStorageConfigs();
		}
		else {
			// no family given: look the type up ignoring the cluster and family hierarchy
			typeStorageConfig = getTypeStorageConfig(typeOid);
		}
		
		if (typeStorageConfig == null) {
			return null;
		}
		
		return typeStorageConfig.getMetaDataStorageConfigs();
	}
	
	public R01MMetaDataStorageConfig getTypeSearchMetaDataStorageCfg(String clusterOid, String familyOid, String typeOid, String metaDataOid) {
		Map md = getTypeSearchMetaDataStorageCfgs(clusterOid, familyOid, typeOid);
		// Returns null when no type config or metadata map is found.
		if (md == null) {
			return null;
		}
		return (R01MMetaDataStorageConfig)md.get(metaDataOid);
	}
	
	public Map getTypeSearchMetaDataStorageCfgs(String familyOid, String typeOid) {
		return getTypeSearchMetaDataStorageCfgs(null, familyOid, typeOid);
	}
	
	public R01MMetaDataStorageConfig getTypeSearchMetaDataStorageCfg(String familyOid, String typeOid, String metaDataOid) {
		return getTypeSearchMetaDataStorageCfg(null, familyOid, typeOid, metaDataOid);
	}
	
	public Map getTypeSearchMetaDataStorageCfgs(String typeOid) {
		return getTypeSearchMetaDataStorageCfgs(null, null, typeOid);
	}
	
	public R01MMetaDataStorageConfig getTypeSearchMetaDataStorageCfg(String typeOid, String metaDataOid) {
		return getTypeSearchMetaDataStorageCfg(null, null, typeOid, metaDataOid);
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String theId) {
		id = theId;
	}
	
	public Map getProperties() {
		return properties;
	}
	
	public void setProperties(Map theProperties) {
		properties = theProperties;
	}
	
	public String getFullTextSearchMetaData() {
		return fullTextSearchMetaData;
	}
	
	public void setFullTextSearchMetaData(String theFullTextSearchMetaData) {
		fullTextSearchMetaData = theFullTextSearchMetaData;
	}
	
	public Map getClustersStorageConfig() {
		return clustersStorageConfig;
	}
	
	/**
	 * The map is stored as given; the family and type caches are cleared so they are rebuilt
	 * from it.
	 */
	public void setClustersStorageConfig(Map theClusters) {
		clustersStorageConfig = theClusters;
		_allFamiliesStorageConfigsCache = null;
		_allTypesStorageConfigsCache = null;
	}
	
	/*
	 * Generic independent document search-engine configuration object (not related with typology).
	 */
	public R01MClusterStorageIndependentConfig getClusterStorageIndependentConfig() {
		return clusterStorageIndependentConfig;
	}
	
	public void setClusterStorageIndependentConfig(R01MClusterStorageIndependentConfig theClusterStorageIndependentConfig) {
		clusterStorageIndependentConfig = theClusterStorageIndependentConfig;
	}

	/**
	 * Performs the same lookup as getClusterStorageCfg.
	 */
	public R01MClusterStorageConfig getClusterStorageConfigs(String theClusterOid) {
		if (this.clustersStorageConfig == null) {
			return null;
		}
		return (R01MClusterStorageConfig)clustersStorageConfig.get(theClusterOid);
	}

}
