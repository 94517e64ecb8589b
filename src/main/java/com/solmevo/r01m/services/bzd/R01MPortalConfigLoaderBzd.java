package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;

import java.util.List;
import java.util.Map;

/**
 * Loads portal configuration: the whole configuration as a map, single portals, and each portal's
 * categories and templates. Unlike the other services in this package, no method takes a user
 * context or declares R01MSecurityException, so calls are not tied to a user and the only declared
 * failure is R01MConfigLoadException. Lists and maps are returned untyped, so callers cast the
 * elements themselves, for example to R01MPortal for the items from loadPortals. The list loaders
 * take loadAlsoHidden to say whether entries marked hidden are included, and a language to
 * translate the returned entries into. loadPortalCategory and loadPortalTemplate take no language
 * parameter.
 */
public interface R01MPortalConfigLoaderBzd {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// LOAD XMLs
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga todo el XML de configuración del portal a partir de los XMLs de BD/XML.
	 * @return Todo el XML de configuración del portal (R01MXMLConfigRoot/r01m.config.xml)
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("unchecked")
	public Map loadAllPortalConfig()
	  		   throws R01MConfigLoadException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// R01MPortal
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga un XML y lo convierte en un objeto {@link R01MPortal}
	 * @return El XML convertido a {@link R01MPortal}
	 * @throws R01MConfigLoadException
	 */
	public R01MPortal loadPortal(final String portalId)
	  		   throws R01MConfigLoadException;
 
	/**
	 * @return Una lista de {@link R01MPortal}
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("unchecked")
	public List loadPortals()
			   throws R01MConfigLoadException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Configuración <categories>
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga QUE TRANDUCIÉNDOLO todas las propiedades de una categoría desde la de <categories> del portal.r01m.config.xml
	 * @param portalId Id del portal
	 * @param categoryId Id de la categoría
	 * @return La categoría cargada
	 * @throws R01MConfigLoadException
	 */
	public R01MPortalCategory loadPortalCategory(final String portalId,final String categoryId) 
	  		   throws R01MConfigLoadException;
	
	/**
	 * Carga QUE TRANDUCIÉNDOLO a un idioma concreto, todas las definiciones de categorías desde la de <categories> del portal.r01m.config.xml
	 * @param language El idioma al que se DEBE TRADUCIR la categoría (YAP es el del usuario logado)
	 * @param loadAlsoHidden Si cargar o no las categorías que se mostrarán en el portal o las definidas como hidden
	 * @return Las categorías cargadas TRADUCIDAS al idioma indicado
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("unchecked")
	public List loadPortalCategories(final String portalId,final boolean loadAlsoHidden,final String language) 
	  		   throws R01MConfigLoadException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Configuración <templates>
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Carga QUE TRANDUCIÉNDOLOS a un idioma concreto, todas las propiedades de las definiciones de templates desde la de <templates> del portal.r01m.config.xml
	 * @param language El idioma al que se DEBE TRADUCIR la plantillas (YAP es el del usuario logado)
	 * @param loadAlsoHidden Si cargar o no las plantillas que se mostrarán en el portal o las definidas como hidden
	 * @return Las categorías de plantillas cargadas TRADUCIDAS al idioma indicado
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("unchecked")
	public List loadPortalTemplates(final String portalId,final boolean loadAlsoHidden,final String language) 
	  		   throws R01MConfigLoadException;
	
	/**
	 * Carga un template
	 * @param templateId El id del template
	 * @return El template
	 * @throws R01MConfigLoadException
	 */
	public R01MPortalTemplate loadPortalTemplate(final String portalId,final String templateId)
		   throws R01MConfigLoadException;
}
