/*
 * Keeps a client-side cache of configuration objects and looks up business delegates for the
 * configuration API. The cache is static, so all instances share it, and it has two levels: first
 * by each instance's oid, then by object oid. Every read goes through _checkCache, which asks the
 * timing API for the server's load stamp and drops the whole cache when that stamp is newer than
 * the last one seen. Writes create the outer and per-oid maps on demand under a lock on the class,
 * so after the cache is dropped, lookups return null until something is cached again.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BaseAPI;
import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Hashtable;
import java.util.Map;

abstract class R01MBaseConfigAPI
    extends BaseAPI implements R01MConfigAPIInterface {

    /**
     * timing de la caché de confgs (cuando hay varios usuarios entrando en la aplicación al tiempo
     * conviene controlar si se ha actualizado alguna configuración en el servirdor para saber si los datos de cache de configuración
     * en el cliente son válidos o han de cargarse de nuedo)
     */
    private static long _loadTS = DateUtils.getDateFromMillis(0).getTime();

    /**
     * Outer map from instance oid to that instance's map of object oid to config object; null
     * until the first cacheObjectConfig and again after every invalidation.
     */
    private static Map _configs;

    /**
     * Key of this instance's inner map in _configs; all reads, writes and resets here act only on
     * that entry.
     */
    private String _oid;

// Metodos de la clase

    R01MBaseConfigAPI() {}

    R01MBaseConfigAPI(final String newOid) {
        this();
        this._oid = newOid;
    }

    /**
     * Wraps a delegate lookup failure in R01MConfigLoadException, so callers see a single checked
     * exception for configuration errors.
     */
    Object getBzd(final String bzdOid) throws R01MConfigLoadException {
        try {
            return super.getBzd("r01m",bzdOid);
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MConfigLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de configuracion.",
                                              bzdCfgEx);
        }
    }

    Object getNewBzd(final String bzdOid) throws R01MConfigLoadException {
        try {
            return super.getBzd("r01m",bzdOid);
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MConfigLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de configuracion.",
                                              bzdCfgEx);
        }
    }

    /**
     * Reads _configs into a local once after the check, so a concurrent invalidation setting it to
     * null cannot cause a NullPointerException between the test and the get.
     */
    Object getObjectConfig(final Object objectOid) {
        _checkCache();
        Map allConfigs = _configs;
        if (allConfigs == null) {
            return null;
        }
        Map configs = (Map) allConfigs.get(this._oid);
        if (configs == null) {
            return null;
        }
        return configs.get(objectOid);
    }

    Map getAllObjectConfig() {
        _checkCache();
        return _configs;
    }

    Map getConfigs() {
        _checkCache();
        Map allConfigs = _configs;
        if (allConfigs == null) {
            return null;
        }
        return (Map) allConfigs.get(this._oid);
    }

    /**
     * The class-level lock is the one that matters: _configs is static, so two instances locking
     * only themselves could both create maps and overwrite each other's entries.
     */
    synchronized void cacheObjectConfig(final Object objectOid,
                                        final Object objCfg) {
        synchronized (R01MBaseConfigAPI.class) {
            Map allConfigs = _configs;
            if (allConfigs == null) {
                allConfigs = new Hashtable();
                _configs = allConfigs;
            }
            Map configs = (Map) allConfigs.get(this._oid);
            if (configs == null) {
                configs = new Hashtable();
                allConfigs.put(this._oid,
                               configs);
            }
            configs.put(objectOid,
                        objCfg);
        }
    }

    /**
     * Removes only this instance's inner map; other oids' cached configs and the load stamp are
     * left untouched.
     */
    void resetCacheObjectConfig() {
        Map allConfigs = _configs;
        if (allConfigs != null) {
            allConfigs.remove(this._oid);
        }
    }

    private void _checkCache() {
        long loadTS = R01MClientFactory.getConfigLoadersTimingAPI()
                                       .getLoadTimeStamp();
        // A stamp that is not positive never invalidates, so a failed timing lookup leaves the
        // cache in place. Example: last seen 1000 and server 1500 drops the cache and records
        // 1500; a later 1500 keeps it.
        if (loadTS > 0 &&
            loadTS > _loadTS) { // = si se ha actualizado alguna configuración es estado de cache en el cliente debe ignorarse!!
            System.out.println("\r\n\r\n");
            System.out.println("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");
            System.out.println("Se han actualizado los objetos de configuraci\ufffdn en el servidor y la cache del cliente ya NO es valida\r\n");
            System.out.println("//////////////////////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Dropping the outer map rather than clearing it lets readers that already hold the
            // old map finish against it.
            _configs = null;
            _loadTS = loadTS;
        }
    }


}
