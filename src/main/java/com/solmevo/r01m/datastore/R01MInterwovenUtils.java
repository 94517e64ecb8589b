package com.solmevo.r01m.datastore;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.TextCustomizer;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.utils.R01MConstants;
import com.interwoven.cssdk.access.CSAuthorizationException;
import com.interwoven.cssdk.access.CSExpiredSessionException;
import com.interwoven.cssdk.access.CSInvalidSessionStringException;
import com.interwoven.cssdk.client.axis.filesys.CSExtendedAttributeAdapter;
import com.interwoven.cssdk.common.CSClient;
import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.common.CSIllegalOpException;
import com.interwoven.cssdk.common.CSInvalidNameException;
import com.interwoven.cssdk.common.CSObjectNotFoundException;
import com.interwoven.cssdk.common.CSRemoteException;
import com.interwoven.cssdk.common.CSServerBusyException;
import com.interwoven.cssdk.common.CSUnsupportedOpException;
import com.interwoven.cssdk.factory.CSFactory;
import com.interwoven.cssdk.filesys.CSAreaRelativePath;
import com.interwoven.cssdk.filesys.CSBranch;
import com.interwoven.cssdk.filesys.CSConflictException;
import com.interwoven.cssdk.filesys.CSDir;
import com.interwoven.cssdk.filesys.CSExtendedAttribute;
import com.interwoven.cssdk.filesys.CSFile;
import com.interwoven.cssdk.filesys.CSFileCmpResult;
import com.interwoven.cssdk.filesys.CSFileNotLockedException;
import com.interwoven.cssdk.filesys.CSHole;
import com.interwoven.cssdk.filesys.CSInvalidVPathException;
import com.interwoven.cssdk.filesys.CSNode;
import com.interwoven.cssdk.filesys.CSObjectAlreadyExistsException;
import com.interwoven.cssdk.filesys.CSOverwriteFailedException;
import com.interwoven.cssdk.filesys.CSPathCommentPair;
import com.interwoven.cssdk.filesys.CSPathStatus;
import com.interwoven.cssdk.filesys.CSReadOnlyFileSystemException;
import com.interwoven.cssdk.filesys.CSRoot;
import com.interwoven.cssdk.filesys.CSSimpleFile;
import com.interwoven.cssdk.filesys.CSStore;
import com.interwoven.cssdk.filesys.CSSubmitResult;
import com.interwoven.cssdk.filesys.CSUpdateResult;
import com.interwoven.cssdk.filesys.CSVPath;
import com.interwoven.cssdk.filesys.CSWorkarea;
import com.interwoven.cssdk.workflow.CSWorkflow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conjunto de métodos y funcionalidades de uso común
 * para interwoven ContentServices SDK
 */
public class R01MInterwovenUtils {

	// logger
	private static final boolean DEBUG = (R01FLog.getLogLevel("r01m.iwUtils").intValue() != Level.OFF.intValue());
	/**
	 * Shared by every client this class creates; filled on the first obtainClient call.
	 */
	private static Locale LOC = null;			// locale para el cliente (objetos internacionalizados)		

	

	/**
	 * Crea la factoria necesaria para obtener un objeto
	 * CSClient que es el punto de entrada al framework de los
	 * ContentServices, representa una sesión con el data store
	 * @param authenticationObject
	 */
	public static CSFactory instantiateCSFactory(final R01MDataStoreAuthObject authenticationObject) throws CSException {
		if (DEBUG) R01FLog.to("r01m.iwUtils")
						    .info("DATASTORE MANAGER (IW) - init>> Crear la factor\ufffda de objetos Cliente para ContentServices");
		
		CSFactory outFactory = null;
		// The factory is built from only two entries, the service base URL and the implementation
		// class name, both taken from authenticationObject. Each call builds a new factory.
		Properties props = new Properties();
		props.put("serviceBaseURL",authenticationObject.getServiceBaseURL());
		props.put("com.interwoven.cssdk.factory.CSFactory",authenticationObject.getCsFactoryClassName());
		
		outFactory = CSFactory.getFactory(props);
		if (DEBUG) R01FLog.to("r01m.iwUtils")
						  .finest("\t...factoria " + authenticationObject.getCsFactoryClassName() + " creada!");
		return outFactory;
	}
 	/**
 	 * Obtiene un objeto cliente que es el punto de entrada al framework de los
     * ContentServices, representa al usuario en una sesión con el data store
	 * @param csFactory la factoría que crea el cliente i/w
	 * @param authenticationObject objeto con las credenciales de autenticación
	 * @param sessionString: string con la sesión de usuario si se quiere autenticar
	 * 					     contra un dataStore existente, en caso de autenticar un nuevo 
	 * 						 usuario sessionString será null
	 * @return objeto CSClient de los ContentSErvices
	 * @throws R01MDataStoreAuthenticationException
	 */
	public static CSClient obtainClient(final CSFactory csFactory,final R01MDataStoreAuthObject authenticationObject,final String sessionString) throws R01MDataStoreAuthenticationException { 
		
		// Tries the session string first. An invalid or expired session falls back to a fresh
		// login with user, role and password. Other content services errors become
		// R01MDataStoreAuthenticationException. Returns null, with a warning, if getClient gives
		// null.
		if (DEBUG) R01FLog.to("r01m.iwUtils")
						  .info("DATASTORE MANAGER (IW)>> Autenticar el usuario " + authenticationObject.getUserOid() + " con el rol " + authenticationObject.getUserRole());
		CSClient outClient = null;
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							  .finest("\t...obteniendo un cliente para el usuario " + authenticationObject.getUserOid() + 
									  ", password <password>"+
									  ", y role "+authenticationObject.getUserRole());
			// The locale is computed once from configuration and shared by every client created
			// afterwards.
			if (LOC == null) LOC = _obtainLocale();
			if (sessionString != null) {
				try {
					outClient = csFactory.getClient(sessionString,LOC,authenticationObject.getCsFactoryName(),null);//context parameters
					if (DEBUG && outClient != null) R01FLog.to("r01m.iwUtils")
														   .info("\t...REUTILIZANDO la  sesi\ufffdn para obtener el cliente:" +
																 "\r\n\t\t\t" + 
																 "version de cliente:" + csFactory.getClientVersion() + "" +  "\r\n\t\t\t" +
																 "versi\ufffdn de servidor:" + csFactory.getServerVersion());
				} catch(CSInvalidSessionStringException invSesEx) {
					R01FLog.to("r01m.iwUtils")
						   .warning("NO se ha podido REUTILIZAR la  sesi\ufffdn se crea una nueva  sesi\ufffdn!!!");
					// Cleared so that the fresh-login branch below runs.
					outClient = null;
				} catch(CSExpiredSessionException sesExc) {
					R01FLog.to("r01m.iwUtils")
						   .warning("NO se ha podido REUTILIZAR la  sesi\ufffdn,la sesi\ufffdn ha expirado se crea una nueva  sesi\ufffdn!!!");
					outClient = null;					
				}
			}
			if (authenticationObject != null && outClient == null) {
				if (DEBUG) {
					R01FLog.to("r01m.iwUtils").info("\t...OBTENER un nuevo cliente:");
					R01FLog.to("r01m.iwUtils").info("\r\n\tUsuario:" + authenticationObject.getUserOid());
					R01FLog.to("r01m.iwUtils").info("\r\n\tRole:" + authenticationObject.getUserRole());
					R01FLog.to("r01m.iwUtils").info("\r\n\tFactor\ufffda:" + authenticationObject.getCsFactoryName());
				}
				outClient = csFactory.getClient(authenticationObject.getUserOid(),authenticationObject.getUserRole(),
												authenticationObject.getUserPassword(),LOC,authenticationObject.getCsFactoryName(),null);//context parameters
			}
			if (DEBUG && outClient != null) R01FLog.to("r01m.iwUtils")
												   .info("\t...obtenido NUEVO cliente:" +
														 "\r\n\t\t\t" + 
														 "version de cliente:" + csFactory.getClientVersion() + "" +  "\r\n\t\t\t" +
														 "versi\ufffdn de servidor:" + csFactory.getServerVersion());
			if (outClient == null) R01FLog.to("r01m.iwUtils").warning("NO se ha podido obtener un cliente de contentServices!!!!");
		} catch(CSException csEx) {
			csEx.printStackTrace(System.out);
			throw new R01MDataStoreAuthenticationException("No se ha podido obtener un objeto cliente para el usuario " + authenticationObject.getUserOid() + ": " + csEx.getMessage(),
														   csEx);
		}
		return outClient;
	}
	/**
	 * Busca un store dentro de un root
	 * @param root root en el que buscar
	 * @param storeName nombre del store a buscar
	 * @return CSStore
	 * @throws R01MDataStoreException
	 */
	public static CSStore findStore(final CSRoot root,final String storeName) throws R01MDataStoreException {
		// A null root gives null instead of an exception.
		if (root == null) return null;
		CSStore outStore = null;
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							  .finest("\t...buscar el store de IW: " + storeName+ " en el root: " + root.getVPath());
			// Obtener la lista de stores:
			CSStore[] stores = root.getStores();
			for (int i=0; i < stores.length; i++) {
				if (stores[i].getName().equals(storeName)) {
					outStore = stores[i];
					break;
				}
			}
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido obtener el store " + storeName + ": " + "No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",csRemEx);
		} catch(CSExpiredSessionException csExpiredEx) {
			throw new R01MDataStoreException("No se ha podido obtener el store " + storeName + ": " + "La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No se ha podido obtener el store " + storeName + ": " + "No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("No se ha podido obtener el store " + storeName + ": " + "Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
		return outStore;
	}
	/**
	 * Busca un branch dentro de un store
	 * @param store el store en el que buscar el branch
	 * @param branchName el nombre del branch a buscar
	 * @return CSBranch
	 * @throws R01MDataStoreException
	 */
	public static CSBranch findBranch(final CSStore store,final String branchName) throws R01MDataStoreException {
		// A null store gives null instead of an exception.
		if (store == null) return null;
		CSBranch outBranch = null;
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							  .finest("\t...buscar el branch de IW: " + branchName + " en el store: " + store.getName());
			// Obtener la lista de branches:
			CSBranch[] branches = store.getBranches();
			for (int i=0; i < branches.length; i++) {
				if (branches[i].getName().equals(branchName)) {
					outBranch = branches[i];
					break;
				}
			}
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido objtener el branch " + branchName + ": " + "No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSExpiredSessionException csExpiredEx) {
			throw new R01MDataStoreException("No se ha podido objtener el branch " + branchName + ": " + "La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No se ha podido objtener el branch " + branchName + ": " + "No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("No se ha podido objtener el branch " + branchName + ": " + "Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
		return outBranch;
	}
	/**
	 * Busca la WorkArea con el workAreaName datos pasados
	 * @param csClient: objeto cliente de los contentServices
	 * @param workAreaAbsolutePath: el path absoluto de la workArea tipo //rootName/storeName/branchName/WORKAREA/workAreaName
	 * @return la workArea
	 * @throws R01MDataStoreException
	 */
	public static CSWorkarea findWorkArea(final CSClient csClient,final String workAreaAbsolutePath) throws R01MDataStoreException {
		CSWorkarea outWorkArea = null;
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							  .finest("\t...buscar el workArea de IW: " + workAreaAbsolutePath);
			CSVPath waPath = new CSVPath(workAreaAbsolutePath);
			boolean fetchBDInfo = true;
			outWorkArea = csClient.getWorkarea(waPath,fetchBDInfo);
			// A null workarea is turned into an exception, so this method never returns null.
			if (outWorkArea == null) {
				throw new R01MDataStoreException("No se ha podido encontrar la workArea " + workAreaAbsolutePath);
			}
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("No se ha podido encontrar la workArea " + workAreaAbsolutePath + ": " + "La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No se ha podido encontrar la workArea " + workAreaAbsolutePath + ": " + "No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido encontrar la workArea " + workAreaAbsolutePath + ": " + "No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSException csEx) {
			csEx.printStackTrace(System.out);
			throw new R01MDataStoreException("No se ha podido encontrar la workArea " + workAreaAbsolutePath + ": " + "Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
		return outWorkArea;
	}
	/**
	 * Dada una workarea, busca un fichero o carpeta por su path relativo
	 * @param csWorkArea: workArea en la que buscar
	 * @param workAreaRelativePath: path relativo a la raiz de la workarea (NO incluye el nombre de la workArea)
	 * @return el CSFile (puede ser folder o fichero)  o null en cualquier otro caso
	 * @throws R01MDataStoreException
	 */
	public static CSFile findFolderOrFile(final CSWorkarea csWorkArea,final String workAreaRelativePath) throws R01MDataStoreException {
		// A null workarea or null path gives null. A path that does not exist comes back either as
		// null from getFile or as an exception through CSObjectNotFoundException. The find*
		// helpers below treat null as absent.
		if (csWorkArea == null || workAreaRelativePath == null) return null;
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							  .finest("\t...buscar el fichero o carpeta " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath());
			CSAreaRelativePath workAreaRelativePathObj = new CSAreaRelativePath(workAreaRelativePath);
			return csWorkArea.getFile(workAreaRelativePathObj);
		} catch(CSObjectNotFoundException csObjEx) {
			throw new R01MDataStoreException("No se ha podido encontrar el fichero " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath() + ": " + "El fichero no existe: " + csObjEx.getMessage(),
											 csObjEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("No se ha podido encontrar el fichero " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath() + ": " + "La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No se ha podido encontrar el fichero " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath() + ": " + "No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido encontrar el fichero " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath() + ": " + "No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("No se ha podido encontrar el fichero " + workAreaRelativePath + " en la workArea " + csWorkArea.getVPath() + ": " + "Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
	}
	/**
	 * Busca una carpeta por su path relativo a la workArea
	 * @param csWorkArea
	 * @param folderWorkAreaRelativePath
	 * @return la carpeta o null si no existe
	 * @throws R01MDataStoreException
	 */
	public static CSDir findFolder(final CSWorkarea csWorkArea,final String folderWorkAreaRelativePath) throws R01MDataStoreException {
		return findFolder(csWorkArea,folderWorkAreaRelativePath,false);
	}
	/**
	 * Busca una carpeta por su path relativo a la workArea
	 * @param csWorkArea
	 * @param folderWorkAreaRelativePath
	 * @param ignoreHoles si es true, un hole se devuelve como null sin comprobar su tipo anterior
	 * @return la carpeta o null si no existe
	 * @throws R01MDataStoreException
	 */
	public static CSDir findFolder(final CSWorkarea csWorkArea,final String folderWorkAreaRelativePath,final boolean ignoreHoles) throws R01MDataStoreException {
		CSFile csFile = findFolderOrFile(csWorkArea,folderWorkAreaRelativePath);
		try {
			// tipos: 2 = carpeta, 3 = hole
			if (csFile != null && csFile.getKind() == 2) return ((CSDir)csFile);	// ES UNA CARPETA
			// With ignoreHoles, any hole reads as absent, whatever it was before.
			if (ignoreHoles && csFile != null && csFile.getKind() == 3) return null;
			// A hole counts as absent only when it was a folder (previous kind 2), which lets
			// callers recreate the folder. Any other node, including the hole of a former file,
			// throws.
			if (csFile != null && (csFile.getKind() != 3 || ((CSHole)csFile).getPreviousKind() != 2)) throw new R01MDataStoreException("El objeto " + folderWorkAreaRelativePath + " NO es una carpeta, o bien 'era' una fichero (ahora es un hole) y no se puede cambiar un hole de fichero por una carpeta!");
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los contentServices: " + csEx.getMessage(),
											 csEx);
		}
		return null;
	}
	/**
	 * Busca un fichero por su path relativo a la workArea
	 * @param csWorkArea
	 * @param fileWorkAreaRelativePath
	 * @return el fichero o null si no existe
	 * @throws R01MDataStoreException
	 */
	public static CSSimpleFile findSimpleFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath) throws R01MDataStoreException {
		return findSimpleFile(csWorkArea,fileWorkAreaRelativePath,false);
	}
	/**
	 * Busca un fichero por su path relativo a la workArea
	 * @param csWorkArea
	 * @param fileWorkAreaRelativePath
	 * @param ignoreHoles si es true, un hole se devuelve como null sin comprobar su tipo anterior
	 * @return el fichero o null si no existe
	 * @throws R01MDataStoreException
	 */
	public static CSSimpleFile findSimpleFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,final boolean ignoreHoles) throws R01MDataStoreException {
		CSFile csFile = findFolderOrFile(csWorkArea,fileWorkAreaRelativePath);
		try {
			// tipos 0 y 1 = fichero simple, 3 = hole
			if (csFile != null && (csFile.getKind() == 0 || csFile.getKind() == 1)) return ((CSSimpleFile)csFile);
			if (ignoreHoles && csFile != null && csFile.getKind() == 3) return null;
			// Only a hole whose previous kind is 1 counts as absent. Any other node, including a
			// folder or a hole of another previous kind, throws.
			if (csFile != null && (csFile.getKind() != 3 || ((CSHole)csFile).getPreviousKind() != 1)) throw new R01MDataStoreException("El objeto " + fileWorkAreaRelativePath + " NO es un fichero!");
		} catch(CSObjectNotFoundException objNotFoundEx) {
				throw new R01MDataStoreException("No se puede encontrar el nodo " + fileWorkAreaRelativePath,
												 objNotFoundEx);				
		} catch(CSException csEx) {
				throw new R01MDataStoreException("Error en los contentServices: " + csEx.getMessage(),
												 csEx);
		}
		return null;
	}
	/**
	 * Busca un hole (fichero o carpeta borrado) por su path relativo a la workArea
	 * @param csWorkArea
	 * @param holeWorkAreaRelativePath
	 * @return el hole o null si no existe
	 * @throws R01MDataStoreException
	 */
	public static CSHole findHole(final CSWorkarea csWorkArea,final String holeWorkAreaRelativePath) throws R01MDataStoreException {
		CSFile csFile = findFolderOrFile(csWorkArea,holeWorkAreaRelativePath);
		try {
			if (csFile != null && csFile.getKind() == 3) return ((CSHole)csFile);	// 3 = hole
			// A path that holds a live file or folder throws instead of returning null.
			if (csFile != null) throw new R01MDataStoreException("El objeto " + holeWorkAreaRelativePath + " NO es un bujero!");
		} catch(CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException("No se puede encontrar el nodo " + holeWorkAreaRelativePath,
											 objNotFoundEx);				
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los contentServices: " + csEx.getMessage(),
											 csEx);
		}
		return null;
	}

	/**
	 * Busca un objeto CSNode bien directorio, bien fichero hijo (dentro) de un directorio
	 * @param dir
	 * @param childName
	 * @return el nodo hijo o null si no existe
	 * @throws CSException
	 */
	public static CSNode findChildFile(final CSDir dir,final String childName) throws CSException {
		// Linear scan of every child, where the first match wins. Only kinds 2 and 1 are compared,
		// so holes and kind 0 files never match. dir must not be null.
		CSNode child = null;
		CSNode[] children = dir.getChildren();
		for (int i=0; i < children.length; i++) {
			// tipos: 2 = carpeta, 1 = fichero
			if (children[i].getKind() == 2 && ((CSDir)children[i]).getName().equals(childName)) {
				child = children[i];
				break;
			} else if (children[i].getKind() == 1 && ((CSSimpleFile)children[i]).getName().equals(childName)) {
				child = children[i];				
				break;
			}
		}
		return child;
	}
	/**
	 * Actualiza un fichero conteniendo datos en el contentServices
	 * @param csWorkArea: el objeto workarea en la que actualizar el fichero
	 * @param fileWorkAreaRelativePath: el path relativo  a la carpeta raiz de la workArea del fichero 
	 * 								    ej. el fichero 
	 * 									//rootName/storeName/branchName/WORKAREA/WA1/folder1_1/fichero1_1_1.xml
	 * 									tendrá como fileWorkAreaRelativePath el valor folder1_1/fichero1_1_1.xml
	 * @param extendedAttributes: atributos extendidos a establecer
	 * @param fileIS: el inputStream con los datos del fichero
	 * @param force: si se fuerza se machaca el fichero
	 * 							 si no se va a crear un nuevo fichero solo sino existe
	 * @param createSubdirs: el indicador de si hay que crear todo a partir del fileWorkAreaRelativePath
	 * @throws R01MDataStoreException
	 */
	public static void uploadFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
								  final CSExtendedAttribute[] extendedAttributes,
								  final InputStream fileIS,
								  final boolean force,
								  final boolean createSubdirs) throws R01MDataStoreException {
		if (DEBUG) R01FLog.to("r01m.iwUtils")
							.fine("DATASTORE MANAGER (IW) - uploadFile '" + fileWorkAreaRelativePath + "',"  + 
										    "sobreescribir=" + force + "," +
										    "crear subdirectorios=" + createSubdirs);
		// comprobar que el inputStream no es nulo!
		if (fileIS == null) throw new R01MDataStoreException("El inputStream con el fichero a subir es NULO!");
		
		// Obtener el path del folder carpeta padre y el nombre del fichero:
		String[] filePathDisassembled = disassembleFilePath(fileWorkAreaRelativePath);
		String parentFolderPath = filePathDisassembled[0];
		String fileName = filePathDisassembled[1];
		
		// Comprobar si existe la carpeta destino, si no existe, se crea una nueva:
		CSDir parentFolder = findFolder(csWorkArea,parentFolderPath);
		// Missing parent folders are created only when createSubdirs is true; otherwise the upload
		// aborts below without creating a file.
		if (createSubdirs && parentFolder == null) {
			parentFolder = _createStructureDirectories(csWorkArea,parentFolderPath);  
		}
		// Crear el fichero:
		CSSimpleFile theFile = null;
		boolean error = false;
		try {
			if (parentFolder == null) throw new R01MDataStoreException("No existe la carpeta " + parentFolderPath + " en la workArea " + csWorkArea.getName() + " NO se puede crear el fichero!!!");
			// Comprobar si ya existe el fichero!!!!!:
			CSFile children = csWorkArea.getFile(new CSAreaRelativePath(fileWorkAreaRelativePath));
			// With force, an existing node is deleted and then recreated, while a hole is left as
			// it is. A failed delete is only logged, so the create below may then fail because the
			// file already exists.
			if (children != null && force) {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
									.finest("\t...el fichero " + fileWorkAreaRelativePath + " ya existe en la workArea " + csWorkArea.getName() + " se va a machacar!!!!");
				try {
					if (children.getKind() != 3) children.delete();	// 3 = hole
				} catch(Exception ex) {
					R01FLog.to("r01m.iwUtils")
						   .warning("NO se ha podido borrar el fichero antes de actualizar:  " + ex.getMessage()); 
					ex.printStackTrace(System.out);
				}	
			} else if (children != null) {
				// Without force, any existing node at the path, a hole included, aborts the upload
				// before anything is created.
				throw new R01MDataStoreException("No se puede actualizar el fichero ya que este YA EXISTE!!!");
			}
			// Crear el nuevo fichero:
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							    .finest("\t...crear el fichero, bloquearlo y asignarle atributos extendidos");
			theFile = parentFolder.createChildSimpleFile(fileName);
			if (!theFile.isLocked()) theFile.lock("R01M-UploadingFile-" + new Date().toString());	// para escribir en el fichero es necesario lockearlo!
			if (extendedAttributes != null) {
				// Escribir los atributos extendidos (si los hay):
				theFile.setExtendedAttributes(extendedAttributes);
			}
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							    .finest("\t...escribir los datos del fichero");
			
			byte[] buffer = new byte[8192];
			int bytesReaded = -1;
			long offset = 0;
			// Copies in 8192-byte blocks, each written at the running offset. A 20000-byte stream
			// goes as 8192 bytes at 0, 8192 at 8192 and 3616 at 16384. The -1 added at end of
			// stream is never used because the loop stops there.
			do {
				bytesReaded = fileIS.read(buffer);
				if (bytesReaded > 0) theFile.write(buffer,offset,bytesReaded,false);	// los últimos bloques de 8k son de menores de 8k!
				offset += bytesReaded;
			} while (bytesReaded != -1);	
		} catch(IOException ioEx) {
			// error makes the finally block delete the file created by this call. With force, the
			// previous version was already deleted at this point.
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: Error de i/o al escribir el fichero en IW > " + ioEx.getMessage(),
											 ioEx);
		} catch(CSObjectAlreadyExistsException objExistEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El fichero YA existe > " + objExistEx.getMessage(),
											 objExistEx);
		} catch(CSInvalidNameException invNameEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El nombre NO es valido > " + invNameEx.getMessage(),
											 invNameEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: La sesi\ufffdn ha expirado > " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: No est\ufffd autorizado para realizar esta operaci\ufffdn > " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSReadOnlyFileSystemException roEx) { 
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El sistema de ficheros est\ufffd congelado o es de solo lectura > " + roEx.getMessage(),
											 roEx);
		} catch(CSRemoteException csRemEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSException csEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: Error en los ContentServices > " + csEx.getMessage(),
											 csEx);
		} finally {
			// Unlock always runs, and an already unlocked file is ignored. Other failures here are
			// only logged, so they never replace the exception being thrown.
			try {
				if (DEBUG) R01FLog.to("r01m.iwUtils").finest("\t...desbloquear el fichero");
				if (theFile != null) {
					try { theFile.unlock(); } catch(CSFileNotLockedException fnlEx) { /* el fichero ya estaba desbloqueado! */ }
					if (error) theFile.delete();
				}
			} catch(CSException csEx) {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
								    .severe("\tError al desbloquear el fichero " + fileWorkAreaRelativePath);
				csEx.printStackTrace(System.out);
			}
		}
	}
	
	/**
	 * Sube un fichero al data store guardando los bytes correspondientes al bloque de información en la posición indicada
	 * @param csWorkArea: el objeto workarea en la que actualizar el fichero
	 * @param fileWorkAreaRelativePath: el path relativo  a la carpeta raiz de la workArea del fichero 
	 * 								    ej. el fichero 
	 * 									//rootName/storeName/branchName/WORKAREA/WA1/folder1_1/fichero1_1_1.xml
	 * 									tendrá como fileWorkAreaRelativePath el valor folder1_1/fichero1_1_1.xml
	 * @param extendedAttributes: atributos extendidos
	 * @param fileChunk: bytes a gusrdar en el fichero
	 * @param offset: la posición inicial en la que guardar los bytes (si el fichero existe) ó donde empezar a escribir el fichero (si lo hay que crear)
	 * @throws R01MDataStoreException
	 */
	public static void uploadFileChunk(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
									   final CSExtendedAttribute[] extendedAttributes,
									   final byte[] fileChunk,final long offset) throws R01MDataStoreException {
		// A null or empty chunk is a no-op with a warning: nothing is looked up, created or
		// locked.
		if (fileChunk == null || fileChunk.length == 0) {
			R01FLog.to("r01m.iwUtils").warning("No se han pasado bytes para actualizar el fichero!"); 
			return;
		}
		// Obtener el path del folder carpeta padre y el nombre del fichero:
		String[] filePathDisassembled = disassembleFilePath(fileWorkAreaRelativePath);
		String parentFolderPath = filePathDisassembled[0];
		String fileName = filePathDisassembled[1];
		
		// Comprobar si existe la carpeta destino:
		CSDir parentFolder = findFolder(csWorkArea,parentFolderPath);
		boolean created = false;
		
		// Crear el fichero:
		CSSimpleFile theFile = null;
		boolean error = false;
		try {
			if (parentFolder == null) throw new R01MDataStoreException("No existe la carpeta " + parentFolderPath + " en la workArea " + csWorkArea.getName() + " NO se puede crear el fichero!!!");
			// Comprobar si ya existe el fichero!!!!!:
			CSFile children = csWorkArea.getFile(new CSAreaRelativePath(fileWorkAreaRelativePath));
			if (children != null) {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
								    .finest("\t...el fichero " + fileWorkAreaRelativePath + " ya existe en la workArea " + csWorkArea.getName() + " se actualiza a partir del offset " + offset);
				// Any existing node here is cast to CSSimpleFile, so the path must name a simple
				// file, not a folder or a hole.
				theFile = (CSSimpleFile)children;
			} else if (children != null || offset != 0) {	// el fichero NO existe y se pide escribir a partir de uno que no es el principio!
				throw new R01MDataStoreException("El fichero " + fileWorkAreaRelativePath + " NO existe, pero el offset indicado (" + offset + ") es mayor que cero!!!");
			} else {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
								    .finest("\t...el fichero " + fileWorkAreaRelativePath + " NO existe en la workArea " + csWorkArea.getName() + " se crea");
				theFile = parentFolder.createChildSimpleFile(fileName);
				created = true;
			}
			
			if (theFile == null) {
				throw new R01MDataStoreException("El fichero " + fileWorkAreaRelativePath + " NO se ha podido crear");
			}
			
			if (!theFile.isLocked()) theFile.lock("R01M-UploadingFile-" + new Date().toString());	// para escribir en el fichero es necesario lockearlo!

			// Extended attributes travel only with the chunk at offset 0, so later chunks leave
			// them untouched.
			if (extendedAttributes != null && offset == 0) {
					// Escribir los atributos extendidos (si los hay):
					theFile.setExtendedAttributes(extendedAttributes);
			}
			
			// Writes exactly this chunk at the given offset. For example, successive 8192-byte
			// chunks go to offsets 0, 8192 and 16384.
			theFile.write(fileChunk,offset,fileChunk.length,true);
		} catch(CSObjectAlreadyExistsException objExistEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El fichero YA existe > " + objExistEx.getMessage(),
											 objExistEx);
		} catch(CSInvalidNameException invNameEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El nombre NO es valido > " + invNameEx.getMessage(),
											 invNameEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: La sesi\ufffdn ha expirado > " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: No est\ufffd autorizado para realizar esta operaci\ufffdn > " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSReadOnlyFileSystemException roEx) { 
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: El sistema de ficheros est\ufffd congelado o es de solo lectura > " + roEx.getMessage(),
											 roEx);
		} catch(CSRemoteException csRemEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSException csEx) {
			error = true;
			throw new R01MDataStoreException("No se puede crear el fichero " + fileWorkAreaRelativePath + " en la workArea: Error en los ContentServices > " + csEx.getMessage(),
											 csEx);
		} finally {
			try {
				if (DEBUG) R01FLog.to("r01m.iwUtils").finest("\t...desbloquear el fichero");
				if (theFile != null) {
					try { theFile.unlock(); } catch(CSFileNotLockedException fnlEx) { /* el fichero ya estaba desbloqueado! */ }
					// On error the file is deleted only when this call created it, so chunks
					// already written to an existing file are kept.
					if (error && created) theFile.delete();
				}
			} catch(CSException csEx) {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
								    .severe("\tError al desbloquear el fichero " + fileWorkAreaRelativePath);
				csEx.printStackTrace(System.out);
			}
		}
	}
	/**
	 * Obtiene un fichero alojado en iw en un stream de bytes 
	 * 
	 * @param csWorkArea: el objeto workarea en la que buscar el fichero
	 * @param fileWorkAreaRelativePath: el path relativo  a la carpeta raiz de la workArea del fichero 
	 * 								    ej. el fichero 
	 * 									//rootName/storeName/branchName/WORKAREA/WA1/folder1_1/fichero1_1_1.xml
	 * 									tendrá como fileWorkAreaRelativePath el valor folder1_1/fichero1_1_1.xml
	 * @return un stream de bytes con los datos
	 * @throws R01MDataStoreException
	 */
	public static InputStream downloadFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath) throws R01MDataStoreException {
		try {
			 CSSimpleFile file = findSimpleFile(csWorkArea,fileWorkAreaRelativePath);
			 if (file == null) throw new R01MDataStoreException("No se ha podido encontrar el fichero " + fileWorkAreaRelativePath);
		
			 // The whole file is read into memory and returned as a ByteArrayInputStream. The
			 // returned stream no longer depends on the content services connection, and memory
			 // use equals the file size.
			 com.interwoven.cssdk.filesys.pvt.CSInputStream inputStreamIW = 
									(com.interwoven.cssdk.filesys.pvt.CSInputStream) file.getInputStream(true);
			 ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 
			 try {
				 byte[] readBuffer = new byte[8192];
				 int readed;
				 while ((readed=inputStreamIW.read(readBuffer)) != -1) {
					 outputStream.write(readBuffer,0,readed);
				 }
			 } finally {
				 inputStreamIW.close();
			 }
			 outputStream.flush();
			 outputStream.close();
			 ByteArrayInputStream stream = new ByteArrayInputStream(outputStream.toByteArray());
			 return stream;
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		} catch(IOException ioEx) {
			throw new R01MDataStoreException("Error en la lectura del fichero: " + ioEx.getMessage(),
											 ioEx);
		}
	}
	/**
	 * Obtiene un fragmento de un fichero alojado en iw
	 * 
	 * @param csWorkArea: el objeto workarea en la que buscar el fichero
	 * @param fileWorkAreaRelativePath: el path relativo  a la carpeta raiz de la workArea del fichero 
	 * 								    ej. el fichero 
	 * 									//rootName/storeName/branchName/WORKAREA/WA1/folder1_1/fichero1_1_1.xml
	 * 									tendrá como fileWorkAreaRelativePath el valor folder1_1/fichero1_1_1.xml
	 * @param offset: la posición inicial de lectura
	 * @param length: el número de bytes a leer
	 * @return los bytes leídos
	 * @throws R01MDataStoreException
	 */
	public static byte[] downloadFileChunk(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
											final long offset,final int length) throws R01MDataStoreException {
		try {
			 // An absent file throws instead of returning null; offset and length go straight to
			 // read.
			 CSSimpleFile file = findSimpleFile(csWorkArea,fileWorkAreaRelativePath);
			 if (file == null) throw new R01MDataStoreException("No se ha podido encontrar el fichero " + fileWorkAreaRelativePath);
			 return file.read(offset,length);
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
	}
	
	/**
	 * Obtiene los atributos extendidos de un fichero
	 * @param csWorkArea 
	 * @param fileWorkAreaRelativePath
	 * @return los atributos extendidos o null si no hay
	 * @throws R01MDataStoreException
	 */
	public Properties getFileExtendedAttributes(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath) throws R01MDataStoreException {
		// Unlike the rest of the class, this is an instance method. It returns null, never an
		// empty Properties, when the file is absent or has no attributes. A null attribute name or
		// value would make Properties.put throw NullPointerException.
		Properties outExtAttrs = null;
		// 1.- obtener el fichero:
		CSSimpleFile file = findSimpleFile(csWorkArea,fileWorkAreaRelativePath);
		if (file != null) {
			try {
				CSExtendedAttribute[] extAttrsArray = file.getExtendedAttributes(null);  // no se filtran extended-attributes
				if (extAttrsArray != null && extAttrsArray.length > 0) {
					outExtAttrs = new Properties();
					for(int i=0; i < extAttrsArray.length; i++) {
						outExtAttrs.put(extAttrsArray[i].getName(),extAttrsArray[i].getValue());
					}
				}
			} catch(CSAuthorizationException csAuthEx) {
				throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
												  csAuthEx);			
			} catch(CSException csEx) {
				throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
												  csEx);
			}	
		}
		return outExtAttrs;
	}
	/**
	 * Establece atributos extendidos a un fichero
	 * @param csWorkArea
	 * @param fileWorkAreaRelativePath
	 * @param extAttrs
	 * @throws R01MDataStoreException
	 */
	public static void setFileExtendedAttributes(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
										  final Properties extAttrs) throws R01MDataStoreException {
		// Null or empty extAttrs returns before any remote call. A file that findSimpleFile
		// reports as absent is also silently skipped.
		if (extAttrs == null || extAttrs.size() == 0) return;
		// 1.- obtener el fichero:
		CSSimpleFile file = findSimpleFile(csWorkArea,fileWorkAreaRelativePath);
		if (file != null) {
			try {
				// Recuperar los atributos extendidos:
				CSExtendedAttribute[] initialExtAttrsArray = file.getExtendedAttributes(null);
				// Merge step: existing attributes are read, passed ones override the same names,
				// the rest are kept, and the full set is written back. For example, existing
				// {a=1,b=2} with {b=3,c=4} writes {a=1,b=3,c=4}. An attribute cannot be removed
				// this way.
				Properties extAttrsMap = new Properties();
				if (initialExtAttrsArray != null && initialExtAttrsArray.length > 0) {
					for(int i=0; i < initialExtAttrsArray.length; i++) {
						extAttrsMap.put(initialExtAttrsArray[i].getName(),initialExtAttrsArray[i].getValue());
					}
				}
				// mezclar los atributos extendidos existentes con los pasados, 
				// machacando los valores de los atributos extendidos por los nuevos pasados:
				Map.Entry me = null;
				Iterator it = extAttrs.entrySet().iterator();
				while(it.hasNext()) {
					me = (Map.Entry)it.next();
					// Keys and values of extAttrs must be Strings; anything else fails the cast.
					extAttrsMap.setProperty((String)me.getKey(),(String)me.getValue());
				}
				// establecer los atributos extendidos:
				int i = 0;
				me = null;
				// Sized to the merged map and filled in its iteration order, one adapter per
				// entry.
				CSExtendedAttributeAdapter csExtAttrAdapterArray[] = new CSExtendedAttributeAdapter[extAttrsMap.size()];
				it = extAttrsMap.entrySet().iterator();
				while(it.hasNext()) {
					me = (Map.Entry)it.next();
					com.interwoven.cssdk.client.axis.generated.CSExtendedAttribute csExtAttr 
							= new com.interwoven.cssdk.client.axis.generated.CSExtendedAttribute();
					csExtAttr.setName((String)me.getKey());
					csExtAttr.setValue((String)me.getValue());
					CSExtendedAttributeAdapter extAttrAdapter = new CSExtendedAttributeAdapter(csExtAttr);
					csExtAttrAdapterArray[i] = extAttrAdapter;
					i++;
				}
				file.setExtendedAttributes(csExtAttrAdapterArray);
			} catch(CSAuthorizationException csAuthEx) {
				throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
												  csAuthEx);			
			} catch(CSException csEx) {
				throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
												  csEx);
			}	
		}
	}
	/**
	 * Borra un fichero del contentServices asociado a una workArea
	 * @param csWorkArea 
	 * @param fileWorkAreaRelativePath
	 * @param consolidate: si el fichero ESTA YA SUBMITIDO (existe en la staging) lo consolida en la STAGING
	 * @throws R01MDataStoreException
	 */
	public static void deleteFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
								  final boolean consolidate) throws R01MDataStoreException {
		CSFile theFile = findFolderOrFile(csWorkArea,fileWorkAreaRelativePath);
		try {
			if (theFile != null) {
				// A hole means the node was already deleted in this workarea, so only the
				// submission remains.
				if (theFile.getKind() == 3) {	// 3 = hole
					// These messages go to the r01m.dataStoreManager channel but are gated by the
					// r01m.iwUtils level held in DEBUG.
					if (DEBUG) R01FLog.to("r01m.dataStoreManager")
									    .finest("\tel fichero " + fileWorkAreaRelativePath + " ya est\ufffd borrado (es un HOLE), as\ufffd que \ufffdnicamente queda submitirlo a la STAGING");
				} else {
					theFile.delete();
				}
				// Submission happens only when consolidate is set and the path now resolves to a
				// hole. If it resolves to nothing, nothing is submitted; if a live node is still
				// there, findHole throws.
				CSHole theHole = findHole(csWorkArea,fileWorkAreaRelativePath);
				if (theHole != null && consolidate) {	// Consolidar la eliminación del fichero a validación
					if (DEBUG) R01FLog.to("r01m.dataStoreManager")
									    .finest("\tel fichero " + fileWorkAreaRelativePath + " existe en la STAGING, as\ufffd que queda el CSHole... hay que submitirlo a la STAGING");
					submmitToStaging(csWorkArea,
											new String[] {fileWorkAreaRelativePath},
											"R01M-File or Folder Deletion Submmit",new Date().toString());
				} else if (consolidate && DEBUG) {
					R01FLog.to("r01m.dataStoreManager")
							 .finest("\tel fichero/carpeta " + fileWorkAreaRelativePath + " NO existe en la STAGING, as\ufffd que NO EXISTE el objeto CSHole.");
				}
			}
		} catch(CSAuthorizationException authEx) { 
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "Error de autorizaci\ufffdn " + authEx.getMessage(),
											 authEx);
		} catch(CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "No se encuentra la workArea > " + objNotFoundEx.getMessage(),
											 objNotFoundEx);
		} catch(CSReadOnlyFileSystemException roEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "El dataStore es readOnly o est\ufffd congelado > " + roEx.getMessage(),
											 roEx);
		} catch(CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "La  sesi\ufffdn de usuario ha expirado ",
											 expiredSessionEx);
		} catch(CSUnsupportedOpException unsupportedEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "Se ha intentado borrar un HOLE",
										 unsupportedEx);
		} catch(CSRemoteException remEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "Error remoto > " + remEx.getMessage(),
											 remEx);
		} catch (CSException csEx) {
			throw new R01MDataStoreException("Error al borrar el fichero/carpeta " + fileWorkAreaRelativePath + ": " + "Error en los webServices",
											 csEx);
		}
	}
	/**
	 *  Submite una serie de ficheros al areas de STAGING (validación) en Interwoven
	 *  @param csWorkArea
	 *  @param filesWorkAreaRelativePaths
	 *  @param comment
	 *  @param infoComment
	 *  @throws R01MDataStoreException
	 */
	public static void submmitToStaging(final CSWorkarea csWorkArea,final String[]filesWorkAreaRelativePaths,
										final String comment,final String infoComment) throws R01MDataStoreException {
		// A null array returns before any lock or submit.
		if (filesWorkAreaRelativePaths == null) return;
		CSAreaRelativePath[] relativePathObjs = new CSAreaRelativePath[filesWorkAreaRelativePaths.length]; 
		CSPathCommentPair[] itemsToSubmit = new CSPathCommentPair[filesWorkAreaRelativePaths.length];
		for (int i=0; i < filesWorkAreaRelativePaths.length; i++) {
			relativePathObjs[i] = new CSAreaRelativePath(filesWorkAreaRelativePaths[i]); 
			// Each item's own comment is the current date string; the comment and infoComment
			// arguments are passed to submitDirect for the submission as a whole.
			itemsToSubmit[i] = new CSPathCommentPair(relativePathObjs[i],new Date().toString());
		}
		try {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
							    .finest("\t...bloquear los ficheros antes de submitirlos");
			// Files are locked before submitDirect. The finally block unlocks the same paths
			// whether or not the submit succeeded, ignoring files that are already unlocked.
			csWorkArea.lockFiles(itemsToSubmit);

			if (DEBUG) R01FLog.to("r01m.iwUtils")
							    .finest("\t...submitir los ficheros al \ufffdrea de STAGING");
			 CSSubmitResult submmitResult = csWorkArea.submitDirect(comment,  			
					 								    			infoComment, 			
					 								    			itemsToSubmit,	 			 
				    								    			1);	// opciones de submit
	 		// Per-item submit statuses are only written to the log, and only under DEBUG. An item
	 		// that failed to submit does not raise an exception.
	 		CSPathStatus[] summittedItemsStatus = submmitResult.getResultOfSubmit();
		
			if (DEBUG && summittedItemsStatus != null) {
	 			for (int i=0; i < summittedItemsStatus.length; i++) {
	 				R01FLog.to("r01m.iwUtils")
	 						 .warning("\t(Consolidar) - Resultado de la consolidaci\ufffdn en area de STAGING del fichero "+ summittedItemsStatus[i].getAreaRelativePath().toString()+". " +
 		 			                  "\n\tPrimaryCode("+summittedItemsStatus[i].getPrimaryStatusCode()+")"+
 		 			                  ".SecondaryCode("+summittedItemsStatus[i].getSecondaryStatusCode()+"):"+summittedItemsStatus[i].getStatusMessage());
	 			}
			}
		} catch(CSObjectNotFoundException objNotFoundEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: No se encuentra un objeto >" + objNotFoundEx.getMessage(),
											 objNotFoundEx);
		} catch(CSExpiredSessionException expiredSessionEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: Ha expirado la session de usuario > " + expiredSessionEx.getMessage(),
											 expiredSessionEx);
		} catch(CSAuthorizationException authEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: El usuario no tiene autorizacion > " + authEx.getMessage(),
											 authEx);
		} catch(CSIllegalOpException illegalOpEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: El usuario no tiene autorizaci\ufffdn para submitir > " + illegalOpEx.getMessage(),
											 illegalOpEx);
		} catch(CSConflictException conflictEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: Hay un conflicto con los contenidos de la STAGING > " + conflictEx.getMessage(),
											 conflictEx);
		} catch(CSServerBusyException serverBusyEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: El servidor est\ufffd ocupado > " + serverBusyEx.getMessage(),
											 serverBusyEx);
		} catch(CSRemoteException remoteEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: Remote Exception > " + remoteEx.getMessage(),
								     		 remoteEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("No se ha podido submitir los ficheros al \ufffdrea de STAGING: Error en los ContentServices > " + csEx.getMessage(),
											  csEx);
		} finally {
			try {
				if (DEBUG) R01FLog.to("r01m.iwUtils").finest("\t...desbloquear los ficheros submitidos");
				if (relativePathObjs != null) {
					try { csWorkArea.unlockFiles(relativePathObjs); } catch(CSFileNotLockedException fnlEx) { /* el fichero ya estaba desbloqueado! */ }
				}
			} catch(CSException csEx) {
				if (DEBUG) R01FLog.to("r01m.iwUtils")
								    .severe("\tError al desbloquear los ficheros submitidos");
				csEx.printStackTrace(System.out);
			}
		}
	}
	/**
	 * Mueve uno o más ficheros/folders de un WorkArea a otro
	 * @param srcCSWorkArea
	 * @param targetCSWorkArea
	 * @param workAreaRelativePaths: los paths relativos a la workarea de los ficheros a mover tipo folder1_1/fichero1_1_1.xml
	 * 								 ej. el fichero
	 * 								 //rootName/storeName/branchName/WORKAREA/WA1/folder1_1/fichero1_1_1.xml
	 * 								 se llamaría "folder1_1/fichero1_1_1"
	 * @throws R01MDataStoreException
	 */
	public static void moveFiles(final CSWorkarea srcCSWorkArea,final CSWorkarea targetCSWorkArea,
								    final CSAreaRelativePath[] workAreaRelativePaths) throws R01MDataStoreException {
		if (DEBUG) {
			R01FLog.to("r01m.iwUtils").info("Moviendo ");
			if (workAreaRelativePaths.length > 0) {
				for (int i=0; i < workAreaRelativePaths.length; i++) {
					R01FLog.to("r01m.iwUtils")
							 .info("\t path: " + workAreaRelativePaths[i].toString());			
				}
			}
			R01FLog.to("r01m.iwUtils")
					 .info("\n de " + srcCSWorkArea.getVPath().toString() + "\n a " + targetCSWorkArea.getVPath().toString());		
		}
		try {
			// Opción de mezcla:
			CSUpdateResult resWorkArea = 
						targetCSWorkArea.update(workAreaRelativePaths, // paths relativos a la workarea
								                srcCSWorkArea, // origen
								                3); // opciones de actualización
			CSFileCmpResult[] results = resWorkArea.getResultOfUpdate();
			String notUpdated = null;
			if (results != null) {
				for (int i=0; i < results.length; i++) {
					CSFileCmpResult resultado  =  results[i];
					if (resultado.getPrimaryStatusCode() != 0) notUpdated = resultado.getAreaRelativePath() + ": " + resultado.getStatusMessage();
	
					R01FLog.to("r01m.iwUtils")
					         .info("Resultado de mover fichero/directorio " + targetCSWorkArea.getVPath().toString() + ":\n\t" + resultado.getStatusMessage());
					if (DEBUG) R01FLog.to("r01m.iwUtils")
									    .warning("\t(Mover) - Resultado de crear el fichero/directorio " + resultado.getAreaRelativePath().toString() + ". " +
	 											 "\n\tPrimaryCode(" + resultado.getPrimaryStatusCode() + ")" +
	 											 ".SecondaryCode(" + resultado.getSecondaryStatusCode() + "): " + resultado.getStatusMessage());
				}
			}
			// The source is deleted only when update brought every item over.
			if (notUpdated != null) throw new R01MDataStoreException("No se ha podido mover a " + targetCSWorkArea.getVPath().toString() + " " + notUpdated);
			CSPathStatus[] statusDelete = srcCSWorkArea.deleteFiles(workAreaRelativePaths);
			if (statusDelete != null) {
				for (int i=0; i < statusDelete.length; i++) {
					CSPathStatus resultado = statusDelete[i];
					R01FLog.to("r01m.iwUtils")
							 .info("Resultado de borrar fichero/directorio de \n\tWORKAREA " + srcCSWorkArea.getVPath().toString() + ":"   +  resultado.getStatusMessage());
					if (DEBUG) R01FLog.to("r01m.iwUtils")
									    .warning("\t(Mover) - Resultado de borrar el fichero/directorio " + resultado.getAreaRelativePath().toString() + ". " +
	 											 "\n\tPrimaryCode(" + resultado.getPrimaryStatusCode() + ")" +
	 											 ".SecondaryCode(" + resultado.getSecondaryStatusCode() + "): " + resultado.getStatusMessage());
				}
			}
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);		
		} catch(CSObjectNotFoundException csObjNotFndEx) {
			throw new R01MDataStoreException("La workarea " + targetCSWorkArea.getVPath().toString() + " no existe: " + csObjNotFndEx.getMessage(),
											 csObjNotFndEx);		
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSReadOnlyFileSystemException csRdOnlyEx) { 
			throw new R01MDataStoreException("El storage est\ufffd congelado: " + csRdOnlyEx.getMessage(),
											 csRdOnlyEx);
		} catch(CSConflictException csConflictEx) {
			throw new R01MDataStoreException("Conflicto al submitir fichero/directorio: " + csConflictEx.getMessage(),
											 csConflictEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
	}
	/**
	 * Copia uno o más ficheros/folders de un WorkArea a otro
	 * @param srcCSWorkArea
	 * @param targetCSWorkArea
	 * @param srcFolderWorkAreaRelativePath
	 * @param targetFolderWorkAreaRelativePath
	 * @param filesPaths
	 * @throws R01MDataStoreException
	 */
	public static void copyFiles(final CSWorkarea srcCSWorkArea,final CSWorkarea targetCSWorkArea,
								    final String srcFolderWorkAreaRelativePath,final String targetFolderWorkAreaRelativePath,
								    final CSAreaRelativePath[] filesPaths) throws R01MDataStoreException {
		if (DEBUG) {
			R01FLog.to("r01m.iwUtils").info("Copiando ");
			if (filesPaths.length > 0) {
				for (int i=0; i < filesPaths.length; i++) {
					R01FLog.to("r01m.iwUtils")
							 .info("\t" + srcCSWorkArea.getVPath().toString() + "/" + srcFolderWorkAreaRelativePath + "/" + filesPaths[i].toString() + " to  " + 
									   targetCSWorkArea.getVPath().toString() + "/" + targetFolderWorkAreaRelativePath + "\r\n");			
				}
			}
		}
		// Holds the vpath of the file being processed, used only in error messages. It stays
		// "unknown" if the failure comes before the first copy.
		String fileName = "unknown";
		try {
			// Within one workarea each path is copied straight to the target folder. Missing paths
			// and holes are skipped with a warning instead of failing the call.
			if (srcCSWorkArea.getVPath().equals(targetCSWorkArea.getVPath())){
	            for(int i = 0; i < filesPaths.length; i++)
	            {
	                CSFile file = srcCSWorkArea.getFile(filesPaths[i]) ;
	                if ( file == null || file.getKind() == 3 ) {	// 3 = hole
	                	R01FLog.to("r01m.iwUtils").warning("\ufffd\ufffd\ufffd El archivo " + filesPaths[i] + " no existe o es un hole !!!!"); 	
					} else { 
	                	fileName = file.getVPath().toString();
						CSAreaRelativePath targetPath = new CSAreaRelativePath(targetFolderWorkAreaRelativePath);
		                file.copy(targetPath,true);
					}
	             }
			} else {
				// Opción de MEZCLA:
				targetCSWorkArea.update(filesPaths, // paths relativos a la workarea
             	 		    srcCSWorkArea, // origen
                            3); // opciones de actualización
				// With different workareas, the paths are first brought into the target by update.
				// Each is then copied inside the target to the target folder, and finally
				// srcFolderWorkAreaRelativePath is deleted in the target workarea, not in the
				// source.
				for(int i = 0; i < filesPaths.length; i++)
		        {
		                CSFile file = targetCSWorkArea.getFile(filesPaths[i]) ;
		                fileName = file.getVPath().toString();
						CSAreaRelativePath targetPath = new CSAreaRelativePath(targetFolderWorkAreaRelativePath);
		                file.copy(targetPath,true);

		        }	
				CSAreaRelativePath[] deleteDir = new CSAreaRelativePath[1];
				deleteDir[0] = new CSAreaRelativePath(srcFolderWorkAreaRelativePath);
	         	targetCSWorkArea.deleteFiles(deleteDir);
			}
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);		
		} catch(CSObjectNotFoundException csObjNotFndEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no existe: " + csObjNotFndEx.getMessage(),
											 csObjNotFndEx);		
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSReadOnlyFileSystemException csRdOnlyEx) { 
			throw new R01MDataStoreException("El storage est\ufffd congelado: " + csRdOnlyEx.getMessage(),
											 csRdOnlyEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSObjectAlreadyExistsException existsEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" ya existe." +existsEx.getMessage(),
											 existsEx);
		} catch(CSInvalidNameException invNamEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se encuentra."+invNamEx.getMessage(),
											 invNamEx);
		} catch(CSOverwriteFailedException overwriteEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se puede reescribir."+overwriteEx.getMessage(),
											 overwriteEx);
		} catch(CSUnsupportedOpException noOpEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se puede copiar."+noOpEx.getMessage(),
											 noOpEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
	}	
	/**
	 * Renombra un fichero o carpeta dentro de un WorkArea
	 * @param csWorkArea
	 * @param fileWorkAreaRelativePath
	 * @param newFileName
	 * @param overwrite
	 * @throws R01MDataStoreException
	 */
	public static void renameFile(final CSWorkarea csWorkArea,final String fileWorkAreaRelativePath,
         						  final String newFileName,final boolean overwrite) throws R01MDataStoreException {
		if (DEBUG) {
			R01FLog.to("r01m.iwUtils").info("Renombrando " + csWorkArea.getVPath().toString() + "/" + fileWorkAreaRelativePath + " to  " + 
									   						 csWorkArea.getVPath().toString() + "/" + newFileName + " (overwrite=" + overwrite + ")\r\n");			
			
		}
		String fileName = "unknown";
		try {
			// 1.- Obtener el fichero a renombrar:
			CSFile theFile = findFolderOrFile(csWorkArea,fileWorkAreaRelativePath);
			if (theFile == null) throw new R01MDataStoreException("En la workArea " + csWorkArea.getVPath().toString() + " NO existe el fichero " + fileWorkAreaRelativePath + ". NO se puede renombrar a " + newFileName);
			// A hole is left as it is and the call returns without error; a path that resolves to
			// nothing throws instead.
			if (theFile.getKind() == 3) return;	// 3 = hole
			
			// 2.- Rename!
			theFile.rename(newFileName,overwrite);
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No est\ufffd autorizado para realizar esta operaci\ufffdn: " + csAuthEx.getMessage(),
											 csAuthEx);		
		} catch(CSObjectNotFoundException csObjNotFndEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no existe: " + csObjNotFndEx.getMessage(),
											 csObjNotFndEx);		
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSReadOnlyFileSystemException csRdOnlyEx) { 
			throw new R01MDataStoreException("El storage est\ufffd congelado: " + csRdOnlyEx.getMessage(),
											 csRdOnlyEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("La sesi\ufffdn ha expirado: " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSObjectAlreadyExistsException existsEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" ya existe." +existsEx.getMessage(),
											 existsEx);
		} catch(CSInvalidNameException invNamEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se encuentra."+invNamEx.getMessage(),
											 invNamEx);
		} catch(CSOverwriteFailedException overwriteEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se puede reescribir."+overwriteEx.getMessage(),
											 overwriteEx);
		} catch(CSUnsupportedOpException noOpEx) {
			throw new R01MDataStoreException("El fichero "+fileName+" no se puede copiar."+noOpEx.getMessage(),
											 noOpEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("Error en los ContentServices: " + csEx.getMessage(),
											 csEx);
		}
	}	

	/**
	 * Crea un workflow de Interwoven a partir de su definición
	 * @param client: objeto cliente de los contentServices
	 * @param workFlowDef: definición xml del workflow
	 * @param attrs: atributos a sustituir en la definición del workflow (puede ser null)
	 * @throws R01MDataStoreException
	 */
	public static void executeWorkFlow(CSClient client,String workFlowDef,Properties attrs) throws R01MDataStoreException {
		try {
			String wfDef = new String(workFlowDef);
			String customizedWFDef = wfDef;
			// With attrs, the definition is passed through TextCustomizer with those values; with
			// null it is used unchanged. The IOException handled below can only come from this
			// step.
			if (attrs != null) {
				TextCustomizer txtCustomizer = new TextCustomizer();
				customizedWFDef = txtCustomizer.customize(new StringReader(wfDef),attrs);
			}
			if (DEBUG) R01FLog.to("r01m.dataStoreManager").finest("workflow a ejecutar:" + customizedWFDef);
			 
			// Only createWorkflow is called here; isValid is read just for the debug log.
			CSWorkflow wf = client.getWorkflowEngine().createWorkflow(customizedWFDef); 
			if (DEBUG) R01FLog.to("r01m.dataStoreManager").finest("es valido:" + wf.isValid());  	
		} catch(IOException e) {
			if (DEBUG) R01FLog.to("r01m.dataStoreManager").severe("No se ha podido leer el fichero executeCommand.wft : " + e.getMessage());
			throw new R01MDataStoreException("Error al leer el fichero html/datos/iw/executeCommand.wft: " + e.getMessage(),
											 e);
		} catch(CSAuthorizationException authEx) {
			throw new R01MDataStoreException("Error al generar el dataFile",
											 authEx);			
		} catch(CSExpiredSessionException expiredSessEx) {
			throw new R01MDataStoreException("Error al generar el dataFile: La session en el dataStore ha expirado",
									        expiredSessEx);
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("Error al generar el dataFile",
											 csRemEx);
		} catch (CSException csEx) {
			throw new R01MDataStoreException("Error al generar el dataFile",
											  csEx);
		}
	}
	/**
	 * @param vPath: el vpath a desmontar: tiene el path siguiente:
	 * 				 rootName/storeName/branchName/WORKAREA/WorkAreaName/dir1/.../dirN/Name
	 * @return un array de 2 objetos de tipo String en el que:
	 *		 - el 1er objeto String es la parte del VPath que corresponde a la workArea: es un
	 *			 path absoluto tipo //rootName/storeName/branchName/WORKAREA/WorkAreaName
	 *		 - el 2o objeto String es la parte del VPath relativa a la workArea: es un path
	 *			 relativo tipo dir1/.../dirN/Name  
	 */
	public static String[] disassembleVPathInWorkAreaPathAndFileRelPath(final String vPath) {
		if (vPath == null) return null;
		String theVPath = new String(vPath);
		// A path without a leading // gets one prepended before matching.
		if (!vPath.startsWith("/")) theVPath = "//" + theVPath;
		else if (!vPath.startsWith("//") && vPath.startsWith("/")) theVPath = "/" + theVPath;
		
		// Expresión regular de un vPath:
		String regEx = "(/?/?[^/]+/[^/]+/main/[^/]+/WORKAREA/[^/]+)/(.*)";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(theVPath);
		if (m.matches()) {
			String[] outPaths = new String[2];
			outPaths[0] = m.group(1);
			outPaths[1] = m.group(2);
			return outPaths;
		}
		return null;
	}

	/**
	 * Dado el path de un fichero, separa en un array el
	 * nombre de la carpeta padre y el del fichero 
	 * @param fullFilePath: ruta completa del fichero 
	 * 							EJ. folder1/folder2/fichero1_3_2.zip
	 * 						  	donde el fichero fichero1_3_2.zip
	 * @return un array de 2 objetos String en el que:
	 *		 - el 1er objeto String es la parte del path que corresponde a la carpeta: es un
	 *			 path tipo folder1/folder2/
	 *		 - el 2o objeto String es la parte del path que corresponde al fichero: es un
	 *			 fichero tipo fichero1_3_2.zip
	 */
	public static String[] disassembleFilePath(final String filePath) {
		// An empty path gives two empty strings; a null path is not accepted.
		if (filePath.length() == 0) return new String[] {"",""};	// folderPath, fileName

		String parentFolderPath = "";
		String fileName = null;
		String[] filePathSplitted = splitPath(filePath);
		// For example, "folder1/folder2/f.zip" gives {"folder1/folder2/","f.zip"}. The parent part
		// always ends with a slash.
		if (filePathSplitted.length > 1) {
			String[] parentFolderPathSplitted = new String[filePathSplitted.length - 1];
			System.arraycopy(filePathSplitted,0,parentFolderPathSplitted,0,filePathSplitted.length - 1);
			parentFolderPath = assemblePath(parentFolderPathSplitted);
			fileName = filePathSplitted[filePathSplitted.length - 1];
			return new String[] {parentFolderPath,fileName};
		} else {
			// With a single segment the input is returned unchanged as the name, slashes included,
			// so "/f.zip" gives {"","/f.zip"}.
			return new String[] {"",filePath};
		}
	}
	/**
	 * Separa un path y lo devuelve como array de objetos String, donde cada
	 * Nodo del path es un elemento del array
	 * EJ:
	 * 	path: folder1/folder2/fichero1_3_2.zip
	 *  resultado: ["folder1","folder2","fichero1_3_2.zip"] 
	 * @param path: el path a separar
	 * @return array de objetos String (uno por cada nodo del path)
	 */
	public static String[] splitPath(final String path) {
		if (path.length() == 0) return new String[] {""};
		
		// Slashes act only as separators, so leading, trailing and doubled slashes yield no empty
		// elements: "/a//b/" gives ["a","b"]. An empty path gives [""].
		StringTokenizer st = new StringTokenizer(path,"/");
		String[] filePathSplitted = new String[st.countTokens()];
		int i = 0;
		while(st.hasMoreTokens()) {
			filePathSplitted[i++]= st.nextToken();	
		}
		return filePathSplitted;
	}
	/**
	 * Crea un path a partir de un array de objetos String
	 * @param splittedPath: array tipo ["folder1","folder2"] 
	 * @return: el path tipo folder1/folder2/
	 */
	public static String assemblePath(final String[] splittedPath) {
		StringBuffer outPath = new StringBuffer("");
		// Every element gets a trailing slash, so ["folder1","folder2"] gives "folder1/folder2/"
		// and an empty array gives "".
		for(int j=0; j < splittedPath.length; j++) {
			outPath.append(splittedPath[j]).append("/");
		}
		return outPath.toString();
	}

	/**
	 * Obtiene la  sesión de usuario 
	 * @param authenticationObject
	 * @return el string de sesión
	 * @throws R01MDataStoreAuthenticationException
	 */
	public static String getSessionAuthenticationCookie(final R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException {
		try {
			// Each call builds a new factory and performs a fresh login (null session string). It
			// returns that session's string, which obtainClient can later reuse.
			CSFactory factory = instantiateCSFactory(authenticationObject);
			CSClient client = obtainClient(factory,authenticationObject,null);
			if (client == null) throw new R01MDataStoreAuthenticationException("No se ha podido obtener un cliente de contentServices",
																			   null);
			return client.getContext().getSessionString();
		} catch(CSException csEx) {
			if (DEBUG) R01FLog.to("r01m.iwUtils")
								.severe("No se ha podido obtener la cookie de autenticaci\ufffdn : : " + csEx.getMessage());
			throw new R01MDataStoreAuthenticationException("No se ha podido obtener la cookie de autenticaci\ufffdn : " + csEx.getMessage(),
														   csEx);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// SUPPORT METHODS
	////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene el locale del cliente
	 * @return el locale configurado o el del sistema
	 */
	private static Locale _obtainLocale() {
		boolean sysDefaultLocale = XMLProperties.getBoolean(R01MConstants.API_APPCODE,"contentServices/locale[@systemDefault]/@systemDefault");
		String localeLang = XMLProperties.get(R01MConstants.API_APPCODE,"contentServices/locale/languageCode");
		String localeCountry = XMLProperties.get(R01MConstants.API_APPCODE,"contentServices/locale/countryCode");
		Locale loc = Locale.getDefault();
		// The configured language and country are used only when systemDefault is false and both
		// codes are present. Otherwise, or if building the locale fails, the system default is
		// used.
		if (!sysDefaultLocale && localeLang != null && localeCountry != null) {
			try {
				if (DEBUG) R01FLog.to("r01m.iwUtils").info("El locale del cliente IWCS es para lang=" + localeLang + ",country=" + localeCountry);
				loc = new Locale(localeLang,localeCountry);
			} catch(Throwable th) {
				th.printStackTrace(System.out);
				R01FLog.to("r01m.iwUtils")
						 .severe("NO se ha podido obtener un locale para lang=" + localeLang + ",country=" + localeCountry);
				loc = null;
			}
			if (loc == null) loc = Locale.getDefault();
		} else {
			if (DEBUG) R01FLog.to("r01m.iwUtils").info("Se utiliza el locale por defecto del sistema!!!");
		}
		if (DEBUG) R01FLog.to("r01m.iwUtils").info("Se utiliza el locale lang=" + loc.getLanguage() + ",country=" + loc.getCountry());
		return loc;
	}
	/**
	 * Crea la estructura de subdirectorios en un zonaTrabajo a partir
	 * de un fullPath, si alguno de los directorios ya existe, se
	 * ignora
	 * @param csWorkArea: workArea a la que pertenece la estructura de subdirectorios 
	 * 					  EJ. zonaTrabajoTramitacion
	 * @param parentFolderPath: path completo a generar 
	 * 							EJ. recibidoHercules/recibido/
	 * 								que generará el subdirectorio recibidoHercules en la workArea
	 * 								zonaTrabajoTramitacion y si ese subdirectorio ya existe no lo hace y
	 * 								se va al siguiente 'recibido' que lo crea
	 * @return el CSDir del subdirectorio asociado al fullPath
	 * @throws R01MDataStoreException
	 */
	private static CSDir _createStructureDirectories(final CSWorkarea csWorkArea,final String parentFolderPath) throws R01MDataStoreException {
		if (DEBUG) R01FLog.to("r01m.iwUtils").fine("DATASTORE MANAGER (IW) - Creando el path " + parentFolderPath);
		
		CSDir dir = null;
		try {
			// Walks the path one level at a time, reusing existing folders and creating missing
			// ones. For "recibidoHercules/recibido/" it looks up "recibidoHercules", then
			// "recibidoHercules/recibido/". A level occupied by a file makes findFolder throw.
			String[] folderPaths = R01MInterwovenUtils.splitPath(parentFolderPath);
			if (folderPaths != null && folderPaths.length > 0) {
				String folderTemp = "";
				for (int i=0; i < folderPaths.length; i++) {
					// The first level is created from the workarea root; deeper levels are created
					// as children of the previous one.
					if (i == 0) {
						dir = findFolder(csWorkArea,folderPaths[0]);
						if (dir == null) dir = csWorkArea.createDirectory(new CSAreaRelativePath(folderPaths[0]));
						folderTemp = folderPaths[0] + "/";
					} else {
						if (dir == null) {
							throw new R01MDataStoreException("No se puede crear el path " + folderPaths[i] + " en la workArea.");
						}
						folderTemp = folderTemp + folderPaths[i] + "/";
						if (findFolder(csWorkArea,folderTemp) == null)  dir = dir.createChildDirectory(folderPaths[i]);
						else											dir = findFolder(csWorkArea,folderTemp);
					}
				}
			}
		} catch(CSAuthorizationException csAuthEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: No est\ufffd autorizado para realizar esta operaci\ufffdn > " + csAuthEx.getMessage(),
											 csAuthEx);
		} catch(CSObjectNotFoundException csObjEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: La workarea no existe  > " + csObjEx.getMessage(),
											 csObjEx);
		} catch(CSReadOnlyFileSystemException roEx) { 
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: El sistema de ficheros est\ufffd congelado o es de solo lectura > " + roEx.getMessage(),
											 roEx);
		} catch(CSRemoteException csRemEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: No se ha podido establecer comunicaci\ufffdn con Gestor de Contenidos.",
											 csRemEx);
		} catch(CSObjectAlreadyExistsException objExistEx) {
			// el directorio ya existe: se vuelve a buscar la carpeta destino
			dir = findFolder(csWorkArea,parentFolderPath);
		} catch(CSInvalidVPathException csPathEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: El path es incorrecto.",
											 csPathEx);
		} catch(CSInvalidNameException csNamEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: El nombre es incorrecto.",
											 csNamEx);
		} catch(CSExpiredSessionException csExpiredEx) { 
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: La sesi\ufffdn ha expirado > " + csExpiredEx.getMessage(),
											 csExpiredEx);
		} catch(CSException csEx) {
			throw new R01MDataStoreException("No se puede crear el path " + parentFolderPath + " en la workArea: Error en los ContentServices > " + csEx.getMessage(),
											 csEx);
		}
		return dir;
	}
}
