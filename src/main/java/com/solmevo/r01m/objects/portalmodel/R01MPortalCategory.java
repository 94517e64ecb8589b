package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * Objeto que almacena información sobre una categoría de portal.
 */
public class R01MPortalCategory extends R01MBasePortalModelObject implements Comparable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3253209137789500971L;
    

	// ---------------------------------------------------------------------------------
	// Datos
	// ---------------------------------------------------------------------------------
	  /** category id */
	  private String oid;

	  /** Nivel de la categoría */
	  private Integer level;

	  /** Textos de la category */
	  private String nameES;
	  /**
	   * All four texts stay null until they are set, and validateObject rejects the category while
	   * any of them is missing.
	   */
	  private String descriptionES;
	  private String nameEU;
	  private String descriptionEU;

    /**
     * Constructor por defecto.
     *
     */
    public R01MPortalCategory() {
    	try {
			// Every new category starts with a freshly generated oid under PORTALMANAGER_APPCODE.
			// setOid can replace it afterwards.
			this.oid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE);
		} catch (GUIDDispenserException guidDispEx) {
			guidDispEx.printStackTrace(System.out);
			// When the dispenser fails, the stack trace goes to standard output and the oid stays
			// null, so validateObject rejects the category until setOid gives it an oid.
			this.oid = null;
		}    	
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
     * Obtener level.
     *
     * @return Integer con level.
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * Modificar level.
     *
     * @param newLevel Nuevo valor de level.
     */
    public void setLevel(Integer newLevel) {
        level = newLevel;
    }

    /**
     * Obtener nameES.
     *
     * @return String con nameES.
     */
    public String getNameES() {
        return nameES;
    }

    /**
     * Modificar nameES.
     *
     * @param newNameES Nuevo valor de nameES.
     */
    public void setNameES(String newNameES) {
        nameES = newNameES;
    }
    
    /**
     * Obtener descriptionES.
     *
     * @return String con descriptionES.
     */
    public String getDescriptionES() {
        return descriptionES;
    }

    /**
     * Modificar descriptionES.
     *
     * @param newDescriptionES Nuevo valor de descriptionES.
     */
    public void setDescriptionES(String newDescriptionES) {
        descriptionES = newDescriptionES;
    }   
    
    /**
     * Obtener nameEU.
     *
     * @return String con nameEU.
     */
    public String getNameEU() {
        return nameEU;
    }

    /**
     * Modificar nameEU.
     *
     * @param newNameEU Nuevo valor de nameEU.
     */
    public void setNameEU(String newNameEU) {
        nameEU = newNameEU;
    }
    
    /**
     * Obtener descriptionEU.
     *
     * @return String con descriptionEU.
     */
    public String getDescriptionEU() {
        return descriptionEU;
    }

    /**
     * Modificar descriptionEU.
     *
     * @param newDescriptionEU Nuevo valor de descriptionEU.
     */
    public void setDescriptionEU(String newDescriptionEU) {
        descriptionEU = newDescriptionEU;
    }    
            
    
    /**
     * Obtener el nombre
     * 
     * @param lang idioma ("es" o cualquier otro para euskera)
     * @return nombre en el idioma indicado
     */
    public String getName(String lang){
    	// lang must be non-null. Only the exact string "es" selects the Spanish text, so "ES" or
    	// "es_ES" fall through to nameEU.
    	return lang.equals("es")?this.nameES:this.nameEU;
    }
    
    /**
     * Obtener la descripción
     * 
     * @param lang idioma ("es" o cualquier otro para euskera)
     * @return descripción en el idioma indicado
     */
    public String getDescription(String lang){
    	// Same selection rule as getName: lang must be non-null, and anything other than "es"
    	// returns descriptionEU.
    	return lang.equals("es")?this.descriptionES:this.descriptionEU;
    }
    
    /**
     * Validar los datos del objeto.
     *
     * @return void
     * @throws R01MPortalModelObjectsValidatorException
     */
	public void validateObject() throws R01MPortalModelObjectsValidatorException
	{
		/* 1.- ¿ Cumplen todos los atributos obligatorios de tener algún valor asignado ? */
  	    if (this.oid == null || this.level == null || 
  	    	this.nameES == null || this.nameEU == null || 
  	        this.descriptionES == null || this.descriptionEU == null){
  	    	
  	    	// This null check must run before the size checks below, because those call trim on
  	    	// every field.
  	    	throw new R01MPortalModelObjectsValidatorException("[Object R01MCategory] Los atributos (oid,level,name,nameEU,description,descriptionEU) son obligatorios.");
  	    }

  	    /* 2.- ¿ Son los tamaños máximos los correctos ? */
  	    
  	    // a) Oid: tamaño máximo de 50 (NOT NULL)
  	    if (this.oid.trim().equals("") || oid.length() > 50){
  	        // Emptiness is tested on the trimmed value, but the limit applies to the raw length.
  	        // For example, "  a  " passes and counts as 5 characters.
  	        throw new R01MPortalModelObjectsValidatorException("[Object R01MCategory("+oid+")][Attribute oid] 0 < tama\ufffdo <= 50.");
  	    }
  	    
  	    // b) Name: tamaño máximo de 50 (NOT NULL)
  	    if (this.nameES.trim().equals("") || this.nameES.length() > 50){
  	        // Names must be 1 to 50 characters long and descriptions 1 to 255. A value made only
  	        // of blanks counts as empty and is rejected.
  	        throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")][Attribute name] tama\ufffdo <= 50.");
  	    }

  	    // c) NameEU: tamaño máximo de 50 (NOT NULL)
  	    if (this.nameEU.trim().equals("") || this.nameEU.length() > 50){
  	        throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")][Attribute nameEU] tama\ufffdo <= 50.");
  	    }
  	    
  	    // d) Description: tamaño máximo de 255 (NOT NULL)
  	    if (this.descriptionES.trim().equals("") || this.descriptionES.length() > 255){
  	        throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")][Attribute description] tama\ufffdo <= 255.");
  	    }
  	    
  	    // e) DescriptionEU: tamaño máximo de 255 (NOT NULL)
  	    if (this.descriptionEU.trim().equals("") || this.descriptionEU.length() > 255){
  	        throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")][Attribute descriptionEU] tama\ufffdo <= 255.");
  	    }	      
	}
	
	
    /**
     * Forma un string con la información interna de este objeto.
     *
     * @param prefix  Información previa a añadir al principio.
     * @return StringBuffer con información de debug.
     */
    public StringBuffer debugInfo(String prefix) {


        // ------------------------------------------------------------------------------
        StringBuffer sb = new StringBuffer(100);
        sb.append("\r\n");
        sb.append(prefix).append("======== Category ========\r\n");
        sb.append(prefix).append("\tOid:");sb.append(this.getOid() == null ? "null" : this.getOid());sb.append("\r\n");
        // Level is printed through Integer.toString. The text fields below are already Strings.
        sb.append(prefix).append("\tLevel:");sb.append(this.getLevel() == null ? "null" : this.getLevel().toString());sb.append("\r\n");
        sb.append(prefix).append("\tName:");sb.append(this.getNameES() == null ? "null" : this.getNameES().toString());sb.append("\r\n");
        sb.append(prefix).append("\tDescription:");sb.append(this.getDescriptionES() == null ? "null" : this.getDescriptionES().toString());sb.append("\r\n");
        sb.append(prefix).append("\tNameEU:");sb.append(this.getNameEU() == null ? "null" : this.getNameEU().toString());sb.append("\r\n");
        sb.append(prefix).append("\tDescriptionEU:");sb.append(this.getDescriptionEU() == null ? "null" : this.getDescriptionEU().toString());sb.append("\r\n");

        return sb;		
    }
    
    /**
     * Para ordenar las categorías por su nivel
     */
    public int compareTo(Object obj) {
    	R01MPortalCategory otherCategory = (R01MPortalCategory)obj;
        // Both categories need a non-null level. A lower level sorts first, so level 1 comes
        // before level 3 (1 - 3 = -2).
        return this.getLevel().intValue() - otherCategory.getLevel().intValue();
    }        		
	
}
