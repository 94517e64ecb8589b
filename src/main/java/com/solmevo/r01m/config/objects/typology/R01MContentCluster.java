package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>Title: R01MContentCluster</p>
 * <p>Description: This class represents a content cluster</p>
 */
public class R01MContentCluster extends R01MBaseTypologyObject implements Serializable{
    /**
     * Fixed so serialized clusters stay readable across builds. The families map is keyed by oid
     * and getFamily casts its values to R01MContentFamily, so another value type throws
     * ClassCastException. A null map gives null, as an unknown oid does.
     */
    private static final long serialVersionUID = 3256719572219605049L;

    /**INSTANCE ATTRIBUTES**/
    private Map families; //<oid,R01MContentFamily>

    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/       
	/***********************************************************************************************
     * Getter used to retrieve the families
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getFamilies() {  return families; }
    
	/***********************************************************************************************
     * setter used to define the families
     * @param	theFamilies - the families to set
     ***********************************************************************************************/    
    public void setFamilies(Map theFamilies) { families = theFamilies; }
    

	/***********************************************************************************************
     * Getter used to retrieve the a family for a given oid
     * @param	familyOid - the oid of the family
     * @return	com.solmevo.r01m.config.objects.typology.R01MContentFamily
     ***********************************************************************************************/
    public R01MContentFamily getFamily(String familyOid) { return families == null ? null : (R01MContentFamily)families.get(familyOid); }
    
}
