/*
 * Builds the HTML summary block that states how many results a search session found and lists each
 * searched source as a link. It reads the session total and the per-source results map. A negative
 * total leaves only the empty wrapping div. A null or empty map gives the count sentence with no
 * list.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResults;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchedRepositoriesResumeFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formateador "de defecto" de los destinos en los que se ha buscado
 */
public class R01MDefSearchedRepositoriesResumeHtmlFormatter
  implements R01MSearchedRepositoriesResumeFormatter,
  			 Serializable {
	
	private static final long serialVersionUID = -1260649579705061146L;
	public StringBuffer doFormatRepositoriesResume(final String lang,
		    							   		   final R01MSearchQueryFormatterPreferences prefs,
		    							   		   final R01MSearchSessionResults sessionResults) {
		StringBuffer sb = new StringBuffer(500);
		sb.append("	<!-- Repositorios en los que se ha buscado -->\r\n"
				+ "	<div class=\"r01SearchSessionSourcesResume\">\r\n");
	
		// A total of zero still prints the count sentence; only a negative total suppresses both
		// the sentence and the source list.
		if (sessionResults.getTotalNumberOfResults() >= 0) {
			sb.append("		<span class=\"\">Se han encontrado ");
			sb.append(sessionResults.getTotalNumberOfResults());
			sb.append(" resultados.</span>\r\n");
			
			if ( (sessionResults.getSearchResultsBySource() != null)
			  && (sessionResults.getSearchResultsBySource().size() > 0) ) {
				sb.append("		<ul class=\"r01SearchList\">\r\n");
			
				R01MSearchSourceResults currSrcResults = null;
				Iterator it = sessionResults.getSearchResultsBySource().values().iterator();
				// Sources appear in the iteration order of the map returned by
				// getSearchResultsBySource.
				while(it.hasNext()) {
					currSrcResults = (R01MSearchSourceResults)it.next();
					// The href is the search engine service directive followed by '#' and the
					// source oid, HTML-escaped as a whole; the label is the source name plus the
					// count in parentheses only when that count is positive, so 12 results give
					// "Name (12)" and 0 results give just "Name".
					sb.append("			<li class=\"r01SearchListItem\"><a href=\"")
					  .append(StringEscapeUtils.escapeHtml(new StringBuffer().append(R01MSearchFormatterDirectiveUtils.composeSearchEngineServiceDirective()).append("#").append(currSrcResults.getSourceOid()).toString()))
					  .append("\">")
					  .append (new StringBuffer().append(currSrcResults.getSourceDetails().getSourceName())
							   			  .append ((currSrcResults.getNumberOfResults()>0)?(new StringBuffer(" (").append(currSrcResults.getNumberOfResults()).append(")").toString()):("")).toString())
					  .append("</a></li>\r\n");
				}
				sb.append("		</ul>\r\n");
			}
		}
		sb.append("	</div>\r\n");
		return sb;
	}

}
