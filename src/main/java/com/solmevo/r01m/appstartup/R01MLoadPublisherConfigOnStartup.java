/*
 * Requests the publisher's configuration once when the web application starts and logs the
 * listener's start and stop. It does not reload anything afterwards.
 */
package com.solmevo.r01m.appstartup;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.services.R01MClientFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class R01MLoadPublisherConfigOnStartup
     implements ServletContextListener {

    /**
     * Al iniciar la aplicación carga las configuraciones del publicador
     * @param event 
     */
    public void contextInitialized(final ServletContextEvent event) {
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% CARGANDO CONFIGURACIONES DEL PUBLICADOR %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        // loadPublisher catches its own exceptions, so this outer catch only sees errors raised
        // outside it. Startup continues either way, and the start message below is logged in every
        // case.
        try {
        	loadPublisher();
        } catch (Exception e) {
			R01FLog.to("r01m.loadConfigOnStartup")
				   .fine("\n\t\tError en carga de TODAS las configuraciones. "+e.getMessage());
			e.printStackTrace();
		}
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% SERVIDOR DE CARGA DE CONFIGURACIONES DEL PUBLICADOR INICIADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }
    /**
     * Registra en el log la parada de la aplicación
     * @param event
     */
    public void contextDestroyed(final ServletContextEvent event) {
        R01FLog.to("r01m.loadConfigOnStartup")
        	   .fine("%%%%%%%%%%%%%%%%% SERVIDOR  DE CARGA DE CONFIGURACIONES DEL PUBLICADOR PARADO %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }
    
	/************************************************************************************************************
   	 * Métodos de carga
   	 ***********************************************************************************************************/
	/**
	 * Carga la configuración del publicador
	 */
	private void loadPublisher() {
		try {
			// Three requests in a fixed order: logical publications, then destinations, then
			// sources, with each result discarded. If one throws, the later ones are skipped, the
			// error is logged, and the end message still follows.
			R01MClientFactory.getPublisherConfigAPI()
							 .getLogicalPublicationsConfigs();
			R01MClientFactory.getPublisherConfigAPI()
							 .getDestinationsConfigs();
			R01MClientFactory.getPublisherConfigAPI()
			 				 .getSourcesConfigs();
		} catch (Exception e) {
			R01FLog.to("r01m.loadConfigOnStartup")
					.fine("\n\t\tError en carga de configuraci\ufffdn de publicaciones. "+e.getMessage());
			e.printStackTrace();
		}
		R01FLog.to("r01m.loadConfigOnStartup")
			   .fine("\n\tFIN DE CARGA de configuraci\ufffdn de publicaciones.");
	}
	
}
