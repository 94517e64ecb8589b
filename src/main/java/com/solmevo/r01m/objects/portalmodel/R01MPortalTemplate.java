/*
 * Holds a portal template: its oid, group, file name, Spanish and Basque names and descriptions, a
 * property map, a visual-area map, and lists of resources and processing errors. Setters store the
 * references they receive and getters return them, so changing a returned map or list changes the
 * template. validateObject checks only the six text fields. debugInfo renders everything as
 * indented text, handing each visual area and resource to its own debugInfo, and compareTo orders
 * templates by file name for sorting.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class R01MPortalTemplate	extends	R01MBasePortalModelObject implements Comparable {
	private static final long	serialVersionUID	= 5274475701489531080L;

	/**
	 * Required by validateObject: non-blank and at most 50 characters.
	 */
	private	String																oid;
	/**
	 * Never validated; only read back and printed by debugInfo.
	 */
	private String																group;
	private	String 																nameES;
	private	String																descriptionES;
	private	String 																nameEU;
	private	String																descriptionEU;
	private	String																fileName;
	/**
	 * debugInfo prints each entry as "key - value"; nothing here checks the types of keys or
	 * values.
	 */
	private Map																	properties;
	private Map																	templateVisualAreas; // Mapa en el que se almacenan las areas que son propias del template. El objeto almacenado será del tipo R01MTemplateVAInclude
	private	List																	errors; // Errores que se produjeron a la hora de procesar el template.
	private List																templateResources; // Objeto con los recursos utilizados por el template, entre ellos los css,js,imagenes	
	
	
	// Getters y Setters
	public	String getOid(){
		return oid;
	}	
	public	void setOid(String newOid){
		oid=newOid;
	}
	public	String getNameES(){
		return nameES;
	}
	public	void setNameES(String newNameES){
		nameES=newNameES;
	}
	public	String getDescriptionES(){
		return descriptionES;
	}
	public	void setDescriptionES(String newDescriptionES){
		descriptionES=newDescriptionES;
	}		
	public	String getNameEU(){
		return nameEU;
	}
	public	void setNameEU(String newNameEU){
		nameEU=newNameEU;
	}
	public	String getDescriptionEU(){
		return descriptionEU;
	}
	public	void setDescriptionEU(String newDescriptionEU){
		descriptionEU=newDescriptionEU;
	}

	/**
	 * Only the exact string "es" selects the Spanish value. Any other code, such as "ES" or "eu",
	 * returns the Basque one, and a null lang throws NullPointerException.
	 */
	public	String getName(String lang){
		return lang.equals("es") ? nameES : nameEU;
	}
	public	String getDescription(String lang){
		return lang.equals("es") ? descriptionES : descriptionEU;
	}

	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String newFileName) {
		this.fileName = newFileName;
	}
	public Map getTemplateVisualAreas() {
		return templateVisualAreas;
	}
	public void setTemplateVisualAreas(Map newTemplateVisualAreas) {
		this.templateVisualAreas = newTemplateVisualAreas;
	}
	public List getErrors() {
		return errors;
	}
	public void setErrors(List newErrors) {
		this.errors = newErrors;
	}
	public List getTemplateResources() {
		return templateResources;
	}
	public void setTemplateResources(List newTemplateResources) {
		this.templateResources = newTemplateResources;
	}
	
	
	public String getGroup() {
		return group;
	}
	public void setGroup(String newGroup) {
		this.group = newGroup;
	}
	public Map getProperties() {
		return properties;
	}
	public void setProperties(Map newProperties) {
		this.properties = newProperties;
	}


	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		// All six text fields must be non-null before any length check; group, properties, visual
		// areas, resources and errors are never checked. Limits are 50 characters for oid and both
		// names, 255 for both descriptions and 100 for fileName.
		if (oid!=null && nameES!=null && nameEU!=null && descriptionES!=null && descriptionEU!=null && fileName!=null){
			// Each field must be non-blank after trimming, with length counted untrimmed. The
			// messages label nameES as name, descriptionES as description and fileName as path.
			if (oid.trim().equals("") || oid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute oid]"+" 0 < tama\ufffdo <= 50.");
			if (nameES.trim().equals("") || nameES.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute name]"+" tama\ufffdo <= 50.");		
			if (nameEU.trim().equals("") || nameEU.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute nameEU]"+" tama\ufffdo <= 50.");	
			if (descriptionES.trim().equals("") || descriptionES.length()>255)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute description]"+" tama\ufffdo <= 255.");		
			if (descriptionEU.trim().equals("") || descriptionEU.length()>255)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute descriptionEU]"+" tama\ufffdo <= 255.");	
			if (fileName.trim().equals("") || fileName.length()>100)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate("+oid+")]"+"[Attribute path]"+" tama\ufffdo <= 100.");
		} else throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalTemplate]"+" Los atributos (oid,name,nameEU,description,descriptionEU,fileName) son obligatorios.");	
	}
	
	
	/*
	 * Método que devuelve un StringBuffer con informacion del template
	 */
	public StringBuffer debugInfo(String prefix){
		// Builds one line per field with CRLF endings and prints "null" for unset text. Every
		// section header is written even when its map or list is null or empty, so the output
		// always has the same outline.
		StringBuffer sb= new StringBuffer(100);
		Iterator it = null;
		sb.append("\r\n");
		// Nested visual areas and resources get one extra tab for their own lines.
		String tabPrefix= prefix + "\t";
		sb.append(prefix);sb.append("======== Template ========\r\n");
		sb.append(prefix);sb.append("\tOid:");sb.append(this.getOid()==null?"null":this.getOid());sb.append("\r\n");
		sb.append(prefix);sb.append("\tGroup:");sb.append(this.getGroup()==null?"null":this.getGroup());sb.append("\r\n");
		sb.append(prefix);sb.append("\tName:");sb.append(this.getNameES()==null?"null":this.getNameES().toString());sb.append("\r\n");
		sb.append(prefix);sb.append("\tDescription:");sb.append(this.getDescriptionES()==null?"null":this.getDescriptionES().toString());sb.append("\r\n");
		sb.append(prefix);sb.append("\tNameEU:");sb.append(this.getNameEU()==null?"null":this.getNameEU().toString());sb.append("\r\n");
		sb.append(prefix);sb.append("\tDescriptionEU:");sb.append(this.getDescriptionEU()==null?"null":this.getDescriptionEU().toString());sb.append("\r\n");
		sb.append(prefix);sb.append("\tFileName:");sb.append(this.getFileName()==null?"null":this.getFileName());sb.append("\r\n");
		sb.append(prefix);sb.append("\tProperties:\r\n");		
		if (this.getProperties()!=null && this.getProperties().size()>0) {
			Map.Entry me = null;
			it=this.getProperties().entrySet().iterator(); 
			while (it.hasNext()) {
				me=(Map.Entry) it.next(); 
				sb.append(prefix);sb.append("\t\t");sb.append(me.getKey());sb.append(" - ");sb.append(me.getValue());sb.append("\r\n");
			}
		}		
		sb.append(prefix);sb.append("\tTemplateVAInclude:\r\n");
		if (this.getTemplateVisualAreas()!=null && this.getTemplateVisualAreas().size()>0) {
			Map.Entry me = null;
			it=this.getTemplateVisualAreas().entrySet().iterator(); 
			while (it.hasNext()) {
				me=(Map.Entry) it.next(); 
				// Every value in the visual-area map must be an R01MTemplateVAInclude, or this
				// cast throws ClassCastException; map keys are not printed.
				R01MTemplateVAInclude va=(R01MTemplateVAInclude)me.getValue();
				sb.append(prefix);sb.append("\t\t");sb.append(va.debugInfo(tabPrefix));sb.append("\r\n");
			}
		}
		
		sb.append(prefix);sb.append("\tTemplateResources:\r\n");
		if (this.getTemplateResources()!=null && this.getTemplateResources().size()>0) {
			it=this.getTemplateResources().iterator(); 
			while (it.hasNext()) {
				// Resource list elements are cast to R01MResource, and error elements below are
				// cast to String, so any other element type throws ClassCastException.
				R01MResource resource=(R01MResource)it.next();
				sb.append(prefix);sb.append("\t\t");sb.append(resource.debugInfo(tabPrefix));sb.append("\r\n");
			}
		}
		
		sb.append(prefix);sb.append("\tErrors:\r\n");
		if (this.getErrors()!=null && this.getErrors().size()>0) {
			Iterator it2 = this.getErrors().iterator();
			while (it2.hasNext()) {
				String error =(String)it2.next();
				sb.append(prefix);sb.append("\t\t");sb.append(error);sb.append("\r\n");
			}
		}		
		return sb;
	}
	
	
	/*
	 * Método que permite comparar templates. Se utiliza para ordenar.
	 * Los ordena en base al fileName
	 */
	public int compareTo(Object obj){
		// A non-template argument throws ClassCastException, and a null fileName on either side
		// throws NullPointerException. String.compareTo orders by character code, so "B.shtml"
		// sorts before "a.shtml" because 'B' (66) is below 'a' (97).
		R01MPortalTemplate otherTemplate=(R01MPortalTemplate)obj;
		return (this.getFileName().compareTo(otherTemplate.getFileName()));
	}
}
