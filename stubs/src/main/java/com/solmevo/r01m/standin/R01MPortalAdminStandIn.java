/* Stand-in for the absent back-end service behind R01MPortalAdminBzd (oid portalAdmin): a whole portal (portal, categories, templates) as XML into and out of the portalConfig stand-in; regeneration of visual-area instances into the portal files; migration of an instance to another portal. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.businessdelegate.BaseAPI;
import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.portalmodel.R01MParam;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.portalmodel.R01MParamInstance;
import com.solmevo.r01m.objects.portalmodel.R01MParamsSet;
import com.solmevo.r01m.objects.portalmodel.R01MVisualArea;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstanceResume;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;
import com.solmevo.r01m.services.bzd.R01MPortalAdminBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XML de un portal: raíz standInPortals con portal, categories y templates, el formato de standin/portalConfig.xml (mapeo
 * {@link R01MStandInPortalData#MAPPING_FILE}); guardarlo crea o sustituye el portal en la configuración de portales (el usuario
 * debe poder modificar su workArea). Regenerar una instancia de área visual escribe, por idioma, su HTML en los ficheros del
 * portal (API de datos de portal: tipo, oid de la instancia, idioma): los valores de los parámetros del tipo de área visual
 * (del idioma o, si no dependen del idioma, comunes) en su orden, uno por línea. Dinámicas: las de los tipos con
 * visualAreasRegeneration "true"; una regeneración no inmediata queda pendiente hasta la siguiente regeneración del portal.
 * Migrar una instancia (guardada en el modelo de portales) a otro portal escribe su HTML en los ficheros de ese portal.
 */
public class R01MPortalAdminStandIn
  implements R01MPortalAdminBzd {

	private final Map _pending = new HashMap();	// oid del portal -> Set de oids de instancias con regeneración pendiente

	// PORTAL
	/** @param portalXML el XML del portal (así llama el API) */
	public void doSavePortal(final R01MUserContext userCtx,final String portalXML) throws R01MPortalModelObjectsValidatorException,R01MSecurityException,R01MPortalModelException {
		R01MStandInPortalData data;
		try {
			data = (R01MStandInPortalData)XOManager.getObject(R01MStandInPortalData.MAPPING_FILE,portalXML);
		} catch (Exception ex) {
			throw new R01MPortalModelObjectsValidatorException("El XML del portal no es valido: " + ex.getMessage(),ex);
		}
		if (data.getPortal() != null && data.getPortal().getStoreLocation() != null
		 && !R01MAuthManager.getRoleRights(data.getPortal().getStoreLocation(),userCtx).canModify()) {
			throw new R01MSecurityException("El usuario " + userCtx.getUserName() + " NO puede guardar portales en la workArea " + data.getPortal().getStoreLocation().getWorkAreaOid());
		}
		try {
			_config().savePortal(data);
		} catch (Exception ex) {
			throw new R01MPortalModelObjectsValidatorException(ex.getMessage(),ex);
		}
	}
	public String doLoadXMLPortal(final R01MUserContext userCtx,final String portalOid) throws R01MPortalModelException,R01MSecurityException {
		try {
			R01MPortalConfigLoaderStandIn config = _config();
			R01MStandInPortalData data = new R01MStandInPortalData();
			data.setPortal(config.loadPortal(portalOid));
			data.setCategories(config.loadPortalCategories(portalOid,false,null));
			data.setTemplates(config.loadPortalTemplates(portalOid,false,null));
			return XOManager.getXML(R01MStandInPortalData.MAPPING_FILE,data);
		} catch (R01MPortalModelException pmEx) {
			throw pmEx;
		} catch (Exception ex) {
			throw new R01MPortalModelException("No se ha podido cargar el XML del portal " + portalOid + ": " + ex.getMessage(),ex);
		}
	}

	// ÁREAS VISUALES
	/** Las instancias dinámicas y las pendientes del portal */
	public synchronized List[] doRegeneratePortalDynamicVAs(final R01MUserContext userCtx,final String portalOid) throws R01MSecurityException,R01MPortalModelException {
		List[] results = {new ArrayList(),new ArrayList()};
		Set pending = (Set)_pending.remove(portalOid);
		R01MPortalManagerAPI model = R01MClientFactory.getPortalModelAPI(userCtx,portalOid);
		for (Iterator it = _visualAreas().keySet().iterator(); it.hasNext(); ) {
			String type = (String)it.next();
			for (Iterator vIt = model.findVisualAreaInstances(portalOid,type).iterator(); vIt.hasNext(); ) {
				String vaOid = ((R01MVisualAreaInstanceResume)vIt.next()).getOid();
				if (!_isDynamic(type) && (pending == null || !pending.contains(vaOid))) continue;
				R01MOperationInModelObjectResult res = _regenerate(userCtx,portalOid,model.loadVAInstance(vaOid),null);
				results[res.isOperationOK() ? 0 : 1].add(res);
			}
		}
		return results;
	}
	/** @param forced ejecutar ya; publish solo si es dinámica; forceLanguage el idioma (null: todos los de la instancia) */
	public synchronized R01MOperationInModelObjectResult doRegenerateVA(final R01MUserContext userCtx,final String portalOid,final String visualAreaOid,final boolean forced,
																		final boolean publish,final String forceLanguage) throws R01MSecurityException,R01MPortalModelException {
		R01MPortalManagerAPI model = R01MClientFactory.getPortalModelAPI(userCtx,portalOid);
		R01MVisualAreaInstance va = model.loadVAInstance(visualAreaOid);
		if (!portalOid.equals(model.getVisualAreaParentPortalOid(visualAreaOid))) return _result(visualAreaOid,false,"El area visual " + visualAreaOid + " no es del portal " + portalOid);
		if (publish && !_isDynamic(va.getVisualAreaOid())) return _result(visualAreaOid,false,"El area visual " + visualAreaOid + " no es dinamica");
		if (!forced) {
			Set pending = (Set)_pending.get(portalOid);
			if (pending == null) _pending.put(portalOid,pending = new HashSet());
			pending.add(visualAreaOid);
			return _result(visualAreaOid,true,"Regeneracion pendiente");
		}
		return _regenerate(userCtx,portalOid,va,forceLanguage);
	}
	public void doMigrateVisualArea(final R01MUserContext userCtx,final String portalOidTarget,final R01MVisualAreaInstance visualArea) throws R01MSecurityException,R01MPortalModelException {
		try {
			visualArea.validateObject();
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			throw new R01MPortalModelException("El area visual " + visualArea.getOid() + " no es valida: " + valEx.getMessage(),valEx);
		}
		if (!R01MClientFactory.getPortalModelAPI(userCtx,portalOidTarget).existsVisualAreaInstance(visualArea.getOid())) {
			throw new R01MPortalModelException("No existe la instancia de area visual " + visualArea.getOid() + " en el modelo de portales");
		}
		R01MOperationInModelObjectResult res = _regenerate(userCtx,portalOidTarget,visualArea,null);
		if (!res.isOperationOK()) throw new R01MPortalModelException(res.getMsg());
	}

	private R01MOperationInModelObjectResult _regenerate(final R01MUserContext userCtx,final String portalOid,final R01MVisualAreaInstance va,final String lang) throws R01MSecurityException,R01MPortalModelException {
		R01MVisualArea type = (R01MVisualArea)_visualAreas().get(va.getVisualAreaOid());
		if (type == null) return _result(va.getOid(),false,"No existe el tipo de area visual " + va.getVisualAreaOid());
		List langs = lang != null ? Collections.singletonList(lang) : va.getLanguages() != null ? va.getLanguages() : type.getLanguages();
		for (Iterator it = langs.iterator(); it.hasNext(); ) {
			String l = (String)it.next();
			StringBuffer html = new StringBuffer();
			for (Iterator pIt = type.getParams() != null ? type.getParams().iterator() : null; pIt != null && pIt.hasNext(); ) {
				R01MParam param = (R01MParam)pIt.next();
				R01MParamsSet set = va.getParams() != null ? (R01MParamsSet)va.getParams().get(param.getIsLanguageDependant() ? l : R01MParamsSet.ALL_LANGUAGE_PARAM) : null;
				R01MParamInstance value = set != null ? set.getParam(param.getOid()) : null;
				if (value != null && value.getValue() != null) html.append(value.getValue()).append("\n");
			}
			R01MClientFactory.getPortalDataAPI(userCtx,portalOid).uploadAV(va.getVisualAreaOid(),va.getOid(),l,new ByteArrayInputStream(html.toString().getBytes(StandardCharsets.UTF_8)));
		}
		return _result(va.getOid(),true,"Regenerada en " + langs);
	}
	private static Map _visualAreas() throws R01MPortalModelException {
		try {
			Map vas = R01MClientFactory.getPortalVisualAreasConfigAPI().getVisualAreasConfig().getVisualAreas();
			return vas != null ? vas : new HashMap();
		} catch (Exception ex) {
			throw new R01MPortalModelException("No se ha podido cargar la configuracion de areas visuales: " + ex.getMessage(),ex);
		}
	}
	private static boolean _isDynamic(final String vaType) throws R01MPortalModelException {
		try {
			Map regen = R01MClientFactory.getPortalVisualAreasConfigAPI().getVisualAreasConfig().getVisualAreasRegeneration();
			return regen != null && Boolean.parseBoolean(String.valueOf(regen.get(vaType)));
		} catch (Exception ex) {
			throw new R01MPortalModelException("No se ha podido cargar la configuracion de areas visuales: " + ex.getMessage(),ex);
		}
	}
	private static R01MOperationInModelObjectResult _result(final String vaOid,final boolean ok,final String msg) {
		return new R01MOperationInModelObjectResult(vaOid,R01MConstants.OBJECT_AV,ok,msg);
	}
	/** La instancia compartida del delegado portalConfig: allí se guardan los portales */
	private static R01MPortalConfigLoaderStandIn _config() throws R01MPortalModelException {
		try {
			return (R01MPortalConfigLoaderStandIn)new BaseAPI() {
					Object bzd() throws BzdConfigException { return getBzd("r01m","portalConfig"); }
				}.bzd();
		} catch (BzdConfigException | ClassCastException ex) {
			throw new R01MPortalModelException("El delegado portalConfig no es el del stand-in: no se pueden guardar portales",ex);
		}
	}
}
