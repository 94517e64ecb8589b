package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;

import java.util.Calendar;
import java.util.Date;

/**
 * Datos auxiliares de un R01MContent.<br>
 * Están compuestos por:<ul>
 * <li>Información del archivo de datos (nombre, descripcion, autor, fecha de creacion y pagina inicial).
 * <li>Información de las URLs de edicion,previsualizacion,publicacion	
 * <li>El identificador de la plantilla asociada. 
 * </ul>
 */
public class R01MDataFile extends R01MBaseContentModelObject {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6514992240550999399L;


	//---------------------------------------------------------------------------------------------------
	// ATRIBUTOS
	// <<PK>>
    // Identificador del datafile
    private String oid;
    // Identificador de la plantilla 
    private String templateOid;

    // Nombre, autor, descripcion y fecha de la creacion del datafile 
    private String name;
    private String description;
    private String author;
    /**
     * Set when the object is built, so a datafile created without setCreateDate carries its
     * construction time.
     */
    private Date createDate = Calendar.getInstance().getTime();
    
    // Urls de este datafile
    private String editUrl;			// Url de edicion
    private String previewUrl;		// Url de previsualizacion de los datos del datafile
    private String generateUrl;		// Url de publicacion de los datos del archivo con su contenido

    // Pagina inicial del datafile
    private int initialPage = 0;
    
    // Información de si el datafile es un metadato
    private boolean metaDataContainer = false;
    
    
	//---------------------------------------------------------------------------------------------------
    public R01MDataFile() {
    	super();
    	
		// Generar el Oid del datafile
		try {
			// Every new instance gets a fresh oid at construction, including instances whose oid
			// is later overwritten with setOid when loading existing data.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		} catch (GUIDDispenserException guidDispEx) {
			// On failure the stack trace goes to standard output and the oid is left null, so
			// construction never throws and validateObject rejects it unless setOid assigns one.
			guidDispEx.printStackTrace(System.out);
			this.oid = null; 
		}
    }


	//---------------------------------------------------------------------------------------------------
	// GETTERS / SETTERS
    // Identificador del datafile
    public String getOid() { return this.oid; }
    public void setOid(final String theOid) { this.oid = theOid; }
    // Identificador de la plantilla
    public String getTemplateOid() { return this.templateOid; }
    public void setTemplateOid(final String theTemplateOid) { this.templateOid = theTemplateOid; }
    
    // Autor y fecha de creación del datafile
    public String getAuthor() { return this.author; }
    public void setAuthor(final String theAuthor) { this.author = theAuthor; }
    public Date getCreateDate() { return this.createDate; }
    public void setCreateDate(final Date theCreateDate) { this.createDate = theCreateDate; }
    
    // Nombre del datafile
    public String getName() { return this.name; }
    public void setName(final String theName) { this.name = theName; } 
    // El nombre interno es el propio nombre; no se puede asignar por separado
    public String getInternalName() { return this.name; }
    /**
     * The argument is ignored. The internal name always mirrors name, so set the name instead.
     */
    public void setInternalName(final String theInternalName) { } 
    // Descripcion
    public String getDescription() { return this.description; }
    public void setDescription(final String theDescription) { this.description = theDescription; } 

    // Url de edicion de los datos del datafile
    public String getEditUrl() { return this.editUrl; }
    public void setEditUrl(final String theEditUrl) { this.editUrl = theEditUrl; }

	// Url de previsualizacion de los datos del datafile
    public String getPreviewUrl() { return this.previewUrl; }
    public void setPreviewUrl(final String thePreviewUrl) { this.previewUrl = thePreviewUrl; }

	// Url de publicacion de los datos del archivo con su contenido del datafile
    public String getGenerateUrl() { return this.generateUrl; }
	public void setGenerateUrl(final String theGenerateUrl) { this.generateUrl = theGenerateUrl; }

	// Pagina inicial del datafile
    public int getInitialPage() { return this.initialPage; }
    /**
     * initialPage drives metaDataContainer: 0 clears it and 1 sets it. Any other value is stored
     * but leaves the flag as it was, and validateObject then rejects it.
     */
    public void setInitialPage(final int theInitialPage) {
		this.initialPage = theInitialPage; 
    
		// Pagina 0: no es metadato; pagina 1: es metadato
		if (theInitialPage == 0) {
			setMetaDataContainer(false);
		} else if (theInitialPage == 1) {
			setMetaDataContainer(true);
		}
	}

	// Información de si el datafile es un metadato
	public boolean getMetaDataContainer() { return this.metaDataContainer; }
    /**
     * Setting the flag directly does not touch initialPage, so the two can disagree, e.g.
     * initialPage 0 with metaDataContainer true.
     */
    public void setMetaDataContainer(boolean isMetaDataContainer) {
    	this.metaDataContainer = isMetaDataContainer;
    }


	//---------------------------------------------------------------------------------------------------
	// VALIDACION DE LOS DATOS ANTES DE HACER EL ALTA O LA MODIFICACION
	public void validateObject() throws R01MContentModelObjectsValidatorException {
	
		// These six fields are required because the checks below dereference them. description and
		// author are optional and are checked only when non-null.
		if (this.oid == null ||
			this.name == null ||
			this.templateOid == null ||
			this.editUrl == null ||
			this.previewUrl == null ||
			this.generateUrl == null) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile] Los atributos (oid,name,templateOid,editUrl,previewUrl,generateUrl) son obligatorios.");
		}		
		
		if (this.oid.trim().equals("") || this.oid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute oid] 0 < tama\ufffdo <= 50.");
		}
		
		if (this.templateOid.trim().equals("") || this.templateOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute templateOid] 0 < tama\ufffdo <= 50.");
		}
		
		// name gets only an upper bound here. Its allowed characters are checked last, by
		// isValidName.
		if (this.name.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute name] tama\ufffdo <= 50.");
		}
		
		if (this.description != null && this.description.length() > 255) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute description] tama\ufffdo <= 255.");
		}
		
		if (this.author != null && this.author.length() > 75) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute author] tama\ufffdo <= 75.");
		}

		// All three URLs must be non-blank and at most 2000 characters, measured before trimming.
		if (this.editUrl.trim().equals("") || this.editUrl.length() > 2000) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute editUrl] 0 < tama\ufffdo <= 2000.");
		}

		if (this.previewUrl.trim().equals("") || this.previewUrl.length() > 2000) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute previewUrl] 0 < tama\ufffdo <= 2000.");
		}

		if (this.generateUrl.trim().equals("") || this.generateUrl.length() > 2000) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute generateUrl] 0 < tama\ufffdo <= 2000.");
		}

		// Only 0 and 1 are valid, matching the two cases setInitialPage maps to metaDataContainer.
		if (this.initialPage != 0 && this.initialPage != 1) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + this.oid + ")][Attribute initialPage] Valores: 0 o 1.");
		}
		
		// This runs after the length check, so a name over 50 characters is reported as too long
		// rather than as badly formed.
		if (!R01MContentModelObjectsValidator.isValidName(this.name)) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile(" + this.oid + ")] [Attribute name] Debe ser caracteres en min\ufffdsculas, n\ufffdmeros y gui\ufffdn bajo. Ej:cont_2_ad.");
		}
	}
	
}
