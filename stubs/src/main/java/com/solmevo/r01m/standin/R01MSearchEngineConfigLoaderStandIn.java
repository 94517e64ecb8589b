/* Stand-in for the absent back-end service behind R01MSearchEngineConfigLoaderBzd (oid searchEngineConfig): debug flag, default context and search sources read from standin/searchEngineConfig.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MSearchEngineConfigLoaderBzd;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee la configuración del buscador la primera vez y la guarda (caché del servidor); sin fichero da null. Entrega copias.
 */
public class R01MSearchEngineConfigLoaderStandIn
  implements R01MSearchEngineConfigLoaderBzd {

	private static final String DATA_FILE = "standin/searchEngineConfig.xml";

	private R01MSearchEngineConfig _config;	// null = sin cargar

	public synchronized R01MSearchEngineConfig loadSearchEngineConfig() throws R01MConfigLoadException {
		if (_config == null) {
			_config = (R01MSearchEngineConfig)R01MStandInData.read(DATA_FILE);
			if (_config == null) return null;
			R01FLog.to("r01m.standIn").info("SEARCH ENGINE CONFIG: leidos los origenes de busqueda " + _config.getSearchSources().keySet() + " de " + DATA_FILE);
		}
		return (R01MSearchEngineConfig)SerializationUtils.clone(_config);
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("SEARCH ENGINE CONFIG: reset de la configuracion del buscador en el servidor");
		_config = null;
	}
}
