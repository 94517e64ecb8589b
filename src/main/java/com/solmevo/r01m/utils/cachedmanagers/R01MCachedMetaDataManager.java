/*
 * Caches metadata value tables and single value descriptions, looked up by language plus a dotted
 * key built from the cluster, family, type and metadata oids. On a miss each method asks the
 * typology config API for the metadata's configuration and, when it has a values manager, loads
 * the data through the metadata manager API. The two static weak-keyed maps are shared by all
 * callers; configuration or manager failures are logged and yield null.
 */
package com.solmevo.r01m.utils.cachedmanagers;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MMetaDataManagerAPI;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;

import java.io.Serializable;
import java.util.WeakHashMap;

/**
 * Clase utilizadora de cache para almacenar los valores de metadatos
 * y sus descripciones
 */
public class R01MCachedMetaDataManager 
	 implements Serializable {
	private static final long serialVersionUID = -7581142992638751868L;
		private static WeakHashMap _metaDataValuesCache = new WeakHashMap();
		/**
		 * Holds whole value/description tables keyed by lang_key, whereas _metaDataValuesCache
		 * holds single descriptions keyed by lang_key_value, for example es_c.t.m_V.
		 */
		private static WeakHashMap _metaDataValuesListCache = new WeakHashMap();

	public R01MCachedMetaDataManager() {
	}

	public static String[][] getMetaDataValuesAndDescriptions(String lang, String clusterOid, String familyOid, String typeOid, String metaDataOid)
	{	
		// For lang es, cluster c, family null, type t and metadata m this gives es_c.t.m.
		String mdKey = lang + "_" + _composeCacheKey(clusterOid,familyOid,typeOid,metaDataOid);
		
		String[][] mdValuesAndDescriptions = null;	
		mdValuesAndDescriptions = (String[][])_metaDataValuesListCache.get(mdKey);
		
		if (mdValuesAndDescriptions == null){
			
			try {
				
				R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
				
				R01MContentTypeMetaData mdCfg = typoAPI.getContentTypeMetaData(clusterOid,familyOid,typeOid,metaDataOid);
				if (mdCfg == null || mdCfg.getValuesManager() == null){
					// Metadata without a values manager yields an empty table that is not cached,
					// so the config is queried again on every call.
					mdValuesAndDescriptions = new String[0][];
				}else{
					
					R01MMetaDataManagerAPI mdAPI = R01MClientFactory.getMetaDataManagerAPI();
					
					mdValuesAndDescriptions = mdAPI.loadMetaDataValuesAndDescriptions(lang, mdCfg);
					
					if (mdValuesAndDescriptions != null){
						_metaDataValuesListCache.put(mdKey, mdValuesAndDescriptions);
					}
				}
			} catch (R01MConfigLoadException cfgLoadEx) {
				cfgLoadEx.printStackTrace(System.out);
				R01FLog.to("r01m.util").warning("Error al obtener la descripcion de del valor del metaDato "+mdKey+": "+cfgLoadEx.getMessage());
			} catch (R01MMetaDataManagerException mdEx) {
				R01FLog.to("r01m.util").warning("Error al obtener las descripciones de los valores del metaDato "+mdKey+": "+mdEx.getMessage());
			}			
		}	
		
		// Null only when a load threw or the manager returned null.
		return mdValuesAndDescriptions;
	}

	public static String getMetaDataValueDescription(String lang, String clusterOid, String familyOid, String typeOid, String metaDataOid, String metaDataValue)
	{
		String mdKey = lang + "_" + _composeCacheKey(clusterOid,familyOid,typeOid,metaDataOid) + "_" + metaDataValue;
		
		String mdValuesDescription = null;	
		mdValuesDescription = (String)_metaDataValuesCache.get(mdKey);
		
		if (mdValuesDescription == null){
			
			try {
				
				R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
				
				R01MContentTypeMetaData mdCfg = typoAPI.getContentTypeMetaData(clusterOid,familyOid,typeOid,metaDataOid);
				if (mdCfg == null || mdCfg.getValuesManager() == null){
					// Without a values manager the raw value serves as its own description and is
					// not cached.
					mdValuesDescription = metaDataValue;
				}else{
					
					R01MMetaDataManagerAPI mdAPI = R01MClientFactory.getMetaDataManagerAPI();
					
					mdValuesDescription = mdAPI.loadMetaDataValueDescription(lang, mdCfg, metaDataValue);
					
					if (mdValuesDescription != null ){
						// Descriptions are cached only when the values manager marks its values as
						// cacheable; otherwise each call reloads them.
						if (mdCfg != null && mdCfg.getValuesManager() != null 
								&& mdCfg.getValuesManager().isMetaDataValuesCacheables()){
							
							_metaDataValuesCache.put(mdKey, mdValuesDescription);
						}
					}
				}
			} catch (R01MConfigLoadException cfgLoadEx) {
				cfgLoadEx.printStackTrace(System.out);
				R01FLog.to("r01m.util").warning("Error al obtener la descripcion de del valor del metaDato "+mdKey+": "+cfgLoadEx.getMessage());
			} catch (R01MMetaDataManagerException mdEx) {
				mdEx.printStackTrace(System.out);
				R01FLog.to("r01m.util").warning("Error al obtener la descripcion de del valor del metaDato "+mdKey+": "+mdEx.getMessage());
			}
		}	
		
		return mdValuesDescription;
	}
	// Une con puntos los oids informados (distintos de null y "null")
	private static String _composeCacheKey(String clusterOid, String familyOid, String typeOid, String metaDataOid){
	
		// Null and the literal string "null" both count as absent and contribute nothing to the
		// key.
		String clusterKey = (clusterOid != null && !clusterOid.equals("null"))? clusterOid:"";
		String familyKey = (familyOid != null && !familyOid.equals("null"))? familyOid:"";
		String typeKey = (typeOid != null && !typeOid.equals("null"))? typeOid:"";
		String metaDataKey = (metaDataOid != null && !metaDataOid.equals("null"))? metaDataOid:"";
		
		String key = "";
		// Dots go only between present parts: cluster c, family null, type t, metadata m gives
		// c.t.m, and all four absent gives an empty key, so differing inputs such as cluster a
		// alone and family a alone share one key.
		if (clusterKey.length() > 0){
			key += clusterKey;
		}
		if (key.length() > 0 && familyKey.length() > 0){
			key +=  "." + familyKey;
		}else if (familyKey.length() > 0){
			key +=  familyKey;
		}
		if (key.length() > 0 && typeKey.length() > 0){
			key +=  "." + typeKey;
		}else{
			key +=  typeKey;
		}
		if (key.length() > 0 && metaDataKey.length() > 0){
			key +=  "." + metaDataKey;
		}else{
			key +=  metaDataKey;
		}
		return key;
	}
}
