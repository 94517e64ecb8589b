/* Stand-in for the absent back-end service behind R01MMiscellaneousPortalDataLoaderBzd (oid miscellaneousPortalData): portal languages and events read from standin/miscPortalData.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousPortalDataLoaderBzd;

import java.util.Map;

/**
 * Lee los idiomas y eventos de los portales del fichero de datos la primera vez y los guarda (caché del servidor).
 * Cada llamada devuelve un Map nuevo código -> etiqueta en el idioma pedido (o en el idioma por defecto).
 */
public class R01MMiscellaneousPortalDataLoaderStandIn
  implements R01MMiscellaneousPortalDataLoaderBzd {

	private static final String DATA_FILE = "standin/miscPortalData.xml";

	private R01MStandInData _data;	// null = sin cargar

	public Map loadLanguages(final String lang) throws R01MMiscDataLoadException {
		return _labels("languages",lang);
	}
	public Map loadEvents(final String lang) throws R01MMiscDataLoadException {
		return _labels("events",lang);
	}
	public synchronized void reset() {
		R01FLog.to("r01m.standIn").info("MISC PORTAL DATA: reset de los datos miscelaneos de portales en el servidor");
		_data = null;
	}

	private synchronized Map _labels(final String list,final String lang) throws R01MMiscDataLoadException {
		if (_data == null) _data = R01MStandInData.readMiscData(DATA_FILE);
		return _data.labels(list,null,lang);
	}
}
