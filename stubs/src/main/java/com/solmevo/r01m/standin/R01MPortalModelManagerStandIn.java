/* Stand-in for the absent back-end service behind R01MPortalModelManagerBzd (oid portalManager): portal pages, visual-area instances, page history and links in memory; categories and templates in the portalConfig stand-in. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.businessdelegate.BaseAPI;
import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.portalmodel.R01MBaseVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPageResume;
import com.solmevo.r01m.objects.portalmodel.R01MPageVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MParamInstance;
import com.solmevo.r01m.objects.portalmodel.R01MParamsSet;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationRequested;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MPortalTemplate;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MTemplateVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MVALink;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstanceResume;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;
import com.solmevo.r01m.objects.searchengine.indexer.R01MPortalPageToIndexableConverter;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MPortalModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MPortalModelObjectsValidator;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.SerializationUtils;

/**
 * Guarda en memoria las páginas (con sus includes de áreas visuales, clave = id del include en la plantilla), las instancias
 * de áreas visuales (y su portal), el histórico de cada página y la página inicial de cada portal; el portal, sus
 * categorías y plantillas los da la configuración de portales. Entrega y recibe copias.
 * Los includes de una página nueva sin áreas visuales salen de su plantilla. Los análisis de includes devuelven un Map con
 * los Map id -> include de R01MBaseVAInclude NEWVAS_MAP, MODIFIEDVAS_MAP, DELETEDVAS_MAP y SAMEVAS_MAP.
 * Argumentos según las llamadas del API (no los nombres de la interfaz): copias (destino, origen), referencias
 * (página, id del include, instancia), recursos publicados (portal, repositorio, paths), plantilla guardada (portal, fichero).
 * El filtro del histórico es el rango [beforeDate, afterDate].
 */
public class R01MPortalModelManagerStandIn
  implements R01MPortalModelManagerBzd {

	private static final Pattern AVDEF = Pattern.compile("<!--@avDef id='([^']+)'-->(?:<!--#include (virtual|file)=)?");
	private static final Pattern LINK = Pattern.compile("(?:href|src)\\s*=\\s*[\"']([^\"']+)[\"']|(https?://[^\\s\"'<>]+)");

	private final Map _pages = new LinkedHashMap();			// oid -> R01MPage
	private final Map _vaInstances = new LinkedHashMap();	// oid -> R01MVisualAreaInstance
	private final Map _vaPortals = new HashMap();			// oid de la instancia -> oid de su portal
	private final Map _history = new HashMap();				// oid de la página -> List de R01MPortalHistory
	private final Map _initialPages = new HashMap();		// oid del portal -> oid de su página inicial

	// PÁGINAS
	public synchronized Map doSavePortalPage(final R01MUserContext uc,final R01MPage page) throws R01MPortalModelException,R01MPortalModelObjectsValidatorException,
																							   R01MSecurityException,R01MDuplicatePageException {
		R01MPortalModelObjectsValidator.validatePage(uc,page);
		R01MPortalTemplate template = _template(page.getPortalOid(),page.getTemplateOid());
		_category(page.getPortalOid(),page.getCategoryOid());
		R01MPage old = (R01MPage)_pages.get(page.getOid());
		if (old != null && !old.getPortalOid().equals(page.getPortalOid())) throw new R01MPortalModelException("La pagina " + page.getOid() + " es del portal " + old.getPortalOid());
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			R01MPage other = (R01MPage)it.next();
			if (!other.getOid().equals(page.getOid()) && other.getPortalOid().equals(page.getPortalOid()) && other.getInternalName().equals(page.getInternalName())) {
				throw new R01MDuplicatePageException("Ya existe la pagina " + other.getOid() + " con el nombre interno " + page.getInternalName() + " en el portal " + page.getPortalOid());
			}
		}
		R01MPage newPage = (R01MPage)_copy(page);
		if (newPage.getVisualAreas() == null) newPage.setVisualAreas(_includes(template));
		Map includes = _compareIncludes(old != null ? old.getVisualAreas() : null,newPage.getVisualAreas(),true);
		_store(uc,newPage,old == null ? R01MPortalHistory.ACTION_NEWPAGE : R01MPortalHistory.ACTION_UPDATEPAGE,old == null ? "Nueva pagina" : "Pagina modificada");
		return includes;
	}
	public synchronized R01MPage doLoadPortalPage(final R01MUserContext uc,final String pageOid) throws R01MPortalModelException,R01MSecurityException {
		return (R01MPage)_copy(_page(pageOid));
	}
	/** El contenido (plantilla, categoría, áreas visuales referenciadas, catalogación y etiquetas) de pageOidFrom pasa a pageOidTo */
	public synchronized R01MPage doCopyPortalPage(final R01MUserContext uc,final String pageOidTo,final String pageOidFrom) throws R01MPortalModelException,R01MSecurityException {
		R01MPage from = _page(pageOidFrom);
		R01MPage to = (R01MPage)_copy(_page(pageOidTo));
		_template(to.getPortalOid(),from.getTemplateOid());
		_category(to.getPortalOid(),from.getCategoryOid());
		to.setTemplateOid(from.getTemplateOid());
		to.setCategoryOid(from.getCategoryOid());
		to.setVisualAreas(_referencedIncludes(from));
		to.setLabels(from.getLabels() != null ? (List)_copy(from.getLabels()) : null);
		to.setGeoLabels(from.getGeoLabels() != null ? (List)_copy(from.getGeoLabels()) : null);
		to.setMetaTags(from.getMetaTags() != null ? (List)_copy(from.getMetaTags()) : null);
		to.setPageTags(from.getPageTags() != null ? (List)_copy(from.getPageTags()) : null);
		_store(uc,to,R01MPortalHistory.ACTION_UPDATEPAGE,"Copia de la pagina " + from.getInternalName());
		return (R01MPage)_copy(to);
	}
	public synchronized void doCopyVisualAreasFromPage(final R01MUserContext uc,final String pageOidTo,final String pageOidFrom) throws R01MPortalModelException,R01MSecurityException {
		R01MPage from = _page(pageOidFrom);
		R01MPage to = (R01MPage)_copy(_page(pageOidTo));
		to.setVisualAreas(_referencedIncludes(from));
		_store(uc,to,R01MPortalHistory.ACTION_UPDATEPAGE,"AVs de la pagina " + from.getInternalName());
	}
	/** Cambia la plantilla: quedan los includes que la nueva plantilla tiene con el mismo id y tipo; el resto salen de ella */
	public synchronized Map doChangePageTemplate(final R01MUserContext uc,final String pageOid,final String templateOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = (R01MPage)_copy(_page(pageOid));
		Map tplIncludes = _includes(_template(page.getPortalOid(),templateOid));
		Map analysis = _compareIncludes(page.getVisualAreas(),tplIncludes,false);
		Map same = (Map)analysis.get(R01MBaseVAInclude.SAMEVAS_MAP);
		for (Iterator it = tplIncludes.keySet().iterator(); it.hasNext(); ) {
			String id = (String)it.next();
			if (same.containsKey(id)) tplIncludes.put(id,_include(page,id));
		}
		page.setTemplateOid(templateOid);
		page.setVisualAreas(tplIncludes);
		_store(uc,page,R01MPortalHistory.ACTION_UPDATEPAGE,"Plantilla " + templateOid);
		return analysis;
	}
	public synchronized Map doAnalyzeTemplatePage(final R01MUserContext uc,final String pageOid,final String templateOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = _page(pageOid);
		return _compareIncludes(page.getVisualAreas(),_includes(_template(page.getPortalOid(),templateOid)),false);
	}
	public synchronized void doChangePageCategory(final R01MUserContext uc,final String pageOid,final String categoryOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = (R01MPage)_copy(_page(pageOid));
		_category(page.getPortalOid(),categoryOid);
		page.setCategoryOid(categoryOid);
		_store(uc,page,R01MPortalHistory.ACTION_UPDATEPAGE,"Categoria " + categoryOid);
	}
	public synchronized void doChangePageCatalog(final R01MUserContext uc,final String pageOid,final List structureCats) throws R01MPortalModelException,R01MSecurityException,R01MPortalModelObjectsValidatorException {
		R01MPage page = (R01MPage)_copy(_page(pageOid));
		page.setLabels(structureCats != null ? (List)_copy(new ArrayList(structureCats)) : null);
		page.validateObject();
		_store(uc,page,R01MPortalHistory.ACTION_CATALOGUEPAGE,"Catalogacion en ejes");
	}
	public synchronized void doChangePageGeoCatalog(final R01MUserContext uc,final String pageOid,final List geoCats) throws R01MPortalModelException,R01MSecurityException,R01MPortalModelObjectsValidatorException {
		R01MPage page = (R01MPage)_copy(_page(pageOid));
		page.setGeoLabels(geoCats != null ? (List)_copy(new ArrayList(geoCats)) : null);
		page.validateObject();
		_store(uc,page,R01MPortalHistory.ACTION_CATALOGUEPAGE,"Catalogacion geografica");
	}
	public synchronized void doChangeInitialPage(final R01MUserContext uc,final String portalOid,final String pageOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = _page(pageOid);
		if (!page.getPortalOid().equals(portalOid)) throw new R01MPortalModelException("La pagina " + pageOid + " no es del portal " + portalOid);
		_initialPages.put(portalOid,pageOid);
		_addHistory(uc,page,R01MPortalHistory.ACTION_UPDATEPAGE,"Pagina inicial del portal");
	}
	/**
	 * Publica en los destinos pedidos (requestedPublications) o, si no pide ninguno, en los permitidos de la workArea del
	 * portal; la URL publicada es la de r01g portal/uriLocations/pagePublish
	 */
	public synchronized List doPublishPortalPage(final R01MUserContext uc,final R01MPage page) throws R01MPortalModelException,R01MSecurityException,R01MPortalModelObjectsValidatorException {
		R01MPortalModelObjectsValidator.validatePage(uc,page);
		R01MPage stored = (R01MPage)_copy(_page(page.getOid()));
		R01MPortal portal = _portal(stored.getPortalOid());
		String url = R01MPortalPathHelpper.obtainPublishedPageURL(portal.getPortalDomain(),portal.getOid(),stored.getInternalName());
		if (url == null) throw new R01MPortalModelException("Falta la propiedad portal/uriLocations/pagePublish en r01g.properties.xml: no se puede componer la URL publicada");
		Map requested = page.getRequestedPublications() != null && !page.getRequestedPublications().isEmpty() ? page.getRequestedPublications() : _allowedTargets(portal);
		List targets = new ArrayList();
		Map pubInfo = new LinkedHashMap();
		if (stored.getPublicationInfo() != null) {
			for (Iterator it = stored.getPublicationInfo().iterator(); it.hasNext(); ) {
				R01MPortalPublicationTarget t = (R01MPortalPublicationTarget)it.next();
				pubInfo.put(t.getOid(),t);
			}
		}
		for (Iterator it = requested.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			R01MPortalPublicationRequested req = me.getValue() instanceof R01MPortalPublicationRequested ? (R01MPortalPublicationRequested)me.getValue() : null;
			R01MPortalPublicationTarget target = new R01MPortalPublicationTarget();
			target.setOid(req != null ? req.getRepositoryOid() : (String)me.getKey());
			target.setPublicationOid(req != null ? req.getOid() : null);
			target.setUrl(url);
			target.setState(req != null && req.getOperationType() >= R01MBasePublicationRequested.DESPUBLICACION_INMEDIATA ? R01MPortalPublicationTarget.STATE_UNPUBLISHED
																														   : R01MPortalPublicationTarget.STATE_PUBLISHED);
			target.validateObject();
			targets.add(target);
			pubInfo.put(target.getOid(),target);
		}
		stored.setPublicationInfo(new ArrayList(pubInfo.values()));
		stored.setRequestedPublications(null);
		_store(uc,stored,R01MPortalHistory.ACTION_PUBLICATEPAGE,"Publicacion en " + requested.size() + " destinos");
		return (List)_copy(targets);
	}
	/** Comprueba que cada recurso existe en la workArea del portal (API de datos de portal); la URL son los paths publicados */
	public synchronized R01MPortalPublicationTarget doPublishPortalResources(final R01MUserContext uc,final String portalOid,final String repositoryOid,final String[] resourcePaths) throws R01MPortalModelException,R01MSecurityException {
		_portal(portalOid);
		for (int i = 0; i < resourcePaths.length; i++) {
			if (!R01MClientFactory.getPortalDataAPI(uc,portalOid).checkResourceFileExistence(resourcePaths[i])) {
				throw new R01MPortalModelException("No existe el recurso " + resourcePaths[i] + " en el portal " + portalOid);
			}
		}
		R01MPortalPublicationTarget target = new R01MPortalPublicationTarget();
		target.setOid(repositoryOid);
		target.setUrl(String.join(",",resourcePaths));
		target.setState(R01MPortalPublicationTarget.STATE_PUBLISHED);
		try {
			target.validateObject();
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			throw new R01MPortalModelException(valEx.getMessage(),valEx);
		}
		R01FLog.to("r01m.standIn").info("PORTAL MODEL: publicados en " + repositoryOid + " los recursos " + target.getUrl() + " del portal " + portalOid);
		return target;
	}
	/** No se puede borrar la página inicial del portal */
	public synchronized void doDeletePortalPage(final R01MUserContext uc,final String pageOid) throws R01MPortalModelException,R01MSecurityException,R01MDeletePageException {
		R01MPage page = _page(pageOid);
		if (pageOid.equals(_initialPages.get(page.getPortalOid()))) throw new R01MDeletePageException("La pagina " + pageOid + " es la pagina inicial del portal " + page.getPortalOid());
		_pages.remove(pageOid);
		_addHistory(uc,page,R01MPortalHistory.ACTION_DELETEPAGE,"Pagina borrada");
	}
	public synchronized String doGetPageParentPortalOid(final R01MUserContext uc,final String pageOid) throws R01MPortalModelException {
		return _page(pageOid).getPortalOid();
	}
	public synchronized String doGetVisualAreaParentPortalOid(final R01MUserContext uc,final String vaInstanceOid) throws R01MPortalModelException {
		_vaInstance(vaInstanceOid);
		return (String)_vaPortals.get(vaInstanceOid);
	}
	public synchronized List doLoadPortalPageHistory(final R01MUserContext uc,final String pageOid,final R01MPortalHistoryFilter filter) throws R01MPortalModelException,R01MSecurityException {
		List out = new ArrayList();
		List history = (List)_history.get(pageOid);
		if (history == null) return out;
		for (Iterator it = history.iterator(); it.hasNext(); ) {
			R01MPortalHistory h = (R01MPortalHistory)it.next();
			if (filter == null
			 || ((filter.getAuthor() == null || filter.getAuthor().equals(h.getAuthor()))
			  && (filter.getAction() == null || filter.getAction().equals(h.getAction()))
			  && (filter.getBeforeDate() == null || !h.getActionDate().before(filter.getBeforeDate()))
			  && (filter.getAfterDate() == null || !h.getActionDate().after(filter.getAfterDate())))) out.add(h);
		}
		return (List)_copy(out);
	}
	public synchronized List doFindPortalPages(final R01MUserContext uc,final String portalOid,final R01MSearchedPortalPage search) throws R01MPortalModelException,R01MSecurityException {
		List out = new ArrayList();
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getPortalOid().equals(portalOid)
			 && _contains(page.getName(),search.getName()) && _contains(page.getDescription(),search.getDescription())
			 && (search.getInternalName() == null || search.getInternalName().equals(page.getInternalName()))
			 && (search.getTemplateId() == null || search.getTemplateId().equals(page.getTemplateOid()))
			 && (search.getCategoryOid() == null || search.getCategoryOid().equals(page.getCategoryOid()))
			 && (search.getVisualAreaType() == null || _hasInclude(page,search.getVisualAreaType(),null))
			 && _labelOids(page.getLabels()).containsAll(_labelOids(search.getLabels()))
			 && _labelOids(page.getGeoLabels()).containsAll(_labelOids(search.getGeoLabels()))) out.add(_resume(page));
		}
		return out;
	}
	public synchronized List doFindPortalPagesWithVisualArea(final R01MUserContext uc,final String portalOid,final String vaTypeOid) throws R01MPortalModelException,R01MSecurityException {
		return _findPages(portalOid,vaTypeOid,null);
	}
	public synchronized List doFindPortalPagesWithVisualAreaInstance(final R01MUserContext uc,final String portalOid,final String vaInstanceOid) throws R01MPortalModelException,R01MSecurityException {
		return _findPages(portalOid,null,vaInstanceOid);
	}
	/** Resúmenes de las instancias del tipo (y nombre, si se da) del portal, por nombre */
	public synchronized List doFindVisualAreaInstances(final R01MUserContext uc,final String portalOid,final String vaTypeOid,final String internalName) throws R01MPortalModelException,R01MSecurityException {
		List out = new ArrayList();
		for (Iterator it = _vaInstances.values().iterator(); it.hasNext(); ) {
			R01MVisualAreaInstance va = (R01MVisualAreaInstance)it.next();
			if (portalOid.equals(_vaPortals.get(va.getOid())) && vaTypeOid.equals(va.getVisualAreaOid()) && (internalName == null || internalName.equals(va.getName()))) {
				R01MVisualAreaInstanceResume res = new R01MVisualAreaInstanceResume();
				res.setOid(va.getOid());
				res.setVisualAreaOid(va.getVisualAreaOid());
				res.setName(va.getName());
				res.setDescription(_description(va));
				res.setLastDateRegeneration(va.getLastDateRegeneration());
				res.setReferenced(_isReferenced(va.getOid()));
				out.add(res);
			}
		}
		Collections.sort(out);
		return out;
	}
	public synchronized R01MPortalLocation doLoadPortalLocation(final R01MUserContext uc,final String portalOid) throws R01MPortalModelException,R01MSecurityException {
		return _portal(portalOid).getStoreLocation();
	}
	/** Enlaces (href, src y URLs) de los parámetros de las instancias de la página; un enlace interno está roto si no existe en la workArea del portal */
	public synchronized List doLoadPageVALinks(final R01MUserContext uc,final String pageOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = _page(pageOid);
		String waPath = R01MPathHelpper.getLocationPath(_portal(page.getPortalOid()).getStoreLocation());
		List links = new ArrayList();
		for (Iterator it = _pageInstances(page).iterator(); it.hasNext(); ) {
			R01MVisualAreaInstance va = (R01MVisualAreaInstance)it.next();
			for (Iterator vIt = _paramValues(va).iterator(); vIt.hasNext(); ) {
				Matcher m = LINK.matcher((String)vIt.next());
				while (m.find()) {
					String path = m.group(1) != null ? m.group(1) : m.group(2);
					boolean external = path.matches("^[a-zA-Z]+:.*");
					R01MVALink link = new R01MVALink();
					link.setOid(va.getOid() + "-" + (links.size() + 1));
					link.setVisualAreaOid(va.getOid());
					link.setVisualAreaName(va.getName());
					link.setPathEnlace(path);
					link.setFechaCreacion(new Date());
					link.setTipoEnlace(external ? 1 : 0);
					link.setEnlaceRoto(!external && !new File(waPath + path).exists() ? 1 : 0);
					links.add(link);
				}
			}
		}
		return links;
	}
	/** id del include -> descripción de su instancia */
	public synchronized Map doLoadPageVADescriptions(final R01MUserContext uc,final String pageOid) throws R01MPortalModelException,R01MSecurityException {
		Map out = new LinkedHashMap();
		Map includes = _page(pageOid).getVisualAreas();
		if (includes == null) return out;
		for (Iterator it = includes.values().iterator(); it.hasNext(); ) {
			R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
			R01MVisualAreaInstance va = inc.getInstanceOid() != null ? (R01MVisualAreaInstance)_vaInstances.get(inc.getInstanceOid()) : null;
			if (va != null) out.put(inc.getId(),_description(va));
		}
		return out;
	}
	public synchronized R01MIndexablePortalPage doPreparePageToBeIndexed(final R01MUserContext uc,final String pageOid) throws R01MSecurityException,R01MPortalModelException {
		return new R01MPortalPageToIndexableConverter(uc,(R01MPage)_copy(_page(pageOid))).getIndexablePage();
	}

	// INSTANCIAS DE ÁREAS VISUALES
	public synchronized void doSaveVisualAreaInstance(final R01MUserContext uc,final String portalOid,final String pageOid,final String vaIncludeId,final R01MVisualAreaInstance vaInstance)
															throws R01MPortalModelException,R01MSecurityException,R01MDuplicateVisualAreaException,R01MPortalModelObjectsValidatorException {
		_saveVA(uc,portalOid,pageOid,vaIncludeId,(R01MVisualAreaInstance)_copy(vaInstance),false);
	}
	public synchronized void doReferenceVisualAreaInstance(final R01MUserContext uc,final String pageOid,final String vaIncludeId,final String vaInstanceOid) throws R01MPortalModelException,R01MSecurityException {
		R01MPage page = (R01MPage)_copy(_page(pageOid));
		_setInclude(_include(page,vaIncludeId),_vaInstance(vaInstanceOid),true);
		_store(uc,page,R01MPortalHistory.ACTION_UPDATEPAGE,"Referencia al AV " + vaInstanceOid);
	}
	/** @return el oid de la copia */
	public synchronized String doCloneVisualAreaInstance(final R01MUserContext uc,final String portalOid,final String pageOid,final String vaIncludeId,final String sourceVAOid,final String newVAName)
															throws R01MPortalModelException,R01MSecurityException,R01MPortalModelObjectsValidatorException,R01MDuplicateVisualAreaException {
		R01MVisualAreaInstance clone = (R01MVisualAreaInstance)_copy(_vaInstance(sourceVAOid));
		try {
			clone.setOid(R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE));
		} catch (GUIDDispenserException guidEx) {
			throw new R01MPortalModelException("No se puede generar el oid de la copia del AV " + sourceVAOid,guidEx);
		}
		if (newVAName != null) clone.setName(newVAName);
		_saveVA(uc,portalOid,pageOid,vaIncludeId,clone,false);
		return clone.getOid();
	}
	/** La instancia migrada (ya guardada) pasa al portal con el nombre nuevo y la página la referencia */
	public synchronized void doReferenceMigratedVisualAreaInstance(final R01MUserContext uc,final String portalOid,final String pageOid,final String vaIncludeId,final String vaInstanceOid,final String newVAName)
															throws R01MPortalModelException,R01MDuplicateVisualAreaException,R01MPortalModelObjectsValidatorException,R01MSecurityException {
		R01MVisualAreaInstance va = (R01MVisualAreaInstance)_copy(_vaInstance(vaInstanceOid));
		if (newVAName != null) va.setName(newVAName);
		_saveVA(uc,portalOid,pageOid,vaIncludeId,va,true);
	}
	public synchronized R01MVisualAreaInstance doLoadVisualAreaInstance(final R01MUserContext uc,final String vaInstanceOid) throws R01MPortalModelException,R01MSecurityException {
		return (R01MVisualAreaInstance)_copy(_vaInstance(vaInstanceOid));
	}
	public synchronized boolean existsVisualAreaInstance(final R01MUserContext uc,final String vaInstanceOid) throws R01MPortalModelException,R01MSecurityException {
		return _vaInstances.containsKey(vaInstanceOid);
	}

	// CATEGORÍAS Y PLANTILLAS
	public void doSaveCategory(final R01MUserContext uc,final String portalOid,final R01MPortalCategory category) throws R01MPortalModelException,R01MSecurityException {
		try {
			category.validateObject();
			_config().saveCategoryOrTemplate(portalOid,category);
		} catch (R01MPortalModelObjectsValidatorException | R01MConfigLoadException ex) {
			throw new R01MPortalModelException(ex.getMessage(),ex);
		}
	}
	/** @return false si no existe o si alguna página del portal la usa */
	public synchronized boolean doDeleteCategory(final R01MUserContext uc,final String portalOid,final String categoryOid) throws R01MPortalModelException,R01MSecurityException {
		return _delete(portalOid,R01MPortalCategory.class,categoryOid);
	}
	/**
	 * Lee el fichero de la plantilla (API de datos de portal) y guarda la plantilla de oid R01MPortalPathHelpper.extractPortalElementId
	 * del fichero con un include por cada marca avDef; una plantilla que ya existía conserva nombres y tipos de área visual
	 */
	public synchronized void doSaveTemplate(final R01MUserContext uc,final String portalOid,final String templateFileName) throws R01MPortalModelException,R01MSecurityException {
		String html;
		try {
			html = StringUtils.loadFromStream(R01MClientFactory.getPortalDataAPI(uc,portalOid).downloadTemplate(templateFileName));
		} catch (java.io.IOException ioEx) {
			throw new R01MPortalModelException("No se puede leer la plantilla " + templateFileName + ": " + ioEx.getMessage(),ioEx);
		}
		String oid = R01MPortalPathHelpper.extractPortalElementId(templateFileName);
		if (oid == null) oid = templateFileName;
		R01MPortalTemplate template;
		try {
			template = R01MClientFactory.getPortalConfigAPI().loadPortalTemplate(portalOid,oid);
		} catch (R01MConfigLoadException notFoundEx) {
			template = new R01MPortalTemplate();
			template.setOid(oid);
			template.setNameES(oid);
			template.setNameEU(oid);
			template.setDescriptionES(templateFileName);
			template.setDescriptionEU(templateFileName);
		}
		Map oldIncludes = template.getTemplateVisualAreas() != null ? template.getTemplateVisualAreas() : new HashMap();
		Map includes = new LinkedHashMap();
		for (Matcher m = AVDEF.matcher(html); m.find(); ) {
			R01MTemplateVAInclude inc = new R01MTemplateVAInclude();
			inc.setId(m.group(1));
			inc.setVirtual(!"file".equals(m.group(2)));
			if (oldIncludes.get(inc.getId()) != null) inc.setVisualAreaOid(((R01MTemplateVAInclude)oldIncludes.get(inc.getId())).getVisualAreaOid());
			includes.put(inc.getId(),inc);
		}
		template.setFileName(templateFileName);
		template.setTemplateVisualAreas(includes);
		try {
			template.validateObject();
			_config().saveCategoryOrTemplate(portalOid,template);
		} catch (R01MPortalModelObjectsValidatorException | R01MConfigLoadException ex) {
			throw new R01MPortalModelException(ex.getMessage(),ex);
		}
	}
	/** @return false si no existe o si alguna página del portal la usa */
	public synchronized boolean doDeleteTemplate(final R01MUserContext uc,final String portalOid,final String templateOid) throws R01MPortalModelException,R01MSecurityException {
		return _delete(portalOid,R01MPortalTemplate.class,templateOid);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	private void _saveVA(final R01MUserContext uc,final String portalOid,final String pageOid,final String vaIncludeId,final R01MVisualAreaInstance va,final boolean referenced)
															throws R01MPortalModelException,R01MDuplicateVisualAreaException,R01MPortalModelObjectsValidatorException {
		_portal(portalOid);
		va.validateObject();
		for (Iterator it = _vaInstances.values().iterator(); it.hasNext(); ) {
			R01MVisualAreaInstance other = (R01MVisualAreaInstance)it.next();
			if (!other.getOid().equals(va.getOid()) && portalOid.equals(_vaPortals.get(other.getOid())) && other.getName().equals(va.getName())) {
				throw new R01MDuplicateVisualAreaException("Ya existe el AV " + other.getOid() + " con el nombre " + va.getName() + " en el portal " + portalOid);
			}
		}
		R01MPage page = pageOid != null ? (R01MPage)_copy(_page(pageOid)) : null;
		if (page != null) _setInclude(_include(page,vaIncludeId),va,referenced);
		_vaInstances.put(va.getOid(),va);
		_vaPortals.put(va.getOid(),portalOid);
		if (page != null) _store(uc,page,R01MPortalHistory.ACTION_UPDATEPAGE,"AV " + va.getName());
	}
	private static void _setInclude(final R01MPageVAInclude inc,final R01MVisualAreaInstance va,final boolean referenced) {
		inc.setInstanceOid(va.getOid());
		inc.setInstanceName(va.getName());
		inc.setVisualAreaOid(va.getVisualAreaOid());
		inc.setInstanceReferenced(referenced);
		inc.setLastDateRegeneration(va.getLastDateRegeneration());
	}
	private boolean _delete(final String portalOid,final Class type,final String oid) throws R01MPortalModelException {
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getPortalOid().equals(portalOid) && oid.equals(R01MPortalCategory.class.equals(type) ? page.getCategoryOid() : page.getTemplateOid())) return false;
		}
		try {
			return _config().deleteCategoryOrTemplate(portalOid,type,oid);
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
	}
	/** Guarda la página y anota la acción en su histórico */
	private void _store(final R01MUserContext uc,final R01MPage page,final int action,final String actionName) {
		_pages.put(page.getOid(),page);
		_addHistory(uc,page,action,actionName);
	}
	private void _addHistory(final R01MUserContext uc,final R01MPage page,final int action,final String actionName) {
		R01MPortalHistory h = new R01MPortalHistory();
		h.setName(page.getInternalName());
		h.setType(Integer.valueOf(R01MPortalHistory.TARGET_OBJ_PAGE));
		h.setActionDate(new Date());
		h.setAuthor(uc != null ? uc.getUserName() : null);
		h.setAction(Integer.valueOf(action));
		h.setActionName(actionName);
		List history = (List)_history.get(page.getOid());
		if (history == null) _history.put(page.getOid(),history = new ArrayList());
		history.add(h);
	}
	/** Compara por id los includes (tipo e instancia, o solo tipo) */
	private static Map _compareIncludes(final Map from,final Map to,final boolean withInstance) {
		Map newVAs = new LinkedHashMap(), modified = new LinkedHashMap(), deleted = new LinkedHashMap(), same = new LinkedHashMap();
		Map fromById = _byId(from), toById = _byId(to);
		for (Iterator it = toById.values().iterator(); it.hasNext(); ) {
			R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
			R01MPageVAInclude old = (R01MPageVAInclude)fromById.get(inc.getId());
			if (old == null) newVAs.put(inc.getId(),inc);
			else if (_key(old,withInstance).equals(_key(inc,withInstance))) same.put(inc.getId(),inc);
			else modified.put(inc.getId(),inc);
		}
		for (Iterator it = fromById.values().iterator(); it.hasNext(); ) {
			R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
			if (!toById.containsKey(inc.getId())) deleted.put(inc.getId(),inc);
		}
		Map out = new HashMap();
		out.put(R01MBaseVAInclude.NEWVAS_MAP,newVAs);
		out.put(R01MBaseVAInclude.MODIFIEDVAS_MAP,modified);
		out.put(R01MBaseVAInclude.DELETEDVAS_MAP,deleted);
		out.put(R01MBaseVAInclude.SAMEVAS_MAP,same);
		return (Map)_copy(out);
	}
	private static String _key(final R01MPageVAInclude inc,final boolean withInstance) {
		return inc.getVisualAreaOid() + (withInstance ? "|" + inc.getInstanceOid() + "|" + inc.getLang() + "|" + inc.isInstanceReferenced() : "");
	}
	private static Map _byId(final Map includes) {
		Map out = new LinkedHashMap();
		if (includes != null) {
			for (Iterator it = includes.values().iterator(); it.hasNext(); ) {
				R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
				out.put(inc.getId(),inc);
			}
		}
		return out;
	}
	/** Includes de página vacíos, uno por área visual de la plantilla */
	private static Map _includes(final R01MPortalTemplate template) {
		Map out = new LinkedHashMap();
		if (template.getTemplateVisualAreas() != null) {
			for (Iterator it = template.getTemplateVisualAreas().values().iterator(); it.hasNext(); ) {
				R01MTemplateVAInclude tInc = (R01MTemplateVAInclude)it.next();
				out.put(tInc.getId(),new R01MPageVAInclude(tInc.getId(),tInc.getVisualAreaOid(),tInc.isVirtual(),null,null));
			}
		}
		return out;
	}
	/** Copia de los includes de la página que referencian sus instancias */
	private static Map _referencedIncludes(final R01MPage page) {
		Map out = (Map)_copy(_byId(page.getVisualAreas()));
		for (Iterator it = out.values().iterator(); it.hasNext(); ) {
			R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
			inc.setInstanceReferenced(inc.getInstanceOid() != null);
		}
		return out;
	}
	private static R01MPageVAInclude _include(final R01MPage page,final String id) throws R01MPortalModelException {
		R01MPageVAInclude inc = (R01MPageVAInclude)_byId(page.getVisualAreas()).get(id);
		if (inc == null) throw new R01MPortalModelException("La pagina " + page.getOid() + " no tiene el area visual " + id);
		return inc;
	}
	private List _pageInstances(final R01MPage page) {
		List out = new ArrayList();
		for (Iterator it = _byId(page.getVisualAreas()).values().iterator(); it.hasNext(); ) {
			Object va = _vaInstances.get(((R01MPageVAInclude)it.next()).getInstanceOid());
			if (va != null) out.add(va);
		}
		return out;
	}
	private List _findPages(final String portalOid,final String vaTypeOid,final String vaInstanceOid) {
		List out = new ArrayList();
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			R01MPage page = (R01MPage)it.next();
			if (page.getPortalOid().equals(portalOid) && _hasInclude(page,vaTypeOid,vaInstanceOid)) out.add(_resume(page));
		}
		return out;
	}
	private static boolean _hasInclude(final R01MPage page,final String vaTypeOid,final String vaInstanceOid) {
		for (Iterator it = _byId(page.getVisualAreas()).values().iterator(); it.hasNext(); ) {
			R01MPageVAInclude inc = (R01MPageVAInclude)it.next();
			if ((vaTypeOid == null || vaTypeOid.equals(inc.getVisualAreaOid())) && (vaInstanceOid == null || vaInstanceOid.equals(inc.getInstanceOid()))) return true;
		}
		return false;
	}
	private boolean _isReferenced(final String vaOid) {
		for (Iterator it = _pages.values().iterator(); it.hasNext(); ) {
			for (Iterator iIt = _byId(((R01MPage)it.next()).getVisualAreas()).values().iterator(); iIt.hasNext(); ) {
				R01MPageVAInclude inc = (R01MPageVAInclude)iIt.next();
				if (vaOid.equals(inc.getInstanceOid()) && inc.isInstanceReferenced()) return true;
			}
		}
		return false;
	}
	private static R01MPageResume _resume(final R01MPage page) {
		R01MPageResume res = new R01MPageResume();
		res.setOid(page.getOid());
		res.setPortalOid(page.getPortalOid());
		res.setName(page.getName());
		res.setDescription(page.getDescription());
		res.setInternalName(page.getInternalName());
		return res;
	}
	private static boolean _contains(final String value,final String searched) {
		return searched == null || (value != null && value.toLowerCase().contains(searched.toLowerCase()));
	}
	private static List _labelOids(final List labels) {
		List out = new ArrayList();
		if (labels != null) {
			for (Iterator it = labels.iterator(); it.hasNext(); ) {
				Object l = it.next();
				out.add(l instanceof R01MStructureCatalog ? ((R01MStructureCatalog)l).getOid() : ((R01MGeoCatalog)l).getOid());
			}
		}
		return out;
	}
	/** Los valores de los parámetros de todos los idiomas de la instancia */
	private static List _paramValues(final R01MVisualAreaInstance va) {
		List out = new ArrayList();
		if (va.getParams() != null) {
			for (Iterator it = va.getParams().values().iterator(); it.hasNext(); ) {
				Map params = ((R01MParamsSet)it.next()).getParams();
				if (params == null) continue;
				for (Iterator pIt = params.values().iterator(); pIt.hasNext(); ) {
					String v = ((R01MParamInstance)pIt.next()).getValue();
					if (v != null) out.add(v);
				}
			}
		}
		return out;
	}
	private static String _description(final R01MVisualAreaInstance va) {
		R01MParamsSet all = va.getParams() != null ? (R01MParamsSet)va.getParams().get(R01MParamsSet.ALL_LANGUAGE_PARAM) : null;
		R01MParamInstance desc = all != null && all.getParams() != null ? (R01MParamInstance)all.getParams().get("description") : null;
		return desc != null && desc.getValue() != null ? desc.getValue() : "";
	}
	/** Los destinos permitidos en la workArea del portal (configuración de almacenamiento) */
	private static Map _allowedTargets(final R01MPortal portal) throws R01MPortalModelException {
		R01MPortalLocation loc = portal.getStoreLocation();
		try {
			Map targets = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid())
												   .getPublicationConfig().getAllowedTargets();
			if (targets == null || targets.isEmpty()) throw new R01MPortalModelException("La workArea " + loc.getWorkAreaOid() + " del portal " + portal.getOid() + " no tiene destinos de publicacion");
			return targets;
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
	}
	private R01MPage _page(final String pageOid) throws R01MPortalModelException {
		R01MPage page = (R01MPage)_pages.get(pageOid);
		if (page == null) throw new R01MPortalModelException("No existe la pagina " + pageOid);
		return page;
	}
	private R01MVisualAreaInstance _vaInstance(final String vaOid) throws R01MPortalModelException {
		R01MVisualAreaInstance va = (R01MVisualAreaInstance)_vaInstances.get(vaOid);
		if (va == null) throw new R01MPortalModelException("No existe la instancia de area visual " + vaOid);
		return va;
	}
	private static R01MPortal _portal(final String portalOid) throws R01MPortalModelException {
		try {
			return R01MClientFactory.getPortalConfigAPI().loadPortal(portalOid);
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
	}
	private static R01MPortalTemplate _template(final String portalOid,final String templateOid) throws R01MPortalModelException {
		try {
			return R01MClientFactory.getPortalConfigAPI().loadPortalTemplate(portalOid,templateOid);
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
	}
	private static R01MPortalCategory _category(final String portalOid,final String categoryOid) throws R01MPortalModelException {
		try {
			return R01MClientFactory.getPortalConfigAPI().loadPortalCategory(portalOid,categoryOid);
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
	}
	/** La instancia compartida del delegado portalConfig: las categorías y plantillas se guardan allí */
	private static R01MPortalConfigLoaderStandIn _config() throws R01MPortalModelException {
		try {
			return (R01MPortalConfigLoaderStandIn)new BaseAPI() {
					Object bzd() throws BzdConfigException { return getBzd("r01m","portalConfig"); }
				}.bzd();
		} catch (BzdConfigException | ClassCastException ex) {
			throw new R01MPortalModelException("El delegado portalConfig no es el del stand-in: no se pueden guardar categorias ni plantillas",ex);
		}
	}
	private static Object _copy(final Object obj) {
		return SerializationUtils.clone((Serializable)obj);
	}
}
