/*
 * Reads and writes, through the delegate registered under "configLoadersTiming", the stamp that
 * R01MBaseConfigAPI compares with its own to decide whether its cache is stale. No method lets an
 * exception escape: failures go to standard output, and a failed read returns a fallback stamp.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.services.bzd.R01MConfigLoadersTimingBzd;

/**
 * Cuándo se han cargado los objetos de configuración
 */
public class R01MConfigLoadersTimingAPI
    extends R01MBaseAPI {

    public R01MConfigLoadersTimingAPI() {
        super("configLoadersTiming");
    }

// Metodos de la clase
    public void startLoadingConfig() {
        // A failure here is only printed, so callers cannot tell whether the start was recorded.
        try {
            ((R01MConfigLoadersTimingBzd) this.getBzd()).doStartLoadingConfig();
        } catch (Exception ex) {
           System.out.println(":::: NO se ha podido acceder al timing API de carga de configuraciones... si se esta arrancando el servidor de aplicaciones puede ser normal este comportamiento....");
        }
    }

    public void setLoadTimeStamp(final long newTS) {
        try {
            ((R01MConfigLoadersTimingBzd) this.getBzd()).doSetLoadTimeStamp(newTS);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }

    public long getLoadTimeStamp() {
        try {
            return ((R01MConfigLoadersTimingBzd) this.getBzd()).doGetLoadTimeStamp();
        } catch (Exception ex) {
            System.out.println(":::: NO se ha podido acceder al timing API de carga de configuraciones... si se esta arrancando el servidor de aplicaciones puede ser normal este comportamiento....");
            // This matches the expression used to initialise R01MBaseConfigAPI's stamp, so a
            // failed read is never seen as a newer load.
            return DateUtils.getDateFromMillis(0).getTime();
        }
    }

}
