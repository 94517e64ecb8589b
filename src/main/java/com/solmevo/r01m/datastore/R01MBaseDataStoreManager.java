/*
 * Adapts a raw data-store manager to work-area-relative access. Most file and folder operations
 * first turn their location into a base-path string, then check and normalize their
 * work-area-relative paths, and then hand everything to the wrapped R01MRawDataStoreManager in the
 * same argument order. Locations are resolved by R01MPathHelpper, prefixed with a configured
 * file-system root when the concrete class is the file-system implementation, and rejected when
 * the helper reports an error. Relative paths are rejected when null or when they hold a ".."
 * segment, and they lose one leading slash. Session calls and the path separator pass straight
 * through, and the wrapped manager must be set by the package constructor or the setter before any
 * operation runs.
 */
package com.solmevo.r01m.datastore;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Wrappea la funcionalidad de un objeto R01MRawDataStoreManager para adaptar el acceso a las workAreas de contenido.<br>
 * Está parametrizado por cada WorkArea de contenido que está siendo usada en cada petición por el usuario lógico con el 
 * fin de añadir el path de la WorkArea al de los elementos que se demanden sobre el manager <br>
 * @see R01MRawDataStoreManager
 * @see R01MDataStoreAuthObject
 */
public abstract class R01MBaseDataStoreManager
			  implements R01MDataStoreManager {
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue() ? true : false);
	// Raíz local del DataStore sobre el sistema de ficheros (r01m dataStoreManager/fileSystemBasePath; sin ella, la raíz "/")
	private static final String FS_BASE_PATH = XMLProperties.get(R01MConstants.API_APPCODE,"dataStoreManager/fileSystemBasePath","/");
	
	/**
	 * Wrapped manager that does the actual work; it is package-private, and it stays null until
	 * the package constructor or setRawDataStoreManager sets it.
	 */
	R01MRawDataStoreManager _rawDSManager;
	
	//------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------
	//		CONSTRUCTOR
	//------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public R01MBaseDataStoreManager() {
		// por defecto, no se establece el DataStoreManager
	}
	/**
	 * Constructor
	 * @param newRawDSManager
	 */
	R01MBaseDataStoreManager (final R01MRawDataStoreManager newRawDSManager) {
		this._rawDSManager = newRawDSManager;	
	}
	//------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------
	//		GETTER Y SETTER
	//------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------
	public R01MRawDataStoreManager getRawDataStoreManager() {
		return this._rawDSManager;
	}
	public void setRawDataStoreManager(final R01MRawDataStoreManager theRawDSManager) {
		this._rawDSManager = theRawDSManager;
	}
	 //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
    //      A ESTE NIVEL SE VERIFICAN LOS PATHS DE LA WORK AREA Y LAS LOCALIZACIONES
    //------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------

    ///////////////////////////////////////////////////////////////////////////////////////////
    // R01MDataStore propagando las sesiones y el path separator
    ///////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doGetPathSeparator()
     */
    public String doGetPathSeparator() {
    	// Forwarded without any checks; the separator is whatever the raw implementation reports.
    	return this._rawDSManager.doGetPathSeparator();
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doReadFile(java.lang.String, java.lang.String)
     */
    public InputStream doReadConfigFile(final String pathLocation, final String fileWARelativePath) throws R01MDataStoreException {
        // Here the location arrives as a plain string, so _validateLocation does not apply; only
        // the file path is checked and stripped of its leading slash.
        return this._rawDSManager.doReadFile(pathLocation,_validateWorkAreaRelativePath(fileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doBeginSession(R01MDataStoreAuthObject)
     */
    public void doBeginSession(R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException {
    	// Session calls carry no paths and are forwarded untouched; the authentication object
    	// reaches the raw manager exactly as given.
    	this._rawDSManager.doBeginSession(authenticationObject);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doEndSession()
     */
    public void doEndSession() {
    	this._rawDSManager.doEndSession();
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doCheckSession()
     */
    public boolean doCheckSession() {
    	// The answer comes only from the raw manager, since this class keeps no session state of
    	// its own.
    	return this._rawDSManager.doCheckSession();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // R01MDataStore propagando los objetos y validando los paths
    ///////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doCheckFolder(R01MBaseLocationObject, java.lang.String)
     */
    public boolean doCheckFolder(final R01MBaseLocationObject loc,final String folderWARelativePath) throws R01MDataStoreException {
        // Arguments are evaluated left to right, so the location is resolved before the path is
        // checked; if either step throws, the raw manager is never called.
        return this._rawDSManager.doCheckFolder(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doCreateFolder(R01MBaseLocationObject, java.lang.String)
     */
    public void doCreateFolder(final R01MBaseLocationObject loc,final String folderWARelativePath) throws R01MDataStoreException  {
        this._rawDSManager.doCreateFolder(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doGetFolderContents(R01MBaseLocationObject, java.lang.String, boolean)
     */
    public R01MDataStoreItem[] doGetFolderContents(final R01MBaseLocationObject loc,final String folderWARelativePath,final boolean recursive) throws R01MDataStoreException {
        // recursive is forwarded unchanged, and the item array is returned exactly as the raw
        // manager builds it.
        return this._rawDSManager.doGetFolderContents(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),recursive);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doMoveFolderInWorkArea(R01MBaseLocationObject, java.lang.String, java.lang.String)
     */
    public void doMoveFolderInWorkArea(final R01MBaseLocationObject loc,final String folderWARelativePath,final String newFolderWARelativePath) throws R01MDataStoreException {
        // Both the old and the new path are validated, and each loses its leading slash, so a move
        // from "/a/x" to "/b/x" reaches the raw manager as "a/x" and "b/x".
        this._rawDSManager.doMoveFolderInWorkArea(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),_validateWorkAreaRelativePath(newFolderWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doMoveFolderToAnotherWorkArea(R01MBaseLocationObject, java.lang.String, java.lang.String[], R01MBaseLocationObject)
     */
    public void doMoveFolderToAnotherWorkArea(final R01MBaseLocationObject loc,final String folderWARelativePath,final String[] foldersWARelativePaths,final R01MBaseLocationObject newLoc) throws R01MDataStoreException {
        // The source location, the folder path and then the destination location are checked in
        // that order; the folders array is forwarded as given.
        this._rawDSManager.doMoveFolderToAnotherWorkArea(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),foldersWARelativePaths,_validateLocation(newLoc));
    }
    public void doCopyFolderToAnotherWorkArea(final R01MBaseLocationObject srcLoc,final String srcFolderWARelativePath,final R01MBaseLocationObject dstLoc,final String dstFolderWARelativePath,final String[] srcFolders) throws R01MDataStoreException {
    	// Validation runs in this order: source location, source path, destination location,
    	// destination path. srcFolders goes through as given.
    	this._rawDSManager.doCopyFolderToAnotherWorkArea(_validateLocation(srcLoc),_validateWorkAreaRelativePath(srcFolderWARelativePath),_validateLocation(dstLoc),_validateWorkAreaRelativePath(dstFolderWARelativePath),srcFolders);
    }
    
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doDeleteFolder(R01MBaseLocationObject, java.lang.String, boolean)
     */
    public void doDeleteFolder(final R01MBaseLocationObject loc,final String folderWARelativePath,final boolean consolidate) throws R01MDataStoreException  {
        // consolidate is forwarded unchanged; what it does is decided by the raw implementation.
        this._rawDSManager.doDeleteFolder(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),consolidate);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doGetFolderAttributes(R01MBaseLocationObject, java.lang.String)
     */
    public Properties doGetFolderAttributes(final R01MBaseLocationObject loc,final String folderWARelativePath) throws R01MDataStoreException {
        return this._rawDSManager.doGetFolderAttributes(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doSetFolderAttributes(R01MBaseLocationObject, java.lang.String, java.util.Properties)
     */
    public void doSetFolderAttributes(final R01MBaseLocationObject loc,final String folderWARelativePath,final Properties attrs) throws R01MDataStoreException {
        this._rawDSManager.doSetFolderAttributes(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),attrs);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doRenameFolder(R01MBaseLocationObject, java.lang.String, java.lang.String)
     */
    public void doRenameFolder(final R01MBaseLocationObject loc,final String folderWARelativePath,final String newFolderName) throws R01MDataStoreException {
        this._rawDSManager.doRenameFolder(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath),newFolderName);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doSubmmitFolder(R01MBaseLocationObject, java.lang.String)
     */
    public void doSubmmitFolder(final R01MBaseLocationObject loc,final String folderWARelativePath) throws R01MDataStoreException {
        this._rawDSManager.doSubmmitFolder(_validateLocation(loc),_validateWorkAreaRelativePath(folderWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doCheckFile(R01MBaseLocationObject, java.lang.String)
     */
    public boolean doCheckFile(final R01MBaseLocationObject loc,final String fileWARelativePath) throws R01MDataStoreException {
        return this._rawDSManager.doCheckFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doCopyFiles(R01MBaseLocationObject, java.lang.String, R01MBaseLocationObject, java.lang.String, java.lang.String[])
     */
    public void doCopyFiles(final R01MBaseLocationObject srcLoc,final String srcFolderWARelativePath,final R01MBaseLocationObject dstLocation,final String dstFolderWARelativePath,final String[] filesWARelativePaths) throws R01MDataStoreException {
        // Same ordering as the folder copy: source location, source folder, destination location,
        // destination folder. The file list is forwarded as given.
        this._rawDSManager.doCopyFiles(_validateLocation(srcLoc),_validateWorkAreaRelativePath(srcFolderWARelativePath),_validateLocation(dstLocation),_validateWorkAreaRelativePath(dstFolderWARelativePath),filesWARelativePaths);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doMoveFileInWorkArea(R01MBaseLocationObject, java.lang.String, java.lang.String)
     */
    public void doMoveFileInWorkArea(final R01MBaseLocationObject loc,final String fileWARelativePath,final String newFileWARelativePath) throws R01MDataStoreException {
        this._rawDSManager.doMoveFileInWorkArea(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),_validateWorkAreaRelativePath(newFileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doDeleteFile(R01MBaseLocationObject, java.lang.String, boolean)
     */
    public void doDeleteFile(final R01MBaseLocationObject loc,final String fileWARelativePath,final boolean consolidate) throws R01MDataStoreException  {
        this._rawDSManager.doDeleteFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),consolidate);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doGetFileAttributes(R01MBaseLocationObject, java.lang.String)
     */
    public Properties doGetFileAttributes(final R01MBaseLocationObject loc,final String fileWARelativePath) throws R01MDataStoreException  {
        return this._rawDSManager.doGetFileAttributes(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doSetFileAttributes(R01MBaseLocationObject, java.lang.String, java.util.Properties)
     */
    public void doSetFileAttributes(final R01MBaseLocationObject loc,final String fileWARelativePath,final Properties attrs) throws R01MDataStoreException  {
        this._rawDSManager.doSetFileAttributes(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),attrs);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doRenameFile(R01MBaseLocationObject, java.lang.String, java.lang.String)
     */
    public void doRenameFile(final R01MBaseLocationObject loc,final String fileWARelativePath,final String newFileName) throws R01MDataStoreException {
        this._rawDSManager.doRenameFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),newFileName);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doSubmmitFile(R01MBaseLocationObject, java.lang.String)
     */
    public void doSubmmitFile(final R01MBaseLocationObject loc,final String fileWARelativePath) throws R01MDataStoreException {
        this._rawDSManager.doSubmmitFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doUpdateFile(R01MBaseLocationObject, java.lang.String, InputStream, Properties)
     */
    public void doUpdateFile(final R01MBaseLocationObject loc,final String fileWARelativePath,final InputStream fileData, final Properties properties) throws R01MDataStoreException {
        // The stream and the properties go through untouched, so reading and closing the stream
        // are left to the raw manager and the caller.
        this._rawDSManager.doUpdateFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),fileData, properties);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doUpdateFile(R01MBaseLocationObject, java.lang.String, InputStream, Properties, boolean)
     */
    public void doUpdateFile(final R01MBaseLocationObject loc,final String fileWARelativePath,final InputStream fileData, final Properties properties, boolean createFilePath) throws R01MDataStoreException {
        // Same checks as the four-argument overload; createFilePath is forwarded for the raw
        // implementation to act on.
        this._rawDSManager.doUpdateFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath),fileData, properties, createFilePath);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doReadFile(R01MBaseLocationObject, java.lang.String)
     */
    public InputStream doReadFile(final R01MBaseLocationObject loc,final String fileWARelativePath) throws R01MDataStoreException {
        // The returned stream comes straight from the raw manager; this method neither wraps it
        // nor closes it.
        return this._rawDSManager.doReadFile(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath));
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doGenerateFileUsingPresentationTemplate(R01MBaseLocationObject, java.lang.String, java.util.Map, java.lang.String, java.lang.String, java.lang.String, java.util.Properties)
     */
    public void doGenerateFileUsingPresentationTemplate(final R01MBaseLocationObject loc,final String dataFileWARelativePath,final Map generatedFilesWARelativePaths,final String generateURL,final String templateOid,final String templateInstanceId,final Properties templateProperties) throws R01MDataStoreException {
        // Only the location and the data-file path are checked; the generated-files map, the URL
        // and the template values go through as given.
        this._rawDSManager.doGenerateFileUsingPresentationTemplate(_validateLocation(loc),_validateWorkAreaRelativePath(dataFileWARelativePath),generatedFilesWARelativePaths,generateURL,templateOid,templateInstanceId,templateProperties);
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doUpdateFileChunk
     */
    public void doUpdateFileChunk(final R01MBaseLocationObject loc, final String fileWARelativePath, final byte[] fileDataChunk, final long offset, final Properties properties) throws R01MDataStoreException {
                // The chunk bytes and the offset go through untouched, so any rules on ranges are
                // those of the raw manager.
                this._rawDSManager.doUpdateFileChunk(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath), fileDataChunk, offset, properties);
    	
    }
    /**
     * @see com.solmevo.r01m.datastore.R01MRawDataStoreManager#doReadFileChunk
     */
    public byte[] doReadFileChunk(final R01MBaseLocationObject loc, final String fileWARelativePath, final long offset, final int length) throws R01MDataStoreException {
        return this._rawDSManager.doReadFileChunk(_validateLocation(loc),_validateWorkAreaRelativePath(fileWARelativePath), offset, length);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Validación de la localización y de los paths relativos a la workarea
    ///////////////////////////////////////////////////////////////////////////////////////////    
    private String _validateLocation(final R01MBaseLocationObject loc) throws R01MDataStoreException {
        // Builds the base-path string that the raw manager receives in place of the location
        // object, and throws when the helper's result carries its error marker.
        String basePath = "";
        
        // For the file-system implementation, the configured root is joined to the location path
        // after the path's first character is dropped, with no separator added. For example, with
        // fileSystemBasePath "/data/" and a location path "/srv/ds/a/wa", the result is
        // "/data/srv/ds/a/wa". With the default root "/", the result equals the location path
        // whenever that path starts with "/".
        if(this instanceof R01MDataStoreManagerFileSystemImpl){
	        basePath = new StringBuffer()
						.append(FS_BASE_PATH)
						.append(R01MPathHelpper.getLocationPath(loc).substring(1))
					   .toString();
        }else{
        	// Every other implementation receives the helper's path unchanged.
        	basePath = R01MPathHelpper.getLocationPath(loc);
        }
        if (basePath.indexOf("error]:[") >= 0) {	// R01MPathHelpper: "[error]:[...]" (en el sistema de ficheros sin su primer carácter)
            throw new R01MDataStoreException("La localizaci\ufffdn (server/dataStore/Area/WorkArea) suministrada NO es correcta");
        }
        return basePath;
    }
    /**
     * Valida el path relativo a la WorkArea
     * @param waRelativePath El path
     * @return El path sin la "/" inicial
     */
    private String _validateWorkAreaRelativePath(final String waRelativePath) throws R01MDataStoreException {
        // si no hay path
        if (waRelativePath == null) {
            // A null path is rejected with the same message as a ".." path.
            throw new R01MDataStoreException("El path relativo a la workarea NO es valido!!");
        }
        // si el path contiene segmentos "..", saldría fuera de la workarea
        String[] segments = waRelativePath.split("[/\\\\]");
        // Splitting on both "/" and "\" catches a ".." segment whichever separator is used, and
        // trimming also catches a segment with spaces around it. For example, "a/../b" and
        // "a\..\b" both throw, while "a/..b" passes because "..b" is not a whole segment.
        for (int i = 0; i < segments.length; i++) {
            if ("..".equals(segments[i].trim())) {
                throw new R01MDataStoreException("El path relativo a la workarea NO es valido!!");
            }
        }
        // si el path empieza por "/", quitarlo
        String completePath = waRelativePath.startsWith("/") ? waRelativePath.substring(1) : waRelativePath; 
        
        // Only one leading "/" is removed and a leading "\" is kept: "/a/b.xml" becomes "a/b.xml",
        // and "//a" becomes "/a".
        return completePath;
    }
}
