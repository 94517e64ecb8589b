package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;

/**
 * <p>Title: R01MContentType</p>
 * <p>Description: This class represents a content type</p>
 */

public class R01MContentType extends R01MBaseTypologyObject implements Serializable{
    /**
     * Fixed so serialized content types stay readable across builds; category is the only field
     * added to the base class.
     */
    private static final long serialVersionUID = 3906927863604394291L;

    /**INSTANCE ATTRIBUTES**/
	private String category;

    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/        
	/***********************************************************************************************
     * Getter used to retrieve the category
     * @return	java.lang.String
     ***********************************************************************************************/
	public String getCategory() { return category; }
    
	/***********************************************************************************************
     * setter used to define the category
     * @param	theCategory - the category to set
     ***********************************************************************************************/  	
    public void setCategory(String theCategory) { category = theCategory; }

}
