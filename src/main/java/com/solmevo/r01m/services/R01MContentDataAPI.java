/*
 * Client-side facade that forwards operations on the data of one modelled content to a
 * content-data business delegate. These operations are existence checks, whole and chunked
 * downloads and uploads of data, attachment and generated files, folder listings, attribute reads
 * and writes, deletes, copies and submit operations. An instance is bound to one user context and
 * one content oid at construction. Every delegate call passes both of these first, then its own
 * arguments, to the matching do* method of the R01MContentDataManagerBzd returned by the inherited
 * getBzd(). Each service method rejects a null user context before anything else, directly or
 * through the method it forwards to, and chunk methods also cap the chunk size at
 * R01MConstants.BUFFER_SIZE_CHUNK_MAX. The work is bracketed by start and end lines on the
 * r01m.dataAPI logger, and a BzdConfigException raised during the work is rethrown wrapped in
 * R01MContentModelException.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MBufferSizeChunkOverflowException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.bzd.R01MContentDataManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Una instancia EXCLUSIVA de esta clase debe utilizarse para realizar
 * operaciones sobre el DATO de un Contenido MODELADO
 * this class proxies the bzd
 */
public class R01MContentDataAPI
  extends R01MBaseAPI {

/*
************************************************************************************************************************************
* Define static constants
************************************************************************************************************************************
*/
  private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
  /**
   * Closing banner, holding a dotted rule followed by blank lines, appended after the end message.
   * The opening banner puts blank lines before the same rule, so each operation's start and end
   * lines are framed between matching rules in the log.
   */
  private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
/*
************************************************************************************************************************************
* Fields
************************************************************************************************************************************
*/
  private R01MUserContext _userCtx = new R01MUserContext();
  /**
   * Oid of the content every delegate call targets, set once by a constructor and forwarded as the
   * second argument of each do* call. It stays null when the instance is built from a null
   * content, and no method here rejects a null oid.
   */
  private String _contentOid = null;

/*
************************************************************************************************************************************
* Constructors
************************************************************************************************************************************
*/
  /**
   * Default constructor
   */
  private R01MContentDataAPI() {
    // Call the super class constructor
    super("contentModelData");
  }

  /**
   * Constructor que exige el contexto de seguridad del usuario y el oid del contenido
   * @param newUserCtx
   * @param newContentOid
   */
  public R01MContentDataAPI(final R01MUserContext newUserCtx,
                            final String newContentOid) {
    // Chaining to the private constructor gives every instance the same base-class name. The field
    // initializers also run during that chain, so the default user context created there is
    // replaced right after by the caller's one.
    this();
    // A null context is stored without complaint; the failure only shows up later, as
    // R01MSecurityException from the first service method called.
    _userCtx = newUserCtx;
    // Taken as given, with no null, empty or format check, so whatever is passed here reaches the
    // delegate on every call.
    _contentOid = newContentOid;
  }

  /**
   * Constructor que exige el contexto de seguridad del usuario y el objeto
   * de modelo de contenido
   * @param newUserCtx
   * @param newContent
   */
  public R01MContentDataAPI(final R01MUserContext newUserCtx,
                            final R01MContent newContent) {
    // Same chaining as the oid constructor, so both public constructors configure the base class
    // identically.
    this();
    // As in the other constructor, a null context is accepted here and only caught by the
    // per-method check.
    _userCtx = newUserCtx;
    // Only the oid string is kept, not the content object, so later changes to that object do not
    // affect this instance.
    if (newContent != null) {
      _contentOid = newContent.getOid();
    } else {
      // A null content only logs a warning and leaves _contentOid null. Construction still
      // succeeds, and later calls send a null content oid to the delegate.
      R01FLog.to("r01m.dataAPI")
             .warning("ERROR al instanciar el API de Datos para contenidos... el contenido suministrado es nulo!!!");
    }
  }

/*
************************************************************************************************************************************
* Service methods
************************************************************************************************************************************
*/
  /**
   * Comprueba si existe el DATO para el contenido
   * @param documentOid
   * @param dataFileOid
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public boolean checkDataFile(final String documentOid,
                                final String dataFileOid) throws R01MSecurityException,
                                                                 R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Check the data file through the BZD
    try {
      // The description is built once and reused in both the start and the end line so the pair
      // can be matched. For contentOid C1, documentOid D1 and dataFileOid F1 it reads
      // "checkDataFile > contentOid=C1 documentOid=D1 dataFileOid=F1". A null argument shows as
      // the text null, because StringBuffer.append writes that for a null String.
      String opDesc = new StringBuffer("checkDataFile > contentOid=").append(_contentOid)
                                                                     .append(" documentOid=").append(documentOid)
                                                                     .append(" dataFileOid=").append(dataFileOid).toString();
      // The start line is written before the delegate runs, so a start line with no matching end
      // line marks a call that threw.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // The object from getBzd() is cast to the content-data delegate type. If it is some other
      // type, the cast throws ClassCastException, which this method does not catch; the boolean
      // otherwise comes straight from the delegate.
      boolean exists = ((R01MContentDataManagerBzd)this.getBzd()).doCheckDataFile(_userCtx,
                                                                                     _contentOid,documentOid,dataFileOid);

      // The end line is reached only when the delegate returned normally.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // The delegate's answer is returned unchanged. Nothing is cached, so every call asks the
      // delegate again.
      return exists;
    } catch (BzdConfigException bzdCfgEx) {
      // Only BzdConfigException is translated, keeping the original as the cause. Security and
      // content-model exceptions from the delegate propagate as thrown.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Comprueba si existe el un fichero adjunto al documento
   * @param documentOid
   * @param fileDocumentRelativePath
   * @return true if the attachment exists; false otherwise
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public boolean checkAttachmentFile(final String documentOid,
                                     final String fileDocumentRelativePath) throws R01MSecurityException,
                                                                                   R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Check the attachment through the BZD
    try {
      // The attachment is named by a path relative to the document rather than by an oid, and the
      // log key attachment carries that path.
      String opDesc = new StringBuffer("checkAttachmentFile > contentOid=").append(_contentOid)
                                                                           .append(" documentOid=").append(documentOid)
                                                                           .append(" attachment=").append(fileDocumentRelativePath).toString();
      // This start line is written before the delegate is reached, so a rejected or failing check
      // leaves a start line with no end line.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // Same leading arguments as checkDataFile, with the relative path in place of the data file
      // oid.
      boolean exists = ((R01MContentDataManagerBzd)this.getBzd()).doCheckAttachmentFile(_userCtx,
                                                                                           _contentOid,documentOid,fileDocumentRelativePath);

      // Logged only after the delegate returned, giving the same bracketing as the other service
      // methods.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // A false result is passed back as a plain value and is not turned into an exception.
      return exists;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration failures of the delegate surface to callers as R01MContentModelException,
      // with the cause kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }

  /**
   * Download de fichero de dato
   * @param documentOid
   * @param dataFileOid
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public InputStream downloadDataFile(final String documentOid,
                                      final String dataFileOid) throws R01MSecurityException,
                                                                       R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Get the document data from the BZD
    try {
      // Only the three identifiers go into the description; nothing about the stream itself is
      // logged.
      String opDesc = new StringBuffer("downloadDataFile > contentOid=").append(_contentOid)
                                                                        .append(" documentOid=").append(documentOid)
                                                                        .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, prefixed by the opening banner.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // The stream is taken from the delegate and handed back without being read, buffered or
      // closed here, so reading and closing it fall to the caller.
      InputStream outIS = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadDataFile(_userCtx,
                                                                                        _contentOid,documentOid,dataFileOid);

      // Logged as soon as the stream is obtained, which can be before any of its bytes are read,
      // so this line does not mark the end of the transfer.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // The same stream instance the delegate returned.
      return outIS;
    } catch (BzdConfigException bzdCfgEx) {
      // Wrapping keeps the caller's catch clauses limited to the exceptions declared by this
      // method.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Download de fichero de dato
   * @param documentOid
   * @param dataFileOid
   * @param offset
   * @param length
   * @return
   */
  public byte[] downloadDataFileChunk(final String documentOid,
                                      final String dataFileOid,
                                      final long offset,
                                      final int length) throws R01MSecurityException,
                                                               R01MContentModelException,
                                                               R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // The size cap is checked before the try block and before any logging, so an oversized request
    // throws R01MBufferSizeChunkOverflowException without reaching the delegate. Only lengths
    // strictly above BUFFER_SIZE_CHUNK_MAX fail: a length equal to it proceeds, zero and negative
    // lengths are not rejected here, and offset is not checked at all.
    if (length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Get the document data from the BZD
    try {
      // offset and length are left out of the description, so successive chunk requests for the
      // same file produce identical start and end lines.
      String opDesc = new StringBuffer("downloadDataFileChunk > contentOid=").append(_contentOid)
                                                                             .append(" documentOid=").append(documentOid)
                                                                             .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line; no log entry exists for requests rejected by the cap above.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // offset is a long and length an int, so a file position can go past the int range while
      // each single chunk stays bounded by the cap. The returned array is whatever the delegate
      // produced, and its size is not compared with length here.
      byte[] outArray = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadDataFileChunk(_userCtx,
                                                                                           _contentOid,documentOid,dataFileOid,
                                                                                           offset,length);

      // End line, written only after the delegate returned the bytes.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Returned as received. A caller reading a file in pieces has to advance offset by the size
      // of each array it gets back.
      return outArray;
    } catch (BzdConfigException bzdCfgEx) {
      // The overflow exception is thrown before this try block, so it is never wrapped; only
      // delegate configuration errors are.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Download from document  folder
   * @param documentOid
   * @param fileDocumentRelativePath
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public InputStream downloadDocumentFile(final String documentOid,
                                          final String fileDocumentRelativePath) throws R01MSecurityException,
                                                                              R01MContentModelException {
    // Alias that forwards both arguments unchanged. All checks and logging happen in
    // downloadAttachmentFile, whose log label is downloadDocumentFile whichever name was called.
    return downloadAttachmentFile(documentOid,fileDocumentRelativePath);
  }
  /**
   * Download from document  folder
   * @param documentOid
   * @param fileDocumentRelativePath
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public InputStream downloadAttachmentFile(final String documentOid,
                                            final String fileDocumentRelativePath) throws R01MSecurityException,
                                                                              R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Get the document data from the BZD
    try {
      // The label here is downloadDocumentFile, the same as the alias above, so both entry points
      // log under that one name.
      String opDesc = new StringBuffer("downloadDocumentFile > contentOid=").append(_contentOid)
                                                                            .append(" documentOid=").append(documentOid)
                                                                            .append(" fileDocumentRelativePath=").append(fileDocumentRelativePath).toString();
      // Start line, written after the null-context check has passed.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // The attachment is addressed by its document-relative path; the returned stream is the
      // caller's to read and close, as in downloadDataFile.
      InputStream outIS = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadAttachmentFile(_userCtx,
                                                                                           _contentOid,documentOid,
                                                                                           fileDocumentRelativePath);

      // End line, logged once the stream is obtained rather than once it has been consumed.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // The same stream instance the delegate returned.
      return outIS;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted; other checked exceptions pass through.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Download from document  folder
   * @param documentOid
   * @param fileDocumentRelativePath
   * @param offset
   * @param length
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public byte[] downloadDocumentFileChunk(final String documentOid,
                                          final String fileDocumentRelativePath,
                                          final long offset,
                                          final int length) throws R01MSecurityException,
                                                                   R01MContentModelException,
                                                                   R01MBufferSizeChunkOverflowException {
    // Alias forwarding all four arguments unchanged, so the size cap and the log label both come
    // from downloadAttachmentFileChunk.
    return downloadAttachmentFileChunk(documentOid,fileDocumentRelativePath,offset,length);
  }
  /**
   * Download from document  folder
   * @param documentOid
   * @param fileDocumentRelativePath
   * @param offset
   * @param length
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public byte[] downloadAttachmentFileChunk(final String documentOid,
                                            final String fileDocumentRelativePath,
                                            final long offset,
                                            final int length) throws R01MSecurityException,
                                                                     R01MContentModelException,
                                                                     R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // Same cap as for data file chunks: a length one above BUFFER_SIZE_CHUNK_MAX throws, and one
    // equal to it proceeds. The check runs before the try block and before logging, so the
    // overflow exception is never wrapped.
    if (length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Get the document data from the BZD
    try {
      // Labelled downloadDocumentFileChunk, also for calls made through the alias; offset and
      // length are not logged.
      String opDesc = new StringBuffer("downloadDocumentFileChunk > contentOid=").append(_contentOid)
                                                                                 .append(" documentOid=").append(documentOid)
                                                                                 .append(" fileDocumentRelativePath=").append(fileDocumentRelativePath).toString();
      // Start line, reached only when the context and length checks both passed.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // The relative path, offset and length are forwarded as given; the returned array is not
      // checked against length.
      byte[] outArray = ((R01MContentDataManagerBzd)this.getBzd()).doDownloadAttachmentFileChunk(_userCtx,
                                                                                           _contentOid,documentOid,
                                                                                           fileDocumentRelativePath,offset,length);

      // End line, written after the delegate returned the bytes.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Returned as received from the delegate.
      return outArray;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Obtiene el contenido del folder de un documento
   * @param documentOid
   * @param folderDocumentRelativePath
   * @param recursive
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public R01MDataStoreItem[] getDocumentFolderContents(final String documentOid,
                                                       final String folderDocumentRelativePath,
                                                       final boolean recursive) throws R01MSecurityException,
                                                                                           R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Get the document folder content from the BZD
    try {
      // recursive is not part of the description, so a recursive and a flat listing of the same
      // folder produce identical log lines.
      String opDesc = new StringBuffer("getDocumentFolderContents > contentOid=").append(_contentOid)
                                                                                 .append(" documentOid=").append(documentOid)
                                                                                 .append(" folderDocumentRelativePath=").append(folderDocumentRelativePath).toString();
      // Start line, written before the listing is requested.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // recursive is passed through untouched, and its effect on the listing is decided by the
      // delegate. The array is not checked for null or emptiness here, so callers get exactly what
      // the delegate returned.
      R01MDataStoreItem[] outList = ((R01MContentDataManagerBzd)this.getBzd()).doGetDocumentFolderContents(_userCtx,
                                                                                                                _contentOid,documentOid,
                                                                                                                folderDocumentRelativePath,
                                                                                                                recursive);

      // End line, written after the delegate returned.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // The same array instance the delegate built.
      return outList;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted; other checked exceptions pass through.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Obtiene propiedades de un fichero de dato
   * @param documentOid
   * @param dataFileOid
   * @return
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public Properties getDataFileAttributes(final String documentOid,
                                          final String dataFileOid) throws R01MSecurityException,
                                                                           R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Get the data file attributes from the BZD
    try {
      // The label is getDataFileExtendedAttributes, not the method name, so search the log for
      // that text.
      String opDesc = new StringBuffer("getDataFileExtendedAttributes > contentOid=").append(_contentOid)
                                                                                     .append(" documentOid=").append(documentOid)
                                                                                     .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, written before the attributes are requested.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      // The Properties object from the delegate is handed back as is, with no copy made here.
      Properties outProps = ((R01MContentDataManagerBzd)this.getBzd()).doGetDataFileAttributes(_userCtx,
                                                                                              _contentOid,documentOid,dataFileOid);

      // End line; the attribute values themselves are not logged, unlike in setDataFileAttributes.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Returned unchanged from the delegate.
      return outProps;
    } catch (BzdConfigException bzdCfgEx) {
      // Wrapping keeps the declared exceptions of this method limited to security and
      // content-model ones.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero de dato
   * @param documentOid
   * @param dataFileOid
   * @param xmlData
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void uploadDataFile(final String documentOid,
                             final String dataFileOid,
                             final InputStream xmlData) throws R01MSecurityException,
                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Upload the file
    try {
      // Only the identifiers are logged; nothing about the size or content of the uploaded stream.
      String opDesc = new StringBuffer("uploadDataFile > contentOid=").append(_contentOid)
                                                                      .append(" documentOid=").append(documentOid)
                                                                      .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, written before the stream is handed over.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFile(_userCtx,
                                                                     _contentOid,documentOid,dataFileOid,
                                                                     xmlData);

      // Written only if the upload returned without throwing, so a start line with no end line
      // marks a failed upload. The input stream goes to the delegate and is neither read nor
      // closed in this method.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Void methods report success only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero de dato to the document folder
   * @param documentOid
   * @param dataFileOid
   * @param xmlData
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void uploadDataFileToDocumentFolder(final String documentOid,
                                             final String dataFileOid,
                                             final InputStream xmlData) throws R01MSecurityException,
                                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Upload the file
    try {
      // Uses the label uploadDataFile, the same as the plain upload, so the two operations look
      // the same in the log; only the delegate method called differs.
      String opDesc = new StringBuffer("uploadDataFile > contentOid=").append(_contentOid)
                                                                      .append(" documentOid=").append(documentOid)
                                                                      .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, written before the stream is passed on.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileToDocumentFolder(_userCtx,
                                                                                  _contentOid,documentOid,dataFileOid,
                                                                                  xmlData);

      // Logged only after a normal return from the delegate; the stream is left for the caller to
      // close.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted here.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero de dato (por trozos)
   * @param documentOid
   * @param dataFileOid
   * @param xmlDataChunk
   * @param offset
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public void uploadDataFileChunk(final String documentOid,
                                  final String dataFileOid,
                                  final byte[] xmlDataChunk,
                                  final long offset) throws R01MSecurityException,
                                                            R01MContentModelException,
                                                            R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // Checks the array's own length, so a null chunk makes this line throw NullPointerException
    // before any logging. A chunk of exactly BUFFER_SIZE_CHUNK_MAX bytes is accepted, and an empty
    // array passes.
    if (xmlDataChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Upload the file chunk
    try {
      // offset and chunk size are not logged, so every chunk of one file produces the same lines.
      String opDesc = new StringBuffer("uploadDataFileChunk > contentOid=").append(_contentOid)
                                                                           .append(" documentOid=").append(documentOid)
                                                                           .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, reached only after both checks passed.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunk(_userCtx,
                                                                          _contentOid,documentOid,dataFileOid,
                                                                          xmlDataChunk,offset);

      // offset is forwarded unchanged, and this class keeps no state between chunk calls, so it
      // does not track the order or coverage of the chunks.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // The overflow exception is raised before this try block and is never wrapped here.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero de dato to the document folder (por trozos)
   * @param documentOid
   * @param dataFileOid
   * @param xmlDataChunk
   * @param offset
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public void uploadDataFileChunkToDocumentFolder(final String documentOid,
                                  final String dataFileOid,
                                  final byte[] xmlDataChunk,
                                  final long offset) throws R01MSecurityException,
                                                            R01MContentModelException,
                                                            R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // Same cap as uploadDataFileChunk: a null array throws NullPointerException, and a length
    // equal to BUFFER_SIZE_CHUNK_MAX passes.
    if (xmlDataChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Upload the file chunk
    try {
      // Shares the label uploadDataFileChunk with the plain chunk upload, so the log cannot tell
      // the two apart.
      String opDesc = new StringBuffer("uploadDataFileChunk > contentOid=").append(_contentOid)
                                                                           .append(" documentOid=").append(documentOid)
                                                                           .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, reached only when the chunk size was accepted.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadDataFileChunkToDocumentFolder(_userCtx,
                                                                                       _contentOid,documentOid,dataFileOid,
                                                                                       xmlDataChunk,offset);

      // Written only after the delegate accepted the chunk.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted here.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }

  /**
   * Upload de fichero GENERADO para un data file
   * @param documentOid
   * @param dataFileOid
   * @param presentationTemplateOid
   * @param presentationTemplateInstanceId
   * @param generatedFileId
   * @param file
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void uploadGeneratedFile(final String documentOid,
                                  final String dataFileOid,
                                  final String presentationTemplateOid,
                                  final String presentationTemplateInstanceId,
                                  final String generatedFileId,
                                  final InputStream file) throws R01MSecurityException,
                                                                 R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Upload the file
    try {
      // The description includes generatedFileId and, in parentheses, the template oid, but not
      // presentationTemplateInstanceId. Example: "uploadGeneratedFile > contentOid=C1
      // documentOid=D1 datafileOid=F1 generatedFileId=G1 (tpl=T1)".
      String opDesc = new StringBuffer("uploadGeneratedFile > contentOid=").append(_contentOid)
                                                                           .append(" documentOid=").append(documentOid)
                                                                           .append(" datafileOid=").append(dataFileOid)
                                                                           .append(" generatedFileId=").append(generatedFileId)
                                                                           .append(" (tpl=").append(presentationTemplateOid)
                                                                           .append(")").toString();
      // Here the prefix has no colon after (init), unlike the check, download, data-file upload
      // and delete methods. A log search for "(init):" therefore misses this method and the other
      // generated-file, attachment-upload, copy and attribute-write methods.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init) ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadGeneratedFile(_userCtx,
                                                                          _contentOid,documentOid,dataFileOid,presentationTemplateOid,
                                                                          presentationTemplateInstanceId,
                                                                          generatedFileId,
                                                                          file);

      // End line, written after the delegate returned normally.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception; the input stream is not closed
      // here.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero GENERADO para un data file (por trozos)
   * @param documentOid
   * @param dataFileOid
   * @param presentationTemplateOid
   * @param presentationTemplateInstanceId
   * @param generatedFileId
   * @param fileChunk
   * @param offset
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public void uploadGeneratedFileChunk(final String documentOid,
                                  final String dataFileOid,
                                  final String presentationTemplateOid,
                                  final String presentationTemplateInstanceId,
                                  final String generatedFileId,
                                  final byte[] fileChunk,
                                  final long offset) throws R01MSecurityException,
                                                            R01MContentModelException,
                                                            R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // Caps the chunk size before any logging, with the same strict greater-than test as the other
    // chunk methods. A null fileChunk throws NullPointerException on this line.
    if (fileChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Upload the file
    try {
      // When called through the six-argument overload, generatedFileId is null and this line shows
      // "generatedFileId=null". offset is not logged.
      String opDesc = new StringBuffer("uploadGeneratedFileChunk > contentOid=").append(_contentOid)
                                                                                .append(" documentOid=").append(documentOid)
                                                                                .append(" datafileOid=").append(dataFileOid)
                                                                                .append(" generatedFileId=").append(generatedFileId)
                                                                                .append(" (tpl=").append(presentationTemplateOid).append(")").toString();
      // Start line, again without a colon after (init).
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init) ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadGeneratedFileChunk(_userCtx,
                                                                                  _contentOid,documentOid,dataFileOid,
                                                                                  presentationTemplateOid,presentationTemplateInstanceId,generatedFileId,
                                                                                  fileChunk,offset);

      // End line, written only after the delegate accepted the chunk.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // The overflow exception comes before this try block, so it is never wrapped.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero GENERADO para un data file
   * @param documentOid
   * @param dataFileOid
   * @param presentationTemplateOid
   * @param presentationTemplateInstanceId
   * @param fileChunk
   * @param offset
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public void uploadGeneratedFileChunk(final String documentOid,
                                  final String dataFileOid,
                                  final String presentationTemplateOid,
                                  final String presentationTemplateInstanceId,
                                  final byte[] fileChunk,
                                  final long offset) throws R01MSecurityException,
                                                            R01MContentModelException,
                                                            R01MBufferSizeChunkOverflowException {
    // Overload without generatedFileId. It passes null in that position, so the size check and
    // logging run in the seven-argument version and the delegate receives a null generated file
    // id.
    uploadGeneratedFileChunk(documentOid,dataFileOid,
                                  presentationTemplateOid,presentationTemplateInstanceId,null,
                                  fileChunk,offset);

  }

  /**
   * Upload de fichero adjunto a un documento
   * @param documentOid
   * @param attachmentDocumentRelativePath
   * @param attach
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void uploadAttachmentFile(final String documentOid,
                                  final String attachmentDocumentRelativePath,
                                  final InputStream attach) throws R01MSecurityException,
                                                                   R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Upload the file
    try {
      // The attachment is named by its path relative to the document, and that path is logged in
      // full.
      String opDesc = new StringBuffer("uploadAttachmentFile > contentOid=").append(_contentOid)
                                                                            .append(" documentOid=").append(documentOid)
                                                                            .append(" attachmentDocumentRelativePath=").append(attachmentDocumentRelativePath).toString();
      // Start line, with no colon after (init).
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init) ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doUploadAttachmentFile(_userCtx,
                                                                    _contentOid,documentOid,attachmentDocumentRelativePath,
                                                                    attach);

      // Logged only if the delegate returned normally; the attach stream is neither read nor
      // closed in this method.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Upload de fichero adjunto a un documento (por trozos)
   * @param documentOid
   * @param attachmentDocumentRelativePath
   * @param attachChunk
   * @param offset
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   * @throws R01MBufferSizeChunkOverflowException
   */
  public void uploadAttachmentFileChunk(final String documentOid,
                                  final String attachmentDocumentRelativePath,
                                  final byte[] attachChunk,
                                  final long offset) throws R01MSecurityException,
                                                            R01MContentModelException,
                                                            R01MBufferSizeChunkOverflowException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
    // Size cap on the attachment chunk: lengths above BUFFER_SIZE_CHUNK_MAX throw, equal or
    // smaller ones pass, and a null array throws NullPointerException here.
    if (attachChunk.length > R01MConstants.BUFFER_SIZE_CHUNK_MAX) throw new R01MBufferSizeChunkOverflowException("Se ha rebasado el límite de buffer para envio de trozos de un fichero");

    // [1]- Upload the file
    try {
      // The chunk offset is not in the description, so all chunks of one attachment log
      // identically.
      String opDesc = new StringBuffer("uploadAttachmentFileChunk > contentOid=").append(_contentOid)
                                                                                 .append(" documentOid=").append(documentOid)
                                                                                 .append(" attachmentDocumentRelativePath=").append(attachmentDocumentRelativePath).toString();
      // Start line, reached only when the chunk size was accepted.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init) ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)getBzd()).doUploadAttachmentFileChunk(_userCtx,
                                                                           _contentOid,documentOid,
                                                                           attachmentDocumentRelativePath,
                                                                           attachChunk,offset);

      // End line, written after the delegate accepted the chunk.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // The overflow exception is thrown before this try block and is never wrapped here.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Copy the attachment from a document to another
   * @param srcDocumentOid
   * @param targetDocumentOid
   * @param attachmentDocumentRelativePath
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void copyAttachmentFileFromDocumentToAnother(final String srcDocumentOid,
                                                final String targetDocumentOid,
                                                final String attachmentDocumentRelativePath) throws R01MSecurityException,
                                                                                                    R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Copy the file
    try {
      // Both document oids appear in the description. Only one content oid is passed to the
      // delegate, so the source and target documents are both addressed under this instance's
      // content.
      String opDesc = new StringBuffer("copyAttachmentFileFromDocumentToAnother > contentOid=").append(_contentOid)
                                                                                               .append(" srcDocumentOid=").append(srcDocumentOid)
                                                                                               .append(" targetDocumentOid=").append(targetDocumentOid)
                                                                                               .append(" attachmentDocumentRelativePath=").append(attachmentDocumentRelativePath).toString();
      // Start line, with no colon after (init).
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init) ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)getBzd()).doCopyAttachmentFileFromDocumentToAnother(_userCtx,
                                                                                   _contentOid,
                                                                                   srcDocumentOid,targetDocumentOid,
                                                                                   attachmentDocumentRelativePath);

      // End line, written after the delegate finished the copy without throwing.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Set properties de dato
   * @param documentOid
   * @param dataFileOid
   * @param extAttrs
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void setDataFileAttributes(final String documentOid,
                                    final String dataFileOid,
                                    final Properties extAttrs) throws R01MSecurityException,
                                                                      R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Set the data file attributes through the BZD
    try {
      // The label is setDataFileExtendedAttributes, which differs from the method name.
      String opDesc = new StringBuffer("setDataFileExtendedAttributes > contentOid=").append(_contentOid)
                                                                                     .append(" documentOid=").append(documentOid)
                                                                                     .append(" dataFileOid=").append(dataFileOid).toString();
      // A null map short-circuits: the delegate is never called and only an informational message
      // is logged. An empty Properties is not null, so it still goes to the delegate.
      if (extAttrs != null) {
        // Collects one text line per attribute for the log, built before the delegate call so the
        // logged values are the ones sent.
        StringBuffer extAttrsDebugStr = new StringBuffer();
        // Raw Map.Entry, reassigned on each pass of the loop.
        Map.Entry me = null;
        // Properties gives no defined iteration order for its entries, so the logged lines need
        // not follow the order in which attributes were set.
        Iterator it = extAttrs.entrySet().iterator();
        // Walks every entry once; an empty Properties leaves the buffer empty.
        while (it.hasNext()) {
          // Every element of an entrySet is a Map.Entry, so this cast holds for each entry.
          me = (Map.Entry)it.next();
          // Example: key author with value X appends "\t-author=X\r\n", giving one tab-indented
          // dash line per attribute. Keys and values are printed through their toString.
          extAttrsDebugStr.append(new StringBuffer("\t-").append(me.getKey()).append("=").append(me.getValue()).append("\r\n").toString());
        }
        // The opening banner is logged only in this non-null branch; the null branch writes no
        // banner.
        R01FLog.to("r01m.dataAPI")
               .info(new StringBuffer(LOG_SEP_INI)
                                .append("CLIENT DATA API (init) ")
                                .append(opDesc).toString());
        // A separate info line holds all the collected entries; for an empty Properties it logs an
        // empty string.
        R01FLog.to("r01m.dataAPI")
               .info(extAttrsDebugStr.toString());

        ((R01MContentDataManagerBzd)this.getBzd()).doSetDataFileAttributes(_userCtx,
                                                                              _contentOid,documentOid,dataFileOid,
                                                                              extAttrs);

        // End line, written after the delegate stored the attributes without throwing.
        R01FLog.to("r01m.dataAPI")
               .info(new StringBuffer("CLIENT DATA API (end) : ")
                                .append(opDesc)
                                .append(LOG_SEP_END).toString());
        // Success is reported only by returning without an exception.
        return;
      } else {
        // The null branch ends after this message, with no start or end banner and no delegate
        // call.
        R01FLog.to("r01m.dataAPI")
               .info("NO SE HAN PASADO ATRIBUTOS EXTENDIDOS!!");

        // Returns normally, so a caller cannot tell from the outcome that nothing was sent.
        return;
      }
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }

  /**
   * Delete data file
   * @param documentOid
   * @param dataFileOid
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void deleteDataFile(final String documentOid,
                             final String dataFileOid) throws R01MSecurityException,
                                                              R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Delete the file
    try {
      // The description names the content, document and data file targeted for deletion.
      String opDesc = new StringBuffer("deleteDataFile > contentOid=").append(_contentOid)
                                                                      .append(" documentOid=").append(documentOid)
                                                                      .append(" dataFileOid=").append(dataFileOid).toString();
      // Start line, written before the delegate is asked to delete.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doDeleteDataFile(_userCtx,
                                                                     _contentOid,documentOid,dataFileOid);

      // Written only if the delete returned normally, so a missing end line marks a failed delete.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("CLIENT DATA API (end) : ")
                            .append(opDesc)
                            .append(LOG_SEP_END).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Elimina el fichero GENERADO
   * @param documentOid
   * @param dataFileOid
   * @param presentationTemplateOid
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void deleteGeneratedFile(final String documentOid,
                                  final String dataFileOid,
                                  final String presentationTemplateOid) throws R01MSecurityException,
                                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Delete the file
    try {
      // The description holds the content, data file and template oids but not documentOid, which
      // is still passed to the delegate below.
      String opDesc = new StringBuffer("deleteGeneratedFile > contentOid=").append(_contentOid)
                                                                           .append(" dataFileOid=").append(dataFileOid)
                                                                           .append(" tpl=").append(presentationTemplateOid).toString();
      // Start line, written before the delegate is asked to delete.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doDeleteGeneratedFile(_userCtx,
                                                                          _contentOid,documentOid,dataFileOid,
                                                                          presentationTemplateOid);

      // The end banner is built inline, with the dotted rule and blank lines placed before the
      // text rather than after it as with LOG_SEP_END. The label is CLIENT API (end), so searches
      // for CLIENT DATA API (end) miss this method.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\nCLIENT API (end) : ")
                            .append(opDesc).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * Delete attachment file
   * @param documentOid
   * @param attachmentDocumentRelativePath
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void deleteAttachmentFile(final String documentOid,
                                   final String attachmentDocumentRelativePath) throws R01MSecurityException,
                                                                                       R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Delete the file
    try {
      // The attachment is named by its document-relative path, logged in full.
      String opDesc = new StringBuffer("deleteAttachmentFile > contentOid=").append(_contentOid)
                                                                            .append(" documentOid=").append(documentOid)
                                                                            .append(" attachmentDocumentRelativePath=").append(attachmentDocumentRelativePath).toString();
      // Start line, written before the delegate is asked to delete.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doDeleteAttachmentFile(_userCtx,
                                                                        _contentOid,documentOid,attachmentDocumentRelativePath);

      // The inline banner puts the dotted rule before the end text, so this entry is framed
      // differently from the methods that append LOG_SEP_END.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\nCLIENT DATA API (end) : ")
                            .append(opDesc).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
/*
************************************************************************************************************************************
* REVIEW FLOW OPERATIONS
************************************************************************************************************************************
*/
  /**
   * SUBMMIT
   * @param documentOid
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void submmitDocument(final String documentOid) throws R01MSecurityException,
                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Submmit through the BZD
    try {
      // Only the content and document oids identify a whole-document submit.
      String opDesc = new StringBuffer("submmitDocument > contentOid=").append(_contentOid)
                                                                       .append(" documentOid=").append(documentOid).toString();
      // Start line, written before the delegate performs the submit.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocument(_userCtx,
                                                                      _contentOid,documentOid);

      // End line with the banner placed before the text; it is written only when the submit
      // returned normally.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\nCLIENT DATA API (end) : ")
                            .append(opDesc).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * SUBMMIT
   * @param documentOid
   * @param folderDocumentRelativePath
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void submmitDocumentFolder(final String documentOid,
                              final String folderDocumentRelativePath) throws R01MSecurityException,
                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Submmit through the BZD
    try {
      // Labelled submmitFolder; the folderDocumentRelativePath key tells folder submits apart from
      // file submits, which use the same label.
      String opDesc = new StringBuffer("submmitFolder > contentOid=").append(_contentOid)
                                                                     .append(" documentOid=").append(documentOid)
                                                                     .append(" folderDocumentRelativePath=").append(folderDocumentRelativePath).toString();
      // Start line, written before the delegate performs the submit.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocumentFolder(_userCtx,
                                                                      _contentOid,documentOid,
                                                                      folderDocumentRelativePath);

      // End line with the banner placed before the text; it is written only after a normal return.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\nCLIENT DATA API (end) : ")
                            .append(opDesc).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Configuration errors of the delegate become R01MContentModelException, with the cause
      // kept.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * SUBMMIT
   * @param documentOid
   * @param fileDocumentRelativePath
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void submmitDocumentFile(final String documentOid,
                                  final String fileDocumentRelativePath) throws R01MSecurityException,
                                                               R01MContentModelException {
    // [0]- Check parameters
    if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

    // [1]- Submmit through the BZD
    try {
      // Also labelled submmitFolder, like the folder submit, so the fileDocumentRelativePath key
      // is what marks a file submit in the log.
      String opDesc = new StringBuffer("submmitFolder > contentOid=").append(_contentOid)
                                                                     .append(" documentOid=").append(documentOid)
                                                                     .append(" fileDocumentRelativePath=").append(fileDocumentRelativePath).toString();
      // Start line, written before the delegate performs the submit.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer(LOG_SEP_INI)
                            .append("CLIENT DATA API (init): ")
                            .append(opDesc).toString());

      ((R01MContentDataManagerBzd)this.getBzd()).doSubmmitDocumentFile(_userCtx,
                                                                       _contentOid,documentOid,
                                                                       fileDocumentRelativePath);

      // End line with the banner placed before the text; it is written only after a normal return.
      R01FLog.to("r01m.dataAPI")
             .info(new StringBuffer("\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\nCLIENT DATA API (end) : ")
                            .append(opDesc).toString());
      // Success is reported only by returning without an exception.
      return;
    } catch (BzdConfigException bzdCfgEx) {
      // Only delegate configuration errors are converted.
      throw new R01MContentModelException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
    }
  }
  /**
   * SUBMMIT
   * @param documentOid
   * @param fileDocumentRelativePath
   * @throws R01MSecurityException
   * @throws R01MContentModelException
   */
  public void submmitAttachmentFile(final String documentOid,
                                   final String fileDocumentRelativePath) throws R01MSecurityException,
                                                                                 R01MContentModelException {
    // Alias: an attachment submit is the same delegate call as a document-file submit, with the
    // same checks and log lines.
    submmitDocumentFile(documentOid,fileDocumentRelativePath);
  }

}
