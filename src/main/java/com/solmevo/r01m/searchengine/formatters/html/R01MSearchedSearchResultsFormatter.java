/*
 * Renders search results as selectable entries for a document picker shown in a child frame. Each
 * item first emits hidden inputs, keyed by document oid, carrying its content and document oids,
 * typology, name, view path, publication info and publish status. After these comes a table whose
 * checkbox or radio button calls parent.changeSelection. When the item lacks its work area path or
 * generated file path, the content is loaded through the content model API using a master system
 * user context created in the constructor. Publication info is built by
 * _getDocumentPublicationInfo from every configured logical publication, with defaults from
 * _getAllPublishRepository. That call also sets publishState, which is read afterwards when the
 * status input is written.
 */
package com.solmevo.r01m.searchengine.formatters.html;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchResultItemsFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class R01MSearchedSearchResultsFormatter
	implements R01MSearchResultItemsFormatter,Serializable {
	
/////////////////////////////////////////////////////////////////////////////////////////
//	CLASS ATTRIBUTES 
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -3709881852646035283L;
	
/////////////////////////////////////////////////////////////////////////////////////////
//  INSTANCE ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////	
	private Properties _typoDepFormatterClassNames = null;
	/**
	 * Single-selection flag taken from the preferences. It is rewritten for every item, so it
	 * always reflects the prefs of the current call.
	 */
	private String _isUnique   = "false";
	/**
	 * Name of the caller's JavaScript function, passed through to parent.changeSelection after
	 * JS-escaping.
	 */
	private String _returnFunction = "";   
	/**
	 * Master system user context; when null, every item renders as an empty string.
	 */
	R01MUserContext _userCtx = null;
	/**
	 * "1" when the last document processed was found published in at least one repository,
	 * otherwise "0".
	 */
	private String publishState = "0";
	
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////	
	public R01MSearchedSearchResultsFormatter() {
		super();
		// A security failure is printed and leaves _userCtx null. Formatting then skips every item
		// with a severe log rather than failing here.
		try {
			this._userCtx = R01MAuthManager.createMasterSystemUserContext();
		} catch (final R01MSecurityException secEx) {
			secEx.printStackTrace(System.out);
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  BEAN FIELDS
/////////////////////////////////////////////////////////////////////////////////////////
	public void setTypoDependantFormatterClassNames(final Properties typoDepFormatterClassNames) {
		// A null argument is replaced by a Properties holding only a "default" entry.
		this._typoDepFormatterClassNames = typoDepFormatterClassNames;
		// default typo dependant formatter implementation
		if (this._typoDepFormatterClassNames == null) {
			this._typoDepFormatterClassNames = new Properties();
			this._typoDepFormatterClassNames.put("default","com.solmevo.r01m.searchengine.formatters.html.defaults.typodependant.R01MDefSearchResultItemTypoDefaultFormatter");
		}
	}

	
/////////////////////////////////////////////////////////////////////////////////////////
//  R01MSearchResultItemsFormatter IMPL
/////////////////////////////////////////////////////////////////////////////////////////
	public StringBuffer doFormatResultItems(final String lang,final R01MSearchResultsFormatterPreferences prefs,final R01MSearchResultItem[] results) {
		// Items are concatenated in array order; null or empty input yields an empty buffer.
		StringBuffer sb = new StringBuffer("");
		if (results == null || results.length == 0) {
			return sb;
		}
		
		for (int i=0;i<results.length;i++) {
			sb.append(this._formatResultItem(lang,prefs,results[i]));
		}
		
		return sb;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  THE FORMATTER
/////////////////////////////////////////////////////////////////////////////////////////
	private StringBuffer _formatResultItem(final String lang,final R01MSearchResultsFormatterPreferences prefs,final R01MSearchResultItem item) {
		// The content oid is required, both for the hidden inputs and for the database fallback,
		// so items without it produce no output.
		if (item == null || item.getContentOid() == null) {
			R01FLog.to("r01m.searchEngine").severe("NO se puede formatear el item ya que es nulo o el oid del contenido es nulo!");
			return new StringBuffer("");	// no se formatea un item nulo
		}
		if (this._userCtx == null) {
			R01FLog.to("r01m.searchEngine").severe("NO se puede formatear el item ya que no se ha podido obtener el contexto de usuario. Revisa las trazas!");
			return new StringBuffer("");
		}
				
		StringBuffer sb = new StringBuffer(2000);
		
		final NumberFormat format = DecimalFormat.getNumberInstance();
		format.setMaximumFractionDigits(1);
		
		// Negative item numbers print as an empty string, while zero prints as "0".
		final String itemNumber = (item.getItemNumber() >= 0 ? Integer.toString(item.getItemNumber()) : "");
		
		//	--Obtener el path de acceso al doc
		String documentWorkAreaRelativePath = item.getDocumentWorkAreaRelativePath();
		String generatedFileDocumentRelativePath = item.getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath();
		// --- Obtener la informacion sobre la publicacion del documento
		StringBuffer publishInfo = null;
		try {
			// Publication info is computed first from the publication list the search result
			// already carries. This call also resets and sets publishState for this item.
			publishInfo = _getDocumentPublicationInfo(lang,item.getDocumentPublicationInfo(),item.getDocumentOid());
			// Si falta alguna informacion se obtiene de la BBDD
			if (generatedFileDocumentRelativePath == null || StringUtils.isEmptyString(generatedFileDocumentRelativePath) ||
			    documentWorkAreaRelativePath == null || StringUtils.isEmptyString(documentWorkAreaRelativePath) ||
			    publishInfo == null) {
				// When either path is null or empty, the content is loaded and the missing values
				// are derived from it.
				R01FLog.to("r01m.searchEngine").warning(new StringBuffer().append("NO se ha encontrado informaci\ufffdn sobre la publicaci\ufffdn del documento ").append(item.getDocumentOid()).append(" en el contenido ").append(item.getContentOid()).append(". Se intenta obtener la informacion de la base de datos").toString());
				final R01MContentModelAPI contentModel = R01MClientFactory.getContentModelAPI(this._userCtx);
				final R01MContent content = contentModel.loadContent(item.getContentOid());
				if (content != null) {
					final R01MDocument document = content.getDocument(item.getDocumentOid());
					R01MDataFile df = null;
					if (document != null) {
						if (publishInfo == null) publishInfo = _getDocumentPublicationInfo(lang,document.getPublicationInfo(),item.getDocumentOid());
						// The work area path is recomputed only if it was missing. The generated
						// file path below is recomputed whenever the document is found.
						if (documentWorkAreaRelativePath == null || StringUtils.isEmptyString(documentWorkAreaRelativePath))
							documentWorkAreaRelativePath = R01MPathHelpper.getDocumentWorkAreaRelativePath(content.getTypo(),content.getStoreLocation(),
																										content.getOid(),content.getInternalName(),content.getName(),
																										document.getOid(),document.getLanguage(),document.getInternalName());
						df = document.getDocumentInitialDataFile();
						if (df != null) {
							// The generated file path is derived from the document's initial data
							// file together with the content and document identifiers.
							generatedFileDocumentRelativePath = R01MPathHelpper.getDefaultGeneratedDataFileDocumentRelativePath(content.getTypo(),content.getStoreLocation(),
																																content.getOid(),content.getInternalName(),content.getName(),
																																document.getOid(),document.getLanguage(),document.getInternalName(),
																																df.getOid(),df.getInternalName(),df.getName(),df.getTemplateOid());
						} else {
							// Each missing piece (data file, document or content) leaves an
							// "[error ...]" text in the generated path. That text then appears in
							// the documentViewUrl input instead of stopping the list.
							generatedFileDocumentRelativePath = new StringBuffer().append("[error no se ha encontrado el datafile de inicio del documento ").append(item.getDocumentOid()).append("]").toString();
						}
					} else {
						generatedFileDocumentRelativePath = new StringBuffer().append("[error no se ha encontrado el documento ").append(item.getDocumentOid()).append("]").toString();
					}
				} else {
					generatedFileDocumentRelativePath = new StringBuffer().append("[error no se ha encontrado el contenido ").append(item.getContentOid()).append("]").toString();
				}
			}			
		} catch(final R01MConfigLoadException cfgLoadEx) {
			// Every failure replaces publication info and both paths with "[error <message>]". The
			// item is still rendered with that text, and the remaining items keep formatting.
			final String errMsg = new StringBuffer().append("[error ").append(cfgLoadEx.getMessage()).append("]").toString();
			publishInfo = new StringBuffer(errMsg);
			documentWorkAreaRelativePath = errMsg;
			generatedFileDocumentRelativePath = errMsg;
			R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("Error: ").append(cfgLoadEx.getMessage()).toString());
			cfgLoadEx.printStackTrace(System.out);
		} catch(final R01MContentModelException cmEx) {
			final String errMsg = new StringBuffer().append("[error ").append(cmEx.getMessage()).append("]").toString();
			publishInfo = new StringBuffer(errMsg);
			documentWorkAreaRelativePath = errMsg;
			generatedFileDocumentRelativePath = errMsg;
			R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("Error: ").append(cmEx.getMessage()).toString());
			cmEx.printStackTrace(System.out);
		} catch(final R01MSecurityException secEx) {
			final String errMsg = new StringBuffer().append("[error ").append(secEx.getMessage()).append("]").toString();
			publishInfo = new StringBuffer(errMsg);
			documentWorkAreaRelativePath = errMsg;
			generatedFileDocumentRelativePath = errMsg;
			R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("Error: ").append(secEx.getMessage()).toString());
			secEx.printStackTrace(System.out);
		}  catch (final Exception ex) {
			final String errMsg = new StringBuffer().append("[error ").append(ex.getMessage()).append("]").toString();
			publishInfo = new StringBuffer(errMsg);
			documentWorkAreaRelativePath = errMsg;
			generatedFileDocumentRelativePath = errMsg;
			R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("Error: ").append(ex.getMessage()).toString());
			ex.printStackTrace(System.out);
		}
		// Path completo
		final String finalGeneratedFileWorkAreaRelativePath = new StringBuffer().append(documentWorkAreaRelativePath).append("/").append(generatedFileDocumentRelativePath).toString();
		
		// Each hidden input id ends with the document oid, so the page script can find every value
		// of one result from its selection value.
		sb.append("<input type='hidden' id='contentOid_").append(item.getDocumentOid()).append("' value='").append(item.getContentOid()).append("'>\n");  // Oid del contenido del documento
		sb.append("<input type='hidden' id='documenOid_").append(item.getDocumentOid()).append("' value='").append(item.getDocumentOid()).append("'>\n"); // Oid del documento
		// The typology is written as cluster:family:type oids.
		sb.append("<input type='hidden' id='contentTypology_").append(item.getDocumentOid()).append("' value='").append(item.getContentTypology().getClusterOid()).append(':').append(item.getContentTypology().getFamilyOid()).append(':').append(item.getContentTypology().getTypeOid()).append("'>\n"); // Tipologia del documento
		sb.append("<input type='hidden' id='documentName_").append(item.getDocumentOid()).append("' value='").append(_escapeHtml(item.getDocumentName())).append("'>\n"); // Nombre del documento
		sb.append("<input type='hidden' id='documentViewUrl_").append(item.getDocumentOid()).append("' value='").append(_escapeHtml(finalGeneratedFileWorkAreaRelativePath)).append("'>\n");// Url "relativa" tal como se guarda en el workarea para verlo.
		sb.append("<input type='hidden' id='documentPublicationInfo_").append(item.getDocumentOid()).append("' value='").append(publishInfo).append("'>\n");// Información sobre las publicaciones lógicas y el estado del documento en cada una de ellas
		// publishState is read here, after _getDocumentPublicationInfo has run for this item.
		sb.append("<input type='hidden' id='documentStatus_").append(item.getDocumentOid()).append("' value='").append(this.publishState).append("'>\n");

		
		sb.append("<table width='100%' cellspacing='0' border='0'>\n");
		sb.append("	  <tr>\n");
		sb.append("		<td width='1%'>\n");
		
		
		// A missing prefs object or missing keys fall back to "false" and "". The map values are
		// cast to String.
		this._isUnique = (prefs!=null && prefs.formatterAtributtes.containsKey("isUnique")) ? (String)prefs.formatterAtributtes.get("isUnique") : "false";
		this._returnFunction = (prefs!=null && prefs.formatterAtributtes.containsKey("returnFunction")) ? (String)prefs.formatterAtributtes.get("returnFunction") : "";
		
		// Any isUnique value other than exactly "true" gives a checkbox. Otherwise a radio button
		// is used, and changeSelection receives true as its second argument.
		if(!this._isUnique.equals("true")){
			sb.append("			<input type='checkbox' id='selectElement_").append(item.getDocumentOid()).append("' name='selectElement' value='").append(item.getDocumentOid()).append("' onclick='parent.changeSelection(\"").append(_escapeJsString(this._returnFunction)).append("\",").append("false").append(",\"").append(item.getDocumentOid()).append("\")'>");// Sacar selección de documento
		}else{
			sb.append("			<input type='radio' id='selectElement_").append(item.getDocumentOid()).append("' name='selectElement' value='").append(item.getDocumentOid()).append("' onclick='parent.changeSelection(\"").append(_escapeJsString(this._returnFunction)).append("\",").append("true").append(",\"").append(item.getDocumentOid()).append("\")'>");// Sacar selección de documento
		}	
		sb.append("		</td>\n");
		sb.append("		<td class='r01lCCTextoPlano' width='3%'>\n");
		sb.append("						").append(itemNumber).append(".-\r\n");
		sb.append("		</td>\n");
		sb.append("		<td width='80%'>\n");
		sb.append("						<span class='r01lCCTextoPlano'>").append(_escapeHtml(item.getDocumentName())).append("</span>\r\n");// Nombre del documento
		sb.append("		</td>\n");
		
		// Only single-selection mode adds an attachments button, which passes the content oid, the
		// document oid and the JS-escaped publication info to parent.openSelectFiles.
		if(this._isUnique.equals("true")){
			sb.append("		<td width='10%'>\n");
			sb.append("			<input type='button' title='Archivos adjuntos al documento' value='Adjuntos' onclick='parent.openSelectFiles(\"").append(item.getContentOid()).append("\",\"").append(item.getDocumentOid()).append("\",\"").append(_escapeJsString(String.valueOf(publishInfo))).append("\")'>\t\t"); // Seleccion de archivos adjuntos
			sb.append("</td>\n");
		}else{
			sb.append("		<td width='10%'>\n");
			sb.append("			&nbsp;\n");
			sb.append("		</td>\n");
		}	
		sb.append("	</tr>\n");
		sb.append("	<tr>\n");
		sb.append("		<td width='1%'>\n");
		sb.append("			&nbsp;\n");
		sb.append("		</td>\n");
		sb.append("		<td width='3%'>\n");
		sb.append("			&nbsp;\n");
		sb.append("		</td>\n");
		// The description cell is written only for a non-null description, so that row then has
		// three cells instead of four.
		if (item.getDocumentDescription() != null) {
			sb.append("		<td width='80%'>\n");
			sb.append("						<span class='r01lCCTextoPlano'>").append(_escapeHtml(item.getDocumentDescription())).append("</span>\r\n");// Descripcion del documento
			sb.append("		</td>\n");
		}
		sb.append("		<td width='10%'>\n");
		sb.append("			&nbsp;\n");
		sb.append("		</td>\n");
		sb.append("	</tr>\n");
		sb.append("</table>\n");
		
		return(sb);
	}
	
	/**
	 * The result has one "oid;name;flag#" entry per configured repository. For example, configs A
	 * and B with the document listed and published in A give "A;nameA;1#B;nameB;0#", in HashMap
	 * iteration order. List entries may be R01MDocumentPublicationTarget or
	 * R01MSearchResultItemPublicationInfo; any other type throws R01MContentModelException. A null
	 * or empty list yields only default entries with flag 0.
	 */
	private StringBuffer _getDocumentPublicationInfo(final String lang,final List publications,final String documentOid) throws R01MSecurityException,R01MConfigLoadException,R01MContentModelException {
		
		final StringBuffer publicationInfoStr = new StringBuffer();
		// The status is reset on each call, so a previous item's "1" does not carry over.
		this.publishState = "0";
		final Map logicalPublicationConfigs = R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationsConfigs();
		// Default entries, keyed by repository oid, that are used for repositories the document is
		// not listed in.
		final Map allPublicationInfo = _getAllPublishRepository(lang,logicalPublicationConfigs);
		
		final Map repTratados = new HashMap();
		
		if (publications != null && publications.size() != 0) {
			final Iterator itPubAll = allPublicationInfo.entrySet().iterator();
			while(itPubAll.hasNext()){
				final Map.Entry me = (Map.Entry)itPubAll.next();
				final String repositorioTratado = (String)me.getKey();
				
				boolean bTratado = false;
				final Iterator itPub1 = publications.iterator();
				while (itPub1.hasNext()) {
					final Object publicacionObj = itPub1.next();
					
					String repositoryOid = "";
					if(publicacionObj instanceof R01MDocumentPublicationTarget){
						final R01MDocumentPublicationTarget publicacion1 = (R01MDocumentPublicationTarget)publicacionObj;
						repositoryOid = publicacion1.getOid();
					}else if(publicacionObj instanceof R01MSearchResultItemPublicationInfo){
						final R01MSearchResultItemPublicationInfo publicacion1 = (R01MSearchResultItemPublicationInfo)publicacionObj;
						repositoryOid = publicacion1.getRepositoryOid();
					}else{
						throw new R01MContentModelException("ERROR: el objeto de informaci\ufffdn de publicaci\ufffdn es incorrecto.");
					}
					if(repositorioTratado.equals(repositoryOid)){
						// repTratados keeps a repository listed more than once from producing a
						// second entry.
						if(!repTratados.containsKey(repositoryOid)){
							final StringBuffer logicalPublication = new StringBuffer();
							logicalPublication.append(repositoryOid);
							
							final R01MLogicalPublicationInfo logicalPublicationInfo = (R01MLogicalPublicationInfo) logicalPublicationConfigs.get(repositoryOid);
							// Language "eu" picks getNameEU; every other language picks getNameES.
							if (lang.equals("eu")) {
				                logicalPublication.append(';').append(logicalPublicationInfo.getNameEU());	
				            } else {
				                logicalPublication.append(';').append(logicalPublicationInfo.getNameES());	
				            }
							
							// Para cada repositorio ver si el documento está publicado o no
							if(R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext())
													   .isDocumentPublished(repositoryOid,documentOid)) {
								// Being published in any one repository is enough to mark the
								// whole document status as "1".
								logicalPublication.append(";1");
								this.publishState = "1";
							} else {
								logicalPublication.append(";0");
							}
							
							publicationInfoStr.append(logicalPublication);
							publicationInfoStr.append('#');
						}
						repTratados.put(repositoryOid, repositoryOid);
						bTratado = true;
					}
				}
				// No publication of the document matched this repository, so its default entry
				// with flag 0 is used.
				if(!bTratado){
					publicationInfoStr.append((StringBuffer)me.getValue());
					publicationInfoStr.append('#');
				}
			}
		}else{
			final Iterator itPubAll = allPublicationInfo.entrySet().iterator();
			while(itPubAll.hasNext()){
				final Map.Entry me = (Map.Entry)itPubAll.next();
				publicationInfoStr.append((StringBuffer)me.getValue());
				publicationInfoStr.append('#');
			}
		}
		
		return publicationInfoStr;
	}
	
	/**
	 * Maps each logical publication oid to a StringBuffer "oid;name;0". Null or empty configs give
	 * an empty map, which leaves the publication info string empty.
	 */
	private static Map _getAllPublishRepository(final String lang,final Map logicalPublicationConfigs) {
		final StringBuffer publicationInfoStr = new StringBuffer();

		final HashMap allPublishRepositoryMap = new HashMap();
		if (logicalPublicationConfigs != null && !logicalPublicationConfigs.isEmpty()) {
			
			StringBuffer logicalPublication = new StringBuffer();
			final Iterator logicalPublicationMapIt = logicalPublicationConfigs.keySet().iterator();
			while (logicalPublicationMapIt.hasNext()) {
				final String repositoryOid = (String)logicalPublicationMapIt.next();
				final R01MLogicalPublicationInfo logicalPublicationInfo = (R01MLogicalPublicationInfo) logicalPublicationConfigs.get(repositoryOid);
				logicalPublication = new StringBuffer();
				logicalPublication.append(logicalPublicationInfo.getOid());
				
				if (lang.equals("eu")) {
	                logicalPublication.append(';').append(logicalPublicationInfo.getNameEU()).append(";0");	
	            } else {
	                logicalPublication.append(';').append(logicalPublicationInfo.getNameES()).append(";0");	
	            }
				
				publicationInfoStr.append(logicalPublication);
				publicationInfoStr.append('#');
				
				allPublishRepositoryMap.put(logicalPublicationInfo.getOid(), logicalPublication);
			}
		}
		
		return allPublishRepositoryMap;
	}
	
	private StringBuffer _generalparameters(){
		final StringBuffer sb = new StringBuffer("<script language='javascript'>");
		sb.append("//PARAMETROS GENERALES");
		sb.append("var RETURN_FUNCTION='';");	
		sb.append("var DOCUMENT_OID_OLD='';");
		sb.append("</script>");
		return null;
	}
	private StringBuffer _changeSelection(){
		return null;
	}
	
	/**
	 * null becomes "null", and &, <, >, " and ' become entities, so values are safe inside the
	 * single-quoted value attributes.
	 */
	private static String _escapeHtml(final Object value) {
		final String str = String.valueOf(value);
		final StringBuffer out = new StringBuffer(str.length() + 16);
		for (int i=0;i<str.length();i++) {
			final char c = str.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	private static String _escapeJsString(final String value) {
		final String str = String.valueOf(value);
		final StringBuffer out = new StringBuffer(str.length() + 16);
		for (int i=0;i<str.length();i++) {
			final char c = str.charAt(i);
			if ((c < 128 && Character.isLetterOrDigit(c)) || c == '_' || c == '.') {
				out.append(c);
			} else {
				final String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int j=hex.length();j<4;j++) out.append('0');
				out.append(hex);
			}
		}
		return out.toString();
	}
}
