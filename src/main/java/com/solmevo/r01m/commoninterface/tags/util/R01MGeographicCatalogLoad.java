/*
 * Turns province and municipality oids into display names for one language. It uses the maps that
 * the miscellaneous API from R01MClientFactory loads for provinces, and for the municipalities of
 * one province. getProvinces and getMunicipalities return those maps as they are. The two catalog
 * builders walk lists of oids and wrap each oid found in the maps into an R01MGeoCatalog. The
 * class has no fields, so every call loads its maps again, and R01MMiscDataLoadException is logged
 * instead of thrown.
 */
package com.solmevo.r01m.commoninterface.tags.util;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class R01MGeographicCatalogLoad {
	
	/**
	 * Obtiene un mapa de las provincias.
	 * @param lang language
	 * @return Map with the provinces
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getProvinces(String lang) throws Exception {
				
		// Stays null when the load fails with R01MMiscDataLoadException, so callers get null
		// rather than an empty map; any other exception leaves through the throws clause.
		Map<String , String> provincesMap = null;
		try {
			provincesMap = (Map<String , String>)R01MClientFactory.getMiscellaneousAPI().loadProvinces(lang);
        } catch (R01MMiscDataLoadException misc) {
        	R01FLog.to("r01l.selectiontool").severe(new StringBuffer().append("R01LGeographicCatalogLoad_getProvinces(): ").append(misc.getMessage()).toString());
        }
		return provincesMap;
	}
	
	/**
	 * Obtiene un mapa de los municipios.
	 * @param lang language
	 * @param provinceOid Province Oid, for get municipalities. 
	 * @return Map with the municipalities
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getMunicipalities(String lang, String provinceOid){
		
		// Same rule as getProvinces: a failed load leaves this null, and null is returned after
		// the log line.
		Map<String, String> municipalitiesMap = null;
		try {
			municipalitiesMap = (Map<String, String>)R01MClientFactory.getMiscellaneousAPI().loadMunicipalities(lang, provinceOid);

        } catch (R01MMiscDataLoadException miscExc) {
        	R01FLog.to("r01l.selectiontool").severe(new StringBuffer().append("R01LGeographicCatalogLoad_getMunicipalities: ").append(miscExc.getMessage()).toString());
        }
		
		return municipalitiesMap;
	}
	
	/**
	 * Loads the province map once for the whole list, then keeps only oids that are keys of it, in
	 * list order, with duplicates kept. For example, ["1", "9"] with a map holding only "1" gives
	 * one entry. An empty list returns an empty list without calling the API, and a failed load
	 * leaves the map null, so every oid is skipped.
	 */
	@SuppressWarnings("unchecked")
	public List<R01MGeoCatalog> getGeograohicCatalogProvince(List<String> provinceOidList, String lang){
		
		List<R01MGeoCatalog> outGeoLabels = new ArrayList<R01MGeoCatalog>();
		//Obtain Labels
		if(provinceOidList.size()>0){
			
			//Load province map
			Map<String , String> provincesMap = null;
			try {
				provincesMap = (Map<String , String>)R01MClientFactory.getMiscellaneousAPI().loadProvinces(lang);
	        } catch (R01MMiscDataLoadException misc) {
	        	R01FLog.to("r01l.selectiontool").severe(new StringBuffer().append("R01LGeographicCatalogLoad_getProvinces(): ").append(misc.getMessage()).toString());
	        }
	        
	        //Search labels
			for(int i=0;i<provinceOidList.size();i++){
				String provinceOid = provinceOidList.get(i);
				if(provincesMap != null && provincesMap.containsKey(provinceOid)){
					R01MGeoCatalog geoCatalog = new R01MGeoCatalog();
					// Throws NumberFormatException if a matching key is not a decimal integer.
					geoCatalog.setProvince(new Integer(provinceOid));
					geoCatalog.setProvinceName(provincesMap.get(provinceOid));
					outGeoLabels.add(geoCatalog);
				}
			}
		
		}
		return outGeoLabels;
	}
	
	
	/**
	 * Each inner list holds the province oid at index 0 and the municipality oid at index 1. It is
	 * cast to ArrayList, so another List type fails with ClassCastException. Both maps are loaded
	 * again for every pair, and a load failure ends the loop, returning the entries built so far.
	 */
	@SuppressWarnings("unchecked")
	public List<R01MGeoCatalog> getGeograohicCatalogProvinceMunicipal(List<List<String>> provinceMunicipalitiesOidList, String lang){
		
		List<R01MGeoCatalog> geoCatalogList = new ArrayList<R01MGeoCatalog>();
		
		try{
			//Obtain Labels
			for(int i=0;i<provinceMunicipalitiesOidList.size();i++){

				String provinceOid = ((ArrayList<String>)provinceMunicipalitiesOidList.get(i)).get(0);
							
				//Load province map
				Map<String , String> provincesMap = (Map<String , String>)R01MClientFactory.getMiscellaneousAPI().loadProvinces(lang);
				
				String municipalitiOid = ((ArrayList<String>)provinceMunicipalitiesOidList.get(i)).get(1);
				//Load municipality map
				Map<String, String> municipalitiesMap = (Map<String, String>)R01MClientFactory.getMiscellaneousAPI().loadMunicipalities(lang, provinceOid);
				
				//Search labels
				if(municipalitiesMap.containsKey(municipalitiOid)){
					R01MGeoCatalog geoCatalog = new R01MGeoCatalog();
					geoCatalog.setProvince(new Integer(provinceOid));
					// Only the municipality key is checked above, so the province name is null
					// when the province oid is not a key of the province map.
					geoCatalog.setProvinceName(provincesMap.get(provinceOid));
					geoCatalog.setMunicipality(new Integer(municipalitiOid));
					geoCatalog.setMunicipalityName(municipalitiesMap.get(municipalitiOid));
					geoCatalogList.add(geoCatalog);
				}
			}
			
        } catch (R01MMiscDataLoadException miscExc) {
        	R01FLog.to("r01l.selectiontool").severe(new StringBuffer().append("R01LGeographicCatalogLoad_getMunicipalities: ").append(miscExc.getMessage()).toString());
        }
		
		return geoCatalogList;
	}
}
