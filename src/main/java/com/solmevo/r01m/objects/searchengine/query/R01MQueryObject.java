package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.URLDecoder;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Clase donde meter la query para un usuario.
 */

public class R01MQueryObject implements Serializable {

	private static final long serialVersionUID = -4850345987691922295L;
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//	Propiedades de presentación predefinidas
	///////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Número de elementos a mostrar por página
	 */
	public static final String PRESENTATION_PAGE_SIZE = "r01PageSize";
	
	/**
	 * Tamaño del bloque de la barra de navegación
	 */
	public static final String PRESENTATION_NAVBAR_BLOCK_SIZE = "r01NavBarBlockSize";
	
	/**
	 * Oid del metaDato de idioma
	 */
	public static final String METADATA_LANGUAGE = "documentLanguage";

	public static final String METADATA_FULLTEXT = "fullText";
	
	/**
	 * OID de la query
	 */
	public String queryOid; 
	
	/**
	 * Indica si la query ha sido modificada
	 */
	public boolean modified; 
	
	/**
	 * Clave de fábrica del buscador
	 */
	public String searchEngineId;
	
	// _________________________________________________________________________________________________
	// 	CONTEXT
	// _________________________________________________________________________________________________
	public String context;

	
	// _________________________________________________________________________________________________
	// 	SYSTEM PROPERTIES
	// _________________________________________________________________________________________________

	/**
	 * Nombre de la query
	 */
	public String queryName;
	
	/**
	 * Descripción de la query
	 */
	public String queryDescription;

	/**
	 * Propiedades de presentación: página en cuestión, número de elementos a mostrar por página, etc.
	 */
	public Map presentationProperties = null;
	
	/**
	 * Indica si al ejecutar la query ésta se almacena
	 */
	public boolean saveQuery = false;
	
	/**
	 * Indica si es una búsqueda fulltext
	 */
	public boolean isFullTextSearch = false;
	
	public boolean returnDocuments = true;
	
	public boolean returnDataFiles = true;

	public boolean returnAttachments = true;
	
	/**
	 * Indica el estado que tienen que tener los documentos a buscar
	 */
	public String status; 
	
	// _________________________________________________________________________________________________
	// 	PUBLISH REPOSITORY PROPERTIES
	// _________________________________________________________________________________________________
	public List publishRepositories;
	public boolean publishedItemsOnly = true;
	
	// _________________________________________________________________________________________________
	// 	STORAGE PROPERTIES 
	// _________________________________________________________________________________________________
	public List servers; 
	public List dataRepositories; 
	public List areas; 
	public List workAreas;

	// _________________________________________________________________________________________________
	// 	TYPOLOGY PROPERTIES 
	// _________________________________________________________________________________________________		
	public List contentClusters;
	public List contentFamilies;
	public List contentTypes;
	
	// _________________________________________________________________________________________________
	// 	METADATAS 
	// _________________________________________________________________________________________________	
	public List searchedMetaData;
	public List orSearchedMetaData;
	
	/**
	 * Número de palabras que debe contener la cadena del FullText.
	 */
	public int fullTextWordCount = -1; 
	
	// _________________________________________________________________________________________________
	// 	CATALOG PROPERTIES 
	// _________________________________________________________________________________________________
	public List catalogLabelsAnd;
	public List catalogLabelsOr;
	
	// _________________________________________________________________________________________________
	// 	GEO CATALOG PROPERTIES 
	// _________________________________________________________________________________________________
	public List geoCatalogsAnd;
	public List geoCatalogsOr;
	
	// _________________________________________________________________________________________________
	// 	ORDER BY PROPERTIES 
	// _________________________________________________________________________________________________
	public List orderBy;

	
	/**
	 * Inicializa todas las propiedades a sus valores básicos
	 */
	public R01MQueryObject() {
		this.generateNewQueryOid();				

		this.queryName = null;
		this.queryDescription = null;
		this.saveQuery = false;
		
		this.publishRepositories = null;

		this.contentClusters = new ArrayList();
		this.contentFamilies = new ArrayList();
		this.contentTypes = new ArrayList();
		this.searchedMetaData = new ArrayList();
		this.orSearchedMetaData = new ArrayList();
		this.catalogLabelsAnd = new ArrayList();
		this.catalogLabelsOr = new ArrayList();
		this.geoCatalogsAnd = new ArrayList();
		this.geoCatalogsOr = new ArrayList();
		this.orderBy = new ArrayList();
		this.servers = new ArrayList();
		this.dataRepositories = new ArrayList(); 
		this.areas = new ArrayList();
		this.workAreas = new ArrayList();

	}
	
	/**
	 * Genera un nuevo guid
	 */
	public void generateNewQueryOid() {
		try {
			R01FLog.to("r01m.searchEngine").warning("La query NO tiene GUID. Se genera UNO!!!!\r\n" + 
									"Es recomendable que la query tenga ya uno. " + 
									"Para generarlo: R01MUtils.generateNewGUID(R01MConstants.SEARCHENGINE_APPCODE)");
			this.queryOid = R01MUtils.generateNewOid(R01MConstants.API_APPCODE);
		} catch ( GUIDDispenserException guidEx) {
			guidEx.printStackTrace (System.out);
			this.queryOid="error";
		}			

	}
	
	
	
	// _________________________________________________________________________________________________
	// 	SEARCHED SERVERS METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade un servidor a la query
	 */
	public void addServer(final R01MSearchedServer searchedServer) throws IllegalArgumentException {		
		if (searchedServer != null) {
			// No se permite un server nulo
			if (searchedServer.serverOid == null || searchedServer.serverOid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del servidor a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.servers == null) this.servers = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.servers,searchedServer)) this.servers.add(searchedServer);				
		}
	}
	/**
	 * Añade un servidor a la query
	 */
	public void addServer(final String serverOid,final String serverName) throws IllegalArgumentException {		
		this.addServer(new R01MSearchedServer(serverOid,serverName));
	}
	/**
	 * Añade un servidor a la query
	 */
	public void addServer(final String serverOid) throws IllegalArgumentException {		
		this.addServer(serverOid,null);
	}		
	/**
	 * Añade un servidor a la query
	 * @param serverKey
	 * @throws IllegalArgumentException
	 */
	public void addServerFromKey(final String serverKey) throws IllegalArgumentException {		
		R01MSearchedServer serverToAdd = new R01MSearchedServer();
		serverToAdd.fromKey(serverKey);
		this.addServer(serverToAdd);
	}
	/**
	 * Busca un servidor
	 * @param serverOid
	 * @return
	 */
	public R01MSearchedServer getServer(final String serverOid) {
		return (R01MSearchedServer)this._findSearchedStorageObj(this.servers,serverOid);
	}
	/**
	 * Elimina un servidor de la query
	 */
	public void removeServer(final String searchedServerOid) {
		this._removeSearchedStorageObj(this.servers,searchedServerOid);
	}
	// _________________________________________________________________________________________________
	// 	SEARCHED DATAREPOSITORIES METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade un data repository a la query
	 * @param searchedDataRepository
	 * @throws IllegalArgumentException
	 */
	public void addDataRepository(final R01MSearchedDataRepository searchedDataRepository) throws IllegalArgumentException {		
		if (searchedDataRepository != null) {
			// No se permite un dataRepository nulo
			if (searchedDataRepository.dataRepositoryOid == null || searchedDataRepository.dataRepositoryOid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del repositorio de datos a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.dataRepositories == null) this.dataRepositories = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.dataRepositories,searchedDataRepository)) this.dataRepositories.add(searchedDataRepository);				
		}
	}
	/**
	 * Añade un data repository a la query (necesita el server oid también)
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param dataRepositoryName
	 * @throws IllegalArgumentException
	 */
	public void addDataRepository(final String serverOid,final String dataRepositoryOid,final String dataRepositoryName) throws IllegalArgumentException {		
		this.addDataRepository(new R01MSearchedDataRepository(serverOid,dataRepositoryOid,dataRepositoryName));
	}
	/**
	 * Añade un data repository a la query (necesita el server oid también)
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @throws IllegalArgumentException
	 */
	public void addDataRepository(final String serverOid,final String dataRepositoryOid) throws IllegalArgumentException {		
		this.addDataRepository(serverOid,dataRepositoryOid,null);
	}
	/**
	 * Añade un data repository a la query a partir de su clave identificativa
	 * @param drKey
	 * @throws IllegalArgumentException
	 */
	public void addDataRepositoryFromKey(final String drKey) throws IllegalArgumentException {		
		R01MSearchedDataRepository drToAdd = new R01MSearchedDataRepository();
		drToAdd.fromKey(drKey);
		this.addDataRepository(drToAdd);		
	}
	/**
	 * Busca un data repository
	 * @param dataRepositoryOid
	 * @return
	 */
	public R01MSearchedDataRepository getDataRepository(final String dataRepositoryOid) {
		return (R01MSearchedDataRepository)this._findSearchedStorageObj(this.dataRepositories,dataRepositoryOid);
	}
	/**
	 * Quita un data repository
	 * @param searchedDataRepOid
	 */
	public void removeDataRepository(final String searchedDataRepOid) {
		this._removeSearchedStorageObj(this.dataRepositories,searchedDataRepOid);
	}

	// _________________________________________________________________________________________________
	// 	SEARCHED AREAS METHODS 
	// _________________________________________________________________________________________________	
	/**
	 * Añade un area a la query
	 * @param searchedArea
	 * @throws IllegalArgumentException
	 */
	public void addArea(final R01MSearchedArea searchedArea) throws IllegalArgumentException {		
		if (searchedArea != null) {
			// No se permite un area nula
			if (searchedArea.areaOid == null || searchedArea.areaOid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del area a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.areas == null) this.areas = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.areas,searchedArea)) this.areas.add(searchedArea);				
		}
	}
	/**
	 * Añade un area a la query
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @param areaName
	 * @throws IllegalArgumentException
	 */
	public void addArea(final String serverOid,final String dataRepositoryOid,final String areaOid,final String areaName) throws IllegalArgumentException {		
		this.addArea(new R01MSearchedArea(serverOid,dataRepositoryOid,areaOid,areaName));
	}
	/**
	 * Añade un area a la query
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @throws IllegalArgumentException
	 */
	public void addArea(final String serverOid,final String dataRepositoryOid,final String areaOid) throws IllegalArgumentException {		
		this.addArea(serverOid,dataRepositoryOid,areaOid,null);
	}
	/**
	 * Añade un area a partir de su clave identificativa
	 * @param areaKey
	 * @throws IllegalArgumentException
	 */
	public void addAreaFromKey(final String areaKey) throws IllegalArgumentException {		
		R01MSearchedArea areaToAdd = new R01MSearchedArea();
		areaToAdd.fromKey(areaKey);
		this.addArea(areaToAdd);		
	}
	/**
	 * Busca un area
	 * @param areaOid
	 * @return
	 */
	public R01MSearchedArea getArea(final String areaOid) {
		return (R01MSearchedArea)this._findSearchedStorageObj(this.areas,areaOid);
	}
	/**
	 * Quita un area
	 * @param searchedAreaOid
	 */
	public void removeArea(final String searchedAreaOid) {
		this._removeSearchedStorageObj(this.areas,searchedAreaOid);
	}
	// _________________________________________________________________________________________________
	// 	SEARCHED WORKAREAS METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade un workArea a la query
	 * @param searchedWorkArea
	 * @throws IllegalArgumentException
	 */
	public void addWorkArea(final R01MSearchedWorkArea searchedWorkArea) throws IllegalArgumentException {		
		if (searchedWorkArea != null) {
			// No se permite un workArea nulo
			if (searchedWorkArea.workAreaOid == null || searchedWorkArea.workAreaOid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del WorkArea a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.workAreas == null) this.workAreas = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.workAreas,searchedWorkArea)) this.workAreas.add(searchedWorkArea);				
		}
	}
	/**
	 * Añade un workArea a la query
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @param workAreaOid
	 * @param workAreaName
	 * @throws IllegalArgumentException
	 */
	public void addWorkArea(final String serverOid,final String dataRepositoryOid,final String areaOid,final String workAreaOid,final String workAreaName) throws IllegalArgumentException {		
		this.addWorkArea(new R01MSearchedWorkArea(serverOid,dataRepositoryOid,areaOid,workAreaOid,workAreaName));
	}
	/**
	 * Añade un workArea a la query
	 * @param serverOid
	 * @param dataRepositoryOid
	 * @param areaOid
	 * @param workAreaOid
	 * @throws IllegalArgumentException
	 */
	public void addWorkArea(final String serverOid,final String dataRepositoryOid,final String areaOid,final String workAreaOid) throws IllegalArgumentException {		
		this.addWorkArea(serverOid,dataRepositoryOid,areaOid,workAreaOid,null);
	}
	/**
	 * Añade un work area a partir de la clave que lo identifica
	 * @param waKey
	 * @throws IllegalArgumentException
	 */
	public void addWorkAreaFromKey(final String waKey) throws IllegalArgumentException {		
		R01MSearchedWorkArea waToAdd = new R01MSearchedWorkArea();
		waToAdd.fromKey(waKey);
		this.addWorkArea(waToAdd);		
	}
	/**
	 * Busca un workArea
	 * @param workAreaOid
	 * @return
	 */
	public R01MSearchedWorkArea getWorkArea(final String workAreaOid) {
		return (R01MSearchedWorkArea)this._findSearchedStorageObj(this.workAreas,workAreaOid);
	}	
	/**
	 * Quita un workArea
	 * @param searchedWorkAreaOid
	 */
	public void removeWorkdArea(final String searchedWorkAreaOid) {
		this._removeSearchedStorageObj(this.workAreas,searchedWorkAreaOid);
	}	
	
	/**
	 * Busca un storage object (dataRepository, area,...)
	 * @param stgObjsList la lista donde buscar
	 * @param searchedStgObjKey la clave del objeto buscado
	 * @return
	 */	
	private R01MBaseSearchedStorageObj _findSearchedStorageObj(final List stgObjsList,final String searchedStgObjKey) {
		if (searchedStgObjKey == null || stgObjsList == null) return null;
		
		R01MBaseSearchedStorageObj currStgObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = stgObjsList.iterator();
		while (it.hasNext()) {
			currStgObj = (R01MBaseSearchedStorageObj)it.next();
			if (currStgObj.getKey().equals(searchedStgObjKey)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) return currStgObj;
		return null;
	}
	/**
	 * Quita un storage object de una lista
	 * @param storageObjsList
	 * @param searchedStorageObjKey
	 * @return
	 */
	private R01MBaseSearchedStorageObj _removeSearchedStorageObj(final List storageObjsList, final String searchedStorageObjKey) {
		if (searchedStorageObjKey == null || storageObjsList == null) return null;
		
		R01MBaseSearchedStorageObj currStorageObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = storageObjsList.iterator();
		while (it.hasNext()) {
			currStorageObj = (R01MBaseSearchedStorageObj)it.next();
			if (currStorageObj.getKey().equals(searchedStorageObjKey)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) {
			storageObjsList.remove(index);
			return currStorageObj;
		}
		return null;
	}

	// _________________________________________________________________________________________________
	// 	SEARCHED CONTENT CLUSTERS METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade un cluster a la query
	 * @param searchedCluster
	 * @throws IllegalArgumentException
	 */
	public void addContentCluster(final R01MSearchedCluster searchedCluster) throws IllegalArgumentException {		
		if (searchedCluster != null) {
			// No se permite un oid de cluster nulo
			if (searchedCluster.oid == null || searchedCluster.oid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del Cluster a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.contentClusters == null) this.contentClusters = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.contentClusters,searchedCluster)) this.contentClusters.add(searchedCluster);				
		}
	}	
	/**
	 * Añadir un cluster a la query
	 * @param clusterOid
	 * @throws IllegalArgumentException
	 */
	public void addContentCluster(final String clusterOid) throws IllegalArgumentException {		
		this.addContentCluster(clusterOid,null);
	}	
	/**
	 * Añadir un cluster a la query
	 * @param clusterOid
	 * @param clusterName
	 * @throws IllegalArgumentException
	 */
	public void addContentCluster(final String clusterOid,final String clusterName) throws IllegalArgumentException {		
		this.addContentCluster(new R01MSearchedCluster(clusterOid,clusterName));
	}
	/**
	 * Añadir un cluster a la query a partir de su clave identificativa
	 * @param clusterKey
	 * @throws IllegalArgumentException
	 */
	public void addContentClusterFromKey(final String clusterKey) throws IllegalArgumentException {		
		R01MSearchedCluster clusterToAdd = new R01MSearchedCluster();
		clusterToAdd.fromKey(clusterKey);
		this.addContentCluster(clusterToAdd);
	}
	/**
	 * Quita un cluster de la query
	 * @param searchedClusterOid
	 */
	public void removeContentCluster(final String searchedClusterOid) {
		this._removeSearchedTypoObj(this.contentClusters,searchedClusterOid);
	}
	/**
	 * Retorna un searchedCluster a partir de su oid 
	 * @param searchedClusterOid
	 * @return
	 */
	public R01MSearchedCluster getContentCluster(final String searchedClusterOid) {
		return (R01MSearchedCluster)this._findSearchedTypoObj(this.contentClusters,searchedClusterOid);
	}
	
	// _________________________________________________________________________________________________
	// 	SEARCHED CONTENT FAMILIES METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade una familia a la query
	 * @param searchedFamily
	 * @throws IllegalArgumentException
	 */
	public void addContentFamily(final R01MSearchedFamily searchedFamily) throws IllegalArgumentException {		
		if (searchedFamily != null) {
			// No se permite un oid nulo
			if (searchedFamily.oid == null || searchedFamily.oid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid de la familia a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.contentFamilies == null) this.contentFamilies = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.contentFamilies,searchedFamily)) this.contentFamilies.add(searchedFamily);				
		}
	}
	/**
	 * Añadir una familia a la query
	 * @param familyOid
	 * @throws IllegalArgumentException
	 */
	public void addContentFamily(final String familyOid) throws IllegalArgumentException {		
		this.addContentFamily(familyOid,null);
	}	
	/**
	 * Añadir una familia a la query
	 * @param familyOid
	 * @param familyName
	 * @throws IllegalArgumentException
	 */
	public void addContentFamily(final String familyOid,final String familyName) throws IllegalArgumentException {		
		this.addContentFamily(new R01MSearchedFamily(familyOid,familyName));
	}	
	/**
	 * Añadir una familia a la query a partir de su clave identificativa
	 * @param familyKey
	 * @throws IllegalArgumentException
	 */
	public void addContentFamilyFromKey(final String familyKey) throws IllegalArgumentException {		
		R01MSearchedFamily famToAdd = new R01MSearchedFamily();
		famToAdd.fromKey(familyKey);
		this.addContentFamily(famToAdd);
	}	
	/**
	 * Quita una familia de la query
	 * @param searchedFamilyOid
	 */
	public void removeContentFamily(final String searchedFamilyOid) {
		this._removeSearchedTypoObj(this.contentFamilies,searchedFamilyOid);
	}
	/**
	 * Retorna una searchedFamily a partir de su oid 
	 * @param searchedFamilyOid
	 * @return
	 */
	public R01MSearchedFamily getContentFamily(final String searchedFamilyOid) {
		return (R01MSearchedFamily)this._findSearchedTypoObj(this.contentFamilies,searchedFamilyOid);
	}
	// _________________________________________________________________________________________________
	// 	SEARCHED CONTENT TYPES METHODS 
	// _________________________________________________________________________________________________
	/**
	 * Añade un tipo a la query
	 * @param searchedType
	 * @throws IllegalArgumentException
	 */
	public void addContentType(final R01MSearchedContentType searchedType) throws IllegalArgumentException {		
		if (searchedType != null) {
			// No se permite un oid nulo
			if (searchedType.oid == null || searchedType.oid.length() ==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del tipo a buscar NO es valido!");
			
			// Si no hay lista, crear
			if (this.contentTypes == null) this.contentTypes = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.contentTypes,searchedType)) this.contentTypes.add(searchedType);				
		}
	}
	/**
	 * Añadir un tipo a la query
	 * @param typeOid
	 * @throws IllegalArgumentException
	 */
	public void addContentType(final String typeOid) throws IllegalArgumentException {		
		this.addContentType(typeOid,null);
	}	
	/**
	 * Añadir un tipo a la query
	 * @param typeOid
	 * @param typeName
	 * @throws IllegalArgumentException
	 */
	public void addContentType(final String typeOid,final String typeName) throws IllegalArgumentException {		
		this.addContentType(new R01MSearchedContentType(typeOid,typeName));
	}	
	/**
	 * Añadir un tipo a la query a partir de su clave identificativa
	 * @param typeKey
	 * @throws IllegalArgumentException
	 */
	public void addContentTypeFromKey(final String typeKey) throws IllegalArgumentException {		
		R01MSearchedContentType typeToAdd = new R01MSearchedContentType();
		typeToAdd.fromKey(typeKey);
		this.addContentType(typeToAdd);
	}	
	/**
	 * Quita un tipo de la query
	 * @param searchedTypeOid
	 */
	public void removeContentType(final String searchedTypeOid) {
		this._removeSearchedTypoObj(this.contentTypes,searchedTypeOid);
	}
	/**
	 * Retorna un searchedType a partir de su oid 
	 * @param searchedTypeOid
	 * @return
	 */
	public R01MSearchedContentType getContentType(final String searchedTypeOid) {
		return (R01MSearchedContentType)this._findSearchedTypoObj(this.contentTypes,searchedTypeOid);
	}
	
	// _________________________________________________________________________________________________
	//	SEARCHED METADATA METHODS
	// _________________________________________________________________________________________________
	/**
	 * Añade un metaDato a la query; si ya existe uno con el mismo oid lo modifica
	 * @param theSearchedMetaData
	 * @throws IllegalArgumentException
	 */
	public void addMetaData(final R01MSearchedMetaData theSearchedMetaData) throws IllegalArgumentException {
		if (theSearchedMetaData != null) {		
			// No se permite un oid nulo
			if (theSearchedMetaData.oid == null || theSearchedMetaData.oid.length()==0 || theSearchedMetaData.value == null || theSearchedMetaData.value.length()==0) throw new IllegalArgumentException(new StringBuffer("Error al establecer la query de b\ufffdsqueda: el metaDato ")
																																										   					.append(theSearchedMetaData != null ? theSearchedMetaData.getOid() : "null")
																																										   					.append(" a buscar tiene un oid o un valor NO son valido (null)!").toString());

			// Si no hay lista, crear
			if (this.searchedMetaData == null) this.searchedMetaData = new ArrayList();
			
			// Buscar un metadato con el mismo oid ya existente para modificarlo
			boolean metaDataExists = false;
			R01MSearchedMetaData currSearchedMetaData = null;
			Iterator mdIt = searchedMetaData.iterator();
			while (mdIt.hasNext()) {
				currSearchedMetaData = (R01MSearchedMetaData)mdIt.next();
				if (currSearchedMetaData.getOid().equals(theSearchedMetaData.getOid())) {
					metaDataExists = true;
					break;
				}
			}
			if (metaDataExists) {
				currSearchedMetaData.setOperationSelected(theSearchedMetaData.getOperationSelected());
				currSearchedMetaData.setValue(theSearchedMetaData.getValue());
			} else {
				this.searchedMetaData.add(theSearchedMetaData);
			}
		}				
	}
	/**
	 * Añade un metaDato a la query
	 * @param metaDataOid
	 * @param operationSelected
	 * @param metaDataValue
	 * @throws IllegalArgumentException
	 */
	public void addMetaData(final String metaDataOid,final String operationSelected,final String metaDataValue) throws IllegalArgumentException {
		this.addMetaData(metaDataOid,null,operationSelected,metaDataValue);
	}
	/**
	 * Añade un metaDato a la query
	 * @param metaDataOid
	 * @param metaDataName
	 * @param operationSelected
	 * @param value
	 * @throws IllegalArgumentException
	 */
	public void addMetaData(final String metaDataOid,final String metaDataName,final String operationSelected,final String value) throws IllegalArgumentException {
		this.addMetaData(new R01MSearchedMetaData(metaDataOid,metaDataName,operationSelected,value));		
	}
	/**
	 * Añade un metaDato a la query a partir de su clave identificativa (codificada en UTF-8)
	 * @param mdKey
	 * @throws IllegalArgumentException
	 */
	public void addMetaDataFromKey(final String mdKey) throws IllegalArgumentException {
		R01MSearchedMetaData mdToAdd = new R01MSearchedMetaData();
		mdToAdd.fromKey(URLDecoder.decode(mdKey,"UTF-8"));
		this.addMetaData(mdToAdd);
	}
	/**
	 * Quita un metaDato de la query
	 * @param searchedMetaDataOid
	 */
	public void removeMetaData(final String searchedMetaDataOid) {
		this._removeSearchedTypoObj(this.searchedMetaData,searchedMetaDataOid);
	}
	/**
	 * Busca un metaDato de la query a partir de su oid
	 * @param searchedMetaDataOid
	 * @return
	 */
	public R01MSearchedMetaData getMetaData(final String searchedMetaDataOid) {
		return (R01MSearchedMetaData)this._findSearchedTypoObj(this.searchedMetaData,searchedMetaDataOid);
	}
	
	// _________________________________________________________________________________________________
	//	SEARCHED OR METADATA METHODS
	// _________________________________________________________________________________________________
	/**
	 * Añade un metaDato OR a la query
	 * @param theSearchedMetaData
	 * @throws IllegalArgumentException
	 */
	public void addORMetaData(final R01MSearchedMetaData theSearchedMetaData) throws IllegalArgumentException {
		if (theSearchedMetaData != null) {			
			// No se permite un oid nulo
			if (theSearchedMetaData.oid == null || theSearchedMetaData.oid.length()==0 || theSearchedMetaData.value == null || theSearchedMetaData.value.length()==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del metaDato a buscar o su valor NO son validos!");

			// Si no hay lista, crear
			if (this.orSearchedMetaData == null) this.orSearchedMetaData = new ArrayList();
						
			this.orSearchedMetaData.add(theSearchedMetaData);
		}				
	}
	/**
	 * Añade un metaDato OR a la query
	 * @param metaDataOid
	 * @param operationSelected
	 * @param metaDataValue
	 * @throws IllegalArgumentException
	 */
	public void addORMetaData(final String metaDataOid,final String operationSelected,final String metaDataValue) throws IllegalArgumentException {
		this.addORMetaData(metaDataOid,null,operationSelected,metaDataValue);		
	}
	/**
	 * Añade un metaDato OR a la query
	 * @param metaDataOid
	 * @param metaDataName
	 * @param operationSelected
	 * @param value
	 * @throws IllegalArgumentException
	 */
	public void addORMetaData(final String metaDataOid,final String metaDataName,final String operationSelected,final String value) throws IllegalArgumentException {
		this.addORMetaData(new R01MSearchedMetaData(metaDataOid,metaDataName,operationSelected,value));
	}
	/**
	 * Añade un metaDato OR a la query a partir de su clave identificativa
	 * @param mdKey
	 * @throws IllegalArgumentException
	 */
	public void addORMetaDataFromKey(final String mdKey) throws IllegalArgumentException {
		R01MSearchedMetaData mdToAdd = new R01MSearchedMetaData();
		mdToAdd.fromKey(mdKey);
		this.addORMetaData(mdToAdd);
	}
	/**
	 * Quita un metaDato OR de la query
	 * @param searchedMetaDataOid
	 */
	public void removeORMetaData(final String searchedMetaDataOid) {
		this._removeSearchedTypoObj(this.orSearchedMetaData,searchedMetaDataOid);
	}
	/**
	 * Busca un metaDato OR de la query a partir de su oid
	 * @param searchedMetaDataOid
	 * @return
	 */
	public R01MSearchedMetaData getORMetaData(final String searchedMetaDataOid) {
		return (R01MSearchedMetaData)this._findSearchedTypoObj(this.orSearchedMetaData,searchedMetaDataOid);
	}
	
	// _________________________________________________________________________________________________
	// 	MÉTODOS de CONVENIENCIA
	// _________________________________________________________________________________________________
	/**
	 * Añade el filtro del idioma
	 * @param lang
	 */
	public void setLanguage(final String lang) {
		if (lang != null) this.addMetaData(R01MQueryObject.METADATA_LANGUAGE,"EQ",lang);
	}
	
	/**
	 * Añade el filtro de fulltext
	 * @param fullText
	 */
	public void setFullText(final String fullText) {
		if (fullText != null) {
			this.addMetaData(R01MQueryObject.METADATA_FULLTEXT,"LIKE",fullText);
			this.isFullTextSearch = true;
		} else {
			this.removeMetaData(R01MQueryObject.METADATA_FULLTEXT);
			this.isFullTextSearch = false;
		}
	}	
	/**
	 * Retorna la cadena fullText
	 * @return la cadena fullText
	 */
	public String getFullText() {
		R01MSearchedMetaData fullTextMD = this.getMetaData(R01MQueryObject.METADATA_FULLTEXT);
		return fullTextMD != null ? fullTextMD.getValue() : null;
	}
	
	/**
	 * Coge el número de palabras que debe contemplar la cadena de fulltext
	 * @return
	 */
	public int getFullTextWordCount() {
		return this.fullTextWordCount;		
	}
	
	/**
	 * Establece el número de palabras que debe contemplar la cadena de fulltext
	 * @param thefullTextWordCount
	 */
	public void setFullTextWordCount(final int thefullTextWordCount) {
		fullTextWordCount = thefullTextWordCount;
	}	
	
	/**
	 * Indica si es una búsqueda fulltext
	 * @return
	 */
	public boolean isFullTextSearch() {
		return isFullTextSearch;
	}
	
	/**
	 * Establece que si es una búsqueda fulltext o no
	 * @param newIsFullTextSearch
	 */
	public void setFullTextSearch(boolean newIsFullTextSearch) {
		isFullTextSearch = newIsFullTextSearch;
	}
	
	/**
	 * Busca un objeto tipificado en una lista a partir de su oid
	 * @param typoObjsList
	 * @param searchedTypoObjOid
	 * @return
	 */
	private R01MBaseSearchedTypoObj _findSearchedTypoObj(final List typoObjsList,final String searchedTypoObjOid) {
		if (searchedTypoObjOid == null || typoObjsList == null) return null;
		
		R01MBaseSearchedTypoObj currTypoObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = typoObjsList.iterator();
		while (it.hasNext()) {
			currTypoObj = (R01MBaseSearchedTypoObj)it.next();
			if (currTypoObj.getOid().equals(searchedTypoObjOid)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) return currTypoObj;
		return null;
	}
	
	/**
	 * Quita un objeto tipificado de una lista
	 * @param typoObjsList
	 * @param searchedTypoObjOid
	 * @return
	 */
	private R01MBaseSearchedTypoObj _removeSearchedTypoObj(final List typoObjsList, final String searchedTypoObjOid) {
		if (searchedTypoObjOid == null || typoObjsList == null) return null;
		
		R01MBaseSearchedTypoObj currTypoObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = typoObjsList.iterator();
		while (it.hasNext()) {
			currTypoObj = (R01MBaseSearchedTypoObj)it.next();
			if (currTypoObj.getOid().equals(searchedTypoObjOid)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) {
			typoObjsList.remove(index);
			return currTypoObj;
		}
		return null;
	}
	
	// _________________________________________________________________________________________________
	// 	CATALOG STRUCTURE AND
	// _________________________________________________________________________________________________	
	/**
	 * Añade el id de la etiqueta and
	 * @param searchedCatalog
	 * @throws IllegalArgumentException
	 */
	public void addANDStructureCatalog(final R01MSearchedStructureCatalog searchedCatalog) throws IllegalArgumentException {
		if (searchedCatalog != null) {			
			// No se permite una etiqueta nula
			if (searchedCatalog.labelOid == null || searchedCatalog.labelOid.length()==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid de la etiqueta and NO es v\ufffdlida");

			// Si no hay lista, crear
			if (this.catalogLabelsAnd == null) this.catalogLabelsAnd = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.catalogLabelsAnd,searchedCatalog)) this.catalogLabelsAnd.add(searchedCatalog);						
		}
	}
	/**
	 * Añade el id de la etiqueta and
	 * @param labelOid
	 * @throws IllegalArgumentException
	 */
	public void addANDStructureCatalog(final String labelOid) throws IllegalArgumentException {
		this.addANDStructureCatalog(new R01MSearchedStructureCatalog(labelOid));
	}
	/**
	 * Añade el id de la etiqueta and
	 * @param catKey
	 * @throws IllegalArgumentException
	 */
	public void addANDStructureCatalogFromKey(final String catKey) throws IllegalArgumentException {
		R01MSearchedStructureCatalog catToAdd = new R01MSearchedStructureCatalog();
		catToAdd.fromKey(catKey);
		this.addANDStructureCatalog(catToAdd);
	}
	/**
	 * Busca una etiqueta and a partir de su oid
	 * @param labelOid
	 * @return
	 */
	public R01MSearchedStructureCatalog getANDStructureCatalog(final String labelOid) {
		return this._findSearchedStructureObj(this.catalogLabelsAnd,labelOid);
	}
	/**
	 * Quita una etiqueta and
	 * @param labelOid
	 */
	public void removeANDStructrueCatalog(final String labelOid) {
		this._removeSearchedStructureLabel(this.catalogLabelsAnd,labelOid);		
	}
	
	// _________________________________________________________________________________________________
	// 	CATALOG STRUCTURE OR
	// _________________________________________________________________________________________________	
	/**
	 * Añade el id de la etiqueta con condición OR
	 * @param searchedCatalog
	 * @throws IllegalArgumentException
	 */
	public void addORStructureCatalog(final R01MSearchedStructureCatalog searchedCatalog) throws IllegalArgumentException {
		if (searchedCatalog != null) {			
			// No se permite una etiqueta nula
			if (searchedCatalog.labelOid == null || searchedCatalog.labelOid.length()==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid de la etiqueta and NO es v\ufffdlida");

			// Si no hay lista, crear
			if (this.catalogLabelsOr == null) this.catalogLabelsOr = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.catalogLabelsOr,searchedCatalog)) this.catalogLabelsOr.add(searchedCatalog);						
		}
	}
	/**
	 * Añade el id de la etiqueta con condición OR
	 * @param labelOid
	 * @throws IllegalArgumentException
	 */
	public void addORStructureCatalog(final String labelOid) throws IllegalArgumentException {
		this.addORStructureCatalog(new R01MSearchedStructureCatalog(labelOid));
	}
	/**
	 * Añade el id de la etiqueta con condición OR
	 * @param catKey
	 * @throws IllegalArgumentException
	 */
	public void addORStructureCatalogFromKey(final String catKey) throws IllegalArgumentException {
		R01MSearchedStructureCatalog catToAdd = new R01MSearchedStructureCatalog();
		catToAdd.fromKey(catKey);
		this.addORStructureCatalog(catToAdd);
	}
	/**
	 * Busca una etiqueta OR a partir de su oid
	 * @param labelOid
	 * @return
	 */
	public R01MSearchedStructureCatalog getORStructureCatalog(final String labelOid) {
		return this._findSearchedStructureObj(this.catalogLabelsOr,labelOid);
	}
	/**
	 * Quita una etiqueta OR
	 * @param labelOid
	 */
	public void removeORStructrueCatalog(final String labelOid) {
		this._removeSearchedStructureLabel(this.catalogLabelsOr,labelOid);		
	}
	
	private R01MSearchedStructureCatalog _findSearchedStructureObj(final List structureObjsList,final String searchedStructureObjOid) {
		if (searchedStructureObjOid == null || structureObjsList == null) return null;
		
		R01MSearchedStructureCatalog currStructureObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = structureObjsList.iterator();
		while (it.hasNext()) {
			currStructureObj = (R01MSearchedStructureCatalog)it.next();
			if (currStructureObj.getLabelOid().equals(searchedStructureObjOid)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) return currStructureObj;
		return null;
	}
	
	private R01MSearchedStructureCatalog _removeSearchedStructureLabel(final List labelList, final String searchedLabelOid) {
		if (searchedLabelOid == null || labelList == null) return null;
		
		R01MSearchedStructureCatalog currLabelObj = null;
		
		// Intentar encontrar el index
		int index = -1;
		int i = 0;
		Iterator it = labelList.iterator();
		while (it.hasNext()) {
			currLabelObj = (R01MSearchedStructureCatalog)it.next();
			if (currLabelObj.getLabelOid().equals(searchedLabelOid)) {
				index = i;
				break;
			}
			i++;
		}
		// Return object
		if (index >= 0) {
			labelList.remove(index);
			return currLabelObj;
		}
		return null;
	}
	// _________________________________________________________________________________________________
	// 	ORDER BY LIST METHODS
	// _________________________________________________________________________________________________
	/**
	 * Añade el order by del metadato
	 * @param orderByMetaData
	 * @throws IllegalArgumentException
	 */
	public void addOrderByMetaData(final R01MSearchedOrderByMetaData orderByMetaData) throws IllegalArgumentException {
		if (orderByMetaData != null) {
			// No se permite un oid nulo
			if (orderByMetaData.oid == null || orderByMetaData.oid.length() ==0 || orderByMetaData.order == null || orderByMetaData.order.length()==0) throw new IllegalArgumentException("Error al establecer la query de b\ufffdsqueda: el oid del metaDato por el que ordenar NO es valido!");
			
			// Si no hay lista, crear
			if (this.orderBy == null) this.orderBy = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.orderBy,orderByMetaData)) this.orderBy.add(orderByMetaData);				
		}
	}
	/**
	 * Añade el order by del metadato
	 * @param metaDataOid
	 * @param metaDataName
	 * @param order
	 * @throws IllegalArgumentException
	 */
	public void addOrderByMetaData(final String metaDataOid,final String metaDataName,final String order) throws IllegalArgumentException {
		this.addOrderByMetaData(new R01MSearchedOrderByMetaData(metaDataOid,metaDataName,order));
	}
	/**
	 * Añadir el order by metadata a partir de su clave
	 * @param orderKey
	 * @throws IllegalArgumentException
	 */
	public void addOrderByMetaDataFromKey(final String orderKey) throws IllegalArgumentException {
		R01MSearchedOrderByMetaData orderToAdd = new R01MSearchedOrderByMetaData();
		orderToAdd.fromKey(orderKey);
		this.addOrderByMetaData(orderToAdd);
	}
	/**
	 * Añade un repositorio de publicación a la query
	 */
	public void addPublishRepository(final R01MSearchedPublishRepository publishRepository) throws IllegalArgumentException {
		if (publishRepository != null) {
			// No se permite un oid nulo
			if (publishRepository.oid == null || publishRepository.oid.length() ==0) throw new IllegalArgumentException(new StringBuffer("Error al establecer la query de b\ufffdsqueda: el oid del repositorio de b\ufffdsqueda '")
																																									 .append(publishRepository.oid)
																																									 .append("' NO es v\ufffdlido!!!").toString());
			
			// Si no hay lista, crear
			if (this.publishRepositories == null) this.publishRepositories = new ArrayList();
			
			// Añadir SOLO si no está ya
			if (!this._listContains(this.publishRepositories,publishRepository)) this.publishRepositories.add(publishRepository);				
		}
	}
	/**
	 * Añade un repositorio de publicación a la query
	 */
	public void addPublishRepository(final String repositoryOid) throws IllegalArgumentException {
		this.addPublishRepository(new R01MSearchedPublishRepository(repositoryOid));
	}
	/**
	 * Añade un repositorio de publicación a la query
	 */
	public void addPublishRepository(final String repositoryOid,final String repositoryName) throws IllegalArgumentException {
		this.addPublishRepository(new R01MSearchedPublishRepository(repositoryOid,repositoryName));
	}
	/**
	 * Añade un repositorio de publicación a partir de su clave identificativa
	 */
	public void addPublishRepositoryFromKey(final String pubKey) throws IllegalArgumentException {
		R01MSearchedPublishRepository pubToAdd = new R01MSearchedPublishRepository();
		pubToAdd.fromKey(pubKey);
		this.addPublishRepository(pubToAdd);
	}
	/**
	 * Quita un repositorio de publicación de la query
	 */
	public void removePublishRepository(final String repOid) throws IllegalArgumentException {
		if (repOid == null || this.publishRepositories == null) return;
		R01MSearchedPublishRepository currRep = null;
		int i = 0;
		for (Iterator pIt = this.publishRepositories.iterator();pIt.hasNext();) {
			currRep = (R01MSearchedPublishRepository)pIt.next();
			if (currRep.getOid().equals(repOid)) {
				this.publishRepositories.remove(i);
				break;
			}
			i++;
		}
	}
	/**
	 * Crea un StringBuffer con la info
	 * @return
	 */
	public StringBuffer composeDebugInfo() {
		StringBuffer sb = new StringBuffer(601);
		sb.append("\r\n[Query] guid:")
		.append(this.queryOid)
		.append(" context: ")
		.append(this.context)
		.append(" searchEngineId: ")
		.append(this.searchEngineId)		
		.append(" modified: ")
		.append(this.modified)
		.append("\r\n")
		.append("\t>> SISTEMA: ")
		.append("\r\n\t\tName: ")
		.append(this.queryName)
		.append("\r\n\t\tDescription: ")
		.append(this.queryDescription)
		.append("\r\n\t\tSaveQuery: ")
		.append(this.saveQuery)
		.append("\r\n")
		.append("\t>> TIPOLOGIA:")
		.append("\r\n\t\tClusters\r\n")
		.append(this._composeQueryElementDebugInfo(this.contentClusters))
		.append("\t\tFamilies\r\n")
		.append(this._composeQueryElementDebugInfo(this.contentFamilies))
		.append("\t\tTypes\r\n")
		.append(this._composeQueryElementDebugInfo(this.contentTypes))
		.append("\t>> ALMACENAMIENTO:")
		.append("\r\n\t\tServers\r\n")
		.append(this._composeQueryElementDebugInfo(this.servers))
		.append("\t\tDataStores\r\n")
		.append(this._composeQueryElementDebugInfo(this.dataRepositories))
		.append("\t\tAreas\r\n")
		.append(this._composeQueryElementDebugInfo(this.areas))
		.append("\t\tWorkAreas\r\n")
		.append(this._composeQueryElementDebugInfo(this.workAreas))		
		.append("\t>> CATALOGACION:")
		.append("\r\n\t\tAND\r\n")
		.append(this._composeCatalogDebugInfo(this.catalogLabelsAnd))
		.append("\t\tOR\r\n")
		.append(this._composeCatalogDebugInfo(this.catalogLabelsOr))
		.append("\t>> METADATOS:\r\n")
		.append(this._composeQueryElementDebugInfo(this.searchedMetaData))
		.append(this._composeQueryElementDebugInfo(this.orSearchedMetaData))
		.append("\t>> ORDENACION: \r\n")
		.append(this._composeQueryElementDebugInfo(this.orderBy))
		.append("\t>> REPOSITORIOS DE PUBLICACION: \r\n")
		.append(this._composeQueryElementDebugInfo(this.publishRepositories))
		.append("\t\tBuscar SOLO publicados: ").append(this.publishedItemsOnly ? "true" : "false").append("\r\n")
		.append("\t>> MODELO: \r\n")		
		.append("\t\tDevolver ficheros de datos: ").append(this.returnDataFiles).append("\r\n")
		.append("\t\tDevolver documentos: ").append(this.returnDocuments).append("\r\n")
		.append("\t\tDevolver adjuntos: ").append(this.returnAttachments).append("\r\n")		
		.append("\t\tstatus: ").append(this.status).append("\r\n")
		.append("\t>> PROPIEDADES DE PRESENTACION:\r\n")
		.append(this._composePresentationPropertiesDebugInfo(this.presentationProperties)).append("\r\n");
		
		
		return sb;
	}
	/**
	 * Compone la info de depuración de una lista de objetos buscados
	 * @param searchedObjList
	 * @return
	 */
	private StringBuffer _composeQueryElementDebugInfo(final java.util.List searchedObjList) {
		StringBuffer sb = new StringBuffer("");
		if (searchedObjList != null) {
			R01MBaseSearchedObj so = null;
			for (Iterator it = searchedObjList.iterator();it.hasNext();) {
				so = (R01MBaseSearchedObj)it.next();
				sb.append("\t\t\t")
				  .append(so.composeDebugInfo())
				  .append("\r\n");
			}
		}
		return sb;
	}
	/**
	 * Compone la info de depuración de una lista de catalogaciones
	 * @param catalogList
	 * @return
	 */
	private StringBuffer _composeCatalogDebugInfo(final java.util.List catalogList) {
		StringBuffer sb = new StringBuffer("");
		if (catalogList != null) {
			R01MSearchedStructureCatalog cat = null;
			for (Iterator it = catalogList.iterator();it.hasNext();) {
				cat = (R01MSearchedStructureCatalog)it.next();
				sb.append("\t\t\t")
				  .append(cat.composeDebugInfo())
				  .append("\r\n");
			}
		}
		return sb;
	}
	private StringBuffer _composePresentationPropertiesDebugInfo(final Map props) {
		StringBuffer sb = new StringBuffer("");
		if (props != null && !props.isEmpty()) {
			Map.Entry me = null;
			for (Iterator it = props.entrySet().iterator(); it.hasNext();) {
				me = (Map.Entry)it.next();
				sb.append("\t\t")
				  .append((String)me.getKey())
				  .append('=')
				  .append(String.valueOf(me.getValue()));
				if (it.hasNext()) sb.append("\r\n");
			}
		}
		return sb;
	}
	// Los Getters y los Setters
	public String getQueryOid() {
		return this.queryOid;
	}

	public boolean isModified() {
		return this.modified;
	}
	public void setModified(final boolean theModified) {
		this.modified = theModified;
	}

	public String getSearchEngineId() {
		return this.searchEngineId;
	}
	public String getContext() {
		return this.context;
	}
	public void setContext(final String theContext) {
		this.context = theContext;
	}
	
	
	public void setSearchEngineId(final String theSearchEngineId) {
		this.searchEngineId = theSearchEngineId;
	}

	public void setQueryOid(final String theQueryGuid) {
		this.queryOid = theQueryGuid;
	}

	public String getQueryName() {
		return this.queryName;
	}

	public void setQueryName(final String theQueryName) {
		this.queryName = theQueryName;
	}

	public String getQueryDescription() {
		return this.queryDescription;
	}

	public void setQueryDescription(final String theQueryDescription) {
		// Si la descripción de la query es mayor de 255 caracteres, se corta a 255
		String queryDescriptionTemp = "";
		if (theQueryDescription != null && theQueryDescription.length() > 255) {
			queryDescriptionTemp = theQueryDescription.substring(0, 255);
		} else {
			queryDescriptionTemp = theQueryDescription;
		}
		this.queryDescription = queryDescriptionTemp;
	}

	public boolean isSaveQuery() {
		return this.saveQuery;
	}
	public void setSaveQuery(final boolean theSaveQuery) {
		this.saveQuery = theSaveQuery;
	}
	// Propiedades de presentación
	public void setPresentationProperties(final Map thePresentationProperties) {
		this.presentationProperties = thePresentationProperties;
	}
	public Map getPresentationProperties() {
		return this.presentationProperties;
	}
	public void setPresentationProperty(final String thePropertyName,final String thePropertyValue) {
		if (this.presentationProperties == null) this.presentationProperties = new HashMap();
		if (thePropertyName != null && thePropertyValue != null) this.presentationProperties.put(thePropertyName,thePropertyValue);
	}
	public String getPresentationProperty(final String thePropertyName) {
		return this.presentationProperties != null && thePropertyName != null && this.presentationProperties.get(thePropertyName) != null 
				? String.valueOf(this.presentationProperties.get(thePropertyName)) 
				: null;
	}	
	// Sobre lo que queremos recoger como resultado de la query
	public boolean isReturnDocuments() {
		return this.returnDocuments;
	}
	public void setReturnDocuments(final boolean theReturnDocuments) {
		this.returnDocuments = theReturnDocuments;
	}
	public boolean isReturnDataFiles() {
		return this.returnDataFiles;
	}
	public void setReturnAttachments(final boolean theReturnAttachments) {
		this.returnAttachments = theReturnAttachments;
	}
	public boolean isReturnAttachments() {
		return this.returnAttachments;
	}
	public void setReturnDataFiles(final boolean theReturnDataFiles) {
		this.returnDataFiles = theReturnDataFiles;
	}	
	// Sobre el status
	/**
	 * Retorna el estado que se pide
	 * @return
	 */
	public String getStatus() {
		return this.status;
	}
	/**
	 * Establece el estado que se pide
	 * @param theStatus
	 */
	public void setStatus(final String theStatus) {
		this.status = theStatus;
	}
	// _________________________________________________________________________________________________
	// 	METADATA ORDERING
	// _________________________________________________________________________________________________	
	public List getOrderBy() {
		return this.orderBy;
	}
	public void setOrderBy(final List theOrderByMetaData) {
		this.orderBy = theOrderByMetaData;
	}
	// _________________________________________________________________________________________________
	// 	CATALOG STRUCTURE
	// _________________________________________________________________________________________________	
	public List getCatalogLabelsAnd() {
		return this.catalogLabelsAnd;
	}
	/**
	 * Retorna las condiciones que deben cumplir las clasificaciones que van
	 * asociadas a una guía
	 * @return
	 */
	public List getGuideCatalogLabelsAnd() {
		return this._extractGuideConditions(this.catalogLabelsAnd);
	}
	/**
	 * Retorna las condiciones AND que NO AFECTEN a ninguna guía
	 * @return
	 */
	public List getNotGuideCatalogLabelsAnd() {
		return this._extractNotGuideConditions(this.catalogLabelsAnd);
	}
	public void setCatalogLabelsAnd(final List theCatalogLabelsAnd) {
		this.catalogLabelsAnd = theCatalogLabelsAnd;
	}
	public List getCatalogLabelsOr() {
		return this.catalogLabelsOr;
	}
	public void setCatalogLabelsOr(final List theCatalogLabelsOr) {
		this.catalogLabelsOr = theCatalogLabelsOr;
	}
	// _________________________________________________________________________________________________
	// 	GEO CATALOG STRUCTURE
	// _________________________________________________________________________________________________		
	public List getGeoCatalogsAnd() {
		return this.geoCatalogsAnd;
	}
	/**
	 * Retorna las condiciones que deben cumplir las clasificaciones geográficas que van
	 * asociadas a una guía
	 * @return
	 */
	public List getGuideGeoCatalogsAnd() {
		return this._extractGuideConditions(this.geoCatalogsAnd);
	}
	/**
	 * Retorna las condiciones AND que NO AFECTEN a ninguna guía
	 * @return
	 */
	public List getNotGuideGeoCatalogsAnd() {
		return this._extractNotGuideConditions(this.geoCatalogsAnd);
	}
	public void setGeoCatalogsAnd(final List theGeoCatalogsAnd) {
		this.geoCatalogsAnd = theGeoCatalogsAnd;
	}
	public List getGeoCatalogsOr() {
		return this.geoCatalogsOr;
	}
	public void setGeoCatalogsOr(final List theGeoCatalogsOr) {
		this.geoCatalogsOr = theGeoCatalogsOr;
	}
	// _________________________________________________________________________________________________
	// 	METADATOS
	// _________________________________________________________________________________________________		
	public List getMetaData() {
		return this.searchedMetaData;
	}
	public void setMetaData(final List theSearchedMetaData) {
		this.searchedMetaData = theSearchedMetaData;
	}
	public List getSearchedMetaData() {
		return this.getMetaData();
	}
	public void setSearchedMetaData(final List theSearchedMetaData) {
		this.setMetaData(theSearchedMetaData);
	}
	
	public List getORMetaData() {
		return this.orSearchedMetaData;
	}
	public void setORMetaData(final List theORSearchedMetaData) {
		this.orSearchedMetaData = theORSearchedMetaData;
	}
	public List getOrSearchedMetaData() {
		return this.getORMetaData();
	}
	public void setOrSearchedMetaData(final List theORSearchedMetaData) {
		this.setORMetaData(theORSearchedMetaData);
	}

	// _________________________________________________________________________________________________
	// 	TYPOLOGY STUFF
	// _________________________________________________________________________________________________		
	public List getContentClusters() {
		return this.contentClusters;
	}
	/**
	 * Retorna las condiciones que deben cumplir los clusters  que van
	 * asociados a una guía
	 * @return
	 */
	public List getGuideContentClusters() {
		return this._extractGuideConditions(this.contentClusters);
	}
	/**
	 * Retorna las condiciones AND que NO AFECTEN a ninguna guía
	 * @return
	 */
	public List getNotGuideContentClusters() {
		return this._extractNotGuideConditions(this.contentClusters);
	}

	public void setContentClusters(final List theContentClusters) {
		this.contentClusters = theContentClusters;
	}
	public List getContentFamilies() {
		return this.contentFamilies;
	}
	/**
	 * Retorna las condiciones que deben cumplir las familias  que van
	 * asociados a una guía
	 * @return
	 */
	public List getGuideContentFamilies() {
		return this._extractGuideConditions(this.contentFamilies);
	}
	/**
	 * Retorna las condiciones AND que NO AFECTEN a ninguna guía
	 * @return
	 */
	public List getNotGuideContentFamilies() {
		return this._extractNotGuideConditions(this.contentFamilies);
	}

	public void setContentFamilies(final List theContentFamilies) {
		this.contentFamilies = theContentFamilies;
	}
	public List getContentTypes() {
		return this.contentTypes;
	}
	/**
	 * Retorna las condiciones que deben cumplir los tipos  que van
	 * asociados a una guía
	 * @return
	 */
	public List getGuideContentTypes() {
		return this._extractGuideConditions(this.contentTypes);
	}
	/**
	 * Retorna las condiciones AND que NO AFECTEN a ninguna guía
	 * @return
	 */
	public List getNotGuideContentTypes() {
		return this._extractNotGuideConditions(this.contentTypes);
	}

	public void setContentTypes(final List theContentTypes) {
		this.contentTypes = theContentTypes;
	}
	// _________________________________________________________________________________________________
	// 	ALMACENAMIENTO
	// _________________________________________________________________________________________________		
	public List getServers() {
		return this.servers;
	}
	public void setServers(final List theServers) {
		this.servers = theServers;
	}
	public List getDataRepositories() {
		return this.dataRepositories;
	}
	public void setDataRepositories(final List theDataRepository) {
		this.dataRepositories = theDataRepository;
	}
	
	public List getAreas() {
		return this.areas;
	}
	public void setAreas(final List theAreas) {
		this.areas = theAreas;
	}
	public List getWorkAreas() {
		return this.workAreas;
	}
	public void setWorkAreas(final List theWorkAreas) {
		this.workAreas = theWorkAreas;
	}
	// _________________________________________________________________________________________________
	// 	REPOSITORIOS DE PUBLICACION
	// _________________________________________________________________________________________________		
	public List getPublishRepositories() {
		return this.publishRepositories;
	}
	public void setPublishRepositories(final List thePublishRepositories) {
		this.publishRepositories = thePublishRepositories;
	}
	public boolean isPublishedItemsOnly() {
		return this.publishedItemsOnly;
	}
	public void setPublishedItemsOnly(final boolean thePublishedItemsOnly) {
		this.publishedItemsOnly = thePublishedItemsOnly;
	}
	
//	..........................................................................
//	VALIDATORS
//	..........................................................................
	/**
	 * Valida toda la query antes de que sea ejecutada
	 * @return
	 */
	public boolean validate() { 
		// Nº Elementos por página
		if (this.presentationProperties != null && this.presentationProperties.get(R01MQueryObject.PRESENTATION_PAGE_SIZE) != null) {
			try {
				int pageSize = Integer.parseInt(String.valueOf(this.presentationProperties.get(R01MQueryObject.PRESENTATION_PAGE_SIZE)));
				if (pageSize >= R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE) {
					this.presentationProperties.put(R01MQueryObject.PRESENTATION_PAGE_SIZE,new Integer(R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE));
				} else if (pageSize < 0) {
					this.presentationProperties.remove(R01MQueryObject.PRESENTATION_PAGE_SIZE);
				}
			} catch (NumberFormatException nfEx) {
				this.presentationProperties.remove(R01MQueryObject.PRESENTATION_PAGE_SIZE);
			}
		}		
		return true;
	}
	/**
	 * Retorna las condiciones que están asociadas a una guía
	 * @param conds
	 * @return
	 */
	private List _extractGuideConditions (final List conds) {
		List outConds = null;
		if (conds != null) {
			R01MBaseSearchedObj searchedObj = null;
			for (Iterator it = conds.iterator(); it.hasNext(); ) {
				searchedObj = (R01MBaseSearchedObj)it.next();
				if (searchedObj.guideCondition != null) {
					if (outConds == null) outConds = new ArrayList();
					outConds.add(searchedObj);
				}
			}
		}
		return outConds;
	}
	/**
	 * Retorna las condiciones que NO están asociadas a una guía
	 * @param conds
	 * @return
	 */
	private List _extractNotGuideConditions(final List conds) {
		List outConds = null;
		if (conds != null) {
			R01MBaseSearchedObj searchedObj = null;
			for (Iterator it = conds.iterator(); it.hasNext(); ) {
				searchedObj = (R01MBaseSearchedObj)it.next();
				if (searchedObj.guideCondition == null) {
					if (outConds == null) outConds = new ArrayList();
					outConds.add(searchedObj);
				}
			}
		}
		return outConds;		
	}
	
	// ______________________________________________________________________________________________
	//	 PRIVATE METHODS
	// ______________________________________________________________________________________________
	/**
	 * Indica si una lista contiene a un elemento
	 * @param theList
	 * @param theObj
	 * @return
	 */
	private boolean _listContains(final List theList,final R01MBaseSearchedObj theObj) {
		// Si no hay lista no puede contener al objeto
		if (theList == null || theList.isEmpty()) return false;
		
		// Hacer una búsqueda exhaustiva de un elemento igual
		R01MBaseSearchedObj currSearchedObj = null;
		for (Iterator it = theList.iterator();it.hasNext();) {			
			currSearchedObj = (R01MBaseSearchedObj)it.next();
			if (currSearchedObj.equalsTo(theObj)) return true;
		}
		return false;
	}
	
}
