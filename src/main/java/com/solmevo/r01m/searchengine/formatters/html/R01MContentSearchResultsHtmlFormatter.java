/*
 * Renders search result items as HTML tables, one per item, with each item's typology and a link
 * that sends the parent window to the item's edit page. doFormatResultItems loads the label texts
 * for the requested language before formatting any item. Those texts are held in
 * _propertiesResources together with _propertiesResourcesLang, so consecutive calls in the same
 * language reuse them and a change of language reloads them. Each item goes through
 * _formatResultItem, which escapes the content name before writing it.
 */
package com.solmevo.r01m.searchengine.formatters.html;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Properties;

public class R01MContentSearchResultsHtmlFormatter
	implements R01MSearchResultItemsFormatter,Serializable {

	private static final long serialVersionUID = 5881988650916720053L;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  INSTANCE ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////	
	private Properties _typoDepFormatterClassNames = null;
	/**
	 * Label texts looked up by key when writing title attributes; replaced as a whole by
	 * setLanguageResources.
	 */
	private Properties _propertiesResources = null;   
	/**
	 * Language of the loaded labels; it is set only after a load succeeds, so null means nothing
	 * usable is cached.
	 */
	private String _propertiesResourcesLang = null;
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor de clase
	 */
	public R01MContentSearchResultsHtmlFormatter() {
		super();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  BEAN FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public void setTypoDependantFormatterClassNames(Properties typoDepFormatterClassNames) {
		// A null argument is replaced by a Properties holding only a "default" entry, so the field
		// is never left null by this setter.
		this._typoDepFormatterClassNames = typoDepFormatterClassNames;
		// default typo dependant formatter implementation
		if (this._typoDepFormatterClassNames == null) {
			this._typoDepFormatterClassNames = new Properties();
			this._typoDepFormatterClassNames.put("default","com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter");
		}
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  R01MSearchResultItemsFormatter IMPL
/////////////////////////////////////////////////////////////////////////////////////////
	public StringBuffer doFormatResultItems(final String lang,final R01MSearchResultsFormatterPreferences prefs,final R01MSearchResultItem[] results) {
		// Null or empty input returns an empty buffer without touching the language resources.
		if (results == null || results.length == 0) {
			return new StringBuffer("");
		}
		StringBuffer sb = new StringBuffer(500);
		// Labels are reloaded when none are loaded, when the last load failed (language still
		// null) or when the language differs from the cached one. A failed load is therefore
		// retried on the next call.
		if(_propertiesResources == null || _propertiesResourcesLang == null || !_propertiesResourcesLang.equals(lang)) {
            setLanguageResources(lang);
        }
        // The head table is appended once, before all items.
        sb.append(_formatHeadTable());	
		for (int i=0;i<results.length;i++) {
			sb.append(this._formatResultItem(lang,results[i]));
		}
		
		return sb;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  THE FORMATTER
/////////////////////////////////////////////////////////////////////////////////////////		
	private StringBuffer _formatResultItem(final String lang,final R01MSearchResultItem item) {
		// A null entry in the results array contributes nothing.
		if (item == null) return new StringBuffer("");
		StringBuffer sb = new StringBuffer(500);		
		NumberFormat format = DecimalFormat.getNumberInstance();
		format.setMaximumFractionDigits(1);
		
		// Item numbers of zero or below are printed as "0".
		String itemNumber = (item.getItemNumber() > 0 ? Integer.toString(item.getItemNumber()) : "0");
		String filaStyle = "r01dFilaImparPar";
		// Rows alternate CSS class by item number parity: item 3 gives 3 % 2 = 1 and keeps
		// r01dFilaImparPar, while item 4 gives 0 and switches to r01dFilaPar.
		if ((item.getItemNumber() % 2) == 0) filaStyle = "r01dFilaPar";
		sb.append("\n<table class='r01dSearchResultsTable'>\n");
		sb.append("	<tr class='").append(filaStyle).append("'>\n");
		sb.append("		<td width='30%'>");
		try {		
			// The label title is the upper-cased contentType text, or empty when the key is
			// absent.
			sb.append("\n").append("			").append(itemNumber).append(".- <label  title='").append(this._propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentType","").toUpperCase()).append("'>").append(item.getContentTypology().getTypeOid()).append("</label>");
		} catch (NullPointerException e) {
			// When the typology lookup throws NullPointerException, the catch appends a label with
			// fixed text saying the typology is null.
			sb.append("\n").append("			").append(itemNumber).append(".- <label  title='").append(this._propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentType","").toUpperCase()).append("'>La tipologia es <b>null</b></label>");
		}
		
		// The edit URL is resolved in three steps: the requested language, then the default
		// language, and finally an admin load page built from the content oid.
		String editURL = item.getContentEditURL(lang);
		if (editURL == null) editURL = item.getContentEditURL(R01MConstants.DEFAULT_LANG);
		if (editURL == null) editURL = new StringBuffer().append("/r01dContentManagerWar/r01dLoadAdminContent.jsp?oid=").append(item.getContentOid()).toString();
		sb.append("\n").append("		</td>\n");
		sb.append("		<td width='70%' colspan='2'>\n");
		// urlReturn is joined with '&', which relies on editURL already carrying a query string,
		// as the fallback built above does.
		sb.append("			<a href='javascript:window.parent.location.href=\"").append(editURL).append("&urlReturn=/r01dContentManagerWar/advancedSearchEnter.do\";' class='r01dTextoLink'  title='").append(this._propertiesResources.getProperty("r01dadvancedsearchcontent.table.contentName","").toUpperCase()).append("'>\n");
		// The content name is HTML-escaped, so markup in a name is shown as text.
		sb.append("				").append(_escapeHtml(item.getContentName())).append("\n");
		sb.append("			</a>\n");
		sb.append("		</td>\n");
		sb.append("	</tr>\n");
		sb.append("</table>");
		
		return(sb);
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	AUXILIARY METHODS	
/////////////////////////////////////////////////////////////////////////////////////////  

    public void setLanguageResources(final String lang) {
        try {
            // The previous labels are dropped and the language is cleared before loading. If the
            // load fails, doFormatResultItems sees a null language and tries again.
            this._propertiesResources = new Properties();
            // The resource path is read from the content manager application configuration, under
            // a key ending in the language code, for example
            // "propertiesFilesPath/contentManager/eu".
            String languageResource = XMLProperties.get(R01MConstants.CONTENTMANAGER_APPCODE, new StringBuffer().append("propertiesFilesPath/contentManager/").append(lang).toString());
            this._propertiesResourcesLang = null;
            InputStream is = ResourcesLoader.getResourceFileAsStream(languageResource);
            try {
                this._propertiesResources.load(is);
            } finally {
                // The stream is closed even when load throws; the IOException still reaches the
                // outer catch.
                if (is != null) is.close();
            }
            // Reached only after a successful load, which marks the cache as valid for this
            // language.
            this._propertiesResourcesLang = lang;
        } catch (IOException e) {
        	// An IOException is logged and swallowed, so formatting continues with whatever labels
        	// were read.
        	R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("Error cargando ficheros de idiomas: ").append(e.toString()).toString());
        }
    }
	
	private StringBuffer _formatHeadTable() {
        StringBuffer sb = new StringBuffer("");
        return sb;
    }

	/**
	 * String.valueOf turns null into "null". The five HTML-special characters are replaced by
	 * entities, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The result is safe inside both
	 * element text and quoted attributes.
	 */
	private static String _escapeHtml(final Object value) {
		final String str = String.valueOf(value);
		final StringBuffer out = new StringBuffer(str.length() + 16);
		for (int i=0;i<str.length();i++) {
			final char c = str.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

}
