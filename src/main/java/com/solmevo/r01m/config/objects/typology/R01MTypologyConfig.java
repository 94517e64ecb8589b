package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: R01MTypologyConfig</p>
 * <p>Description: This class represents some typological config. that is shared by many elements, and then we will unify it here</p>
 */

public class R01MTypologyConfig implements Serializable{
    /**
     * Fixed so serialized configs stay readable across builds.
     */
    private static final long serialVersionUID = -3702302553425459603L;

    /**INSTANCE ATTRIBUTES**/
	private boolean inheritsConfig = true;
    /**
     * Starts null, not empty, so getAllowedTypos() can return null; inheritsConfig starts true.
     * The setter keeps the caller's list by reference.
     */
    private List allowedTypos = null;
    
   
    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/       
	/***********************************************************************************************
     * Getter used to retrieve the allowedTypos
     * @return	java.util.List
     ***********************************************************************************************/
    public List getAllowedTypos() { return allowedTypos; }
    
	/***********************************************************************************************
     * Setter used to define the allowedTypos
     * @param theAllowedTypos the allowedTypos to set
     ***********************************************************************************************/
    public void setAllowedTypos(List theAllowedTypos) { allowedTypos = theAllowedTypos;}
    
    
	/***********************************************************************************************
     * Getter used to know if the current object inherits the allowedTypos
     * @return	boolean
     ***********************************************************************************************/
    public boolean isInheritsConfig() { return inheritsConfig; }
    
	/***********************************************************************************************
     * Setter used to define if the current object inherits the allowedTypos
     * @param theInheritsConfig 
     ***********************************************************************************************/
    public void setInheritsConfig(boolean theInheritsConfig) { inheritsConfig = theInheritsConfig; }

}
