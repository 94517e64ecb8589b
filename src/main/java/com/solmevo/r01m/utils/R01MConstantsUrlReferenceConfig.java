/*
 * Defines integer codes for the kinds of hyperlink a portal can hold and converts labels into
 * those codes. transformType maps text labels to codes and falls back to TYPE_EXTERNAL_URL for
 * anything unknown. transformTypeForPortalsMigration accepts a wider set of labels and throws on
 * unknown ones. getTypeDescription turns a code into a map of display texts keyed by the language
 * codes in R01MConstants, built by one private helper per type on each call. isValidType checks a
 * code against the range 0 to 8, and every member is static; the only state anyone can change is
 * the non-final parameter-name fields at the end.
 */
package com.solmevo.r01m.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Clase que tiene como objeto Almacenar constantes y Metodos que ayudan a tener una fuente comun para trabajar con los diferentes 
 * tipos de referencia de los Hiperenlaces que puede tener un portal.
 * Incluye informacion como p.e.:
 * 		-- Los conversores de strings para los diferentes tipos
 * 		-- Los valores estaticos asociados a cada tipo
 *		-- Las descripciones por idioma
 *		-- Los parametros auxiliares que actuan como related del hiperenlace
 *
 */
public class R01MConstantsUrlReferenceConfig implements Serializable{
	

	private static final long	serialVersionUID	= -5749482461303672649L;

	/**
	 * The codes run contiguously from TYPE_EXTERNAL_URL (0) to TYPE_WITHOUT_URL (8), and
	 * isValidType relies on that range. A new type must extend the range, or isValidType must be
	 * changed with it. TYPE_UNKNOW (-1) lies outside the range.
	 */
	public static final int TYPE_UNKNOW = -1;
	public static final int TYPE_EXTERNAL_URL = 0;
	public static final int TYPE_PAGE	= 1;
	
	/**
	 * No method in this class reads these two labels.
	 */
	public static final String VA_CONTENT = "content";
	public static final String VA_SEARCH_ENGINE = "searchEngine";

	public static final int TYPE_CONTENT = 2;
	public static final int TYPE_SEARCH = 3;
	public static final int TYPE_SEARCH_CONTENTLIST = 4;
	public static final int TYPE_NEWSLETTER = 5;
	public static final int TYPE_CONTENT_LIST = 6;
	public static final int TYPE_ATTACHED_DATAFILE = 7;
	public static final int TYPE_WITHOUT_URL = 8;
	
	
	/**
	 * These labels are read by transformType, and the empty label maps to TYPE_WITHOUT_URL. There
	 * is no label for TYPE_ATTACHED_DATAFILE, so text never produces that code.
	 */
	private static final String STR_TYPE_EXTERNAL_URL = "url";
	private static final String STR_TYPE_CONTENT = "content";
	private static final String STR_TYPE_CONTENT_LIST = "contentList";
	private static final String STR_TYPE_NEWSLETTER = "newsLetter";	
	private static final String STR_TYPE_PAGE = "page";
	private static final String STR_TYPE_SEARCH_CONTENTLIST = "search_contentList";
	private static final String STR_TYPE_SEARCH = "search";
	private static final String STR_TYPE_WITHOUT_URL = "";
	
	
	
	/**
	 * These labels are read by transformTypeForPortalsMigration, and several collapse onto one
	 * code. Both becomes TYPE_CONTENT, spg becomes TYPE_SEARCH, and lspg and slist both become
	 * TYPE_SEARCH_CONTENTLIST. k21 becomes TYPE_WITHOUT_URL, just like the empty label.
	 */
	private static final String MIGRATIONTYPE_EXTERNAL_URL = "url";
	private static final String MIGRATIONTYPE_SEARCH = "search";
	private static final String MIGRATIONTYPE_WITHOUT_URL = "";
	private static final String MIGRATIONTYPE_PAGE = "page";
	private static final String MIGRATIONTYPE_CONTENT = "content";
	private static final String MIGRATIONTYPE_SLIST = "slist";
	private static final String MIGRATIONTYPE_NEWSLETTER = "newsletter";
	private static final String MIGRATIONTYPE_GAZTEAUKERA = "k21";
	private static final String MIGRATIONTYPE_BOTH = "both";
	private static final String MIGRATIONTYPE_SPG = "spg";
	private static final String MIGRATIONTYPE_LSPG = "lspg";
	
	
	/**
	 * Descripciones por idioma del tipo enlace externo
	 */
	private static final Map getDescription_url(){
		// Only the castellano and euskera keys are filled, here and in every helper below, so
		// looking up any other language code returns null.
		Map descriptionMap = new HashMap();

		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Enlace externo");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"eu-Enlace externo");
		
		return descriptionMap;
		
	}
	
	private static final Map getDescription_page(){
		Map descriptionMap = new HashMap();

		// These texts carry HTML character entities such as &aacute;. They come out right when
		// written into HTML but show the entity literally in plain text.
		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"P&aacute;gina");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Orri");
		
		return descriptionMap;
	}
	
	private static final Map getDescription_content(){
		Map descriptionMap = new HashMap();
		
		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Contenido");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Edukia");
		
		return descriptionMap;	
	}
	
	
	private static final Map getDescription_search(){
		Map descriptionMap = new HashMap();

		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"B&uacute;squeda");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Bilaketa");
		
		return descriptionMap;
		
	}
	
	private static final Map getDescription_search_contentList(){
		Map descriptionMap = new HashMap();

		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"B&uacute;squeda y lista de contenidos");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Bilaketa eta eduki zerrenda");
		
		return descriptionMap;
	}
	
	private static final Map getDescription_newsletter(){
		Map descriptionMap = new HashMap();

		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Bolet&iacute;n");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Buletina");
		
		return descriptionMap;
	}
	
	private static final Map getDescription_contentList(){
		Map	 descriptionMap = new HashMap();

		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Lista de Contenidos");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Eduki Zerrenda");
		return descriptionMap;
	}
	
	private static final Map getDescription_attachedDataFile(){
		Map	 descriptionMap = new HashMap();
		
		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Archivos Adjuntos");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Erantsitako Artxiboa");
		return descriptionMap;
	}
	
	private static final Map getDescription_withoutUrl(){
		Map	 descriptionMap = new HashMap();
		descriptionMap.put(R01MConstants.LANG_CASTELLANO,"Sin enlace");
		descriptionMap.put(R01MConstants.LANG_EUSKERA,"Sin enlace-eu");
		
		return descriptionMap;
	}
	
	
	/**
	 * Devuelve el map de descripciones segun el tipo
	 */
	public static Map getTypeDescription(int type){
		
		// Every branch below assigns this variable, so the method never returns null. Each call
		// builds a new map, so a caller may modify the result without affecting later calls.
		Map description = null;
		
		if(type == TYPE_EXTERNAL_URL)
			description = getDescription_url();
		else if(type==TYPE_CONTENT)
			description = getDescription_content();
		else if(type==TYPE_CONTENT_LIST)
			description = getDescription_contentList();
		else if(type==TYPE_NEWSLETTER)
			description = getDescription_newsletter();
		else if(type==TYPE_PAGE){
			description = getDescription_page();
		}else if(type==TYPE_SEARCH){
			description = getDescription_search();
		
		}else if(type==TYPE_SEARCH_CONTENTLIST){
			description = getDescription_search_contentList();
		}else if(type==TYPE_ATTACHED_DATAFILE){
			description = getDescription_attachedDataFile();
		}else if(type==TYPE_WITHOUT_URL){
			description = getDescription_withoutUrl();
		}
			
		else{
			// Unknown codes, including TYPE_UNKNOW, get placeholder text under both languages
			// instead of null. A caller therefore cannot use a null result to detect an unknown
			// type.
			Map newDescription = new HashMap();
			newDescription.put(R01MConstants.LANG_CASTELLANO,"Introducir su descripcion en R01MConstanstUrlReferenceConfig");
			newDescription.put(R01MConstants.LANG_EUSKERA,"Introducir su descripcion en R01MConstanstUrlReferenceConfig");
			description = newDescription;
		}
		
		return description;
	}
	
	
	/**
	 * Accepts 0 to 8 inclusive. For example, isValidType(7) is true even though transformType
	 * never yields 7, while -1 or 9 give false.
	 */
	public static boolean isValidType(int typeTest){	
		boolean isValid = false;
		
		if (typeTest>=TYPE_EXTERNAL_URL && typeTest <=TYPE_WITHOUT_URL)
			isValid = true;
		return isValid;
	}

	
	/**
	 * Unknown text silently maps to TYPE_EXTERNAL_URL, the same code as url, so the result cannot
	 * tell the two apart. A null argument throws NullPointerException at the first toLowerCase.
	 */
	public static int transformType(String type){
		
		int newType = TYPE_EXTERNAL_URL;
		
		
		// Matching ignores case but is otherwise exact. For example, ContentList gives 6, but a
		// label with surrounding spaces such as " page" matches nothing and yields 0.
		if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_EXTERNAL_URL))
			newType = TYPE_EXTERNAL_URL;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_SEARCH))
			newType = TYPE_SEARCH;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_WITHOUT_URL))
			newType = TYPE_WITHOUT_URL;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_PAGE))
			newType = TYPE_PAGE;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_CONTENT))
			newType = TYPE_CONTENT;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_CONTENT_LIST))
			newType = TYPE_CONTENT_LIST;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_NEWSLETTER))
			newType = TYPE_NEWSLETTER;
		else if(type.toLowerCase().equalsIgnoreCase(STR_TYPE_SEARCH_CONTENTLIST))
			newType = TYPE_SEARCH_CONTENTLIST;
									
		return newType;
	}
	
	
	/**
	 * Unlike transformType, an unrecognized label throws a plain Exception naming the label, so a
	 * bad label surfaces as an error instead of becoming TYPE_EXTERNAL_URL. A null argument throws
	 * NullPointerException.
	 */
	public static int transformTypeForPortalsMigration(String type) throws Exception{
		
		int newType = TYPE_EXTERNAL_URL;
		
		
		// For example, SLIST is lowercased and matches slist, giving TYPE_SEARCH_CONTENTLIST (4),
		// while k21 gives TYPE_WITHOUT_URL (8).
		if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_EXTERNAL_URL))
			newType = TYPE_EXTERNAL_URL;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_SEARCH))
			newType = TYPE_SEARCH;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_WITHOUT_URL))
			newType = TYPE_WITHOUT_URL;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_PAGE))
			newType = TYPE_PAGE;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_CONTENT))
			newType = TYPE_CONTENT;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_BOTH))
			newType = TYPE_CONTENT;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_SPG))
			newType = TYPE_SEARCH;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_LSPG))
			newType = TYPE_SEARCH_CONTENTLIST;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_SLIST))
			newType = TYPE_SEARCH_CONTENTLIST;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_NEWSLETTER))
			newType = TYPE_NEWSLETTER;
		else if(type.toLowerCase().equalsIgnoreCase(MIGRATIONTYPE_GAZTEAUKERA))
			newType = TYPE_WITHOUT_URL;
		else
			throw new Exception("Error transformando el tipo de url: "+type);
			
			
		return newType;
	}
	
	/**
	 * Enumera los parametros auxiliares que actuan como parametros de un hiperenlace.
	 */
	public static String DEFAULT_LINK_NEW_WINDOW ="false";
	/**
	 * These auxiliary link parameter names are not final, like DEFAULT_LINK_NEW_WINDOW above them.
	 * An assignment anywhere changes the value that every reader of this class sees.
	 */
	public static String NEWSLETTER_PUBLISHYEAR = "newsLetterPublishYear";
	public static String NEWSLETTER_PUBLISHMONTH = "newsLetterPublishMonth";
	public static String NEWSLETTER_NUMBERCODE = "newsLetterNumberCode";
	public static String SEARCH_GUID = "searchGUID";
	public static String QUERY_XML = "queryXml";
	
}
