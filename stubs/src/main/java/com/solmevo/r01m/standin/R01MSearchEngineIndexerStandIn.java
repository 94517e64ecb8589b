/* Stand-in for the absent back-end service behind R01MSearchEngineIndexerBzd (oid searchEngineIndexer): turns contents and portal pages into indexable objects with the project's converters and hands their documents to the search server of R01MStandInSearchServer; a queue of objects to index or unindex. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSearchIndexerException;
import com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDataFile;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableMetaData;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePublicationInfo;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableStructureCatalog;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableTypoObject;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableStorageObject;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MSearchEngineIndexerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexador. Tipos de objeto: R01MConstants.OBJECT_CONTENT (contenido: prepareContentToBeIndexed del API de contenidos)
 * y OBJECT_PORTALPAGE (página: preparePageToBeIndexed del API de su portal). Cada documento (o página de un idioma) es
 * un documento del servidor con referencia "oidObjeto.oidDocumento" y los campos del performer
 * (R01MContentSearchPerformerStandIn.FIELDS, documentLanguage y un campo por metaDato; PUBLISHDATE en milisegundos;
 * CATALOG "estructura:etiqueta:rol;..."; del fichero de datos principal GENERATEDFILE, su fichero generado por defecto, y
 * GENERATEDFILES "nombre=path;..."); indexar sustituye los documentos
 * anteriores del objeto. La cola (en memoria) guarda la última petición (indexar / desindexar) de cada objeto;
 * procesarla atiende las del filtro (vacío = todas; si no, el número o la descripción del tipo de objeto, p.e. "0" o
 * "content"), con el gestor de cola que se indique (solo se anota en el log). Cada operación devuelve oid -> resultado.
 * Un tipo de objeto sin soporte o un filtro no válido se rechazan con la excepción declarada.
 */
public class R01MSearchEngineIndexerStandIn
  implements R01MSearchEngineIndexerBzd {

	private final Map _queue = new LinkedHashMap();		// "tipo:oid" -> Boolean (true = indexar)

	public synchronized Map execProcessQueuedObjsToIndex(final R01MUserContext userCtx,final String queueManager,final String filter) throws R01MSearchIndexerQueueProcessorException {
		int type = R01MConstants.OBJECT_UNKNOWN;
		for (int i=0; filter != null && filter.length() > 0 && i<R01MConstants.OBJECT_DESCS.length; i++) {
			if (filter.equals(Integer.toString(i)) || filter.equals(R01MConstants.OBJECT_DESCS[i])) type = i;
		}
		if (filter != null && filter.length() > 0 && type == R01MConstants.OBJECT_UNKNOWN) throw new R01MSearchIndexerQueueProcessorException("Filtro de la cola no valido: " + filter);
		R01FLog.to("r01m.standIn").info("SEARCH INDEXER: procesando la cola (gestor " + queueManager + ", filtro " + filter + ")");
		Map out = new LinkedHashMap();
		for (Iterator it = new ArrayList(_queue.entrySet()).iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry)it.next();
			String[] typeAndOid = ((String)entry.getKey()).split(":",2);
			int objType = Integer.parseInt(typeAndOid[0]);
			if (type != R01MConstants.OBJECT_UNKNOWN && type != objType) continue;
			try {
				out.putAll(((Boolean)entry.getValue()).booleanValue() ? execInmediateIndexObject(userCtx,typeAndOid[1],objType)
																	   : execInmediateUnIndexObject(userCtx,typeAndOid[1],objType));
			} catch (R01MSearchIndexerException idxEx) {
				out.put(typeAndOid[1],"error: " + idxEx.getMessage());
			}
			_queue.remove(entry.getKey());
		}
		return out;
	}
	public synchronized Map execQueueObjectToIndex(final R01MUserContext userCtx,final String oid,final int objectType) throws R01MSearchIndexerQueueProcessorException {
		return _enqueue(oid,objectType,true);
	}
	public synchronized Map execQueueObjectToUnIndex(final R01MUserContext userCtx,final String oid,final int objectType) throws R01MSearchIndexerQueueProcessorException {
		return _enqueue(oid,objectType,false);
	}
	public synchronized Map execInmediateIndexObject(final R01MUserContext userCtx,final String oid,final int objectType) throws R01MSearchIndexerException {
		_checkType(oid,objectType);
		R01MIndexableContent idx;
		try {
			idx = objectType == R01MConstants.OBJECT_CONTENT ? R01MClientFactory.getContentModelAPI(userCtx).prepareContentToBeIndexed(oid)
															 : R01MClientFactory.getPortalModelAPI(userCtx,R01MClientFactory.getPortalModelAPI(userCtx,null).getPageParentPortalOid(oid))
																				.preparePageToBeIndexed(oid);
		} catch (Exception ex) {
			throw new R01MSearchIndexerException("No se puede obtener la version indexable del objeto " + oid + ": " + ex.getMessage(),ex);
		}
		if (idx == null) throw new R01MSearchIndexerException("El objeto " + oid + " no tiene version indexable");
		Map docs = new LinkedHashMap();
		for (Iterator it = idx.getDocuments() != null ? idx.getDocuments().values().iterator() : null; it != null && it.hasNext(); ) {
			R01MIndexableDocument doc = (R01MIndexableDocument)it.next();
			docs.put(oid + "." + doc.getOid(),_fields(idx,doc));
		}
		try {
			R01MStandInSearchServer.putDocuments(oid,docs);
		} catch (Exception ex) {
			throw new R01MSearchIndexerException("No se pueden indexar los documentos del objeto " + oid + ": " + ex,ex);
		}
		R01FLog.to("r01m.standIn").info("SEARCH INDEXER: indexados " + docs.size() + " documentos del objeto " + oid);
		return _result(oid,"indexado: " + docs.size() + " documentos");
	}
	public synchronized Map execInmediateUnIndexObject(final R01MUserContext userCtx,final String oid,final int objectType) throws R01MSearchIndexerException {
		_checkType(oid,objectType);
		try {
			return _result(oid,"desindexado: " + R01MStandInSearchServer.removeDocuments(oid) + " documentos");
		} catch (Exception ex) {
			throw new R01MSearchIndexerException("No se pueden desindexar los documentos del objeto " + oid + ": " + ex,ex);
		}
	}

	private Map _enqueue(final String oid,final int objectType,final boolean index) throws R01MSearchIndexerQueueProcessorException {
		try {
			_checkType(oid,objectType);
		} catch (R01MSearchIndexerException idxEx) {
			throw new R01MSearchIndexerQueueProcessorException(idxEx.getMessage(),idxEx);
		}
		_queue.remove(objectType + ":" + oid);
		_queue.put(objectType + ":" + oid,Boolean.valueOf(index));
		return _result(oid,index ? "pendiente de indexar" : "pendiente de desindexar");
	}
	private static void _checkType(final String oid,final int objectType) throws R01MSearchIndexerException {
		if (oid == null || !oid.matches("[\\w-]+")) throw new R01MSearchIndexerException("Oid de objeto no valido: " + oid);
		if (objectType != R01MConstants.OBJECT_CONTENT && objectType != R01MConstants.OBJECT_PORTALPAGE) throw new R01MSearchIndexerException("No se indexan objetos de tipo " + objectType + " (solo contenidos y paginas)");
	}
	private static Map _result(final String oid,final String result) {
		Map out = new LinkedHashMap();
		out.put(oid,result);
		return out;
	}
	private static Map _fields(final R01MIndexableContent idx,final R01MIndexableDocument doc) {
		Map f = new LinkedHashMap();
		f.put("CONTENTOID",idx.getOid());
		f.put("CONTENTNAME",idx.getName());
		if (idx.getStorage() != null) {
			R01MIndexableStorageObject[] stg = {idx.getStorage().getServer(),idx.getStorage().getDataStore(),idx.getStorage().getArea(),idx.getStorage().getWorkArea()};
			for (int i=0; i<stg.length; i++) f.put(R01MContentSearchPerformerStandIn.FIELDS[2 + i],stg[i] != null ? stg[i].getOid() : null);
		}
		if (idx.getTypo() != null) {
			R01MIndexableTypoObject[] typo = {idx.getTypo().getCluster(),idx.getTypo().getFamily(),idx.getTypo().getType()};
			for (int i=0; i<typo.length; i++) f.put(R01MContentSearchPerformerStandIn.FIELDS[6 + i],typo[i] != null ? typo[i].getOid() : null);
		}
		f.put("DOCUMENTOID",doc.getOid());
		f.put("DOCUMENTNAME",doc.getName());
		f.put("DOCUMENTDESCRIPTION",doc.getDescription());
		f.put("DOCUMENTINTERNALNAME",doc.getInternalName());
		f.put("DOCUMENTPATH",doc.getWorkAreaRelativePath());
		f.put("APPROVALSTATUS",Integer.toString(doc.getApprovalStatus()));
		f.put(R01MQueryObject.METADATA_LANGUAGE,doc.getLanguage());
		List labels = new ArrayList(), catalogs = new ArrayList();
		for (Iterator it = idx.getStructureCatalogs() != null ? idx.getStructureCatalogs().iterator() : null; it != null && it.hasNext(); ) {
			R01MIndexableStructureCatalog cat = (R01MIndexableStructureCatalog)it.next();
			labels.add(cat.getLabelOid());
			catalogs.add(cat.getStructureOid() + ":" + cat.getLabelOid() + ":" + cat.getLabelRoleInStructure());
		}
		f.put("LABEL",labels);
		f.put("CATALOG",String.join(";",catalogs));
		for (Iterator it = doc.getDataFiles() != null ? doc.getDataFiles().values().iterator() : null; it != null && it.hasNext(); ) {
			R01MIndexableDataFile df = (R01MIndexableDataFile)it.next();
			if (!df.isMainDataFile()) continue;
			f.put("GENERATEDFILE",df.getDefaultTemplateGeneratedFileDocumentRelativePath());
			List genFiles = new ArrayList();
			for (Iterator git = df.getGeneratedFilesDocumentRelativePaths() != null ? df.getGeneratedFilesDocumentRelativePaths().entrySet().iterator() : null; git != null && git.hasNext(); ) {
				Map.Entry me = (Map.Entry)git.next();
				genFiles.add(me.getKey() + "=" + me.getValue());
			}
			f.put("GENERATEDFILES",String.join(";",genFiles));
		}
		List published = new ArrayList(), dates = new ArrayList();
		for (Iterator it = doc.getPublicationInfo() != null ? doc.getPublicationInfo().iterator() : null; it != null && it.hasNext(); ) {
			R01MIndexablePublicationInfo pub = (R01MIndexablePublicationInfo)it.next();
			if (pub.getState() != 1 || !doc.isPublishedInRepository(pub.getRepositoryOid()) || published.contains(pub.getRepositoryOid())) continue;
			published.add(pub.getRepositoryOid());
			dates.add(pub.getPublishDate() != null ? Long.toString(pub.getPublishDate().getTime()) : null);
		}
		f.put("PUBLISHED",published);
		f.put("PUBLISHDATE",dates);
		for (Iterator it = doc.getMetaData().values().iterator(); it.hasNext(); ) {
			R01MIndexableMetaData md = (R01MIndexableMetaData)it.next();
			if (md.getMetaDataOid() != null && md.getMetaDataOid().matches("[A-Za-z_][\\w.-]*")) f.put(md.getMetaDataOid(),md.getMetaDataValue());
		}
		return f;
	}
}
