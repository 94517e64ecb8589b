/*
 * Turns one tourism search result item into the HTML pieces a result list shows: a CSS class taken
 * from its typology, a title with a star rating for lodging, a description, a municipality and
 * territory line, and a list of prices, menu and phone. Each method reads the item on its own,
 * mostly through keyed document metadata, and keeps no state of its own, so the methods can be
 * called in any order. Metadata values pass through _escapeHtml before they are placed in markup.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;

/**
 * Default Turism type item formatter instance
 */
public class R01MDefSearchResultItemTypoTurismFormatter 
  extends R01MDefSearchResultItemTypoDefaultFormatter {
	
	/**
	 * Obtiene el identificador para la clase del div
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	public String obtainTypoId(final String lang,
							   final R01MSearchResultItem item) {
		// -- Control para resultado genérico
		if (item.getContentTypology() == null) return "";

		// When a typology is present, the type oid wins; the family oid is used only when the type
		// oid is null.
		String cls = "";
		if (item.getContentTypology() == null) {
			cls = "TypoNoTypo";
		} else {
			// Family-only typology: the class is the family oid with a prefix, so family "x" gives
			// "Typo_x".
			if (item.getContentTypology().getTypeOid() == null && item.getContentTypology().getFamilyOid() != null) {
				cls = "Typo_" + item.getContentTypology().getFamilyOid();
			} else if (item.getContentTypology().getTypeOid() != null) {
				// Each listed type oid maps to a fixed class; a type oid missing from this chain
				// leaves cls empty, so the method returns "".
				if (item.getContentTypology().getTypeOid().equals("a_alojamiento")) {
					cls = "Typo_tourismAlojamiento";
				} else if (item.getContentTypology().getTypeOid().equals("b_restauracion")) {
					cls = "Typo_tourismRestauracion";
				} else if (item.getContentTypology().getTypeOid().equals("c_transporte_y_movilidad")) {
					cls = "Typo_tourismMovilidad";
				} else if (item.getContentTypology().getTypeOid().equals("d_destinos_turisticos")) {
					cls = "Typo_tourismDestinos";
				} else if (item.getContentTypology().getTypeOid().equals("e_oficinas_turisticas")) {
					cls = "Typo_tourismOficinas";
				} else if (item.getContentTypology().getTypeOid().equals("g_naturaleza")) {
					cls = "Typo_tourismNaturaleza";
				} else if (item.getContentTypology().getTypeOid().equals("h_cultura_y_patrimonio")) {
					cls = "Typo_tourismCultura";
				} else if (item.getContentTypology().getTypeOid().equals("i_deportes")) {
					cls = "Typo_tourismDeportes";
				} else if (item.getContentTypology().getTypeOid().equals("j_gastronomia")) {
					cls = "Typo_tourismGastronomia";
				} else if (item.getContentTypology().getTypeOid().equals("k_ocio")) {
					cls = "Typo_tourismOcio";
				} else if (item.getContentTypology().getTypeOid().equals("l_compras")) {
					cls = "Typo_tourismCompras";
				} else if (item.getContentTypology().getTypeOid().equals("n_negocios")) {
					cls = "Typo_tourismNegocios";
				}
			} else {
				// Reached when both the type oid and the family oid are null.
				cls = "TypoNoTypo";
			}
		}
		return cls;
	}
	/**
	 * Compose el texto del título del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeDocumentTitleText(final String lang,
								 		   final R01MSearchResultItem item) {
		// The name is always followed by two non-breaking spaces, whether or not stars come after
		// it.
		StringBuffer outSb = new StringBuffer(30);
	    
		outSb.append(item.getDocumentName());
		// -- Se añaden las estrellas
		// - Si es alojamiento
		outSb.append("&nbsp;&nbsp;");
		if (item.getContentTypology() != null 
				&& item.getContentTypology().getTypeOid() != null
				&& item.getContentTypology().getTypeOid().equals("a_alojamiento")) {
			// Stars are added only for lodging items whose "category" metadata is an integer from
			// 1 to 5, one star per unit: "3" appends "***", while "7" or a non-numeric value
			// appends nothing.
			String category = item.getDocumentMetaData("category");
			if (category != null) {
				if (NumberUtils.isInteger(category)) {
					int cat = Integer.parseInt(category);
					switch(cat) {
						case 1 :
							outSb.append("*");
							break;
						case 2 :
							outSb.append("**");
							break;
						case 3 :
							outSb.append("***");
							break;
						case 4 :
							outSb.append("****");
							break;	
						case 5 :
							outSb.append("*****");
							break;							
					}
				}
			} 
		}
		return outSb.toString();    
	}
	/**
	 * Compose el texto de la descripción del documento
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeDocumentDescription(final String lang,
							  				 final R01MSearchResultItem item) {
		// The description is dropped when it only repeats the name, ignoring case: name "Museo"
		// with description "MUSEO" gives "". A null description also gives "".
		String text = item.getDocumentDescription();
		if (text != null
			&& item.getDocumentName() != null && text.equalsIgnoreCase(item.getDocumentName())) {
			return "";
		}
		return text != null ? text : "";
	}
	/**
	 * Componer la informacion del detalle de tipologia de contenido
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	@Override
	public String composeTypoDetails(final String lang,
						  			 final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer("");
		String municipio = item.getDocumentMetaData("municipality");
		String territorioHistorico = item.getDocumentMetaData("historicTerritory");
		
		// Municipality and historic territory each appear only if present, and " - " joins them
		// only when both exist: "A" and "B" give "A - B", while only "B" gives "B".
		if (municipio != null) {
			outSb.append(_escapeHtml(municipio));
		}
		outSb.append(municipio != null && territorioHistorico != null ? " - " : "");
		if (territorioHistorico != null) {
			outSb.append(_escapeHtml(territorioHistorico));
		}
		
		// With neither value the buffer counts as empty, and "" is returned instead of an empty em
		// element.
		if (StringUtils.isEmptyStringBuffer(outSb)) return "";
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		return outSb.toString();
	}
	/**
	 * Componer la lista de metadatos de turismo: precios, menu y telefono
	 * @param lang String
	 * @param item R01MSearchResultItem
	 * @return String
	 */
	public String composeMetaDataDetails(String lang, R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer("");
		String priceLow = item.getDocumentMetaData("priceLow");
		String priceHigh = item.getDocumentMetaData("priceHigh");
		String tfno = item.getDocumentMetaData("phoneNumber");
		String menu = item.getDocumentMetaData("menu");

		
		// The list is emitted only if at least one of the four values exists. Each present value
		// adds one li, in the fixed order min price, max price, menu, phone. A euro entity follows
		// both prices and the menu but not the phone.
		if(priceLow != null || priceHigh != null || menu != null || tfno != null){
			outSb.append("\t\t\t\t\t\t<ul class='r01srItemMetaDataTourism'>\r\n");
			if(priceLow != null){
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDTourismMinPrice'><span class='r01srItemMDTourismTit'>Min:  </span><span class='r01srItemMDTourismVal'>" + _escapeHtml(priceLow) + " &#8364;</span></li>\r\n");
			}
			if(priceHigh != null){
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDTourismMaxPrice'><span class='r01srItemMDTourismTit'>Max: </span><span class='r01srItemMDTourismVal'>" + _escapeHtml(priceHigh) + " &#8364;</span></li>\r\n");
			}
			if(menu != null){
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDTourismMenu'><span class='r01srItemMDTourismTit'>Menu: </span><span class='r01srItemMDTourismVal'>" + _escapeHtml(menu) + " &#8364;</span></li>\r\n");
			}
			if(tfno != null){
				outSb.append("\t\t\t\t\t\t\t<li class='r01srItemMDTourismTfno'><span class='r01srItemMDTourismTit'>Tfno: </span><span class='r01srItemMDTourismVal'>" + _escapeHtml(tfno) + "</span></li>\r\n");
			}
			outSb.append("\t\t\t\t\t\t</ul>\r\n");
		}
	
		return outSb.toString();
	}
	/**
	 * Replaces the five characters that matter in HTML text and attributes with entities and
	 * copies the rest, so a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null argument fails on
	 * text.length(), so every caller checks for null first.
	 */
	private static String _escapeHtml(final String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
