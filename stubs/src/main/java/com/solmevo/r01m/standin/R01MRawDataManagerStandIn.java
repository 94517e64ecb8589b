/* Stand-in for the absent back-end service behind R01MRawDataManagerBzd (oid rawData): raw work-area files and folders, handed to the project's file-system raw data-store manager. */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MRawDataStoreManager;
import com.solmevo.r01m.datastore.R01MRawDataStoreManagerFileSystemImpl;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MRawDataManagerBzd;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Cada llamada pasa, sin el contexto de usuario y con los mismos argumentos, al
 * {@link R01MRawDataStoreManagerFileSystemImpl} (sus sesiones no hacen nada): el path de la workArea es el
 * path local que da el cliente (el de <code>R01MPathHelpper.getLocationPath</code>, bajo el directorio de datos).
 */
public class R01MRawDataManagerStandIn
  implements R01MRawDataManagerBzd {

	private final R01MRawDataStoreManager _rawDSManager = new R01MRawDataStoreManagerFileSystemImpl();

	public String doGetPathSeparator(final R01MUserContext uc) {
		return _rawDSManager.doGetPathSeparator();
	}
	// CARPETAS
	public boolean doCheckFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MDataStoreException {
		return _rawDSManager.doCheckFolder(waPath,folder);
	}
	public R01MDataStoreItem[] doGetFolderContents(final R01MUserContext uc,final String waPath,final String folder,final boolean recursive) throws R01MDataStoreException {
		return _rawDSManager.doGetFolderContents(waPath,folder,recursive);
	}
	public void doCreateFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MDataStoreException {
		_rawDSManager.doCreateFolder(waPath,folder);
	}
	public void doDeleteFolder(final R01MUserContext uc,final String waPath,final String folder,final boolean consolidate) throws R01MDataStoreException {
		_rawDSManager.doDeleteFolder(waPath,folder,consolidate);
	}
	public void doRenameFolder(final R01MUserContext uc,final String waPath,final String folder,final String newName) throws R01MDataStoreException {
		_rawDSManager.doRenameFolder(waPath,folder,newName);
	}
	public void doMoveFolderInWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String newFolder) throws R01MDataStoreException {
		_rawDSManager.doMoveFolderInWorkArea(waPath,folder,newFolder);
	}
	public void doMoveFolderToAnotherWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String[] folders,final String dstWAPath) throws R01MDataStoreException {
		_rawDSManager.doMoveFolderToAnotherWorkArea(waPath,folder,folders,dstWAPath);
	}
	public void doCopyFolderToAnotherWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String dstWAPath,final String dstFolder,final String[] folders) throws R01MDataStoreException {
		_rawDSManager.doCopyFolderToAnotherWorkArea(waPath,folder,dstWAPath,dstFolder,folders);
	}
	public void doSubmmitFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MDataStoreException {
		_rawDSManager.doSubmmitFolder(waPath,folder);
	}
	public Properties doGetFolderAttributes(final R01MUserContext uc,final String waPath,final String folder) throws R01MDataStoreException {
		return _rawDSManager.doGetFolderAttributes(waPath,folder);
	}
	public void doSetFolderAttributes(final R01MUserContext uc,final String waPath,final String folder,final Properties attrs) throws R01MDataStoreException {
		_rawDSManager.doSetFolderAttributes(waPath,folder,attrs);
	}
	// FICHEROS
	public boolean doCheckFile(final R01MUserContext uc,final String waPath,final String file) throws R01MDataStoreException {
		return _rawDSManager.doCheckFile(waPath,file);
	}
	public void doCopyFiles(final R01MUserContext uc,final String waPath,final String folder,final String dstWAPath,final String dstFolder,final String[] files) throws R01MDataStoreException {
		_rawDSManager.doCopyFiles(waPath,folder,dstWAPath,dstFolder,files);
	}
	public void doMoveFileInWorkArea(final R01MUserContext uc,final String waPath,final String file,final String newFile) throws R01MDataStoreException {
		_rawDSManager.doMoveFileInWorkArea(waPath,file,newFile);
	}
	public void doUpdateFile(final R01MUserContext uc,final String waPath,final String file,final InputStream data,final Properties props) throws R01MDataStoreException {
		_rawDSManager.doUpdateFile(waPath,file,data,props);
	}
	public void doUpdateFile(final R01MUserContext uc,final String waPath,final String file,final InputStream data,final Properties props,final boolean createFilePath) throws R01MDataStoreException {
		_rawDSManager.doUpdateFile(waPath,file,data,props,createFilePath);
	}
	public void doUpdateFileChunk(final R01MUserContext uc,final String waPath,final String file,final byte[] chunk,final long offset,final Properties props) throws R01MDataStoreException {
		_rawDSManager.doUpdateFileChunk(waPath,file,chunk,offset,props);
	}
	public InputStream doReadFile(final R01MUserContext uc,final String waPath,final String file) throws R01MDataStoreException {
		return _rawDSManager.doReadFile(waPath,file);
	}
	public byte[] doReadFileChunk(final R01MUserContext uc,final String waPath,final String file,final long offset,final int length) throws R01MDataStoreException {
		return _rawDSManager.doReadFileChunk(waPath,file,offset,length);
	}
	public InputStream doReadConfigFile(final R01MUserContext uc,final String waPath,final String file) throws R01MDataStoreException {
		return _rawDSManager.doReadConfigFile(waPath,file);
	}
	public void doDeleteFile(final R01MUserContext uc,final String waPath,final String file,final boolean consolidate) throws R01MDataStoreException {
		_rawDSManager.doDeleteFile(waPath,file,consolidate);
	}
	public void doRenameFile(final R01MUserContext uc,final String waPath,final String file,final String newName) throws R01MDataStoreException {
		_rawDSManager.doRenameFile(waPath,file,newName);
	}
	public void doSubmmitFile(final R01MUserContext uc,final String waPath,final String file) throws R01MDataStoreException {
		_rawDSManager.doSubmmitFile(waPath,file);
	}
	public Properties doGetFileAttributes(final R01MUserContext uc,final String waPath,final String file) throws R01MDataStoreException {
		return _rawDSManager.doGetFileAttributes(waPath,file);
	}
	public void doSetFileAttributes(final R01MUserContext uc,final String waPath,final String file,final Properties attrs) throws R01MDataStoreException {
		_rawDSManager.doSetFileAttributes(waPath,file,attrs);
	}
	public void doGenerateFileUsingPresentationTemplate(final R01MUserContext uc,final String waPath,final String dataFile,final Map generatedFiles,
														final String generateURL,final String templateOid,final String templateInstanceId,final Properties templateProps) throws R01MDataStoreException {
		_rawDSManager.doGenerateFileUsingPresentationTemplate(waPath,dataFile,generatedFiles,generateURL,templateOid,templateInstanceId,templateProps);
	}
}
