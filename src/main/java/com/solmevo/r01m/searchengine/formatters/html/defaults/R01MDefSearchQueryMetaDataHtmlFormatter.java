/*
 * Formats the searched-metadata part of a query as HTML. R01MSearchEngineUtils renders the list,
 * and any non-empty result is wrapped in a styled span.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedOrderByMetaData;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryMetaDataFormatter;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineUtils;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"cast","rawtypes","unchecked"})
public class R01MDefSearchQueryMetaDataHtmlFormatter 
  implements R01MSearchQueryMetaDataFormatter {
	

	// Always returns an empty buffer whatever the arguments, so order-by criteria produce no
	// separate text through this formatter.
	public StringBuffer doFormatOrderByMetaData(final String lang,
												final List clusters,
												final List familys,
												final List typos,													
												final List orderByMetaData) {
		return new StringBuffer("");
	}
	
	public StringBuffer doFormatMetaData(final String lang,
										 final List clusters,
										 final List families,
									     final List typos,
									     final List searchedMetaData,
									     final List orderByMetaData) {
		StringBuffer outSB = R01MSearchEngineUtils.formatMetaDataList(lang,
																	  clusters,
																	  families,
																	  typos,
																	  searchedMetaData,
																	  orderByMetaData);
		// The wrapper is added only when the utility produced text. A query with no metadata
		// therefore stays an empty buffer, and the caller can test its length.
		if (outSB.length() > 0) {
			outSB.insert(0,"<span class='r01QueryTypoMetaData'>");
			outSB.append("</span>");
		}
		return outSB;
	}
	
	// Returns the order value of the first order-by entry whose oid equals the metadata's oid. It
	// returns null for null inputs, an empty list or no match. Each element must be an
	// R01MSearchedOrderByMetaData, or the cast throws ClassCastException.
	public String _isOrderByMetaData(final R01MSearchedMetaData metaData,
							         final List orderByMetaData) {
		String outOrderBy = null;
		if (metaData != null && 
			orderByMetaData != null && 
			orderByMetaData.size() != 0) {
			for (Iterator it = orderByMetaData.iterator(); it.hasNext();) {
				R01MSearchedOrderByMetaData currObMd = (R01MSearchedOrderByMetaData)it.next();
				if (currObMd.getOid().equals(metaData.getOid())) {
					outOrderBy = currObMd.order;
					break;
				}
			}
		}
		return outOrderBy;
	}

}
