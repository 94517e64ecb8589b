package com.solmevo.r01m.services;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.CollectionUtils;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.bzd.R01MTypologyConfigLoaderBzd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Métodos de acceso a la configuración de tipologías de contenidos
 * en una sesión cliente
 * 
 */
public class R01MTypologyConfigAPI
	 extends R01MBaseConfigAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MEMBER
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.configAPI").intValue() != Level.OFF.intValue();
	
	/**
	 * These maps are static, so every instance shares them. Each is set only when it is
	 * built non-empty, is cleared by resetClient, and is read in preference to any reload.
	 */
	private static Map _allFamiliesConfigsCache = null;	// cache de todas las familias para cerrar consultas que solo disponen de la familia, ignorando el cluster
	private static Map _allTypesConfigsCache = null;	// cache de todos los tipos para cerrar consultas que solo disponen de type oid, ignorando la familia y el cluster
/////////////////////////////////////////////////////////////////////////////////////////
//  Constructor
/////////////////////////////////////////////////////////////////////////////////////////
	R01MTypologyConfigAPI() {
		// This key matches the one passed to getBzd in this class.
		super("typologyConfig");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de consulta de configuración
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Carga los oids de los clusters de tipos
	 * @return
	 */
	public String[] loadClustersOid() throws R01MConfigLoadException {
		return loadClustersOids();
	}
	/**
	 * Carga los oids de los clusters de tipos
	 * @return
	 */
	public String[] loadClustersOids() throws R01MConfigLoadException {
		if (DEBUG) {
			R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Listando todas las configuraciones de clusters de tipos (solo devuelve oids... NO CACHEA!");
		}
		// Primero mirar en la caché cliente de configuración
		String[] clusterOids = (getConfigs() != null ? (String[])getConfigs().keySet().toArray(new String[getConfigs().keySet().size()]) : null);
		if (clusterOids == null) {
			clusterOids = ((R01MTypologyConfigLoaderBzd)this.getBzd("typologyConfig")).loadClustersOids();
			if (clusterOids != null) {
				for (int i=0; i < clusterOids.length; i++) {
					// Each oid gets a "NOT LOADED" String placeholder so the oid list can be
					// served from the cache keys next time. _isClusterCached treats any String
					// value as not yet loaded, so getClusterConfig still fetches the real cluster.
					cacheObjectConfig(clusterOids[i],new String("NOT LOADED"));
				}
			}
		}
		return clusterOids;
	}
	/**
	 * Carga la configuración de un cluster de tipos por su oid
	 * @param clusterOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentCluster getClusterConfig(String clusterOid) throws R01MConfigLoadException {
		// A null oid gives null rather than an exception.
		if (clusterOid == null) return null;
		if (!this._isClusterCached(clusterOid)) {
			if (DEBUG) {
				R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: No se habia cargado la configuracion del cluster " + clusterOid + "... se carga ahora");
			}
			// cargar la lista de oids antes, para que la caché no quede solo con este cluster
			if (this.getConfigs() == null) this.loadClustersOids();
			// cargar la configuración
			R01MContentCluster clusterConfig = ((R01MTypologyConfigLoaderBzd)this.getBzd("typologyConfig")).loadClusterConfig(clusterOid); 
			if (clusterConfig != null) {
				// cachear... no se limpia la caché nunca hasta el reset
				this.cacheObjectConfig(clusterOid,clusterConfig);

				return clusterConfig;
			}
			else {
				// A null from the loader becomes an exception. For a non-null oid this method
				// therefore returns a cluster or throws, which getAllClusterConfig relies on when
				// it calls getOid() unchecked.
				throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del cluster " + clusterOid);
			}			
		}
		else {
			R01MContentCluster clusterConfig = (R01MContentCluster)this.getObjectConfig(clusterOid);
			if (DEBUG) {
				R01FLog.to("r01m.configAPI").fine("CONFIG CLIENT API: La configuracion del cluster " + clusterOid + " esta en la cache... NO SE CARGA");
			}
			return clusterConfig;
		}
	}
	/**
	 * Carga todos los clusters de tipos
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public Map getAllClusterConfig() throws R01MConfigLoadException {
		String[] clustersOids = this.loadClustersOids();
		Map outClustersCfgs = null;
		if (clustersOids != null) {
			outClustersCfgs = new HashMap(clustersOids.length);			
			R01MContentCluster currClusterCfg = null;
			for (int i = 0; i < clustersOids.length; i++) {
				currClusterCfg = this.getClusterConfig(clustersOids[i]);
				// The result is keyed by the cluster's own oid, not by the oid used to request it.
				outClustersCfgs.put(currClusterCfg.getOid(),currClusterCfg);
			}
		}		
		return outClustersCfgs;
	}
	/**
	 * Obtiene la configuración de un cluster ciertn oid numérico
	 * @param clusterNumericId
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentCluster getClusterConfigFromNumericId(int clusterNumericId) throws R01MConfigLoadException {
		// Every call goes through getAllClusterConfig and does a linear scan. The first cluster
		// with the numeric id wins, and null means no match.
		Map clusters = this.getAllClusterConfig();
		if (clusters != null) {
			Iterator cit = clusters.values().iterator();
			R01MContentCluster currCluster = null;
			while (cit.hasNext()) {
				currCluster = (R01MContentCluster)cit.next();
				if (currCluster.getNumericId() == clusterNumericId) return currCluster;
			}
		}		
		return null;
	}
	/**
	 * Obtiene la configuración de una familia de documentos
	 * @param familyOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentFamily getFamilyConfig(final String clusterOid,String familyOid) throws R01MConfigLoadException {
		if (clusterOid != null) {
			R01MContentCluster clusterConfig = this.getClusterConfig(clusterOid);
			if (clusterConfig != null && familyOid != null) {
				R01MContentFamily familyConfig = (R01MContentFamily)clusterConfig.getFamilies().get(familyOid);
				if (familyConfig != null) return familyConfig;
			}
			else {
				// A known cluster with a null familyOid gives null. A known cluster with an
				// unknown family goes on to the exception below.
				return null; 
			}
		}
		else {
			// With no cluster, this falls back to the cluster-independent lookup. That returns
			// null rather than throwing when the family is unknown.
			if (familyOid != null) return this.getFamilyConfig(familyOid);
		}
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion de la famila " + familyOid + " en el cluster " + clusterOid);
	}
	/**
	 * Obtiene la configuración de una familia de documentos
	 * @param familyOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentFamily getFamilyConfig(String familyOid) throws R01MConfigLoadException {
		Map families = (_allFamiliesConfigsCache != null ? _allFamiliesConfigsCache : this.getAllFamiliesConfigIgnoringCluster());
		return (families != null ? (R01MContentFamily)families.get(familyOid) : null);
	}
	/**
	 * Obtiene la configuración de una familia a partir de un oid numérico
	 * @param familyNumericId
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentFamily getFamilyConfigFromNumericId(int familyNumericId) throws R01MConfigLoadException {
		Map families = (_allFamiliesConfigsCache != null ? _allFamiliesConfigsCache : this.getAllFamiliesConfigIgnoringCluster());
		if (families != null) {
			Iterator fit = families.values().iterator();
			R01MContentFamily currFamily = null;
			while (fit.hasNext()) {
				currFamily = (R01MContentFamily)fit.next();
				// This returns the first match in HashMap order, so it is only deterministic if
				// numeric ids are unique.
				if (currFamily.getNumericId() == familyNumericId) return currFamily;
			}
		}		
		return null;
	}
	/**
	 * Obtiene la configuración de todas las familias
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public Map getAllFamiliesConfigIgnoringCluster() throws R01MConfigLoadException {
		// Mirar la caché
		if (_allFamiliesConfigsCache != null) return _allFamiliesConfigsCache;
		
		// NO ESTA EN LA CACHÉ... montar el mapa de familias
		Map outFamilies = new HashMap();
		Map clusterCfgs = this.getAllClusterConfig();
		if (clusterCfgs != null) {
			Iterator cit = clusterCfgs.values().iterator();
			R01MContentCluster currCluster = null;
			while (cit.hasNext()) {
				currCluster = (R01MContentCluster)cit.next();
				if (currCluster.getFamilies() == null) continue;
				
				// obtener las familias del cluster
				Iterator fit = currCluster.getFamilies().values().iterator();
				R01MContentFamily currFamily = null;
				while (fit.hasNext()) {
					currFamily = (R01MContentFamily)fit.next();
					// añadir la family
					if (!outFamilies.containsKey(currFamily.getOid())) {
						outFamilies.put(currFamily.getOid(),currFamily);
					}
				}
			}
		}
		// ...poner en la caché y devolver
		if (outFamilies.size() > 0) {
			_allFamiliesConfigsCache = outFamilies;		// cachear todas las familias
			return outFamilies;
		}
		return null;		
	}
	/**
	 * Obtiene la configuración de un tipo de contenido
	 * @param typeOid
	 * @param familyOid
	 * @param clusterOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentType getTypeConfig(final String clusterOid,final String familyOid,String typeOid) throws R01MConfigLoadException {
		R01MContentFamily familyConfig = null;
		R01MContentType type = null;;
		// The family-specific lookup runs first. If it misses, or familyOid is null, the global
		// type map is used, so a type from a different family can be returned.
		// getFamilyConfig(cluster, family) may throw before that fallback is reached.
		if (familyOid != null) {
			familyConfig = this.getFamilyConfig(clusterOid,familyOid);
			if (familyConfig != null) {
				type = (R01MContentType)familyConfig.getTypes().get(typeOid);
				if (type != null) return type;
			}
		}
		type = this.getTypeConfig(typeOid);
		if (type != null) return type;
		throw new R01MConfigLoadException("No se han podido cargar los datos de configuracion del tipo " + typeOid + " en la familia " + familyOid + " en el cluster " + clusterOid);	
	}
	/**
	 * Obtiene la configuración de un tipo de contenido
	 * @param typeOid
	 * @param familyOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentType getTypeConfig(final String familyOid,final String typeOid) throws R01MConfigLoadException {
		// Passing a null cluster makes the family lookup use the global family map.
		return this.getTypeConfig(null,familyOid,typeOid);	
	}
	/**
	 * Obtiene la configuración de un tipo de contenido
	 * @param typeOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentType getTypeConfig(final String typeOid) throws R01MConfigLoadException {
		Map types = (_allTypesConfigsCache != null ? _allTypesConfigsCache : getAllTypesConfigIgnoringFamilyAndCluster());
		return (types != null ? (R01MContentType)types.get(typeOid) : null);
	}
	/**
	 * Obtiene la configuración de un tipo de contenido
	 * a partir de su oid numérico
	 * @param typeNumericId
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentType getTypeConfigFromNumericId(int typeNumericId) throws R01MConfigLoadException {
		Map types = (_allTypesConfigsCache != null ? _allTypesConfigsCache : getAllTypesConfigIgnoringFamilyAndCluster());
		if (types != null) {
			Iterator fit = (types != null ? types.values().iterator() : null);
			R01MContentType currType = null;
			if (fit != null) {
				while (fit.hasNext()) {
					currType = (R01MContentType)fit.next();
					if (currType.getNumericId() == typeNumericId) return currType;
				}
			}		
		}
		return null;
	}
	/**
	 * Obtiene la configuración de todos los tipos de contenido, ignorando la familia y el cluster
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public Map getAllTypesConfigIgnoringFamilyAndCluster() throws R01MConfigLoadException {
		// Mirar la caché
		if (_allTypesConfigsCache != null) return _allTypesConfigsCache;
		
		// NO ESTA EN LA CACHÉ... montar el mapa de tipos
		Map outTypes = new HashMap();
		// Types are gathered from the de-duplicated families, so a family oid present in several
		// clusters adds the types of only one of its instances.
		Map families = getAllFamiliesConfigIgnoringCluster();
		if (families != null) {
			Iterator fit = families.values().iterator();
			R01MContentFamily currFamily = null;
			while (fit.hasNext()) {
				currFamily = (R01MContentFamily)fit.next();
				if (currFamily.getTypes() == null) continue;
				
				// obtener los tipos de la familia
				Iterator tit = currFamily.getTypes().values().iterator();
				R01MContentType currType = null;
				while (tit.hasNext()) {
					currType = (R01MContentType)tit.next();
					if (!outTypes.containsKey(currType.getOid())) {
						outTypes.put(currType.getOid(),currType);
					}
				}
			}
		}
		// ...poner en la caché y devolver
		if (outTypes.size() > 0) {
			_allTypesConfigsCache = outTypes;	// cachea todos los tipos de todas las familias
			return outTypes;
		}
		return null;		
	}
	/**
	 * Obtiene el objeto metadato de configuración
	 * @param clusterOid
	 * @param familyOid
	 * @param typeOid
	 * @param metaDataOid
	 * @return
	 * @exception R01MConfigLoadException
	 */
	public R01MContentTypeMetaData getContentTypeMetaData(final String clusterOid,final String familyOid,
										         				     final String typeOid,final String metaDataOid) throws R01MConfigLoadException {		
		R01MBaseTypologyObject typoObj = null;
		if (clusterOid != null && familyOid != null && typeOid != null) {
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(clusterOid,familyOid,typeOid);
		}
		else if (familyOid != null && typeOid != null) {
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(familyOid,typeOid);
		}
		else if (familyOid != null && typeOid == null) {
			typoObj = R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(familyOid);
		}
		else if (typeOid != null) {
			typoObj = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(typeOid);
		}
		else {
			// With neither family nor type, the metadata is read from whichever cluster the map
			// yields first; clusterOid is not used here.
			Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
			Iterator cIt = (clusters != null ? clusters.values().iterator() : null);
			if (cIt != null && cIt.hasNext()) {
				typoObj = (R01MBaseTypologyObject)cIt.next();
			}
		}
		Map metaDataList = null;
		R01MContentTypeMetaData outMd = null;
		if (typoObj != null) metaDataList = typoObj.getMetaDataList();
		if (metaDataList != null) { 
			outMd = (R01MContentTypeMetaData)metaDataList.get(metaDataOid);
		}
		// A missing metadata entry is logged as severe and returned as null; no exception is
		// thrown.
		if (outMd == null) {
			R01FLog.to("r01m.search").severe("NO se ha encontrado la configuraci\ufffdn del metaDato " + metaDataOid + " en el cluster:familia:tipo=" + clusterOid + ":" + familyOid + ":" + typeOid);
		}
		return outMd;
	}
	/**
	 * Obtiene los oids de los clusters que contienen 
	 * una familia específica
	 * @param familyOid
	 * @return
	 */
	public String[] getClustersContainingFamily(String familyOid) throws R01MConfigLoadException {
		Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
		List outClustersOids = new ArrayList();
		if (clusters != null) {
			Iterator cIt = clusters.values().iterator();
			R01MContentCluster currCluster = null;
			while (cIt.hasNext()) {
				currCluster = (R01MContentCluster)cIt.next();
				if (currCluster.getFamily(familyOid) != null) {
					outClustersOids.add(currCluster.getOid());
				}
			}
		}
		// This returns an empty array, never null, when no cluster holds the family.
		return (String[])outClustersOids.toArray(new String[outClustersOids.size()]);
	}
	/**
	 * Obtiene los oids de las familias que contienen 
	 * un tipo específico
	 * @param typeOid
	 * @return
	 */
	public String[] getFamiliesContainingType(String typeOid) throws R01MConfigLoadException {
		Map clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig();
		List outFamiliesOids = new ArrayList();
		if (clusters != null) {
			Iterator cIt = clusters.values().iterator();
			R01MContentCluster currCluster = null;
			while (cIt.hasNext()) {
				currCluster = (R01MContentCluster)cIt.next();
				if (currCluster.getFamilies() != null) {
					Iterator fIt = currCluster.getFamilies().values().iterator();
					R01MContentFamily currFamily = null;
					while (fIt.hasNext()) {
						currFamily = (R01MContentFamily)fIt.next();
						// A family oid reachable from several clusters is listed only once.
						if (currFamily.getType(typeOid) != null && !outFamiliesOids.contains(currFamily.getOid())) {
							outFamiliesOids.add(currFamily.getOid());
						}
					}
				}
			}
		}
		// This returns an empty array, never null, when no family holds the type.
		return (String[])outFamiliesOids.toArray(new String[outFamiliesOids.size()]);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de reseteo de datos en la sesión cliente y el servidor 
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Resetea los datos de configuración de todas las familias y los tipos 
	 * en la sesión cliente y en la sesión servidor
	 * @throws R01MConfigLoadException 
	 */
	public void reset() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn de tipos de contenido.");
		// The client cache is cleared before the server reset. If resetServer throws, the client
		// has already been reset.
		resetClient();
		resetServer();
	}
	/**
	 * Resetea los datos de configuración de todas las familias y los tipos en la sesión cliente
	 */
	public void resetClient() {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente) de configuraci\ufffdn de tipos de contenido.");
		
		// The base-class cache and the static family and type caches are cleared here.
		super.resetCacheObjectConfig();
		_allFamiliesConfigsCache = null;
		_allTypesConfigsCache = null;
	}
	/**
	 * Resetea los datos de configuración de todas las familias y los tipos en la sesión servidor
	 * @throws R01MConfigLoadException 
	 */
	public void resetServer() throws R01MConfigLoadException {
		R01FLog.to("r01m.configAPI").info("CONFIG CLIENT API: Reset (cliente + servidor) de configuraci\ufffdn de tipos de contenido.");
		
		((R01MTypologyConfigLoaderBzd)this.getBzd("typologyConfig")).reset();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos de ayuda para el procesamiento de configuración 
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Obtiene los elementos comunes contenidos en los objetos pasados 
	 * Partimos de un array que contiene elementos (ej: clusters) que poseen mapas de otros elementos (ej: familias)
	 * @param parentObjectsArray: array que contiene los objetos desde los que buscar las listas de objetos hijo  
	 * @param childMemberName: campo de los objetos parent que es uno mapa, y cuyos elementos seran los buscados
	 * @return
	 */
	public Object[] getCommonElements(Object[] parentObjectsArray,String childMemberName) {	 
		if (parentObjectsArray != null) {
			// There is one slot per parent. A slot stays null when the parent is null, its map is
			// null, or reflection fails; the failure is printed and then ignored.
			Object[] childObjects = new Object[parentObjectsArray.length];
			
			// Obtener los arrays de elementos hijo de cada objeto padre
			Map childMap = null;
			for (int i=0;i < parentObjectsArray.length;i++) {
				if (parentObjectsArray[i] != null) {
					try {
						childMap = (Map)ReflectionUtils.getMemberValue(parentObjectsArray[i],childMemberName,true /* forceAccessor */);
						if (childMap != null) childObjects[i] = childMap.values().toArray();		// obtener los elementos hijo
					} catch(Exception ex) {
						ex.printStackTrace(System.out);
					}
				}
			}
			// Common elements are matched by their "oid" member through the comparator below, not
			// by equals().
			return this._obtainCommonElements(childObjects);
		}
		return null;
	}
	/**
	 * Obtiene los elementos diferentes contenidos en los objetos pasados 
	 * Partimos de un array que contiene elementos (ej: clusters) que poseen mapas de otros elementos (ej: familias)
	 * @param parentObjectsArray: array que contiene los objetos desde los que buscar las listas de objetos hijo  
	 * @param childMemberName: campo de los objetos parent que es uno mapa, y cuyos elementos seran los buscados
	 * @return
	 */
	public Object[] getDistinctElements(Object[] 	parentObjectsArray,
										 				   String 	childMemberName) {	 
		if (parentObjectsArray != null) {
			Object[] childObjects = new Object[parentObjectsArray.length];
			
			// Obtener los arrays de elementos hijo de cada objeto padre
			Map childMap = null;
			for (int i=0;i < parentObjectsArray.length;i++) {
				if (parentObjectsArray[i] != null) {
					try {
						childMap = (Map)ReflectionUtils.getMemberValue(parentObjectsArray[i],childMemberName,true /* forceAccessor */);
						if (childMap != null) childObjects[i] = childMap.values().toArray();		// obtener los elementos hijo
					} catch(Exception ex) {
						ex.printStackTrace(System.out);
					}
				}
			}
			List elements = Arrays.asList(childObjects);
			List nonRepeatedElements = new ArrayList();
			for (int i=0; i < elements.size(); i++) {
				Object[] element = (Object[])elements.get(i);
				if (element == null) continue;		// objeto padre nulo o sin mapa de hijos
				for (int j=0; j < element.length; j++) {
					// Distinct elements are compared with equals() through List.contains, unlike
					// getCommonElements, which compares oids. The scan is quadratic in the total
					// number of children.
					if (!nonRepeatedElements.contains(element[j])) {
						nonRepeatedElements.add(element[j]);
					}
				}
			}
			return nonRepeatedElements.toArray(new Object[nonRepeatedElements.size()]);
		}
		return null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  Métodos privados 
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Determina si el objeto de configuración está ya cacheado en esta sesión cliente o hay que cargarlo
	 * @param clusterOid
	 * @return
	 */
	private boolean _isClusterCached(String clusterOid) {
		Object clusterCfg = this.getObjectConfig(clusterOid);
		// A String value is the placeholder put in by loadClustersOids. Any other non-null value
		// is a loaded R01MContentCluster.
		return clusterCfg != null && !(clusterCfg instanceof String);
	}
	/**
	 * Obtiene los elementos comunes para varios arrays
	 * @param arrays como Object[]
	 * @return
	 */
	private Object[] _obtainCommonElements(Object[] arrays) {
		return CollectionUtils.obtainArraysCommonElements(arrays,
														              new java.util.Comparator() {
																	public int compare(Object o1,Object o2) {
																		try {
																			String oid1 = (String)ReflectionUtils.getMemberValue(o1,"oid",true);
																			String oid2 = (String)ReflectionUtils.getMemberValue(o2,"oid",true);
																			
																			// Only 0 or 1 is returned, so this comparator
																			// expresses equality by "oid" and defines no
																			// ordering. A null oid on either side counts as
																			// different.
																			if (oid1 == null || oid2 == null || !oid1.equals(oid2)) {
																				return 1;	// los objetos no son iguales
																			}
																			return 0;		// los objetos son iguales 
																		} catch(Exception ex) {
																			ex.printStackTrace(System.out);
																			// A reflection failure counts as "not equal", so
																			// that element is left out of the common result.
																			return 1;	
																		}
																	}			             	
															     });
	} 
}
