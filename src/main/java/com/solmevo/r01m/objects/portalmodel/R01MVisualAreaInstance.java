/*
 * Holds one visual area instance of the portal model: identifiers, languages, parameter sets,
 * resources and the last regeneration date, plus its XML form, validation and a debug dump. Name
 * and description have no fields of their own. Their getters and setters read and write entries of
 * the parameter set stored in params under the key "all", so that set must be in place before
 * getName, getDescription, setName, setDescription, validateObject or debugInfo are called.
 * validateObject runs its checks in a fixed order and throws on the first one that fails, ending
 * with the character rule in isValidName.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>El objeto del modelo de portal VisualArea</p> 
 *
 */
public class R01MVisualAreaInstance extends R01MBasePortalModelObject
{
 	
	// =================================================================================================
	// ATTRIBUTES
    // =================================================================================================
	
	private static final long serialVersionUID = -612181458714262745L;
	
	private String oid;
	private String visualAreaOid;    
	/**
	 * Elements are only written out through their toString in debugInfo; no element type is
	 * assumed here.
	 */
	private List languages;
	/**
	 * Maps a parameter-set key to an R01MParamsSet; the entry under "all" carries the name and
	 * description parameters.
	 */
	private Map params;
    /**
     * Starts as an empty map so debugInfo can iterate it without a prior set call; debugInfo casts
     * every value to R01MResource.
     */
    private Map instanceResources = new HashMap();
    private Date lastDateRegeneration = null;
  
    // =================================================================================================
   	// GETTERS & SETTERS 
    // =================================================================================================
    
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
    
    public Map getParams()
    {
        return params;
    }
    public void setParams(Map newParams)
    {
        params = newParams;
    }
    
    public List getLanguages()
    {
        return languages;
    }
    public void setLanguages(List newLanguages)
    {
        languages = newLanguages;
    }
    
    public Map getInstanceResources()
    {
        return instanceResources;
    }
    public void setInstanceResources(Map newInstanceResources)
    {
        instanceResources = newInstanceResources;
    }
   
    /**
     * Looks up params, then the "all" set, then its "description" entry. If any of those is
     * absent, the chained calls throw a NullPointerException instead of returning a default. Only
     * a stored null value is turned into "", so callers never receive null.
     */
    public  String getDescription()
    {
        String description = null;
        R01MParamsSet r01MParamsSet = (R01MParamsSet)params.get("all");
        
        R01MParamInstance r01MParamInstance = (R01MParamInstance) r01MParamsSet.getParams().get("description");
        description = r01MParamInstance.getValue();
        
        if (description == null)
        {
        	description = "";
        }
        
        return description;
        
    }
    /**
     * Stores a new R01MParamInstance whose oid equals its key, replacing whatever instance was
     * under "description"; the "all" set must already exist in params.
     */
    public void setDescription(String newDescription)
    {
        R01MParamsSet r01MParamsSet = (R01MParamsSet)params.get("all");
        
        R01MParamInstance paramInstanceDescription =  new R01MParamInstance();
        paramInstanceDescription.setOid("description");
        paramInstanceDescription.setValue(newDescription);
        
        r01MParamsSet.getParams().put("description", paramInstanceDescription);     
    }
   
    /**
     * Follows the same lookup path as getDescription, but both a null and an empty value come back
     * as "unknown", so the result is never null or empty.
     */
    public String getName()
    {
        String name = null;
        R01MParamsSet r01MParamsSet = (R01MParamsSet)params.get("all");	 
        
        R01MParamInstance r01MParamInstance = (R01MParamInstance) r01MParamsSet.getParams().get("name");
        name = r01MParamInstance.getValue();
        
        if (name == null || name.equals(""))
        {
        	name = "unknown";
        }
        
        return name;
        
    }
    /**
     * Replaces the "name" entry of the "all" set with a new instance whose oid is "name"; a null
     * or empty value stored here later reads back as "unknown".
     */
    public void setName(String newName)
    {
        R01MParamsSet r01MParamsSet = (R01MParamsSet)params.get("all");	 
        
        R01MParamInstance paramInstanceName =  new R01MParamInstance();
        paramInstanceName.setOid("name");
        paramInstanceName.setValue(newName);
        
        r01MParamsSet.getParams().put("name", paramInstanceName);
        
    }
    
    public Date getLastDateRegeneration()
    {
        return lastDateRegeneration;
    }
    public void setLastDateRegeneration(Date newLastDateRegeneration)
    {
        lastDateRegeneration = newLastDateRegeneration;
    }
    
    /**
     * <p>Devuelve una representación en XML del objeto VisualArea</p>
     * <p>Este método delega en el gestor de XOs</p>
     */
    public String getXML() throws XOMarshallerException {  

    	// Only the exact single-quoted ISO-8859-1 declaration counts as present; any other start
    	// gets that declaration prepended, so the returned text always begins with it.
    	String xml = XOManager.getXML(R01MConstants.PORTALMODEL_MAPFILE,this);
    	//Si el XML ya no contiene la codificación se la concatenamos.
    	if (xml.startsWith("<?xml version='1.0' encoding='ISO-8859-1'?>")) {
    		return xml;
    	} else {
    		return "<?xml version='1.0' encoding='ISO-8859-1'?>" + xml;    		
    	}

    }
    
	// =================================================================================================
	// VALIDACIONES ASOCIADAS AL OBJETO
    // =================================================================================================
    public void validateObject() throws R01MPortalModelObjectsValidatorException
    {
    	// Both values come from the "all" parameter set, so a missing set or entry surfaces here
    	// as a NullPointerException, not a validator exception.
    	String name = getName();
    	String description = getDescription();
    	    	
    	// Checks run in this order and only the first failure is reported: presence, oid length,
    	// name length, description length, then name characters. The oid emptiness test trims, but
    	// the 50 limit counts the untrimmed length, so "   " fails as empty.
    	if ( name == null || oid == null )  
        {
             throw new R01MPortalModelObjectsValidatorException("[Object R01MVisualAreaInstance] Los atributos (oid,name) son obligatorios.");	
        } 
    	else if (oid.trim().equals("") || oid.length() > 50)
        {
        	throw new R01MPortalModelObjectsValidatorException("[Object R01MVisualAreaInstance(" + oid + ")]" + "[Attribute oid] 0 < tama\ufffdo <= 50.");
        }
    	else if (name.equals("") || name.length() > 50)
    	{
    		throw new R01MPortalModelObjectsValidatorException("[Object R01MVisualAreaInstance(" + oid + ")]" + "[Attribute name] 0 < tama\ufffdo <= 50.");
    	}	
    	else if (description != null && description.length() > 500)
    	{
    		throw new R01MPortalModelObjectsValidatorException("[Object R01MVisualAreaInstance(" + oid + ")]" + "[Attribute description] 0 < tama\ufffdo <= 500.");
    	}   		
    	else if ( !isValidName( name ) )
    	{
    		throw new R01MPortalModelObjectsValidatorException("[Object R01MVisualAreaInstance(" + oid + ")]" + "[Attribute name] Debe ser caracteres en min\ufffdsculas, n\ufffdmeros y gui\ufffdn bajo. Ej: inst_2_ad.");    		
    	}	    
    	
 
    }
    /**
     * Accepts a name when every character is an underscore or has a Character.getNumericValue of 0
     * to 9 (digits) or 10 to 35 (Latin letters). An empty string passes because the loop never
     * runs, and a null name throws a NullPointerException at indexOf. Example: in "inst_2_ad", 'i'
     * gives 18, '_' is matched literally and '2' gives 2, so it passes; "inst-2" fails at '-',
     * which gives -1.
     */
    public static boolean isValidName ( String name )
    {
    	boolean res = true; 
    	
    	// Comprobar saltos de línea
    	if ( name.indexOf( 13 ) > 0 || name.indexOf( 10 ) > 0 )
    	{
    		res = false;
    	}
    	else
    	{
	    	char [] cName = new char[name.length()];
	    	name.getChars( 0, name.length(), cName , 0);
	    	
	    	// Comprueba que solo contiene letras, dígitos y/o guión bajo
	    	for ( int i=0; i<name.length(); i++ )
	    	{ 
	    		// The first bracket is true outside the letter range and the second outside the
	    		// digit range, so a character fails only when it is in neither range and is not
	    		// the underscore; the first failure ends the loop.
	    		if ( ( Character.getNumericValue( cName[i] ) < 10 || Character.getNumericValue( cName[i] ) > 35 ) 
	    			&& ( Character.getNumericValue( cName[i] ) < 0 || Character.getNumericValue( cName[i] ) > 9 ) && ( !String.valueOf( cName[i] ).equals( "_" ) ) )
	    		{
	    			res = false;
	    			break;
	    		}
	    		else if ( Character.getNumericValue( cName[i] ) >= 10 && Character.getNumericValue( cName[i] ) <= 35 ) 
	    		{
	    		}
	    	}
    	}

    	return res;
    	
    }

    /**
     * Every line starts with prefix, and nested resources and parameter sets get prefix plus a
     * tab, so they indent one level deeper. Name and description go through their getters, so the
     * "all" set must exist here too.
     */
    public StringBuffer debugInfo(String prefix)
    {
        String tabPrefix = prefix + "\t";
        
        StringBuffer sb = new StringBuffer(100);
        
        sb.append("\r\n");
        sb.append(prefix);          sb.append("======== Visual Area ========\r\n");
        sb.append(prefix); sb.append("\tOid:");      		sb.append((getOid() == null)?"null":getOid());                  		sb.append("\r\n");
        sb.append(prefix); sb.append("\tName:");			sb.append((getName() == null)?"null":getName());                    	sb.append("\r\n");
        sb.append(prefix); sb.append("\tDescription:");	sb.append((getDescription() == null)?"null":getDescription());  		sb.append("\r\n");
        sb.append(prefix); sb.append("\tVisualAreaOid:");	sb.append((getVisualAreaOid() == null)?"null":getVisualAreaOid());  	sb.append("\r\n");
 
        // languages      
        sb.append(prefix); sb.append("\tLanguages:\r\n");
        // Items are written one after another with a trailing comma and no line break, so all
        // languages end up on one line; the section stays empty when the list is null or empty.
        if (this.getLanguages() != null && this.getLanguages().size() > 0)
        {
	        for (Iterator it = this.getLanguages().iterator(); it.hasNext();)
	        {			        	
	        	sb.append(prefix); sb.append("\t\t");sb.append(it.next());	sb.append(',');
	        }
	        sb.append(prefix); sb.append("\r\n");        
        }
        
        //  instanceResources    
        sb.append(prefix); sb.append("\tinstanceResources:\r\n");
        if (this.getInstanceResources() != null && this.getInstanceResources().size() > 0)
        {
	        // Only the values are printed, not the map keys.
	        for (Iterator it = this.getInstanceResources().entrySet().iterator(); it.hasNext();)
	        {
	        	Map.Entry me = (Map.Entry) it.next();
	        	
	        	sb.append(prefix); sb.append("\t\t");sb.append(((R01MResource)me.getValue()).debugInfo(tabPrefix));	sb.append(',');
	        }
	        sb.append(prefix); sb.append("\r\n");        
        }
        
        // Params	       
        sb.append(prefix); sb.append("\tParams:\r\n");
	        
        if (this.getParams() != null && this.getParams().size() > 0)
        {
	        R01MParamsSet  param     = null;
	        Map.Entry      me        = null;
	        
	        for (Iterator it = this.getParams().entrySet().iterator(); it.hasNext();)
	        {
	        	me = (Map.Entry) it.next();
	    		   			
	        	param = (R01MParamsSet)me.getValue();
	        	sb.append(prefix); sb.append("\t\t"); sb.append(param.debugInfo(tabPrefix)); 
	        	sb.append("\r\n");
	        }
        }
        
        return sb;
    }

}
