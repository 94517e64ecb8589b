package com.solmevo.r01m.datastore;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.utils.R01MConstants;
import com.interwoven.cssdk.access.CSAuthorizationException;
import com.interwoven.cssdk.access.CSExpiredSessionException;
import com.interwoven.cssdk.access.CSUser;
import com.interwoven.cssdk.common.CSClient;
import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.common.CSInvalidNameException;
import com.interwoven.cssdk.common.CSObjectNotFoundException;
import com.interwoven.cssdk.common.CSRemoteException;
import com.interwoven.cssdk.factory.CSFactory;
import com.interwoven.cssdk.filesys.CSAreaRelativePath;
import com.interwoven.cssdk.filesys.CSDir;
import com.interwoven.cssdk.filesys.CSExtendedAttribute;
import com.interwoven.cssdk.filesys.CSFile;
import com.interwoven.cssdk.filesys.CSInvalidVPathException;
import com.interwoven.cssdk.filesys.CSNode;
import com.interwoven.cssdk.filesys.CSObjectAlreadyExistsException;
import com.interwoven.cssdk.filesys.CSReadOnlyFileSystemException;
import com.interwoven.cssdk.filesys.CSSimpleFile;
import com.interwoven.cssdk.filesys.CSWorkarea;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Implementación Interwoven de los gestores de contenido del paquete
 */
public class R01MPhysicalDataStoreManagerIWImpl
	 implements R01MPhysicalDataStoreManagerImpl {
	/////////////////////////////////////////////////////////////////////////////////////////
	//  Atributos de clase
	/////////////////////////////////////////////////////////////////////////////////////////
	R01MDataStoreAuthObject _authInfo;			// Objeto donde se guarda toda la informacion necesaria para autenticar el usuario en interwoven
	/**
	 * Shared by all instances; see _obtainClient for when it is created.
	 */
	private static CSFactory _factory = null;	// Factoria del cliente interwoven
	private CSClient _client = null;			// Cliente Interwoven
	/**
	 * Shared by all instances and overwritten after every successful login.
	 */
	private static String _sessionString = null;// Si se utiliza una sesion compartida la sessionstring

	// control de sesion
	private boolean _sessionValid = false;		// Indica si la autenticacion ha sido correcta

	// path del fichero worflow
	private static String _generateWFDef = null;	// Definicion del workflow de generacion
	/**
	 * Read once when the class loads. If it is null, generation logs an error and runs no
	 * workflow.
	 */
	private static String _wfFile = XMLProperties.get( R01MConstants.API_APPCODE, "contentServices/generateWorkFlowDefFile");

	/*
	**	Indica si se debe volcar la informacion de debug
	*/
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue();

	/////////////////////////////////////////////////////////////////////////////////////////
	//  Construcción/destrucción de objetos
	/////////////////////////////////////////////////////////////////////////////////////////
	/*
	**	Constructor publico
	*/
	public R01MPhysicalDataStoreManagerIWImpl() {
		super();
		_sessionValid = false;
	}

	/**
	 * Finalizador
	 */
	public void finalize() {
		// On collection this only drops the client reference and flag; no logout call is made to
		// the server here.
		execDoEndSession();
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//  Métodos comunes
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Devuelve el separador de paths del repositorio
	 * @return El separador de paths
	 */
	public String execDoGetPathSeparator() {
		// caso standard de interwoven: /
		return "/";
	}
	/**
	 * Lee un fichero del servidor
	 * @param pathLocation Path donde se encuentra el fichero a leer (path relativo a la raiz del
	 * 					   repositorio)
	 * @param fileWARelativePath Fichero a leer
	 * @return Un stream de entrada
	 * @throws R01MDataStoreException En caso de producirse algun error
	 */
	public InputStream execDoReadConfigFile(final String pathLocation,final String fileWARelativePath)
	throws R01MDataStoreException {
		// Configuration files live in a work area: pathLocation is used as the work area path.
		return execDoReadFile(pathLocation,fileWARelativePath);	// El fichero de configuracion se encuentra relativo al dataStore
	}
	/**
	 * Comienza una sesion: se autentica al usuario en interwoven para poder realizar las operaciones
	 * @param authenticationObject Objeto con la informacion para autenticar el usuario
	 * @throws R01MDataStoreAuthenticationException En caso de producirse algun error en el login
	 */
	public void execDoBeginSession(final R01MDataStoreAuthObject authenticationObject)
	throws R01MDataStoreAuthenticationException {
		// A null authentication object is rejected even when a session is already valid.
		if (authenticationObject == null) {
			throw new R01MDataStoreAuthenticationException("La informacion de autenticacion en el gestor de contenidos es nula!!");
		}
		// If a session is already valid this call does nothing, so the stored authentication
		// object is not replaced. To switch credentials, execDoEndSession must run first.
		if (!_sessionValid) {
			// guarda la info para la autenticacion
			_authInfo = authenticationObject;

			// obtiene y almacena el objeto con la informacion del cliente interwoven
			try {
				//**
				//** abre una session de Interwoven
				//**
				_client = _obtainClient(_authInfo, _sessionString );

				//**
				//** recoge la sessionstring
				//**
				_sessionString = _client.getContext().getSessionString();

				// The flag is set only after the client and its session string have both been
				// obtained. Any CSException leaves the session invalid and is rethrown as an
				// authentication error. The session string read here is static, so it overwrites
				// the one shared by all instances and is passed to the next login of any instance;
				// before the first successful login it is null.
				_sessionValid = true;
			} catch (CSException csEx) {
				csEx.printStackTrace(System.out);
				throw new R01MDataStoreAuthenticationException(csEx);
			}
		}
	}
	/**
	 * Comprueba si el bean está autenticado en Interwoven (se ha llamado previamente a beginSession)
	 * @return True si se ha llamado a beginSession y false si no
	 */
	public boolean execDoCheckSession() {
		// This reports only the local flag. Nothing in this class resets it on an expired-session
		// error, so it stays true until execDoEndSession is called.
		return _sessionValid;
	}
	/**
	 * Cierra la sesion con los servicios de Interwoven
	 */
	public void execDoEndSession() {
		// Only the local client reference and the flag are cleared. _authInfo and the shared
		// session string are kept, so the next operation logs in again with them.
		_client = null;
		_sessionValid = false;
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  Métodos comunes/privados
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el cliente de contentservices con el que se van a realizar las operaciones
	 * @param authInfo Objeto con la informacion para autenticar el usuario
	 * @param sessionString Informacion de la session (por si proviene de otra aplicacion)
	 * @return CSClient obtenido del proceso
	 * @throws R01MDataStoreAuthenticationException En caso de producirse algun error al obtener el cliente de interwoven
	 * @throws CSException En caso de producirse algun error en Interwoven
	 */
	private CSClient _obtainClient( final R01MDataStoreAuthObject authInfo,
						    			final String sessionString)
	throws R01MDataStoreAuthenticationException,
		   CSException {

		// DEBUG is computed once when the class loads, so a later change of the log level does not
		// turn this output on or off.
		if (DEBUG) R01FLog.to("r01m.dataStoreManager")
					    .info(new StringBuffer()
				   						.append("\t...no se hab\ufffda creado el cliente de ContentServices. Se va a utilizar el usuario ")
				   						.append(authInfo.getUserOid())
				   						.append(" con el rol ")
				   						.append(authInfo.getUserRole())
				   						.append(" (se toma del fichero ")
				   						.append(authInfo.getAppCode())
				   						.append(".properties.xml)")
				   						.toString());
		//**
		//** Obtiene la factoria
		//**
		if (_factory == null) {
			// The factory is static and built once, from the authentication object of the first
			// session that reaches this point. Later sessions, even with different authentication,
			// reuse it.
			_factory = R01MInterwovenUtils.instantiateCSFactory(authInfo);
		}
		//**
		//** Obtiene el cliente
		//**
		CSClient client = R01MInterwovenUtils.obtainClient(_factory,authInfo,sessionString);

		//**
		//** devuelve el cliente
		//**
		return client;
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  FOLDERS
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Indica si existe una carpeta con el path vpath.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea de la carpeta a comprobar
	 * @return true si existe la carpeta o false si no
	 * @throws R01MDataStoreException En caso de producirse algún error al buscar.
	 */
	public boolean execDoCheckFolder(final String waPath,
								     final String folderWARelativePath)
	throws R01MDataStoreException {

		// Every public operation starts with this check: a lapsed or ended session is reopened
		// with the last stored authentication object. If execDoBeginSession never succeeded with a
		// non-null object, that object is null and the operation fails with an authentication
		// error rethrown as R01MDataStoreException.
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			// Only kind 2 counts as a folder here. A file at the same path gives false, not an
			// exception.
			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSFile file = R01MInterwovenUtils.findFolderOrFile(csWorkArea,folderWARelativePath);

			// kind 2: carpeta
			return (file == null ? false : (file.getKind() == 2 ? true : false));
		}
		catch(final CSObjectNotFoundException csObjNotFoundEx) {
			// A missing object becomes false after its trace is printed to standard output. Other
			// CS errors are rethrown wrapped.
			csObjNotFoundEx.printStackTrace(System.out);
			return false;
		}
		catch (final CSException csEx) {
			throw new R01MDataStoreException(csEx);
		}
		catch (final R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Crea una nueva carpeta con el path vpath.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se va a crear
	 * @param folderWARelativePath Path relativo a la workArea donde se debe crear
	 * @throws R01MDataStoreException En caso de producirse algún error al crear
	 */
	public void execDoCreateFolder(final String waPath,
								   final String folderWARelativePath)
	throws R01MDataStoreException {
		// path ya consolidado que se está creando
		StringBuffer currPath = new StringBuffer("") ;
		CSDir currDir = null ;

		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			// split de la ruta
			String[] folderPathSplitted = R01MInterwovenUtils.splitPath(folderWARelativePath) ;

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			// Fails before any folder is created when the work area cannot be found.
			if (csWorkArea == null) {
				throw new R01MDataStoreException( new StringBuffer("No existe la workArea ")
											  			.append(waPath)
											  			.toString());

			}

			// se recorre el path; si no existe alguna subcarpeta se genera
			for(int i=0; i<folderPathSplitted.length ; i++ ) {
				// Each pass adds one segment to the consolidated path and creates that level if it
				// is missing, so parent folders always exist before their children. For segments
				// apps and app01 the paths checked are "apps/" and then "apps/app01/". When a CS
				// error occurs, currPath holds the level that failed, and the messages below
				// report it.
				currPath.append(folderPathSplitted[i]) ;
				currPath.append('/') ;

				// comprueba si existe esa ubicación
				currDir = R01MInterwovenUtils.findFolder(csWorkArea,currPath.toString(),true);
				if (currDir == null) {
					currDir = csWorkArea.createDirectory(new CSAreaRelativePath(currPath.toString()));
				}
			}
		}
		/*
		**	User not authorized
		*/
		catch (final CSAuthorizationException csAuthEx) {
			// Each CS exception subtype is caught ahead of the general CSException so that it gets
			// its own message. Every message names the partial path and the work area and keeps
			// the cause.
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
										      		.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": El usuario NO est\ufffd autorizado > ")
										      		.append(csAuthEx.getMessage())
										      		.toString(),csAuthEx);
		}
		/*
		**	File system is frozen or read-only
		*/
		catch (final CSReadOnlyFileSystemException roEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
													.append(": El sistema de ficheros est\ufffd congelado o es de solo lectura > ")
													.append(roEx.getMessage())
													.toString(),roEx);
		}
		/*
		**	Object already exists
		*/
		catch (final CSObjectAlreadyExistsException aeEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": La carpeta YA EXISTE > ")
										      		.append(aeEx.getMessage())
										      		.toString(),aeEx);
		}
		/*
		**	VPath is invalid
		*/
		catch (final CSInvalidVPathException invPathEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": La ruta no es valida >")
										      		.append(invPathEx.getMessage())
										      		.toString(),invPathEx);
		}
		/*
		**	The object name contains an illegal char
		*/
		catch (final CSInvalidNameException invNameEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": El nombre NO es valido >")
										      		.append(invNameEx.getMessage())
										      		.toString(),invNameEx);
		}
		/*
		**	Remote server requires a new session
		*/
		catch (final CSExpiredSessionException ex) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": La sesion de usuario ha expirado >")
										      		.append(ex.getMessage())
										      		.toString(),ex);
		}
		/*
		**	Remote error
		*/
		catch (final CSRemoteException remEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": ")
										      		.append(remEx.getMessage())
										      		.toString(),remEx);
		}
		/*
		**	catch-all!
		*/
		catch(final CSException csEx) {
			throw new R01MDataStoreException( new StringBuffer("No se puede crear la carpeta ")
													.append(currPath)
										      		.append(" en la workArea ")
										      		.append(waPath)
										      		.append(": ")
										      		.append(csEx.getMessage())
										      		.toString(),csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Elimina una carpeta y todo su contenido
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea donde se debe borrar
	 * @param consolidate boolean. true: consolida la ejecución del purge
	 * @throws R01MDataStoreException En caso de producirse algún error al borrar
	 */
	public void execDoDeleteFolder(final String waPath,
								   final String folderWARelativePath,
								   final boolean consolidate)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			// The same helper deletes files and folders; consolidate is passed through unchanged.
			R01MInterwovenUtils.deleteFile(csWorkArea,folderWARelativePath,consolidate);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Obtiene una lista de elementos contenidos en la carpeta con el path indicado
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea donde se debe obtener el contenido
	 * @param recursive true obtiene el contenido recursivametne, false solo los elementos de la carpeta solicitada
 	 * @return Un array de R01MDataStoreItem con los elementos contenidos en la carpeta
	 * @throws R01MDataStoreException En caso de producirse algún error al obtener el contenido
	 */
	public R01MDataStoreItem[] execDoGetFolderContents(final String waPath,
													   String folderWARelativePath,
													   final boolean recursive)
	throws R01MDataStoreException {
		List outItems = null;

		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea =  R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSDir csDir = R01MInterwovenUtils.findFolder(csWorkArea,folderWARelativePath);
			// A missing folder is an error here, unlike execDoCheckFolder, which returns false.
			if (csDir == null) {
				throw new R01MDataStoreException( new StringBuffer("No se pueden obtener los contenidos de la carpeta ")
															.append(folderWARelativePath)
												      		.append(" en la workArea ")
												      		.append(waPath)
												      		.append(": No existe la carpeta")
												      		.toString());

			}
			// se obtienen los nodos de la carpeta
			if (DEBUG) R01FLog.to("r01m.dataStoreManager")
									.info( new StringBuffer("Obtener los nodos del path ")
														.append(waPath)
														.append(folderWARelativePath)
														.toString());

			// Used only to time getChildren for the debug log.
			long t1 = System.currentTimeMillis();
			CSNode[] nodes = csDir.getChildren() ;
			if (DEBUG) R01FLog.to("r01m.dataStoreManager")
									.info( new StringBuffer("Obtenidos los nodos del path ")
														.append(waPath)
														.append(folderWARelativePath)
														.append(" en ")
														.append(System.currentTimeMillis() - t1)
														.append(" milisegundos.")
														.toString());

			// se crea la lista con el nombre de los elementos (solo ficheros, carpetas y links)
			outItems = new ArrayList();
			// A null or empty child list gives an empty array, never null.
			if (nodes != null && nodes.length > 0) {
				// quita el ultimo caracter si es / porque no se pone en currItemWorkAreaRelativePath y el resultado no es correcto
				if (folderWARelativePath.endsWith("/")) {
					// The trailing slash is trimmed so that child paths get a single separator:
					// "/apps/test/" with child "a.html" gives "/apps/test/a.html". The parameter
					// itself is reassigned, so the error messages below show the trimmed value.
					folderWARelativePath = folderWARelativePath.substring(0,folderWARelativePath.length()-("/").length());
				}
				String currItemWorkAreaRelativePath = null;

				// Kind 1 becomes item type 0, kind 2 becomes type 1 and kind 3 becomes type 3.
				// Kind 0 passes this filter but adds no item, and any other kind is skipped.
				for (int i=0; i<nodes.length ; i++) {
					// solo se tratan los nodos de tipo 0, 1, 2 y 3
					if (nodes[i].getKind() == 0 ||
						nodes[i].getKind() == 1 ||
						nodes[i].getKind() == 2 ||
						nodes[i].getKind() == 3) {
						currItemWorkAreaRelativePath = new StringBuffer(folderWARelativePath)
															.append("/")
															.append(((CSFile)nodes[i]).getName())
															.toString();
						// es el nombre del fichero
						if (nodes[i].getKind() == 1) {
							outItems.add(new R01MDataStoreItem(waPath,
																   currItemWorkAreaRelativePath,
																   ((CSFile)nodes[i]).getName(),
																   0));
						}
						// es el nombre de la carpeta
						else if (nodes[i].getKind() == 2) {
							outItems.add(new R01MDataStoreItem(waPath,
																   currItemWorkAreaRelativePath,
																   ((CSFile)nodes[i]).getName(),
																   1));
							// hay que obtener los elementos de la carpeta (recursivamente)
							if (recursive) {
								// A subfolder's items are appended right after the folder's own
								// entry, so the result is in depth-first order. Each level repeats
								// the session check and the work area lookup.
								R01MDataStoreItem[] recursiveItems = execDoGetFolderContents(waPath,currItemWorkAreaRelativePath,recursive);
								if (recursiveItems.length > 0) {
									for (int recItems=0; recItems<recursiveItems.length ; recItems++ ) {
										outItems.add(recursiveItems[recItems]);
									}
								}
							}
						}
						// es el nombre del fichero linkado a una version del fichero
						else if (nodes[i].getKind() == 3) {
							outItems.add(new R01MDataStoreItem(waPath,
																   currItemWorkAreaRelativePath,
																   ((CSFile)nodes[i]).getName(),
																   3));
						}
					}
				}
			}
		}
		catch (CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener los elementos de la carpeta ")
																	.append(folderWARelativePath)
													      			.append(" en la workArea ")
													      			.append(waPath)
													      			.append(": No se encuentra el objeto > ")
													      			.append(objNotFoundEx.getMessage())
													      			.toString(),objNotFoundEx);
		}
		catch (CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener los elementos de la carpeta ")
															.append(folderWARelativePath)
											      			.append(" en la workArea ")
											      			.append(waPath)
											      			.append(": Ha expirado la sessi\ufffdn de usuario > ")
											      			.append(expiredSessionEx.getMessage())
											      			.toString(),expiredSessionEx);
		}
		catch (CSAuthorizationException authEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener los elementos de la carpeta ")
															.append(folderWARelativePath)
											      			.append(" en la workArea ")
											      			.append(waPath)
											      			.append(": Error de autorizaci\ufffdn > ")
											      			.append(authEx.getMessage())
											      			.toString(),authEx);
		}
		catch (CSRemoteException remEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener los elementos de la carpeta ")
															.append(folderWARelativePath)
											      			.append(" en la workArea ")
											      			.append(waPath)
											      			.append(": Error remoto > ")
											      			.append(remEx.getMessage())
											      			.toString(),remEx);
		}
		catch(final CSException csEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener los elementos de la carpeta ")
																	.append(folderWARelativePath)
													      			.append(" en la workArea ")
													      			.append(waPath)
													      			.append(": Error en los ContentServices > ")
													      			.append(csEx.getMessage())
													      			.toString(),csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
		// retorna los elementos como un array
		return (R01MDataStoreItem[])outItems.toArray(new R01MDataStoreItem[outItems.size()]);
	}
	/**
	 * Obtiene los atributos de la carpeta
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea donde se debe obtener los atributos
	 * @return Las propiedades de la carpeta
	 * @throws R01MDataStoreException En caso de producirse algún error al obtener los atributos
	 */
	public Properties execDoGetFolderAttributes(final String waPath,
											    final String folderWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSDir csDir = R01MInterwovenUtils.findFolder(csWorkArea,folderWARelativePath);
			if (csDir == null) {
				throw new R01MDataStoreException(new StringBuffer("No se pueden obtener los contenidos de la carpeta ")
															.append(folderWARelativePath)
												      		.append(" en la workArea ")
												      		.append(waPath)
												      		.append(": No existe la carpeta")
												      		.toString());
			}
			// se crean los atributos parta salida
			Properties props = new Properties() ;
			// Only these two attributes are returned. The date is the toString form of the value
			// the server gives.
			props.setProperty("contentModificationDate",csDir.getContentModificationDate().toString()) ;
			props.setProperty("name",csDir.getName());

			return props ;
		}
		catch (CSAuthorizationException authEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener atributos de la carpeta ")
															.append(folderWARelativePath)
										      				.append(" en la workArea ")
										      				.append(waPath)
										      				.append(": Error de autorizacion > ")
										      				.append(authEx.getMessage())
										      				.toString(),authEx);
		}
		catch (CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener atributos de la carpeta ")
														.append(folderWARelativePath)
										      				.append(" en la workArea ")
										      				.append(waPath)
										      				.append(": No se encuentra el objeto > ")
										      				.append(objNotFoundEx.getMessage())
										      				.toString(),objNotFoundEx);
		}
		catch (CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener atributos de la carpeta ")
															.append(folderWARelativePath)
															.append(" en la workArea ")
															.append(waPath)
															.append(": La sesion de usuario ha expirado > ")
															.append(expiredSessionEx.getMessage())
															.toString(),expiredSessionEx);
		}
		catch (CSRemoteException remEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener atributos de la carpeta ")
															.append(folderWARelativePath)
															.append(" en la workArea ")
															.append(waPath)
															.append(": Error remoto > ")
															.append(remEx.getMessage())
															.toString(),remEx);
		}
		catch(CSException csEx) {
			throw new R01MDataStoreException(new StringBuffer("Error al obtener atributos de la carpeta ")
																	.append(folderWARelativePath)
																	.append(" en la workArea ")
										      							.append(waPath)
										      							.append(": Error en los ContentServices > ")
										      							.append(csEx.getMessage())
										      							.toString(),csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Establece los valores de los atributos para la carpeta requerida a partir de las propiedades facilitadas
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea donde se debe modificar la carpeta
	 * @param attrs Las propiedades con los atributos a asignar
	 * @throws R01MDataStoreException En caso de producirse algún error al asignar los atributos
	 */
	public void execDoSetFolderAttributes(final String waPath,
										  final String folderWARelativePath,
										  final Properties attrs)
	throws R01MDataStoreException {
		// Always throws; no server call is made.
		throw new R01MDataStoreException("Metodo execDoSetFolderAttributes no soportado");
	}
	/**
	 * Copia una carpeta junto con su contenido a otra workArea del mismo area.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param srcWAPath Path a la workArea origen
	 * @param srcFolderWARelativePath origin Path relativo a la workArea origen desde donde se va a copiar el contenido.
	 * @param waPathDst Path a la workArea destino
	 * @param dstFolderWARelativePath Path relativo a la workArea destino donde se va a ubicar el contenido
	 * @param fileWARelativePaths Lista de ficheros, paths relativos, a copiar a la carpeta destino
	 * @throws R01MDataStoreException En caso de producirse algún error al copiar el directorio
	 */
	public void execDoCopyFolderToAnotherWorkArea(final String srcWAPath,
											  	  final String srcFolderWARelativePath,
											  	  final String waPathDst,
											  	  final String dstFolderWARelativePath,
											  	  final String[] fileWARelativePaths)
	throws R01MDataStoreException {
		// Shares _copyFiles with execDoCopyFiles, so both source and destination work areas must
		// belong to the same area.
		_copyFiles(srcWAPath,srcFolderWARelativePath,waPathDst,dstFolderWARelativePath,fileWARelativePaths);
	}
	/**
	 * Mueve una carpeta junto con su contenido a otra carpeta de la misma workArea.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea origen desde donde se va a mover el contenido
	 * @param newFolderWARelativePath Path relativo a la workArea destino, siendo el directorio destino donde se va a ubicar el contenido
	 * @throws R01MDataStoreException En caso de producirse algún error al mover el directorio
	 */
	public void execDoMoveFolderInWorkArea(final String waPath,
									   	   final String folderWARelativePath,
									   	   final String newFolderWARelativePath)
	throws R01MDataStoreException {
		// Always throws; no server call is made.
		throw new R01MDataStoreException("Metodo execDoMoveFolderInWorkArea no soportado");

	}
	/**
	 * Mueve una carpeta junto con su contenido a otra workArea del mismo area.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' folderVPathName = '/apps/app01/test'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) folderVPathName = '/main/AreaName/apps/app01/test'</li>
	 * </ul>
	 * @param srcWAPath Path a la workArea origen
	 * @param folderWARelativePath Path relativo a la workArea origen desde donde se va a mover el contenido (primera carpeta de la lista)
	 * @param folderWARelativePaths Lista de ficheros, paths relativos, a mover al directorio de destino.
	 * @param destWAPath Path a la workArea destino
	 * @throws R01MDataStoreException En caso de producirse algún error al mover el directorio
	 */
	public void execDoMoveFolderToAnotherWorkArea(final String srcWAPath,
									    		  final String folderWARelativePath,
									    		  final String[] folderWARelativePaths,
									    		  final String destWAPath)
	throws R01MDataStoreException {
		// folderWARelativePath goes first in the moved list, ahead of folderWARelativePaths.
		_moveFiles(srcWAPath,folderWARelativePath,folderWARelativePaths,destWAPath);
	}
	/**
	 * Cambia el nombre de la carpeta indicada
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea donde se debe renombrar
	 * @param newFolderName Nuevo nombre de la carpeta
	 * @throws R01MDataStoreException En caso de producirse algún error al renombrar la carpeta
	 */
	public void execDoRenameFolder(final String waPath,
								   final String folderWARelativePath,
								   final String newFolderName)
	throws R01MDataStoreException {
		// control de path
		if (newFolderName.indexOf('/') >= 0) {
			// Checked before any server call: a name with '/' anywhere in it is
			// rejected.
			throw new R01MDataStoreException("Error al renombrar la carpeta: El nuevo nombre del fichero no es v\ufffdlido. No se permiten rutas!");
		}
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea =  R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.renameFile(csWorkArea,folderWARelativePath,newFolderName,true);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Envía todo el contenido de la carpeta a staging
	 * @param waPath Path a la workArea
	 * @param folderWARelativePath Path relativo a la workArea de la carpeta a enviar
	 * @throws R01MDataStoreException En caso de producirse algún error al enviar a staging
	 */
	public void execDoSubmmitFolder(final String waPath,
								    final String folderWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSDir csDir = R01MInterwovenUtils.findFolder(csWorkArea,folderWARelativePath);
			// The folder must exist before submission. The submit comment is the user name
			// followed by "-Folder Summision", and the info text is the current local date as a
			// string.
			if (csDir == null) {
				throw new R01MDataStoreException( new StringBuffer("No se puede submitir la carpeta ")
															.append(folderWARelativePath)
												      		.append(" en la workArea ")
												      		.append(waPath)
												      		.append(": No existe la carpeta")
												      		.toString());

			}
			R01MInterwovenUtils.submmitToStaging(csWorkArea,
												     new String[] { folderWARelativePath},
												     new StringBuffer(_client.getCurrentUser().getName())
												     		.append("-Folder Summision")
												     		.toString(),
												     (new java.util.Date()).toString());
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  FILE
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Indica si existe un fichero con el path vpath.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathName = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test/documentacion/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathName = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea donde se debe verificar
	 * @return true si existe el fichero o false si no
	 * @throws R01MDataStoreException En caso de producirse algún error al buscar el fichero
	 */
	public boolean execDoCheckFile(final String waPath,
								   final String fileWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			// Kinds 0 and 1 count as files, so a folder at the path gives false.
			CSFile file = R01MInterwovenUtils.findFolderOrFile(csWorkArea,fileWARelativePath);

			// kind 0 y 1: ficheros
			return (file == null ? false
								 : (file.getKind() == 0 || file.getKind() == 1 ? true : false));
		}
		catch(CSObjectNotFoundException csObjNotFoundEx) {
			// A missing object becomes false after its trace is printed to standard output.
			csObjNotFoundEx.printStackTrace(System.out);
			return false;
		}
		catch (CSException csEx) {
			throw new R01MDataStoreException(csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Obtiene un elemento R01MDataStoreItem con la información del fichero requerido
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathName = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test/documentacion/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathName = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea del fichero
	 * @return el elemento con la información del fichero
	 * @throws R01MDataStoreException En caso de producirse algún error al obtener el fichero
	 */
	public R01MDataStoreItem execDoGetFile(final String waPath,
										   final String fileWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSFile file = R01MInterwovenUtils.findFolderOrFile(csWorkArea,fileWARelativePath);

			// Kinds 0 and 1 count as files. Any other kind raises an error that names the path as
			// a folder.
			if (file.getKind() == 0 || file.getKind() == 1) {
				R01MDataStoreItem outItem = new R01MDataStoreItem(waPath,fileWARelativePath,file.getName(),0);
				return outItem;
			}
			throw new R01MDataStoreException(new StringBuffer("execDoGetFile: ")
															.append(waPath)
															.append(fileWARelativePath)
															.append(" NO es un fichero, es una CARPETA!!!")
															.toString());
		}
		catch (CSObjectNotFoundException csObjNotFoundEx) {
			// A missing path is an error here, unlike execDoCheckFile, which returns false.
			csObjNotFoundEx.printStackTrace(System.out);
			throw new R01MDataStoreException(new StringBuffer("execDoGetFile: ")
															.append(waPath)
															.append(fileWARelativePath)
															.append(" NO EXISTE!!!")
															.toString());
		}
		catch (CSException csEx) {
			throw new R01MDataStoreException(csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Borra un fichero<br>
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea donde se debe borrar
	 * @param consolidate boolean. true: consolida la ejecución del purge
	 * @throws R01MDataStoreException En caso de producirse algún error al borrar el fichero
	 */
	public void execDoDeleteFile(final String waPath,
								 final String fileWARelativePath,
							     final boolean consolidate)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.deleteFile(csWorkArea,fileWARelativePath,consolidate);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Copia un fichero a otro directorio
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathName = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test/documentacion/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathName = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param srcWAPath Path a la workArea origen
	 * @param srcFolderWARelativePath origin Path relativo a la workArea origen desde donde se va a copiar el contenido.
	 * @param dstWAPath Path a la workArea destino
	 * @param dstFolderWARelativePath Path relativo a la workArea destino, siendo el directorio destino donde se va a ubicar el contenido
	 * @param fileWARelativePaths Lista de ficheros, paths relativos, a copiar a la carpeta destino
	 * @throws R01MDataStoreException En caso de producirse algún error al copiar el fichero
	 */
	public void execDoCopyFiles(final String srcWAPath,
								final String srcFolderWARelativePath,
								final String dstWAPath,
								final String dstFolderWARelativePath,
								final String[] fileWARelativePaths)
	throws R01MDataStoreException {
		_copyFiles(srcWAPath,srcFolderWARelativePath,dstWAPath,dstFolderWARelativePath,fileWARelativePaths);
	}
	/**
	 * Mueve un fichero junto con su contenido a otro directorio de la misma workArea.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathName = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' vpath = '/test/documentacion/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathName = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea origen desde donde se va a mover el contenido
	 * @param newFileWARelativePath Path relativo a la workArea destino, siendo el directorio destino donde se va a ubicar el contenido
	 * @throws R01MDataStoreException En caso de producirse algún error al mover el fichero
	 */
	public void execDoMoveFileInWorkArea(final String waPath,
									  	 final String fileWARelativePath,
									  	 final String newFileWARelativePath)
	throws R01MDataStoreException {
		// Always throws; no server call is made.
		throw new R01MDataStoreException("Metodo execDoMoveFileInWorkArea no soportado");
	}
	/**
	 * Cambia el nombre del fichero indicado
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea donde se debe renombrar
	 * @param newFileName Nuevo nombre del fichero
	 * @throws R01MDataStoreException En caso de producirse algún error al renombrar el fichero
	 */
	public void execDoRenameFile(final String waPath,
								 final String fileWARelativePath,
								 final String newFileName)
	throws R01MDataStoreException {
		// control de path
		if (newFileName.indexOf('/') >= 0) {
			// Checked before any server call: a name with '/' anywhere in it is
			// rejected.
			throw new R01MDataStoreException("Error al renombrar el fichero: El nuevo nombre del fichero no es v\ufffdlido. No se permiten rutas!");
		}
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea =  R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.renameFile(csWorkArea,fileWARelativePath,newFileName,true);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Obtiene los atributos del archivo
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea donde se debe obtener los atributos
	 * @return Las propiedades del fichero
	 * @throws R01MDataStoreException En caso de producirse algún error al obtener los atributos
	 */
	public Properties execDoGetFileAttributes(final String waPath,
										      final String fileWARelativePath)
	throws R01MDataStoreException {
		// Always throws; no server call is made.
		throw new R01MDataStoreException("Metodo execDoGetFileAttributes no soportado");
	}
	/**
	 * Establece los valores de los atributos para el fichero requerido a partir de las propiedades facilitadas
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea donde se debe modificar el fichero
	 * @param attrs Las propiedades con los atributos a asignar
	 * @throws R01MDataStoreException En caso de producirse algún error al asignar los atributos
	 */
	public void execDoSetFileAttributes(final String waPath,
										final String fileWARelativePath,
										final Properties attrs)
	throws R01MDataStoreException {
		// control si el objeto es nulo
		if (attrs == null) {
			// se ha pedido setear las propiedades del fichero con un parametro null
			return ;
		}
		// A null attribute set has already returned above, so that case does no session work and
		// sends nothing to the server.
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.setFileExtendedAttributes(csWorkArea,fileWARelativePath,attrs);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Modifica un fichero con nueva informacion
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathname = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' fileVPathname = '/test/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathname = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea donde se debe actualizar
	 * @param fileData Stream con los datos del fichero a actualizar
	 * @param properties Las propiedades del fichero a actualizar
	 * @throws R01MDataStoreException En caso de producirse algún error al actualizar el fichero
	 */
	public void execDoUpdateFile(final String waPath,
							     final String fileWARelativePath,
							     final InputStream fileData,
							     final Properties properties)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			// Null properties give null attributes, and the upload is still made with them.
			CSExtendedAttribute[] extAttrs = _obtainExtAttributesFromProperties(properties);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			// This overload passes false where the other passes createFilePath, so the file's
			// folder must already exist.
			R01MInterwovenUtils.uploadFile(csWorkArea,fileWARelativePath,extAttrs,fileData,true,false);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Modifica un fichero con nueva informacion, si el directorio no existe el parametro <b>createFilePath</b>
	 * indica si se debe o no crear.<br>
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathname = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' fileVPathname = '/test/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathname = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea donde se debe actualizar
	 * @param fileData Stream con los datos del fichero a actualizar
	 * @param properties Las propiedades del fichero a actualizar
	 * @param createFilePath true = crea el directorio si no existe en el fichero. false el directorio del fichero tiene que existir
	 * @throws R01MDataStoreException En caso de producirse algún error al actualizar el fichero
	 */
	public void execDoUpdateFile(final String waPath,
							     final String fileWARelativePath,
							     final InputStream fileData,
							     final Properties properties,
							     final boolean createFilePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSExtendedAttribute[] extAttrs = _obtainExtAttributesFromProperties(properties);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.uploadFile(csWorkArea,fileWARelativePath,extAttrs,fileData,true,createFilePath);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Modifica un fichero con parte de la informacion del fichero.<br>
	 * La modificacion del fichero será por partes. Los atributos del fichero solo se toman
	 * de properties en el primer bloque (offset 0). El objeto byte debe contener la porcion del fichero a modificar
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea donde se debe actualizar
	 * @param fileDataChunk Los datos a actualizar del fichero
	 * @param offset el byte de inicio a partir del cual se va actualizar el fichero
	 * @param properties Las propiedades del fichero a actualizar
	 * @throws R01MDataStoreException En caso de producirse algún error al actualizar el fichero
	 */
	public void execDoUpdateFileChunk(final String waPath,
								      final String fileWARelativePath,
								      final byte[] fileDataChunk,
								      final long offset,
								      final Properties properties)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

				// En caso de que sea el primer chunk sacar los atributos del fichero
			CSExtendedAttribute[] extAttrs = null;
			// Attributes go only with the first chunk (offset 0). Later chunks pass null
			// attributes, so properties given with them are ignored.
			if (offset == 0) {
				extAttrs = _obtainExtAttributesFromProperties(properties);
			}
			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			R01MInterwovenUtils.uploadFileChunk(csWorkArea,fileWARelativePath,extAttrs,fileDataChunk,offset);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Lee el fichero de la ubicación indicada
	 * En Interwoven el workAreaPath es el path completo hasta la carpeta 'area', es decir,
	 * incluyendo /main/AreaName. Parámetros válidos son:<br>
	 * <ul>
	 * <li>En (1) waPath = '/main/AreaName' fileVPathname = '/apps/app01/test/manual.pdf'</li>
	 * <li>En (2) waPath = '/main/AreaName/apps/app01' fileVPathname = '/test/manual.pdf'</li>
	 * <li>En (3) Situarse en el path absoluto (estar en session) fileVPathname = '/main/AreaName/apps/app01/test/html/manual.pdf'</li>
	 * </ul>
	 * @param waPath Path a la workArea donde se encuentra el fichero
 	 * @param fileWARelativePath Path relativo a la workArea que se va a leer
	 * @return El stream con los datos del fichero
	 * @throws R01MDataStoreException En caso de producirse algún error al leer el fichero
	 */
	public InputStream execDoReadFile(final String waPath,
								      final String fileWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			return R01MInterwovenUtils.downloadFile(csWorkArea,fileWARelativePath);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Lee un trozo de fichero
	 * @param waPath Path a la workArea donde se encuentra el fichero
	 * @param fileWARelativePath Path relativo a la workArea donde se debe leer el fichero
	 * @param offset el byte de inicio desde el cual se empieza a leer
	 * @param length el tamaño máximo a leer
	 * @return Los bytes leidos
	 * @throws R01MDataStoreException En caso de producirse algún error al leer el fichero
	 */
	public byte[] execDoReadFileChunk(final String waPath,
							 		  final String fileWARelativePath,
							 		  final long offset,
							 		  final int length)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			return R01MInterwovenUtils.downloadFileChunk(csWorkArea,fileWARelativePath,offset,length);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Envía un fichero a staging
	 * @param waPath Path a la workArea
	 * @param fileWARelativePath Path relativo a la workArea del fichero a enviar
	 * @throws R01MDataStoreException En caso de producirse algún error al enviar a staging
	 */
	public void execDoSubmmitFile(final String waPath,
								  final String fileWARelativePath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(_client,waPath);
			CSSimpleFile csFile = R01MInterwovenUtils.findSimpleFile(csWorkArea,fileWARelativePath);
			// The path must resolve to a simple file before submission. The comment and info text
			// follow the same pattern as folder submission, with "-File Summision".
			if (csFile == null) {
				throw new R01MDataStoreException( new StringBuffer("No se puede submitir el fichero ")
															.append(fileWARelativePath)
												      		.append(" en la workArea ")
												      		.append(waPath)
												      		.append(": No existe el fichero")
												      		.toString());

			}
			R01MInterwovenUtils.submmitToStaging(csWorkArea,
												     new String[] { fileWARelativePath},
												     new StringBuffer(_client.getCurrentUser().getName())
												     		.append("-File Summision")
												     		.toString(),
												     (new java.util.Date()).toString());
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Ejecuta un WorkFlow que genera ficheros a partir de una plantilla de presentación.
	 * @param waPath Path a la workArea donde se va a generar
	 * @param dataFileWARelativePath Fichero que contiene los datos de la generación
	 * @param generatedFilesWARelativePaths Ficheros a generar (el indexado como 'main' es el fichero principal)
	 * @param generateURL Comando de generación (URL)
	 * @param templateWARelativePath Path relativo a la workArea de la plantilla
	 * @param templateInstanceId Identificador de la plantilla de presentación
	 * @param templateProperties Propiedades de la plantilla
	 * @throws R01MDataStoreException en caso de error
	 */
	public void execDoGenerateFileUsingPresentationTemplate(final String waPath,
														    final String dataFileWARelativePath,
														    final Map generatedFilesWARelativePaths,
														    final String generateURL,
														    final String templateWARelativePath,
														    final String templateInstanceId,
														    final Properties templateProperties)
	throws R01MDataStoreException {
		R01FLog.to("r01m.dataStoreManager")
				  .info(	new StringBuffer("-->Generacion HTML:\r\n")
				   								.append("\twaPath=")
				   								.append(waPath)
				   								.append("\r\n\tdatFileWARelative=")
				   								.append(dataFileWARelativePath)
				   								.append("\r\n\tgenerateURL=")
				   								.append(generateURL)
				   								.append("\r\n\ttemplate=")
				   								.append(templateWARelativePath)
				   								.toString());

		// A missing URL or template is not an error for the caller. It is logged as severe and the
		// method returns normally with nothing generated, before any path check or session work.
		if (generateURL == null || templateWARelativePath == null) {
			R01FLog.to("r01m.dataStoreManager")
					  .severe("No se ha suministrado la url de generaci\ufffdn o la plantilla. NO SE GENERA!!!!");
			return;		// <-- ojo!!!!
		}
		// quito el /main/...dataStore/area
		String dataStoreBasedPath = null ;
		if (waPath != null) {
			int idx = -1 ;
			// Only the text after "iwmnt" is kept as the data-store-based path used in the
			// generation command. For "//iwmnt/ds/area/wa", idx is 2, so substring(7) gives
			// "/ds/area/wa". The match must lie past index 0, so a waPath that begins with
			// "iwmnt", or lacks it, is rejected with the exception below.
			if ( (idx = waPath.indexOf("iwmnt")) > 0 ) {
				dataStoreBasedPath = waPath.substring(idx + "iwmnt".length()) ;
			}
			else {
				throw new R01MDataStoreException(
								new StringBuffer("Error en el path de la workArea: ")
											 .append(waPath)
											 .append(". El path debe comenzar por iwmnt!!! (//iwmnt/dataStore/area/workArea). Revisa el fichero de configuracion del servidor")
											 .toString()) ;
			}
		}
		else {
			throw new R01MDataStoreException(
							new StringBuffer("Error en el path de la workArea donde se va a generar: ")
										 .append(waPath)
										 .toString()) ;
		}
		String genCmd = new String(generateURL);
		// Relative paths are appended straight to the base with no separator added, so they are
		// expected to begin with '/'. With base "/ds/area/wa" and template "/tpl/p.tpl" the result
		// is "/ds/area/wa/tpl/p.tpl".
		String tplVPath = new StringBuffer(dataStoreBasedPath).append(templateWARelativePath).toString();
		String dataFileVPath = new StringBuffer(dataStoreBasedPath).append(dataFileWARelativePath).toString();
		String mainFileWARelativePath = (String)generatedFilesWARelativePaths.get("main");
		String generatedFileVPath = mainFileWARelativePath == null ? null
																   : new StringBuffer(dataStoreBasedPath).append(mainFileWARelativePath).toString();
		if (generatedFileVPath == null)
			throw new R01MDataStoreException("La plantilla de presentaci\ufffdn no est\ufffd bien definida: en la lista de ficheros, UNO DE ELLOS DEBE ESTAR INDEXADO COMO 'main' (fichero principal)");
		// The three placeholders are replaced in the generation URL by the data-store-based paths
		// of the template, the data file and the generated file indexed as 'main'. A placeholder
		// missing from the URL leaves the command unchanged for that value.
		genCmd = StringUtils.replaceString(genCmd,"$tplPathName$",tplVPath);
		genCmd = StringUtils.replaceString(genCmd,"$dcrPathName$",dataFileVPath);
		genCmd = StringUtils.replaceString(genCmd,"$filePathName$",generatedFileVPath);
		if (DEBUG) R01FLog.to("r01m.dataStoreManager")
								.info(new StringBuffer("comando de generacion: ")
												 .append(genCmd)
												 .toString());
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			// obtiene el usuario que hace la operación de generacion
			CSUser user = _client.getCurrentUser();

			// chequea que se haya suministrado el fichero de workflow
			if (_wfFile != null) {
				// Obtiene el fichero .wft con la definicion del workFlow
				if (DEBUG) R01FLog.to("r01m.dataStoreManager")
							  .fine(	new StringBuffer("workflow de generacion: ")
											  								.append(_generateWFDef)
											  								.toString());

				// The workflow definition is read once and kept in a static field shared by every
				// instance. Later calls reuse that text, even from other instances.
				if (_generateWFDef == null) {
					_generateWFDef = StringUtils.loadFromStream(ResourcesLoader.getResourceFileAsStream(_wfFile));
				}
				// These four attributes are what the workflow receives: owner and creator are both
				// the current session user, plus the work area path and the fully substituted
				// command.
				Properties attrs = new Properties();
				attrs.setProperty("user.owner",user.getName());
				attrs.setProperty("user.creator",user.getName());
				attrs.setProperty("workArea",waPath);
				attrs.setProperty("command",genCmd);

				R01MInterwovenUtils.executeWorkFlow(_client,_generateWFDef,attrs);
			}
			else {
				// When no workflow file is configured the method only logs and returns. No
				// exception reaches the caller and no workflow runs.
				R01FLog.to("r01m.dataStoreManager")
							  .severe("La propiedad contentServices/generateWorkFlowDefFile NO esta definida en el fichero de propiedades. Se toma el valor por defecto /html/datos/iw/executeCommand.wft (CUIDADO EN WINDOWS!!!");
				return ;
			}
		}
		/*
		**	En caso de error en las operaciones de lectura del fichero de definicion del workflow
		*/
		catch (IOException ioEx) {
			// Only loading the workflow definition throws IOException in this block. The error is
			// printed, logged and rethrown wrapped with its cause.
			ioEx.printStackTrace(System.out);
			R01FLog.to("r01m.dataStoreManager")
					  .severe(new StringBuffer("No se ha podido leer el fichero executeCommand.wft : ")
					   							 .append(ioEx.getMessage())
					   							 .toString());

			throw new R01MDataStoreException(new StringBuffer("Error al leer el fichero html/datos/iw/executeCommand.wft: ")
															.append(ioEx.getMessage())
															.toString(),ioEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//  CONTENT SERVICES
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
 	 * Obtiene un array de propiedades extendidas a partir de la información suministrada
 	 * en properties
	 * @param properties El objeto donde se encuentran las propiedades extendidas
	 * @return Un array de CSExtendedAttribute con las propiedades
 	 */
	private CSExtendedAttribute[] _obtainExtAttributesFromProperties(final Properties properties) {
		CSExtendedAttribute extendedAttrs[] = null;

		if (properties != null) {
			// The array is sized to the number of properties, and keys and values are turned into
			// strings. Order follows the Properties hash iteration, not insertion order. Null
			// properties give null, and empty properties give a zero-length array.
			extendedAttrs = new CSExtendedAttribute[properties.size()];
			int position = 0;
			for (Iterator it = properties.keySet().iterator() ; it.hasNext() ;) {
				Object clave = it.next().toString();
				CSExtendedAttribute attribute = new CSExtendedAttribute(clave.toString(),properties.get(clave).toString());
				extendedAttrs[position++] = attribute;
			}
		}
		return extendedAttrs;
	}
	/**
	 * Realiza la copia de ficheros desde una workArea a otra.
	 * Método privado 'ad hoc' para los 'copy'
	 * @param srcWAPath Path a la workArea origen
	 * @param srcFolderWARelativePath Path relativo a la workArea origen desde donde se va a copiar el contenido.
	 * @param dstWABasePath Path a la workArea destino
	 * @param dstFolderWARelativePath Path relativo a la workArea destino donde se va a ubicar el contenido
	 * @param srcFilesWARelativePaths Lista de ficheros, paths relativos, a copiar a la carpeta destino
	 * @throws R01MDataStoreException En caso de producirse algún error al copiar el directorio
	 */
	private void _copyFiles(final String srcWAPath,
						    final String srcFolderWARelativePath,
						    final String dstWABasePath,
						    final String dstFolderWARelativePath,
						    final String[] srcFilesWARelativePaths)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			CSWorkarea csWorkAreaSource = R01MInterwovenUtils.findWorkArea(_client,srcWAPath);
			CSWorkarea csWorkAreaTarget = R01MInterwovenUtils.findWorkArea(_client,dstWABasePath);
			CSAreaRelativePath[] srcFilesPaths = null;

			// comprueba que ambas workAreas pertenecen al mismo área
			if (!csWorkAreaSource.getParent().getVPath().toString().equals(csWorkAreaTarget.getParent().getVPath().toString())) {
				throw new R01MDataStoreException("Las WORKAREAS origen y destino NO pertenecen al mismo AREA.");
			}
			// Pasa los paths de string a csareapath
			if (srcFilesWARelativePaths != null) {
				srcFilesPaths = new CSAreaRelativePath[srcFilesWARelativePaths.length];
				for (int i=0 ; i<srcFilesWARelativePaths.length ; i++) {
					srcFilesPaths[i] = new CSAreaRelativePath(srcFilesWARelativePaths[i]);
				}
			}
			// Realiza la copia de ficheros y directorios
			R01MInterwovenUtils.copyFiles(csWorkAreaSource,csWorkAreaTarget,srcFolderWARelativePath,dstFolderWARelativePath,srcFilesPaths);
		}
		catch (CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : No se encuentra el objeto > ")
															.append(objNotFoundEx.getMessage())
												      		.toString(),objNotFoundEx);
		}
		catch (CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : Ha expirado la sessi\ufffdn de usuario > ")
															.append(expiredSessionEx.getMessage())
												      		.toString(),expiredSessionEx);
		}
		catch(CSException csEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : Error en los ContentServices > ")
																	.append(csEx.getMessage())
													      			.toString(),csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
	/**
	 * Realiza el movimiento del contenido de una o varias carpetas a otra workArea
	 * Método privado 'ad hoc' para los 'moveTo...'
	 * @param srcWAPath Path a la workArea origen
	 * @param folderWARelativePath Path relativo a la workArea origen desde donde se va a mover el contenido (primera carpeta de la lista)
	 * @param folderWARelativePaths Lista de ficheros, paths relativos, a mover al directorio de destino.
	 * @param destWAPath Path a la workArea destino
	 * @throws R01MDataStoreException En caso de producirse algún error al mover el directorio
	 */
	private void _moveFiles(final String srcWAPath,
							final String folderWARelativePath,
							final String[] folderWARelativePaths,
							final String destWAPath)
	throws R01MDataStoreException {
		try {
			//** comprueba si la session es valida
			if (!execDoCheckSession()) execDoBeginSession(_authInfo);

			// obtiene los objetos CSWorkarea que relacionan las dos workAreas
			CSWorkarea csWorkAreaSource = R01MInterwovenUtils.findWorkArea(_client,srcWAPath);
			CSWorkarea csWorkAreaTarget = R01MInterwovenUtils.findWorkArea(_client,destWAPath);

			// comprueba que ambas workAreas pertenecen al mismo área
			if (!csWorkAreaSource.getParent().getVPath().toString().equals(csWorkAreaTarget.getParent().getVPath().toString())) {
				throw new R01MDataStoreException("Las WORKAREAS no pertenecen al mismo AREA.");
			}
			// Carga el array donde se van a concatenar los ficheros a mover junto con el fichero base
			CSAreaRelativePath[] pathsWorkArea = null ;
			if (folderWARelativePaths != null) {
				// Slot 0 holds folderWARelativePath and the list follows shifted by one: two extra
				// paths give an array of 3, and a null list gives an array of 1.
				pathsWorkArea = new CSAreaRelativePath[folderWARelativePaths.length+1];
			}
			else {
				pathsWorkArea = new CSAreaRelativePath[1];
			}
			// The base path is always moved, even when the extra list is null.
			pathsWorkArea[0] = new CSAreaRelativePath(folderWARelativePath);
			if (folderWARelativePaths != null) {
				for (int i=0; i<folderWARelativePaths.length; i++) {
					pathsWorkArea[i+1] = new CSAreaRelativePath(folderWARelativePaths[i]) ;
				}
			}
			// Mueve el directorio entre workareas
			R01MInterwovenUtils.moveFiles(csWorkAreaSource,csWorkAreaTarget,pathsWorkArea);
		}
		catch (CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : No se encuentra el objeto > ")
															.append(objNotFoundEx.getMessage())
												      		.toString(),objNotFoundEx);
		}
		catch (CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : Ha expirado la sessi\ufffdn de usuario > ")
															.append(expiredSessionEx.getMessage())
												      		.toString(),expiredSessionEx);
		}
		catch(CSException csEx) {
			throw new R01MDataStoreException( new StringBuffer("Error al obtener el nodo padre de las workareas : Error en los ContentServices > ")
																	.append(csEx.getMessage())
													      			.toString(),csEx);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx) {
			throw new R01MDataStoreException(dsAuthEx);
		}
	}
}
