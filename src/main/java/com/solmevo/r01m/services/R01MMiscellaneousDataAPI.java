package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousDataLoaderBzd;

import java.util.Map;

/**
 * Objeto APIfacade para los datos miscelaneos
 */
public class R01MMiscellaneousDataAPI 
     extends R01MBaseAPI {	

	/**
	 * Constructor de la clase
	 */
	public R01MMiscellaneousDataAPI() {
		// El c\uFFFDdigo de la aplicaci\uFFFDn en el constructor
    	super("miscellaneousData");     
	}
	
    //-------------------------------------------------------------------------------------------
    //                                      M\uFFFDTODOS
    //-------------------------------------------------------------------------------------------	
	
	/**
	 * Obtiene una lista con los idiomas
	 * @param lang -> Idioma en el que se quiere obtener los lenguajes
	 * @return Map con los lenguajes
	 */
	public Map getLanguages(String lang) throws R01MMiscDataLoadException
	{
		// getBzd() must yield a R01MMiscellaneousDataLoaderBzd; the cast throws ClassCastException
		// otherwise, and that is not wrapped. Only BzdConfigException is translated below, and
		// anything else the loader throws passes through as is.
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los lenguajes en el idioma "+lang);
            
            // Obtener los lenguajes
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadLanguages(lang);
			
		} catch (BzdConfigException bzdCfgEx) {
		    // The configuration failure stays attached as the cause, so callers handle one checked
		    // type while the original trace is kept.
		    throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
		                                      bzdCfgEx);
        }
	}
	
	/**
	 * Obtiene una lista con los niveles de profundidad
	 * @param lang -> Idioma en el que se quiere obtener los niveles de profundidad
	 * @return Map con los niveles de profundidad
	 */
	public Map getDeepthLevels(String lang) throws R01MMiscDataLoadException
	{		
		// Same pattern as getLanguages: log, cast the delegate, then forward lang unchanged.
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los niveles de profundidad en el idioma "+lang);
            
            // Obtener los niveles de profundidad
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadDeepthLevels(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            // Every method uses the same message, so the text alone does not tell which loader
            // call failed; the cause's stack trace does.
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	/**
	 * Obtiene una lista con los eventos
	 * @param lang -> Idioma en el que se quiere obtener los eventos
	 * @return Map con los eventos
	 */
	public Map getEvents(String lang) throws R01MMiscDataLoadException
	{		
		// lang is forwarded without checks, and what a null or unknown language returns depends on
		// the loader.
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los eventos en el idioma "+lang);
            
            // Obtener los eventos
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadEvents(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	/**
	 * Obtiene una lista con los estados
	 * @param lang -> Idioma en el que se quiere obtener los estados
	 * @return Map con los estados
	 */
	public Map getStatus(String lang) throws R01MMiscDataLoadException
	{		
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los estados en el idioma "+lang);
            
            // Obtener los estados
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadStatus(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	/**
	 * Obtiene una lista con los periodos de actualizaci\uFFFDn
	 * @param lang -> Idioma en el que se quiere obtener los periodos de actualizaci\uFFFDn
	 * @return Map con los periodos de actualizaci\uFFFDn 
	 */
	public Map getUpdatePeriods(String lang) throws R01MMiscDataLoadException
	{		
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los periodos de actualizacion en el idioma "+lang);
            
            // Obtener los periodos de actualizaci\uFFFDn
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadUpdatePeriods(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	
	/**
	 * Obtiene una lista con las provincias
	 * @param lang -> Idioma en el que se quiere obtener las provincias
	 * @return Map con las provincias
	 */
	public Map loadProvinces (String lang) throws R01MMiscDataLoadException
	{		
        // Named load* like its delegate call, unlike the get* methods above; renaming it changes
        // the public API.
        try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener las provincias en el idioma "+lang);
            
            // Obtener las provincias
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadProvinces(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	/**
	 * Obtiene una lista con los municipios
	 * @param lang -> Idioma en el que se quiere obtener los municipios
	 * @param oidProvince -> oid de la provincia a la que pertenece el municipio
	 * @return Map con los municipios
	 */
	public Map loadMunicipalities (String lang, String oidProvince) throws R01MMiscDataLoadException
	{		
        // oidProvince selects which province's municipalities come back and is passed through
        // without checks. The log line records only the language, not the province.
        try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los municipios en el idioma "+lang);
            
            // Obtener los municipios
            return ((R01MMiscellaneousDataLoaderBzd)getBzd()).loadMunicipalities(lang, oidProvince);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
	
	/**
	 * Se encarga de resetear la informaci\uFFFDn auxiliar
	 */
	public void reset() throws R01MMiscDataLoadException
	{
		// Log
        R01FLog.to("r01m.miscAPI").info("CONFIG CLIENT API: Reset de informaci\uFFFDn auxiliar.");
        
        // The log entry above is written before the delegate is fetched, so it appears even when
        // the configuration fails. Its prefix is CONFIG CLIENT API although the logger is
        // r01m.miscAPI.
        try {
            ((R01MMiscellaneousDataLoaderBzd)getBzd()).reset();
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscelaneos.",
                                              bzdCfgEx);
        }
	}
}
