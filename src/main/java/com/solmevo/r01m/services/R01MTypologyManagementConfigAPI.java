package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeManagementConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.services.bzd.R01MTypologyManagementConfigLoaderBzd;

import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Implementación del API de acceso a los parámetros de la gestión de la tipología de contenidos.
 * </p>
 */
public class R01MTypologyManagementConfigAPI
     extends R01MBaseConfigAPI {

	/* **************************************************************************************************** */
	/* PLANTILLAS                                                                                           */
	/* **************************************************************************************************** */
	/** plantilla para la url de edición   */
	public static final String TEMPLATE_EDITURL = "editUrl";
	/** plantilla para la url de previsualización  */
	public static final String TEMPLATE_PREVIEWURL = "previewUrl";
	/** plantilla para la url de generación   */
	public static final String TEMPLATE_GENERATEURL = "generateUrl";



	/**
	 * Crea el API de configuración de gestión de tipos de contenido
	 */
	R01MTypologyManagementConfigAPI() {
		// The name passed here is the same one later given to getBzd to look up the loader for
		// this configuration.
		super("typologyManagementConfig");
	}
	/* **************************************************************************************************** */
	/* TIPOLOGIAS                                                                                           */
	/* **************************************************************************************************** */
	/**
	 * devuelve la configuración la gestion de los tipos de contenido para un servidor de contenidos
	 * @param serverOid Identificador del servidor el cual se quiere cargar la configuración de gestión de tipos de contenido
	 * @param dataStoreOid Identificador del dataStore del que se quiere cargar la configuración de gestión de tipos de contenido   
	 * @return la configuración de gestion de tipos de contenido
	 * @throws R01MConfigLoadException si no se han podido cargar los datos de la configuración de la tipología de contenidos
	 */
	public R01MTypologyManagementConfig getTypologyManagementConfig(final String serverOid, final String dataStoreOid)
	throws R01MConfigLoadException {
		// Cache key is serverOid and dataStoreOid joined with a dot, for example "srv1" and "ds1"
		// give "srv1.ds1". StringBuffer appends a null oid as "null", so that case still gets a
		// key such as "null.ds1".
		String indx = new StringBuffer()
								.append(serverOid)
								.append(".")
								.append(dataStoreOid)
								.toString();
		// Ver si está en la caché
		R01MTypologyManagementConfig typologyManagementConfig = (R01MTypologyManagementConfig)this.getObjectConfig(indx);
		// Only a loaded, non-null configuration is cached. A failed load leaves nothing behind, so
		// every later call tries the loader again and throws again.
		if (typologyManagementConfig == null) {
			R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer()
				   				.append("CONFIG CLIENT API: No se habia cargado la configuracion de gestion de tipos de contenido para el dataStore ")
				   				.append(dataStoreOid)
				   				.append(" en el servidor ").append(serverOid).append("... se carga ahora")
				   				.toString());

			// Si no, llamar al BZD para que la cargue...
			// ...es la llamada al API la encargada de la caché...
			typologyManagementConfig = ((R01MTypologyManagementConfigLoaderBzd)this.getBzd("typologyManagementConfig"))
									  						.loadTypologyManagementConfig(serverOid,dataStoreOid);
			// Almacenarla únicamente si se ha podido cargar
			if (typologyManagementConfig!=null) this.cacheObjectConfig(indx,
																	   typologyManagementConfig);
			else
				throw new R01MConfigLoadException(new StringBuffer()
														.append("No se han podido cargar los datos de configuracion de gestion de tipos de contenido para el dataStore ")
														.append(dataStoreOid)
														.append(" en el servidor ").append(serverOid)
														.toString());

		} else {
			R01FLog.to("r01m.configAPI")
				   .fine(new StringBuffer()
				   				.append("CONFIG CLIENT API: La configuracion del server ")
								.append(serverOid)
								.append(" esta en la cache... NO SE CARGA")
								.toString());
		}
		// The result is never null here. It comes either from the cache or from a successful load,
		// and a null load has already thrown.
		return typologyManagementConfig;
	}
	/* **************************************************************************************************** */
	/* PLANTILLAS                                                                                           */
	/* **************************************************************************************************** */
	/**
	 * Obtiene las plantillas disponibles para un servidor y repositorio de datos en función de un tipo de contenido
	 * @param storageInfo Objeto con información para el acceso a los datos (objeto de tipo {@link R01MContentLocation} )
	 * @param contentTypeOid Objeto OID con la clave de tipo de contenido que se va a consultar
	 * @return Un mapa ({@link Map}) con las plantillas disponibles (objetos {@link R01MContentTypeTemplateConfig}) indexadas por OID de plantilla
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public Map getAvailableTemplates(final R01MContentLocation storageInfo, final String contentTypeOid)
	throws R01MConfigLoadException {

		// A null type oid is rejected before any configuration is loaded, so it never triggers a
		// load. storageInfo is not checked here, and its oids become part of the cache key.
		if (contentTypeOid == null) throw new R01MConfigLoadException("No se pueden obtener las plantillas disponibles ya que el oid del tipo de contenido es nulo");

		// Obtener la configuración para el repositorio de datos
		R01MTypologyManagementConfig typoMngmntCfg = this.getTypologyManagementConfig(storageInfo.getServerOid(),
																					  storageInfo.getDataRepositoryOid());

		// Obtener el tipo y sus plantillas
		R01MContentTypeManagementConfig typo = (R01MContentTypeManagementConfig)typoMngmntCfg.getTypes()
																							 .get(contentTypeOid);
		// An unknown type is only logged and yields null instead of an exception, so callers of
		// this method must handle a null map.
		if (typo == null) {
			R01FLog.to("r01m.configAPI")
				   .warning(new StringBuffer()
				   					.append("NO existe el tipo ").append(contentTypeOid).append(" en la configuracion de gesti\ufffdn de tipos de contenido. ")
				   					.append("Revisa el fichero typologyManagementConfig.xml")
				   					.toString());
			return null;
		}

		// The map is keyed by template oid, and getTemplateConfig looks templates up by that key.
		return typo.getTemplates();
	}
	/**
	 * Obtiene la configuración de una plantilla usada en un tipo de contenido concreto
	 * @param storageInfo Objeto con información para el acceso a los datos (objeto de tipo {@link R01MContentLocation} )
	 * @param typoInfo Objeto con informacion del tipo de contenido (objeto de tipo {@link R01MContentTypologyInfo} )
	 * @param templateOid Objeto OID con la clave del a plantilla cuya configuración se quiere recuperar para el tipo de contenido
	 * @return La configuración la plantilla (objeto de tipo {@link R01MContentTypeTemplateConfig})
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public R01MContentTypeTemplateConfig getTemplateConfig(final R01MContentLocation storageInfo,final R01MContentTypologyInfo typoInfo,
										  			final String templateOid)
	throws R01MConfigLoadException {
		// Obtener las plantillas disponibles para el repositorio de datos
		if (templateOid != null) {
			// The server and repository oids must both be present because
			// getTypologyManagementConfig builds its cache key from them.
			if (storageInfo != null && storageInfo.getServerOid() != null && storageInfo.getDataRepositoryOid() != null) {
                if(typoInfo != null && typoInfo.getTypeOid() != null) {
                	// This goes through the cached typology configuration, so repeated template
                	// lookups do not reload it.
                	Map templates = this.getAvailableTemplates(storageInfo,typoInfo.getTypeOid());
                    // An oid that is not in the template map gives null here. The callers in this
                    // class then turn that null into an exception.
                    return templates != null ? (R01MContentTypeTemplateConfig)templates.get(templateOid) : null;
                } else
                    throw new R01MConfigLoadException(new StringBuffer()
							.append("No se puede obtener la configuracion de la plantilla para del tipo de contenido ")
							.append(typoInfo != null ? typoInfo.getTypeOid() : null)
							.append(" en el dataStore ")
							.append(storageInfo.getServerOid()).append(":").append(storageInfo.getDataRepositoryOid())
							.append(" ya que no se ha pasado la plantilla!!!")
							.toString());
			} else
				throw new R01MConfigLoadException("No se puede obtener la configuracion de gesti\ufffdn del tipo de contenido ya que no se ha pasado el servidor o el repositorio de datos");
		} else {
			// A null template oid gives null with a severe log instead of an exception.
			// getTemplateProperties and getTemplatePresentationTemplates then report it as a
			// missing template.
			R01FLog.to("r01m.configAPI")
				   .severe("CONFIG CLIENT API: No se pueden obtener las propiedades de la plantilla ya que no se ha pasado su oid");
			return null;
		}
	}
	/**
	 * Obtiene los recursos de una plantilla ( ficheros de propiedades localizados por idioma (por ejemplo miPlantilla_es.properties, ...) 
	 * @param templateOid Identificador de la plantilla para el cual se quieren obtener las propiedades.
	 * @param lang Identificador de idioma a utilizar. 
	 * @return Las propiedades definidas para la plantilla en función del idioma 
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public Properties getTemplateResources(final String templateOid,final String lang)
	throws R01MConfigLoadException {
		if (templateOid != null) {
			// The key is the template oid and the language joined with a dot, for example "tpl1"
			// and "es" give "tpl1.es". The language is not checked, so a null one gives
			// "tpl1.null" and is passed on to the loader as is.
			String indx = new StringBuffer()
				.append(templateOid)
				.append(".")
				.append(lang)
				.toString();
			// Ver si el objeto está en caché
			Properties templateResources = (Properties)this.getObjectConfig(indx);
			// These resources share one object cache with the typology configurations and are told
			// apart only by their key, so resetClient clears both.
			if (templateResources == null) {
				R01FLog.to("r01m.configAPI")
				   .info(new StringBuffer()
				   			.append("CONFIG CLIENT API: No se habia cargado el fichero de recursos para la plantilla ").append(templateOid).append(" ")
				   			.append("en el idioma ").append(lang).append("... se carga ahora")
			   				.toString());

				// Si no, llamar al BZD para que la cargue...
				// ...es la llamada al API la encargada de la caché...
				templateResources = ((R01MTypologyManagementConfigLoaderBzd)this.getBzd("typologyManagementConfig"))
												.loadTemplateResources(templateOid,
																	   lang);
				// Almacenarlos únicamente si se han podido cargar
				if (templateResources!=null) this.cacheObjectConfig(indx,
																	templateResources);
				else
					throw new R01MConfigLoadException(new StringBuffer()
														.append("No se ha podido cargar el fichero de recursos para la plantilla ").append(templateOid)
														.append(" en el idioma ").append(lang)
														.toString());
			} else {
				R01FLog.to("r01m.configAPI")
					   .fine(new StringBuffer()
					   				.append("CONFIG CLIENT API: El fichero de recursos para la plantilla ").append(templateOid)
					   				.append(" en el idioma ").append(lang)
					   				.append(" esta en la cache... NO SE CARGA")
									.toString());
			}

			// The result is never null on this branch. A failed load has already thrown.
			return templateResources;
		} else {
			R01FLog.to("r01m.configAPI")
				   .severe("CONFIG CLIENT API: No se pueden obtener los recursos de la plantilla ya que no se ha pasado su oid o el idioma.");
			return null;
		}
	}
	/**
	 * Obtiene las propiedades de una plantilla usada en un tipo de contenido concreto
	 * @param storageInfo Objeto con información para el acceso a los datos (objeto de tipo {@link R01MContentLocation} )
	 * @param typoInfo Objeto con informacion del tipo de contenido (objeto de tipo {@link R01MContentTypologyInfo} )
	 * @param templateOid oid de la plantilla de la cual se quieren obtener las propiedades   
	 * @return Las propiedades de la plantilla para el tipo de contenido, indexadas por la clave de la propiedad
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public Properties getTemplateProperties(final R01MContentLocation storageInfo,final R01MContentTypologyInfo typoInfo,
										   final String templateOid)
	throws R01MConfigLoadException {
		// Obtener la configuración de la plantilla
		R01MContentTypeTemplateConfig templateCfg = this.getTemplateConfig(storageInfo,
																		   typoInfo,
																		   templateOid);
		// Obtener las propiedades
		Properties p = new Properties();
		// A null template configuration, whether from a missing template or a null oid, becomes an
		// exception here. So this method never returns null.
		if (templateCfg != null) {
			// The entries are copied into a new Properties object, so changes the caller makes to
			// the result do not alter the template's own map. A template with no property map
			// gives an empty Properties and a warning.
			Map templateProperties = templateCfg.getProperties();
			if (templateProperties != null)
				p.putAll(templateProperties);
			else
				R01FLog.to("r01m.configAPI")
					   .warning(new StringBuffer()
					   					.append("No se han encontrado propiedades en la plantilla ")
					   					.append(templateOid)
					   					.toString());
		} else
			throw new R01MConfigLoadException(new StringBuffer()
																.append("No existe la plantilla ")
																.append(templateOid)
																.append(" en el tipo de contenido ")
																.append(typoInfo.getTypeOid())
																.append(" del dataStore ")
																.append(storageInfo.getServerOid()).append(":").append(storageInfo.getDataRepositoryOid())
																.toString());

		return p;
	}
	/**
	 * Obtiene el valor de cierta propiedad para una plantilla concreta
	 * @param storageInfo Objeto con información para el acceso a los datos (objeto de tipo {@link R01MContentLocation} )
	 * @param typoInfo Objeto con informacion del tipo de contenido (objeto de tipo {@link R01MContentTypologyInfo} )
	 * @param templateOid oid de la plantilla para la cual se quiere obtener el valor de una cierta propiedad
	 * @param propertyName nombre de la propiedad cuyo valor se quiere recuperar
	 * @return el valor de la propiedad propiedad ó <code>null</code> si NO existe dicha propiedad
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public String getTemplateProperty(final R01MContentLocation storageInfo,final R01MContentTypologyInfo typoInfo,
									  final String templateOid,final String propertyName)
	throws R01MConfigLoadException {
		// A missing template throws from getTemplateProperties instead of returning null.
		Properties templateProperties = this.getTemplateProperties(storageInfo,
																   typoInfo,
																   templateOid);
		if (templateProperties == null) return null;

		// Obtener y devolver la propiedad
		String propValue = propertyName != null ? templateProperties.getProperty(propertyName) : null;
		// A null property name and a property that is not configured end up the same way: a severe
		// log and a null result.
		if (propValue == null) {
			R01FLog.to("r01m.configAPI")
				   .severe(new StringBuffer()
				   				.append("CONFIG CLIENT API: En el tipo ").append(typoInfo.getTypeOid()).append(" NO se ha ")
				   				.append("configurado la propiedad ").append(propertyName).append("para la plantilla ").append(templateOid)
				   				.append(" en el XML de configuracion para el servidor.repositorio=")
				   				.append(storageInfo.getServerOid()).append(".").append(storageInfo.getDataRepositoryOid())
				   				.append(">>> Revisa el XML de configuracion!")
				   				.toString());
			return null;
		}
		return propValue;
	}
	/**
	 * Obtiene las plantillas de presentación para una plantilla concreta de un tipo de contenido
	 * @param storageInfo Objeto con información para el acceso a los datos (objeto de tipo {@link R01MContentLocation} )
	 * @param typoInfo Objeto con informacion del tipo de contenido (objeto de tipo {@link R01MContentTypologyInfo} )
	 * @param templateOid oid de la plantilla para la cual se quieren obtener las plantillas de presentación
	 * @return El mapa con las plantillas de presentación de la plantilla
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public Map getTemplatePresentationTemplates(final R01MContentLocation storageInfo,final R01MContentTypologyInfo typoInfo,
						  					   final String templateOid)
	throws R01MConfigLoadException {
		// Obtener la configuración de la plantilla
		R01MContentTypeTemplateConfig templateCfg = this.getTemplateConfig(storageInfo,
																		   typoInfo,
																		   templateOid);
		// Obtener las plantillas de presentación
		if (templateCfg != null)
			return templateCfg.getPresentationTemplates();
		else
			throw new R01MConfigLoadException(new StringBuffer()
												.append("No existe la plantilla ")
												.append(templateOid)
												.append(" en el tipo de contenido ")
												.append(typoInfo.getTypeOid())
												.append(" del dataStore ")
												.append(storageInfo.getServerOid()).append(":").append(storageInfo.getDataRepositoryOid())
												.toString());
	}
	/**
	 * Borra todas las configuraciones cargadas (tanto cliente como servidor)
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public void reset()
	throws R01MConfigLoadException {
		// The local cache is cleared before the loader is reset. If resetServer throws, the client
		// cache is already empty and the next call reloads through the loader.
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de la gesti\ufffdn de cada tipo de contenido.");
		this.resetClient();
		this.resetServer();
	}
	/**
	 * Borra la cache local de objetos de configuración
	 */
	public void resetClient()  {
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (cliente) de configuraci\ufffdn completa de la gesti\ufffdn de cada tipo de contenido.");
		// This drops every cached entry held by this API, both typology configurations and
		// template resources.
		super.resetCacheObjectConfig();
	}
	/**
	 * Resetea la definición del servidor
	 * @throws R01MConfigLoadException si hay algún error durante el proceso de carga
	 */
	public void resetServer()
	throws R01MConfigLoadException  {
		// Only the loader is reset here. Entries already in the local cache remain until
		// resetClient runs.
		R01FLog.to("r01m.configAPI")
			   .info("CONFIG CLIENT API: Reset (servidor) de configuraci\ufffdn completa de la gesti\ufffdn de cada tipo de contenido.");
		((R01MTypologyManagementConfigLoaderBzd)this.getBzd("typologyManagementConfig")).reset();
	}
}
