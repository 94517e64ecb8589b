package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MStorageConfigLoaderBzd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Fachada al api de acceso a la configuracion del data storage
 */
public class R01MStorageConfigAPI
     extends R01MBaseConfigAPI {	

	/**
	 * This is evaluated once, at class load. Turning the "r01m.configAPI" level to or from OFF
	 * afterwards does not change which guarded log lines run.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
/////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor de la clase
	 */
	/* package */ R01MStorageConfigAPI() {
		super("storageConfig");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de acceso al caso de uso
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene un map con la configuración de TODOS los servidores 
	 * @return el map 'oid->server defn'
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("unchecked")
	public Map getAllServerConfig()
	  throws R01MConfigLoadException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		// [0] : Dos opciones según haya sido previamente cargado o no:
		// 		 (A) Ir a la caché y buscar la lista de servidores
		//		 (B) Cargar desde el business los servidores
		Map allServerConfig = (this.getAllObjectConfig() != null ? (Map)this.getAllObjectConfig().get("storageConfig")
				  						   							  	: null);
		// On a hit, the whole map is read from the "storageConfig" entry of the cached
		// configuration. On a miss, the servers are loaded and each one is cached under its own
		// oid.
		if (allServerConfig != null) {	// (A) la lista de servidores está en la caché
			// la configuración de TODOS los servidores está en la caché
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion de todos los servidores est\ufffd en la cache... NO SE CARGA");
			return allServerConfig;			
		} else {			// (B) no está cargada la lista de servidores: ir al business a cargarla
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La cach\ufffd se ha reseteado,se vuelve a cargar la configuracion de todos los servidores... RECARGA");
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion de todos los servidores, se cargan ahora");
			// [1]-Ir al business a cargar los servidores
			allServerConfig = ((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).loadAllServerConfig();
			
			// Cachear todos los servidores
			if (allServerConfig != null) {
				// Each server is cached by its oid, so a later getServerConfig for that oid finds
				// it without another load.
				Iterator itServers = allServerConfig.entrySet().iterator();
				while (itServers.hasNext()) {
					Map.Entry me = (Map.Entry)itServers.next();
					R01MServer server = (R01MServer)me.getValue();
					this.cacheObjectConfig(server.getOid(),		// server Oid
																// server config
										   server);		
				}
			}
		}
		// This can be null if the loader returned null. Unlike getServerConfig, no exception is
		// thrown here.
		return allServerConfig;
	}
	/**
	 * Obtiene la configuración de un servidor para un serverOid concreto 
	 * @param serverOid
	 * @return la configuración para ese server en la caché 
	 * @throws R01MConfigLoadException si ocurre algún error al tratar de obtener la configuración
	 */
	public R01MServer getServerConfig(final String serverOid) 
	   throws R01MConfigLoadException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		// [0] : Ir a la caché y buscar el servidor
		//		 Dos opciones según haya sido previamente cargado o no:
		// 		 (A) Ir a la caché y buscar el servidor
		//		 (B) Cargar desde el business el servidor
		R01MServer serverConfig = (R01MServer)this.getObjectConfig(serverOid);
		// On a miss, the server is loaded and cached. A null from the loader throws, so a missing
		// server is never cached.
		if (serverConfig == null) {	// (B) no está el servidor: ir al business a cargarlo
			if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion del servidor " + serverOid + "... se carga ahora");
			// cargar la lista de servidores antes, para que la caché no quede solo con este servidor
			if (this.getConfigs() == null) this.getAllServerConfig();
								   // [1]-Ir al business a cargar el server			
			serverConfig = ((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).loadServerConfig(serverOid);
			if (serverConfig != null) {
				this.cacheObjectConfig(serverOid,serverConfig);
			} else {
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del servidor " + serverOid);
			}
		} else {	// (A) el servidor está en la caché
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion del server " + serverOid + " esta en la cache... NO SE CARGA");			
		}
		return serverConfig;
	}
	/**
	 * Obtiene la configuración de un data storage para un serverOid y un dataRepositoryOid concretos
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @return la configuración para ese server en la caché 
	 * @throws R01MConfigLoadException si ocurre algún error al tratar de obtener la configuración
	 */
	public R01MDataRepository getDataRepositoryConfig(final String serverOid,
			  										  final String dataRepositoryOid)
	  throws R01MConfigLoadException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		// [0] : Ir a la caché y buscar el dataRepository en el server
		R01MServer serverConfig = this.getServerConfig(serverOid);	
		// A repository oid that the server does not list throws R01MConfigLoadException; it never
		// returns null.
		R01MDataRepository dataRepositoryConfig = (R01MDataRepository)serverConfig.getDataRepositories().get(dataRepositoryOid);
		if (dataRepositoryConfig != null) {
			return dataRepositoryConfig;
		}
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del repositorio " + dataRepositoryOid + " en el servidor " + serverOid);
	}
	/**
	 * Obtiene la configuración de un área para un serverOid, un dataRepositoryOid y un areaOid concretos
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @return la configuración para ese server, dataRepository y área
	 * @throws R01MConfigLoadException si ocurre algún error al tratar de obtener la configuración
	 */
	public R01MArea getAreaConfig(final String serverOid,
			  					  final String dataRepositoryOid,
			  					  final String areaOid)
	  throws R01MConfigLoadException {
		// ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		// [0] : Configuración del servidor
		this.getServerConfig(serverOid);
		// [1] : Configuración del dataRepository
		R01MDataRepository dataRepositoryConfig = this.getDataRepositoryConfig(serverOid,
																			   dataRepositoryOid);
		// [2] : Área dentro del dataRepository
		R01MArea area = (R01MArea)dataRepositoryConfig.getAreas().get(areaOid);
		// A missing area oid also throws rather than returning null.
		if (area != null) {
			return area;
		}
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del area " + areaOid + " en el repositorio " + dataRepositoryOid + " en el servidor " + serverOid);
	}
	/**
	 * Devuelve la configuración de una workArea 
	 * @param serverOid server
	 * @param dataRepositoryOid dataRepository
	 * @param areaOid area
	 * @param workAreaOid workArea
	 * @return la configuración
	 * @throws R01MConfigLoadException
	 */
	public R01MWorkArea getWorkAreaConfig(final String serverOid,
			  				  			  final String dataRepositoryOid,
			  				  			  final String areaOid,
			  				  			  final String workAreaOid)
		throws R01MConfigLoadException {
		// [1] : Configuración del servidor
		this.getServerConfig(serverOid);
		// [2] : Configuración del dataRepository
		this.getDataRepositoryConfig(serverOid,
									 dataRepositoryOid);
		// [3] : Configuración del área y workArea dentro de ella
		R01MArea area = this.getAreaConfig(serverOid,dataRepositoryOid,areaOid);
		// A missing workArea oid throws, just as for areas and repositories.
		R01MWorkArea workArea = (R01MWorkArea)area.getWorkAreas().get(workAreaOid);
		if (workArea != null) {
			return workArea;
		}
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del workArea " + workAreaOid + " en el area " + areaOid + " en el repositori " + dataRepositoryOid + " en el servidor " + serverOid);
	}
	/**
	 * Devuelve la configuración de una workArea 
	 * @param workAreaOid workArea
	 * @return la configuración
	 * @throws R01MConfigLoadException
	 */
	@SuppressWarnings("null")
	public R01MWorkArea getWorkAreaConfig(final String workAreaOid)
		throws R01MConfigLoadException {
		// Lista de las workAreas encontradas con el oid a buscar
		List workAreas = new ArrayList();

		// Obtener la lista de servidores
		Map servers = this.getAllServerConfig();
		
		// Every server, repository and area is scanned. Null maps at any level are skipped, and
		// every workArea whose oid matches is collected.
		if (servers != null) {
			for (Iterator sIt = servers.values().iterator(); sIt.hasNext();) {
				R01MServer currServer = (R01MServer)sIt.next();
				Map ds = currServer.getDataRepositories();
				
				if (ds == null) continue;
				
				for (Iterator dIt = ds.values().iterator(); dIt.hasNext();) {
					R01MDataRepository currDs = (R01MDataRepository)dIt.next();
					Map areas = currDs.getAreas();
					
					if (areas == null) continue;
					
					for (Iterator aIt = areas.values().iterator(); aIt.hasNext();) {
						R01MArea currArea = (R01MArea)aIt.next();
						Map was = currArea.getWorkAreas();
						
						if (was == null) continue;
						
						for (Iterator wIt = was.values().iterator(); wIt.hasNext();) {
							R01MWorkArea currWa = (R01MWorkArea)wIt.next();
							
							// The match calls equals on the workArea's own oid, so a null
							// workAreaOid matches nothing.
							if (currWa.getOid().equals(workAreaOid)) workAreas.add(currWa);
						}
					}
				}
			}
		}
		
		// al final el número de workAreas retornadas debe ser uno
		if (workAreas.size() > 1) {
			// The same workArea oid can appear under different servers, repositories or areas. An
			// oid that is not unique is rejected, and the caller must use the four-argument
			// overload.
			throw new R01MConfigLoadException("Hay mas de una workArea con el oid " + workAreaOid + ". NO se puede obtener su configuracion utilizando el metodo getWorkAreaConfig(waOid), utiliza getWorkAreaConfig(server,store,area,workArea)!");
		}
		
		// Zero matches return null. This differs from the four-argument overload, which throws.
		return workAreas.size() == 1 ? (R01MWorkArea)workAreas.get(0) : null;
	}
	/**
	 * Carga la configuración de un data store en la caché 
	 * @param serverOid
	 * @param dataStoreOid
	 * @throws R01MConfigLoadException
	 */
	public void reloadDataStoreConfig(final String serverOid,final String dataStoreOid) 
	   throws R01MConfigLoadException {
		// The server reload runs before the client reset. Any read after this method returns then
		// goes back to the server and gets the reloaded data, not a stale local copy.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de " + serverOid + ":" + dataStoreOid);

		// Recargar la configuración en el servidor
		((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).reloadDataStoreConfig(serverOid,dataStoreOid);
		
		// Resetear la caché del cliente de tal forma que la próxima vez que se lea
		// la configuración lo hará del servidor
		this.resetClient();
	}
	/**
	 * Carga la configuración de un área en la caché 
	 * @param serverOid
	 * @param dataStoreOid
	 * @param areaOid
	 * @throws R01MConfigLoadException
	 */
	public void reloadAreaConfig(final String serverOid,final String dataStoreOid,final String areaOid) 
	   throws R01MConfigLoadException {
		// The order is the same as in reloadDataStoreConfig: server reload first, then client
		// reset.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de " + serverOid + ":" + dataStoreOid + ":" + areaOid);

		// Recargar la configuración en el servidor
		((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).reloadAreaConfig(serverOid,dataStoreOid,areaOid);
		
		// Resetear la caché del cliente de tal forma que la próxima vez que se lea
		// la configuración lo hará del servidor
		this.resetClient();
	}
	/**
	 * Carga la configuración de un work area en la caché 
	 * @param serverOid
	 * @param dataStoreOid
	 * @param areaOid
	 * @param workAreaOid
	 * @throws R01MConfigLoadException
	 */
	public void reloadWorkAreaConfig(final String serverOid,final String dataStoreOid,final String areaOid,final String workAreaOid)
	   throws R01MConfigLoadException {
		// The order is the same as in reloadDataStoreConfig: server reload first, then client
		// reset.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Recarga de la configuracion de " + serverOid + ":" + dataStoreOid + ":" + areaOid + ":" + workAreaOid);

		// Recargar la configuración en el servidor
		((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).reloadWorkAreaConfig(serverOid,dataStoreOid,areaOid,workAreaOid);
		
		// Resetear la caché del cliente de tal forma que la próxima vez que se lea
		// la configuración lo hará del servidor
		this.resetClient();
	}
	/**
	 * Resetea el contenido de la cahce (tanto de la cache de cliente como de la del servidor)
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de todos los servidores.");
		
		// The client cache is cleared first, then the server side.
		this.resetClient();
		this.resetServer();
	}
	/**
	 * Resetea el cache de la coniguración de cliente
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (solo cliente) de configuraci\ufffdn completa de todos los servidores.");
		super.resetCacheObjectConfig();
	}
	/**
	 * Resetea el cache de la coniguración de servidor
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException {
		// Only the server side is reset. The local cache keeps serving its entries until
		// resetClient runs.
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (servidor) de configuraci\ufffdn completa de todos los servidores.");
		((R01MStorageConfigLoaderBzd)this.getBzd("storageConfig")).reset();
	}

}
