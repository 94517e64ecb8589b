/*
 * Builds an HTML summary of a search query by passing each part of the query to a separate
 * sub-formatter and joining the pieces. The constructor fixes four default HTML sub-formatters.
 * Each public doFormat method forwards its lists to one of them and does not pass on the
 * preferences argument. doFormatQuery reads clusters, families, types, metadata, ordering and
 * catalog labels from the query object. It formats the metadata, type and catalog parts and joins
 * them with localised connector words. Storage and geographic labels have their own methods, but
 * doFormatQuery does not call them.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryCatalogLabelsFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryStorageFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchQueryFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"cast","rawtypes","unchecked","unused"})
public class R01MDefSearchQueryHtmlFormatter 
  implements R01MSearchQueryFormatter,
                 Serializable {
	private static final long serialVersionUID = 701404439804313589L;
	
	private R01MSearchQueryFormatterPreferences _prefs = null;
	private String                              	 		 _searchEngineContext;
	// The four sub-formatters are set once in the constructor and are not reassigned in this
	// class, so every call on this object reuses the same instances.
	private R01MSearchQueryStorageFormatter 				 _storageFormatter = null;
	private R01MSearchQueryTypoFormatter 					 _typoFormatter = null;
	private R01MSearchQueryMetaDataFormatter 				 _metaDataFormatter = null;
	private R01MSearchQueryCatalogLabelsFormatter 			 _catalogLabelsFormatter = null;
	
	public R01MDefSearchQueryHtmlFormatter() {
		_storageFormatter = new R01MDefSearchQueryStorageHtmlFormatter();
		_typoFormatter = new R01MDefSearchQueryTypoHtmlFormatter();
		_catalogLabelsFormatter = new R01MDefSearchQueryCatalogLabelsHtmlFormatter();
		_metaDataFormatter = new R01MDefSearchQueryMetaDataHtmlFormatter();
	}
	
	// Returns an empty buffer for a null query, never null. Otherwise the output order is fixed:
	// metadata first, then types, then catalog labels.
	@Override
	public StringBuffer doFormatQuery(final String lang,
										  final R01MSearchQueryFormatterPreferences prefs,
										  final R01MQueryObject qry) {
		if (_prefs == null) _prefs = new R01MSearchQueryFormatterPreferences();
		StringBuffer outSB = null;
		if (qry != null) {
			outSB = new StringBuffer(200);
	
			// tipologia/metadatos estructurales
			StringBuffer typoConditions = doFormatTypo(lang,
													   prefs,
													   qry.getContentClusters(),		// formatear los clusters
													   qry.getContentFamilies(),		// formatear las familias
													   qry.getContentTypes());			// formatear los tipos a los que pertenecen los contenidos buscados

			// metadatos de contenidos
			StringBuffer metaDataConditions = doFormatMetaData(lang,
															   prefs,
															   qry.getContentClusters(),
															   qry.getContentFamilies(),
															   qry.getContentTypes(),
															   qry.getMetaData(),
															   qry.getOrderBy());
			// etiquetas de catalogo
			StringBuffer catConditions = doFormatStructureLabels(lang,
																 prefs,
																 qry.getCatalogLabelsAnd(),
																 qry.getCatalogLabelsOr());

			// Metadata goes first with no connector. An empty metadata buffer leaves outSB empty,
			// and a null one is skipped.
			if (metaDataConditions != null) outSB.append(metaDataConditions);
			if (typoConditions != null && typoConditions.length() > 0) {
				// The connector literal is written only between parts. With metadata and types
				// both present the result is the metadata, &nbsp;, the item.type literal, &nbsp;,
				// then the types. With no metadata, the type text starts the output with no label.
				if (outSB.length() > 0) {
					outSB.append("&nbsp;")
						 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.type"))
						 .append("&nbsp;");
				}
				outSB.append(typoConditions);
			}
			if (catConditions != null && catConditions.length() > 0) {
				// This tests outSB rather than the label text, so the item.cats connector appears
				// whenever metadata or types wrote anything before the labels.
				if (outSB.length() > 0) {
					outSB.append("&nbsp;")
						 .append(R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources", lang, "item.cats"))
						 .append("&nbsp;");
				}
				outSB.append(catConditions);
			}
		} else {
			outSB = new StringBuffer("");
		}
		return outSB;
	}
	
	// The prefs argument is accepted but not forwarded. The typo sub-formatter only receives the
	// language and the three lists.
	public StringBuffer doFormatTypo(final String lang,
									 final R01MSearchQueryFormatterPreferences prefs,
									 final List clusters,
									 final List familys,
									 final List typos) {
		return _typoFormatter.doFormatTypo(lang,
										   clusters,
										   familys,
										   typos);
	}

	public StringBuffer doFormatMetaData(final String lang,
										 final R01MSearchQueryFormatterPreferences prefs,
										 final List clusters,
										 final List families,
										 final List typos,
										 final List searchedMetaData,
										 final List orderByMetaData) {
		return _metaDataFormatter.doFormatMetaData(lang,
												   clusters,
												   families,
												   typos,
												   searchedMetaData,
												   orderByMetaData);
	}
	
	// Goes straight to the metadata sub-formatter; with the default one built in the constructor
	// this yields an empty buffer.
	public StringBuffer doFormatOrderByMetaData(final String lang,
												final R01MSearchQueryFormatterPreferences prefs,
												final List clusters,
												final List families,
												final List typos,													
												final List orderByMetaData) {
		return _metaDataFormatter.doFormatOrderByMetaData(lang,
														  clusters,
														  families,
														  typos,
														  orderByMetaData);
	}
	
	// doFormatQuery does not call this, so callers who want the storage block must call it
	// separately and append the result themselves.
	public StringBuffer doFormatStorage(final String lang,
										final R01MSearchQueryFormatterPreferences prefs,
										final List servers,
										final List dataRepositories,
										final List areas,
										final List workAreas) {
		return _storageFormatter.doFormatStorage(lang,
												 servers,
												 dataRepositories,
												 areas,
												 workAreas);
	}
	
	public StringBuffer doFormatStructureLabels(final String lang,
												final R01MSearchQueryFormatterPreferences prefs,
												final List labelsAnd,
												final List labelsOr) {
		return _catalogLabelsFormatter.doFormatStructureLabels(lang,
															   labelsAnd,
															   labelsOr);
	}
	
	// Shares the catalog-labels sub-formatter with doFormatStructureLabels and calls its
	// geographic variant instead.
	public StringBuffer doFormatGeoLabels(final String lang,
										  final R01MSearchQueryFormatterPreferences prefs,
										  final List labelsAnd,
									      final List labelsOr) {
		return _catalogLabelsFormatter.doFormatGeoLabels(lang,
														 labelsAnd,
														 labelsOr);
	}
}
