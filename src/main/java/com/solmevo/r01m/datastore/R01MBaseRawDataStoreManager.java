/*
 * Forwards each raw data store operation to a physical implementation held in _dsMgrImpl, and adds
 * debug logging and a few argument adjustments on the way. Most operations follow one pattern.
 * When DEBUG is on, a message naming the paths involved is built with StringBuffer and logged to
 * the "r01m.dataStoreManager" channel. Then the matching exec method is called with the arguments,
 * and its result or exception is passed back unchanged. The implementation must be supplied,
 * through the package constructor or setDsMgrImpl, before any operation is called. doBeginSession,
 * doCheckSession and doEndSession only relay to the implementation.
 */
package com.solmevo.r01m.datastore;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The class is declared abstract although every method here has a body, so it is used only through
 * subclasses. Those subclasses inherit the whole delegation and can override single operations.
 */
public abstract class R01MBaseRawDataStoreManager implements R01MRawDataStoreManager {
	/**
	 * Evaluated once when the class loads. Any level other than OFF for the
	 * "r01m.dataStoreManager" logger turns the messages on. Because the field is static final, a
	 * later change of that level has no effect on it.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue();
//------------------------------------------------------------------------------------------------------
//									ATRIBUTOS Y GETTERS/SETTERS<br/>
//------------------------------------------------------------------------------------------------------
	R01MPhysicalDataStoreManagerImpl _dsMgrImpl = null;
	
	/**
	 * Leaves the implementation unset, so setDsMgrImpl must be called before any operation.
	 */
	public R01MBaseRawDataStoreManager() {
	}
	/**
	 * Lets code in this package supply the implementation at creation, so the manager can be used
	 * at once.
	 */
	R01MBaseRawDataStoreManager(final R01MPhysicalDataStoreManagerImpl impl) {
		this._dsMgrImpl = impl;
	}
	
	public R01MPhysicalDataStoreManagerImpl getDsMgrImpl() {
		return _dsMgrImpl;
	}
	
	/**
	 * Replacing the implementation sends all later calls, session operations included, to the new
	 * one.
	 */
	public void setDsMgrImpl(final R01MPhysicalDataStoreManagerImpl theDSMgrImpl) {
		this._dsMgrImpl = theDSMgrImpl;
	}
	
	@Override
	public String doGetPathSeparator() {
		// Goes straight to the implementation, with no logging and no session check.
		return _dsMgrImpl.execDoGetPathSeparator();
	}
	
	@Override
	public InputStream doReadConfigFile(final String pathLocation,final  String fileWARelativePath) throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Leer el fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(pathLocation)
						.toString());
		}
		
		// This is the only session check in this class. doCheckSession asks the implementation and
		// also logs when DEBUG is on, and a false answer throws R01MDataStoreException before any
		// read. The request has already been logged at that point, so a refused read still appears
		// in the log.
		if (!doCheckSession()) throw new R01MDataStoreException("El usuario NO est\ufffd autenticado, antes de utilizar cualquier m\ufffdtodo de esta clase es necesario llamar al m\ufffdtodo de autenticaci\ufffdn!!!");
		
		return _dsMgrImpl.execDoReadConfigFile(
				  pathLocation,
				  fileWARelativePath);
	}
//------------------------------------------------------------------------------------------------------
//											<b>MÉTODOS RELATIVOS A SESIÓN</b><br/>
//------------------------------------------------------------------------------------------------------
	@Override
	public void doBeginSession(final R01MDataStoreAuthObject authenticationObject)
	    			   throws R01MDataStoreAuthenticationException {
		if (DEBUG ) {
			// getUserOid() runs only when DEBUG is on. With logging on, a null
			// authenticationObject fails here with NullPointerException; with logging off it
			// reaches the implementation unchanged.
			R01FLog.to("r01m.dataStoreManager").info(
					new StringBuffer()
							.append("DATASTORE MANAGER >> Comenzar una session en el DataStore para el usuario ")
							.append(authenticationObject.getUserOid())
							.toString());
		}
		
		// The whole object is passed on, and this class reads nothing else from it.
		_dsMgrImpl.execDoBeginSession(authenticationObject);
	}
	
	@Override
	public void doEndSession() {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info("DATASTORE MANAGER >> Finalizar la session de usuario");
		}
		
		// Nothing is checked or cleared here; ending the session is left entirely to the
		// implementation.
		_dsMgrImpl.execDoEndSession();
	}
	
	@Override
	public boolean doCheckSession() {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info("DATASTORE MANAGER >> Comprobar la autenticaci\ufffdn");
		}
		
		// The implementation's answer is returned unchanged, and doReadConfigFile relies on it to
		// allow or refuse the read.
		return _dsMgrImpl.execDoCheckSession();
	}	
//------------------------------------------------------------------------------------------------------
//											<b>MÉTODOS RELATIVOS A CARPETAS</b><br/>
//------------------------------------------------------------------------------------------------------
	@Override
	public boolean doCheckFolder(final String waPath,final  String folderWARelativePath) throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Comprobar la existencia de la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		
		// Both paths are passed as given. Unlike doMoveFolderInWorkArea, this method removes no
		// leading slash.
		return _dsMgrImpl.execDoCheckFolder(
				  waPath,
				  folderWARelativePath);	
	}
	
	@Override
	public void doCreateFolder(final String waPath,final  String folderWARelativePath) throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Crear capeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		
		// Returns nothing, so success is shown only by the absence of an exception.
		_dsMgrImpl.execDoCreateFolder(
				  waPath,
				  folderWARelativePath);	
	}
	
	@Override
	public R01MDataStoreItem[] doGetFolderContents(final String waPath,final  String folderWARelativePath,
									  final boolean recursive)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Obtener los contenidos de la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		
		// The recursive flag and the returned array pass through as they are; this method neither
		// filters nor sorts the items.
		return _dsMgrImpl.execDoGetFolderContents(
				  waPath,
				  folderWARelativePath,
				  recursive);	
	}
	
	@Override
	public void doMoveFolderInWorkArea(final String waPath,final  String folderWARelativePath,
									   String newFolderWARelativePath)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Mover la carpeta ")
						.append(folderWARelativePath)
						.append(" a ")
						.append(newFolderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// Removes one leading '/' from the target path only. For example, "/docs/new" becomes
		// "docs/new", while "//docs" becomes "/docs"; the source path is not touched. A null
		// target throws NullPointerException here, after the DEBUG message has appended it as
		// "null".
		if (newFolderWARelativePath.startsWith("/")) {
			// la nueva ruta relativa se pasa sin el '/' inicial
			newFolderWARelativePath = newFolderWARelativePath.substring(1);
		}
		_dsMgrImpl.execDoMoveFolderInWorkArea(
				  waPath,
				  folderWARelativePath,
				  newFolderWARelativePath);	
	}
	
	@Override
	public void doMoveFolderToAnotherWorkArea(final String srcWAPath,final  String folderWARelativePath,final  String[] foldersWARelativePaths,
										 	  final String dstWAPath)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >> \r\n")
						.append("Mover la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(srcWAPath)
						.append(" a la nueva localizaci\ufffdn: ")
						.append(dstWAPath)
						.toString());
		}
		// foldersWARelativePaths is forwarded even when null, unlike in
		// doCopyFolderToAnotherWorkArea, which skips the call in that case.
		_dsMgrImpl.execDoMoveFolderToAnotherWorkArea(
				  srcWAPath,
				  folderWARelativePath,
				  foldersWARelativePaths,
				  dstWAPath);	
	}
	
	@Override
	public void doCopyFolderToAnotherWorkArea(final String srcWAPath,final  String srcFolderWARelativePath,
			   								  final String dstWAPath,final  String dstFolderWARelativePath,
			   								  final String[] foldersWARelativePaths)
					 throws R01MDataStoreException {
		// Logged as two separate messages, source first and destination second.
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >> \r\n")
						.append("Copiar la carpeta ")
						.append(srcFolderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(srcWAPath)
						.toString());
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append(" a la carpeta ")
						.append(dstFolderWARelativePath)
						.append(" de la nueva localizaci\ufffdn: ")
						.append(dstWAPath)
						.toString());
		}
		
		// With a null folder list the method returns without calling the implementation and
		// without raising an error. An empty array is still forwarded.
		if (foldersWARelativePaths != null) {
			_dsMgrImpl.execDoCopyFolderToAnotherWorkArea(
					  srcWAPath,
					  srcFolderWARelativePath,
					  dstWAPath,
					  dstFolderWARelativePath,
					  foldersWARelativePaths);
		}
	}
	
	@Override
	public void doDeleteFolder(final String waPath,final  String folderWARelativePath,
						final boolean consolidate)
		 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Borrar la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}

    	// consolidate is passed unchanged to the implementation.
    	_dsMgrImpl.execDoDeleteFolder(
    			  waPath,
	    		  folderWARelativePath,
	    		  consolidate);
	}
	
	@Override
	public Properties doGetFolderAttributes(final String waPath,final  String folderWARelativePath)
	                 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Obtener los atributos de la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		return _dsMgrImpl.execDoGetFolderAttributes(
				  waPath,
				  folderWARelativePath);
	}
	
	@Override
	public void doSetFolderAttributes(final String waPath,final  String folderWARelativePath,
									  final Properties attrs)
	            throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Modificar atributos de la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// attrs is forwarded as given and is not logged.
		_dsMgrImpl.execDoSetFolderAttributes(
				  waPath,
				  folderWARelativePath,
				  attrs);
	}
	
	@Override
	public void doRenameFolder(final String waPath,final  String folderWARelativePath,
						final String newFolderName)
		 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Renombrar la carpeta ")
						.append(folderWARelativePath)
						.append(" a ")
						.append(newFolderName)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}

    	// newFolderName is a plain name, not a relative path like the target of
    	// doMoveFolderInWorkArea, and gets no slash stripping.
    	_dsMgrImpl.execDoRenameFolder(
    			  waPath,
	    		  folderWARelativePath,
	    		  newFolderName);
	}
	
	@Override
	public void doSubmmitFolder(final String waPath,final  String folderWARelativePath)
	                throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Consolidar (submitir) la carpeta ")
						.append(folderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// No session or existence check comes before the submit; the implementation receives the
		// two paths as given.
		_dsMgrImpl.execDoSubmmitFolder(
				  waPath,
				  folderWARelativePath);
	}
//------------------------------------------------------------------------------------------------------
//											<b>MÉTODOS RELATIVOS A FICHEROS</b><br/>
//------------------------------------------------------------------------------------------------------
	@Override
	public R01MDataStoreItem doGetFile(final String waPath,final  String fileWARelativePath)
	            throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Obtener datos del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		return _dsMgrImpl.execDoGetFile(
				waPath,
				fileWARelativePath);
	}
	@Override
	public boolean doCheckFile(final String waPath,final  String fileWARelativePath)
			    throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Comprobar la existencia del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		return _dsMgrImpl.execDoCheckFile(
				waPath,
				fileWARelativePath);		
	}
	
	@Override
	public void doCopyFiles(final String srcWAPath,final  String srcFolderWARelativePath,
							final String dstWAPath,final  String dstFolderWARelativePath,final  String[] srcFilesWorkAreaRelativePaths)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >> \r\n")
						.append("Copiar ficheros desde la carpeta ")
						.append(srcFolderWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(srcWAPath)
						.toString());
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append(" a la carpeta ")
						.append(dstFolderWARelativePath)
						.append(" de la nueva localizaci\ufffdn: ")
						.append(dstWAPath)
						.toString());
		}
		// srcFilesWorkAreaRelativePaths goes through unchanged, null included, with no guard like
		// the one in doCopyFolderToAnotherWorkArea.
		_dsMgrImpl.execDoCopyFiles(
				  srcWAPath,
				  srcFolderWARelativePath,
				  dstWAPath,
				  dstFolderWARelativePath,
				  srcFilesWorkAreaRelativePaths);	
	}
	
	@Override
	public void doMoveFileInWorkArea(final String waPath,final  String fileWARelativePath,
									 final String newFileWARelativePath)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Mover el fichero ")
						.append(fileWARelativePath)
						.append(" a ")
						.append(newFileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// Unlike doMoveFolderInWorkArea, the new path keeps any leading '/'.
		_dsMgrImpl.execDoMoveFileInWorkArea(
				waPath,
				fileWARelativePath,
				newFileWARelativePath);			
	}
	
	
	@Override
	public void doDeleteFile(final String waPath,final  String fileWARelativePath,
					  final boolean consolidate)
		 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Borrar el fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}

    	// consolidate is passed unchanged, as in doDeleteFolder.
    	_dsMgrImpl.execDoDeleteFile(
    			  waPath,
	    		  fileWARelativePath,
	    		  consolidate);
	}
	
	@Override
	public Properties doGetFileAttributes(final String waPath,final  String fileWARelativePath)
	                   throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Obtener los atributos del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		return _dsMgrImpl.execDoGetFileAttributes(
				waPath,
				fileWARelativePath);
	}
	
	@Override
	public void doSetFileAttributes(final String waPath,final  String fileWARelativePath,
									final Properties attrs)
	              throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Modificar atributos del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		_dsMgrImpl.execDoSetFileAttributes(
				  waPath,
				  fileWARelativePath,
				  attrs);
	}
	
	@Override
	public void doRenameFile(final String waPath,final  String fileWARelativePath,
					  final String newFileName)
		 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Renombrar el fichero ")
						.append(fileWARelativePath)
						.append(" a ")
						.append(newFileName)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}

    	// As in doRenameFolder, the new name is forwarded without normalisation.
    	_dsMgrImpl.execDoRenameFile(
    			  waPath,
	    		  fileWARelativePath,
	    		  newFileName);
	}
	@Override
	public void doSubmmitFile(final String waPath,final  String fileWARelativePath)
	                throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Consolidar (submitir) el fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		_dsMgrImpl.execDoSubmmitFile(
				  waPath,
				  fileWARelativePath);
	}

	@Override
	 public void doGenerateFileUsingPresentationTemplate(final String waPath,final  String dataFileWARelativePath,
					 Map generatedFilesWARelativePaths,final String generateURL,
	 final String templateWARelativePath,final String templateInstanceId,
					 Properties templateProperties)
					 throws R01MDataStoreException {
		// Only the data file, work area, URL and template path are logged. templateInstanceId, the
		// map and the template properties reach the implementation without appearing in the
		// message.
		if (DEBUG) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n Generar el fichero de datos ")
						.append(dataFileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.append(" invocando ")
						.append(generateURL)
						.append(" con la plantilla ")
						.append(templateWARelativePath)
						.toString());
		}
		 _dsMgrImpl.execDoGenerateFileUsingPresentationTemplate(
				 waPath,
				 dataFileWARelativePath,
				 generatedFilesWARelativePaths,
				 generateURL,
				 templateWARelativePath,
				 templateInstanceId,
				 templateProperties);
	}
	
	@Override
	public void doUpdateFile(final String waPath,final  String fileWARelativePath,
			  				 InputStream fileData,final Properties properties)
					 throws R01MDataStoreException {
		// Delegates to the five-argument overload with createFilePath false, so the log message is
		// written once, by that overload.
		doUpdateFile(waPath,fileWARelativePath,fileData,properties,
				     false);
	}
	@Override
	public void doUpdateFile(final String waPath,final  String fileWARelativePath,
			  				 InputStream fileData,final Properties properties,
			  				 final boolean createFilePath)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Actualizar/Crear el fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		
		// The stream is handed over without being read or closed here.
		_dsMgrImpl.execDoUpdateFile(
						waPath,
						fileWARelativePath, 
				  		fileData,
				  		properties,
				  		createFilePath);	
	}
	
	@Override
	public InputStream doReadFile(final String waPath,final  String fileWARelativePath)
						   throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Leer el fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// The stream comes straight from the implementation, and unlike doReadConfigFile no
		// doCheckSession call comes before it.
		return _dsMgrImpl.execDoReadFile(
						waPath,
						fileWARelativePath);	
	}
	
	@Override
	public void doUpdateFileChunk(final String waPath,final  String fileWARelativePath,
			  				 	  byte[] fileDataChunk,final long offset,
			  				 	  final Properties properties)
					 throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Actualizar/Crear UN TROZO del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// offset, chunk and properties are forwarded without range or null checks, so values such
		// as a negative offset reach the implementation as they are.
		_dsMgrImpl.execDoUpdateFileChunk(
				  waPath,
				  fileWARelativePath,
			  	  fileDataChunk,
			  	  offset,
			  	  properties);
		
	}

	@Override
	public byte[] doReadFileChunk(final String waPath,final  String fileWARelativePath,
								  final long offset,final int length) throws R01MDataStoreException {
		if (DEBUG ) {
			R01FLog.to("r01m.dataStoreManager").info(
				new StringBuffer()
						.append("DATASTORE MANAGER >>\r\n")
						.append("Leer UN TROZO del fichero ")
						.append(fileWARelativePath)
						.append(" en la localizaci\ufffdn: ")
						.append(waPath)
						.toString());
		}
		// length and offset are passed unchecked, and the returned array is the implementation's
		// result as is.
		return _dsMgrImpl.execDoReadFileChunk(
						waPath,
						fileWARelativePath,
						offset,length);	
	}
}
