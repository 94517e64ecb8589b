package com.solmevo.r01m.config.objects.searchmetadatastorage;

import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineByTypoConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Abstract class that represents a base configuration for the different <code>typology storage</code> objects.
 * This class has the common features that these kind of objects have. Such as the <code>oid</code> and the
 * <code>Map</code> of <code>R01MMetaDataStorageConfig</code> for the contents meta data storage.</p>
 * <p><code>Typology storage</code> objects can define in the <code>inherits</code> attribute if the configuration of their parent
 * node is inherited by the current one and overrides it or not. If a it's inherit from the parent, then the meta data configuration
 * defined for this current node is added to the inherited configuration.</p>
 * <p>The hierarchy configuration objects, <code>R01MClusterStorageConfig</code>, <code>R01MFamilyStorageConfig</code> and
 * <code>R01MTypeStorageConfig</code>, extends from this class because all of them have common features, but they can have
 * some custom features too.</p>
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig
 * @see com.solmevo.r01m.config.objects.searchmetadatastorage.R01MMetaDataStorageConfig
 * @see com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineByTypoConfig
 */
public abstract class R01MBaseTypoStorageObject implements Serializable {
	/*
	 * Serial version UID (for serialization purposes).
	 */
	private static final long serialVersionUID = -5028227486714651180L;
	
	/**
	 * Items here are keyed by metadata oid.
	 */
	private String oid;
	private Map properties;
	private Map metaDataStorageConfigs;
	private List removeMetaDataList;
	private List _inheritedMetaDataOids;
	private String metaDataProcessorClassImpl;
	private boolean inherits;
	private R01MSearchEngineByTypoConfig searchEngineByTypoConfig;
	
	public String getOid() {
		return oid;
	}
	
	public void setOid(String theOid) {
		oid = theOid;
	}
	
	public Map getMetaDataStorageConfigs() {
		return metaDataStorageConfigs;
	}
	
	public void setMetaDataStorageConfigs(Map theMetaData) {
		metaDataStorageConfigs = theMetaData;
	}
	
	public R01MMetaDataStorageConfig getMetaDataStorageConfig(String metaDataOid) {
		if (metaDataStorageConfigs != null) {
			return (R01MMetaDataStorageConfig)metaDataStorageConfigs.get(metaDataOid);
		}
		return null;
	}
	
	public R01MMetaDataStorageConfig removeMetaDataStorageConfig(String metaDataOid) {
		if (metaDataStorageConfigs != null) {
			return (R01MMetaDataStorageConfig)metaDataStorageConfigs.remove(metaDataOid);
		}
		return null;
	}
	
	public List getRemoveMetaDataList() {
		return removeMetaDataList;
	}
	
	public void setRemoveMetaDataList(List theRemoveMetaDataList) {
		removeMetaDataList = theRemoveMetaDataList;
	}
	
	public Map getProperties() {
		return properties;
	}
	
	public void setProperties(Map theProperties) {
		properties = theProperties;
	}
	
	public boolean isInherits() {
		return inherits;
	}
	
	public void setInherits(boolean theInherits) {
		inherits = theInherits;
	}
	
	/**
	 * <p>Gets the <code>className</code> of the metadata processor implementation class that process the metadata values 
	 * before indexing them (for indexation purposes) or at search time (if needed to generate writable results list).</p>
	 * @return The metadata processor implementation class name.
	 */
	public String getMetaDataProcessorClassImpl() {
		return metaDataProcessorClassImpl;
	}
	
	/**
	 * Sets the type metadata processor implementation class name. For this class is that the metadata values are processed
	 * before indexing them or at search time.
	 * @param theMetaDataProcessClassImpl the metadata processor implementation class name.
	 */
	public void setMetaDataProcessorClassImpl(String theMetaDataProcessClassImpl) {
		metaDataProcessorClassImpl = theMetaDataProcessClassImpl;
	}

	public R01MSearchEngineByTypoConfig getSearchEngineByTypoConfig() {
		return searchEngineByTypoConfig;
	}
	
	public void setSearchEngineByTypoConfig(R01MSearchEngineByTypoConfig theSearchEngineConfig) {
		searchEngineByTypoConfig = theSearchEngineConfig;
	}
	
	// the following code is for inheritance management
	
	public void markInheritedMetaData(String metaDataOid) {
		// The list stays null until the first mark, and every reader treats null as "nothing
		// inherited".
		if (_inheritedMetaDataOids == null) {
			_inheritedMetaDataOids = new ArrayList();
		}
		// An oid is stored once, so a repeated mark does not count twice in the size check of
		// getNotInheritedMetaData.
		if (!_inheritedMetaDataOids.contains(metaDataOid)) _inheritedMetaDataOids.add(metaDataOid);
	}
	
	public boolean isMetaDataInherited(String metaDataOid) {
		// Anything not marked reads as false, including when nothing has been marked yet.
		return (_inheritedMetaDataOids == null) ? false : _inheritedMetaDataOids.contains(metaDataOid);
	}
	
	public Map getNotInheritedMetaData() {
		
		// A null map gives null, not an empty map.
		if (metaDataStorageConfigs == null) {
			return null;
		}
		
		// When all three are set and the sizes match, every entry counts as inherited and null is
		// returned; e.g. 3 configs plus 1 removed against 4 inherited oids.
		if ( (_inheritedMetaDataOids != null && metaDataStorageConfigs != null && removeMetaDataList != null)
				&& ((metaDataStorageConfigs.size() + removeMetaDataList.size()) == _inheritedMetaDataOids.size()) ) {
			return null;
		}

		Map outMap = null;
		// With no inherited marks the result is a new HashMap holding every entry; the entry
		// values themselves are shared, not copied.
		if (_inheritedMetaDataOids == null || _inheritedMetaDataOids.size() == 0) {
			outMap = new HashMap(metaDataStorageConfigs);
		}
		else {
			// This is only the initial capacity, e.g. 5 configs + 1 removed - 4 inherited = 2; the
			// map grows if more entries pass the filter.
			int size = (removeMetaDataList != null) ? metaDataStorageConfigs.size() + removeMetaDataList.size() - _inheritedMetaDataOids.size() : metaDataStorageConfigs.size() - _inheritedMetaDataOids.size();
			outMap = new HashMap(Math.max(size, 0));
			Map.Entry currMD = null;
			Iterator it = metaDataStorageConfigs.entrySet().iterator();
			while (it.hasNext()) {
				currMD = (Map.Entry)it.next();
				
				// Entries are filtered by key against the marked oids; List.contains scans the
				// whole list for each entry.
				if (!_inheritedMetaDataOids.contains(currMD.getKey())) {
					outMap.put(currMD.getKey(), currMD.getValue());
				}
			}
		}
		
		return outMap;
	}
	
}
