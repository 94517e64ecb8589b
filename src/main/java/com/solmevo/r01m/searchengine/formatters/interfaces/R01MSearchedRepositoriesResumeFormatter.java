package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchSessionResults;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;

/**
 * Interface de los formateadores del resumen de los repositorios en los que se ha buscado
 */
public interface R01MSearchedRepositoriesResumeFormatter
		 extends R01MSearchFormatter {
	public StringBuffer doFormatRepositoriesResume(final String lang,
												   final R01MSearchQueryFormatterPreferences prefs,
												   final R01MSearchSessionResults sessionResults);
}
