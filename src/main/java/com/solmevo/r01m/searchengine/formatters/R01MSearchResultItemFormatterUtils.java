package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemStructureCatalog;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemTypologyInfo;
import com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemTypoDependantFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;
import com.solmevo.r01m.utils.urlreferencer.R01MUrlReferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Utilidades para componer cada uno de los items (resultado o facetas)
 * para que se vean igual en todos los formateadores
 *
 */
public class R01MSearchResultItemFormatterUtils {

	
	/**
	 * Read once when the class loads; later changes to the property are not seen until the class
	 * is reloaded.
	 */
	private static final String _orgStructureAxisCode = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/structureOids/orgStructure");
	
	/**
	 * Obtiene el resultado formateado	
	 * @param typoDependantFormatterClassNames
	 * @param lang
	 * @param item
	 * @param numItems
	 * @param allItemsAreAttachmentFiles flag para saber si todos los items son ficheros adjuntos
	 * @param docTitle
	 * @param docDescription
	 * @param typoInfo
	 * @param typoDetails
	 * @param catalogDetails
	 * @param metaDataDetails
	 * @return
	 */
	public static String composeDocument(final Properties typoDependantFormatterClassNames,
									     final String lang,final R01MSearchResultItem item,
									     final int numItems,final boolean allItemsAreAttachmentFiles,
									     final String docTitle,final String docDescription,final String typoInfo,
									     final String typoDetails,final String catalogDetails,final String metaDataDetails,
									     final R01MSearchResultsFormatterPreferences formatterPrefs) {
		// A null item yields an empty string, and so does a null result from the formatter, so
		// callers can concatenate without null checks. The other compose methods below follow the
		// same rule.
		if (item == null) return "";
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);
		// Aplicar el formateo
		String docComposed = typoFormatter.composeDocument(lang,item,
														   numItems,allItemsAreAttachmentFiles,
														   docTitle,docDescription,
														   typoInfo,typoDetails,catalogDetails,metaDataDetails);
		return docComposed != null ? docComposed : "";	
	}
	/**
	 * Obtiene una identificación de la tipología
	 * @param typoDependantFormatterClassNames
	 * @param lang
	 * @param item
	 * @param formatterPrefs
	 * @return
	 */
	public static String obtainTypoId(final Properties typoDependantFormatterClassNames,
							 		  final String lang,final R01MSearchResultItem item,
							 		  final R01MSearchResultsFormatterPreferences formatterPrefs) {		
		if (item == null) return "";
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);
		// Aplicar el formateo
		String cssClass = typoFormatter.obtainTypoId(lang,item);
		return cssClass != null ? cssClass : "";	
	}
	/**
	 * Obtiene el título del resultado de la búsqueda
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeDocumentTitle(final Properties typoDependantFormatterClassNames,
											  final String lang,final R01MSearchResultItem item,
											  final R01MSearchResultsFormatterPreferences formatterPrefs) {		
		if (item == null) return "";

		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);
		// Obtener el título del documento
		String text = typoFormatter.composeDocumentTitleText(lang,item);
		
		// Crear el enlace
		String url = R01MUrlReferenceUtils.encodeUrlSpaces(composeItemURL(item,formatterPrefs));
		String title = composeItemLink(url,
									   text,	// Texto a mostrar 
									   null);	// Sin estilo
		return title != null ? title : "";
	}
	/**
	 * Compone la URL que hace referencia al documento
	 * @param item
	 * @return
	 */
	public static String composeItemURL(final R01MSearchResultItem item,
									    final R01MSearchResultsFormatterPreferences formatterPrefs) {
		// 1.- Base URL
		String urlBase = composeItemBaseURL(formatterPrefs);
		// Fixed repository segment placed between the base URL and the work area path.
		String contentRepository = "contenidos";
		// 2.- La ruta "/AXIS/Category/Topic/Doc"
		String documentWorkAreaRelativePath = item.getDocumentWorkAreaRelativePath() != null ? item.getDocumentWorkAreaRelativePath() : "";
		String docMainDataFileDefGenFileDocRelPath = null;
		// The "main" entry of the generated files map takes priority. The default generated file
		// is used only when that entry is absent or empty.
		if (item.getDocumentMainDataFileGeneratedFilesDocumentRelativePaths() != null) {
			docMainDataFileDefGenFileDocRelPath = (String)item.getDocumentMainDataFileGeneratedFilesDocumentRelativePaths()
																		.get("main");
		}
		if (StringUtils.isEmptyString(docMainDataFileDefGenFileDocRelPath)) {
			// Si no se encuentra el enlace dentro de las generaciones del fichero asociado al documento
			// se utiliza el fichero generado por defecto
			docMainDataFileDefGenFileDocRelPath = item.getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath() != null 
											? item.getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath() 
											: "";
		}
		if (documentWorkAreaRelativePath == null || StringUtils.isEmptyString(docMainDataFileDefGenFileDocRelPath)) {
			// Without a generated file there is nothing to point to, so the link targets "#"
			// instead of a partial URL.
			return "#";
		}
		// 3.- El fichero generado del documento dentro de su ruta
		return new StringBuffer(urlBase).append(contentRepository).append("/")
										.append(documentWorkAreaRelativePath).append("/")
										.append(docMainDataFileDefGenFileDocRelPath)
										.toString();
	}
	/**
	 * Compone la base de la URL del documento
	 * @param formatterPrefs
	 * @return
	 */
	public static String composeItemBaseURL(final R01MSearchResultsFormatterPreferences formatterPrefs) {		
		// 1.- Base URL
		String urlBase = formatterPrefs.itemUrlBase != null ? new String(formatterPrefs.itemUrlBase) 
															: new String(R01MSearchFormatterURLHelpper.BASE_URL);
		if (urlBase.endsWith("/")) urlBase = urlBase.substring(0,urlBase.length()-2);
		urlBase = "";
		// 2.- Prefix
		String urlPrefix = formatterPrefs.itemUrlPrefix != null ? new String(formatterPrefs.itemUrlPrefix) 
																: "";
		// The prefix is normalised to start and end with "/". For example, "buscador" becomes
		// "/buscador/".
		if (urlPrefix.length() > 0) {
			if (!urlPrefix.startsWith("/")) urlPrefix = new StringBuffer("/").append(urlPrefix).toString();
			if (!urlPrefix.endsWith("/")) urlPrefix = new StringBuffer(urlPrefix).append("/").toString();
		}
		// Extender el prefix de la URL
		String url = new StringBuffer(urlBase).append(urlPrefix).toString();
		if (url != null && !url.endsWith("/")) url = new StringBuffer(url).append("/").toString();
		return url;
	}
	/**
	 * Compone un link con el aspecto de los que se obtiene en la facetación
	 * @param targetURL
	 * @param linkText
	 * @return
	 */
	public static String composeItemLink(final String targetURL,
										 final String linkText,
										 final String linkStyleClass) {
		if (targetURL == null || targetURL.length() == 0) return new String(linkText);
		// The style class attribute is written only when it is non-empty. The text is appended as
		// given, without escaping.
		StringBuffer link = new StringBuffer(30);
			link.append("<a ");
				if (linkStyleClass != null && linkStyleClass.length() > 0) {
					link.append("class='").append(linkStyleClass).append("' ");
				}
				link.append("href='").append(targetURL).append("'>");
				link.append(linkText);
			link.append("</a>");
			
		return link.toString();
	}
	/**
	 * Obtiene la descripción del resultado de la búsqueda
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeDocumentDescription(final Properties typoDependantFormatterClassNames,
												    final String lang,final R01MSearchResultItem item,
												    final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";	
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);
		// Obtener la descripción del documento
		String description = typoFormatter.composeDocumentDescription(lang,item);
		return description != null ? description : "";
	}
	/**
	 * Compone la información de la tipología
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeTypoInfo(final Properties typoDependantFormatterClassNames,
										 final String lang,final R01MSearchResultItem item,
										 final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);
		// Obtener la información de la tipología del documento
		String typoInfo = typoFormatter.composeTypoInfo(lang,item);
		return typoInfo != null ? typoInfo : "";
	}
	/**
	 * Compone los detalles de la tipología
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeTypoDetails(final Properties typoDependantFormatterClassNames,
											final String lang,final R01MSearchResultItem item,
											final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";	
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);	
		// Obtener los detalles de la tipología del documento
		String typoDetails = typoFormatter.composeTypoDetails(lang,item);
		return typoDetails != null ? typoDetails : "";
	}
	/**
	 * Compone el catalog details del result item
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeCatalogDetails(final Properties typoDependantFormatterClassNames,
											   final String lang,final R01MSearchResultItem item,
											   final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";	
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);		
		// Obtener los detalles de los catálogos del documento
		String catDetails = typoFormatter.composeCatalogDetails(lang,item);
		return catDetails != null ? catDetails : "";
	}
	/**
	 * Obtiene los catalogs de un item para un taxonomía y unos roles dados
	 * @param item
	 * @param structureOid
	 * @param labelRole
	 * @param numOfCats
	 * @return
	 */
	public static R01MSearchResultItemStructureCatalog[] obtainStructureCatalogs(final R01MSearchResultItem item,
																				 final String structureOid,final String labelRole,
																				 final int numOfCats) {
		// A count of zero or less means no limit.
		int theNumOfCats = numOfCats <= 0 ? Integer.MAX_VALUE
										  : numOfCats;
		int currNumOfCats = 0;
		List outCats = new ArrayList();
		if (item.getStructureCatalogs() == null) return null;
		R01MSearchResultItemStructureCatalog currCat = null;
		for (Iterator it = item.getStructureCatalogs().iterator(); it.hasNext(); ) {
			currCat = (R01MSearchResultItemStructureCatalog)it.next();
			if (currCat.getStructureOid() != null && currCat.getStructureOid().equals(structureOid)) {
				if (currCat.getRole().equals(labelRole)) {
					outCats.add(currCat);
					currNumOfCats++;
				}
				// Only catalogs matching both the structure and the role count towards the limit.
				// The loop stops as soon as that many have been collected.
				if (currNumOfCats == theNumOfCats) {
					break;
				}
			}
		}
		// Returns null rather than an empty array when nothing matches, so callers must check for
		// null.
		return (R01MSearchResultItemStructureCatalog[])(outCats.size() > 0 ? outCats.toArray(new R01MSearchResultItemStructureCatalog[outCats.size()])
																		   : null);
	}
	public static R01MSearchResultItemStructureCatalog[] obtainStructureCatalogs(final R01MSearchResultItem item,
																				 final String structureOid,final String labelRole) {
		// Returns every matching catalog.
		return obtainStructureCatalogs(item,structureOid,labelRole,-1);
	}
	
	public static R01MSearchResultItemStructureCatalog obtainStructureCatalog(final R01MSearchResultItem item,
																			  final String structureOid,final String labelRole) {
		// With a limit of 1, this is the first matching catalog in list order, or null.
		R01MSearchResultItemStructureCatalog[] cats = obtainStructureCatalogs(item,structureOid,labelRole,1);
		if (cats != null && cats.length == 0) return null;
		return cats != null ? cats[0]
							: null;
	}
	/**
	 * Obtiene los catalogs de un item para la estructura organizativa
	 * @param item
	 * @return
	 */
	public static R01MSearchResultItemStructureCatalog[] obtainOrgStructureCatalogs(final R01MSearchResultItem item) {
		return obtainStructureCatalogs(item,
									   _orgStructureAxisCode,"1",	// role contains labels
									   -1);							// -> all
	}
	/**
	 * Obtiene el item catalog correspondiente a la taxonomía de la estructura organizativa
	 * @param item
	 * @return
	 */
	public static R01MSearchResultItemStructureCatalog obtainOrgStructureCatalog(final R01MSearchResultItem item) {
		R01MSearchResultItemStructureCatalog[] cats = obtainStructureCatalogs(item,
																			  _orgStructureAxisCode,"1",	// role contains labels
																			  1);							// -> solo el primero
		if (cats != null && cats.length == 0) return null;
		return cats != null ? cats[0]
							: null;
	}
	/**	
	 * Obtiene el metadato de cabecera del tipo de resultado según la tipología
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeMetaDataDetail(final Properties typoDependantFormatterClassNames,
											   final String lang,final R01MSearchResultItem item,
											   final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";	
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);		
		// Obtener los metadatos del documento
		String md = typoFormatter.composeMetaDataDetails(lang,item);
		return md != null ? md : "";
	}
	
	/**
	 * Obtiene el detalle de la última fecha en la que se ha actualizado el item result
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeLastUpdateDetail(final String lang,final R01MSearchResultItem item,
											     final R01MSearchResultsFormatterPreferences formatterPrefs) {
		String date = _obtainLastUpdateDate(lang,item);
		if (date != null) {
			String title = R01MUtils.getLiteral(R01MConstants.API_APPCODE,"searchEngineResources",lang,"item.lastUpdateDate");
			return new StringBuffer().append(title).append(date).toString();
		}
		return "";
	}
	private static String _obtainLastUpdateDate(final String lang,final R01MSearchResultItem item) {
		Date date = null;
		// Fecha de creación del documento
		date = item.getDocumentCreateDate();
		if (date != null) {
			return DateUtils.getDateLanguageFormated(date,lang,R01MSearchEngineConstants.PRESENTATION_DATE_FORMATS);
		}
		return null;
	}
	/**
	 * Obtiene el texto que informa al usuario de que el resultado es un adjunto
	 * @param lang
	 * @param item
	 * @return
	 */
	public static String composeAttachment(final Properties typoDependantFormatterClassNames,
										   final String lang,final R01MSearchResultItem item,
										   final R01MSearchResultsFormatterPreferences formatterPrefs) {
		if (item == null) return "";	
		// Obtiene el formateador dependiente de la tipología del documento
		R01MSearchResultItemTypoDependantFormatter typoFormatter = _obtainTypoFormatter(typoDependantFormatterClassNames,
																						item.getContentTypology(),formatterPrefs);		
		// Obtener el texto del adjunto
		String attach = typoFormatter.composeAttachment(lang,item);
		return attach != null ? attach : "";
	}
	/**
	 * Pone un espacio después de la coma para que CSS pueda
	 * wrapear el texto 
	 * @param theText
	 * @return
	 */
	public static String fixTextToBeWrapped(final String theText) {
		if (theText == null) return null;
		StringBuffer outText = new StringBuffer("");
		// Matches a comma whose neighbours are neither a comma nor a space. Commas already
		// followed by a space, and runs of commas, are left untouched. Example: "Bilbao,Donostia"
		// becomes "Bilbao, Donostia".
		Pattern p = Pattern.compile("([^, ]),([^, ])",Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(theText);
		// 1.- Substituir todas las "coma letra" por "coma espacio letra"
		boolean found = m.find();
		while (found) {
			// quoteReplacement keeps "$" or "\" in the matched text from being read as group
			// references.
			m.appendReplacement(outText,Matcher.quoteReplacement(new StringBuffer(m.group(1)).append(", ").append(m.group(2)).toString()));
			found = m.find();
		}
		m.appendTail(outText);
		return outText.toString();
	}
	/**
	 * Static cache of formatter instances keyed by class name, shared by every caller. Each call
	 * sets its own preferences on the instance it gets.
	 */
	private static Map _typoFormattersImpls = Collections.synchronizedMap(new HashMap());
	/**
	 * Obtiene el formateador para una tipológica determinada
	 * @param typoFormattersClassNames el map key - value 
	 * @param typo
	 * @return
	 */
	private static R01MSearchResultItemTypoDependantFormatter _obtainTypoFormatter(final Properties typoFormattersClassNames,
																			 	   final R01MSearchResultItemTypologyInfo typo,
																				   final R01MSearchResultsFormatterPreferences formatterPrefs) {
		String key = "default";
		String typoFormatterClassName = null;
		// A typology without a family oid, or a family with no entry in the properties, falls back
		// to the "default" key.
		if (typo == null || typo.getFamilyOid() == null) {
			// La propiedad en el properties de la clase formateadora por defecto
			key = "default";
		} else {
			key = typoFormattersClassNames != null && typoFormattersClassNames.containsKey(typo.getFamilyOid()) ? typo.getFamilyOid()
																									  			: "default";
		}
		// Siempre debe de existir la propiedad default en el type formatters properties
		if (typoFormattersClassNames != null) {
			typoFormatterClassName = typoFormattersClassNames.getProperty(key);
		}
		// Used when no properties were given or they lack the resolved key. The configured default
		// has a hard-coded class name as its last fallback.
		if (typoFormatterClassName == null) {
			typoFormatterClassName = XMLProperties.get(R01MConstants.API_APPCODE,"searchEngine/searchResultItemFormatterByTypo/default_html/default",
									"com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter");
		}
		R01MSearchResultItemTypoDependantFormatter outFormatter = (R01MSearchResultItemTypoDependantFormatter)_typoFormattersImpls.get(typoFormatterClassName);
		if (outFormatter == null) {
			try {
				outFormatter = (R01MSearchResultItemTypoDependantFormatter)ReflectionUtils.getObjectInstance(typoFormatterClassName);
			} catch(ReflectionException ex) {
				// No hay un implementador del formateador
				ex.printStackTrace(System.out);
				// On a reflection failure a fresh default formatter is returned without caching,
				// so the next call tries reflection again.
				outFormatter = new R01MDefSearchResultItemTypoDefaultFormatter();
				outFormatter.setFormatterPreferences(formatterPrefs);
				return outFormatter;
			}
			// Only a non-null instance is cached.
			if (outFormatter != null) {
				_typoFormattersImpls.put(typoFormatterClassName,outFormatter);
			}
		}		
		if (outFormatter != null) outFormatter.setFormatterPreferences(formatterPrefs);
		return outFormatter;
	}
}
