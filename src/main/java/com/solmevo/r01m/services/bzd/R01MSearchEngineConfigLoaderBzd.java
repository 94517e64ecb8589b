package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Servicio de carga de la configuración del motor de búsqueda
 */
public interface R01MSearchEngineConfigLoaderBzd {

	/**
	 * Carga la configuración del motor de búsqueda
	 * @return la configuración o null si no se ha podido cargar
	 * @throws R01MConfigLoadException
	 */
	public R01MSearchEngineConfig loadSearchEngineConfig() throws R01MConfigLoadException;
	
	/**
	 * Resetea la configuración en el servidor
	 */
	public void reset();
}
