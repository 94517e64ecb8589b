package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;

import java.util.List;

/**
 * <p>
 * Interface de acceso a la <em>API de administración de contenidos</em> 
 * </p>
 */
public interface R01MContentAdminBzd {
	/* **************************************************************************************************** */
	/* CARGA/GRABACION DE DESCRIPTORES EN FORMATO XML                                                       */
	/* **************************************************************************************************** */
	/**
	 * Exporta el descriptor del contenido de un documento. El descriptor EN MEMORIA se serializa (en una cadena). 
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param documentOid Identificador del documento la cuál se quiere convertir a XML 
	 * @return El descriptor a través de su serialización en cadena
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public String doLoadContentDescriptor(R01MUserContext callInfo,String documentOid)
	throws R01MSecurityException,R01MContentModelException;	
	
	/**
	 * Importa el descriptor de un documento en el XMLDB nativo. 
	 * Se graba por contenido.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param documentOid Identificador del documento 
	 * @param xmldbDescriptor El descriptor a través de su serialización en cadena
	 * @param overwrite indica si se debe sobreescribir el descriptor existente (si lo hay)
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doSaveContentDescriptor(R01MUserContext callInfo,String documentOid,
			 							final String xmldbDescriptor,final boolean overwrite)
	throws R01MSecurityException,R01MContentModelException;
	
	/* **************************************************************************************************** */
	/* PUBLICACION                                                                                          */	 
	/* **************************************************************************************************** */	 
	/**
	 * Publica de la base de datos los ficheros de todos los contenidos de una localización determinada.
	 * Se generan los ficheros de las plantillas (XSL, JSP, ...) y las páginas para esos contenidos.
	 * 
	 * @param ucinfo Información sobre el origen de la llamada al sistema 
	 * @param dataRepository Repositorio de datos de este servidor donde publicar los ficheros de todos los contenidos de la localización
	 * @param language Identificador del idioma
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MPublisherException Si se produce algún error de publicación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doPublicateLocationContentsDocuments(R01MUserContext ucinfo,final R01MContentLocation dataRepository,final String language)
	throws R01MSecurityException,R01MPublisherException,R01MContentModelException;
	/**
	 * Publica de la base de datos los ficheros del contenido para un contenido en un repositorio concreto
	 * Se generan los ficheros de las plantillas (XSL, JSP, ...) para un contenido.
	 * 
	 * @param ucinfo Información sobre el origen de la llamada al sistema 
	 * @param contentOid Oid del contenido
	 * @param language indice del idioma
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MPublisherException Si se produce algún error de publicación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doPublicateContentDocuments(R01MUserContext ucinfo,final String contentOid,final String language)
	throws R01MSecurityException,R01MPublisherException,R01MContentModelException;
	/* **************************************************************************************************** */
	/* GENERACION DE FICHEROS DE DATOS A PARTIR DE DESCRIPTORES XML                                         */	 
	/* **************************************************************************************************** */	 
	/**
	 * Genera los data files de una localización
	 * @param ucinfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos a actualizar   
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doGenerateLocationContentsDataFiles(R01MUserContext ucinfo,final R01MContentLocation dataRepository)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Comprueba un contenido
	 * @param ucinfo Información sobre el origen de la llamada al sistema
	 * @param documentOid Oid del contenido a comprobar   
	 * @param deleteAll indicador de borrado
	 * @return Lista con el resultado de la comprobación 
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List doTestContent(R01MUserContext ucinfo,final String documentOid,final boolean deleteAll)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Comprueba los contenidos de una localización
	 * @param ucinfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos a comprobar   
	 * @param deleteAll indicador de borrado
	 * @return Lista con el resultado de la comprobación de los contenidos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List doTestLocation(R01MUserContext ucinfo,final R01MContentLocation dataRepository,final boolean deleteAll)
	throws R01MSecurityException,R01MContentModelException;
	/* **************************************************************************************************** */
	/* IMPORTACION DE DESCRIPTORES XML A LA BASE DE DATOS                                                   */	 
	/* **************************************************************************************************** */	 
	/**
	 * Importa el descriptor de un contenido en formato xml a la base de datos
	 * @param ucinfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos asociado al contenido
	 * @param documentOid Oid del contenido
	 * @param xmlPath Ruta a los descriptores xml que se quieren importar
	 * @param deleteBeforeImport indica si se deben borrar primero los objetos que se quieren importar en la base de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public R01MOperationInModelObjectResult doImportContent(R01MUserContext ucinfo,
								   							 final R01MContentLocation dataRepository,
								   							 final String documentOid,final String xmlPath,final boolean deleteBeforeImport)
		throws R01MSecurityException,R01MContentModelException;
	/**
	 * Importa todos los descriptores xml de una localizacion determinada a la base de datos
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos asociado a los contenidos
	 * @param deleteBeforeImport indica si se deben borrar primero los objetos que se quieren importar en la base de datos
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doImportLocationContents(R01MUserContext callInfo,
											final R01MContentLocation dataRepository,
								   		    final boolean deleteBeforeImport)
		throws R01MSecurityException,R01MContentModelException;
	/* **************************************************************************************************** */
	/* COPIA UN DATAFILE DESDE LA ZONA COMUN DE SISTEMAS A LA CARPETA                                       */	 
	/* **************************************************************************************************** */	 
	/**
	 * Copia los ficheros de datos del sistema de ficheros del contenido (los que están en la carpeta común de sistemas)
	 * al sistema de ficheros del contenido (el repositorio de ficheros).
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos que contiene los ficheros a copiar
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doCopyDataFilesFromSystemAreaToDocumentFolder(R01MUserContext callInfo,
																final R01MContentLocation dataRepository)
	throws R01MSecurityException,R01MContentModelException;
	/* **************************************************************************************************** */
	/* GENERACION DE DESCRIPTORES XML A PARTIR DE LOS REGISTROS DE BASE DE DATOS                            */	 
	/* **************************************************************************************************** */
	/**
	 * Genera y graba el descriptor del contenido desde los datos que se obtienen de la base de datos
	 * para un contenido en un repositorio concreto.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param documentOid Oid del contenido del cual se quiere generar el descriptor
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public void doGenerateContentXMLDescriptorFromDBRecords(R01MUserContext callInfo,
														    final String documentOid)
	throws R01MSecurityException,R01MContentModelException;
	/**
	 * Genera y graba los descriptores asociados a una localizacion desde los datos que se obtienen de la base de datos
	 * en un repositorio concreto. Se regeneran desde la base de datos.
	 * @param callInfo Información sobre el origen de la llamada al sistema
	 * @param dataRepository Repositorio de datos de la localización 
	 * @throws R01MSecurityException si el usuario no tiene permiso para realizar la operación
	 * @throws R01MContentModelException si hay algún error de acceso a datos (modelo de contenido, dao, ...)
	 */
	public List[] doGenerateLocationContentsXMLDescriptorFromDBRecords(R01MUserContext callInfo,
																	   final R01MContentLocation dataRepository)
	throws R01MSecurityException,R01MContentModelException;
}
