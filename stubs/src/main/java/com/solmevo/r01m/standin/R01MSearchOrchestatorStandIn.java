/* Stand-in for the absent back-end service behind R01MSearchOrchestatorBzd (oid searchEngine): fans a search session out over the search sources of its context, each through the class of its active performer. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchSource;
import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.results.R01MSessionSearchInitResult;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentSearchPerformerBzd;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorBzd;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orquestador sin estado (el estado de la sesión lo guarda el cliente). Argumentos de las llamadas: (buscador, contexto,
 * oid y idioma de la sesión, [origen], query, [página, código del primer y del último elemento de la página]).
 * El contexto es el recibido, el de la query o el contexto por defecto de la configuración del buscador; sus orígenes se
 * inicializan en orden de oid con una instancia de la clase (R01MContentSearchPerformerBzd) de su performer activo.
 * Con lazy la primera página no se devuelve en la inicialización. Un origen o contexto desconocido se rechaza.
 */
public class R01MSearchOrchestatorStandIn
  implements R01MSearchOrchestatorBzd {

	public R01MSessionSearchInitResult execInitSession(final String searchEngineId,final String context,final String sessionOid,final String lang,
													   final R01MQueryObject qry,final R01MSearchGuideElement[] guideFutureElements,final boolean lazy) throws R01MSearchInitializeException {
		try {
			R01MSessionSearchInitResult out = new R01MSessionSearchInitResult();
			out.setSessionOid(sessionOid);
			long t0 = System.currentTimeMillis();
			for (Iterator it = new TreeMap(_sources(context,qry)).values().iterator(); it.hasNext(); ) {
				R01MSearchSource src = (R01MSearchSource)it.next();
				long t = System.currentTimeMillis();
				R01MSearchSourceInitResult srcResult = _performer(src).init(sessionOid,lang,src.getOid(),qry,guideFutureElements);
				if (lazy) srcResult.firstPageSearchResults = null;
				out.addSourceInitResult(srcResult,System.currentTimeMillis() - t);
			}
			out.setInitPerformMillis(System.currentTimeMillis() - t0);
			R01FLog.to("r01m.standIn").info("SEARCH ENGINE: sesion " + sessionOid + " inicializada en los origenes " + out.getSourcesInitResults().keySet());
			return out;
		} catch (R01MSearchPerformerException spEx) {
			throw new R01MSearchInitializeException("Error al inicializar la sesion de busqueda " + sessionOid + ": " + spEx.getMessage(),spEx);
		}
	}
	public R01MSearchResultItem[] execGetResults(final String searchEngineId,final String context,final String sessionOid,final String lang,final String sourceOid,
												 final R01MQueryObject qry,final int pageNum,final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		return _performer(_source(context,qry,sourceOid)).search(sessionOid,lang,sourceOid,qry,pageNum,pageFirstCod,pageLastCod);
	}
	public String execGetSearchEngineQuerySentence(final String searchEngineId,final String context,final String sessionOid,final String lang,final String sourceOid,
												   final R01MQueryObject qry,final int pageNum,final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		R01MSearchSource src = _source(context,qry,sourceOid);
		if (!(_performer(src) instanceof R01MContentSearchPerformerStandIn)) throw new R01MSearchPerformerException("El performer del origen " + sourceOid + " no da su sentencia de busqueda");
		return R01MContentSearchPerformerStandIn.composeQuery(src,qry) + (pageNum > 0 ? " (pagina " + pageNum + ")" : "");
	}

	private static R01MSearchSource _source(final String context,final R01MQueryObject qry,final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchSource src;
		try {
			src = (R01MSearchSource)_sources(context,qry).get(sourceOid);
		} catch (R01MSearchInitializeException initEx) {
			throw new R01MSearchPerformerException(initEx.getMessage(),initEx);
		}
		if (src == null) throw new R01MSearchPerformerException("El origen " + sourceOid + " no es un origen de busqueda del contexto de la sesion");
		return src;
	}
	/**
	 * Los orígenes (oid -> R01MSearchSource) del contexto
	 */
	private static Map _sources(final String context,final R01MQueryObject qry) throws R01MSearchInitializeException {
		R01MSearchEngineConfig cfg;
		try {
			cfg = R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig();
		} catch (Exception ex) {
			throw new R01MSearchInitializeException("No se puede cargar la configuracion del buscador: " + ex.getMessage(),ex);
		}
		String ctx = context != null ? context : qry != null && qry.getContext() != null ? qry.getContext() : cfg.getDefaultContext();
		Map srcs = cfg.getSearchSources(ctx);
		if (srcs == null) throw new R01MSearchInitializeException("No hay origenes de busqueda para el contexto " + ctx);
		return srcs;
	}
	private static R01MContentSearchPerformerBzd _performer(final R01MSearchSource src) throws R01MSearchPerformerException {
		String className = src.getActiveSearchPerformer() != null ? src.getActiveSearchPerformer().getImplClassName() : null;
		try {
			return (R01MContentSearchPerformerBzd)ReflectionUtils.getObjectInstance(className);
		} catch (Exception ex) {
			throw new R01MSearchPerformerException("No se puede crear el performer " + className + " del origen " + src.getOid() + ": " + ex,ex);
		}
	}
}
