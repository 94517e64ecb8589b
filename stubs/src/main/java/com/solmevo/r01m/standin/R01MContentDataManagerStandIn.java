/* Stand-in for the absent back-end service behind R01MContentDataManagerBzd (oid contentModelData): the files of a content's documents (data files, generated files, attachments) under the content's storage paths. */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MRawDataStoreManager;
import com.solmevo.r01m.datastore.R01MRawDataStoreManagerFileSystemImpl;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MContentDataManagerBzd;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * El contenido se carga con el API del modelo de contenido (el usuario debe poder verlo; para escribir, también modificarlo); cada
 * fichero es la workArea del contenido + su path (R01MContentModelManagerStandIn: fichero de datos, fichero generado de una plantilla
 * de presentación, o path relativo al documento) y cada operación pasa al {@link R01MRawDataStoreManagerFileSystemImpl}.
 * Argumentos según las llamadas del API: (contentOid, documentOid, dataFileOid | path relativo al documento, ...).
 */
public class R01MContentDataManagerStandIn
  implements R01MContentDataManagerBzd {

	private final R01MRawDataStoreManager _rawDSManager = new R01MRawDataStoreManagerFileSystemImpl();

	/** Operación sobre un fichero del almacén: path de la workArea y path relativo a ella */
	private interface DataStoreOperation {
		Object run(String waPath,String path) throws R01MDataStoreException;
	}

	public boolean doCheckDataFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		return ((Boolean)_run(_dataFile(uc,contentOid,documentOid,dataFileOid,false),(wa,path) -> Boolean.valueOf(_rawDSManager.doCheckFile(wa,path)))).booleanValue();
	}
	public boolean doCheckAttachmentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		return ((Boolean)_run(_documentFile(uc,contentOid,documentOid,relPath,false),(wa,path) -> Boolean.valueOf(_rawDSManager.doCheckFile(wa,path)))).booleanValue();
	}
	public InputStream doDownloadDataFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		return (InputStream)_run(_dataFile(uc,contentOid,documentOid,dataFileOid,false),(wa,path) -> _rawDSManager.doReadFile(wa,path));
	}
	public byte[] doDownloadDataFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final long offset,final int chunkSize) throws R01MSecurityException,
			   R01MContentModelException {
		return (byte[])_run(_dataFile(uc,contentOid,documentOid,dataFileOid,false),(wa,path) -> _rawDSManager.doReadFileChunk(wa,path,offset,chunkSize));
	}
	public InputStream doDownloadDocumentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		return doDownloadAttachmentFile(uc,contentOid,documentOid,relPath);
	}
	public InputStream doDownloadAttachmentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		return (InputStream)_run(_documentFile(uc,contentOid,documentOid,relPath,false),(wa,path) -> _rawDSManager.doReadFile(wa,path));
	}
	public byte[] doDownloadDocumentFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final long offset,final int chunkSize) throws R01MSecurityException,
			   R01MContentModelException {
		return doDownloadAttachmentFileChunk(uc,contentOid,documentOid,relPath,offset,chunkSize);
	}
	public byte[] doDownloadAttachmentFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final long offset,final int chunkSize) throws R01MSecurityException,
			   R01MContentModelException {
		return (byte[])_run(_documentFile(uc,contentOid,documentOid,relPath,false),(wa,path) -> _rawDSManager.doReadFileChunk(wa,path,offset,chunkSize));
	}
	public R01MDataStoreItem[] doGetDocumentFolderContents(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final boolean recursive) throws R01MSecurityException,
			   R01MContentModelException {
		return (R01MDataStoreItem[])_run(_documentFile(uc,contentOid,documentOid,relPath,false),(wa,path) -> _rawDSManager.doGetFolderContents(wa,path,recursive));
	}
	public Properties doGetDataFileAttributes(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		return (Properties)_run(_dataFile(uc,contentOid,documentOid,dataFileOid,false),(wa,path) -> _rawDSManager.doGetFileAttributes(wa,path));
	}
	public void doUploadDataFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final InputStream is) throws R01MSecurityException,R01MContentModelException {
		_run(_dataFile(uc,contentOid,documentOid,dataFileOid,true),(wa,path) -> _update(wa,path,is));
	}
	public void doUploadDataFileToDocumentFolder(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final InputStream is) throws R01MSecurityException,
			   R01MContentModelException {
		_run(_dataFileInDocumentFolder(uc,contentOid,documentOid,dataFileOid),(wa,path) -> _update(wa,path,is));
	}
	public void doUploadDataFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final byte[] chunk,final long offset) throws R01MSecurityException,
			   R01MContentModelException {
		_run(_dataFile(uc,contentOid,documentOid,dataFileOid,true),(wa,path) -> _updateChunk(wa,path,chunk,offset));
	}
	public void doUploadDataFileChunkToDocumentFolder(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final byte[] chunk,final long offset) throws R01MSecurityException,
			   R01MContentModelException {
		_run(_dataFileInDocumentFolder(uc,contentOid,documentOid,dataFileOid),(wa,path) -> _updateChunk(wa,path,chunk,offset));
	}
	public void doUploadGeneratedFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid,
									  final String instanceId,final String generatedFileId,final InputStream is) throws R01MSecurityException,R01MContentModelException {
		_run(_generatedFile(uc,contentOid,documentOid,dataFileOid,presentationTemplateOid,instanceId,generatedFileId),(wa,path) -> _update(wa,path,is));
	}
	public void doUploadGeneratedFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid,
										   final String instanceId,final String generatedFileId,final byte[] chunk,final long offset) throws R01MSecurityException,R01MContentModelException {
		_run(_generatedFile(uc,contentOid,documentOid,dataFileOid,presentationTemplateOid,instanceId,generatedFileId),(wa,path) -> _updateChunk(wa,path,chunk,offset));
	}
	public void doUploadAttachmentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final InputStream is) throws R01MSecurityException,R01MContentModelException {
		_run(_documentFile(uc,contentOid,documentOid,relPath,true),(wa,path) -> _update(wa,path,is));
	}
	public void doUploadAttachmentFileChunk(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final byte[] chunk,final long offset) throws R01MSecurityException,
			   R01MContentModelException {
		_run(_documentFile(uc,contentOid,documentOid,relPath,true),(wa,path) -> _updateChunk(wa,path,chunk,offset));
	}
	/**
	 * Copia el fichero (path relativo al documento) al mismo path relativo de otro documento del contenido
	 */
	public void doCopyAttachmentFileFromDocumentToAnother(final R01MUserContext uc,final String contentOid,final String srcDocumentOid,final String dstDocumentOid,final String relPath) throws R01MSecurityException,
			   R01MContentModelException {
		String[] dst = _documentFile(uc,contentOid,dstDocumentOid,relPath,true);
		_run(_documentFile(uc,contentOid,srcDocumentOid,relPath,false),(wa,path) -> {
			try (InputStream is = _rawDSManager.doReadFile(wa,path)) {
				if (is == null) throw new R01MDataStoreException("No existe el fichero " + wa + path);
				return _update(dst[0],dst[1],is);
			} catch (java.io.IOException ioEx) {
				throw new R01MDataStoreException(ioEx);
			}
		});
	}
	public void doSetDataFileAttributes(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final Properties attributes) throws R01MSecurityException,
			   R01MContentModelException {
		_run(_dataFile(uc,contentOid,documentOid,dataFileOid,true),(wa,path) -> {
			_rawDSManager.doSetFileAttributes(wa,path,attributes);
			return null;
		});
	}
	public void doDeleteDataFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		_run(_dataFile(uc,contentOid,documentOid,dataFileOid,true),(wa,path) -> {
			_rawDSManager.doDeleteFile(wa,path,false);
			return null;
		});
	}
	/**
	 * Borra los ficheros generados (los que existan) de la plantilla de presentación
	 */
	public void doDeleteGeneratedFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid) throws R01MSecurityException,
			   R01MContentModelException {
		R01MContent content = _content(uc,contentOid,true);
		R01MDocument doc = R01MContentModelManagerStandIn.document(content,documentOid);
		R01MDataFile df = R01MContentModelManagerStandIn.dataFile(content,doc,dataFileOid);
		R01MPresentationTemplateConfig tpl = _presentationTemplate(content,df,presentationTemplateOid);
		for (Iterator it = tpl.getGeneratedFiles() != null ? tpl.getGeneratedFiles().keySet().iterator() : null; it != null && it.hasNext(); ) {
			String[] file = {R01MContentModelManagerStandIn.waPath(content),
							 R01MContentModelManagerStandIn.generatedFilePath(content,doc,df,tpl,tpl.getInstanceId(),(String)it.next())};
			_run(file,(wa,path) -> {
				if (_rawDSManager.doCheckFile(wa,path)) _rawDSManager.doDeleteFile(wa,path,false);
				return null;
			});
		}
	}
	public void doDeleteAttachmentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		_run(_documentFile(uc,contentOid,documentOid,relPath,true),(wa,path) -> {
			_rawDSManager.doDeleteFile(wa,path,false);
			return null;
		});
	}
	public void doSubmmitDocumentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		_run(_documentFile(uc,contentOid,documentOid,relPath,true),(wa,path) -> {
			_rawDSManager.doSubmmitFile(wa,path);
			return null;
		});
	}
	/**
	 * Entrega cada fichero de la carpeta (el almacén de ficheros entrega ficheros, no carpetas)
	 */
	public void doSubmmitDocumentFolder(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath) throws R01MSecurityException,R01MContentModelException {
		_run(_documentFile(uc,contentOid,documentOid,relPath,true),(wa,path) -> {
			R01MDataStoreItem[] items = _rawDSManager.doGetFolderContents(wa,path,true);
			for (int i = 0; items != null && i < items.length; i++) {		// carpeta vacía: null
				if (items[i].getItemType() == R01MDataStoreItem.ITEM_SIMPLEFILE) _rawDSManager.doSubmmitFile(wa,items[i].getWorkAreaRelativePath());
			}
			return null;
		});
	}
	public void doSubmmitDocument(final R01MUserContext uc,final String contentOid,final String documentOid) throws R01MSecurityException,R01MContentModelException {
		doSubmmitDocumentFolder(uc,contentOid,documentOid,null);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Utilidades internas
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private R01MContent _content(final R01MUserContext uc,final String contentOid,final boolean write) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = R01MClientFactory.getContentModelAPI(uc).loadContent(contentOid);
		if (write && !R01MAuthManager.getRoleRights(content.getStoreLocation(),uc).canModify()) {
			throw new R01MSecurityException("El usuario " + uc.getUserName() + " NO puede modificar los ficheros del contenido " + contentOid);
		}
		return content;
	}
	private String[] _dataFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final boolean write) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(uc,contentOid,write);
		R01MDocument doc = R01MContentModelManagerStandIn.document(content,documentOid);
		return new String[] {R01MContentModelManagerStandIn.waPath(content),
							 R01MContentModelManagerStandIn.dataFilePath(content,doc,R01MContentModelManagerStandIn.dataFile(content,doc,dataFileOid))};
	}
	private String[] _dataFileInDocumentFolder(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(uc,contentOid,true);
		R01MDocument doc = R01MContentModelManagerStandIn.document(content,documentOid);
		return new String[] {R01MContentModelManagerStandIn.waPath(content),
							 R01MContentModelManagerStandIn.dataFileInDocumentFolderPath(content,doc,R01MContentModelManagerStandIn.dataFile(content,doc,dataFileOid))};
	}
	private String[] _generatedFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String dataFileOid,final String presentationTemplateOid,
									final String instanceId,final String generatedFileId) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(uc,contentOid,true);
		R01MDocument doc = R01MContentModelManagerStandIn.document(content,documentOid);
		R01MDataFile df = R01MContentModelManagerStandIn.dataFile(content,doc,dataFileOid);
		return new String[] {R01MContentModelManagerStandIn.waPath(content),
							 R01MContentModelManagerStandIn.generatedFilePath(content,doc,df,_presentationTemplate(content,df,presentationTemplateOid),instanceId,generatedFileId)};
	}
	/**
	 * Un fichero o carpeta por su path relativo al documento (null o vacío: la carpeta del documento)
	 */
	private String[] _documentFile(final R01MUserContext uc,final String contentOid,final String documentOid,final String relPath,final boolean write) throws R01MSecurityException,R01MContentModelException {
		R01MContent content = _content(uc,contentOid,write);
		String docPath = R01MContentModelManagerStandIn.documentPath(content,R01MContentModelManagerStandIn.document(content,documentOid));
		return new String[] {R01MContentModelManagerStandIn.waPath(content),
							 relPath == null || relPath.isEmpty() ? docPath : docPath + (relPath.startsWith("/") ? "" : "/") + relPath};
	}
	private static R01MPresentationTemplateConfig _presentationTemplate(final R01MContent content,final R01MDataFile df,final String presentationTemplateOid) throws R01MContentModelException {
		R01MPresentationTemplateConfig tpl = (R01MPresentationTemplateConfig)R01MContentModelManagerStandIn.presentationTemplates(content,df).get(presentationTemplateOid);
		if (tpl == null) throw new R01MContentModelException("La plantilla " + df.getTemplateOid() + " del fichero de datos " + df.getOid() + " no tiene la plantilla de presentacion " + presentationTemplateOid);
		return tpl;
	}
	private Object _update(final String wa,final String path,final InputStream is) throws R01MDataStoreException {
		_rawDSManager.doUpdateFile(wa,path,is,null,true);
		return null;
	}
	private Object _updateChunk(final String wa,final String path,final byte[] chunk,final long offset) throws R01MDataStoreException {
		_rawDSManager.doUpdateFileChunk(wa,path,chunk,offset,null);
		return null;
	}
	private static Object _run(final String[] file,final DataStoreOperation op) throws R01MContentModelException {
		try {
			return op.run(file[0],file[1]);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MContentModelException("Error en el fichero " + file[0] + file[1] + ": " + dsEx.getMessage(),dsEx);
		}
	}
}
