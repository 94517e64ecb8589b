package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01m.objects.R01MBasePublicationTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bean para encapsular la información que se indexa por cada documento.
 */
public class R01MIndexableDocument 
	extends R01MBaseIndexableObject
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = -6759943549116142479L;

	/**
	 * Estado de aprobación
	 */
	private int approvalStatus;

	/**
	 * Listado de estados de publicación del documento
	 */
	private List publicationInfo;
	
	/**
	 * Lenguaje del documento
	 */
	private String language;
	
	/**
	 * Profundidad de página
	 */
	private String depthLevel;
	
	/**
	 * Mapa de ficheros del documento (se indexa por el oid de fichero)
	 */
	private Map dataFiles;
	
	/**
	 * Path relativo del contenido del documento
	 */
	private String contentRelativePath;
	
	
	
	/**
	 * Constructor
	 */
	public R01MIndexableDocument () {
		// The constructor of R01MIndexableBaseIndexableObject runs first. Subclasses call
		// setObjectType again after their own super(), so their value replaces this 1.
		super();
		
		// Object type 1 is the value for a plain document. R01MIndexablePortalLangPage replaces it
		// with 5.
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_DOCUMENT);
	}
	
	
	
	
	/**
	 * Método para obtener el estado de aprobación del documento
	 * @return
	 */
	public int getApprovalStatus() {
		return approvalStatus;
	}

	/**
	 * Método para establecer el estado de aprobación del documento
	 * @param theApprovalStatus
	 */
	public void setApprovalStatus(int theApprovalStatus) {
		this.approvalStatus = theApprovalStatus;
	}

	/**
	 * Método para obtener el estado de publicación
	 * @return
	 */
	public List getPublicationInfo() {
		return this.publicationInfo;
	}

	/**
	 * Método para establecer el estado de publicación
	 * @param thePublicationInfo
	 */
	public void setPublicationInfo(List thePublicationInfo) {
		this.publicationInfo = thePublicationInfo;
	}

	/**
	 * Método para determinar si un documento está publicado en un repositorio
	 * @param repOid
	 * @return
	 */
	public boolean isPublishedInRepository (String repOid) {
		// A null repository oid returns false without looking at the publication list.
		if (repOid == null) return false;
		
		boolean isPublished = false;
	
		R01MIndexablePublicationInfo publicacion;
		List publications = this.getPublicationInfo();
		
		if (publications != null && !publications.isEmpty()) {
			// Only entries of the requested repository are kept. The loops below compare within
			// that subset only.
			List targetPublications = new ArrayList();
			Iterator itPublications = publications.iterator();
			while (itPublications.hasNext()) {
				publicacion = (R01MIndexablePublicationInfo) itPublications.next();
				// Every entry needs a repository oid, because equals is called on it.
				if (publicacion.getRepositoryOid().equals(repOid)) {
					targetPublications.add(publicacion);
				} //FIN_PUBLICACION_MISMO_REPOSITORIO					
			} //FIN_RECORRER_LISTADO_PUBLICACIONES
			
			if (!targetPublications.isEmpty()) {
				Iterator itPub1 = targetPublications.iterator();
				while (itPub1.hasNext()) {
					R01MIndexablePublicationInfo pub1 = (R01MIndexablePublicationInfo) itPub1.next();
					// Only state 1 (published) entries can make the document count as published.
					// State 0 entries matter only as the unpublish they are compared against.
					if (pub1.getState() == R01MBasePublicationTarget.STATE_PUBLISHED) {
						boolean isUnpublished = false;
						boolean isLaterThanAll = true;
						Iterator itPub2 = targetPublications.iterator();
						while (itPub2.hasNext()) {
							R01MIndexablePublicationInfo pub2 = (R01MIndexablePublicationInfo) itPub2.next();
							// Every state 0 entry is compared with pub1. The break below stops
							// at the first unpublish entry that is not earlier than pub1.
							if ((pub1.getRepositoryOid().equals(pub2.getRepositoryOid())) && (pub2.getState() == R01MBasePublicationTarget.STATE_UNPUBLISHED)) {
								isUnpublished = true;
								// The publication must be strictly later than the unpublish, and
								// both entries need a publish date. For example, published on day
								// 10 and unpublished on day 5 passes. Equal dates, or
								// published on day 5 and unpublished on day 10, make this
								// publication not count.
								if (!pub1.getPublishDate().after(pub2.getPublishDate())) {
									isLaterThanAll = false;
									break;
								}
							} //FIN_COMPARACION_DESPUBLICACION
						} //FIN_RECORRER_LISTADO_PUBLICACIONES
	
						// A publication with no unpublish entry in the same repository counts as
						// published whatever its date, as does one later than every unpublish
						// entry, and the search stops.
						if (!isUnpublished || isLaterThanAll) {
							isPublished = true;
							break;
						} //FIN_NO_DESPUBLICADO_ENTRE_ORIGENES_PUBLICACION
					} //FIN_INTENTO_PUBLICACION
				} //FIN_RECORRER_LISTADO_PUBLICACIONES_MISMO_REPOSITORIO
			}  //FIN_HAY_PUBLICACIONES_MISMO_REPOSITORIO
		} //FIN_HAY_PUBLICACIONES_DOCUMENTO
		
		// Once any pair has set this to true, later entries never reset it. An empty or missing
		// list gives false.
		return isPublished;
	}
	
	/**
	 * Método para obtener la profundidad de la página
	 * @return
	 */
	public String getDepthLevel() {
		return depthLevel;
	}

	/**
	 * Método para establecer la profundidad de la página
	 * @param theDepthLevel
	 */
	public void setDepthLevel(String theDepthLevel) {
		this.depthLevel = theDepthLevel;
	}

	/**
	 * Método para obtener el idioma del documento
	 * @return
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Método para establecer el idioma del documento
	 * @param theLanguage
	 */
	public void setLanguage(String theLanguage) {
		this.language = theLanguage;
	}

	/**
	 * Método para obtener los ficheros del documento
	 * @return
	 */
	public Map getDataFiles() {
		return this.dataFiles;
	}

	/**
	 * Método para establecer los ficheros del documento
	 * @param theDataFiles
	 */
	public void setDataFiles(Map theDataFiles) {
		this.dataFiles = theDataFiles;
	}

	/**
	 * Método para añadir un fichero al listado de ficheros de este objeto
	 * @param theDataFile
	 */
	public void addDataFile(R01MIndexableDataFile theDataFile) {
		// The map is created on first use, so a null map means no file was ever added or set.
		if (this.dataFiles == null) {
			this.dataFiles = new HashMap();
		} //FIN_CREAR_TABLA
		
		// Files are keyed by their oid. Adding a second file with the same oid replaces the first
		// one.
		this.dataFiles.put(theDataFile.getOid(), theDataFile);
	}
	
	/**
	 * Método para obtener un fichero del listado de ficheros a indexar
	 * @param dataFileOid
	 * @return
	 */
	public R01MIndexableDataFile getDataFile(String dataFileOid) {
		return (this.dataFiles == null ? null : (R01MIndexableDataFile) this.dataFiles.get(dataFileOid));
	}
	
	/**
	 * Método para obtener el fichero de datos indicado como principal (el primero que se encuentre)
	 * @return
	 */
	public R01MIndexableDataFile getMainDataFile () {
		if (this.dataFiles == null) return null;
		
		R01MIndexableDataFile currDF;
		R01MIndexableDataFile mainDataFile = null;
		// The result follows the map's iteration order. With the HashMap created by addDataFile
		// that order is unspecified, so if several files are flagged as main, which one is
		// returned is not fixed.
		Iterator it = this.dataFiles.values().iterator();
		while (it.hasNext()) {
			currDF = (R01MIndexableDataFile) it.next();
			if (currDF.isMainDataFile()) {
				mainDataFile = currDF;
				break;
			} //FIN_ENCUENTRO_DF_PRINCIPAL
		} //FIN_BUCLE_DF
		
		return mainDataFile;
	}
	
	/**
	 * Método para obtener todos los ficheros de datos que contengan metadatos
	 * @return
	 */
	public R01MIndexableDataFile[] getMetaDataContainerDataFiles () {
		// This returns null when there is no map, but an empty array when the map has no metadata
		// containers. Callers see both cases.
		if (this.dataFiles == null) return null;
		
		R01MIndexableDataFile currDF;
		List metaDataContainerDataFiles = new ArrayList();
		Iterator it = this.dataFiles.values().iterator();
		while (it.hasNext()) {
			currDF = (R01MIndexableDataFile) it.next();
			if (currDF.isMetaDataContainer()) {
				metaDataContainerDataFiles.add(currDF);
			} //FIN_ENCUENTRO_DF_CON_METADATOS
		} //FIN_BUCLE_DF
		
		return (R01MIndexableDataFile[]) metaDataContainerDataFiles.toArray(new R01MIndexableDataFile[metaDataContainerDataFiles.size()]);
	}
	
	/**
	 * Método para obtener la ruta relativa del fichero generado con la plantilla por defecto a partir del fichero de datos principal
	 * @return
	 */
	public String getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath () {
		// This gives null when there is no data file flagged as main.
		R01MIndexableDataFile mainDf = this.getMainDataFile();
		if (mainDf == null) return null;
		
		return (mainDf.getDefaultTemplateGeneratedFileDocumentRelativePath());
	}
	
	/**
	 * Método para obtener las rutas relativas de los ficheros generados con el fichero de datos principal
	 * @return
	 */
	public Map getDocumentMainDataFileGeneratedFilesDocumentRelativePaths () {
		// This gives null when there is no data file flagged as main.
		R01MIndexableDataFile mainDf = this.getMainDataFile();
		if (mainDf == null) return null;
		
		return (mainDf.getGeneratedFilesDocumentRelativePaths());
	}

	/**
	 * Método para obtener los metadatos del documento
	 * @return
	 */
	public Map getMetaData () {
		// The result is never null. It is empty when there are no files or no metadata.
		Map metaData = new HashMap();
		
		Map docDFs = this.getDataFiles();
		if (docDFs != null) {
			R01MIndexableDataFile idxDf = null;
			Iterator dfIt = docDFs.values().iterator();
			while (dfIt.hasNext()) {
				idxDf = (R01MIndexableDataFile) dfIt.next();
				if (idxDf.isMetaDataContainer()) {
					Map.Entry mdME = null;
					if ((idxDf.getMetaData() != null) && (idxDf.getMetaData().size() > 0)) {
						Iterator mdIt = idxDf.getMetaData().entrySet().iterator();
						while (mdIt.hasNext()) {
							mdME = (Map.Entry) mdIt.next();
							// Metadata from all container files goes into one map. If two files
							// share a key, the file visited later in iteration order wins.
							metaData.put(mdME.getKey(), mdME.getValue());
						} //FIN_RECORRER_METADATOS
					} //FIN_HAY_MD_INDEXABLES_FICHERO			
				} //FIN_DF_CONTIENE_MD
			} //FIN_RECORRER_DFS_DOCUMENTO
		} //FIN_HAY_DFS_DOCUMENTO
		
		return metaData;
	}
	
	/**
	 * Método para obtener el path relativo del contenido del documento
	 * @return
	 */
	public String getContentRelativePath() {
		return contentRelativePath;
	}

	/**
	 * Método para establecer el path relativo del contenido del documento
	 * @param theContentRelativePath
	 */
	public void setContentRelativePath(String theContentRelativePath) {
		this.contentRelativePath = theContentRelativePath;
	}
}
