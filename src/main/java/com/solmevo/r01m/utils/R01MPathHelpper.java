package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MBaseStorageObject;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.portalmodel.R01MResource;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.services.R01MTypologyManagementConfigAPI;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.io.Serializable;
import java.util.Properties;

/**
 * Clase de ayuda para el cálculo de paths
 */
public class R01MPathHelpper
  implements Serializable {
  /**
   * The serialization id is fixed, so serialized forms stay compatible as long as it is not
   * changed.
   */
  private static final long serialVersionUID = -7872880926274948303L;
  
  /**
   * The three configuration APIs are fetched once, when the class loads, and are shared by every
   * static call. A factory failure at that point makes the class unusable.
   */
  private static R01MStorageConfigAPI 						storageAPI = R01MClientFactory.getStorageConfigAPI();
  private static R01MTypologyConfigAPI 						typoAPI = R01MClientFactory.getTypologyConfigAPI();
  private static R01MTypologyManagementConfigAPI 	typoMgmtAPI = R01MClientFactory.getTypologyManagementConfigAPI();
  
  /**
   * This is the separator used when joining document paths with generated file names and when
   * building the initial-page path.
   */
  public static final String URL_SEPARATOR = "/";
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Storage Objects
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Componer el path físico asociado a un objeto de la jerarquía
   */
  public static String getStorageObjectPath(R01MBaseStorageObject storageObj) {
  	// The branches go by concrete type, and each branch walks up the parent chain to fill in the
  	// OIDs for server, data repository, area and work area. A server has no parents, a repository
  	// one, an area two, and a work area three. Every parent on the way must be non-null. Any other
  	// storage type returns null rather than an error string.
  	if (storageObj instanceof R01MServer) {
  		return _obtainContentServerPathPattern("locationServerAbsolutePath",
  																					 null,
  																					 new R01MContentLocation(storageObj.getOid(),null,null,null),
  																					 null,null,null,null,null,null,null,null,null,null);	// datos de contenido 
  	}
  	else if (storageObj instanceof R01MDataRepository) {
  		// The location is built from the repository's parent, which must be the server, and the
  		// repository itself.
  		return _obtainContentServerPathPattern("locationDataStoreAbsolutePath",
  																					 null,
  																					 new R01MContentLocation(storageObj.getParentObj().getOid(),storageObj.getOid(),null,null),
  																					 null,null,null,null,null,null,null,null,null,null);	// datos de contenido
  	}
  	else if (storageObj instanceof R01MArea) {
  		// The server is two levels up and the data repository one level up from the area.
  		return _obtainContentServerPathPattern("locationAreaAbsolutePath",
  																					 null,
  																					 new R01MContentLocation(storageObj.getParentObj().getParentObj().getOid(),storageObj.getParentObj().getOid(),storageObj.getOid(),null),
  																					 null,null,null,null,null,null,null,null,null,null);	// datos de contenido
  	}
  	else if (storageObj instanceof R01MWorkArea) {
  		// All four levels are filled in: the server three levels up, the repository two up, the
  		// area one up, and the work area itself.
  		return _obtainContentServerPathPattern("locationWorkAreaAbsolutePath",
  																					 null,
  																					 new R01MContentLocation(storageObj.getParentObj().getParentObj().getParentObj().getOid(),
  																							 								 			 storageObj.getParentObj().getParentObj().getOid(),
  																							 								 			 storageObj.getParentObj().getOid(),
  																							 								 			 storageObj.getOid()),
  																					 null,null,null,null,null,null,null,null,null,null);	// datos de contenido
  	} 
  	// Only unrecognised storage types reach this point. Their result is null, unlike the "[error]"
  	// string returned for configuration problems.
  	return null;
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Location
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Componer el path físico de la ubicación demandada
   * @param loc locacalización de donde obtener el path físico
   * @return el path físico
   */
  public static String getLocationPath(final R01MBaseLocationObject loc) {
  	// The location is resolved with the work-area absolute pattern, whatever concrete level the
  	// location object describes.
  	return _obtainContentServerPathPattern("locationWorkAreaAbsolutePath",
  																				 null,
  																				 loc,
  																				 null,null,null,null,null,null,null,null,null,null);  	
  }
  /**
   * Componer el path físico de la ubicación de staging de demandada
   * @param loc locacalización de donde obtener el path físico
   * @return el path físico del staging
   */
  public static String getStagingLocationPath(final R01MBaseLocationObject loc) {
  	// This uses the pattern key "locationStaggingAbsolutePath", spelled as in the server
  	// configuration. The key must match that file exactly.
  	return _obtainContentServerPathPattern("locationStaggingAbsolutePath",
  																				 null,
  																				 loc,
  																				 null,null,null,null,null,null,null,null,null,null);  	
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Content
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Componer el path físico del contenido
   * @param typo tipología del contenido
   * @param loc ubicación del contenido
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @return el path del contenido
   */
	public static String getContentWorkAreaRelativePath(final R01MContentTypologyInfo typo,
								  															final R01MBaseLocationObject loc,
								  															final String contentOid,final String contentInternalName,final String contentName) {
		// Document, data-file and template values are passed as null. A "contentWorkAreaRelative"
		// pattern that references them receives no value for those variables.
		return _obtainContentServerPathPattern("contentWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 null,null,null,
			  																	 null,null,null,
			  																	 null);
	}
	/**
   * Componer el path físico de un contenido staggeado
   * @param typo tipología del contenido
   * @param loc ubicación del contenido
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @return el path del contenido
   */
	public static String getContentStagingRelativePath(final R01MContentTypologyInfo typo,
								  														 final R01MBaseLocationObject loc,
								  														 final String contentOid,final String contentInternalName,final String contentName) {
		// This matches the work-area variant apart from the pattern key "contentStagingRelative".
		return _obtainContentServerPathPattern("contentStagingRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 null,null,null,
			  																	 null,null,null,
			  																	 null);
	}
	/**
	 * Obtener la URL del repositorio de trabajo de indexación donde se almacena el path del contenido
	 * @param typo tipología de contenido
	 * @param loc locación de contenido
	 * @param contentOid OID del contenido
	 * @param contentInternalName Nombre de path del contenido
	 */
	public static String getIndexableContentWorkAreaRelativePath(final String contentOid,final String contentInternalName,final String contentName,
								  																							 final R01MContentTypologyInfo typo,
								  																							 final R01MBaseLocationObject loc) {
		// The parameter order here differs from the sibling methods: the content identifiers come
		// first and the typology and location last. Callers moved over from
		// getContentWorkAreaRelativePath must reorder their arguments.
		return _obtainContentServerPathPattern("indexableContentWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 null,null,null,
			  																	 null,null,null,
			  																	 null);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Document
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
   * Componer el path físico del documento
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @return el path del contenido
   */
	public static String getDocumentWorkAreaRelativePath(final R01MContentTypologyInfo typo,
														 														   final R01MBaseLocationObject loc,
														 														   final String contentOid,final String contentInternalName,final String contentName,
														 														   final String documentOid,final String documentLanguage,final String documentInternalName) {
		// Data-file and template values are null. Only content and document variables can be
		// resolved by the "documentWorkAreaRelative" pattern.
		return _obtainContentServerPathPattern("documentWorkAreaRelative",
		  																	 typo,
		  																	 loc,
		  																	 contentOid,contentInternalName,contentName,
		  																	 documentOid,documentLanguage,documentInternalName,
		  																	 null,null,null,
		  																	 null);
	}
	/**
   * Componer el path físico del documento (Sin el entorno de trabajo)
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @return el path del contenido
   */
	public static String getDocumentContentRelativePath(final R01MContentTypologyInfo typo,
														 														 final R01MBaseLocationObject loc,
														 														 final String contentOid,final String contentInternalName,final String contentName,
														 														 final String documentOid,final String documentLanguage,final String documentInternalName) {
		// This has the same inputs as the work-area document path. Only the configured pattern
		// "documentContentRelative" decides how it differs.
		return _obtainContentServerPathPattern("documentContentRelative",
		  																	 typo,
		  																	 loc,
		  																	 contentOid,contentInternalName,contentName,
		  																	 documentOid,documentLanguage,documentInternalName,
		  																	 null,null,null,
		  																	 null);
	}
	/**
   * Componer el path físico del directorio en el que se almacenan las datafiles del documento
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @return el path del contenido
   */
	public static String getDocumentDataFolderWorkAreaRelativePath(final R01MContentTypologyInfo typo,
														 																		 final R01MBaseLocationObject loc,
														 																		 final String contentOid,final String contentInternalName,final String contentName,
														 																		 final String documentOid,final String documentLanguage,final String documentInternalName) {
		// The data-file folder comes purely from the "documentDataFolderWorkAreaRelative" pattern.
		// It is not derived from the document path in code.
		return _obtainContentServerPathPattern("documentDataFolderWorkAreaRelative",
		  																	 typo,
		  																	 loc,
		  																	 contentOid,contentInternalName,contentName,
		  																	 documentOid,documentLanguage,documentInternalName,
		  																	 null,null,null,
		  																	 null);
	}
	/**
   * Componer el path físico de un un documento staggeado
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @return el path del documento
   */
	public static String getDocumentStagingRelativePath(final R01MContentTypologyInfo typo,
							  															final R01MBaseLocationObject loc,
							  														  final String contentOid,final String contentInternalName,final String contentName,
							  														  final String documentOid,final String documentLanguage,final String documentInternalName) {
		// Only the pattern key "documentStagingRelative" differs from the document work-area
		// variant.
		return _obtainContentServerPathPattern("documentStagingRelative",
		  																	 typo,
		  																	 loc,
		  																	 contentOid,contentInternalName,contentName,
		  																	 documentOid,documentLanguage,documentInternalName,
		  																	 null,null,null,
		  																	 null);
	}
	/**
   * Componer el path físico de un documento para generación de index de contenidos
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @return el path del documento
   */
	public static String getIndexableDocumentWorkAreaRelativePath(final R01MContentTypologyInfo typo,
							  																							final R01MBaseLocationObject loc,
								  																						final String contentOid,final String contentInternalName,final String contentName,
								  																						final String documentOid,final String documentLanguage,final String documentInternalName) {
		// Only the pattern key "indexableDocumentWorkAreaRelative" differs from the document
		// work-area variant.
		return _obtainContentServerPathPattern("indexableDocumentWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 documentOid,documentLanguage,documentInternalName,
			  																	 null,null,null,
			  																	 null);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Data File
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Componer el path físico de la datafile
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @param dataFileOid OID de la datafile
   * @param dataFileInternalName nombre de path de la datafile
   * @param dataFileName Nombre de la datafile
   * @param templateOid OID de la plantilla de datafile
   * @return el path del contenido
   */
	public static String getDataFileWorkAreaRelativePath(final R01MContentTypologyInfo typo,
																											 final R01MBaseLocationObject loc,
									  																					 final String contentOid,final String contentInternalName,final String contentName,
									  																					 final String documentOid,final String documentLanguage,final String documentInternalName,
									  																					 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
									  																					 final String templateOid) {
		// This is the only group of delegating methods that fills every variable, including the
		// data-file and template values.
		return _obtainContentServerPathPattern("dataFileWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 documentOid,documentLanguage,documentInternalName,
			  																	 dataFileOid,dataFileInternalName,dataFileName,
			  																	 templateOid);
	}
	/**
   * Componer el path de la datafile en el directorio en el que se encuentran las datafiles  
   * @param typo tipología del contenido del documento
   * @param loc ubicación del contenido del documento
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentInternalName nombre de path de documento
   * @param documentLanguage idioma de documento
   * @param dataFileOid OID de la datafile
   * @param dataFileInternalName nombre de path de la datafile
   * @param dataFileName Nombre de la datafile
   * @param templateOid OID de la plantilla de datafile
   * @return el path del contenido
   */
	public static String getDataFileInDocumentFolderWorkAreaRelativePath(final R01MContentTypologyInfo typo,
																										 					 final R01MBaseLocationObject loc,
									  																										 final String contentOid,final String contentInternalName,final String contentName,
									  																										 final String documentOid,final String documentLanguage,final String documentInternalName,
									  																										 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
									  																										 final String templateOid) {
		// This has the same inputs as the data-file work-area path. Only the
		// "dataFileInDocumentWorkAreaRelative" pattern differs.
		return _obtainContentServerPathPattern("dataFileInDocumentWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 documentOid,documentLanguage,documentInternalName,
			  																	 dataFileOid,dataFileInternalName,dataFileName,
			  																	 templateOid);
	}
	/**
   * Componer el nombre de la datafile a generar
   * @param typo tipología del contenido
   * @param loc ubicación del contenido
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento 
   * @param documentLanguage idioma de documento
   * @param documentInternalName nombre de path de documento
   * @param dataFileOid OID de la datafile
   * @param dataFileInternalName nombre de path de la datafile
   * @param dataFileName Nombre de la datafile
   * @param templateOid OID de la plantilla de datafile
   * @param generatedFileName Nombre de la datafile a generar
   */
	public static String getGeneratedDataFileDocumentRelativePath(final R01MContentTypologyInfo typo,
																 																 final R01MBaseLocationObject loc,
																 																 final String contentOid,final String contentInternalName,final String contentName,
																 																 final String documentOid,final String documentLanguage,final String documentInternalName,
																 																 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
																 																 final String templateOid,
																 																 final String presentationTemplateOid,final String presentationTemplateInstanceId,
																 																 final String generatedFileName) {
		// Componer el path
		Properties vars = R01MVariables.composeVariableParams(null,"admin",
																										      loc,
																										      typo,
																										      contentOid,contentInternalName,contentName,
																										      documentOid,documentLanguage,documentInternalName,
																										      dataFileOid,dataFileInternalName,dataFileName,
																										      templateOid,
																										      presentationTemplateOid,presentationTemplateInstanceId,
																										      null,
																										      null,
																										      null);
		// The generated file name is itself treated as a pattern, and its variables are replaced
		// using the full content/document/data-file/presentation-template set. A null
		// generatedFileName throws NullPointerException at this copy. No server configuration is
		// consulted, so this step never produces an "[error]" marker.
		String effectiveGeneratedFileName = new String(generatedFileName);
		
		// Reemplazar las variables
		effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
		
		// Return
		return effectiveGeneratedFileName;
	}
	/**
   * Componer el path de la datafile generada
   * @param typo tipología del contenido
   * @param loc ubicación del contenido
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento 
   * @param documentLanguage idioma de documento
   * @param dataFileOid OID de la datafile
   * @param dataFileInternalName nombre de path de la datafile
   * @param dataFileName Nombre de la datafile
   * @param templateOid OID de la plantilla de datafile
   * @param generatedFileName Nombre de la datafile a generar
   */
	public static String getGeneratedDataFileWorkAreaRelativePath(final R01MContentTypologyInfo typo,
										 													  											final R01MBaseLocationObject loc,
										 													  											final String contentOid,final String contentInternalName,final String contentName,
										 													  											final String documentOid,final String documentLanguage,final String documentInternalName,
										 													  											final String dataFileOid,final String dataFileInternalName,final String dataFileName,
										 													  											final String templateOid,
										 													  											final String presentationTemplateOid,final String presentationTemplateInstanceId,
										 													  											final String generatedFileName) {
		// Obtener el nombre del fichero generado
		String effectiveGeneratedFileName = R01MPathHelpper.getGeneratedDataFileDocumentRelativePath(typo,
																																					  																		 loc,
																																					  																		 contentOid,contentInternalName,contentName,
																																					  															   		 documentOid,documentLanguage,documentInternalName,
																																					  															   		 dataFileOid,dataFileInternalName,dataFileName,
																																					  															   		 templateOid,
																																					  															   		 presentationTemplateOid,presentationTemplateInstanceId,
																																					  															   		 generatedFileName);		

		// Obtener el path relativo del documento (normal, NO el exportado)
		String documentWorkAreaRelativePath = R01MPathHelpper.getDocumentWorkAreaRelativePath(typo,
																															  														loc,
																															  														contentOid,contentInternalName,contentName,
																															  														documentOid,documentLanguage,documentInternalName);
		
		// Return
		return new StringBuffer().append(documentWorkAreaRelativePath)
														 // separador
														 .append(R01MPathHelpper.URL_SEPARATOR)
														 // path final
														 .append(effectiveGeneratedFileName)
					  								 .toString();
	}	
	/**
	 * Obtener el nombre del fichero generado por defecto para el documento (plantilla por defecto) 
	 * @param typo tipología del contenido
   * @param loc ubicación del contenido
   * @param contentOid OID del contenido
   * @param contentInternalName nombre de path de contenido
   * @param documentOid OID del documento
   * @param documentLanguage idioma de documento
   * @param dataFileOid OID de la datafile
   * @param dataFileInternalName nombre de path de la datafile
   * @param dataFileName Nombre de la datafile
   * @param templateOid OID de la plantilla de datafile
	 */
	public static String getDefaultGeneratedDataFileDocumentRelativePath(final R01MContentTypologyInfo typo,
																																			 final R01MContentLocation loc,
									 																																 final String contentOid,final String contentInternalName,final String contentName,
									 																																 final String documentOid,final String documentLanguage,final String documentInternalName,
									 																																 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
									 																																 final String templateOid) {
		// Configuration problems here also come back as "[error]:[...]" strings instead of
		// exceptions. The caller cannot tell them from a real name without checking the prefix.
		try {
			// Obtener la configuración de la plantilla de contenido
			R01MContentTypeTemplateConfig templateCfg = typoMgmtAPI.getTemplateConfig(loc,
																																								typo,
																																								templateOid);
			// The error message reads the cluster, family and type OIDs from typo. A null typo
			// therefore throws NullPointerException instead of returning the error string.
			if (templateCfg == null) {
				String errMsg = new StringBuffer().append("NO se ha encontrado la configuraci\ufffdn de la plantilla ")
																					.append(templateOid).append(" para el tipo ")
																					.append(typo.getClusterOid()).append(":")
																					.append(typo.getFamilyOid()).append(":")
																					.append(typo.getTypeOid())					
																					.append(">> Revisa el fichero typologyManagementConfig.xml")
																					.toString();
				// The missing template configuration is logged and returned as an error marker. No
				// default name is tried.
				R01FLog.to("r01m.util").severe(errMsg);
				return new StringBuffer().append("[error]:[").append(errMsg).append("]")
																 .toString();
			} else {
				// Obtener la configuración correspondiente a la plantilla por defecto
				R01MPresentationTemplateConfig tplCfg = templateCfg.getDefaultPresentationTemplate();
				// If there is no default presentation template, no file name is produced.
				if (tplCfg == null) {
					String errMsg = new StringBuffer().append("Plantilla de presentacion por defecto de la plantilla ")
																						.append(templateOid)
																						.append(" NO definida en el fichero typologyManagementConfig.xml para el tipo ")
																						.append(typo.getClusterOid()).append(":")
																						.append(typo.getFamilyOid()).append(":")
																						.append(typo.getTypeOid())					
																					.toString();
					R01FLog.to("r01m.util").severe(errMsg);
					return new StringBuffer().append("[error]:[").append(errMsg).append("]")
																	 .toString();
				} else {
					// Componer el path
					return getGeneratedDataFileDocumentRelativePath(typo,
																													loc,
																													contentOid,contentInternalName,contentName,
									 																	 documentOid,documentLanguage,documentInternalName,
									 																	 dataFileOid,dataFileInternalName,dataFileName,
									 																	 templateOid,
									 																	 tplCfg.getOid(),tplCfg.getInstanceId(),
									 																	 tplCfg.getMainGeneratedFile());
				}
			}			
		} catch (R01MConfigLoadException cfgLoadEx) {
			// A configuration load failure returns only the exception message, wrapped in the
			// error marker, and logs nothing here.
			return new StringBuffer().append("[error]:[").append(cfgLoadEx.getMessage()).append("]")
															 .toString();
		}
	}
	/**
	 * Obtener el path del fichero datafile generado por defecto para el documento (plantilla por defecto) partiendo del 
	 * work area
	 */
	public static String getDefaultGeneratedDataFileWorkAreaRelativePath(final R01MContentTypologyInfo typo,
								  																						   final R01MContentLocation loc,
								 																						   final String contentOid,final String contentInternalName,final String contentName,
								 																						   final String documentOid,final String documentLanguage,final String documentInternalName,
								 																						   final String dataFileOid,final String dataFileInternalName,final String dataFileName,
								 																						   final String templateOid) {
			// Obtener el nombre del fichero generado por defecto
			String effectiveGeneratedFileName = R01MPathHelpper.getDefaultGeneratedDataFileDocumentRelativePath(typo,
																																																		   		 loc,
																																																		   	   	 contentOid,contentInternalName,contentName,
																																																		   		 documentOid,documentLanguage,documentInternalName,
																																																		   		 dataFileOid,dataFileInternalName,dataFileName,
																																																		   		 templateOid);		
			if (effectiveGeneratedFileName != null && effectiveGeneratedFileName.startsWith("[error]:[")) {
				return effectiveGeneratedFileName;
			}

			// Obtener el path relativo del documento (normal, NO el exportado)
			String documentWorkAreaRelativePath = R01MPathHelpper.getDocumentWorkAreaRelativePath(typo,
																																			   														 loc,
																																			   														 contentOid,contentInternalName,contentName,
																																			   														 documentOid,documentLanguage,documentInternalName);
			
			// Return
			return new StringBuffer().append(documentWorkAreaRelativePath)
															 // separador
															 .append(R01MPathHelpper.URL_SEPARATOR)
															 // path final
															 .append(effectiveGeneratedFileName)
						  								 .toString();
		}	
	/**
	 * Obtener el path del fichero datafile 
	 * @param typo tipología de contenido
	 * @param loc ubicación de contenido
	 * @param contentOid OID del conntenido
	 * @param contentInternalName Nombre de path del contenido
	 * @param documentOid OID del documento
	 * @param documentLanguage idioma del documento
	 * @param documentInternalName Nombre de path del documento
	 * @param dataFileOid OID de la datafile
	 * @param dataFileInternalName Nombre de path de la datafile
	 * @param dataFileName Nombre de la datafile
	 * @param templateOid OID de la plantilla de datafile
	 */
	public static String getIndexableDataFileWorkAreaRelativePath(final R01MContentTypologyInfo typo,
								 											  													  final R01MBaseLocationObject loc,
								 											  													  final String contentOid,final String contentInternalName,final String contentName,
								 											  													  final String documentOid,final String documentLanguage,final String documentInternalName,
								 											  													  final String dataFileOid,final String dataFileInternalName,final String dataFileName,
								 											  													  final String templateOid) {
		// This uses the "indexableDataFileWorkAreaRelative" pattern with every data-file and
		// template variable filled.
		return _obtainContentServerPathPattern("indexableDataFileWorkAreaRelative",
			  																	 typo,
			  																	 loc,
			  																	 contentOid,contentInternalName,contentName,
			  																	 documentOid,documentLanguage,documentInternalName,
			  																	 dataFileOid,dataFileInternalName,dataFileName,
			  																	 templateOid);		
	}
	
	///////////////////////////////////////////////////////////////////
	//	PORTAL
	///////////////////////////////////////////////////////////////////
	/**
	 * Devolver el path completo (físico) asociado al portal demandado
	 * @param locationObj parámetros de la ubicación
	 * @param portalOid Oid de la entidad Portal
	 * @return path completo del portal
	 */
	public static String getPortalAbsolutePath(final R01MBaseLocationObject locationObj,
											   final String portalOid) {
		// path del portal dentro del servidor
		String portalPath = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.PORTALBASEPATH_DIR, 
																		  portalOid);

		// Only one leading separator is removed. The portal path is then appended directly to the
		// location path with nothing in between.
		if(portalPath.startsWith(R01MPathHelpper.URL_SEPARATOR)) {
			portalPath = portalPath.substring(1);
		}
		// path completo
		String portalAbsolutePath = new StringBuffer().append(R01MPathHelpper.getLocationPath(locationObj))
													  .append(portalPath)													  				
													  .toString();
		return portalAbsolutePath;
	}
	/**
	 * Componer el path de una página de administración
	 * @param portalOid Oid del portal
	 * @param pageInternalName Nombre de path de la página
	 */
	public static String getPortalAdminPageWorkAreaRelativePath(final String portalOid,
																final String pageInternalName) {
		// path base de admin pages
		String pagesAdminDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.ADMINPAGES_DIR, 
																			 portalOid);
		
		// nombre de la admin page
		String pagesAdminFinalFileName = R01MPortalPathHelpper.renamePortalElement(portalOid,pageInternalName);
		
		// The extension is added only when it is missing, so a name that already ends in ".shtml"
		// is not doubled. For example, "news" becomes "news.shtml", while "news.shtml" stays as it
		// is. The check is case-sensitive.
		if (!pagesAdminFinalFileName.endsWith(".shtml")) {
			pagesAdminFinalFileName = new StringBuffer().append(pagesAdminFinalFileName)
														.append(".shtml")
														.toString();
		}					
		// The directory and the file name are concatenated with no separator in between, so the
		// admin-pages directory must end with one.
		String pagesAdminPath = new StringBuffer().append(pagesAdminDir)
													   .append(pagesAdminFinalFileName)													  				
													   .toString();
		return pagesAdminPath;
	}
	/**
	 * Componer el path de una página de portal
	 * @param portalOid Oid del portal
	 * @param pageInternalName Nombre de path de la página
	 */
	public static String getPortalPageWorkAreaRelativePath(final String portalOid,
																final String pageInternalName) {
		// path base de las páginas de portal
		String pagesPortalDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.PORTALPAGES_DIR, 
																			 portalOid);
		
		// nombre de la página de portal
		String portalPageFileName = R01MPortalPathHelpper.renamePortalElement(portalOid,pageInternalName);
		
		// This follows the same rule as the admin pages: ".shtml" is appended only when the
		// renamed name does not already end with it.
		if (!portalPageFileName.endsWith(".shtml")) {
			portalPageFileName = new StringBuffer().append(portalPageFileName)
									  			   .append(".shtml")
									  			   .toString();
	  }					
		// The portal pages directory and the file name are joined with no separator, so the
		// directory must end with one.
		String pagesPortalPath = new StringBuffer().append(pagesPortalDir)
													   .append(portalPageFileName)													  				
													   .toString();
		return pagesPortalPath;
	}
	/**
	 * Devuelve el path de la página de indexación de contenidos
	 * @param portalOid Oid del portal
	 * @param pageInternalName Nombre de path de la página
	 */
	public static String getPortalIndexablePageWorkAreaRelativePath(final String portalOid,
																	final String pageInternalName) {
		// path base de los índices
		String pagesPortalDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.INDEXES_DIR, 
																			 portalOid);
		
		// nombre de la página de índice
		String indexPortalPageFileNam = R01MPortalPathHelpper.renamePortalElement(portalOid,pageInternalName);
		
		// A trailing ".shtml" is removed before the index suffix is appended, so the index file
		// does not become "page.shtml-idxPage.xml". For example, a renamed name "home.shtml"
		// becomes "home", and then "home-idxPage.xml". Only a final ".shtml" is stripped; names
		// without it get the suffix directly.
		if (indexPortalPageFileNam.endsWith(".shtml")) {
			indexPortalPageFileNam = indexPortalPageFileNam.substring(0,indexPortalPageFileNam.length() - ".shtml".length());
		}					
		indexPortalPageFileNam = new StringBuffer().append(indexPortalPageFileNam)
													   .append("-idxPage.xml")
													   .toString();
		
		// The index directory and the renamed name with the "-idxPage.xml" suffix are joined with
		// no separator.
		String pagesPortalPath = new StringBuffer().append(pagesPortalDir)
													   .append(indexPortalPageFileNam)													  				
													   .toString();
		return pagesPortalPath;
	}
	/**
	 * Componer el path de una página inicial de portal
	 * @param portalOid Oid del portal
	 * @param pageInternalName Nombre de path de la página
	 */
	public static String getPortalInitialPageWorkAreaRelativePath(final String portalOid,
																  final String pageInternalName) {
		// path base del portal
		String pagesPortalDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.PORTALBASEPATH_DIR, 
																			 	 portalOid);
				
		// Unlike the other portal paths, the initial page inserts URL_SEPARATOR between the portal
		// base directory and the page name. The page name is used as given, with no renaming and
		// no extension handling.
		String pagesPortalPath = new StringBuffer().append(pagesPortalDir)
													   .append(R01MPathHelpper.URL_SEPARATOR)
													   .append(pageInternalName)													  				
													   .toString();
		return pagesPortalPath;
	}
	/**
	 * Componer el path de una template de portal
	 * @param portalOid Oid del portal
	 * @param templateInternalName Nombre de path de la template
	 */
	public static String getPortalTemplateWorkAreaRelativePath(final String portalOid,
															   final String templateInternalName) {
		// path base de templates
		String templatesDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.TEMPLATES_DIR, 
																			 portalOid);
		
		// nombre de la template
		String templateFinalFileName = R01MPortalPathHelpper.renamePortalElement(portalOid, templateInternalName);
		
		// This follows the same rule for templates: ".shtml" is appended only if it is not already
		// the suffix.
		if (!templateFinalFileName.endsWith(".shtml") ) {
			templateFinalFileName = new StringBuffer().append(templateFinalFileName)
																					.append(".shtml")
																					.toString();
		}					
		// The templates directory and the file name are joined with no separator.
		String templatePath = new StringBuffer().append(templatesDir)
																						.append(templateFinalFileName)													  				
																						.toString();
		return templatePath;	
	}
	/**
	 * Componer el path al recurso de visual
	 * @param portalOid Oid del portal
	 * @param avType Tipo de visual
	 * @param avLang Idioma del visual
	 * @param avInternalName Nombre de path del visual
	 * @param generatedFileExt Extensión de la visual
	 */
	public static String getPortalAVWorkAreaRelativePath(final String portalOid,
														 final String avType,final String avLang,
														 final String avInternalName,final String generatedFileExt) {
		// path base de visuales
		String visualAreasDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.VISUALAREA_DIR, 
																			 portalOid);
		
		// nombre del visual
		String visualAreaFinalFileName = R01MPortalPathHelpper.obtainVisualAreaURL(portalOid, 
																				   avType,avLang,avInternalName,generatedFileExt);
		
		// The visual-area directory and the file name built by obtainVisualAreaURL are joined with
		// no separator in between.
		String visualAreaPath = new StringBuffer().append(visualAreasDir)
												  .append(visualAreaFinalFileName)													  				
												  .toString();
		return visualAreaPath;	
	}
	/**
	 * Componer el path al recurso auxiliar de un visual (script o estilo)
	 * @param portalOid Oid del portal
	 * @param avType Tipo de visual
	 * @param resourceType Tipo de recurso
	 * @param resourceName Nombre de path del recurso
	 */
	public static String getPortalAVResourceWorkAreaRelativePath(final String portalOid,
																	 final String avType,final String resourceType,
																	 final String resourceName) {
		// path base de visuales
		String visualAreasDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.VISUALAREA_DIR, 
																			 portalOid);
		
		// nombre del recurso del visual
		String visualAreaResourceFinalFileName = R01MPortalPathHelpper.obtainVisualAreaResourceURL(portalOid, 
																				   avType,resourceType,resourceName);
		
		// The visual-area directory and the resource name from obtainVisualAreaResourceURL are
		// joined with no separator.
		String visualAreaPath = new StringBuffer().append(visualAreasDir)
												  .append(visualAreaResourceFinalFileName)													  				
												  .toString();
		return visualAreaPath;	
	}
	/**
	 * Componer el path del recurso de portal
	 * @param portalOid Oid del portal
	 * @param resourceType Tipo de recurso
	 * @param resourceName Nombre de path del recurso
	 */
	public static String getPortalResourceWorkAreaRelativePath(final String portalOid,
															   final int resourceType,
															   final String resourceName) {
		// directorio base según el tipo de recurso (imagen, script, estilo o índice)
		String portalResourceDir = "";
		// Only the codes 2, 3, 4 and 8 select a directory: images, scripts, styles and indexes.
		// Any other value leaves the directory as "", and the result is the portal-code
		// substitution of "" followed directly by resourceName.
		if (resourceType == R01MResource.RESOURCE_TYPE_IMAGE) {
			portalResourceDir = R01MPortalPathHelpper.IMAGES_DIR; 
		} else if (resourceType == R01MResource.RESOURCE_TYPE_SCRIPT) {
			portalResourceDir = R01MPortalPathHelpper.SCRIPTS_DIR; 
		} else if (resourceType == R01MResource.RESOURCE_TYPE_STYLESHEET) {
			portalResourceDir = R01MPortalPathHelpper.STYLES_DIR; 
		} else if (resourceType == R01MResource.RESOURCE_TYPE_INDEX) {
			portalResourceDir = R01MPortalPathHelpper.INDEXES_DIR; 
		}
			
		// The directory and the resource name are joined with no separator, so the directory
		// constants are expected to end with one.
		String portalResourcePath = new StringBuffer().append(R01MPortalPathHelpper.replacePortalCodeInPath(portalResourceDir, portalOid))
												  .append(resourceName)													  				
												  .toString();
		return portalResourcePath;	
	
	}
	/**
	 * Obtener el path del directorio donde se almacenarán las listas de publicación
	 */
	public static String getPortalPublicationFilelistFolderWorkAreaRelativePath(String portalOid) {
		// The publication file-list folder is the PUBLISH_DIR constant with the portal code
		// substituted, and nothing is appended to it.
		String filelistDir = R01MPortalPathHelpper.replacePortalCodeInPath(R01MPortalPathHelpper.PUBLISH_DIR, 
				  																	   								portalOid);
		return filelistDir;
	}
	/*
	 * Obtiene el path de una página de portal para publicar
	 */
	public static String getPortalPagePublicationPath(String portalOid,
												  	        String pageInternalName) {
		String pageWARelativePath = getPortalPageWorkAreaRelativePath(portalOid, pageInternalName);
		// This cuts off the first portalOid.length() + 6 characters of the work-area-relative page
		// path. For portalOid "abc" that is 3 + 6 = 9 characters. It relies on the directory
		// produced by replacePortalCodeInPath starting with a prefix of exactly that length. If
		// that directory layout changes, the cut falls in the wrong place. If the path is shorter
		// than the cut, substring throws StringIndexOutOfBoundsException.
		return pageWARelativePath.substring(portalOid.length() + 6,
				 																pageWARelativePath.length());
	}
	/**
	 * Obtiene el path de la página inicial del portal para oblicarla en una publicación
	 */
	public static String getPortalInitialPublicationPath(String portalOid,
												  			       String pageInternalName) {
		String pageWARelativePath = getPortalInitialPageWorkAreaRelativePath(portalOid, pageInternalName);
		// This is the same fixed cut of portalOid.length() + 6 characters, applied to the
		// initial-page path. That path is built with an explicit separator before the page name,
		// so it follows a different layout from the other portal paths.
		return pageWARelativePath.substring(portalOid.length() + 6,
				 																pageWARelativePath.length());
	}
	/*
	 * Obtener el path del recurso
	 */
	public static String getPortalResourcePublicationPath(String portalOid,
												  	        	int resourceType,
												  	        	String resourceName) {
		String portalResourceWARelativePath = getPortalResourceWorkAreaRelativePath(portalOid, resourceType, resourceName);
		// This is the same fixed cut of portalOid.length() + 6 characters. For a resourceType
		// other than 2, 3, 4 or 8, the directory is empty. The cut then falls inside the
		// portal-code substitution of an empty string or inside resourceName.
		return portalResourceWARelativePath.substring(portalOid.length() + 6,
														portalResourceWARelativePath.length());
	}
	/*
	 * Obtener la ruta del visual a publicar
	 */
	public static String getPortalAVPublicationPath(String portalOid,
												  	      String avType,String avLang,
												  	      String avInternalName,String generatedFileExt) {
		String portalAVWARelativePath = getPortalAVWorkAreaRelativePath(portalOid, 
																		  avType, avLang,
																		  avInternalName,generatedFileExt);
		// This is the same fixed cut of portalOid.length() + 6 characters, applied to the
		// visual-area path.
		return portalAVWARelativePath.substring(portalOid.length() + 6,
														  portalAVWARelativePath.length());
	}
	/*
	 * Obtener la ruta del recurso de visual a publicar
	 */
	public static String getPortalAVResourcePublicationPath(String portalOid,
												  	  				  String avType,
												  	  				  String resourceType,
												  	  				  String resourceName) {
		String portalAVResourceWARelativePath = getPortalAVResourceWorkAreaRelativePath(portalOid, 
																		  						avType,
																		  						resourceType, resourceName);
		// This is the same fixed cut of portalOid.length() + 6 characters, applied to the
		// visual-area resource path.
		return portalAVResourceWARelativePath.substring(portalOid.length() + 6,
														  portalAVResourceWARelativePath.length());
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
  //		Helper interno
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
	 * Devuelve el path obtenido a partir de los parámetros especificados con el formato definido en la configuración
	 */
  private static String _obtainContentServerPathPattern(final String pathIdx,
							    																							final R01MContentTypologyInfo typo,
									 																							final R01MBaseLocationObject loc,
									 																							final String contentOid,final String contentInternalName,final String contentName,
									 																							final String documentOid,final String documentLanguage,final String documentInternalName,
									 																							final String dataFileOid,final String dataFileInternalName,final String dataFileName,
									 																							final String templateOid) {
		// Failures never throw out of this helper. A missing location, server OID or server
		// config, an undefined pattern, or an R01MConfigLoadException all end up as a returned
		// string of the form "[error]:[message]", logged as severe to "r01m.util". Every public
		// method that delegates here therefore returns that marker instead of a path, and callers
		// must check for the prefix before using the value as a path.
		String errMsg = null;
		String outPath = null;
		try {
			// The check needs a non-null location, a non-null server OID on it, and a
			// configuration registered for that OID. If any is missing, the result is an error
			// string rather than a NullPointerException. The server config is looked up twice,
			// once here and once on the next statement.
			if (loc != null && loc.getServerOid() != null &&
					storageAPI.getServerConfig(loc.getServerOid()) != null) {
				// The key selects which path pattern of the server configuration is used, for
				// example "contentWorkAreaRelative" or "locationWorkAreaAbsolutePath". The key
				// must exist in that server's configuration, or the error branch below is taken.
				outPath = storageAPI.getServerConfig(loc.getServerOid()).getPath(pathIdx);
				
				if (outPath == null) {
					errMsg = new StringBuffer().append("NO se ha definido el patr\ufffdn del path ")
																		 .append(pathIdx)
																		 .append(" en el fichero de configuracion del servidor ")
																		 .append(loc.getServerOid())
																		 .toString();
				}
				else {
					// Componer el path
					Properties vars = R01MVariables.composeVariableParams(null,"admin",
																														loc,
																														typo,
																														contentOid,contentInternalName,contentName,
																														documentOid,documentLanguage,documentInternalName,
																														dataFileOid,dataFileInternalName,dataFileName,
																														templateOid,
																														null,
																														null,
																														null,
																														null,
																														null);
					// The resolved path is whatever R01MVariables.customize returns for the copied
					// pattern. The pattern held by the server config is never modified here.
					outPath = R01MVariables.customize(new String(outPath),vars);
				}
			} 
			else {
				errMsg = new StringBuffer().append("NO se puede componer el path ").append(pathIdx)
																	 .append(": no se ha pasado el servidor en el que se gestiona el contenido ")
																	 .append("o no se encuentra su configuracion!!!!")
																	 .toString();
			}
		} catch (R01MConfigLoadException cfgLoadEx) {
			// A load failure from either server-config lookup is reported through the same error
			// marker as the other failures.
			errMsg = new StringBuffer().append("Error al utilizar el API de configuracion: ").append(cfgLoadEx.getMessage())
																 .toString();
		}
		// Log
		if (errMsg != null) {
			R01FLog.to("r01m.util").severe(errMsg);
			// The marker wraps the message exactly, as "[error]:[" followed by the message and
			// "]".
			outPath = new StringBuffer().append("[error]:[").append(errMsg).append("]")
																 .toString();
		}
		return outPath;
  }
	
}
