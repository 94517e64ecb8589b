package com.solmevo.r01m.datastore;

import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Acceso basico (sin capas intermedias) a un DataStore: sesion, carpetas y ficheros de una workArea
 */
public interface R01MRawDataStoreManager {
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  Basicos para la session
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve el caracter que se debe utilizar como separador para el path en el workArea
	 * @return
	 */
	public String doGetPathSeparator();	
	
	
	/**
	 * Abre la session
	 * @param authObject objeto con los datos de autenticacion
	 * @throws R01MDataStoreAuthenticationException si se produce un error en la autenticacion del usuario proporcionado
	 */
	public void doBeginSession(R01MDataStoreAuthObject authObject)
	throws R01MDataStoreAuthenticationException;
	
	/**
	 * Cierra la session
	 */
	public void doEndSession();
	
	/**
	 * Comprueba el estado de la session.
	 */
	public boolean doCheckSession();
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  Carpetas
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Comprueba la existencia de una carpeta dentro de una workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea
	 * @return true si la carpeta existe, false en caso contrario
	 * @throws R01MDataStoreException
	 */
	public boolean doCheckFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Obtiene el contenido de una carpeta (ficheros y otras carpetas)
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea
	 * @param recursive true obtiene el contenido recursivamente, false solo los elementos de la carpeta solicitada
	 * @return el array con los elementos que haya en la carpeta. Un array con 0 elementos si la carpeta está vacía o null si no se ha podido acceder al DataStore
	 * @throws R01MDataStoreException
	 */
	public R01MDataStoreItem[] doGetFolderContents(final String waPath,final String folderWARelativePath,
												   final boolean recursive)
	throws R01MDataStoreException;
	
	/**
	 * Crea una carpeta dentro de una ruta de una WorkArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta no existira previamente
	 * @throws R01MDataStoreException si ocurre algun error en la creacion del directorio
	 */
	public void doCreateFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Borra un directorio dentro del workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param checkSubmitted true si se quiere chequear antes de borrar si hay elementos submitados en el directorio o en sus subfolders
	 * @throws R01MDataStoreException si ocurre algun error en la eliminacion del directorio
	 */
	public void doDeleteFolder(final String waPath,final String folderWARelativePath,final boolean checkSubmitted)
	throws R01MDataStoreException;
	
	/**
	 * <em>Renombra</em> (dentro de un workArea) un directorio
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param newName el nuevo nombre para el directorio
	 * @throws R01MDataStoreException si ocurre algun error al renombrar el directorio
	 */
	public void doRenameFolder(final String waPath,final String folderWARelativePath,final String newName)
	throws R01MDataStoreException;
	
	/**
	 * <em>Mueve</em> una carpeta dentro de un workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param newWARelativePath la nueva ruta para el directorio (relativa al workArea)
	 * @throws R01MDataStoreException si ocurre algun error al mover el directorio
	 */
	public void doMoveFolderInWorkArea(final String waPath,final String folderWARelativePath,
									   final String newWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * <em>Mueve</em> la carpeta a otro workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param foldersWARelativePaths Lista de ficheros, paths relativos, a mover al directorio de destino.
	 * @param dstWAPath Path a la workArea destino
	 * @throws R01MDataStoreException si ocurre algun error al mover el directorio de una workArea a otra
	 */
	public void doMoveFolderToAnotherWorkArea(final String waPath,final String folderWARelativePath,
											  final String[] foldersWARelativePaths,final String dstWAPath)
	throws R01MDataStoreException;
	
	/**
	 * <em>Copia</em> una carpeta a otro workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param targetWAPath la ruta base de la workArea destino
	 * @param newWARelativePath la nueva ruta para el directorio (relativa al workArea destino) de la copia
	 * @throws R01MDataStoreException si ocurre algun error al copiar el directorio a otro workArea
	 */
	public void doCopyFolderToAnotherWorkArea(final String waPath,final String folderWARelativePath,
											  final String targetWAPath,final String newWARelativePath,
											  final String[] options)
	throws R01MDataStoreException;
	
	/**
	 * Submita un directorio (o los elementor del directorio, segun como se implemente el metodo)
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @throws R01MDataStoreException si ocurre algun error al submitar el directorio 
	 */
	public void doSubmmitFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Obtiene las propiedades de un elemento de un DataStore (file, data...)
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @throws R01MDataStoreException si ocurre algun error al obtener las propiedades del elemento
	 */
	public Properties doGetFolderAttributes(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Establece las propiedades de un elemento de un DataStore (file, data...)
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea. La carpeta ha de existir previamente
	 * @param props el conjunto de propiedades
	 * @throws R01MDataStoreException si ocurre algun error al guardar las propiedades del elemento
	 */
	public void doSetFolderAttributes(final String waPath,final String folderWARelativePath,final Properties props)
	throws R01MDataStoreException;
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  Ficheros
	/////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Copy the file given to another location
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @param targetWAPath la ruta base de la workArea destino
	 * @param targetFolderWARelativePath la ruta a la carpeta destino relativa a la workArea destino
	 * @throws R01MDataStoreException si ocurre algun error al copiar el fichero en otra workArea
	 */
	public void doCopyFiles(final String waPath,final String fileWARelativePath,
										 final String targetWAPath, final String targetFolderWARelativePath,
										 final String[] options)
	throws R01MDataStoreException;
	
	/**
	 * Mueve un fichero a otra posicion dentro de la propia workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @param newWARelativePath el nombre del fichero en la workArea
	 * @throws R01MDataStoreException si ocurre algun error al mover el fichero en la workArea
	 */
	public void doMoveFileInWorkArea(final String waPath,final String fileWARelativePath,
													  final String newWARelativePath)
	throws R01MDataStoreException;
	
	
	/**
	 * Obtiene un fichero como un elemento R01MDataStoreItem
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @return
	 * @throws R01MDataStoreException si ocurre algun error al obtener el fichero
	 */
	public R01MDataStoreItem doGetFile(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Comprueba la existencia de un fichero dentro de una workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @throws R01MDataStoreException si ocurre algun error al comprobar la existencia del fichero
	 */
	public boolean doCheckFile(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;
	

	/**
	 * Actualiza un fichero en el workArea (sin indicación de submitado)
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @param is stream con el Content
	 * @param attrs atributos con que se crea el fichero
	 * @throws R01MDataStoreException si ocurre algun error al guardar el fichero
	 */
	public void doUpdateFile(final String waPath,final String fileWARelativePath,
					   		 final InputStream is,final Properties attrs)
	throws R01MDataStoreException;
	
	/**
	 * Actualiza un fichero en el workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @param is stream con el Content
	 * @param attrs atributos con que se crea el fichero
	 * @param createFilePath true si debe crearse el path del fichero en caso de que todavía no exista
	 * @throws R01MDataStoreException si ocurre algun error al guardar el fichero
	 */
	public void doUpdateFile(final String waPath,final String fileWARelativePath,
					   		 final InputStream is,final Properties attrs,final boolean createFilePath)
	throws R01MDataStoreException;
	
	/**
	 * Actualiza un fichero en el workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @param chunk el fragmento del fichero a guardar
	 * @param offset la posicion en el fichero en byte
	 * @param attrs atributos del fichero
	 * @throws R01MDataStoreException si ocurre algun error al guardar el fichero
	 */
	public void doUpdateFileChunk(final String waPath,final String fileWARelativePath,
					   			  final byte[] chunk,final long offset,final Properties attrs)
	throws R01MDataStoreException;
	
	/**
	 * Lee un fichero de una workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @return el InputStream con el Content del fichero. echo de menos un indicador para submitado o no
	 * @throws R01MDataStoreException si ocurre algun error al obtener el fichero
	 */
	public InputStream doReadFile(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Lee una parte del fichero desde un offset indicado en byte.
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @param offset, el desplazamiento desde donde comenzar a recuperar el fichero
	 * @param chunkSize el tamaño del bloque a leer
	 * @return el bloque de bytes correspondiente. El final del fichero se identifica por
	 * el hecho de que el array de bytes tenga longitud 0
	 * @throws R01MDataStoreException si ocurre algun error al obtener el fichero
	 */
	public byte[] doReadFileChunk(final String waPath,final String fileWARelativePath,
								  final long offset,final int chunkSize)
	throws R01MDataStoreException;

	
	/**
	 * Lee un fichero de configuracion de un WorkArea
	 * IMPORTANTE-> Si el recurso no se encuentra en el path, se busca en el root del WORKAREA
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @return el InputStream con el Content del fichero. echo de menos un indicador para submitado o no
	 * @throws R01MDataStoreException si ocurre algun error al obtener el fichero
	 */
	public InputStream doReadConfigFile(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Borra un fichero en el workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta relativa al fichero relativa al workArea
	 * @param checkSubmitted true si el sistema ha de comprobar antes de borrar si el fichero ha sido submitado
	 * @throws R01MDataStoreException
	 */
	public void doDeleteFile(final String waPath,final String fileWARelativePath,final boolean checkSubmitted)
	throws R01MDataStoreException;
	
	/**
	 * <em>Renombra</em> un fichero en la workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @param newName el nuevo nombre para el fichero
	 * @throws R01MDataStoreException si ocurre algun error al renombrar el fichero en el workArea
	 */
	public void doRenameFile(final String waPath,final String fileWARelativePath,final String newName)
	throws R01MDataStoreException;
		

	/**
	 * Submita un fichero en la workArea
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @throws R01MDataStoreException si ocurre algun error al submitar el fichero
	 */
	public void doSubmmitFile(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;

	
	/**
	 * Obtiene las propiedades de un elemento de un DataStore (file, data...)
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @throws R01MDataStoreException si ocurre algun error al obtener las propiedades del elemento
	 */
	public Properties doGetFileAttributes(final String waPath,final String fileWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Establece las propiedades de un elemento de un DataStore (file, data...)
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea. El fichero ha de existir previamente
	 * @param props el conjunto de propiedades
	 * @throws R01MDataStoreException si ocurre algun error al guardar las propiedades del elemento
	 */
	public void doSetFileAttributes(final String waPath,final String fileWARelativePath,final Properties props)
	throws R01MDataStoreException;
	
	
	/**
	 * Genera un fichero en una workArea usando un objeto IW como datamodel
	 * NOTA- El fichero se genera en version de trabajo
	 * @param waPath la ruta base de la workArea
	 * @param fileWARelativePath la ruta al fichero relativa al workArea
	 * @param dataModel el datamodel a mezclar con la plantilla
	 * @param dataModelName el nombre del objeto dentro del datamodel
	 * @param ivPath la ruta de la plantilla de presentacion (IV)
	 * @param localeSuffix sufijo con el locale a usar si lo hubiere
	 * @param attrs opcional. Si se quieren incorporar propiedades al fichero resultante
	 * @throws R01MDataStoreException si ocurre algun error al generar el fichero
	 */
	public void doGenerateFileUsingPresentationTemplate(final String waPath,final String fileWARelativePath,final Map dataModel,
													final String dataModelName,final String ivPath,final String localeSuffix,
													final Properties attrs)
	throws R01MDataStoreException;

}
