/* Stand-in for the absent back-end service behind R01MPortalVisualAreasConfigLoaderBzd (oid portalVisualAreasConfig): widgets, common parameters and visual-area types read from standin/visualAreasConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.portalmodel.R01MVisualAreasConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MPortalVisualAreasConfigLoaderBzd;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee la configuración de las áreas visuales la primera vez y la guarda (caché del servidor). Entrega copias.
 */
public class R01MPortalVisualAreasConfigLoaderStandIn
  implements R01MPortalVisualAreasConfigLoaderBzd {

	private static final String DATA_FILE = "standin/visualAreasConfig.xml";

	private R01MVisualAreasConfig _config;	// null = sin cargar

	public synchronized R01MVisualAreasConfig loadVisualAreasConfig() throws R01MConfigLoadException {
		if (_config == null) {
			_config = (R01MVisualAreasConfig)R01MStandInData.read(DATA_FILE);
			if (_config == null) throw new R01MConfigLoadException("No existe el fichero de configuracion " + DATA_FILE + " en el classpath");
			R01FLog.to("r01m.standIn").info("VISUAL AREAS CONFIG: leidas las areas visuales " + _config.getVisualAreas().keySet() + " de " + DATA_FILE);
		}
		return (R01MVisualAreasConfig)SerializationUtils.clone(_config);
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("VISUAL AREAS CONFIG: reset de la configuracion de areas visuales en el servidor");
		_config = null;
	}
}
