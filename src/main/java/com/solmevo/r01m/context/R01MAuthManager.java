/*
 * Builds the per-user security context (R01MUserContext) that lists the workareas, label bags and
 * portals a user may reach, and answers permission checks against it. Request-based creation loads
 * and caches the application's authorization config, instantiates the configured provider,
 * authorizes the catch-all target and passes the resulting R01FAuthCtx to
 * createUserContext(Object). The master-system path also goes through that method; the guest and
 * explicit-list variants do not. It either grants a master profile the AD role on every non-portal
 * workarea in storage config, or walks the provider's authorized resources to keep the highest
 * role per workarea. getRoleRights then turns the user's role on a workarea into a rights object,
 * using the bitmap configured for that role in the workarea's storage configuration.
 */
package com.solmevo.r01m.context;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthFilterUtils;
import com.solmevo.r01f.servlet.filter.authorization.R01FBaseAuthProvider;
import com.solmevo.r01f.servlet.filter.authorization.R01FProfileCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceAuthorization;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FUserCtx;
import com.solmevo.r01f.util.R01FProperties;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalConfigAPI;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

/**
 * Utilidad para obtener los datos del contexto de seguridad y crear un R01MUserContext
 * 
 * Se obtiene la información de correo, nombre y perfil del usuario y las workareas, 
 * bolsas de etiquetas y portales a los que tiene acceso
 */
public class R01MAuthManager 
  implements Serializable 
{
///////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 7498543592884327002L;
	
	// Roles en el sistema
	public static final String ROLE_MASTER = "AD";
	/**
	 * Role codes, ranked in roleLevel; createUserContext(Object) and _setWorkareaRole look for
	 * them as substrings of authorization names, not as whole values.
	 */
	public static final String ROLE_EDITOR = "ED";
	public static final String ROLE_AUTHOR = "AU";
	public static final String ROLE_CATALG = "CA";
	public static final String ROLE_VISITR = "IN";
    /**
     * Plain-access marker. It is tested before the role codes, so an authorization whose name
     * contains "AC" grants access to the workarea but never contributes a role.
     */
    public static final String AUTH_ACCESO = "AC";

	/**
	 * Session attribute key for a stored user context; this class only defines it and never reads
	 * or writes the session itself.
	 */
	public static final String USER_CTX_SESSION = "userContextSession";	// KEY with which the UserContext is stored in session

	/**
	 * Master profile OID, read from the security/masterProfile property of the API application;
	 * createUserContext(Object) compares every profile OID against it to decide whether the user
	 * takes the master path.
	 */
	public static String MASTER_PROFILE = R01FProperties.getProperty(R01MConstants.API_APPCODE,"security/masterProfile");
	static {
	  // Fallback so MASTER_PROFILE always has a value, both for the comparison in
	  // createUserContext(Object) and for the profile built in createMasterSystemUserContext.
	  if (MASTER_PROFILE == null) {
		  MASTER_PROFILE = "R01D-PF-AAAA";	// hardcoded
	  }
	}
	
	// Nivel jerárquico de los roles
	@SuppressWarnings("rawtypes")
	private static Map roleLevel = new HashMap(); 
	static {
	    // Levels run from 5 (AD) down to 1 (IN); getRoleLevel returns these numbers and
	    // _setWorkareaRole keeps the role with the larger number when several apply to one
	    // workarea.
	    roleLevel.put(ROLE_MASTER, new Integer(5));
	    roleLevel.put(ROLE_EDITOR, new Integer(4));
	    roleLevel.put(ROLE_AUTHOR, new Integer(3));
	    roleLevel.put(ROLE_CATALG, new Integer(2));
	    roleLevel.put(ROLE_VISITR, new Integer(1));		
	}
	
///////////////////////////////////////////////////////////////////////////////////////////
//	SINGLETON
///////////////////////////////////////////////////////////////////////////////////////////
	private static R01MStorageConfigAPI _storageCfgApi;
	static {
		// Storage config client fetched once at class load; only getRoleRights uses this shared
		// instance, while the other methods ask R01MClientFactory for a client on each call.
		_storageCfgApi = R01MClientFactory.getStorageConfigAPI();
	}
///////////////////////////////////////////////////////////////////////////////////////////
//	USER CONTEXT CREATION
///////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Crea un user context de administrador de sistema
	 * @return
	 * @throws R01MSecurityException
	 */
	public static R01MUserContext createMasterSystemUserContext() throws R01MSecurityException {
		// Delegates with the default user name "Administrator".
		return R01MAuthManager.createMasterSystemUserContext("Administrator");
	}
	/**
	 * Crea un user context de administrador de sistema
	 * @param userName
	 * @return
	 * @throws R01MSecurityException
	 */
	public static R01MUserContext createMasterSystemUserContext(final String userName) throws R01MSecurityException {
	  R01FLog.to("r01m.security").info("...autenticando con el usuario MASTER_SYSTEM!!!");
	  // A single profile whose OID is MASTER_PROFILE, so createUserContext(Object) recognises it
	  // and takes the master branch, granting AD on all non-portal workareas.
	  R01FProfileCtx masterProfile = new R01FProfileCtx(MASTER_PROFILE,
	  												    userName,
										                userName);
	  @SuppressWarnings("rawtypes")
	  Map profiles = new HashMap(1);
	  profiles.put(masterProfile.getOID(),
			       masterProfile);
	  // Override is false so the profile check runs instead of the override shortcut; authorized
	  // targets can stay null because the master branch never reads them.
	  R01FAuthCtx authCtx = new R01FAuthCtx(false,						// override
	  										new R01FUserCtx("masterSystem",
	  														userName,		// etiquetas login y name
	  														null,           // no user properties
	  														null),			// user groups	
						                    null,			            // no authorized targets
	  										new Date(),
	  										profiles);
	  // The synthetic context is resolved like any provider-built one.
	  R01MUserContext userCtx = R01MAuthManager.createUserContext(authCtx);
	  return userCtx;
	}
	/**
	 * Crea un user context usando el provider
	 * @param request
	 * @return
	 * @throws R01MSecurityException
	 */
	public static R01MUserContext createUserContext(final ServletRequest request) throws R01MSecurityException {
	  // Uses the API application code, so the authorization config comes from that application's
	  // properties.
	  return R01MAuthManager.createUserContext(R01MConstants.API_APPCODE,
			  							       request);
	}
	/**
	 * Crea un user context usando el provider
	 * @param appCode
	 * @param request
	 * @return
	 * @throws R01MSecurityException
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	public static R01MUserContext createUserContext(final String appCode,
										            final ServletRequest request) throws R01MSecurityException {		
	  // Obtener la configuración de seguridad de 'app' y cachearla en memoria
	  // (cargada del fichero 'app.properties.xml') 
	  R01FAuthCfg authCfg = new R01FAuthCfg();
	  // The class lock guards the lazily created cache, so concurrent first calls do not build two
	  // maps; each appCode's config is loaded once and reused by later calls.
	  synchronized (R01MAuthManager.class) {
	  // Loads only when the appCode is missing; when it is already cached, the R01FAuthCfg created
	  // just above is discarded in favour of the cached one.
	  if (_appSecurityCfgs == null || _appSecurityCfgs.get(appCode) == null) {
		  authCfg.loadConfig(appCode);
		  if (_appSecurityCfgs == null) {
			  _appSecurityCfgs = new LinkedHashMap(1);
		  }
		  _appSecurityCfgs.put(appCode,
				  			   authCfg);
	  }
	  // Always reads back from the cache, so the returned object is the one shared by all callers
	  // for this appCode.
	  authCfg = (R01FAuthCfg)_appSecurityCfgs.get(appCode);
	  }
	  // No config cached for the appCode means the authorization section could not be obtained;
	  // the call fails rather than continuing without rules.
	  if (authCfg == null) throw new R01MSecurityException(new StringBuffer("No se ha podido cargar la configuracion de autorizacion para la aplicacion '")
														  .append(appCode)
														  .append("'. Revisa la seccion <authorization> del fichero '")
														  .append(appCode)
														  .append(".properties.xml'")
														  .toString());
	  
	  // 1.- Obtener el provider
	  if (authCfg.getProvider() == null || authCfg.getProvider().getClassName() == null) {
		  // Both the provider block and its class name are required, because the provider is
		  // instantiated reflectively from that name.
		  throw new R01MSecurityException("No se ha configurado el provider de autorizacion. Revisa el fichero de configuracion de la aplicacion");
	  }
	  R01FBaseAuthProvider authProvider = null;
	  R01FTargetCfg targetCfg = null;
	  R01FTargetCtx targetCtx = null;
	  try {
		  // The provider is built from its configured class; a reflection failure is wrapped so
		  // callers only handle R01MSecurityException.
		  authProvider = R01FAuthFilterUtils.obtainAuthProviderInstance(authCfg.getProvider(),
				  														request);
	  } catch (ReflectionException refEx) {
		  throw new R01MSecurityException(refEx);
	  }
	  
	  // 2.- Obtener el bloque *
	  targetCfg = R01FAuthFilterUtils.getResourceThatFirstMatches(authCfg,
				  												  null);
	  // The lookup above passes a null URI; the error text expects a target with uriPattern "*" to
	  // match it, and without one the call fails here.
	  if (targetCfg == null) throw new R01MSecurityException(new StringBuffer("NO se encuentra el target con uriPattern * (el utilizado por el API).\n")
			  			 							  						 .append("Revisa la seccion <authCfg> del fichero ")
			  			 							  						 .append(appCode)
			  			 							  						 .append(".properties.xml")
			  			 							  						 .toString());
	  
	  // 3.- Si no existe override obtener un R01FauthCtx
	  R01FAuthCtx authCtx = null;
      // Without override the provider builds the context from the config. With override a
      // synthetic "no-security" context with no profiles is built; createUserContext(Object) then
      // treats it as masterSystem through the override flag, so the missing profiles never matter.
      if (!authCfg.isOverride()) {
    	  authCtx = authProvider.getContext(authCfg);	// sin override
      } else {
    	  authCtx = new R01FAuthCtx(true  /* override */,							// override
				  					new R01FUserCtx("no-security",					// user name
				  									"no-security",					// user OID
				  									null,           				// no user properties
				  									null),							// user groups	
									null,			            					// no authorized targets
				  					new Date(),
				  					null);
      } 	  
		  
	  // 4.- Autorizar el target
	  targetCtx = authProvider.authorize(authCtx,
	                                     targetCfg);
	  // A null target context, or a null or empty map of authorized resources, means nothing was
	  // granted; this is logged as severe and the user gets no context.
	  if (targetCtx == null || targetCtx.authorizedResources == null || targetCtx.authorizedResources.size() == 0) {
		  R01FLog.to("r01m.security").severe("NO se ha podido cargar la info de autorizacion del recurso:\n1.- No hay acceso\n2.- El provider de autorizacion no ha funcionado");
		  throw new R01MSecurityException("No se ha permitido el acceso al recurso!");
	  }
	  // Meter el target dentro del contexto de autorización global
	  // **************************
	  // NOTA: Si se está usando un override, se crea un nuevo authCtx con override = true
	  // **************************
	  R01FLog.to("r01m.security").fine("Meter la infor de autorizacion del contexto en el contexto de autorizacion global en sesion");
	  // The targets map is created on demand and keyed by uriPattern, so a target with the same
	  // pattern replaces an earlier one; the non-master branch of createUserContext(Object)
	  // iterates these entries.
	  if (authCtx.authorizedTargets == null) authCtx.authorizedTargets = new HashMap(1);
	  authCtx.authorizedTargets.put(targetCtx.targetCfg.uriPattern,
			  		   		 	    targetCtx);
	  // 3.- Obtener el authContext y populate R01MContext
	  if (authCtx == null) throw new R01MSecurityException("NO se ha podido obtener el contexto de seguridad!!!!");	  
	  // Hands the populated authorization context to the object-based builder.
	  return R01MAuthManager.createUserContext(authCtx);
	}
	/**
	 * Crea un guest user context
	 * @return
	 */
	public static R01MUserContext createGuestUserContext() {
	  // Guest contexts get only a name and profile, with no workareas, bags or portals;
	  // getRoleRights checks the guestSystem profile before reading workareas and returns
	  // read-only rights.
	  R01MUserContext userCtx = new R01MUserContext();
	  userCtx.setUserName("Guest");
	  userCtx.setUserProfile("guestSystem");
	  return userCtx;
	}
	/**
	 * Crea un user context a partir del contexto de autorización (R01FAuthCtx)
	 * @param securityCtx
	 * @return
	 * @throws R01MSecurityException
	 */
	@SuppressWarnings({"unchecked","rawtypes"})
	public static R01MUserContext createUserContext(final Object securityCtx) throws R01MSecurityException {
		// Null input is rejected; any non-null argument is cast to R01FAuthCtx, so another type
		// fails with a ClassCastException.
		if (securityCtx == null) throw new R01MSecurityException("\ufffd\ufffd\ufffd El objeto de seguridad est\ufffd VAC\ufffdO !!!");
		
		// Accumulators for the result; accesiblePortals stays null unless a portal lookup below
		// succeeds.
		R01MUserContext usrCtx = new R01MUserContext();
		Map accesibleWorkAreas = new HashMap();
		List accesibleLabelBags = new ArrayList();
		Map accesiblePortals = null;

		R01FAuthCtx authCtx = (R01FAuthCtx)securityCtx;
		
		// A) Si override, se considera como perfil masterSystem
		if (authCtx.override) {
		  // An override context is treated as masterSystem whatever profiles it carries.
		  usrCtx.setUserProfile("masterSystem");
		} else {
		  // Without override a profile iterator is required; the loop stops at the first profile
		  // whose OID equals MASTER_PROFILE, and otherwise leaves the profile as the new
		  // R01MUserContext set it.
		  if (authCtx.getProfilesIterator() == null) throw new R01MSecurityException("El usuario NO tiene perfiles de acceso!!!");
		  for (Iterator iter = authCtx.getProfilesIterator();
					    iter.hasNext(); ) {
		    R01FProfileCtx profile = (R01FProfileCtx)iter.next();
		    if (profile.getOID().equals(R01MAuthManager.MASTER_PROFILE)) {
		      usrCtx.setUserProfile("masterSystem");
		      break;
		    }
		  }
		}
		
		// B) Si el perfil es el masterSystem, extraer las workareas, bolsas y portales del API config
		if (usrCtx.getUserProfile().equals("masterSystem")) {
          // Obtener los servidores, los dataRepositories y las áreas
		  // desde el API de configuración del almacenamiento
		  Map servers = null;
		  // Master branch: each lookup below logs its failure and carries on, so a missing backend
		  // leaves that category empty or null but still yields a user context.
		  try {
		    servers = R01MClientFactory.getStorageConfigAPI().getAllServerConfig();  
		  } catch(R01MConfigLoadException cfgLoadEx) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar los servidores para el usuario administrador: Comprueba que estan desplegadas las aplicaciones R01N y R01D: ")
					   									 								   .append(cfgLoadEx.getMessage())
					   									 								   .toString());			    
		  } catch(Throwable thExc) {
		    R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar los servidores para el usuario administrador: Comprueba que estan desplegadas las aplicaciones R01N y R01D: ")
	   										 						   .append(thExc.getMessage())
	   										 						   .toString());
		  }
		  // Walks server, data repository, area and workarea maps, skipping any null level, and
		  // gives every non-portal workarea OID the AD role; portal workareas are not added here.
		  if (servers != null) {
		    for (Iterator iterServer = servers.entrySet().iterator();
				          iterServer.hasNext(); ) {
		      Map.Entry meServer = (Map.Entry)iterServer.next();
		      R01MServer server = (R01MServer)meServer.getValue();
		      Map dataRepositories = server.getDataRepositories();
		      if (dataRepositories != null) {
	            for (Iterator iterDataRepository = dataRepositories.entrySet().iterator();
				              iterDataRepository.hasNext(); ) {
		          Map.Entry meDataRepository = (Map.Entry)iterDataRepository.next();
		          R01MDataRepository dataRepository = (R01MDataRepository)meDataRepository.getValue();
		          Map areas = dataRepository.getAreas();
		          if (areas != null) {
	                for (Iterator iterArea = areas.entrySet().iterator();
					              iterArea.hasNext(); ) {
		              Map.Entry meArea = (Map.Entry)iterArea.next();
		              R01MArea area = (R01MArea)meArea.getValue();
		              Map workAreas = area.getWorkAreas();
		              if (workAreas != null) {
			            for (Iterator iterWorkArea = workAreas.entrySet().iterator();
				                          iterWorkArea.hasNext(); ) {
					      Map.Entry meWorkArea = (Map.Entry)iterWorkArea.next();
					      R01MWorkArea workArea = (R01MWorkArea)meWorkArea.getValue();
					      // Portal workareas are excluded from the workarea map in the master
					      // branch.
					      if (!workArea.getIsPortalWorkArea()) {
					    	  accesibleWorkAreas.put(workArea.getOid(),
					    			  			     ROLE_MASTER);		// El rol del master sobre cualquier WorkArea es AD
					      }		    	  
			            }
		              }
		            }
		          }
		        }
		      }
		    }
		  }
		  // * Acceso a las etiquetas
		  Collection allBags;
		  try {
			// The list is replaced only when bags are returned, and it holds each bag's
			// getBagXlnetsUID; a failure leaves the empty list from the start.
			allBags = R01MClientFactory.getCatalogAPI().loadBags();
		    if (allBags != null && !allBags.isEmpty()) {
		      accesibleLabelBags = new ArrayList();
		      for (Iterator bagsIt = allBags.iterator();
		    		   	    bagsIt.hasNext(); ) {
			    accesibleLabelBags.add(((R01MBag)bagsIt.next()).getBagXlnetsUID());
		      }
		    }
		  } catch(R01MCatalogException catEx) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar las bolsas para el usuario administrador: Comprueba que esta desplegado R01E: ")
					   									 							   .append(catEx.getMessage())
					   									 							   .toString());			    
		  } catch(Throwable thExc) {
		    R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar las bolsas para el usuario administrador: Comprueba que esta desplegado R01E: ")
	   										 						   .append(thExc.getMessage())
	   										 						   .toString());
		  }
		  // * Acceso a los portales
		  try {
  			// All configured portals are assigned; a failure leaves accesiblePortals null.
  			accesiblePortals = R01MClientFactory.getPortalConfigAPI().getAllPortalConfig();
		  } catch(R01MConfigLoadException cfgLoadEx) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar los portales para el usuario administrador: Comprueba que esta desplegado R01G: ")
					   									 								   .append(cfgLoadEx.getMessage())
					   									 								   .toString());			    
		  } catch(Throwable thExc) {
		    R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager: No se han podido cargar los portales para el usuario administrador: Comprueba que esta desplegado R01G: ")
	   										 						   .append(thExc.getMessage())
	   										 						   .toString());
		  }
		  // C) Si el perfil NO es el master system
		} else {
		  // Obtener las workareas, las bolsas de etiquetas y los portales a los que tiene acceso
		  Map wkResCtxs = new HashMap();
		  Map areaResCtxs = new HashMap();
		  Map bagResCtxs = new HashMap();
		  Map portalResCtxs = new HashMap();
		  
		  R01FLog.to("r01m.security").info(".................................................");
		  R01FLog.to("r01m.security").info("Inicio de identificaci\ufffdn de recursos autorizados.");
		  // Each authorized resource is classified by comparing its parent OID with three
		  // configured properties (area, workarea, catalogation bag); resources with any other
		  // parent are ignored.
		  if (authCtx.authorizedTargets != null && authCtx.authorizedTargets.size() > 0) {
	        for (Iterator targetsIt = authCtx.authorizedTargets.entrySet().iterator();
	      		          targetsIt.hasNext(); ) {
		      Map.Entry me1 = (Map.Entry)targetsIt.next();
		      R01FTargetCtx targetCtx = (R01FTargetCtx)me1.getValue();
		      // Para cada target, los recursos autorizados
		      for (Iterator resourcesIt = targetCtx.authorizedResources.entrySet().iterator();
				            resourcesIt.hasNext(); ) {
		        Map.Entry me2 = (Map.Entry)resourcesIt.next();
			    R01FResourceCtx resourceCtx = (R01FResourceCtx)me2.getValue();
			    // Area resources are kept only so a workarea without its own role can take one
			    // from its area later.
			    if (resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,"security/objects/area"))) {
			      // objeto seguridad áreas
			      R01FLog.to("r01m.security").info(new StringBuffer("Objeto Seguridad Area:")
			    		  						   .append(resourceCtx.getName().getEs().trim())
			    		  						   .toString());
			      areaResCtxs.put(resourceCtx.getName().getEs().trim(),
			    		  		  resourceCtx);
			    } else if(resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,"security/objects/workarea"))) {
			    	// objeto de seguridad work areas -> tiene authorizaciones asociadas
			    	try {
			    	  // Workarea resources are checked against storage config by name; a null
			    	  // config drops the resource, and portal workareas go to a separate map.
			    	  R01MWorkArea waCfg = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(resourceCtx.getName().getEs().trim());
			    	  if (waCfg != null) {
			   		    if (!waCfg.getIsPortalWorkArea()) {
						  R01FLog.to("r01m.security").info(new StringBuffer("Objeto Seguridad WorkArea:")
								  					       .append(resourceCtx.getName().getEs().trim())
								  					       .toString());
						  wkResCtxs.put(resourceCtx.getName().getEs().trim(),
								        resourceCtx);		    			  
				        } else {
					      // Si es una WA de portal, se almacena con sus permisos
					      R01FLog.to("r01m.security").info(new StringBuffer("Objeto Seguridad WorkArea de Portal:")
							  				   				   .append(resourceCtx.getName().getEs().trim())
							  				   				   .toString());
						  portalResCtxs.put(resourceCtx.getName().getEs().trim(),
				        		 		    resourceCtx);		    			  
				        }
			    	  }
			    	} catch(R01MConfigLoadException cfgLoadEx) {
			    		// A config error is logged and only this resource is skipped; the loop
			    		// continues with the rest.
			    		cfgLoadEx.printStackTrace(System.out);
			    		R01FLog.to("r01m.security").severe(new StringBuffer("ERROR al obtener la configuraci\ufffdn de la workArea ")
			    									       .append(resourceCtx.getName().getEs().trim())
			    									       .append(" > ")
			    									       .append(cfgLoadEx.getMessage())
			    									       .toString());
			    	} catch(Throwable thExc) {
			    		thExc.printStackTrace(System.out);
			    		R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los servidores para el usuario !!!!!!");			    	  
			    	}
			    } else if (resourceCtx.getParentOID().equals(R01FProperties.getProperty(R01MConstants.API_APPCODE,"security/objects/catalogationBag").trim())) {
					  // objeto de seguridad bolsa
			    	  R01FLog.to("r01m.security").info(new StringBuffer("Objeto Seguridad Bolsa de catalogacion:")
							  				           .append(resourceCtx.getName().getEs().trim())
							  					       .toString());
				      // Bag resources are collected by name; their OIDs are added to the bag list
				      // further down.
				      bagResCtxs.put(resourceCtx.getName().getEs().trim(),
			    		  		     resourceCtx);
				}
		      }
		    }
		  } else {
			  R01FLog.to("r01m.security").info("No hay objetos de seguridad...");
		  }
		  R01FLog.to("r01m.security").info("Fin de identificaci\ufffdn de recursos autorizados.");
		  R01FLog.to("r01m.security").info("..............................................");
		  
		  // Obtener los perfiles del usuario en cada uno de los objetos de seguridad
		  R01FLog.to("r01m.security").info("................................................................");
		  R01FLog.to("r01m.security").info("Inicio de identificaci\ufffdn de perfiles en cada recurso autorizado.");
		  
		  // Los portales y las workareas ser constituyen en objectos de seguridad
		  Map globalResCtxs = new HashMap();
		  // Both maps are merged so portal workareas also receive roles in accesibleWorkAreas; if
		  // the same name is in both maps, the portal entry wins because it is added second.
		  if (wkResCtxs.size() > 0) globalResCtxs.putAll(wkResCtxs);
		  if (portalResCtxs.size() > 0) globalResCtxs.putAll(portalResCtxs);

		  
		  // ************************* WorkAreas ************************* 
          if (globalResCtxs.size() > 0) {
		    R01FLog.to("r01m.security").info("Tratar los objetos workarea identificados...");
	        for (Iterator waIt = globalResCtxs.entrySet().iterator();
	      		          waIt.hasNext(); ) {
	          Map.Entry me1 = (Map.Entry)waIt.next();
	          R01FResourceCtx wkCtx = (R01FResourceCtx)me1.getValue();
	          R01FLog.to("r01m.security").info(new StringBuffer("WORKAREA: ").append(wkCtx.getName().getEs()).toString());
	          // Each authorization is classified by substring: "AC" marks access only, a role code
	          // marks access and merges the role. A workarea with no authorizations gets no entry.
	          if (wkCtx.authorizations != null && wkCtx.authorizations.size() > 0) {
		        R01FLog.to("r01m.security").info("Tratar autorizaciones...");
		        boolean accesoWK = false;
		        for (Iterator waAuthsIt = wkCtx.authorizations.entrySet().iterator();
		      		          waAuthsIt.hasNext(); ) {
		          Map.Entry me2 = (Map.Entry)waAuthsIt.next();
		          R01FResourceAuthorization auth = (R01FResourceAuthorization)me2.getValue();
		          R01FLog.to("r01m.security").info(new StringBuffer("Buscando autorizacion en la cadena ").append(auth.getName().getEs()).toString());
		          if (auth.getName().getEs().indexOf(AUTH_ACCESO) != -1) {
		    	    R01FLog.to("r01m.security").info("Autorizacion de acceso.");
		    	    accesoWK = true;
		    	  } else {
		    		// Any of the five role codes counts as a role authorization; a name with none
		    		// of them and no "AC" is logged as unrecognised and ignored.
		    		if (auth.getName().getEs().indexOf(ROLE_MASTER) != -1 ||
		    			auth.getName().getEs().indexOf(ROLE_EDITOR) != -1 ||
		    			auth.getName().getEs().indexOf(ROLE_AUTHOR) != -1 ||
		    			auth.getName().getEs().indexOf(ROLE_CATALG) != -1 ||
		    			auth.getName().getEs().indexOf(ROLE_VISITR) != -1) {
		    			R01FLog.to("r01m.security").info("Autorizacion de rol.");
			    	    accesoWK = true;
		    			// Merges by level: for example "X-AU" stores AU (3), a later "X-ED" raises
		    			// it to ED (4), and a later "X-IN" (1) leaves ED in place.
		    			_setWorkareaRole(accesibleWorkAreas,
		    							 wkCtx.getName().getEs().trim(),		// wka oid
		    							 auth);
		    	        String readRole = (String)accesibleWorkAreas.get(wkCtx.getName().getEs().trim());		        
		    	        if (readRole != null) {
				  		  int readRoleLevel = getRoleLevel(readRole);
						  // AD is the highest level, so once it is stored no further authorization
						  // can change the role and the scan stops.
						  if (readRoleLevel == getRoleLevel(ROLE_MASTER)) {
							break;
						  }
		    	        }
		    		} else {
		    			R01FLog.to("r01m.security").info("Autorizaci\ufffdn no reconocida");
		    		}
		          }// if (auth.getName( ...
		        }
		        // Obtener el rol de la workArea
		        if (accesoWK) {
		          // Access was granted but no role came from the workarea's own authorizations
		          // (for example, only "AC" entries), so the role is taken from the authorizations
		          // of the area the workarea belongs to.
		          if (accesibleWorkAreas.get(wkCtx.getName().getEs().trim()) == null) {
		        	R01FLog.to("r01m.security").info(new StringBuffer("Localizar el area a la que pertenece y para establecer el rol ...")
		        			  							.append(wkCtx.getSubType().trim())
		        			  							.toString());
		        	// The area map is keyed by area name, so the workarea's subtype must equal
		        	// that name. Otherwise the workarea gets no entry, which getRoleRights treats
		        	// as no rights.
		        	R01FResourceCtx arCtx = (R01FResourceCtx)areaResCtxs.get(wkCtx.getSubType().trim());
		        	if (arCtx != null) {
				      if (arCtx.authorizations != null && arCtx.authorizations.size() > 0) {
		    	        for (Iterator iter2 = arCtx.authorizations.entrySet().iterator();
				                      iter2.hasNext(); ) {
		  		          Map.Entry me2 = (Map.Entry)iter2.next();
		  		          R01FResourceAuthorization auth = (R01FResourceAuthorization)me2.getValue();  			          
		  	        	  // Same level merge as above, fed by area authorizations, stopping early
		  	        	  // once AD is reached.
		  	        	  _setWorkareaRole(accesibleWorkAreas,
     		      				   		   wkCtx.getName().getEs().trim(),		// wka oid
     		      				   		   auth);
     		      		  String readRole = (String)accesibleWorkAreas.get(wkCtx.getName().getEs().trim());
     		      		  if (readRole != null) {
     		      			int readRoleLevel = getRoleLevel(readRole);
     		      			if (readRoleLevel == getRoleLevel(ROLE_MASTER)) {
     		      				break;
     		      			}
     		      		  }
		    	        }
				      }// if (arCtx.authorizations ...
		        	} else {
		        		R01FLog.to("r01m.security").info("El objeto leido del Map de areas es nulo: No se puede establecer el rol en la workarea");
		        	}
		          }
		        }// if (accesoWK)...
	          } else {
	    		  // A workarea resource with no authorizations grants neither access nor a role.
	    		  R01FLog.to("r01m.security").info("No hay autorizaciones para la workarea.");
	    	  }
	        }
          } else {
     		  R01FLog.to("r01m.security").info("No se ha identificado ningun objeto workarea.");
     	  }
          // ************************* Bolsas de etiquetas ************************* 
          if (bagResCtxs != null && bagResCtxs.size() > 0) {
	        // This branch stores the resource OID of each bag, while the master branch stores
	        // getBagXlnetsUID.
	        for (Iterator iter1 = bagResCtxs.entrySet().iterator();
		      		  	  iter1.hasNext(); ) {
	          Map.Entry me1 = (Map.Entry)iter1.next();
	          R01FResourceCtx bagCtx = (R01FResourceCtx)me1.getValue();
	          String bagOid = bagCtx.getOID();
	          accesibleLabelBags.add(bagOid);
	        }
		  } else {
			  R01FLog.to("r01m.security").info("No se ha identificado ningun objeto Bolsa de catalogacion.");
	      }
          // ************ Portales *******
          if (portalResCtxs != null && portalResCtxs.size() > 0) {	
        	R01FLog.to("r01m.security").info("EXISTEN workareas de portal");
        	// Portal workarea names are collected and passed as a list to getAllPortalConfig; a
        	// failure leaves accesiblePortals null.
        	List portalWorkareaOids = new ArrayList();
   	        for (Iterator portalIt = portalResCtxs.entrySet().iterator();
   	      		  		  portalIt.hasNext(); ) {
   	          Map.Entry me1 = (Map.Entry)portalIt.next();
   	          R01FResourceCtx portalCtx = (R01FResourceCtx)me1.getValue();
   	          portalWorkareaOids.add(portalCtx.getName().getEs().trim());
   	          R01FLog.to("r01m.security").info(new StringBuffer("Almacenando como WA de portal:")
   			  						 		   .append(portalCtx.getName().getEs().trim())
   			  						 		   .toString());
   	        }
   	        // Obtener los portal
			try {
			  // Only portals tied to the authorized portal workareas are requested.
			  accesiblePortals = R01MClientFactory.getPortalConfigAPI().getAllPortalConfig(portalWorkareaOids);
			} catch(R01MConfigLoadException ex) {
			  R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los portales para el usuario !!!!!!");			    
	  	    } catch(Throwable thExc) {
	  	      thExc.printStackTrace(System.out);
	  	  	  R01FLog.to("r01m.security").severe("!!!!! No se han podido cargar los portales para el usuario !!!!!!");			    	  
	  	    }
          } else {
  			R01FLog.to("r01m.security").info("No se ha identificado ningun objeto Portal.");  	  
          }
		  R01FLog.to("r01m.security").info("Fin de identificaci\ufffdn de perfiles en cada recurso autorizado."); 
		  R01FLog.to("r01m.security").info(".............................................................");
	    }// if C
		// User name, mail and language come from the auth context whichever branch ran above.
		_extractUserInfo(authCtx,
						 usrCtx);
	    // The three collections replace whatever the new context held.
	    usrCtx.setUserWorkAreas(accesibleWorkAreas);
		usrCtx.setUserBags(accesibleLabelBags);
		usrCtx.setUserPortals(accesiblePortals);
	    return usrCtx;
	}
	/**
	 * Crea un user context a partir de las workAreas, bolsas de etiquetas y portales indicados
	 *
	 * @param appCode
	 * @param workAreaOids
	 * @param labelBagOids
	 * @param portalOids
	 * @return
	 */
	public static R01MUserContext createUserContext(final String appCode,
			                                        final String[] workAreaOids,
			                                        final String[] labelBagOids,
			                                        final String[] portalOids) {
	  // Synthetic context for an application rather than a person: appCode "abc" gives
	  // "abc-security" as both user name and OID. It carries no profiles or targets and does not
	  // go through createUserContext(Object).
	  R01FAuthCtx authCtx = new R01FAuthCtx(false,						// override
				  							new R01FUserCtx(new StringBuffer().append(appCode).append("-security").toString(),			// user name
				  											new StringBuffer().append(appCode).append("-security").toString(),			// user OID
				  											null,           // no user properties
				  											null),			// user groups	
				  			null,			            // no authorized targets
				  			new Date(),
				  			null);

	  // Creamos el modelo de seguridad
	  R01MUserContext usrCtx = new R01MUserContext();
	  Map accesibleWorkAreas = new HashMap();
	  List accesibleLabelBags = new ArrayList();
	  // Unlike createUserContext(Object), the portal map here is never null; it is empty when no
	  // portal loads.
	  Map accesiblePortals = new HashMap();
	
	  // y lo poblamos
	  if (workAreaOids != null) {
		  R01MStorageConfigAPI stgCfgAPI = R01MClientFactory.getStorageConfigAPI();
		  R01MWorkArea wa = null;
		  String currWAOid = null;
		  for (int i=0; i < workAreaOids.length; i++) {
			  currWAOid = workAreaOids[i];
			  try {
			    // Each OID is resolved in storage config. A null result or a load error is logged
			    // and skipped, a valid non-portal workarea always gets ED, and a portal workarea
			    // is dropped without a log entry.
			    wa = stgCfgAPI.getWorkAreaConfig(currWAOid);
			    if (wa == null) {
				  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: La workArea ")
													   .append(currWAOid)
													   .append(" no existe. Se ignora")
													   .toString());
			    } else if (!wa.getIsPortalWorkArea()) {	// only if not a portal workarea
				  accesibleWorkAreas.put(currWAOid,
			  		                     ROLE_EDITOR);
			    }
			  } catch(R01MConfigLoadException ex) {
				ex.printStackTrace(System.out);
			    R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: La workArea ")
												   .append(currWAOid)
												   .append(" no existe. Se ignora")
												   .toString());
			  }
		}// for
	  }// workAreaOids != null
	
	  if (labelBagOids != null) {
	    R01MCatalogManagerAPI catAPI = R01MClientFactory.getCatalogAPI();
	    R01MBag bag = null;
		String currBagOid = null;
		for (int i=0; i < labelBagOids.length; i++) {
			currBagOid = labelBagOids[i];
		  try {
			// Each bag is loaded and its getBagXlnetsUID stored; missing bags and catalog errors
			// are logged and skipped.
			bag = catAPI.loadBag(currBagOid);
			if (bag == null) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: La bolsa de etiquetas ")
												 .append(currBagOid)
												 .append(" no existe. Se ignora")
												 .toString());
			} else {
			  accesibleLabelBags.add(bag.getBagXlnetsUID());
		    }
		  } catch(R01MCatalogException ex) {
			ex.printStackTrace(System.out);
			R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: La bolsa de etiquetas ")
											   .append(currBagOid)
											   .append(" no existe. Se ignora")
											   .toString());
		  }
		}// for
	  }// labelBagOids != null
	  // Añadimos los portales que se deseen tambien
	  if (portalOids != null) {
		R01MPortalConfigAPI portalAPI = R01MClientFactory.getPortalConfigAPI();	
		R01MPortal portal = null;
		String currPortalOid = null;
		for (int i=0; i < portalOids.length; i++) {
		  currPortalOid = portalOids[i];
		  try {
		    // A null portal or a config error is logged and skipped; found portals are keyed by
		    // the requested OID.
		    portal = portalAPI.loadPortal(currPortalOid);
		    if (portal == null) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: El portal ")
												 .append(currPortalOid)
												 .append(" no existe. Se ignora")
												 .toString());
			} else {
			  accesiblePortals.put(currPortalOid,portal);
			}
		  } catch(R01MConfigLoadException cfgLoadEx) {
			  R01FLog.to("r01m.security").severe(new StringBuffer("R01MAuthManager.createUserContext: El portal ")
											     .append(currPortalOid)
											     .append(" no existe. Se ignora")
											     .toString());
		  }
		}// for
	  }// portalOids != null	
	  // With the synthetic user, name and mail come from the "-security" values built above.
	  _extractUserInfo(authCtx,
		  			   usrCtx);
	  usrCtx.setUserWorkAreas(accesibleWorkAreas);
	  usrCtx.setUserBags(accesibleLabelBags);
	  usrCtx.setUserPortals(accesiblePortals);
	  
	  return usrCtx;
	}
	/**
	 * Establece en la workarea el rol indicado por la autorización si es de mayor nivel que el ya almacenado
	 * @param workareas
	 * @param wkName
	 * @param auth
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void _setWorkareaRole(Map workareas,
								         String wkName,
							 		     R01FResourceAuthorization auth) {
       // Codes are tested in AD, ED, AU, CA, IN order as substrings, so the first match wins: a
       // name containing both "AD" and "IN" gives AD.
       String readRole = null;
       if (auth.getName().getEs().indexOf(ROLE_MASTER) != -1) {
         readRole = ROLE_MASTER;
       } else if (auth.getName().getEs().indexOf(ROLE_EDITOR) != -1) {
           readRole = ROLE_EDITOR;
       } else if (auth.getName().getEs().indexOf(ROLE_AUTHOR) != -1) {
           readRole = ROLE_AUTHOR;
       } else if (auth.getName().getEs().indexOf(ROLE_CATALG) != -1) {
           readRole = ROLE_CATALG;
       } else if (auth.getName().getEs().indexOf(ROLE_VISITR) != -1) {
           readRole = ROLE_VISITR;
       }
       // A name with no role code leaves the map unchanged.
       if (readRole != null) {
         int readRoleLevel = getRoleLevel(readRole);
		 // Obtener lo ya almacenado
		 if (workareas.get(wkName) == null) {
	       workareas.put(wkName,
	    		  		 readRole);
	       R01FLog.to("r01m.security").info(new StringBuffer("XLNETS: Estableciendo a la workarea ")
	    		   									  	  .append(wkName)
	    		   									  	  .append(" el rol ")
	    		   									  	  .append(readRole)
	    		   									  	  .toString());
		 } else {
		   String writeRole = (String)workareas.get(wkName);
		   int writeRoleLevel = getRoleLevel(writeRole);
		   // Replaces only on a strictly higher level: with ED (4) stored, IN (1) changes nothing,
		   // ED again changes nothing, and AD (5) replaces it.
		   if (readRoleLevel > writeRoleLevel) {
		     workareas.put(wkName,
				    		   readRole);
		     R01FLog.to("r01m.security").info(new StringBuffer("XLNETS: Estableciendo a la workarea ")
				   									  			 .append(wkName)
				   									  			 .append(" el rol ")
				   									  			 .append(readRole)
				   									  			 .toString());
		   }
		 } 	 
       }
	}
	/**
	 * Extrae la información del user del contexto de autorización
	 * @param authCtx
	 * @param usrCtx
	 */
	private static void _extractUserInfo(final R01FAuthCtx authCtx,
			                             final R01MUserContext usrCtx) {
	  // Without a user object, defaults are used and mail is not set.
	  if (authCtx.getUser() != null) {
		// An empty name becomes "authmng-unknown"; otherwise the trimmed name is used.
		if (StringUtils.isEmptyString(authCtx.getUser().getName())) {
		  usrCtx.setUserName("authmng-unknown");
		} else {
		  usrCtx.setUserName(authCtx.getUser().getName().trim());
		}
		// Mail is the login attribute when non-empty, otherwise the user OID; if both are empty,
		// mail is not set.
		if (!StringUtils.isEmptyString(authCtx.getUser().getAttribute("login"))) {
		  usrCtx.setUserMail(authCtx.getUser().getAttribute("login"));
		} else {
		  if (!StringUtils.isEmptyString(authCtx.getUser().getOID())) {
			usrCtx.setUserMail(authCtx.getUser().getOID());
		  }
		}
		// The language is "eu" when the idioma attribute is present and not "1"; when it is absent
		// or equal to "1", the language is "es".
		if (authCtx.getUser().getAttribute("idioma") != null &&
			(authCtx.getUser().getAttribute("idioma") == null || !authCtx.getUser().getAttribute("idioma").equals("1"))) {
		  usrCtx.setUserLang("eu");
		} else {
		  usrCtx.setUserLang("es");
		}
	  } else {
	    // The default language constant is used only when there is no user object.
	    usrCtx.setUserName("authmng-unknown");
	    usrCtx.setUserLang(R01MConstants.DEFAULT_LANG);
	  }
		
	}
///////////////////////////////////////////////////////////////////////////////////////////
//	ROLE UTILS
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el nivel jerárquico de los roles: 
	 * El más alto: AD
	 * El más bajo: IN
	 * @param role
	 * @return el nivel del rol o -1 si no es un rol conocido
	 */
	public static int getRoleLevel(String role) {
	  // Comprobación
	  if (role == null) return -1;
	  
	  // GETROLELEVEL
	  if (roleLevel.get(role) != null) {
	    // The stored Integer is unboxed; for example "AD" gives 5, while an unknown code such as
	    // "XX" falls through to -1.
	    return (Integer)roleLevel.get(role);
	  } 
	  return -1;
	}
	/**
	 * Comprueba los derechos de un usuario sobre una localización determinada del contenido
	 * @param loc
	 * @param action
	 * @param userContext
	 * @return
	 * @throws R01MSecurityException 
	 */
	public static boolean canDo(final R01MContentLocation loc,
			                    final int action,
			                    final R01MUserContext userContext) throws R01MSecurityException {
	  // The action is one of the ACTION_ constants and is passed to R01MRoleRights.canDo;
	  // exceptions from the rights lookup propagate to the caller.
	  R01MRoleRights roleRights = R01MAuthManager.getRoleRights(loc,
			  												    userContext);
	  return roleRights.canDo(action);
	}
	/**
	 * Extrae el objeto RoleRights que contiene info de los permisos que tiene un determinado rol en una localización determinada
	 * @param loc información de la localización donde se desea comprobar la seguridad
	 * @param userContext información de seguridad del usuario en sesión
	 * @return
	 * @throws R01MSecurityException cuando cualquier cosa va mal
	 */
	public static R01MRoleRights getRoleRights(final R01MBaseLocationObject loc,
									           final R01MUserContext userContext) throws R01MSecurityException {
	  // Rights built from a null bitmap, returned on every deny path below.
	  R01MRoleRights noRights = new R01MRoleRights(null);	// no rights
	  // A location without a workarea OID cannot be checked, so the call fails instead of denying
	  // silently.
	  if (loc == null || loc.getWorkAreaOid() == null) throw new R01MSecurityException("No se puede comprobar la seguridad ya que el objeto de localizacion en el almacenamiento NO es valido!");
	  R01MRoleRights outRights = noRights;
	    // #0 CASO MASTER SYSTEM
		if (userContext.getUserProfile().equals("masterSystem")) {
		  R01FLog.to("r01m.security").info("El usuario que accede es administrador de sistema");
		  // Fixed bitmap for the master system profile.
		  outRights = new R01MRoleRights("111111111");		// full rights
		// #1 CASO GUEST SYSTEM
		} else if (userContext.getUserProfile().equals("guestSystem")) {
		  R01FLog.to("r01m.security").info("El usuario que accede es invitado de Sistema");
		  // Fixed bitmap for the guest profile.
		  outRights = new R01MRoleRights("100000000");		// readonly rights
		// #2 RESTO DE CASOS
		} else {
		  if (loc == null || loc.getWorkAreaOid() == null) throw new R01MSecurityException("NO se puede obtener el rol del usuario ya que la localizacion del contenido es nula!!!");
		  R01MWorkArea waCfg = null;
		  // The user's role on the location's workarea; no entry means no rights. This lookup
		  // needs the workarea map to be set, which the builders above do for every non-guest
		  // context.
		  String userRole = (String)userContext.getUserWorkAreas().get(loc.getWorkAreaOid());
		  if (userRole == null) {
			outRights = noRights;	// no rights
		  } else {
		    try {
		      // The workarea config is addressed by the full server, data repository, area and
		      // workarea path through the shared client.
		      waCfg = R01MAuthManager._storageCfgApi.getWorkAreaConfig(loc.getServerOid(),
				                                                loc.getDataRepositoryOid(),
				                                                loc.getAreaOid(),
				                                                loc.getWorkAreaOid());
			  String roleRightsBitMapStr = null;
			  if (waCfg.getRoleRights() != null) {
		        // The workarea's role-rights map is keyed by role code, for example "ED", and
		        // gives the bitmap string for that role.
		        roleRightsBitMapStr = (String)waCfg.getRoleRights().get(userRole);
			  }
				// A role with no configured bitmap is denied and a warning names the full location
				// path.
				if (roleRightsBitMapStr == null) {
					R01FLog.to("r01m.security").warning(new StringBuffer("No se define informacion de derechos para el rol [")
							   										  .append(userRole)
							   										  .append("] en la localizaci\ufffdn server:dataStore:area:workArea > ")
							   										  .append(loc.getServerOid())
							   										  .append(":")
							   										  .append(loc.getDataRepositoryOid())
							   										  .append(":")
							   										  .append(loc.getAreaOid())
							   							   			  .append(":")
							   							   			  .append(loc.getWorkAreaOid())
							   							   			  .append(" >>>> Se deniega el permiso!!!")
							   							   			  .toString());
					outRights = noRights;
				} else {
				  // The configured bitmap string is handed to R01MRoleRights as is.
				  outRights = new R01MRoleRights(roleRightsBitMapStr);
				}
			} catch(R01MConfigLoadException cfgLoadEx) {
				throw new R01MSecurityException(new StringBuffer("Error al obtener la configuracion de la workArea ")
											      .append(loc.getWorkAreaOid())
											      .append(": ")
											      .append(cfgLoadEx.getMessage())
											      .toString(),
											    cfgLoadEx);
			} catch(NumberFormatException numFormatEx) {
				// A NumberFormatException raised while building the rights object is reported, as
				// the message says, as a malformed bitmap.
				throw new R01MSecurityException("Error en la configuracion de los derechos por rol: El bitMap no es correcto. Revisa los XML de configuracion de almacenamiento!!!");
			}
		  }	
		}
	  // The debug text is always composed before the call, even when the fine level is disabled.
	  R01FLog.to("r01m.security").fine(composeDebugInfo(loc,
			  										    userContext,
			  										    outRights));
      return outRights;
	}
	/**
	 * Compone información sobre el objeto roleRights obtenido
	 * 
	 * @param loc 
	 * @param userContext
	 * @param roleRights
	 * @return
	 */
	public static String composeDebugInfo(final R01MBaseLocationObject loc,
			                              final R01MUserContext userContext,
			                              final R01MRoleRights roleRights) {
	  // Each section handles a null argument with a placeholder, so the method works with partial
	  // information; the buffer grows past its initial capacity as needed.
	  StringBuffer sb = new StringBuffer(76);
	  sb.append("====> Derechos efectivos:");
	  if (loc == null) {
		sb.append("Location: [No hay informacion]\r\n");  
	  } else {
		sb.append("Location:\r\n");
		sb.append(loc.composeDebugInfo());
	  }
	  if (userContext == null) {
		sb.append("Contexto de Usuario: [No hay informacion]");  
	  } else {
		sb.append("Contexto de Usuario:\r\n");
		sb.append(userContext.composeDebugInfo());
	  }
	  if (roleRights == null) {
		sb.append("RoleRights: [No hay informacion]");  
	  } else {
		sb.append("RoleRights\r\n");
		sb.append(roleRights.composeDebugInfo());
	  }
	  return sb.toString();
	}


///////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////////////////
	// Caching de las configs de security de las aplicaciones publicadas 
	@SuppressWarnings("rawtypes")
	private static Map _appSecurityCfgs = null;
///////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
///////////////////////////////////////////////////////////////////////////////////////////
	// Constantes para los accesos
	public static final int ACTION_SEE = 0;
	/**
	 * These codes, together with ACTION_SEE = 0, run from 0 to 8 and are passed as the action
	 * argument of canDo, which hands them to R01MRoleRights.canDo.
	 */
	public static final int ACTION_CREATE = 1;
	public static final int ACTION_MODIFY = 2;
	public static final int ACTION_DELETE = 3;
	public static final int ACTION_CATALOG = 4;	// Asignar etiquetas
	public static final int ACTION_REVISION_REQ = 5;
	public static final int ACTION_APROVE = 6;
	public static final int ACTION_TRANSLATE = 7;
	public static final int ACTION_MOVE = 8;




}
