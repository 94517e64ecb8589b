package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.Map;

/**
 * Objeto que representa información sobre un portal.
 */
public class R01MPortal 
extends R01MBasePortalModelObject implements Comparable{

	/** Serial id. */
	private static final long serialVersionUID = 6278899768764014026L;
    

	// ---------------------------------------------------------------------------------
	// Datos
	// ---------------------------------------------------------------------------------
	  /** Oid */
	  private String oid;

	  /** Portal name */
	  private Map name;

	  /** Portal description */
	  private Map description;

	  /** Portal store location */
	  private R01MPortalLocation storeLocation;

	  /** Portal domain */
	  private String portalDomain;

	  /** Indica si el portal es el principal */
	  private boolean mainDomain;
	  
	  /** Indica si el portal reutiliza las cookies con el principal */
	  private boolean reuseCookie;
	  
	  /** Portal Prehome relative path */
	  private String portalPreHome;
	  
	  /** Portal redirect que realizaba el prehome anterior */
	  private Map preHomeRedirect;

	  /** Página de contenido previo al portal */
	  private String pageContentPreview;

	  
	/**
	 * Constructor
	 */
    public R01MPortal() {
    }


	// ---------------------------------------------------------------------------------
	// Gets y sets.
	// ---------------------------------------------------------------------------------

    // ---------------------------------------------------------------------------------
    // Nombre en castellano
    // ---------------------------------------------------------------------------------
    /**
     * Devolver el nombre en castellano del portal (Name)
     *
     * @return String name
     **/
    public String getNameES() {
        // The name map must be set and hold an "es" entry. A null map or a missing key ends in
        // NullPointerException, never in a null return.
        return getName().get("es").toString();		
    }

    // ---------------------------------------------------------------------------------
    // Nombre en euskera
    // ---------------------------------------------------------------------------------
    /**
     * Devolver el nombre en euskera del portal (NameEU)
     *
     * @return String name
     **/
    public String getNameEU() {
        // The same rule applies here: the name map must be set and hold an "eu" entry, or this
        // throws NullPointerException.
        return getName().get("eu").toString();		
    }

    // ---------------------------------------------------------------------------------
    // Descripción en castellano
    // ---------------------------------------------------------------------------------
    /**
     * Devolver la descripción del portal en castellano (Description)
     *
     * @return String descripción
     **/
    public String getDescriptionES() {
        // The description map must be set and hold an "es" entry, or this throws
        // NullPointerException.
        return getDescription().get("es").toString();		
    }

    // ---------------------------------------------------------------------------------
    // Descripción en euskera
    // ---------------------------------------------------------------------------------
    /**
     * Devolver la descripción del portal en euskera (Description)
     *
     * @return String descripción
     **/
    public String getDescriptionEU() {
        // The description map must be set and hold an "eu" entry, or this throws
        // NullPointerException.
        return getDescription().get("eu").toString();		
    }


	
    /**
     * Obtener oid.
     *
     * @return String con oid.
     */
    public String getOid() {
        return oid;
    }

    /**
     * Modificar oid.
     *
     * @param newOid Nuevo valor de oid.
     */
    public void setOid(String newOid) {
        oid = newOid;
    }
    
    /**
     * Obtener storeLocation.
     *
     * @return R01MPortalLocation con storeLocation.
     */
    public R01MPortalLocation getStoreLocation() {
        return storeLocation;
    }

    /**
     * Modificar storeLocation.
     *
     * @param newStoreLocation Nuevo valor de storeLocation.
     */
    public void setStoreLocation(R01MPortalLocation newStoreLocation) {
        storeLocation = newStoreLocation;
    }
    
    /**
     * Obtener name.
     *
     * @return Map con name.
     */
    public Map getName() {
        return name;
    }

    /**
     * Modificar name.
     *
     * @param newName Nuevo valor de name.
     */
    public void setName(Map newName) {
        name = newName;
    }

    /**
     * Obtener description.
     *
     * @return Map con description.
     */
    public Map getDescription() {
        return description;
    }

    /**
     * Modificar description.
     *
     * @param newDescription Nuevo valor de description.
     */
    public void setDescription(Map newDescription) {
        description = newDescription;
    }

    /**
     * Obtener portalDomain.
     *
     * @return String con portalDomain.
     */
    public String getPortalDomain() {
        return portalDomain;
    }

    /**
     * Modificar portalDomain.
     *
     * @param newPortalDomain Nuevo valor de portalDomain.
     */
    public void setPortalDomain(String newPortalDomain) {
        // The argument must not be null, since trim would throw. Surrounding whitespace is never
        // stored, so " a.example " is kept as "a.example".
        portalDomain = newPortalDomain.trim();
    }
    
    /**
     * Obtener portalPreHome
     *
     * @return String con portalPreHome
     */
    public String getPortalPreHome() {
        return portalPreHome;
    }

    /**
     * Modificar portalPreHome
     *
     * @param newPortalPreHome Nuevo valor de portalPreHome
     */
    public void setPortalPreHome(String newPortalPreHome) {
    	// Same rule as setPortalDomain: the argument must be non-null, and it is stored trimmed.
    	portalPreHome = newPortalPreHome.trim();
    }
    
    /**
     * Obtener pageContentPreview
     *
     * @return String con pageContentPreview
     */
    public String getPageContentPreview() {
        return pageContentPreview;
    }

    /**
     * Modificar pageContentPreview
     *
     * @param newPageContentPreview Nuevo valor de pageContentPreview
     */
    public void setPageContentPreview(String newPageContentPreview) {
    	// Same rule: the argument must be non-null, and it is stored trimmed.
    	pageContentPreview = newPageContentPreview.trim();
    }
    
	
    /**
     * @return mainDomain
     */
    public boolean isMainDomain() {
        return mainDomain;
    }

    /**
     * @param newMainDomain Valor de mainDomain a establecer.
     */
    public void setMainDomain(boolean newMainDomain) {
        mainDomain = newMainDomain;
    }
    
    /**
     * @return reuseCookie
     */
    public boolean isReuseCookie() {
        return reuseCookie;
    }
    
    /**
     * @param newReuseCookie Valor de reuseCookie a establecer.
     */
    public void setReuseCookie(boolean newReuseCookie) {
    	reuseCookie = newReuseCookie;
    }
    
    /**
     * @return preHomeRedirect
     */
    public Map getPreHomeRedirect() {
        return preHomeRedirect;
    }
    
    /**
     * @param newPreHomeRedirect Valor del último redirect efectuado por el prehome.
     */
    public void setPreHomeRedirect(Map newPreHomeRedirect) {
    	// The map is stored by reference. debugInfo casts its keys to String.
    	preHomeRedirect = newPreHomeRedirect;
    }    
    
    /**
     * Validar los datos del objeto.
     *
     * @return void
     * @throws R01MPortalModelObjectsValidatorException
     */
	public void validateObject() throws R01MPortalModelObjectsValidatorException
	{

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
        sb.append("\r\n");
        sb.append(prefix).append("======== Portal ========\r\n");
        sb.append(prefix).append("\tOid:");sb.append(this.getOid() == null ? "null" : this.getOid());sb.append("\r\n");
        // These four getters throw before the null test can apply. debugInfo therefore needs name
        // and description maps that both hold "es" and "eu" entries.
        sb.append(prefix).append("\tNameES:");sb.append(this.getNameES() == null ? "null" : this.getNameES());sb.append("\r\n");
        sb.append(prefix).append("\tNameEU:");sb.append(this.getNameEU() == null ? "null" : this.getNameEU());sb.append("\r\n");
        sb.append(prefix).append("\tDescriptionES:");sb.append(this.getDescriptionES() == null ? "null" : this.getDescriptionES());sb.append("\r\n");
        sb.append(prefix).append("\tDescriptionEU:");sb.append(this.getDescriptionEU() == null ? "null" : this.getDescriptionEU());sb.append("\r\n");
        // storeLocation must be set. This line and the next three dereference it without a null
        // check.
        sb.append(prefix).append("\tServer:");sb.append(this.getStoreLocation().getServerOid() == null ? "null" : this.getStoreLocation().getServerOid());sb.append("\r\n");
        sb.append(prefix).append("\tRepository:");sb.append(this.getStoreLocation().getDataRepositoryOid() == null ? "null" : this.getStoreLocation().getDataRepositoryOid());sb.append("\r\n");
        sb.append(prefix).append("\tArea:");sb.append(this.getStoreLocation().getAreaOid() == null ? "null" : this.getStoreLocation().getAreaOid());sb.append("\r\n");
        sb.append(prefix).append("\tWorkarea:");sb.append(this.getStoreLocation().getWorkAreaOid() == null ? "null" : this.getStoreLocation().getWorkAreaOid());sb.append("\r\n");
        sb.append(prefix).append("\tPortalDomain:");sb.append(this.getPortalDomain() == null ? "null" : this.getPortalDomain());sb.append("\r\n");
        sb.append(prefix).append("\tMainDomain:");sb.append(this.isMainDomain());sb.append("\r\n");
        sb.append(prefix).append("\tReuseCookie:");sb.append(this.isReuseCookie());sb.append("\r\n");
        sb.append(prefix).append("\tPortalPreHome:");sb.append(this.getPortalPreHome() == null ? "null" : this.getPortalPreHome());sb.append("\r\n");        
          if(this.getPreHomeRedirect() != null && this.getPreHomeRedirect().size()>0){
        	sb.append(prefix).append("\t======== Prehome redirections ========\r\n");
            Iterator it = this.getPreHomeRedirect().keySet().iterator();
            while(it.hasNext()){
	            	// Keys must be Strings, or the cast throws. A null value is appended as the
	            	// text "null".
	            	String lang = (String)it.next();
	            	sb.append(prefix).append("\t\t").append(lang).append('=')
	            	  .append(this.getPreHomeRedirect().get(lang)).append("\r\n");
            }
          } else {
            // An empty map is reported the same way as a null one.
            sb.append(prefix).append("\tPrehome redirections a null.\r\n");        
          }        
        sb.append(prefix).append("\tPageContentPreview:");sb.append(this.getPageContentPreview() == null ? "null" : this.getPageContentPreview());sb.append("\r\n");

        return sb;		
    }
    
    /**
     * Para ordenar los portales por su oid
     */
    public int compareTo(Object obj) {
    	R01MPortal portal = (R01MPortal)obj;
        // Both this portal and obj need a non-null oid, and obj must be an R01MPortal. The
        // ordering is plain String.compareTo, so oid "10" sorts before "9".
        return getOid().compareTo(portal.getOid());
    }
    

}
