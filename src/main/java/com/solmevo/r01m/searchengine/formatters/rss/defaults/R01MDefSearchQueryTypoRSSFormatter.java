package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Typology query formatter (RSS format)
 */
public class R01MDefSearchQueryTypoRSSFormatter
	 implements R01MSearchQueryTypoFormatter,
	 			Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	STATIC VARS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -6390584042128764595L;	
	
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	IF IMPLEMENTATION
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea una query tipologica
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @return
	 */
	public StringBuffer doFormatTypo(final String lang,
								 	 final List searchedClusters,final List searchedFamilies,final List searchedTypes) {
		// [1] - Format typology condition
		return R01MSearchEngineUtils.formatTypo(lang,
												searchedClusters,searchedFamilies,searchedTypes);
	}
}
