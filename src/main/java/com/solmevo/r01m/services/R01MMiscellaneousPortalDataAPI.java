package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MMetaTag;
import com.solmevo.r01m.services.bzd.R01MMiscellaneousPortalDataLoaderBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Objeto APIfacade para los datos miscelaneos
 */
public class R01MMiscellaneousPortalDataAPI 
     extends R01MBaseAPI {	

	/**
	 * Constructor de la clase
	 */
	public R01MMiscellaneousPortalDataAPI() {
		// El c\uFFFDdigo de la aplicaci\uFFFDn en el constructor
    	super("miscellaneousPortalData");     
	}
	
    //-------------------------------------------------------------------------------------------
    //                                      M\uFFFDTODOS
    //-------------------------------------------------------------------------------------------	
	
	/**
	 * Obtiene una lista con los idiomas
	 * @param lang -> Idioma en el que se quiere obtener los lenguajes
	 * @return Map con los lenguajes
	 */
	public Map getLanguages(String lang) throws R01MMiscDataLoadException
	{
		// Same contract as the non-portal API, but here the delegate must be a
		// R01MMiscellaneousPortalDataLoaderBzd.
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los lenguajes en el idioma "+lang);
            
            // Obtener los lenguajes
            return ((R01MMiscellaneousPortalDataLoaderBzd)getBzd()).loadLanguages(lang);
			
		} catch (BzdConfigException bzdCfgEx) {
		    throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscellaneousPortalData.",
		                                      bzdCfgEx);
        }
	}
	
	
	/**
	 * Obtiene una lista con los eventos
	 * @param lang -> Idioma en el que se quiere obtener los eventos
	 * @return Map con los eventos
	 */
	public Map getEvents(String lang) throws R01MMiscDataLoadException
	{		
		try {
            // Log
            R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los eventos en el idioma "+lang);
            
            // Obtener los eventos
            return ((R01MMiscellaneousPortalDataLoaderBzd)getBzd()).loadEvents(lang);
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscellaneousPortalData.",
                                              bzdCfgEx);
        }
	}
	
	/**
    * Obtiene una lista con los meta-tags por defecto del fichero properties
    * @return List con los meta-tags
    */
   public List getDefaultMetaTags ()
   throws R01MMiscDataLoadException {

       // Log
       R01FLog.to("r01m.miscAPI").info("MISC CLIENT API: Obtener los metaTags.");
           
       // Obtener los meta-tags por defecto
       List metaTags = new ArrayList();

       // Reads the meta definitions straight from the portal manager's XML properties, not through
       // the delegate, so no BzdConfigException can occur here.
       NodeIterator itMetas = XMLProperties.getPropertyNodeIterator(R01MConstants.PORTALMANAGER_APPCODE,
                                                                    "portal/metas/meta");
       // nextNode() returns null once the nodes run out. With no meta entries the loop never runs
       // and an empty list is returned.
       Node node = itMetas.nextNode();

       while (node != null) {     // Mientras queden metas por rellenar
           // Each meta node needs oid, type and languageDependant attributes. A missing one makes
           // getNamedItem return null and the chained call fails.
           R01MMetaTag tag = new R01MMetaTag();

           // Rellenamos el meta
           tag.setName(node.getAttributes().getNamedItem("oid").getNodeValue());

           // Exact, case-sensitive match: only "name" gives a name meta, and every other value,
           // including "Name", becomes http-equiv.
           if (node.getAttributes().getNamedItem("type").getNodeValue().equals("name")) {
               tag.setTypeName();
           } else {
               tag.setTypeHttpEquip();
           }

           // Case-insensitive, so "TRUE" counts; any other text means the tag is not language
           // dependant.
           tag.setLanguageDependant(node.getAttributes().getNamedItem("languageDependant").getNodeValue()
                                        .equalsIgnoreCase("true"));

           // The oid is spliced into the XPath, e.g. oid "keywords" gives
           // portal/metas/meta[@oid='keywords']/defaultValue.
           String defaultValue = XMLProperties.getProperty(R01MConstants.PORTALMANAGER_APPCODE,
                                                           "portal/metas/meta[@oid='" + tag.getName() +
                                                           "']/defaultValue");

           // Without a defaultValue child, setDefaultValue is never called and the tag keeps its
           // initial value.
           if (defaultValue != null) {
               tag.setDefaultValue(defaultValue);
           }

           // A\uFFFDadimos el meta-tag a la lista
           metaTags.add(tag);

           // Obtenemos el siguiente meta-tag
           node = itMetas.nextNode();
       } // while                               
          
       if (metaTags == null) {
           throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01G.");
       }

       return metaTags;
   }
		
	/**
	 * Se encarga de resetear la informaci\uFFFDn auxiliar
	 */
	public void reset() throws R01MMiscDataLoadException
	{
		// Log
        R01FLog.to("r01m.miscAPI").info("CONFIG CLIENT API: Reset de informaci\uFFFDn auxiliar.");
        
        try {
            ((R01MMiscellaneousPortalDataLoaderBzd)getBzd()).reset();
            
        } catch (BzdConfigException bzdCfgEx) {
            throw new R01MMiscDataLoadException("Revisa el fichero de propiedades de R01M: Error en la configuracion del businessDelegate del API de datos miscellaneousPortalData.",
                                              bzdCfgEx);
        }
	}	
}
