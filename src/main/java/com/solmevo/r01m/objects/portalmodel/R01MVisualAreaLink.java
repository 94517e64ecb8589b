/*
 * Holds link data tied to a visual area: its oid, the visual area oid and name, a path, a creation
 * date and two int values. It also offers a text dump in debugInfo and a validateObject that
 * performs no checks. It extends no class, and every field is set and read only through its
 * accessors.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Date;

public class R01MVisualAreaLink
{
    private static final long serialVersionUID = -8557699069413416515L;
    
    private String oid;
    private String visualAreaOid;
    private String visualAreaName;
    private String pathEnlace;
    private Date fechaCreacion;
    /**
     * Both int fields default to 0 and are stored and returned exactly as given, with no range
     * enforced.
     */
    private int enlaceRoto;
    private int tipoEnlace;

    
    public int getEnlaceRoto ()
	{
		return enlaceRoto;
	}
	public void setEnlaceRoto (int newEnlaceRoto)
	{
		enlaceRoto = newEnlaceRoto;
	}

    public String getOid ()
	{
		return oid;
	}
	public void setOid (String newOid)
	{
		oid = newOid;
	}

	
    public String getPathEnlace ()
	{
		return pathEnlace;
	}
	public void setPathEnlace (String newPathEnlace)
	{
		pathEnlace = newPathEnlace;
	}
	
	public int getTipoEnlace ()
	{
		return tipoEnlace;
	}
	public void setTipoEnlace (int newTipoEnlace)
	{
		tipoEnlace = newTipoEnlace;
	}


    public String getVisualAreaOid ()
	{
		return visualAreaOid;
	}
	public void setVisualAreaOid (String newVisualAreaOid)
	{
		visualAreaOid = newVisualAreaOid;
	}

    public void validateObject() throws R01MPortalModelObjectsValidatorException
    {    	
    }
    
    /**
     * Writes only the visual area oid, path, creation date and the two int values, not oid or
     * visualAreaName. The date is appended through string concatenation, so a null date prints as
     * "null".
     */
    public String debugInfo(String prefix)
	{
    	StringBuffer sb = new StringBuffer ("\r\n");	
		sb.append(prefix + "======== Metatag ========\r\n");	
		sb.append(prefix + "\tOid_areaVisual:"); 		sb.append( (getVisualAreaOid() == null) ? "null" : getVisualAreaOid() ); sb.append("\r\n");		
		sb.append(prefix + "\tPath Enlace:");			sb.append( (getPathEnlace() == null) ? "null" : getPathEnlace() ); sb.append("\r\n");
		sb.append(prefix + "\tFecha creacion:");		sb.append( getFechaCreacion() + "\r\n" ); 
		sb.append(prefix + "\tEnlace roto:");			sb.append( getEnlaceRoto() + "\r\n" ); 
		sb.append(prefix + "\ttipo enlace:");			sb.append( getTipoEnlace() + "\r\n" ); 	

		return sb.toString();
	}
	public Date getFechaCreacion ()
	{
		return fechaCreacion;
	}
	public void setFechaCreacion (Date newFechaCreacion)
	{
		fechaCreacion = newFechaCreacion;
	}

	public String getVisualAreaName ()
	{
		return visualAreaName;
	}
	public void setVisualAreaName (String newVisualAreaName)
	{
		visualAreaName = newVisualAreaName;
	}
}
