/*
 * Holds a summary of a visual area instance: name and description are plain fields here, not
 * entries of a parameter set, alongside a referenced flag and the last regeneration date.
 * Instances sort by name through compareTo, and isMigrated is derived from the oid prefix.
 * validateObject performs no checks, so every state passes it.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Date;

public class R01MVisualAreaInstanceResume extends R01MBasePortalModelObject implements Comparable
{
    private static final long serialVersionUID = 4815551605795425075L;
    
    private String oid; 
    private String visualAreaOid;    
    private String name;
    private String description;
    /**
     * Starts false and changes only through setReferenced; debugInfo does not print it.
     */
    private boolean isReferenced = false;    
    private Date lastDateRegeneration = null;
    
    public String getDescription()
    {
        return description;
    }
    public void setDescription(String newDescription)
    {
        description = newDescription;
    }
    
    public String getName()
    {
        return name;
    }
    public void setName(String newName)
    {
        name = newName;
    }
    
    public String getOid()
    {
        return oid;
    }
    public void setOid(String newOid)
    {
        oid = newOid;
    }
    
    public String getVisualAreaOid()
    {
        return visualAreaOid;
    }
    public void setVisualAreaOid(String newVisualAreaOid)
    {
        visualAreaOid = newVisualAreaOid;
    }

    public boolean isReferenced()
    {
        return isReferenced;
    }
    public void setReferenced(boolean newIsReferenced)
    {
        isReferenced = newIsReferenced;
    }
    
    /**
     * Instancias migradas: su oid empieza por el prefijo de migración
     */
    public  boolean isMigrated()
    {
         // A null oid counts as not migrated; otherwise the result is whether the oid starts with
         // R01MConstants.PORTALMIGRATE_OID_PREFIX.
         if (getOid() != null && getOid().startsWith(R01MConstants.PORTALMIGRATE_OID_PREFIX))
         {
             return true;
         }
         else
         {
             return false;
         }
    }
    
    public Date getLastDateRegeneration()
    {
        return lastDateRegeneration;
    }
    public void setLastDateRegeneration(Date newLastDateRegeneration)
    {
        lastDateRegeneration = newLastDateRegeneration;
    }
    
    public void validateObject() throws R01MPortalModelObjectsValidatorException
    {
    }

    public StringBuffer debugInfo(String prefix)
    {
        StringBuffer sb = new StringBuffer(80);
        
        sb.append("\r\n");
        sb.append(prefix);          sb.append("======== Visual Area ========\r\n");
        sb.append(prefix); sb.append("\tOid:");               sb.append((getOid() == null)?"null":getOid());                  sb.append("\r\n");
        sb.append(prefix); sb.append("\tVisualAreaOid:");     sb.append((getVisualAreaOid() == null)?"null":getVisualAreaOid());  sb.append("\r\n");
        sb.append(prefix); sb.append("\tName:");              sb.append((getName() == null)?"null":getName());                    sb.append("\r\n");
        sb.append(prefix); sb.append("\tDescription:");       sb.append((getDescription() == null)?"null":getDescription());        sb.append("\r\n");   
        // Null fields print as the word "null"; a set date prints through Date.toString.
        sb.append(prefix); sb.append("\tLastDateRegeneration:");       sb.append((getLastDateRegeneration() == null)?"null":getLastDateRegeneration().toString());        sb.append("\r\n");   
        return sb;
    }
  
    // Comparador por defecto del objeto : Comprueba los nombres de la instancia
    public int compareTo(Object obj)
    {
    	// Uses String.compareTo, which compares UTF-16 code units and is case-sensitive, so "Zeta"
    	// sorts before "alpha" ('Z' is 90, 'a' is 97). A non-resume argument throws
    	// ClassCastException, and a null name on either side throws NullPointerException.
    	R01MVisualAreaInstanceResume vaInstance = (R01MVisualAreaInstanceResume)obj;
    	return this.getName().compareTo(vaInstance.getName());
    } 
}
