package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Properties;

/**
 * <p>
 * Interfaz para permitir el acceso a los objetos del modelo de contenidos
 * </p>
 */
public interface R01MContentDataManagerBzd {
	
	
	/* *************************************************************************************************************** */
	/* Comprueba si existe el fichero                                                                                  */
	/* *************************************************************************************************************** */
	/**
	 * Verifica si el fichero existe en el data repository
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid del contenido
	 * @param fileName Nombre del fichero a comprobar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */ 
	public boolean doCheckDataFile(final R01MUserContext callInfo,final String contentOid,final String fileName,
								   final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	
	/**
	 * Verifica si el fichero adjunto existe en el data repository
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid del contenido
	 * @param fileName Nombre del fichero a comprobar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */ 
	public boolean doCheckAttachmentFile(final R01MUserContext callInfo,final String contentOid,final String fileName,
			 						 	 final String sufix)
	throws R01MSecurityException,R01MContentModelException;

	/* *************************************************************************************************************** */
	/* Descarga fichero de datos asociado a un contenido                                                               */
	/* *************************************************************************************************************** */
	/**
	 * Descarga un fichero de datos del contenido.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero 
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public InputStream doDownloadDataFile(final R01MUserContext callInfo,final String contentOid,final String fileName,
									      final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Obtiene os bytes de un tramo definido según el <code>offset</code>y <code>chunkSize</code>
	 * de un fichero de datos del contenido en un idioma dado.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a descargar 
	 * @param sufix sufijo extensión fichero
	 * @param offset offset a partir del cual se obtienen los cnunkSize bytes
	 * @param chunkSize tamaño del chunk en bytes
	 * @return Los bytes [offset-offset+chunkSize] del fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public byte[] doDownloadDataFileChunk(final R01MUserContext callInfo,final String contentOid,final String fileName,
										  final String sufix,final long offset,final int chunkSize)
	throws R01MSecurityException,R01MContentModelException;
	
	
	/**
	 * Descarga un fichero del documento asociado a un contenido.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid del contenido
	 * @param fileName Nombre del fichero a descargar (ej: documentoA/Titular.doc)
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public InputStream doDownloadDocumentFile(final R01MUserContext callInfo,final String contentOid, final String fileName,
										  	  final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Descarga un fichero adjunto asociado a un contenido.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid del contenido
	 * @param fileName Nombre del fichero a descargar (ej: documentoA/Titular.doc)
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public InputStream doDownloadAttachmentFile(final R01MUserContext callInfo,final String contentOid,final String fileName,
			  								    final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	

	/**
	 * Obtiene os bytes de un tramo definido según el <code>offset</code>y <code>chunkSize</code>
	 * de un fichero del documento del contenido en un idioma dado.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a descargar 
	 * @param sufix sufijo extensión fichero
	 * @param offset offset a partir del cual se obtienen los cnunkSize bytes
	 * @param chunkSize tamaño del chunk en bytes
	 * @return Los bytes [offset-offset+chunkSize] del fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public byte[] doDownloadDocumentFileChunk(final R01MUserContext callInfo,final String contentOid,final String fileName,
										  	  final String sufix,final long offset,final int chunkSize)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Obtiene os bytes de un tramo definido según el <code>offset</code>y <code>chunkSize</code>
	 * de un fichero adjunto del contenido en un idioma dado.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a descargar 
	 * @param sufix sufijo extensión fichero
	 * @param offset offset a partir del cual se obtienen los cnunkSize bytes
	 * @param chunkSize tamaño del chunk en bytes
	 * @return Los bytes [offset-offset+chunkSize] del fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public byte[] doDownloadAttachmentFileChunk(final R01MUserContext callInfo,final String contentOid,final String fileName,
										  	    final String sufix,final long offset,final int chunkSize)
	throws R01MSecurityException,R01MContentModelException;
	/* *************************************************************************************************************** */
	/* Atributos del nodo que representa el contenido                                                                  */
	/* *************************************************************************************************************** */
	/**
	 * Devuelve todos los ficheros pertenecientes a la carpeta seleccionada en un idioma
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid identificador del contenido
	 * @param folderName nombre del carpeta
	 * @param sufix sufijo extensión fichero
	 * @param includeFolders <code>true</code> si este método debe ir más allá: por debajo de las subcarpetas para devolver TODOS los ficheros encontrados
	 * @return Los elementos contenidos en la carpeta
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public R01MDataStoreItem[] doGetDocumentFolderContents(final R01MUserContext callInfo,final String contentOid,
														   final String folderName,final String sufix,
													       final boolean includeFolders)
	throws R01MSecurityException,R01MContentModelException;
	
	
	/**
	 * Obtiene las propiedades de un fichero para un contenido en un idioma dado. Sirve para obtener las propiedades de cualquier fichero 
	 * (Datafileproperties, generationproperties, parentfileproperties)
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Moniker del fichero del que se quieren obtener las propiedades 
	 * @param sufix sufijo extensión fichero
	 * @return Las propiedades asociadas a ese fichero (contenido/idioma)
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public Properties doGetDataFileAttributes(final R01MUserContext callInfo,final String contentOid,final String fileName,
							 				final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	
	/* *************************************************************************************************************** */
	/* Nuevo fichero de datos asociado al contenido                                                                    */
	/* *************************************************************************************************************** */
	/**
	 * Sube un NUEVO fichero de datos asociado al contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param is El Stream del fichero a subir
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadDataFile(final R01MUserContext callInfo,final String contentOid,
							  final String fileName,final String sufix,
							  final InputStream is)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Sube un NUEVO fichero de datos asociado a una carpeta de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param folderName Nombre del fichero a subir (incluye el path relativo a la ruta base de la carpeta en la que va el fichero)
	 * @param sufix sufijo extensión fichero
	 * @param is El Stream del fichero a subir
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadDataFileToDocumentFolder(final R01MUserContext callInfo,
												 final String contentOid,
												 final String folderName,final String sufix,
												 final InputStream is)
	throws R01MSecurityException,R01MContentModelException;
	
	/**
	 * Sube un fichero de datos (continuando por el offset pasado) asociado a un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param chunk Un array de bytes con lo que se va a escribir
	 * @param offset El offset desde donde empezar a escribir desde el inicio del fichero de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadDataFileChunk(final R01MUserContext callInfo,
									  final String contentOid,final String fileName,
									  final String sufix,final byte[] chunk,
									  final long offset)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Sube un fichero de datos (continuando por el offset pasado) asociado a carpeta de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param folderName Nombre del fichero a subir (incluye el path relativo a la ruta base de la carpeta en la que va el fichero)
	 * @param sufix sufijo extensión fichero
	 * @param chunk Un array de bytes con lo que se va a escribir
	 * @param offset El offset desde donde empezar a escribir desde el inicio del fichero de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadDataFileChunkToDocumentFolder(final R01MUserContext callInfo,
													  final String contentOid,
													  final String folderName,final String sufix,
													  final byte[] chunk,final long offset)
	throws R01MSecurityException,R01MContentModelException;
	
	
	/**
	 * Sube un fichero generado de datos asociado al contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param generatorId Nombre del generador del fichero 
	 * @param generatedName Nombre generado
	 * @param mimeType Tipo mime del fichero generado
	 * @param is El Stream del fichero a subir
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadGeneratedFile(final R01MUserContext callInfo,final String contentOid,
							  		  final String fileName,final String sufix,
							  		  final String generatorId, final String generatedName,
							  		  final String mimeType,final InputStream is)
	throws R01MSecurityException,R01MContentModelException;
	
	
	/**
	 * Sube un fichero generado de datos (continuando por el offset pasado) asociado al contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param generatorId Nombre del generador del fichero 
	 * @param generatedName Nombre generado
	 * @param mimeType Tipo mime del fichero generado
	 * @param chunk Un array de bytes con lo que se va a escribir
	 * @param offset El offset desde donde empezar a escribir desde el inicio del fichero de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadGeneratedFileChunk(final R01MUserContext callInfo,
										   final String contentOid,final String fileName,
							  		       final String sufix,final String generatorId,
										   final String generatedName,final String mimeType,
										   final byte[] chunk,final long offset)
	throws R01MSecurityException,R01MContentModelException;
	
	
	
	/**
	 * Sube un NUEVO fichero adjunto asociado a un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param is El Stream del fichero a subir
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadAttachmentFile(final R01MUserContext callInfo,final String contentOid,
							  		final String fileName,final String sufix,
							  		final InputStream is)
	throws R01MSecurityException,R01MContentModelException;

	/**
	 * Sube un fichero adjunto de datos (continuando por el offset pasado) asociado a un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a subir 
	 * @param sufix sufijo extensión fichero
	 * @param chunk Un array de bytes con lo que se va a escribir
	 * @param offset El offset desde donde empezar a escribir desde el inicio del fichero de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doUploadAttachmentFileChunk(final R01MUserContext callInfo,
											final String contentOid,final String fileName,
											final String sufix,final byte[] chunk,
											final long offset)
	throws R01MSecurityException,R01MContentModelException;
	
	/**
	 * Copia un fichero adjunto desde un contenido a otro
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param originContentOid Oid de un contenido origen
	 * @param originFileName Nombre del fichero a copiar 
	 * @param originSufix sufijo extensión fichero
	 * @param destinationContentOid Oid de un contenido destino
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doCopyAttachmentFileFromDocumentToAnother(final R01MUserContext callInfo,
						  			     				  final String originContentOid,final String originFileName,final String originSufix,
						  			     				  final String destinationContentOid)
	throws R01MSecurityException,R01MContentModelException;
	
	/* *************************************************************************************************************** */
	/* Propiedades                                                                                                     */
	/* *************************************************************************************************************** */
	/** 
	 * Asigna propiedades a un data file
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero al que se le van a asignar las propiedades
	 * @param sufix sufijo extensión fichero
	 * @param attributes Las propiedades a asignar
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doSetDataFileAttributes(final R01MUserContext callInfo,final String contentOid,final String fileName,
							 		    final String sufix,final Properties attributes)
	throws R01MSecurityException,R01MContentModelException;
	
	/* *************************************************************************************************************** */
	/* Borrado de fichero de datos de un contenido                                                                     */
	/* *************************************************************************************************************** */
	/**
	 * Borra un fichero de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a borrar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doDeleteDataFile(final R01MUserContext callInfo,final String contentOid,
								  final String fileName,final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	
	/**
	 * Borra un fichero generado de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a borrar
	 * @param generatedName Nombre generado
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doDeleteGeneratedFile(final R01MUserContext callInfo,final String contentOid,
								  		 final String fileName,final String generatedName,
								  		 final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	
	/**
	 * Borra un fichero adjunto de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero a borrar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doDeleteAttachmentFile(final R01MUserContext callInfo,final String contentOid,
			  		final String fileName,final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	/* *************************************************************************************************************** */
	/* METODOS DE PUBLICACIÓN DIRECTA DE ARCHIVOS                                                                      */
	/* *************************************************************************************************************** */
	/**
	 * Publica un fichero concreto de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param fileName Nombre del fichero del contenido a publicar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doSubmmitDocumentFile(final R01MUserContext callInfo,final String contentOid,final String fileName,
									 final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Publica todos los ficheros de una carpeta de un contenido
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param folderName Nombre de la carpeta de ficheros a publicar
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doSubmmitDocumentFolder(final R01MUserContext callInfo,final String contentOid,final String folderName,
			 						 	final String sufix)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Publica un documento de un contenido.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param contentOid Oid de un contenido
	 * @param sufix sufijo extensión fichero
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doSubmmitDocument(final R01MUserContext callInfo,final String contentOid,
			 						 final String sufix)
	throws R01MSecurityException,R01MContentModelException;
}
