/*
 * Builds a comparator between two content objects, using an XML-to-object mapping that is loaded
 * from the content model map file and cached in a static field. The initializer and the compare
 * method each load the map only while that field is null. Each turns a mapping load failure into
 * its own exception type.
 */
package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01f.jvt.JVTComparatorException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMap;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.utils.R01MConstants;

public class R01MContentObjectsComparator {
	
	/*
	 *    cargar el mapeo a objetos de r01m  
	 */
	private static transient XOMap _xoMap;

    /**
     * Inicializar el mapeo
     */
    private static void _init() throws R01MContentModelException  {
		try {
			if (_xoMap == null){
				_xoMap = XOManager.getXOMap(R01MConstants.CONTENTMODEL_MAPFILE);
			}
		} catch (XOMarshallerException xoEx) {
			R01FLog.to("r01d.operationlauncher").severe("No existe el fichero mapeo de XML a objetos: " + R01MConstants.CONTENTMODEL_MAPFILE);
			throw new R01MContentModelException("No existe el fichero mapeo de XML a objetos: " + R01MConstants.CONTENTMODEL_MAPFILE,xoEx);      
		} 
    }
    
	/**
	 * Comparar dos contenidos
	 */
	public static JVTComparator compare(R01MContent initialContent, R01MContent updatedContent) throws JVTComparatorException{

		try {
			// The map file is read only on first use; later calls reuse the cached instance.
			if (_xoMap == null){
				_xoMap = XOManager.getXOMap(R01MConstants.CONTENTMODEL_MAPFILE);
			}


			JVTComparator comparator = new JVTComparator(_xoMap,initialContent,updatedContent); 
			
			return comparator;
			
		} catch (XOMarshallerException xoEx) {
			// A map that cannot be loaded reaches callers as a comparator exception, with the
			// marshaller error kept as its cause.
			throw new JVTComparatorException("No existe el fichero mapeo de XML a objetos: " + R01MConstants.CONTENTMODEL_MAPFILE, xoEx);
		} 
	
	}
}
