package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchMetaDataStorageConfigLoaderBzd;

/**
 * Fachada al api de acceso a la configuraciond de repositorios de metadatos
 */
public class R01MSearchMetaDataStorageConfigAPI
	 extends R01MBaseConfigAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor de la clase
	 */
	/* package */ R01MSearchMetaDataStorageConfigAPI() {
		super("searchMetaDataStorageConfig");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de acceso al caso de uso
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la configuración del repositorio de metadatos para un serverOid y un dataStoreOid concretos 
	 * @param serverOid
	 * @param dataStoreOid
	 * @return la configuración de almacenamiento de metadatos para ese server y dataStore en la cache 
	 * @throws R01MConfigLoadException si ocurre algún error al tratar de obtener la configuración
	 */
	public R01MSearchMetaDataStorageConfig getSearchMetaDataStorageConfig(final String serverOid,final String dataStoreOid) 
	        throws R01MConfigLoadException {
		return _obtainSearchMetaDataStorageConfig(serverOid,dataStoreOid);
	}
	/**
	 * Resetea el contenido de la cahe (tanto de la cache de cliente como de la del servidor)
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de almacenamiento de metadatos.");
		
		// The client cache is cleared first, then the loader's own reset runs. resetServer is
		// empty here, so the server-side reset is called directly instead of through it.
		this.resetClient();
		
		((R01MSearchMetaDataStorageConfigLoaderBzd)this.getBzd("searchMetaDataStorageConfig")).reset();
	}
	/**
	 * Resetea la caché por lo que el punto de acceso de cliente a los datos deberá 
	 * ir al servidor a obtenerlos
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\ufffdn completa de almacenamiento de metadatos.");
		// Only the local cache is cleared. The next lookup for each key goes back to the loader.
		super.resetCacheObjectConfig();
	}
	/**
	 * No realiza ninguna acción
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		// sin implementación
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  API privado de acceso a la capa de negocio
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la configuración de almacenamiento de metadatos para un serverOid y un dataStoreOid concretos
	 * @param serverOid
	 * @param dataStoreOid
	 * @return la configuración de almacenamiento de metadatos para ese server y dataStore en la cache 
	 * @throws R01MConfigLoadException si ocurre algún error al tratar de obtener la configuración
	 */
	private R01MSearchMetaDataStorageConfig _obtainSearchMetaDataStorageConfig(final String serverOid,final String dataStoreOid) 
		 	throws R01MConfigLoadException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		String indx = "default";
		if (serverOid != null && dataStoreOid != null) {
			// Cache key rules: if both oids are present the key is "server.dataStore", so "s1" and
			// "ds1" give "s1.ds1". If only the server is present the key is "s1".
			indx = serverOid + "." + dataStoreOid;
		} else if (serverOid != null && dataStoreOid == null) {
			indx = serverOid;
		} else{
			// With no serverOid the key is always "default", even when dataStoreOid is set. So
			// every data store without a server shares one cache entry.
			indx = "default";
		}
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::		
		R01MSearchMetaDataStorageConfig metaDataStorageConfig = (R01MSearchMetaDataStorageConfig)this.getObjectConfig(indx);
		// A cache hit returns without calling the loader.
		if (metaDataStorageConfig != null) {	
			// la configuración está en cache
			R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion " + indx + " esta en la cache... NO SE CARGA");
			return metaDataStorageConfig;
		} 
		// si no está en la cache cargar la configuración
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion de almacenamiento de metadatos de busqueda para server.dataStore=" + indx + "... se carga ahora");
		metaDataStorageConfig = ((R01MSearchMetaDataStorageConfigLoaderBzd)this.getBzd("searchMetaDataStorageConfig")).loadSearchMetaDataStorageConfig(serverOid,dataStoreOid);
		// A null from the loader becomes an exception. That means null is never cached and never
		// returned to callers.
		if (metaDataStorageConfig == null) {
			throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion de almacenamiento de metadatos de busqueda para server.dataStore=" + indx);
		} else {
			// The entry is cached under the derived key, so later calls with the same oid pair
			// skip the loader until resetClient.
			this.cacheObjectConfig(indx,metaDataStorageConfig);
		}
		return metaDataStorageConfig;
	}
}
