/* Stand-in for the absent back-end service behind R01MPortalDataManagerBzd (oid portalModelData): portal files (pages, templates, visual areas, resources) in the portal's work area, handed to the project's file-system raw data-store manager; a file missing there is read from standin/portalFiles/ when shipped. */
package com.solmevo.r01m.standin;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.datastore.R01MRawDataStoreManager;
import com.solmevo.r01m.datastore.R01MRawDataStoreManagerFileSystemImpl;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MResource;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.bzd.R01MPortalDataManagerBzd;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Los ficheros están en la workArea del portal (su storeLocation en la configuración de portales): el path de la workArea
 * es el de <code>R01MPathHelpper.getLocationPath</code> y el path relativo el de <code>R01MPathHelpper.getPortal*</code>,
 * con la marca [?0] de los directorios de r01g (portal/fileLocations) sustituida por el portal. Derechos del usuario en la workArea: ver para descargar,
 * modificar para subir y consolidar, borrar para borrar. Consolidar = copiar el fichero al staging de la localización.
 * Las llamadas del API a las áreas visuales pasan (tipo, idioma, nombre) al descargar y (tipo, nombre, idioma) al subir;
 * el tipo de recurso de un área visual es el nombre de R01MResource.typeNames. Descargar un fichero que no está en la
 * workArea da el de igual path relativo en standin/portalFiles/ del classpath, si lo hay (p.e. el XSL de resultados de r33).
 */
public class R01MPortalDataManagerStandIn
  implements R01MPortalDataManagerBzd {

	private static final int SEE = 0, MODIFY = 1, DELETE = 2;
	private static final String SHIPPED_FILES = "standin/portalFiles/";	// ficheros de portal que trae el stand-in (path relativo a la workArea)

	private final R01MRawDataStoreManager _rawDSManager = new R01MRawDataStoreManagerFileSystemImpl();

	// DESCARGAS
	public InputStream doDownloadAdminPage(final R01MUserContext uc,final String portalOid,final String pageId) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,R01MPathHelpper.getPortalAdminPageWorkAreaRelativePath(portalOid,pageId));
	}
	public byte[] doDownloadAdminPageChunk(final R01MUserContext uc,final String portalOid,final String pageId,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,R01MPathHelpper.getPortalAdminPageWorkAreaRelativePath(portalOid,pageId),offset,length);
	}
	public InputStream doDownloadPage(final R01MUserContext uc,final String portalOid,final String pageId) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,pageId));
	}
	public byte[] doDownloadPageChunk(final R01MUserContext uc,final String portalOid,final String pageId,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,pageId),offset,length);
	}
	public InputStream doDownloadTemplate(final R01MUserContext uc,final String portalOid,final String templateId) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,_templateRel(portalOid,templateId));
	}
	public byte[] doDownloadTemplateChunk(final R01MUserContext uc,final String portalOid,final String templateId,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,_templateRel(portalOid,templateId),offset,length);
	}
	public InputStream doDownloadAV(final R01MUserContext uc,final String portalOid,final String avType,final String avLang,final String avName) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,_avRel(portalOid,avType,avLang,avName));
	}
	public byte[] doDownloadAVChunk(final R01MUserContext uc,final String portalOid,final String avType,final String avLang,final String avName,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,_avRel(portalOid,avType,avLang,avName),offset,length);
	}
	public InputStream doDownloadPortalResource(final R01MUserContext uc,final String portalOid,final int resourceType,final String resourceName) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,_resourceRel(portalOid,resourceType,resourceName));
	}
	public byte[] doDownloadPortalResourceChunk(final R01MUserContext uc,final String portalOid,final int resourceType,final String resourceName,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,_resourceRel(portalOid,resourceType,resourceName),offset,length);
	}
	public InputStream doDownloadPortalFile(final R01MUserContext uc,final String portalOid,final String waRelPath) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,waRelPath);
	}
	public byte[] doDownloadPortalFileChunk(final R01MUserContext uc,final String portalOid,final String waRelPath,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,waRelPath,offset,length);
	}
	public InputStream doDownloadAVResource(final R01MUserContext uc,final String portalOid,final String avType,final String resourceType,final String resourceName) throws R01MSecurityException,R01MPortalModelException {
		return _read(uc,portalOid,_avResourceRel(portalOid,avType,resourceType,resourceName));
	}
	public byte[] doDownloadAVResourceChunk(final R01MUserContext uc,final String portalOid,final String avType,final String resourceType,final String resourceName,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		return _readChunk(uc,portalOid,_avResourceRel(portalOid,avType,resourceType,resourceName),offset,length);
	}
	// SUBIDAS
	public void doUploadAdminPage(final R01MUserContext uc,final String portalOid,final String pageId,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,R01MPathHelpper.getPortalAdminPageWorkAreaRelativePath(portalOid,pageId),content);
	}
	public void doUploadAdminPageChunk(final R01MUserContext uc,final String portalOid,final String pageId,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,R01MPathHelpper.getPortalAdminPageWorkAreaRelativePath(portalOid,pageId),content,offset);
	}
	public void doUploadPage(final R01MUserContext uc,final String portalOid,final String pageId,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,pageId),content);
	}
	public void doUploadPageChunk(final R01MUserContext uc,final String portalOid,final String pageId,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,pageId),content,offset);
	}
	public void doUploadInitialPage(final R01MUserContext uc,final String portalOid,final String pageId,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,R01MPathHelpper.getPortalInitialPageWorkAreaRelativePath(portalOid,pageId),content);
	}
	public void doUploadTemplate(final R01MUserContext uc,final String portalOid,final String templateId,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,_templateRel(portalOid,templateId),content);
	}
	public void doUploadTemplateChunk(final R01MUserContext uc,final String portalOid,final String templateId,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,_templateRel(portalOid,templateId),content,offset);
	}
	public void doUploadPublishFile(final R01MUserContext uc,final String portalOid,final String fileName,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,R01MPathHelpper.getPortalPublicationFilelistFolderWorkAreaRelativePath(portalOid) + fileName,content);
	}
	public void doUploadAV(final R01MUserContext uc,final String portalOid,final String avType,final String avName,final String avLang,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,_avRel(portalOid,avType,avLang,avName),content);
	}
	public void doUploadAVChunk(final R01MUserContext uc,final String portalOid,final String avType,final String avName,final String avLang,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,_avRel(portalOid,avType,avLang,avName),content,offset);
	}
	public void doUploadPortalResource(final R01MUserContext uc,final String portalOid,final int resourceType,final String resourceName,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,_resourceRel(portalOid,resourceType,resourceName),content);
	}
	public void doUploadPortalResourceChunk(final R01MUserContext uc,final String portalOid,final int resourceType,final String resourceName,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,_resourceRel(portalOid,resourceType,resourceName),content,offset);
	}
	public void doUploadAVResource(final R01MUserContext uc,final String portalOid,final String avType,final int resourceType,final String resourceName,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		_write(uc,portalOid,_avResourceRel(portalOid,avType,R01MResource.typeNames[resourceType],resourceName),content);
	}
	public void doUploadAVResourceChunk(final R01MUserContext uc,final String portalOid,final String avType,final String resourceType,final String resourceName,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		_writeChunk(uc,portalOid,_avResourceRel(portalOid,avType,resourceType,resourceName),content,offset);
	}
	// BORRADOS Y CARPETAS
	public void doDeletePage(final R01MUserContext uc,final String portalOid,final String pageId) throws R01MSecurityException,R01MPortalModelException {
		_delete(uc,portalOid,R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,pageId));
	}
	public void doDeleteResource(final R01MUserContext uc,final String portalOid,final String waRelPath) throws R01MSecurityException,R01MPortalModelException {
		_delete(uc,portalOid,waRelPath);
	}
	public void doDeleteTemplate(final R01MUserContext uc,final String portalOid,final String templateId) throws R01MSecurityException,R01MPortalModelException {
		_delete(uc,portalOid,_templateRel(portalOid,templateId));
	}
	public void doCreatePublishDir(final R01MUserContext uc,final String portalOid) throws R01MSecurityException,R01MPortalModelException {
		String waPath = _waPath(_location(uc,portalOid,MODIFY));
		try {
			_rawDSManager.doCreateFolder(waPath,R01MPathHelpper.getPortalPublicationFilelistFolderWorkAreaRelativePath(portalOid));
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	// CONSOLIDACION (copia al staging)
	/** pages: nombres internos de páginas de portal */
	public StringBuffer doConsolidatePage(final R01MUserContext uc,final String portalOid,final List pages) throws R01MSecurityException,R01MPortalModelException {
		List rels = new ArrayList();
		for (Iterator it = pages.iterator(); it.hasNext(); ) rels.add(R01MPathHelpper.getPortalPageWorkAreaRelativePath(portalOid,(String)it.next()));
		return _consolidate(uc,portalOid,rels);
	}
	/** resources: R01MResource (tipo y nombre de fichero) */
	public StringBuffer doConsolidatePortalResources(final R01MUserContext uc,final String portalOid,final List resources) throws R01MSecurityException,R01MPortalModelException {
		List rels = new ArrayList();
		for (Iterator it = resources.iterator(); it.hasNext(); ) {
			R01MResource res = (R01MResource)it.next();
			rels.add(_resourceRel(portalOid,res.getType(),res.getFileName()));
		}
		return _consolidate(uc,portalOid,rels);
	}
	/** Todos los ficheros de la carpeta del tipo de recurso */
	public StringBuffer doConsolidatePortalResource(final R01MUserContext uc,final String portalOid,final int resourceType) throws R01MSecurityException,R01MPortalModelException {
		R01MDataStoreItem[] items = doGetResourcesFileList(uc,portalOid,_resourceRel(portalOid,resourceType,""));
		List rels = new ArrayList();
		for (int i = 0; items != null && i < items.length; i++) {		// carpeta vacía: null
			if (items[i].getItemType() == R01MDataStoreItem.ITEM_SIMPLEFILE) rels.add(items[i].getWorkAreaRelativePath());
		}
		return _consolidate(uc,portalOid,rels);
	}
	public StringBuffer doConsolidatePortalResourceFile(final R01MUserContext uc,final String portalOid,final int resourceType,final String resourceName) throws R01MSecurityException,R01MPortalModelException {
		List rels = new ArrayList();
		rels.add(_resourceRel(portalOid,resourceType,resourceName));
		return _consolidate(uc,portalOid,rels);
	}
	// CONSULTAS
	public boolean doCheckResourceFileExistence(final R01MUserContext uc,final String portalOid,final String waRelPath) throws R01MSecurityException,R01MPortalModelException {
		try {
			return _rawDSManager.doCheckFile(_waPath(_location(uc,portalOid,SEE)),waRelPath);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	public R01MDataStoreItem[] doGetImageResourcesFileList(final R01MUserContext uc,final String portalOid) throws R01MSecurityException,R01MPortalModelException {
		return doGetResourcesFileList(uc,portalOid,_resourceRel(portalOid,R01MResource.RESOURCE_TYPE_IMAGE,""));
	}
	public R01MDataStoreItem[] doGetResourcesFileList(final R01MUserContext uc,final String portalOid,final String waRelFolder) throws R01MSecurityException,R01MPortalModelException {
		try {
			return _rawDSManager.doGetFolderContents(_waPath(_location(uc,portalOid,SEE)),waRelFolder,false);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}

	private StringBuffer _consolidate(final R01MUserContext uc,final String portalOid,final List rels) throws R01MSecurityException,R01MPortalModelException {
		R01MPortalLocation loc = _location(uc,portalOid,MODIFY);
		String waPath = _waPath(loc);
		String stagingPath = R01MPathHelpper.getStagingLocationPath(loc);
		StringBuffer report = new StringBuffer();
		for (Iterator it = rels.iterator(); it.hasNext(); ) {
			String rel = (String)it.next();
			try {
				if (!_rawDSManager.doCheckFile(waPath,rel)) throw new R01MDataStoreException("no existe en la workArea");
				_rawDSManager.doUpdateFile(stagingPath,rel,_rawDSManager.doReadFile(waPath,rel),null,true);
				_rawDSManager.doSubmmitFile(waPath,rel);
				report.append("Consolidado ").append(rel).append("\r\n");
			} catch (R01MDataStoreException dsEx) {
				report.append("NO consolidado ").append(rel).append(": ").append(dsEx.getMessage()).append("\r\n");
			}
		}
		return report;
	}
	private InputStream _read(final R01MUserContext uc,final String portalOid,final String rel) throws R01MSecurityException,R01MPortalModelException {
		String waPath = _waPath(_location(uc,portalOid,SEE));
		try {
						InputStream shipped = _rawDSManager.doCheckFile(waPath,rel) ? null : getClass().getClassLoader().getResourceAsStream(SHIPPED_FILES + rel.replaceFirst("^/",""));
			if (shipped != null) return shipped;
			_checkFile(waPath,rel);
			return _rawDSManager.doReadFile(waPath,rel);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	private byte[] _readChunk(final R01MUserContext uc,final String portalOid,final String rel,final long offset,final int length) throws R01MSecurityException,R01MPortalModelException {
		String waPath = _waPath(_location(uc,portalOid,SEE));
		try {
			_checkFile(waPath,rel);
			return _rawDSManager.doReadFileChunk(waPath,rel,offset,length);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	private void _write(final R01MUserContext uc,final String portalOid,final String rel,final InputStream content) throws R01MSecurityException,R01MPortalModelException {
		try (InputStream is = content) {
			_rawDSManager.doUpdateFile(_waPath(_location(uc,portalOid,MODIFY)),rel,is,null,true);
		} catch (R01MDataStoreException | java.io.IOException ex) {
			throw new R01MPortalModelException(ex.getMessage(),ex);
		}
	}
	private void _writeChunk(final R01MUserContext uc,final String portalOid,final String rel,final byte[] content,final long offset) throws R01MSecurityException,R01MPortalModelException {
		try {
			_rawDSManager.doUpdateFileChunk(_waPath(_location(uc,portalOid,MODIFY)),rel,content,offset,null);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	private void _delete(final R01MUserContext uc,final String portalOid,final String rel) throws R01MSecurityException,R01MPortalModelException {
		try {
			_rawDSManager.doDeleteFile(_waPath(_location(uc,portalOid,DELETE)),rel,false);
		} catch (R01MDataStoreException dsEx) {
			throw new R01MPortalModelException(dsEx.getMessage(),dsEx);
		}
	}
	private void _checkFile(final String waPath,final String rel) throws R01MDataStoreException {
		if (!_rawDSManager.doCheckFile(waPath,rel)) throw new R01MDataStoreException("No existe el fichero " + rel + " en la workArea del portal");
	}
	/** La localización del portal si el usuario tiene el derecho pedido en ella */
	private static R01MPortalLocation _location(final R01MUserContext uc,final String portalOid,final int action) throws R01MSecurityException,R01MPortalModelException {
		R01MPortalLocation loc;
		try {
			loc = R01MClientFactory.getPortalConfigAPI().loadPortal(portalOid).getStoreLocation();
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MPortalModelException(cfgEx.getMessage(),cfgEx);
		}
		R01MRoleRights rights = R01MAuthManager.getRoleRights(loc,uc);
		if (!(action == SEE ? rights.canSee() : action == MODIFY ? rights.canModify() : rights.canDelete())) {
			throw new R01MSecurityException("El usuario " + uc.getUserName() + " NO tiene derechos para " + (action == SEE ? "ver" : action == MODIFY ? "modificar" : "borrar")
										  + " los ficheros del portal " + portalOid);
		}
		return loc;
	}
	private static String _waPath(final R01MPortalLocation loc) {
		return R01MPathHelpper.getLocationPath(loc);
	}
	/** Path relativo a la workArea con la marca del portal sustituida */
	/** Solo las imágenes, scripts, estilos e índices tienen carpeta en el portal */
	private static String _resourceRel(final String portalOid,final int resourceType,final String resourceName) throws R01MPortalModelException {
		if (resourceType != R01MResource.RESOURCE_TYPE_IMAGE && resourceType != R01MResource.RESOURCE_TYPE_SCRIPT
		 && resourceType != R01MResource.RESOURCE_TYPE_STYLESHEET && resourceType != R01MResource.RESOURCE_TYPE_INDEX) {
			throw new R01MPortalModelException("Los recursos de tipo " + resourceType + " no tienen carpeta en el portal " + portalOid);
		}
		return R01MPathHelpper.getPortalResourceWorkAreaRelativePath(portalOid,resourceType,resourceName);
	}
	private static String _templateRel(final String portalOid,final String templateId) throws R01MPortalModelException {
		_setting(R01MPortalPathHelpper.TEMPLATES_DIR,"portal/fileLocations/templates");
		return R01MPathHelpper.getPortalTemplateWorkAreaRelativePath(portalOid,templateId);
	}
	private static String _avRel(final String portalOid,final String avType,final String avLang,final String avName) throws R01MPortalModelException {
		_setting(R01MPortalPathHelpper.VISUALAREA_URL,"portal/uriLocations/visualArea");
		return R01MPathHelpper.getPortalAVWorkAreaRelativePath(portalOid,avType,avLang,avName,R01MResource.RESOURCE_HTML);
	}
	private static String _avResourceRel(final String portalOid,final String avType,final String resourceType,final String resourceName) throws R01MPortalModelException {
		_setting(R01MPortalPathHelpper.VISUALAREARESOURCE_URL,"portal/uriLocations/visualAreaResource");
		return R01MPathHelpper.getPortalAVResourceWorkAreaRelativePath(portalOid,avType,resourceType,resourceName);
	}
	/** Los paths de plantillas y áreas visuales necesitan propiedades de r01g sin valor por defecto */
	private static void _setting(final String value,final String key) throws R01MPortalModelException {
		if (value == null) throw new R01MPortalModelException("Falta la propiedad " + key + " en r01g.properties.xml: no se puede componer el path del fichero");
	}
}
