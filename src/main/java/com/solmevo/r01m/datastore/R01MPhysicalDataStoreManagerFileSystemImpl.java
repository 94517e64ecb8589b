package com.solmevo.r01m.datastore;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Proveedor de caja negra basado en el sistema de ficheros local <BR><BR>
 * OJO!!!!!!!!!! ==> Implementación NO completa
 * 
 * Toda la gestión se hace mediante System IO sobre el sistema de fichero local.
 */
public class R01MPhysicalDataStoreManagerFileSystemImpl
     implements R01MPhysicalDataStoreManagerImpl {
/**
 * Retorna el separador de paths ("/", el que se usa en todos los paths de esta implementación)
 * @return el separador de paths
 */
public String execDoGetPathSeparator() {
	return "/";
	}
/**
 * Construye el File de un path relativo a la workArea base comprobando que
 * el path relativo no sube de nivel (..) fuera de la workArea
 * @param workAreaBasePath path de la workArea base
 * @param relativePath path relativo a la workArea
 * @return el File correspondiente
 * @throws R01MDataStoreException si el path relativo no es válido
 */
private static File _workAreaFile(String workAreaBasePath,String relativePath) throws R01MDataStoreException {
	if (relativePath != null) {
		// Splits on both "/" and "\\" so a ".." segment is caught with either separator; e.g.
		// "docs\\..\\x" gives "docs", "..", "x" and is rejected. Only a segment exactly equal to
		// ".." counts, so names like "..a" pass. A null relative path skips the check.
		String[] segments = relativePath.split("[/\\\\]");
		for (int i=0;i<segments.length;i++) {
			if ("..".equals(segments[i])) throw new R01MDataStoreException("El path " + relativePath + " no esta permitido. No se permiten referencias a carpetas superiores!");
			}
		}
	// The two parts are joined as plain strings with no separator added, so the base must end with
	// one or the relative path must start with one; e.g. "/wa/" + "docs/a.txt" gives
	// "/wa/docs/a.txt".
	return new File(workAreaBasePath + relativePath);
	}
/**
 * Lee un fichero de configuración
 * @param pathLocation path base
 * @param fileWARelativePath path relativo del fichero
 * @return InputStream con los datos del fichero o null si no existe
 * @throws R01MDataStoreException si se produce un error
 */
public InputStream execDoReadConfigFile(String pathLocation,String fileWARelativePath) throws R01MDataStoreException {
	// Config files go through the same ".." check and also come back as null when absent.
	return execDoReadFile(pathLocation,fileWARelativePath);
	 }
/**
 * Inicia una session de usuario con el sistema de almacenamiento
 * @param authenticationObject objeto con información para autenticar al usuario
 * @throws R01MDataStoreAuthenticationException si se produce un error en el proceso de identificación
 */
public void execDoBeginSession(final R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException {
	// SIEMPRE => OK
	return;
	}
/**
 * Finaliza una session de usuario con el sistema de almacenamiento
 */
public void execDoEndSession() {
	// no se hace nada, no es necesario
	return;
	}
/**
 * Chequea si el usuario está autenticado
 * @return true si el usuario ya está autenticado o false en caso contrario
 */
public boolean execDoCheckSession() {
	// Always true, to match begin and end session doing nothing.
	return true;
	}
/**
 * Chequea si existe una carpeta en el paquete
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta
 * @return boolean
 * @throws R01MDataStoreException si se produce un error
 */
public boolean execDoCheckFolder(String workAreaBasePath,String folderWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath); 
	// Returns false when a plain file has that name.
	return (f.exists() && f.isDirectory());
	}
/**
 * Crea una carpeta en el paquete
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a crear
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoCreateFolder(String workAreaBasePath,String folderWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath); 
	// mkdirs also creates intermediate folders, and an already existing folder raises no error.
	f.mkdirs();
	}
/**
 * Borra del paquete la carpeta solicitada
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a borrar
 * @param consolidate si se encuentra en el staging area debe establecerse el atributo a true
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoDeleteFolder(String workAreaBasePath,String folderWorkAreaRelativePath,boolean consolidate)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath); 
	// Deleting a missing folder is an error, not a no-op.
	if (f.exists()) {
		try {
			boolean delOk = FileUtils.delete(f);
			if (!delOk) throw new R01MDataStoreException("No se ha podido borrar la carpeta " + workAreaBasePath + folderWorkAreaRelativePath);
			}
		catch(IOException ioEx) {
			throw new R01MDataStoreException("Error al borrar el directorio: " + ioEx.getMessage(),ioEx);
			}
		} 
	else 
		throw new R01MDataStoreException("La carpeta " + workAreaBasePath + folderWorkAreaRelativePath + " NO existe");
	}
/**
 * Obtiene un Properties con los atributos de una carpeta en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta
 * @return Properties
 * @throws R01MDataStoreException si se produce un error
 */
public java.util.Properties execDoGetFolderAttributes(String workAreaBasePath,String folderWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath);
	// obtener las properties
	Properties p = new Properties();
		// Flag values are the strings "true" or "false". A missing path is not an error: every
		// flag is "false" and lastModified is 0, the epoch.
		p.put("r",Boolean.toString(f.canRead()));
		p.put("w",Boolean.toString(f.canWrite()));
		p.put("d",Boolean.toString(f.isDirectory()));
		p.put("h",Boolean.toString(f.isHidden()));
		p.put("lastModified",DateUtils.getDateFormated(new Date(f.lastModified()),"dd/MM/yyyy-HH:mm:ss"));
	return p;
	}
/**
 * Obtiene un array de objetos R01MDataStoreItem con todo el contenido de una carpeta en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta
 * @param bRecursive true si la búsqueda debe ser recursiva hasta el final de los contenidos o false en caso de que la búsqueda se limite al primer nivel
 * @return array de objetos R01MDataStoreItem o null si la carpeta está vacía
 * @throws R01MDataStoreException si se produce un error
 */
public com.solmevo.r01m.objects.datastore.R01MDataStoreItem[] execDoGetFolderContents(String workAreaBasePath,String folderWorkAreaRelativePath,boolean bRecursive)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath);
	// comprobar si existe la carpeta
	if(f.exists()) {
		// obtener el listado de ficheros y carpetas de la carpeta
		File[] files = f.listFiles();
		// comprobar si existen contenidos
		if (files!=null && files.length>0) {	
			// quitar la "/" final del path
			if (folderWorkAreaRelativePath.endsWith("/")) folderWorkAreaRelativePath = folderWorkAreaRelativePath.substring(0,folderWorkAreaRelativePath.length()-1);
			
			// crear la lista de items
			List dsItems = new ArrayList();
			for (int i=0;i<files.length;i++) {
				// obtener si es una carpeta
				int itemType = 0;
				// Item type is 1 for a directory and 0 otherwise, the same 0 that execDoGetFile
				// uses for files.
				if (files[i].isDirectory()) itemType = 1;
				// crear el R01MDataStoreItem
				dsItems.add(new R01MDataStoreItem(workAreaBasePath,folderWorkAreaRelativePath + "/" + files[i].getName(),
										     files[i].getName(),itemType));
				// si es una búsqueda recursiva y se trata de una carpeta 
				// ==> obtener recursivamente las carpetas hijas de la actual
				if (bRecursive && itemType==1) {
					// Depth-first: a subfolder's entries are added right after the subfolder
					// itself, so a folder always precedes its contents. Order within one level
					// follows listFiles, which is unsorted.
					R01MDataStoreItem[] dsRecursiveItems = execDoGetFolderContents(workAreaBasePath,folderWorkAreaRelativePath + "/" + files[i].getName(),bRecursive);
					// una subcarpeta vacía devuelve null
					if (dsRecursiveItems!=null && dsRecursiveItems.length>0) {
						// Flattens the child result into this level's list, so the caller gets one
						// array for the whole tree.
						for (int indRecursiveItems=0;indRecursiveItems<dsRecursiveItems.length;indRecursiveItems++) {
							dsItems.add(dsRecursiveItems[indRecursiveItems]);
							}
						}					
					}				
				}
			// retornar el array de items
			return (R01MDataStoreItem[])dsItems.toArray(new R01MDataStoreItem[dsItems.size()]);
			}
		else
			return null;
	} else
			throw new R01MDataStoreException("La carpeta " + workAreaBasePath + folderWorkAreaRelativePath + " NO existe");
	}
/**
 * Actualiza los atributos de una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath nombre relativo a la workArea de la carpeta
 * @param attrs propiedades con los atributos a actualizar
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoSetFolderAttributes(String workAreaBasePath,String folderWorkAreaRelativePath,Properties attrs)	     throws R01MDataStoreException {
	// Always throws, so folder attributes can only be read through this implementation.
	throw new R01MDataStoreException("Metodo execDoSetFolderAttributes no soportado");
	}
/**
 * Mueve una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo de la carpeta origen a renombrar
 * @param newFolderWorkAreaRelativePath nuevo path relativo de la carpeta destino
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoMoveFolderInWorkArea(String workAreaBasePath,String folderWorkAreaRelativePath,String newFolderWorkAreaRelativePath)	     throws R01MDataStoreException {
	// construir las instancias de File
	File srcF = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath);
	// Both paths pass the ".." check before anything on disk is touched.
	File dstF = _workAreaFile(workAreaBasePath,newFolderWorkAreaRelativePath);
	
	// comprobar si existe la carpeta a mover
	if(srcF.exists()) {
		// .-renombrar la carpeta
		try {
			// Any IOException from the rename is wrapped with its cause kept.
			FileUtils.renameFile(srcF,dstF);
			}
		catch(IOException ioEx) {
			throw new R01MDataStoreException("Error al mover la carpeta dentro de la workArea: " + ioEx.getMessage(),ioEx);
			}
	} else
		throw new R01MDataStoreException("La carpeta " + workAreaBasePath + folderWorkAreaRelativePath + " NO existe");
	}
/**
 * Copia una carpeta del usuario a otra workArea
 * @param srcWAPath path de la workArea base origen
 * @param srcFolderWARelativePath nombre relativo a la workArea origen de la carpeta a copiar a otra workArea
 * @param waPathDst path de la workArea base destino
 * @param dstFolderWARelativePath nombre relativo a la workArea de la carpeta de destino a la que se desea copiar el contenido maestro
 * @param folderWARelativePaths nombres de contenidos relativos a la workArea de la carpeta u null si deben copiarse todos
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoCopyFolderToAnotherWorkArea(String srcWAPath,String srcFolderWARelativePath,String waPathDst,String dstFolderWARelativePath,String[] folderWARelativePaths)	     throws R01MDataStoreException {
	// Always throws; a copy to another workArea is not available here.
	throw new R01MDataStoreException("Metodo execDoCopyFolderToAnotherWorkArea no soportado");
	}
/**
 * Mueve una carpeta de una workArea a otra
 * @param workAreaBasePath path de la workArea base origen
 * @param folderWorkAreaRelativePath nombre relativo a la workArea origen de la carpeta a mover a otra workArea
 * @param dataFileWorkAreaRelativePaths no se usa en esta implementación
 * @param newWorkAreaBasePath path de la nueva workArea a la que se desea mover la carpeta
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoMoveFolderToAnotherWorkArea(String workAreaBasePath,String folderWorkAreaRelativePath,String[] dataFileWorkAreaRelativePaths,String newWorkAreaBasePath)	     throws R01MDataStoreException {
	// construir los objecto File
	File srcF = _workAreaFile(workAreaBasePath,folderWorkAreaRelativePath);
	// The same relative path is reused under the new base, so the folder keeps its place in the
	// tree.
	File dstF = _workAreaFile(newWorkAreaBasePath,folderWorkAreaRelativePath);
	// comprobar si el fichero origen existe!!
	if (srcF.exists()) {
		try {
			// .-copiar la carpeta al nuevo directorio
			FileUtils.copyFile(srcF,dstF);
			// .-borrar la carpeta 'origen'
			boolean delOk = FileUtils.delete(srcF);
			if (!delOk) throw new R01MDataStoreException("Error al mover una carpeta de workArea. No se ha podido borrar la carpeta origen!!");
			}
		catch(IOException ioEx) {
			throw new R01MDataStoreException("Error al mover la carpeta: " + ioEx.getMessage() + " a otra workArea",ioEx);
			}
	} else
		throw new R01MDataStoreException("La carpeta " + workAreaBasePath + folderWorkAreaRelativePath + " NO existe");
	}
/**
 * Renombra una carpeta del usuario
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath nombre relativo a la workArea de la carpeta a renombrar
 * @param newFolderName nuevo nombre de la carpeta a renombrar
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoRenameFolder(String workAreaBasePath,String folderWorkAreaRelativePath,String newFolderName)	     throws R01MDataStoreException {
	// comprobar que el nuevo nombre de la carpeta NO contiene path
	if (newFolderName.indexOf("/")>0)
		throw new R01MDataStoreException("El nuevo nombre de la carpeta no es v\ufffdlido. No se permiten rutas!");
	
	// dividir el path en sus elementos
	String[] foldersInPath = FileUtils.splitFilePath(folderWorkAreaRelativePath);
	// sustituir el último elemento por el nuevo nombre
	foldersInPath[foldersInPath.length-1] = newFolderName;
	// crear un nuevo path con el nombre modificado
	String newFolderPath = FileUtils.composePathFromPathSplitted(foldersInPath);
	// llamar al método de cambio de name/location 
	execDoMoveFolderInWorkArea(workAreaBasePath,folderWorkAreaRelativePath,newFolderPath);
	}
/**
 * Envia a consolidar una carpeta que se encuentra en el area temporal de trabajo (staging-area)
 * @param workAreaBasePath path de la workArea base
 * @param folderWorkAreaRelativePath path relativo a la workArea de la carpeta a consolidar
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoSubmmitFolder(String workAreaBasePath,String folderWorkAreaRelativePath)	     throws R01MDataStoreException {
	// Always throws, unlike execDoSubmmitFile, which does nothing.
	throw new R01MDataStoreException("Metodo execDoSubmmitFolder no soportado");
	}
/**
 * Copia un array de ficheros a una carpeta del paquete del usuario
 * @param srcWAPath path de la workArea base origen
 * @param srcFolderWARelativePath nombre relativo a la workArea origen de la carpeta a copiar a otra workArea
 * @param dstWAPath path de la workArea base destino
 * @param dstFolderWARelativePath nombre relativo a la workArea de la carpeta de destino a la que se desea copiar los ficheros elegidos
 * @param filesWARelativePaths nombres de los ficheros relativos a la workArea de la carpeta origen a copiar
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoCopyFiles(String srcWAPath,String srcFolderWARelativePath,String dstWAPath,String dstFolderWARelativePath,String[] filesWARelativePaths)	     throws R01MDataStoreException {
	// Always throws; file copies between workAreas are not available here.
	throw new R01MDataStoreException("Metodo execDoCopyFiles no soportado");
	}
/**
 * Mueve un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a mover
 * @param newFileWorkAreaRelativePath path relativo a la workArea a donde desea mover el fichero
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoMoveFileInWorkArea(String workAreaBasePath,String fileWorkAreaRelativePath,String newFileWorkAreaRelativePath)	     throws R01MDataStoreException {
	// construir las instancias de File
	File srcF = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
	File dstF = _workAreaFile(workAreaBasePath,newFileWorkAreaRelativePath);
	// comprobar si el fichero origen existe!!
	if (srcF.exists()) {
		try {
			// The move is a copy followed by a delete, not a rename.
			FileUtils.copyFile(srcF,dstF);
			boolean delOk = FileUtils.delete(srcF);
			// Reached after the copy succeeded, so on this exception the file exists in both
			// places.
			if (!delOk) throw new R01MDataStoreException("Error al mover un fichero de workArea. No se ha podido el fichero origen!!");
			}
		catch(IOException ioEx) { 
			throw new R01MDataStoreException("Error al mover un fichero dentro de la workArea: " + ioEx.getMessage(),ioEx);
			}
		} 
	else
		throw new R01MDataStoreException("El fichero " + workAreaBasePath + fileWorkAreaRelativePath + " NO existe");
	}
/**
 * Chequea si existe un fichero (y no es un directorio)
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a chequear
 * @return boolean true si existe el fichero u false en otro caso
 * @throws R01MDataStoreException si se produce un error
 */
public boolean execDoCheckFile(String workAreaBasePath,String fileWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath); 
	// Returns false when a directory has that name.
	return (f.exists() && !f.isDirectory());
	}
/**
 * Obtiene el R01MDataStoreItem que identifica a un fichero del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero deseado
 * @return R01MDataStoreItem
 * @throws R01MDataStoreException si se produce un error
 */
public com.solmevo.r01m.objects.datastore.R01MDataStoreItem execDoGetFile(String workAreaBasePath,String fileWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath); 
	// comprobar que existe!
	if (f.exists()) { 
		// comprobar que no es un directorio
		if (f.isDirectory()) throw new R01MDataStoreException("execDoGetFile: El fichero " + workAreaBasePath + "/" + fileWorkAreaRelativePath + " NO es un fichero, es un DIRECTORIO!!!");
		else return new R01MDataStoreItem(workAreaBasePath,fileWorkAreaRelativePath,f.getName(),0);
		} 
	else throw new R01MDataStoreException("execDoGetFile: El fichero " + workAreaBasePath + "/" + fileWorkAreaRelativePath + " NO EXISTE!!!");
	}
/**
 * Borra un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a borrar del repositorio maestro
 * @param consolidate si se encuentra en el staging area debe establecerse el atributo a true
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoDeleteFile(String workAreaBasePath,String fileWorkAreaRelativePath,boolean consolidate)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath); 
	// Deleting a missing file is an error, not a no-op.
	if(f.exists()) {
		try {
			boolean delOk = FileUtils.delete(f);
			if (!delOk) throw new R01MDataStoreException("No se ha podido borrar el fichero " + workAreaBasePath + fileWorkAreaRelativePath);
			}
		catch(IOException ioEx) {
			throw new R01MDataStoreException("Error al borrar el fichero: " + ioEx.getMessage(),ioEx);
			}
		} 
	else throw new R01MDataStoreException("El fichero " + workAreaBasePath + fileWorkAreaRelativePath + " NO existe");
	}
/**
 * Obtiene un Properties con los atributos de un fichero en el paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero
 * @return Properties
 * @throws R01MDataStoreException si se produce un error
 */
public java.util.Properties execDoGetFileAttributes(String workAreaBasePath,String fileWorkAreaRelativePath)	     throws R01MDataStoreException {
	File f = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
	// obtener las properties
	Properties p = new Properties();
		// Same keys and rules as execDoGetFolderAttributes: r, w, d, h and lastModified.
		p.put("r",Boolean.toString(f.canRead()));
		p.put("w",Boolean.toString(f.canWrite()));
		p.put("d",Boolean.toString(f.isDirectory()));
		p.put("h",Boolean.toString(f.isHidden()));
		p.put("lastModified",DateUtils.getDateFormated(new Date(f.lastModified()),"dd/MM/yyyy-HH:mm:ss"));
	return p;
	}
/**
 * Actualiza los atributos de un fichero del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo del fichero a actualizar
 * @param attrs propiedades con los atributos a actualizar
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoSetFileAttributes(String workAreaBasePath,String fileWorkAreaRelativePath,Properties attrs)	     throws R01MDataStoreException {
	// Always throws; file attributes are read-only through this implementation.
	throw new R01MDataStoreException("Metodo execDoSetFileAttributes no soportado");
	}
/**
* Renombra un fichero del usuario
* @param workAreaBasePath path de la workArea base
* @param fileWorkAreaRelativePath nombre relativo del fichero a renombrar
* @param newFileName nuevo nombre del fichero a renombrar
* @throws R01MDataStoreException si se produce un error
*/
public void execDoRenameFile(String workAreaBasePath,String fileWorkAreaRelativePath,String newFileName)	     throws R01MDataStoreException {
	// comprobar que el nuevo nombre del fichero NO contiene path
	if (newFileName.indexOf("/")>0)
		throw new R01MDataStoreException("El nuevo nombre del fichero no es v\ufffdlido. No se permiten rutas!");
	
	// dividir el path en sus elementos
	String[] foldersInPath = FileUtils.splitFilePath(fileWorkAreaRelativePath);
	// sustituir el último elemento por el nuevo nombre
	foldersInPath[foldersInPath.length-1] = newFileName;
	// crear un nuevo path con el nombre modificado
	String newFilePath = FileUtils.composePathFromPathSplitted(foldersInPath);
	// llamar al método de cambio de name/location 
	execDoMoveFolderInWorkArea(workAreaBasePath,fileWorkAreaRelativePath,newFilePath);
	}
/**
 * Actualiza un fichero en la carpeta del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea maestra
 * @param fileData datos del fichero a actualizar
 * @param properties propiedades para la actualización (no se usan en esta implementación)
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoUpdateFile(String workAreaBasePath,String fileWorkAreaRelativePath,InputStream fileData,Properties properties)	     throws R01MDataStoreException {
	// This form never creates missing parent folders; a missing folder makes the call fail.
	execDoUpdateFile(workAreaBasePath,fileWorkAreaRelativePath,fileData,properties,false);
	}
/**
 * Actualiza un fichero en la carpeta del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea
 * @param fileData datos del fichero a actualizar
 * @param properties propiedades para la actualización (no se usan en esta implementación)
 * @param createFilePath true si debe crearse el path del fichero en caso de que todavía no exista
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoUpdateFile(final String workAreaBasePath,final String fileWorkAreaRelativePath,InputStream fileData,Properties properties,boolean createFilePath)	     throws R01MDataStoreException {
	try {
		// crear el fichero destino
		String fullPath = workAreaBasePath + fileWorkAreaRelativePath;
		// The ".." check runs before any folder is created, so a rejected path never leaves new
		// folders behind.
		File dstFile = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
		
		// comprobar si el path del fichero existe
		String fileSubDirs = fullPath.substring(0,fullPath.lastIndexOf("/"));
		File dirPath = new File(fileSubDirs);
		if (!dirPath.exists()) {
			// el directorio NO existe
			if (!createFilePath) throw new R01MDataStoreException("No existe el path " + fileSubDirs);
			// crear la ruta
			boolean success = dirPath.mkdirs();
			// mkdirs returns false when any folder in the chain cannot be created.
			if (!success) throw new R01MDataStoreException("No se puede crear la ruta " + fileSubDirs); 
			}
		
		// guardar el fichero
		FileUtils.saveFile(dstFile,fileData);
		}
	catch(IOException ioEx) {
		throw new R01MDataStoreException("Error al actualizar el fichero: " + ioEx.getMessage());	
		}
	}
/**
 * Actualiza el contenido de un fichero por trozos (chunks) ==> este método se llama iterativamente
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero o su path relativo a la workArea
 * @param fileDataChunk array de bytes del siguiente trozo de fichero a escribir al final del fichero
 * @param offset offset del trozo; si es 0 se sobrescribe el fichero, en otro caso se añade al final
 * @param properties propiedades para esta llamada
 * @throws R01MDataStoreException en caso de error
 */
public void execDoUpdateFileChunk(final String workAreaBasePath,final String fileWorkAreaRelativePath,final byte[] fileDataChunk,final long offset,final Properties properties)	     throws R01MDataStoreException {
	// crear el fichero destino
	File fileOut = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
	
	// comprobar si el path del fichero existe
	String fullPath = workAreaBasePath + fileWorkAreaRelativePath;
	// Unlike execDoUpdateFile, missing parent folders are always created here, whatever the
	// offset.
	String fileSubDirs = fullPath.substring(0,fullPath.lastIndexOf("/"));
	File dirPath = new File(fileSubDirs);
	if (!dirPath.exists()) {
		// el directorio NO existe
		boolean success = dirPath.mkdirs();
		if (!success) throw new R01MDataStoreException("No se puede crear la ruta " + fileSubDirs); 
		}

	// stream de escritura
	FileOutputStream streamOut = null;
	
	try {
		// Offset 0 marks the first chunk and starts the file over. Any other offset appends at the
		// current end of the file, and its value is not used to position the write. Chunks must
		// therefore arrive in order, e.g. 4096-byte chunks at 0, 4096, 8192; a repeated chunk is
		// appended again.
		if (offset==0) {
			// .- si el offset es 0 ==> es el primer trozo del fichero ==> borrar el fichero destino!!
			if (fileOut.exists()) {
				// Removes the earlier content so that chunk 0 always starts an empty file.
				fileOut.delete();
				// volver a crear el fichero
				fileOut = new File(workAreaBasePath + fileWorkAreaRelativePath);
				}
			// Without the append flag the stream writes the file from its start.
			streamOut = new FileOutputStream(fileOut); 
			}
		else streamOut = new FileOutputStream(fileOut,true);
		}
	catch(FileNotFoundException ex) {
		// FileNotFoundException also covers a path that is a directory or a file that cannot be
		// created.
		throw new R01MDataStoreException("El fichero " + workAreaBasePath + fileWorkAreaRelativePath + " no existe."
								  + "Error:" + ex.getMessage(),ex);
		}
	// escribir el chunk de datos al final del stream
	try {
		// The whole array is written, so the caller must send an array sized exactly to the chunk.
		streamOut.write(fileDataChunk);
		} 
	catch(IOException ioEx) {	
		throw new R01MDataStoreException("Error al actualizar el fichero: " + ioEx.getMessage());	
		} 
	finally {
		// cerrar el stream de salida
		try {
			if (streamOut!=null) {
				// Flush and close sit in finally so the handle is released even when the write
				// fails. Close errors are only printed so they do not replace the write result.
				streamOut.flush();
				streamOut.close();
				}
			} 
		catch(IOException ex) {	
			ex.printStackTrace();
			}
		}								
	}
/**
 * Lee un fichero del usuario por chunks de datos  ==> este método se llama iterativamente
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre del fichero  o su path relativo a la workArea de donde se desea leer
 * @param offset offset en bytes del siguiente chunk a leer
 * @param length longitud en bytes del siguiente chunk que se desea leer
 * @return array de bytes del chunk de datos leído
 * @throws R01MDataStoreException si se produce un error
 */

public byte[] execDoReadFileChunk(final String workAreaBasePath,final String fileWorkAreaRelativePath,final long offset,final int length)	     throws R01MDataStoreException {
	// crear el fichero origen
	File fileIn = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
	
	// stream de lectura
	FileInputStream streamIn = null;
	
	try {
		// FileNotFoundException also covers a path that is a directory or cannot be opened.
		streamIn = new FileInputStream(fileIn);
		}
	catch(FileNotFoundException ex) {
		throw new R01MDataStoreException("El fichero " + workAreaBasePath + fileWorkAreaRelativePath + " no existe."
								  + "Error:" + ex.getMessage(),ex);
		}
	// leer el chunk de datos
	try {
		// The returned array holds only the bytes read: shorter than length at the end of the file
		// and 0 bytes long past it; e.g. a 10-byte file read at offset 8 with length 4 gives 2 bytes.
		// posicionarse en el offset del fichero
		streamIn.skip(offset);
		return streamIn.readNBytes(length);
		} 
	catch(IOException ioEx) {	
		throw new R01MDataStoreException("Error al actualizar el fichero: " + ioEx.getMessage());	
		} 
	finally {
		// cerrar el stream de entrada
		if (streamIn!=null) {
			try {
				// Runs after the return as well, so the stream is never left open by this method.
				streamIn.close();
				} 
			catch(IOException ex) {	
				ex.printStackTrace();
				}
			}
		}					
	}
/**
 * Obtiene el InputStream que identifica a un fichero del paquete del usuario
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath path relativo a la workArea del fichero deseado
 * @return InputStream con los datos del fichero o null si no existe
 * @throws R01MDataStoreException si se produce un error
 */
public InputStream execDoReadFile(String workAreaBasePath,String fileWorkAreaRelativePath)	     throws R01MDataStoreException {
	try {
		File theFile = _workAreaFile(workAreaBasePath,fileWorkAreaRelativePath);
		// The caller owns the returned stream and must close it.
		InputStream is = new FileInputStream(theFile);
		return is;
		}
	catch(FileNotFoundException fnfEx) {
		// A missing file, a directory or an unreadable file gives null here instead of an
		// exception, so callers, including execDoReadConfigFile, must check for null.
		fnfEx.printStackTrace(System.out);
		return null;
		}	
	}
/**
 * Envia a consolidar un fichero que se encuentra en el area temporal de trabajo (staging-area).
 * En esta implementación no se hace nada.
 * @param workAreaBasePath path de la workArea base
 * @param fileWorkAreaRelativePath nombre relativo a la workArea del fichero a consolidar al repositorio maestro
 * @throws R01MDataStoreException si se produce un error
 */
public void execDoSubmmitFile(String workAreaBasePath,String fileWorkAreaRelativePath)	     throws R01MDataStoreException {
	}
	
/**
 * Genera el listado de ficheros correspondientes a un conjunto de apariciones referenciadas por el fichero de datos en cuestión.
 * No soportado en esta implementación.
 * @param workAreaBasePath el ruta de acceso a generar el listado de ficheros
 * @param dataFileWorkAreaRelativePath el nombre relativo a la staging area del fichero de datos en servidor
 * @param generatedFilesWorkAreaRelativePaths el Map que almacenara los nombres relativos a la staging area de los ficheros generados
 * @param generateURL url de generacion en servicio externo
 * @param template el identificativo del documento de presentacion
 * @param templateInstanceId el identificativo del listado a generar
 * @param templateProperties propiedades a configurar en la instancia del template
 * @throws R01MDataStoreException siempre, el método no está soportado
 */
public void execDoGenerateFileUsingPresentationTemplate(String workAreaBasePath,String dataFileWorkAreaRelativePath,Map generatedFilesWorkAreaRelativePaths,
					     String generateURL,String template,String templateInstanceId,java.util.Properties templateProperties)
	     throws R01MDataStoreException {
    // Always throws, whatever the arguments.
    throw new R01MDataStoreException("Metodo execDoGenerateFileUsingPresentationTemplate no soportado");
	}
}
