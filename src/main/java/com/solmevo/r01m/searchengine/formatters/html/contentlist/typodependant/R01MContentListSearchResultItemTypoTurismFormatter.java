/*
 * Builds tourism item details. It starts with a typology directive for the item's cluster, family
 * and type, then adds the municipality and historic territory metadata, all inside an em element.
 * The br variable decides whether the location text starts on a new line after the directive.
 */
package com.solmevo.r01m.searchengine.formatters.html.contentlist.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoTurismFormatter;

public class R01MContentListSearchResultItemTypoTurismFormatter
	 extends R01MDefSearchResultItemTypoTurismFormatter {

	@Override
	public String composeTypoDetails(final String lang, 
			 						 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50); 
  		  
  		String typoInfo = R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),
  																				 item.getContentTypology().getFamilyOid(),
  																				 item.getContentTypology().getTypeOid());
  		String br = ""; 
  		// A null or blank directive is skipped and br stays empty, so the location text is not
  		// preceded by a line break.
  		if (typoInfo != null && !typoInfo.trim().equals("") ) {
  			outSb.append(typoInfo);
  			br = "<br/>";
  		}
  		
  		String municipio = item.getDocumentMetaData("municipality");
  		String territorioHistorico = item.getDocumentMetaData("historicTerritory");
  		
  		// br is cleared after the municipality, so the territory follows it as " - H" rather than
  		// on a new line. With directive T, municipality M and territory H, the output is "T<br/>M
  		// - H".
  		if (municipio != null) {
  			outSb.append(br);
  			outSb.append(municipio);
  			if (territorioHistorico != null) {
  				outSb.append(" - ");
  			}
  			br = "";
  		}
  		// With the territory alone, it takes the break directly, as in "T<br/>H".
  		if (territorioHistorico != null) {
  			outSb.append(br);
  			outSb.append(territorioHistorico);
  		}
  	
  		
  		// An empty string is returned when there is no directive and no location.
  		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
  		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
  		outSb.append("</em>");
  		return outSb.toString();
	}
}
