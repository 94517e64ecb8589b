/*
 * Returns the search engine configuration, loading it from the "searchEngineConfig" delegate on
 * the first request. The loaded object is kept in the base class's object cache under that same
 * name. reset clears the client cache and then the delegate's side, and each half can also be
 * called alone.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchEngineConfigLoaderBzd;

import java.util.logging.Level;

public class R01MSearchEngineConfigAPI
	 extends R01MBaseConfigAPI {
	/**
	 * Read once when the class loads; if the level is OFF, the guarded log calls are skipped
	 * entirely.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI")
									.intValue() != Level.OFF.intValue();
	/**
	 * Package-private constructor, so only classes in this package can create instances.
	 */
	R01MSearchEngineConfigAPI() {
		super("searchEngineConfig");
	}
	public R01MSearchEngineConfig getSearchEngineConfig() throws R01MConfigLoadException {
		R01MSearchEngineConfig searchEngineConfig = (R01MSearchEngineConfig)super.getObjectConfig("searchEngineConfig");
		if(searchEngineConfig == null) {
			if(DEBUG) R01FLog.to("r01m.configAPI")
							 .info("CONFIG CLIENT API: No se habia cargado la configuracion del motor de b\ufffdsqueda... se carga ahora");
			
			searchEngineConfig = ((R01MSearchEngineConfigLoaderBzd)super.getBzd("searchEngineConfig")).loadSearchEngineConfig();
			
			if (searchEngineConfig != null) {
				// The cached object itself is returned, not a clone, so every caller between
				// resets receives the same instance.
				super.cacheObjectConfig("searchEngineConfig",searchEngineConfig);
			}
			else {
				// A null load is not cached, so the next call tries the delegate again.
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del motor de b\ufffdsqueda");
			}
		}
		else {
			if(DEBUG) R01FLog.to("r01m.configAPI")
							 .fine("CONFIG CLIENT API: La configuracion del motor de b\ufffdsqueda esta en la cache... NO SE CARGA");
		}
		
		return searchEngineConfig;
	}
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de un motor de b\ufffdsqueda.");
		
		this.resetClient();
		
		this.resetServer();
	}
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (cliente) de configuraci\ufffdn completa de un motor de b\ufffdsqueda.");
		
		super.resetCacheObjectConfig();
	}
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de un motor de b\ufffdsqueda.");
		
		((R01MSearchEngineConfigLoaderBzd)super.getBzd("searchEngineConfig")).reset();
	}
}
