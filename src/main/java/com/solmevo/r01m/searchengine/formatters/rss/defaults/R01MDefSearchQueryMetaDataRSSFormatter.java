package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.List;

/**
 * Metadata query formatter (RSS format)
 */
public class R01MDefSearchQueryMetaDataRSSFormatter
	 implements R01MSearchQueryMetaDataFormatter {

	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	IF IMPLEMENTATION
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea una query con metadatos
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @param searchedMetaData
	 * @param orderedBy
	 * @return
	 */
	public StringBuffer doFormatMetaData(final String lang,
								 	     final List searchedClusters,final List searchedFamilies,final List searchedTypes, 
								 	     final List searchedMetaData, final List orderedBy) {
		// [1] - Format metadata condition
		return R01MSearchEngineUtils.formatMetaDataList(lang,
														searchedClusters,searchedFamilies,searchedTypes,
														searchedMetaData,orderedBy);
	}
	/**
	 * Formatea la ordenacion del metadato (vacia en RSS)
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @param orderedBy
	 * @return
	 */
	public StringBuffer doFormatOrderByMetaData(final String lang,
								 	     		final List searchedClusters,final List searchedFamilies,final List searchedTypes, 
								 	     		final List orderedBy) {
		// This always returns an empty buffer. For RSS, orderedBy only reaches the output through
		// doFormatMetaData, which passes it to formatMetaDataList.
		return new StringBuffer("");	// empty for RSS
	}
}
