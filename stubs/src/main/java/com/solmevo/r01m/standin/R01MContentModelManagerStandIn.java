/* Stand-in for the absent back-end service behind R01MContentModelManagerBzd (oid contentModel): contents with their documents and data files, their history and the revision workflow of their documents. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.clone.CloneUtils;
import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.jvt.JVTComparatorException;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MBaseResumeModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistory;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDataFileResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;
import com.solmevo.r01m.objects.searchengine.indexer.R01MContentToIndexableConverter;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MJVTOperationToModelOperationConverter;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.contentmanager.R01MContentObjectsComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Guarda copias de los contenidos por oid, cada uno con su localización; sus ficheros están bajo los paths de almacenamiento del
 * contenido (R01MPathHelpper: path de la workArea + path relativo del contenido, documento o fichero de datos) y se mueven, copian
 * y borran con él. El histórico sale de comparar la versión guardada con la nueva (R01MContentObjectsComparator) y de las
 * acciones del flujo de revisión: redacción (1) -> solicitar revisión: -N revisiones pendientes (r01m standIn/documentRevisions,
 * 2 por defecto) -> cada aprobación suma una hasta aprobado (0); rechazar (desde revisión) y editar (desde revisión o aprobado)
 * vuelven a redacción. Un contenido es único por workArea, tipo y nombre; un documento por idioma y nombre interno en su contenido.
 */
public class R01MContentModelManagerStandIn
  implements R01MContentModelManagerBzd {

	/** Nombres de las acciones del histórico (índice = código R01MContentHistory.ACTION_*) */
	private static final String[] ACTION_NAMES = {"DESCONOCIDA","CREACION DEL CONTENIDO","CREACION DEL DOCUMENTO","CREACION DEL ARCHIVO",
												  "MODIFICACION DEL CONTENIDO","MODIFICACION DEL DOCUMENTO","MODIFICACION DEL ARCHIVO",
												  "APROBACION DE DOCUMENTO","TRADUCCION DE DOCUMENTO","CATALOGACION DEL CONTENIDO",
												  "PUBLICACION DE DOCUMENTO","CADUCACION DE DOCUMENTOS","REVISION DE DOCUMENTO",
												  "ENLACE DEL CONTENIDO","ELIMINACION DEL CONTENIDO","ELIMINACION DEL DOCUMENTO",
												  "ELIMINACION DEL ARCHIVO","RECHAZO DE DOCUMENTO","EDICION DE DOCUMENTO","COPIA DEL CONTENIDO"};

	private final Map _contents = new LinkedHashMap();	// oid -> R01MContent completo
	private final Map _history = new HashMap();			// oid del contenido -> List de R01MContentHistory

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Operaciones globales
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MRoleRights doGetRoleRightsInContent(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return R01MAuthManager.getRoleRights(_content(contentOid).getStoreLocation(),userCtx);
	}
	public synchronized void doSaveContent(final R01MUserContext userCtx,final R01MContent content) throws R01MSecurityException,
			   R01MDuplicateContentException,R01MDuplicateDocumentException,R01MDuplicateDataFileException,
			   R01MDeleteContentException,R01MDeleteDocumentException,R01MDeleteDataFileException,R01MContentModelException {
		if (content == null || content.getOid() == null) throw new R01MContentModelException("No se puede guardar un contenido nulo o sin oid");
		if (content.getName() == null || content.getName().trim().length() == 0) throw new R01MContentModelException("No se puede guardar el contenido " + content.getOid() + " sin nombre: su carpeta seria la del tipo");
		R01MContent old = (R01MContent)_contents.get(content.getOid());
		R01MContent updated = (R01MContent)_copy(content);
		_completeLazy(old,updated);
		String dupOid = _findContent(updated.getStoreLocation(),updated.getTypo().getTypeOid(),updated.getName(),updated.getOid());
		if (dupOid != null) throw new R01MDuplicateContentException("Ya existe el contenido " + dupOid + " de tipo " + updated.getTypo().getTypeOid() + " con el nombre " + updated.getName() + " en la workArea " + updated.getStoreLocation().getWorkAreaOid());
		Set docKeys = new HashSet();
		for (Iterator it = _values(updated.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			R01MContent owner = _findDocumentContent(doc.getOid());
			if ((owner != null && !owner.getOid().equals(updated.getOid())) || !docKeys.add(doc.getLanguage() + "_" + doc.getInternalName())) {
				throw new R01MDuplicateDocumentException("Ya existe el documento " + doc.getOid() + " (" + doc.getLanguage() + "_" + doc.getInternalName() + ")");
			}
			Set dfNames = new HashSet();
			for (Iterator dIt = _values(doc.getDataFiles()).iterator(); dIt.hasNext(); ) {
				R01MDataFile df = (R01MDataFile)dIt.next();
				String dfOwner = doGetDataFileParentDocument(df.getOid());
				if ((dfOwner != null && !dfOwner.equals(doc.getOid())) || !dfNames.add(df.getName())) {
					throw new R01MDuplicateDataFileException("Ya existe el fichero de datos " + df.getOid() + " (" + df.getName() + ")");
				}
			}
		}
		if (old != null) _deleteRemoved(old,updated);
		_save(userCtx,old,updated);
	}
	public synchronized void doChangeContentCluster(final R01MUserContext userCtx,final String contentOid,final String cluster) throws R01MSecurityException,R01MContentModelException {
		R01MContent old = _content(contentOid);
		R01MContent updated = (R01MContent)_copy(old);
		updated.getTypo().setClusterOid(cluster);
		_save(userCtx,old,updated);
	}
	public synchronized void doChangeContentLocation(final R01MUserContext userCtx,final String contentOid,final R01MContentLocation location) throws R01MSecurityException,R01MContentModelException {
		R01MContent old = _content(contentOid);
		R01MContent updated = (R01MContent)_copy(old);
		updated.setStoreLocation((R01MContentLocation)_copy(location));
		String dupOid = _findContent(location,updated.getTypo().getTypeOid(),updated.getName(),contentOid);
		if (dupOid != null) throw new R01MContentModelException("No se puede mover el contenido " + contentOid + ": en la workArea " + location.getWorkAreaOid() + " ya existe el contenido " + dupOid + " con el mismo tipo y nombre");
		_save(userCtx,old,updated);
	}
	/**
	 * Copia el contenido (sin sus documentos) con un oid nuevo
	 */
	public synchronized String doCopyContent(final R01MUserContext userCtx,final String contentOidToCopy,final R01MContentLocation targetLocation,final String newContentName) throws R01MSecurityException,
			   R01MDuplicateContentException,R01MContentModelException {
		R01MContent copy = (R01MContent)_copy(_content(contentOidToCopy));
		copy.setOid(_newOid());
		copy.setName(newContentName);
		copy.setStoreLocation((R01MContentLocation)_copy(targetLocation));
		copy.setCreateDate(new Date());
		copy.setDocuments(null);
		String dupOid = _findContent(targetLocation,copy.getTypo().getTypeOid(),newContentName,null);
		if (dupOid != null) throw new R01MDuplicateContentException("Ya existe el contenido " + dupOid + " con el nombre " + newContentName + " en la workArea " + targetLocation.getWorkAreaOid());
		_contents.put(copy.getOid(),copy);
		_record(userCtx,copy,R01MOperationInModelObjectInfo.OBJECTTYPE_CONTENT,R01MContentHistory.ACTION_COPYCONTENT,"Copia del contenido " + contentOidToCopy);
		return copy.getOid();
	}
	public synchronized void doDeleteContent(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MDeleteContentException {
		R01MContent content = (R01MContent)_contents.get(contentOid);
		if (content == null) throw new R01MDeleteContentException("No existe el contenido " + contentOid);
		try {
			_delete(waPath(content) + contentPath(content));
		} catch (IOException | R01MContentModelException ex) {
			throw new R01MDeleteContentException("No se han podido borrar los ficheros del contenido " + contentOid + ": " + ex.getMessage(),ex);
		}
		_contents.remove(contentOid);
		_history.remove(contentOid);
	}
	public synchronized boolean doCheckContentExistence(final String contentOid) {
		return _contents.containsKey(contentOid);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Contenido
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MContent doLoadContent(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return (R01MContent)_copy(_content(contentOid));
	}
	/**
	 * El contenido con sus documentos como R01MDocumentResume
	 */
	public synchronized R01MContent doLoadContentLazy(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = (R01MContent)_copy(_content(contentOid));
		for (Iterator it = content.getDocuments() != null ? content.getDocuments().entrySet().iterator() : null; it != null && it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			me.setValue(new R01MDocumentResume((R01MDocument)me.getValue()));
		}
		return content;
	}
	public synchronized R01MContentLocation doLoadContentLocation(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return (R01MContentLocation)_copy(_content(contentOid).getStoreLocation());
	}
	public synchronized R01MContentTypologyInfo doLoadContentTypology(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return (R01MContentTypologyInfo)_copy(_content(contentOid).getTypo());
	}
	/**
	 * Las catalogaciones del contenido en la estructura dada (todas si es null) con el rol dado (cualquiera si es null):
	 * el mismo rol si strictRole, si no un rol igual o mayor
	 */
	public synchronized List doLoadContentStructureLabels(final R01MUserContext userCtx,final String contentOid,final String structureOid,final String role,final boolean strictRole) throws R01MSecurityException,
			   R01MContentModelException {
		List out = new ArrayList();
		for (Iterator it = _values(_content(contentOid).getLabels()).iterator(); it.hasNext(); ) {
			R01MStructureCatalog cat = (R01MStructureCatalog)it.next();
			if (structureOid != null && !structureOid.equals(cat.getStructureOid())) continue;
			if (role != null && (strictRole ? !role.equals(cat.getRole())
											: cat.getRole() == null || Integer.parseInt(cat.getRole()) < Integer.parseInt(role))) continue;
			out.add(cat);
		}
		return (List)_copy(out);
	}
	public synchronized List doLoadContentGeoLabels(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return (List)_copy(new ArrayList(_values(_content(contentOid).getGeoLabels())));
	}
	/**
	 * Los registros del histórico que pasan el filtro: fecha de la acción entre beforeDate y afterDate (el validador del filtro
	 * exige beforeDate <= afterDate), autor y acción
	 */
	public synchronized List doLoadContentHistory(final R01MUserContext userCtx,final String contentOid,final R01MContentHistoryFilter filter) throws R01MSecurityException,R01MContentModelException {
		_content(contentOid);
		List out = new ArrayList();
		for (Iterator it = _values(_history.get(contentOid)).iterator(); it.hasNext(); ) {
			R01MContentHistory h = (R01MContentHistory)it.next();
			if (filter != null && ((filter.getBeforeDate() != null && h.getActionDate().before(filter.getBeforeDate()))
								|| (filter.getAfterDate() != null && h.getActionDate().after(filter.getAfterDate()))
								|| (filter.getAuthor() != null && !filter.getAuthor().equals(h.getAuthor()))
								|| (filter.getAction() != null && !filter.getAction().equals(h.getAction())))) continue;
			out.add(h);
		}
		return (List)_copy(out);
	}
	public synchronized R01MIndexableContent doGetIndexableContent(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return new R01MContentToIndexableConverter(userCtx,doLoadContent(userCtx,contentOid)).getIndexableContent();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Documentos
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized boolean isDocumentPublished(final R01MUserContext userCtx,final String target,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _findDocumentContent(documentOid);
		if (content == null) throw new R01MContentModelException("No existe el documento " + documentOid);
		return content.getDocument(documentOid).isPublishedInRepository(target);
	}
	/**
	 * Completa el contenido dado: el documento (con sus ficheros de datos como R01MDataFileResume) en lugar de su resumen
	 */
	public synchronized R01MContent doLoadContentDocumentLazy(final R01MUserContext userCtx,final R01MContent content,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		R01MDocument doc = (R01MDocument)_copy(document(_content(content.getOid()),documentOid));
		for (Iterator it = doc.getDataFiles() != null ? doc.getDataFiles().entrySet().iterator() : null; it != null && it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			R01MDataFile df = (R01MDataFile)me.getValue();
			R01MDataFileResume dfRes = new R01MDataFileResume();
			dfRes.setOid(df.getOid());
			dfRes.setName(df.getName());
			dfRes.setTemplateOid(df.getTemplateOid());
			dfRes.setInitialPage(df.getInitialPage());
			dfRes.setEditUrl(df.getEditUrl());
			dfRes.setPreviewUrl(df.getPreviewUrl());
			dfRes.setGenerateUrl(df.getGenerateUrl());
			me.setValue(dfRes);
		}
		content.addDocument(doc);
		return content;
	}
	public synchronized String doGetContentOidFromContentTypeAndName(final String contentType,final String contentName) {
		for (Iterator it = _contents.values().iterator(); it.hasNext(); ) {
			R01MContent content = (R01MContent)it.next();
			if (content.getTypo().getTypeOid().equals(contentType) && content.getName().equals(contentName)) return content.getOid();
		}
		return null;
	}
	public synchronized String doGetDocumentParentContent(final String documentOid) {
		R01MContent content = _findDocumentContent(documentOid);
		return content != null ? content.getOid() : null;
	}
	/**
	 * Los idiomas (código -> nombre) en los que aún no hay un documento con el mismo nombre interno en el contenido
	 */
	public synchronized Map doGetAvailableLanguagesToTranslateDocument(final R01MUserContext userCtx,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _findDocumentContent(documentOid);
		if (content == null) throw new R01MContentModelException("No existe el documento " + documentOid);
		Map langs = null;
		try {
			langs = R01MClientFactory.getMiscellaneousAPI().getLanguages(userCtx.getUserLang() != null ? userCtx.getUserLang() : R01MConstants.DEFAULT_LANG);
		} catch (Exception ex) {
			langs = null;	// como R01MDocument.validateObject: sin la lista de idiomas, los idiomas por defecto
		}
		Map out = new LinkedHashMap();
		if (langs != null && !langs.isEmpty()) {
			out.putAll(langs);
		} else {
			for (Iterator it = R01MConstants.DOCUMENT_ALLOWED_LANGS.iterator(); it.hasNext(); ) {
				String lang = (String)it.next();
				out.put(lang,lang);
			}
		}
		String internalName = content.getDocument(documentOid).getInternalName();
		for (Iterator it = _values(content.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			if (doc.getInternalName().equals(internalName)) out.remove(doc.getLanguage());
		}
		return out;
	}
	public synchronized R01MDocumentRevisionState doRequestDocumentRevision(final R01MUserContext userCtx,final String contentOid,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		return _revise(userCtx,contentOid,documentOid,R01MContentHistory.ACTION_REVISEDOCUMENT,null);
	}
	public synchronized R01MDocumentRevisionState doAproveDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid) throws R01MSecurityException,
			   R01MPublisherException,R01MContentModelException {
		return _revise(userCtx,contentOid,documentOid,R01MContentHistory.ACTION_APPROVEDOCUMENT,null);
	}
	public synchronized R01MDocumentRevisionState doRejectDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String notes) throws R01MSecurityException,R01MContentModelException {
		return _revise(userCtx,contentOid,documentOid,R01MContentHistory.ACTION_REJECTDOCUMENT,notes);
	}
	public synchronized R01MDocumentRevisionState doEditDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String notes) throws R01MSecurityException,R01MContentModelException {
		return _revise(userCtx,contentOid,documentOid,R01MContentHistory.ACTION_EDITDOCUMENT,notes);
	}
	public synchronized R01MDocumentResume doTranslateDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String language,final boolean copyFiles) throws R01MSecurityException,
			   R01MDuplicateDocumentException,R01MContentModelException {
		R01MDocument src = document(_content(contentOid),documentOid);
		return _newDocument(userCtx,contentOid,src,language,src.getInternalName(),copyFiles,R01MContentHistory.ACTION_TRANSLATEDOCUMENT);
	}
	public synchronized R01MDocumentResume doCopyDocument(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String newInternalName,final boolean copyFiles) throws R01MSecurityException,
			   R01MDuplicateDocumentException,R01MContentModelException {
		R01MDocument src = document(_content(contentOid),documentOid);
		return _newDocument(userCtx,contentOid,src,src.getLanguage(),newInternalName,copyFiles,R01MContentHistory.ACTION_NEWDOCUMENT);
	}
	/**
	 * El fichero de datos dado pasa a ser la página inicial del documento (y deja de serlo cualquier otro)
	 */
	public synchronized void doSetDocumentInitialPage(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent old = _content(contentOid);
		R01MContent updated = (R01MContent)_copy(old);
		R01MDocument doc = document(updated,documentOid);
		dataFile(updated,doc,dataFileOid);
		for (Iterator it = _values(doc.getDataFiles()).iterator(); it.hasNext(); ) {
			R01MDataFile df = (R01MDataFile)it.next();
			df.setInitialPage(df.getOid().equals(dataFileOid) ? 1 : 0);
		}
		_save(userCtx,old,updated);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Ficheros de datos
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Completa el contenido dado: el fichero de datos en lugar de su resumen (y antes el documento, si aún es un resumen)
	 */
	public synchronized R01MContent doLoadContentDataFileLazy(final R01MUserContext userCtx,final R01MContent content,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent stored = _content(content.getOid());
		R01MDataFile df = dataFile(stored,document(stored,documentOid),dataFileOid);
		if (content.getDocuments() == null || !(content.getDocuments().get(documentOid) instanceof R01MDocument)) doLoadContentDocumentLazy(userCtx,content,documentOid);
		content.getDocument(documentOid).addDataFile((R01MDataFile)_copy(df));
		return content;
	}
	public synchronized String doGetDataFileParentDocument(final String dataFileOid) {
		for (Iterator it = _contents.values().iterator(); it.hasNext(); ) {
			for (Iterator dIt = _values(((R01MContent)it.next()).getDocuments()).iterator(); dIt.hasNext(); ) {
				R01MDocument doc = (R01MDocument)dIt.next();
				if (doc.getDataFiles() != null && doc.getDataFiles().containsKey(dataFileOid)) return doc.getOid();
			}
		}
		return null;
	}
	public synchronized void doGenerateDataFileUsingAllPresentationTemplates(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid) throws R01MContentModelException,R01MSecurityException {
		_generate(contentOid,documentOid,dataFileOid,null);
	}
	public synchronized void doGenerateDataFileUsingPresentationTemplate(final R01MUserContext userCtx,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid) throws R01MSecurityException,
			   R01MContentModelException {
		_generate(contentOid,documentOid,dataFileOid,presentationTemplateOid);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// WorkArea e indexación
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public synchronized Map doLoadWorkAreaContents(final R01MUserContext userCtx,final R01MContentLocation contentLocation) throws R01MSecurityException,R01MContentModelException {
		Map out = new LinkedHashMap();
		for (Iterator it = _contents.values().iterator(); it.hasNext(); ) {
			R01MContent content = (R01MContent)it.next();
			if (content.getStoreLocation().composeMemoCode().equals(contentLocation.composeMemoCode())) out.put(content.getOid(),content);
		}
		return (Map)_copy(out);
	}
	public synchronized String[] doLoadWorkAreaContentsOids(final R01MUserContext userCtx,final R01MContentLocation contentLocation) throws R01MSecurityException,R01MContentModelException {
		return (String[])doLoadWorkAreaContents(userCtx,contentLocation).keySet().toArray(new String[0]);
	}
	public synchronized R01MIndexableContent doPrepareContentToBeIndexed(final R01MUserContext userCtx,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return doGetIndexableContent(userCtx,contentOid);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Paths de almacenamiento del contenido (también para R01MContentDataManagerStandIn)
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	static String waPath(final R01MContent c) throws R01MContentModelException {
		return _checked(R01MPathHelpper.getLocationPath(c.getStoreLocation()));
	}
	static String contentPath(final R01MContent c) throws R01MContentModelException {
		return _checked(R01MPathHelpper.getContentWorkAreaRelativePath(c.getTypo(),c.getStoreLocation(),c.getOid(),c.getName(),c.getName()));
	}
	static String documentPath(final R01MContent c,final R01MDocument d) throws R01MContentModelException {
		return _checked(R01MPathHelpper.getDocumentWorkAreaRelativePath(c.getTypo(),c.getStoreLocation(),c.getOid(),c.getName(),c.getName(),
																		 d.getOid(),d.getLanguage(),d.getInternalName()));
	}
	/**
	 * Sin oid de plantilla: el patrón del path no la usa y R01MVariables la buscaría en la configuración de gestión de tipologías
	 */
	static String dataFilePath(final R01MContent c,final R01MDocument d,final R01MDataFile f) throws R01MContentModelException {
		return _checked(R01MPathHelpper.getDataFileWorkAreaRelativePath(c.getTypo(),c.getStoreLocation(),c.getOid(),c.getName(),c.getName(),
																		 d.getOid(),d.getLanguage(),d.getInternalName(),f.getOid(),f.getName(),f.getName(),null));
	}
	/**
	 * El fichero de datos en la carpeta del documento: path del documento + su path relativo al documento
	 */
	static String dataFileInDocumentFolderPath(final R01MContent c,final R01MDocument d,final R01MDataFile f) throws R01MContentModelException {
		return documentPath(c,d) + _checked(R01MPathHelpper.getDataFileInDocumentFolderWorkAreaRelativePath(c.getTypo(),c.getStoreLocation(),c.getOid(),c.getName(),c.getName(),
																					  d.getOid(),d.getLanguage(),d.getInternalName(),f.getOid(),f.getName(),f.getName(),null));
	}
	/**
	 * Path del fichero generado (generatedFileId: su clave en los generatedFiles de la plantilla de presentación; null: el principal, main)
	 */
	static String generatedFilePath(final R01MContent c,final R01MDocument d,final R01MDataFile f,final R01MPresentationTemplateConfig tpl,final String instanceId,
									final String generatedFileId) throws R01MContentModelException {
		String fileName = tpl.getGeneratedFiles() != null ? (String)tpl.getGeneratedFiles().get(generatedFileId != null ? generatedFileId : "main") : null;
		if (fileName == null) throw new R01MContentModelException("La plantilla de presentacion " + tpl.getOid() + " no define el fichero generado " + generatedFileId);
		return _checked(R01MPathHelpper.getGeneratedDataFileWorkAreaRelativePath(c.getTypo(),c.getStoreLocation(),c.getOid(),c.getName(),c.getName(),
																				 d.getOid(),d.getLanguage(),d.getInternalName(),f.getOid(),f.getName(),f.getName(),
																				 f.getTemplateOid(),tpl.getOid(),instanceId,fileName));
	}
	/**
	 * Plantillas de presentación (oid -> R01MPresentationTemplateConfig) de la plantilla del fichero de datos
	 */
	static Map presentationTemplates(final R01MContent c,final R01MDataFile f) throws R01MContentModelException {
		try {
			Map tpls = R01MClientFactory.getTypologyManagementConfigAPI().getTemplatePresentationTemplates(c.getStoreLocation(),c.getTypo(),f.getTemplateOid());
			return tpls != null ? tpls : new HashMap();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion de la plantilla " + f.getTemplateOid() + ": " + cfgEx.getMessage(),cfgEx);
		}
	}
	static R01MDocument document(final R01MContent c,final String documentOid) throws R01MContentModelException {
		R01MDocument doc = c.getDocuments() != null && c.getDocuments().get(documentOid) instanceof R01MDocument ? c.getDocument(documentOid) : null;
		if (doc == null) throw new R01MContentModelException("El contenido " + c.getOid() + " no tiene el documento " + documentOid);
		return doc;
	}
	static R01MDataFile dataFile(final R01MContent c,final R01MDocument d,final String dataFileOid) throws R01MContentModelException {
		R01MDataFile df = d.getDataFiles() != null && d.getDataFiles().get(dataFileOid) instanceof R01MDataFile ? d.getDataFile(dataFileOid) : null;
		if (df == null) throw new R01MContentModelException("El documento " + d.getOid() + " del contenido " + c.getOid() + " no tiene el fichero de datos " + dataFileOid);
		return df;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Utilidades internas
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private R01MContent _content(final String contentOid) throws R01MContentModelException {
		R01MContent content = (R01MContent)_contents.get(contentOid);
		if (content == null) throw new R01MContentModelException("No existe el contenido " + contentOid);
		return content;
	}
	private R01MContent _findDocumentContent(final String documentOid) {
		for (Iterator it = _contents.values().iterator(); it.hasNext(); ) {
			R01MContent content = (R01MContent)it.next();
			if (content.getDocuments() != null && content.getDocuments().containsKey(documentOid)) return content;
		}
		return null;
	}
	/**
	 * Oid de otro contenido (no exceptOid) con el mismo tipo y nombre en la workArea, o null
	 */
	private String _findContent(final R01MContentLocation loc,final String typeOid,final String name,final String exceptOid) {
		for (Iterator it = _contents.values().iterator(); it.hasNext(); ) {
			R01MContent content = (R01MContent)it.next();
			if (!content.getOid().equals(exceptOid) && content.getStoreLocation().composeMemoCode().equals(loc.composeMemoCode())
			 && content.getTypo().getTypeOid().equals(typeOid) && content.getName().equals(name)) return content.getOid();
		}
		return null;
	}
	/**
	 * Los documentos y ficheros de datos que llegan como resumen (carga perezosa) son los guardados
	 */
	private static void _completeLazy(final R01MContent old,final R01MContent updated) throws R01MContentModelException {
		for (Iterator it = updated.getDocuments() != null ? updated.getDocuments().entrySet().iterator() : null; it != null && it.hasNext(); ) {
			Map.Entry me = (Map.Entry)it.next();
			R01MDocument oldDoc = old != null && old.getDocuments() != null ? (R01MDocument)old.getDocuments().get(me.getKey()) : null;
			if (me.getValue() instanceof R01MBaseResumeModelObject) {
				if (oldDoc == null) throw new R01MContentModelException("El documento " + me.getKey() + " del contenido " + updated.getOid() + " llega sin cargar y no esta guardado");
				me.setValue(oldDoc);
				continue;
			}
			Map dfs = ((R01MDocument)me.getValue()).getDataFiles();
			for (Iterator dIt = dfs != null ? dfs.entrySet().iterator() : null; dIt != null && dIt.hasNext(); ) {
				Map.Entry dme = (Map.Entry)dIt.next();
				if (!(dme.getValue() instanceof R01MBaseResumeModelObject)) continue;
				Object oldDf = oldDoc != null && oldDoc.getDataFiles() != null ? oldDoc.getDataFiles().get(dme.getKey()) : null;
				if (oldDf == null) throw new R01MContentModelException("El fichero de datos " + dme.getKey() + " del documento " + me.getKey() + " llega sin cargar y no esta guardado");
				dme.setValue(oldDf);
			}
		}
	}
	/**
	 * Borra los ficheros de los documentos y ficheros de datos que ya no están en el contenido
	 */
	private static void _deleteRemoved(final R01MContent old,final R01MContent updated) throws R01MDeleteDocumentException,R01MDeleteDataFileException,R01MContentModelException {
		for (Iterator it = _values(old.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument oldDoc = (R01MDocument)it.next();
			R01MDocument doc = updated.getDocuments() != null ? (R01MDocument)updated.getDocuments().get(oldDoc.getOid()) : null;
			if (doc == null) {
				try {
					_delete(waPath(old) + documentPath(old,oldDoc));
				} catch (IOException ioEx) {
					throw new R01MDeleteDocumentException("No se han podido borrar los ficheros del documento " + oldDoc.getOid() + ": " + ioEx.getMessage(),ioEx);
				}
			}
			for (Iterator dIt = _values(oldDoc.getDataFiles()).iterator(); dIt.hasNext(); ) {		// área de sistema
				R01MDataFile oldDf = (R01MDataFile)dIt.next();
				if (doc != null && doc.getDataFiles() != null && doc.getDataFiles().containsKey(oldDf.getOid())) continue;
				try {
					_delete(waPath(old) + dataFilePath(old,oldDoc,oldDf));
				} catch (IOException ioEx) {
					throw new R01MDeleteDataFileException("No se ha podido borrar el fichero de datos " + oldDf.getOid() + ": " + ioEx.getMessage(),ioEx);
				}
			}
		}
	}
	/**
	 * Mueve los ficheros a los nuevos paths (localización, tipo o nombres cambiados), anota en el histórico las diferencias con la
	 * versión guardada y guarda el contenido
	 */
	private void _save(final R01MUserContext userCtx,final R01MContent old,final R01MContent updated) throws R01MContentModelException {
		if (old != null) {
			String wa = waPath(updated);
			_move(waPath(old) + contentPath(old),wa + contentPath(updated));
			for (Iterator it = _values(updated.getDocuments()).iterator(); it.hasNext(); ) {
				R01MDocument doc = (R01MDocument)it.next();
				R01MDocument oldDoc = (R01MDocument)(old.getDocuments() != null ? old.getDocuments().get(doc.getOid()) : null);
				if (oldDoc == null) continue;
				_move(wa + documentPath(updated,oldDoc),wa + documentPath(updated,doc));
				for (Iterator dIt = _values(doc.getDataFiles()).iterator(); dIt.hasNext(); ) {
					R01MDataFile df = (R01MDataFile)dIt.next();
					R01MDataFile oldDf = (R01MDataFile)(oldDoc.getDataFiles() != null ? oldDoc.getDataFiles().get(df.getOid()) : null);
					if (oldDf != null) _move(wa + dataFilePath(updated,oldDoc,oldDf),wa + dataFilePath(updated,doc,df));
				}
			}
		}
		try {
			List planTable = R01MContentObjectsComparator.compare(old,updated).getPlanTable();
			R01MOperationInModelObjectInfo[] ops = R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(updated,planTable);
			for (int i = 0; ops != null && i < ops.length; i++) {
				int op = ops[i].getOperationType();
				int action = op == R01MOperationInModelObjectInfo.OPERATION_DELETECONTENT ? R01MContentHistory.ACTION_DELETECONTENT
						   : op == R01MOperationInModelObjectInfo.OPERATION_DELETEDOCUMENT ? R01MContentHistory.ACTION_DELETEDOCUMENT
						   : op == R01MOperationInModelObjectInfo.OPERATION_DELETEDATAFILE ? R01MContentHistory.ACTION_DELETEDATAFILE
						   : op == R01MOperationInModelObjectInfo.OPERATION_NEWCATALOG || op == R01MOperationInModelObjectInfo.OPERATION_DELETECATALOG ? R01MContentHistory.ACTION_CATALOGUECONTENT
						   : op;		// 1..6: nuevo / modificado contenido, documento y fichero de datos, los mismos códigos
				_record(userCtx,updated,ops[i].getObjectType(),action,ops[i].getObjectDescription());
			}
		} catch (JVTComparatorException jvtEx) {
			throw new R01MContentModelException("Error al comparar el contenido " + updated.getOid() + " con su version guardada: " + jvtEx.getMessage(),jvtEx);
		}
		_mkDocumentFolders(updated);
		_contents.put(updated.getOid(),updated);
	}
	private void _record(final R01MUserContext userCtx,final R01MContent content,final int type,final int action,final String comment) {
		R01MContentHistory h = new R01MContentHistory();
		h.setName(content.getName());
		h.setType(Integer.valueOf(type));
		h.setAction(Integer.valueOf(action));
		h.setActionName(ACTION_NAMES[action]);
		h.setComment(comment != null && comment.length() > 255 ? comment.substring(0,255) : comment);
		h.setActionDate(new Date());
		h.setAuthor(userCtx != null ? userCtx.getUserName() : null);
		List records = (List)_history.get(content.getOid());
		if (records == null) _history.put(content.getOid(),records = new ArrayList());
		records.add(h);
	}
	private R01MDocumentRevisionState _revise(final R01MUserContext userCtx,final String contentOid,final String documentOid,final int action,final String notes) throws R01MContentModelException {
		R01MContent content = _content(contentOid);
		R01MDocument doc = document(content,documentOid);
		int state = doc.getRevisionState().getState().intValue();
		int newState;
		if (action == R01MContentHistory.ACTION_REVISEDOCUMENT && state == R01MDocumentRevisionState.REDACCION) {
			newState = -XMLProperties.getInt(R01MConstants.API_APPCODE,"standIn/documentRevisions",2);
		} else if (action == R01MContentHistory.ACTION_APPROVEDOCUMENT && state < 0) {
			newState = state + 1;
		} else if ((action == R01MContentHistory.ACTION_REJECTDOCUMENT && state < 0)
				|| (action == R01MContentHistory.ACTION_EDITDOCUMENT && state != R01MDocumentRevisionState.REDACCION)) {
			newState = R01MDocumentRevisionState.REDACCION;
		} else {
			throw new R01MContentModelException("El documento " + documentOid + " en el estado de revision " + state + " no admite la accion " + ACTION_NAMES[action]);
		}
		doc.setRevisionState(new R01MDocumentRevisionState(newState));
		_record(userCtx,content,R01MOperationInModelObjectInfo.OBJECTTYPE_DOCUMENT,action,notes != null ? notes : doc.getInternalName() + "-" + doc.getName());
		return (R01MDocumentRevisionState)_copy(doc.getRevisionState());
	}
	/**
	 * Nuevo documento copia de src en el contenido, con su idioma y nombre interno; con sus ficheros de datos (oids nuevos) y su carpeta
	 * si copyFiles
	 */
	private R01MDocumentResume _newDocument(final R01MUserContext userCtx,final String contentOid,final R01MDocument src,final String language,final String internalName,
											final boolean copyFiles,final int action) throws R01MDuplicateDocumentException,R01MContentModelException {
		R01MContent content = _content(contentOid);
		for (Iterator it = _values(content.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			if (doc.getLanguage().equals(language) && doc.getInternalName().equals(internalName)) {
				throw new R01MDuplicateDocumentException("Ya existe el documento " + language + "_" + internalName + " en el contenido " + contentOid);
			}
		}
		R01MDocument doc = (R01MDocument)_copy(src);
		doc.setOid(_newOid());
		doc.setLanguage(language);
		doc.setInternalName(internalName);
		doc.setCreateDate(new Date());
		doc.setRevisionState(new R01MDocumentRevisionState());
		doc.setPublicationInfo(null);
		doc.setRequestedPublications(null);
		Collection dfs = _values(doc.getDataFiles());
		doc.setDataFiles(null);
		for (Iterator it = copyFiles ? dfs.iterator() : null; it != null && it.hasNext(); ) {
			R01MDataFile df = (R01MDataFile)it.next();
			df.setOid(_newOid());
			doc.addDataFile(df);
		}
		try {
			doc.validateObject();
			File srcDir = new File(waPath(content) + documentPath(content,src));
			if (copyFiles && srcDir.exists()) FileUtils.copyFile(srcDir,new File(waPath(content) + documentPath(content,doc)));
			for (Iterator it = copyFiles ? dfs.iterator() : null; it != null && it.hasNext(); ) {		// área de sistema
				R01MDataFile df = (R01MDataFile)it.next();
				File srcDf = new File(waPath(content) + dataFilePath(content,src,df));
				if (srcDf.isFile()) FileUtils.copyFile(srcDf,new File(waPath(content) + dataFilePath(content,doc,df)));
			}
		} catch (R01MContentModelObjectsValidatorException vEx) {
			throw new R01MContentModelException("El documento " + language + "_" + internalName + " no es valido: " + vEx.getMessage(),vEx);
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se han podido copiar los ficheros del documento " + src.getOid() + ": " + ioEx.getMessage(),ioEx);
		}
		content.addDocument(doc);
		_mkDocumentFolders(content);
		_record(userCtx,content,R01MOperationInModelObjectInfo.OBJECTTYPE_DOCUMENT,action,doc.getInternalName() + "-" + doc.getName());
		return new R01MDocumentResume((R01MDocument)_copy(doc));
	}
	/**
	 * Genera el fichero principal ("main") de cada plantilla de presentación (o solo de la dada) de la plantilla del fichero de datos:
	 * transformación XSL del fichero de datos con la plantilla (path relativo a la workArea) de la plantilla de presentación
	 */
	private void _generate(final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid) throws R01MContentModelException {
		R01MContent content = _content(contentOid);
		R01MDocument doc = document(content,documentOid);
		R01MDataFile df = dataFile(content,doc,dataFileOid);
		String wa = waPath(content);
		int generated = 0;
		for (Iterator it = presentationTemplates(content,df).values().iterator(); it.hasNext(); ) {
			R01MPresentationTemplateConfig tpl = (R01MPresentationTemplateConfig)it.next();
			if (presentationTemplateOid != null && !presentationTemplateOid.equals(tpl.getOid())) continue;
			File out = new File(wa + generatedFilePath(content,doc,df,tpl,tpl.getInstanceId(),"main"));
			try {
				out.getParentFile().mkdirs();
				TransformerFactory.newInstance().newTransformer(new StreamSource(new File(wa + tpl.getTemplate())))
												.transform(new StreamSource(new File(wa + dataFilePath(content,doc,df))),new StreamResult(out));
			} catch (TransformerException trEx) {
				throw new R01MContentModelException("Error al generar " + out + " con la plantilla de presentacion " + tpl.getOid() + ": " + trEx.getMessage(),trEx);
			}
			generated++;
		}
		if (generated == 0) throw new R01MContentModelException("La plantilla " + df.getTemplateOid() + " del fichero de datos " + dataFileOid + " no tiene la plantilla de presentacion " + (presentationTemplateOid != null ? presentationTemplateOid : "(ninguna)"));
	}
	private static void _move(final String src,final String dst) throws R01MContentModelException {
		if (src.equals(dst) || !new File(src).exists()) return;
		try {
			FileUtils.renameFile(new File(src),new File(dst));
		} catch (IOException ioEx) {
			throw new R01MContentModelException("No se ha podido mover " + src + " a " + dst + ": " + ioEx.getMessage(),ioEx);
		}
	}
	/** La carpeta de cada documento (la que comprueba la administración de contenidos), aunque no tenga ficheros */
	private static void _mkDocumentFolders(final R01MContent c) throws R01MContentModelException {
		for (Iterator it = _values(c.getDocuments()).iterator(); it.hasNext(); ) {
			File dir = new File(waPath(c) + documentPath(c,(R01MDocument)it.next()));
			if (!dir.isDirectory() && !dir.mkdirs()) throw new R01MContentModelException("No se ha podido crear la carpeta del documento " + dir);
		}
	}
	private static void _delete(final String path) throws IOException {
		File f = new File(path);
		if (f.exists() && !FileUtils.delete(f)) throw new IOException("No se ha podido borrar " + path);
	}
	private static String _checked(final String path) throws R01MContentModelException {
		if (path == null || path.startsWith("[error]")) throw new R01MContentModelException("No se puede componer el path de almacenamiento: " + path);
		return path;
	}
	private static String _newOid() throws R01MContentModelException {
		try {
			return R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		} catch (GUIDDispenserException guidEx) {
			throw new R01MContentModelException("No se ha podido generar un oid: " + guidEx.getMessage(),guidEx);
		}
	}
	private static Collection _values(final Object mapOrCollection) {
		if (mapOrCollection == null) return new ArrayList();
		return mapOrCollection instanceof Map ? ((Map)mapOrCollection).values() : (Collection)mapOrCollection;
	}
	private static Object _copy(final Object obj) {
		return CloneUtils.cloneByReflection(obj);
	}
}
