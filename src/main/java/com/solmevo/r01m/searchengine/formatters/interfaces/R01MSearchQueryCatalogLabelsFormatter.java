package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchBaseFormatterPreferences;

import java.util.List;

/**
 * Interface de los formateadores de las etiquetas de catalogación (estructura y geográficas) de la consulta
 */
public interface R01MSearchQueryCatalogLabelsFormatter
		 extends R01MSearchFormatter {
	public void setPreferences(final R01MSearchBaseFormatterPreferences formatterPrefs);
	public void setSearchEngineContext(final String theContext);
	public StringBuffer doFormatStructureLabels(final String lang,
												final List structLabelsAnd,final List structLabelsOr);
	public StringBuffer doFormatGeoLabels(final String lang,
										  final List geoLabelsAnd,final List geoLabelsOr);
}
