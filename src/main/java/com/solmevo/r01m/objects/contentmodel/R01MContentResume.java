/*
 * Holds a lightweight summary of a content: just its oid and name, with plain getters and setters.
 * There is no validation, so either field may be null or of any length until something else checks
 * it.
 */
package com.solmevo.r01m.objects.contentmodel;

/**
 * Resumen de un R01MContent 
 */
public class R01MContentResume extends R01MBaseResumeModelObject  {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3665505506934555441L;


	//---------------------------------------------------------------------------------------------------	
	// ATRIBUTOS
    // Identificador del Content
    private String oid;
    // Nombre del Contenido
    private String name;
    
    
	//---------------------------------------------------------------------------------------------------    
    // GETTERS Y SETTERS    
    public String getOid() { return this.oid; }
    public void setOid(String newOid) { this.oid = newOid; }

    public String getName() { return this.name; } 
    public void setName(String newName) { this.name = newName; }
}
