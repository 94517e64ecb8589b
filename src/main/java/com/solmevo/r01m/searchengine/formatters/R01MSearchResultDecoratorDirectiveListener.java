/*
 * Expands the `$[...]$` directives found in search-result templates into text. Each call to
 * processDirective receives one directive and picks a branch by its leading prefix. For directives
 * with arguments, the branch checks the whole text against a pattern and looks up a display name
 * in the typology, storage, metadata or catalog configuration, using the listener's language. The
 * constructor's session values (language, service URL, debug flag, encoded query, guide and guide
 * node) are fixed for the listener's life and are read by the URL, debug and session directives.
 * Unknown, malformed or failing directives are logged and come back as an HTML comment that starts
 * with [ERROR], so the call returns text instead of throwing.
 */
package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01f.io.filters.DirectiveListener;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.cachedmanagers.R01MCachedCatalogLabelsManager;
import com.solmevo.r01m.utils.cachedmanagers.R01MCachedMetaDataManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Listener de directivas para aplicar decorado de los datos de los items
 * de resultados de una b\u00fasqueda
 */
public class R01MSearchResultDecoratorDirectiveListener
	  implements DirectiveListener {
/////////////////////////////////////////////////////////////////////////////////////////
//	EXPRESIONES REGULARES DE LAS DIRECTIVAS
/////////////////////////////////////////////////////////////////////////////////////////	
	private static final transient String _metaDataRegEx = "^\\$\\[r01MetaData\\(([^.]+)\\.([^.]+)\\.([^.]+)\\.([^=]+)=(.*)\\)\\]\\$$";
	/**
	 * Like the metadata value pattern above, this captures cluster, family and type ids split by
	 * dots, the metadata id up to the first '=', and everything after it as the value; for example
	 * "$[r01MetaDataName(c.f.t.md=v)]$" yields c, f, t, md and v.
	 */
	private static final transient String _metaDataNameRegEx = "^\\$\\[r01MetaDataName\\(([^.]+)\\.([^.]+)\\.([^.]+)\\.([^=]+)=(.*)\\)\\]\\$$";
	/**
	 * Captures everything between the parentheses as a single group; the r01Typo branch splits it
	 * on commas itself.
	 */
	private static final transient String _typoRegEx = "^\\$\\[r01Typo\\(([^)]+)\\)\\]\\$$";
	/**
	 * Four comma-separated groups in the order server, store, area, work area; any of them may be
	 * the literal text null.
	 */
	private static final transient String _storageRegEx = "\\$\\[r01Storage\\(([^,]+),([^,]+),([^,]+),([^,]+)\\)\\]\\$$";
	/**
	 * The first and third groups may be empty, but the label id in the middle may not; for example
	 * "$[r01StructureLabel(,L1,)]$" gives an empty structure id, L1 and an empty role.
	 */
	private static final transient String _structureLabelRegEx = "^\\$\\[r01StructureLabel\\(([^,]*),([^,]+),([^,]*)\\)\\]\\$$";
	private static final transient String _geoLabelRegEx = "^\\$\\[r01GeoLabel\\(([^,]+),([^,]+),([^,]+)\\)\\]\\$$";
	
/////////////////////////////////////////////////////////////////////////////////////////
//	PROPIEDADES DINAMICAS
/////////////////////////////////////////////////////////////////////////////////////////
	private String _lang = R01MConstants.DEFAULT_LANG;
	/**
	 * Returned as-is by $[r01SearchServiceURL; the no-argument constructor leaves it null, which
	 * makes that directive expand to empty text.
	 */
	private String _serviceBaseURL = null;
	/**
	 * When true, $[r01DebugParam expands to a query parameter with a trailing '&', so further
	 * parameters can follow it directly.
	 */
	private boolean _debug = false;
	/**
	 * These three values are appended to the session context only when non-null and are inserted
	 * without further encoding, so any URL encoding must already be applied by the caller.
	 */
	private String _qryURLEncoded = null;
	private String _guideDefOid = null;
	private String _currGuideNodePath = null;	
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////	
	public R01MSearchResultDecoratorDirectiveListener() {
		// empty
	}
	/**
	 * A null language falls back to the default language and a null service URL becomes the marker
	 * text "[error]", so for a listener built here the URL directive never expands to empty; the
	 * other values are kept as given, nulls included.
	 */
	public R01MSearchResultDecoratorDirectiveListener(final String newLang,
											final String newSearchServiceBaseURL,
											final boolean newDebug,
											final String newQryURLEncoded,
											final String newGuideDefOid,
											final String newCurrGuideNodePath) {
		_lang = newLang != null ? newLang : R01MConstants.DEFAULT_LANG;
		_serviceBaseURL = newSearchServiceBaseURL != null ? newSearchServiceBaseURL : "[error]";
		_debug = newDebug;
		_qryURLEncoded = newQryURLEncoded;
		_guideDefOid = newGuideDefOid;
		_currGuideNodePath = newCurrGuideNodePath;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	API
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Se encarga de procesar las directivas de los ficheros de plantillas de la aplicaci\u00f3n
	 */
	@Override
	public char[] processDirective(final String directiveText,
						 		   final long index) throws IOException {
		// Starts empty, so a recognised directive whose lookup finds nothing (for example a
		// structure label with no matching label) expands to empty text rather than an error
		// comment.
		String outText = "";
		try {
			String patternStr = null;
			Pattern p = null;
			Matcher m = null;
			// Set true by each branch whose prefix matches and, for directives with arguments,
			// whose full text matches its pattern; if it stays false, the directive is reported as
			// invalid after all branches.
			boolean directiveValid = false;
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// SEARCH SERVICE URL
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			if (directiveText.startsWith("$[r01SearchServiceURL")) {
				directiveValid = true;
				outText = _serviceBaseURL;
			} 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// DEBUG PARAMETERS
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01DebugParam")) {
				directiveValid = true;
				outText = _debug ? "r01kDebug=true&" : "";
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// PARAMETROS DE LA SESSION DE BUSQUEDA
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01SearchSessionContext")) {
				directiveValid = true;
				// Language is appended first without a separator and each later parameter brings
				// its own '&'; for example language es plus guide g1 gives
				// "r01kLang=es&r01kGuide=g1".
				StringBuffer sb = new StringBuffer("");
				if (_lang != null) sb.append("r01kLang=" + _lang);
				if (_qryURLEncoded != null) sb.append("&r01kQry=" + _qryURLEncoded);
				if (_guideDefOid != null) sb.append("&r01kGuide=" + _guideDefOid);
				if (_currGuideNodePath != null) sb.append("&r01kCurrGuideEl=" + _currGuideNodePath);
				outText = sb.toString();
				// Escaping turns every '&' into "&amp;" so the string can sit inside an HTML
				// attribute. For example, "r01kLang=es&r01kQry=x" becomes
				// "r01kLang=es&amp;r01kQry=x".
				outText = StringEscapeUtils.escapeHtml(outText);
			} 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// METADATO 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01MetaData(")) {
				// The pattern is compiled on each call and must match the whole directive; on a
				// mismatch directiveValid stays false and the invalid-directive comment is
				// produced.
				patternStr = _metaDataRegEx;
				p = Pattern.compile(patternStr);
				m = p.matcher(directiveText);
				directiveValid = m.find();
				if (directiveValid) {
					String clusterOid = m.group(1);
					String familyOid = m.group(2);
					String typeOid = m.group(3);
					String metaDataOid = m.group(4);	
					String metaDataValue = m.group(5);
					
					// The literal text "null" in a position means that level is not given, and it
					// is passed on as a Java null.
					if (clusterOid.equals("null")) clusterOid = null;
					if (familyOid.equals("null")) familyOid = null;
					if (typeOid.equals("null")) typeOid = null;
					// Resolves the description of metaDataValue for metadata metaDataOid in the
					// listener's language through the cached manager, scoped by whichever of
					// cluster, family and type are given.
					outText = R01MCachedMetaDataManager.getMetaDataValueDescription(_lang,
																					  clusterOid,familyOid,typeOid,
																					  metaDataOid,metaDataValue);
					// For a null or empty description, a warning is logged and an HTML comment
					// carrying the ids and value replaces the output, so the gap is visible in the
					// page source.
					if (outText == null || outText.length() == 0) {
						R01FLog.to("r01m.search")
							   .warning(new StringBuffer()
							   			.append("Error al decorar el resultado de la busqueda. " 
							   				   +"No se ha encontrado la descripcion del ")
							   			.append(metaDataOid).append("=").append(metaDataValue)
							   			.append(" del cluster:familia:tipo=")
										.append(clusterOid).append(":").append(familyOid).append(":").append(typeOid)
									    .toString());
						outText = new StringBuffer().append("<!--[ERROR]: No se ha encontrado la descripcion del ")
								    .append(metaDataOid).append("=").append(metaDataValue)
								    .append(" del cluster:familia:tipo=")
									.append(clusterOid).append(":").append(familyOid).append(":").append(typeOid)
									.append("-->")
									.toString();
					}
				}
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// NOMBRE AMIGABLE DEL METADATO 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01MetaDataName(")) {
				patternStr = _metaDataNameRegEx;
				p = Pattern.compile(patternStr);
				m = p.matcher(directiveText);
				directiveValid = m.find();
				if (directiveValid) {
					String clusterOid = m.group(1);
					String familyOid = m.group(2);
					String typeOid = m.group(3);
					String metaDataOid = m.group(4);	
					String metaDataValue = m.group(5);
					
					if (clusterOid.equals("null")) clusterOid = null;
					if (familyOid.equals("null")) familyOid = null;
					if (typeOid.equals("null")) typeOid = null;
					try {
						// Looks up the metadata's configuration rather than its value: the output
						// is the friendly name in the listener's language, and the matched value
						// only appears in the error messages.
						R01MContentTypeMetaData mdCfg = R01MClientFactory.getTypologyConfigAPI().getContentTypeMetaData(clusterOid,familyOid,typeOid,
																														 metaDataOid);
						// If no configuration is found, outText keeps its empty start and the
						// error path below runs.
						if (mdCfg != null) outText = mdCfg.getName(_lang);
						
						if (outText == null || outText.length() == 0) {
							R01FLog.to("r01m.search")
								   .warning(new StringBuffer()
								   			.append("Error al decorar el resultado de la busqueda. " 
								   				   +"No se ha encontrado la descripcion del ")
								   			.append(metaDataOid).append("=").append(metaDataValue)
								   			.append(" del cluster:familia:tipo=")
											.append(clusterOid).append(":").append(familyOid).append(":").append(typeOid)
										    .toString());
							outText = new StringBuffer().append("<!--[ERROR]: No se ha encontrado la descripcion del ")
									    .append(metaDataOid).append("=").append(metaDataValue)
									    .append(" del cluster:familia:tipo=")
										.append(clusterOid).append(":").append(familyOid).append(":").append(typeOid)
										.append("-->")
										.toString();
						}
					} catch (R01MConfigLoadException ex) {
						// A configuration-load failure here is handled inside the branch, so it
						// yields a metadata-specific comment instead of reaching the outer
						// handler.
						R01FLog.to("r01m.search")
							   .severe(new StringBuffer("Error al decorar el resultado de la busqueda. " 
										   	  		   + "No se ha podido encontrar la descripcion del metadato ")
										   .append(metaDataOid)
										   .append(" > ").append(ex.getMessage())
										   .toString());
						ex.printStackTrace(System.out);
						outText = new StringBuffer().append("<!--[ERROR]: No se ha podido encontrar la descripcion del metadato ")
							  	      .append(metaDataOid).append("-->")
								      .toString();
					}
				}
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// ALMACENAMIENTO 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01Storage(")) {
				patternStr = _storageRegEx;
				p = Pattern.compile(patternStr);
				m = p.matcher(directiveText);
				directiveValid = m.find();
				if (directiveValid) {
					String serverOid = m.group(1);
					String storeOid = m.group(2);
					String areaOid = m.group(3);
					String workAreaOid = m.group(4);
					
					// Picks the most specific level whose id and all ids before it are given: work
					// area needs all four, area the first three, store the first two, server only
					// the first. For example s1,r1,null,null resolves store r1 of server s1, and
					// s1,r1,null,w1 also stops at the store because the area is missing.
					if (!workAreaOid.equals("null") && !areaOid.equals("null") && !storeOid.equals("null") && !serverOid.equals("null")) {	// work-area
						R01MWorkArea waCfg = R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(serverOid,storeOid,areaOid,
																									   workAreaOid);
						// A null configuration at any level leaves outText empty with no warning;
						// only the case with no server id below is logged.
						if (waCfg != null) outText = waCfg.getName(_lang);
					} else if (!areaOid.equals("null") && !storeOid.equals("null") && !serverOid.equals("null")) {	// area
						R01MArea areaCfg = R01MClientFactory.getStorageConfigAPI().getAreaConfig(serverOid,storeOid,areaOid);
						if (areaCfg != null) outText = areaCfg.getName(_lang);
					} else if (!storeOid.equals("null") && !serverOid.equals("null")) {							// store
						R01MDataRepository storeCfg = R01MClientFactory.getStorageConfigAPI().getDataRepositoryConfig(serverOid,storeOid);
						if (storeCfg != null) outText = storeCfg.getName(_lang);
					} else if (!serverOid.equals("null")) {														// server
						R01MServer serverCfg = R01MClientFactory.getStorageConfigAPI().getServerConfig(serverOid);
						if (serverCfg != null) outText = serverCfg.getName(_lang);
					} 
					else {
						// Reached only when the server id is the literal null.
						R01FLog.to("r01m.search")
							   .warning(new StringBuffer()
							   			.append("Error al decorar el resultado de la busqueda. " 
							   				   +"No se encuentra el almacenamiento ")
							   			.append(directiveText)
									    .toString());
						outText = new StringBuffer().append("<!--[ERROR]: No se encuentra el almacenamiento ")
								    .append(directiveText)
									.append("-->")
									.toString();
					}
				}
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// TIPOLOGIA DE CONTENIDO (cluster,familia,tipo) 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01Typo(")) {
				patternStr = _typoRegEx;
				p = Pattern.compile(patternStr);
				m = p.matcher(directiveText);
				directiveValid = m.find();
				if (directiveValid) {
					String typeInfo = m.group(1);
					// Exactly three comma-separated parts are expected; any other count leaves
					// outText empty while the directive still counts as valid, so no error comment
					// is produced.
					String[] typeInfSplitted = typeInfo.split(",");
					
					if (typeInfSplitted.length == 3) {
						// Each part that is not the literal null is looked up independently: the
						// family by its own id and the type by its own id, with null passed for
						// the higher levels.
						R01MContentCluster clusterCfg = !typeInfSplitted[0].equals("null") 
										? R01MClientFactory.getTypologyConfigAPI().getClusterConfig(typeInfSplitted[0])
										: null;
						R01MContentFamily familyCfg = !typeInfSplitted[1].equals("null")									
										? R01MClientFactory.getTypologyConfigAPI().getFamilyConfig(null,typeInfSplitted[1])
										: null;
						R01MContentType typeCfg = !typeInfSplitted[2].equals("null") 
										? R01MClientFactory.getTypologyConfigAPI().getTypeConfig(null,null,typeInfSplitted[2])
										: null;
									
						// The most specific configuration found wins (type over family over
						// cluster); for example "$[r01Typo(c1,null,t1)]$" uses the type's public
						// name when t1 resolves, and otherwise the cluster's.
						if (typeCfg != null) {
							outText = typeCfg.getPublicName(_lang);
						} else if (familyCfg != null) {
							outText = familyCfg.getPublicName(_lang);
						} else if (clusterCfg != null) {
							outText = clusterCfg.getPublicName(_lang);
						} else {
							// Reached when none of the three resolved, or all three were the
							// literal null.
							R01FLog.to("r01m.search")
								   .warning(new StringBuffer()
								   			.append("Error al decorar el resultado de la busqueda. " 
								   				   +"No se encuentra el tipo de contenido (")
								   			.append(typeInfo).append(")")
										    .toString());
							outText = new StringBuffer().append("<!--[ERROR]: No se encuentra el tipo de contenido (")
									    .append(typeInfo)
									    .append(")-->")
										.toString();
						}
					} 
				}
			}
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// ETIQUETA DE CATALOGACION SOBRE LA ESTRUCTURA DE UN CONTENIDO (el propio nodo a nivel de estructura completa)
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01StructureLabel(")) {
				patternStr = _structureLabelRegEx;
				p = Pattern.compile(patternStr);
				m = p.matcher(directiveText);
				directiveValid = m.find();
				if (directiveValid) {
					// The structure id and role only appear in log messages; the output depends on
					// the label id alone.
					String structureOid = m.group(1);
					String labelOid = m.group(2);
					String role = m.group(3);
					
					try {
						R01MLabel label = R01MCachedCatalogLabelsManager.getLabel(labelOid);
						// A missing label is logged, but outText stays empty, so nothing is
						// inserted for it.
						if (label == null) {
							R01FLog.to("r01m.search")
								   .warning(new StringBuffer().append("Error al decorar el resultado de la busqueda. " 
									   								+"No se encuentra la etiqueta (")
											   .append(structureOid).append(",").append(labelOid).append(",").append(role)
											   .append(")")
											   .toString());
						} else {
							// Uses the label's standardized term in the listener's language;
							// without one, only a warning is logged and the output stays empty.
							R01MTerm term = label.getStandardizedTerm(_lang);
							if (term != null) {
								outText = term.getValue();
							} else {
								R01FLog.to("r01m.search")
									   .warning(new StringBuffer()
									   			.append("Error al decorar el resultado de la busqueda. " 
								   				   +"No se ha encontrado la descripcion en ")
										   		.append(_lang).append(" (t\ufffdrmino estandar) para ")
										   		.append(" la etiqueta de catalogacion ")
										   		.append(label.getOid()).toString());
								
							}
						}
					} catch(R01MCatalogException catEx) {
						R01FLog.to("r01m.search")
							   .warning(new StringBuffer().append("Error al acceder al API de catalogaci\ufffdn: ")
							  				   .append(catEx.getMessage()).toString());
						// Catalog errors become an HTML comment carrying the exception's detailed
						// message.
						outText = new StringBuffer().append("<!--[ERROR]: API de catalogacion ")
								    .append(catEx.getDetailedMessage())
								    .append("-->")
									.toString();
					}
				}
			} 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// ETIQUETA DE CATALOGACION SOBRE UN ELEMENTO GEOGRAFICO 
			/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			else if (directiveText.startsWith("$[r01GeoLabel(")) {
				// no implementada: la directiva se trata como no valida
				R01FLog.to("r01m.search")
					   .severe("NO se ha implementado completamente la catalogaci\ufffdn geogr\ufffdfica");
			} 
			// Catches unknown prefixes, failed pattern matches and the r01GeoLabel directive, none
			// of which set the flag; the full directive text is echoed into both the log and the
			// comment.
			if (!directiveValid) {
				R01FLog.to("r01m.search")
					   .warning(new StringBuffer()
					   			.append("Error al decorar el resultado de la busqueda. " 
					   				   +"La directiva ")
					   			.append(directiveText).append(" NO es valida!!!")
						  	    .toString());
				outText = new StringBuffer().append("<!--[ERROR]: La directiva ")
						    .append(directiveText).append(" NO es valida!!!")
						    .append("-->")
							.toString();
			}
		} catch (R01MConfigLoadException cfgLoadEx) {
			// Configuration-load failures from lookups outside the r01MetaDataName branch's own
			// handler end up here and replace any partial output with a comment.
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer()
						   	.append("Error al decorar el resultado de la busqueda. " 
						   			+"No se ha podido acceder a la configuracion: ")
						   	.append(cfgLoadEx.getMessage())
						    .toString());
			cfgLoadEx.printStackTrace(System.out);
			outText = new StringBuffer().append("<!-- [ERROR]: ").append(cfgLoadEx.getDetailedMessage())
										.append("-->")
										.toString();
		} catch (Throwable th) {
			// Any other Throwable, runtime errors included, is logged with its stack trace and
			// turned into a comment, so the call returns text instead of throwing.
			R01FLog.to("r01m.search")
				   .severe(new StringBuffer()
						   	.append("Error al decorar el resultado de la busqueda: ")
						   	.append(th.getMessage())
						    .toString());
			th.printStackTrace(System.out);
			outText = new StringBuffer().append("<!-- [ERROR]: ").append(th.getMessage())
										.append("-->")
										.toString();
		}
		// outText can be null when a configuration name lookup returns null, or when a listener
		// from the no-argument constructor is asked for the service URL; both cases give an empty
		// array.
		if (outText != null) {
			return outText.toCharArray();
		} else {
			return "".toCharArray();
		}
	}
}
