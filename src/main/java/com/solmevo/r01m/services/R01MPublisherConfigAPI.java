/*
 * Serves publisher configuration to clients: single source systems, destination systems and
 * logical publication configs looked up by OID, plus whole maps of each kind. Single lookups go
 * through _obtainSystemConfig, which checks the base class's object cache under a prefixed key. On
 * a miss it loads from the "publisherConfig" delegate, stores the result and returns a reflective
 * clone. The map getters skip the cache and always call the delegate. reset clears the client
 * cache and then asks the delegate to reset; each half can also be called on its own.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.publisher.R01MPublisherDestinationSystem;
import com.solmevo.r01m.config.objects.publisher.R01MPublisherSourceSystem;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPublisherConfigLoaderBzd;

import java.util.Map;
import java.util.logging.Level;

public class R01MPublisherConfigAPI
	 extends R01MBaseConfigAPI {
	/**
	 * Computed once when the class loads; when the logger level is OFF, the if(DEBUG) guards skip
	 * building the log strings, and a later level change is not picked up.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
	/**
	 * These type codes are passed to the delegate's loaders.
	 */
	public static final int SYSTEM_SOURCE = 0;
	public static final int SYSTEM_DESTINATION = 1;
	public static final int LOGICAL_PUBCONFIGS = 2;
	/**
	 * Giving each kind its own prefix stops a source and a destination that share an OID from
	 * landing in the same cache slot.
	 */
	public static final String CACHEPREFIX_SOURCE = "source";
	public static final String CACHEPREFIX_DESTINATION = "destination";
	public static final String CACHEPREFIX_LOGICALPUBS = "logicalPublicationConfigs";
	/**
	 * Package-private, so instances can be created only from within com.solmevo.r01m.services.
	 */
	R01MPublisherConfigAPI() {
		super("publisherConfig");
	}
	
	
	public R01MPublisherSourceSystem getSourceSystemConfig(final String systemOid) throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info(new StringBuffer("CONFIG CLIENT API: Obtener la configuraci\ufffdn del sistema origen de publicaci\ufffdn ")
									  .append(systemOid)
									  .toString());
		// The cast relies on the returned clone being the type the delegate loaded for
		// SYSTEM_SOURCE.
		return (R01MPublisherSourceSystem)_obtainSystemConfig(SYSTEM_SOURCE,systemOid);
	}
	public R01MPublisherDestinationSystem getDestinationSystemConfig(final String systemOid) throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info(new StringBuffer("CONFIG CLIENT API: Obtener la configuraci\ufffdn del sistema destino de publicaci\ufffdn ")
									  .append(systemOid)
									  .toString());
		return (R01MPublisherDestinationSystem)_obtainSystemConfig(SYSTEM_DESTINATION,systemOid);
	}
	public R01MLogicalPublicationInfo getLogicalPublicationConfig(final String logicalPubCfgOid) throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info("CONFIG CLIENT API: Obtener la configuraci\ufffdn de todos las configuraciones l\ufffdgicas de publicaci\ufffdn");
		return (R01MLogicalPublicationInfo)_obtainSystemConfig(LOGICAL_PUBCONFIGS,logicalPubCfgOid);
	}
	@SuppressWarnings("rawtypes")
	public Map getSourcesConfigs() throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info("CONFIG CLIENT API: Obtener la configuraci\ufffdn de todos los sistemas origen de publicaci\ufffdn");
		// Not cached: every call reaches the delegate, and the map is returned as the delegate
		// gives it, without cloning.
		return ((R01MPublisherConfigLoaderBzd)super.getBzd("publisherConfig")).loadSystemsConfigs(SYSTEM_SOURCE);
	}
	@SuppressWarnings("rawtypes")
	public Map getDestinationsConfigs() throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info("CONFIG CLIENT API: Obtener la configuraci\ufffdn de todos los sistemas destino de publicaci\ufffdn");
		return ((R01MPublisherConfigLoaderBzd)super.getBzd("publisherConfig")).loadSystemsConfigs(SYSTEM_DESTINATION);
	}
	@SuppressWarnings("rawtypes")
	public Map getLogicalPublicationsConfigs() throws R01MConfigLoadException {
		if(DEBUG) R01FLog.to("r01m.configAPI")
						 .info("CONFIG CLIENT API: Obtener la configuraci\ufffdn de todos las configuraciones l\ufffdgicas de publicaci\ufffdn");
		return ((R01MPublisherConfigLoaderBzd)super.getBzd("publisherConfig")).loadSystemsConfigs(LOGICAL_PUBCONFIGS);
	}
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn de publicaciones.");
			
		resetClient();
		// Client first, then server; if the server reset throws, the client cache is already empty
		// and refills on the next lookup.
		resetServer();
	}
	public void resetClient() {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\ufffdn de publicaciones.");
		
		// No key is passed, so the clear does not target one kind or one OID.
		super.resetCacheObjectConfig();
	}
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI")
			 .info("CONFIG CLIENT API: Reset (servidor) de configuraci\ufffdn de publicaciones.");
		
		((R01MPublisherConfigLoaderBzd)super.getBzd("publisherConfig")).reset();
	}		
	// Cached configs are keyed by "<prefix>.<oid>"; callers always receive a clone of the cached object
	private Object _obtainSystemConfig(final int systemType,final String systemOid) throws R01MConfigLoadException {
		// Example: SYSTEM_DESTINATION with OID "ABC" gives the key "destination.ABC"; an unknown
		// type such as 7 throws before the cache or the delegate is touched.
		String cacheIndx = systemOid;
		switch(systemType) {
			case SYSTEM_SOURCE:
				cacheIndx = new StringBuffer(CACHEPREFIX_SOURCE).append(".").append(cacheIndx).toString(); 
				break;
			case SYSTEM_DESTINATION:		
				cacheIndx = new StringBuffer(CACHEPREFIX_DESTINATION).append(".").append(cacheIndx).toString();
				break;
			case LOGICAL_PUBCONFIGS:					
				cacheIndx = new StringBuffer(CACHEPREFIX_LOGICALPUBS).append(".").append(cacheIndx).toString();				
				break;
			default:
				throw new R01MConfigLoadException(new StringBuffer("Tipo de Sistema de publicaci\ufffdn desconocido!!!: ").append(systemType)
															  .toString());
		}
		// A null here means a cache miss; the delegate is then called with the raw type and OID,
		// not with the prefixed key.
		Object config = super.getObjectConfig(cacheIndx);
		if(config == null) {
			if(DEBUG) R01FLog.to("r01m.configAPI")
						     .info(new StringBuffer("CLIENT: No se habia cargado la configuraci\ufffdn del sistema del publicador ")
						                  .append(cacheIndx)
						                  .append("... se carga ahora")
						                  .toString());
			
			config = ((R01MPublisherConfigLoaderBzd)super.getBzd("publisherConfig")).loadSystemConfig(systemType,systemOid);
			
			if (config != null)	{
				// The loaded object goes into the cache and only a clone is returned, so a caller
				// that edits its copy cannot change what later callers receive.
				super.cacheObjectConfig(cacheIndx,config);
				
				return CloneUtils.cloneByReflection(config);
			}
			else {
				// A null from the delegate is never cached, so each later call for this key tries
				// the delegate again.
				throw new R01MConfigLoadException(new StringBuffer("No se han podido cargar los datos de configuraci\ufffdn del sistema del publicador ")
											  .append(cacheIndx)
											  .toString());
			}
		}
		else {
			if(DEBUG) R01FLog.to("r01m.configAPI")
						     .fine(new StringBuffer("CLIENT: La configuraci\ufffdn de publicaci\ufffdn ")
									  .append(systemOid)
									  .append(" esta en la cache... NO SE CARGA")
									  .toString());
						    
			return CloneUtils.cloneByReflection(config);
		}
	}
}
