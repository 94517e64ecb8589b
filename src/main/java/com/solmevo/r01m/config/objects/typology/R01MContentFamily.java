package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>Title: R01MContentFamily</p>
 * <p>Description: This class represents a content family</p>
 */
public class R01MContentFamily extends R01MBaseTypologyObject implements Serializable{
    /**
     * Fixed so serialized families stay readable across builds. The types map is keyed by oid and
     * getType casts its values to R01MContentType. A null map and an unknown oid both give null.
     */
    private static final long serialVersionUID = 3258135747574838580L;

    /**INSTANCE ATTRIBUTES**/
    private Map types; //<oid,R01MContentType>

    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/       
	/***********************************************************************************************
     * Getter used to retrieve the types
     * @return	java.util.Map
     ***********************************************************************************************/
    public Map getTypes() { return types; }
    
	/***********************************************************************************************
     * setter used to define the types
     * @param theTypes the types to set
     ***********************************************************************************************/    
    public void setTypes(Map theTypes) { types = theTypes; }

    
	/***********************************************************************************************
     * Getter used to retrieve the a type for a given oid
     * @param	typeOid - the oid of the type
     * @return	com.solmevo.r01m.config.objects.typology.R01MContentType
     ***********************************************************************************************/
    public R01MContentType getType(String typeOid) { return types == null ? null : (R01MContentType)types.get(typeOid); }
    
}
