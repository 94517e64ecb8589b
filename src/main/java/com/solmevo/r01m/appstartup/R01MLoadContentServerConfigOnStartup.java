/*
 * Loads the content manager's configuration objects when the web application starts, then reloads
 * them on a repeating timer until the context is destroyed. contextInitialized runs one full load,
 * creates a JMX timer, registers this instance as its listener and schedules a periodic
 * notification; each notification comes back through handleNotification into the same load
 * sequence. The sequence marks the start of loading, loads typology clusters, then the storage
 * server map, walks that map for typology management and search metadata per server and
 * repository, loads the miscellaneous lists and records a load timestamp. Each loader wraps its
 * API calls in its own try/catch, so one failing section does not stop the later ones. The timer
 * and notification id are static fields shared by the start and stop methods.
 */
package com.solmevo.r01m.appstartup;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.management.timer.Timer;

/**
 * One instance serves both as the servlet context listener and as the timer's notification
 * listener, so the object that starts the cycle also receives each tick.
 */
public class R01MLoadContentServerConfigOnStartup
     implements ServletContextListener, NotificationListener {
    /**
     * Visual separator that frames each loader's section in the log.
     */
    private static final String SEP = "~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~i~~";
    /**
     * START_SEP opens and END_SEP closes a loader's log section, with four CRLF line breaks on the
     * outer side so sections stand apart.
     */
    private static final String START_SEP = "\r\n\r\n\r\n\r\n" + SEP;
    private static final String END_SEP = SEP + "\r\n\r\n\r\n\r\n";
    
    /**
     * Used when configLoaders/timer is not set: 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private static final long DEFAULT_INTERVAL = (60 * 60) * 1000; // 1 hora
    private static final String LOGGER_LOADCONFIGONSTARTUP = "r01m.loadConfigOnStartup"; 
    
    /**
     * Static so the timer created in contextInitialized is the same one contextDestroyed stops.
     */
    private static Timer timer;
    /**
     * Id returned by addNotification; contextDestroyed needs it to remove the periodic
     * notification.
     */
    private static Integer notificationId;
    
    //**************************************************************************************************
    //  Métodos públicos sobreescritos
    //**************************************************************************************************
    /**
     * Al iniciar la aplicación carga las configuraciones y arranca el timer que las recarga periódicamente
     * @param event 
     */
    public void contextInitialized(final ServletContextEvent event) {

        // Lanzar carga inmediata de configuraciones
        _loadConfigurations();
        
    	// Obtener el periodo de lanzamiento
        System.out.println("%%%%%%%%%%%%%%%%% ARRANCANDO EL TIMER DE RECARGA DE CONFIGURACIONES... %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        // The immediate load above has already finished before the timer exists, so startup does
        // not wait for a first tick to have configuration.
        timer = new Timer();
        // With a null filter this listener receives every notification the timer emits; the
        // handback string reaches handleNotification, which ignores it.
        timer.addNotificationListener(this,null,"configLoader");
        // The property is read twice. If it is set but not a number, Long.parseLong throws
        // NumberFormatException out of contextInitialized after the listener is added but before
        // the timer is started. Example: "300000" gives a reload every five minutes.
        long periodo = (XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,"configLoaders/timer") == null) ? DEFAULT_INTERVAL : 
        								   Long.parseLong(XMLProperties.get(R01MConstants.SYSTEMADMINISTRATION_APPCODE,"configLoaders/timer"));
        System.out.println("\t- intervalo de lanzamiento del cargador de configuraciones: " + periodo + " milisegundos %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        // First occurrence is dated at the current time and then repeats every periodo
        // milliseconds; the user data is this instance.
        notificationId = timer.addNotification("timerConfigLoader",
									 		   "timer configLoader",
									 		   this,
									 		   DateUtils.getDateFromMillis(System.currentTimeMillis()),
									 		   periodo);
        
        // Scheduling alone sends nothing; notifications are only emitted once the timer is
        // started.
        timer.start();
        System.out.println("%%%%%%%%%%%%%%%%% TIMER DE RECARGA DE CONFIGURACIONES INICIADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }
    /**
     * Para el timer de recarga y elimina su notificación
     * @param event
     */
    public void contextDestroyed(final ServletContextEvent event) {
        try {
	        // The timer is stopped before its notification is removed. removeNotification throws
	        // InstanceNotFoundException when notificationId is not registered, which the catch
	        // below logs as severe.
	        timer.stop();
	        timer.removeNotification(notificationId);
	        R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
	        	   .fine("%%%%%%%%%%%%%%%%% SERVIDOR  DE CARGA DE CONFIGURACIONES DEL GESTOR DE CONTENIDOS PARADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        } catch (InstanceNotFoundException ex) {
        	R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
        		   .severe("%%%%%%%%%%%%%%%%% ERROR AL PARAR LA CARGA DE CONFIGURACIONES DEL GESTOR DE CONTENIDOS %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        	R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
        	       .severe("%%%% Error:" + ex.getMessage());
        }
        
    }
	/**
	 * Load sequence shared by startup and every timer tick. Storage must load before the two
	 * loaders that walk its servers, and the returned map is passed on so they do not fetch it
	 * again.
	 */
	private void _loadConfigurations() {	// método que carga las configuraciones
		System.out.println("\r\n\r\n\r\n" + "%%%%%%%%%%%%%%%%% CARGANDO CONFIGURACIONES DEL GESTOR DE CONTENIDOS %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		// startLoadingConfig runs before any loader and setLoadTimeStamp after all of them,
		// bracketing the whole load.
		try {
			// Marcar el inicio de la carga...
			R01MClientFactory.getConfigLoadersTimingAPI().startLoadingConfig();
			
			_loadTypologyConfig();	// cargar configuración de tipologías
			// Null when the storage fetch failed; the next two loaders then fetch the server map
			// themselves.
			Map servers = _loadStorageConfig();	// cargar configuración de almacenamiento
			_loadTypologyManagementConfig(servers);	// cargar configuración de gestión 
													// de tipologías
			_loadSearchMetaDataStorageConfig(servers);	// cargar configuración de
														// almacenamiento de metadatos
														// para búsqueda
			_loadMiscellaneousDataConfig();	// cargar configuración de datos misceláneos
			
			// Actualizar el TimeStamp...
			long dateTS = DateUtils.getDateAsMillis(new Date());
			// Because each loader catches its own errors, the timestamp is updated even when some
			// sections failed. Only an exception from the timing API or the date handling skips
			// it.
			R01MClientFactory.getConfigLoadersTimingAPI().setLoadTimeStamp(dateTS);
			
			System.out.println("%%%%%%%%%%%%%%%%% SERVIDOR DE CARGA DE CONFIGURACIONES DEL GESTOR DE CONTENIDOS INICIADO ("
								  + DateUtils.getDateFormated(DateUtils.getDateFromMillis(dateTS),
															  "dd/MM/yyyy HH:mm:ss") + ")"
								  + "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		} catch (Exception ex) {
			// Reached only by failures outside the individual loaders, such as from
			// startLoadingConfig or setLoadTimeStamp; the timer keeps running and the next tick
			// tries again.
			System.out.println("%%%%%%%%%%%%%%%%% SERVIDOR DE CARGA DE CONFIGURACIONES.Error en carga de TODAS las configuraciones. " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	/**
	 * Carga la configuración de almacenamiento
	 * @return un mapa con los servidores OID --> instancia
	 */
	private Map _loadStorageConfig() {
		String opDesc = "configuraci\ufffdn de almacenamiento";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		// Stays null if getAllServerConfig throws; callers treat null as "not loaded" and fetch
		// again.
		Map servers = null;
		try {
			// Cargar los objetos de la configuración de almacenamiento
			servers = R01MClientFactory.getStorageConfigAPI()
										   .getAllServerConfig();
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
				   .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace();
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
		return servers;
	}
	/**
	 * Carga la configuración de tipologías
	 */
	private void _loadTypologyConfig() {
		// Two-step load: fetch every cluster id, then request each cluster's configuration. The
		// returned configurations are discarded, so only the effects of the calls matter here.
		String opDesc = "configuaci\ufffdn de tipolog\ufffdas";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		try {
			// Cargar los ids de los clusters...
			String[] clusterOids = R01MClientFactory.getTypologyConfigAPI().loadClustersOids();
			// A null or empty id array skips the loop. Example: ids {a, b, c} give three
			// getClusterConfig calls, but if b's call throws, c is never requested because the
			// loop sits inside the try.
			if ( clusterOids != null && clusterOids.length > 0 ) {
				// Cargar las clusters...
				for (int i=0; i < clusterOids.length; i++ )
					R01MClientFactory.getTypologyConfigAPI().getClusterConfig(clusterOids[i]); 
			}
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
				   .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace();
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
	}
	/**
	 * Carga configuracion de gestion de tipologías
	 * @param servers
	 */
	private void _loadTypologyManagementConfig(final Map servers) {
		String opDesc = "configuraci\ufffdn de gesti\ufffdn de tipolog\ufffdas";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		try {
			// Reuses the map from the storage loader; only when that is null is the storage
			// configuration fetched again, and if it is still null a warning is logged instead of
			// walking it.
			Map reloadServers = null;
			if (servers == null) {
				reloadServers = R01MClientFactory.getStorageConfigAPI()
										  .getAllServerConfig();
			} else {
				reloadServers = servers;
			}
			if (reloadServers != null) {
				// Walks every server and each of its data repositories. With two servers holding 3
				// and 1 repositories, getTypologyManagementConfig is called 4 times, once per
				// (server oid, repository oid) pair.
				Iterator it = reloadServers.entrySet()
											   .iterator();
				while (it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					// Map values must be R01MServer and R01MDataRepository; any other type throws
					// ClassCastException, which ends the walk and is logged by the catch.
					R01MServer server = (R01MServer) me.getValue();
					Map datarepo = server.getDataRepositories();
					Iterator itDataRepo = datarepo.entrySet()
												  .iterator();
					while (itDataRepo.hasNext()) {
						Map.Entry meDatarepo = (Map.Entry) itDataRepo.next();
						R01MDataRepository datarepository = (R01MDataRepository) meDatarepo.getValue();
						// Cargar el objeto de typologyManagementConfig
						R01MClientFactory.getTypologyManagementConfigAPI()
										 .getTypologyManagementConfig(server.getOid(),
												 					  datarepository.getOid());
					}
				}
			} else {
				R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
					   .warning("La carga de " + opDesc + " es VACIA. Revisar la configuraci\ufffdn.");
			}
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
				   .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace();
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
	}
	/**
	 * Carga la configuración del almacenamiento de metadatos
	 * @param servers
	 */
	private void _loadSearchMetaDataStorageConfig(final Map servers) {
		String opDesc = "almacenamiento de metaDatos para la b\ufffdsqueda";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		try {
			// Same server and repository walk as the typology management loader, calling
			// getSearchMetaDataStorageConfig once per pair. If the refetch also returns null,
			// entrySet throws and the catch logs it as a load error.
			Map reloadServers = servers;
			if (reloadServers == null) { 
				reloadServers = R01MClientFactory.getStorageConfigAPI()
										  .getAllServerConfig();
			}
			Iterator it = reloadServers.entrySet()
										   .iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				R01MServer server = (R01MServer) me.getValue();
				Map datarepo = server.getDataRepositories();
				Iterator itDataRepo = datarepo.entrySet()
											  .iterator();
				while (itDataRepo.hasNext()) {
					Map.Entry meDatarepo = (Map.Entry) itDataRepo.next();
					R01MDataRepository datarepository = (R01MDataRepository) meDatarepo.getValue();
					R01MClientFactory.getSearchMetaDataStorageConfigAPI()
									 .getSearchMetaDataStorageConfig(server.getOid(),
																 	 datarepository.getOid());
				}
			}
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			       .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace(System.out);
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
	}
	/**
	 * Carga la configuración del publicador
	 */
	private void _loadPublisherConfig() {
		String opDesc = "CARGA de configuraci\ufffdn de almacenamiento";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		try {
			R01MClientFactory.getPublisherConfigAPI()
							 .getLogicalPublicationsConfigs();
			R01MClientFactory.getPublisherConfigAPI()
							 .getDestinationsConfigs();
			R01MClientFactory.getPublisherConfigAPI()
			 				 .getSourcesConfigs();
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
				   .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace(System.out);
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
	}
	/**
	 * Carga información de datos de miscelánea
	 * 		- lenguajes
	 * 		- niveles de profundidad
	 * 		- eventos
	 * 		- estados 
	 * 		- periodos de actualización
	 */
	private void _loadMiscellaneousDataConfig() {
		String opDesc = "configuraci\ufffdn de datos miscelaneos";
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info(START_SEP + "CARGA de " + opDesc);
		// Ten calls in all: five lists, each requested for "es" and then "eu". Any failure skips
		// every call after it in this block.
		try {
			// --DeepthLevels
			R01MClientFactory.getMiscellaneousAPI()
							 .getDeepthLevels("es");
			R01MClientFactory.getMiscellaneousAPI()
							 .getDeepthLevels("eu");
			// --Events
			R01MClientFactory.getMiscellaneousAPI()
							 .getEvents("es");
			R01MClientFactory.getMiscellaneousAPI()
							 .getEvents("eu");
			// --Languages
			R01MClientFactory.getMiscellaneousAPI()
							 .getLanguages("es");
			R01MClientFactory.getMiscellaneousAPI()
							 .getLanguages("eu");
			// --Status
			R01MClientFactory.getMiscellaneousAPI()
							 .getStatus("es");
			R01MClientFactory.getMiscellaneousAPI()
							 .getStatus("eu");
			// --Update periods
			R01MClientFactory.getMiscellaneousAPI()
							 .getUpdatePeriods("es");
			R01MClientFactory.getMiscellaneousAPI()
							 .getUpdatePeriods("eu");
		} catch (Exception ex) {
			R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
				   .severe("Error en carga de " + opDesc + ": " + ex.getMessage());
			ex.printStackTrace(System.out);
		}
		R01FLog.to(LOGGER_LOADCONFIGONSTARTUP)
			   .info("FIN DE CARGA de " + opDesc + END_SEP);
	}
	/**
	 * Recibe la notificación disparada por el timer y lanza la recarga de todos 
	 * los objetos de configuración
	 * @param notif
	 * @param handback
	 */
	public void handleNotification(Notification notif,Object handback) {
		// Called by the timer each period; neither the notification nor the handback is inspected,
		// so every delivered notification triggers a full reload.
		_loadConfigurations();		
	}
	
}
