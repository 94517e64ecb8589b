package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.Map;

public class R01MResource extends R01MBasePortalModelObject{
	private static final long	serialVersionUID	= 4614578599823272018L;

	public static final String	RESOURCE_HTML	= "html";
	public static final String	RESOURCE_TEMPLATE	= "shtml";
	public static final String	RESOURCE_IMAGE_JPEG	= "jpg";
	public static final String	RESOURCE_IMAGE_GIF	= "gif";
	public static final String	RESOURCE_IMAGE_BMP	= "bmp";
	public static final String	RESOURCE_SCRIPT	= "js";
	public static final String	RESOURCE_SCRIPT_SSI	= "sjs";
	public static final String	RESOURCE_STYLESHEET	= "css";
	public static final String	RESOURCE_STYLESHEET_SSI	= "scss";
	public static final String	RESOURCE_STYLESHEETTEMPLATE	= "csst";
	public static final String	RESOURCE_INDEX	= "idx";
	
	public static final int	RESOURCE_TYPE_UNKNOWN	= 0;
	public static final int	RESOURCE_TYPE_TEMPLATE	= 1;
	public static final int	RESOURCE_TYPE_IMAGE	= 2;
	public static final int	RESOURCE_TYPE_SCRIPT	= 3;
	public static final int	RESOURCE_TYPE_STYLESHEET	= 4;
	public static final int	RESOURCE_TYPE_STYLESHEETTEMPLATE	= 5;
	public static final int	RESOURCE_TYPE_XMLDEFINITION	= 6;
	public static final int	RESOURCE_TYPE_HTML	= 7;
	public static final int	RESOURCE_TYPE_INDEX	= 8;
	public static final int	MAX_RESOURCE_TYPE	= RESOURCE_TYPE_INDEX;
	
	/**
	 * Index i holds the name of type i, matching the RESOURCE_TYPE_ constants 0 to 8. A new type
	 * needs a name at the same position and a new MAX_RESOURCE_TYPE.
	 */
	public static String[]	typeNames	= {
			"unknown",
			"template",
			"image",
			"script",
			"styleSheet",
			"styleSheetTemplate",
			"xmlDefinition",
			"html",
			"index" 
	};


	private	int																				type=RESOURCE_TYPE_UNKNOWN;
	/**
	 * Priority 9 and type 0 ("unknown") apply until a setter changes them.
	 */
	private	int																				priorityLevel=9;
	private	String																		typeName=typeNames[RESOURCE_TYPE_UNKNOWN];	
	private	String																		fileName;
	private	boolean																		ieOnly = false;
	private	Map																				description;// Hashmap con claves por idioma y tipo String como valor

	/**
	 * Constructora por defecto
	 */
	public R01MResource(){}	
	
	/**
	 * Constructor con el tipo de recurso
	 * @param newType
	 */
	public R01MResource(int newType){
		this();
		setType(newType);
	}
	
	/**
	 * Cnstructor con parametros
	 * @param newType
	 * @param newName
	 */
	public R01MResource(int newType, String newName){
		this(newType);
		this.fileName=newName;
	}

	/**
	 * @return Returns the description.
	 */
	public Map getDescription() {
		return description;
	}
	
	
	/**
	 * @param description The description to set.
	 */
	public void setDescription(Map description) {
		this.description = description;
	}
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param newFileName The file name to set.
	 */
	public	void setFileName(String newFileName){
		this.fileName=newFileName;
	}
	public int getType() {
		return type;
	}
	/**
	 * @param newType The type to set.
	 */
	public void setType(int newType) {
		// Only types 1, 2, 3, 4, 7 and 8 are stored; any other value stores 0. The name is looked
		// up with the stored type, so it always matches getType().
		if (newType==RESOURCE_TYPE_SCRIPT || newType==RESOURCE_TYPE_STYLESHEET
				|| newType==RESOURCE_TYPE_IMAGE || newType==RESOURCE_TYPE_TEMPLATE ||
				newType==RESOURCE_TYPE_HTML || newType==RESOURCE_TYPE_INDEX)
			this.type = newType;
		else 
			this.type = RESOURCE_TYPE_UNKNOWN;
		this.typeName=typeNames[this.type];
	}
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @param newTypeName The type Name to set.
	 */
	public void setTypeName(String newTypeName) {
		// typeName keeps the given string even when it matches no entry, and type then falls back
		// to 0. Matching is case-sensitive.
		this.typeName = newTypeName;
		boolean existsType=false;
		for (int i=0;i<typeNames.length; i++){
			if (typeNames[i].equals(newTypeName)){
				this.type=i;
				existsType=true;
			}
		}
		if (!existsType)
			this.type = RESOURCE_TYPE_UNKNOWN;
	}
	/**
	 * @return Returns the ieOnly.
	 */
	public boolean isIeOnly() {
		return ieOnly;
	}
	/**
	 * @param isIeOnly The ieOnly to set.
	 */
	public void setIeOnly(boolean isIeOnly) {
		this.ieOnly = isIeOnly;
	}	
	
	/**
	 * @return Returns the priorityLevel.
	 */
	public int getPriorityLevel() {
		return priorityLevel;
	}
	/**
	 * @param newPriorityLevel The priorityLevel to set.
	 */
	public void setPriorityLevel(int newPriorityLevel) {
		this.priorityLevel = newPriorityLevel;
	}	
	
	/*
	 * Método que retorna el tipo de fichero en función de su extensión.
	 */
	public static int obtainResourceTypeFromFile(String resourceFileName){
		int resourceType=-1;
		
		// Suffixes are tested without the dot and in this order. So "a.scss" maps to stylesheet
		// and "a.sjs" to script, while "a.html" and "a.csst" map to unknown. A null name throws
		// NullPointerException, and -1 is never returned.
		if (resourceFileName.endsWith(R01MResource.RESOURCE_STYLESHEET)) resourceType=R01MResource.RESOURCE_TYPE_STYLESHEET;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_SCRIPT)) resourceType=R01MResource.RESOURCE_TYPE_SCRIPT;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_IMAGE_GIF)) resourceType=R01MResource.RESOURCE_TYPE_IMAGE;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_IMAGE_BMP)) resourceType=R01MResource.RESOURCE_TYPE_IMAGE;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_IMAGE_JPEG)) resourceType=R01MResource.RESOURCE_TYPE_IMAGE;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_TEMPLATE)) resourceType=R01MResource.RESOURCE_TYPE_TEMPLATE;
		else if (resourceFileName.endsWith(R01MResource.RESOURCE_INDEX)) resourceType=R01MResource.RESOURCE_TYPE_INDEX;
		else resourceType=R01MResource.RESOURCE_TYPE_UNKNOWN;			
		
		return resourceType;
	}
	
	
	
	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
	}	
	
	
	/*
	 * Método que devuelve un StringBuffer con informacion del recurso
	 */
	public StringBuffer debugInfo(String prefix){
		StringBuffer sb= new StringBuffer(100);
		
		sb.append("\r\n");
		sb.append(prefix);sb.append("======== Template ========\r\n");
		sb.append(prefix);sb.append("\tType:");sb.append(this.getType());sb.append(" - ");sb.append(this.getTypeName());sb.append("\r\n");
		sb.append(prefix);sb.append("\tFileName:");sb.append(this.getFileName()==null?"null":this.getFileName());sb.append("\r\n");

		sb.append(prefix);sb.append("\tDescription:\r\n");		
		// Values are printed through toString, so a null description value throws
		// NullPointerException.
		if (this.getDescription()!=null) {
			Map.Entry me = null;
			Iterator it=this.getDescription().entrySet().iterator(); 
			while (it.hasNext()) {
				me=(Map.Entry) it.next(); 
				sb.append(prefix);sb.append("\t\tIdioma:");sb.append(me.getKey());sb.append(".Descripci\ufffdn:");sb.append(me.getValue().toString());sb.append("\r\n");
			}
		}		
		
		return sb;
	}
	
	
	/*
	 * Método que devuelve un String con formato fileName:tipo:[castellano:euskera]
	 */
	public String toString(){
		// Example: fileName "main.css", type 4 and description {es=x, eu=y} give
		// "main.css:4:[x:y]". With no description the result is "main.css:4", and a missing
		// language prints as empty.
		StringBuffer sb =new StringBuffer("");
		sb.append(this.fileName==null?"":this.fileName);sb.append(':');
		sb.append(this.type);
		if (this.description!=null){
			sb.append(":[");sb.append(this.description.get("es")==null?"":this.description.get("es"));
			sb.append(":");sb.append(this.description.get("eu")==null?"":this.description.get("eu"));sb.append("]");
		}
		
		return sb.toString();
	}	
}
