/* Stand-in for the absent back-end service behind R01MConfigLoadersTimingBzd (oid configLoadersTiming): the stored time stamp of the last configuration load. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.services.bzd.R01MConfigLoadersTimingBzd;

import java.util.Date;

/**
 * Guarda en memoria el instante de la última carga de la configuración.
 * La lectura devuelve siempre el instante guardado (0 si no se ha guardado ninguno), nunca la hora actual.
 */
public class R01MConfigLoadersTimingStandIn
  implements R01MConfigLoadersTimingBzd {

	private long _loadTS = 0;

	public synchronized void doStartLoadingConfig() {
		R01FLog.to("r01m.standIn").info("TIMING: empieza la carga de la configuracion (ultima carga guardada: " + _loadTS + ")");
	}
	public synchronized void doSetLoadTimeStamp(final long newTS) {
		_loadTS = newTS;
		R01FLog.to("r01m.standIn").info("TIMING: instante guardado " + newTS + " (" + new Date(newTS) + ")");
	}
	public synchronized long doGetLoadTimeStamp() {
		return _loadTS;
	}
}
