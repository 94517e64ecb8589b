/*
 * Builds a server-side include directive that embeds a search result's generated thumbnail file.
 * composeThumbNailInclude picks the thumbnail type from the formatter preferences, looks up that
 * type's generated file on the result's document, and optionally confirms the file exists in the
 * content repository. It then builds a virtual path from either the publication entry for
 * repository Inter or a fixed contents prefix. It returns null when there is no generated file,
 * the check fails, or no path can be built.
 */
package com.solmevo.r01m.searchengine.formatters;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItemPublicationInfo;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentDataAPI;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class R01MSearchResultItemFormatterCommons {

	/**
	 * Returns null rather than an empty buffer in every case where no include can be produced, so
	 * callers must check for null.
	 */
	public static final StringBuffer composeThumbNailInclude(final String lang,
															   R01MSearchResultsFormatterPreferences prefs,
															   R01MSearchResultItem item,
															   boolean checkThumNailFileInContentServer) {
        String thumbNailType = _obtainThumbNailType( prefs );
        String generatedFileName = _obtainGeneratedFileName( item, thumbNailType );
        // If no file is recorded for the chosen thumbnail type, there is no include and no
        // repository call is made.
        if (generatedFileName == null) return null;
        // se comprueba que el fichero de miniatura existe en el repositorio de contenidos
        boolean thumbNailOK = true;
        if (checkThumNailFileInContentServer) {
			try {
				// The existence check runs under a system user context created here, not one
				// supplied by the caller; security or content-model errors are printed and treated
				// as a missing thumbnail.
				R01MUserContext userCtx = R01MAuthManager.createMasterSystemUserContext();  // 'impersonated' user context
				R01MContentDataAPI dataAPI = R01MClientFactory.getContentDataAPI(userCtx,
																				 item.getContentOid());
				if (!dataAPI.checkAttachmentFile(item.getDocumentOid(),
												 generatedFileName)) thumbNailOK = false;
			} catch (R01MSecurityException ex) {
				ex.printStackTrace(System.out);
				thumbNailOK = false;
			} catch (R01MContentModelException ex) {
				ex.printStackTrace(System.out);
				thumbNailOK = false;
			}
        }
        if (!thumbNailOK) return null;
        //El fichero de miniatura existe, se compone el include
        StringBuffer sb = null;
        String filePath = null;
        List<R01MSearchResultItemPublicationInfo> pubInfo = item.getDocumentPublicationInfo();
        // With publication info, only entries for repository Inter produce a path; if there is no
        // such entry, or the list is empty, filePath stays null and the method returns null.
        if (pubInfo !=null) {
        	// We take the public route
        	R01MSearchResultItemPublicationInfo currPubInfo = null;
			// The loop does not stop at the first match, so the last Inter entry decides the
			// alias; for example alias A, type t, content c, language es, internal name d and file
			// f.jpg give "/A/t/c/es_d/f.jpg".
			for (final Iterator<R01MSearchResultItemPublicationInfo> it = pubInfo.iterator(); it.hasNext(); ) {
				currPubInfo = it.next();
				if (currPubInfo.getRepositoryOid().equals("Inter")) {
					filePath = new StringBuffer().append("/")
												 .append(currPubInfo.getRepositoryAlias())
												 .append("/")
										  		 .append(item.getContentTypology().getTypeOid()).append("/")
												 .append(item.getContentName()).append("/")
												 .append(item.getDocumentLanguage()).append("_")
												 .append(item.getDocumentInternalName()).append("/")
												 .append(generatedFileName)
											 .toString();
				}
			}						 
        }
        else {
            // Without publication info, the same layout is rooted at /contenidos/ instead of a
            // repository alias.
            filePath = new StringBuffer().append("/contenidos/")
										 .append(item.getContentTypology().getTypeOid()).append("/")
									  	 .append(item.getContentName()).append("/")
									  	 .append(item.getDocumentLanguage()).append("_")
									  	 .append(item.getDocumentInternalName()).append("/")
									  	 .append(generatedFileName)
								   .toString();
        }
        if (filePath != null) {
            sb = new StringBuffer(128);
            // Wraps the path in an SSI virtual include so the web server inserts that file's
            // content at this point.
            sb.append("<!--#include virtual=\"").append(filePath).append("\"-->");
        }
        return sb;
	}
	
    /**
     * Returns null when the document has no generated-files map or the map has no entry for the
     * thumbnail type.
     */
    private static final String _obtainGeneratedFileName(R01MSearchResultItem item, 
            												  String thumbNailType) {
        String outGeneratedFile = null;
        if (item.getDocumentMainDataFileGeneratedFilesDocumentRelativePaths() != null) {
        	outGeneratedFile = (String)item.getDocumentMainDataFileGeneratedFilesDocumentRelativePaths().get(thumbNailType);
        }
        return outGeneratedFile;
    }
    /**
     * Falls back to miniatura-1 when the preferences, their attribute map or the thumbNailType
     * attribute are missing, or when the trimmed value is not exactly miniatura- plus one digit;
     * for example " miniatura-3 " gives miniatura-3, but miniatura-12 gives miniatura-1.
     */
    private static String _obtainThumbNailType(final R01MSearchResultsFormatterPreferences prefs) {
        String thumbNailType = (prefs != null && prefs.formatterAtributtes != null ? (String)prefs.formatterAtributtes.get("thumbNailType") : null);
        if (thumbNailType == null) {
            thumbNailType = "miniatura-1";
        } else {
            thumbNailType = thumbNailType.trim();
            Pattern p = Pattern.compile("miniatura-[0-9]{1}");
            Matcher m = p.matcher(thumbNailType);
            if (!m.matches()) thumbNailType = "miniatura-1";
        }	
        return thumbNailType;
    }
}
