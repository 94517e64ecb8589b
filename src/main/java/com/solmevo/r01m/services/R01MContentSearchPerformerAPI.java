/*
 * Passes content search requests to the delegate registered under "contentsearcher". There are two
 * entry points, init and search. Each one logs the task, fetches the delegate again, casts it to
 * R01MContentSearchPerformerBzd and passes every argument through unchanged. This class does not
 * require init to be called before search. Both take the same session oid, language and source
 * oid, so any link between the two calls lies with the delegate.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.services.bzd.R01MContentSearchPerformerBzd;

/**
 * API para las tareas de consulta al buscador
 */
public class R01MContentSearchPerformerAPI
    extends R01MBaseAPI {

    public R01MContentSearchPerformerAPI() {
        super("contentsearcher");
    }

    /**
     * Returns the delegate's result as is. The guide elements array and the query are passed
     * through without checking for null or being copied.
     */
    public R01MSearchSourceInitResult init(final String searchSessionOid,
                                           final String searchSessionLang,
                                           final String searchSourceOid,
                                           final R01MQueryObject query,
                                           final R01MSearchGuideElement[] guideFutureElements)
    throws R01MSearchPerformerException {
        R01MSearchSourceInitResult r01MSearchInitResult = null;
        try {
            // Logs the start of the task to the "r01m.contentsearcherAPI" logger; no arguments are
            // included.
            R01FLog.to("r01m.contentsearcherAPI").info("CONTENT SEARCHER API: Nueva tarea de inicializaci\ufffdn previa a la realizaci\ufffdn de una b\ufffdsqueda: ");
            // If the configured delegate is not an R01MContentSearchPerformerBzd, the cast throws
            // ClassCastException, which is not wrapped.
            r01MSearchInitResult = ((R01MContentSearchPerformerBzd) super.getBzd()).init(searchSessionOid,
                                                                                         searchSessionLang,
                                                                                         searchSourceOid,
                                                                                         query,
                                                                                         guideFutureElements);
            return r01MSearchInitResult;

        } catch (BzdConfigException bzdConfigEx) {
            // Only delegate configuration failures are turned into R01MSearchPerformerException
            // here, with the cause's message appended. Anything the delegate itself throws
            // propagates unchanged.
            throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscasdor de contenidos!!!:" +
                                                   bzdConfigEx.getMessage(),
                                                   bzdConfigEx);
        }
    }

    /**
     * pageNum, pageFirstCod and pageLastCod reach the delegate exactly as given; this method does
     * no range or null checks on them.
     */
    public R01MSearchResultItem[] search(final String searchSessionOid,
                                         final String searchSessionLang,
                                         final String searchSourceOid,
                                         final R01MQueryObject query,
                                         final int pageNum,
                                         final Object pageFirstCod,
                                         final Object pageLastCod)
    throws R01MSearchPerformerException {
        // Set from the delegate's return value, which may be null or empty; callers must handle
        // both.
        R01MSearchResultItem[] list = null;
        try {
            R01FLog.to("r01m.contentsearcherAPI").info("CONTENT SEARCHER API: Nueva tarea de b\ufffdsqueda: ");
            list = ((R01MContentSearchPerformerBzd) super.getBzd()).search(searchSessionOid,
                                                                              searchSessionLang,
                                                                              searchSourceOid,
                                                                              query,
                                                                              pageNum,
                                                                              pageFirstCod,
                                                                              pageLastCod);
            return list;

        } catch (BzdConfigException bzdConfigEx) {
            // Wraps the error in the same way as init, so callers handle one exception type for
            // both entry points.
            throw new R01MSearchPerformerException("Error en la configuracion del BZD del buscasdor de contenidos!!!:" +
                                                   bzdConfigEx.getMessage(),
                                                   bzdConfigEx);
        }
    }

}
