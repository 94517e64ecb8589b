/* Stand-in for the absent back-end service behind R01MPortalConfigLoaderBzd (oid portalConfig): portals with their categories and templates, read from standin/portalConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MValidateInterface;
import com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.services.bzd.R01MPortalConfigLoaderBzd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee los portales del fichero de datos la primera vez (validando cada objeto y que la localización del portal exista en
 * la configuración de almacenamiento) y los guarda en memoria; las categorías y plantillas las cambia el modelo de
 * portales (delegado portalManager) y los portales enteros la administración de portales (portalAdmin). Entrega y recibe copias.
 * Las listas "jerárquicas" (el parámetro que la interfaz llama loadAlsoHidden) salen en su orden natural: las categorías
 * por nivel y las plantillas por fichero; si no, en el orden del fichero. Las dos traducciones (ES/EU) van en cada objeto.
 */
public class R01MPortalConfigLoaderStandIn
  implements R01MPortalConfigLoaderBzd {

	private static final String DATA_FILE = "standin/portalConfig.xml";

	private Map _portals;	// oid -> R01MStandInPortalData (portal, categorías y plantillas); null = sin cargar

	public synchronized Map loadAllPortalConfig() throws R01MConfigLoadException {
		Map outPortals = new LinkedHashMap();
		for (Iterator it = _getPortals().values().iterator(); it.hasNext(); ) {
			R01MPortal portal = ((R01MStandInPortalData)it.next()).getPortal();
			outPortals.put(portal.getOid(),_copy(portal));
		}
		return outPortals;
	}
	public synchronized R01MPortal loadPortal(final String portalId) throws R01MConfigLoadException {
		return (R01MPortal)_copy(_portalData(portalId).getPortal());
	}
	/** Los oids de los portales (el API los trata como String) */
	public synchronized List loadPortals() throws R01MConfigLoadException {
		return new ArrayList(_getPortals().keySet());
	}
	public synchronized R01MPortalCategory loadPortalCategory(final String portalId,final String categoryId) throws R01MConfigLoadException {
		return (R01MPortalCategory)_copy(_find(portalId,_portalData(portalId).getCategories(),categoryId,"categoria"));
	}
	public synchronized List loadPortalCategories(final String portalId,final boolean hierarchical,final String language) throws R01MConfigLoadException {
		return _copyList(_portalData(portalId).getCategories(),hierarchical);
	}
	public synchronized List loadPortalTemplates(final String portalId,final boolean hierarchical,final String language) throws R01MConfigLoadException {
		return _copyList(_portalData(portalId).getTemplates(),hierarchical);
	}
	public synchronized R01MPortalTemplate loadPortalTemplate(final String portalId,final String templateId) throws R01MConfigLoadException {
		return (R01MPortalTemplate)_copy(_find(portalId,_portalData(portalId).getTemplates(),templateId,"plantilla"));
	}

	/**
	 * Guarda (crea o sustituye por oid) un portal entero con sus categorías y plantillas, validado como los del fichero: la usa la
	 * administración de portales
	 */
	synchronized void savePortal(final R01MStandInPortalData data) throws R01MConfigLoadException {
		R01MStandInPortalData copy = (R01MStandInPortalData)_copy(data);
		_validate(copy,"el XML del portal");
		_getPortals().put(copy.getPortal().getOid(),copy);
		R01FLog.to("r01m.standIn").info("PORTAL CONFIG: guardado el portal " + copy.getPortal().getOid());
	}
	/**
	 * Guarda (crea o sustituye por oid) una categoría o una plantilla del portal: la usa el modelo de portales
	 */
	synchronized void saveCategoryOrTemplate(final String portalId,final R01MBasePortalModelObject obj) throws R01MConfigLoadException {
		List objs = _list(portalId,obj);
		String oid = _oid(obj);
		for (int i = 0; i < objs.size(); i++) {
			if (_oid(objs.get(i)).equals(oid)) {
				objs.set(i,_copy(obj));
				return;
			}
		}
		objs.add(_copy(obj));
		R01FLog.to("r01m.standIn").info("PORTAL CONFIG: " + obj.getClass().getSimpleName() + " " + oid + " nueva en el portal " + portalId);
	}
	/**
	 * Borra una categoría o plantilla (del tipo de la clase dada) del portal
	 * @return false si no existía
	 */
	synchronized boolean deleteCategoryOrTemplate(final String portalId,final Class type,final String oid) throws R01MConfigLoadException {
		List objs = R01MPortalCategory.class.equals(type) ? _portalData(portalId).getCategories() : _portalData(portalId).getTemplates();
		for (Iterator it = objs.iterator(); it.hasNext(); ) {
			if (_oid(it.next()).equals(oid)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	private List _list(final String portalId,final Object obj) throws R01MConfigLoadException {
		R01MStandInPortalData data = _portalData(portalId);
		if (obj instanceof R01MPortalCategory) return data.getCategories();
		return data.getTemplates();
	}
	private R01MStandInPortalData _portalData(final String portalId) throws R01MConfigLoadException {
		R01MStandInPortalData data = (R01MStandInPortalData)_getPortals().get(portalId);
		if (data == null) throw new R01MConfigLoadException("No existe el portal " + portalId + " en la configuracion de portales");
		return data;
	}
	private static Object _find(final String portalId,final List objs,final String oid,final String what) throws R01MConfigLoadException {
		for (Iterator it = objs.iterator(); it.hasNext(); ) {
			Object obj = it.next();
			if (_oid(obj).equals(oid)) return obj;
		}
		throw new R01MConfigLoadException("No existe la " + what + " " + oid + " en el portal " + portalId);
	}
	private Map _getPortals() throws R01MConfigLoadException {
		if (_portals == null) _portals = _readPortals();
		return _portals;
	}
	private static Map _readPortals() throws R01MConfigLoadException {
		List portals = R01MStandInPortalData.read(DATA_FILE).getPortals();
		Map outPortals = new LinkedHashMap();
		if (portals != null) {
			for (Iterator it = portals.iterator(); it.hasNext(); ) {
				R01MStandInPortalData data = (R01MStandInPortalData)it.next();
				_validate(data,DATA_FILE);
				outPortals.put(data.getPortal().getOid(),data);
			}
		}
		R01FLog.to("r01m.standIn").info("PORTAL CONFIG: leidos los portales " + outPortals.keySet() + " de " + DATA_FILE);
		return outPortals;
	}
	private static void _validate(final R01MStandInPortalData data,final String source) throws R01MConfigLoadException {
		if (data.getPortal() == null || data.getPortal().getOid() == null || data.getPortal().getStoreLocation() == null) {
			throw new R01MConfigLoadException("Falta el portal, su oid o su localizacion en " + source);
		}
		if (data.getCategories() == null) data.setCategories(new ArrayList());
		if (data.getTemplates() == null) data.setTemplates(new ArrayList());
		List objs = new ArrayList(data.getCategories());
		objs.addAll(data.getTemplates());
		objs.add(data.getPortal().getStoreLocation());		// comprueba que la workArea existe en el almacenamiento
		for (Iterator oIt = objs.iterator(); oIt.hasNext(); ) {
			Object obj = oIt.next();
			try {
				((R01MValidateInterface)obj).validateObject();
			} catch (Exception valEx) {
				throw new R01MConfigLoadException("Portal " + data.getPortal().getOid() + " incorrecto en " + source + ": " + valEx.getMessage(),valEx);
			}
		}
	}
	private static String _oid(final Object obj) {
		return obj instanceof R01MPortalCategory ? ((R01MPortalCategory)obj).getOid() : ((R01MPortalTemplate)obj).getOid();
	}
	private static List _copyList(final List objs,final boolean sorted) {
		List out = (List)_copy(new ArrayList(objs));
		if (sorted) Collections.sort(out);
		return out;
	}
	private static Object _copy(final Object obj) {
		return SerializationUtils.clone((Serializable)obj);
	}
}
