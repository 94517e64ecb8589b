package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Interface de los formateadores de las condiciones de tipología de la consulta
 */
public interface R01MSearchQueryTypoFormatter
		 extends R01MSearchFormatter {
	public StringBuffer doFormatTypo(final String lang,
									 final List clusters,final List families,final List types);
}
