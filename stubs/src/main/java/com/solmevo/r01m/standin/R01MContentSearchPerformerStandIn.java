/* Stand-in for the absent back-end service behind R01MContentSearchPerformerBzd (oid contentsearcher): runs a search source's query through the project's R01MAutonomyUtils against the search server of R01MStandInSearchServer. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.Pager;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchEngineConfig;
import com.solmevo.r01m.config.objects.searchengine.R01MSearchSource;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedStorageObj;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedPublishRepository;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemLocation;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemTypologyInfo;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceResume;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.searchengine.autonomy.R01MAutonomyQueryResponseWrapper;
import com.solmevo.r01m.searchengine.autonomy.R01MAutonomyUtils;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentSearchPerformerBzd;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Performer de contenidos. Cada documento indexado (R01MSearchEngineIndexerStandIn) es un documento del servidor con los
 * campos de {@link #FIELDS}, el idioma en documentLanguage y cada metaDato en un campo con su oid (en el resultado, sus
 * metaDatos, catalogaciones y ficheros generados). La query se traduce a
 * text (palabras del metaDato fullText) y fieldtext: clusters, familias, tipos y almacenamiento (MATCH por nivel), metaDatos
 * (EQ, NEQ, LIKE, LT, GT, LTE, GTE), etiquetas de catalogación (AND y OR), metaDatos OR y, si solo se buscan elementos
 * publicados, los repositorios de publicación de la query (o los del origen). El servidor no ordena: los resultados
 * salen en el orden de sus documentos. Los tamaños de página y de bloque son las propiedades de presentación de la query.
 */
public class R01MContentSearchPerformerStandIn
  implements R01MContentSearchPerformerBzd {

	/** Campos de los documentos del servidor */
	public static final String[] FIELDS = {"CONTENTOID","CONTENTNAME","SERVER","DATAREPOSITORY","AREA","WORKAREA","CLUSTER","FAMILY","TYPE",
										   "DOCUMENTOID","DOCUMENTNAME","DOCUMENTDESCRIPTION","DOCUMENTINTERNALNAME","DOCUMENTPATH","APPROVALSTATUS",
										   "LABEL","PUBLISHED","PUBLISHDATE","CATALOG","GENERATEDFILE","GENERATEDFILES"};
	private static final String[] TYPO_FIELDS = {"CLUSTER","FAMILY","TYPE"};

	public R01MSearchSourceInitResult init(final String searchSessionOid,final String searchSessionLang,final String searchSourceOid,
										   final R01MQueryObject query,final R01MSearchGuideElement[] guideFutureElements) throws R01MSearchPerformerException {
		R01MSearchSource src = source(searchSourceOid);
		Properties props = _conxProps(src);
		String qry = composeQuery(src,query);
		int pageSize = _presentationInt(query,R01MQueryObject.PRESENTATION_PAGE_SIZE,10);
		R01MAutonomyQueryResponseWrapper res = R01MAutonomyUtils.executeQuery(props,query,qry + "&start=1&maxResults=" + pageSize + "&totalResults=true",true,0);

		R01MSearchSourceInitResult out = new R01MSearchSourceInitResult();
		out.sourceOid = searchSourceOid;
		out.sourceDetails = new R01MSearchSourceResume();
		out.sourceDetails.sourceOid = searchSourceOid;
		out.sourceDetails.sourceName = src.getName() != null ? (String)src.getName().get(searchSessionLang) : null;
		out.pager = new Pager(res.getTotalHits(),pageSize,_presentationInt(query,R01MQueryObject.PRESENTATION_NAVBAR_BLOCK_SIZE,9));
		out.firstPageSearchResults = _items(searchSourceOid,res);
		out.guideFutureElements = _guideCounts(props,query,qry,guideFutureElements);
		R01FLog.to("r01m.standIn").info("CONTENT SEARCHER: origen " + searchSourceOid + " (sesion " + searchSessionOid + "): " + res.getTotalHits() + " resultados para " + qry);
		return out;
	}
	public R01MSearchResultItem[] search(final String searchSessionOid,final String searchSessionLang,final String searchSourceOid,
										 final R01MQueryObject query,final int pageNum,final Object pageFirstCod,final Object pageLastCod) throws R01MSearchPerformerException {
		if (pageNum < 1) throw new R01MSearchPerformerException("La pagina " + pageNum + " no existe: las paginas empiezan en 1");
		R01MSearchSource src = source(searchSourceOid);
		int pageSize = _presentationInt(query,R01MQueryObject.PRESENTATION_PAGE_SIZE,10);
		// el primer elemento de la página: el código que da el Pager (su número) o el que corresponde a pageNum
		int start = pageFirstCod instanceof Integer ? ((Integer)pageFirstCod).intValue() : (pageNum - 1) * pageSize + 1;
		R01MAutonomyQueryResponseWrapper res = R01MAutonomyUtils.executeQuery(_conxProps(src),query,
																			  composeQuery(src,query) + "&start=" + start + "&maxResults=" + pageSize,
																			  true,0);
		return _items(searchSourceOid,res);
	}
	/**
	 * Parámetros text y fieldtext de la acción Query del servidor para la query en el origen (la sentencia de búsqueda)
	 */
	public static String composeQuery(final R01MSearchSource src,final R01MQueryObject qry) throws R01MSearchPerformerException {
		List conds = new ArrayList();
		StringBuilder text = new StringBuilder();
		for (int i=0; i<TYPO_FIELDS.length; i++) {
			List objs = i == 0 ? qry.getContentClusters() : i == 1 ? qry.getContentFamilies() : qry.getContentTypes();
			List oids = new ArrayList();
			for (Iterator it = objs != null ? objs.iterator() : null; it != null && it.hasNext(); ) oids.add(((R01MBaseSearchedTypoObj)it.next()).getOid());
			_match(conds,oids,TYPO_FIELDS[i]);
		}
		List[] stg = {qry.getServers(),qry.getDataRepositories(),qry.getAreas(),qry.getWorkAreas()};
		String[] stgFields = {"SERVER","DATAREPOSITORY","AREA","WORKAREA"};
		for (int i=0; i<stg.length; i++) {
			List oids = new ArrayList();
			for (Iterator it = stg[i] != null ? stg[i].iterator() : null; it != null && it.hasNext(); ) oids.add(((R01MBaseSearchedStorageObj)it.next()).getStorageObjOid());
			_match(conds,oids,stgFields[i]);
		}
		for (Iterator it = qry.getSearchedMetaData() != null ? qry.getSearchedMetaData().iterator() : null; it != null && it.hasNext(); ) {
			R01MSearchedMetaData md = (R01MSearchedMetaData)it.next();
			if (R01MQueryObject.METADATA_FULLTEXT.equals(md.getOid())) {
				text.append(text.length() > 0 ? " " : "").append(md.getValue());
			} else {
				conds.add(_metaDataCond(md));
			}
		}
		List orConds = new ArrayList();
		for (Iterator it = qry.getOrSearchedMetaData() != null ? qry.getOrSearchedMetaData().iterator() : null; it != null && it.hasNext(); ) orConds.add(_metaDataCond((R01MSearchedMetaData)it.next()));
		if (orConds.size() > 0) conds.add("(" + String.join(" OR ",orConds) + ")");
		for (Iterator it = qry.getCatalogLabelsAnd() != null ? qry.getCatalogLabelsAnd().iterator() : null; it != null && it.hasNext(); ) conds.add("MATCH{" + ((R01MSearchedStructureCatalog)it.next()).getLabelOid() + "}:LABEL");
		List orLabels = new ArrayList();
		for (Iterator it = qry.getCatalogLabelsOr() != null ? qry.getCatalogLabelsOr().iterator() : null; it != null && it.hasNext(); ) orLabels.add(((R01MSearchedStructureCatalog)it.next()).getLabelOid());
		_match(conds,orLabels,"LABEL");
		if (qry.isPublishedItemsOnly()) {
			List repos = new ArrayList();
			for (Iterator it = qry.getPublishRepositories() != null ? qry.getPublishRepositories().iterator() : null; it != null && it.hasNext(); ) repos.add(((R01MSearchedPublishRepository)it.next()).getOid());
			if (repos.size() == 0 && src.getAvailablePublicationTargets() != null) repos.addAll(src.getAvailablePublicationTargets());
			if (repos.size() == 0) throw new R01MSearchPerformerException("Se buscan solo elementos publicados pero ni la query ni el origen " + src.getOid() + " indican repositorios de publicacion");
			_match(conds,repos,"PUBLISHED");
		}
		return "text=" + _encode(text.length() > 0 ? text.toString() : "*") + (conds.size() > 0 ? "&fieldtext=" + _encode(String.join(" AND ",conds)) : "");
	}

	/**
	 * Copia de los elementos de la guía con su número de resultados: el del valor del último nivel de su path (startingPath
	 * del branch + path en el branch) en el campo del nivel (tipología) o en LABEL (estructura)
	 */
	private static R01MSearchGuideElement[] _guideCounts(final Properties props,final R01MQueryObject query,final String qry,
														 final R01MSearchGuideElement[] els) throws R01MSearchPerformerException {
		if (els == null) return null;
		R01MSearchGuideElement[] out = new R01MSearchGuideElement[els.length];
		Map countsByField = new HashMap();
		for (int i=0; i<els.length; i++) {
			if (els[i] == null) continue;
			R01MSearchGuideDefBranch branch;
			try {
				branch = R01MClientFactory.getSearchEnginePersistenceAPI().getGuideBranchDef(els[i].getBranchDefPath());
			} catch (Exception ex) {
				throw new R01MSearchPerformerException("No se puede cargar la definicion del branch " + els[i].getBranchDefPath() + ": " + ex.getMessage(),ex);
			}
			String[] path = ((branch != null && branch.getStartingPath() != null ? branch.getStartingPath() + "/" : "") + els[i].getElementPathInBranch()).split("/");
			String field = branch == null ? null
										  : "typo".equals(branch.getBranchType()) && path.length <= TYPO_FIELDS.length ? TYPO_FIELDS[path.length - 1]
										  : "structure".equals(branch.getBranchType()) ? "LABEL" : null;
			out[i] = new R01MSearchGuideElement(els[i]);
			out[i].setNumberOfResults(0);
			if (field == null) continue;
			Map counts = (Map)countsByField.get(field);
			if (counts == null) {
				counts = R01MAutonomyUtils.executeGuideCount(props,query,qry,field,0);
				countsByField.put(field,counts);
			}
			Integer count = (Integer)counts.get(path[path.length - 1]);
			if (count != null) out[i].setNumberOfResults(count.intValue());
		}
		return out;
	}
	private static R01MSearchResultItem[] _items(final String sourceOid,final R01MAutonomyQueryResponseWrapper res) {
		List hits = res.getHits() != null ? res.getHits() : new ArrayList();
		R01MSearchResultItem[] items = new R01MSearchResultItem[hits.size()];
		for (int i=0; i<items.length; i++) {
			Map hit = (Map)hits.get(i);
			R01MSearchResultItem item = new R01MSearchResultItem();
			item.searchEngineDBName = "standIn";
			item.searchSourceOid = sourceOid;
			item.itemId = (String)hit.get("/autn:hit/autn:reference");
			item.contentOid = _field(hit,"CONTENTOID");
			item.contentName = _field(hit,"CONTENTNAME");
			item.contentLocation = new R01MSearchResultItemLocation();
			item.contentLocation.setServerOid(_field(hit,"SERVER"));
			item.contentLocation.setDataRepositoryOid(_field(hit,"DATAREPOSITORY"));
			item.contentLocation.setAreaOid(_field(hit,"AREA"));
			item.contentLocation.setWorkAreaOid(_field(hit,"WORKAREA"));
			item.contentTypology = new R01MSearchResultItemTypologyInfo();
			item.contentTypology.setClusterOid(_field(hit,"CLUSTER"));
			item.contentTypology.setFamilyOid(_field(hit,"FAMILY"));
			item.contentTypology.setTypeOid(_field(hit,"TYPE"));
			item.documentOid = _field(hit,"DOCUMENTOID");
			item.documentName = _field(hit,"DOCUMENTNAME");
			item.documentDescription = _field(hit,"DOCUMENTDESCRIPTION");
			item.documentInternalName = _field(hit,"DOCUMENTINTERNALNAME");
			item.documentWorkAreaRelativePath = _field(hit,"DOCUMENTPATH");
			item.documentApprovalStatus = _field(hit,"APPROVALSTATUS");
			item.documentLanguage = _field(hit,R01MQueryObject.METADATA_LANGUAGE);
			// catalogaciones "estructura:etiqueta:rol;..."
			item.structureCatalogs = new ArrayList();
			for (String cat : _list(hit,"CATALOG")) {
				String[] parts = cat.split(":",3);
				if (parts.length == 3) item.structureCatalogs.add(new R01MSearchResultItemStructureCatalog(parts[0],parts[1],parts[2]));
			}
			// metaDatos: los demás campos del documento
			for (Iterator it = hit.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me = (Map.Entry)it.next();
				String name = ((String)me.getKey()).substring(((String)me.getKey()).lastIndexOf('/') + 1);
				if (((String)me.getKey()).startsWith("/autn:hit/autn:content/") && !List.of(FIELDS).contains(name) && !name.equals(R01MQueryObject.METADATA_LANGUAGE)) {
					item.addDocumentMetaData(name,(String)me.getValue());
				}
			}
			// ficheros generados del fichero de datos principal: el de por defecto y "nombre=path;..."
			item.documentMainDataFileDefaultGeneratedFileDocumentRelativePath = _field(hit,"GENERATEDFILE");
			item.documentMainDataFileGeneratedFilesDocumentRelativePaths = new HashMap();
			for (String genFile : _list(hit,"GENERATEDFILES")) {
				String[] parts = genFile.split("=",2);
				if (parts.length == 2) item.documentMainDataFileGeneratedFilesDocumentRelativePaths.put(parts[0],parts[1]);
			}
			if (_field(hit,"PUBLISHED") != null) {
				R01MSearchResultItemPublicationInfo pub = new R01MSearchResultItemPublicationInfo();
				pub.setRepositoryOid(_field(hit,"PUBLISHED"));
				pub.setState(1);
				if (_field(hit,"PUBLISHDATE") != null) pub.setPublishDate(new Date(Long.parseLong(_field(hit,"PUBLISHDATE"))));
				item.documentPublicationInfo = new ArrayList(List.of(pub));
			}
			items[i] = item;
		}
		return items;
	}
	private static String _field(final Map hit,final String name) {
		return (String)hit.get("/autn:hit/autn:content/" + name);
	}
	private static List<String> _list(final Map hit,final String name) {
		String value = _field(hit,name);
		return value != null ? List.of(value.split(";")) : List.of();
	}
	private static String _metaDataCond(final R01MSearchedMetaData md) throws R01MSearchPerformerException {
		String op = md.getOperationSelected(), v = md.getValue(), f = md.getOid();
		if ("EQ".equals(op) || "LIKE".equals(op)) return "MATCH{" + v + "}:" + f;
		if ("NEQ".equals(op)) return "NOTMATCH{" + v + "}:" + f;
		if ("LT".equals(op)) return "LESS{" + v + "}:" + f;
		if ("GT".equals(op)) return "GREATER{" + v + "}:" + f;
		if ("LTE".equals(op)) return "(LESS{" + v + "}:" + f + " OR EQUAL{" + v + "}:" + f + ")";
		if ("GTE".equals(op)) return "(GREATER{" + v + "}:" + f + " OR EQUAL{" + v + "}:" + f + ")";
		throw new R01MSearchPerformerException("La operacion " + op + " del metaDato " + f + " no esta soportada por el buscador");
	}
	private static void _match(final List conds,final List values,final String field) {
		if (values.size() > 0) conds.add("MATCH{" + String.join(",",values) + "}:" + field);
	}
	private static int _presentationInt(final R01MQueryObject qry,final String prop,final int def) {
		try {
			int v = Integer.parseInt(qry.getPresentationProperty(prop));
			return v > 0 ? v : def;
		} catch (RuntimeException noNumber) {
			return def;
		}
	}
	/**
	 * El origen de la configuración del buscador (de cualquier contexto)
	 */
	static R01MSearchSource source(final String sourceOid) throws R01MSearchPerformerException {
		R01MSearchEngineConfig cfg;
		try {
			cfg = R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig();
		} catch (Exception ex) {
			throw new R01MSearchPerformerException("No se puede cargar la configuracion del buscador: " + ex.getMessage(),ex);
		}
		R01MSearchSource src = cfg.getSearchSources() != null ? (R01MSearchSource)cfg.getSearchSources().get(sourceOid) : null;
		if (src == null) throw new R01MSearchPerformerException("No existe el origen de busqueda " + sourceOid + " en la configuracion del buscador");
		return src;
	}
	private static Properties _conxProps(final R01MSearchSource src) throws R01MSearchPerformerException {
		try {
			return R01MStandInSearchServer.conxProps(src.getActiveSearchPerformer() != null ? src.getActiveSearchPerformer().getProperties() : null);
		} catch (Exception ex) {
			throw new R01MSearchPerformerException("No se puede arrancar el servidor de busqueda: " + ex.getMessage(),ex);
		}
	}
	private static String _encode(final String s) {
		return URLEncoder.encode(s,StandardCharsets.UTF_8);
	}
}
