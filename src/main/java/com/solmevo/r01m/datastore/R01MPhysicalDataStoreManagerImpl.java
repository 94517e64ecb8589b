package com.solmevo.r01m.datastore;

import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Interfaz de los proveedores físicos del datastore
 * 
 */
interface R01MPhysicalDataStoreManagerImpl {
/**
 * Retorna el separador de path del sistema de almacenamiento
 * @return el separador de path
 */
String execDoGetPathSeparator();
/**
 * Inicia una session de usuario con el sistema de almacenamiento
 * @param authenticationObject objeto con información para autenticar al usuario
 * @throws R01MDataStoreAuthenticationException si se produce un error en el proceso de identificación
 */
void execDoBeginSession(R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException;
/**
 * Finaliza una session de usuario con el sistema de almacenamiento
 */
void execDoEndSession();
/**
 * Chequea si el usuario está autenticado
 * @return true si el usuario ya está autenticado o false en caso contrario
 */
boolean execDoCheckSession();
/**
 * Chequea si existe una carpeta en el paquete
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta 
 * @return boolean
 * @throws R01MDataStoreException si se produce un error
 */
boolean execDoCheckFolder(String workAreaBasePath,String folderWorkAreaRelativePath)
	      throws R01MDataStoreException;
/**
 * Obtiene un array de objetos R01MDataStoreItem con todo el contenido de una carpeta en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta
 * @param bRecursive true si la búsqueda debe ser recursiva hasta el final de los contenidos o false en caso de que la búsqueda se limite al primer nivel
 * @return array de objetos R01MDataStoreItem
 * @throws R01MDataStoreException si se produce un error
 */
R01MDataStoreItem[] execDoGetFolderContents(String workAreaBasePath,String folderWorkAreaRelativePath,boolean bRecursive)
	      throws R01MDataStoreException;
/**
 * Crea una carpeta en el paquete
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a crear
 * @throws R01MDataStoreException si se produce un error
 */
void execDoCreateFolder(String workAreaBasePath,String folderWorkAreaRelativePath)
	      throws R01MDataStoreException;
/**
 * Borra del paquete la carpeta solicitada
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a borrar
 * @param consolidate si se encuentra en el staging area debe establecerse el atributo a true
 * @throws R01MDataStoreException si se produce un error
 */
void execDoDeleteFolder(String workAreaBasePath,String folderWorkAreaRelativePath,boolean consolidate)
	      throws R01MDataStoreException;

/**
 * Renombra una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath nombre relativo a la workArea de la carpeta a renombrar
 * @param newFolderName nuevo nombre de la carpeta a renombrar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoRenameFolder(String workAreaBasePath,String folderWorkAreaRelativePath,String newFolderName)
	      throws R01MDataStoreException;
/**
 * Mueve una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo de la carpeta origen a renombrar
 * @param newFolderWorkAreaRelativePath nuevo path relativo de la carpeta destino
 * @throws R01MDataStoreException si se produce un error
 */
void execDoMoveFolderInWorkArea(String workAreaBasePath,String folderWorkAreaRelativePath,String newFolderWorkAreaRelativePath)
	      throws R01MDataStoreException;
/**
 * Mueve una carpeta de una workArea a otra
 * @param workAreaBasePath path de la workArea base origen
 * @param folderWorkAreaRelativePath nombre relativo a la workArea origen de la carpeta a mover a otra workArea
 * @param dataFileWorkAreaRelativePaths paths de los ficheros de datos relativos a la workArea
 * @param newWorkAreaBasePath path de la nueva workArea a la que se desea mover la carpeta
 * @throws R01MDataStoreException si se produce un error
 */
void execDoMoveFolderToAnotherWorkArea(String workAreaBasePath,String folderWorkAreaRelativePath,String[] dataFileWorkAreaRelativePaths,String newWorkAreaBasePath)
	      throws R01MDataStoreException;
/**
 * Copia una carpeta del usuario a otra workArea
 * @param srcWAPath path de la workArea base origen
 * @param srcFolderWARelativePath nombre relativo a la workArea origen de la carpeta a copiar a otra workArea
 * @param waPathDst path de la workArea base destino
 * @param dstFolderWARelativePath nombre relativo a la workArea de la carpeta de destino a la que se desea copiar el contenido maestro
 * @param folderWARelativePaths nombres de contenidos relativos a la workArea de la carpeta u null si deben copiarse todos
 * @throws R01MDataStoreException si se produce un error
 */
void execDoCopyFolderToAnotherWorkArea(String srcWAPath,String srcFolderWARelativePath,String waPathDst,String dstFolderWARelativePath,String[] folderWARelativePaths)
	     throws R01MDataStoreException;
/**
 * Envia a consolidar una carpeta que se encuentra en el area temporal de trabajo (staging-area)
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a consolidar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoSubmmitFolder(String workAreaBasePath,String folderWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Obtiene un Properties con los atributos de una carpeta en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta
 * @return Properties
 * @throws R01MDataStoreException si se produce un error
 */
Properties execDoGetFolderAttributes(String workAreaBasePath,String folderWorkAreaRelativePath)
	      throws R01MDataStoreException;
/**
 * Actualiza los atributos de una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath nombre relativo a la workArea de la carpeta
 * @param attrs propiedades con los atributos a actualizar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoSetFolderAttributes(String workAreaBasePath,String folderWorkAreaRelativePath,Properties attrs)
	      throws R01MDataStoreException;

/**
 * Copia un array de ficheros a una carpeta del paquete del usuario
 * @param srcWAPath path de la workArea base origen
 * @param srcFolderWARelativePath nombre relativo a la workArea origen de la carpeta a copiar a otra workArea
 * @param dstWAPath path de la workArea base destino
 * @param dstFolderWARelativePath nombre relativo a la workArea de la carpeta de destino a la que se desea copiar los ficheros elegidos
 * @param filesWARelativePaths nombres de los ficheros relativos a la workArea de la carpeta origen a copiar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoCopyFiles(String srcWAPath,String srcFolderWARelativePath,String dstWAPath,String dstFolderWARelativePath,String[] filesWARelativePaths)
	     throws R01MDataStoreException;
/**
 * Obtiene el R01MDataStoreItem que identifica a un fichero del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero deseado
 * @return R01MDataStoreItem
 * @throws R01MDataStoreException si se produce un error
 */
R01MDataStoreItem execDoGetFile(String workAreaBasePath,String fileWorkAreaRelativePath)
	      throws R01MDataStoreException;
/**
 * Chequea si existe un fichero en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a chequear
 * @return boolean true si existe el fichero u false en otro caso
 * @throws R01MDataStoreException si se produce un error
 */
boolean execDoCheckFile(String workAreaBasePath,String fileWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Actualiza un fichero en la carpeta del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea maestra
 * @param fileData datos del fichero a actualizar
 * @param properties propiedades para la actualización 
 * @throws R01MDataStoreException si se produce un error
 */
void execDoUpdateFile(String workAreaBasePath,String fileWorkAreaRelativePath,InputStream fileData,Properties properties)
	     throws R01MDataStoreException;
/**
 * Actualiza un fichero en la carpeta del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea maestra
 * @param fileData datos del fichero a actualizar
 * @param properties propiedades para la actualización 
 * @param createFilePath true si debe crearse el path del fichero en caso de que todavía no exista
 * @throws R01MDataStoreException si se produce un error
 */
void execDoUpdateFile(String workAreaBasePath,String fileWorkAreaRelativePath,InputStream fileData,Properties properties,boolean createFilePath)
	     throws R01MDataStoreException;
/**
 * Actualiza el contenido de un fichero por trozos (chunks) ==> este método se llama iterativamente
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea
 * @param fileDataChunk array de bytes del siguiente trozo de fichero a escribir al final del fichero
 * @param offset offset del trozo desde el inicio del fichero
 * @param properties propiedades para esta llamada
 * @throws R01MDataStoreException en caso de error
 */
void execDoUpdateFileChunk(String workAreaBasePath,String fileWorkAreaRelativePath,byte[] fileDataChunk,long offset,Properties properties)
	     throws R01MDataStoreException;
/**
 * Lee un fichero del usuario por chunks de datos  ==> este método se llama iterativamente
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero  o su path relativo a la workArea de donde se desea leer
 * @param offset offset del siguiente chunk a leer
 * @param length longitud del siguiente chunk que se desea leer
 * @return array de bytes del chunk de datos leído
 * @throws R01MDataStoreException si se produce un error
 */
byte[] execDoReadFileChunk(String workAreaBasePath,String fileWorkAreaRelativePath,long offset,int length) throws R01MDataStoreException;
/**
 * Obtiene el InputStream que identifica a un fichero del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero deseado
 * @return InputStream con los datos del fichero
 * @throws R01MDataStoreException si se produce un error
 */
InputStream execDoReadFile(String workAreaBasePath,String fileWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Lee un fichero de configuración
 * @param pathLocation path base
 * @param fileWARelativePath path relativo del fichero
 * @return InputStream con los datos del fichero
 * @throws R01MDataStoreException si se produce un error
 */
InputStream execDoReadConfigFile(final String pathLocation,final String fileWARelativePath)
	     throws R01MDataStoreException;

/**
 * Borra un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a borrar
 * @param consolidate si se encuentra en el staging area debe establecerse el atributo a true
 * @throws R01MDataStoreException si se produce un error
 */
void execDoDeleteFile(String workAreaBasePath,String fileWorkAreaRelativePath,boolean consolidate)
	     throws R01MDataStoreException;
/**
 * Renombra un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a renombrar
 * @param newFileName nuevo nombre del fichero a renombrar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoRenameFile(String workAreaBasePath,String fileWorkAreaRelativePath,String newFileName)
	     throws R01MDataStoreException;
/**
 * Mueve un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a mover
 * @param newFileWorkAreaRelativePath path relativo a la workArea a donde desea mover el fichero
 * @throws R01MDataStoreException si se produce un error
 */
void execDoMoveFileInWorkArea(String workAreaBasePath,String fileWorkAreaRelativePath,String newFileWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Envia a consolidar un fichero que se encuentra en el area temporal de trabajo (staging-area)
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a consolidar al repositorio maestro
 * @throws R01MDataStoreException si se produce un error
 */
void execDoSubmmitFile(String workAreaBasePath,String fileWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Obtiene un Properties con los atributos de un fichero en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero
 * @return Properties
 * @throws R01MDataStoreException si se produce un error
 */
Properties execDoGetFileAttributes(String workAreaBasePath,String fileWorkAreaRelativePath)
	     throws R01MDataStoreException;
/**
 * Actualiza los atributos de un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo del fichero a actualizar
 * @param attrs propiedades con los atributos a actualizar
 * @throws R01MDataStoreException si se produce un error
 */
void execDoSetFileAttributes(String workAreaBasePath,String fileWorkAreaRelativePath,Properties attrs)
	     throws R01MDataStoreException;
	     
/**
 * Genera el listado de ficheros correspondientes a un conjunto de apariciones referenciadas por el fichero de datos en cuestión 
 * @param workAreaBasePath el ruta de acceso a generar el listado de ficheros
 * @param dataFileWorkAreaRelativePath el nombre relativo a la staging area del fichero de datos en servidor
 * @param generatedFilesWorkAreaRelativePaths el Map que almacenara los nombres relativos a la staging area de los ficheros generados
 * @param generateURL url de generacion en servicio externo
 * @param template el identificativo del documento de presentacion
 * @param templateInstanceId el identificativo del listado a generar
 * @param templateProperties propiedades a configurar en la instancia del template
 * @throws R01MDataStoreException si se produce un error al generar los ficheros
 */
void execDoGenerateFileUsingPresentationTemplate(String workAreaBasePath,String dataFileWorkAreaRelativePath,Map generatedFilesWorkAreaRelativePaths,
												 String generateURL,String template,String templateInstanceId,Properties templateProperties)
	     throws R01MDataStoreException;
}
