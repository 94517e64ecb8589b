/*
 * Holds one publication request as a serializable bean. Each new instance gets an oid from the
 * GUID service and starts with the content publish prefix and the default logical publication. The
 * flags, dates, user, source and status are plain strings; nothing checks their format or how they
 * fit together. The destinations and resources start as empty raw lists, and properties starts
 * unset. The deployment prefixes and the default logical publication are read from XML properties
 * once, when the class is initialised, and each falls back to a literal when its key is missing.
 */
package com.solmevo.r01m.objects.publisher;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class R01MPublish 
     implements Serializable {

    private static final long serialVersionUID = -2591584539338082652L;

    /**
     * Asks R01MUtils for a fresh oid under the publisher application code. On
     * GUIDDispenserException it prints the stack trace to standard output and uses the fixed value
     * "error-unknown", so the constructor does not throw. Every instance built while the dispenser
     * fails shares that same oid.
     */
    public R01MPublish() {
    	// Atribuirle un OID utilizando el servicio del R01F
        try {
            this.oid = R01MUtils.generateNewOid(R01MConstants.PUBLISHER_APPCODE);
        } catch (GUIDDispenserException guidDispEx) {
            guidDispEx.printStackTrace(System.out);
            this.oid = "error-unknown";
        }
    }

    // ----- Datos que identifican unívocamente a la publicación
    private String oid = null; // OID del objeto de PUBLICACIÓN

    public String getOid() {
        return this.oid;
    }
    public void setOid(String theOid) {
        this.oid = theOid;
    }

    
    // -----data que caracteriza totalmente al proceso de publicación
    
    public static String PROGRAMMED_YES = "1";
    /**
     * String flag values ("1" yes, "0" no) for the programmed and expiration fields. The fields
     * are not final, so any code can reassign them.
     */
    public static String PROGRAMMED_NO = "0";
    public static String EXPIRATION_YES = "1";
    public static String EXPIRATION_NO = "0";

    
    /**
     * The fields are public, so callers can read or write them without going through the
     * accessors. Nothing ties programmeddate or expirationdate to the matching flag.
     */
    public String programmed = null; // Marca si la publicación está programada
    public String expiration = null; // Marca si la publicación tiene fecha de caducidad
    public String source = null; // Origen de la publicación
    public String user = null; // Usuario publicador
    public String requestdate = null; // Fecha y hora de la petición de la publicación
    public String programmeddate = null; // Fecha y hora de publicación programada, si está programada
    public String expirationdate = null; // Fecha y hora de expiración, si la tiene
    public String enddate = null; // Fecha y hora de finalización del proceso de publicación
    public String status = null;  // Estado de la publicación
    /**
     * Starts as an empty list, not null, but setDestinations can replace it with null or with any
     * list.
     */
    public List   destinations = new ArrayList() ;  // lista de destinatarios asociados a la publicacion

    public List getDestinations() {
		return this.destinations;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here. The same holds for the other collection setters.
	 */
	public void setDestinations(final List theDestinations) {
		destinations = theDestinations;
	}
	public String getEnddate() {
		return this.enddate;
	}
    public void setEnddate(final String theEnddate) {
		this.enddate = theEnddate;
	}
    public String getExpiration() {
		return expiration;
	}
    public void setExpiration(final String theExpiration) {
		this.expiration = theExpiration;
	}
    public String getExpirationdate() {
		return this.expirationdate;
	}
    public void setExpirationdate(final String theExpirationdate) {
		this.expirationdate = theExpirationdate;
	}
    public String getFileListSource() {
		return this.fileListSource;
	}
    public void setFileListSource(final String theFileListSource) {
		this.fileListSource = theFileListSource;
	}
    public String getProgrammed() {
		return programmed;
	}
    public void setProgrammed(final String theProgrammed) {
		this.programmed = theProgrammed;
	}
    public String getProgrammeddate() {
		return programmeddate;
	}
	public void setProgrammeddate(final String theProgrammedDate) {
		this.programmeddate = theProgrammedDate;
	}
    /**
     * Returns null until setProperties is called, because properties has no initializer.
     */
    public Map getProperties() {
		return properties;
	}
    public void setProperties(final Map theProperties) {
		this.properties = theProperties;
	}
    public String getRequestdate() {
		return requestdate;
	}
    public void setRequestdate(final String theRequestdate) {
		this.requestdate = theRequestdate;
	}
    public List getResourcesList() {
		return resourcesList;
	}
    public void setResourcesList(final List theResourcesList) {
		this.resourcesList = theResourcesList;
	}
    public String getSource() {
		return source;
	}
    public void setSource(final String theSource) {
		this.source = theSource;
	}
    public String getStatus() {
		return status;
	}
    public void setStatus(final String theStatus) {
		this.status = theStatus;
	}
    public String getUser() {
		return user;
	}
    public void setUser(final String theUser) {
		this.user = theUser;
	}

    // -----recursos asociados la publicación
    
    
    
    public List resourcesList = new ArrayList(); // Lista de recursos asociados a la publicación
    /**
     * Raw map of extra publication properties, with no default value.
     */
    public Map properties;
    
    public String fileListSource = null; // Fichero de listado de recursos

    //--------metadatos de despliegue
    public static final String DEPLOYMENTPUBLISHNAMEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixContent") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixContent") : "pub_";
  	/**
  	 * Each prefix constant calls XMLProperties twice with the same key: once to test for null and
  	 * once to take the value. It uses the literal only when the key is absent; for example, a
  	 * missing deploymentUnpublishNamePrefixContent gives "unpub_". These values are fixed once the
  	 * class is loaded, so later configuration changes are not picked up.
  	 */
  	public static final String DEPLOYMENTUNPUBLISHNAMEPREFIX_CONTENT = XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentUnpublishNamePrefixContent") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentUnpublishNamePrefixContent") : "unpub_";
  	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixPortal") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixPortal") : "pub_portal_";
  	public static final String DEPLOYMENTUNPUBLISHNAMEPREFIX_PORTAL = XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixPortal") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentUnPublishNamePrefixPortal") : "unpub_portal_";
  	public static final String DEPLOYMENTPUBLISHNAMEPREFIX_SYSTEM = XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixSystem") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/deploymentNamePrefix/deploymentPublishNamePrefixSystem") : "pub_system_";
  	/**
  	 * Each instance starts with the content publish prefix. Static constants are initialised
  	 * before any constructor runs, so this value is already resolved here.
  	 */
  	private String deploymentNamePrefix = R01MPublish.DEPLOYMENTPUBLISHNAMEPREFIX_CONTENT;
    
  	/**
  	 * Falls back to "Inter" when publisher/defaultLogicalPublication is not configured.
  	 */
  	public static final String	DEFAULT_LOGICAL_PUBLICATION	= 	XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/defaultLogicalPublication") != null ? XMLProperties.getProperty(R01MConstants.API_APPCODE,"publisher/defaultLogicalPublication") : "Inter";
	private String logicalPublicationOid = R01MPublish.DEFAULT_LOGICAL_PUBLICATION;
  	
    public String getDeploymentNamePrefix() {
		return deploymentNamePrefix;
	}	
	/**
	 * Accepts any string, including null. A caller picks one of the prefix constants, such as
	 * DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL, to replace the content default.
	 */
	public void setDeploymentNamePrefix(final String newDeploymentNamePrefix) {
		this.deploymentNamePrefix = newDeploymentNamePrefix;
	}	
	public String getLogicalPublicationOid() {
		return logicalPublicationOid;
	}
	public void setLogicalPublicationOid(final String newLogicalPublicationOid) {
		this.logicalPublicationOid = newLogicalPublicationOid;
	}
	
}
