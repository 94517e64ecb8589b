package com.solmevo.r01m.searchengine.formatters.interfaces;

import java.util.List;

/**
 * Interface de los formateadores de las condiciones de almacenamiento de la consulta
 */
public interface R01MSearchQueryStorageFormatter
		 extends R01MSearchFormatter {
	public StringBuffer doFormatStorage(final String lang,
										final List servers,final List dataStores,
										final List areas,final List workAreas);
}
