package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;

import java.util.Map;

/**
 * Servicio de carga de los datos miscelaneos (listas de códigos y sus descripciones en un idioma)
 */
public interface R01MMiscellaneousDataLoaderBzd {

	/**
	 * Carga los idiomas
	 * @param lang idioma de las descripciones
	 * @return Map código de idioma - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadLanguages(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los niveles de profundidad
	 * @param lang idioma de las descripciones
	 * @return Map código - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadDeepthLevels(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los eventos
	 * @param lang idioma de las descripciones
	 * @return Map código - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadEvents(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los estados
	 * @param lang idioma de las descripciones
	 * @return Map código - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadStatus(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los periodos de actualización
	 * @param lang idioma de las descripciones
	 * @return Map código - descripción
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadUpdatePeriods(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga las provincias
	 * @param lang idioma de las descripciones
	 * @return Map código de provincia - nombre
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadProvinces(String lang) throws R01MMiscDataLoadException;
	
	/**
	 * Carga los municipios de una provincia
	 * @param lang idioma de las descripciones
	 * @param provinceOid código de la provincia
	 * @return Map código de municipio - nombre
	 * @throws R01MMiscDataLoadException
	 */
	public Map loadMunicipalities(String lang, String provinceOid) throws R01MMiscDataLoadException;
	
	/**
	 * Resetea los datos en el servidor
	 */
	public void reset();
}
