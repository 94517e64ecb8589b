package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MSearchWebException;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * Esta clase es un wrapper de instancias de formateadores de sesión
 */
public class R01MSearchSessionFormatterInstanceManager {
		
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	CONSTRUCTOR + STATIC
	/////////////////////////////////////////////////////////////////////////////////////////	
	public R01MSearchSessionFormatterInstanceManager() {
		// Constructor con una capacidad inicial del map de 10 entries
		_formatter_instances = new WeakHashMap(10);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// 	MANEJAR INSTANCIAS
	/////////////////////////////////////////////////////////////////////////////////////////
	private Map _formatter_instances;
	
	/**
	 * Evaluated once at class load. Any log level other than OFF enables the finest-level trace
	 * calls below.
	 */
	private static boolean DEBUG = R01FLog.getLogLevel("r01m.searchEngineWeb").intValue() != Level.OFF.intValue() 
										 ? true : false;
	
	/**
	 * Obtiene una instancia del formateador de sesión 
	 * @param prefs
	 * @return
	 * @throws R01MSearchWebException
	 */
	public R01MSearchSessionFormatter getSessionFormatter(final R01MSearchSessionFormatterPreferences prefs) throws R01MSearchWebException {
		// 1.- Obtener el nombre de la clase formateadora de sesión
		if (prefs != null && prefs.formatterImpls.sessionFormatterClassName != null
				&& prefs.formatterImpls.sessionFormatterClassName.length() > 0) {
			// Obtiene la implementación del formateador de sesión
			try {
				// Ver si la instancia del formateador de sesión se ha instanciado antes
				R01MSearchSessionFormatter instance = (R01MSearchSessionFormatter)_formatter_instances.get(prefs.formatterImpls.sessionFormatterClassName);
				if (instance != null) {
					if (DEBUG)
						R01FLog.to("r01m.searchEngineWeb").finest("formateador de b\ufffdsqueda: " + prefs.formatterImpls.sessionFormatterClassName);
					return instance;						
				}
				// La instancia del fomateador no se ha instanciado antes, hacerlo ahora
				R01MSearchSessionFormatter formatter = (R01MSearchSessionFormatter)
													   ReflectionUtils.getObjectInstance(prefs.formatterImpls.sessionFormatterClassName);
				_formatter_instances.put(prefs.formatterImpls.sessionFormatterClassName,formatter);			
				if (DEBUG)
					R01FLog.to("r01m.searchEngineWeb").finest("formateador de b\ufffdsqueda: " + prefs.formatterImpls.sessionFormatterClassName);
				return formatter;
			} catch(ReflectionException refEx) {
				// Failure to build the configured formatter is not thrown; execution falls through
				// to the default formatter.
				refEx.printStackTrace(System.out);
			}
		} 
		// 2.- No se ha podido instanciar el formateador indicado: utilizar el formateador por defecto
		try {
			// The default class name is read from configuration on every fallback.
			String defaultSessionFormatterClassName = XMLProperties.get(R01MConstants.API_APPCODE,
					"searchEngine/defaultHTMLFormatters/session");
			// Logged on every fallback, including when no class was configured and when the
			// default instance is already cached.
			R01FLog.to("r01m.searchEngineWeb").severe("No se ha podido instanciar el formateador indicado en las preferencias: " +
								 (prefs != null ? prefs.formatterImpls.sessionFormatterClassName : null) +
								 ": Se utiliza el formateador por defecto " + defaultSessionFormatterClassName);
			// Ver si la instancia del formateador de sesión se ha instanciado antes
			R01MSearchSessionFormatter instance = (R01MSearchSessionFormatter)_formatter_instances.get(defaultSessionFormatterClassName);
			if (instance != null) {
				if (DEBUG)
					R01FLog.to("r01m.searchEngineWeb").finest("formateador de b\ufffdsqueda: " + defaultSessionFormatterClassName);
				return instance;						
			}
			// La instancia del fomateador no se ha instanciado antes, hacerlo ahora
			R01MSearchSessionFormatter formatter = (R01MSearchSessionFormatter)
												   ReflectionUtils.getObjectInstance(defaultSessionFormatterClassName);
			_formatter_instances.put(defaultSessionFormatterClassName,formatter);					
			if (DEBUG)
				R01FLog.to("r01m.searchEngineWeb").finest("formateador de b\ufffdsqueda: " + defaultSessionFormatterClassName);
			return formatter;
		} catch(ReflectionException refEx) {
			// Only failure to build the default formatter reaches the caller as an exception.
			throw new R01MSearchWebException("Error al instanciar el formateador de la sesi\ufffdn: " +
												  refEx.getMessage(),refEx);
		}
	}
}
