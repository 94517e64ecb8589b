package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Date;

/**
 * <p>
 * Representa un SSI include apuntando a una visual-area instance
 */
public class R01MPageVAInclude 
     extends R01MBaseVAInclude 
  implements Comparable {

/* serialVersionUID */
private static final long serialVersionUID = -6075096999075794L;

    
/* Datos */
    
	
	/**
	 * Tipo include
	 */
	private String type;
	
	/*
	 * Oid de la vista
	 */
  private String instanceOid;
	
	/*
	 * Nombre de la vista
	 */
  private String instanceName;
	
	/*
	 * URI de acceso
	 */
  private String instanceURI;	
	
  /**
   * Idioma
   */
  private String lang = R01MConstants.DEFAULT_LANG;
  
	/*
	 * Vista referenciada
	 */
  private boolean instanceReferenced = false;
  
	
	/**
	 * Campo con la última fecha de la última regeneración de la propia
   * caché de la instancia que forma parte de la página
	 */
	private Date lastDateRegeneration = null;
	

/* Constructores */
	
	/**
	 * Constructor por defecto
	 */
	public R01MPageVAInclude () {		
		// nothing to do
	}

    /** 
     * Constructor completo
     */
	public R01MPageVAInclude(String newId, String newVisualAreaOid,
			boolean newIsVirtual, String newVAInstanceOid, String newVAInstanceURI){

		super();

        // These fields belong to the base include class. type and instanceName stay null, lang
        // keeps R01MConstants.DEFAULT_LANG and instanceReferenced stays false until their own
        // setters run.
        this.id            = newId;
		this.visualAreaOid = newVisualAreaOid;
		this.virtual       = newIsVirtual;
		this.instanceOid   = newVAInstanceOid;
		// A null URI is accepted here. The include output then writes the literal text "null" as
		// the include target.
		this.instanceURI   = newVAInstanceURI;
	}
	
	
    /**
     * Obtener instanceOid.
     *
     * @return String con instanceOid.
     */
    public String getInstanceOid() {
        return instanceOid;
    }

    /**
     * Modificar instanceOid.
     *
     * @param newInstanceOid Nuevo valor de instanceOid.
     */
    public void setInstanceOid(String newInstanceOid) {
        instanceOid = newInstanceOid;
    }    
    
    /**
     * Obtener instanceURI.
     *
     * @return String con instanceURI.
     */
    public String getInstanceURI() {
        return instanceURI;
    }

    /**
     * Modificar instanceURI.
     *
     * @param newInstanceURI Nuevo valor de instanceURI.
     */
    public void setInstanceURI(String newInstanceURI) {
        instanceURI = newInstanceURI;
    }
    
    /**
     * Obtener type.
     *
     * @return String con type.
     */
    public String getType() {
        return type;
    }

    /**
     * Modificar type.
     *
     * @param newType Nuevo valor de type.
     */
    public void setType(String newType) {
        type = newType;
    }

    /**
     * @return the lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * @param newLang the lang to set
     */
    public void setLang(String newLang) {
        // No check is made. Passing null replaces DEFAULT_LANG, and nothing in this class restores
        // the default afterwards.
        lang = newLang;
    }
    
    /**
     * @return the instanceReferenced
     */
    public boolean isInstanceReferenced() {
        return instanceReferenced;
    }

    /**
     * @param newInstanceReferenced the instanceReferenced to set
     */
    public void setInstanceReferenced(boolean newInstanceReferenced) {
        instanceReferenced = newInstanceReferenced;
    }

    /**
	 * @return the instanceName
	 */
	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * @param newInstanceName the instanceName to set
	 */
	public void setInstanceName(String newInstanceName) {
		instanceName = newInstanceName;
	}

	/**
	 * @return the lastDateRegeneration
	 */
	public Date getLastDateRegeneration() {
		// Returns the same Date instance that is held internally, not a copy.
		return lastDateRegeneration;
	}


	/**
	 * @param newLastDateRegeneration the lastDateRegeneration to set
	 */
	public void setLastDateRegeneration(Date newLastDateRegeneration) {
		// The Date is stored as given, not copied. A caller that mutates it afterwards changes
		// this include's regeneration time too.
		lastDateRegeneration = newLastDateRegeneration;
	}


	/**
     * Forma el XML con las instrucciones del tag SSI #include 
     * y el XML de la instancia de la visual-area relacionada
     * <code>
     *  <!--:::<xml id='1'>
     *      <avInst oid='1' type='3' />
     *    </xml>:::--><!--#include file='/r01m/l03/portals/portal.example/ESP/12314124141.shtm'-->
     * </code>
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {

        // ------------------------------------------------------------------------------------------------
        return new StringBuffer()
        	.append("<!--:::<xml id='")
        	.append(this.id).append("'>")
            .append("<avInst oid='").append(this.instanceOid == null ? "null" : this.instanceOid).append("' type='")
            .append(this.visualAreaOid).append("' />")
            .append("</xml>:::-->")
            .append("<!--#include ")
            .append(this.isVirtual() ? "virtual" : "file")
            .append("='")
            .append(this.instanceURI == null ? "null" : this.instanceURI)
            .append("'-->")
            .toString();
    }


    /**
     * Validar los datos del objeto.
     *
     * @return void
     * @throws R01MPortalModelObjectsValidatorException
     */
    public void validateObject()
    throws R01MPortalModelObjectsValidatorException {

    }


    /**
     * Forma un string con la información interna de este objeto.
     *
     * @param prefix  Información previa a añadir al principio.
     * @return StringBuffer con información de debug.
     */
    public StringBuffer debugInfo(String prefix) {

        // ------------------------------------------------------------------------------
        StringBuffer sb = new StringBuffer(300);
        // Each entry sits on its own CRLF-terminated line behind prefix plus a tab, so nested
        // dumps line up under the caller's indentation.
        sb.append("\r\n");
        sb.append(prefix).append("======== Page VA Include ========\r\n");
        sb.append(prefix).append("\tId:");
          // An unset field is printed as the literal text "null", so the dump does not throw on a
          // null property.
          sb.append(this.getId() == null ? "null" : this.getId());sb.append("\r\n");
        sb.append(prefix).append("\tVisualAreaOid:");
          sb.append(this.getVisualAreaOid() == null ? "null" : this.getVisualAreaOid());sb.append("\r\n");
        sb.append(prefix).append("\tType:");
          sb.append(this.getType() == null ? "null" : this.getType());sb.append("\r\n");
        sb.append(prefix).append("\tIsVirtual:");
          // This flag chooses between an include virtual and an include file directive in the SSI
          // output.
          sb.append(this.isVirtual());sb.append("\r\n");
        sb.append(prefix).append("\tInstanceOid:");
          // The same value fills the oid attribute of the avInst element in the SSI comment.
          sb.append(this.getInstanceOid() == null ? "null" : this.getInstanceOid());sb.append("\r\n");
        sb.append(prefix).append("\tInstanceName:");
          sb.append(this.getInstanceName() == null ? "null" : this.getInstanceName());sb.append("\r\n");
        sb.append(prefix).append("\tInstanceURI:");
          // This is the path written as the target of the SSI include directive.
          sb.append(this.getInstanceURI() == null ? "null" : this.getInstanceURI());sb.append("\r\n");
        sb.append(prefix).append("\tInstanceReferenced:");
          sb.append(this.isInstanceReferenced());sb.append("\r\n");
        sb.append(prefix).append("\tLastDateRegeneration:");
	        // Date.toString formats the value in the JVM default time zone, so the same instant
	        // can read differently on another server.
	        sb.append(this.getLastDateRegeneration() == null ? "null" : this.getLastDateRegeneration().toString());sb.append("\r\n");
        
        return sb;
    }


    /**
	 * Compara dos includes por su id numérico
	 *
	 * @param obj include con el que comparar
	 * @return diferencia entre los ids
	 */
	public int compareTo(Object obj) {
		
		// Parsear
		R01MPageVAInclude vaInclude = (R01MPageVAInclude)obj;
	    
		// Comparar por ID
		return (Integer.parseInt(this.getId()) - Integer.parseInt(vaInclude.getId()));
	}

	
}
