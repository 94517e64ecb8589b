/*
 * Exposes portal-model operations to a client: saving, copying, publishing, cataloguing, deleting,
 * loading and searching pages, visual areas, categories and templates. Each instance is bound to
 * one user context and one portal oid. Nearly every operation follows the same order:
 * _validateContextAndPortal confirms the context may reach the portal, empty identifiers
 * short-circuit, a role-rights check runs against a portal storage location, and the work goes to
 * the R01MPortalModelManagerBzd business delegate returned by getBzd. Storage locations come from
 * getPortalLocation, which keeps them per portal oid in a static map shared by all instances.
 * Debug tracing to the r01m.portalAPI logger brackets each call with init and end messages built
 * around an operation description.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationRequested;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;
import com.solmevo.r01m.services.bzd.R01MPortalModelManagerBzd;
import com.solmevo.r01m.utils.R01MPortalModelObjectsValidator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * Public operations share one exception mapping. A BzdConfigException from getBzd or the delegate
 * becomes an R01MPortalModelException carrying a configuration message. A few declared checked
 * exceptions are rethrown as they are. Anything else caught inside a try becomes a generic
 * R01MPortalModelException with the original as cause. Only the context check placed before a try
 * reaches callers as a bare R01MSecurityException.
 */
public class R01MPortalManagerAPI 
     extends R01MBaseAPI implements R01MPortalModelAPI {	
	/**
	 * Static cache from portal oid to R01MPortalLocation, filled by getPortalLocation and shared
	 * by every instance in the JVM. The synchronized wrapper makes each get and put atomic on its
	 * own, not the pair. Being a WeakHashMap, an entry can vanish once nothing else holds a strong
	 * reference to its key string, and the next lookup then loads again through the delegate.
	 */
	private static Map _portalLocationCache = Collections.synchronizedMap(new WeakHashMap(100));
	
	/**
	 * User whose rights every check is made for. It is passed unchanged into each delegate call. A
	 * null value makes _validateContextAndPortal return false, and the public operations turn that
	 * into a security exception.
	 */
	private R01MUserContext _userCtx = null;
		
	/**
	 * Portal all operations act on, unless a method takes its own portalOid argument. It is also
	 * the key into _portalLocationCache.
	 */
	private String _portalOid = null;
	
	/**
	 * Computed once at class load. The flag is false only when the r01m.portalAPI level equals
	 * Level.OFF, whose intValue is Integer.MAX_VALUE. Any other level, such as INFO with 800,
	 * turns tracing on. Changing the logger level later does not change the flag.
	 */
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.portalAPI").intValue() == Level.OFF.intValue() ? false : true;
	/**
	 * Six blank CRLF lines and then a row of colons. It is prepended to init messages so each
	 * traced call stands apart in the log.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n" +
		                                      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	/**
	 * Closing counterpart of LOG_SEP_INI: a CRLF, the colon row, then five blank CRLF lines. It is
	 * appended to end messages.
	 */
	private static final String LOG_SEP_END = "\r\n" +
		                                      ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n"+
		                                      "\r\n\r\n\r\n\r\n\r\n";
	/**
	 * Hands the base class the name portalManager and stores the context and portal oid without
	 * checking them. Validation happens lazily on each operation, so a null context or empty oid
	 * only fails at the first call.
	 */
	public R01MPortalManagerAPI(final R01MUserContext userCtx,final String portalOid) {		
		super("portalManager");
		_userCtx = userCtx;
		_portalOid = portalOid;
	}
	public String getPortalOid() {
		return _portalOid;
	}
	/**
	 * Swapping the portal oid changes which portal later rights checks target. It also changes
	 * which _portalLocationCache entry getPortalLocation reads.
	 */
	public void setPortalOid(final String thePortalOid) {
		_portalOid = thePortalOid;
	}
	public R01MUserContext getUserContext() {
		return _userCtx;
	}
	/**
	 * Replacing the context changes whose rights later calls check. Locations already in the
	 * shared cache stay as they are.
	 */
	public void setUserContext(final R01MUserContext theUserCtx) {
		_userCtx = theUserCtx;
	}
	/**
	 * Saves a page and returns the map that doDoSavePortalPage produces for the page's visual-area
	 * includes, as the delegate defines it. Rights are checked on the store location of the page's
	 * own portal, found through page.getPortalOid(), rather than through getPortalLocation. Only
	 * validated pages with modify rights reach the delegate.
	 */
	public Map savePortalPage(final R01MPage page) throws R01MSecurityException,
	                                                      R01MPortalModelException,
	                                                      R01MPortalModelObjectsValidatorException,
	                                                      R01MDuplicatePageException {
		// _validateContextAndPortal throws on its own for most refusals. A false return means only
		// a null user context, which this line turns into the same security exception.
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		// Checked before any logging or loading, so a null page fails as a validation error and
		// never as a null dereference further down.
		if (page == null) {
			throw new R01MPortalModelObjectsValidatorException("El objeto de p\ufffdgina es NULO.");
		}
				
		// The description is built up front for both trace messages. A page without an oid shows
		// the literal text null.
		String opDesc = new StringBuffer().append("Salvando la p\ufffdgina ")
									      .append((page.getOid() != null ? page.getOid() : "null"))
									      .append(" del portal ").append(_portalOid)
									      .toString();
		
		Map vaIncludes = null;
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
					                                                       .append(opDesc)
					                                                       .toString());
		
			R01MPortal portalObj = null;
			try {
				// Loads the portal named by the page, not the one in _portalOid. Its store
				// location drives the rights check below.
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(page.getPortalOid());
			} catch (R01MConfigLoadException cnfEx) {
				// The configuration failure is logged as severe here before being wrapped. This
				// save path is the only one that logs it before the generic catch wraps it again.
				R01FLog.to("r01m.portalAPI").severe(new StringBuffer().append("Error en la carga del portal ")
																	  .append(_portalOid).append(".")
																	  .append("Error:")
																	  .append(cnfEx.getMessage()).toString());
				throw new R01MPortalModelException(new StringBuffer().append("Error en la carga del portal ")
																	 .append(_portalOid).append(".")
																	 .append("Error:")
																	 .append(cnfEx.getMessage()).toString(),
												   cnfEx);
			}
			// Requires modify rights on the page's portal storage. If this check fails, the
			// security exception goes through the generic catch below.
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify())
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede guardar la p\ufffdgina ").append(page.getOid())
																  .append(" en el portal ").append(_portalOid)
																  .toString());	
			
			// Object-level validation runs after the rights check and before the delegate is
			// reached. Its R01MPortalModelObjectsValidatorException passes through unchanged via
			// the dedicated catch.
			R01MPortalModelObjectsValidator.validatePage(_userCtx,page);

			// The cast assumes getBzd returns the portal model delegate. Any other type raises
			// ClassCastException, which the generic catch wraps.
			vaIncludes = ((R01MPortalModelManagerBzd)this.getBzd()).doSavePortalPage(_userCtx,page);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																		   .append(opDesc)
																		   .append(LOG_SEP_END).toString());
		} catch(final BzdConfigException bzdCfgEx) {
			R01FLog.to("r01m.portalAPI").severe("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.");
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch (final R01MDuplicatePageException e) { 
			// Duplicate-page failures keep their own type, so callers can tell a name clash from a
			// general error.
			throw e;
		} catch (final R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch(final Exception ex) {
			// Everything not caught above ends up here as a generic application error with the
			// original exception as cause. That includes the rights refusal and the already
			// wrapped portal-load failure.
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
		return vaIncludes;
	}
	
	/**
	 * Copies the page pageOidFrom into pageOidTo within this portal and returns the page the
	 * delegate reports. Modify rights on the cached portal location are required. Note the
	 * argument order: the target comes first.
	 */
	public R01MPage copyPortalPage(final String pageOidTo,final String pageOidFrom) throws R01MSecurityException,
	                                                                              R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		String opDesc = new StringBuffer().append("Copiando la p\ufffdgina ").append(pageOidFrom)
				                          .append(" en la p\ufffdgina ").append(pageOidTo)
										  .append(" del portal ").append(_portalOid)
										  .toString();

		// Either oid being null or empty only logs a warning and returns null. No rights check or
		// delegate call happens in that case.
		if ((StringUtils.isEmptyString(pageOidTo)) || (StringUtils.isEmptyString(pageOidFrom))) {
			R01FLog.to("r01m.portalAPI").warning("Error en la copia de p\ufffdgina, alg\ufffdn identificador es nulo, o se trata del mismo...");
			return null;
		}

		if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
									                                   .append("CLIENT API (init): ")
									                                   .append(opDesc)
									                                   .toString());
				
		try {			
			// The location comes from getPortalLocation, so it is served from the shared cache
			// after the first load for this portal.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify())
							throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																			  .append(_userCtx.getUserName())
																			  .append(" NO puede copiar p\ufffdginas en el portal ").append(_portalOid)
																			  .toString());
			
			// The page from the delegate is returned directly. There is no end trace on this path.
			return ((R01MPortalModelManagerBzd)this.getBzd()).doCopyPortalPage(_userCtx,pageOidTo,pageOidFrom);

		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
	
	/**
	 * Copies the visual areas of pageOidFrom onto pageOidTo. It follows the same checks as
	 * copyPortalPage, but returns nothing.
	 */
	public void copyVisualAreasFromPage(final String pageOidTo,final String pageOidFrom) throws R01MSecurityException,
	                                                                              R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		String opDesc = new StringBuffer().append("Copiando las AVs de la p\ufffdgina ").append(pageOidFrom)
				                          .append(" en la p\ufffdgina ").append(pageOidTo)
										  .append(" del portal ").append(_portalOid)
										  .toString();

		// Empty identifiers end the call silently, apart from a warning. The caller cannot tell
		// this from a successful copy.
		if ((StringUtils.isEmptyString(pageOidTo)) || (StringUtils.isEmptyString(pageOidFrom))) {
			R01FLog.to("r01m.portalAPI").warning("Error en la copia de AVs de p\ufffdgina, alg\ufffdn identificador es nulo, o se trata del mismo...");
			return;
		}

		if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
									                                   .append("CLIENT API (init): ")
									                                   .append(opDesc)
									                                   .toString());
				
		try {			
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify())
							throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																			  .append(_userCtx.getUserName())
																			  .append(" NO puede copiar AVs de p\ufffdginas en el portal ").append(_portalOid)
																			  .toString());
			
			((R01MPortalModelManagerBzd)this.getBzd()).doCopyVisualAreasFromPage(_userCtx,pageOidTo,pageOidFrom);

		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
	
	
	/**
	 * Moves a page to another template and returns the delegate's map. Rights are checked on the
	 * store location of the portal loaded from the config API with _portalOid, not on the cached
	 * location.
	 */
	public Map changePageTemplate(final String pageOid , final String templateOid) throws R01MSecurityException,
	                                                                                R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		String opDesc = new StringBuffer().append("Modificando la plantilla de la p\ufffdgina ").append(pageOid)
										  .append(" del portal ").append(_portalOid)
										  .append(" a la nueva plantilla de oid ").append(templateOid)
										  .toString();

		// Missing page or template oid logs a warning that uses the init separator and an end
		// label, then returns null before any rights check.
		if ((StringUtils.isEmptyString(pageOid)) || (StringUtils.isEmptyString(templateOid))) {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
						                                           .append("CLIENT API (end): ")
						                                           .append("Identificador de p\ufffdgina o plantilla incorrecto.")
						                                           .toString());
			return null;
		}

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
						                                                   .append("CLIENT API (init): ")
						                                                   .append(opDesc)
						                                                   .toString());
			
			R01MPortal portalObj = null;
			try {
				// A config load failure is wrapped here without being logged. The outer generic
				// catch then wraps it a second time.
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(_portalOid);
			} catch (R01MConfigLoadException cnfEx) {
				throw new R01MPortalModelException(new StringBuffer().append("Error en la carga del portal ")
																	 .append(_portalOid).append(".")
																	 .append("Error:")
																	 .append(cnfEx.getMessage()).toString(),
												   cnfEx);
			}
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify())
							throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																			  .append(_userCtx.getUserName())
																			  .append(" NO puede modificar la plantilla de la p\ufffdgina ").append(pageOid)
																			  .append(" en el portal ").append(_portalOid)																			  
																			  .toString());
			
			// The map comes straight from the delegate. This path writes no end trace.
			return ((R01MPortalModelManagerBzd)this.getBzd()).doChangePageTemplate(_userCtx,pageOid,templateOid);

		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
					   	 					   ex);  			
		}				
	}
	
	/**
	 * Reassigns a page to another category. The checks are the same as in changePageTemplate, but
	 * the method returns nothing.
	 */
	public void changePageCategory(final String pageOid , final String categoryOid) throws R01MSecurityException,
	                                                                                R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		String opDesc = new StringBuffer().append("Modificando la categor\ufffda de la p\ufffdgina ").append(pageOid)
										  .append(" del portal ").append(_portalOid)
										  .append(" a la nueva categor\ufffda de oid ").append(categoryOid)
										  .toString();

	// With an empty page or category oid, only the warning runs and the method returns normally.
	if ((StringUtils.isEmptyString(pageOid)) || (StringUtils.isEmptyString(categoryOid))) {
		R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
					                                           .append("CLIENT API (end): ")
					                                           .append("Identificador de p\ufffdgina o categor\ufffda incorrecto.")
					                                           .toString());
	} else {
		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
					                                                       .append(opDesc)
					                                                       .toString());
			
			R01MPortal portalObj = null;
			try {
				// The portal is loaded by _portalOid, so the rights check uses this instance's
				// portal even though the page oid comes from the caller.
				portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(_portalOid);
			} catch (final R01MConfigLoadException cnfEx) {
				throw new R01MPortalModelException(new StringBuffer().append("Error en la carga del portal ")
																	 .append(_portalOid).append(".")
																	 .append("Error:")
																	 .append(cnfEx.getMessage()).toString(),
												   cnfEx);
			}
			if (!R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify())
							throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																			  .append(_userCtx.getUserName())
																			  .append(" NO puede modificar la categor\ufffda de la p\ufffdgina ").append(pageOid)
																			  .append(" en el portal ").append(_portalOid)																			  
																			  .toString());
			
			((R01MPortalModelManagerBzd)this.getBzd()).doChangePageCategory(_userCtx,pageOid,categoryOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																		   .append(opDesc)
																		   .append(LOG_SEP_END).toString());
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
											   ex);  			
		}
	}
	}
	    
    /**
     * Publishes resource files of a repository, identified by relative paths, for the given
     * portal. It returns the publication target the delegate builds. Two rights checks must pass:
     * modify on this instance's portal, then modify on the portal argument.
     */
    public R01MPortalPublicationTarget publishPortalResources(final String portalOid,
                                                              final String repositoryOid,
                                                              final String[] resourcesRelativePaths) throws R01MSecurityException,
	                                                    										R01MPortalModelException {
		// The context check runs before the null test on paths. An invalid context therefore fails
		// even when there is nothing to publish.
		if (!_validateContextAndPortal()) 
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
						
		// A null path array returns null without any rights check. An empty array goes on and
		// reaches the delegate.
		if (resourcesRelativePaths == null) return null;
		
		String opDesc = "Publicando los recursos: ";
		// Builds the trace description by joining the paths. For {a, b}, a is followed by a comma
		// and space and b by a period. An empty array leaves just the prefix.
		for (int i=0; i < resourcesRelativePaths.length; i++) {
			opDesc = new StringBuffer().append(opDesc).append(resourcesRelativePaths[i])
					 			       .append((i < resourcesRelativePaths.length - 1 ? ", " : "."))
					 			       .toString();
		}
		
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			
			// First check: modify rights on the cached location of _portalOid.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) 
							throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																			  .append(_userCtx.getUserName())
																			  .append(" NO puede publicar los recuros seleccionados.")
																			  .toString());
			
			// Second check on the target portal. A null portalOid or one equal to _portalOid
			// passes at once, and any other portal must be reachable by the user with modify
			// rights.
			if (!_hasRightsOnPortal(portalOid,true))
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede publicar los recuros seleccionados.")
																  .toString());
			new R01MPortalPublicationRequested();			
			// Both the portal argument and the repository oid go to the delegate as given.
			R01MPortalPublicationTarget publicationInfo = ((R01MPortalModelManagerBzd)this.getBzd()).doPublishPortalResources(_userCtx,portalOid,repositoryOid,resourcesRelativePaths);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																  		   .append(opDesc)
																		   .append(LOG_SEP_END).toString());
			return publicationInfo;			
		} catch (final BzdConfigException de) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   de);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.", ex);  			
		}
    }
		
    
    /**
     * Publishes a page and returns the delegate's list of publication results. Modify rights on
     * this portal are needed, and validation failures from the delegate pass through with their
     * own type.
     */
    public List publishPortalPage(final R01MPage page) throws R01MSecurityException,
    	  R01MPortalModelException,R01MPortalModelObjectsValidatorException {
        
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		String opDesc = new StringBuffer().append("Publicando la p\ufffdgina ").append(page.getOid())
										  .append(" del portal ").append(_portalOid)		
										  .toString();
		
		// A page without an oid returns null before the rights check and the delegate call.
		if (StringUtils.isEmptyString(page.getOid())) return null;
				
		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			
			// Rights are checked on this instance's portal location, whatever portal the page
			// object itself names.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify())
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede publicar la p\ufffdgina ").append(page.getOid())
																  .append(" del portal ").append(_portalOid)
																  .toString());						
			// The list is returned as the delegate built it. Nothing is copied or filtered here.
			List publicationInfo = ((R01MPortalModelManagerBzd)this.getBzd()).doPublishPortalPage(_userCtx,page);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																  		   .append(opDesc)
																		   .append(LOG_SEP_END).toString());
			return publicationInfo;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
					   						   bzdCfgEx);
		} 
		catch (R01MPortalModelObjectsValidatorException valExc) {
			throw valExc;
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		} 		
    }
    
    /**
     * Replaces the structural catalogue entries of a page with the given list. The list goes to
     * the delegate unchecked, so a null or empty list is the delegate's to interpret.
     */
    public void changePageCatalog(final String pageOid , final List structureCats) throws R01MSecurityException, 
                                             R01MPortalModelException, R01MPortalModelObjectsValidatorException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("Catalogando en ejes la p\ufffdgina ").append(pageOid)
    		 							  .append(" del portal ").append(_portalOid)
    		 							  .toString();
        
    	// An empty page oid only logs a warning. The method then returns normally with nothing
    	// changed.
    	if (StringUtils.isEmptyString(pageOid)) {
    			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
    				         									       .append("CLIENT API (end): ")
    														               .append("Identificador de p\ufffdgina incorrecto.")
    													               .toString());
    	} else {
			try {
				if (DEBUG) 
					R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                    .append("CLIENT API (init): ")
										                                .append(opDesc)
										                                .toString());
				// Modify rights on the cached portal location are required before the catalogue is
				// changed.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify())
						throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																		  .append(_userCtx.getUserName())
																		  .append(" NO puede catalogar en ejes la p\ufffdgina ").append(pageOid)
																		  .append(" del portal ").append(_portalOid)																		  
																		  .toString());
				((R01MPortalModelManagerBzd)this.getBzd()).doChangePageCatalog(_userCtx,pageOid,structureCats);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   		 												   .append(opDesc)
   		 												   .append(LOG_SEP_END).toString());
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			}
			catch (R01MPortalModelObjectsValidatorException valExc) {
				// Validation errors from the delegate keep their type. Other failures are wrapped
				// as generic errors.
				throw valExc;
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
    	}
	}
    
    /**
     * Geographic counterpart of changePageCatalog. It has the same checks and flow but calls
     * doChangePageGeoCatalog with the geographic catalogue list.
     */
    public void changePageGeoCatalog(final String pageOid , final List geoCats) throws R01MSecurityException, 
                                             R01MPortalModelException, R01MPortalModelObjectsValidatorException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("Catalogando geogr\ufffdficamente la p\ufffdgina ").append(pageOid)
    		 							  .append(" del portal ").append(_portalOid)
    		 							  .toString();
        
    	// The same empty-oid rule as changePageCatalog applies: a warning, then a normal return.
    	if (StringUtils.isEmptyString(pageOid)) {
    			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
    				         									       .append("CLIENT API (end): ")
    														               .append("Identificador de p\ufffdgina incorrecto.")
    													               .toString());
    	} else {
			try {
				if (DEBUG) 
					R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                    .append("CLIENT API (init): ")
										                                .append(opDesc)
										                                .toString());
				// Requires modify rights on this portal, like the other catalogue change.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify())
						throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																		  .append(_userCtx.getUserName())
																		  .append(" NO puede catalogar geogr\ufffdficamente la p\ufffdgina ").append(pageOid)
																		  .append(" del portal ").append(_portalOid)																		  
																		  .toString());
				((R01MPortalModelManagerBzd)this.getBzd()).doChangePageGeoCatalog(_userCtx,pageOid,geoCats);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   		 												   .append(opDesc)
   		 												   .append(LOG_SEP_END).toString());
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			}
			catch (R01MPortalModelObjectsValidatorException valExc) {
				throw valExc;
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
    	}
	}
    
    /**
     * Saves a visual-area instance for the include vaIncludeId on a page. _portalOid, the page oid
     * and the include id are passed straight to the delegate. Page oid and include id are not
     * checked here.
     */
    public void saveVisualAreaInstance(final String pageOid,
                                       final String vaIncludeId,
								       final R01MVisualAreaInstance vaInstance) throws R01MSecurityException,
                                             R01MPortalModelException,
                                             R01MDuplicateVisualAreaException,
                                             R01MPortalModelObjectsValidatorException {
    	// A null instance shows as null in the description, so the trace below can run before the
    	// null test.
    	String opDesc = new StringBuffer().append("Guardando el Area Visual ").append(vaInstance != null ? vaInstance.getOid() : "null")
 			                              .append(" del portal ").append(_portalOid)
 			                              .toString();
    	
    	// This init trace is written before the context check, so it appears even when validation
    	// then throws.
    	if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
	        .append("CLIENT API (init): ")
           .append(opDesc)
           .toString());

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
		// A null instance skips rights checks and the delegate. It logs a warning and then falls
		// through to the final trace.
		if (vaInstance != null) {
			try {				
				// Modify rights on the cached portal location are checked once there is an
				// instance to save.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede modificar Areas Visuales en el portal ").append(_portalOid)																		  
																	  .toString());
				}
				((R01MPortalModelManagerBzd)this.getBzd()).doSaveVisualAreaInstance(_userCtx,_portalOid,pageOid,vaIncludeId,vaInstance);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch (R01MDuplicateVisualAreaException duplExc) {
				throw duplExc;
			} catch (R01MPortalModelObjectsValidatorException valExc) {
				throw valExc;
			} catch(final Exception ex) {
				// Unlike most methods, the generic error message here has the cause's message
				// appended to the fixed text.
				throw new R01MPortalModelException(new StringBuffer().append("Error de aplicaci\ufffdn.")
																	 .append(ex.getMessage())
																	 .toString(),
												   ex);  			
			}
		} else {
			// This warning path returns normally. The caller gets no exception for a null
			// instance.
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
				                                                   .append("CLIENT API (end): ")
								                                   .append("La instancia de Area Visual es NULA.")
								                                   .toString());
		}
		// Runs on both branches. On success, the end marker is written a second time, this time
		// with the init separator.
		if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
                                                                       .append("CLIENT API (end): ")
                                                                       .append(opDesc)
                                                                       .toString());
	}

	/**
	 * Links an existing visual-area instance, by oid, into the include vaIncludeId of a page in
	 * this portal. Modify rights are needed, and an empty page or instance oid only produces a
	 * warning.
	 */
	public void referenceVisualAreaInstance(final String pageOid,final String vaIncludeId,final String vaInstanceOid) throws R01MSecurityException,
		    R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		// Both the page oid and the instance oid must be non-empty. vaIncludeId is not checked and
		// goes to the delegate as it is.
		if ((!StringUtils.isEmptyString(pageOid)) && (!StringUtils.isEmptyString(vaInstanceOid))) {			
	    	String opDesc = new StringBuffer().append("Referenciando el Area Visual ").append(vaInstanceOid)
					                          .append(" con la p\ufffdgina ").append(pageOid) 
					                          .append(" en el portal ").append(_portalOid)
					                          .toString();
	    	
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                 															   .append("CLIENT API (init): ")
		                 															   .append(opDesc)
		                 															   .toString());
				
				// The rights check runs against this portal's cached location.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)																		  
																	  .toString());
				}
				((R01MPortalModelManagerBzd)this.getBzd()).doReferenceVisualAreaInstance(_userCtx,pageOid,vaIncludeId,vaInstanceOid);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
				                                                   .append("CLIENT API (end): ")
								                                   .append("El identificador de instancia de Area Visual o de p\ufffdgina es NULO.")
								                                   .toString());
		}			
	}
	
	/**
	 * Copies the visual-area instance sourceVAInstanceOid under newVAInstanceName into the given
	 * portal's page include. It returns the new instance oid from the delegate, or null when the
	 * page or source oid is empty. Modify rights are checked on both this portal and the target
	 * portal.
	 */
	public String  cloneVisualAreaInstance(final String portalOid, final String pageOid,final String vaIncludeId,final String sourceVAInstanceOid,String newVAInstanceName)
		throws R01MSecurityException, R01MPortalModelException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException  {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		// Stays null on the warning path, and that null is what gets returned.
		String newVAInstanceOid = null;
			
		if ((!StringUtils.isEmptyString(pageOid)) && (!StringUtils.isEmptyString(sourceVAInstanceOid))) {			
	    	String opDesc = new StringBuffer().append("Referenciando el Area Visual ").append(sourceVAInstanceOid)
					                          .append(" con la p\ufffdgina ").append(pageOid) 
					                          .append(" en el portal ").append(_portalOid)
					                          .toString();
	    	
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                 															   .append("CLIENT API (init): ")
		                 															   .append(opDesc)
		                 															   .toString());
				
				// First check: modify rights on the portal this instance is bound to.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)																		  
																	  .toString());
				}
				// Second check: modify rights on the portal receiving the clone. A null portalOid
				// or one equal to _portalOid passes at once.
				if (!_hasRightsOnPortal(portalOid,true)) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede Referenciar Areas Visuales en el portal ").append(portalOid)
																	  .toString());
				}
				// newVAInstanceName is passed on without checks. Validation and name clashes are
				// the delegate's to report.
				newVAInstanceOid = ((R01MPortalModelManagerBzd)this.getBzd()).doCloneVisualAreaInstance(_userCtx,portalOid,pageOid,vaIncludeId
						                                            	   ,sourceVAInstanceOid,newVAInstanceName);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch (R01MPortalModelObjectsValidatorException valEx) {
				// Validation failures are re-thrown as a new exception of the same type with a
				// fixed message, and the original is kept as cause.
				throw new R01MPortalModelObjectsValidatorException("Error de validaci\ufffdn de AV.",valEx);
			} catch (R01MDuplicateVisualAreaException duplEx) {
				// A name clash is wrapped the same way, as a new duplicate exception whose cause
				// is the delegate's exception.
				throw new R01MDuplicateVisualAreaException("Ya existe en AV con el mismo nombre.",duplEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
				                                                   .append("CLIENT API (end): ")
								                                   .append("El identificador de instancia de Area Visual o de p\ufffdgina es NULO.")
								                                   .toString());
		}
		return newVAInstanceOid;
	}

	/**
	 * References a migrated visual-area instance from a page include under newVAInstanceName
	 * within this portal. It differs from cloneVisualAreaInstance in rethrowing duplicate and
	 * validation errors unchanged, and in checking rights only on _portalOid.
	 */
	public void referenceMigatedVisualAreaInstance(final String pageOid,final String vaIncludeId,final String vaInstanceOid,String newVAInstanceName) 
		      throws R01MSecurityException, R01MPortalModelException, R01MDuplicateVisualAreaException, R01MPortalModelObjectsValidatorException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		// Both the page oid and the instance oid must be non-empty. Otherwise only a warning is
		// logged and the method returns.
		if ((!StringUtils.isEmptyString(pageOid)) && (!StringUtils.isEmptyString(vaInstanceOid))) {			
	    	String opDesc = new StringBuffer().append("Referenciando el Area Visual ").append(vaInstanceOid)
					                          .append(" con la p\ufffdgina ").append(pageOid) 
					                          .append(" en el portal ").append(_portalOid)
					                          .toString();
	    	
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                 															   .append("CLIENT API (init): ")
		                 															   .append(opDesc)
		                 															   .toString());
				
				// Modify rights on this portal's cached location are the only rights check here.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede Referenciar Areas Visuales en el portal ").append(_portalOid)																		  
																	  .toString());
				}
				((R01MPortalModelManagerBzd)this.getBzd()).doReferenceMigratedVisualAreaInstance(_userCtx,_portalOid,pageOid
						                                            	   ,vaIncludeId,vaInstanceOid,newVAInstanceName);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch (R01MDuplicateVisualAreaException duplEx) {
				// Duplicate and validation errors keep their original instance and message, unlike
				// in cloneVisualAreaInstance.
				throw duplEx;
			} catch (R01MPortalModelObjectsValidatorException valEx) {
				throw valEx;
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
				                                                   .append("CLIENT API (end): ")
								                                   .append("El identificador de instancia de Area Visual o de p\ufffdgina es NULO.")
								                                   .toString());
		}			
	}
		
    /**
     * Saves a category object for this portal through doSaveCategory, provided the user has modify
     * rights. A null category only logs a warning.
     */
    public void saveCategory(final R01MPortalCategory category) throws R01MSecurityException,
                                         R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (category != null) {
	    	// category.getOid() is read only after the null test, so the description cannot fail
	    	// on a null category.
	    	String opDesc = new StringBuffer().append("Guardando la categor\ufffda ").append(category.getOid())
			                                  .append(" del portal ").append(_portalOid)
			                                  .toString();
			
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                        .append("CLIENT API (init): ")
		                        .append(opDesc)
		                        .toString());
				
				// Modify rights on the cached location of this portal are required.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede modificar las categor\ufffdas en el portal ").append(_portalOid)																		  
																	  .toString());
				}
	
				((R01MPortalModelManagerBzd)this.getBzd()).doSaveCategory(_userCtx,_portalOid,category);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}			
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
                                                                   .append("CLIENT API (end): ")
                                                                   .append("La categor\ufffda es NULA.")
                                                                   .toString());
		}
	}

	/**
	 * Saves a template identified by file name into this portal. An empty name only logs a
	 * warning; otherwise modify rights are needed before doSaveTemplate.
	 */
	public void saveTemplate(final String templateFileName) throws R01MSecurityException,
								        R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (!StringUtils.isEmptyString(templateFileName)) {
	    	String opDesc = new StringBuffer().append("Guardando la plantilla ").append(templateFileName)
			                                  .append(" del portal ").append(_portalOid)
			                                  .toString();
			
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                        .append("CLIENT API (init): ")
		                        .append(opDesc)
		                        .toString());
				
				// The rights check targets this portal's cached storage location.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede modificar las plantillas en el portal ").append(_portalOid)																		  
																	  .toString());
				}
	
				((R01MPortalModelManagerBzd)this.getBzd()).doSaveTemplate(_userCtx,_portalOid,templateFileName);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
                                                                   .append("CLIENT API (end): ")
                                                                   .append("La plantilla es NULA.")
                                                                   .toString());
		}
	}

	/**
	 * Sets the given page as this portal's initial page. An empty oid only logs a warning;
	 * otherwise modify rights are required before doChangeInitialPage.
	 */
	public void changeInitialPage(final String pageOid) throws R01MSecurityException,
												 R01MPortalModelException {
		
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (!StringUtils.isEmptyString(pageOid)) {
	    	String opDesc = new StringBuffer().append("Estableciendo la p\ufffdgina ").append(pageOid)
	    									  .append(" como la inicial del portal ").append(_portalOid)
			                                  .toString();
			
			try {
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
		                        .append("CLIENT API (init): ")
		                        .append(opDesc)
		                        .toString());
				
				// Checked against this portal's location even though the page oid comes from the
				// caller.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canModify()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede modificar la p\ufffdgina inicial del portal ").append(_portalOid)																		  
																	  .toString());
				}
	
				((R01MPortalModelManagerBzd)this.getBzd()).doChangeInitialPage(_userCtx,_portalOid,pageOid);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
																			   .append(opDesc)
																			   .append(LOG_SEP_END).toString());
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		} else {
			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
                    .append("CLIENT API (end): ")
                    .append("La p\ufffdgina es NULA.")
                    .toString());
		}
	}
				
    /**
     * Deletes a page from this portal. It is gated on delete rights rather than modify rights.
     * Refusals the delegate raises as R01MDeletePageException keep their type.
     */
    public void deletePortalPage(final String pageOid) throws R01MSecurityException,  
    	                                      R01MPortalModelException,
                                              R01MDeletePageException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("Borrar la p\ufffdgina ").append(pageOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
    	
    	// An empty page oid only logs a warning and returns normally.
    	if (StringUtils.isEmptyString(pageOid)) {
    			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
    				         									       .append("CLIENT API (end): ")
    														               .append("Identificador de p\ufffdgina incorrecto.")
    													               .toString());
    	} else {
			try {				
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
						.append("CLIENT API (init): ")
										                                .append(opDesc)
										                                .toString());
				
				// canDelete, not canModify, is what delete operations require. A user with modify
				// rights only is refused.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete())
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
					                                                  .append(_userCtx.getUserName())
					                                                  .append(" NO puede borrar la p\ufffdgina ").append(pageOid)
					                                                  .append(" del portal ").append(_portalOid)																		  
					                                                  .toString());
	
				((R01MPortalModelManagerBzd)this.getBzd()).doDeletePortalPage(_userCtx,pageOid);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final R01MDeletePageException delExc) {
				// Delegate-side delete refusals pass through so callers can react to them
				// separately from general errors.
				throw delExc;
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
    	}
	}
	
	/**
	 * Deletes a category and returns the delegate's boolean result. An empty oid returns false
	 * without calling the delegate.
	 */
	public boolean deleteCategory(final String categoryOid) throws R01MSecurityException,
	                                      R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("Borrar la categor\ufffda ").append(categoryOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
    	// Defaults to false. Only a successful delegate call can change it.
    	boolean result = false;
    	if (StringUtils.isEmptyString(categoryOid)) {
    			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
    				         									       .append("CLIENT API (end): ")
    														               .append("Identificador de categor\ufffda incorrecto.")
    													               .toString());
    	} else {
			try {				
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
						.append("CLIENT API (init): ")
										                                .append(opDesc)
										                                .toString());
				
				// Requires delete rights on this portal's cached location.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete())
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
					                                                  .append(_userCtx.getUserName())
					                                                  .append(" NO puede borrar la categor\ufffda ").append(categoryOid)
					                                                  .append(" del portal ").append(_portalOid)																		  
					                                                  .toString());
	
				// The delegate's answer is returned after the end trace. A failure never returns
				// false; it throws instead.
				result = ((R01MPortalModelManagerBzd)this.getBzd()).doDeleteCategory(_userCtx,_portalOid,categoryOid);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
    	}
    	return result;
	}

	/**
	 * Deletes a template by id and returns the delegate's boolean. It has the same flow as
	 * deleteCategory: false on an empty id, delete rights required.
	 */
	public boolean deleteTemplate(final String templateId) throws R01MSecurityException,
	                                      R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("Borrar la plantilla ").append(templateId)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
    	// Stays false unless the delegate call completes.
    	boolean result = false;
    	
    	if (StringUtils.isEmptyString(templateId)) {
    			R01FLog.to("r01m.portalAPI").warning(new StringBuffer().append(LOG_SEP_INI)
    				         									       .append("CLIENT API (end): ")
    														               .append("Identificador de plantilla incorrecto.")
    													               .toString());
		} else {
			try {
    			
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
						.append("CLIENT API (init): ")
										                                .append(opDesc)
										                                .toString());
				
				// Delete rights are checked against the cached location of this portal.
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canDelete())
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
					                                                  .append(_userCtx.getUserName())
					                                                  .append(" NO puede borrar la plantilla ").append(templateId)
					                                                  .append(" del portal ").append(_portalOid)																		  
					                                                  .toString());
	
				result = ((R01MPortalModelManagerBzd)this.getBzd()).doDeleteTemplate(_userCtx,_portalOid,templateId);
				if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			} catch(final BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
												   bzdCfgEx);
			} catch(final Exception ex) {
				throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
												   ex);  			
			}
		}
    	return result;
	}

    /**
     * Loads one page by oid, returning null for an empty oid. Master-system contexts skip the
     * read-rights check; every other user needs canSee on this portal.
     */
    public R01MPage loadPortalPage(final String pageOid) throws R01MSecurityException,
                                                                R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		// The early return comes after the context check, so an invalid context still fails before
		// an empty oid is considered.
		if (StringUtils.isEmptyString(pageOid)) return null;
		
    	String opDesc = new StringBuffer().append("Carga de la p\ufffdgina ").append(pageOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			R01MPage page = null;
			// Only non-master contexts are checked. A master-system context goes straight to the
			// delegate.
			if ((!this._userCtx.isMasterSystem())) {
				if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
					throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																	  .append(_userCtx.getUserName())
																	  .append(" NO puede leer la p\ufffdgina ").append(pageOid)
																	  .append(" del portal ").append(_portalOid)
																	  .toString());
				}
			}
			
			// The page is returned as the delegate loaded it.
			page = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalPage(_userCtx,pageOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return page;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    /**
     * Finds the portal that owns a page. No context or rights check runs here: the held user
     * context goes to the delegate as it is, and an empty oid returns null.
     */
    public String getPageParentPortalOid(final String pageOid) throws R01MPortalModelException {
		if (StringUtils.isEmptyString(pageOid)) return null;
				
    	String opDesc = new StringBuffer().append("Obtencion del codigo de portal al que pertenece la pagina ")
    									  .append(pageOid)
    									  .toString();
		
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ").append(opDesc)
										                                   .toString());
			
			// The oid returned may differ from _portalOid. Callers can use it to build an instance
			// bound to the right portal.
			String portalOid = ((R01MPortalModelManagerBzd)this.getBzd()).doGetPageParentPortalOid(_userCtx,pageOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return portalOid;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    /**
     * Owning-portal lookup for a visual area. Like getPageParentPortalOid, it has no context or
     * rights check, and an empty oid gives null.
     */
    public String getVisualAreaParentPortalOid(final String vaOid) throws R01MPortalModelException {
		if (StringUtils.isEmptyString(vaOid)) return null;
				
    	String opDesc = new StringBuffer().append("Obtencion del codigo de portal al que pertenece el area visual ")
    									  .append(vaOid)
    									  .toString();
		
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ").append(opDesc)
										                                   .toString());

			String portalOid = ((R01MPortalModelManagerBzd)this.getBzd()).doGetVisualAreaParentPortalOid(_userCtx,vaOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return portalOid;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    
    /**
     * Loads a page's history list using the filter as given, which may be null. Read rights on
     * this portal are required, and an empty page oid returns null.
     */
    public List loadPortalPageHistory(final String pageOid,
								      final R01MPortalHistoryFilter filter) throws R01MSecurityException,
                                                                                   R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (StringUtils.isEmptyString(pageOid)) return null;
		
    	String opDesc = new StringBuffer().append("Carga del hist\ufffdrico de la p\ufffdgina ").append(pageOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			List pageHistory = null;
			// canSee is required for every context here, master systems included, unlike
			// loadPortalPage.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede leer el hist\ufffdrico de la p\ufffdgina ").append(pageOid)
																  .append(" del portal ").append(_portalOid)
																  .toString());
			}
			
			pageHistory = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalPageHistory(_userCtx,pageOid,filter);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return pageHistory;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    /**
     * Loads the links of a page's visual areas as the delegate's list. Read rights are required,
     * and an empty page oid returns null.
     */
    public List loadPageVALinks(final String pageOid) throws R01MSecurityException,
                                                                                   R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (StringUtils.isEmptyString(pageOid)) return null;
		
    	String opDesc = new StringBuffer().append("Carga los enlaces de las areas visuales de la p\ufffdgina ").append(pageOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			List pageVALinks = null;
			// Read rights on this portal's cached location gate the lookup.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede cargar los enlaces de las areas visuales de la pagina ").append(pageOid)
																  .append(" del portal ").append(_portalOid)
																  .toString());
			}
			
			pageVALinks = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageVALinks(_userCtx,pageOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return pageVALinks;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    /**
     * Loads the descriptions of a page's visual areas as the delegate's map. It has the same
     * read-rights gate and empty-oid rule as loadPageVALinks.
     */
    public Map loadPageVADescriptions(final String pageOid) throws R01MSecurityException,
                                                                 R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (StringUtils.isEmptyString(pageOid)) return null;
		
    	String opDesc = new StringBuffer().append("Carga las descripciones de las areas visuales de la p\ufffdgina ").append(pageOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			Map vaDescriptions = null;
			// canSee on this portal's cached location is needed before the delegate call.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede cargar las descripciones de las areas visuales de la pagina ").append(pageOid)
																  .append(" del portal ").append(_portalOid)
																  .toString());
			}
			
			vaDescriptions = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPageVADescriptions(_userCtx,pageOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return vaDescriptions;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    
    /**
     * Loads one visual-area instance by oid. An empty oid gives null; otherwise read rights on
     * this portal are needed.
     */
    public R01MVisualAreaInstance loadVAInstance(final String vaInstanceOid) throws R01MSecurityException,
                                                                                    R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		if (StringUtils.isEmptyString(vaInstanceOid)) return null;
		
    	String opDesc = new StringBuffer().append("Carga de la instancia ").append(vaInstanceOid)
    									  .append(" del portal ").append(_portalOid)		
    									  .toString();
		try {			
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			R01MVisualAreaInstance vaInstance = null;
			// The rights check applies to this portal, not to whatever portal owns the instance.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede leer la instancia ").append(vaInstanceOid)
																  .append(" del portal ").append(_portalOid)
																  .toString());
			}
			
			vaInstance = ((R01MPortalModelManagerBzd)this.getBzd()).doLoadVisualAreaInstance(_userCtx,vaInstanceOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                   .append(opDesc)
 											           .append(LOG_SEP_END).toString());	
			return vaInstance;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
    /**
     * Searches this portal's pages using the given criteria object and returns the delegate's
     * list. Read rights are required.
     */
    public List findPortalPages(final R01MSearchedPortalPage searchPagePortal) throws R01MSecurityException,
                                                                   					  R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
						
    	String opDesc = new StringBuffer().append("B\ufffdsqueda de p\ufffdginas en el portal de Oid ").append(_portalOid)
    									  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			// The criteria getters below run only when DEBUG is on. A null criteria object then
			// fails here, is caught by the generic catch, and is wrapped.
			if (DEBUG) R01FLog.to("r01m.portalAPI").info("/n/tCriterios de b\ufffdsqueda: ");
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tNombre Interno de p\ufffdgina ")									                                   
			                                               .append(searchPagePortal.getInternalName())
										                   .toString());
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tNombre de p\ufffdgina ")									                                   
			                                               .append(searchPagePortal.getName())
										                   .toString());
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tDescripci\ufffdn de la p\ufffdgina ")									                                   
			                                               .append(searchPagePortal.getDescription())
										                   .toString());
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tPlantilla de oid ")									                                   
			                                               .append(searchPagePortal.getTemplateId())
										                   .toString());
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tCategor\ufffda de oid ")									                                   
			                                               .append(searchPagePortal.getCategoryOid())
										                   .toString());
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("/n/t/tTipo de area visual que esta contenida en la p\ufffdgina ")									                                   
			                                               .append(searchPagePortal.getVisualAreaType())
										                   .toString());

			List resultPages = null;
			// The rights check runs after the criteria are traced, so a refused user still has the
			// criteria logged when DEBUG is on.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar p\ufffdginas en el portal ").append(_portalOid)
																  .toString());
			}
			
			// Searches by _portalOid together with the criteria. The criteria object is not
			// checked further.
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPages(_userCtx,_portalOid,searchPagePortal);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                                       .append(opDesc)
 											                                   .append(LOG_SEP_END).toString());	
			return resultPages;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}
		
		catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}

    /**
     * Lists pages of this portal that contain a visual area of the given type. An empty type oid
     * returns null; otherwise read rights are needed.
     */
    public List findPortalPagesWithVisualArea(final String typeVAOid) throws R01MSecurityException,
	  																	     R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		if (StringUtils.isEmptyString(typeVAOid)) return null;
						
    	String opDesc = new StringBuffer().append("B\ufffdsqueda de p\ufffdginas en el portal de Oid ").append(_portalOid)
    									  .append(" con \ufffdreas visuales del tipo ").append(typeVAOid)
    									  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());	

			List resultPages = null;
			// canSee on this portal's cached location is required.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar p\ufffdginas en el portal ").append(_portalOid)
																  .toString());
			}
			
			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualArea(_userCtx,_portalOid,typeVAOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                                       .append(opDesc)
 											                                   .append(LOG_SEP_END).toString());	
			return resultPages;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}
		
		catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
	/**
	 * Lists pages of this portal that contain a given visual-area instance. An empty instance oid
	 * returns null; otherwise read rights are required.
	 */
	public List findPortalPagesWithVisualAreaInstance(final String instanceOid) throws R01MSecurityException,
	  																					   R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		if (StringUtils.isEmptyString(instanceOid)) return null;
						
    	String opDesc = new StringBuffer().append("B\ufffdsqueda de p\ufffdginas en el portal de Oid ").append(_portalOid)
    									  .append(" con \ufffdreas visuales con oid de instancia ").append(instanceOid)
    									  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());	

			List resultPages = null;
			// The read-rights check mirrors findPortalPagesWithVisualArea.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar p\ufffdginas en el portal ").append(_portalOid)
																  .toString());
			}

			
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindPortalPagesWithVisualAreaInstance(_userCtx,_portalOid,instanceOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                                       .append(opDesc)
 											                                   .append(LOG_SEP_END).toString());	
			return resultPages;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}
		
		catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}

    /**
     * Shortcut for the three-argument search with no internal-name filter.
     */
    public List findVisualAreaInstances(final String portalOid,final String typeVAOid) throws R01MSecurityException, R01MPortalModelException {
    	return findVisualAreaInstances(portalOid, typeVAOid, null);
    }    

    /**
     * Lists visual-area instances of a type in the given portal, optionally narrowed by internal
     * name. Read rights are checked on this portal and on the portal argument.
     */
    public List findVisualAreaInstances(final String portalOid,final String typeVAOid,final String internalName) throws R01MSecurityException,
	 																												   R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		// The type oid is required; an empty one returns null. internalName may be null, as the
		// two-argument overload passes.
		if (StringUtils.isEmptyString(typeVAOid)) return null;
						
    	String opDesc = new StringBuffer().append("B\ufffdsqueda de instancias de VA del tipo ").append(typeVAOid)
    									  .append(" en el portal de Oid ").append(_portalOid)
    									  .append(" con \ufffdreas visuales del tipo ").append(typeVAOid)
    									  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			List resultPages = null;
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar VAs en el portal ").append(_portalOid)
																  .toString());
				
			}
			// Second check, read only this time: a null portalOid or _portalOid passes at once,
			// and any other portal needs canSee for this user.
			if (!_hasRightsOnPortal(portalOid,false)) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar VAs en el portal ").append(portalOid)
																  .toString());
			}
			// The portal argument, not _portalOid, scopes the search. When it is null, the
			// delegate receives null.
			resultPages = ((R01MPortalModelManagerBzd)this.getBzd()).doFindVisualAreaInstances(_userCtx,portalOid,typeVAOid,internalName);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                                       .append(opDesc)
 											                                   .append(LOG_SEP_END).toString());	
			return resultPages;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}
		
		catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
    
	/**
	 * Asks the delegate how a page's visual areas would map onto another template, without
	 * changing anything. It returns the delegate's map, or null when either oid is empty. Only
	 * read rights are needed.
	 */
	public Map analyzeTemplatePage(final String pageOid,final String templateOid) throws R01MSecurityException,
	  																			      R01MPortalModelException {

		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		
		if ((StringUtils.isEmptyString(pageOid)) || (StringUtils.isEmptyString(templateOid))) 
			return null;
						
    	String opDesc = new StringBuffer().append("Analizando el cambio de plantilla de la p\ufffdgina ").append(pageOid)
    									  .append("  del portal de Oid ").append(_portalOid)
    									  .append(" a la nueva plantilla ").append(templateOid)
    									  .toString();

		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
					                                                       .append("CLIENT API (init): ")
										                                   .append(opDesc)
										                                   .toString());
			Map analyzeVAs = null;
			
			// canSee, not canModify, gates this analysis, in contrast to changePageTemplate.
			if (!R01MAuthManager.getRoleRights(this.getPortalLocation(),_userCtx).canSee()) {
				throw new R01MSecurityException(new StringBuffer().append("El usuario ")
																  .append(_userCtx.getUserName())
																  .append(" NO puede buscar p\ufffdginas en el portal ").append(_portalOid)
																  .toString());
				
			}
			
			analyzeVAs = ((R01MPortalModelManagerBzd)this.getBzd()).doAnalyzeTemplatePage(_userCtx,pageOid,templateOid);
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append("CLIENT API (end) : ")
   					                                                       .append(opDesc)
 											                                   .append(LOG_SEP_END).toString());	
			return analyzeVAs;
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		}
		
		catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
	}
	
    
	/**
	 * Returns this portal's storage location, using the shared cache first and loadPortalLocation
	 * on a miss. Most rights checks in this class call it, so a cached location spares them a
	 * delegate round trip.
	 */
	public R01MPortalLocation getPortalLocation() throws R01MPortalModelException,R01MSecurityException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		if (DEBUG) R01FLog.to("r01m.portalAPI").fine(new StringBuffer().append("...obtener la localizacion del portal: ")
																	   .append(_portalOid)
																	   .toString());
		
		// Lookup by the current _portalOid. The get and the later put are separate synchronized
		// calls, so two threads that miss together may both load and store, and the last put wins.
		R01MPortalLocation outLocation = (R01MPortalLocation)_portalLocationCache.get(_portalOid);
		try {
			// Only a cache miss reaches the delegate. Failures other than a security refusal are
			// wrapped by the catch below.
			if (outLocation == null) {
				try {
					outLocation = this.loadPortalLocation();
				} catch (R01MSecurityException secEx) {
				}
				_portalLocationCache.put(_portalOid,
						                 outLocation);
			}			
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
										   	   ex);  			
		}
		return outLocation;		
	}
	
	/**
	 * Always asks the delegate for this portal's storage location, bypassing and not filling the
	 * cache. It writes an init trace but no end trace.
	 */
	public R01MPortalLocation loadPortalLocation() throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}
		String opDesc = new StringBuffer().append("Carga de la informaci\ufffdn de localizaci\ufffdn en el almacenamiento del portal ")
										  .append(_portalOid).toString();
		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
											               .append("CLIENT API (init): ")
											               .append(opDesc)
											               .toString());
			
			return ((R01MPortalModelManagerBzd)this.getBzd()).doLoadPortalLocation(_userCtx,_portalOid);
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
		   	   ex);  			
		}
	}
		
	/**
	 * Asks the delegate whether a visual-area instance with this oid exists. Only the context
	 * check applies. There is no rights or empty-oid check, so a null oid goes to the delegate.
	 */
	public boolean existsVisualAreaInstance(final String visualAreaOid) throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		String opDesc = new StringBuffer().append("Valida si el Area Visual de identificador ").append(visualAreaOid)
										  .append(" ya existe.").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
											               .append("CLIENT API (init): ")
											               .append(opDesc)
											               .toString());
			
			return ((R01MPortalModelManagerBzd)this.getBzd()).existsVisualAreaInstance(_userCtx,visualAreaOid);
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
		   	   ex);  			
		}
	}

	/**
	 * Builds the searchable form of a page through the delegate. Only the context check applies,
	 * and the page oid goes on unchecked.
	 */
	public R01MIndexablePortalPage preparePageToBeIndexed(final String pageOid) throws R01MSecurityException,R01MPortalModelException {
		if (!_validateContextAndPortal()) {
			throw new R01MSecurityException("El contexto de usuario o el c\ufffddigo de portal NO es valido!");
		}

		String opDesc = new StringBuffer().append("Prepara una pagina para su indexacion (pageOid=").append(pageOid)
										  .append(")").toString();
		try {
			if (DEBUG) R01FLog.to("r01m.portalAPI").info(new StringBuffer().append(LOG_SEP_INI)
											               .append("CLIENT API (init): ")
											               .append(opDesc)
											               .toString());
			
			return ((R01MPortalModelManagerBzd)this.getBzd()).doPreparePageToBeIndexed(_userCtx,pageOid);
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del modelo de portales. Revisa la configuraci\ufffdn.",
											   bzdCfgEx);
		} catch(final Exception ex) {
			throw new R01MPortalModelException("Error de aplicaci\ufffdn.",
		   	   ex);  			
		}
	}
	
	/**
	 * Decides whether the user may see, or with modify set, change a portal other than the bound
	 * one. Example: bound to A, asked about B by a non-master user whose portals include B. B's
	 * config is loaded and canModify or canSee is read from its store location. Checked exceptions
	 * from the config load propagate to the caller's generic catch.
	 */
	private boolean _hasRightsOnPortal(final String portalOid,final boolean modify) throws Exception {
		// A null portalOid or the bound portal passes with no check here, on the assumption that
		// callers have already checked _portalOid's own location.
		if (portalOid == null || portalOid.equals(_portalOid)) return true;
		// Master-system contexts skip the membership test and go straight to the rights check.
		if (!_userCtx.isMasterSystem()) {
			boolean isAccesible = false;
			Map accessiblePortals = _userCtx.getUserPortals();
			if (accessiblePortals != null) {
				Iterator itPortals = accessiblePortals.values().iterator();
				// Scans every entry with no early exit. Null values are ignored, and a match on
				// oid marks the portal reachable.
				while (itPortals.hasNext()) {
					R01MPortal portal = (R01MPortal)itPortals.next();
					if (portal != null && portalOid.equals(portal.getOid())) isAccesible = true;
				}
			}
			// A portal missing from the user's list is refused before any config load.
			if (!isAccesible) return false;
		}
		// The portal is loaded through the config API, not through the location cache, so its
		// rights come from its own store location.
		R01MPortal portalObj = R01MClientFactory.getPortalConfigAPI().loadPortal(portalOid);
		return modify ? R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canModify()
		              : R01MAuthManager.getRoleRights(portalObj.getStoreLocation(),_userCtx).canSee();
	}
	
	/**
	 * Gatekeeper run at the start of nearly every public operation. It returns false only for a
	 * null context. Otherwise it returns true or throws R01MSecurityException. Example: a master
	 * system with an empty _portalOid passes, while a non-master user with the same empty oid is
	 * refused.
	 */
	private boolean _validateContextAndPortal() throws R01MSecurityException {
		// This is the only false return. Callers turn it into their own security exception.
		if (_userCtx == null) return false;
		
		boolean isAccesible = false;
		if (!_userCtx.isMasterSystem()) {
			// A non-master user needs a portal oid to be checked against. An empty one falls
			// through to the refusal below.
			if (StringUtils.isEmptyString(_portalOid)) {isAccesible = false;}
			else {
				
				Map accessiblePortals = _userCtx.getUserPortals();
				// A user with no portal list, or an empty one, is refused with a message of its
				// own, before any oid comparison.
				if(accessiblePortals == null || accessiblePortals.isEmpty()){
					throw new R01MSecurityException("No existen portales accesibles para el usuario.");
				}
				// Walks all entries and marks access when a value's oid equals _portalOid. Values
				// are read without a null test, unlike in _hasRightsOnPortal.
				Iterator itPortals = accessiblePortals.entrySet().iterator();
				while (itPortals.hasNext()) {
					Map.Entry mePortal = (Map.Entry)itPortals.next();
					R01MPortal portal = (R01MPortal)mePortal.getValue();
					if (portal.getOid().equals(_portalOid)) isAccesible = true;
				}
			}
		} else {
			// Master systems reach every portal, even with no portal oid set.
			isAccesible = true;
		}
		
		// Reached by non-master users whose portal list lacks _portalOid, or who have no portal
		// oid.
		if (!isAccesible) {
			throw new R01MSecurityException("El usuario no tiene acceso al portal.");
		}
		
		return true;
	}
}
