/*
 * Renders one search result item as HTML fragments for the results page. Separate methods produce
 * the escaped title and description text, the typology span, the catalog label and the attachment
 * link, and composeDocument wraps the pieces it is handed into nested divs with fixed CSS classes.
 * Typology and catalog parts are emitted as directives built by R01MSearchFormatterDirectiveUtils
 * rather than as final text. The only state is the formatter preferences, which supply the base
 * URL for attachment links. The news and events formatters extend this class and override the
 * title, description and typology-detail methods.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

public class R01MDefSearchResultItemTypoDefaultFormatter
    implements R01MSearchResultItemTypoDependantFormatter {
	
	/**
	 * Read only by _composeAttachmentDetail, where it supplies the base URL of attachment links,
	 * so set it through setFormatterPreferences before composeAttachment is used.
	 */
	protected R01MSearchResultsFormatterPreferences _formatterPrefs;

	public void setFormatterPreferences(R01MSearchResultsFormatterPreferences prefs) {
		_formatterPrefs = prefs;
	}
	
	/**
	 * Builds the typology part of CSS class names from the family oid: family oid "f1" gives
	 * "Typo_f1", which callers prefix with "r01srItem". An item without typology yields "",
	 * leaving just "r01srItem".
	 */
	public String obtainTypoId(final String lang, final R01MSearchResultItem item) {
		if (item.getContentTypology() == null) return "";
		String cls = "";
		if (item.getContentTypology() == null) {
			cls="TypoNoTypo";
		} else {
			cls = new StringBuffer().append("Typo_").append(item.getContentTypology().getFamilyOid()).toString();	
		}
		return cls;
	}	
	
	/**
	 * Title, description and the detail fragments are inserted as given, so they must already be
	 * HTML; this class's compose methods escape item text before returning it.
	 */
	public String composeDocument(final String lang,final R01MSearchResultItem item,
			  						   final int numItems,final boolean allItemsAreAttachmentFiles,
			  						   
			  						   final String docTitle,
			  						   final String docDescription,
			  						   final String typoInfo,
			  						   final String typoDetails,
			  						   final String catalogDetails,
			  						   final String metaDataDetails) {
		if (item == null) return "";
		StringBuffer sb = new StringBuffer(700);
		
		
		sb.append("\t\t\t\t<div class=\"r01srItemDocLink\">\r\n");
		if (docTitle != null && docTitle.length() > 0) {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">");
			sb.append(docTitle);
			sb.append("</em>\r\n");
			
		} else {
			sb.append("\t\t\t\t\t<em class=\"r01srItemDocName\">&nbsp;</em>\r\n");
		}
		sb.append("\t\t\t\t</div>\r\n");

		sb.append("\t\t\t\t<div class=\"r01srItemDetails\">\r\n");
		
		if (docDescription != null && docDescription.length() > 0) {
			sb.append("\t\t\t\t\t<div class=\"r01srItemDocDesc\">");
			sb.append(docDescription);
			sb.append("</div>\r\n");
		}
		
		// The resume shows for non-main-data files unless every item is an attachment file, and
		// for the main data file only when it is the sole item; a sole item whose path contains
		// "r01_gendata.txt" never shows it. Example: numItems 3, allItemsAreAttachmentFiles false,
		// main data file: both rules fail, so there is no resume.
		boolean showResume = false;
		if (!allItemsAreAttachmentFiles && !item.isDocumentMainDataFile()) showResume = true;
		if (numItems == 1 && item.isDocumentMainDataFile) showResume = true;
		if (numItems == 1 && item.getFileAbsolutePath() != null && (item.getFileAbsolutePath().indexOf("r01_gendata.txt")>=0)) {
			showResume = false;
		}
		
		if (showResume) {
			String docResume = item.fileResume;
			if (docResume != null && docResume.length()>0) {
				// Escaping runs after fixTextToBeWrapped, so anything that call adds is escaped
				// too.
				docResume = _escapeHtml(R01MSearchResultItemFormatterUtils.fixTextToBeWrapped(item.fileResume));
				sb.append("\t\t\t\t\t<div class=\"r01srItemDocResume\">");
				sb.append(docResume);
				sb.append("</div>\r\n");
			}
		}

		String typoCSSClassName = new StringBuffer().append("r01srItem")
												    .append(this.obtainTypoId(lang, item))
												    .toString();
		
		sb.append("\t\t\t\t\t<div class=\"r01srItemDocDetail1 ");
		sb.append(typoCSSClassName);
		sb.append(" r01clearfix\">\r\n");
		sb.append("\t\t\t\t\t\t<div class=\"r01srItemTypo\">\r\n");
		sb.append(typoInfo);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		
		sb.append("\t\t\t\t\t\t<div class=\"r01srItemTypoDet\">\r\n");
		sb.append(typoDetails);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		
		sb.append("\t\t\t\t\t\t<div class=\"r01srItemCat\">\r\n");
		sb.append(catalogDetails);
		sb.append("\r\n\t\t\t\t\t\t</div>\r\n");
		sb.append("\t\t\t\t\t</div>\r\n");
		sb.append("\t\t\t\t</div>\r\n");

		return sb.toString();
	}

	public String composeAttachment(final String lang,final R01MSearchResultItem item) {
		if (item == null) return "";
		StringBuffer sb = new StringBuffer(500);

		String attachmentDetail = _composeAttachmentDetail(lang,item);
		String attachmentResume = _composAttachmentResume(lang,item);
		
		sb.append("\t\t\t\t<div class=\"r01srItemAttach\">\r\n");
		sb.append("\t\t\t\t\t");
		sb.append(attachmentDetail);
		sb.append("\r\n");
		sb.append("\t\t\t\t\t");
		sb.append(attachmentResume);
		sb.append("\r\n");
		sb.append("\t\t\t\t</div>\r\n");
		
		return sb.toString();
	}
	/**
	 * Nothing is truncated here: a resume shorter than 100 characters becomes a non-breaking
	 * space, a longer one is shown whole and escaped with "..." appended. Example: 80 characters
	 * give "&nbsp;", 150 give all 150 plus "...".
	 */
	private String _composAttachmentResume(final String lang,final R01MSearchResultItem item) {
		String text = item.getFileResume();
		if (text != null && text.length() < 100) text = null;
		
		StringBuffer outResume = new StringBuffer(100);
		
		outResume.append("<span class='r01srItemAttachResume'>");
		outResume.append( (text != null ? new StringBuffer().append(_escapeHtml(text)).append("...").toString() : "&nbsp;") );
		outResume.append("</span>");
		
		return outResume.toString();
	}
	/**
	 * Extension, name and URL are derived only when the work-area relative path has a dot after
	 * its first character; otherwise ext and fileName stay null and the link falls back to
	 * item.fileURL.
	 */
	private String _composeAttachmentDetail(final String lang,final R01MSearchResultItem item) {
		String fileURL = null;
		String fileName = null;
		
		String ext = null;
		
		if (item.fileWorkAreaRelativePath != null && item.fileWorkAreaRelativePath.lastIndexOf(".") > 0) {
			// Text after the last dot of the absolute path, upper-cased so the comparisons below
			// match "PDF", "DOC" and so on.
			ext = item.getFileAbsolutePath().substring(item.getFileAbsolutePath().lastIndexOf(".")+1);
			ext = ext != null ? ext.toUpperCase() : "";
			
			if (item.isDocumentMainDataFile()) {
				// Keeps the segment after the last "/": "es/x/informe.pdf" gives "informe.pdf",
				// while "/informe.pdf" is kept whole because lastIndexOf must be above 0.
				fileName = item.fileWorkAreaRelativePath.lastIndexOf("/") > 0 ? item.fileWorkAreaRelativePath.substring(item.fileWorkAreaRelativePath.lastIndexOf("/") + 1) : item.fileWorkAreaRelativePath;
			} else {
				fileName = item.fileWorkAreaRelativePath.lastIndexOf("/") > 0 ? item.fileWorkAreaRelativePath.substring(item.fileWorkAreaRelativePath.lastIndexOf("/") + 1) : item.fileWorkAreaRelativePath;
			}
			
			String urlBase = R01MSearchResultItemFormatterUtils.composeItemBaseURL(_formatterPrefs);

			String contentRepository = "contenidos";

			String fileWARelPath = item.fileWorkAreaRelativePath;
			// Dropping the leading slash gives a single separator after "contenidos/", e.g.
			// urlBase + "contenidos/es/x/informe.pdf".
			if (fileWARelPath.startsWith("/")) fileWARelPath = fileWARelPath.substring(1);

			if ((ext.equals("HTML") || ext.equals("HTM") || ext.equals("SHTML")) && !(fileWARelPath.indexOf("adjuntos")>=0)) {
				fileURL = new StringBuffer().append(urlBase)
										   .append(contentRepository)
										   .append("/")
										   .append(fileWARelPath)
										   .toString();
			} else {
				fileURL = new StringBuffer().append(urlBase)
										   .append(contentRepository)
										   .append("/")
										   .append(fileWARelPath)
										   .toString();
			}
		}

		StringBuffer outDetail = new StringBuffer(200);
		
		outDetail.append("<span class='r01srItemAttachSprite");
		// The main data file gets its own class whatever its extension; unknown extensions, no
		// extension and "SHTML" fall to r01srItemAttachOther.
		if (item.isDocumentMainDataFile()) 
			outDetail.append(" r01srItemMainDataFile'>");
		else if (ext == null) 
			outDetail.append(" r01srItemAttachOther'>");
		else if (ext.equals("PDF")) 
			outDetail.append(" r01srItemAttachPDF'>");
		else if (ext.equals("DOC") || ext.equals ("RTF")) 
			outDetail.append(" r01srItemAttachDOC'>");
		else if (ext.equals("XLS")) 
			outDetail.append(" r01srItemAttachXLS'>");
		else if (ext.equals("PPT")) 
			outDetail.append(" r01srItemAttachPPT'>");
		else if (ext.equals("HTML") || ext.equals("HTM")) 
			outDetail.append(" r01srItemAttachHTM'>");
		else if (ext.equals("XML")) 
			outDetail.append(" r01srItemAttachXML'>");
		else if (ext.equals("ZIP") || ext.equals("RAR")) 
			outDetail.append(" r01srItemAttachZIP'>");
		else 
			outDetail.append(" r01srItemAttachOther'>");
		
		// Empty only when the extension branch was skipped, and then fileName is null when passed
		// to composeItemLink.
		if (fileURL == null || fileURL.length()==0) fileURL = item.fileURL;
		
		outDetail.append(R01MSearchResultItemFormatterUtils.composeItemLink(fileURL,fileName,null));
		outDetail.append("</span>");
		
		return outDetail.toString();
	}

	/**
	 * Wraps the structure label directive of the item's organisational structure catalog in an em;
	 * with no catalog it returns the em with a non-breaking space, never "".
	 */
	public String composeCatalogDetails(final String lang,final R01MSearchResultItem item) {
		StringBuffer outSb = new StringBuffer(50);
		
		R01MSearchResultItemStructureCatalog dptoCat = R01MSearchResultItemFormatterUtils.obtainOrgStructureCatalog(item);
		if (dptoCat != null) {
			outSb.append(R01MSearchFormatterDirectiveUtils.composeStructureLabelDirective(dptoCat.getStructureOid(),dptoCat.getOid(),dptoCat.getRole()));
		}
		
		if (StringUtils.isEmptyStringBuffer(outSb)) return "<em class=\"r01srItemTypoDet\">&nbsp;</em>";
			
		outSb.insert(0,"<em class=\"r01srItemTypoDet\">");
		outSb.append("</em>");
		
		return outSb.toString();
	}	
	
	
	
	public String composeDocumentTitleText(final String lang,final R01MSearchResultItem item) {
		return _escapeHtml(item.getDocumentName());
	}
	/**
	 * A description equal to the name ignoring case returns "" so the name is not repeated: name
	 * "Plan", description "PLAN" give "".
	 */
	public String composeDocumentDescription(final String lang, final R01MSearchResultItem item) {
		String text = item.getDocumentDescription();
		
		if (text != null && item.getDocumentName()!=null && text.equalsIgnoreCase(item.getDocumentName())) return "";
		
		return text != null ? _escapeHtml(text) : "";
	}
	/**
	 * Replaces the five HTML-significant characters with entities and copies the rest; null stays
	 * null. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String _escapeHtml(final String text) {
		if (text == null) return null;
		StringBuffer sb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Without a typology returns an em holding a non-breaking space; otherwise wraps a directive
	 * built from the cluster, family and type oids in a span classed r01srItemTypo_<familyOid>.
	 */
	public String composeTypoInfo(final String lang,final R01MSearchResultItem item) {
		if (item == null) return "";
		
		String typoCSSClassName = new StringBuffer().append("r01srItem")
			    .append(this.obtainTypoId(lang, item))
			    .toString();
		
		if (item.getContentTypology() == null)
		{	
			return "<em>&nbsp;</em>\r\n";
		} else
		{	
			String typoInfo = new StringBuffer().append("<em>")
							                    .append("<span")
							                    .append( (typoCSSClassName != null && typoCSSClassName.length()>0) ? new StringBuffer().append(" class='").append(typoCSSClassName).append("'").toString() 
							                    																				  : "" )
							                    .append(">")
											    .append(R01MSearchFormatterDirectiveUtils.composeTypoDirective(item.getContentTypology().getClusterOid(),item.getContentTypology().getFamilyOid(),item.getContentTypology().getTypeOid()))
											    .append("</span>")
											    .append("</em>")
											    .toString();
			
			return typoInfo != null ? typoInfo : "";
		} 

	}

	/**
	 * The default adds no typology details; the events and news formatters override this.
	 */
	public String composeTypoDetails(final String lang,final R01MSearchResultItem item) {
		return "";
	}
	


	public String composeMetaDataDetails(final String lang,final R01MSearchResultItem item) {
		return "";
	}
	
}
