/* Stand-in for the absent back-end service behind R01MTypologyConfigLoaderBzd (oid typologyConfig): clusters, families and types with their metadata, read from standin/typologyConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyConfigLoaderBzd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee los clusters del fichero de datos y los guarda (caché del servidor) con la herencia resuelta: cada nivel
 * recibe los metadatos independientes de cluster (si inheritsClusterIndependentMetaDataConfig), los de su padre
 * (si inheritsMetaDataConfig) y los suyos, y quita los de removeMetaDataList; sin orden propio toma el del padre
 * (si inheritsDefaultOrderByMetaData). Entrega copias.
 */
public class R01MTypologyConfigLoaderStandIn
  implements R01MTypologyConfigLoaderBzd {

	private static final String DATA_FILE = "standin/typologyConfig.xml";

	private Map _clusters;	// oid -> R01MContentCluster resuelto, en el orden del fichero; null = sin cargar

	public synchronized String[] loadClustersOids() throws R01MConfigLoadException {
		return (String[])_getClusters().keySet().toArray(new String[0]);
	}
	public synchronized R01MContentCluster loadClusterConfig(final String clusterOid) throws R01MConfigLoadException {
		R01MContentCluster cluster = (R01MContentCluster)_getClusters().get(clusterOid);
		return cluster != null ? (R01MContentCluster)SerializationUtils.clone(cluster) : null;
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("TYPOLOGY CONFIG: reset de la configuracion de tipologias en el servidor");
		_clusters = null;
	}

	private Map _getClusters() throws R01MConfigLoadException {
		if (_clusters != null) return _clusters;
		R01MStandInConfigData data = R01MStandInConfigData.read(DATA_FILE);
		Map independent = new HashMap();
		if (data.getClusterIndependentMetaData() != null) {
			for (Iterator it = data.getClusterIndependentMetaData().iterator(); it.hasNext(); ) {
				R01MContentTypeMetaData md = (R01MContentTypeMetaData)it.next();
				independent.put(md.getOid(),md);
			}
		}
		Map clusters = new LinkedHashMap();
		if (data.getClusters() != null) {
			for (Iterator it = data.getClusters().iterator(); it.hasNext(); ) {
				R01MContentCluster cluster = (R01MContentCluster)it.next();
				_resolve(cluster,null,independent);
				clusters.put(cluster.getOid(),cluster);
			}
		}
		R01FLog.to("r01m.standIn").info("TYPOLOGY CONFIG: leidos los clusters " + clusters.keySet() + " de " + DATA_FILE);
		_clusters = clusters;
		return _clusters;
	}
	private static void _resolve(final R01MBaseTypologyObject obj,final R01MBaseTypologyObject parent,final Map independent) {
		Map metaData = new HashMap();
		if (obj.isInheritsClusterIndependentMetaDataConfig()) metaData.putAll(independent);
		if (parent != null && obj.isInheritsMetaDataConfig()) metaData.putAll(parent.getMetaDataList());
		if (obj.getMetaDataList() != null) metaData.putAll(obj.getMetaDataList());
		if (obj.getRemoveMetaDataList() != null) metaData.keySet().removeAll(obj.getRemoveMetaDataList());
		obj.setMetaDataList(metaData);

		List orderBy = obj.getDefaultOrderByMetaData();
		if ((orderBy == null || orderBy.isEmpty()) && parent != null && obj.isInheritsDefaultOrderByMetaData()) {
			obj.setDefaultOrderByMetaData(parent.getDefaultOrderByMetaData());
		}
		Map children = obj.getChildren();
		if (children != null) {
			for (Iterator it = children.values().iterator(); it.hasNext(); ) {
				_resolve((R01MBaseTypologyObject)it.next(),obj,independent);
			}
		}
	}
}
