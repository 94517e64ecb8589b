package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.services.bzd.R01MPortalAdminBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class R01MPortalAdminAPI
	     extends R01MBaseAPI {

	private R01MUserContext _userCtx = null;
	
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n" + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::" + "\r\n";
	private static final String LOG_SEP_END =   "\r\n"  + ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::" + "\r\n\r\n\r\n\r\n\r\n\r\n";			
					
//=================================================================================================
// ctor
//=================================================================================================
	/**
	 * Constructor (package private: ver R01MClientFactory)
	 */
	R01MPortalAdminAPI() {
		super("portalAdmin");
	}
	/**
	 * Constructor
	 * @param userCtx
	 */
	R01MPortalAdminAPI(R01MUserContext userCtx) {
		this();
		this._userCtx = userCtx;
	}

//=================================================================================================
// 	
//=================================================================================================
	/**
	 * Hace el save en cascada del portal, de las categorías, de las plantillas, de las VAs 
	 * El contenido del portal viene en XML
	 * @param portalOid String El oid del portal
	 * @param portalXML String El contenido del portal (todas las categorias y plantillas en XML)
	 * @throws 	R01MSecurityException si la operación NO es permitida
	 * 			R01MPortalModelException si se produce algún tipo de error en la operación
	 * 			R01MPortalModelObjectsValidatorException si no ha superado la validación de los objetos de modelo de portales.
	 */
	public void doSavePortal(final String portalOid, final String portalXML) 
	    throws R01MPortalModelObjectsValidatorException, R01MSecurityException, R01MPortalModelException {
		
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

   		String opDesc = new StringBuffer().append("Creando/Actualizando el portal ")
   										  .append(portalOid)
   										  .toString();
		try {
   			R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);					
   			// [1] - Chequear antes si el portal existe.
   			//       Si es una actualizacion, chequear si el usuario actual puede actualizar el portal
   			List lstPortalOids = R01MClientFactory.getPortalConfigAPI().loadPortalOids();
   			
   			if (lstPortalOids.contains(portalOid)) {
   				R01MPortalModelAPI portalModelAPI = R01MClientFactory.getPortalModelAPI(this._userCtx,
   																						portalOid);
   				R01MPortalLocation userWorkarea = portalModelAPI.getPortalLocation();
   				
   				if ((userWorkarea == null)
   					||	(!R01MAuthManager.getRoleRights(userWorkarea,this._userCtx)
   								.canModify())) 
   					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
   																	  .append(this._userCtx.getUserName())
   																	  .append(" NO puede crear/actualizar el portal ")
   																	  .append(portalOid)
   																	  .toString());
   				
   	   			// [2] - Ahora que el usuario puede crear el portal (o es una actualizacion), usar el BZD 
   	   			((R01MPortalAdminBzd)this.getBzd()).doSavePortal(this._userCtx,
   	   															 	     portalXML);
	   			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
   			}
   			else { // el portal es nuevo -> crearlo
	   			((R01MPortalAdminBzd)this.getBzd()).doSavePortal(this._userCtx,
	   															 portalXML);
    			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
	   		
   			}
 		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion.",
											   bzdCfgEx);
   		} catch (R01MPortalModelObjectsValidatorException valExc) {
   			throw valExc;
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
											   ex);
   		}
	}	
	/**
	 * Carga el contenido del portal en formato XML
	 * @param portalOid String El oid del portal
	 */
	public String doLoadXMLPortal(final String portalOid) 
	    throws R01MSecurityException, R01MPortalModelException {
		
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Validar los datos de entrada
		if ((portalOid == null) || (StringUtils.isEmptyString(portalOid))) throw new R01MPortalModelException("El c\ufffddigo de portal no es v\ufffdlido.");
		//![2] - Carga la configuración del portal
		String opDesc = new StringBuffer().append("Cargando el descriptor del portal ")
										  .append(portalOid)
										  .toString();
		try {
   			R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI +"CLIENT API (init): " + opDesc);
 			R01MPortalModelAPI portalModelAPI = R01MClientFactory.getPortalModelAPI(this._userCtx,
 																					portalOid);
			R01MPortalLocation userWorkarea = portalModelAPI.getPortalLocation();
			if ((userWorkarea == null)
				|| (!R01MAuthManager.getRoleRights(userWorkarea,this._userCtx)
								    .canModify())) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																								     .append(this._userCtx.getUserName())
																								     .append(" NO puede cargar el portal ")
																								     .append(portalOid)
																								     .toString());
			// [2] - Ahora que el usuario puede cargar el portal, usar el BZD 
  			String xmlPortal = ((R01MPortalAdminBzd)this.getBzd()).doLoadXMLPortal(this._userCtx,
   															 	 		   		   portalOid);
  			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
 			return xmlPortal;
 		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion.",
											   bzdCfgEx);
   		} catch (Exception ex) {
   			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
   											   ex);
   		}
	}
	/**
	 * Regenera las VAs dinámicas de un portal.
	 * @param portalOid The portal oid
	 * @return An array of Lists with the result of the regeneration of the VAs
	 * @throws R01MSecurityException 
	 * @throws R01MPortalModelException 
	 */
	public List[] regeneratePortalDynamicVAs(final String portalOid)
    	throws R01MSecurityException, R01MPortalModelException {
	
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Validar los datos de entrada
		if ((portalOid == null) || (StringUtils.isEmptyString(portalOid))) throw new R01MPortalModelException("El c\ufffddigo de portal no es v\ufffdlido.");
		//![2] - Regenera las VAs del portal
		String opDesc = new StringBuffer().append("Regenerando las Areas Visuales del portal ").append(portalOid).toString();
		try {
 			R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [2] - Comprobar si el usuario puede regenerar (permiso modify en el workarea del portal)
 			R01MPortalModelAPI portalModelAPI = R01MClientFactory.getPortalModelAPI(this._userCtx,
 																					portalOid);
			R01MPortalLocation userWorkarea = portalModelAPI.getPortalLocation();
			if ((userWorkarea == null)
				|| (!R01MAuthManager.getRoleRights(userWorkarea,this._userCtx)
								    .canModify())) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																								     .append(this._userCtx.getUserName())
																								     .append(" NO puede regenerar las VAs del portal ")
																								     .append(portalOid)
																								     .toString());
			// [3] - Ahora que el usuario puede regenerar el portal, usar el BZD 
  			List[] result = ((R01MPortalAdminBzd)this.getBzd()).doRegeneratePortalDynamicVAs(this._userCtx,
  																						     portalOid);			
  			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
  			return result;
 		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
											   ex);
  		}
	}
	/**
	 * Regenera una VA
	 * @param portalOid El oid del portal
	 * @param visualAreaOid El oid de la VA
	 * @param bExecuteInmediateRegeneration True para ejecutar inmediatamente la regeneración
	 * @param bRegenerateOnlyDynamicVAs true para sólo regenerar VAs dinámicas, false para regenerar todas
	 * @param lang El código del lenguaje
	 * @return El resultado de la operación de regeneración
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public R01MOperationInModelObjectResult regenerateVA(final String portalOid, final String visualAreaOid, final boolean bExecuteInmediateRegeneration,
														 final boolean bRegenerateOnlyDynamicVAs, final String lang) 
    	throws R01MSecurityException, R01MPortalModelException {
	
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Validar los datos de entrada
		if ((portalOid == null) 
			|| (StringUtils.isEmptyString(portalOid))
			|| (visualAreaOid == null) 
			|| (StringUtils.isEmptyString(visualAreaOid))	) throw new R01MPortalModelException("El c\ufffddigo de portal, o del Area Visual no es v\ufffdlido.");
		//![2] - Regenera las VAs del portal
		String opDesc = new StringBuffer().append("Regenerando el Area Visual de oid ").append(visualAreaOid).toString();
		try {
 			R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [2] - Comprobar si el usuario puede regenerar (permiso modify en el workarea del portal)
 			R01MPortalModelAPI portalModelAPI = R01MClientFactory.getPortalModelAPI(this._userCtx,
 																					portalOid);
			R01MPortalLocation userWorkarea = portalModelAPI.getPortalLocation();
			if ((userWorkarea == null)
				|| (!R01MAuthManager.getRoleRights(userWorkarea,this._userCtx)
								    .canModify())) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																								     .append(this._userCtx.getUserName())
																								     .append(" NO puede regenerar el VA de oid ")
																								     .append(visualAreaOid)
																								     .toString());
			// [3] - Ahora que el usuario puede regenerar el portal, usar el BZD 
  			R01MOperationInModelObjectResult result = ((R01MPortalAdminBzd)this.getBzd()).doRegenerateVA(this._userCtx,
  																						    	  	     portalOid,
  																						    	  	     visualAreaOid,
  																						    	  	     bExecuteInmediateRegeneration,
  																						    	  	     bRegenerateOnlyDynamicVAs,
  																						    	  	     lang);
  			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
  			return result;
 		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
											   ex);
  		}
	}
	/**
	 * Regenera las VAs dinámicas de todos los portales.
	 * <ol>
	 * 	<li>Carga la lista de portales a regenerar</li>
	 *  <li>Para cada elemento, regenera las VAs dinámicas del portal; si falla, se continua con el siguiente.</li>
	 * </ol>
	 * @return A Map with:
	 * 			key: String portal oid
	 * 			value: array of Lists with the result of the regeneration (null if the regeneration failed)
	 * @throws R01MSecurityException 
	 * @throws R01MPortalModelException 
	 */
	public Map regenerateAllPortalsDynamicVAs()
    	throws R01MSecurityException, R01MPortalModelException {
	
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		//![1] - Regenera las VAs  de todos los portales
		String opDesc = "Regenerando el Area Visual de TODOS LOS PORTALES"; 
		
		R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		
		Map result = null;
		List allPortals = null;
		try {
			allPortals = R01MClientFactory.getPortalConfigAPI().loadPortalOids();
		} catch (R01MConfigLoadException cfgEx) {
			R01FLog.to("r01m.portalAPI").severe(new StringBuffer().append("CLIENT API : Error en la carga de la lista de portales. Error:")
										    .append(cfgEx.getMessage())
							 				.toString());
			throw new R01MPortalModelException(new StringBuffer().append("Error en la carga de la lista de portales. Error:")
																 .append(cfgEx.getMessage())
																 .toString(),cfgEx);
		}
			
		if (allPortals != null && allPortals.size() > 0) {
			result = new HashMap();
			Iterator itPortals = allPortals.iterator();
			while (itPortals.hasNext()) {
				String portalOid = (String)itPortals.next();
				try {
					List[] resultPortal = this.regeneratePortalDynamicVAs(portalOid);
					result.put(portalOid,resultPortal);
				} catch (Exception e) {
					result.put(portalOid,null);
					R01FLog.to("r01m.portalAPI").severe(new StringBuffer().append("CLIENT API : Error en la regeneraci\ufffdn del portal ")
											        .append(portalOid)
											        .append(". Error:")
											        .append(e.getMessage())
							 						.toString());
					R01FLog.to("r01m.portalAPI").severe("CLIENT API : Se continua con el siguiente.");						
				}
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning("CLIENT API : \ufffd\ufffd No existen PORTALES para regenerar. !!");
		}
		R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
 		return result;
	}
	/**
	 * Migra la VA <b>vaInstance</b> del portal indicado.
	 * @param portalOid El oid del portal propietario de la VA a migrar
	 * @param vaInstance La VA a migrar
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void migrateVisualArea(final String portalOid, final R01MVisualAreaInstance vaInstance) 
    	throws R01MSecurityException, R01MPortalModelException {
	
		if (!this._validateContext(this._userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		// [1] - Validar los datos de entrada
		if ((portalOid == null) 
			|| (StringUtils.isEmptyString(portalOid))
			|| (vaInstance == null)	) throw new R01MPortalModelException("El c\ufffddigo de portal no es v\ufffdlido.");
		//![2] - Marca la VA para migrar
		String opDesc = new StringBuffer().append("Migrando el Area Visual de oid ").append(vaInstance.getOid()).toString();
		try {
 			R01FLog.to("r01m.portalAPI").info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// [2] - Comprobar si el usuario puede migrar (permiso modify en el workarea del portal)
 			R01MPortalModelAPI portalModelAPI = R01MClientFactory.getPortalModelAPI(this._userCtx,
 																					portalOid);
			R01MPortalLocation userWorkarea = portalModelAPI.getPortalLocation();
			if ((userWorkarea == null)
				|| (!R01MAuthManager.getRoleRights(userWorkarea,this._userCtx)
								    .canModify())) throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																								     .append(this._userCtx.getUserName())
																								     .append(" NO puede migrar el VA de oid ")
																								     .append(vaInstance.getOid())
																								     .toString());
			// [3] - Ahora que el usuario puede migrar la VA, usar el BZD 
  			((R01MPortalAdminBzd)this.getBzd()).doMigrateVisualArea(this._userCtx,
  																	portalOid,
  																	vaInstance);
  			R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
 		} catch (BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuracion.",
											   bzdCfgEx);
		} catch (Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
											   ex);
  		}
	}

//=================================================================================================
// Operaciones privadas
//=================================================================================================	
	/**
	 * Comprueba el contexto de usuario pasado en el ctor
	 * @return boolean true si el contexto es correcto, false en otro caso
	 */
	private boolean _validateContext(final R01MUserContext userCtx) {
		if (userCtx == null) 
				return false;
		return true;
	}
}
