package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

/**
 * Clase que recupera el properties
 *  
 */
public class R01MContentManagerProperties extends XMLProperties {

	/**
	 * PROPERTIES CONTENTS
	 */
	
	
	// lazy contents properties
	
	public static final int CONTENT_LAZY_CONTENT = 1;
	public static final int CONTENT_LAZY_DOCUMENT = 2;
	public static final int CONTENT_LAZY_ARCHIVE = 3;
	
	/**
	 * Values repeat across the lazy, document state and content state groups, so a number only has
	 * meaning together with its group.
	 */
	public static final int DOCUMENT_STATE_REVIEWED = 1;
	public static final int DOCUMENT_STATE_APPROVED = 2;
	public static final int DOCUMENT_STATE_REJECTED = 3;
	public static final int DOCUMENT_STATE_TRANSLATED = 4;
	
	public static final int CONTENT_STATE_PUBLISHED = 1;
	public static final int CONTENT_STATE_NOT_PUBLISHED = 0;
	
	public static final String QUERY_DEFS = "mapFiles/queries";
	
	/**
	 * Read once when the class loads and prefixed with "/"; a later change to the property is not
	 * seen by these constants.
	 */
	public static final String PATH_URI_COMUN = "/" + get(R01MConstants.CONTENTMANAGER_APPCODE,"uri/utilEjie/comun");
	
	public static final String PATH_URI_CONTENIDOS = "/" + get(R01MConstants.CONTENTMANAGER_APPCODE,"uri/utilEjie/contenidos");
	
	public static final String PATH_URI_BUSCADOR = "/" + get(R01MConstants.CONTENTMANAGER_APPCODE,"uri/utilEjie/buscador");
	
	
	/**
	 * Obtiene el valor de la propiedad <code>webApps/url/url</code>
	 * correspondiente a la seccion de parametros de contentmanager
	 */
	public static String getUrl(String url){
		return XMLProperties.getProperty(R01MConstants.CONTENTMANAGER_APPCODE,"webApps/url/"+url);
	}
	
	
	/**
	 * Obtiene el valor de la propiedad <code>webApps/images/image</code>
	 * correspondiente a la seccion de imagenes de contentmanager
	 */	
	public static String getImage(String image){
		return XMLProperties.getProperty(R01MConstants.CONTENTMANAGER_APPCODE,"webApps/images/"+image);
	}
	
}
