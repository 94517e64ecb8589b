package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Properties;

/**
 * Servicio de carga de la configuración de la gestión de los tipos de contenido
 */
public interface R01MTypologyManagementConfigLoaderBzd {

	/**
	 * Carga la configuración de gestión de tipos de contenido de un repositorio de datos
	 * @param serverOid oid del servidor
	 * @param dataStoreOid oid del repositorio de datos
	 * @return la configuración o null si no existe
	 * @throws R01MConfigLoadException
	 */
	public R01MTypologyManagementConfig loadTypologyManagementConfig(String serverOid, String dataStoreOid) 
		throws R01MConfigLoadException;
	
	/**
	 * Carga los recursos de una plantilla en un idioma
	 * @param templateOid oid de la plantilla
	 * @param lang idioma
	 * @return los recursos o null si no existen
	 * @throws R01MConfigLoadException
	 */
	public Properties loadTemplateResources(String templateOid, String lang) 
		throws R01MConfigLoadException;
	
	/**
	 * Resetea la configuración en el servidor
	 */
	public void reset();
}
