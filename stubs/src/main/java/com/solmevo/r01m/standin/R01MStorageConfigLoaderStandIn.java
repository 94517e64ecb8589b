/* Stand-in for the absent back-end service behind R01MStorageConfigLoaderBzd (oid storageConfig): servers, data repositories, areas and work areas read from standin/storageConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MCataloguingConfig;
import com.solmevo.r01m.config.objects.publisher.R01MPublicationConfig;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MBaseStorageObject;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.typology.R01MTypologyConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MStorageConfigLoaderBzd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee los servidores del fichero de datos y los guarda (caché del servidor) ya resueltos: enlace de cada nodo con su padre,
 * configuración de tipologías, catalogación y publicación heredada del padre (salvo inheritsConfig=false) y la variable
 * del directorio de datos sustituida en los paths. Entrega y recibe copias.
 */
public class R01MStorageConfigLoaderStandIn
  implements R01MStorageConfigLoaderBzd {

	private static final String DATA_FILE = "standin/storageConfig.xml";

	private Map _servers;	// oid -> R01MServer resuelto; null = sin cargar

	public synchronized R01MServer loadServerConfig(final String pServerId) throws R01MConfigLoadException {
		R01MServer server = (R01MServer)_getServers().get(pServerId);
		return server != null ? (R01MServer)SerializationUtils.clone(server) : null;
	}
	public synchronized Map loadAllServerConfig() throws R01MConfigLoadException {
		return (Map)SerializationUtils.clone((Serializable)_getServers());
	}
	public void reloadDataStoreConfig(final String pServerId,final String pDataStoreId) throws R01MConfigLoadException {
		_reload(new String[] {pServerId,pDataStoreId});
	}
	public void reloadAreaConfig(final String pServerId,final String pDataStoreId,final String pAreaId) throws R01MConfigLoadException {
		_reload(new String[] {pServerId,pDataStoreId,pAreaId});
	}
	public void reloadWorkAreaConfig(final String pServerId,final String pDataStoreId,final String pAreaId,final String pWorkAreaId) throws R01MConfigLoadException {
		_reload(new String[] {pServerId,pDataStoreId,pAreaId,pWorkAreaId});
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("STORAGE CONFIG: reset de la configuracion de almacenamiento en el servidor");
		_servers = null;
	}

	/**
	 * Vuelve a leer el fichero y sustituye en la caché solo el nodo de la ruta server[/dataStore[/area[/workArea]]]
	 */
	private synchronized void _reload(final String[] oids) throws R01MConfigLoadException {
		Map cachedChildren = _getServers();
		Map freshChildren = _readServers();
		R01MBaseStorageObject cachedParent = null;
		for (int i = 0; i < oids.length; i++) {
			R01MBaseStorageObject fresh = freshChildren != null ? (R01MBaseStorageObject)freshChildren.get(oids[i]) : null;
			R01MBaseStorageObject cached = cachedChildren != null ? (R01MBaseStorageObject)cachedChildren.get(oids[i]) : null;
			if (fresh == null || (cached == null && i < oids.length - 1)) {
				throw new R01MConfigLoadException("No existe " + oids[i] + " en la configuracion de almacenamiento (" + String.join(":",oids) + ")");
			}
			if (i == oids.length - 1) {
				fresh.setParentObj(cachedParent);
				cachedChildren.put(oids[i],fresh);
			} else {
				cachedParent = cached;
				cachedChildren = _children(cached);
				freshChildren = _children(fresh);
			}
		}
		R01FLog.to("r01m.standIn").info("STORAGE CONFIG: recargada la configuracion de " + String.join(":",oids));
	}
	private Map _getServers() throws R01MConfigLoadException {
		if (_servers == null) _servers = _readServers();
		return _servers;
	}
	private static Map _readServers() throws R01MConfigLoadException {
		List servers = R01MStandInConfigData.read(DATA_FILE).getServers();
		Properties vars = new Properties();
		vars.setProperty(R01MStandInConfigData.VAR_DATADIR,R01MStandInConfigData.getDataDir());
		Map outServers = new LinkedHashMap();
		if (servers != null) {
			for (Iterator it = servers.iterator(); it.hasNext(); ) {
				R01MServer server = (R01MServer)it.next();
				if (server.getPaths() != null) {
					for (Iterator pIt = server.getPaths().entrySet().iterator(); pIt.hasNext(); ) {
						Map.Entry me = (Map.Entry)pIt.next();
						me.setValue(StringUtils.replaceVariableValues((String)me.getValue(),'$',vars));
					}
				}
				_resolve(server,null,vars);
				outServers.put(server.getOid(),server);
			}
		}
		R01FLog.to("r01m.standIn").info("STORAGE CONFIG: leidos los servidores " + outServers.keySet() + " de " + DATA_FILE);
		return outServers;
	}
	private static void _resolve(final R01MBaseStorageObject obj,final R01MBaseStorageObject parent,final Properties vars) {
		obj.setParentObj(parent);
		if (obj.getAbsolutePath() != null) obj.setAbsolutePath(StringUtils.replaceVariableValues(obj.getAbsolutePath(),'$',vars));

		R01MTypologyConfig typo = obj.getTypologyConfig() != null ? obj.getTypologyConfig() : new R01MTypologyConfig();
		R01MTypologyConfig parentTypo = parent != null && typo.isInheritsConfig() ? parent.getTypologyConfig() : null;
		typo.setAllowedTypos(_list(parentTypo != null ? parentTypo.getAllowedTypos() : null,typo.getAllowedTypos()));
		obj.setTypologyConfig(typo);

		R01MCataloguingConfig cat = obj.getCataloguingConfig() != null ? obj.getCataloguingConfig() : new R01MCataloguingConfig();
		R01MCataloguingConfig parentCat = parent != null && cat.isInheritsConfig() ? parent.getCataloguingConfig() : null;
		cat.setAllowedBags(_map(parentCat != null ? parentCat.getAllowedBags() : null,cat.getAllowedBags()));
		cat.setMandatoryStructures(_map(parentCat != null ? parentCat.getMandatoryStructures() : null,cat.getMandatoryStructures()));
		cat.setMandatoryStructuresByType(_map(parentCat != null ? parentCat.getMandatoryStructuresByType() : null,cat.getMandatoryStructuresByType()));
		cat.setDefaultLabels(_list(parentCat != null ? parentCat.getDefaultLabels() : null,cat.getDefaultLabels()));
		obj.setCataloguingConfig(cat);

		R01MPublicationConfig pub = obj.getPublicationConfig() != null ? obj.getPublicationConfig() : new R01MPublicationConfig();
		R01MPublicationConfig parentPub = parent != null && pub.isInheritsConfig() ? parent.getPublicationConfig() : null;
		pub.setAllowedTargets(_map(parentPub != null ? parentPub.getAllowedTargets() : null,pub.getAllowedTargets()));
		obj.setPublicationConfig(pub);

		Map children = _children(obj);
		if (children != null) {
			for (Iterator it = children.values().iterator(); it.hasNext(); ) {
				_resolve((R01MBaseStorageObject)it.next(),obj,vars);
			}
		}
	}
	private static Map _children(final R01MBaseStorageObject obj) {
		if (obj instanceof R01MServer) return ((R01MServer)obj).getDataRepositories();
		if (obj instanceof R01MDataRepository) return ((R01MDataRepository)obj).getAreas();
		if (obj instanceof R01MArea) return ((R01MArea)obj).getWorkAreas();
		return null;
	}
	/** Lo heredado seguido de lo propio */
	private static List _list(final List inherited,final List own) {
		List out = new ArrayList();
		if (inherited != null) out.addAll(inherited);
		if (own != null) out.addAll(own);
		return out;
	}
	/** Lo heredado con lo propio encima */
	private static Map _map(final Map inherited,final Map own) {
		Map out = new HashMap();
		if (inherited != null) out.putAll(inherited);
		if (own != null) out.putAll(own);
		return out;
	}
}
