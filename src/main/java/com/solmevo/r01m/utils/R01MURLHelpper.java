package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.typologymanagement.R01MContentTypeTemplateConfig;
import com.solmevo.r01m.config.objects.typologymanagement.R01MPresentationTemplateConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.services.R01MTypologyManagementConfigAPI;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Métodos de composición de URLs para los recursos gestionados
 */
public class R01MURLHelpper
  implements Serializable
{

  private static final long serialVersionUID = 7246820496631566204L;
  
  /**
   * Both clients are obtained once at class initialization and shared by all static methods.
   * Static fields are not part of serialized state, so serializing adds nothing here.
   */
  private static R01MStorageConfigAPI storageAPI = R01MClientFactory.getStorageConfigAPI();
  private static R01MTypologyManagementConfigAPI typoMgmtAPI = R01MClientFactory.getTypologyManagementConfigAPI();
  
  /**
   * Recalcula las urls para un contenido por si han podido cambiar (cambios de identificadores, etc)
   * @param content
   */
  public static void reCalculateContentURLs(final R01MContent content) {
    // content must be non-null. A null document map is logged as 0 documents and skips all the
    // work below.
    R01FLog.to( "r01m.util" )
           .finest( "Re calculando URLs del contenido: " + content.getOid() + " (" +  (content.getDocuments() != null ? content.getDocuments().size() : 0) + " documents)\r\n"); 
    
    // = Bucle en documentos =========================================================================================
    Map documents = content.getDocuments();
    if (documents != null) {
      Iterator dIt = documents.entrySet().iterator();
      while (dIt.hasNext()) {
        Map.Entry dMe = (Map.Entry)dIt.next();
        R01MDocument currDoc = (R01MDocument)dMe.getValue();
    
        // = Bucle en pubsInTarget para composicion de URLs ==========================================================
        R01FLog.to( "r01m.util" )
               .finest( "\t-Documento: " + currDoc.getOid() + "(" +  (currDoc.getDataFiles() != null ? currDoc.getDataFiles().size() : 0) + " dataFiles)\r\n");
        
        List publications = currDoc.getPublicationInfo();
        if (publications != null) {
          Iterator pIt = publications.iterator();
          while (pIt.hasNext()) {
            R01MDocumentPublicationTarget pubInTargetInfo = (R01MDocumentPublicationTarget)pIt.next();
      
            // Estado 1 = publicado
            if (pubInTargetInfo.getState() == R01MDocumentPublicationTarget.STATE_PUBLISHED) {
              String pubTargetOid = pubInTargetInfo.getOid();   
              
              // Obtener la primera publicación destinto de la publicación lógica de destino     
              String[] destSystemsOids; 
              try {
                // The first destination system of the logical publication becomes the publication
                // target of the view URL; any further destination systems are not used here. If
                // the publisher configuration cannot be loaded, the literal "[error]" takes its
                // place, so a URL is still composed and carries that marker where the target oid
                // would go.
                destSystemsOids = R01MClientFactory.getPublisherConfigAPI()
                                                   .getLogicalPublicationConfig(pubTargetOid)
                                                   .getDestinationSystemsOids();
              } catch (R01MConfigLoadException cfgLoadEx) {
                cfgLoadEx.printStackTrace(System.out);
                destSystemsOids = new String[] {"[error]"};
              }
              
              Map datafiles = currDoc.getDataFiles();
              // The data file map must be non-null even though only the initial data file is used
              // for the view URL; with a null map the publication url is left unchanged and
              // nothing is logged.
              if (datafiles != null && destSystemsOids != null && destSystemsOids.length > 0) {
                // Recoger el archivo de datos de inicio del documento
                R01MDataFile datafileInitialPage = currDoc.getDocumentInitialDataFile();
                if (datafileInitialPage != null) {
                  // The logical publication oid fills the logicalPublicationTargetOid slot and the
                  // destination system fills publicationTargetOid. The document language is passed
                  // as lang, but getDefaultGeneratedDataFileViewURL passes null further down, so
                  // it never reaches the variables.
                  String publicationURL = 
                    getDefaultGeneratedDataFileViewURL(currDoc.getLanguage(),
                                                        content.getTypo(),content.getStoreLocation(),
                                                        content.getOid(),content.getName(),content.getName(),
                                                        currDoc.getOid(),  currDoc.getLanguage(),  currDoc.getInternalName(),
                                                        datafileInitialPage.getOid(), datafileInitialPage.getName(), datafileInitialPage.getName(),
                                                        datafileInitialPage.getTemplateOid(),
                                                        pubTargetOid,
                                                        destSystemsOids[0].toString());         
               
                  pubInTargetInfo.setUrl(publicationURL);
                  R01FLog.to( "r01m.util" ).finest("\t\tPublicacion destino: " + pubInTargetInfo.getOid() + " URL=" + publicationURL + "\r\n");
                }
                else {
                  R01FLog.to( "r01m.util" ).finest("\t\tPublicacion destino: " + pubInTargetInfo.getOid() + " no hay archivo de inicio. No se calcula la url\r\n");

                }
              }
            } else {
              R01FLog.to( "r01m.util" ).finest("\t\tdocumento NO publicado. No se calculan URLs\r\n");
            }
          } // while
        }
        // = Bucle en los archivos de datos del documento =========================================================================================      
        Map datafiles = currDoc.getDataFiles();
        // Edit, preview and generate URLs are recomputed for every data file, published or not,
        // independently of the publication loop above.
        if (datafiles != null) {
          Iterator dfIt = datafiles.entrySet().iterator();
          while (dfIt.hasNext()) {
            Map.Entry dfMe = (Map.Entry)dfIt.next();
            R01MDataFile currDataFile = (R01MDataFile)dfMe.getValue();
            // All three URLs are composed with a null lang, so the patterns see no language
            // variable from here beyond the document language.
            String editURL      = getDataFileEditionURL(null,content.getTypo(),content.getStoreLocation(),
                                                         content.getOid(),content.getName(),content.getName(),
                                                         currDoc.getOid(),  currDoc.getLanguage(),  currDoc.getInternalName(),
                                                         currDataFile.getOid(),currDataFile.getName(),currDataFile.getName(),
                                                         currDataFile.getTemplateOid()); 
            String previewURL  =  getDefaultGeneratedDataFilePreviewURL(null,content.getTypo(),content.getStoreLocation(),
            														 content.getOid(),content.getName(),content.getName(),
            														 currDoc.getOid(), currDoc.getLanguage(),  currDoc.getInternalName(),
                                                                     currDataFile.getOid(),currDataFile.getName(),currDataFile.getName(),
                                                                     currDataFile.getTemplateOid());
            String generateURL = getDataFileGenerateURL(null,content.getTypo(),content.getStoreLocation(),
            														 content.getOid(),content.getName(),content.getName(),
            														 currDoc.getOid(), currDoc.getLanguage(), currDoc.getInternalName(),
            														 currDataFile.getOid(),currDataFile.getName(),currDataFile.getName(),
            														 currDataFile.getTemplateOid());   
            // Establecer las URLs compuestas      
            currDataFile.setEditUrl(editURL);
            currDataFile.setGenerateUrl(generateURL);
            currDataFile.setPreviewUrl(previewURL);  
            R01FLog.to( "r01m.util" ).finest("\t\t\t-dataFile :" + currDataFile.getOid()+"-");
            // This message is built whether or not finest logging is enabled, so content.getTypo()
            // and content.getStoreLocation() must be non-null here or the loop ends with a
            // NullPointerException.
            R01FLog.to( "r01m.util" ).finest("Datos de composici\ufffdn de URL : " +
                                                            "content.getOid="      + content.getOid() + "," +
                                                            "content.getName="     + content.getName() + "," +
                                                            "document.getOid="     + currDoc.getOid() + ","  +
                                                            "document.getLanguage="+ currDoc.getLanguage() + "," +
                                                            "document.getInternalName="    + currDoc.getInternalName() + "," +                            
                                                            "datafile.getOid="     + currDataFile.getOid() + ","     +
                                                            "datafile.getName="    + currDataFile.getName() + "," +
                                                            "datafile.getName="    + currDataFile.getName() + "," +
                                                            "datafile.getTemplateOid="  + currDataFile.getTemplateOid() + ","  +
                                                            "typo=" + content.getTypo().composeMemoCode() + "," +
                                                            "content.store=" + content.getStoreLocation().composeMemoCode() + "\r\n");
            R01FLog.to( "r01m.util" ).finest("\t\t\t\tUrl de edici\ufffdn =" + editURL +  "\r\n");
            R01FLog.to( "r01m.util" ).finest("\t\t\t\tUrl de preview =" + previewURL +  "\r\n");
            R01FLog.to( "r01m.util" ).finest("\t\t\t\tUrl de generacion =" + generateURL +  "\r\n");
            R01FLog.to( "r01m.util" ).finest("\t\t\t\t---OK---\r\n");      
          } // while datafiles
        }        
      }  // while (docs)   
   } // if documentos
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // URLs de gestión del servidor de almacén de contenidos                                        ///
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Compone la URL de administración del servidor de almacén de contenidos del dataStore
   * @param serverOid identificador de servidor
   * @return la URL compuesta como String
   */
  public static String getContentServerAdministrationURL(final String serverOid) {
    String outURL = null;
    try {    
      R01MServer serverCfg = storageAPI.getServerConfig(serverOid);
      // Reads the "serverAdmin" entry of the server urls map. Unlike the other methods, a config
      // load failure leaves the result null rather than an "[error]" string.
      if (serverCfg != null && serverCfg.getUrls() != null && serverCfg.getUrls().get("serverAdmin") != null) {
        outURL = new String( (String) serverCfg.getUrls().get("serverAdmin") );
      }
    } catch (R01MConfigLoadException cfgLoadEx) {
      cfgLoadEx.printStackTrace(System.out);
      R01FLog.to( "r01m.util" ).severe("Error al cargar la configuracion del servidor " + serverOid + ": " + cfgLoadEx.getMessage());  
    }
    return outURL;
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // URLs de gestión de los contenidos y documentos                                               ///
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Compone la URL de edición de propiedades de los datos de un contenido
   * <p>Se usa el nombre de entorno genérico "admin"</p>
   * @param lang idioma
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @return la URL compuesta como String
   */
  public static String getContentEditionURL(final String lang,
		  									final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  									final String contentOid,final String contentInternalName,final String contentName) {
    
    // Every document, data file, template and publication argument is null, so the "contentEdit"
    // pattern can only use content-level variables.
    return _obtainServerURLPattern("contentEdit",
                                   lang,
                                   typo,loc,
                                   contentOid,contentInternalName,contentName,
                                   null,null,null,
                                   null,null,null,
                                   null,
                                   null,null,null,null,null);
  }
  /**
   * Compone la URL de edición de propiedades de los datos de un documento de un contenido
   * <p>Se usa el nombre de entorno genérico "admin"</p>
   * @param lang idioma
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @return la URL compuesta como String
   */
  public static String getDocumentEditionURL(final String lang,
		  									 final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  									 final String contentOid,final String contentInternalName,final String contentName,
		  									 final String documentOid,final String documentLanguage,final String documentInternalName) {
    // Document-level variables are added. Data file, template and publication arguments stay null
    // for the "documentEdit" pattern.
    return _obtainServerURLPattern("documentEdit", 
                                   lang, 
                                   typo,loc,
                                   contentOid,contentInternalName,contentName,
                                   documentOid, documentLanguage, documentInternalName,
                                   null,null,null,
                                   null,null,null,null,null,null);
  }
  /**
   * Compone la URL de preview del documento
   * <p><em><strong>El preview se monta sobre el archivo marcado como "inicial"</strong></em></p>
   * @param lang idioma
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param initialDataFileOid
   * @param initialDataFileName
   * @param initialDataFileTemplateOid
   * @return la URL compuesta como String
   */
  public static String getDocumentPreviewURL(final String lang,
		  									 final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  									 final String contentOid,final String contentInternalName,final String contentName,
		  									 final String documentOid,final String documentLanguage,final String documentInternalName,
		  									 final String initialDataFileOid,final String initialDataFileInternalName,final String initialDataFileName,
		  									 final String initialDataFileTemplateOid) {
	  // Pure delegation. The caller must pass the oid, names and template of the data file marked
	  // as initial, because the preview is built on that file.
	  return getDefaultGeneratedDataFilePreviewURL(lang, typo, loc, contentOid, contentInternalName, contentName, documentOid, documentLanguage, 
			  										documentInternalName, initialDataFileOid, initialDataFileInternalName, initialDataFileName, initialDataFileTemplateOid);
  }
  /**
   * Compone la URL de visualizacion del documento
   * <p><em><strong>La vista se monta sobre el archivo marcado como "inicial"</strong></em></p>
   * @param lang idioma
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param initialDataFileOid
   * @param initialDataFileName
   * @param initialDataFileTemplateOid
   * @param publicationTargetOid
   * @return la URL compuesta como String
   */
  public static String getDocumentViewURL(final String lang,
		  								  final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  								  final String contentOid,final String contentInternalName,final String contentName,
		  								  final String documentOid,final String documentLanguage,final String documentInternalName,
		  								  final String initialDataFileOid,final String initialDataFileInternalName,final String initialDataFileName,
		  								  final String initialDataFileTemplateOid,
		  								  final String publicationTargetOid) {
	  // A null logical publication is passed along with the publication target.
	  // reCalculateContentURLs calls the same method with both filled in.
	  return getDefaultGeneratedDataFileViewURL(lang,
			  								  typo,loc,
			  								  contentOid,contentInternalName,contentName,
			  								  documentOid, documentLanguage,documentInternalName,
			  								  initialDataFileOid,initialDataFileInternalName, initialDataFileName,
			  								  initialDataFileTemplateOid,
			  								  null,
			  								  publicationTargetOid);
  }

  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // URLs de gestión de los datos de un contenido                                                ///
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Compone la URL de edición de propiedades de los datos de un contenido
   * @param lang
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param documentOid id. de documento dentro del contenido
   * @param documentInternalName nombre de documento dentro del contenido
   * @param dataFileOid id. de de archivo
   * @param dataFileName nbombre del archivo
   * @param templateOid id. de plantilla
   * @return la URL compuesta como String
   */
  public static String getDataFileEditionURL(final String lang,
		  										final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  										final String contentOid,final String contentInternalName,final String contentName,
		  										final String documentOid,final String documentLanguage,final String documentInternalName,
		  										final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  										final String templateOid) {
	  // Edit and generate differ only in the url key. Both patterns come from the template config
	  // of the content type, not from the server config, and no presentation template is given.
	  return _obtainContentTypeURLPattern("edit", 
			  								  lang,
			  								  typo,loc,
			  								  contentOid, contentInternalName, contentName, 
			  								  documentOid, documentLanguage,  documentInternalName,     
			  								  dataFileOid, dataFileInternalName, dataFileName,
			  								  templateOid,                                       
			  								  null, null);
  }
  /**
   * Compone la URL de generación del dato
   * @param lang
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param documentOid id. de documento dentro del contenido
   * @param documentInternalName nombre de documento dentro del contenido
   * @param dataFileOid id. de de archivo
   * @param dataFileName nbombre del archivo
   * @param templateOid id. de plantilla
   * @return la URL compuesta como String
   */
  public static String getDataFileGenerateURL(final String lang,
		                        				 final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		                        				 final String contentOid,final String contentInternalName,final String contentName,
		                        				 final String documentOid,final String documentLanguage,final String documentInternalName,
		                        				 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		                        				 final String templateOid) {
	  // Same resolution as the edit URL, using the "generate" entry of the template config.
	  return _obtainContentTypeURLPattern("generate", 
			  											lang,
			  											typo,loc,
			  											contentOid,contentInternalName, contentName, 
			  											documentOid, documentLanguage,documentInternalName,            
			  											dataFileOid, dataFileInternalName, dataFileName,
			  											templateOid,
			  											null, null);
  }
  /**
   * Compone la URL de preview del dato
   * <p>Usa la plantilla de presentación por defecto del tipo de contenido</p>
   * @param lang
   * @param typo tipo de contenido
   * @param loc
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param documentOid id. de documento dentro del contenido
   * @param documentLanguage
   * @param dataFileOid id. de de archivo
   * @param dataFileInternalName
   * @param dataFileName nombre del archivo
   * @param templateOid id. de plantilla
   * @return la URL compuesta como String
   */
  public static String getDefaultGeneratedDataFilePreviewURL(final String lang,
		  												final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  												final String contentOid,final String contentInternalName,final String contentName,
		  												final String documentOid,final String documentLanguage,final String documentInternalName,
		  												final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  												final String templateOid) {
    
	  // Missing template config or default presentation template produces an "[error]" string
	  // instead of an exception, so reCalculateContentURLs can still store a value for every data
	  // file.
	  try {
		    // Cargar la configuración de la plantilla    
		    R01MContentTypeTemplateConfig templateCfg = typoMgmtAPI.getTemplateConfig(loc,typo,templateOid);
		    if (templateCfg != null) { // esta definida la plantilla 
		      R01MPresentationTemplateConfig tplCfg = templateCfg.getDefaultPresentationTemplate();
		      if (tplCfg == null) {
		        String errMsg = "Plantilla de presentacion por defecto de la plantilla " + templateOid + " NO definida en el fichero typologyManagementConfig.xml para el tipo "+
		                        typo.getClusterOid() + ":" + typo.getFamilyOid() + ":" + typo.getTypeOid();
		        R01FLog.to( "r01m.util" ).severe(errMsg);                                
		        return "[error]:[" + errMsg + "]";
		      }
		      // The lang argument is not forwarded; null is passed. Presentation template oid,
		      // instance id and main generated file name all come from the template configuration.
		      return getGeneratedDataFilePreviewURL(null,
		                                             typo,loc,
		                                             contentOid,contentInternalName,contentName,
		                                             documentOid,documentLanguage,documentInternalName,
		                                             dataFileOid,dataFileInternalName,dataFileName,
		                                             templateOid,
		                                             tplCfg.getOid(),tplCfg.getInstanceId(),
		                                             templateCfg.getMainGeneratedFileName());	      
		    }
		    else { // NO esta definida la plantilla
		      String errMsg = "NO se ha encontrado la configuraci\ufffdn de la plantilla " + templateOid + " para el tipo "+
		                      typo.getClusterOid() + ":" + typo.getFamilyOid() + ":" + typo.getTypeOid()+           
		                      ">> Revisa el fichero typologyManagementConfig.xml";
		      R01FLog.to( "r01m.util" ).severe(errMsg);                                
		      return "[error]:[" + errMsg + "]";
		    }
	    } catch (R01MConfigLoadException cfgLoadEx) {
			cfgLoadEx.printStackTrace(System.out);
			return "[error]:[" + cfgLoadEx.getMessage() + "]";
	    }
	  }
  /**
   * Compone la URL de visualización del dato,RELATIVA al tipo de contenido y plantilla por defecto
   * <p>Usa la plantilla de presentación por defecto del tipo de contenido</p>
   * @param lang
   * @param typo tipo de contenido
   * @param loc localización en almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno
   * @param contentName nombre
   * @param documentOid id. de documento dentro del contenido
   * @param documentInternalName nombre de documento dentro del contenido
   * @param dataFileOid id. de de archivo
   * @param dataFileName nbombre del archivo
   * @param templateOid id. de plantilla
   * @param logicalPublicationTargetOid
   * @param publicationTargetOid
   * @return la URL compuesta como String
   */
  public static String getDefaultGeneratedDataFileViewURL( final String lang,
		  													final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  													final String contentOid,final String contentInternalName,final String contentName,
		  													final String documentOid,final String documentLanguage,final String documentInternalName,
		  													final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  													final String templateOid,
		            										final String logicalPublicationTargetOid,final String publicationTargetOid) {

	  // Same checks as the preview, written as early returns. On a config load failure the message
	  // only goes into the returned string and is not logged here.
	  try {
		  // Cargar la configuración de la plantilla    
		  R01MContentTypeTemplateConfig templateCfg = typoMgmtAPI.getTemplateConfig(loc,typo,templateOid);
		  if (templateCfg == null) {
			  String errMsg = "NO se ha encontrado la configuraci\ufffdn de la plantilla " + templateOid + " para el tipo "+
			                  typo.getClusterOid() + ":" + typo.getFamilyOid() + ":" + typo.getTypeOid()+           
			                  ">> Revisa el fichero typologyManagementConfig.xml";
			  R01FLog.to( "r01m.util" ).severe(errMsg);                                
			  return "[error]:[" + errMsg + "]";
		  }
		  R01MPresentationTemplateConfig tplCfg = templateCfg.getDefaultPresentationTemplate();
		  if (tplCfg == null) {
			  String errMsg = "Plantilla de presentacion por defecto de la plantilla " + templateOid + " NO definida en el fichero typologyManagementConfig.xml para el tipo " +
			                  typo.getClusterOid() + ":" + typo.getFamilyOid() + ":" + typo.getTypeOid();
			  R01FLog.to("r01m.util").severe(errMsg);                                
			  return "[error]:[" + errMsg + "]";
		  }
		  // lang is replaced by null here as well. The logical and publication target oids are
		  // forwarded unchanged.
		  return getGeneratedDataFileViewURL(null,
				  										typo,loc,
				  										contentOid,contentInternalName,contentName,
				  										documentOid,documentLanguage,documentInternalName,
				  										dataFileOid,dataFileInternalName,dataFileName,
				  										templateOid,
				  										tplCfg.getOid(),tplCfg.getInstanceId(),
				  										templateCfg.getMainGeneratedFileName(),logicalPublicationTargetOid,publicationTargetOid);
	   } catch (R01MConfigLoadException cfgLoadEx) {
		   return "[error]:[" + cfgLoadEx.getMessage() + "]";
	   }
	}
  
  /**
   * Compone la URL de preview del dato
   * <p><em><strong>El patrón de la URL es el definido como "dataFilePreview" en la configuración del servidor</strong></em></p>
   * @param loc localización en el almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno de contenido
   * @param contentName nomrbe de contenido
   * @param documentOid id. de documento dentro del contenido
   * @param documentInternalName nombre interno de documento
   * @param dataFileOid id. de de archivo
   * @param dataFileName nbombre del archivo
   * @param templateOid id. de plantilla
   * @param presentationTemplateOid id. de plantilla de presentación
   * @param presentationTemplateInstanceId id. de la instancia de plantilla de presentación
   * @param generatedFileName nombre del archivo compuesto
   * @return la URL compuesta como String
   */
  public static String getGeneratedDataFilePreviewURL(final String lang,
		  											  final R01MContentTypologyInfo typo,final R01MContentLocation loc,
		  										      final String contentOid,final String contentInternalName,final String contentName,
		  											  final String documentOid,final String documentLanguage,final String documentInternalName,
		  											  final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  											  final String templateOid,
		  											  final String presentationTemplateOid,final String presentationTemplateInstanceId,
		  											  final String generatedFileName) {
    
	  // Obtener el fichero de variables para el contenido, documento y dato/datos que se quieren generar
	  Properties vars = R01MVariables.composeVariableParams(null,"admin",
			  												loc,typo,
			  												contentOid,contentInternalName,contentName,
			  												documentOid,documentLanguage,documentInternalName,
			  												dataFileOid,dataFileInternalName,dataFileName,
			  												templateOid,
			  												presentationTemplateOid,presentationTemplateInstanceId,
			  												generatedFileName,
			  												null,null);
	    	
	  // Hay que traducir la {generatedFileName} antes de componer el preview
	  String effectiveGeneratedFileName = new String(generatedFileName);
	  // The generated file name from the template config may itself contain variables, so it is
	  // resolved against vars first and only then stored under model.generatedFileName; the
	  // "dataFilePreview" pattern then receives the resolved name. Doing the put before the
	  // customize would leave raw variables in the final URL. generatedFileName must not be null,
	  // since new String(null) throws NullPointerException.
	  effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
	
	  // Añadir la propiedad {generatedFileName} que se usa en las URLs
	  vars.put("model.generatedFileName",effectiveGeneratedFileName);
	    
	  // Leer el patrón de la URL generada con parámetros
	  return _obtainServerURLPattern("dataFilePreview",loc,vars);
	}
  /**
   * Compone la URL para la visualización del dato
   * <p><em><strong>El patrón de la URL es el definido como "dataFileView" en la configuración del servidor</strong></em></p>
   * @param loc localización en el almacén de contenidos
   * @param contentOid id. de contenido
   * @param contentInternalName nombre interno de contenido
   * @param contentName nomrbe de contenido
   * @param documentOid id. de documento dentro del contenido
   * @param documentInternalName nombre interno de documento
   * @param dataFileOid id. de de archivo
   * @param dataFileName nbombre del archivo
   * @param templateOid id. de plantilla
   * @param presentationTemplateOid id. de plantilla de presentación
   * @param presentationTemplateInstanceId id. de la instancia de plantilla de presentación
   * @param generatedFileName nombre del archivo compuesto
   * @return la URL compuesta como String
   */
  public static String getGeneratedDataFileViewURL(final String lang, 
                                                  final R01MContentTypologyInfo typo,final R01MContentLocation loc,
                                                  final String contentOid,final String contentInternalName,final String contentName,
                                                  final String documentOid,final String documentLanguage,final String documentInternalName,
                                                  final String dataFileOid,final String dataFileInternalName,final String dataFileName,
                                                  final String templateOid,
                                                  final String presentationTemplateOid,final String presentationTemplateInstanceId,
                                                  final String generatedFileName,
                                                  final String logicalPublicationTargetOid,final String publicationTargetOid) {
    
	  // Obtener el fichero de variables para el contenido, documento y dato/datos que se quieren generar
	  Properties vars = R01MVariables.composeVariableParams(null,
			  												"admin",
			  												loc,typo,
			  												contentOid,contentInternalName,contentName,
			  												documentOid,documentLanguage,documentInternalName,
			  												dataFileOid,dataFileInternalName,dataFileName,
			  												templateOid,
			  												presentationTemplateOid,presentationTemplateInstanceId,
			  												generatedFileName,
			  												logicalPublicationTargetOid,publicationTargetOid);
	  
	  // Hay que traducir la {generatedFileName} antes de componer la vista                                                  
	  String effectiveGeneratedFileName = new String(generatedFileName);
	  // Same two steps as the preview. Here the logical and publication target oids are already in
	  // vars, so the generated file name can also depend on the publication target.
	  effectiveGeneratedFileName = R01MVariables.customize(effectiveGeneratedFileName,vars);
	    
	  // Añadir la propiedad {generatedFileName} que se usa en las URLs
	  vars.put("model.generatedFileName",effectiveGeneratedFileName);
	  
	  // Leer el patrón de la URL generada con parámetros
	  return _obtainServerURLPattern("dataFileView",loc,vars);
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // URLs de gestión de páginas de portal                                                        ///
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Compone la URL de edición de una página
   * <p><em><strong>El patrón es el definido como "portalPageEdit" en la configuración del servidor</strong></em></p>
   * @param loc localización en el almacén de contenidos
   * @param portalOid id. de portal
   * @param pageOid id. de página
   * @param pageInternalName nombre interno de página
   * @param pageLang idioma (NULL si no se ha definido)
   * @param logicalPublicationTargetOid id. de publicación lógica (NULL si no es un preview / view)
   * @param publicationTargetOid id. de publicación destino (NULL si no es un preview / view)
   * @return la URL compuesta como String
   */
  public static final String getPortalPageEditURL(final String lang,
  												  final R01MPortalLocation loc,
  												  final String portalOid,
  												  final String pageOid,final String pageInternalName,final String pageLang,
  												  final String logicalPublicationTargetOid,final String publicationTargetOid) { 
	  // Obtener el fichero de variables para el portal y la página
	  Properties vars = R01MVariables.composePortalVariableParams(null,"admin",
			  													  loc,
			  													  portalOid,
			  													  pageOid,pageInternalName,pageLang,
			  													  logicalPublicationTargetOid,publicationTargetOid);

	  // Leer el patrón de la URL generada con parámetros
	  return _obtainServerURLPattern("portalPageEdit",loc,vars);
  }

  /**
   * Compone la URL de administración de una página
   * @param loc localización en el almacén de contenidos
   * @param portalOid id. de portal
   * @param pageOid id. de página
   * @param pageInternalName nombre interno de página
   * @param pageLang idioma (NULL si no se ha definido)
   * @param logicalPublicationTargetOid id. de publicación lógica (NULL si no es un preview / view)
   * @param publicationTargetOid id. de publicación destino (NULL si no es un preview / view)
   * @return la URL compuesta como String
   */
  public static final String getPortalPageAdminURL(final String lang,
  												   final R01MPortalLocation loc,
  												   final String portalOid,
  												   final String pageOid,final String pageInternalName,final String pageLang,
  												   final String logicalPublicationTargetOid,final String publicationTargetOid) {
    // Cargar la url de administración de la página
    return R01MPortalPathHelpper.obtainAdminPageURL(lang,
                                                    portalOid,
                                                    pageInternalName,pageLang);
  }

  /**
   * Compone la URL de preview de una página
   * @param loc localización en el almacén de contenidos
   * @param portalOid id. de portal
   * @param pageOid id. de página
   * @param pageInternalName nombre interno de página
   * @param pageLang idioma (NULL si no se ha definido)
   * @param logicalPublicationTargetOid id. de publicación lógica (NULL si no es un preview / view)
   * @param publicationTargetOid id. de publicación destino (NULL si no es un preview / view)
   * @return la URL compuesta como String
   */
  public static final String getPortalPagePreviewURL(final String lang,
				  									     final R01MPortalLocation loc,
				  									     final String portalOid,
				  									     final String pageOid,final String pageInternalName,final String pageLang,
				  									     final String logicalPublicationTargetOid,final String publicationTargetOid) {
    // Cargar la url de la página
    return R01MPortalPathHelpper.obtainPortalPageURL(portalOid,pageInternalName,pageLang);
  }
  /**
   * Compone la URL de vista de una página
   * @param loc localización en el almacén de contenidos
   * @param portalOid id. de portal
   * @param pageOid id. de página
   * @param pageInternalName nombre interno de página
   * @param pageLang idioma (NULL si no se ha definido)
   * @param logicalPublicationTargetOid id. de publicación lógica (NULL si no es un preview / view)
   * @param publicationTargetOid id. de publicación destino (NULL si no es un preview / view)
   * @return la URL compuesta como String
   */
  public static final String getPortalPageViewURL(final String lang,
		  										  final R01MPortalLocation loc,
		  										  final String portalOid,
		  										  final String pageOid,final String pageInternalName,final String pageLang,
		  										  final String logicalPublicationTargetOid,final String publicationTargetOid) {
    // Cargar la url de la página
    return R01MPortalPathHelpper.obtainPortalPageURL(portalOid,pageInternalName,pageLang);
  } 

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // Métodos auxiliares                                                                          ///
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Calcula la URL definida en la configuración del servidor y resuelve sus variables
   * @param urlIdx
   * @param loc localizacion
   * @param vars		
   * @return String  
   */ 
  private static String _obtainServerURLPattern(final String urlIdx, 
		  										final R01MBaseLocationObject loc, 
		  										final Properties vars) {
	  // errMsg doubles as a failure flag: when it is set at the end, it overrides whatever outURL
	  // holds.
	  String errMsg = null;
	  String outURL = null;
	  try {
		  // The server config is fetched again for each check, and any fetch can throw
		  // R01MConfigLoadException, handled below. The checks run in order: null location or
		  // server oid, missing config, missing urls section, missing pattern for urlIdx. Each has
		  // its own message, and only the first failing one is reported.
		  if (loc != null && loc.getServerOid() != null
				  && storageAPI.getServerConfig(loc.getServerOid()) != null) {

			  if (storageAPI.getServerConfig(loc.getServerOid()).getUrls() == null) 
				  errMsg = "NO se puede componer la url " + urlIdx + ": La configuracion del servidor NO tiene una seccion de urls!!!!";
			  else if (storageAPI.getServerConfig(loc.getServerOid()).getUrl(urlIdx) == null)
				  errMsg = "NO se ha definido el patr\ufffdn de la URL " + urlIdx + " en el fichero de configuracion del servidor " + loc.getServerOid();
			  else {
				  // Devolver la url del servidor
				  outURL = storageAPI.getServerConfig(loc.getServerOid()).getUrl(urlIdx);
				  // Resolver las variables de la url
				  outURL = R01MVariables.customize(new String(outURL),vars);
			  }
		  } // loc==null || loc.getServerOid()==null
		  else
			  errMsg = "NO se puede componer la url " + urlIdx + ": no se ha pasado el servidor en el que se gestiona el contenido o no se encuentra su configuracion!!!!";
      
	  } catch (R01MConfigLoadException cfgLoadEx) {
		  errMsg = "Error al utilizar el API de configuracion: " + cfgLoadEx.getMessage();
	  }
	  // Every failure path ends here: the message is logged as severe and the URL becomes
	  // "[error]:[message]". Callers get a string, never an exception, and store it like a real
	  // URL. For example, a server config with no urls section and urlIdx "dataFileView" gives
	  // "[error]:[NO se puede componer la url dataFileView: La configuracion del servidor NO tiene
	  // una seccion de urls!!!!]".
	  if (errMsg != null) {
		  R01FLog.to( "r01m.util" ).severe( errMsg );
		  outURL = "[error]:[" + errMsg + "]";
	  }
	  return outURL;
  }
  /**
   * Calcula la URL del servidor componiendo antes las variables de contenido, documento y dato
   * @param urlIdx
   * @param lang
   * @param typo
   * @param loc localizacion
   * @return String  
   */ 
  private static String _obtainServerURLPattern(final String urlIdx,
		  										final String lang,
		  										final R01MContentTypologyInfo typo,
		  										final R01MContentLocation loc,
		  										final String contentOid,final String contentInternalName,final String contentName,
		  										final String documentOid,final String documentLanguage,final String documentInternalName,
		  										final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  										final String templateOid,
		  										final String presentationTemplateOid,final String presentationTemplateInstanceId,
		  										final String generatedFileName,
                          final String logicalPublicationTargetOid,final String publicationTargetOid) {
	  // Obtener el fichero de variables para el contenido, documento y dato/datos que se quieren generar
	  Properties vars = R01MVariables.composeVariableParams(lang,
			  												"admin",
			  												loc,typo,
			  												contentOid,contentInternalName,contentName,
			  												documentOid,documentLanguage,documentInternalName,
			  												dataFileOid,dataFileInternalName,dataFileName,
			  												templateOid,
			  												presentationTemplateOid,presentationTemplateInstanceId,
			  												generatedFileName,logicalPublicationTargetOid,publicationTargetOid);
	  // Builds the variable set for the "admin" environment from the given pieces, then resolves
	  // the server-configured pattern named by urlIdx.
	  return _obtainServerURLPattern(urlIdx,loc,vars);
  }
  
  /**
   * Calcula la URL definida en la configuración de la plantilla del tipo de contenido  
   * @param urlIdx
   * @param lang
   * @param typo
   * @param loc localizacion
   * @return String  
   */ 
  private static String _obtainContentTypeURLPattern(final String urlIdx,
		  											 final String lang,
		  											 final R01MContentTypologyInfo typo,
		  											 final R01MContentLocation loc, 
		  											 final String contentOid,final String contentInternalName,final String contentName,
		  											 final String documentOid,final String documentLanguage,final String documentInternalName,
		  											 final String dataFileOid,final String dataFileInternalName,final String dataFileName,
		  											 final String templateOid,
		  											 final String presentationTemplateOid,final String presentationTemplateInstanceId) {
	  // Same single-exit error convention as _obtainServerURLPattern. The difference is that the
	  // pattern is read from the content type template config.
	  String errMsg = null;
	  String outURL = null;
	  try {
		  // Short-circuit order means getTemplateConfig is only called once templateOid, the type
		  // oid, the server oid and the data repository oid are all present. Any missing one, or a
		  // missing template config, gives the same generic message.
		  if (templateOid != null &&
				  typo != null && typo.getTypeOid() != null && 
				  loc != null && loc.getServerOid() != null && loc.getDataRepositoryOid() != null &&
				  typoMgmtAPI.getTemplateConfig(loc,typo,templateOid) != null) {

			  if (typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrls() == null) 
				  errMsg = "NO se puede componer la url " + urlIdx + ": No se han definido urls en el fichero de gestion de tipo de contenido " + typo.getTypeOid() + " en el dataStore " + loc.getServerOid() + ":" + loc.getDataRepositoryOid();
			  else if (typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrl(urlIdx) == null)
				  errMsg = "NO se puede componer la url " + urlIdx + ": NO se ha definido dicha url en la seccion urls en el fichero de gestion de tipo de contenido " + typo.getTypeOid() + " en el dataStore " + loc.getServerOid() + ":" + loc.getDataRepositoryOid();
			  else {
				  // Devolver la url dentro del tipo de documento
				  outURL = typoMgmtAPI.getTemplateConfig(loc,typo,templateOid).getUrl(urlIdx);
				  // Resolver las variables
				  Properties vars = R01MVariables.composeVariableParams(lang,
						  												"admin",
						  												loc,typo,
						  												contentOid,contentInternalName,contentName,
						  												documentOid,documentLanguage,documentInternalName,
						  												dataFileOid,dataFileInternalName,dataFileName,
						  												templateOid,
						  												presentationTemplateOid,presentationTemplateInstanceId,
						  												null,null,null);
				  outURL = R01MVariables.customize(new String(outURL),vars);
			  } // end else         
		  } // if
		  else
			errMsg = "NO se puede componer la url " + urlIdx + ": no se ha pasado el servidor y dataStore en el que se gestiona el contenido o el tipo de contenido. " +
					"Tambien es posible que NO se encuentre la configuraci\ufffdn de gesti\ufffdn del tipo de contenido y los datos de la plantilla... " + 
					"revisa el XML de gesti\ufffdn de tipos de contenido!!!";
         
	  } catch (R01MConfigLoadException cfgLoadEx) {
		  errMsg = "Error al utilizar el API de configuracion: " + cfgLoadEx.getMessage();
	  }
	  // Same error convention as the server-pattern method: log as severe and return an
	  // "[error]:[...]" string instead of throwing.
	  if (errMsg != null) {
		  R01FLog.to( "r01m.util" ).severe( errMsg );
		  outURL = "[error]:[" + errMsg + "]";
	  }
      return outURL;
  }
}
