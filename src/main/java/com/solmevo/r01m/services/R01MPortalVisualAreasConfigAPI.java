/*
 * Keeps a single visual areas configuration in a static field, so every instance in the JVM shares
 * it. The configuration is loaded from the "portalVisualAreasConfig" delegate on the first
 * getVisualAreasConfig call. Every read and clear of that field happens inside a lock on the
 * class, so callers that arrive together while nothing is loaded cause just one successful load.
 * reset clears the local copy first and then asks the delegate to reset its side.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPortalVisualAreasConfigLoaderBzd;

public class R01MPortalVisualAreasConfigAPI 
	 extends R01MBaseConfigAPI {
	/**
	 * Stays null until a load succeeds; a failed load throws before assignment, so the next call
	 * retries.
	 */
	private static R01MVisualAreasConfig _visualAreasConfig = null;
	public R01MPortalVisualAreasConfigAPI() {
		super("portalVisualAreasConfig");
	}
	public R01MVisualAreasConfig getVisualAreasConfig() throws R01MConfigLoadException {		
		synchronized(R01MPortalVisualAreasConfigAPI.class) {
		if( _visualAreasConfig == null ) {
			try { 
				_visualAreasConfig = ((R01MPortalVisualAreasConfigLoaderBzd)super.getBzd("portalVisualAreasConfig")).loadVisualAreasConfig();
			} 
			catch(R01MConfigLoadException ex) {
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion de \ufffdreas Visuales");
			}
		} 
		
		return _visualAreasConfig;
		}
	}
	
	public void reset() throws R01MConfigLoadException {		
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de \ufffdreas Visuales.");
		
		resetClient();
		
		resetServer();
	} 

	public void resetClient() { 
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\ufffdn completa de \ufffdreas Visuales.");
		
		
		synchronized(R01MPortalVisualAreasConfigAPI.class) {
			// After this, the next getVisualAreasConfig call loads from the delegate again.
			_visualAreasConfig = null;
		}
		
	}
	
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (servidor) de configuraci\ufffdn completa de \ufffdreas Visuales.");
		
		((R01MPortalVisualAreasConfigLoaderBzd)super.getBzd("portalVisualAreasConfig")).reset();
	}
	
	
}
