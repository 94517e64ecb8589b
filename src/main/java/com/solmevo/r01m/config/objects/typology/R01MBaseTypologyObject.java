package com.solmevo.r01m.config.objects.typology;

import com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: R01MBaseTypologyObject</p>
 * <p>Description: This class is base class for any content cluster/family/type</p>
 */

public abstract class R01MBaseTypologyObject implements Serializable{
    /**
     * Fixed so objects serialized by one build still deserialize in another; changing it makes
     * those serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5828158466741692582L;

    /**INSTANCE ATTRIBUTES**/
    private String oid;
    /**
     * Stays -1 until setNumericId is called, so -1 reads as "no numeric id set".
     */
    private int numericId = -1;
    private String internalName;
    /**
     * Raw map of language to name; getName(String) casts the value to String, so any non-String
     * value put here throws ClassCastException there.
     */
    private Map name;
    /**
     * Null means "use name": getPublicName() and getPublicName(lang) fall back to name only while
     * this map is null. An empty or partial map does not fall back, so a language missing here
     * yields null even if name has it.
     */
    private Map publicName;
    /**
     * Language-keyed like name; getSearchTerms(lang) returns null both when the map is unset and
     * when the language is absent.
     */
    private Map searchTerms;
    private Map description;
    /**
     * Held by reference; the setter does not copy it.
     */
    private R01MCataloguingConfig cataloguingConfig; 

    /**
     * Both inheritance flags default to true, so a new object inherits unless a setter turns it
     * off.
     */
    private boolean inheritsMetaDataConfig = true;
    private boolean inheritsClusterIndependentMetaDataConfig = true;
    /**
     * Despite the name, a Map keyed by metadata oid, whose values getMetaData and
     * removeMetaDataConfig cast to R01MContentTypeMetaData.
     */
    private Map metaDataList;
    /**
     * Raw list stored and returned as given; nothing in this class reads its entries.
     */
    private List removeMetaDataList;
    
    /**
     * Defaults to true, like the other inheritance flags.
     */
    private boolean inheritsDefaultOrderByMetaData = true;
    /**
     * Raw list returned by reference, so changes made by a caller show here.
     */
    private List defaultOrderByMetaData;

    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/       
	/***********************************************************************************************
     * Getter used to retrieve the oid
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getOid() { return oid;}
    
	/***********************************************************************************************
     * setter used to define the oid
     * @param	theOid - the oid to set
     ***********************************************************************************************/
    public void setOid(String theOid) { oid = theOid; }
   
	/***********************************************************************************************
     * Getter used to retrieve the numericId
     * @return	int
     ***********************************************************************************************/
    public int getNumericId() { return numericId;}
    
	/***********************************************************************************************
     * setter used to define the numericId
     * @param	theNumericId - the numericId to set
     ***********************************************************************************************/
    public void setNumericId(int theNumericId) { numericId = theNumericId; }    
    
	/***********************************************************************************************
     * Getter used to retrieve the internalName
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getInternalName() { return internalName;}
    
	/***********************************************************************************************
     * setter used to define the internalName
     * @param	theInternalName - the internalName to set
     ***********************************************************************************************/
    public void setInternalName(String theInternalName) { internalName = theInternalName; }    
    

	/***********************************************************************************************
     * Getter used to retrieve the created Map of names <idiom,name>
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getName() { return name; }
    
	/***********************************************************************************************
     * This method retrieves the name for a particular idiom 
     * @param	lang
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getName(String lang) {
    	// A null map and a missing language both give null, so callers cannot tell them apart.
    	return name == null ? null : (String)name.get(lang);
    }    
   
	/***********************************************************************************************
     * setter used to define the name
     * @param theName the name to set
     ***********************************************************************************************/
    public void setName(Map theName) { name = theName; }    
    
    
	/***********************************************************************************************
     * Getter used to retrieve the created Map of public names <idiom,name>; falls back to the names
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getPublicName() { return publicName == null ? getName() : publicName; }
    
	/***********************************************************************************************
     * This method retrieves the name for a particular idiom
     * This means the element label that is going to be represented in the public web part
     * @param	lang
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getPublicName(String lang) { return publicName == null ?  getName(lang) : (String)publicName.get(lang); }
    
	/***********************************************************************************************
     * setter used to define the publicName
     * @param	thePublicName
     ***********************************************************************************************/
    public void setPublicName(Map thePublicName) { publicName = thePublicName; }
    

	/***********************************************************************************************
     * Getter used to retrieve the created Map of searchTerm <idiom,searchTerm>
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getSearchTerms() { return searchTerms; }
    
	/***********************************************************************************************
     * This method retrieves the searchTerm for a particular idiom 
     * @param	lang
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getSearchTerms(String lang) { return searchTerms == null ? null : (String)searchTerms.get(lang); }
 
	/***********************************************************************************************
     * setter used to define the searchTerms
     * @param	theSearchTerm
     ***********************************************************************************************/
    public void setSearchTerms(Map theSearchTerm) { searchTerms = theSearchTerm; }


	/***********************************************************************************************
     * Getter used to retrieve the created Map of description <idiom,description>
     * @return	java.util.map
     ***********************************************************************************************/
    public Map getDescription() { return description; }
    
	/***********************************************************************************************
     * This method retrieves the description for a particular idiom 
     * @param	lang
     * @return	java.lang.String
     ***********************************************************************************************/
    public String getDescription(String lang) { return description == null ? null : (String)description.get(lang); }
    
	/***********************************************************************************************
     * setter used to define the description
     * @param theDescription the description to set
     ***********************************************************************************************/
    public void setDescription(Map theDescription) { description = theDescription; }


	/***********************************************************************************************
     * Getter used to retrieve the cataloguingConfig
     * @return	com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig
     ***********************************************************************************************/
    public R01MCataloguingConfig getCataloguingConfig() { return cataloguingConfig; }
    
	/***********************************************************************************************
     * setter used to define the cataloguingConfig
     * @param theCataloguingConfig the cataloguingConfig to set
     ***********************************************************************************************/
    public void setCataloguingConfig(R01MCataloguingConfig theCataloguingConfig) { cataloguingConfig = theCataloguingConfig; }  
    

	/***********************************************************************************************
     * Getter used to know if the current object inherits the parent metadata config from the cluster/family
     * @return	boolean
     ***********************************************************************************************/
    public boolean isInheritsMetaDataConfig() { return inheritsMetaDataConfig; }
    
	/***********************************************************************************************
     * setter used to define if the current object inherits the parent metadata config from the cluster/family
     * @param theInheritsMetaDataConfig the inheritsMetaDataConfig to set
     ***********************************************************************************************/
    public void setInheritsMetaDataConfig(boolean theInheritsMetaDataConfig) { inheritsMetaDataConfig = theInheritsMetaDataConfig; }

    
	/***********************************************************************************************
     * Getter used to know if the current object inherits the parent metadata config from the csb
     * @return	boolean
     ***********************************************************************************************/
    public boolean isInheritsClusterIndependentMetaDataConfig() { return inheritsClusterIndependentMetaDataConfig; }
    
	/***********************************************************************************************
     * setter used to define if the current object inherits the parent metadata config from the csb
     * @param theInheritsClusterIndependentMetaDataConfig the inheritsClusterIndependentMetaDataConfig to set
     ***********************************************************************************************/
    public void setInheritsClusterIndependentMetaDataConfig(boolean theInheritsClusterIndependentMetaDataConfig) { inheritsClusterIndependentMetaDataConfig = theInheritsClusterIndependentMetaDataConfig; }    
    
	/***********************************************************************************************
     * Getter used to retrieve the metadataList
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getMetaDataList() { return metaDataList; }
    
	/***********************************************************************************************
     * setter used to define the metaDataList
     * @param theMetadataList the metaDataList to set
     ***********************************************************************************************/    
    public void setMetaDataList(Map theMetadataList) { metaDataList = theMetadataList; }
    
	/***********************************************************************************************
     * Getter used to retrieve the removeMetaDataList
     * @return	java.util.List
     ***********************************************************************************************/
    public List getRemoveMetaDataList() { return removeMetaDataList; }
    
	/***********************************************************************************************
     * setter used to define the removeMetaDataList
     * @param	theRemoveMetaDataList - the removeMetaDataList to set
     ***********************************************************************************************/    
    public void setRemoveMetaDataList(List theRemoveMetaDataList) { removeMetaDataList = theRemoveMetaDataList; }  
        
    
	/***********************************************************************************************
     * This method removes an R01MContentTypeMetaData from the metaDataList
     * @param	metaDataOid - the oid of the metadata to remove
     * @return	com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData
     ***********************************************************************************************/
    public R01MContentTypeMetaData removeMetaDataConfig(String metaDataOid) {

    	// Stays null when there is no map or no entry for the oid.
    	R01MContentTypeMetaData result = null;
    	// An unset map is treated as empty rather than raising NullPointerException.
    	if(metaDataList != null) {
    		// Removes from the same map passed to setMetaDataList, so that caller's map loses the
    		// entry too. The entry is gone before the cast runs, so a non-metadata value is
    		// removed and then throws ClassCastException.
    		result = (R01MContentTypeMetaData)metaDataList.remove(metaDataOid);
    	}
    	
    	// Null means nothing was removed.
    	return result;
    }      
    
    
	/***********************************************************************************************
     * Getter used to retrieve the R01MContentTypeMetaData for a particular oid
     * @return	com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData
     ***********************************************************************************************/
    public R01MContentTypeMetaData getMetaData(String metaDataOid) { 
    	// Null for an unset map or an unknown oid; a value of another type throws
    	// ClassCastException.
    	return(R01MContentTypeMetaData) (metaDataList != null ? metaDataList.get(metaDataOid) : null);
    }
    
    
	/***********************************************************************************************
     * Getter used to retrieve the children of the current object (for ex, returns families if current object is a cluster)
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getChildren(){
        
    	// Stays null for any other subclass, such as R01MContentType, which has no children here.
    	Map result = null;
        // The cluster and family classes are sibling subclasses, so at most one branch can match
        // and their order does not matter.
        if(this instanceof R01MContentCluster){
        	// May still be null if the cluster's families were never set.
        	result = ((R01MContentCluster)this).getFamilies();
        } else if (this instanceof R01MContentFamily){
        	// May still be null if the family's types were never set.
        	result = ((R01MContentFamily)this).getTypes();
        }
        // Callers must handle null both for leaf objects and for unset child maps.
        return result;
	}
    
	/***********************************************************************************************
     * Getter used to know if the current object inherits the default order by metaData config from the cluster/family
     * @return	boolean
     ***********************************************************************************************/
    public boolean isInheritsDefaultOrderByMetaData() { return inheritsDefaultOrderByMetaData; }
    
	/***********************************************************************************************
     * setter used to define if the current object inherits the default order by metaData config from the cluster/family
     * @param theInheritsDefaultOrderByMetaData the inheritsDefaultOrderByMetaData to set
     ***********************************************************************************************/
    public void setInheritsDefaultOrderByMetaData(boolean theInheritsDefaultOrderByMetaData) { inheritsDefaultOrderByMetaData = theInheritsDefaultOrderByMetaData; }
    
	/***********************************************************************************************
     * Getter used to retrieve the defaultOrderByMetadataList
     * @return	java.util.List
     ***********************************************************************************************/
    public List getDefaultOrderByMetaData() { return defaultOrderByMetaData; }
    
	/***********************************************************************************************
     * setter used to define the defaultOrderByMetaData
     * @param theDefaultOrderByMetaData the defaultOrderByMetaDataList to set
     ***********************************************************************************************/    
    public void setDefaultOrderByMetaData(List theDefaultOrderByMetaData) { defaultOrderByMetaData = theDefaultOrderByMetaData; }

}
