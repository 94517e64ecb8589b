/* Stand-in for the absent back-end service behind R01MPublisherConfigLoaderBzd (oid publisherConfig): source systems, destination systems and logical publications read from standin/publisherConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.R01MPublisherConfigAPI;
import com.solmevo.r01m.services.bzd.R01MPublisherConfigLoaderBzd;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee los sistemas de publicación del fichero de datos la primera vez y los guarda (caché del servidor), por tipo
 * (0 = origen, 1 = destino, 2 = publicación lógica) y oid. Entrega copias.
 */
public class R01MPublisherConfigLoaderStandIn
  implements R01MPublisherConfigLoaderBzd {

	private static final String DATA_FILE = "standin/publisherConfig.xml";

	private R01MStandInData _data;	// null = sin cargar

	public synchronized Object loadSystemConfig(final int pIdSystem,final String pIdConfig) throws R01MConfigLoadException {
		Object system = _systems(pIdSystem).get(pIdConfig);
		return system != null ? SerializationUtils.clone((Serializable)system) : null;
	}
	public synchronized Map loadSystemsConfigs(final int pIdSystem) throws R01MConfigLoadException {
		return (Map)SerializationUtils.clone(new HashMap(_systems(pIdSystem)));
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("PUBLISHER CONFIG: reset de la configuracion de publicacion en el servidor");
		_data = null;
	}

	private Map _systems(final int type) throws R01MConfigLoadException {
		if (_data == null) {
			_data = (R01MStandInData)R01MStandInData.read(DATA_FILE);
			if (_data == null) throw new R01MConfigLoadException("No existe el fichero de configuracion " + DATA_FILE + " en el classpath");
			R01FLog.to("r01m.standIn").info("PUBLISHER CONFIG: leidas las publicaciones logicas " + _data.getLogicalPublications().keySet() + " de " + DATA_FILE);
		}
		Map systems;
		switch (type) {
			case R01MPublisherConfigAPI.SYSTEM_SOURCE:		systems = _data.getSourceSystems(); break;
			case R01MPublisherConfigAPI.SYSTEM_DESTINATION:	systems = _data.getDestinationSystems(); break;
			case R01MPublisherConfigAPI.LOGICAL_PUBCONFIGS:	systems = _data.getLogicalPublications(); break;
			default: throw new R01MConfigLoadException("Tipo de sistema de publicacion desconocido: " + type);
		}
		return systems != null ? systems : new HashMap();
	}
}
