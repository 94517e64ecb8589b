package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;

import java.util.List;
import java.util.Map;

/**
 * Servicio para la gestion de los objetos del modelo de contenidos: contenidos, documentos y ficheros de dato y sus datos asociados
 */

public interface R01MContentModelManagerBzd {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Operaciones globales
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Obtiene el rol que se tiene sobre el contenido
	 * @param userCtx el contexto de usuario
	 * @param contentOid Oid del contenido
	 * @return El rol (READER/TRANSLATOR/AUTHOR...)
	 * @throws R01MSecurityException Si el rol no ha sido asignado en el portal padre
	 */
	public R01MRoleRights doGetRoleRightsInContent(R01MUserContext userCtx,
					    		   				   String contentOid)
	  	   throws R01MSecurityException,
	  	   		  R01MContentModelException;	

	/**
	 * Graba un contenido en disco
	 * @param userCtx
	 * @param content El contenido a persistir
	 * @throws R01MSecurityException Si el usuario no tiene permisos para guardar el contenido
	 * @throws R01MDuplicateContentException Si existe un contenido con el mismo oid
	 * @throws R01MDuplicateDocumentException  Si existe un documento con el mismo oid
	 * @throws R01MDuplicateDataFileException  Si existe un fichero de dato con el mismo oid
	 * @throws R01MDeleteContentException  Si se marca un contenido como borrado, han de marcarse los documentos y ficheros de dato como borrados
	 * @throws R01MDeleteDocumentException  Si se marca un contenido como borrado, han de marcarse los documentos y ficheros de dato como borrados
	 * @throws R01MDeleteDataFileException  Si se marca un contenido como borrado, han de marcarse los documentos y ficheros de dato como borrados
	 * @throws R01MContentModelException  Si se produce algún otro error
	 */
	public void doSaveContent(final R01MUserContext userCtx,
							  final R01MContent content)
			throws R01MSecurityException,
				   R01MDuplicateContentException,R01MDuplicateDocumentException,R01MDuplicateDataFileException,
				   R01MDeleteContentException,R01MDeleteDocumentException,R01MDeleteDataFileException,
				   R01MContentModelException;

	/**
	 * Cambia un contenido de cluster
	 * @param userCtx
	 * @param contentOid
	 * @param cluster
	 * @throws R01MSecurityException Si el usuario no tiene permisos para cambiar el contenido de cluster
	 * @throws R01MContentModelException
	 */
	public void doChangeContentCluster(final R01MUserContext userCtx,
						    		   final String contentOid,final String cluster)
	  	  		throws R01MSecurityException,
	  		   		   R01MContentModelException;

	/**
	 * Mueve un contenido a una nueva ubicacion
	 * @param userCtx
	 * @param contentOid El oid del contenido a mover
	 * @param location La ubicación destino en la que mover el contenido
	 * @throws R01MSecurityException Si el usuario no tiene permisos para mover el contenido
	 * @throws R01MContentModelException
	 */
	public void doChangeContentLocation(final R01MUserContext userCtx,
						    		    final String contentOid,final R01MContentLocation location)
	  	  		throws R01MSecurityException,
	  		   		   R01MContentModelException;

	/**
	 * Copia un contenido a una ubicación destino.
	 * Los documentos NUNCA SE INCLUYEN EN LA COPIA del contenido
	 * @param userCtx
	 * @param contentOidToCopy
	 * @param targetLocation
	 * @param newContentName El nombre con el que se creará el nuevo contenido
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MDuplicateContentException
	 * @throws R01MContentModelException
	 */
	public String doCopyContent(final R01MUserContext userCtx,
								final String contentOidToCopy,final R01MContentLocation targetLocation,final String newContentName)
					throws R01MSecurityException,
			   			   R01MDuplicateContentException,R01MContentModelException;

	/**
	 * Borra un contenido
	 * @param userCtx
	 * @param contentOid
	 * @throws R01MSecurityException Si el usuario no tiene permisos para borrar el contenido
	 * @throws R01MDeleteContentException Si se produce un error mientras se está borrando el contenido
	 */
	public void doDeleteContent(final R01MUserContext userCtx,
							    final String contentOid)
					throws R01MSecurityException,
			   			   R01MDeleteContentException;

	/**
	 * Verifica la existencia de un contenido con un oid dado
	 * @param contentOid
	 * @return true si existe, false en caso contrario
	 * @throws R01MContentModelException Al comprobar la existencia del contenido
	 */
	public boolean doCheckContentExistence (final String contentOid)
		   throws R01MContentModelException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Contenido
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Carga COMPLETAMENTE un contenido, incluyendo objetos asociados como: propiedades de contenido y de organigrama, etc
	 * @param userCtx
	 * @param contentOid El oid del contenido
	 * @return El contenido cargado
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException Si ocurre algún error al cargar el contenido
	 */
	public R01MContent doLoadContent(final R01MUserContext userCtx,
					    			 final String contentOid)
	  	   	    
	  	throws R01MSecurityException,
	  		   R01MContentModelException;
	
	/**
	 * Carga de manera PEREZOSA un contenido, cargando solo los datos específicos del propio contenido; los objetos asociados como: propiedades de contenido y de organigrama (más los objetos dependientes de estos como las propiedades de idiomas), etc NO se cargan.
	 * Esto es útil cuando se necesita comprobar la existencia del contenido o el tipo
	 * @param userCtx
	 * @param contentOid El oid del contenido
	 * @return El contenido cargado siguiendo un estilo PEREZOSO de carga
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException Si ocurre algún error al cargar el contenido
	 */
	public R01MContent doLoadContentLazy(final R01MUserContext userCtx,
					    			 	 final String contentOid)
	  	   	    
	  	throws R01MSecurityException,
	  		   R01MContentModelException;
	
	/**
	 * Carga la ubicación de un contenido
	 * 
	 * @param userCtx
	 * @param contentOid
	 * @return Un objeto con la estructura de la ubicación de un contenido
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public R01MContentLocation doLoadContentLocation(final R01MUserContext userCtx,
			                  					     final String contentOid)
	   				 			    
		throws R01MSecurityException,
			   R01MContentModelException; 
	
	/**
	 * Carga la tipología de un contenido
	 * 
	 * @param userCtx
	 * @param contentOid
	 * @return Un objeto con la tipología de un contenido
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public R01MContentTypologyInfo doLoadContentTypology(final R01MUserContext userCtx,
            							  				 final String contentOid)

	   				 throws R01MSecurityException,
	   				 		R01MContentModelException; 
	
	/**
	 * Carga únicamente los labels estructurales de un contenido
	 * 
	 * @param userCtx
	 * @param contentOid El oid del contenido
	 * @param language El idioma al que traducir los labels
	 * @param structuralPath Opcional o null, el path estructural de donde cargar los labels del contenido, p.e.: "tipo.mas.datos.aqui", "departamentos.A000192939", etc
	 * @param recursive true si la carga de labels es recursiva a todo el árbol de contenidos, false si es SOLO de los labels del contenido sin incluir los de los hijos
	 * @return Una lista con el contenido de los labels cargados
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido y/o sobre todos los contenidos envueltos en la operación
	 * @throws R01MContentModelException
	 */	
	public List doLoadContentStructureLabels(final R01MUserContext userCtx,
										  	 final String contentOid,final String language,final String structuralPath,final boolean recursive)	
	  			   	throws R01MSecurityException,
			  	    	   R01MContentModelException;
	
	/**
	 * Carga los labels geográficos de un contenido
	 * 
	 * @param userCtx
	 * @param contentOid
	 * @return Una lista con el contenido de los labels cargados
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public List doLoadContentGeoLabels(final R01MUserContext userCtx,
						    			  final String contentOid)
	  	   	    
	  	throws R01MSecurityException,
	  		   R01MContentModelException;

	/**
	 * Carga el histórico de un contenido
	 * @param userCtx
	 * @param contentOid
	 * @param filters Filtros de histórico: fechas, mensajes de versión, etc
	 * @return Una lista con el histórico del contenido
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public List doLoadContentHistory(final R01MUserContext userCtx,
				     		         final String contentOid,final R01MContentHistoryFilter filters)
	  				throws R01MSecurityException,
					   	   R01MContentModelException;

	/**
	 * Obtiene el objeto indexable del contenido que tiene el oid proporcionado
	 * 
	 * @param userCtx
	 * @param contentOid Oid del contenido a indexar
	 * @return el contenido indexable
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MIndexableContent doGetIndexableContent(final R01MUserContext userCtx,
	   				    						   final String contentOid)
			   throws R01MSecurityException,
			   		  R01MContentModelException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Documentos
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verifica si un documento con un oid dado está publicado en un idioma
	 * @param documentOid
	 * @param language El idioma del documento
	 * @return true si está publicado, false en caso contrario
	 * @throws R01MContentModelException Al comprobar el estado del documento
	 */
	public boolean isDocumentPublished (final R01MUserContext userCtx,
										final String documentOid,final String language)
		   throws R01MSecurityException,
				  R01MContentModelException;
	
	/**
	 * Carga de manera PEREZOSA un documento, cargando SOLO los datos específicos del propio contenido; los objetos asociados como: propiedades de contenido y de organigrama (más los objetos dependientes de estos como las propiedades de idiomas), etc NO se cargan.
	 * Esto es útil cuando se necesita comprobar la existencia del contenido o el tipo
	 * @param userCtx
	 * @param content El contenido en donde se cuelgan los documentos en la estructura jerárquica del contenido
	 * @param documentOid El oid del documento
	 * @return El contenido cargado con un documento siguiendo un estilo PEREZOSO de carga
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido o documento
	 * @throws R01MContentModelException Si ocurre algún error al cargar el contenido
	 */
	public R01MContent doLoadContentDocumentLazy(final R01MUserContext userCtx,
								 				 final R01MContent content,final String documentOid)
	  	  		throws R01MSecurityException,
	  	  			   R01MContentModelException;	
	
	/**
	 * Devuelve el oid del contenido que contiene una entrada (documento) a partir de un tipo de contenido y su nombre que actúa como clave en el
	 * documento. Si se encuentra más de un contenido con el mismo tipo y mismo nombre devuelve un primero (CUIDADO)
	 * @param contentType
	 * @param contentName
	 * @return
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido descubierto
	 * @throws R01MContentModelException
	 */
	public String doGetContentOidFromContentTypeAndName(final String contentType,final String contentName)		    
		throws R01MSecurityException,
			   R01MContentModelException; 
	
	/**
	 * Obtiene el oid del contenido que contiene el documento. Sólo se debe usar si se desconoce el oid del contenido
	 * ya que utiliza un algoritmo no muy optimizado
	 * 
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public String doGetDocumentParentContent(final String documentOid)		    
		throws R01MSecurityException,
			   R01MContentModelException;
	
	/**
	 * Devuelve los idiomas disponibles para traducir el documento. Los idiomas que no están en esta lista son idiomas que ya no pueden ser utilizados para traducir
	 * porque ya existen
	 *  
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido
	 * @throws R01MContentModelException
	 */
	public Map doGetAvailableLanguagesToTranslateDocument(final R01MUserContext userCtx,
														  final String documentOid)		    
		throws R01MSecurityException,
			   R01MContentModelException; 
	
	/**
	 * Solicitar un contenido para su revisión
	 * Podrán solicitar un documento para su revisión el autor o traductor del mismo 
	 * 
	 * @param userCtx
	 * @param documentOid
	 * @param language El idioma del contenido TRADUCIBLE a revisar
	 * @return El estado de revisión del documento
	 * @throws R01MSecurityException Si el usuario no tiene permisos sobre el contenido
	 * @throws R01MContentModelException
	 */
	public R01MDocumentRevisionState doRequestDocumentRevision(final R01MUserContext userCtx,
															   final String documentOid,final String language)		    
		throws R01MSecurityException,
			   R01MContentModelException;
	
	/**
	 * Aprobar o publicar un contenido
	 * 
	 * @param userCtx
	 * @param documentOid
	 * @param language El idioma del contenido TRADUCIBLE aprobado/publicar
	 * @return El estado de revisión del documento
	 * @throws R01MSecurityException Si el usuario no tiene permisos sobre el contenido
	 * @throws R01MPublisherException Los mensajes de publicación si se produce un error durante el proceso de publicación
	 * @throws R01MContentModelException Si se produce cualquier otro error
	 */
	public R01MDocumentRevisionState doAproveDocument(final R01MUserContext userCtx,
													  final String documentOid,final String language)		    
		throws R01MSecurityException,
			   R01MPublisherException,R01MContentModelException;

	/**
	 * Rechazar un contenido
	 * 
	 * @param userCtx
	 * @param documentOid
	 * @param language El idioma del contenido TRADUCIBLE aprobado/rechazado
	 * @param reason El motivo del rechazo
	 * @return El estado de revisión del documento
	 * @throws R01MSecurityException Si el usuario no tiene permisos sobre el contenido
	 * @throws R01MContentModelException
	 */
	public R01MDocumentRevisionState doRejectDocument(final R01MUserContext userCtx,
													  final String documentOid,final String language,final String reason)		    
		throws R01MSecurityException,
			   R01MContentModelException;

	/** 
	 * Editar un contenido que estaba en revisión, pasa al estado EN-EDICIÓN
	 * 
	 * @param userCtx
	 * @param documentOid
	 * @param language El idioma del contenido TRADUCIBLE a pasar a edición
	 * @param comments Los comentarios de aprobar el contenido
	 * @return El estado de revisión del documento
	 * @throws R01MSecurityException Si el usuario no tiene permisos sobre el contenido
	 * @throws R01MContentModelException
	 */
	public R01MDocumentRevisionState doEditDocument(final R01MUserContext userCtx,
													final String documentOid,final String language,final String comments)		    
		throws R01MSecurityException,
			   R01MContentModelException;

	/**
	 * Traducir un documento
	 * 
	 * @param userCtx
	 * @param documentOidOrigin
	 * @param languageSource El idioma original del documento a traducir
	 * @param languageTarget El idioma destino para la traducción
	 * @param includeDataFiles Si los ficheros de dato ligados al documento se deben copiar también
	 * @return Los datos resumen de la traducción realizada
	 * @throws R01MSecurityException Si el usuario no tiene permiso para traducir el documento
	 * @throws R01MDuplicateDocumentException Si la traducción ya existe
	 * @throws R01MContentModelException Si se produce cualquier error
	 */
	public R01MDocumentResume doTranslateDocument(final R01MUserContext userCtx,
												  final String documentOidOrigin,final String languageSource,final String languageTarget,final boolean includeDataFiles)
		   throws R01MSecurityException,
		   		  R01MDuplicateDocumentException,R01MContentModelException;
	
	/** 
	 * Copiar un contenido.
	 * <ul>
	 * 	<li>El contenido generado es un contenido clon</li>
	 * 	<li>Si el contendio original tiene ficheros de dato y se indica que se quieran copiar se copian todos los ficheros de dato del documento o la copia no se lleva a cabo (se produce una exception)</li> 
	 * </ul>
	 * 
	 * @param userCtx
	 * @param documentOidOrigin
	 * @param newContentOid Oid del contenido donde copiar
	 * @param newDocumentName El nombre con el que se guardara la copia del documento
	 * @param includeDataFiles Si los ficheros de dato ligados al documento se deben copiar también
	 * @return El resumen del documento copiado
	 * @throws R01MSecurityException Si el usuario no tiene permiso para copiar el documento
	 * @throws R01MDuplicateDocumentException Si el documento ya existe
	 * @throws R01MContentModelException
	 */
	public R01MDocumentResume doCopyDocument(final R01MUserContext userCtx,
											 final String documentOidOrigin,final String newContentOid,final String newDocumentName,final boolean includeDataFiles)
		   throws R01MSecurityException,
		   		  R01MDuplicateDocumentException,R01MContentModelException;
	
	
	/**
	 * Establece la cadena del oid de página inicial de un documento
	 * 
	 * @param userCtx
	 * @param documentOid
	 * @param language
	 * @param initialPageOid
	 * @throws R01MSecurityException Si el usuario no tiene permisos sobre el documento
	 * @throws R01MContentModelException
	 */
	public void doSetDocumentInitialPage(final R01MUserContext userCtx,
									final String documentOid,final String language,final String initialPageOid)
		throws R01MSecurityException,
			   R01MContentModelException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Ficheros de dato
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga de manera PEREZOSA TIPO ITERANDO LOS DATA-FILES de un IDIOMA de un documento
	 * Esto es útil cuando se necesita cargar todos os ficheros de dato de un documento sin necesidad de cargarlo por completo
	 * @param userCtx
	 * @param content El contenido en donde se cuelgan los documentos en la estructura jerárquica del contenido
	 * @param documentOid El oid del documento
	 * @param language Como se cuelgan los proceso a partir de cada idioma, hay que conocer a que idioma pertenecen los ficheros de dato
	 * @return El contenido cargado con un documento y un fichero de dato SIGUIEDO ESTILO PEREZOSO de carga
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido, documento o fichero de dato
	 * @throws R01MContentModelException Si ocurre algún error al cargar el  documento
	 */
	public R01MContent  doLoadContentDataFileLazy(final R01MUserContext userCtx,
								 			final R01MContent content,final String documentOid,final String language)
	  	  		throws R01MSecurityException,
	  	  			   R01MContentModelException;
	
	/**
	 * Obtiene el OID del documento padre de un fichero de dato
	 * 
	 * @param dataFileOid
	 * @return OID del documento
	 * @throws R01MContentModelException
	 */
	public String doGetDataFileParentDocument(final String dataFileOid)
		   throws R01MContentModelException;


	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Generación de ficheros de dato
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Genera un fichero de dato con un nombre usando todos os posibles templates de presentación del portal
	 * @param documentOid
	 * @param language
	 * @param dataFileName
	 * @throws R01MContentModelException
	 */
	public void doGenerateDataFileUsingAllPresentationTemplates(final R01MUserContext userCtx,
																final String documentOid,final String language,final String dataFileName)
	     throws R01MContentModelException,
	     		R01MSecurityException;
	
	/**
	 * Genera un fichero de dato con un nombre usando todos un concreto template
	 * @param documentOid
	 * @param language
	 * @param templateOid
	 * @param dataFileName
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public void doGenerateDataFileUsingPresentationTemplate(final R01MUserContext userCtx,
														    final String documentOid,final String language,
														    final String templateOid,final String dataFileName)
		 throws R01MSecurityException,
		 		R01MContentModelException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// WORK AREA
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga la work-área de un contenido
	 * @param userCtx
	 * @param contentLocation La ubicación del contenido o bien un line-item con el nombre de la zona o el nombre del tipo de contenido: Sólo es necesario establecer el nombre de zona o el nombre de tipo de contenido
	 * @return Un mapa con los contenidos cargados siendo la clave el oid de cada contenido
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido. NO se excepcionará si el usuario no tiene permisos sobre alguno de los contenidos cargados dentro del WA, simplemente no estarán en el mapa de contenidos resultado de la operación
	 * @throws R01MContentModelException
	 */
	@SuppressWarnings("unchecked")
	public Map /*<Oid(String),R01MContent>*/ doLoadWorkAreaContents(final R01MUserContext userCtx,
														 	   		 final R01MContentLocation contentLocation)
	  		throws R01MSecurityException,R01MContentModelException;

	/**
	 * Carga los oid de contenido en la work-área de un contenido
	 * @param userCtx
	 * @param contentLocation La ubicación del contenido o bien un line-item con el nombre de la zona o el nombre del tipo de contenido: Sólo es necesario establecer el nombre de zona o el nombre de tipo de contenido
	 * @return Un array con los oids de los contenidos cargados
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el contenido. NO se excepcionará si el usuario no tiene permisos sobre alguno de los contenidos cargados dentro del WA, simplemente no estarán en la lista de oids de los contenidos resultado de la operación
	 * @throws R01MContentModelException
	 */
	public String[] doLoadWorkAreaContentsOids(final R01MUserContext userCtx,
											 	final R01MContentLocation contentLocation)
 			throws R01MSecurityException,R01MContentModelException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// INDEXACIÓN
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Obtiene el objeto indexable contenido en el contenteido que tiene el oid proporcionado;
	 * el objeto <i>R01MIndexableContent</i> es el que encapsula como se debe indexar.
	 * En este método agregará toda la información que se considere necesaria para realizar la indexación,
	 * teniendo en cuenta que habrá canales donde no se guardará datos. 
	 * 
	 * @param contentOid Oid del contenido del cual se obtendrá los datos necesarios para indexar
	 * @return datos a indexar en un único indexable
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */
	public R01MIndexableContent doPrepareContentToBeIndexed(final R01MUserContext userCtx,
														   final String contentOid)
	       throws R01MSecurityException,
	       		  R01MContentModelException;
}
