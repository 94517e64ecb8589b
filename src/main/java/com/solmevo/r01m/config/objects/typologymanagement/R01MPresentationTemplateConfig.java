package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;
import java.util.Map;

/**
 * Clase que gestiona la configuracion de las plantillas de presentacion 
 */
public class R01MPresentationTemplateConfig
  implements Serializable
{
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA TYPES
/////////////////////////////////////////////////////////////////////////////////////////
  private static final long serialVersionUID = 7412900189589171825L;
/////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * identificador unico como plantilla de contenidos 
	 */
	private String oid;
	/**
	 * indica si la plantilla es la plantilla de presentacion por defecto para el data template al que pertenece 
	 */
	private boolean isDefaultPresentationTemplate = false;
	/**
	 * Nombre visible del objeto (multi-idioma) 
	 */
	private Map name;	
	/**
	 * url de la plantilla de presentacion 
	 */
	private String url;
	/**
	 * Plantilla com template principal (los componentes se montan sobre esta plantilla, el resto están heredados de la generación) 
	 */
	private String template;
	/**
	 * archivos que debe generar la plantilla 
	 */
	private Map generatedFiles;
	/**
	 * indica si la plantilla de presentacion hereda los componentes de las plantillas 
	 */
	private boolean inherits = true;
	/**
	 * Identificador unico de la instancia
	 */
	private String instanceId;
/////////////////////////////////////////////////////////////////////////////////////////
//	BEHAVIOUR
/////////////////////////////////////////////////////////////////////////////////////////	
	public String getMainGeneratedFile()
	{
		// A missing generatedFiles map yields null rather than an exception;
		// getMainGeneratedFileName in the content type config turns that null into a configuration
		// error.
		if( generatedFiles == null ) return null;
		// The main output is the entry under the fixed key "main"; its value must be a String or
		// the cast throws ClassCastException.
		return (String)this.generatedFiles.get("main");	
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Getters / Setters
/////////////////////////////////////////////////////////////////////////////////////////
	public String getOid()
	{
		return this.oid;
	}
	public void setOid(final String theOid)
	{
		this.oid = theOid;
	}
	public boolean getIsDefaultPresentationTemplate()
	{
		return this.isDefaultPresentationTemplate;
	}
	public void setIsDefaultPresentationTemplate(boolean theIsDefaultPresentationTemplate)
	{
		this.isDefaultPresentationTemplate = theIsDefaultPresentationTemplate;
	}
	/**
	 * Writes the same flag as setIsDefaultPresentationTemplate, so the property can be set under
	 * either name.
	 */
	public void setDefaultPresentationTemplate(boolean theIsDefaultPresentationTemplate)
	{
		this.isDefaultPresentationTemplate = theIsDefaultPresentationTemplate;
	}
	public Map getName()
	{
		return name;
	}
	public void setName(final Map theName)
	{
		this.name = theName;
	}
	public Map getGeneratedFiles()
	{
		return generatedFiles;
	}
	public void setGeneratedFiles(final Map theGeneratedFiles)
	{
		this.generatedFiles = theGeneratedFiles;
	}
	public boolean isInherits()
	{
		return inherits;
	}
	public void setInherits(boolean theInherits)
	{
		this.inherits = theInherits;
	}
	public  String getInstanceId()
	{
		return this.instanceId;
	}
	public void setInstanceId(final String theId)
	{
		this.instanceId = theId;
	}
	public String getTemplate()
	{
		return this.template;
	}
	public void setTemplate(final String theTemplate)
	{
		this.template = theTemplate;
	}
	public String getUrl()
	{
		return this.url;
	}
	public void setUrl(final String theUrl)
	{
		this.url = theUrl;
	}
}
