package com.solmevo.r01m.config.objects.searchmetadatastorage;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents a generic configuration for a content meta-data value (within the indexing process not the metadata schema
 * definition of the typology configuration). This object have the configuration for searching, indexing or indexed documents
 * genereation purposes about a specific content meta-data.
 * @see R01MTypeStorageConfig
 */
public class R01MMetaDataStorageConfig implements Serializable {
	/*
	 * Serial version UID (for serialization purposes).
	 */
	private static final long serialVersionUID = 5865892466916198169L;

	private String oid;
	private String searchResultItemMember; //used for SearchResultDocumentHit.
	private String dataType;
	/**
	 * Defaults to true, and the constructor sets it to true again, so a new instance is indexable
	 * until a setter says otherwise.
	 */
	private boolean isIndexable = true;
	private boolean isCommonMetaData = false;
	private R01MDataFileMetaDataExtractorConfig dataFileMetaDataExtractorConfig;
	/**
	 * Values are read as Strings by getProperty.
	 */
	private Map properties;

	public R01MMetaDataStorageConfig() {
		isIndexable = true;
	}

	/**
	 * Gets the value for a given property.
	 * @param propertyOid the identifier to obtain the value.
	 * @return the value for the property identifies by the given oid.
	 */
	public String getProperty(String propertyOid) {
		// A null oid returns null before the map is touched.
		if (propertyOid == null) {
			return null;
		}
		if (properties != null) {
			// Values are cast to String, so a property holding any other type fails with
			// ClassCastException; an absent key gives null.
			return (String)properties.get(propertyOid);
		}
		return null;
	}

	/**
	 * Gets the oid of the meta-data.
	 * @return the oid of the meta-data.
	 */
	public String getOid() {
		return oid;
	}

	/**
	 * Sets the oid of the meta-data.
	 * @param theMetaDataOid the oid of the meta-data.
	 */
	public void setOid(String theMetaDataOid) {
		oid = theMetaDataOid;
	}

	public boolean isIndexable() {
		return isIndexable;
	}

	public void setIndexable(boolean theIsIndexable) {
		isIndexable = theIsIndexable;
	}

	/*
	 * Alternative setter name for the indexable flag.
	 */
	public void setIsIndexable(boolean theIsIndexable) {
		isIndexable = theIsIndexable;
	}
	/*
	 * Common meta-data are pre-indexed meta-data (ie: document-type, n-bytes, last-modification, etc).
	 */
	public boolean isCommonMetaData() {
		return isCommonMetaData;
	}

	public void setCommonMetaData(boolean theIsCommonMetaData) {
		isCommonMetaData = theIsCommonMetaData;
	}

	/*
	 * JavaBean object attribute name for the meta-data to populate the R01MSearchResultDocumentHit.
	 */
	public String getSearchResultItemMember() {
		return searchResultItemMember;
	}

	public void setSearchResultItemMember(String theSearchResultItemMember) {
		searchResultItemMember = theSearchResultItemMember;
	}
	/*
	 * Searchable document meta-data data type ("String", "Date", "Keyword", "Integer",...).
	 */
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String theDataType) {
		dataType = theDataType;
	}
	/*
	 * Data file meta-data extractor bean configuration.
	 */
	public R01MDataFileMetaDataExtractorConfig getDataFileMetaDataExtractorConfig() {
		return dataFileMetaDataExtractorConfig;
	}
	public void setDataFileMetaDataExtractorConfig(R01MDataFileMetaDataExtractorConfig theDataFileMetaDataExtractorConfig) {
		dataFileMetaDataExtractorConfig = theDataFileMetaDataExtractorConfig;
	}
	/*
	 * Properties map (for special config purposes).
	 */
	public Map getProperties() {
		return properties;
	}
	public void setProperties(Map theProperties) {
		properties = theProperties;
	}
}
