package com.solmevo.r01m.objects.contentmodel;

/**
 * Resumen de un DataFile
 */
public class R01MDataFileResume extends R01MBaseResumeModelObject  {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5836166731852062519L;
	
	
	//---------------------------------------------------------------------------------------------------	
	// ATRIBUTOS
    // Identificador del DataFile
	private String oid;
    // Nombre del DataFile 
    private String name;
    // Identificador de la plantilla
    private String templateOid;
    
    // Información de la pagina inicial
    private int initialPage = 0;
    
    // Urls de este datafile
    private String editUrl;			// Url de edicion
    private String previewUrl;		// Url de previsualizacion de los datos del datafile
    private String generateUrl;		// Url de publicacion de los datos del archivo con su contenido

    
	//---------------------------------------------------------------------------------------------------    
    // GETTERS Y SETTERS
    public String getOid() { return this.oid; }
    /**
     * Plain summary holder for R01MDataFile data. Nothing here is validated, so any field may be
     * null.
     */
    public void setOid(String newOid) { this.oid = newOid; }

	public String getName() { return this.name; } 
	public void setName(String newName) { this.name = newName; }
    
    // Identificador de la plantilla
    public String getTemplateOid() { return this.templateOid; }
    public void setTemplateOid(final String theTemplateOid) { this.templateOid = theTemplateOid; }

    // Informacion de la pagina inicial
    public int getInitialPage() { return this.initialPage; }
    /**
     * Unlike R01MDataFile.setInitialPage, this setter derives no metadata flag. The summary has no
     * metaDataContainer field, and any int is stored as given.
     */
    public void setInitialPage(final int theInitialPage) { this.initialPage = theInitialPage; }

    // Edicion
    public String getEditUrl() { return this.editUrl; }
    /**
     * The three URLs mirror those of R01MDataFile but carry none of its non-blank or
     * 2000-character rules.
     */
    public void setEditUrl(final String theEditUrl) { this.editUrl = theEditUrl; }
    // Previsualizacion
    public String getPreviewUrl() { return this.previewUrl; }
    public void setPreviewUrl(final String thePreviewUrl) { this.previewUrl = thePreviewUrl; }
    // Publicacion
    public String getGenerateUrl() { return this.generateUrl; }
    public void setGenerateUrl(final String theGenerateUrl) { this.generateUrl = theGenerateUrl; }
    
	
}
