/* Stand-in for the absent back-end service behind R01MRawDataManagerBzd (oid rawData): raw work-area files and folders, handed to the project's file-system raw data-store manager. */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MRawDataStoreManager;
import com.solmevo.r01m.datastore.R01MRawDataStoreManagerFileSystemImpl;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MRawDataManagerBzd;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Cada llamada pasa, con los mismos argumentos, al {@link R01MRawDataStoreManagerFileSystemImpl} (sus sesiones no hacen nada)
 * si el contexto de usuario no es nulo, el path de la workArea (y el de destino al copiar o mover a otra) está dentro de una de
 * las workAreas configuradas (su path local, el de <code>R01MPathHelpper.getLocationPath</code>) y el usuario tiene en ella el
 * derecho de ver, para leer, o de modificar, para escribir; si no, R01MSecurityException.
 */
public class R01MRawDataManagerStandIn
  implements R01MRawDataManagerBzd {

	private static final boolean READ = false;
	private static final boolean WRITE = true;

	private final R01MRawDataStoreManager _rawDSManager = new R01MRawDataStoreManagerFileSystemImpl();

	public String doGetPathSeparator(final R01MUserContext uc) {
		return _rawDSManager.doGetPathSeparator();
	}
	// CARPETAS
	public boolean doCheckFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doCheckFolder(waPath,folder);
	}
	public R01MDataStoreItem[] doGetFolderContents(final R01MUserContext uc,final String waPath,final String folder,final boolean recursive) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doGetFolderContents(waPath,folder,recursive);
	}
	public void doCreateFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doCreateFolder(waPath,folder);
	}
	public void doDeleteFolder(final R01MUserContext uc,final String waPath,final String folder,final boolean consolidate) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doDeleteFolder(waPath,folder,consolidate);
	}
	public void doRenameFolder(final R01MUserContext uc,final String waPath,final String folder,final String newName) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doRenameFolder(waPath,folder,newName);
	}
	public void doMoveFolderInWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String newFolder) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doMoveFolderInWorkArea(waPath,folder,newFolder);
	}
	public void doMoveFolderToAnotherWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String[] folders,final String dstWAPath) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_check(uc,dstWAPath,WRITE);
		_rawDSManager.doMoveFolderToAnotherWorkArea(waPath,folder,folders,dstWAPath);
	}
	public void doCopyFolderToAnotherWorkArea(final R01MUserContext uc,final String waPath,final String folder,final String dstWAPath,final String dstFolder,final String[] folders) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		_check(uc,dstWAPath,WRITE);
		_rawDSManager.doCopyFolderToAnotherWorkArea(waPath,folder,dstWAPath,dstFolder,folders);
	}
	public void doSubmmitFolder(final R01MUserContext uc,final String waPath,final String folder) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doSubmmitFolder(waPath,folder);
	}
	public Properties doGetFolderAttributes(final R01MUserContext uc,final String waPath,final String folder) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doGetFolderAttributes(waPath,folder);
	}
	public void doSetFolderAttributes(final R01MUserContext uc,final String waPath,final String folder,final Properties attrs) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doSetFolderAttributes(waPath,folder,attrs);
	}
	// FICHEROS
	public boolean doCheckFile(final R01MUserContext uc,final String waPath,final String file) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doCheckFile(waPath,file);
	}
	public void doCopyFiles(final R01MUserContext uc,final String waPath,final String folder,final String dstWAPath,final String dstFolder,final String[] files) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		_check(uc,dstWAPath,WRITE);
		_rawDSManager.doCopyFiles(waPath,folder,dstWAPath,dstFolder,files);
	}
	public void doMoveFileInWorkArea(final R01MUserContext uc,final String waPath,final String file,final String newFile) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doMoveFileInWorkArea(waPath,file,newFile);
	}
	public void doUpdateFile(final R01MUserContext uc,final String waPath,final String file,final InputStream data,final Properties props) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doUpdateFile(waPath,file,data,props);
	}
	public void doUpdateFile(final R01MUserContext uc,final String waPath,final String file,final InputStream data,final Properties props,final boolean createFilePath) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doUpdateFile(waPath,file,data,props,createFilePath);
	}
	public void doUpdateFileChunk(final R01MUserContext uc,final String waPath,final String file,final byte[] chunk,final long offset,final Properties props) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doUpdateFileChunk(waPath,file,chunk,offset,props);
	}
	public InputStream doReadFile(final R01MUserContext uc,final String waPath,final String file) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doReadFile(waPath,file);
	}
	public byte[] doReadFileChunk(final R01MUserContext uc,final String waPath,final String file,final long offset,final int length) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doReadFileChunk(waPath,file,offset,length);
	}
	public InputStream doReadConfigFile(final R01MUserContext uc,final String waPath,final String file) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doReadConfigFile(waPath,file);
	}
	public void doDeleteFile(final R01MUserContext uc,final String waPath,final String file,final boolean consolidate) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doDeleteFile(waPath,file,consolidate);
	}
	public void doRenameFile(final R01MUserContext uc,final String waPath,final String file,final String newName) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doRenameFile(waPath,file,newName);
	}
	public void doSubmmitFile(final R01MUserContext uc,final String waPath,final String file) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doSubmmitFile(waPath,file);
	}
	public Properties doGetFileAttributes(final R01MUserContext uc,final String waPath,final String file) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,READ);
		return _rawDSManager.doGetFileAttributes(waPath,file);
	}
	public void doSetFileAttributes(final R01MUserContext uc,final String waPath,final String file,final Properties attrs) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doSetFileAttributes(waPath,file,attrs);
	}
	public void doGenerateFileUsingPresentationTemplate(final R01MUserContext uc,final String waPath,final String dataFile,final Map generatedFiles,
														final String generateURL,final String templateOid,final String templateInstanceId,final Properties templateProps) throws R01MSecurityException,R01MDataStoreException {
		_check(uc,waPath,WRITE);
		_rawDSManager.doGenerateFileUsingPresentationTemplate(waPath,dataFile,generatedFiles,generateURL,templateOid,templateInstanceId,templateProps);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Utilidades internas
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** Contexto, workArea del path y derecho del usuario en ella (ver para leer, modificar para escribir) */
	private static void _check(final R01MUserContext uc,final String waPath,final boolean write) throws R01MSecurityException {
		if (uc == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		R01MContentLocation loc = _workArea(waPath);
		if (loc == null) throw new R01MSecurityException("El path " + waPath + " NO esta en ninguna workArea configurada");
		// getRoleRights lee el mapa de workAreas del usuario que no es master ni invitado: sin mapa, sin derechos
		boolean noWorkAreas = uc.getUserWorkAreas() == null && !uc.isMasterSystem() && !"guestSystem".equals(uc.getUserProfile());
		R01MRoleRights rights = noWorkAreas ? new R01MRoleRights(null) : R01MAuthManager.getRoleRights(loc,uc);
		if (!(write ? rights.canModify() : rights.canSee())) {
			throw new R01MSecurityException("El usuario " + uc.getUserName() + " NO tiene derechos para " + (write ? "modificar" : "ver") + " los ficheros de la workArea " + loc.getWorkAreaOid());
		}
	}
	/** La workArea configurada cuyo path local contiene el path dado; null si no hay ninguna */
	private static R01MContentLocation _workArea(final String waPath) throws R01MSecurityException {
		if (waPath == null) return null;
		Path path = Paths.get(waPath).toAbsolutePath().normalize();
		Map servers;
		try {
			servers = R01MClientFactory.getStorageConfigAPI().getAllServerConfig();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MSecurityException("No se ha podido cargar la configuracion de almacenamiento: " + cfgEx.getMessage(),cfgEx);
		}
		for (Iterator sIt = servers != null ? servers.values().iterator() : null; sIt != null && sIt.hasNext(); ) {
			R01MServer server = (R01MServer)sIt.next();
			for (Iterator dIt = _values(server.getDataRepositories()); dIt.hasNext(); ) {
				R01MDataRepository ds = (R01MDataRepository)dIt.next();
				for (Iterator aIt = _values(ds.getAreas()); aIt.hasNext(); ) {
					R01MArea area = (R01MArea)aIt.next();
					for (Iterator wIt = _values(area.getWorkAreas()); wIt.hasNext(); ) {
						R01MContentLocation loc = new R01MContentLocation(server.getOid(),ds.getOid(),area.getOid(),((R01MWorkArea)wIt.next()).getOid());
						String locPath = R01MPathHelpper.getLocationPath(loc);
						if (locPath != null && !locPath.startsWith("[error]") && path.startsWith(Paths.get(locPath).toAbsolutePath().normalize())) return loc;
					}
				}
			}
		}
		return null;
	}
	private static Iterator _values(final Map map) {
		return map != null ? map.values().iterator() : Collections.emptyIterator();
	}
}
