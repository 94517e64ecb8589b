package com.solmevo.r01m.utils.portal;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.cataloguing.R01MStructureCataloguingConfig;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.context.users.R01MUserAppSession;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

/**
 * Static checks of a page's labels against the cataloguing config of its portal's work area.
 */
public class R01MPortalLabelsValidator {
/////////////////////////////////////////////////////////////////////////////////////////
//	PUBLIC UTILS METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Checks whether a {@link R01MPage} is catalogued in the mandatory structures defined in portal work area config
	 * @param request the request from which the user context and portal are obtained
	 * @param pageOid the oid of the page to check
	 * @return false if the page is not catalogued in some mandatory structure, true otherwise
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public static boolean checkPageCatalogation(final HttpServletRequest request,
								 				final String pageOid) throws R01MSecurityException,
								 											 R01MPortalModelException {
		// [0] - Inicialización
			R01MPortalManagerAPI portalAPI = R01MClientFactory.getPortalModelAPI(R01MUserAppSession.getUserContext(request),
														                        R01MUserAppSession.getUserPortalOid(request));
	    
		// Returns true when the page is not found, when the work area defines no mandatory
		// structures, or when every mandatory structure is matched.
		R01MPage page = null;
		String opDesc = ""; 	// sólo para logging y debug
		try {
        //-------- [1] - obtener la página del portal
        	page = portalAPI.loadPortalPage(pageOid);
        	if (page != null) {
		
	        // [2] - DEFINICION SENTENCIA DE TRABAJO	 *****************************************************************************        
			opDesc = "Comprobar las catalogaciones de la p\ufffdgina del portal " + (page != null ? page.getOid() : "null");
			// DEBUG is computed once at class load. It is true unless the "r01m.portalAPI" log
			// level is OFF.
			if (DEBUG)
				R01FLog.to("r01m.portalAPI").info("CLIENT API (init): " + opDesc);

			// [3] - Comprobar que están catalogadas en las estructuras obligatorias
			// Se obtiene workArea del portal
			if (getMandatoryStructures(page.getPortalOid()).length() > 0) {
			    // Unmatched structures are collected under their config key, but only the count is
			    // used.
			    Map mandatoryStructuresNoCatalogued = new HashMap();
			    R01MStructureCataloguingConfig mandatoryStructure = null;
			    R01MStructureItem currBranchRootItem = null;
		                        
			    // Se obtiene el mapa con las ManadatoryStructures
	            Iterator iter = _getWorkArea(page.getPortalOid()).getCataloguingConfig().getMandatoryStructures().entrySet().iterator() ;
  		        
	            while(iter.hasNext()) {
	              	Map.Entry me = (Map.Entry) iter.next();
               		mandatoryStructure = (R01MStructureCataloguingConfig)me.getValue();
               		boolean bIncluded = false;
	            		
               		if( page.getLabels() != null && page.getLabels().size() > 0 ) {
               			R01MStructureCatalog currCat = null;
               			// A label counts only if it has the mandatory structure's oid. If no role
               			// is required, any such label satisfies the structure. Otherwise roles are
               			// compared with Integer.parseInt, so "01" matches "1", and a non-numeric
               			// role is reported as a R01MPortalModelException.
               			for(int i = 0; i < page.getLabels().size(); i++) {
               				currCat = (R01MStructureCatalog)page.getLabels().get(i);
               				
               				// Comprobar si es la estructura / id de bolsa que buscamos
               				if(!currCat.getStructureOid().equals(mandatoryStructure.getStructureOid())) continue;
	            				
	            			// comprobar si es obligatoria con rol
	            			if (mandatoryStructure.getRole() == null ||
	            			    StringUtils.isEmptyString(mandatoryStructure.getRole())) {
	                			bIncluded = true;
	                			break;
	            			} else if (mandatoryStructure.getRole() != null && currCat.getRole() != null) {
	            				// comprobar si la ha catalogado con el rol
	            				if (Integer.parseInt(mandatoryStructure.getRole()) == Integer.parseInt(currCat.role)) {
	            					// Si la ha catalogado con ese rol ya no hay más nada que comprobar ya que la unicidad ya se ha controlado
	                				bIncluded = true;
	                				break;
	            				} else {
	            					// Si no, hay que comprobar si está catalogada en alguna hoja
	            					R01MStructure struct = R01MClientFactory.getCatalogAPI().loadStructure(mandatoryStructure.getStructureOid());
	            					Collection branches = struct.findLabel(currCat.getOid());
	                    			if (branches != null) {
	            	        			Iterator bIt = branches.iterator();
	            	        			R01MStructureItem currItem = null;
	            	        			while (bIt.hasNext()) {
	            	        				currBranchRootItem = (R01MStructureItem)bIt.next();
	                              
	            	        				// Each item from findLabel is treated as a branch
	            	        				// root. The label satisfies the structure if the item
	            	        				// found under any branch root has no children.
	            	        				currItem = struct.findLableInSubBranch(currBranchRootItem,
	            	        						                               currCat.getOid());
	            	        				// si no tiene hijos, las hojas cuelgan de la etiqueta
	            				        	if ((currItem.getChildren() == null) || (currItem.getChildren().size() == 0))  {
                	        		        	bIncluded = true;
                	        		        	// This leaves only the branch loop. The label loop
                	        		        	// keeps running, but bIncluded stays true.
                	        		        	break;
            				        		}
	            	        			} // while() - busqueda en el catálogo de la estructura
	                    			} // catálogo
	            				} // rol
	            				} else if (currCat.getRole() != null) {
	            				// si es una estructura no tiene por que haberse catalogado con rol
	            			} // no se necesita rol
               			} // for(int i = 0; i < page.getLabels().size(); i++)
               		} // if( page.getLabels() != null && page.getLabels().size() > 0 )
               		
               		// Si no ha sido catalogada en esta estructura / id de bolsa la lista las no catalogadas
               		if (bIncluded == false)
               			mandatoryStructuresNoCatalogued.put(me.getKey(),me.getValue());
        		} // while()
	            // One unmatched mandatory structure is enough to reject the page.
	            if (mandatoryStructuresNoCatalogued.size() > 0) return false;
		    } // if(getMandatoryStructures(page.getPortalOid()).length() > 0)
        	} // if (page != null)
        } catch (R01MCatalogException catEx) {
        	// Catalog errors are wrapped, while security exceptions are rethrown unchanged.
        	throw new R01MPortalModelException("No se ha catalogado la p\ufffdgina en las estructuras obligatorias." + catEx.getMessage(),
					   						   catEx);
		} catch (NumberFormatException nfEx) {
			throw new R01MPortalModelException("El rol de catalogaci\ufffdn de la p\ufffdgina no es correcto: " + nfEx.getMessage(),
											   nfEx);
		} catch (R01MSecurityException secExc) {
			throw secExc;
		}
		
        // [3] - LOGGING TO DEBUG
        if (DEBUG)
            R01FLog.to("r01m.portalAPI").info("CLIENT API (end) : " + opDesc);
        
        // Also reached when the page was not found.
        return true; // catalogada
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	UTILS METHODS
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Dado el portalOid devuelve todas las bolsas permitidas para catalogar una página
	 * @param portalOid el oid del portal cuya workArea se obtiene para luego obtener las bolsas
	 * @return cadena con las claves de las bolsas, cada una terminada en $
	 * @throws R01MPortalModelException si se produce algún error al obtener las bolsas
	 */
	public static String getAllowedBags(final String portalOid) throws R01MPortalModelException {
		// Keys "A" and "B" give "A$B$", in HashMap order, so the order is not fixed. The result is
		// empty when there is no work area or there are no bags.
		String allowedBagsCollection = "";
		
		// Obtener el config de la workArea
		R01MWorkArea workArea = _getWorkArea(portalOid);

		if (workArea != null) {
			Map allowedBagsMap = new HashMap();
    			
    		// Añadir las globales
    		if (workArea.getCataloguingConfig().getAllowedBags() != null && 
    			workArea.getCataloguingConfig().getAllowedBags().size() > 0)
    			allowedBagsMap.putAll(workArea.getCataloguingConfig().getAllowedBags());
    		
    		// Generar el combo
    		Iterator allowedBagsMapIt = allowedBagsMap.keySet().iterator();
    		while (allowedBagsMapIt.hasNext()) {
    			allowedBagsCollection = allowedBagsCollection + ((String)allowedBagsMapIt.next()) + "$";
        	}
    	}
		return allowedBagsCollection;
	}
	/**
	 * Obtiene las estructuras obligatorios, es decir que deben ser indicadas obligatoriamente en el borrador de 
	 * una página.
	 * @param portalOid el oid del portal cuya workArea se obtiene para luego obtener las estructuras obligatorias
	 * @return cadena con entradas oid;rol;unique, cada una terminada en $
	 * @throws R01MPortalModelException si se produce algún error al obtener las estructuras
	 */
	public static String getMandatoryStructures(final String portalOid) throws R01MPortalModelException {
		// Empty string when there is no work area or there are no mandatory structures.
		String mandatoryStructuresCollection = "";
		
		// Obtener el config de la workArea
		R01MWorkArea workArea = _getWorkArea(portalOid);

		if (workArea != null) {
			Map mandatoryStructuresMap = new HashMap();
    			
    		// Añadir las globales
    		if (workArea.getCataloguingConfig().getMandatoryStructures() != null && 
        	    workArea.getCataloguingConfig().getMandatoryStructures().size() > 0)
    			mandatoryStructuresMap.putAll(workArea.getCataloguingConfig().getMandatoryStructures());
    		
    		// Generar el combo
    		Iterator mandatoryStructuresMapIt = mandatoryStructuresMap.keySet().iterator();
    		while (mandatoryStructuresMapIt.hasNext()) {
    			String key = (String)mandatoryStructuresMapIt.next();
    			R01MStructureCataloguingConfig structureCatalogConfig = (R01MStructureCataloguingConfig)
		   				 					mandatoryStructuresMap.get(key);
    			// Structure "S1", role "2", unique true gives "S1;2;true$". A null role is written
    			// as "null". Entry order follows the HashMap and is not fixed.
    			mandatoryStructuresCollection = mandatoryStructuresCollection + structureCatalogConfig.getStructureOid() + ";" +
			                          			 						structureCatalogConfig.getRole() + ";" +
			                          			 						structureCatalogConfig.isUnique() + "" +
			                          			 						"$";
        	}
    	}
		return mandatoryStructuresCollection;
	}
	/**
	 * Obtiene la workArea del portal para obtener las bolsas permitidas y estructuras obligatorias
	 * @param portalOid el oid del portal
	 * @return la workArea, o null si no se encuentra el portal o su localización
	 * @throws R01MPortalModelException si se produce algún error al cargar la configuración
	 */
	private static R01MWorkArea _getWorkArea(final String portalOid) throws R01MPortalModelException {
		// Obtener el config de la workArea
		R01MPortal portal = null;
		R01MPortalLocation portalLocation = null;
		R01MWorkArea workArea = null;
		
    	// Config load failures are wrapped in R01MPortalModelException.
    	try {
			portal = R01MClientFactory.getPortalConfigAPI().loadPortal(portalOid);
		} catch (R01MConfigLoadException clExc) {
			throw new R01MPortalModelException("Error al obtener la configuraci\ufffdn del portal: " + clExc.getMessage(),
				         					   clExc);
		}

		if(portal != null) {
			portalLocation = portal.getStoreLocation();
          	// Without a store location, null is returned.
          	if (portalLocation != null) {
          		try {
					workArea = R01MClientFactory.getStorageConfigAPI()
												.getWorkAreaConfig(portalLocation.getServerOid(),
				   								portalLocation.getDataRepositoryOid(),
				   								portalLocation.getAreaOid(),
				   								portalLocation.getWorkAreaOid());
				} catch (R01MConfigLoadException clExc) {
					throw new R01MPortalModelException("Error al obtener la configuraci\ufffdn de la workArea actual: " + clExc.getMessage(),
		         									   clExc);
				}
          	}
          	// May be null if the storage config has no such work area.
          	return workArea;
    	}
		return null;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	LOGGING
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.portalAPI").intValue() != Level.OFF.intValue();
}
