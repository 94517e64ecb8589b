package com.solmevo.r01m.appstartup;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.services.R01MClientFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet listener that loads the portal-manager configuration once at context startup. It sets up
 * no periodic reload.
 */
public class R01MLoadPortalConfigOnStartup
	 implements ServletContextListener {

    /**
     * Al iniciar la aplicación carga las configuraciones del gestor de portales
     * @param event 
     */
    public void contextInitialized(final ServletContextEvent event) {
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% CARGANDO CONFIGURACIONES DEL GESTOR DE PORTALES %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		try {
			// Both helpers catch their own exceptions, so a portal load failure does not prevent
			// the miscellaneous load.
			_loadPortals();	// gestion de portales
			_loadMiscellaneous();
		} catch (Exception e) {
			R01FLog.to("r01m.loadConfigOnStartup")
				   .fine("\n\t\tError en carga de TODAS las configuraciones. "+e.getMessage());
			e.printStackTrace();
		}
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% SERVIDOR DE CARGA DE CONFIGURACIONES DEL GESTOR DE PORTALES INICIADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }
    /**
     * Registra en el log la parada de la aplicación
     * @param event
     */
    public void contextDestroyed(final ServletContextEvent event) {
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% SERVIDOR  DE CARGA DE CONFIGURACIONES DEL GESTOR DE PORTALES PARADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }
    /**
	 * Carga la configuracion de las gestion de portales
	 */
	private void _loadPortals() {
		try {
			// Cargar la configuración de todos los portales
			R01MClientFactory.getPortalConfigAPI()
							 .getAllPortalConfig();
		} catch (Exception e) {
			// These two messages go to the logger named r01d.loadConfigOnStartup, while the rest
			// of this class uses r01m.loadConfigOnStartup.
			R01FLog.to("r01d.loadConfigOnStartup")
					.fine("\n\t\tError en carga de configuraci\ufffdn de portales. "+e.getMessage());
			e.printStackTrace();
		}
		R01FLog.to("r01d.loadConfigOnStartup")
			   .fine("\n\tFIN DE CARGA de configuraci\ufffdn de portales.");
	}
	/**
	 * Carga la configuracion comun de los portales
	 */
	private void _loadMiscellaneous() {
		// All calls share one try, so the first failure skips the remaining events and languages
		// calls. Results are discarded.
		try {
			// Cargar los objetos de la configuración de los miscelaneos
			
			// defaultMetaTags
			R01MClientFactory.getMiscellaneousPortalDataAPI()
							 .getDefaultMetaTags();
			// Events
			R01MClientFactory.getMiscellaneousPortalDataAPI()
							 .getEvents("es");
			R01MClientFactory.getMiscellaneousPortalDataAPI()
						 	 .getEvents("eu");
			// Languages
			R01MClientFactory.getMiscellaneousPortalDataAPI()
							 .getLanguages("es");
			R01MClientFactory.getMiscellaneousPortalDataAPI()
							 .getLanguages("eu");
		} catch (Exception e) {
			R01FLog.to("r01m.loadConfigOnStartup")
					.fine("\n\t\tError en carga de configuraci\ufffdn de miscelanea. "+e.getMessage());
			e.printStackTrace();
		}
		R01FLog.to("r01m.loadConfigOnStartup")
			   .fine("\n\tFIN DE CARGA de configuraci\ufffdn de miscelanea.");
	}
}
