/*
 * Caches catalog labels loaded through the catalog API in a static weak-keyed map and turns them
 * into per-language term data for taxonomy content queries. Each structure method first checks
 * _structLabelsCache by label oid, loads the label on a miss, and stores it only when the load
 * returned a label, so a failed lookup is retried on the next call. Load errors are logged as
 * warnings and reach callers as a null result.
 */
package com.solmevo.r01m.utils.cachedmanagers;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Clase utilizadora de cache para almacenar las etiquetas de catalogo 
 * utilizadas en las consultas de contenidos de la taxonomia
 */
public class R01MCachedCatalogLabelsManager 
	 implements Serializable {
	private static final long serialVersionUID = -7581142992638751868L;
		/**
		 * Static map shared by every caller and keyed by label oid; as a WeakHashMap its entries
		 * may be dropped once no other strong reference to the key string remains, after which the
		 * label is simply reloaded.
		 */
		private static WeakHashMap _structLabelsCache = new WeakHashMap();
		private static WeakHashMap _geoLabelsCache = new WeakHashMap();

	public R01MCachedCatalogLabelsManager() {
	}

	public static R01MLabel getLabel(String labelOid)
	{
		R01MLabel label = (R01MLabel)_structLabelsCache.get(labelOid);		
		if (label == null){
			try {
				label = R01MClientFactory.getCatalogAPI().loadLabel(labelOid);
			} catch (R01MCatalogException catEx) {
				R01FLog.to("r01m.search").warning("Error al obtener la etiqueta "+labelOid+": "+catEx.getMessage());
			}
			if (label != null){
				_structLabelsCache.put(labelOid, label);
			}
		}
		
		return label;
	}

	public static Map getStructureLabelStandarizedTerms(String labelOid){
		
		Map descs = null;
		
		R01MLabel label = (R01MLabel)_structLabelsCache.get(labelOid);
		if (label == null){
			
			try {
				label = R01MClientFactory.getCatalogAPI().loadLabel(labelOid);
			} catch (R01MCatalogException catEx) {
				R01FLog.to("r01m.search").warning("Error al obtener la etiqueta "+labelOid+": "+catEx.getMessage());
			}
			
			if (label != null){
				_structLabelsCache.put(labelOid, label);
			}
		}
		
		if (label != null){
			
			// Maps each term's language to its value; if two standardized terms share a language,
			// the one iterated last wins.
			descs = new HashMap();

			R01MTerm currTerm = null;
			if (label.getStandardizedTerms() != null){
				for (Iterator it = label.getStandardizedTerms().values().iterator();it.hasNext();){
					currTerm = (R01MTerm)it.next();
					descs.put(currTerm.getLanguage(), currTerm.getValue());
				}
			}
			
			_structLabelsCache.put(labelOid, label);
		}else{
			
			R01FLog.to("r01m.search").warning("No se ha encontrado las descripciones para la etiqueta "+labelOid);
		}
		
		// Null when the label could not be found or loaded, and an empty map when the label has no
		// standardized terms.
		return descs;			
	}
	public static List getStructureLabelTerms(String labelOid)
	{	
		List terms = null;
		
		R01MLabel label = (R01MLabel)_structLabelsCache.get(labelOid);
		if (label == null){
			
			try {
				label = R01MClientFactory.getCatalogAPI().loadLabel(labelOid);
			} catch (R01MCatalogException catEx) {
				R01FLog.to("r01m.search").warning("Error al obtener la etiqueta "+labelOid+": "+catEx.getMessage());
			}
			
			if (label != null){
				_structLabelsCache.put(labelOid, label);
			}
		}
		
		if (label != null){
			
			// Each entry is a two-element array {language, value}; standardized terms are added
			// first, then every synonym, so one language can appear several times.
			terms = new ArrayList();
			

			R01MTerm currTerm = null;
			String[] outTerm = null;
			//adicion de los terminos estandarizados a la salida
			
			if (label.getStandardizedTerms() != null){

				for (Iterator it = label.getStandardizedTerms().values().iterator();it.hasNext();){
					currTerm = (R01MTerm)it.next();
					outTerm = new String[]{currTerm.getLanguage(),currTerm.getValue()};
					terms.add(outTerm);
				}				
			}
			

			//adicion de las series de sinonimos a la salida
			if (label.getLanguageSynonyms() != null){

				List currSyns = null;
				for (Iterator it = label.getLanguageSynonyms().values().iterator();it.hasNext();){
					currSyns= (List)it.next();
					// A null synonym list for a language is skipped rather than failing the loop.
					if (currSyns == null) continue;
					
					for (Iterator sit = currSyns.iterator();sit.hasNext();){
						currTerm = (R01MTerm)sit.next();
						outTerm = new String[]{currTerm.getLanguage(),currTerm.getValue()};
						terms.add(outTerm);
					}									
				}
			}
		}else{
			R01FLog.to("r01m.search").warning("No se ha encontrado los terminos para la etiqueta "+labelOid);
		}		
		
		return terms;
	}
	
	
	public static Map getGeoLabelStandarizedTerms(String geoAxisOid, String labelOid){
		return null;
	}
	public static List getGeoLabelTerms(String geoAxisOid, String labelOid)
	{	
		return null;
	}

}
