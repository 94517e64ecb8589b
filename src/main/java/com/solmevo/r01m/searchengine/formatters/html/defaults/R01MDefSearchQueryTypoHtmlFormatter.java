package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryTypoFormatter;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"cast","rawtypes","unchecked"})
public class R01MDefSearchQueryTypoHtmlFormatter 
  implements R01MSearchQueryTypoFormatter,
                 Serializable {

	private static final long serialVersionUID = -6390584042128764595L;
	
	// A limit of zero or less disables truncation. The cluster limit defaults to -1, so clusters
	// are unlimited unless configured.
	private static final int MAX_NUM_OF_CLUSTERS = XMLProperties.getInt(R01MConstants.API_APPCODE,"searchEngine/queryPresentation/maxNumberOf/typoClusters",-1);		// Máximo número de clusters a mostrar
	private static final int MAX_NUM_OF_FAMILIES = XMLProperties.getInt(R01MConstants.API_APPCODE,"searchEngine/queryPresentation/maxNumberOf/typoFamilies",3);	// Máximo número de familias a mostrar dentro de un cluster
	private static final int MAX_NUM_OF_TYPES = XMLProperties.getInt(R01MConstants.API_APPCODE,"searchEngine/queryPresentation/maxNumberOf/typoTypes",4);				// Máximo número de tipos a mostrar dentro de una familia
	
	public StringBuffer doFormatTypo(final String lang,
									 final List clusters,
									 final List families,
									 final List types) {
		// Returns an empty buffer, not an empty span, when nothing is requested, so the caller
		// adds no type label.
		if ((clusters == null || clusters.size() == 0) &&
			(families == null || families.size() == 0) &&
			(types == null || types.size() == 0)) return new StringBuffer("");
		StringBuffer outSB = new StringBuffer(100);
		outSB.append("<span class='r01QueryTypo'>");			// 	-- CLUSTERS -- FAMILIAS (TIPOS) -- (si no se pide ninguna familia, solo clusters) 
		// Clusters are listed only when neither families nor types are requested. Unlike families
		// and types, they are written with no separator between them.
		if (clusters != null && 
			(families == null || families.size() == 0) && 
			(types == null || types.size() == 0)) {
			int currMaxNumberOfClusters = 0;
			R01MSearchedCluster currSearchedCluster = null;
			for (Iterator it = clusters.iterator(); it.hasNext();) {
				if (MAX_NUM_OF_CLUSTERS > 0 && currMaxNumberOfClusters >= MAX_NUM_OF_CLUSTERS) {
					outSB.append("...");
					break;
				}
				currSearchedCluster = (R01MSearchedCluster)it.next();
				// cluster
				outSB.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(currSearchedCluster.getOid(),
																					null,
																					null));

				currMaxNumberOfClusters++;
			}
		}
		if (families != null && families.size() > 0) {
			int currMaxNumberOfFamilies = 0;
			R01MSearchedFamily currSearchedFamily = null;
			for (Iterator it = families.iterator(); it.hasNext();) {
				// The count is tested with >= before it is incremented. With the default limit of
				// 3, three families are written, and the ellipsis appears only when a fourth one
				// exists.
				if (MAX_NUM_OF_FAMILIES > 0 && currMaxNumberOfFamilies >= MAX_NUM_OF_FAMILIES) {
					outSB.append("...");
					break;
				}
				currSearchedFamily = (R01MSearchedFamily)it.next();
				// family
				outSB.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(null,
																					currSearchedFamily.getOid(),
																					null));				
				if (it.hasNext()) outSB.append(",&nbsp;");
				
				currMaxNumberOfFamilies++;
			}
		}
		if (types != null && types.size() > 0) {
			int currMaxNumberOfTypes = 0;
			R01MSearchedContentType currSearchedType = null;
			// Types are parenthesised only when families precede them. With the default limit of
			// 4, up to four types are written before the ellipsis.
			if (families != null && families.size() > 0) outSB.append("&nbsp;(");
			for (Iterator it = types.iterator(); it.hasNext();) {
				if (MAX_NUM_OF_TYPES > 0 && currMaxNumberOfTypes >= MAX_NUM_OF_TYPES) {
					outSB.append("...");
					break;
				}
				currSearchedType = (R01MSearchedContentType)it.next();
				// type
				outSB.append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(null,
																					null,
																					currSearchedType.getOid()));
				
				if (it.hasNext()) outSB.append(",&nbsp;");
				currMaxNumberOfTypes++;
			}
			if (families != null && families.size() > 0) outSB.append(")");
		}
		outSB.append("</span>");
		return outSB;
	}
}
