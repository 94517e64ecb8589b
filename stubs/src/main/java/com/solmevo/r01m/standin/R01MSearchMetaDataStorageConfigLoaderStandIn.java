/* Stand-in for the absent back-end service behind R01MSearchMetaDataStorageConfigLoaderBzd (oid searchMetaDataStorageConfig): search metadata storage per cluster, family and type, read from standin/searchMetaDataStorage/<server>.<dataRepository>.xml, <server>.xml or default.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MBaseTypoStorageObject;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MClusterStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MFamilyStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchMetaDataStorageConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

/**
 * Busca el fichero más concreto (servidor.repositorio, servidor, default), lo lee la primera vez y lo guarda
 * (caché del servidor) con la herencia resuelta: cada cluster (de los metaDatos independientes de cluster), familia y
 * tipo con <code>inherits</code> recibe los metaDatos de su padre, marcados como heredados, con los suyos encima y sin
 * los de removeMetaDataList. Entrega copias.
 */
public class R01MSearchMetaDataStorageConfigLoaderStandIn
  implements R01MSearchMetaDataStorageConfigLoaderBzd {

	private static final String DATA_DIR = "standin/searchMetaDataStorage/";

	private final Map _configs = new HashMap();	// clave -> R01MSearchMetaDataStorageConfig resuelto o null (sin fichero)

	public synchronized R01MSearchMetaDataStorageConfig loadSearchMetaDataStorageConfig(final String pServerId,final String pDataStoreId) throws R01MConfigLoadException {
		String[] keys = pServerId == null ? new String[] {"default"}
										  : pDataStoreId == null ? new String[] {pServerId,"default"}
												  			  : new String[] {pServerId + "." + pDataStoreId,pServerId,"default"};
		for (int i = 0; i < keys.length; i++) {
			R01MSearchMetaDataStorageConfig cfg = _config(keys[i]);
			if (cfg != null) return (R01MSearchMetaDataStorageConfig)SerializationUtils.clone(cfg);
		}
		return null;
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("SEARCH METADATA STORAGE CONFIG: reset de la configuracion de almacenamiento de metadatos en el servidor");
		_configs.clear();
	}

	private R01MSearchMetaDataStorageConfig _config(final String key) throws R01MConfigLoadException {
		if (!_configs.containsKey(key)) {
			R01MSearchMetaDataStorageConfig cfg = (R01MSearchMetaDataStorageConfig)R01MStandInData.read(DATA_DIR + key + ".xml");
			if (cfg != null) {
				Map independent = cfg.getClusterStorageIndependentConfig() != null ? cfg.getClusterStorageIndependentConfig().getMetaDataStorageConfigs() : null;
				for (Iterator cIt = _values(cfg.getClustersStorageConfig()); cIt.hasNext(); ) {
					R01MClusterStorageConfig cluster = (R01MClusterStorageConfig)cIt.next();
					_inherit(cluster,independent);
					for (Iterator fIt = _values(cluster.getFamiliesStorageConfigs()); fIt.hasNext(); ) {
						R01MFamilyStorageConfig family = (R01MFamilyStorageConfig)fIt.next();
						_inherit(family,cluster.getMetaDataStorageConfigs());
						for (Iterator tIt = _values(family.getTypesStorageConfigs()); tIt.hasNext(); ) {
							_inherit((R01MBaseTypoStorageObject)tIt.next(),family.getMetaDataStorageConfigs());
						}
					}
				}
				R01FLog.to("r01m.standIn").info("SEARCH METADATA STORAGE CONFIG: leida la configuracion " + key + " de " + DATA_DIR + key + ".xml");
			}
			_configs.put(key,cfg);
		}
		return (R01MSearchMetaDataStorageConfig)_configs.get(key);
	}
	private static void _inherit(final R01MBaseTypoStorageObject obj,final Map parentMetaData) {
		Map own = obj.getMetaDataStorageConfigs();
		Map metaData = new HashMap();
		if (obj.isInherits() && parentMetaData != null) {
			for (Iterator it = parentMetaData.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				if (own != null && own.containsKey(me.getKey())) continue;
				metaData.put(me.getKey(),me.getValue());
				obj.markInheritedMetaData((String)me.getKey());
			}
		}
		if (own != null) metaData.putAll(own);
		if (obj.getRemoveMetaDataList() != null) metaData.keySet().removeAll(obj.getRemoveMetaDataList());
		obj.setMetaDataStorageConfigs(metaData);
	}
	private static Iterator _values(final Map map) {
		return map != null ? map.values().iterator() : new HashMap().values().iterator();
	}
}
