package com.solmevo.r01m.config.objects.storage;

import java.util.Map;

/**
 * Es la configuración de un servidor
 * 
 */
public class R01MServer
		 extends R01MBaseStorageObject {

	/**
	 * The class is Serializable through R01MBaseStorageObject, not through its own declaration.
	 */
	private static final long serialVersionUID = 3762534516366915123L;

	// -----------------------------------------------------------------------
	// URLs

	/** Url del administrador del server */
	public static final String URL_SERVER_ADMIN = "serverAdmin";
	/** URL del editor WYSIWYG de contenidos */
	public static final String URL_CONTENT_EDIT = "contentEdit";
	/** URL de acceso a la ayuda de contenidos */
	public static final String URL_CONTENT_HELP = "contentHelp";
	/** URL de acceso a la ayuda de plantillas */
	public static final String URL_TEMPLATES_HELP = "templatesHelp";
	/** URL del editor WYSIWYG de documentos */
	public static final String URL_DOCUMENT_EDIT = "documentEdit";
	/** URL de edición de datafiles */
	public static final String URL_DATAFILE_EDIT = "dataFileEdit";
	/** URL de acceso de datafiles */
	public static final String URL_DATAFILE_VIEW = "dataFileView";
	/** URL de previsualización de los datafiles */
	public static final String URL_DATAFILE_PREVIEW = "dataFilePreview";
	/** URL del editor de páginas del portal */
	public static final String URL_PORTALPAGE_EDIT = "portalPageEdit";
	/** URL del editor de elementos Admin de las páginas del portal */
	public static final String URL_PORTALPAGE_ADMIN = "portalPageAdmin";
	/** URL del previsualizador de elementos de las páginas del portal */
	public static final String URL_PORTALPAGE_PREVIEW = "portalPagePreView";
	/** URL de visualización de las páginas del portal */
	public static final String URL_PORTALPAGE_VIEW = "portalPageView";

	// -----------------------------------------------------------------------
	// PATHs
	/** Root del server */
	public static final String PATH_SERVER_LOCATION = "locationServerAbsolutePath";
	/** Root de un dataRepository */
	public static final String PATH_DATASTORE_LOCATION = "locationDataStoreAbsolutePath";
	/** Root de un area */
	public static final String PATH_AREA_LOCATION = "locationAreaAbsolutePath";
	/** Acceso al workArea */
	public static final String PATH_WORKAREA_LOCATION = "locationWorkAreaAbsolutePath";
	/** Acceso al staging absoluto */
	public static final String PATH_ABSOLUTE_STAGING_LOCATION = "locationStaggingAbsolutePath";
	
	/** Acceso al/los content Descriptor Relativo */
	public static final String PATH_CONTENT_DESCRIPTOR_IN_WORKAREA = "contentDescriptorRelative";
	/** Acceso al content relativo al workArea */
	public static final String PATH_CONTENT_IN_WORKAREA = "contentWorkAreaRelative";
	/** Acceso al content relativo al staging */
	public static final String PATH_CONTENT_IN_STAGING = "contentStagingRelative";
	/** Acceso al recurso relativo al workArea */
	public static final String PATH_DOCUMENT_IN_WORKAREA = "documentWorkAreaRelative";
	/** Acceso al recurso relativo al content */
    public static final String PATH_DOCUMENT_IN_CONTENT = "documentContentRelative";
    /** Acceso a la carpeta de datos del recurso relativo al workArea */
    public static final String PATH_DOCUMENT_DATAFOLDER_IN_WORKAREA = "documentDataFolderWorkAreaRelative";
	/** Acceso al recurso relativo al staging */
	public static final String PATH_DOCUMENT_IN_STAGING = "documentStagingRelative";
	/** Acceso al datafile relativo al workArea */
	public static final String PATH_DATAFILE_IN_WORKAREA = "dataFileWorkAreaRelative";
	/** Acceso al datafile del documento relativo al workArea */
	public static final String PATH_DATAFILE_IN_DOCUMENT = "dataFileInDocumentWorkAreaRelative";
	/** Acceso al indexable del content relativo al workArea */
	public static final String PATH_INDEXABLE_CONTENT_IN_WORKAREA = "indexableContentWorkAreaRelative";

	/** Acceso al indexable del document relativo al workArea */
	public static final String PATH_INDEXABLE_DOCUMENT_IN_WORKAREA = "indexableDocumentWorkAreaRelative";
	/** Acceso al indexable del datafile relativo al workArea */
	public static final String PATH_INDEXABLE_DATAFILE_IN_WORKAREA = "indexableDataFileWorkAreaRelative";
	/** Acceso a la página relativo al workArea */
	public static final String PATH_PORTALPAGE_IN_WORKAREA = "portalPageWorkAreaRelative";
	/** Acceso al pageAdmin relativo al workArea */
	public static final String PATH_PORTALADMINPAGE_IN_WORKAREA = "portalAdminPageWorkAreaRelative";
	/** Acceso a la página relativo al staging */
	public static final String PATH_PORTALPAGE_IN_STAGING = "portalPageStagingRelative";
	/** Acceso al complemento AV de la página relativo al workArea */
	public static final String PATH_PORTALPAGE_AV_IN_WORKAREA = "portalPageAVWorkAreaRelative";
	/** Acceso al complemento AV de la página relativo al staging */
	public static final String PATH_PORTALPAGE_AV_IN_STAGING = "portalPageAVStagingRelative";


	// -----------------------------------------------------------------------
	// Almacén de las URls del servidor
	private Map urls;
	// Almacén de los Path del servidor
	private Map paths;

	/**
	 * Configuración de los dataRepositories del servidor
	 */
	private Map /* <String, R01MDataRepository> */ dataRepositories;

	/**************************************************/
	/* GETTERS */
	/**************************************************/
	/**
	 * Devuelve la configuración de un repositorio de datos
	 * 
	 * @param dataRepositoryOid
	 * @return
	 */
	public R01MDataRepository getDataRepository(final String dataRepositoryOid) {
		// Returns null when no repository map is set or when the oid is not a key. A value of
		// another type throws ClassCastException.
		R01MDataRepository outDataRepository = null;

		if (this.dataRepositories != null) {
			outDataRepository = (R01MDataRepository) this.dataRepositories.get(dataRepositoryOid);
		}
		return outDataRepository;
	}

	/**
	 * Devuelve los repositorios de datos
	 * 
	 * @return
	 */
	public Map getDataRepositories() {
		return this.dataRepositories;
	}

	/**
	 * Devuelve los Urls
	 * 
	 * @return
	 */
	public Map getUrls() {
		return this.urls;
	}

	/**
	 * Devuelve la URL con el índice indicado
	 * 
	 * @param urlIdx
	 * @return
	 */
	public String getUrl(final String urlIdx) {
		// urlIdx is meant to be one of the URL_ constants, which are map keys rather than URLs.
		// The lookup is a plain Map.get, so the key text must match the loaded configuration
		// exactly, including forms such as "portalPagePreView".
		String outUrl = null;
		if (this.urls != null) {
			// Returns null if setUrls was never called or the key is missing. A non-String value
			// throws ClassCastException.
			outUrl = (String) this.urls.get(urlIdx);
		}

		return outUrl;
	}

	/**
	 * Devuelve los Paths
	 * 
	 * @return
	 */
	public Map getPaths() {
		return this.paths;
	}

	/**
	 * Devuelve el path con el índice indicado
	 * 
	 * @param pathIdx
	 * @return
	 */
	public String getPath(final String pathIdx) {
		// pathIdx is meant to be one of the PATH_ constants. These keys are matched literally, so
		// editing a key string such as "locationStaggingAbsolutePath" changes which configuration
		// entry is found.
		String outPath = null;
		if (this.paths != null) {
			// Returns null if setPaths was never called or the key is missing. A non-String value
			// throws ClassCastException.
			outPath = (String) this.paths.get(pathIdx);
		}

		return outPath;
	}

	/**************************************************/
	/* SETTERS */
	/**************************************************/
	/**
	 * Asigna los repositorios de datos de este servidor
	 * 
	 * @param theDataRepositories
	 */
	public void setDataRepositories(final Map theDataRepositories) {
		this.dataRepositories = theDataRepositories;
	}

	/**
	 * Asigna los Urls de este servidor
	 * 
	 * @param theURLS
	 */
	public void setUrls(final Map theURLS) {
		this.urls = theURLS;
	}

	/**
	 * Asigna los Paths de este servidor
	 * 
	 * @param thePaths
	 */
	public void setPaths(final Map thePaths) {
		// The URL, path and repository maps are all stored by reference, not copied.
		this.paths = thePaths;
	}

}
