/* Stand-in for the absent back-end service behind R01MMiscellaneousDataLoaderBzd (oid miscellaneousData): code lists (languages, depth levels, events, status, update periods, provinces, municipalities) read from standin/miscData.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousDataLoaderBzd;

import java.util.Map;

/**
 * Lee las listas de códigos del fichero de datos la primera vez y las guarda (caché del servidor; el API no cachea).
 * Cada llamada devuelve un Map nuevo código -> etiqueta en el idioma pedido (o en el idioma por defecto), en el orden del fichero.
 */
public class R01MMiscellaneousDataLoaderStandIn
  implements R01MMiscellaneousDataLoaderBzd {

	private static final String DATA_FILE = "standin/miscData.xml";

	private R01MStandInData _data;	// null = sin cargar

	public Map loadLanguages(final String lang) throws R01MMiscDataLoadException {
		return _labels("languages",null,lang);
	}
	public Map loadDeepthLevels(final String lang) throws R01MMiscDataLoadException {
		return _labels("deepthLevels",null,lang);
	}
	public Map loadEvents(final String lang) throws R01MMiscDataLoadException {
		return _labels("events",null,lang);
	}
	public Map loadStatus(final String lang) throws R01MMiscDataLoadException {
		return _labels("status",null,lang);
	}
	public Map loadUpdatePeriods(final String lang) throws R01MMiscDataLoadException {
		return _labels("updatePeriods",null,lang);
	}
	public Map loadProvinces(final String lang) throws R01MMiscDataLoadException {
		return _labels("provinces",null,lang);
	}
	public Map loadMunicipalities(final String lang,final String provinceOid) throws R01MMiscDataLoadException {
		if (!_labels("provinces",null,lang).containsKey(provinceOid)) throw new R01MMiscDataLoadException("No existe la provincia " + provinceOid + " en " + DATA_FILE);
		return _labels("municipalities",provinceOid,lang);
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("MISC DATA: reset de los datos miscelaneos en el servidor");
		_data = null;
	}

	private synchronized Map _labels(final String list,final String parent,final String lang) throws R01MMiscDataLoadException {
		if (_data == null) _data = R01MStandInData.readMiscData(DATA_FILE);
		return _data.labels(list,parent,lang);
	}
}
