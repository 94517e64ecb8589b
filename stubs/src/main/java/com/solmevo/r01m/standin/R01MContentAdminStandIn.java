/* Stand-in for the absent back-end service behind R01MContentAdminBzd (oid contentAdmin): XML descriptors of contents in their work area, bulk publication, data-file generation, consistency tests and imports, over the content model and publisher APIs. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.misc.R01MContentTestRecord;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.publisher.R01MPublicationDestination;
import com.solmevo.r01m.objects.publisher.R01MPublicationResourceItem;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.services.bzd.R01MContentAdminBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MVariables;
import com.solmevo.r01m.utils.contentmanager.R01MDataFileXMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Trabaja con los API del cliente y el contexto de quien llama (el modelo de contenido aplica sus derechos); publicar pasa por el
 * API del publicador. Descriptor de un contenido: su XML con el mapeo del modelo de contenido (r01m xoMappingFiles/contentModel), en
 * UTF-8, en el path contentDescriptorRelative del servidor dentro de la workArea; importar lee los descriptores y guarda los
 * contenidos en la localización dada. Publicar un contenido: una tarea por documento (destino = el repositorio, que debe estar
 * entre los destinos permitidos de la workArea; propiedad documentOid; recursos = los ficheros de la carpeta del documento, con
 * su path relativo a la workArea). Área de sistema = el path del fichero de datos; carpeta del documento = su path dentro del
 * documento. Argumentos según las llamadas del API: (contentOid | localización, repositorio | repair | tipo, nombre, al área de
 * sistema). List[]: [0] correctos, [1] fallidos (R01MOperationInModelObjectResult; mensaje de una publicación correcta = oid de la
 * tarea). Comprobar un contenido: carpeta de cada documento, página inicial si tiene ficheros de datos, cada fichero de datos
 * existe y es XML bien formado; reparar quita del documento los ficheros de datos que no existen.
 */
public class R01MContentAdminStandIn
  implements R01MContentAdminBzd {

	private static final int CONTENT = R01MOperationInModelObjectInfo.OBJECTTYPE_CONTENT;
	private static final int DOCUMENT = R01MOperationInModelObjectInfo.OBJECTTYPE_DOCUMENT;
	private static final int DATAFILE = R01MOperationInModelObjectInfo.OBJECTTYPE_DATAFILE;

	/** Operación sobre un contenido de una localización; añade sus resultados */
	private interface ContentOperation {
		void run(String contentOid,List[] results) throws Exception;
	}
	/** Operación sobre un fichero de datos; devuelve el mensaje del resultado */
	private interface DataFileOperation {
		String run(R01MContent c,R01MDocument d,R01MDataFile f) throws Exception;
	}

	// DESCRIPTORES
	public String doLoadContentDescriptor(final R01MUserContext uc,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		return _xml(_model(uc).loadContent(contentOid));
	}
	public void doSaveContentDescriptor(final R01MUserContext uc,final String contentOid,final String xml,final boolean updateDataStoreDescriptor) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _parse(xml);
		if (!contentOid.equals(content.getOid())) throw new R01MContentModelException("El descriptor es del contenido " + content.getOid() + ", no del contenido " + contentOid);
		_save(uc,content);
		if (updateDataStoreDescriptor) doGenerateContentXMLDescriptorFromDBRecords(uc,contentOid);
	}
	public void doGenerateContentXMLDescriptorFromDBRecords(final R01MUserContext uc,final String contentOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _model(uc).loadContent(contentOid);
		try {
			File f = _descriptor(content.getStoreLocation(),content.getTypo(),content.getOid(),content.getName());
			f.getParentFile().mkdirs();
			Files.writeString(f.toPath(),_xml(content),StandardCharsets.UTF_8);
		} catch (R01MContentModelException cmEx) {
			throw cmEx;
		} catch (Exception ex) {
			throw new R01MContentModelException("No se ha podido escribir el descriptor del contenido " + contentOid + ": " + ex.getMessage(),ex);
		}
	}
	public List[] doGenerateLocationContentsXMLDescriptorFromDBRecords(final R01MUserContext uc,final R01MContentLocation loc) throws R01MSecurityException,R01MContentModelException {
		return _forEach(uc,loc,(oid,results) -> {
			doGenerateContentXMLDescriptorFromDBRecords(uc,oid);
			results[0].add(new R01MOperationInModelObjectResult(oid,CONTENT,true,"Descriptor generado"));
		});
	}

	// PUBLICACIÓN
	public List[] doPublicateContentDocuments(final R01MUserContext uc,final String contentOid,final String repositoryOid) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		List[] results = {new ArrayList(),new ArrayList()};
		_publish(uc,_model(uc).loadContent(contentOid),repositoryOid,results);
		return results;
	}
	public List[] doPublicateLocationContentsDocuments(final R01MUserContext uc,final R01MContentLocation loc,final String repositoryOid) throws R01MSecurityException,R01MPublisherException,R01MContentModelException {
		_checkTarget(loc,repositoryOid);
		return _forEach(uc,loc,(oid,results) -> _publish(uc,_model(uc).loadContent(oid),repositoryOid,results));
	}
	public List[] doGenerateLocationContentsDataFiles(final R01MUserContext uc,final R01MContentLocation loc) throws R01MSecurityException,R01MContentModelException {
		return _forEachDataFile(uc,loc,(c,d,f) -> {
			_model(uc).generateDataFileUsingAllPresentationTemplates(c.getOid(),d.getOid(),f.getOid());
			return "Generado";
		});
	}

	// COMPROBACIÓN
	public List doTestContent(final R01MUserContext uc,final String contentOid,final boolean repair) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _model(uc).loadContent(contentOid);
		String wa = R01MContentModelManagerStandIn.waPath(content);
		String storage = content.getStoreLocation().composeMemoCode();
		List records = new ArrayList();
		boolean repaired = false;
		for (Iterator it = _values(content.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			String docPath = wa + R01MContentModelManagerStandIn.documentPath(content,doc);
			if (!new File(docPath).isDirectory()) _record(records,storage,R01MContentTestRecord.MSG_ERR_DOC_FOLDER,doc,doc.getOid(),"No existe la carpeta del documento " + docPath);
			if (doc.getDataFiles() != null && !doc.getDataFiles().isEmpty() && doc.getDocumentInitialDataFile() == null) {
				_record(records,storage,R01MContentTestRecord.MSG_ERR_INITIAL,doc,doc.getOid(),"El documento no tiene pagina inicial");
			}
			for (Iterator dIt = new ArrayList(_values(doc.getDataFiles())).iterator(); dIt.hasNext(); ) {
				R01MDataFile df = (R01MDataFile)dIt.next();
				File f = new File(wa + R01MContentModelManagerStandIn.dataFilePath(content,doc,df));
				if (!f.isFile()) {
					_record(records,storage,R01MContentTestRecord.MSG_ERR_DCR,df,df.getOid(),"No existe el fichero de datos " + f + (repair ? ": se quita del documento" : ""));
					if (repair) doc.getDataFiles().remove(df.getOid());
					repaired |= repair;
					continue;
				}
				try (InputStream is = new FileInputStream(f)) {
					R01MDataFileXMLUtils.parseDCR(is);
				} catch (Exception ex) {
					_record(records,storage,R01MContentTestRecord.MSG_ERR_SINTAX,df,df.getOid(),"El fichero de datos " + f + " no es XML valido: " + ex.getMessage());
				}
			}
		}
		if (repaired) _save(uc,content);
		return records;
	}
	public List doTestLocation(final R01MUserContext uc,final R01MContentLocation loc,final boolean repair) throws R01MSecurityException,R01MContentModelException {
		List records = new ArrayList();
		String[] oids = _model(uc).loadWorkAreaContentsOids(loc);
		for (int i = 0; i < oids.length; i++) records.addAll(doTestContent(uc,oids[i],repair));
		return records;
	}

	// IMPORTACIÓN
	/** Importa el descriptor de ese tipo y nombre de la workArea; lo que no se puede importar sale como resultado fallido */
	public R01MOperationInModelObjectResult doImportContent(final R01MUserContext uc,final R01MContentLocation loc,final String contentType,final String contentName,
															final boolean importDataFilesToSystemArea) throws R01MSecurityException,R01MContentModelException {
		try {
			R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
			String[] families = typoAPI.getFamiliesContainingType(contentType);
			if (families.length == 0) throw new R01MContentModelException("No existe el tipo de contenido " + contentType);
			R01MContentTypologyInfo typo = new R01MContentTypologyInfo(typoAPI.getClustersContainingFamily(families[0])[0],families[0],contentType);
			File pattern = _descriptor(loc,typo,"*",contentName);
			if (pattern.getParentFile().isDirectory()) {
				try (DirectoryStream ds = Files.newDirectoryStream(pattern.getParentFile().toPath(),pattern.getName())) {
					for (Iterator it = ds.iterator(); it.hasNext(); ) {
						R01MContent content = _parse(Files.readString((Path)it.next(),StandardCharsets.UTF_8));
						if (contentType.equals(content.getTypo().getTypeOid()) && contentName.equals(content.getName())) return _import(uc,loc,content,importDataFilesToSystemArea);
					}
				}
			}
			throw new R01MContentModelException("No hay descriptor del contenido " + contentType + "/" + contentName + " en " + pattern.getParent());
		} catch (R01MSecurityException secEx) {
			throw secEx;
		} catch (Exception ex) {
			return new R01MOperationInModelObjectResult(contentName,CONTENT,false,ex.getMessage());
		}
	}
	/** Importa cada descriptor de la workArea: fichero &lt;oid&gt;.xml de un contenido en el path del descriptor de ese contenido */
	public List[] doImportLocationContents(final R01MUserContext uc,final R01MContentLocation loc,final boolean importDataFilesToSystemArea) throws R01MSecurityException,R01MContentModelException {
		List[] results = {new ArrayList(),new ArrayList()};
		List files = new ArrayList();
		try (Stream walk = Files.walk(new File(_waPath(loc)).toPath())) {
			walk.filter(p -> p.toString().endsWith(".xml")).forEach(p -> files.add(((Path)p).toFile()));
		} catch (Exception ex) {
			throw new R01MContentModelException("No se puede recorrer la workArea " + loc.composeMemoCode() + ": " + ex.getMessage(),ex);
		}
		for (Iterator it = files.iterator(); it.hasNext(); ) {
			File f = (File)it.next();
			R01MContent content;
			try {
				content = _parse(Files.readString(f.toPath(),StandardCharsets.UTF_8));
				if (!f.equals(_descriptor(loc,content.getTypo(),content.getOid(),content.getName()))) continue;
			} catch (Exception ex) {
				continue;		// no es un descriptor
			}
			try {
				results[0].add(_import(uc,loc,content,importDataFilesToSystemArea));
			} catch (R01MSecurityException secEx) {
				throw secEx;
			} catch (Exception ex) {
				results[1].add(new R01MOperationInModelObjectResult(content.getOid(),CONTENT,false,ex.getMessage()));
			}
		}
		return results;
	}
	public List[] doCopyDataFilesFromSystemAreaToDocumentFolder(final R01MUserContext uc,final R01MContentLocation loc) throws R01MSecurityException,R01MContentModelException {
		return _forEachDataFile(uc,loc,(c,d,f) -> _copyDataFile(c,d,f,false));
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Utilidades internas
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private R01MOperationInModelObjectResult _import(final R01MUserContext uc,final R01MContentLocation loc,final R01MContent content,final boolean toSystemArea) throws Exception {
		content.setStoreLocation(loc);
		_save(uc,content);
		if (toSystemArea) {
			List[] copied = {new ArrayList(),new ArrayList()};
			_dataFiles(content,(c,d,f) -> _copyDataFile(c,d,f,true),copied);
			if (!copied[1].isEmpty()) throw new R01MContentModelException("Contenido " + content.getOid() + " importado, pero no sus ficheros de datos: " + ((R01MOperationInModelObjectResult)copied[1].get(0)).getMsg());
		}
		return new R01MOperationInModelObjectResult(content.getOid(),CONTENT,true,"Importado en " + loc.composeMemoCode());
	}
	/** Una tarea de publicación por documento */
	private static void _publish(final R01MUserContext uc,final R01MContent content,final String repositoryOid,final List[] results) throws R01MPublisherException,R01MContentModelException {
		_checkTarget(content.getStoreLocation(),repositoryOid);
		String wa = R01MContentModelManagerStandIn.waPath(content);
		for (Iterator it = _values(content.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument doc = (R01MDocument)it.next();
			R01MPublish pub = new R01MPublish();
			pub.setSource(content.getStoreLocation().getWorkAreaOid());
			pub.setUser(uc.getUserName());
			pub.setLogicalPublicationOid(repositoryOid);
			pub.getDestinations().add(new R01MPublicationDestination(repositoryOid));
			pub.setProperties(new HashMap());
			pub.getProperties().put(R01MPublisherStandIn.DOCUMENT_OID,doc.getOid());
			String docPath = R01MContentModelManagerStandIn.documentPath(content,doc);
			File docDir = new File(wa + docPath);
			if (docDir.isDirectory()) {
				try (Stream walk = Files.walk(docDir.toPath())) {
					walk.filter(p -> ((Path)p).toFile().isFile()).sorted()
						.forEach(p -> pub.getResourcesList().add(new R01MPublicationResourceItem("file",docPath + "/" + docDir.toPath().relativize((Path)p).toString().replace(File.separatorChar,'/'))));
				} catch (IOException ioEx) {
					throw new R01MContentModelException("No se puede recorrer la carpeta " + docDir + ": " + ioEx.getMessage(),ioEx);
				}
			}
			try {
				R01MClientFactory.getPublisherAPI().newPublishTask(pub);
				results[0].add(new R01MOperationInModelObjectResult(doc.getOid(),DOCUMENT,true,pub.getOid()));
			} catch (R01MPublisherException pubEx) {
				results[1].add(new R01MOperationInModelObjectResult(doc.getOid(),DOCUMENT,false,pubEx.getMessage()));
			}
		}
	}
	/** El repositorio debe estar entre los destinos permitidos de la workArea */
	private static void _checkTarget(final R01MContentLocation loc,final String repositoryOid) throws R01MPublisherException {
		Map targets;
		try {
			targets = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(loc.getServerOid(),loc.getDataRepositoryOid(),loc.getAreaOid(),loc.getWorkAreaOid())
															.getPublicationConfig().getAllowedTargets();
		} catch (Exception ex) {
			throw new R01MPublisherException("No se han podido cargar los destinos de publicacion de la workArea " + loc.getWorkAreaOid() + ": " + ex.getMessage(),ex);
		}
		if (targets == null || !targets.containsKey(repositoryOid)) throw new R01MPublisherException("No se puede publicar en " + repositoryOid + " desde la workArea " + loc.getWorkAreaOid());
	}
	/** Copia el fichero de datos de la carpeta del documento al área de sistema (o al revés) */
	private static String _copyDataFile(final R01MContent c,final R01MDocument d,final R01MDataFile f,final boolean toSystemArea) throws Exception {
		String wa = R01MContentModelManagerStandIn.waPath(c);
		File sys = new File(wa + R01MContentModelManagerStandIn.dataFilePath(c,d,f));
		File inDoc = new File(wa + R01MContentModelManagerStandIn.dataFileInDocumentFolderPath(c,d,f));
		File src = toSystemArea ? inDoc : sys, dst = toSystemArea ? sys : inDoc;
		if (!src.isFile()) throw new R01MContentModelException("No existe el fichero de datos " + src);
		if (src.equals(dst)) return "Ya esta en " + dst;
		dst.getParentFile().mkdirs();
		Files.copy(src.toPath(),dst.toPath(),StandardCopyOption.REPLACE_EXISTING);
		return "Copiado a " + dst;
	}
	private List[] _forEach(final R01MUserContext uc,final R01MContentLocation loc,final ContentOperation op) throws R01MSecurityException,R01MContentModelException {
		List[] results = {new ArrayList(),new ArrayList()};
		String[] oids = _model(uc).loadWorkAreaContentsOids(loc);
		for (int i = 0; i < oids.length; i++) {
			try {
				op.run(oids[i],results);
			} catch (Exception ex) {
				results[1].add(new R01MOperationInModelObjectResult(oids[i],CONTENT,false,ex.getMessage()));
			}
		}
		return results;
	}
	private List[] _forEachDataFile(final R01MUserContext uc,final R01MContentLocation loc,final DataFileOperation op) throws R01MSecurityException,R01MContentModelException {
		return _forEach(uc,loc,(oid,results) -> _dataFiles(_model(uc).loadContent(oid),op,results));
	}
	private static void _dataFiles(final R01MContent c,final DataFileOperation op,final List[] results) {
		for (Iterator it = _values(c.getDocuments()).iterator(); it.hasNext(); ) {
			R01MDocument d = (R01MDocument)it.next();
			for (Iterator dIt = _values(d.getDataFiles()).iterator(); dIt.hasNext(); ) {
				R01MDataFile f = (R01MDataFile)dIt.next();
				try {
					results[0].add(new R01MOperationInModelObjectResult(f.getOid(),DATAFILE,true,op.run(c,d,f)));
				} catch (Exception ex) {
					results[1].add(new R01MOperationInModelObjectResult(f.getOid(),DATAFILE,false,ex.getMessage()));
				}
			}
		}
	}
	private static void _record(final List records,final String storage,final int type,final Object obj,final String oid,final String msg) {
		records.add(new R01MContentTestRecord(storage,records.size() + 1,type,obj.getClass().getSimpleName(),oid,msg));
	}
	/** El descriptor: path contentDescriptorRelative del servidor en la workArea */
	private static File _descriptor(final R01MContentLocation loc,final R01MContentTypologyInfo typo,final String contentOid,final String contentName) throws R01MContentModelException {
		String pattern;
		try {
			pattern = R01MClientFactory.getStorageConfigAPI().getServerConfig(loc.getServerOid()).getPath(R01MServer.PATH_CONTENT_DESCRIPTOR_IN_WORKAREA);
		} catch (Exception ex) {
			throw new R01MContentModelException("No se ha podido cargar la configuracion del servidor " + loc.getServerOid() + ": " + ex.getMessage(),ex);
		}
		if (pattern == null) throw new R01MContentModelException("El servidor " + loc.getServerOid() + " no define el path " + R01MServer.PATH_CONTENT_DESCRIPTOR_IN_WORKAREA);
		return new File(_waPath(loc) + R01MVariables.customize(pattern,R01MVariables.composeVariableParams(null,"admin",loc,typo,contentOid,contentName,contentName,
																											null,null,null,null,null,null,null,null,null,null,null,null)));
	}
	private static String _waPath(final R01MContentLocation loc) throws R01MContentModelException {
		String path = R01MPathHelpper.getLocationPath(loc);
		if (path == null || path.startsWith("[error]")) throw new R01MContentModelException("No se puede componer el path de la workArea " + loc.composeMemoCode() + ": " + path);
		return path;
	}
	private static String _xml(final R01MContent content) throws R01MContentModelException {
		try {
			return XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE,content);
		} catch (Exception ex) {
			throw new R01MContentModelException("No se ha podido pasar a XML el contenido " + content.getOid() + ": " + ex.getMessage(),ex);
		}
	}
	private static R01MContent _parse(final String xml) throws R01MContentModelException {
		try {
			return (R01MContent)XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,xml);
		} catch (Exception ex) {
			throw new R01MContentModelException("El descriptor no es el XML de un contenido: " + ex.getMessage(),ex);
		}
	}
	/** Guarda el contenido con el API del modelo (validación y derechos) */
	private static void _save(final R01MUserContext uc,final R01MContent content) throws R01MSecurityException,R01MContentModelException {
		try {
			_model(uc).saveContent(content);
		} catch (R01MSecurityException | R01MContentModelException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new R01MContentModelException("No se ha podido guardar el contenido " + content.getOid() + ": " + ex.getMessage(),ex);
		}
	}
	private static R01MContentModelAPI _model(final R01MUserContext uc) {
		return R01MClientFactory.getContentModelAPI(uc);
	}
	private static Collection _values(final Map map) {
		return map != null ? map.values() : new ArrayList();
	}
}
