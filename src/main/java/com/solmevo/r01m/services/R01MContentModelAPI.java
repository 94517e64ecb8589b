/*
 * Client-side facade for the content model: most public methods check that a user context is
 * present, write an init entry to the "r01m.contentAPI" log, test the caller's rights, hand the
 * work to the R01MContentModelManagerBzd obtained from getBzd(), write an end entry and return the
 * delegate's result. Rights come either from getRoleRightsInContent(oid), itself a delegate call,
 * or from R01MAuthManager for an object's store location. The only delegate failure translated
 * everywhere is BzdConfigException, rewrapped as R01MContentModelException. Content locations are
 * cached in a static synchronized weak map shared by every instance and user, and the entry for
 * one oid is dropped when that content is moved. The two catalog checks work out
 * mandatory-cataloguing rules locally from work-area, typology and catalog configuration.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.cataloguing.R01MStructureCataloguingConfig;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDeleteContentException;
import com.solmevo.r01m.exceptions.R01MDeleteDataFileException;
import com.solmevo.r01m.exceptions.R01MDeleteDocumentException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDataFileException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.contentmodel.R01MBaseResumeModelObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.services.bzd.R01MContentModelManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.contentmanager.R01MContentManagerStorageIterator;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Interface para los objetivos del modelo de 
 * contenido:
 *   - Cargar contenidos
 *   - Salvaguardar contenidos
 *   - Eliminar contenidos
 *   - copiar contenidos
 *   - mover contenidos
 *   - gestionar el estado de los documentos
 *   - gestionar la disponibilidad de los documentos en los diferentes idiomas 
 */
public class R01MContentModelAPI 
     extends R01MBaseAPI {

 //--------------------------------------------------------------------------------------------------
 //	ATRIBUTOS
 //--------------------------------------------------------------------------------------------------
	private static Map _contentLocationCache = Collections.synchronizedMap(new WeakHashMap(100));
	/**
	 * Per-instance user context. The one-argument constructor stores it and the no-argument
	 * constructor leaves it null. While it is null, every method that calls _validateContext
	 * throws R01MSecurityException before anything else. It is passed unchanged to most delegate
	 * calls, and its getUserName() goes into the security error messages.
	 */
	private R01MUserContext 			_userCtx 	= null;
	
	//log de la api local
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	/**
	 * Together with LOG_SEP_INI these frame each operation in the "r01m.contentAPI" log. The init
	 * entry is prefixed with blank lines and a rule, and the end entry is suffixed with the same,
	 * so one call's entries form a visible block. A call that fails after its init entry leaves no
	 * end entry.
	 */
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";

 //--------------------------------------------------------------------------------------------------
 //	CONSTRUCTOR
 //--------------------------------------------------------------------------------------------------
	R01MContentModelAPI() {
		// "contentModel" is the name handed to R01MBaseAPI. Every delegate call in this class
		// casts getBzd() to R01MContentModelManagerBzd, so whatever the base class supplies for
		// that name must be of that type, or those casts fail with ClassCastException.
		super("contentModel");
	}
/**
 * Constructor
 * @param userCtx contexto del usuario
 */	
	R01MContentModelAPI (R01MUserContext userCtx) {
		// Chaining to the no-argument constructor runs the base-class setup before the context is
		// kept.
		this();
		// Only the reference is stored, so each call works with the caller's context object as it
		// is at that moment.
		_userCtx = userCtx;
	}


//--------------------------------------------------------------------------------------------------
//	R01MContentModelAPI
//--------------------------------------------------------------------------------------------------
	public R01MRoleRights getRoleRightsInContent(final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		// No context check happens here; callers that need one run _validateContext first. The
		// rights object returned is what the other methods test (canSee, canModify, canMove,
		// canDelete, canAprove, canTranslate, canRequestRevision) before delegating, so every
		// rights check by oid costs a separate delegate round trip.
		try {
			return ((R01MContentModelManagerBzd)this.getBzd()).doGetRoleRightsInContent(_userCtx,contentOid);
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			// The delegate's configuration failure is the only exception translated, and it is
			// kept as the cause so its stack trace survives. Every delegate-backed method below
			// repeats this catch with the same message.
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	/**
	 * Recupera el XML de un contenido
	 * @param content el contenido
	 * @return String con el XML
	 * @throws XOMarshallerException si se produce algún problema durante el marshalling
	 */
	public String getContentXML(final R01MContent content) throws XOMarshallerException {
		// The prolog is concatenated in front of the marshalled text and declares ISO-8859-1, but
		// the result is a Java String. Whoever turns it into bytes must use that encoding for the
		// declaration to hold. getContentFromXML uses the same mapping file, so both directions
		// convert through one mapping.
		return ("<?xml version='1.0' encoding='ISO-8859-1'?>" + XOManager.getXML(R01MConstants.CONTENTMODEL_MAPFILE, content));
	}
	
	/**
	 * Obtiene un contenido a partir de su XML
	 * @param xml XML del contenido
	 * @return el contenido
	 * @throws XOMarshallerException si se produce algún problema durante el unmarshalling
	 */
	public R01MContent getContentFromXML(final String xml) throws XOMarshallerException {
		// The unmarshalled object is cast to R01MContent. XML whose root maps to another class
		// fails here with ClassCastException rather than XOMarshallerException.
		return (R01MContent)XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,xml);
	}

	
	/**
	 * Returns the delegate's indexable form of a content after a read-rights check.
	 * prepareContentToBeIndexed below asks the delegate for the same type without any rights
	 * check.
	 */
	public R01MIndexableContent getIndexableContent(final String contentOid)
	throws R01MSecurityException,
			  R01MContentModelException {
		// _validateContext rejects only a null context, so this guard fires only when the instance
		// holds no context.
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// The description is built once and reused in both log entries, so the init and end lines
		// of one call match.
		String opDesc = "Cargando la versi\ufffdn indexable del contenido " + contentOid;
		R01MIndexableContent idxCont = null;
		try {
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			// The rights check runs after the init log entry and before any load. A refused caller
			// gets R01MSecurityException with nothing fetched and no end entry logged.
			if( !getRoleRightsInContent(contentOid).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede ver el contenido " + contentOid);
			}
			
			// Reached only when canSee() is true; the delegate receives the same context the
			// rights were resolved for.
			idxCont = ((R01MContentModelManagerBzd)this.getBzd()).doGetIndexableContent(_userCtx,contentOid);

			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return idxCont;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	/**
	 * Validates and stores a whole content object. Besides the security and configuration failures
	 * raised here, the duplicate, delete and validator exceptions in the signature can only come
	 * from the validator or the delegate called below.
	 */
	public void saveContent(final R01MContent content)
	throws R01MSecurityException,
		   R01MDuplicateContentException,
		   R01MDuplicateDocumentException,
		   R01MDuplicateDataFileException,
		   R01MDeleteContentException,
		   R01MDeleteDocumentException,
		   R01MDeleteDataFileException,
		   R01MContentModelObjectsValidatorException,
		   R01MContentModelException {

		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// content must be non-null. getOid() is called here, after the context check and before
		// the try, so a null content ends in NullPointerException.
		String opDesc = "Salvando el contenido " + content.getOid();		
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
				
			// Rights are looked up through R01MAuthManager from the location the content object
			// carries, not by oid through the delegate, so that location decides whether the save
			// is allowed. The order is rights, then validation, then save, so neither an
			// unauthorised nor an invalid content reaches doSaveContent.
			if( !R01MAuthManager.getRoleRights(content.getStoreLocation(),_userCtx).canModify() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede guardar el contenido " + content.getOid());
			}
				
			//___ validar el contenido
			R01MContentModelObjectsValidator.validateContent(_userCtx, content);
			
			//___ salvar el contenido
			((R01MContentModelManagerBzd)this.getBzd()).doSaveContent(_userCtx, content);
				
			// Reached only when both validation and the delegate save returned normally.
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	/**
	 * Changes a content's cluster after three gates: modify rights by oid, then loading its
	 * current typology and location, then a validator ruling on those two values against the
	 * target cluster oid.
	 */
	public void changeContentCluster(final String contentOid, final String clusterOid)
	throws R01MSecurityException,
		   R01MContentModelObjectsValidatorException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Cambiando la tipolog\ufffda (Cluster) del contenido de oid " + contentOid + " al cluster de oid " + clusterOid;
		try {
						
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
				
			if( !getRoleRightsInContent(contentOid).canModify() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cambiar el cluster del contenido " + contentOid);
			}
			
			// Typology is loaded fresh through the delegate, while the location comes from
			// loadContentLocation and may be served from the shared cache.
			R01MContentTypologyInfo typology = this.loadContentTypology(contentOid);
			R01MContentLocation location = this.loadContentLocation(contentOid);
			
			// A false verdict raises R01MContentModelObjectsValidatorException naming the current
			// cluster read from typology.getClusterOid(). The delegate is called only when the
			// verdict is true.
			if( !R01MContentModelObjectsValidator.validateChangeCluster(location,typology,clusterOid) ) {
				throw new R01MContentModelObjectsValidatorException("El cluster del contenido de oid " + contentOid + " no pude ser cambiado de " + typology.getClusterOid() + " a " + clusterOid + ".");
			} else {
				//___ salvar el contenido
				((R01MContentModelManagerBzd)this.getBzd()).doChangeContentCluster(_userCtx, contentOid, clusterOid);
			}
			
			
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

		
	}
	/**
	 * Moves a content to another storage location. It requires canMove and a positive
	 * validateChangeLocation before the delegate moves anything.
	 */
	public void changeContentLocation(final String contentOid, final R01MContentLocation locTarget)
	throws R01MSecurityException,
			  R01MContentModelObjectsValidatorException,
		      R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// locTarget is dereferenced to build the description before the try, so a null target
		// throws NullPointerException straight after the context check.
		String opDesc = "Moviendo el contenido de oid " + contentOid + " a la localizaci\ufffdn " + locTarget.getServerOid() + "/" +
																								   locTarget.getDataRepositoryOid() + "/" +
																								   locTarget.getAreaOid() + "/" +
																								   locTarget.getWorkAreaOid();
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			// Moving is gated by canMove on the source content; rights on the target location are
			// left to the validator and the delegate.
			if( !getRoleRightsInContent(contentOid).canMove() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede cambiar el mover el contenido " + contentOid);
			}		
					
			if( !R01MContentModelObjectsValidator.validateChangeLocation(_userCtx, contentOid, locTarget) ) {
				throw new R01MContentModelObjectsValidatorException("No se puede mover el contenido de oid " + contentOid + " al la localizaci\ufffdn " + locTarget.getServerOid() + "/" +
																																							locTarget.getDataRepositoryOid() + "/" +
																																							locTarget.getAreaOid() + "/" +
																																							locTarget.getWorkAreaOid());
			} else {
				((R01MContentModelManagerBzd)this.getBzd()).doChangeContentLocation(_userCtx, contentOid, locTarget);
				// The cached location for this oid is dropped only after the delegate move
				// returns, so the next loadContentLocation reloads the new place. If the move
				// throws, the old entry stays in the cache.
				_contentLocationCache.remove(contentOid);
			}
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	/**
	 * Copies a content under a new name into a target location. The check is canMove, the same
	 * right the move uses. validateCopyToLocation takes the user context as its last argument, not
	 * its first like validateChangeLocation.
	 */
	public void copyContent(final String contentOid, final R01MContentLocation locTarget, final String newContentName)
	throws R01MSecurityException,
		   R01MContentModelObjectsValidatorException,
		   R01MDuplicateContentException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Copiando el contenido de oid " + contentOid + " a la localizaci\ufffdn " + locTarget.getServerOid() + "/" +
																								    locTarget.getDataRepositoryOid() + "/" +
																								    locTarget.getAreaOid() + "/" +
																								    locTarget.getWorkAreaOid() +
																								    " con el nuevo nombre " + newContentName;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			if( !getRoleRightsInContent(contentOid).canMove() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede copiar el contenido " + contentOid);
			}		
				
			// No cache entry is touched here, because a copy leaves the source content where it
			// was.
			if( !R01MContentModelObjectsValidator.validateCopyToLocation(contentOid,locTarget,newContentName,_userCtx) ) {
				throw new R01MContentModelObjectsValidatorException("No se puede copiar el contenido de oid " + contentOid + " a la localizaci\ufffdn " + locTarget.getServerOid() + "/" +
																																								 locTarget.getDataRepositoryOid() + "/" +
																																								 locTarget.getAreaOid() + "/" +
																																								 locTarget.getWorkAreaOid() +
																																								 " con el nuevo nombre " + newContentName);
			} else {
				((R01MContentModelManagerBzd)this.getBzd()).doCopyContent(_userCtx, contentOid, locTarget, newContentName);
			}
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	/**
	 * Deletes a content after a canDelete check. The delegate call sits in the else branch, so it
	 * runs only when the right is granted.
	 */
	public void deleteContent(final String contentOid)
	throws R01MSecurityException,
		   R01MDeleteContentException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Borrar el contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			if( !getRoleRightsInContent(contentOid).canDelete() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede borrar el contenido " + contentOid);
			} else {
				((R01MContentModelManagerBzd)this.getBzd()).doDeleteContent(_userCtx, contentOid);
			}
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	/**
	 * Asks the delegate about a content oid without a rights check and without passing the user
	 * context. The method returns nothing, so a negative outcome can reach the caller only as an
	 * exception from the delegate.
	 */
	public void checkContentExistence (final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Comprobar existencia del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			//___ NO se controla a nivel de seguridad
						
			((R01MContentModelManagerBzd)this.getBzd()).doCheckContentExistence(contentOid);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	/**
	 * Full load of a content after a canSee check. content stays null only on the refused path,
	 * which throws, so a normal return always carries the delegate's result.
	 */
	public R01MContent loadContent(final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Carga del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		
			R01MContent content = null;
			if( !getRoleRightsInContent(contentOid).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
			} else {
				content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContent(_userCtx, contentOid);
			}
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return content;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

		
	}
	/**
	 * Same gate as loadContent, but the load goes through doLoadContentLazy. The rights object is
	 * kept in a local only to test canSee().
	 */
	public R01MContent loadContentLazy(final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Carga ligera del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			R01MContent content = null;
			R01MRoleRights rights = getRoleRightsInContent(contentOid);
			if( !rights.canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el contenido " + contentOid);
			} else {
				content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentLazy(_userCtx, contentOid);
			}
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return content;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	/**
	 * Cache-first lookup of a content's storage location in the static map shared by all instances
	 * and users. A miss loads through _loadContentLocation and stores the result. A hit returns
	 * without calling _validateContext or the delegate.
	 */
	public R01MContentLocation loadContentLocation(final String contentOid)
	throws R01MContentModelException {
		R01FLog.to("r01m.contentAPI")
			   .fine("...obtener la localizacion del contenido: "+ contentOid);
		
		// The map is a synchronized WeakHashMap, so an entry can disappear once its key string is
		// no longer strongly reachable elsewhere. A miss is therefore always possible and is
		// handled by loading.
		R01MContentLocation outLocation = (R01MContentLocation)_contentLocationCache.get(contentOid);
		
		if(outLocation == null) {
			try {
				// The context check and the delegate call both happen inside _loadContentLocation,
				// only on a miss.
				outLocation = _loadContentLocation(contentOid);
			}catch(R01MSecurityException secEx) {
				// _loadContentLocation can throw R01MSecurityException, but this method declares
				// only R01MContentModelException, so the security failure is wrapped with it as
				// the cause.
				throw new R01MContentModelException(secEx);
			}
			// The get and the put are separate synchronized calls, so two threads that miss
			// together both load and the later put wins. A null result is stored too, and it reads
			// back as a miss next time.
			_contentLocationCache.put(contentOid,outLocation);
		}
		return outLocation;
	}
	
	/**
	 * Carga solo la localizacion de un contenido
	 * @param contentOid
	 * @return
	 * @throws R01MSecurityException
	 * @throws R01MContentModelException
	 */

	private R01MContentLocation _loadContentLocation(final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Loads only the location, with a context check but no rights check; loadContentLocation
		// is the caching entry point that calls this on a miss.
		String opDesc = "Carga de la informaci\ufffdn de localizaci\ufffdn en el almacenamiento del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			R01MContentLocation loc = null;
				
			//___ NO se controla a nivel de seguridad
			loc = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentLocation(_userCtx, contentOid);

				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return loc;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Loads the content's typology information, including the cluster oid that
	 * changeContentCluster reports, with a context check but no rights check.
	 */
	public R01MContentTypologyInfo loadContentTypology(String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Carga de la informaci\ufffdn de tipolog\ufffda del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			R01MContentTypologyInfo typo = null;

			//___ NO se controla a nivel de seguridad
			typo = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentTypology(_userCtx, contentOid);

				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return typo;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}

//--------------------------------------------------------------------------------------------------
//	LABELS DE CATALOGACIoN
//--------------------------------------------------------------------------------------------------
	/**
	 * Carga las catalogaciones existentes en un contenido
	 * @param contentOid Oid del contenido
	 * @return lista de etiquetas de catalogacion del contenido
	 * @throws R01MContentModelException 
	 * 
	 */
	public List loadContentStructureLabels (String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		// Shortest overload. It and the next two each fill in one more default (null structure,
		// null role, strictRole true) until the four-argument form does the work.
		return loadContentStructureLabels(contentOid, null);
	}
	
	/**
	 * Delegates with role null; strictRole later defaults to true.
	 */
	public List loadContentStructureLabels (String contentOid, String structureOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		return loadContentStructureLabels(contentOid, structureOid, null);
	}

	/**
	 * Adds only the strictRole default of true.
	 */
	public List loadContentStructureLabels (String contentOid, String structureOid, String role)
	throws R01MSecurityException,
		   R01MContentModelException {
		return loadContentStructureLabels(contentOid, structureOid, role, true);
	}

	/**
	 * No rights check. All four values go to the delegate unchanged, so the delegate decides what
	 * a null structureOid or role, or strictRole false, selects.
	 */
	public List loadContentStructureLabels (String contentOid, String structureOid, String role, boolean strictRole)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// A null structureOid appears as "null" in the log description.
		String opDesc = "Carga de las etiquetas de catalogacion en el eje " + structureOid + " del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			List outStructureLabels = null;
			outStructureLabels = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentStructureLabels(_userCtx, contentOid, structureOid, role, strictRole);
			
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return outStructureLabels;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * Carga las etiquetas de catalogación geográfica del contenido.
	 * @param contentOid oid del contenido
	 * @return lista de etiquetas de catalogacion geografica del contenido
	 * @throws R01MContentModelException 
	 * 
	 */
	public List loadContentGeoLabels (String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Geographic labels: context checked, no rights check, and only the user context and oid
		// reach the delegate.
		String opDesc = "Carga de las etiquetas de catalogacion geogr\ufffdfica del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			List outGeoLabels = null;
			outGeoLabels = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentGeoLabels(_userCtx, contentOid);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return outGeoLabels;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}

	/**
	 * Comprueba si un contenido tiene las catalogaciones obligatorias..
	 * @param content Objeto R01MContent
	 * @return true / false 
	 */
	public boolean checkContentCatalogsOld(R01MContent content) throws R01MSecurityException, R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// The description tolerates a null content by printing "null".
		String opDesc = "Comprobar las catalogaciones del contenido " + (content != null ? content.getOid() : "null");
		R01FLog.to("r01m.contentAPI")
			   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		
		// catOK starts true and is set false only when some mandatory structure is found
		// uncatalogued. A work area whose mandatory-structure map is null or empty therefore
		// passes.
		boolean catOK = true;
		try {
			// Only the work area's cataloguing configuration is consulted in this method; the
			// content's typology is not.
			R01MWorkArea workArea = R01MClientFactory.getStorageConfigAPI()
											 		 .getWorkAreaConfig(content.getStoreLocation().getServerOid(),
											 						    content.getStoreLocation().getDataRepositoryOid(),
											 					  	    content.getStoreLocation().getAreaOid(),
											 					            content.getStoreLocation().getWorkAreaOid());
			if (workArea.getCataloguingConfig().getMandatoryStructures() != null) {
				// Existen catalogaciones obligatorias para la work area...
				if (workArea.getCataloguingConfig().getMandatoryStructures().size() > 0) {
					// Se recorre la lista de estructuras obligatorias cargada
					Map mandatoryStructuresNoCatalogued = new HashMap();
					R01MStructureCataloguingConfig mandatoryStructure = null;
					// Each mandatory entry is tested on its own against every label of the
					// content. Its map key is kept so that unmatched entries can be collected.
					for (Iterator iter = workArea.getCataloguingConfig().getMandatoryStructures().entrySet().iterator(); iter.hasNext();) {
						Map.Entry me = (Map.Entry) iter.next();
						mandatoryStructure = (R01MStructureCataloguingConfig)me.getValue();
						// Para cada estructura obligatoria se comprueba si el contenido ha sido catalogado en 
						// dicha estructura y con el rol correspondiente
						boolean bIncluded = false;
						// A content with null or empty labels leaves bIncluded false, so every
						// mandatory structure fails for it.
						if (content.getLabels() != null && content.getLabels().size() > 0) {
							R01MStructureCatalog currCat = null;
							for (int i = 0; i < content.getLabels().size(); i++) {
								currCat = (R01MStructureCatalog)content.getLabels().get(i);
								// A label counts only when its structure oid equals the mandatory
								// one; labels of other structures are ignored.
								if (currCat.getStructureOid().equals(mandatoryStructure.getStructureOid())) {
									// A null or empty required role means any label in the
									// structure satisfies the rule.
									if (mandatoryStructure.getRole() == null || StringUtils.isEmptyString(mandatoryStructure.getRole())) {
										bIncluded = true; break;
									} else if (mandatoryStructure.getRole() != null && currCat.getRole() != null) {
										// Roles compare as integers, so "02" and "2" match. A
										// non-numeric role raises NumberFormatException, which is
										// rewrapped below.
										if (Integer.parseInt(mandatoryStructure.getRole()) == Integer.parseInt(currCat.role)) {
											bIncluded = true; break;
										} else {
											// El rol del contenido... es de catalogación... cargar la estructura
											// para ver el rol es de una etiqueta hoja...
											R01MStructure struct = R01MClientFactory.
																						  getCatalogAPI().
																						  loadStructure(mandatoryStructure.getStructureOid());
											// On a role mismatch the structure is loaded and the
											// label searched for. findLabel returns the branch
											// roots under which the label appears. The structure
											// is loaded again for each mismatching label.
											Collection branches = struct.findLabel(currCat.getOid());
											if (branches != null) {
												R01MStructureItem currBranchRootItem = null;
												R01MStructureItem currItem = null;
												for (Iterator bIt = branches.iterator() ; bIt.hasNext(); ) {
													currBranchRootItem = (R01MStructureItem)bIt.next();
													// Within each branch the label's item is located,
													// and it satisfies the rule when it has no children.
													// Example: required role "2" and label role "3" are
													// unequal, but a leaf label is still accepted.
													currItem = struct.findLableInSubBranch(currBranchRootItem,currCat.getOid());
													if (currItem.getChildren() == null || currItem.getChildren().size() == 0) {
														// La etiqueta es una hoja de la rama: la catalogacion es valida
														bIncluded = true; break;
													} 
												}
											}
										}
									} else if (currCat.getRole() != null) {
									}
								}
							}
						}
						// Unmatched mandatory entries are gathered by key, and only the map's size
						// is used afterwards.
						if (!bIncluded) mandatoryStructuresNoCatalogued.put(me.getKey(),me.getValue());
					}
					// A single uncatalogued mandatory structure is enough to make the result
					// false.
					if (mandatoryStructuresNoCatalogued.size() > 0) catOK = false;
				}
			}
		} catch(NumberFormatException ex) {
			// NumberFormatException from role parsing is printed to standard output and rethrown
			// wrapped.
			ex.printStackTrace(System.out);
			throw new R01MContentModelException(ex);
		} catch (R01MConfigLoadException cfgLoadEx) {
			// Work-area configuration failures and, below, catalog failures are rewrapped the same
			// way.
			throw new R01MContentModelException(cfgLoadEx);
		} catch (R01MCatalogException catEx) {
			throw new R01MContentModelException(catEx);
		}
		// Written only when the check finished without an exception.
		R01FLog.to("r01m.contentAPI")
			   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		return catOK;
	}

	/**
	 * Comprueba si un contenido tiene las catalogaciones obligatorias..
	 * @param content Objeto R01MContent
	 * @return true / false 
	 */
	public boolean checkContentCatalogs(R01MContent content) 
			throws R01MSecurityException, R01MContentModelException {
		
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Comprobar las catalogaciones del contenido " + (content != null ? content.getOid() : "null");
		R01FLog.to("r01m.contentAPI")
			   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		
		boolean catOK = true;
		try {
			// Same work-area lookup as checkContentCatalogsOld. Here the typology configuration
			// for the content's cluster, family and type is loaded too, and the mandatory
			// structures of both count.
			R01MWorkArea workArea = R01MClientFactory.getStorageConfigAPI()
											 		 .getWorkAreaConfig(content.getStoreLocation().getServerOid(),
											 						    content.getStoreLocation().getDataRepositoryOid(),
											 					  	    content.getStoreLocation().getAreaOid(),
											 					            content.getStoreLocation().getWorkAreaOid());
			
			//carga de la configuracion de la tipologia del contenido
			R01MContentType typology = R01MClientFactory.getTypologyConfigAPI()
														.getTypeConfig(content.getTypo().getClusterOid(), content.getTypo().getFamilyOid(), content.getTypo().getTypeOid());
			
			// Combined mandatory map, built fresh on each call.
			Map mandatoryStructures=new HashMap();
			
			// A null work area, cataloguing config or mandatory map simply contributes nothing.
			if(workArea!=null&&workArea.getCataloguingConfig()!=null&&workArea.getCataloguingConfig().getMandatoryStructures()!=null)mandatoryStructures.putAll(workArea.getCataloguingConfig().getMandatoryStructures());
			// Typology entries are added second, so an entry whose key already came from the work
			// area is replaced by the typology's.
			if(typology!=null&&typology.getCataloguingConfig()!=null&&typology.getCataloguingConfig().getMandatoryStructures()!=null)mandatoryStructures.putAll(typology.getCataloguingConfig().getMandatoryStructures());
			
			
			// waMap maps structure oid to the minimum required role. contentMap below maps
			// structure oid to the best role the content holds there, with "-1" standing for a
			// leaf label.
			Map waMap=new HashMap();
			Map contentMap=new HashMap();
			
			//carga de los roles mínimos obligatorios para que el contenido sea válido
			
			Iterator mandatoryIterator=mandatoryStructures.keySet().iterator();
			
			R01MStructureCataloguingConfig mandatoryStructure=null;
			
			String structureOid=null;
			String role=null;
			
			// Reduces the mandatory entries to one requirement per structure, keeping the highest
			// role: entries for structure S with roles "1" and "3" give S to "3" in either order.
			// The first entry for a structure is stored unparsed, and later ones are parsed, so a
			// non-numeric role then raises NumberFormatException.
			while(mandatoryIterator.hasNext()){
				
				mandatoryStructure=(R01MStructureCataloguingConfig)mandatoryStructures.get(mandatoryIterator.next());
				
				//carga de los datos
				
				structureOid=mandatoryStructure.getStructureOid();
				role=mandatoryStructure.getRole();
				
				if(!(waMap.get(structureOid)!=null&&Integer.parseInt((String)waMap.get(structureOid))>=Integer.parseInt(role))){
					
					waMap.put(structureOid, role);
				}
				
			}
			
			
			// With no mandatory structure from either source the result is true at once, returned
			// before the end log entry.
			if(waMap.isEmpty())return true;
			
			//si el contenido tiene etiquetas se recorren buscando los roles que tiene cada uno
			
			if(content.getLabels() != null&&!content.getLabels().isEmpty()){
				
					// Walks every label of the content to find the strongest catalogation per
					// structure.
					Iterator contentIterator=content.getLabels().iterator();
					
					R01MStructureCatalog contentStructure=null;
					
					R01MCatalogManagerAPI catalogationManagerAPI= R01MClientFactory.getCatalogAPI();
					
					while(contentIterator.hasNext()){
						
						contentStructure=(R01MStructureCatalog)contentIterator.next();
						
						// Each label is loaded through the catalog API and wrapped in an
						// R01MStructureItem whose children decide leaf status. That costs one
						// catalog call per label.
						R01MStructureItem item=new R01MStructureItem(catalogationManagerAPI.loadLabel(contentStructure.getOid()));
						
						//carga de los datos
						
						structureOid=contentStructure.getStructureOid();
						
						//las etiquetas hoja se marcan con el rol "-1"
						role=item.getChildren()!=null&&item.getChildren().size()!=0?contentStructure.getRole():"-1";
						
						//carga de los datos en el mapa
						
						if(!(contentMap.get(structureOid)!=null&&(((String)contentMap.get(structureOid)).equals("-1")||!role.equals("-1")&&Integer.parseInt(role)<=Integer.parseInt((String)contentMap.get(structureOid))))){
							
							// Keeps the strongest catalogation per structure. The first label is
							// always stored, "-1" replaces any numeric role and is never replaced,
							// and a higher numeric role replaces a lower one. Example: labels in S
							// with roles "2" then "5" leave "5"; a later leaf label in S leaves
							// "-1".
							contentMap.put(contentStructure.getStructureOid(), role);
						}
					}
				
			}
				// With requirements present but nothing recorded, including a content with null or
				// empty labels, the content fails.
				if(contentMap.isEmpty()){
				
				//el contenido no ha sido catalogado
				
				return false;
			}
			
			
			//se comprueba el roll que tiene el contenido para cada eje
			
			Iterator checkMandatoryIterator=waMap.keySet().iterator();
			
			// Holds the content's recorded role for the structure being checked. It is null when
			// no label of the content belongs to that structure.
			String catalogationRole;
			
			// Each required structure is checked in turn, and the first failure returns false. A
			// structure fails when the content has no label in it, or when it holds a numeric role
			// below the minimum, e.g. required "3", held "2". A held "-1" (leaf) passes whatever
			// the minimum, and any role passes when the required role is null or empty.
			while(checkMandatoryIterator.hasNext()){
				
				//carga del oid del eje sobre el que hay que catalogar el contenido
				
				structureOid=(String)checkMandatoryIterator.next();
				
				//carga del rol con el que se catalogó el contenido en ese eje
				
				catalogationRole=(String)contentMap.get(structureOid);
				
				//el contenido no ha sido catalogado en el eje
				
				if(catalogationRole==null)return false;
				
				//una catalogación es válida si apunta a una etiqueta hoja o si su rol
				//no es inferior al mínimo impuesto para el eje
				else if(!catalogationRole.equals("-1")&&waMap.get(structureOid)!=null&&!StringUtils.isEmptyString((String)waMap.get(structureOid))&&Integer.parseInt(catalogationRole) < Integer.parseInt((String)waMap.get(structureOid))){
					
					//rol inferior al mínimo impuesto en el eje
					
					return false;
				}
				
			}
			
			
			
		} catch(NumberFormatException ex) {
			// Parse failures are printed and rewrapped as in the older check.
			ex.printStackTrace(System.out);
			throw new R01MContentModelException(ex);
			
		} catch (R01MConfigLoadException cfgLoadEx) {
			throw new R01MContentModelException(cfgLoadEx);
		} catch (R01MCatalogException catEx) {
			throw new R01MContentModelException(catEx);
		}
		// catOK is never changed in this method, so reaching the end log entry means every
		// requirement passed and true is returned.
		R01FLog.to("r01m.contentAPI")
			   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		return catOK;
	}

	
//--------------------------------------------------------------------------------------------------
//	HISTORICO E INFORMACIoN de desarrollo
//--------------------------------------------------------------------------------------------------
	public List loadContentHistory(final String contentOid, final R01MContentHistoryFilter filter)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		// The description goes into a StringBuffer with initial capacity 50, which grows as
		// needed. A null filter is logged as "(sin filtro)", otherwise as the filter's
		// composeDebugInfo() text.
		StringBuffer opDesc = new StringBuffer(50);
			opDesc.append("Obtener el historico del contenido ");
			opDesc.append(contentOid);
			opDesc.append(" utilizando el filtro:\r\n");
			opDesc.append( filter == null ? "(sin filtro)" : filter.composeDebugInfo());
			
		try {
			List recordHistory = null;

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// History is gated by canSee, like content reads. The filter is passed to the delegate
			// unchanged, null included.
			if( !getRoleRightsInContent(contentOid).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede ver el historial del contenido " + contentOid);
			}		
					
			recordHistory = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentHistory(_userCtx, contentOid,filter);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end): " + opDesc + LOG_SEP_END);
			return recordHistory;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
		
	}
	
	/**
	 * Función para comprobar si un documento está publicado.
	 * @param target. Identificador del objetivo.
	 * @param documentOid. Identificador del documento del que se desea saber si está publicado.
	 * @return Variable booleana indicando si el documento facilitado está publicado o no.
	 */
	public boolean isDocumentPublished(String target, String documentOid) 
			throws R01MSecurityException, R01MContentModelException  {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Asks the delegate whether a document is published for a target, with a context check but
		// no rights check.
		String opDesc = "Validaci\ufffdn de la publicaci\ufffdn del documento " + documentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// The delegate call here is isDocumentPublished, not a do-prefixed method like the
			// others.
			boolean isPublished = ((R01MContentModelManagerBzd)this.getBzd()).isDocumentPublished(_userCtx, target, documentOid);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return isPublished;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		} catch (java.lang.Exception ex) {
			throw new R01MContentModelException("Error de aplicaci\ufffdn",ex);
		}
		
	}

	//--------------------------------------------------------------------------------------------------
//	MODEL OBJECTS (DOCUMETNOS. ARCHIVOS, ETC)
//--------------------------------------------------------------------------------------------------

	public R01MContent loadContentDocumentLazy(final R01MContent inContent, final String documentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// inContent is dereferenced here, before the try, so a null content throws
		// NullPointerException.
		String opDesc = "Carga ligera el documento " + documentOid + " en el contenido " + inContent.getOid();
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			R01MContent content = null;
					
			// Read rights come from inContent's store location, which avoids a delegate round trip
			// for rights.
			if( !R01MAuthManager.getRoleRights(inContent.getStoreLocation(),_userCtx).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + "NO puede leer el documento " + documentOid + " del contenido " + inContent.getOid());
			}
			// The document must already be a key in the content's documents map. A content with no
			// map, or without that key, is refused with R01MContentModelException before the
			// delegate is called.
			if( inContent.getDocuments() == null || inContent.getDocuments().get(documentOid) == null) {
				throw new R01MContentModelException("No se puede cargar el documento " + documentOid + " en el contenido " + inContent.getOid() + " ya que el contenido NO tiene este documento");
			}

			// The delegate is given inContent and returns a content, which this method passes back
			// as is.
			content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDocumentLazy(_userCtx,inContent,documentOid);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return content;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
		
		
	}
	
	/**
	 * No context check and no rights check; the delegate receives only the type and name, not the
	 * user context.
	 */
	public String getContentOidFromContentTypeAndName(final String contentType, final String contentName)
	throws R01MSecurityException,
		   R01MContentModelException {
		String opDesc = "Obtener el oid del contenido de tipo " + contentType + " y nombre " + contentName;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetContentOidFromContentTypeAndName(contentType, contentName);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return contOid;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
	/**
	 * Same shape: no context or rights check, and only the document oid reaches the delegate.
	 * getDataFileParentDocumentAndContentOids uses it for its second hop.
	 */
	public String getDocumentParentContent(final String documentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		String opDesc = "Obtener el contenido padre del documento " + documentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			String contOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetDocumentParentContent(documentOid);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return contOid;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	/**
	 * Context checked but no rights check; the map is the delegate's result returned as is.
	 */
	public Map getAvailableLanguagesToTranslateDocument(final String documentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Carga de identificadores de idiomas disponibles para el documento " + documentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			Map languages = ((R01MContentModelManagerBzd)this.getBzd()).doGetAvailableLanguagesToTranslateDocument(_userCtx, documentOid);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return languages;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}

//--------------------------------------------------------------------------------------------------
//	NOTIFICACIONES..
//--------------------------------------------------------------------------------------------------
	public R01MDocumentRevisionState requestDocumentRevision(final String contentOid, final String documentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Solicitud de revision del documento " + documentOid + " del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
				
			
			// Requires canRequestRevision on the content. The document oid is not checked against
			// the content here.
			if( !getRoleRightsInContent(contentOid).canRequestRevision() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la revision del documento " + documentOid + " en el contenido " + contentOid);
			}
					
			// Returns the revision state the delegate reports after the request.
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doRequestDocumentRevision(_userCtx,contentOid,documentOid);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newState;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	public R01MDocumentRevisionState aproveDocument(final String contentOid, final String documentOid)
	throws R01MSecurityException,
		   R01MPublisherException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Aprobaci\ufffdn del documento " + documentOid + " del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			
			// Approval needs canAprove; rejectDocument below uses the same right.
			if( !getRoleRightsInContent(contentOid).canAprove() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede aprobar del documento " + documentOid + " en el contenido " + contentOid);
			}
				
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doAproveDocument(_userCtx,contentOid,documentOid);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newState;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	public R01MDocumentRevisionState rejectDocument(final String contentOid, final String documentOid, final String notes)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Rechazo del documento " + documentOid + " del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
				
			
			// Rejection is gated by canAprove, like approval, not by a separate right. The notes
			// go to the delegate unchanged, null included.
			if( !getRoleRightsInContent(contentOid).canAprove() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede rechazar del documento " + documentOid + " en el contenido " + contentOid);
			}
				
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doRejectDocument(_userCtx,contentOid,documentOid,notes);
				
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newState;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	public R01MDocumentRevisionState editDocument(final String contentOid, final String documentOid, final String notes)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Redactar de nuevo el documento " + documentOid + " del contenido " + contentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			// Sending a document back to drafting needs canModify, not canAprove.
			if( !getRoleRightsInContent(contentOid).canModify() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede redactar de nuevo el documento " + documentOid + " en el contenido " + contentOid);
			}
				
			R01MDocumentRevisionState newState = ((R01MContentModelManagerBzd)this.getBzd()).doEditDocument(_userCtx,contentOid,documentOid,notes);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newState;
			
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	
//--------------------------------------------------------------------------------------------------
//	TRANSLATIONS
//--------------------------------------------------------------------------------------------------
	public R01MDocumentResume translateDocument(final String contentOid, final String documentOid, final String languageOid, final boolean copyAttachment)
	throws R01MSecurityException,
		   R01MDuplicateDocumentException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Solicitud de traducci\ufffdn del documento " + documentOid + "del contenido " + contentOid + " al lenguage de oid " + languageOid + ".Copiar adjuntos: " + copyAttachment;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			
			// Translation needs canTranslate on the content. The language oid and the attachment
			// flag go to the delegate as given.
			if( !getRoleRightsInContent(contentOid).canTranslate() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la traducci\ufffdn del documento " + documentOid + " en el contenido " + contentOid);
			}
		
			R01MDocumentResume newDocumentTranslated = ((R01MContentModelManagerBzd)this.getBzd()).doTranslateDocument(_userCtx,contentOid,documentOid,languageOid,copyAttachment);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newDocumentTranslated;
				
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	public R01MDocumentResume copyDocument(final String contentOid, final String documentOid, final String newInternalName, final boolean copyAttachment)
	throws R01MSecurityException,
		   R01MDuplicateDocumentException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Solicitud de copia del documento " + documentOid + "del contenido " + contentOid + " al nombre interno  " + newInternalName + ".Copiar adjuntos: " + copyAttachment;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			
			// Copying a document is gated by canTranslate, the same right as translation, not by
			// canModify.
			if( !getRoleRightsInContent(contentOid).canTranslate() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede solicitar la copia del documento " + documentOid + " en el contenido " + contentOid);
			}
		
			// The new internal name is passed through unchecked, so a name clash can surface only
			// from the delegate, for example as R01MDuplicateDocumentException.
			R01MDocumentResume newDocumentCopied = ((R01MContentModelManagerBzd)this.getBzd()).doCopyDocument(_userCtx,contentOid,documentOid,newInternalName,copyAttachment);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return newDocumentCopied;
				
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
//--------------------------------------------------------------------------------------------------
//	Pagina de inicio de un documento
//--------------------------------------------------------------------------------------------------
	public void setDocumentInitialPage(final String contentOid,final  String documentOid, final String dataFileOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Establecer la pagina de inicio para el dataFile " + dataFileOid + " del documento " + documentOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
			
			
			// Setting the initial page needs canModify on the content. This method does not check
			// that the data file belongs to the document.
			if( !getRoleRightsInContent(contentOid).canModify() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede establecer la pagina de inicio del documento " + documentOid + " en el contenido " + contentOid);
			}
			
			((R01MContentModelManagerBzd)this.getBzd()).doSetDocumentInitialPage(_userCtx,contentOid,documentOid,dataFileOid);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end): " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
//--------------------------------------------------------------------------------------------------
//	Cargar un dataFile
//--------------------------------------------------------------------------------------------------
	public R01MContent loadContentDataFileLazy(final R01MContent inContent, final String documentOid, final String dataFileOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// inContent is dereferenced before the try, so a null content throws NullPointerException.
		String opDesc = "Carga ligera el fichero de datos " + dataFileOid + " del documento " + documentOid + " en el contenido " + inContent.getOid();
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			R01MContent content = null;
			// Read rights come from inContent's store location, as in loadContentDocumentLazy.
			if( !R01MAuthManager.getRoleRights(inContent.getStoreLocation(),_userCtx).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede leer el fichero de datos " + dataFileOid + " del documento " + documentOid + " en el contenido " + inContent.getOid());
			}
			// The document must be a key in the content's documents map before any data file of it
			// can be loaded.
			if( inContent.getDocuments() == null || inContent.getDocuments().get(documentOid) == null) {
				throw new R01MContentModelException("El contenido " + inContent.getOid() + " NO tiene un documento con oid " + documentOid + ". NO se puede cargar el archivo de datos " + dataFileOid);
			} else {
				// If the map's value for the document is still an R01MBaseResumeModelObject, the
				// document counts as not fully loaded, so loadContentDocumentLazy runs first. That
				// call repeats the context, rights and presence checks and logs its own block
				// inside this one. Its return value is not used, and the data file load below
				// still receives inContent.
				Object document = inContent.getDocuments().get(documentOid);
				// El documento DE NINGÚN IDIOMA AUN NO ESTABA cargado... esta ligeramente cargado...
				if (document instanceof R01MBaseResumeModelObject) {
					R01FLog.to("r01m.contentAPI")
						   .fine("... el documento " + documentOid + " AUN NO ESTABA CARGADO COMPLETAMENTE... cargarlo antes de cargar el documento!");
					this.loadContentDocumentLazy(inContent,documentOid);
				}
			}
			// Runs only after the document-level loading above, whenever that was needed.
			content = ((R01MContentModelManagerBzd)this.getBzd()).doLoadContentDataFileLazy(_userCtx,inContent,documentOid,dataFileOid);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return content;
				
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	
	/**
	 * No context or rights check; only the data file oid goes to the delegate.
	 */
	public String getDataFileParentDocument(final String dataFileOid)
	throws R01MContentModelException {
		String opDesc = "Obtener el documento padre del dataFile " + dataFileOid;
		try {
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

							
			String docOid = ((R01MContentModelManagerBzd)this.getBzd()).doGetDataFileParentDocument(dataFileOid);
							
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return docOid;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}

	}
	
	/**
	 * 
	 * @param dataFileOid
	 * @return a String[] with the contentOid, the docOid and the dataFileOid (this one is sent as parameter) 
	 */

	public String[] getDataFileParentDocumentAndContentOids(final String dataFileOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		// Resolves two levels upward by chaining getDataFileParentDocument and
		// getDocumentParentContent, each of which logs its own block inside this one.
		String opDesc = "Obtener el documento y contenido padres del dataFile " + dataFileOid;
		R01FLog.to("r01m.contentAPI")
			   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);
		
		String contOid = null;
		String docOid = this.getDataFileParentDocument(dataFileOid);
		// When no parent document is found the content lookup is skipped, and contOid stays null.
		if(docOid != null) {
			contOid = this.getDocumentParentContent(docOid);
		}

		R01FLog.to("r01m.contentAPI")
			   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
		// The result always has three elements, in the order content, document, data file. For
		// data file "df1" in document "d1" of content "c1" it is {"c1","d1","df1"}; when no
		// document is found it is {null,null,"df1"}.
		return new String[] { contOid,docOid,dataFileOid };
	}
//--------------------------------------------------------------------------------------------------
//	GENERACIoN DE UN ARCHIVO DE DATOS
//--------------------------------------------------------------------------------------------------
	public void generateDataFileUsingAllPresentationTemplates(final String contentOid, final String documentOid, final String dataFileOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Regenerates a data file with all presentation templates, with a context check but no
		// rights check. The three oids go to the delegate as given.
		String opDesc = "Generar el dataFile " + contentOid + ":" + documentOid + ":" + dataFileOid + " utilizando TODAS las plantillas de presentacion";
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			((R01MContentModelManagerBzd)this.getBzd()).doGenerateDataFileUsingAllPresentationTemplates(	_userCtx,
																										contentOid,documentOid,dataFileOid);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
				
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
	}
	public void generateDataFileUsingPresentationTemplate(final String contentOid, final String documentOid, final String dataFileOid, final String presentationTemplateOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// Same checks as the all-templates variant, but for one named presentation template.
		String opDesc = "Generar el dataFile " + contentOid + ":" + documentOid + ":" + dataFileOid + " utilizando la las plantilla de presentacion " + presentationTemplateOid;
		try {

			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			((R01MContentModelManagerBzd)this.getBzd()).doGenerateDataFileUsingPresentationTemplate(_userCtx, contentOid,documentOid,dataFileOid,presentationTemplateOid);
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
//--------------------------------------------------------------------------------------------------
//	Utilidades...
//--------------------------------------------------------------------------------------------------
	public Map loadWorkAreaContents(final R01MContentLocation loc)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		// loc is dereferenced for the description, so a null location throws NullPointerException
		// before the try.
		String opDesc = "Cargando los contenidos de la workArea " + loc.getWorkAreaOid();
		try {
			Map outMap = null;
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// Read rights on the work area come from the location itself, so no content oid is
			// needed.
			if( !R01MAuthManager.getRoleRights(loc,_userCtx).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			} else {
				// The delegate's map is returned as is.
				outMap = ((R01MContentModelManagerBzd)this.getBzd()).doLoadWorkAreaContents(_userCtx, loc);
			}
								
			R01FLog.to("r01m.contentAPI")
				   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return outMap;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
		
	}
	/**
	 * Same gate as loadWorkAreaContents, but only the content oids come back, as an array.
	 */
	public String[] loadWorkAreaContentsOids(final R01MContentLocation loc)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Cargando los contenidos de la workArea " + loc.getWorkAreaOid();
		try {
			String[] outArray = null;
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// Rights are checked on the location, exactly as in loadWorkAreaContents.
			if( !R01MAuthManager.getRoleRights(loc,_userCtx).canSee() ) {
				throw new R01MSecurityException("El usuario " + _userCtx.getUserName() + " NO puede acceder a la workarea " + loc.getWorkAreaOid());
			} else {
				outArray = ((R01MContentModelManagerBzd)this.getBzd()).doLoadWorkAreaContentsOids(_userCtx,loc);
			}
								
			R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return outArray;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
		
		
		
	}
	
	/**
	 * Obtener un iterador para un workarea en un almacenamiento
	 * @param serverOid
	 * @param dataStoreOid
	 * @param areaOid
	 * @param workAreaOid
	 * @return
	 * @throws R01MConfigLoadException
	 */
	public R01MContentManagerStorageIterator getStorageIterator(final String serverOid,final String dataStoreOid, final String areaOid,final String workAreaOid)
	throws R01MConfigLoadException {
		// No context check. The iterator is built directly here without the delegate, and its
		// constructor's R01MConfigLoadException propagates unwrapped.
		return new R01MContentManagerStorageIterator (serverOid,dataStoreOid,areaOid,workAreaOid);
	}
	
	/**
	 * Context is checked but rights are not, unlike getIndexableContent, which requires canSee.
	 */
	public R01MIndexableContent prepareContentToBeIndexed(final String contentOid)
	throws R01MSecurityException,
		   R01MContentModelException {
		//--------------------------- Comprobar la validez del usuario
		if( !_validateContext(_userCtx) ) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		String opDesc = "Preparando el contenido " + contentOid + " para ser indexado"; 
		try {
			String[] outArray = null;
			R01FLog.to("r01m.contentAPI")
				   .info(LOG_SEP_INI + "CLIENT API (init): " + opDesc);

			// The user context and oid go straight to the delegate, which produces the indexable
			// content.
			R01MIndexableContent outIdxCont = ((R01MContentModelManagerBzd)this.getBzd()).doPrepareContentToBeIndexed(_userCtx,contentOid);
								
			R01FLog.to("r01m.contentAPI")
					   .info("CLIENT API (end) : " + opDesc + LOG_SEP_END);
			return outIdxCont;
			
		}catch (com.solmevo.r01f.businessdelegate.BzdConfigException bzdCfgEx) {
			throw new R01MContentModelException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",bzdCfgEx);
		}
	}
	
//-------------------------------------------------------------------------------------
//	UTILIDADES INTERNAS
//-------------------------------------------------------------------------------------
/**
 * Comprueba el contexto de usuario
 * @param userCtx Objeto R01MUserContext
 * @return true si el contexto es valido, false en caso contrario
 */

	private boolean _validateContext(R01MUserContext userCtx) {
		// Null is the only thing tested, so any non-null context passes whatever it holds.
		if( userCtx == null ) return false;
		
		return true;
	}
}
