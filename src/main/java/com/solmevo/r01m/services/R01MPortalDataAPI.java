package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.services.bzd.R01MPortalDataManagerBzd;

import java.io.InputStream;
import java.util.List;

/**
 * Api de cliente para acceder a los datos de un portal (páginas, plantillas, areas de vida y recursos)
 */
public class R01MPortalDataAPI
	     extends R01MBaseAPI {
	
	/**
	 * Opening banner for each call's log output: six CRLF pairs, then a rule line, then CRLF. This
	 * sets every "init" entry apart from whatever came before it in a shared log.
	 */
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
    /**
     * Closing banner: a rule line, then six CRLF pairs. It is appended only on the success path.
     * When the delegate throws, the block opened by LOG_SEP_INI is never closed in the log, and
     * the next call's banner follows straight after it.
     */
    private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
    
	/**
	 * Starts as a fresh context, so the private constructor on its own leaves a non-null value.
	 * Both public constructors overwrite it with whatever the caller passes, including null. Every
	 * operation then refuses to run and throws R01MSecurityException.
	 */
	private R01MUserContext _userCtx = new R01MUserContext();
	/**
	 * Stays null when the portal-object constructor receives a null portal. No operation checks
	 * it. Each one forwards it to the delegate as is, and the log lines then read
	 * "portalOid=null".
	 */
	private String 			_portalOid = null;
	
	/**
	 * Private, and reached only through this(), so both public constructors share the same base
	 * initialisation before setting their own fields.
	 */
	private R01MPortalDataAPI() {	
		// The key passed to the base class selects the delegate that getBzd() returns. Every
		// operation casts that delegate to R01MPortalDataManagerBzd. The configuration behind this
		// key must produce that type, or each call fails with a ClassCastException, which is not
		// translated into R01MPortalModelException.
		super("portalModelData");
	}
	/**
	 * Neither argument is validated here. A null context or oid is accepted at construction, and
	 * only the context is checked later, once per call.
	 */
	public R01MPortalDataAPI(R01MUserContext newUserCtx,final String newPortalOid) {	
		this();
		_userCtx = newUserCtx;
		_portalOid = newPortalOid;
	}
	public R01MPortalDataAPI(R01MUserContext newUserCtx,final R01MPortal newPortal) {
		this();
		_userCtx = newUserCtx;
		
		// Hemos creado el API de datos con un portal suministrado
		if (newPortal != null) {
			// Only the oid is kept, not the portal object. Later changes to that object are not
			// seen by this instance.
			_portalOid = newPortal.getOid();
		}
		else {
			// A null portal only produces a warning, and construction carries on. Calls on this
			// instance still reach the delegate, but with a null portal oid.
			R01FLog.to("r01m.dataAPI")
					 .warning("ERROR al instanciar el API de Datos para portales... el portal suministrado es nulo!!!");
		}
	}
	/**
	 * Obtiene la página de admin con el nombre propuesto
	 * @param String 	 pageInternalName
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return InputStream 
	 */
	public InputStream downloadAdminPage(final String pageInternalName) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");	

	    // The context check above runs before this block, so a call rejected for a null context
	    // leaves no log entry at all. Only BzdConfigException is translated below.
	    // R01MSecurityException and R01MPortalModelException from the delegate pass through
	    // unchanged, and unchecked exceptions escape as they are.
	    try {
	      String opDesc = new StringBuffer("downloadAdminPage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // The stream is returned without being read or closed, so the caller owns it and must
	      // close it. The "end" line logged next means only that the delegate returned. It does
	      // not mean the content has been transferred.
	      InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAdminPage(_userCtx,			
														  _portalOid,
														  pageInternalName);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return is; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Obtiene la página de admin con el nombre debuelto en bloques de bytes
	 * @param String 	 pageInternalName
	 * @param long 		 offset
	 * @param int 	 	 length
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return byte[] La página
	 */
	public byte[] downloadAdminPageChunk(final String pageInternalName,
										 final long offset,final int length) 
	            		throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");	
			
	    try {
	
	      String opDesc = new StringBuffer("downloadAdminPageChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // offset is a long and length an int, so a block can start beyond Integer.MAX_VALUE
	      // (2,147,483,647) while its size stays within an int. For example, offset 3,221,225,472
	      // with length 65,536 names a 64 KiB block starting 3 GiB into the page.
	      byte[] bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAdminPageChunk(_userCtx,			
														  		  _portalOid,
														  		  pageInternalName,
														  		  offset,length);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      // The array is handed back exactly as the delegate produced it. This method does not
	      // check its size against length.
	      return bytes; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
	    }
	}
	/**
	 * Obtiene la página original con el nombre propuesto
	 * @param String 	pageInternalName
	 * @throws R01MSecurityException  Excepción de seguridad
	 * 
	 * @return InputStream La página
	 */
	public InputStream downloadPage(final String pageInternalName) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	    try {
	
	      String opDesc = new StringBuffer("downloadPage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // The caller must close the returned stream, as with downloadAdminPage. This goes
	      // through doDownloadPage, not the admin variant, so the two pages are fetched
	      // separately.
	      InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPage(_userCtx,			
														_portalOid,
														pageInternalName);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return is; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Descarga en bloques de bytes la página propuesta
	 * @param String 	portalOid
	 * @param String 	pageInternalName
	 * @param long 		offset
	 * @param int 		length
	 * @throws R01MSecurityException  Excepción de seguridad
	 * 
	 * @return byte[] La página
	 */
	public byte[] downloadPageChunk(final String portalOid,final String pageInternalName,
									final long offset, final int length) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
	    try {
	
	      String opDesc = new StringBuffer("downloadPageChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // Se usa el portal de la instancia, no el portalOid suministrado
	      byte[] bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPageChunk(_userCtx,			// user data
															 _portalOid,
															 pageInternalName,
															 offset,length);
	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return bytes; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Obtiene la plantilla con el nombre propuesto
	 * @param String 	 templateInternalName
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return InputStream 
	 */
	public InputStream downloadTemplate(final String templateInternalName) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

	    try {
	      String opDesc = new StringBuffer("downloadTemplate > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // Templates are resolved under the same instance portal oid as pages. Only
	      // templateInternalName selects which template is returned.
	      InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadTemplate(_userCtx,			
																_portalOid,
														  		templateInternalName);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return is; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Obtiene la plantilla con el nombre debuelto en bloques de bytes
	 * @param String 	 templateInternalName
	 * @param long 		 offset
	 * @param int 	 	 length
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return byte[] La plantilla
	 */
	public byte[] downloadTemplateChunk(final String templateInternalName,
										final long offset,final int length) 
	            		throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
	    try {
	
	      String opDesc = new StringBuffer("downloadTemplateChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      // Same offset and length rules as downloadAdminPageChunk: a long start position and an
	      // int block size, forwarded without range checks.
	      byte[] bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadTemplateChunk(_userCtx,			
																 _portalOid,
														  		 templateInternalName,
														  		 offset,length);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return bytes; 
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
	    }
	}
	/**
	 * Descarga un Area de Vida con el tipo/idioma suministrados
	 * 
	 * @param String avType
	 * @param String avLang
	 * @param String avOid
	 * 
	 * @return InputStream
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public InputStream downloadAV(final String avType,final String avLang,final String avOid) 
            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			String opDesc = new StringBuffer("downloadAV > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
			 	   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			
			// avType, avLang and avOid are forwarded in that order and are not written to the log.
			// Two downloads of different areas in the same portal therefore produce identical log
			// lines.
			InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAV(_userCtx,
													_portalOid,avType,avLang,avOid);
			
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			return is; 
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
											bzdCfgEx);
		}
	}
	/**
	 * Descarga un Area de Vida en bloques de bytes
	 * 
	 * @param String avType
	 * @param String avLang
	 * @param String avOid
	 * @param long offset
	 * @param int length
	 * 
	 * @return byte[]
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	public byte[] downloadAVChunk(final String avType,final String avLang,final String avOid,
								  final long offset,final int length) 
			throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
			
			String opDesc = new StringBuffer("downloadAVChunk > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// [2] - descarga el bloque del Area de Vida
			byte[] bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAVChunk(_userCtx,_portalOid,
														   avType,avLang,avOid,offset,length);	   
			
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - Volver
			return bytes; 
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
											bzdCfgEx);
	    }
	}	
	/**
	 * Obtiene un recurso del portal 
	 * @param int 	 resourceType	Tipo de recurso de portal
	 * @param String resourceName 	Nombre del documento a descargar
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return InputStream con el contenido del documento
	 */
	public InputStream downloadPortalResource(final int resourceType,final String resourceName)														   
							throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
		
			String opDesc = new StringBuffer("downloadPortalResource > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// [2] - descarga el recurso
			InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPortalResource(_userCtx,	
										 				   _portalOid,
														   resourceType,
														   resourceName);	   
			
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el stream con el contenido del documento
			return is;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Obtiene en chunks de bytes un recurso del portal 
	 * @param int 	 resourceType	Tipo de recurso de portal
	 * @param String resourceName 	Nombre del documento a descargar
	 * @param long 	 offset
	 * @param int 	 length
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return byte[] 
	 */
	public byte[] downloadPortalResourceChunk(final int resourceType,final String resourceName,final long offset,final int length) 														   
									throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
		
			String opDesc = new StringBuffer("downloadPortalResourceChunk > portalOid=")
								.append(_portalOid)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			byte[] bytes = null;
			// The null assigned just above is always replaced by the delegate's result before the
			// return. Whatever the delegate returns, null included, is what the caller receives.
			bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPortalResourceChunk(_userCtx,
														   _portalOid,
														   resourceType,resourceName,offset,length);
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el bloque con el contenido del documento
			return bytes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
					bzdCfgEx);
	    }
	}
	/**
	 * Obtiene un fichero del portal 
	 * @param String resourceWARelPath 	Ruta relativa al area de trabajo del fichero a descargar
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return InputStream con el contenido del documento
	 */
	public InputStream downloadPortalFile(final String resourceWARelPath)														   
					throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
		try {
			// Unlike most operations here, the relative path is written into the info log exactly
			// as the caller supplied it, before the delegate sees it.
			String opDesc = new StringBuffer("downloadPortalFile > portalOid=")
								.append(_portalOid)
								.append(" resourceWARelPath=").append(resourceWARelPath)
								.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// The path is taken as relative to the portal's work area and forwarded without
			// normalisation. Any rules about its form belong to the delegate.
			InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPortalFile(_userCtx,	
										 					  _portalOid,
										 					  resourceWARelPath);	   
			
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el stream con el contenido del documento
			return is;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Obtiene en bloques de bytes un fichero del portal 
	 * @param String resourceWARelPath 	Ruta relativa al area de trabajo del fichero a descargar
	 * @param long 	 offset
	 * @param int 	 length
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return byte[] con el contenido del bloque
	 */
	public byte[] downloadPortalFileChunk(final String resourceWARelPath,final long offset,final int length)														   
											throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
		
			// This logs, for example, "offset=1024:512" for offset 1024 and length 512. The number
			// after the colon is the block length, not an end position. The block in that example
			// covers bytes 1024 to 1535.
			String opDesc = new StringBuffer("downloadPortalFileChunk > portalOid=")
								.append(_portalOid)
								.append(" resourceWARelPath=").append(resourceWARelPath)
								.append(" offset=").append(offset)
								.append(":").append(length)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			byte[] bytes = null;
			bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadPortalFileChunk(_userCtx,
													   _portalOid,
													   resourceWARelPath,offset,length);
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el bloque con el contenido del documento
			return bytes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
					bzdCfgEx);
	    }
	}
	/**
	 * Obtiene un recurso de un Area de Vida 
	 * @param String avType 		Tipo del Area de Vida
	 * @param String resourceType 	Tipo del recurso
	 * @param String resourceName 	Nombre del documento a descargar
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 *
	 * @return InputStream con el contenido del documento
	 */
	public InputStream downloadAVResource(final String avType,
										  final String resourceType,final String resourceName)														   
							throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		try {
		
			String opDesc = new StringBuffer("downloadAVResource > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// [2] - descarga el recurso
			InputStream is = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAVResource(_userCtx,	
										 				   _portalOid,
														   avType,resourceType,resourceName);	   
			
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el stream con el contenido del documento
			return is;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
												bzdCfgEx);
		}
	}
	/**
	 * Obtiene en chunks de bytes un recurso del AV
	 * @param String avType 							Tipo del AV al que pertenece el recurso
	 * @param String resourceType 						Tipo del recurso
	 * @param String resourceName 						Localizador del recurso
	 * @param long offset
	 * @param int length
	 * 
	 * @return byte[]
 	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException 
	 */
	public byte[] downloadAVResourceChunk(final String avType,
										  final String resourceType,final String resourceName,
										  final long offset,final int length) 														   
							throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
		
			String opDesc = new StringBuffer("downloadAVResourceChunk > portalOid=")
								.append(_portalOid)
							.toString();
			R01FLog.to("r01m.dataAPI")
				   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			byte[] bytes = null;
			// Same offset and length rules as the other chunk downloads. The avType, resourceType
			// and resourceName strings are forwarded unchecked and unlogged.
			bytes = ((R01MPortalDataManagerBzd) getBzd()).doDownloadAVResourceChunk(_userCtx,
															    _portalOid,
															    avType,resourceType,resourceName,
															    offset,length);
			R01FLog.to("r01m.dataAPI")
				   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			// [3] - devuelve el bloque con el contenido del documento
			return bytes;
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
					bzdCfgEx);
	    }
	}
	/**
	 * Sube la página de admin con el nombre suministrado al portal
	 * 
	 * @param String 	 pageInternalName
	 * @param InputStream pageHtml
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAdminPage(final String pageInternalName,final InputStream pageHtml) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // The page stream is passed to the delegate unread. This method does not close it on
	      // success or on failure, so closing stays with the caller.
	      String opDesc = new StringBuffer("uploadAdminPage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAdminPage(_userCtx,				
								 _portalOid, 				
								 pageInternalName,			
								 pageHtml);	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la página de admin con el nombre suministrado al portal en bloques de bytes
	 * 
	 * @param String 	 pageInternalName
	 * @param byte[] 	 pageHtmlChunk
	 * @param long 		 offset
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAdminPageChunk(final String pageInternalName,final byte[] pageHtmlChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // There is no length parameter. The only size information the delegate receives is the
	      // array itself. For example, a 10,000-byte page sent in 4,096-byte blocks uses offsets
	      // 0, 4,096 and 8,192, and the last array holds exactly 1,808 bytes.
	      String opDesc = new StringBuffer("uploadAdminPageChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAdminPageChunk(_userCtx,				
								 _portalOid, 				
								 pageInternalName,			
								 pageHtmlChunk,offset);	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la página con el nombre suministrado al portal
	 * 
	 * @param String 	 pageInternalName
	 * @param InputStream pageHtml
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadPage(final String pageInternalName,final InputStream pageHtml) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadPage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadPage(_userCtx,				
								 _portalOid, 				
								 pageInternalName,			
								 pageHtml);	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la página con el nombre suministrado al portal en bloques de bytes
	 * 
	 * @param String 	 pageInternalName
	 * @param byte[] 	 pageHtmlChunk
	 * @param long 		 offset
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadPageChunk(final String pageInternalName,final byte[] pageHtmlChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // Same block rules as uploadAdminPageChunk. The array's own size is the block size, and
	      // offset is where that block starts within the page.
	      String opDesc = new StringBuffer("uploadPageChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadPageChunk(_userCtx,				
								 _portalOid, 				
								 pageInternalName,			
								 pageHtmlChunk,offset);	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la página inicial con el nombre suministrado al portal
	 * 
	 * @param String 	 pageInternalName
	 * @param InputStream pageHtml
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadInitialPage(final String pageInternalName,final InputStream pageHtml) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // Initial pages go through doUploadInitialPage, not doUploadPage. Sending an initial
	      // page through uploadPage reaches a different delegate operation.
	      String opDesc = new StringBuffer("uploadInitialPage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadInitialPage(_userCtx,_portalOid,pageInternalName,pageHtml);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la plantilla al portal
	 * 
	 * @param String 	 templateInternalName
	 * @param InputStream templateHtml
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadTemplate(final String templateInternalName,final InputStream templateHtml) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // The template stream is forwarded unread and is not closed here. The caller keeps
	      // ownership of it.
	      String opDesc = new StringBuffer("uploadTemplate > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadTemplate(_userCtx,_portalOid,templateInternalName,templateHtml);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube la plantilla con el nombre suministrado al portal en bloques de bytes
	 * 
	 * @param String 	 templateInternalName
	 * @param byte[] 	 templateHtmlChunk
	 * @param long 		 offset
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadTemplateChunk(final String templateInternalName,final byte[] templateHtmlChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadTemplateChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      // Same block rules as the page chunk uploads. The array length is the block size, and
	      // offset is a long.
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadTemplateChunk(_userCtx,_portalOid,templateInternalName,templateHtmlChunk,offset);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube el fichero con la lista de ficheros a publicar
	 * @param String 		fileListPublishName Nombre del fichero de publish
	 * @param InputStream 	pubFileList 		Lista de ficheros a publicar
	 * @throws R01MSecurityException		Excepción de seguridad
	 * @throws R01MPortalModelException		Excepción del modelo de portales
	 */
	public void uploadPublishFile(final String fileListPublishName,final InputStream pubFileList)
            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      // The publish-list name is chosen by the caller and forwarded unchanged. This method
	      // does not create the publish directory; that is a separate call, createPublishDir.
	      String opDesc = new StringBuffer("uploadPublishFile > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadPublishFile(_userCtx,_portalOid,fileListPublishName,pubFileList);

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}

	}
	/**
	 * Sube un Area de Vida al portal
	 * @param String 	 avType
	 * @param String 	 avInternalName
	 * @param String 	 avLang
	 * @param InputStream avHtml
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAV(final String avType,final String avInternalName,final String avLang,final InputStream avHtml) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadAV > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAV(_userCtx,_portalOid,avType,avInternalName,avLang,avHtml);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube un Area de Vida al portal en bloques de bytes
	 * @param String 	 avType
	 * @param String 	 avLang
	 * @param String 	 avInternalName
	 * @param byte[]	 avHtmlChunk
	 * @param long 		 offset
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAVChunk(final String avType,final String avLang,final String avInternalName,
							  final byte[] avHtmlChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadAVChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAVChunk(_userCtx,_portalOid,avType,avInternalName,avLang,avHtmlChunk,offset);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube un recurso al portal
	 * @param int 	 resourceType		Tipo de recurso de portal
	 * @param String resourceName 		Nombre del documento a subir
	 * @param InputStream resource 		Contenido del recurso
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadPortalResource(final int resourceType,final String resourceName,final InputStream resource) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadPortalResource > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadPortalResource(_userCtx,_portalOid,resourceType,resourceName,
								   resource);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube un recurso de portal en chunks de bytes
	 * @param int 	 resourceType		Tipo de recurso de portal
	 * @param String resourceName 		Nombre del documento a subir
	 * @param byte[] resChunk 			Bloque del recurso
	 * @param long offset
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadPortalResourceChunk(final int resourceType,final String resourceName,final byte[] resChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadPortalResourceChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadPortalResourceChunk(_userCtx,_portalOid,resourceType,resourceName,
								   resChunk,offset);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube un recurso a un Area de Vida
	 * @param String avType				Tipo del area de vida
	 * @param int 	 resourceType		Tipo de recurso
	 * @param String resourceName 		Nombre del documento a subir
	 * @param InputStream resource 		Contenido del recurso
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAVResource(final String avType,final int resourceType,
								 final String resourceName,final InputStream resource) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadAVResource > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAVResource(_userCtx,_portalOid,avType,resourceType,resourceName,
								   resource);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Sube un recurso a un Area de Vida en bloques de bytes
	 * @param String	 avType							Tipo del Area de Vida
	 * @param String 	 resourceType
	 * @param String 	 resourceName
	 * @param byte[]	 resChunk
	 * @param long 		 offset
	 * @throws R01MSecurityException  	Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public void uploadAVResourceChunk(final String avType,final String resourceType,final String resourceName,final byte[] resChunk,final long offset) 
	            	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("uploadAVResourceChunk > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doUploadAVResourceChunk(_userCtx,_portalOid,avType,resourceType,resourceName,
								   resChunk,offset);		      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Elimina la pagina suministrada
	 * 
	 * @param String 	pageInternalName
	 * @throws R01MSecurityException  Excepción de seguridad
	 */
	public void deletePage(final String pageInternalName) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	    try {
	
	      String opDesc = new StringBuffer("deletePage > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doDeletePage(_userCtx,_portalOid,pageInternalName);
	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	      return;
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Elimina el recurso/recursos suministrados en este path
	 * 
	 * @param String 	resourceWorkAreaRelativePath
	 * @throws R01MSecurityException  Excepción de seguridad
	 */
	public void deleteResource(final String resourceWorkAreaRelativePath) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	    try {
	
	      String opDesc = new StringBuffer("deleteResource > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doDeleteResource(_userCtx,	
								_portalOid,
								resourceWorkAreaRelativePath);	   

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	      return;
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Elimina la plantilla suministrada
	 * 
	 * @param String 	templateInternalName
	 * @throws R01MSecurityException  Excepción de seguridad
	 */
	public void deleteTemplate(final String templateInternalName) 
	            throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	
	    try {
	
	      String opDesc = new StringBuffer("deleteTemplate > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doDeleteTemplate(_userCtx,_portalOid,templateInternalName);
	      

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      
	      return;
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Crea la carpeta de la notificacion de publicación
	 * @throws R01MSecurityException					Excepción de seguridad
	 * @throws R01MPortalModelException					Excepción del modelo de portales
	 */
	public void createPublishDir()
		    	throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");		
		
	    try {

	      String opDesc = new StringBuffer("createPublishDir > portalOid=")
								.append(_portalOid)
								.toString();
	      R01FLog.to("r01m.dataAPI")
	             .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);

	      ((R01MPortalDataManagerBzd) getBzd()).doCreatePublishDir(_userCtx,_portalOid);

	      R01FLog.to("r01m.dataAPI")
	             .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
	      return;
	    } catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}

	}
	
	/**
	 * Consolida todos los recursos especificados
	 */
	public StringBuffer consolidatePage(final List resourcesToConsolidate)														   
									throws R01MSecurityException, R01MPortalModelException {

		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		try {
		
			String opDesc = new StringBuffer("consolidatePage > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
		 	       .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// The List is raw, so the compiler does not fix its element type. It is forwarded
			// unchanged, and a null or empty list is passed on as is. The returned buffer is
			// whatever the delegate built.
			StringBuffer sb = ((R01MPortalDataManagerBzd) getBzd()).doConsolidatePage(_userCtx,_portalOid,resourcesToConsolidate);
			
			R01FLog.to("r01m.dataAPI")
			 	   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			
			return sb;

		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Consolida todos los recursos especificados
	 */
	public StringBuffer consolidatePortalResources(final List resourcesToConsolidate)														   
									throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");

		try {
		
			String opDesc = new StringBuffer("consolidatePortalResources > portalOid=")
								.append(_portalOid)
								.toString();
			R01FLog.to("r01m.dataAPI")
		 	       .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
	
			// Same contract as consolidatePage: an untyped list in, the delegate's buffer out,
			// with no copying in between.
			StringBuffer sb = ((R01MPortalDataManagerBzd) getBzd()).doConsolidatePortalResources(_userCtx,_portalOid,resourcesToConsolidate);
			
			R01FLog.to("r01m.dataAPI")
			 	   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			
			return sb;

		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
							  	 		bzdCfgEx);
		}
	}
	/**
	 * Consolida todos los recursos del tipo especificado
	 * @param int			resourceType tipo de recursos a consolidar
	 * @return StringBuffer	texto generado 
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public StringBuffer consolidatePortalResource(final int resourceType)														   
				throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
		try {
			
			// The resource type code is logged here as a plain number next to the portal oid.
			// Searching the log by type therefore means searching for that number.
			String opDesc = new StringBuffer("consolidatePortalResouce > portalOid=")
									.append(_portalOid).append(" resource=").append(resourceType)
									.toString();
			R01FLog.to("r01m.dataAPI")
						   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			
			StringBuffer sb = ((R01MPortalDataManagerBzd) getBzd()).doConsolidatePortalResource(_userCtx,_portalOid,resourceType);
			
			R01FLog.to("r01m.dataAPI")
						   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
				
			return sb;
				
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
								  	 	bzdCfgEx);
		}
	}
	/**
	 * Consolida un fichero del tipo especificado
	 * @param int			resourceType 		tipo de recursos a consolidar
	 * @param String		resourceFileName 	nombre del fichero a consolidar
	 * @return StringBuffer	texto generado 
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public StringBuffer consolidatePortalResourceFile(final int resourceType,final String resourceFileName)														   
								throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
		
		try {
				
			// Both the type code and the file name go into the log, so one consolidation can be
			// told apart from another for the same type.
			String opDesc = new StringBuffer("consolidatePortalResouceFile > portalOid=")
									.append(_portalOid).append(" resource=").append(resourceType)
										 .append(" fileName=").append(resourceFileName)
									.toString();
			R01FLog.to("r01m.dataAPI")
						   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
				
			StringBuffer sb = ((R01MPortalDataManagerBzd) getBzd()).doConsolidatePortalResourceFile(_userCtx,_portalOid,resourceType,resourceFileName);
				
			R01FLog.to("r01m.dataAPI")
						   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
					
			return sb;
					
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
								  	 	bzdCfgEx);
		}
	}
	/**
	 * Comprueba la existencia del recurso especificado para el portal
	 * @param String		path fichero a comprobar
	 * @return boolean		existe	
	 * @throws R01MSecurityException  		Excepción de seguridad
	 * @throws R01MPortalModelException 
	 */
	public boolean checkResourceFileExistence(final String filePath)														   
					throws R01MSecurityException, R01MPortalModelException {
			// [1] - comprueba el contexto de usuario
			if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
			try {
					
				String opDesc = new StringBuffer("checkResourceFileExistence > portalOid=")
										.append(_portalOid)
										.toString();
				R01FLog.to("r01m.dataAPI")
							   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
					
				// false only means the delegate reported that the file is absent. A delegate
				// configuration problem surfaces as R01MPortalModelException, never as false.
				boolean exists = ((R01MPortalDataManagerBzd) getBzd()).doCheckResourceFileExistence(_userCtx,_portalOid,filePath);
					
				R01FLog.to("r01m.dataAPI")
							   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
						
				return exists;
						
			} catch(BzdConfigException bzdCfgEx) {
				throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
									  	 	bzdCfgEx);
			}
		}
	/**
	 * Devuelve la lista de ficheros de imagenes del portal
	 * @return R01MDataStoreItem[] 	Lista de ficheros del repositorio de imagenes
	 * @throws R01MSecurityException						Excepción de seguridad
	 * @throws R01MPortalModelException						Excepción del modelo de portales
	 */
	public R01MDataStoreItem[] getImageResourcesFileList()
								throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
		try {
					
			String opDesc = new StringBuffer("getImageResourcesFileList > portalOid=")
									.append(_portalOid)
									.toString();
			R01FLog.to("r01m.dataAPI")
						   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
				
			// The array is returned exactly as the delegate built it. It is not copied, and a null
			// result is not replaced with an empty array.
			R01MDataStoreItem[] items = ((R01MPortalDataManagerBzd) getBzd()).doGetImageResourcesFileList(_userCtx,_portalOid);
				
			R01FLog.to("r01m.dataAPI")
						   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			return items;
						
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
								  	 	bzdCfgEx);
		}
	}
	/**
	 * Devuelve la lista de ficheros del directorio suministrado del portal
	 * @param String dirWARelativePath	Ruta del directorio relativa al area de trabajo
	 * @return R01MDataStoreItem[] 	Lista de ficheros del directorio
	 * @throws R01MSecurityException						Excepción de seguridad
	 * @throws R01MPortalModelException						Excepción del modelo de portales
	 */
	public R01MDataStoreItem[] getResourcesFileList(final String dirWARelativePath)
								throws R01MSecurityException, R01MPortalModelException {
		// [1] - comprueba el contexto de usuario
		if (_userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
			
		try {
					
			String opDesc = new StringBuffer("getResourcesFileList > portalOid=")
									.append(_portalOid)
									.toString();
			R01FLog.to("r01m.dataAPI")
						   .info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
				
			// dirWARelativePath is forwarded unchanged and is not logged. Listings of different
			// directories in one portal therefore produce identical log lines.
			R01MDataStoreItem[] items = ((R01MPortalDataManagerBzd) getBzd()).doGetResourcesFileList(_userCtx,_portalOid,dirWARelativePath);
				
			R01FLog.to("r01m.dataAPI")
						   .info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			return items;
						
		} catch(BzdConfigException bzdCfgEx) {
			throw new R01MPortalModelException("Error en la configuracion del businessDelegate del datos de portal. Revisa la configuracion",
								  	 	bzdCfgEx);
		}
	}
}
