/*
 * Renders a search guide as HTML text in one of three shapes: a combo of options, a list split
 * into one to three columns, or a nested tree. The guide is made of the refinements already
 * applied and the refinements still available. Each public method fills its own StringBuffer and
 * hands the shared parts to helpers. _composePastElementsGuide writes the "all" entry, the past
 * trail and the current element. _composeGuideElement writes one element with an optional link,
 * subtotal and highlight marker. The list path first drops future elements with no results, then
 * splits the rest into contiguous index ranges, one per column; no instance state is kept, so
 * calls need no order.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchGuideFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>Default class for formatting the Guide to open/close elements, as text,
 * in HTML.</p>
 * <p>Supports:<br>
 * - A list grouped in 1, 2 or 3 blocks/divs/cols configurable.<br>
 * - A combo box, to select the new element to include in the Guide, using
 *   HTML &lt;OPTION&gt;.</p>
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class R01MDefSearchGuideHtmlFormatter implements R01MSearchGuideFormatter, Serializable {

	private static final long serialVersionUID = 6451023872857119317L;

	/*------------------------------------------------------------------
	 * Buffer size contants for the StringBuffers. Indicate the suggested
	 * initial size for the StringBuffers used during execution.
	 *------------------------------------------------------------------ */
	private static final int ASCOMBO_BUFF_SIZE_GUIDE 		= 3000;
	private static final int ASLIST_BUFF_SIZE_GUIDE  		= 3000;
	private static final int ASTREE_BUFF_SIZE_GUIDE 		= 2000;

	// Initial capacity for the smaller buffers built per element, per column and for the past
	// trail; it is only a sizing hint and the buffers still grow past it.
	private static final int AS_BUFF_SIZE_GUIDE_ELEM 		= 2000;
	
	
	/* Constants */
	private static final int NO_TOTAL_NUM_OF_RESULTS		= -1;
	
	
	/***
	 * Format the Guide as a combo, using HTML queryNavigator &lt;OPTION&gt; 
	 */
	@Override
	public StringBuffer doFormatGuideAsCombo(String lang, R01MSearchGuideFormatterPreferences prefs, 
											 R01MSearchGuideElement[] guidePastElements,
						           			 R01MSearchGuideElement guideCurrentElement,
						           			 R01MSearchGuideElement[] guideFutureElements) {
		StringBuffer sb = new StringBuffer(ASCOMBO_BUFF_SIZE_GUIDE);
		
		
		/* Container for the queryNavigator of the Guide */
		sb.append("\r\n\r\n<!-- oooooooooo GUIA DE NAVEGACI\ufffdN oooooooooo -->\r\n");
		sb.append("<div id=\"r01Guide r01clearfix\">\r\n");
		
		
		/* First element, always the generic for ALL */
		long totalNumOfResults = NO_TOTAL_NUM_OF_RESULTS;
		// Uses the overload without future elements, so this combo never gets the show/hide toggle
		// link that the list form writes.
		sb.append(this._composePastElementsGuide(lang, prefs, totalNumOfResults, guidePastElements, guideCurrentElement));


		// A null future array leaves out the select entirely, while an empty array still writes an
		// empty select; unlike the list form, elements with zero results are not filtered here.
		if(guideFutureElements != null) {
			sb.append("\t<select id=\"\">\r\n");
			
			for(int i=0; i<guideFutureElements.length; i++) {
				sb.append("\t\t<option onchange=\"\">");
				// With link set to false, each option holds only the description, the optional
				// subtotal and the highlight marker, with no anchor.
				sb.append(this._composeGuideElement(lang, prefs, guideFutureElements[i], true, false));
				sb.append("</option>\r\n");
			}
			
			sb.append("\t</select>\r\n");
		}
		

		sb.append("</div>\r\n<!-- oooooooooo FIN GUIA DE NAVEGACI\ufffdN oooooooooo -->\r\n\r\n");

		return sb;
	}

	/**
	 * Format the Guide in as list, using HTML &lt;UL&gt; &lt;LI&gt;, distributed
	 * in columns/divs
	 */
	@Override
	public StringBuffer doFormatGuideAsList(String lang, R01MSearchGuideFormatterPreferences prefs, 
	                                		R01MSearchGuideElement[] guidePastElements,
	                           				R01MSearchGuideElement guideCurrentElement,
	                           				R01MSearchGuideElement[] guideFutureElements,
	                           				int guideColsNum) {
		/* Filter the future elements list: add only those elements who has really 
		 * great than zero results q has */
		R01MSearchGuideElement[] fullGuideFutureElements = this._filterGuideFutureElements(guideFutureElements);
		
		/* If no Guide Current Element or fullGuideFutureElements empty, don't show the query guide */
		if(guideCurrentElement == null && 
		   (fullGuideFutureElements == null || fullGuideFutureElements.length == 0)) {
			// The guide is hidden only when there is no current element and nothing left to
			// refine; past elements alone do not keep it visible.
			return new StringBuffer("");
		}
		
		
		/* Check cols value: at most 3 cols, 2 by default */
		int appliedGuideColsNum = guideColsNum;
		// Out-of-range requests fall back to two columns, e.g. 0 or 5 both become 2, while 1, 2
		// and 3 are kept.
		if(guideColsNum <= 0 || guideColsNum > 3) {
			appliedGuideColsNum = 2;
		}
		
		
		/* Container for the queryNavigator of the Guide */
		StringBuffer sb = new StringBuffer(ASLIST_BUFF_SIZE_GUIDE);
		sb.append("\r\n\r\n<!-- oooooooooo GUIA DE NAVEGACI\ufffdN oooooooooo -->\r\n");
		sb.append("<div class=\"r01SearchResultGuide\">\r\n");
		
		
		/* Tab cont. */
		if(prefs != null && prefs.showGuidesTabs) {
			// Tabs are written only when prefs is non-null and its flag is set; their four labels
			// come from the search engine resource bundle for the given language.
			sb.append("\t<div class=\"r01TabsContainer r01clearfix\"><!-- tabs guia -->\r\n");
			sb.append("\t\t<div class=\"r01topTabs r01topTabsLeft\">\r\n");
			sb.append("\t\t\t<ul>\r\n");
			sb.append("\t\t\t\t<li><a href=\"#\"><span>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "pestanasup.tema"));
			sb.append("</span></a></li>\r\n");
			sb.append("\t\t\t\t<li><a href=\"#\"><span>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "pestanasup.tipo"));
			sb.append("</span></a></li>\r\n");
			sb.append("\t\t\t\t<li><a href=\"#\"><span>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "pestanasup.origen"));
			sb.append("</span></a></li>\r\n");
			sb.append("\t\t\t\t<li><a href=\"#\"><span>");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "pestanasup.destinatario"));
			sb.append("</span></a></li>\r\n");
			sb.append("\t\t\t</ul>\r\n");
			sb.append("\t\t</div>\r\n");
			sb.append("\t</div><!-- tabs guia -->\r\n");
		}
		

		
		sb.append("\t<div class=\"r01GuideEls\">\r\n");
		sb.append("\t\t<div class=\"r01GuidePastElem r01clearfix\">\r\n");
		
		
		
		
		/* First element, always the generic for ALL */
		long totalNumOfResults = NO_TOTAL_NUM_OF_RESULTS;
		// Passes the filtered array, so the toggle link appears whenever it is non-null, even if
		// every element was filtered out and it is empty.
		sb.append(this._composePastElementsGuide(lang, prefs, totalNumOfResults, guidePastElements, guideCurrentElement, fullGuideFutureElements));

		
		sb.append("\t\t</div>\r\n");
		
		
		if(fullGuideFutureElements != null) {
			// This id is the one the toggle link in the past trail shows and hides through
			// r01gSearchGuideShowHide.
			sb.append("\t\t<div id=\"r01SearchGuide\" class=\"r01GuideCols r01clearfix\">\r\n");
			
			// Lowers the column count one step at a time until it no longer exceeds the element
			// count, e.g. 2 elements with 3 columns gives 2 columns, and an empty filtered array
			// drives it down to 0.
			do {
				// Never use more cols than elements
				if(fullGuideFutureElements.length < appliedGuideColsNum)
					appliedGuideColsNum = appliedGuideColsNum - 1;
			}
			while(fullGuideFutureElements.length < appliedGuideColsNum);
			
			// Guards the division below when the filtered array is empty: with one column,
			// colElems is 0 and the range ends at -1, so the column writes only its div.
			if(appliedGuideColsNum == 0) appliedGuideColsNum = 1;
			// Even split plus leftovers, e.g. 7 elements in 3 columns give colElems 2 and
			// remainder 1, so the first columns take one extra element each while remainder lasts.
			int colElems = fullGuideFutureElements.length / appliedGuideColsNum;
			int remainder = fullGuideFutureElements.length % appliedGuideColsNum;
			
			if(appliedGuideColsNum == 1) {
				int extraCol1 = 0;
				// With one column the remainder is always 0, so no extra is added and the range
				// runs from 0 to length-1.
				extraCol1 = remainder-- > 0 ? 1 : 0;
				StringBuffer col1Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   1, fullGuideFutureElements, 0, colElems + extraCol1 - 1);
				sb.append(col1Html);
			}
			else if(appliedGuideColsNum == 2) {
				int extraCol1 = 0, extraCol2 = 0;
				// Each column's extra is decided in order before its range is built, since the
				// next start index depends on the extras already used, e.g. 5 elements in 2
				// columns: col1 covers 0..2, col2 covers 3..4.
				extraCol1 = remainder-- > 0 ? 1 : 0;
				StringBuffer col1Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   1, fullGuideFutureElements, 0, colElems + extraCol1 - 1);
				extraCol2 = remainder-- > 0 ? 1 : 0;
				StringBuffer col2Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   2, fullGuideFutureElements, colElems + extraCol1, colElems*2 + extraCol1 + extraCol2 - 1);
				
				sb.append(col1Html);
				sb.append(col2Html);
			}
			else if(appliedGuideColsNum == 3) {
				int extraCol1 = 0, extraCol2 = 0, extraCol3 = 0;
				extraCol1 = remainder-- > 0 ? 1 : 0;
				StringBuffer col1Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   1, fullGuideFutureElements, 0, colElems + extraCol1 - 1);
				extraCol2 = remainder-- > 0 ? 1 : 0;
				StringBuffer col2Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   2, fullGuideFutureElements, colElems + extraCol1, colElems*2 + extraCol1 + extraCol2 - 1);
				// Continuing the 7-element example: col1 covers 0..2, col2 covers 3..4 and col3
				// covers 5..6 once remainder has reached zero.
				extraCol3 = remainder-- > 0 ? 1 : 0;
				StringBuffer col3Html = this._composeColumnInListGuide(lang, prefs, appliedGuideColsNum, 
																	   3, fullGuideFutureElements, colElems*2 + extraCol1 + extraCol2, 
																	   colElems*3 + extraCol1 + extraCol2 + extraCol3 - 1);
				sb.append(col1Html);
				sb.append(col2Html);
				sb.append(col3Html);
			}
			sb.append("\t\t</div>\r\n");
		}
		sb.append("\t</div>\r\n");
		sb.append("</div>\r\n<!-- oooooooooo FIN GUIA DE NAVEGACI\ufffdN oooooooooo -->\r\n\r\n");

		return sb;
	}

	/**
	 * Format the Guide as a tree, using HTML UL LI in a nested UL LI structure
	 * that manage the hierarchic parent-child relationship of all the Guide
	 * elementes.
	 */
	@Override
	public StringBuffer doFormatGuideAsTree(String lang, R01MSearchGuideFormatterPreferences prefs, 
			                                R01MSearchGuide guide) {
		// Container for the queryNavigator of the Guide
		StringBuffer sb = new StringBuffer(ASTREE_BUFF_SIZE_GUIDE);
		

		// The outer div is always written, so a null guide or null first-level nodes yields only
		// an empty container.
		sb.append("\r\n\r\n\t<div id=\"r01Guide\">\r\n");
		
		if(guide != null && guide.getFirstLevelNodes() != null) {
			// The id guideTree on this list is what the script below looks up to build the
			// interactive tree.
			sb.append("<ul class=\"r01tree\" id=\"guideTree\"><li>Guide:<ul>");
			
			for(int i=0; i<guide.getFirstLevelNodes().length; i++) {
				sb.append(this._formatGuideNodeInTree(lang, prefs, guide.getFirstLevelNodes()[i]));
			}
			// The script comes after the closing tags so the element with id guideTree exists when
			// it runs, and it needs an R01Tree constructor to be available on the page.
			sb.append("</ul></li></ul>" +
					  "<script languaje=\"JavaScript\">\r\n" + 
					  "	var theTree = new R01Tree(document.getElementById('guideTree'),{trackSelection:true,allowNodeArrangement:false,isTextClickable:true,selectedBGColor:'#E2E2E2'});\r\n" +
					  "	theTree.createTree();\r\n" +
					  "</script>");
		}
		
		sb.append("	</div>\r\n");

		return sb;
	}
	
	/**
	 * Format the Guide Node specified, using for each child nexted call
	 * to the same method. Call the _composeGuideElement to format the node element.
	 */
	private StringBuffer _formatGuideNodeInTree(String lang, R01MSearchGuideFormatterPreferences prefs, 
			                                    R01MSearchGuideNode node) {
		// Container for the queryNavigator of the Guide
		StringBuffer sb = new StringBuffer(500);
		
		
		// Recursive, depth first: each node becomes an li whose children are nested inside it in
		// their own ul.
		sb.append("<li class=\"r01GuideElem\">");
		
		// Add the description
		sb.append(this._composeGuideElement(lang, prefs, node.getNodeElement(), true, false));
		
		// A node with null or no future nodes stays a leaf li with no nested ul.
		if(node.getFutureNodes() != null && node.getFutureNodes().size() > 0) {
			sb.append("<ul>");
			
			Iterator it = node.getFutureNodes().iterator();
			while(it.hasNext()) {
				// The collection is raw, so each child is cast to a node before the recursive
				// call.
				sb.append(this._formatGuideNodeInTree(lang, prefs, (R01MSearchGuideNode)it.next()));
			}
			
			sb.append("</ul>");
		}
		
		sb.append("</li>");

		return sb;
	}

	/**
	 * Filter the guide elements list specified returning a new list with all guide
	 * elements that had number of results greater than zero
	 */
	private R01MSearchGuideElement[] _filterGuideFutureElements(R01MSearchGuideElement[] futureGuideEls) {
		// Null or empty input gives null, but input whose elements all have zero results gives an
		// empty array, and callers treat these two cases differently.
		if(futureGuideEls == null || futureGuideEls.length == 0) {
			return null;
		}
		
		List outEls = new ArrayList();	
		for(int i=0; i<futureGuideEls.length; i++) {
			// Keeps only strictly positive counts, so elements with 0 results and negative counts
			// are both dropped.
			if(futureGuideEls[i].getNumberOfResults() > 0) {
				outEls.add(futureGuideEls[i]);
			}
		}
		
		return (R01MSearchGuideElement[])outEls.toArray(new R01MSearchGuideElement[outEls.size()]);
	}
	
	
	/**
	 * Compose/Format the Guide elements specified as a one column of a list
	 */
	private StringBuffer _composeColumnInListGuide(String lang, R01MSearchGuideFormatterPreferences prefs, 
									   			   int totalCols, int colNum, R01MSearchGuideElement[] guideFutureElements, 
									   			   int fromIndex, int toIndex) {
		
		StringBuffer sb = new StringBuffer(AS_BUFF_SIZE_GUIDE_ELEM);
		// Integer division then minus one, e.g. 3 columns give 100/3 = 33, written as 32%, so
		// three columns total 96%; 2 columns give 49% and 1 column gives 99%.
		int widthPercent = 100/totalCols;
		
		sb.append("\t\t<div class=\"r01GuideCol-");
		sb.append(colNum);
		sb.append("\" style=\"width:");
		sb.append(widthPercent-1);
		sb.append("%\">\r\n");
		
		// When toIndex is below fromIndex the column is empty and only its div is written.
		if(toIndex >= fromIndex) {
			sb.append("\t\t\t<ul>\r\n");
			
			for(int i=fromIndex; i<=toIndex; i++) {
				sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
				// Future elements are linked to the URL that adds them to the guide.
				sb.append(this._composeGuideElement(lang, prefs, guideFutureElements[i], true, true));
				sb.append("</li>\r\n");
			}
	
			sb.append("\t\t\t</ul>\r\n");
		}

		sb.append("\t\t</div>\r\n");
		
		return sb;
	}
	
	/**
	 * Format the Guide element in HTML, including link if desired, 
	 * generating a link to Add guide or to go back the guide 
	 */
	private StringBuffer _composeGuideElement(String lang, R01MSearchGuideFormatterPreferences prefs, 
								   			  R01MSearchGuideElement theEl, boolean isFutureElement, boolean link) {
		// A null element yields an empty buffer rather than failing.
		if(theEl == null) {
			return new StringBuffer("");
		}
		
		String itemURL = null;
		String itemAlt = null;
		
		// isFutureElement picks the URL that adds the element or the one that goes back to it; the
		// title is the localized refine prefix joined to the element's description.
		if(link) {
			// Generate the url and the title
			itemURL = isFutureElement ?
			          R01MSearchFormatterURLHelpper.composeFutureGuideElementURL(theEl.getPathInGuide()) : 
				      R01MSearchFormatterURLHelpper.composePastGuideElementURL(theEl.getPathInGuide());
			
			itemAlt = new StringBuffer()
						.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "guide.refinar"))
						.append(theEl.getDescription(lang))
							.toString();
		}
		
		// getInstance uses the JVM default locale, not lang, so digit grouping follows the
		// server's locale.
		NumberFormat nf = NumberFormat.getInstance();
		StringBuffer sb = new StringBuffer(AS_BUFF_SIZE_GUIDE_ELEM);
		
		if(link) {
			sb.append("<a href=\"");
			// The URL is HTML-escaped, so an & in its query string is written as &amp; inside the
			// attribute.
			sb.append(StringEscapeUtils.escapeHtml(itemURL));
			sb.append("\" title=\"");
			sb.append(itemAlt);
			sb.append("\">");
		}
		
		if(theEl.getDescription() != null) sb.append(theEl.getDescription(lang));
		// The subtotal shows only when the preference flag is set and the count is non-negative,
		// so a count of 0 prints " (0)"; prefs is read here without a check, so callers pass a
		// non-null prefs.
		if(prefs.showGuideElementsSubTotals && theEl.getNumberOfResults() >= 0) {
			sb.append(" (");
			sb.append(nf.format(theEl.getNumberOfResults()));
			sb.append(")");
		}
		// A highlighted element gets a trailing asterisk, inside the link when there is one.
		if(theEl.isHighLight()) sb.append(" *");
		
		if(link) sb.append("</a>");

		
		return sb;
	}
	
	/**
	 * Format the Guide filled by its past elements, grouped in only one line
	 */
	private StringBuffer _composePastElementsGuide(String lang, R01MSearchGuideFormatterPreferences prefs,
												   long totalNumOfResults, R01MSearchGuideElement[] guidePastElements,
								  				   R01MSearchGuideElement currentElement,
								  				   R01MSearchGuideElement[] fullGuideFutureElements) {
		StringBuffer sb = new StringBuffer(AS_BUFF_SIZE_GUIDE_ELEM);
		
		sb.append("\t\t\t<ul>\r\n");
		// The first li is always the "all" entry; the past trail and the current element follow in
		// the same ul, so the whole path renders on one line.
		sb.append("\t\t\t\t<li class=\"r01GuideElem\">");

		// A non-null future array adds the show/hide toggle link for the r01SearchGuide columns.
		if(fullGuideFutureElements != null) {
			sb.append("<a href=\"#\" onclick=\"r01gSearchGuideShowHide('r01SearchGuide'); return false;\"><span class=\"r01SearchGuideSpan\">");
			sb.append("&nbsp;");
			sb.append("</span></a>");
		}
		
		NumberFormat nf = NumberFormat.getInstance();
		
		// A current element means a refinement is active, so "all" becomes a link to the reset
		// URL; with none, it is plain text.
		if(currentElement != null) {
			sb.append("<a href=\"");
			sb.append(StringEscapeUtils.escapeHtml(R01MSearchFormatterURLHelpper.composeResetGuideElementURL()));
			sb.append("\" title=\"");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "guia.todos.alt"));
			sb.append("\">");
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "guia.todos"));
			// Only positive totals are printed; both callers pass -1, so no count appears on the
			// "all" entry.
			sb.append(totalNumOfResults > 0 ? " (" + nf.format(totalNumOfResults) + ")" : "");
			sb.append("</a>");
		}
		else {
			sb.append(R01MUtils.getLiteral(R01MConstants.API_APPCODE, "searchEngineResources", lang, "guia.todos"));
			sb.append(totalNumOfResults > 0 ? " (" + nf.format(totalNumOfResults) + ")" : "");
		}
		
		
		sb.append("</li>\r\n");

		
		if(currentElement != null || guidePastElements != null) {
			if(guidePastElements != null && guidePastElements.length > 0) {
				for(int i=0; i<guidePastElements.length; i++) {
					sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
					// Past elements link back to their point in the guide because isFutureElement
					// is false.
					sb.append(this._composeGuideElement(lang, prefs, guidePastElements[i], false, true));
					sb.append("</li>\r\n");
				}
			}
			
			if(currentElement != null) {
				sb.append("\t\t\t\t<li class=\"r01GuideElem\">");
				sb.append(currentElement.getDescription(lang));
				sb.append(" (");
				// The current element is last and unlinked, and its count is always printed
				// whatever showGuideElementsSubTotals says.
				sb.append(nf.format(currentElement.getNumberOfResults()));
				sb.append(")</li>\r\n");
			}
		}
		
		sb.append("\t\t\t</ul>\r\n");

		return sb;
	}

	/**
	 * Format the Guide filled by its past elements, grouped in only one line
	 */
	private StringBuffer _composePastElementsGuide(String lang, R01MSearchGuideFormatterPreferences prefs,
												   long totalNumOfResults, R01MSearchGuideElement[] guidePastElements,
								  				   R01MSearchGuideElement currentElement) {
		
		// Passing null for the future elements means no toggle link is written.
		return this._composePastElementsGuide(lang, prefs, totalNumOfResults, guidePastElements, currentElement, null);
	}

	
	/**
	 * Just a test function
	 */
	public static void main(String[] args) {
		try {
			long t1 = System.currentTimeMillis();
			int testTimes = 1;
			
			for(int times=0; times<testTimes; times++) {
				// Prints the index ranges the column split would use, e.g. 3 elements in 3 columns
				// give colElems 1 and remainder 0, so Col1: 0-0, Col2: 1-1, Col3: 2-2.
				int numOfCols = 3;
				int numOfElems = 3;
				int colElems = numOfElems / numOfCols;
				int remainder = numOfElems % numOfCols;
				
				if(numOfCols == 1) {
					int extraCol1 = 0;
					extraCol1 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col1: 0-" + (colElems + extraCol1 - 1));
				}
				else if(numOfCols == 2) {
					int extraCol1 = 0, extraCol2 = 0;

					extraCol1 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col1: 0-" + (colElems + extraCol1 - 1));
					
					extraCol2 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col2: " + (colElems + extraCol1) + "-" + (colElems*2 + extraCol1 + extraCol2 - 1));
				}
				else if(numOfCols == 3) {
					int extraCol1 = 0, extraCol2 = 0, extraCol3 = 0;
					extraCol1 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col1: 0-" + (colElems + extraCol1 - 1));
					
					extraCol2 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col2: " + (colElems + extraCol1) + "-" + (colElems*2 + extraCol1 + extraCol2 - 1));

					extraCol3 = remainder-- > 0 ? 1 : 0;

					System.out.println("Col3: " + (colElems*2 + extraCol1 + extraCol2) + "-" + 
												  (colElems*3 + extraCol1 + extraCol2 + extraCol3 - 1));
				}
				else if(numOfCols == 4) {
					int extraCol1 = 0, extraCol2 = 0, extraCol3 = 0, extraCol4 = 0;
					extraCol1 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col1: 0-" + (colElems + extraCol1 - 1));
					
					extraCol2 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col2: " + (colElems + extraCol1) + "-" + (colElems*2 + extraCol1 + extraCol2 - 1));

					extraCol3 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col3: " + (colElems*2 + extraCol1 + extraCol2) + "-" + 
							  					  (colElems*3 + extraCol1 + extraCol2 + extraCol3 - 1));

					extraCol4 = remainder-- > 0 ? 1 : 0;
					System.out.println("Col4: " + (colElems*3 + extraCol1 + extraCol2 + extraCol3) + "-" + 
							  					  (colElems*4 + extraCol1 + extraCol2 + extraCol3 + extraCol4 - 1));
				}
			}

			
			
			
			
			long t2 = System.currentTimeMillis();
			// Seconds come from integer division, so any run under 1000 ms prints 0 seconds beside
			// the exact milliseconds.
			System.out.println("\r\n\r\nTime Elapsed: " + ((t2 - t1)/1000) + "sg - " + (t2-t1) + "msg");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
