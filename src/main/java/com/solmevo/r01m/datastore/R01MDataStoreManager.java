package com.solmevo.r01m.datastore;

import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Interface que define una serie de operaciones para la gestión de contenidos
 */
public interface R01MDataStoreManager
{
	/**
	 * Read side of the pair with setRawDataStoreManager. The concrete managers in this package
	 * pass a new raw manager to the base class constructor, so the raw manager is chosen at
	 * construction. This method gives access to that lower-level manager beside the operations
	 * declared below.
	 */
	public R01MRawDataStoreManager getRawDataStoreManager();
	
	/**
	 * Replaces the raw manager after construction, so every later operation on this manager may
	 * reach a different backend than the one given to the constructor.
	 */
	public void setRawDataStoreManager(R01MRawDataStoreManager rawDataStoreManager);	

	/**
	 * Devuelve el caracter de separador del path
	 * @return
	 */
	public String doGetPathSeparator();

	/********************************************/
	// METODOS DE GESTION DE LA SESION DE TRABAJO 
	/********************************************/
	
	/**
	 * El método es el encargado de abrir la sesión contra el gestor de contenidos
	 * 
	 * @throws R01MDataStoreAuthenticationException
	 */
	public void doBeginSession(R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException;

	/**
	 * El método es el encargado de cerrar la sesión de trabajo contra el gestor de contenidos
	 */
	public void doEndSession();

	/**
	 * El método es el encargado de checkear la sesión de trabajo contra el gestor de contenidos
	 */
	public boolean doCheckSession();

	/************************************************/
	// METODOS DE GESTION DE CARPETAS (FOLDERS)
	/************************************************/
	
	/**
	 * El método comprueba si existe la carpeta en el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @return boolean cierto en caso de existir y falso en otro caso
	 * @throws R01MDataStoreException
	 */
	public boolean doCheckFolder(R01MBaseLocationObject locationInfo, String folderPath)  throws R01MDataStoreException;
	
	/**
	 * El metodo obtiene una lista de objetos R01MDataStoreItem con la información de los elementos incluidos en la carpeta y una flag que indica si es 
	 * una carpeta o un fichero
	 * @param locationInfo
	 * @param folderPath
	 * @param recursive true obtiene el contenido recursivamente, false solo los elementos de la carpeta solicitada
	 * @return
	 * @throws R01MDataStoreException
	 */
	public R01MDataStoreItem[] doGetFolderContents(R01MBaseLocationObject locationInfo, String folderPath, boolean recursive) throws R01MDataStoreException;

	/**
	 * El método es el encargado de crear una carpeta en el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @throws R01MDataStoreException
	 */
	public void doCreateFolder(R01MBaseLocationObject locationInfo, String folderPath) throws R01MDataStoreException;

	/**
	 * El método es el encargado de borrar una carpeta en el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @param force
	 * @throws R01MDataStoreException
	 */
	public void doDeleteFolder(R01MBaseLocationObject locationInfo, String folderPath, boolean force) throws R01MDataStoreException;

	/**
	 * El método es el encargado de renombrar una carpeta dentro del mismo directorio en el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @param newFolderName
	 * @throws R01MDataStoreException
	 */	
	public void doRenameFolder(R01MBaseLocationObject locationInfo, String folderPath, String newFolderName) throws R01MDataStoreException;

	/**
	 * El método es el encargado de mover la carpeta a otra ruta dentro del mismo directorio en el gestor de contenidos
	 * @param locationInfo
	 * @param sourceFolderPath
	 * @param targetFolderPath
	 * @throws R01MDataStoreException
	 */
	public void doMoveFolderInWorkArea(R01MBaseLocationObject locationInfo, String sourceFolderPath, String targetFolderPath) throws R01MDataStoreException;

	/**
	 * El método es el encargado de mover la carpeta a otra ruta en otro directorio en el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @param excludeNames
	 * @param locationInfoTarget
	 * @throws R01MDataStoreException 
	 */
	public void doMoveFolderToAnotherWorkArea(R01MBaseLocationObject locationInfo, String folderPath, String[] excludeNames, R01MBaseLocationObject locationInfoTarget) throws R01MDataStoreException;

	/**
	 * El método es el encargado de copiar la carpeta a otra ruta en otro directorio en el gestor de contenidos
	 * @param sourceUserLocationObject
	 * @param folderPath
	 * @param targetLocationInfo
	 * @param targetFolderPath
	 * @param excludeNames
	 * @throws R01MDataStoreException 
	 */
	public void doCopyFolderToAnotherWorkArea(R01MBaseLocationObject sourceUserLocationObject, String folderPath, R01MBaseLocationObject targetLocationInfo, String targetFolderPath, String[] excludeNames) throws R01MDataStoreException;
	
	/**
	 * El método es el encargado de finalizar una carpeta en el gestor de contenidos (submittarla)
	 * @param locationInfo
	 * @param folderPath
	 * @throws R01MDataStoreException 
	 */	
	public void doSubmmitFolder(R01MBaseLocationObject locationInfo, String folderPath) throws R01MDataStoreException;

    /**
     * El método es el encargado de obtener los atributos de una carpeta existente en
     * el gestor de contenidos (file,directory,symbolic-link)
     * @param locationInfo
     * @param folderPath
     * @throws R01MDataStoreException
     */
    public Properties doGetFolderAttributes(R01MBaseLocationObject locationInfo, String folderPath)  throws R01MDataStoreException ;
	
	/**
	 * El método es el encargado de actualizar los atributos de una carpeta existente en 
	 * el gestor de contenidos
	 * @param locationInfo
	 * @param folderPath
	 * @param folderAttributes
	 * @throws R01MDataStoreException 
	 */
	public void doSetFolderAttributes(R01MBaseLocationObject locationInfo, String folderPath, Properties folderAttributes) throws R01MDataStoreException;
	
	/********************************************/
	// METODOS DE GESTION DE FICHEROS (FILES)
	/********************************************/
	
	/**
	 * El método es el encargado de copiar una serie de ficheros a otra ruta en el gestor de contenidos
	 * @param sourceUserLocationObject
	 * @param sourceFolderPath
	 * @param targetLocationInfo
	 * @param targetFolderPath
	 * @param fileNames
	 * @throws R01MDataStoreException 
	 */
	public void doCopyFiles(R01MBaseLocationObject sourceUserLocationObject, String sourceFolderPath, R01MBaseLocationObject targetLocationInfo, String targetFolderPath, String[] fileNames) throws R01MDataStoreException ;

	/**
	 * El método es el encargado de mover un fichero a otra ruta dentro del mismo directorio en el gestor de contenidos
	 * @param locationInfo
	 * @param sourceFilePath
	 * @param targetFilePath
	 * @throws R01MDataStoreException 
	 */
	public void doMoveFileInWorkArea(R01MBaseLocationObject locationInfo, String sourceFilePath, String targetFilePath) throws R01MDataStoreException ;
	
	/**
	 * El metodo verifica si existe un fichero dentro del gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @return boolean
	 * @throws R01MDataStoreException
	 */
	public boolean doCheckFile(R01MBaseLocationObject locationInfo, String filePath)  throws R01MDataStoreException ;
	
	/**
	 * El método es el encargado de crear o actualizar el contenido de un fichero en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @param userContent
	 * @param attributes
	 * @throws R01MDataStoreException 
	 */
	public void doUpdateFile(R01MBaseLocationObject locationInfo, String filePath, InputStream userContent, Properties attributes) throws R01MDataStoreException ;

	/**
	 * El método es el encargado de actualizar el contenido de un fichero en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @param userContent
	 * @param attributes
     * @param createFilePath true si debe crearse el path del fichero en caso de que todavía no exista
	 * @throws R01MDataStoreException 
	 */
    public void doUpdateFile(R01MBaseLocationObject locationInfo, String filePath, InputStream userContent, Properties attributes, boolean createFilePath) throws R01MDataStoreException ;
    
	/**
	 * El método es el encargado de actualizar un trozo del contenido de un fichero existente en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @param userContent
	 * @param chunkStartPosition
	 * @param attributes
	 * @throws R01MDataStoreException 
	 */
	public void doUpdateFileChunk(R01MBaseLocationObject locationInfo, String filePath, byte[] userContent, long chunkStartPosition, Properties attributes) throws R01MDataStoreException ;
	
	/**
	 * El método es el encargado de obtener el inputstream para leer el contenido de un fichero existente en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @return
	 * @throws R01MDataStoreException 
	 */
	public InputStream doReadFile(R01MBaseLocationObject locationInfo, String filePath) throws R01MDataStoreException ;

	/**
	 * El método es el encargado de obtener un trozo del contenido de un fichero existente en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @param chunkStartPosition
	 * @param chunkSize
	 * @return
	 * @throws R01MDataStoreException 
	 */
	public byte[] doReadFileChunk(R01MBaseLocationObject locationInfo, String filePath, long chunkStartPosition, int chunkSize) throws R01MDataStoreException;

	/** 
	 * El método es el encargado de leer un fichero de configuración en el gestor de contenidos
	 * @param workAreaUniqueId
	 * @param fileName
	 * @return
	 * @throws R01MDataStoreException
	 */
	public InputStream doReadConfigFile(String workAreaUniqueId, String fileName) throws R01MDataStoreException;
	
	/**
	 * El método es el encargado de borrar un fichero en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
     * @param forceDelete
	 * @throws R01MDataStoreException 
	 */
	public void doDeleteFile(R01MBaseLocationObject locationInfo, String filePath, boolean forceDelete) throws R01MDataStoreException ;
	
	/**
	 * El método es el encargado de renombrar un fichero dentro del mismo directorio en el gestor de contenidos
	 * @param locationInfo
	 * @param sourceFilePath
	 * @param targetFilePath
	 * @throws R01MDataStoreException 
	 */
	public void doRenameFile(R01MBaseLocationObject locationInfo, String sourceFilePath, String targetFilePath) throws R01MDataStoreException ;
	
	/**
	 * El método es el encargado de finalizar un fichero en el gestor de contenidos (submittarlo)
	 * @param locationInfo
	 * @param filePath
	 * @throws R01MDataStoreException 
	 */
	public void doSubmmitFile(R01MBaseLocationObject locationInfo, String filePath) throws R01MDataStoreException;

	/**
	 * El método es el encargado de actualizar los atributos de un fichero existente en el gestor de contenidos
	 * @param locationInfo
	 * @param filePath
	 * @param fileAttributes
	 * @throws R01MDataStoreException 
	 */
	public void doSetFileAttributes(R01MBaseLocationObject locationInfo, String filePath, Properties fileAttributes) throws R01MDataStoreException ;

	/**
	 * El método es el encargado de obtener los atributos de un fichero existente en
	 * el gestor de contenidos (file,directory,symbolic-link)
	 * @param locationInfo
	 * @param filePath
	 * @throws R01MDataStoreException
	 */
	public Properties doGetFileAttributes(R01MBaseLocationObject locationInfo, String filePath)  throws R01MDataStoreException ;

	/**
	 * El método es el encargado de realizar la transformación de un documento usando su presentacion
	 * 
	 * @param locationInfo
	 * @param templateFolder
	 * @param templateRequiredData
	 * @param outputFile
	 * @param templateName
	 * @param templateFormat
	 * @param templateConfig
	 * @throws R01MDataStoreException 
	 */
	public void doGenerateFileUsingPresentationTemplate(R01MBaseLocationObject locationInfo, 
	        String templateFolder, 
	        Map templateRequiredData, 
	        String outputFile, 
	        String templateName, 
	        String templateFormat, 
	        Properties templateConfig) 
	    throws R01MDataStoreException ;

   
}
