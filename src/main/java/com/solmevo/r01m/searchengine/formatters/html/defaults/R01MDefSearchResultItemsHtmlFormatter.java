package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.R01MSearchResultItemFormatterUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Formatea los items resultado de búsqueda en HTML como item de una lista de elementos
 *
        <li class="r01srItem r01clearfix">
            <div class="r01srItemCommon r01allWidth">
                <span class="r01Tag">documento</span>
                <span class="r01Coment">Nota de prensa</span>
                <span class="r01srDate">07-02-2008</span>
                <span class="r01srPlace">Van en línea contra la violencia de género</span>
                <span class="r01srAuthor">Internet-RSS (Noticias Portal Euskadi)</span>
            </div>
        </li>
 */
public class R01MDefSearchResultItemsHtmlFormatter
  implements R01MSearchResultItemsFormatter, Serializable {
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA
/////////////////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 8893493012869809487L;
	
	/**
	 * Maps typology keys to formatter class names. It is passed unchanged to every compose helper,
	 * and it stays null until setTypoDependantFormatterClassNames is called.
	 */
	protected Properties _typoDepFormatterClassNames = null;
	
	private static final String _orgStructureAxisCode = XMLProperties.get(R01MConstants.API_APPCODE, "searchEngine/structureOids/orgStructure");
/////////////////////////////////////////////////////////////////////////////////////////
//	METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the class names of the formatters that will format the different types of resources
	 * @param fmtClassNames the properties containing pairs of class-for the specific formatters 
	 */
	public void setTypoDependantFormatterClassNames(final Properties fmtClassNames) {
		// A non-null argument is stored as given, and no "default" entry is added to it.
		this._typoDepFormatterClassNames = fmtClassNames;
		
		// si no se han pasado lasclases que formatean los recursos, 
		// asígnale valores por defecto
		if (this._typoDepFormatterClassNames == null) {
			// A null argument is replaced by a map holding only the "default" entry. That entry is
			// read from configuration, with the built-in typology formatter class as the fallback.
			this._typoDepFormatterClassNames = new Properties();
			// Valor por defecto
			this._typoDepFormatterClassNames.put("default",
			                               XMLProperties.get(R01MConstants.API_APPCODE,
								    	                         "searchEngine/contentListSearchResultItemFormatterByTypo/default_html/default",
														         "com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter"));
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter#doFormatResultItems(java.lang.String, com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences, com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem[])
	 */
	@Override
	public StringBuffer doFormatResultItems(final String lang,
					     					final R01MSearchResultsFormatterPreferences prefs,
					     					final R01MSearchResultItem[] results) {
		// A null or empty array yields only an HTML comment, with no list wrapper.
		if ( (results == null) || (results.length == 0) ) {
			return new StringBuffer("	<!-- LISTA DE ELEMENTOS (items) -->\r\n");
		}
		StringBuffer sb = new StringBuffer(720);
		// (docuemntoOid, listaDeItemsPorResultado) -> necesario ordenarlos por pertenecer al mismo documento (oid del documento)
		sb.append("	<!--[if !IE]> LISTA DE ELEMENTOS (items) <![endif]-->\r\n");
		
		// Keyed by document oid, so items of one document are grouped even when they are
		// scattered. The insertion order keeps documents in order of first appearance. For
		// example, results A1, B1, A2 become A(A1, A2), B(B1).
		LinkedHashMap docs = new LinkedHashMap(results.length);
		DocItemsWrapper currDocItemsWrapper = null;
		for (int i=0; i < results.length; i++) {
			// Null entries are skipped and never create a group.
			if (results[i] == null) continue;
			currDocItemsWrapper = (DocItemsWrapper)docs.get (results[i].getDocumentOid());
			if (currDocItemsWrapper == null) {
				currDocItemsWrapper = new DocItemsWrapper ();
				docs.put (results[i].getDocumentOid(), currDocItemsWrapper);
			}
			// The main data file goes to the front, so items[0] in _formatResultItem is that file.
			// If several main files share an oid, the last one added ends up first. If there is
			// none, the first item seen stays at index 0.
			if (results[i].isDocumentMainDataFile()) {
				currDocItemsWrapper.addItem(0, results[i]);
			} else {
				currDocItemsWrapper.addItem (results[i]);
			}
		}

		sb.append("	<div class=\"r01SourceSearchResults\">\r\n");
		sb.append("		<ul>\r\n");

		// Each document group produces exactly one li element.
		Iterator it = docs.values().iterator();
		while (it.hasNext()) {
			currDocItemsWrapper = (DocItemsWrapper) it.next();
			sb.append(_formatResultItem(lang, prefs, currDocItemsWrapper));
		}
		sb.append("		</ul>\r\n");
		sb.append("	</div>\r\n");
		sb.append("	<!--[if !IE]> FIN LISTA DE ELEMENTOS (items) <![endif]-->\r\n");
		return sb;
	}
	/**
	 * Renders one document group as an li element. The wrapper must hold at least one item,
	 * because items[0] is read without a check and supplies the title, description, typology and
	 * metadata.
	 */
	protected StringBuffer _formatResultItem(final String lang, 
										     final R01MSearchResultsFormatterPreferences prefs, 
									     	 final DocItemsWrapper currDocItemsWrapper) {
		/*
        <li class="r01srItem r01clearfix">
            <div class="r01srItemCommon r01allWidth">
                <span class="r01Tag">documento</span>
                <span class="r01Coment">Nota de prensa</span>
                <span class="r01srDate">07-02-2008</span>
                <span class="r01srPlace">Van en línea contra la violencia de género</span>
                <span class="r01srAuthor">Internet-RSS (Noticias Portal Euskadi)</span>
            </div>
    		<div class="r01srItemMetaData">
				<span>Más información</span>
					<dl>
                         <dt><span class="r01FreqUpdate">Resúmen de prensa diario</span></dt>
                         <dd><span class="r01uOrg">OViE - Observatorio Vasco de la Igualdad</span></dd>
                     </dl>
          </div> 
            <ul class="r01srSrItems">
                <li class="r01srSrItem">
                    <span class="r01srSrFInfo">Ficha</span>
                </li>
                <li class="r01srSrItem">
                    <a class="r01Tag" href="e.gif" title="Resumen de prensa del 14-02-2008. Dirección General para la Igualdad."><span>r01.doc</span></a>
                </li>
                <li class="r01srSrItem">
                    <a class="r01Tag" href="e.gif" title="Resumen de prensa del 07-02-2008. Dirección General para la Igualdad."><span>r01.doc</span></a>
                </li>
            </ul>
        </li>
        
		<li class="r01srItem r01clearfix">
			<div class="r01srItemCommon">
                <span class="">Documento</span>
                <span class="">Agenda cultural: conciertos de jazz, músicas del mundo</span>
                <span class="">30-05-2007</span>
                <span class="">Servicio de Mediación Intercultural e Innovación Social</span>
                <span class="">OViE - Observatorio Vasco de la Igualdad</span>
                <span class="">2007-05-30</span> 
			
			</div>
			<ul class="r01srSrItems">
				<li class="r01srSrItem"><span class="r01srSrFInfo">Ficha informativa</span></li>
				<li class="r01srSrItem"><span class="r01srSrFText">29-10-2007 Este es un texto como curiosidad...que no va a leerse?</span></li>
				<li class="r01srSrItem"><a class="r01Tag" href="e.gif" title="Cartel-resúmen del 10-05-2007 del servicio de Mediación Intercultural e Innovación Social">r01.doc</a></li>
				<li class="r01srSrItem"><a class="r01Tag" href="e.gif" title="Agenda del 30-05-2007 del servicio de Mediación Intercultural e Innovación Social">r01.doc</a></li>
				<li class="r01srSrItem"><a href="e.gif" title="Texto largo...">Ver más...</a></li>
			</ul>

		</li>
		*/
		StringBuffer sb = new StringBuffer(256);
		StringBuffer leftColSb = null;
		StringBuffer rightColSb = null;

		R01MSearchResultItem[] items = currDocItemsWrapper.getItemsArray();
		
		String docTitle = R01MSearchResultItemFormatterUtils.composeDocumentTitle(_typoDepFormatterClassNames, lang, items[0], prefs);  // Títutlo del fichero principal
		String docDesc = R01MSearchResultItemFormatterUtils.composeDocumentDescription(_typoDepFormatterClassNames, lang, items[0], prefs); // Subtítulo del documento
		String typoInfo = R01MSearchResultItemFormatterUtils.composeTypoInfo(_typoDepFormatterClassNames, lang, items[0], prefs);
		String typoDetails = R01MSearchResultItemFormatterUtils.composeTypoDetails(_typoDepFormatterClassNames, lang, items[0], prefs);
		String catalogDetails = R01MSearchResultItemFormatterUtils.composeCatalogDetails(_typoDepFormatterClassNames, lang, items[0], prefs);
		String metaDataDetails = R01MSearchResultItemFormatterUtils.composeMetaDataDetail(_typoDepFormatterClassNames, lang, items[0], prefs);
	
		sb.append("			<li class=\"r01srItem r01clearfix\">\r\n");

		// El TAG del documento (con su título, fecha)
		leftColSb = new StringBuffer(128);
		// Receives the group size and the all-attachments flag, so the header can reflect how many
		// files the document has.
		String itemFormatted = R01MSearchResultItemFormatterUtils.composeDocument(_typoDepFormatterClassNames, lang, items[0], currDocItemsWrapper.getNumItems(), currDocItemsWrapper.areAllItemsAttachmentFiles(), docTitle, docDesc, typoInfo, typoDetails, catalogDetails, metaDataDetails, prefs);
		leftColSb.append(itemFormatted);

		// Los TAGs de los ficheros attachados
		if (prefs.showAttachments) {
			if ( (items != null) && (items.length >= 1) ) {
				for (int i=0; i < items.length; i++) {
					// A missing fileName and a gendata.txt file both take the else branch. Both
					// therefore print the console message and are not rendered as attachments.
					if ( (items[i].fileName != null) && (items[i].fileName.indexOf("gendata.txt") < 0) ) {
						// The main data file is already rendered as the document header above.
						if (items[i].isDocumentMainDataFile()) continue;
						itemFormatted = R01MSearchResultItemFormatterUtils.composeAttachment(_typoDepFormatterClassNames, lang, items[i],prefs);
						leftColSb.append(itemFormatted);
					} else {
						System.out.println ("El item resultado de b\ufffdsqueda NO incorpora el metaDato 'fileName': Revisa la configuraci\ufffdn de almacenamiento de metaDatos para la b\ufffdsqueda!!!");
					}

				}
			}
		}

		// The metadata column exists only when composeMetaDataDetail returned non-empty text.
		if (!StringUtils.isEmptyString(metaDataDetails)) {
			rightColSb = new StringBuffer(metaDataDetails);	
		}
		// With no metadata column, the common block gets r01allWidth so it spans the full row.
		String widthStyle = StringUtils.isEmptyStringBuffer(rightColSb) ? " r01allWidth" : "";
		sb.append("			<div class=\"r01srItemCommon");
		sb.append(widthStyle);
		sb.append("\">\r\n");							
		if (!StringUtils.isEmptyStringBuffer(leftColSb)) { 
			sb.append(leftColSb); 
		}			
		sb.append("			</div>\r\n");
		
		
		// The metadata div is emitted only alongside a non-empty right column, which keeps the
		// width class above consistent.
		if (!StringUtils.isEmptyStringBuffer(rightColSb)) {
			sb.append ("			<div class=\"r01srItemMetaData\">\r\n");
			sb.append(rightColSb);
			sb.append ("			</div>\r\n");
		}
		sb.append("			</li>\r\n");
		return sb;
	}
	/**
	 * Holds the items of one document in render order. numItems counts every add, so it equals the
	 * list size unless setNumItems overrides it.
	 */
	protected class DocItemsWrapper {

		private LinkedList docItems = new LinkedList();
		private int numItems = 0;
		/**
		 * Starts true and turns false once any added item's fileName contains "gendata.txt". It
		 * never returns to true.
		 */
		private boolean allItemsAreAttachmentFiles = true;
		public DocItemsWrapper() {
		}
		/**
		 * A single-item wrapper is always marked as not all-attachments, whatever file the item
		 * holds.
		 */
		public DocItemsWrapper(R01MSearchResultItem item) {
			this.addItem(item);
			this.allItemsAreAttachmentFiles = false;
		}
		public void setNumItems(int theNumItems) {
			this.numItems = theNumItems;
		}
		public int getNumItems() {
			return this.numItems;
		}
		public void addItem(R01MSearchResultItem theItem) {
			// A null fileName leaves the flag unchanged.
			if (theItem.fileName != null && theItem.fileName.indexOf("gendata.txt") >= 0) {
				this.allItemsAreAttachmentFiles = false;
			}
			this.docItems.add(theItem);
			this.numItems++;
		}
		/**
		 * LinkedList.add(int, E) requires 0 <= position <= size and throws
		 * IndexOutOfBoundsException otherwise. Position 0 is always valid.
		 */
		public void addItem(int position, R01MSearchResultItem theItem) {
			if (theItem.fileName != null && theItem.fileName.indexOf("gendata.txt") >= 0) {
				this.allItemsAreAttachmentFiles = false;
			}
			this.docItems.add(position, theItem);
			this.numItems++;
		}
		/**
		 * Returns a new array in list order on each call. Changing it does not alter the wrapper.
		 */
		public R01MSearchResultItem[] getItemsArray() {
			R01MSearchResultItem[] outItems = new R01MSearchResultItem[this.docItems.size()];
			int i=0;
			Iterator it = this.docItems.iterator();
			while(it.hasNext()) {
				outItems[i] = (R01MSearchResultItem)it.next();
				i++;
			}
			return outItems;
		}
		public boolean areAllItemsAttachmentFiles() {
			return this.allItemsAreAttachmentFiles;
		}
	}

}
