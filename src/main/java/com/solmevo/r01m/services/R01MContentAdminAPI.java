package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.services.bzd.R01MContentAdminBzd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementa los metodos de manipulacion y acceso a contenidos
 */
public class R01MContentAdminAPI
  extends R01MBaseAPI {
    
///////////////////////////////////////////////////////////////////////////////
//  ATRIBUTOS
///////////////////////////////////////////////////////////////////////////////
    private  R01MUserContext _userCtx       = null;


    
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
///////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTORES
///////////////////////////////////////////////////////////////////////////////
    R01MContentAdminAPI() {   
      super("contentAdmin");
    }
    /**
     * Constructor parametrizado
     * @param userCtx Datos y credenciales del usuario
     */
    R01MContentAdminAPI(R01MUserContext userCtx) {
      this();
      _userCtx = userCtx;
    }


///////////////////////////////////////////////////////////////////////////////
//  METHODS
///////////////////////////////////////////////////////////////////////////////
// 	----------------------------------------------------------------------------
	/**
	 * Carga el descriptor XML del contenido
	 * @param contentOid el OID del objeto de contenido del cual se desea obtener
	 * el xml descriptor
	 * @return String con el XML descriptor
	 */ 
	public String loadContentDescriptor(String contentOid) 
	throws R01MSecurityException,  
		   R01MContentModelException {
	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Cargando el XML descriptor del contenido ").append(contentOid)
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion loadContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
		    			  	.append("CLIENT API (init): ")
		    			  	.append(opDesc)
		    			  	.toString());
			
			
			// Solo se puede cargar el descriptor si el usuario puede modificar la localizacion del contenido
			R01MContentLocation loc = R01MClientFactory.getContentModelAPI(_userCtx)
													   .loadContentLocation(contentOid);
			if (loc == null
			 || !R01MAuthManager.getRoleRights(loc,_userCtx).canModify()) 
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cargar el descriptor del contenido " + contentOid);
			
			
			// Ejecutar la operacion
			String xml = ((R01MContentAdminBzd)this.getBzd()).doLoadContentDescriptor(_userCtx,
																					  contentOid);
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
			
			
			// Resultado
			return xml;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Salva un descriptor del contenido
	 * @param contentOid OID del contenido
	 * @param contentXML XML descriptor a salvar
	 * @param updateDataStoreDescriptor true si se desea actualizar tambien el descriptor en el datastore
	 */ 
	public void saveContentDescriptor(String contentOid,
						   			  String contentXML,
						   			  boolean updateDataStoreDescriptor)
	throws R01MSecurityException,  
		   R01MContentModelException {
	if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Guardando el XML descriptor del contenido ").append(contentOid)
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
		    			  	.append("CLIENT API (init): ")
		    			  	.append(opDesc)
		    			  	.toString());
			
			
			// Solo se puede salvar el descriptor si el usuario puede modificar la localizacion del contenido
			R01MContentLocation loc = R01MClientFactory.getContentModelAPI(_userCtx)
													   .loadContentLocation(contentOid);
			if (loc == null
			 || !R01MAuthManager.getRoleRights(loc,_userCtx).canModify()) 
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cargar el descriptor del contenido " + contentOid);
			
			
			// Ejecutar la operacion
			((R01MContentAdminBzd)this.getBzd()).doSaveContentDescriptor(_userCtx,
																		 contentOid,
																		 contentXML,
																		 updateDataStoreDescriptor);				
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Publica todos los ficheros "document" de contenidos de la localizacion
	 * @param loc	la localizacion que se desea publicar
	 * @param publishRepositoryOid el repositorio en el que se publican los contenidos
	 */ 
	public List[] publicateLocationContentsDocuments(R01MContentLocation loc,
				    						  		 String publishRepositoryOid)
	throws R01MSecurityException,
		   R01MPublisherException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Publicando la localizacion ").append(loc != null ? loc.composeMemoCode() : null)
							.append("\r\nATENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion publicateLocationContentsDocuments UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Solo se puede publicar si el usuario puede aprobar en la localizacion
			if (loc == null
		    ||  !R01MAuthManager.getRoleRights(loc,_userCtx).canAprove()) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar la localizacion " + (loc != null ? loc.composeMemoCode() : null));
			}
			
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doPublicateLocationContentsDocuments(_userCtx,
																			  		  loc,
																			  		  publishRepositoryOid);
		
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Publica los ficheros "documento" correspondientes al contenido 
	 * @param contentOid OID del contenido a publicar
	 * @param publishRepositoryOid Repositorio en el que se publican los contenidos
	 */ 
	public List[] publicateContentDocuments(String contentOid,
					  		   		 		String publishRepositoryOid) 
	throws R01MSecurityException,
		   R01MPublisherException,
		   R01MContentModelException {
	
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Publicando el contenido ").append(contentOid)
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());			
			
			// Solo se puede publicar si el usuario puede aprobar en la localizacion del contenido
			R01MContent cont = R01MClientFactory.getContentModelAPI(_userCtx)
												.loadContent(contentOid);
		    if (cont == null)
		    	throw new R01MContentModelException("NO se ha podido cargar el contenido " + contentOid);
		    
		    if (    cont.getStoreLocation() == null
		         || !R01MAuthManager.getRoleRights(cont.getStoreLocation(),_userCtx).canAprove()) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar el contenido " + contentOid);
			}
		    
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doPublicateContentDocuments(_userCtx,
																			 contentOid,
																			 publishRepositoryOid);
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
			
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}		
	}
// 	----------------------------------------------------------------------------
	/**
	 * Publica todos los ficheros "document" de contenido correspondientes a una lista
	 * @param contentOids OIDs de los contenidos a publicar
	 * @param publishRepositoryOid
	 */
	public List[] publicateContentDocuments(String[] contentOids,
								     		String publishRepositoryOid) 
	throws R01MSecurityException,
		   R01MPublisherException,
		   R01MContentModelException {
		
		List[] outResults = null;
		if (contentOids != null) {
			outResults = new ArrayList[] {new ArrayList(),new ArrayList()};
			for (int i=0; i<contentOids.length; i++) {
				if (contentOids[i] != null) {
					List[] currContentOpResults = this.publicateContentDocuments(contentOids[i],
														 		   				 publishRepositoryOid);
					if (currContentOpResults != null) {
						if (currContentOpResults[0] != null) outResults[0].addAll(currContentOpResults[0]);
						if (currContentOpResults[1] != null) outResults[1].addAll(currContentOpResults[1]);
					}
				}
			}
		}
		return outResults;
	}
// 	----------------------------------------------------------------------------
	/**
	 * Genera los ficheros "dataFiles" de los contenidos de la localizacion
	 * @param loc	la localizacion de los contenidos
	 */ 
	public List[] generateLocationContentsDataFiles(R01MContentLocation loc)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Publicando la localizacion ").append(loc != null ? loc.composeMemoCode() : null)
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());			
			
			// Solo se pueden generar si el usuario puede aprobar en la localizacion
			if (loc == null
		    ||  !R01MAuthManager.getRoleRights(loc,_userCtx).canAprove()) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede publicar la localizacion " + (loc != null ? loc.composeMemoCode() : null));
			}
			
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doGenerateLocationContentsDataFiles(_userCtx,
																			  		 loc);
		
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Comprueba la integridad de un contenido
	 * @param contentOid
	 * @param repair si se desea reparar el contenido o no
	 * @return List con el resultado de la comprobacion
	 */
	public List testContent(String contentOid,boolean repair)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Comprobando el contenido ").append(contentOid)
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			// Ejecutar la operacion
			List outList = ((R01MContentAdminBzd)this.getBzd()).doTestContent(_userCtx,contentOid,repair);					
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
	public List testContents(String[] contentOids,boolean repair)
	throws R01MSecurityException,
		   R01MContentModelException {
		List outResults = null;
		if (contentOids != null) {
			outResults = new ArrayList();
			for (int i=0; i<contentOids.length; i++) {
				if (contentOids[i] != null) {
					List currContentOpResults = this.testContent(contentOids[i],repair);
					if (currContentOpResults != null) outResults.addAll(currContentOpResults);
				}
			}
		}
		return outResults;
	}
// 	----------------------------------------------------------------------------
	/**
	 * Chequea todos los contenidos dentro de la localizacion
	 * @param loc La localizacion a chequear
	 * @param repair true si se desean reparar los contenidos afectados por el chequeo de integridad
	 * @return List con el resultado de la comprobacion
	 */
	public List testLocation(R01MContentLocation loc,boolean repair)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
							.append("Comprobando la localizacion ").append(loc.composeMemoCode())
							.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
							.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
							.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Ejecutar la operacion
			List outList = ((R01MContentAdminBzd)this.getBzd()).doTestLocation(_userCtx,loc,repair);					

			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Importa un contenido que ya existe en la zona de trabajo
	 * @param loc La localizacion donde se importara el contenido
	 * @param contentType Tipo de contenido que se importa
	 * @param contentName Nombre del contenido a importar
	 * @param importDataFilesToSystemArea true si se desean importar los datafiles al system area
	 * @return Resultado de la operacion de importacion
	 */
	public R01MOperationInModelObjectResult importContent(R01MContentLocation loc,
									   					  String contentType,
									   					  String contentName,
									   					  boolean importDataFilesToSystemArea)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
								.append("Importando el contenido ").append(contentName)
								.append(" desde la workArea ").append(loc.composeMemoCode())
								.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Ejecutar la operacion
			R01MOperationInModelObjectResult outRes = ((R01MContentAdminBzd)this.getBzd()).doImportContent(_userCtx,
																										   loc,
																										   contentType,
																										   contentName,
																										   importDataFilesToSystemArea);
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outRes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Importa una lista de contenidos en la localizacion
	 * @param loc La localizacion donde se importan los contenidos
	 * @param contentTypesAndNames Lista de String[] con {nombre, tipo} de cada contenido a importar
	 * @param importDataFilesToSystemArea true si se desean importar los datafiles al system area
	 * @return List[] [0] -> List con los contenidos importados
	 * 				  [1] -> List con los contenidos NO importados
	 */
	public List[] importContents (R01MContentLocation loc,
						   		  List contentTypesAndNames,
						   		  boolean importDataFilesToSystemArea)
	throws R01MSecurityException,
		   R01MContentModelException {
		List[] outResults = null;
		if (contentTypesAndNames != null) {
			outResults = new ArrayList[] {new ArrayList(),new ArrayList()};
			String[] currContentNameAndType = null;
			for (Iterator it = contentTypesAndNames.iterator(); it.hasNext(); ) {
				currContentNameAndType = (String[])it.next();
				if (   currContentNameAndType != null 
					&& currContentNameAndType[0] != null
					&& currContentNameAndType[1] != null) {
					
					R01MOperationInModelObjectResult currContentOpResults = this.importContent(loc,
																				   			   currContentNameAndType[1],	// el tipo							 				 				 
																				               currContentNameAndType[0],	// el name
																				               importDataFilesToSystemArea);
					if (currContentOpResults.isOperationOK()) 
						outResults[0].add(currContentOpResults);
					else
						outResults[1].add(currContentOpResults);
				}
			}
		}
		return outResults;
	}
// 	----------------------------------------------------------------------------
	/**
	 * Importa los contenidos de la localizacion desde la zona de trabajo
	 * @param loc La localizacion cuyos contenidos se importan
	 * @param importDataFilesToSystemArea true si se desean importar los datafiles al system area
	 * @return List[] con el resultado de la importacion
	 */
	public List[] importLocationContents(R01MContentLocation loc,boolean importDataFilesToSystemArea)
	throws R01MSecurityException,
		   R01MContentModelException {
		
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
								.append("Importando los contenidos de la localizacion ").append(loc.composeMemoCode())
								.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
								.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
								.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doImportLocationContents(_userCtx,loc,importDataFilesToSystemArea);
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Copia los dataFiles de los contenidos de la localizacion desde el area
	 * de sistema a la estructura de carpetas del documento
	 * @param loc La localizacion donde estan los ficheros a copiar
	 * @return List[]
	 */
	public List[] copyDataFilesFromSystemAreaToDocumentFolder(R01MContentLocation loc)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
								.append("Copiando los dataFiles de los contenidos de la localizacion ").append(loc.composeMemoCode())
								.append(" desde el area de sistema a la estructura de carpetas del documento.\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
								.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
								.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doCopyDataFilesFromSystemAreaToDocumentFolder(_userCtx,loc);
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		
			// Resultado
			return outList;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Genera el descriptor XML de contenido a partir de los registros de la bbdd
	 * @param contentOid string con el OID del contenido a migrar
	 */
	public void generateContentXMLDescriptorFromDBRecords(String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
								.append("Migrando el contenido ").append(contentOid)
								.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Ejecutar la operacion
			((R01MContentAdminBzd)this.getBzd()).doGenerateContentXMLDescriptorFromDBRecords(_userCtx,contentOid);
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
			
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
		}
	}
// 	----------------------------------------------------------------------------
	/**
	 * Genera el descriptor XML de TODOS los contenidos de la localizacion
	 * @param loc
	 */
	public List[] generateLocationContentsXMLDescriptorFromDBRecords(R01MContentLocation loc)
	throws R01MSecurityException,
		   R01MContentModelException {
		if (!_validateContext(_userCtx)) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		String opDesc = new StringBuffer()
								.append("Migrando los contenidos de la localizacion ").append(loc.composeMemoCode())
								.append("\r\nANTENCION!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\r\n")
								.append("Utilizar la funcion saveContentDescriptor UNICAMENTE PARA ADMINISTRACION")
								.toString();
		try {
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer(LOG_SEP_INI)
    			  	.append("CLIENT API (init): ")
    			  	.append(opDesc)
    			  	.toString());
			
			// Ejecutar la operacion
			List[] outList = ((R01MContentAdminBzd)this.getBzd()).doGenerateLocationContentsXMLDescriptorFromDBRecords(_userCtx,loc);
			
			// Log
			R01FLog.to("r01m.contentAPI")
				   .info(new StringBuffer("CLIENT API (end) : ")
		    			  	.append(opDesc)
		    			  	.append(LOG_SEP_END)
		    			  	.toString());			
		    
    		// Resultado
    		return outList;
    	} catch(BzdConfigException bzdCfgEx) {
    		throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
											    bzdCfgEx);
    	}
    }
    
    
///////////////////////////////////////////////////////////////////////////////
//  VALIDACIONES
/////////////////////////////////////////////////////////////////////////////// 
	private boolean _validateContext(R01MUserContext userCtx) {
		if (userCtx == null) return false;
		return true;
	}
}
