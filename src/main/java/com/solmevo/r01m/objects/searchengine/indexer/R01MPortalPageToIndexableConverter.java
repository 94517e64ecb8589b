package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MMetaTag;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Clase usada para pasar información de una página de la configuración del portal 
 * a información indexable en el motor de búsqueda
 * 	+ 	Compone una versión indexable de la página de portal con el formato
 * 		que espera el motor de búsqueda
 * 
 * La versión indexable de la página de portal está formada por el objeto {@link R01MIndexablePortalPage}
 * que a su vez contiene las páginas de portal por idioma {@link R01MIndexablePortalLangPage}.
 */
public class R01MPortalPageToIndexableConverter 
	 extends R01MBaseObjectToIndexableConverter 
  implements Serializable {	

	private static final long serialVersionUID = -155567761057567154L;

/////////////////////////////////////////////////////////////////////////////////////////
//	FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	private static final String LOG_SEP = "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii";
	/**
	 * Evaluated once when the class loads, so changing the r01m.indexerAPI log level later does
	 * not switch these debug messages on or off.
	 */
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.indexerAPI").intValue() != Level.OFF.intValue());
	
	/**
	 * Set through setPage or the two-argument constructor. getIndexablePage returns null while it
	 * is unset, and getIndexableLangPage needs it non-null.
	 */
	private R01MPage _page;
	
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTORS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MPortalPageToIndexableConverter() {
		// Default constructor
	}
	public R01MPortalPageToIndexableConverter(final R01MUserContext userCtx) {
		this();
		setUserContext(userCtx);
	}
	public R01MPortalPageToIndexableConverter(final R01MUserContext userCtx,
									   		  final R01MPage pageObj) {
		this(userCtx);
		setPage(pageObj);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	GETTERS / SETTERS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MPage getPage() {
		return _page;
	}
	/**
	 * The page is stored even when it, its oid or its portal oid is null. Such a page is only
	 * reported in the log, not rejected.
	 */
	public void setPage(final R01MPage thePage) {
		_page = thePage;
		if (_page == null
		 || _page.getOid() == null
		 || _page.getPortalOid() == null)
			R01FLog.to("r01m.indexerAPI")
				.severe("La pagina a indexar NO es correcta: El oid, o el oid del portal NO son v\ufffdlidos");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	UTIL
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene la versión indexable de las páginas de portal
	 * @return
	 * @throws R01MSecurityException
	 */
	public R01MIndexablePortalPage getIndexablePage() throws R01MSecurityException {
		// A user context is required, otherwise R01MSecurityException is thrown. The method
		// returns null both for a null page and for any exception while building, so callers cannot
		// tell these cases apart from the result.
		String opDesc = "Obteniendo la versi\ufffdn indexable de la p\ufffdgina de portal";
		if (DEBUG) R01FLog.to("r01m.indexerAPI")
					.info(LOG_SEP + "\r\n" + opDesc);
		
		//----------------------------------------------------------------------------------------
		//	Check: security
		if (_userCtx == null) throw new R01MSecurityException("Antes de llamar al metodo R01MPortalPageToIndexableConverter.getIndexablePage() hay que autenticar al usuario");
		
		//----------------------------------------------------------------------------------------
		//	Check: nullity
		if (_page == null) {
			R01FLog.to("r01m.indexerAPI")
					.warning("La pagina es nula!!\r\n" + 
							 "NO se puede obtener la versi\ufffdn indexable!!!");
			return null;
		}
		
		//----------------------------------------------------------------------------------------
		//	make indexable version
		try {
			// The cast relies on obtainIndexableObj returning a portal page for this argument. A
			// ClassCastException would end in the catch below.
			R01MIndexablePortalPage idxPage = (R01MIndexablePortalPage)obtainIndexableObj(R01MBaseIndexableObject.OBJECT_TYPE_PORTALPAGE);
			
			//	Publication portal
			R01MPortal portal = R01MClientFactory.getPortalConfigAPI().loadPortal(_page.getPortalOid());		// The portal where the page is published
			
			//	Oid
			idxPage.setOid(_page.getOid());
			// Text fields are trimmed, and null stays null rather than becoming an empty string.
			idxPage.setInternalName(_page.getInternalName() != null ? _page.getInternalName().trim() : null);
		
			//	Name & Desc
			idxPage.setName(_page.getName() != null ? _page.getName().trim() : null);								
			idxPage.setDescription(_page.getDescription() != null ? _page.getDescription().trim() : null);	
	
			//	Create date & publication author
			idxPage.setCreateDate(_page.getCreateDate() != null ? _page.getCreateDate() : new Date());
			// Missing values get defaults so the index always has them: the current time as create
			// date and "unknown" as author.
			idxPage.setAuthor(_page.getAuthor() != null ? _page.getAuthor().toString() : "unknown");
			
			//	Edit URL
			if (UI_LANGS != null && UI_LANGS.size() > 0) {
				// One edit URL is added per configured UI language. With no UI languages, only the
				// default language gets one.
				String currUILang = null;
				for (Iterator it = UI_LANGS.iterator(); it.hasNext(); ) {
					currUILang = (String)it.next();
					idxPage.addEditURL(currUILang,
										 _page.getEditUrl(currUILang));
				}
			} else {
				idxPage.addEditURL(R01MConstants.DEFAULT_LANG,
									 _page.getEditUrl(R01MConstants.DEFAULT_LANG));
			}
	
			//	File system path in the storage
			idxPage.setWorkAreaRelativePath(R01MPathHelpper.getPortalPageWorkAreaRelativePath(portal.getOid(),
																							   _page.getInternalName()));
			
			//	Structure catalogs
			idxPage.setStructureCatalogs(_obtainStructureCatalogs());
			
			//	Geo Catalogs		
			idxPage.setGeoCatalogs(_obtainGeoCatalogs());
			
			//	Typological info
			idxPage.setTypo(_obtainTypoInfo());
			
			//	Storage info
			idxPage.setStorage(new R01MIndexableStorageInfo(_obtainStorageInfo()));				
			
			//	Page's languages
			Map langAVs = _page.getVisualAreasGroupedByLanguage();
			// Only the language keys of the visual-area map are used. Each key becomes a language
			// page stored under its oid, e.g. "es" and page oid "p1" give "es_p1". With no
			// languages, no documents are set.
			if (langAVs != null && !langAVs.isEmpty()) {
				Map idxLangPages = new HashMap(langAVs.size());
				String currLang = null;
				R01MIndexablePortalLangPage idxPageLang = null;
				for (Iterator it = langAVs.keySet().iterator(); it.hasNext(); ) {
					currLang = (String)it.next();
					idxPageLang = this.getIndexableLangPage(currLang);
					if (idxPageLang != null) idxLangPages.put(idxPageLang.getOid(),idxPageLang);
				}
				
				//	add lang pages to the indexable page
				idxPage.setDocuments(idxLangPages);
			}
			
			if (DEBUG) R01FLog.to("r01m.indexerAPI")
							.info(opDesc + " finalizada.\r\n" + LOG_SEP);
			
			return idxPage;
		} catch(Exception ex) {
			// Any Exception is logged and the method falls through to return null; Errors are
			// not caught. This also covers a null portal from loadPortal, which
			// fails at portal.getOid().
			R01FLog.to("r01m.indexerAPI")
					.log(Level.SEVERE, opDesc + " NO se ha podido completar", ex);
		}
		return null;
	}

	/**
	 * Obtiene la versión indexable de las páginas de portal en función del language
	 * @param lang	el language de la página
	 * @return
	 */
	public R01MIndexablePortalLangPage getIndexableLangPage(final String lang) {
		// Operation description
		String opDesc = new StringBuffer().append("Obteniendo la versi\ufffdn indexable de la p\ufffdgina de portal en el lenguaje ")
								.append(lang)
								.toString();
		// Precondition: a non-null page. _page is dereferenced below without a check, so a null
		// page ends in NullPointerException.
		if(DEBUG) R01FLog.to("r01m.indexerAPI")
						.info(LOG_SEP + "\r\n" + opDesc);

		// Indexable lang page		
		R01MIndexablePortalLangPage idxLangPage = (R01MIndexablePortalLangPage)obtainIndexableObj(R01MBaseIndexableObject.OBJECT_TYPE_PORTALLANGPAGE);

		//****** Identification
		//	Oid
		idxLangPage.setOid(new StringBuffer().append(lang).append("_").append(_page.getOid()).toString()); 
		// The oid and internal name are prefixed with the language, e.g. "eu" and "p1" give oid
		// "eu_p1". getIndexablePage uses that oid as the key of its documents.
		idxLangPage.setLanguage(lang);
		idxLangPage.setInternalName(new StringBuffer().append(lang).append("_").append(_page.getInternalName()).toString());
		
		//	Page's metadata
		String title = _page.getName();
		String description = _page.getDescription();
		
		// Meta tags in this language override the page name and description. With none, the page's
		// own values are kept, untrimmed.
		List langMetas = _page.getMetaTags(lang);		// the metas in the given language
		R01MMetaTag currMeta = null;
		if (langMetas != null && !langMetas.isEmpty()) {
			for (Iterator it = langMetas.iterator(); it.hasNext(); ) {
				currMeta = (R01MMetaTag)it.next();
				// Metas with an empty type, name or value are ignored, so a blank meta cannot
				// clear the title or description.
				if (!StringUtils.isEmptyString(currMeta.getType()) &&
					!StringUtils.isEmptyString(currMeta.getName()) &&
				    !StringUtils.isEmptyString(currMeta.getValue())) {
					
					//	The meta must satisfy:
					//		META.TYPE == "name" 
					//  AND META.NAME == "name|description"  
					if (currMeta.getType() != null && currMeta.getType().equals("name") ) {
						// The type must equal "name" exactly, while the meta name is matched
						// ignoring case. If several metas match, the last one in the list wins.
						if (currMeta.getName().equalsIgnoreCase("name")) title = currMeta.getValue();
						if (currMeta.getName().equalsIgnoreCase("description")) description = currMeta.getValue();
					}											   
				}
			}
		}
		
		//****** Version info
		idxLangPage.setName(title);
		idxLangPage.setDescription(description);
		// One admin URL per UI language for this page language, falling back to the default UI
		// language when none are configured.
		if(UI_LANGS != null && UI_LANGS.size() > 0) {
			String currUILang = null;
			for(Iterator it = UI_LANGS.iterator(); it.hasNext(); ) {
				currUILang = (String)it.next();
				idxLangPage.addEditURL(currUILang,
												 _page.getAdminUrl(currUILang,lang));
			}
		} else {
			idxLangPage.addEditURL(R01MConstants.DEFAULT_LANG,
											 _page.getAdminUrl(R01MConstants.DEFAULT_LANG,lang));	
		}
		
		//****** Publication Info
		List pubIdxInfo = composePublicationInfo(_page.getPublicationInfo());
		// Publication info is only set when composePublicationInfo returns something.
		if (pubIdxInfo != null) idxLangPage.setPublicationInfo(pubIdxInfo);
		
		//****** Datafiles
		// A single main datafile for the page in the language
		R01MIndexableDataFile idxDf = new R01MIndexableDataFile();
			// Datafile ids derive from the language page: oid "eu_p1" gives "df_eu_p1". The name
			// has no underscore after "df", e.g. internal name "eu_home" gives "dfeu_home".
			idxDf.setOid("df_" + idxLangPage.getOid());
			idxDf.setInternalName("df_" + idxLangPage.getInternalName());
			idxDf.setName("df" + idxLangPage.getInternalName());
			idxDf.setMainDataFile(true);
		idxLangPage.addDataFile(idxDf);
		
		R01FLog.to("r01m.indexerAPI")
			.info(opDesc + " finalizada.\r\n" + LOG_SEP);
		
		return idxLangPage;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	private R01MIndexableStorageInfo _obtainStorageInfo() {
		R01MIndexableStorageInfo idxStorage = null;
		
		try {
			// Loads the portal again for its store location. Returns null when the portal has no
			// store location or its configuration fails to load.
			R01MPortal portal = R01MClientFactory.getPortalConfigAPI().loadPortal(_page.getPortalOid());
			
			//	Portal store location
			if (portal.getStoreLocation() != null) {
				if (DEBUG) R01FLog.to("r01m.indexerAPI")
							.fine("\t... obteniendo la informaci\ufffdn de almacenamiento del portal");
				
				idxStorage = new R01MIndexableStorageInfo();
				String serverOid = portal.getStoreLocation().getServerOid();
				String dataStoreOid = portal.getStoreLocation().getDataRepositoryOid();
				String areaOid = portal.getStoreLocation().getAreaOid();
				String workAreaOid = portal.getStoreLocation().getWorkAreaOid();
				idxStorage = super.composeStorageInfo(serverOid,dataStoreOid,areaOid,workAreaOid);
			}			
		} catch(R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
		} 
		
		return idxStorage;
	}
	
	
	private R01MIndexableTypoInfo _obtainTypoInfo() {
		R01FLog.to("r01m.indexerAPI")
			.fine("\t... obteniendo la informaci\ufffdn de tipolog\ufffda");
		
		String clusterOid = "euskadi";
		String familyOid = "portal";
		String typeOid = "portal_page";
		
		// Typology is the same fixed cluster, family and type for every portal page.
		return super.composeTypoInfo(clusterOid,familyOid,typeOid);		
	}
	
	/**
	 * Obtiene la información de catalogación en ejes
	 * @return
	 */
	private List _obtainStructureCatalogs() {
		R01FLog.to("r01m.indexerAPI")
				.fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn en ejes del contenido");
		
		// Stays null when the page has no structure labels.
		List outLabels = null;
		
		// Structure labels
		if (_page.getLabels() != null)
			outLabels = super.composeStructureCatalogs(_page.getLabels());
		
		return outLabels;
	}
	/**
	 * Obtiene la información de catalogación geográfica de la página
	 * @return
	 */
	private List _obtainGeoCatalogs() {
		R01FLog.to("r01m.indexerAPI")
				.fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn geogr\ufffdfica del contenido");
		
		// Stays null when the page has no geo labels.
		List outLabels = null;
		
		// Geo labels
		if (_page.getGeoLabels() != null)
			outLabels = super.composeGeoCatalogs(_page.getGeoLabels());
		
		return outLabels;
	}
	
}
