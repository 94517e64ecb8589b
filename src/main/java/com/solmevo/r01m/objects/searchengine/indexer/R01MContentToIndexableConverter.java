/*
 * Builds the search-index view of one stored content item. It walks the content, each of its
 * documents and each document's data files, and returns a tree of indexable objects that hold
 * names, dates, edit URLs, work-area paths, catalogs, typology, storage and, for data files,
 * generated-file paths and search metadata read from the data file's XML. setContent must run
 * first, with the user context already set: it loads the search-metadata storage config that both
 * the data-file metadata step and the final metadata processor read. getIndexableContent is the
 * entry point. It calls getIndexableDocument for each document, which calls getIndexableDataFile
 * for each data file. Lookup failures along this chain mostly end in a logged warning and a null
 * or partly filled result rather than an exception.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MDataFileMetaDataExtractorConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataExtractorUtils;
import com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDataFileMetaDataToExtract;
import com.solmevo.r01m.objects.searchengine.metadataprocessors.R01MMetaDataProcessor;
import com.solmevo.r01m.objects.searchengine.metadataprocessors.R01MMetaDataProcessorImpl;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentDataAPI;
import com.solmevo.r01m.services.R01MSearchMetaDataStorageConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.R01MURLHelpper;
import com.solmevo.r01m.utils.contentmanager.R01MDataFileXMLUtils;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Convierte un contenido en su versión indexable
 */
public class R01MContentToIndexableConverter
	 extends R01MBaseObjectToIndexableConverter
  implements Serializable {

	private static final long serialVersionUID = 1L;
/////////////////////////////////////////////////////////////////////////////////////////
//  DATA MEMBER
/////////////////////////////////////////////////////////////////////////////////////////
	private static R01MMetaDataProcessor _metaDataProcessor = new R01MMetaDataProcessorImpl();
	/**
	 * Content being converted; every conversion method reads its typology, store location and
	 * documents from here.
	 */
	private R01MContent _cont;

	/**
	 * Content-data client for the current content's oid and user context; set only by setContent
	 * when the content passes its validity check.
	 */
	private R01MContentDataAPI _dataAPI = null;
	/**
	 * Search-metadata storage config for the content's server and data repository. It stays null
	 * if loading fails or the content is invalid, and getIndexableDataFile then stops before
	 * extracting metadata.
	 */
	private R01MSearchMetaDataStorageConfig _searchMetadataStorage = null;

/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor mínimo de la clase
	 */
	public R01MContentToIndexableConverter() {
	}
	/**
	 * Constructor a partir del contexto de usuario
	 */
	public R01MContentToIndexableConverter(final R01MUserContext userCtx) {
		// Chaining to the no-argument constructor before storing the context keeps a single path
		// for plain construction.
		this();
		// The user context must be stored before setContent runs, because setContent uses it to
		// create the content-data client.
		this.setUserContext(userCtx);
	}
	/**
	 * Constructor a partir del contexto de usuario y el contenido
	 */
	public R01MContentToIndexableConverter(final R01MUserContext userCtx,
										   final R01MContent cont) {
		// This order matters: this(userCtx) sets the context first so that setContent below can
		// build its clients with it.
		this(userCtx);
		this.setContent(cont);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  GETTERS/SETTERS
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MContent getContent() {
		// Returns the content as set, even if setContent judged it invalid.
		return _cont;
	}
	/**
	 * Stores the content and, when it is usable, binds the data client and search-metadata config
	 * to it. On invalid input the content is still stored, and the two dependent fields keep
	 * whatever values they had before.
	 */
	public void setContent(final R01MContent theContent) {
		// Assigned before validation, so a later getIndexableContent still runs on an invalid
		// content.
		_cont = theContent;

		// The content counts as usable only with an oid, a typology and a store location, since
		// the client factory and the config lookup below need those.
		if (_cont != null
		 && _cont.getOid() != null
		 && _cont.getTypo() != null
		 && _cont.getStoreLocation() != null) {
			// Uses _userCtx as it is at this moment; a context set later does not rebind this
			// client.
			_dataAPI = R01MClientFactory.getContentDataAPI(_userCtx,
														   _cont.getOid());

			// A config load failure is only logged here, leaving _searchMetadataStorage null so
			// later steps skip metadata extraction.
			try {
				// Cargar el storage de los metadatos de búsqueda
				R01MSearchMetaDataStorageConfigAPI smCfgAPI = R01MClientFactory.getSearchMetaDataStorageConfigAPI();
				// Search-metadata storage is keyed by the content's server oid and data repository
				// oid.
				_searchMetadataStorage = smCfgAPI.getSearchMetaDataStorageConfig(_cont.getStoreLocation().getServerOid(),
																				 _cont.getStoreLocation().getDataRepositoryOid());
			} catch (final R01MConfigLoadException cfgLoadEx) {
				// The stack trace goes to standard output and the message to the indexer log; the
				// method still returns normally.
				cfgLoadEx.printStackTrace(System.out);
				R01FLog.to("r01m.indexerAPI")
					   .severe("Error al cargar la configuracion de almacenamiento de metaDatos de b\ufffdsqueda: "
							 + cfgLoadEx.getMessage());
			}
		} else {
			// No exception is raised for invalid content; the caller sees the problem only in the
			// log and in null fields.
			R01FLog.to("r01m.indexerAPI")
			  	   .severe("El contenido a indexar NO es correcto: El oid, la tipolog\ufffda o el almacenamiento NO son v\ufffdlidos");
		}
	}
////////////////////////////////////////////////////////////////////////////////////////
//  MÉTODOS
///////////////////////////////////////////////////////////////////////////////////////
	public R01MIndexableContent getIndexableContent()
				throws R01MSecurityException {
		// Description reused in the start and end debug lines.
		String opDesc = "Obteniendo la versi\ufffdn indexable del contenido";
		// DEBUG is a flag defined outside this class; when it is false the start and end banners
		// are not written.
		if (R01MContentToIndexableConverter.DEBUG) {
			R01FLog.to("r01m.indexerAPI")
				   .info("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii\r\n"
						  + opDesc);
		}
		// A missing user context is treated as a security failure and thrown, unlike the other
		// problems here, which return null.
		if (_userCtx == null) throw new R01MSecurityException("Antes de llamar al metodo R01MContentToIndexableConverter.getIndexableContent() hay que autenticar al usuario");

		// With no content there is nothing to convert, so a warning is logged and null returned
		// instead of an exception.
		if (_cont == null) {
			R01FLog.to("r01m.indexerAPI")
				   .warning("El contenido es nulo!!\r\nNO se puede obtener la versi\ufffdn indexable del contenido");
			return null;
		}
		// Everything from here on is wrapped so that any exception, including a null typology or
		// store location in an invalid content, prints a stack trace and returns null.
		try {
			// The cast assumes the base class hands back an R01MIndexableContent for
			// OBJECT_TYPE_CONTENT. A mismatch would raise ClassCastException, which the catch
			// below turns into a null result.
			R01MIndexableContent idxCont = (R01MIndexableContent) obtainIndexableObj(R01MBaseIndexableObject.OBJECT_TYPE_CONTENT);
			idxCont.setOid(_cont.getOid());
			// Text fields are trimmed, but null stays null rather than becoming an empty string.
			idxCont.setInternalName(_cont.getInternalName() != null ? _cont.getInternalName().trim() : null);
			idxCont.setName(_cont.getName() != null ? _cont.getName().trim() : null);
			idxCont.setDescription(_cont.getDescription() != null ? _cont.getDescription().trim() : null);
			// A missing creation date is replaced by the current time, so the index always has a
			// date to sort on.
			idxCont.setCreateDate(_cont.getCreateDate() != null ? _cont.getCreateDate() : new Date());
			// A missing author becomes the literal "unknown" instead of null.
			idxCont.setAuthor(_cont.getAuthor() != null ? _cont.getAuthor().toString() : "unknown");

			// One edit URL is added for each UI language. For example, with UI_LANGS holding two
			// languages, two URLs are added under their language keys.
			if (UI_LANGS != null && UI_LANGS.size() > 0) {
				String currUILang = null;

				Iterator it = UI_LANGS.iterator();
				while (it.hasNext()) {
					currUILang = (String) it.next();

					idxCont.addEditURL(currUILang,
							    	   R01MURLHelpper.getContentEditionURL(currUILang,
									   						  			   _cont.getTypo(),
									   						  			   _cont.getStoreLocation(),
									   						  			   _cont.getOid(),
									   						  			   _cont.getInternalName(),
									   						  			   _cont.getName()));
				}
			} else {
				// With no UI languages configured, a single edit URL in the default language is
				// added instead.
				idxCont.addEditURL(R01MConstants.DEFAULT_LANG,
								   R01MURLHelpper.getContentEditionURL(R01MConstants.DEFAULT_LANG,
																	   _cont.getTypo(),
																	   _cont.getStoreLocation(),
																	   _cont.getOid(),
																	   _cont.getInternalName(),
																	   _cont.getName()));
			}
			// Relative work-area path built from the typology, store location, oid and both names
			// of the content.
			idxCont.setWorkAreaRelativePath(R01MPathHelpper.getContentWorkAreaRelativePath(_cont.getTypo(),
																						   _cont.getStoreLocation(),
																						   _cont.getOid(),
																						   _cont.getInternalName(),
																						   _cont.getName()));
			// Responsible person taken from the content's charge person, trimmed.
			idxCont.setResponsible(_cont.getChargePerson() != null ? _cont.getChargePerson().trim() : null);
			// As with the creation date, a missing newness date defaults to the current time.
			idxCont.setNewnessUntilDate(_cont.getNewnessUntilDate() != null ? _cont.getNewnessUntilDate() : new Date());

			// Structure and geo catalogs come back null when the content has no labels, and are
			// stored as null.
			idxCont.setStructureCatalogs(this._obtainStructureCatalogs());
			idxCont.setGeoCatalogs(this._obtainGeoCatalogs());
			idxCont.setTypo(this._obtainTypoInfo());
			// The storage info composed by _obtainStorageInfo is passed to a new
			// R01MIndexableStorageInfo constructor before being set.
			idxCont.setStorage(new R01MIndexableStorageInfo(this._obtainStorageInfo()));

            // Work-area config is fetched by the work-area oid from the content's store location.
            R01MWorkArea waConfig = R01MClientFactory.getStorageConfigAPI()
                                                     .getWorkAreaConfig(_cont.getStoreLocation().getWorkAreaOid());
			// Portal presentation (portal and page) is set only when the work area has a
			// search-engine config; otherwise it stays unset.
			if (waConfig != null
             && waConfig.getSearchEngineByStorageConfig() != null) {
				idxCont.setPresentationInPortal(new R01MIndexablePresentationInPortal(waConfig.getSearchEngineByStorageConfig().getPortal(),
																					  waConfig.getSearchEngineByStorageConfig().getPage()));
			}

			// Obtener los documentos indexables del contenido
			if (_cont.getDocuments() != null && _cont.getDocuments().size() > 0) {
				// Indexable documents keyed by document oid, presized to the content's document
				// count.
				Map idxDocs = new HashMap(_cont.getDocuments().size());

				R01MDocument currDoc = null;
				Iterator it = _cont.getDocuments().values().iterator();
				while (it.hasNext()) {
					currDoc = (R01MDocument) it.next();

					// A document whose conversion returns null is left out of the map, so the map
					// can hold fewer entries than the content has documents.
					R01MIndexableDocument idxDoc = getIndexableDocument(currDoc.getOid());
					if (idxDoc != null) idxDocs.put(currDoc.getOid(),
													idxDoc);
				}
				// The map is set only when the content has at least one document; otherwise the
				// documents property is never touched.
				idxCont.setDocuments(idxDocs);
			}
			// The shared processor gets the search-metadata storage loaded in setContent, which
			// may be null, together with the fully built content.
			R01MContentToIndexableConverter._metaDataProcessor.processIndexableContentMetaData(_searchMetadataStorage,
																					 		   idxCont);
			if (R01MContentToIndexableConverter.DEBUG) {
				R01FLog.to("r01m.indexerAPI")
					   .info(opDesc + " finalizada.\r\n"
							 		+ "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
			}
			// Reached only if every step above ran without an exception.
			return idxCont;

		} catch (Exception ex) {
			// Any failure in building the tree ends as a printed stack trace and a null result,
			// with no partial object returned.
			ex.printStackTrace(System.out);
			return null;
		}
	}
	/**
	 * Obtiene los documentos del contenido
	 * @return
	 * @throws R01MSecurityException
	 */
	private R01MIndexableDocument[] getIndexableDocuments()
				 	 throws R01MSecurityException {
		// Null content or a null document map gives null, while an empty map gives an empty array.
		if (_cont == null || _cont.getDocuments() == null) {
			R01FLog.to("r01m.indexerAPI")
				   .warning("El contenido es nulo, no tiene documentos\r\nNO se puede obtener la versi\ufffdn indexable de los documentos");
			return null;
		} else {
			// The array has one slot per document, and a slot holds null where
			// getIndexableDocument returns null.
			R01MIndexableDocument[] idxDocs = new R01MIndexableDocument[_cont.getDocuments().size()];

			int i = 0;
			// Walks the document keys, which are cast to String oids and passed to
			// getIndexableDocument in iteration order.
			Iterator it = _cont.getDocuments().keySet().iterator();
			while (it.hasNext()) {
				idxDocs[i] = this.getIndexableDocument((String) it.next());
				i++;
			}
			return idxDocs;
		}
	}
	/**
	 * Obtiene un documento
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 */
	private R01MIndexableDocument getIndexableDocument(final String documentOid)
				 	 throws R01MSecurityException {
		// Description used in the start and end debug banners for this document.
		String opDesc = "Obteniendo la versi\ufffdn indexable del documento " + documentOid;
		if (R01MContentToIndexableConverter.DEBUG) {
			R01FLog.to("r01m.indexerAPI")
				   .info("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii\r\n"
						+ opDesc);
		}
		// Same authentication precondition as getIndexableContent, checked again because this
		// method can be reached on its own path.
		if (_userCtx == null) throw new R01MSecurityException("Antes de llamar al metodo R01MContentToIndexableConverter.getIndexableDocument() hay que autenticar al usuario");

		// A null content, a null document map or an unknown document oid each give null after a
		// warning.
		if (_cont == null || _cont.getDocuments() == null || _cont.getDocuments().get(documentOid) == null) {
			R01FLog.to("r01m.indexerAPI")
				   .warning("El contenido es nulo, no tiene documentos o el documento " + documentOid + " no existe!!\r\nNO se puede obtener la versi\ufffdn indexable del documento");
			return null;
		} else {
			// Taken from the content's map by oid; the guard above ensures it is not null.
			R01MDocument doc = (R01MDocument) _cont.getDocuments().get(documentOid);

			// Same factory call as for the content, with the document object type; the cast relies
			// on the base class returning the matching type.
			R01MIndexableDocument idxDoc = (R01MIndexableDocument) obtainIndexableObj(R01MBaseIndexableObject.OBJECT_TYPE_DOCUMENT);
			idxDoc.setOid(doc.getOid());
			// Unlike the name and description, the internal name is copied without trimming.
			idxDoc.setInternalName(doc.getInternalName());
			idxDoc.setName(doc.getName() != null ? doc.getName().trim() : null);
			idxDoc.setDescription(doc.getDescription() != null ? doc.getDescription().trim() : null);
			// A missing author becomes "unknown" and a missing creation date becomes the current
			// time, as for the content.
			idxDoc.setAuthor(doc.getAuthor() != null ? doc.getAuthor().toString() : "unknown");
			idxDoc.setCreateDate(doc.getCreateDate() != null ? doc.getCreateDate() : new Date());

			// Edit URLs are built per UI language as for the content, adding the document oid,
			// language and internal name to the content coordinates.
			if (UI_LANGS != null && UI_LANGS.size() > 0) {
				String currUILang = null;

				Iterator it = UI_LANGS.iterator();
				while (it.hasNext()) {
					currUILang = (String) it.next();

					idxDoc.addEditURL(currUILang,
							    	  R01MURLHelpper.getDocumentEditionURL(currUILang,
							    	  									   _cont.getTypo(),
							    	  									   _cont.getStoreLocation(),
							    	  									   _cont.getOid(),
							    	  									   _cont.getInternalName(),
							    	  									   _cont.getName(),
							    	  									   doc.getOid(),
							    	  									   doc.getLanguage(),
							    	  									   doc.getInternalName()));
				}
			} else {
				// Fallback to a single default-language edit URL when no UI languages are
				// configured.
				idxDoc.addEditURL(R01MConstants.DEFAULT_LANG,
							  	  R01MURLHelpper.getDocumentEditionURL(R01MConstants.DEFAULT_LANG,
										  						   	   _cont.getTypo(),
										  						   	   _cont.getStoreLocation(),
										  						   	   _cont.getOid(),
										  						   	   _cont.getInternalName(),
										  						   	   _cont.getName(),
										  						   	   doc.getOid(),
										  						   	   doc.getLanguage(),
										  						   	   doc.getInternalName()));
			}
			// Path of the document inside the work area, derived from the content coordinates plus
			// the document oid, language and internal name.
			idxDoc.setWorkAreaRelativePath(R01MPathHelpper.getDocumentWorkAreaRelativePath(_cont.getTypo(),
																						   _cont.getStoreLocation(),
																						   _cont.getOid(),
																						   _cont.getInternalName(),
																						   _cont.getName(),
																						   doc.getOid(),
																						   doc.getLanguage(),
																						   doc.getInternalName()));
			// A second path, relative to the content, built from the same coordinates.
			idxDoc.setContentRelativePath(R01MPathHelpper.getDocumentContentRelativePath(_cont.getTypo(),
																						 _cont.getStoreLocation(),
																						 _cont.getOid(),
																						 _cont.getInternalName(),
																						 _cont.getName(),
																						 doc.getOid(),
																						 doc.getLanguage(),
																						 doc.getInternalName()));

			idxDoc.setLanguage(doc.getLanguage());
			// Depth level is stored as text, with an empty string standing in for a missing level.
			idxDoc.setDepthLevel(doc.getDepthLevel() != null ? doc.getDepthLevel().toString() : "");

			// Obtener el estado aprobación
			idxDoc.setApprovalStatus(doc.getRevisionState().getState());

			// Obtener la información de publicación
			List pubIdxInfo = this.composePublicationInfo(doc.getPublicationInfo());
			// Publication info composed by the base class is set only when it is not null, so a
			// null result leaves the property unset.
			if (pubIdxInfo != null) idxDoc.setPublicationInfo(pubIdxInfo);

			// Obtener los dataFiles del documento
			if (doc.getDataFiles() != null && doc.getDataFiles().size() > 0) {
				// Indexable data files keyed by data-file oid, presized to the document's
				// data-file count.
				Map dataFilesResumes = new HashMap(doc.getDataFiles().size());

				R01MDataFile currDataFile = null;
				Iterator it = doc.getDataFiles().values().iterator();
				while (it.hasNext()) {
					currDataFile = (R01MDataFile) it.next();

					// Each data file is converted on its own; a null result, such as one for a
					// missing file, is left out of the map.
					R01MIndexableDataFile idxDf = this.getIndexableDataFile(doc.getOid(),
																			currDataFile.getOid());
					if (idxDf != null) dataFilesResumes.put(currDataFile.getOid(),
															idxDf);
				}
				// Set only when the document has at least one data file.
				idxDoc.setDataFiles(dataFilesResumes);
			}

			if (R01MContentToIndexableConverter.DEBUG) {
				R01FLog.to("r01m.indexerAPI")
					   .info(opDesc + " finalizada.\r\n"
									+ "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
			}
			// Returned whole; no exception handling wraps this method, so failures propagate to
			// getIndexableContent's catch.
			return idxDoc;
		}
	}
	/**
	 * Obtiene los ficheros de datos de un documento
	 * @param documentOid
	 * @return
	 * @throws R01MSecurityException
	 */
	private R01MIndexableDataFile[] getIndexableDataFiles(final String documentOid)
                    throws R01MSecurityException {
		// Validation here uses getDocument(oid) where the sibling methods use
		// getDocuments().get(oid).
		if (_cont == null
		 || _cont.getDocuments() == null
		 || _cont.getDocument(documentOid) == null) {
			R01FLog.to("r01m.indexerAPI")
				   .warning("El contenido es nulo, no tiene documentos o el documento " + documentOid + " no existe!!\r\nNO se puede obtener la versi\ufffdn indexable de los dataFiles");
			return null;
		} else {
			R01MDocument doc = _cont.getDocument(documentOid);
			// A document with a null data-file map gives null, while an empty map gives an empty
			// array.
			if (doc.getDataFiles() == null) {
				R01FLog.to("r01m.indexerAPI")
					   .warning("El documento " + documentOid + " del contenido " + _cont.getOid() + " no tiene dataFiles!!\r\nNO se puede obtener la versi\ufffdn indexable de sus dataFiles");
				return null;
			}
			// One slot per data file; a slot holds null when getIndexableDataFile returns null for
			// that key.
			R01MIndexableDataFile[] idxDfs = new R01MIndexableDataFile[doc.getDataFiles().size()];

			int i = 0;
			Iterator it = doc.getDataFiles().keySet().iterator();
			while (it.hasNext()) {
				// Keys of the data-file map are cast to String and used as data-file oids.
				idxDfs[i] = this.getIndexableDataFile(documentOid,
													  (String) it.next());
				i++;
			}
			return idxDfs;
		}
	}
	/**
	 * Obtiene el dataFile
	 * @param documentOid
	 * @param dataFileOid
	 * @return
	 * @throws R01MSecurityException
	 */
	private R01MIndexableDataFile getIndexableDataFile(final String documentOid,
													   final String dataFileOid)
						   throws R01MSecurityException {
		// The INDEXDATAFILE prefix marks every log line written for this data file.
		String opDesc = "INDEXDATAFILE >>> Obteniendo la versi\ufffdn indexable del dataFile " + dataFileOid + " del documento " + documentOid;
		if (R01MContentToIndexableConverter.DEBUG) {
			R01FLog.to("r01m.indexerAPI")
				   .info("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii\r\n"
					    + opDesc);
		}
		// Same user-context precondition as the other conversion methods, thrown as a security
		// exception.
		if (_userCtx == null) throw new R01MSecurityException("Antes de llamar al metodo R01MContentToIndexableConverter.getIndexableDataFile() hay que autenticar al usuario");

		// Missing content, documents or the named document give null after a warning.
		if (_cont == null || _cont.getDocuments() == null || _cont.getDocuments().get(documentOid) == null) {
			R01FLog.to("r01m.indexerAPI")
				   .warning("El contenido es nulo, no tiene documentos o el documento " + documentOid + " no existe!!\r\nNO se puede obtener la versi\ufffdn indexable del dataFile");
			return null;
		} else {
			R01MDocument doc = (R01MDocument) _cont.getDocuments().get(documentOid);

			// A missing data-file map or an unknown data-file oid also gives null after a warning.
			if (doc.getDataFiles() == null || doc.getDataFiles().get(dataFileOid) == null) {
				R01FLog.to("r01m.indexerAPI")
					   .warning("El documento " + documentOid + " no tiene dataFiles o el dataFile " + dataFileOid + " no existe!!\r\nNO se puede obtener la versi\ufffdn indexable del dataFile");
				return null;
			} else {
				// Componer información básica del dataFile
				R01MDataFile df = (R01MDataFile) doc.getDataFiles().get(dataFileOid);

				// Declared before the debug log and filled by the factory call below.
				R01MIndexableDataFile idxDf = null;
				if (R01MContentToIndexableConverter.DEBUG) {
					R01FLog.to("r01m.indexerAPI")
						   .finest("INDEXDATAFILE >>> Componer el fichero indexable....");
				}
				// The factory is asked for a data-file object, and the cast assumes it returns
				// one.
				idxDf = (R01MIndexableDataFile) obtainIndexableObj(R01MBaseIndexableObject.OBJECT_TYPE_DATAFILE);
				idxDf.setOid(df.getOid());
				idxDf.setInternalName(df.getInternalName());
				idxDf.setName(df.getName() != null ? df.getName().trim() : null);
				idxDf.setDescription(df.getDescription() != null ? df.getDescription().trim() : null);
				idxDf.setAuthor(df.getAuthor() != null ? df.getAuthor().toString() : "unknown");
				idxDf.setCreateDate(df.getCreateDate() != null ? df.getCreateDate() : new Date());
				// The container flag copied here is what decides further down whether metadata
				// extraction runs at all.
				idxDf.setMetaDataContainer(df.getMetaDataContainer());
				// Any initial page other than zero marks the file as the document's main data
				// file. For example, 0 gives false and 1 gives true.
				idxDf.setMainDataFile(df.getInitialPage() != 0 ? true : false);
				// Edit URLs per UI language, now also carrying the data-file oid, internal name,
				// name and template oid.
				if (UI_LANGS != null && UI_LANGS.size() > 0) {
					String currUILang = null;

					Iterator it = UI_LANGS.iterator();
					while (it.hasNext()) {
						currUILang = (String) it.next();

						idxDf.addEditURL(currUILang,
										 R01MURLHelpper.getDataFileEditionURL(currUILang,
																		      _cont.getTypo(),
																		      _cont.getStoreLocation(),
																		      _cont.getOid(),
																		      _cont.getInternalName(),
																		      _cont.getName(),
																		      doc.getOid(),
																		      doc.getLanguage(),
																		      doc.getInternalName(),
																		      df.getOid(),
																		      df.getInternalName(),
																		      df.getName(),
																		      df.getTemplateOid()));
					}
				} else {
					// Fallback to a single default-language edit URL.
					idxDf.addEditURL(R01MConstants.DEFAULT_LANG,
									 R01MURLHelpper.getDataFileEditionURL(R01MConstants.DEFAULT_LANG,
																		  _cont.getTypo(),
																		  _cont.getStoreLocation(),
																		  _cont.getOid(),
																		  _cont.getInternalName(),
																		  _cont.getName(),
																		  doc.getOid(),
																		  doc.getLanguage(),
																		  doc.getInternalName(),
																		  df.getOid(),
																		  df.getInternalName(),
																		  df.getName(),
																		  df.getTemplateOid()));
				}
				// Work-area path of the data file, derived from the full content, document and
				// data-file coordinates, including the template oid.
				idxDf.setWorkAreaRelativePath(R01MPathHelpper.getDataFileWorkAreaRelativePath(_cont.getTypo(),
																							  _cont.getStoreLocation(),
																							  _cont.getOid(),
																							  _cont.getInternalName(),
																							  _cont.getName(),
																							  doc.getOid(),
																							  doc.getLanguage(),
																							  doc.getInternalName(),
																							  df.getOid(),
																							  df.getInternalName(),
																							  df.getName(),
																							  df.getTemplateOid()));

				// Obtener la información de configuración de la plantilla y los ficheros generados
				R01MContentTypeTemplateConfig templateCfg = null;
				// The template config is looked up by store location, typology and the data file's
				// template oid.
				try {
					templateCfg = R01MClientFactory.getTypologyManagementConfigAPI().getTemplateConfig(_cont.getStoreLocation(),
															_cont.getTypo(),
															df.getTemplateOid());
				} catch (final R01MConfigLoadException cfgLoadEx) {
					// A lookup failure is logged and templateCfg stays null, which skips the
					// generated-file step and the template container check below.
					cfgLoadEx.printStackTrace(System.out);
					R01FLog.to("r01m.indexerAPI")
						   .severe("NO se ha podido encontrar la configuracion de la plantilla " + df.getTemplateOid() + " para el dataFile "
								                   + df.getOid() + " del documento " + doc.getOid() + " en el contenido " + _cont.getOid() + " > " + cfgLoadEx.getMessage());
				}
				// Procesar los ficheros generados
				if (templateCfg != null
				 && templateCfg.getPresentationTemplates() != null) {
					// The data-capture template oid is recorded only when the template has
					// presentation templates.
					idxDf.setDataCaptureTemplate(templateCfg.getOid());

					// Maps the capture template oid to a comma-separated string of key:path pairs,
					// presized to the number of presentation templates.
					Map generatedFiles = new HashMap(templateCfg.getPresentationTemplates().size());

					Iterator ptIt = templateCfg.getPresentationTemplates().values().iterator();
					while (ptIt.hasNext()) {
						// Each presentation template adds its generated files to the same entry.
						R01MPresentationTemplateConfig tplCfg = (R01MPresentationTemplateConfig) ptIt.next();

						// Obtener la ruta de cada fichero generado (clave:ruta separados por comas)
						if (tplCfg.getGeneratedFiles() != null) {
							// Current generated-file entry: its key is a label and its value is
							// the file name passed to the path helper.
							Map.Entry currGenFileME = null;
							String currGenFileName = null;

							// All generated files of all presentation templates are collected
							// under the single key templateCfg.getOid(). For example, entries
							// html→a and pdf→b give "html:<path of a>,pdf:<path of b>".
							Iterator gIt = tplCfg.getGeneratedFiles().entrySet().iterator();
							while (gIt.hasNext()) {
								currGenFileME = (Map.Entry) gIt.next();

								// Relative path of the generated file within the document, built
								// from every coordinate down to the presentation template oid, its
								// instance id and the file name.
								currGenFileName = R01MPathHelpper.getGeneratedDataFileDocumentRelativePath(_cont.getTypo(),
																										   _cont.getStoreLocation(),
																										   _cont.getOid(),
																										   _cont.getInternalName(),
																										   _cont.getName(),
																										   doc.getOid(),
																										   doc.getLanguage(),
																										   doc.getInternalName(),
																										   df.getOid(),
																										   df.getInternalName(),
																										   df.getName(),
																										   df.getTemplateOid(),
																										   tplCfg.getOid(),
																										   tplCfg.getInstanceId(),
																										   (String) currGenFileME.getValue());
								// When the path helper returns null, the file is skipped and
								// nothing is appended.
								if (currGenFileName != null) {
									// Reads the string built so far for this template oid so that
									// the new pair can be appended.
									String generatedFilesNames = (String) generatedFiles.get(templateCfg.getOid());
									// A comma is added only when something is already there, so
									// the first pair has no leading comma.
									generatedFilesNames = generatedFilesNames != null ? generatedFilesNames + "," : "";
									generatedFilesNames += currGenFileME.getKey() + ":" + currGenFileName;
									generatedFiles.put(templateCfg.getOid(),
													   generatedFilesNames);

									// Only a generated file of the default presentation template
									// whose file name equals that template's main generated file
									// sets the default path. If several match, the last one
									// processed wins.
									if (tplCfg.getIsDefaultPresentationTemplate()
									 && (tplCfg.getMainGeneratedFile().equals(currGenFileME.getValue()))) {
										idxDf.setDefaultTemplateGeneratedFileDocumentRelativePath(currGenFileName);
									}
								}
							}
						} else {
							// A presentation template with no generated files is only logged and
							// contributes nothing.
							R01FLog.to("r01m.indexerAPI")
								   .warning("INDEXDATAFILE >>> La plantilla " + templateCfg.getOid() + " NO tiene definidos ficheros generados. Revisar la configuracion en el fichero templateManagementConfig.xml!!!");
						}
					}
					// The map is set only if at least one path was added, so an empty map is never
					// stored.
					if (!generatedFiles.isEmpty()) {
						idxDf.setGeneratedFilesDocumentRelativePaths(generatedFiles);
					}
				}
				// Comprobar si el fichero tiene metadatos
				if (!idxDf.isMetaDataContainer()) {
					// A data file not flagged as a metadata container returns here, with no XML
					// download.
					if (R01MContentToIndexableConverter.DEBUG) {
						R01FLog.to("r01m.indexerAPI")
							   .finest("INDEXDATAFILE >>> El dataFile NO contiene metaDatos ya que no se ha especificado que sea un dataFile contenedor de metaDatos!");
					}
					// From this point on, every early return still gives back the basic data file
					// built so far, never null.
					return idxDf;
				}
				// The template's own container flag is checked only when a template config was
				// loaded; with no config, extraction goes ahead.
				if (templateCfg != null) {
					// Both the data file and its template must be metadata containers before the
					// XML is read.
					if (!templateCfg.isMetaDataContainer()) {
						if (R01MContentToIndexableConverter.DEBUG) {
							R01FLog.to("r01m.indexerAPI")
								   .finest("INDEXDATAFILE >>> El dataFile NO contiene metaDatos ya que la plantilla con la que est\ufffd capturado no almacena metaDatos!");
						}
						// A template that stores no metadata ends the work here.
						return idxDf;
					}
				}
				// Obtener la información de los metaDatos de búsqueda
				R01FLog.to("r01m.indexerAPI")
					   .fine("INDEXDATAFILE >>> Obtener metaDatos particulares desde el archivo de datos de oid "
							       + dataFileOid + " del documento de oid " + documentOid);
				// Downloads and parses the data file's XML as the current user; a null result is
				// treated as the file being unavailable or unparseable.
				Document dfDoc = R01MDataFileXMLUtils.downloadAndParseDataFile(_userCtx, _cont.getOid(), documentOid, dataFileOid);
				// When there is no XML, the data file is still indexed, just without metadata.
				if (dfDoc == null) return idxDf;	// no se ha podido recuperar o parsear el dataFile...
				if (R01MContentToIndexableConverter.DEBUG) {
					R01FLog.to("r01m.indexerAPI")
						   .fine("INDEXDATAFILE >>> Parseando el archivo de datos de oid "
							       + dataFileOid + " del documento de oid " + documentOid);
				}
				// Obtener los metaDatos a leer desde el DataFile
				if (R01MContentToIndexableConverter.DEBUG) {
					// Debug-only trace of the typology whose metadata configs are about to be
					// looked up.
					R01FLog.to("r01m.indexerAPI")
					   .fine("\tMetadatos de la tipologia cluster:familia:tipo="
								   + _cont.getTypo().getClusterOid() + ":" + _cont.getTypo().getFamilyOid() + ":" + _cont.getTypo().getTypeOid());
				}
				// Metadata storage configs are looked up by the content's cluster, family and
				// type, and the result is null when no storage config was loaded in setContent.
				Map mdStorageCfgs = _searchMetadataStorage == null ? null : _searchMetadataStorage.getTypeSearchMetaDataStorageCfgs((_cont.getTypo().getClusterOid() != null ? _cont.getTypo().getClusterOid() : null),
																							(_cont.getTypo().getFamilyOid() != null ? _cont.getTypo().getFamilyOid() : null),
																							(_cont.getTypo().getTypeOid() != null ? _cont.getTypo().getTypeOid() : null));
				// A null config map ends the work with a warning, so the else branch at the end of
				// this block is reached only for a non-null but empty map.
				if (mdStorageCfgs == null) {
					R01FLog.to("r01m.indexerAPI")
					   	   .warning("NO se ha encontrado informaci\ufffdn de almacenamiento de los metaDatos de cluster:familia:tipo="
									+ _cont.getTypo().getClusterOid() + ":" + _cont.getTypo().getFamilyOid() + ":" + _cont.getTypo().getTypeOid()
									+ ". Revisa el fichero searchMetaDataStorage.xml");
					// Returns the data file without metadata so that indexing can continue.
					return idxDf;
				}
				// Extraer los metaDatos asociados al datafile
				if (mdStorageCfgs != null && mdStorageCfgs.size() > 0) {
					// 1.- Leer todos los metaDatos a extraer desde el fichero XML
					Map dataFileMetaDataExtractorData = new HashMap();

					// Each storage config gets at most one request: a specific extractor if one is
					// configured, otherwise the default extractor when an xPath property is
					// present, otherwise none.
					Iterator mdIt = mdStorageCfgs.values().iterator();
					while (mdIt.hasNext()) {
						R01MMetaDataStorageConfig currMDStorageCfg = (R01MMetaDataStorageConfig) mdIt.next();

						// ... si hay un extractor de metaDatos específico de fichero de datos, procesarlo
						R01MDataFileMetaDataExtractorConfig currDfExtractorCfg = currMDStorageCfg.getDataFileMetaDataExtractorConfig();

						// A specific extractor is used only when it defines at least one source
						// path.
						if (currDfExtractorCfg != null
						 && currDfExtractorCfg.getDataFileMetaDataSrc() != null
						 && currDfExtractorCfg.getDataFileMetaDataSrc().size() > 0) {
							// ... buscar la ruta del elemento en base a la plantilla utilizada
							String xPath = (String) currDfExtractorCfg.getDataFileMetaDataSrc().get(df.getTemplateOid());

							// When the template has no entry, the generic "default" source is
							// used; if that is missing too, xPath stays null and is passed along
							// as null.
							if (xPath == null) xPath = (String) currDfExtractorCfg.getDataFileMetaDataSrc().get("default");	// ruta genérica

							// The request carries the content, document and data-file oids, the
							// template oid, the metadata oid, the extractor class name and the
							// path.
							dataFileMetaDataExtractorData.put(currMDStorageCfg.getOid(),
																	new R01MDataFileMetaDataToExtract(_cont.getOid(),
																									  doc.getOid(),
																									  df.getOid(),
																									  df.getTemplateOid(),
																									  currMDStorageCfg.getOid(),
																									  currDfExtractorCfg.getExtractorImplClassName(),
																									  xPath));

						} else if (currMDStorageCfg.getProperties() != null
								&& currMDStorageCfg.getProperties().get("xPath") != null) {
							// ... si se ha definido un xPath de extracción del metaDato, el extractor será el de defecto
							String xPath = (String) currMDStorageCfg.getProperties().get("xPath");

							// The same request is built as above but names the default extractor
							// class, with the path taken from the config's xPath property.
							dataFileMetaDataExtractorData.put(currMDStorageCfg.getOid(),
																	new R01MDataFileMetaDataToExtract(_cont.getOid(),
																									  doc.getOid(),
																									  df.getOid(),
																									  df.getTemplateOid(),
																									  currMDStorageCfg.getOid(),
																									  "com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors.R01MDefaultDataFileMetaDataExtractor",
																									  xPath));
						}
					}
					// With no requests built, nothing is extracted and the data file keeps no
					// metadata.
					if (dataFileMetaDataExtractorData.size() > 0) {
						// 2.- Extraer los metaDatos
						Map metaDataValues = new HashMap(dataFileMetaDataExtractorData.size());
						// Replaces the presized map just created with the extractor's result,
						// which maps metadata oids to string values.
						metaDataValues = R01MDataFileMetaDataExtractorUtils.extractDataFileMetaData(dfDoc,
																									dataFileMetaDataExtractorData);
						// A null or empty result leaves the data file's metadata unset.
						if (metaDataValues != null && metaDataValues.size() > 0) {
							// 3.- Componer los metaDatos indexables
							Map idxMetaDataList = new HashMap(metaDataValues.size());

							// Each extracted value is turned into an indexable metadata entry that
							// also carries typology name and description info.
							Map.Entry mdME = null;
							Iterator mdValuesIt = metaDataValues.entrySet().iterator();
							while (mdValuesIt.hasNext()) {
								mdME = (Map.Entry) mdValuesIt.next();

								// The storage config is looked up by the returned key, which
								// assumes the extractor keys its results by metadata storage oid
								// as they were requested.
								R01MMetaDataStorageConfig currMDStorageCfg = (R01MMetaDataStorageConfig) mdStorageCfgs.get(mdME.getKey());
								String mdValue = (String) mdME.getValue();

								// Name, description and type come from obtainIndexableMetaData;
								// the value is set afterwards.
								R01MIndexableMetaData idxMD = R01MContentToIndexableConverter.obtainIndexableMetaData(_cont.getTypo().getClusterOid(),
								 		  							   												  _cont.getTypo().getFamilyOid(),
								 		  							   												  _cont.getTypo().getTypeOid(),
								 		  							   												  currMDStorageCfg);

								// Si es un metaDato de tipo Date, hay que generar el formato de fecha para indexar
								if (idxMD.getMetaDataType().equals("Date")) {
									// 1.- Coger la fecha en el formato de la dataCapture template para pasarla a un objeto date
									final String dctDateFormat = DateUtils.getLanguageDateFormat(doc.getLanguage(),
																							     R01MSearchEngineConstants.DATACAPTURE_DATE_FORMATS);
									// Date values are parsed with the capture date format for the
									// document's language.
									Date mdDateValue = DateUtils.getDateFromFormatedString(mdValue,
																						   dctDateFormat);
									// 2.- Formatear la fecha para indexar
									final String idxDateFormat = DateUtils.getLanguageDateFormat(doc.getLanguage(),
																							     R01MSearchEngineConstants.IDX_DATE_FORMATS);
									// The parsed date is then re-rendered in the index date format
									// for the same language, so the stored value is the
									// reformatted string.
									mdValue = DateUtils.getDateFormated(mdDateValue,
																  		idxDateFormat);
								}
								// For non-date metadata, the extracted string is stored unchanged.
								idxMD.setMetaDataValue(mdValue);
								// Entries are keyed by metadata oid, so a repeated oid overwrites
								// the earlier entry.
								idxMetaDataList.put(idxMD.getMetaDataOid(), idxMD);
							}
							// Set only when at least one value was extracted.
							idxDf.setMetaData(idxMetaDataList);
						}
					}
				} else {
					// Reached only when a storage config map exists for the typology but is empty.
					R01FLog.to("r01m.indexerAPI")
						   .warning("INDEXDATAFILE >>> NO SE HAN DEFINIDO METADATOS asociados al cluster=" + _cont.getTypo().getClusterOid()
								                   + ";familia=" + _cont.getTypo().getFamilyOid()
								                   + ";tipo=" + _cont.getTypo().getTypeOid());
				}
				if (R01MContentToIndexableConverter.DEBUG) {
					R01FLog.to("r01m.indexerAPI")
						   .info(opDesc + " finalizada.\r\n"
									    + "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
				}
				// The fully built data file, with or without metadata depending on the steps
				// above.
				return idxDf;
			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  MÉTODOS DE UTILIDAD
/////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * Nodo STOREAGE
	 */
	private R01MIndexableStorageInfo _obtainStorageInfo() {
		// Stays null when the content has no store location.
		R01MIndexableStorageInfo idxStorage = null;
		if (_cont.getStoreLocation() != null) {
			if (R01MContentToIndexableConverter.DEBUG) {
				R01FLog.to("r01m.indexerAPI")
					   .fine("\t... obteniendo la informaci\ufffdn de almacenamiento del contenido");
			}
			// This placeholder is replaced straight away by the result of composeStorageInfo.
			idxStorage = new R01MIndexableStorageInfo();

			String serverOid = _cont.getStoreLocation().getServerOid();
			String dataStoreOid = _cont.getStoreLocation().getDataRepositoryOid();
			String areaOid = _cont.getStoreLocation().getAreaOid();
			String workAreaOid = _cont.getStoreLocation().getWorkAreaOid();

			// Storage info is composed from four oids of the store location: server, data
			// repository, area and work area.
			idxStorage = super.composeStorageInfo(serverOid,
										    	  dataStoreOid,
										    	  areaOid,
										    	  workAreaOid);
		}
		return idxStorage;
	}
	/*
	 * Nodo TIPOLOGÍA
	 */
	private R01MIndexableTypoInfo _obtainTypoInfo() {
		// Stays null when the content has no typology.
		R01MIndexableTypoInfo idxTypo = null;
		if (_cont.getTypo() != null) {
			R01FLog.to("r01m.indexerAPI")
				   .fine("\t... obteniendo la informaci\ufffdn de tipolog\ufffda del contenido");
			idxTypo = new R01MIndexableTypoInfo();

			String clusterOid = _cont.getTypo().getClusterOid();
			String familyOid = _cont.getTypo().getFamilyOid();
			String typeOid = _cont.getTypo().getTypeOid();

			// Typology info is built by the base class from the cluster, family and type oids, and
			// its result replaces the placeholder above.
			idxTypo = super.composeTypoInfo(clusterOid,
									  		familyOid,
									  		typeOid);
		}
		return idxTypo;
	}
	/**
	 * Componer la información estructural
	 * @return
	 */
	private List _obtainStructureCatalogs() {
		// Structure (axis) catalogs come from the content's labels; the result stays null when
		// there are none.
		R01FLog.to("r01m.indexerAPI")
			   .fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn en ejes del contenido");
		List outLabels = null;
		// Only the null case is handled here, and the label collection is passed to the base class
		// unchanged.
		if (_cont.getLabels() != null) {
			outLabels = super.composeStructureCatalogs(_cont.getLabels());
		}
		return outLabels;
	}
	/**
	 * Componer la información geográfica
	 * @return
	 */
	private List _obtainGeoCatalogs() {
		R01FLog.to("r01m.indexerAPI")
			   .fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn geogr\ufffdfica del contenido");
		List outLabels = null;
		// Geo labels are held in a map, and only its values are passed on for composition.
		if (_cont.getGeoLabels() != null) {
			outLabels = super.composeGeoCatalogs(_cont.getGeoLabels().values());
		}
		return outLabels;
	}

	/**
	 * Obtiene el metaDato indexable
	 * @param clusterOid
	 * @param familyOid
	 * @param typeOid
	 * @param mdStorageCfg
	 * @return
	 */
	public static R01MIndexableMetaData obtainIndexableMetaData(final String clusterOid,
																final String familyOid,
																final String typeOid,
																final R01MMetaDataStorageConfig mdStorageCfg) {
		// Builds one metadata entry from its storage config, taking its name and description from
		// the typology config for the given cluster, family and type.
		R01MIndexableMetaData idxMD = new R01MIndexableMetaData();
		idxMD.setMetaDataOid(mdStorageCfg.getOid());
		// The type defaults to "String" when the config has no properties or no data type. For
		// example, a config with properties and data type "Date" gives "Date".
		idxMD.setMetaDataType((mdStorageCfg.getProperties() == null ? "String"
																	: (mdStorageCfg.getDataType() != null ? mdStorageCfg.getDataType() : "String")));
		try {
			// Info de la tipologia para coger información: nombre, descripción, valor boolean,...
			R01MContentTypeMetaData contentMetadata = null;

			// Type config is fetched by cluster, family and type; a config load failure is caught
			// below and leaves name and description unset.
			R01MContentType contentType = R01MClientFactory.getTypologyConfigAPI().getTypeConfig(clusterOid,
																								 familyOid,
																								 typeOid);
			// The type's metadata list is keyed by the same oid as the storage config.
			contentMetadata = (R01MContentTypeMetaData) contentType.getMetaDataList().get(mdStorageCfg.getOid());

			// When the typology has no matching metadata, the name and description are set to
			// null.
			idxMD.setMetaDataName(contentMetadata != null ? contentMetadata.getName() : null);
			idxMD.setMetaDataValueDescription(contentMetadata != null ? contentMetadata.getDescription() : null);

		} catch (R01MConfigLoadException cfgLoadEx) {
			// On a load failure the error is printed and logged, and the entry is still returned
			// with its oid and type.
			cfgLoadEx.printStackTrace(System.out);
			R01FLog.to("r01m.indexerAPI")
				   .severe("Error al obtener la configuracion del metadato " + mdStorageCfg.getOid()
						 + " de la tipologia " + clusterOid + ":" + familyOid + ":" + typeOid);
		}
		return idxMD;
	}
}
