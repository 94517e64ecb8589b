package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.services.bzd.R01MPortalConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Define la facade de operaciones contra los datos configurados de los portales.
 */
public class R01MPortalConfigAPI 
     extends R01MBaseConfigAPI {
	
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue());

//=================================================================================================
// ctor
//=================================================================================================
	/**
	 * Package private ctor (see factory R01MClientFactory)
	 */
	R01MPortalConfigAPI() { 
		super("portalConfig"); 
	}

//=================================================================================================
// Operaciones de recuperación de toda la configuración de los portales
//=================================================================================================
	/**
	 * Obtiene todos los objetos (portal, categorías, plantillas, contenedores, ventanas e instancias de VAs)
	 * Utiliza caché del cliente pra evitar Ir una y mil vueltas en la carga de toda la configuración. Además al evitar
	 * tener que cargar toda la config del server. Para cargar del server, usar el otro método getAllPortalConfig(boolean reload)
	 * @return Map objetos R01MPortal cargados (key = oids de portal, value = el pripio portal a cargar)
	 * @throws R01MConfigLoadException
	 */
	public synchronized Map getAllPortalConfig() 
	              throws R01MConfigLoadException {
		// 1.- Acceder a la caché 
		Map portalsConfig = this.getConfigs();

		// 2.- Si los portales están en caché, reutilizarlos
		if (portalsConfig != null) {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuraci\ufffdn de todos los portales est\ufffd en la cach\ufffd... NO SE CARGA");
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La cach\ufffd se ha reseteado,se vuelve a cargar la configuraci\ufffdn de todos los portales... RECARGA");
			// 2 - Carga la configuración de todos los portales del sistema
			//     > Carga los oids de todos los portales
			List allPortalOids = this.loadPortalOids();
			if (allPortalOids != null && !allPortalOids.isEmpty()) {
				 if (DEBUG) R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Cargando la configuracion de TODOS los portales.");
				 portalsConfig = new HashMap(allPortalOids.size());
				 Iterator itPortalOids = allPortalOids.iterator();
				 while (itPortalOids.hasNext()) {
					String portalOid = (String)itPortalOids.next();
					try {
						R01MPortal portal = ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortal(portalOid);
						portalsConfig.put(portalOid,portal);
						// Cache the config
						this.cacheObjectConfig(portalOid,portal);
					} catch (R01MConfigLoadException cfgExc) {
						cfgExc.printStackTrace(System.out);
						R01FLog.to("r01m.configAPI").severe(new StringBuffer().append("CONFIG CLIENT API: Error en la carga del portal ")
												        .append(portalOid)
												        .append(".Error:")
												        .append(cfgExc.getMessage()).toString());
						if (DEBUG) R01FLog.to("r01m.configAPI").fine(new StringBuffer().append("Error en la carga del portal ")
												      .append(portalOid).append(" se continua con el siguiente ....")
												      .toString());
					}
				 }
			} else {
			 	if (DEBUG) R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: Cargando la configuracion de TODOS los portales.");
			}
		}
		// 4.- Devolver los portales
		return portalsConfig;
	}
	/**
	 * Obtiene todos los objetos (portal, categorías, plantillas, contenedores, ventanas e instancias de VAs)
	 * Carga de forma directa desde el server de configuración de forma directa.
	 * @return Map objetos R01MPortal cargados (key = oids de portal, value = el pripio portal a cargar)
	 * @throws R01MConfigLoadException
	 */
	public Map getAllPortalConfig(final boolean reload) 
	              throws R01MConfigLoadException {
		if (reload) {
			return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadAllPortalConfig();
		} else {
			return this.getAllPortalConfig();
		}
	}
	/**
	 * Obtiene todos los objetos (portal, categorías, plantillas, contenedores, ventanas e instancias de VAs)
	 * Aplica el filtro de seguridad para el usuario de forma que devuelve sólo los portales donde el 
	 * usuario puede acceder
	 * @return Map objetos R01MPortal cargados (key = oids de portal, value = el pripio portal a cargar)
	 * @throws R01MConfigLoadException
	 */
	public Map getAllPortalConfig(final List xlnetWorkareasOids) 
				  throws R01MConfigLoadException {
		Map portals = this.getAllPortalConfig();
		Map securityPortals = this._filterUserAccess(portals,xlnetWorkareasOids);
		// return secured portals for user (operation purp)
		return securityPortals;
	}
//=================================================================================================
// Operaciones de recuperación de la configuración de un portal
//=================================================================================================
	/**
	 * @param String portalOid (portal code)
	 * @param String categoryOid (category code)
	 * @return R01MPotalCategory
	 * @throws R01MConfigLoadException
	 */
	public R01MPortalCategory loadPortalCategory(final String portalOid, final String categoryOid) 
	              throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortalCategory(portalOid,categoryOid);
	}
	/**
	 * @param String portalOid
	 * @param boolean bCategoryStructures: true si se quieren cargar las categorías de forma jerárquica
	 * @param String lang: El locale del portal (def: todos)
	 * @return List de <code>R01MPortalCategory</code> (si bCategoryStructures a false) o <code>R01MPortalCategory</code> (si bCategoryStructures a true)
	 * @throws R01MConfigLoadException
	 */
	public List loadPortalCategories(final String portalOid, final boolean bCategoryStructures, final String lang)
	              throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortalCategories(portalOid,bCategoryStructures,lang);
	}
	/** Devuelve un List con todas las plantillas del portal
	 * @param String portalOid
	 * @param boolean bCategoryStructures: true si se quieren cargar las plantillas de forma jerárquica
	 * @param String lang: El locale del portal (def: todos)
	 * @return List de <code>PortalTemplate</code> (si bTemplatesByCategty a false) o <code>PortalTemplate</code> (si bTemplatesByCategty a true)
	 * @throws R01MConfigLoadException
	 */	
	public List loadPortalTemplates(final String portalOid, final boolean bCategoryStructures, final String lang)
	              throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortalTemplates(portalOid,bCategoryStructures,lang);
	}
	/**
	 * @param String portalOid (portal code)
	 * @param String templateOid (template code)
	 * @return R01MPotalTemplate
	 * @throws R01MConfigLoadException
	 */
	public R01MPortalTemplate loadPortalTemplate(final String portalOid, final String templateOid) 
	              throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortalTemplate(portalOid,templateOid);
	}
	/** 
	 * @param String portalOid (code del portal)
	 * @return R01MPortal con toda la config del mismo
	 * @throws R01MConfigLoadException
	 */
	public R01MPortal loadPortal(final String portalOid) 
	              throws R01MConfigLoadException {
		// 1.- Acceder a la caché para ver si la configuración del portal está cargada
		R01MPortal portalConfig = (R01MPortal)this.getObjectConfig(portalOid);

		// 2.- Si el portal está en caché, reutilizarlo
		if (portalConfig == null) {
			if (DEBUG) R01FLog.to("r01m.configAPI").info(new StringBuffer().append("CONFIG CLIENT API: No se habia cargado la configuracion del portal ")
													.append(portalOid)
													.append("... se carga ahora")
							   				.toString());
			// 3.- Carga la config del portal
			portalConfig = ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortal(portalOid);
			 // Cache the config
			if (portalConfig != null) {
				this.cacheObjectConfig(portalOid,portalConfig);
			} else {
				throw new R01MConfigLoadException(new StringBuffer().append("No se han podido cargar los datos de configuracion del portal ")
																	.append(portalOid)
																	.toString());
			}
		} else {
			if (DEBUG) R01FLog.to("r01m.configAPI").fine(new StringBuffer().append("CONFIG CLIENT API: La configuracion del portal ")
												   	  .append(portalOid)										
											          .append(" esta en la cache... NO SE CARGA")
											          .toString());
		}
		// 4.- Devolver la configuración del portal
		return portalConfig;
	}
	/** 
	 * Carga un portal de forma directa desde contra el persistente de configuración en función del parámetro reload
	 * @param String portalOid (code del portal)
	 * @param boolean reload Si true, el portal se carga desde el persitente (y no usa los portales cacheados en cliente)
	 * @return R01MPortal con toda la config del mismo
	 * @throws R01MConfigLoadException
	 */
	public R01MPortal loadPortal(final String portalOid, final boolean reload) 
	              throws R01MConfigLoadException {
		if (reload) 
			return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortal(portalOid);
		else
			return this.loadPortal(portalOid);
	}
	/**
	 * @return List de oids de portal
	 * @throws R01MConfigLoadException
	 */
	public List loadPortalOids()
	              throws R01MConfigLoadException {
		return ((R01MPortalConfigLoaderBzd)this.getBzd("portalConfig")).loadPortals();
	}
//=================================================================================================
// Operaciones de reset de la configuración de los objetos del modelo
//=================================================================================================
	/**
	 * Resetea toda la configuración (la caché de configuraciones) 
	 * cliente+servidor! [cuidado: implica perfromance]
	 * @throws R01MConfigLoadException
	 */
	public void reset() 
	       throws R01MConfigLoadException {
		// el portal
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn completa de todos los portales.");
		this.resetClient();
		this.resetServer();
	}		
	/**
	 * resetea toda la configuracion en cliente.
	 */
	public void resetClient() {
		// el portal
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente) de configuraci\ufffdn completa de todos los portales.");
		super.resetCacheObjectConfig();
	}	
	/**
	 * Resetea toda la configuración (servidor...)
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() 
	       throws R01MConfigLoadException {}
//=================================================================================================
// metodos privados
//=================================================================================================
	/**
	 * Filtra los portales para que se obtegan sólo aquellos portales a los que el usuario autenticado puede acceder
	 * @param portals Los portales cargados para llenar la cache de configuración (todos)
	 * @param oidsWorkareasXlnets Los oids de los workareas a los que el usuario puede acceder
	 */
	private Map _filterUserAccess(final Map portals, final List oidsWorkareasXlnets) {
		Map securityPortals = null;
		if (DEBUG) R01FLog.to("r01m.configAPI").info("Filtro de portales");
		// Aplicar en función de seguridad
		// se recorre la lista con la config de los portales, viendo si el usuario
		// puede o no acceder a cada portal
		if (portals != null && portals.size() > 0 && oidsWorkareasXlnets != null && oidsWorkareasXlnets.size() > 0) {
			Iterator itPortals = portals.entrySet().iterator();
			while (itPortals.hasNext()) {
				Map.Entry me = (Map.Entry)itPortals.next();
				R01MPortal portal = (R01MPortal)me.getValue();
				// aplicabilidad de seguridad en modelo de portales
				if (oidsWorkareasXlnets.contains(portal.getStoreLocation().getWorkAreaOid())) {
					if (DEBUG) R01FLog.to("r01m.configAPI").info(new StringBuffer().append("Agregando el portal ")
						  							     		 .append(portal.getOid()).toString());
					if (securityPortals == null) 
						securityPortals = new HashMap();
					securityPortals.put(portal.getOid(),portal);
				}
			}
			if (securityPortals == null || securityPortals.size() != oidsWorkareasXlnets.size()) {
				R01FLog.to("r01m.configAPI").severe("Error en la carga de portales de usuario: el usuario tiene acceso a algun portal, pero no se ha encontrado la configuraci\ufffdn de alguno de ellos!!!)");
			}
		}
		return securityPortals;
	}
}
