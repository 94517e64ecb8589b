package com.solmevo.r01m.searchengine.formatters.rss.defaults;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryStorageFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Basic query search formatter (RSS format)
 */
public class R01MDefSearchQueryRSSFormatter
	 implements R01MSearchQueryFormatter,
	 			Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	// 	STATIC VARS
	///////////////////////////////////////////////////////////////////////////////////////////	
	private static final long serialVersionUID = 701404439804313589L;
	
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	INSTANCE VARS
	///////////////////////////////////////////////////////////////////////////////////////////
	private String _searchEngineContext;	// RSS search context
	
	private R01MSearchQueryFormatterPreferences _prefs = null;
	private R01MSearchQueryStorageFormatter _storageFormatter = null;
	private R01MSearchQueryTypoFormatter _typoFormatter = null;
	private R01MSearchQueryMetaDataFormatter _metaDataFormatter = null;
	private R01MSearchQueryCatalogLabelsFormatter _catalogLabelsFormatter = null;
		
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	CONSTRUCTOR
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Default constructor
	 */
	public R01MDefSearchQueryRSSFormatter() {
		super();
		
		// init the default formatter for each type of condition
		_storageFormatter = null;	// no storage for a RSS
		// These three defaults are fixed here. For RSS, the typo, catalog-label and metadata text
		// comes only from the matching Def*RSSFormatter classes.
		_typoFormatter = new R01MDefSearchQueryTypoRSSFormatter();
		_catalogLabelsFormatter = new R01MDefSearchQueryCatalogLabelsRSSFormatter();
		_metaDataFormatter = new R01MDefSearchQueryMetaDataRSSFormatter();		
	}	
	
	///////////////////////////////////////////////////////////////////////////////////////////	
	// 	IF IMPLEMENTATION
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Formatea una query
	 * @param lang
	 * @param prefs
	 * @param qry
	 * @return
	 */
	public StringBuffer doFormatQuery(final String lang,final R01MSearchQueryFormatterPreferences prefs,
							 		  final R01MQueryObject qry) {
		// Prefs
		if (_prefs == null) _prefs = new R01MSearchQueryFormatterPreferences();

		// If the query is not null, format it
		StringBuffer sb;
		// A null query returns an empty buffer rather than null.
		if (qry != null) {
			// - Create a buffer for the query
			sb = new StringBuffer(200);

			// - Format the query
			// [1] - Typo
			StringBuffer typoConditions = doFormatTypo(lang,prefs,
													   qry.getContentClusters(),qry.getContentFamilies(),qry.getContentTypes());
			// [2] - Metadata
			StringBuffer metaDataConditions = doFormatMetaData(lang,prefs,
													   		   qry.getContentClusters(),qry.getContentFamilies(),
													   		   qry.getContentTypes(),
													   		   qry.getMetaData(),qry.getOrderBy());			
			// [3] - catalogs
			StringBuffer catConditions = doFormatStructureLabels(lang,prefs,
																 qry.getCatalogLabelsAnd(),qry.getCatalogLabelsOr());
			// [4] build the query
			if (metaDataConditions != null) {
				// The order of the parts is fixed: metadata, then typology, then catalogs. A null
				// metadata buffer is skipped. An empty one adds nothing, so the first non-empty
				// part is written without a leading literal.
				sb.append(R01MSearchEngineUtils.fixTextForRSS(metaDataConditions));
			}
			if (typoConditions != null && typoConditions.length() > 0) {
				// The localized separator is added only when text already precedes it. For
				// example, metadata "M", typo "T" and cats "C" give "M <item.type> T <item.cats>
				// C". With no metadata they give "T <item.cats> C". The literals themselves are
				// not passed through fixTextForRSS.
				if (sb.length() > 0) {
					sb.append(' ');
					sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.type"));
					sb.append(' ');
				}
				sb.append(R01MSearchEngineUtils.fixTextForRSS(typoConditions));
			}
			// The catalog part follows the same rule: its separator is added only when metadata or
			// typology text came before it.
			if (catConditions != null && catConditions.length() > 0) {
				if (sb.length() > 0) {
					sb.append(' ');	
					sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.cats"));
					sb.append(' ');	
				}
				sb.append(R01MSearchEngineUtils.fixTextForRSS(catConditions));
			}
		} else {
			// - An empty query
			sb = new StringBuffer("");
		}
		// return
		return sb;
	}
	/**
	 * Format a typo
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @return
	 */
	public StringBuffer doFormatTypo(final String lang,final R01MSearchQueryFormatterPreferences prefs,
								     final List searchedClusters,final List searchedFamilies,final List searchedTypes) {
		// [1] - Format typology condition
		StringBuffer sb = _typoFormatter.doFormatTypo(lang,
													  searchedClusters,searchedFamilies,searchedTypes);
		// return
		return sb;
	}
	/**
	 * Formatea el metadato, ordenacion incluida
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @param searchedMetaData
	 * @param orderedBy
	 * @return
	 */
	public StringBuffer doFormatMetaData(final String lang,final R01MSearchQueryFormatterPreferences prefs,
								 	     final List searchedClusters,final List searchedFamilies,final List searchedTypes, 
								 	     final List searchedMetaData, final List orderedBy) {
		// [2] - Format metadata condition
		StringBuffer sb = _metaDataFormatter.doFormatMetaData(lang, 
												 			   searchedClusters,searchedFamilies,searchedTypes,
												 			   searchedMetaData,orderedBy);
		// return
		return sb;
	}
	/**
	 * Formatea la ordenacion del metadato
	 * @param lang
	 * @param searchedClusters
	 * @param searchedFamilies
	 * @param searchedTypes
	 * @param orderedBy
	 * @return
	 */	
	public StringBuffer doFormatOrderByMetaData(final String lang,final R01MSearchQueryFormatterPreferences prefs,
										 		final List searchedClusters,final List searchedFamilies,final List searchedTypes, 
										 		final List orderedBy) {
		// [2] - Format metadata order condition
		StringBuffer sb = _metaDataFormatter.doFormatOrderByMetaData(lang, 
												 					 searchedClusters,searchedFamilies,searchedTypes,
												 					 orderedBy);
		// return
		return sb;
	}
	/**
	 * Formatea el storage en el que se almacenan los contenidos del resultado
	 * @param lang
	 * @param searchedServerIds
	 * @param searchedDataRepositoryIds
	 * @param searchedAreasIds
	 * @param searchedWorkingAreasIds
	 * @return
	 */
	public StringBuffer doFormatStorage(final String lang,final R01MSearchQueryFormatterPreferences prefs,
									    final List searchedServerIds,
								 	     	final List searchedDataRepositoryIds,
								 	     	final List searchedAreasIds, 
								 	     	final List searchedWorkingAreasIds) {		
		if (_storageFormatter == null) return new StringBuffer("");	// no storage for a RSS
		StringBuffer sb = _storageFormatter.doFormatStorage(lang,
															searchedServerIds,
													 		   searchedDataRepositoryIds,
													 		   searchedAreasIds,searchedWorkingAreasIds);
		// return
		return sb;
	}
	/**
	 * Formatea las etiquetas del catalogo de estructuras
	 * @param lang
	 * @param structLabelsAnd
	 * @param structLabelsOr
	 * @return
	 */
	public StringBuffer doFormatStructureLabels(final String lang,final R01MSearchQueryFormatterPreferences prefs,
										 		final List structLabelsAnd,final List structLabelsOr) {
		StringBuffer sb = _catalogLabelsFormatter.doFormatStructureLabels(lang,
												 			   structLabelsAnd,structLabelsOr);
		// return
		return sb;
	}
	/**
	 * Formatea las etiquetas geograficas
	 * @param lang
	 * @param geoLabelsAnd
	 * @param geoLabelsOr
	 * @return
	 */
	public StringBuffer doFormatGeoLabels(final String lang,final R01MSearchQueryFormatterPreferences prefs,
										  final List geoLabelsAnd,final List geoLabelsOr) {
		StringBuffer sb = _catalogLabelsFormatter.doFormatGeoLabels(lang,
												 			   geoLabelsAnd,geoLabelsOr);
		// return
		return sb;
	}
}
