package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBar;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchNavBarItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchGuideFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchSessionFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchedRepositoriesResumeFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formateador HTML "de defecto" de la sesión de búsqueda: caja de búsqueda, cabecera (consulta, 
 * repositorios y enlace RSS), guía y resultados de cada origen con su barra de paginación, 
 * utilizando los subformateadores indicados en las preferencias (o los html por defecto)
 */
public class R01MDefSearchSessionHtmlFormatter
	implements R01MSearchSessionFormatter,Serializable {

	private static final long serialVersionUID = 3349162790417385218L;

	/**
	 * Compone la sesión con el código ya generado (searchBox, header y guide) y los resultados formateados
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param searchResultsFormatted resultados preformateados
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el código html de la sesión de búsqueda
	 */
	public StringBuffer format(final String lang,
							   final R01MSearchSessionFormatterPreferences prefs,
							   final StringBuffer searchResultsFormatted,
							   final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		StringBuffer sb = new StringBuffer(3000);
		sb.append("<!-- oooooooooo SESION DE BUSQUEDA oooooooooo -->\r\n")
		  .append("<div class=\"r01SearchSession\">\r\n");
		if (preGeneratedCode != null) {
			if (appliedPrefs.showSearchBox) _append(sb,preGeneratedCode.get("searchBox"));
			if (appliedPrefs.showResultsHeader) _append(sb,preGeneratedCode.get("header"));
			if (appliedPrefs.showGuide) _append(sb,preGeneratedCode.get("guide"));
		}
		_append(sb,searchResultsFormatted);
		sb.append("</div>\r\n");
		return sb;
	}
	/**
	 * Formatea la caja de búsqueda (texto libre: parámetro queryText)
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la caja de búsqueda
	 */
	public StringBuffer formatSearchBox(final String lang,
										final R01MSearchSessionFormatterPreferences prefs,
										final R01MQueryObject qry,
										final Map preGeneratedCode) {
		String fullText = qry != null ? qry.getFullText() : null;
		StringBuffer sb = new StringBuffer(400);
		sb.append("<div class=\"r01SearchBox\">\r\n")
		  .append("\t<form action=\"").append(R01MSearchFormatterURLHelpper.BASE_URL).append("\" method=\"get\">\r\n")
		  .append("\t\t<input type=\"hidden\" name=\"r01kLang\" value=\"").append(StringEscapeUtils.escapeHtml(lang)).append("\"/>\r\n")
		  .append("\t\t<input type=\"text\" name=\"queryText\" value=\"").append(fullText != null ? StringEscapeUtils.escapeHtml(fullText) : "").append("\"/>\r\n")
		  .append("\t\t<input type=\"submit\" value=\"Buscar\"/>\r\n")
		  .append("\t</form>\r\n")
		  .append("</div>\r\n");
		return sb;
	}
	/**
	 * Formatea la cabecera: la consulta, el resumen de los repositorios y el enlace RSS
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param query
	 * @param sessionResults
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la cabecera de los resultados
	 */
	public StringBuffer formatHeader(final String lang,
									 final R01MSearchSessionFormatterPreferences prefs,
									 final R01MQueryObject query,
									 final R01MSearchSessionResults sessionResults,
									 final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		StringBuffer sb = new StringBuffer(1000);
		sb.append("<div class=\"r01SearchHeader\">\r\n");
		// La consulta ya formateada (formatQuery) o se formatea ahora
		StringBuffer qryFormatted = preGeneratedCode != null ? (StringBuffer)preGeneratedCode.get("query") : null;
		_append(sb,qryFormatted != null ? qryFormatted : formatQuery(lang,appliedPrefs,query,preGeneratedCode));
		if (sessionResults != null && appliedPrefs.queryFormatterPreferences.showRepositoriesResume) {
			try {
				R01MSearchedRepositoriesResumeFormatter resumeFormatter = (R01MSearchedRepositoriesResumeFormatter)_newFormatter(appliedPrefs.formatterImpls.searchedRepositoriesFormatterClassName,
																																	 R01MDefSearchedRepositoriesResumeHtmlFormatter.class);
				sb.append(resumeFormatter.doFormatRepositoriesResume(lang,appliedPrefs.queryFormatterPreferences,sessionResults));
			} catch (ReflectionException refEx) {
				refEx.printStackTrace(System.out);
				sb.append("Error al formatear los repositorios. No se ha podido instanciar el formateador: " + refEx.getDetailedMessage());
			}
		}
		if (appliedPrefs.showRSSFeedLink) _append(sb,formatRssFeedLink(lang,appliedPrefs,query,preGeneratedCode));
		sb.append("</div>\r\n");
		return sb;
	}
	/**
	 * Formatea la consulta con el formateador de consultas de las preferencias
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la información de la búsqueda
	 */
	public StringBuffer formatQuery(final String lang,
									final R01MSearchSessionFormatterPreferences prefs,
									final R01MQueryObject qry,
									final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		StringBuffer sb = new StringBuffer("");
		if (qry == null) return sb;
		try {
			R01MSearchQueryFormatter qryFormatter = (R01MSearchQueryFormatter)_newFormatter(appliedPrefs.formatterImpls.searchQueryFormatterClassName,
																							R01MDefSearchQueryHtmlFormatter.class);
			sb.append("\t<div class=\"r01SearchQuery\">")
			  .append(qryFormatter.doFormatQuery(lang,appliedPrefs.queryFormatterPreferences,qry))
			  .append("</div>\r\n");
		} catch (ReflectionException refEx) {
			refEx.printStackTrace(System.out);
			sb.append("Error al formatear la cabecera de b\u00fasqueda. No se ha podido instanciar el formateador: " + refEx.getDetailedMessage());
		}
		return sb;
	}
	/**
	 * Formatea el enlace de suscripción RSS a la búsqueda (vacío si no se muestra)
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param qry
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML del enlace
	 */
	public StringBuffer formatRssFeedLink(final String lang,
										  final R01MSearchSessionFormatterPreferences prefs,
										  final R01MQueryObject qry,
										  final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		if (!appliedPrefs.showRSSFeedLink || qry == null) return new StringBuffer("");
		Properties propRSS = new Properties();
		propRSS.put("lang",lang);
		propRSS.put("subscripcionRSS","Suscribirse (RSS)");
		propRSS.put("whatIsRSS","\u00bfQu\u00e9 es RSS?");
		String rssTitle = appliedPrefs.getFormatterProperty("rssTitle");
		if (rssTitle != null) propRSS.put("rssTitle",rssTitle);
		if (appliedPrefs.resultsFormatterPreferences.itemUrlPrefix != null) propRSS.put("presentationPage",appliedPrefs.resultsFormatterPreferences.itemUrlPrefix);
		StringBuffer sb = new StringBuffer(300);
		sb.append("\t<div class=\"r01SearchRssFeedLink\">")
		  .append(R01MSearchEngineUtils.decorateRSSFeedLink("r01SearchSession",
															 R01MSearchEngineUtils.encodeQueryObjectInURL(qry),
															 true,
															 propRSS))
		  .append("</div>\r\n");
		return sb;
	}
	/**
	 * Formatea los resultados de búsqueda: pasa a la forma sin consulta, que es la que redefinen 
	 * los formateadores que extienden este (p.e. el XSL)
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param sessionResults
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @param qry informacion de la consulta realizada
	 * @return el HTML de los resultados de búsqueda
	 */
	public StringBuffer formatSearchResults(final String lang,
											final R01MSearchSessionFormatterPreferences prefs,
											final R01MSearchSessionResults sessionResults,
											final Map preGeneratedCode,
											final R01MQueryObject qry) {
		return this.formatSearchResults(lang,prefs,sessionResults,preGeneratedCode);
	}
	/**
	 * Formatea los resultados de cada origen: ancla, nombre, items y barra de paginación
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param sessionResults
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los resultados de búsqueda
	 */
	public StringBuffer formatSearchResults(final String lang,
											final R01MSearchSessionFormatterPreferences prefs,
											final R01MSearchSessionResults sessionResults,
											final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		StringBuffer sb = new StringBuffer(3000);
		boolean anyItem = false;
		if (sessionResults != null && sessionResults.getSearchResultsBySource() != null) {
			R01MSearchSourceResults currSrcResults = null;
			for (Iterator it = sessionResults.getSearchResultsBySource().values().iterator(); it.hasNext(); ) {
				currSrcResults = (R01MSearchSourceResults)it.next();
				if (currSrcResults.getResults() == null || currSrcResults.getResults().length == 0) continue;
				anyItem = true;
				String srcName = currSrcResults.getSourceDetails() != null && currSrcResults.getSourceDetails().getSourceName() != null ? currSrcResults.getSourceDetails().getSourceName()
																																	  : currSrcResults.getSourceOid();
				sb.append("<div class=\"r01SearchSourceResults\">\r\n")
				  .append("\t<a name=\"").append(StringEscapeUtils.escapeHtml(currSrcResults.getSourceOid())).append("\"></a>\r\n")
				  .append("\t<h2 class=\"r01SearchSourceName\">").append(StringEscapeUtils.escapeHtml(srcName))
				  .append(" (").append(currSrcResults.getNumberOfResults()).append(")</h2>\r\n");
				sb.append(formatSearchResultsItems(lang,appliedPrefs,currSrcResults.getResults(),preGeneratedCode));
				if (appliedPrefs.navBarFormatterPreferences.showSourceResultsNavBars) sb.append(_formatNavBar(currSrcResults.getSourceOid(),currSrcResults.getNavBar()));
				sb.append("</div>\r\n");
			}
		}
		if (!anyItem) sb.append(_composeNoResultsMessage(lang));
		return sb;
	}
	/**
	 * Formatea los items con el formateador de items de las preferencias
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param items
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de los items encontrados en el proceso de búsqueda
	 */
	public StringBuffer formatSearchResultsItems(final String lang,
												 final R01MSearchSessionFormatterPreferences prefs,
												 final R01MSearchResultItem[] items,
												 final Map preGeneratedCode) {
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		StringBuffer sb = new StringBuffer("");
		try {
			R01MSearchResultItemsFormatter resultsFormatter = (R01MSearchResultItemsFormatter)_newFormatter(appliedPrefs.formatterImpls.searchResultItemFormatterClassName,
																											 R01MDefSearchResultItemsHtmlFormatter.class);
			resultsFormatter.setTypoDependantFormatterClassNames(appliedPrefs.formatterImpls.searchResultItemTypoFormattersClassNames);
			sb.append(resultsFormatter.doFormatResultItems(lang,appliedPrefs.resultsFormatterPreferences,items));
		} catch (ReflectionException refEx) {
			refEx.printStackTrace(System.out);
			sb.append("Error al formatear los resultados. No se ha podido instanciar el formateador: " + refEx.getDetailedMessage());
		}
		return sb;
	}
	/**
	 * Formatea la guía como combo, lista o árbol según las preferencias de la guía
	 * @param lang
	 * @param prefs, preferencias para el formatter
	 * @param guide
	 * @param preGeneratedCode HTML código precompilado por otros formatters
	 * @return el HTML de la guía (vacío si no hay guía)
	 */
	public StringBuffer formatSearchGuide(final String lang,
										  final R01MSearchSessionFormatterPreferences prefs,
										  final R01MSearchGuide guide,
										  final Map preGeneratedCode) {
		if (guide == null) return new StringBuffer("");
		R01MSearchSessionFormatterPreferences appliedPrefs = _appliedPrefs(prefs);
		R01MSearchGuideFormatterPreferences guidePrefs = appliedPrefs.guideFormatterPreferences;
		try {
			R01MSearchGuideFormatter guideFormatter = (R01MSearchGuideFormatter)_newFormatter(appliedPrefs.formatterImpls.searchGuideFormatterClassName,
																							  R01MDefSearchGuideHtmlFormatter.class);
			R01MSearchGuideElement currElement = guide.getCurrentGuideNode() != null ? guide.getCurrentGuideNode().getNodeElement() : null;
			switch (guidePrefs.guideType) {
				case R01MSearchGuideFormatterPreferences.GUIDE_COMBO:
					return guideFormatter.doFormatGuideAsCombo(lang,guidePrefs,
															   guide.getCurrentNodePastElementsArray(),currElement,guide.getCurrentNodeFutureElementsArray());
				case R01MSearchGuideFormatterPreferences.GUIDE_TREE:
					return guideFormatter.doFormatGuideAsTree(lang,guidePrefs,guide);
				default:
					return guideFormatter.doFormatGuideAsList(lang,guidePrefs,
															  guide.getCurrentNodePastElementsArray(),currElement,guide.getCurrentNodeFutureElementsArray(),
															  guidePrefs.guideColumnsNum);
			}
		} catch (ReflectionException refEx) {
			refEx.printStackTrace(System.out);
			return new StringBuffer("Error al formatear la gu\u00eda. No se ha podido instanciar el formateador: " + refEx.getDetailedMessage());
		}
	}
///////////////////////////////////////////////////////////////////////////
//		Métodos privados
///////////////////////////////////////////////////////////////////////////
	/**
	 * Barra de paginación de un origen: enlaces a las páginas de los items de la barra
	 */
	private static StringBuffer _formatNavBar(final String sourceOid,
											  final R01MSearchNavBar navBar) {
		StringBuffer sb = new StringBuffer(500);
		if (navBar == null || navBar.getNavBarItems() == null || navBar.getTotalNumberOfPages() <= 1) return sb;
		sb.append("\t<div class=\"r01SearchNavBar\">\r\n")
		  .append("\t\t<span class=\"r01SearchNavBarInfo\">").append(navBar.getCurrentPageFirstElementNumber())
		  .append(" - ").append(navBar.getCurrentPageLastElementNumber())
		  .append(" / ").append(navBar.getTotalNumberOfResults()).append("</span>\r\n")
		  .append("\t\t<ul>\r\n");
		R01MSearchNavBarItem item = null;
		for (Iterator it = navBar.getNavBarItems().iterator(); it.hasNext(); ) {
			item = (R01MSearchNavBarItem)it.next();
			if (R01MSearchNavBarItem.ITEM_PAGE.equals(item.getItemType()) && item.getPageNum() == navBar.getCurrentPage()) {
				sb.append("\t\t\t<li class=\"r01SearchNavBarCurrent\"><strong>").append(item.getPageNum()).append("</strong></li>\r\n");
				continue;
			}
			String url = null;
			String label = null;
			switch (item.getItemType()) {
				case R01MSearchNavBarItem.ITEM_FIRST_PAGE:	url = R01MSearchFormatterURLHelpper.composeFirstPageURL(sourceOid,item.getPageNum());		label = "&laquo;";			break;
				case R01MSearchNavBarItem.ITEM_PREV_BLOCK:	url = R01MSearchFormatterURLHelpper.composePrevBlockURL(sourceOid,item.getPageNum());		label = "...";				break;
				case R01MSearchNavBarItem.ITEM_PREV_PAGE:	url = R01MSearchFormatterURLHelpper.composePrevPageURL(sourceOid,item.getPageNum());		label = "&lsaquo;";			break;
				case R01MSearchNavBarItem.ITEM_NEXT_PAGE:	url = R01MSearchFormatterURLHelpper.composeNextPageURL(sourceOid,item.getPageNum());		label = "&rsaquo;";			break;
				case R01MSearchNavBarItem.ITEM_NEXT_BLOCK:	url = R01MSearchFormatterURLHelpper.composeNextBlockURL(sourceOid,item.getPageNum());		label = "...";				break;
				case R01MSearchNavBarItem.ITEM_LAST_PAGE:	url = R01MSearchFormatterURLHelpper.composeLastPageURL(sourceOid,item.getPageNum());		label = "&raquo;";			break;
				default:									url = R01MSearchFormatterURLHelpper.composePageURL(sourceOid,item.getPageNum());			label = Integer.toString(item.getPageNum());
			}
			sb.append("\t\t\t<li><a href=\"").append(StringEscapeUtils.escapeHtml(url)).append("\">").append(label).append("</a></li>\r\n");
		}
		sb.append("\t\t</ul>\r\n")
		  .append("\t</div>\r\n");
		return sb;
	}
	/**
	 * Instancia un subformateador: el de la clase indicada o, si no se indica ninguna, el html por defecto
	 */
	private static Object _newFormatter(final String className,
										final Class defaultFormatterClass) throws ReflectionException {
		return ReflectionUtils.getObjectInstance(className != null && className.length() > 0 ? className
																							 : defaultFormatterClass.getName());
	}
	private static R01MSearchSessionFormatterPreferences _appliedPrefs(final R01MSearchSessionFormatterPreferences prefs) {
		return prefs == null ? new R01MSearchSessionFormatterPreferences() : prefs;
	}
	private static void _append(final StringBuffer sb,final Object code) {
		if (code != null) sb.append(code);
	}
	/**
	 * Mensaje para una búsqueda sin resultados
	 */
	private static StringBuffer _composeNoResultsMessage(final String lang) {
		return new StringBuffer("<div class=\"r01SearchNoResults\">No se han encontrado resultados...</div>\r\n");
	}
}
