/* Stand-in for the absent back-end service behind R01MPublisherBzd (oid publisher): the queue of publication tasks (R01MPublish) in memory; a task of a document sets the publication state of the document in the content model. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.publisher.R01MPublicationDestination;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.services.bzd.R01MPublisherBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MURLHelpper;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.publisher.R01MPublisherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guarda copias de las tareas por oid. Estado de una tarea: 0 pendiente (programada), 1 realizada, 2 cancelada.
 * Una tarea nueva necesita su publicación lógica y sus destinos (si no tiene, la publicación lógica) en la configuración del
 * publicador. Si no está programada (programmed "1") se realiza al llegar; si lo está, queda pendiente hasta que su estado
 * pasa a 1 (o a 2: no se realiza). Realizar una tarea escribe su lista de ficheros (R01MPublisherUtils) en
 * standIn/dataDir/publisher/&lt;prefijo de despliegue&gt;&lt;oid&gt;.txt (fileListSource) y, si es de un documento (propiedad
 * {@link #DOCUMENT_OID}), anota en el documento cada destino publicado (estado 1, con la URL de vista de su página inicial:
 * sin página inicial se rechaza) o despublicado (estado 0). Despublicar una tarea realizada crea otra con sus destinos, recursos y
 * propiedades y el prefijo de despublicación; con fecha, programada para esa fecha (se guarda tal cual).
 * Fechas de petición y de fin: yyyyMMddHHmmss. El XML de una tarea es el del mapeo r01m xoMappingFiles/publisherObjects.
 */
public class R01MPublisherStandIn
  implements R01MPublisherBzd {

	/** Propiedad de la tarea con el oid del documento publicado */
	public static final String DOCUMENT_OID = "documentOid";

	private static final String PENDING = "0", DONE = "1", CANCELLED = "2";

	private final Map _tasks = new LinkedHashMap();	// oid -> R01MPublish

	public synchronized void newPublishTask(final R01MPublish pPublish) throws R01MPublisherException {
		if (pPublish == null || pPublish.getOid() == null) throw new R01MPublisherException("La tarea de publicacion es nula o no tiene oid");
		if (_tasks.containsKey(pPublish.getOid())) throw new R01MPublisherException("Ya existe la tarea de publicacion " + pPublish.getOid());
		_queue((R01MPublish)CloneUtils.cloneByReflection(pPublish));
	}
	public synchronized void newUnPublishTask(final String pOID) throws R01MPublisherException {
		newUnPublishTask(pOID,null);
	}
	/** @param pOID la tarea de publicación a deshacer; pOperationDate la fecha de la despublicación programada (null: ahora) */
	public synchronized void newUnPublishTask(final String pOID,final String pOperationDate) throws R01MPublisherException {
		R01MPublish pub = _task(pOID);
		if (!DONE.equals(pub.getStatus()) || _isUnpublish(pub)) throw new R01MPublisherException("La tarea " + pOID + " no es una publicacion realizada: no se puede despublicar");
		R01MPublish unpub = (R01MPublish)CloneUtils.cloneByReflection(pub);
		try {
			unpub.setOid(R01MUtils.generateNewOid(R01MConstants.PUBLISHER_APPCODE));
		} catch (GUIDDispenserException guidEx) {
			throw new R01MPublisherException("No se ha podido generar el oid de la despublicacion de " + pOID,guidEx);
		}
		unpub.setDeploymentNamePrefix(R01MPublish.DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL.equals(pub.getDeploymentNamePrefix()) ? R01MPublish.DEPLOYMENTUNPUBLISHNAMEPREFIX_PORTAL
																											 : R01MPublish.DEPLOYMENTUNPUBLISHNAMEPREFIX_CONTENT);
		unpub.setProgrammed(pOperationDate != null ? R01MPublish.PROGRAMMED_YES : R01MPublish.PROGRAMMED_NO);
		unpub.setProgrammeddate(pOperationDate);
		unpub.setRequestdate(null);
		unpub.setEnddate(null);
		unpub.setStatus(null);
		unpub.setFileListSource(null);
		_queue(unpub);
	}
	public synchronized R01MPublish queryPublishTaskByOID(final String pOID) throws R01MPublisherException {
		R01MPublish pub = (R01MPublish)_tasks.get(pOID);
		return pub != null ? (R01MPublish)CloneUtils.cloneByReflection(pub) : null;
	}
	public synchronized Collection queryPublishTaskByUser(final String pUser) throws R01MPublisherException {
		return _find(pUser,null);
	}
	public synchronized Collection queryPublishTaskByPublicationStatus(final String pPublicationStatus) throws R01MPublisherException {
		return _find(null,pPublicationStatus);
	}
	/** Solo las tareas programadas pendientes: 1 la realiza, 2 la cancela */
	public synchronized void updateProgrammedPublicationStatus(final String pOID,final String pNewPublicationStatus) throws R01MPublisherException {
		R01MPublish pub = _task(pOID);
		if (!PENDING.equals(pub.getStatus())) throw new R01MPublisherException("La tarea " + pOID + " no esta pendiente (estado " + pub.getStatus() + ")");
		if (DONE.equals(pNewPublicationStatus)) {
			_run(pub);
		} else if (CANCELLED.equals(pNewPublicationStatus)) {
			pub.setStatus(CANCELLED);
			pub.setEnddate(_now());
		} else {
			throw new R01MPublisherException("Estado de publicacion desconocido: " + pNewPublicationStatus);
		}
	}
	/** Sustituye una tarea pendiente por la de su XML (mismo oid) */
	public synchronized void updatePublicationXML(final String pOID,final String pPublicationXML) throws R01MPublisherException {
		R01MPublish pub = _task(pOID);
		if (!PENDING.equals(pub.getStatus())) throw new R01MPublisherException("La tarea " + pOID + " no esta pendiente: no se puede cambiar");
		R01MPublish updated;
		try {
			updated = (R01MPublish)XOManager.getObject(R01MConstants.PUBLISHEROBJECTS_MAPFILE,pPublicationXML);
		} catch (Exception ex) {
			throw new R01MPublisherException("El XML de la tarea " + pOID + " no es valido: " + ex.getMessage(),ex);
		}
		if (!pOID.equals(updated.getOid())) throw new R01MPublisherException("El XML es de la tarea " + updated.getOid() + ", no de la tarea " + pOID);
		_tasks.remove(pOID);
		try {
			_queue(updated);
		} catch (R01MPublisherException pubEx) {
			_tasks.put(pOID,pub);
			throw pubEx;
		}
	}

	private void _queue(final R01MPublish pub) throws R01MPublisherException {
		if (pub.getDestinations() == null || pub.getDestinations().isEmpty()) {
			pub.setDestinations(new ArrayList());
			pub.getDestinations().add(new R01MPublicationDestination(pub.getLogicalPublicationOid()));
		}
		List oids = new ArrayList();
		oids.add(pub.getLogicalPublicationOid());
		for (Iterator it = pub.getDestinations().iterator(); it.hasNext(); ) oids.add(((R01MPublicationDestination)it.next()).getOid());
		for (Iterator it = oids.iterator(); it.hasNext(); ) {
			String oid = (String)it.next();
			try {
				R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationConfig(oid);
			} catch (Exception ex) {
				throw new R01MPublisherException("La publicacion logica " + oid + " de la tarea " + pub.getOid() + " no existe: " + ex.getMessage(),ex);
			}
		}
		if (pub.getRequestdate() == null) pub.setRequestdate(_now());
		if (R01MPublish.PROGRAMMED_YES.equals(pub.getProgrammed())) {
			if (_documentOid(pub) != null) _document(_documentOid(pub));		// el documento debe existir ya
			pub.setStatus(PENDING);
		} else {
			_run(pub);
		}
		_tasks.put(pub.getOid(),pub);
		R01FLog.to("r01m.standIn").info("PUBLISHER: tarea " + pub.getOid() + " (" + pub.getDeploymentNamePrefix() + ") en estado " + pub.getStatus());
	}
	private void _run(final R01MPublish pub) throws R01MPublisherException {
		if (_documentOid(pub) != null) _setDocumentState(pub);
		File fileList = new File(R01MStandInConfigData.getDataDir(),"publisher/" + pub.getDeploymentNamePrefix() + pub.getOid() + ".txt");
		try {
			fileList.getParentFile().mkdirs();
			FileUtils.saveFile(fileList,R01MPublisherUtils.generatePublicationFilelistInputStream(pub.getResourcesList() != null ? pub.getResourcesList() : new ArrayList()));
		} catch (Exception ex) {
			throw new R01MPublisherException("No se ha podido escribir la lista de ficheros " + fileList + ": " + ex.getMessage(),ex);
		}
		pub.setFileListSource(fileList.getPath());
		pub.setStatus(DONE);
		pub.setEnddate(_now());
	}
	/** Un destino por cada destino de la tarea (sustituye al anterior del mismo destino y estado) y se guarda el contenido */
	private void _setDocumentState(final R01MPublish pub) throws R01MPublisherException {
		int state = _isUnpublish(pub) ? R01MDocumentPublicationTarget.STATE_UNPUBLISHED : R01MDocumentPublicationTarget.STATE_PUBLISHED;
		R01MContent content = _document(_documentOid(pub));
		R01MDocument doc = content.getDocument(_documentOid(pub));
		List info = doc.getPublicationInfo() != null ? doc.getPublicationInfo() : new ArrayList();
		List targets = new ArrayList();
		for (Iterator it = pub.getDestinations().iterator(); it.hasNext(); ) {
			R01MDocumentPublicationTarget target = new R01MDocumentPublicationTarget();
			target.setOid(((R01MPublicationDestination)it.next()).getOid());
			target.setPublicationOid(pub.getOid());
			target.setState(state);
			target.setPublishDate(new Date());
			R01MDocumentPublicationTarget published = _target(info,target.getOid());
			target.setUrl(published != null ? published.getUrl() : null);		// la URL despublicada
			for (Iterator tIt = info.iterator(); tIt.hasNext(); ) {
				if (((R01MDocumentPublicationTarget)tIt.next()).getKey().equals(target.getKey())) tIt.remove();
			}
			info.add(target);
			targets.add(target);
		}
		doc.setPublicationInfo(info);
		R01MURLHelpper.reCalculateContentURLs(content);		// URL de vista de la página inicial en los destinos publicados
		for (Iterator it = targets.iterator(); it.hasNext(); ) {
			R01MDocumentPublicationTarget target = (R01MDocumentPublicationTarget)it.next();
			if (target.getUrl() == null || target.getUrl().startsWith("[error]")) {
				throw new R01MPublisherException("El documento " + doc.getOid() + " no tiene pagina inicial publicada en " + target.getOid() + ": " + target.getUrl());
			}
		}
		try {
			_contentModel().saveContent(content);
		} catch (Exception ex) {
			throw new R01MPublisherException("No se ha podido guardar el estado de publicacion del documento " + doc.getOid() + ": " + ex.getMessage(),ex);
		}
	}
	private static R01MDocumentPublicationTarget _target(final List info,final String oid) {
		for (Iterator it = info.iterator(); it.hasNext(); ) {
			R01MDocumentPublicationTarget t = (R01MDocumentPublicationTarget)it.next();
			if (t.getOid().equals(oid) && t.getState() == R01MDocumentPublicationTarget.STATE_PUBLISHED) return t;
		}
		return null;
	}
	/** El contenido del documento */
	private static R01MContent _document(final String documentOid) throws R01MPublisherException {
		try {
			R01MContentModelAPI api = _contentModel();
			String contentOid = api.getDocumentParentContent(documentOid);
			if (contentOid == null) throw new R01MPublisherException("No existe el documento " + documentOid);
			return api.loadContent(contentOid);
		} catch (R01MPublisherException pubEx) {
			throw pubEx;
		} catch (Exception ex) {
			throw new R01MPublisherException("No se ha podido cargar el documento " + documentOid + ": " + ex.getMessage(),ex);
		}
	}
	/** El publicador trabaja como el sistema */
	private static R01MContentModelAPI _contentModel() throws Exception {
		return R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
	}
	private Collection _find(final String user,final String status) {
		List out = new ArrayList();
		for (Iterator it = _tasks.values().iterator(); it.hasNext(); ) {
			R01MPublish pub = (R01MPublish)it.next();
			if ((user == null || user.equals(pub.getUser())) && (status == null || status.equals(pub.getStatus()))) out.add(CloneUtils.cloneByReflection(pub));
		}
		return out;
	}
	private R01MPublish _task(final String oid) throws R01MPublisherException {
		R01MPublish pub = (R01MPublish)_tasks.get(oid);
		if (pub == null) throw new R01MPublisherException("No existe la tarea de publicacion " + oid);
		return pub;
	}
	private static String _documentOid(final R01MPublish pub) {
		return pub.getProperties() != null ? (String)pub.getProperties().get(DOCUMENT_OID) : null;
	}
	private static boolean _isUnpublish(final R01MPublish pub) {
		return R01MPublish.DEPLOYMENTUNPUBLISHNAMEPREFIX_CONTENT.equals(pub.getDeploymentNamePrefix())
			|| R01MPublish.DEPLOYMENTUNPUBLISHNAMEPREFIX_PORTAL.equals(pub.getDeploymentNamePrefix());
	}
	private static String _now() {
		return DateUtils.getDateFormated(new Date(),"yyyyMMddHHmmss");
	}
}
