/* Stand-in for the absent back-end service behind R01MTypologyManagementConfigLoaderBzd (oid typologyManagementConfig): content-type templates per server and data repository, read from standin/typologyManagement/<server>.<dataRepository>.xml, and template resources from templateResources/<template>_<lang>.properties. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typologymanagement.R01MTypologyManagementConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyManagementConfigLoaderBzd;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.SerializationUtils;

/**
 * Lee cada fichero de datos la primera vez que se pide y lo guarda (caché del servidor, también cuando no existe).
 * Un servidor.repositorio o una plantilla.idioma sin fichero da null. Entrega copias.
 */
public class R01MTypologyManagementConfigLoaderStandIn
  implements R01MTypologyManagementConfigLoaderBzd {

	private static final String DATA_DIR = "standin/typologyManagement/";

	private final Map _cache = new HashMap();	// fichero -> R01MTypologyManagementConfig | Properties | null

	public synchronized R01MTypologyManagementConfig loadTypologyManagementConfig(final String serverOid,final String dataStoreOid) throws R01MConfigLoadException {
		String file = DATA_DIR + serverOid + "." + dataStoreOid + ".xml";
		if (!_cache.containsKey(file)) {
			_cache.put(file,R01MStandInData.read(file));
			R01FLog.to("r01m.standIn").info("TYPOLOGY MANAGEMENT CONFIG: " + (_cache.get(file) != null ? "leida la configuracion de " : "NO hay configuracion en ") + file);
		}
		return (R01MTypologyManagementConfig)_copy(file);
	}
	public synchronized Properties loadTemplateResources(final String templateOid,final String lang) throws R01MConfigLoadException {
		String file = DATA_DIR + "templateResources/" + templateOid + "_" + lang + ".properties";
		if (!_cache.containsKey(file)) {
			try (InputStream is = getClass().getClassLoader().getResourceAsStream(file)) {
				Properties props = null;
				if (is != null) {
					props = new Properties();
					props.load(new InputStreamReader(is,StandardCharsets.UTF_8));
				}
				_cache.put(file,props);
			} catch (Exception ex) {
				throw new R01MConfigLoadException("Error al leer el fichero de recursos " + file + ": " + ex.getMessage(),ex);
			}
		}
		return (Properties)_copy(file);
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("TYPOLOGY MANAGEMENT CONFIG: reset de la configuracion de gestion de tipologias en el servidor");
		_cache.clear();
	}

	private Object _copy(final String file) {
		Object obj = _cache.get(file);
		return obj != null ? SerializationUtils.clone((Serializable)obj) : null;
	}
}
