package com.solmevo.r01m.config.objects.typologymanagement;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * Clase que gestiona la configuracion de objetos de gestion 
 */
public class R01MContentTypeTemplateConfig
  implements Serializable
{
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA TYPES
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 58329632581477945L;
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
/////////////////////////////////////////////////////////////////////////////////////////
	public static final String URL_TEMPLATE_GENERATE = "generate";
	public static final String URL_TEMPLATE_EDIT = "edit";
/////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * identificador unico como plantilla de contenidos 
	 */
	private String oid;
	/**
	 * nombre interno 
	 */
	private String internalName;
	/**
	 * Categoria a la que pertenece el contenido 
	 */
	private String category;
	/**
	 * Nombre visible del objeto (multi-idioma) 
	 */
	private Map name;	
	/**
	 * Descripcion visible del objeto (multi-idioma) 
	 */
	private Map description;	
	/**
	 * urls asociadas al tipo de contenido (generar y editar) 
	 */
	private Map urls;
	/**
	 * Indica si la plantilla es la plantilla por defecto 
	 */
	private boolean isDefaultTemplate = false;
	/**
	 * Indica si la plantilla es una PLANTILLA CONTENEDORA (por tanto podrá leer metadatos) 
	 */
	private boolean metaDataContainer = true;
	/**
	 * Nombre del tipo de plantilla (default por defecto) 
	 */
	private String type= "default";
	/**
	 * Configuraciones de las plantillas de presentacion 
	 */
	private Map presentationTemplates;
	/**
	 * Campos adicionales para utilizar desde EDITAR & GENERAR 
	 */
	private Map properties;		

/////////////////////////////////////////////////////////////////////////////////////////
//	BEHAVIOUR
/////////////////////////////////////////////////////////////////////////////////////////	
  /**
   * Devuelve la plantilla de presentacion por defecto; si ninguna esta marcada
   * como tal, devuelve la ultima recorrida
   * @return la plantilla de presentacion por defecto o null si no hay plantillas
   */
  public R01MPresentationTemplateConfig getDefaultPresentationTemplate()
  {
  	// Holds the last template visited, so if none is flagged as default the last one iterated is
  	// returned. It stays null only when the map is null or empty; an empty map logs no warning.
  	R01MPresentationTemplateConfig tplCfg = null;
  	
  	if( this.getPresentationTemplates() != null )
  	{
    	// Which template counts as "last" follows the iteration order of the supplied Map, so with
    	// an unordered map the fallback can differ between maps holding the same entries.
    	Iterator it = this.getPresentationTemplates()
    											    .values()
    											    .iterator();
    	
    	while(it.hasNext())
    	{
    		// Every value must be an R01MPresentationTemplateConfig (else ClassCastException) and
    		// non-null (else NullPointerException on the next line).
    		tplCfg = (R01MPresentationTemplateConfig)it.next();
    		
    		if( tplCfg.getIsDefaultPresentationTemplate() ) return tplCfg;	// Se ha definido una plantilla de presentacion por defecto
    		// Reached only on the final element when no earlier one was flagged; tplCfg still
    		// holds that element and is returned below.
    		if( !it.hasNext() )		// se ha consultado ya la ultima posibilidad
      	{
      		R01FLog.to("r01m.config")
      					.warning(new StringBuffer().append("La configuracion de la plantilla ")
      																		 .append(this.getOid()) 
      																		 .append(" NO DEFINE UNA PLANTILLA DE PRESENTACI\ufffdN POR DEFECTO: Se previsualizar\ufffd una de ellas al azar!!!")
      																		 .toString());
      	}
    	}
  	}
  	else {
  		R01FLog.to("r01m.config")
  					 .warning("No existen PLANTILLAS DE PRESENTACI\ufffdN configuradas para esta tipolog\ufffda.");
  	}
  		
  	return tplCfg;
  }
	public String getMainGeneratedFileName()
	 throws R01MConfigLoadException
	{
  	// [0].- Buscar la plantilla de presentacion por defecto
  	String mainGeneratedFileName = null;
  	String errMsg = null;
  	// Null here means no templates at all, since getDefaultPresentationTemplate falls back to any
  	// template when none is flagged.
  	R01MPresentationTemplateConfig tplCfg = this.getDefaultPresentationTemplate();
  	if( tplCfg == null ) errMsg = new StringBuffer().append("NO se ha definido una plantilla de presentaci\ufffdn por defecto en la plantilla ")
  																									.append(this.oid)
  																									.toString();
  	else {
    	// [1].- Extraer la informacion sobre la plantilla
    	mainGeneratedFileName = tplCfg.getMainGeneratedFile();
    	// Null when the default template has no generatedFiles map or no "main" entry in it.
    	if( mainGeneratedFileName == null ) errMsg = new StringBuffer().append("NO se ha definido un fichero generado PRINCIPAL en la configuracion de la plantilla de presentacion por defecto ")
		  																													  .append(tplCfg.getOid())
		  																													  .append(" correspondiente a la plantilla ")
		  																													  .append(this.oid)
		  																													  .toString();
  	}
  	// [2].- Si ha habido algun error, se lanza una excepcion de configuracion
  	if( errMsg != null ) throw new R01MConfigLoadException(errMsg);
  	
  	return mainGeneratedFileName;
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
	public String getCategory()
	{
		return category;
	}
	public void setCategory(final String theCategory)
	{
		this.category = theCategory;
	}
	public boolean getIsDefaultTemplate()
	{
		return this.isDefaultTemplate;
	}
	/**
	 * Reads the same flag as getIsDefaultTemplate; the two must stay in step.
	 */
	public boolean isDefaultTemplate()
	{
		return this.isDefaultTemplate;
	}
	public void setIsDefaultTemplate(boolean theIsDefaultTemplate)
	{
		this.isDefaultTemplate = theIsDefaultTemplate;
	}
	public boolean isMetaDataContainer()
	{
		return this.metaDataContainer;
	}
	/**
	 * Delegates to isMetaDataContainer, so both accessors always report the same value.
	 */
	public boolean getMetaDataContainer()
	{
		return this.isMetaDataContainer();
	}
	public void setMetaDataContainer(boolean theMetaDataContainer)
	{
		this.metaDataContainer = theMetaDataContainer;
	}
	public String getType()
	{
		return this.type;
	}
	public void setType(final String theType)
	{
		this.type = theType;
	}
	public String getInternalName()
	{
		return this.internalName;
	}
	public void setInternalName(final String theInternalName)
	{
		this.internalName = theInternalName;
	}
	public Map getName()
	{
		return name;
	}
	public void setName(final Map theName)
	{
		this.name = theName;
	}
	public Map getDescription()
	{
		return description;
	}
	public void setDescription(final Map theDescription)
	{
		this.description = theDescription;
	}
	public Map getProperties()
	{
		return this.properties;
	}
	public void setProperties(final Map theProperties)
	{
		this.properties = theProperties;
	}
	public Map getUrls()
	{
		return urls;
	}
	/**
	 * set de las urls
	 * @param theUrls 
	 */
	public void setUrls(final Map theUrls)
	{
		this.urls = theUrls;
	}
	/**
	 * devuelve la url de una plantilla
	 * @param urlIdx indice en las urls de la plantilla
	 * @return la url de la plantilla
	 */
	public String getUrl(String urlIdx)
	{
		String url = null;
		if( this.urls != null )
		{
			// Values must be Strings or the cast fails. Returns null both when no urls map is set
			// and when the key is absent.
			url = (String)this.urls.get(urlIdx);
		}
		return url;
	}	
	public Map getPresentationTemplates()
	{
		return this.presentationTemplates;
	}
	
	public R01MPresentationTemplateConfig getPresentationTemplate(String templateOid)
	{
		// Null covers both "no templates configured" and "oid not found"; callers cannot tell them
		// apart.
		return this.presentationTemplates != null ? (R01MPresentationTemplateConfig)this.presentationTemplates.get(templateOid)
																				   								: null;
	}
	public void setPresentationTemplates(Map thePresentationTemplates)
	{
		this.presentationTemplates = thePresentationTemplates;
	}
}
