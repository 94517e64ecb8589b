package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;

import java.util.Map;

/**
 * Servicio de carga de los datos miscelaneos de los portales
 */
public interface R01MMiscellaneousPortalDataLoaderBzd {

	/**
	 * Carga los idiomas
	 * @param lang idioma de las descripciones
	 * @return Map código de idioma - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadLanguages(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los eventos
	 * @param lang idioma de las descripciones
	 * @return Map código - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadEvents(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Resetea los datos en el servidor
	 */
	public void reset();
}
