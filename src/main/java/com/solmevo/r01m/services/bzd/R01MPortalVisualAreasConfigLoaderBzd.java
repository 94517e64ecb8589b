package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Servicio de carga de la configuración de las áreas visuales de los portales
 */
public interface R01MPortalVisualAreasConfigLoaderBzd {

	/**
	 * Carga la configuración de las áreas visuales
	 * @return la configuración
	 * @throws R01MConfigLoadException
	 */
	public R01MVisualAreasConfig loadVisualAreasConfig() throws R01MConfigLoadException;
	
	/**
	 * Resetea la configuración en el servidor
	 */
	public void reset();
}
