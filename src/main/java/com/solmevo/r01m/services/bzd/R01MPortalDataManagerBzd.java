package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.List;

/**
 * Servicio para almacenar/recuperar datos del portal: ficheros html, resources, etc
 */
public interface R01MPortalDataManagerBzd {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// PÁGINAS
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// DOWNLOADS
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Nos devolverá todo el contenido de una página de administración de portal
	 */
	public InputStream doDownloadAdminPage(final R01MUserContext userCtx,
										   final String portalOid,final String pageId) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de una página de administración de portal del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadAdminPageChunk(final R01MUserContext userCtx,
										   final String portalOid,final String pageId,final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Nos devolverá todo el contenido de una página
	 */
	public InputStream doDownloadPage(final R01MUserContext userCtx,
									  final String portalOid,final String pageId) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de una página del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadPageChunk(final R01MUserContext userCtx,
									  final String portalOid,final String pageId,final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;

	//**********************************************************************************************
	// TEMPLATES
	//**********************************************************************************************
	
	/**
	 * Nos devolverá todo el contenido de un template
	 */
	public InputStream doDownloadTemplate(final R01MUserContext userCtx,
									  	  final String portalOid,final String templateId) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de un template del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param templateId
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadTemplateChunk(final R01MUserContext userCtx,
									  	  final String portalOid,final String templateId,final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;
	//**********************************************************************************************
	// VAs
	//**********************************************************************************************
	/**
	 * Descarga un VA de una página desde disco
	 * @param userCtx
	 * @param portalOid
	 * @param pageId El id. de la página donde se encuentra colgado el VA que se quiere descargar
	 * @param vaId El id. del VA desde el que se quiere descargar la traducción
	 * @param vaContentsLanguage Idioma al que está traducido el VA (idioma contenido)
	 * @return
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal
	 * @throws R01MPortalModelException Ss se produce cualquier otro error
	 */
	public InputStream doDownloadAV(final R01MUserContext userCtx,
									final String portalOid, final String pageId,
					  				final String vaId,final String vaContentsLanguage) 
			throws R01MSecurityException,
				   R01MPortalModelException;

	/**
	 * Obtiene el contenido de un VA del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param vaId
	 * @param vaContentsLanguage
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadAVChunk(final R01MUserContext userCtx,
									final String portalOid, final String pageId,
									final String vaId,final String vaContentsLanguage,
									final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;
	
	//**********************************************************************************************
	// RECURSOS 
	//**********************************************************************************************

	/**
	 * Nos devolverá todo el contenido de un recurso que puede estar en la ruta GLOBAL (resources) o la LOCAL (.../global)
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType El tipo de recurso (RESOURCES o GLOBAL)
	 * @param resourceName El nombre del recurso
	 * @return
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal
	 * @throws R01MPortalModelException
	 */
	public InputStream doDownloadPortalResource(final R01MUserContext userCtx,
									  			final String portalOid,final int resourceType,final String resourceName) 
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Obtiene el contenido de un recurso del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType
	 * @param resourceName
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadPortalResourceChunk(final R01MUserContext userCtx,
			  									final String portalOid,final int resourceType,final String resourceName,
			  									final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;
	
	
	/**
	 * Nos devolverá todo el contenido de un recurso PUBLICACIÓN
	 * @param portalOid
	 * @param resourceName El nombre del recurso
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal
	 * @throws R01MPortalModelException
	 */
	public InputStream doDownloadPortalFile(final R01MUserContext userCtx,
									   		final String portalOid,final String resourceName) 
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Obtiene el contenido de un recurso PUBLICACIÓN del offset dado con la longitud indicada
	 * @param userCtx
	 * @param portalOid
	 * @param resourceName
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadPortalFileChunk(final R01MUserContext userCtx,
			  								final String portalOid,final String resourceName,
			  								final long offset,final int length) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Descarga un recurso asociado a un VA, que puede estar en la ruta global o la local 
	 * @param userCtx
	 * @param portalOid
	 * @param pageOid
	 * @param vaOid
	 * @param resourceName El nombre del recurso dentro del resources
	 * @return InpuStream con el recurso
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal
	 * @throws R01MPortalModelException
	 */
	public InputStream doDownloadAVResource(final R01MUserContext userCtx,
			   			   								   final String portalOid, final String pageOid,final String vaOid,
			   			   								   final String resourceName)
			throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de un recurso del offset dado con la longitud indicada asociado a un VA
	 * @param userCtx
	 * @param portalOid
	 * @param pageOid
	 * @param vaOid
	 * @param resourceName
	 * @param offset
	 * @param length
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] doDownloadAVResourceChunk(final R01MUserContext userCtx,
			   			   								   final String portalOid, final String pageOid,final String vaOid,
			   			   								   final String resourceName,final long offset,final int length)
		throws R01MSecurityException,R01MPortalModelException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// UPLOADS
	////////////////////////////////////////////////////////////////////////////////////////////////////////////// 
	
	//**********************************************************************************************
	// PÁGINAS
	//**********************************************************************************************
	
	/**
	 * Sube una PAGINA DE ADMINISTRACIÓN A DISCO, no la publica 
	 * @param userCtx
	 * @param portalOid
	 * @param pageId Es QUIEN VA A PISAR LA PÁGINA
	 * @param fileContent Contenido de la página, el InputStream
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre la página y/o el portal
  	 * @throws R01MPortalModelException Si no existe la desde la que se genera la nueva versión
	 */
	public void doUploadAdminPage(final R01MUserContext userCtx,
							 	  final String portalOid,final String pageId,final InputStream fileContent) 
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube el contenido de una página de administración en el offset dado
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param content
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadAdminPageChunk(final R01MUserContext userCtx,
							  		   final String portalOid,final String pageId,final byte[] content,final long offset) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Sube un fichero a disco, no lo publica 
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param fileContent Contenido de la página, el InputStream
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre la página y/o el portal
  	 * @throws R01MPortalModelException Si no existe la desde la que se genera la nueva versión
	 */
	public void doUploadPage(final R01MUserContext userCtx,
							 final String portalOid,final String pageId,final InputStream fileContent) 
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube el contenido de una página en el offset dado
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param content
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadPageChunk(final R01MUserContext userCtx,
							  	  final String portalOid,final String pageId,final byte[] content,final long offset)
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Sube un contenido a un FICHERO "-inicial", especifico de un portal
	 * @param userCtx
	 * @param portalOid
	 * @param pageId El nombre de la página, incluido el .html
	 * @param fileContent El INPUTSTREAM con el contenido de la nueva página
	 * @throws R01MSecurityException Si el usuario no tiene permisos para subir ficheros
	 * @throws R01MPortalModelException Si se produce cualquier otro error
	 */
	public void doUploadInitialPage(final R01MUserContext userCtx,
			   					    final String portalOid,final String pageId,final InputStream fileContent)
		 throws R01MSecurityException,R01MPortalModelException;

	//**********************************************************************************************
	// TEMPLATES
	//**********************************************************************************************
	
	/**
	 * Sube un TEMPLATE A DISCO, no lo publica 
	 * @param userCtx
	 * @param portalOid
	 * @param templateId Es QUIEN VA A PISAR EL TEMPLATE
	 * @param templateContent Contenido del template, el InputStream
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre el template y/o el portal
  	 * @throws R01MPortalModelException Si no existe la desde la que se genera la nueva versión
	 */
	public void doUploadTemplate(final R01MUserContext userCtx,
							 	  final String portalOid,final String templateId,final InputStream templateContent) 
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube el contenido de un template en el offset dado
	 * @param userCtx
	 * @param portalOid
	 * @param templateId
	 * @param templateContent
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadTemplateChunk(final R01MUserContext userCtx,
							  		   final String portalOid,final String templateId,final byte[] templateContent,final long offset) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Sube un fichero a disco, no lo publica 
	 * @param userCtx
	 * @param portalOid
	 * @param fileName El nombre del fichero de publicación, incluido la extensión.xml
	 * @param fileContent Contenido del fichero de publicación, el InputStream
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre la página y/o el portal
  	 * @throws R01MPortalModelException Si no existe la desde la que se genera la nueva versión
	 */
	public void doUploadPublishFile(final R01MUserContext userCtx,
							 		final String portalOid,final String fileName,final InputStream fileContent) 
		throws R01MSecurityException,R01MPortalModelException;

	//**********************************************************************************************
	// VAs
	//**********************************************************************************************
	/**
	 * Sube una nueva versión de un VA al disco; no la publica
	 * @param userCtx
	 * @param portalOid
	 * @param pageId El OID de la página donde está localizado el VA
	 * @param vaId El OID del VA que vamos a sobreescribir
	 * @param vaContentsLanguage El idioma en que está traducido el VA (idioma contenido)
	 * @param vaContent Contenido del NUEVO VA
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre el documento
  	 * @throws R01MPortalModelException Si se produce cualquier otro error
	*/
	public void doUploadAV(final R01MUserContext userCtx,
							final String portalOid,final String pageId,
						   final String vaId,final String vaContentsLanguage, 
						   final InputStream vaContent)
	  		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube el contenido de un VA en el offset dado
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param vaId
	 * @param vaContentsLanguage
	 * @param content
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadAVChunk(final R01MUserContext userCtx,
			  					final String portalOid,final String pageId,
			  					final String vaId,final String vaContentsLanguage,
			  					final byte[] content,final long offset)
		throws R01MSecurityException,R01MPortalModelException;

	//**********************************************************************************************
	// RECURSOS
	//**********************************************************************************************

	/**
	 * Ingresa un nuevo recurso en el disco; el recurso puede ir al directorio de GLOBAL o de RESOURCES
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType El tipo de recurso (RESOURCES o GLOBAL)
	 * @param resourceName El nombre del recurso
	 * @param resourceContent Contenido del NUEVO resource
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre el documento
  	 * @throws R01MPortalModelException Si se produce cualquier otro error
	*/
	public void doUploadPortalResource(final R01MUserContext userCtx,
									   final String portalOid,final int resourceType,
							   		   final String resourceName, 
							   		   final InputStream resourceContent)
		throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube un recurso al portal
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType
	 * @param resourceName
	 * @param resourceChunkContents
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadPortalResourceChunk(final R01MUserContext userCtx,
			  							    final String portalOid,final int resourceType,
			  							  	final String resourceName, 
			  							  	final byte[] resourceChunkContents,final long offset) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Ingresa un nuevo recurso DE ÁREA VISUAL en el disco; el recurso puede ir al directorio de GLOBAL o de RESOURCES
	 * @param userCtx
	 * @param portalOid
	 * @param pageId Id de página donde está colgado el VAS
	 * @param resourceType El tipo de recurso (RESOURCES o GLOBAL)
	 * @param resourceName El nombre del recurso
	 * @param resourceContent Contenido del NUEVO resource
	 * @throws R01MSecurityException Si el usuario no tiene permisos de escritura sobre el documento
  	 * @throws R01MPortalModelException Si se produce cualquier otro error
	 */
	public void doUploadAVResource(final R01MUserContext userCtx,
			   			   			final String portalOid,final String pageId,final int resourceType,   
			   			   			final String resourceName, final InputStream resourceContent)
			throws R01MSecurityException,R01MPortalModelException;

	/**
	 * Sube un recurso de un VA
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @param vaId
	 * @param resourceName
	 * @param resourceChunkContents
	 * @param offset
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doUploadAVResourceChunk(final R01MUserContext userCtx,
					   					final String portalOid,final String pageId,final String vaId,   
					   					final String resourceName,final byte[] resourceChunkContents,final long offset)
		throws R01MSecurityException,R01MPortalModelException;
	//**********************************************************************************************
	//**********************************************************************************************
	// BORRADOS
	//**********************************************************************************************
	/**
	 * BORRA un fichero de una página
	 * @param userCtx
	 * @param portalOid
	 * @param pageId
	 * @throws R01MSecurityException Si el usuario no tiene pérmiso para borrar la página
	 * @throws R01MPortalModelException Si se produce cualquier otro error
	 */
	 public void doDeletePage(final R01MUserContext userCtx,
							  final String portalOid,final String pageId) 
		  	throws R01MSecurityException,R01MPortalModelException; 

	 /**
	  * Borra un recurso de la carpeta GLOBAL del portal
	  * @param portalOid
	  * @param resourceName
	  * @throws R01MSecurityException
	  * @throws R01MPortalModelException
	  */
	public void doDeleteResource(final R01MUserContext userCtx,
								 final String portalOid,final String resourceName) 
	    throws R01MSecurityException,R01MPortalModelException;
	 
	/**
	 * Borrar el template indicado
	 * @param portalOid
	 * @param templateId
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doDeleteTemplate(final R01MUserContext userCtx,
								 final String portalOid,final String templateId) 
	    throws R01MSecurityException,R01MPortalModelException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Consolidación
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Crea toda la estructura de directorios del portal, las siguientes carpetas:
	 * <ul>
	 * 	<li>${portal}/admin</li>
	 * 	<li>${portal}/dominios</li>
	 * 	<li>${portal}/publish</li>
	 * 	<li>${portal}/resources</li>
	 * 	<li>${portal}/xml</li>
	 * </ul>
	 * 
	 * @param userCtx
	 * @param portalOid
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public void doCreatePublishDir(final R01MUserContext userCtx,
								   final String portalOid) 
	   throws R01MSecurityException,R01MPortalModelException;
		
	/**
	 * Devuelve el StringBuffer que hay que escribir en disco para generar el portal con los cambios de una página.
	 * Si la página es un fichero que no es XML se copia tal cual se produce en el disco
	 * @param userCtx
	 * @param portalOid
	 * @param pages
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	@SuppressWarnings("unchecked")
	public StringBuffer doConsolidatePage(final R01MUserContext userCtx,
									  	  final String portalOid,final List pages) 
	    throws R01MSecurityException,R01MPortalModelException;
		
	/**
	 * Devuelve el StringBuffer que hay que escribir en disco para generar el portal con los cambios UNO O MAS recursos
	 * @param userCtx
	 * @param portalOid
	 * @param resources
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	@SuppressWarnings("unchecked")
	public StringBuffer doConsolidatePortalResources(final R01MUserContext userCtx,
									    			 final String portalOid,final List resources) 
	   throws R01MSecurityException,R01MPortalModelException;
 
	/**
	 * Devuelve el StringBuffer que hay que escribir en disco para generar el portal con los cambios de un recurso.
	 * Si el recurso es un fichero que no es XML se copia tal cual se produce en el disco
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public StringBuffer doConsolidatePortalResource(final R01MUserContext userCtx,
									  				final String portalOid,final int resourceType) 
		   throws R01MSecurityException,R01MPortalModelException;
    
	/**
	 * Devuelve el StringBuffer que hay que escribir en disco para generar el portal con los 
	 * cambios de un recurso de tipo "fichero"
	 * @param userCtx
	 * @param portalOid
	 * @param resourceType
	 * @param resourceName
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public StringBuffer doConsolidatePortalResourceFile(final R01MUserContext userCtx,
														final String portalOid,final int resourceType,
														final String resourceName) 
		throws R01MSecurityException,R01MPortalModelException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Operaciones sobre recursos
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	
	/**
	 * Comprueba la existencia de un recurso
	 * @param userCtx contexto del usuario
	 * @param portalOid Portal
	 * @param resourcePath Nombre del recurso 
	 * @return true si el fichero existe; false en caso contrario
	 * @throws R01MPortalModelException 
	 * @throws R01MSecurityException Si no se puede recuperar el/los resources correspondientes
	 */
	public  boolean doCheckResourceFileExistence(R01MUserContext userCtx, 
												 String portalOid, String resourcePath) 
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de un directorio de resources/global
	 * @param userCtx
	 * @param portalOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public R01MDataStoreItem[] doGetImageResourcesFileList(final R01MUserContext userCtx,
														   final String portalOid)
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Obtiene el contenido de un subdirectorio de resources
	 * @param userCtx
	 * @param portalOid
	 * @param subFolder
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public R01MDataStoreItem[] doGetResourcesFileList(final R01MUserContext userCtx,
												  	  final String portalOid,final String subFolder)
	   throws R01MSecurityException,R01MPortalModelException;
}
