package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MRawDataManagerBzd;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Client-side entry point for raw file and folder operations on the datastore. Every public
 * operation follows one pattern: build a text description of the call, log an init block, call
 * R01MRawDataManagerBzd with this instance's user context, log an end block and return the
 * delegate's result unchanged. The raw* methods at the end reuse four of these operations for
 * callers that expect R01MContentModelException instead of R01MDataStoreException.
 */
public class R01MRawDataAPI 
	 extends R01MBaseAPI {

	/**
	 * The six leading CRLF pairs and the rule line make each call's init block stand out in the
	 * log. LOG_SEP_END mirrors it in reverse order, so the two should be changed together to keep
	 * init and end blocks visually paired.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";

	/**
	 * Contexto usuario
	 */
	private R01MUserContext _userCtx = new R01MUserContext();

	/**
	 * This constructor is never called from within the class, hence the suppression. Being
	 * private, it keeps outside code from creating an instance without supplying a user context.
	 */
	@SuppressWarnings("unused")
	private R01MRawDataAPI() {
		// Only through this constructor does _userCtx keep the default context created by its
		// initializer.
		super("rawData");
	}
	public R01MRawDataAPI(final R01MUserContext userCtx) {
		// Both constructors give the base class the same "rawData" name.
		super("rawData");
		// The caller's context replaces the default from the field initializer. It is handed to
		// every delegate call of this instance. A null argument is stored as is and reaches each
		// delegate call as null.
		_userCtx = userCtx;
	}
	/**
	 * Obtiene el separador de paths
	 * @return el separador de paths
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public String getPathSeparator()  
	 throws R01MSecurityException, R01MDataStoreException {
		// The description is fixed, as there are no arguments to log.
		try {
			String opDesc = "getPathSeparator";
			// The init block is logged before the delegate is reached. A call that fails or hangs
			// in the delegate still leaves a trace of what was asked.
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			// The cast assumes getBzd() returns an R01MRawDataManagerBzd. Any other type fails
			// with ClassCastException, which the catch below does not convert. Every public
			// operation in this class relies on the same cast.
			String pathSep = ((R01MRawDataManagerBzd)this.getBzd()).doGetPathSeparator(_userCtx);
			
			// The end block is written only when the delegate call returns normally. Any exception
			// skips it, so an init block with no matching end block marks a call that failed or
			// never returned.
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			return pathSep;
		} catch(BzdConfigException bzdCfgEx) {
			// Only BzdConfigException is caught here. It is rethrown as R01MDataStoreException
			// with the original as cause, so callers handle one checked datastore type for
			// delegate configuration problems. R01MSecurityException, R01MDataStoreException and
			// runtime exceptions from the delegate are not caught and propagate unchanged. Every
			// public operation repeats this handling.
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Comprueba si una carpeta existe
	 * @param workAreaPath el path del workarea
	 * @param folderWARelPath el path a la carpeta relativo al workareapath
	 * @return si la carpeta existe o no
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public boolean checkFolder(final String workAreaPath,final String folderWARelPath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// StringBuffer appends a null String as the text "null". Null paths therefore still
			// produce a log line here and reach the delegate unchanged. No argument checking is
			// done in this class.
			String opDesc = new StringBuffer()
							.append("checkFolder > ")
							   .append("workAreaPath=")
							   .append(workAreaPath)
							   .append(" fileWARelPath=")
							   .append(folderWARelPath)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			boolean checkResult = ((R01MRawDataManagerBzd)this.getBzd()).doCheckFolder(_userCtx,
																					   workAreaPath,folderWARelPath);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			return checkResult;
		} 
		catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Se retornan los contenidos de una carpeta
	 * @param workAreaPath el path del workarea
	 * @param folderWARelPath el path a la carpeta relativo al workareapath
	 * @param recurse si recursivo o no
	 * @return los contenidos de la carpeta
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public R01MDataStoreItem[] getFolderContents(final String workAreaPath,final String folderWARelPath,final boolean recurse)
	  throws R01MSecurityException,R01MDataStoreException {
		try {
			// recurse is logged as true or false, so recursive and flat listings can be told apart
			// in the log.
			String opDesc = new StringBuffer()
							.append("getFolderContents > ")
							   .append("workAreaPath=")
							   .append(workAreaPath)
							   .append(" folderWARelPath=")
							   .append(folderWARelPath)
							   .append(" recurse=")
							   .append(recurse)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			R01MDataStoreItem[] conts = ((R01MRawDataManagerBzd)this.getBzd()).doGetFolderContents(_userCtx,
																									 workAreaPath,folderWARelPath,recurse);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			// The array is returned exactly as the delegate produced it, with no copy or check
			// here.
			return conts;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Crear carpeta
	 * @param waPath el workarea vinculado
	 * @param folderWARelativePath el path del folder relativo al workarea
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void createFolder(final String waPath,final String folderWARelativePath) 
	  throws R01MSecurityException,R01MDataStoreException {
		// Nothing is returned. Success is signalled only by the absence of an exception, as in
		// every void operation of this class.
		try {
			String opDesc = new StringBuffer()
							.append("createFolder > ")
							   .append("workAreaPath=")
							   .append(waPath)
							   .append(" folderWARelPath=")
							   .append(folderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doCreateFolder(_userCtx,
																  waPath,folderWARelativePath);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Elimina una carpeta
	 * @param waPath el path del workarea
	 * @param folderWARelativePath el path de la carpeta relativo al workarea
	 * @param consolidate si se consolida o no la eliminación 	 
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void deleteFolder(final String waPath,final String folderWARelativePath,final boolean consolidate) 
	  throws R01MSecurityException,R01MDataStoreException {
		try {
			// consolidate is included in the description, so the log shows whether each folder
			// deletion was consolidated.
			String opDesc = new StringBuffer()
							.append("deleteFolder > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							   .append(" consolidate=")
							   .append(consolidate)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doDeleteFolder(_userCtx,
																  waPath,folderWARelativePath,consolidate);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Renombra una carpeta
	 * @param waPath el path del workarea
	 * @param folderWARelativePath el path de la carpeta relativo al workarea
	 * @param newFolderName el nuevo nombre 	 
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void renameFolder(final String waPath,final String folderWARelativePath,final String newFolderName)
	     throws R01MSecurityException,R01MDataStoreException {
		try {
			// newFolderName is a name, not a path. To move a folder within its workarea,
			// moveFolderInWorkArea takes a full workarea-relative path instead.
			String opDesc = new StringBuffer()
							.append("renameFolder > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							   .append(" newFolderName=")
							   .append(newFolderName)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doRenameFolder(_userCtx,
																  waPath,folderWARelativePath,newFolderName);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Mueve una carpeta dentro de un mismo workArea
	 * @param userCtx contexto de usuario (no se usa; se emplea el de la instancia)
	 * @param waPath la ruta del workarea
	 * @param folderWARelativePath la carpeta a mover relativa al workarea
	 * @param newFolderWARelativePath la nueva carpeta relativa al workarea
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void moveFolderInWorkArea(final R01MUserContext userCtx,
									 final String waPath,final String folderWARelativePath,
									 final String newFolderWARelativePath)
       throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("moveFolderInWorkArea > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							   .append(" newFolderWARelativePath=")
							   .append(newFolderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doMoveFolderInWorkArea(_userCtx,
																		  waPath,folderWARelativePath,
																		  newFolderWARelativePath);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Mueve una carpeta vinculada a un workarea a otro workarea
	 * @param waPathSrc el path del workarea origen
	 * @param folderWARelativePath el path del folder relativo al workarea origen
	 * @param foldersWARelativePaths los paths de las carpetas a mover 
	 * @param waPathDst el path del workarea destino
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void moveFolderToAnotherWorkArea(final String waPathSrc,final String folderWARelativePath,final String[] foldersWARelativePaths,
									   		final String waPathDst) 
	     throws R01MSecurityException,R01MDataStoreException {
		try {
			// foldersWARelativePaths is passed to the delegate but left out of the description.
			// The log shows only the single folder path and the two workareas.
			String opDesc = new StringBuffer()
							.append("moveFolderToAnotherWorkArea > ")
							   .append("waPathSrc=")
							   .append(waPathSrc)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							   .append(" waPathDest=")
							   .append(waPathDst)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doMoveFolderToAnotherWorkArea(_userCtx,
																				 waPathSrc,folderWARelativePath,foldersWARelativePaths,
																				 waPathDst);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Copia una carpeta desde un workarea vinculado a otro también vinculado
	 * @param srcWAPath la ruta del workarea origen
	 * @param srcFolderWARelativePath la carpeta origen relativa al workarea origen
	 * @param dstWAPath la ruta del workarea destino
	 * @param dstFolderWARelativePath la carpeta destino relativa al workarea destino
	 * @param folderWARelatviePaths los paths de las carpetas a copiar
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void copyFolderToAnotherWorkArea(final String srcWAPath,final String srcFolderWARelativePath,
											final String dstWAPath,final String dstFolderWARelativePath,
								 		    final String[] folderWARelatviePaths)
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// folderWARelatviePaths is passed to the delegate but not logged. The description
			// shows only the source and destination workareas and folders.
			String opDesc = new StringBuffer()
							.append("copyFolderToAnotherWorkArea > ")
							   .append("srcWAPath=")
							   .append(srcWAPath)
							   .append(" srcFolderWARelativePath=")
							   .append(srcFolderWARelativePath)
							   .append(" dstWAPath=")
							   .append(dstWAPath)
							   .append(" dstFolderWARelativePath=")
							   .append(dstFolderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doCopyFolderToAnotherWorkArea(_userCtx,
																				 srcWAPath,srcFolderWARelativePath,
																				 dstWAPath,dstFolderWARelativePath,folderWARelatviePaths);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Consolida la última versión de una carpeta tomándola del work area
	 * @param waPath el workarea path
	 * @param folderWARelativePath el path de la carpeta dentro del workarea
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void submmitFolder(final String waPath,final String folderWARelativePath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("submmitFolder > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doSubmmitFolder(_userCtx,
																   waPath,folderWARelativePath);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Obtiene los atributos de una carpeta
	 * @param waPath la ruta al workarea
	 * @param folderWARelativePath la carpeta para obtener los atributos, relativo al workarea
	 * @return los atributos en formato propiedades
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public Properties getFolderAttributes(final String waPath,final String folderWARelativePath)
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("getFolderAttributes > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" folderWARelativePath=")
							   .append(folderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			// The Properties object is returned exactly as the delegate produced it.
			Properties outProps = ((R01MRawDataManagerBzd)this.getBzd()).doGetFolderAttributes(_userCtx,
																							   waPath,folderWARelativePath);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			return outProps;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Establece los atributos de una carpeta
	 * @param waPath la ruta al workarea
	 * @param folderWARelativePath la carpeta a la que establecer los atributos, relativo al workarea
	 * @param attrs los atributos en formato propiedades
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void setFolderAttributes(final String waPath,final String folderWARelativePath,final Properties attrs)
       throws R01MSecurityException,R01MDataStoreException {
		try {
			// Only the target folder is logged. The attribute values in attrs do not appear in the
			// log.
			String opDesc = new StringBuffer()
							.append("setFolderAttributes > ")
								.append("waPath=")
								.append(waPath)
								.append(" folderWARelativePath=")
								.append(folderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
					.info(LOG_SEP_INI
							+ "CLIENT DATA API (init): "
							+ opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doSetFolderAttributes(_userCtx,
			   		 													 waPath,folderWARelativePath,attrs);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Compueba si existe un determinado fichero
	 * @param workAreaPath el path del workarea
	 * @param fileWARelPath el path al fichero relativo al workarea
	 * @return si existe o no el fichero
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public boolean checkFile(final String workAreaPath,final String fileWARelPath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// The description is labelled "rawCheckFile", the same name as the wrapper further
			// down. Entries from checkFile and rawCheckFile therefore look the same in the log.
			String opDesc = new StringBuffer()
							.append("rawCheckFile > ")
							   .append("workAreaPath=")
							   .append(workAreaPath)
							   .append(" fileWARelPath=")
							   .append(fileWARelPath)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			boolean checkResult = ((R01MRawDataManagerBzd)this.getBzd()).doCheckFile(_userCtx,
																					 workAreaPath,fileWARelPath);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			return checkResult;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Copia ficheros desde el workarea folder path hacia el workarea folder path
	 * @param srcWAPath el path del workarea origen
	 * @param srcFolderWARelativePath el path a la carpeta origen relativo al workarea origen
	 * @param dstWAPath el path del workarea destino
	 * @param dstFolderWARelativePath el path a la carpeta destino relativo al workarea destino
	 * @param filesWARelativePaths los paths de ficheros a copiar
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void copyFiles(final String srcWAPath,final String srcFolderWARelativePath,
						  final String dstWAPath,final String dstFolderWARelativePath,
						  final String[] filesWARelativePaths)
	   throws R01MSecurityException,R01MDataStoreException {
		try {
			// filesWARelativePaths is passed to the delegate but not logged. The description names
			// only the source and destination workareas and folders.
			String opDesc = new StringBuffer()
							.append("copyFiles > ")
							   .append("srcWAPath=")
							   .append(srcWAPath)
							   .append(" srcFolderWARelativePath=")
							   .append(srcFolderWARelativePath)
							   .append(" to dstWAPath=")
							   .append(dstWAPath)
							   .append(" dstFolderWARelativePath=")
							   .append(dstFolderWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doCopyFiles(_userCtx,
															   srcWAPath,srcFolderWARelativePath,
															   dstWAPath,dstFolderWARelativePath,filesWARelativePaths);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Mueve un fichero dentro de un mismo workArea
	 * @param waPath la ruta del workarea
	 * @param fileWARelativePath el fichero a mover relativo al workarea
	 * @param newFileWorkAreaRelativePath la nueva ruta del fichero relativa al workarea
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void moveFileInWorkArea(final String waPath,final String fileWARelativePath,
	    					       final String newFileWorkAreaRelativePath)
		   throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("moveFileInWorkArea > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
							   .append(" to newFileWorkAreaRelativePath=")
							   .append(newFileWorkAreaRelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doMoveFileInWorkArea(_userCtx,
																		waPath,fileWARelativePath,
																		newFileWorkAreaRelativePath);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Actualiza el contenido de un fichero desde un stream, escribiéndolo entero
	 * @param waPath el path del workarea vinculado
	 * @param fileWARelativePath el path del fichero relativo al workarea
	 * @param fileData los datos a sustituir
	 * @param properties las propiedades del fichero
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	@SuppressWarnings("unchecked")
	public void updateFile(final String waPath,final String fileWARelativePath,
		       			   final InputStream fileData,
		       			   final Properties properties)
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// fileData is handed to the delegate without being read or closed here.
			String opDesc = new StringBuffer()
							.append("updateFile > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doUpdateFile(_userCtx,
																waPath,fileWARelativePath,
																fileData,
																properties);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Actualiza el contenido de un fichero desde un stream, creando siempre la ruta del fichero
	 * @param workAreaPath el path del workarea vinculado
	 * @param fileWARelPath el path del fichero relativo al workarea
	 * @param fileData los datos a sustituir
	 * @param props las propiedades del fichero
	 * @param createFilePath no se usa; la ruta se crea siempre
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	@SuppressWarnings("unchecked")
	public void updateFile(final String workAreaPath,final String fileWARelPath,
	       			   	   final InputStream fileData,final Properties props,final boolean createFilePath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// Both updateFile overloads log under the same "updateFile >" label. They differ only
			// in the key names, workAreaPath/fileWARelPath here against waPath/fileWARelativePath
			// in the other.
			String opDesc = new StringBuffer()
							.append("updateFile > ")
							   .append("workAreaPath=")
							   .append(workAreaPath)
							   .append(" fileWARelPath=")
							   .append(fileWARelPath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doUpdateFile(_userCtx,
																workAreaPath,fileWARelPath,
																fileData,props,
																true);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Escribe una parte de un fichero
	 * @param waPath el path del workarea vinculado
	 * @param fileWARelativePath el path del fichero relativo al workarea
	 * @param fileDataChunk los datos a sustituir
	 * @param offset desde donde sustituir
	 * @param properties las propiedades del fichero
	 * @throws R01MSecurityException  si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	@SuppressWarnings("unchecked")
	public void updateFileChunk(final String waPath,final String fileWARelativePath,
			     			    final byte[] fileDataChunk,final long offset,
				     			final Properties properties) 
       throws R01MSecurityException,R01MDataStoreException {
		// Offset and chunk are passed on unchanged with no range or null check here. A negative
		// offset or a null chunk reaches the delegate as given.
		try {
			// The keys match the second updateFile overload, so only the "updateFileChunk" label
			// tells a chunk write apart. Neither the offset nor the chunk size is logged.
			String opDesc = new StringBuffer()
							.append("updateFileChunk > ")
							   .append("workAreaPath=")
							   .append(waPath)
							   .append(" fileWARelPath=")
							   .append(fileWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doUpdateFileChunk(_userCtx,
																	 waPath,fileWARelativePath,
																	 fileDataChunk,offset,
																	 properties);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Abre un stream hacia un fichero
	 * @param workAreaPath el path del workarea
	 * @param fileWARelPath el path al fichero relativo al workarea
	 * @return el stream para la lectura del fichero
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public InputStream readFile(final String workAreaPath,final String fileWARelPath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			// The description is labelled "rawReadFile", so calls made directly and through the
			// rawReadFile wrapper look the same in the log.
			String opDesc = new StringBuffer()
							.append("rawReadFile > ")
							   .append("workAreaPath=")
							   .append(workAreaPath)
							   .append(" fileWARelPath=")
							   .append(fileWARelPath)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			InputStream is = ((R01MRawDataManagerBzd)this.getBzd()).doReadFile(_userCtx,
																			   workAreaPath,fileWARelPath);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			// The end block is logged as soon as the stream is obtained, before any of it is read.
			// Errors while reading the returned stream happen after this call has logged its end
			// and are not covered by it. This method neither reads nor closes the stream, so
			// consuming and closing it falls to whoever receives it.
			return is;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Lee una parte de un fichero desde un offset y con una longitud
	 * @param waPath el path del workarea
	 * @param fileWARelativePath el path del fichero relativo al workarea
	 * @param offset desde donde leer
	 * @param length cuantos bytes leer
	 * @return los bytes leidos
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public byte[] readFileChunk(final String waPath,final String fileWARelativePath,
		       					final long offset,final int length)  
	       throws R01MSecurityException,R01MDataStoreException {
		// Offset and length are passed on without a range check. A negative value, or a length
		// beyond the end of the file, reaches the delegate as given. Both values are logged so
		// such calls can be traced.
		try {
			String opDesc = new StringBuffer()
							.append("readFileChunk > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
							   .append(" offset=")
							   .append(offset)
							   .append(" length=")
							   .append(length)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			byte[] bytes = ((R01MRawDataManagerBzd)this.getBzd()).doReadFileChunk(_userCtx,
																				  waPath,fileWARelativePath,
																				  offset,length);
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
			return bytes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Elimina un item
	 * @param waPath la ruta del workarea
	 * @param fileWARelativePath el path del fichero relativo al workarea
	 * @param consolidate si se consolida o no la eliminación 	 
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void deleteFile(final String waPath,final String fileWARelativePath,final boolean consolidate) 
	  throws R01MSecurityException,R01MDataStoreException {
		try {
			// consolidate is passed to the delegate but, unlike in deleteFolder, not logged. The
			// log does not show whether a file deletion was consolidated.
			String opDesc = new StringBuffer()
							.append("deleteFile > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doDeleteFile(_userCtx,
																waPath,fileWARelativePath,consolidate);			

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Renombra un fichero
	 * @param waPath el path del workarea
	 * @param fileWARelativePath el path del fichero relativo al workarea
	 * @param newFileName el nuevo nombre 	 
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void renameFile(final String waPath,final String fileWARelativePath,final String newFileName)
	     throws R01MSecurityException,R01MDataStoreException {
		try {
			// newFileName is a name, not a path. moveFileInWorkArea takes a full workarea-relative
			// path instead.
			String opDesc = new StringBuffer()
							.append("renameFile > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
							   .append(" newFileName=")
							   .append(newFileName)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doRenameFile(_userCtx,
																waPath,fileWARelativePath,newFileName);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Consolida una versión seleccionada de un fichero en repository
	 * @param waPath la ruta al workarea
	 * @param fileWARelativePath la ruta del fichero relativo al workarea
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void submmitFile(final String waPath,final String fileWARelativePath)  
	       throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("submmitFile > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doSubmmitFile(_userCtx,
																 waPath,fileWARelativePath);

			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Obtiene los atributos de fichero
	 * @param waPath la ruta al workarea 
	 * @param fileWARelativePath el fichero para obtener los atributos, relativo al workarea
	 * @return los atributos en formato propiedades
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
    public Properties getFileAttributes(final String waPath,final String fileWARelativePath)
           throws R01MSecurityException,R01MDataStoreException {
		try {
			String opDesc = new StringBuffer()
							.append("getFileAttributes > ")
								.append("waPath=")
								.append(waPath)
								.append(" fileWARelativePath=")
								.append(fileWARelativePath)
							.toString();
			R01FLog.to("r01m.dataAPI")
					.info(LOG_SEP_INI
							+ "CLIENT DATA API (init): "
							+ opDesc);

			// The Properties object is returned exactly as the delegate produced it.
			Properties outProps = ((R01MRawDataManagerBzd)this.getBzd()).doGetFileAttributes(_userCtx,
																							 waPath,fileWARelativePath);
			R01FLog.to("r01m.dataAPI")
					.info(LOG_SEP_END
							+ "CLIENT DATA API (end) : "
							+ opDesc);
			return outProps;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
    }
	/**
	 * Establece los atributos de un fichero
	 * @param waPath la ruta al workarea
	 * @param fileWARelativePath el fichero al que establecer los atributos, relativo al workarea
	 * @param attrs propiedades
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
    public void setFileAttributes(final String waPath,final String fileWARelativePath,final Properties attrs)
       throws R01MSecurityException,R01MDataStoreException {
		try {
			// Only the target file is logged. The attribute values in attrs do not appear in the
			// log.
			String opDesc = new StringBuffer()
							.append("setFileAttributes > ")
							   .append("waPath=")
							   .append(waPath)
							   .append(" fileWARelativePath=")
							   .append(fileWARelativePath)
						    .toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);
			
			((R01MRawDataManagerBzd)this.getBzd()).doSetFileAttributes(_userCtx,
			   		 												   waPath,fileWARelativePath,attrs);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}
	/**
	 * Genera un fichero en un waPath usando una plantilla de presentación y el servicio indicado
	 * @param waPath el path del workarea
	 * @param dataFileWARelativePath el path al fichero XML con los datos para rellenar la plantilla
	 * @param generatedFilesWARelativePaths mapa de <String,String> con los ficheros generados donde el primero es el id y el segundo el path relativo al workarea
	 * @param generateURL la URL al servicio que genera el fichero
	 * @param templateOid el path a la plantilla
	 * @param templateInstanceId el identificador de una instancia de la plantilla o null si la plantilla es fija
	 * @param templateProperties propiedades descriptoras de la plantilla si PUDIERAN ser usadas para saber cual es la salida esperada
	 * @throws R01MSecurityException si el acceso al datastore no es correcto
	 * @throws R01MDataStoreException si se produce algún error inesperado accediendo al datastore
	 */
	public void generateFileUsingPresentationTemplate(final String waPath,final String dataFileWARelativePath,
												      final Map generatedFilesWARelativePaths,final String generateURL,
												      final String templateOid,final String templateInstanceId,
												      final Properties templateProperties)
	     throws R01MSecurityException,R01MDataStoreException {
		try {
			// Only the workarea, data file, URL and template oid are logged. The output-path map,
			// templateInstanceId (null for a fixed template) and templateProperties go to the
			// delegate without appearing in the log. The map is a raw Map, and the
			// String-to-String shape its parameter comment gives is not checked here.
			String opDesc = new StringBuffer()
							.append("generateFileUsingPresentationTemplate > ")
								.append("waPath=")
								.append(waPath)
								.append(" dataFileWARelativePath=")
								.append(dataFileWARelativePath)
								.append(" generateURL=")
								.append(generateURL)
								.append(" template=")
								.append(templateOid)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI
						   + "CLIENT DATA API (init): "
						   + opDesc);

			((R01MRawDataManagerBzd)this.getBzd()).doGenerateFileUsingPresentationTemplate(_userCtx,
																						   waPath,dataFileWARelativePath,
																						   generatedFilesWARelativePaths,generateURL,
																						   templateOid,templateInstanceId,templateProperties);
			
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_END
						   + "CLIENT DATA API (end) : "
						   + opDesc);
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MDataStoreException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
											 bzdCfgEx);
		}
	}


	/**
	 * This behaves like checkFile, but any R01MDataStoreException is rethrown as an
	 * R01MContentModelException built from it. That includes one created here from a
	 * BzdConfigException. R01MSecurityException is not caught and passes through as thrown.
	 */
	public boolean rawCheckFile(final String workAreaPath,final String fileWARelPath)  
	       throws R01MSecurityException,R01MContentModelException {
		try {
			// The call goes through checkFile, so its init and end blocks are logged too.
			return checkFile(workAreaPath,fileWARelPath);
		} catch(R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * Same conversion as rawCheckFile. Any R01MDataStoreException from checkFolder becomes an
	 * R01MContentModelException, and R01MSecurityException passes through. Logging happens inside
	 * checkFolder.
	 */
	public boolean rawCheckFolder(final String workAreaPath,final String folderWARelPath)  
		   throws R01MSecurityException,R01MContentModelException {
		try {
			return checkFolder(workAreaPath,folderWARelPath);
		} catch(R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * Same conversion as rawCheckFile, applied to getFolderContents. The returned array is passed
	 * back unchanged.
	 */
	public R01MDataStoreItem[] rawGetFolderContents(final String workAreaPath,final String folderWARelPath,final boolean recurse)
		 throws R01MSecurityException,R01MContentModelException {
		try {
			return getFolderContents(workAreaPath,folderWARelPath,recurse);
		} catch(R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}
	/**
	 * Same conversion as rawCheckFile, applied to readFile. The stream is returned unread and
	 * unclosed, and its log entries carry the rawReadFile label set in readFile.
	 */
	public InputStream rawReadFile(final String workAreaPath,final String fileWARelPath)  
	       throws R01MSecurityException,R01MContentModelException {
		try {
			return readFile(workAreaPath,fileWARelPath);
		} catch(R01MDataStoreException dsEx) {
			throw new R01MContentModelException(dsEx);
		}
	}

}
