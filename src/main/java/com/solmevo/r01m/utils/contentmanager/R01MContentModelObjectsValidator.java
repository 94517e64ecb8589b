package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MAllowedTypo;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MBoundContent;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MURLHelpper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Validador de los objetos de comunicacion con el CM
 */
public class R01MContentModelObjectsValidator {

private static final long serialVersionUID = -8436407061749689605L;
	
////////////////////////////////////////////////////////////////////////////////////////////////////
//		VALIDACION DE CONTENIDO,DOCUMENTO Y FICHERO DE DATOS
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Método que valida un contenido
	 * Autocompleta las URLs vacías de los ficheros de datos de sus documentos,
	 * valida el objeto y comprueba que los contenidos vinculados existen y son accesibles
	 * @param userCtx		Contexto de usuario
	 * @param content		Contenido
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static void validateContent(final R01MUserContext userCtx,final R01MContent content) throws R01MContentModelObjectsValidatorException {		
		R01FLog.to("r01m.util").fine("Validando el contenido...");

		// autocompletar datos de la estructura
		if (content == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vac\ufffdo.");
		}
		
		// A null documents map skips URL completion. Entries whose value is not an R01MDocument or
		// R01MDataFile are skipped.
		if (content.getDocuments() != null){
			R01MDocument currDoc = null;
			Iterator it = content.getDocuments().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry)it.next();
				
				if (me.getValue() instanceof R01MDocument){
					currDoc = (R01MDocument)me.getValue();
						
					if (currDoc.getDataFiles() != null){
						Iterator itdoc = currDoc.getDataFiles().entrySet().iterator();
						R01MDataFile currDataFile = null;
						while (itdoc.hasNext()){
							Map.Entry mefile = (Map.Entry)itdoc.next();
							if (mefile.getValue() instanceof R01MDataFile){
								currDataFile = (R01MDataFile)mefile.getValue();
								
								// Only empty URLs get filled. This runs before validateObject
								// below, so default URLs are already in place when required fields
								// are checked.
								_completeDataFile(content, currDoc.getOid(), currDataFile.getOid());
							}
						}
					}	
				}
			}
		}	
		// Validar el contenido como objeto, para comprobar si faltan campos obligatorios
		content.validateObject();
		
		if (content.getBoundContents() != null){
			// Null or empty bound contents skip the existence check.
			if (content.getBoundContents().size() > 0) {
				Iterator it = content.getBoundContents().entrySet().iterator();
				R01MBoundContent boundContent = null;
				while (it.hasNext()) {
					Map.Entry me = (Map.Entry)it.next();
					boundContent = (R01MBoundContent)me.getValue();
					
					// Validar el que el contenido vinculado existe y que el usuario tiene acceso
					try {
						// The loaded content is discarded; the call only proves the bound content
						// exists and is accessible. The first failing bound content stops
						// validation, and only the message tells the two causes apart.
						R01MClientFactory.getContentModelAPI(userCtx).loadContentLazy(boundContent.getBoundContentOid());
					} catch (R01MContentModelException cmEx){
						throw new R01MContentModelObjectsValidatorException("[Object R01MBoundContent] El oid de contenido vinculado no existe.");
					} catch (R01MSecurityException secEx){
						throw new R01MContentModelObjectsValidatorException("[Object R01MBoundContent] No se tiene acceso al oid de contenido vinculado.");
					}
				}
			}
		}
	}
	
	
	/**
	 * Método que valida un documento
	 * Autocompleta las URLs vacías de sus ficheros de datos y valida el objeto
	 * @param cont				Contenido
	 * @param documentOid		Oid de documento
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static void validateDocument(final R01MContent cont, final String documentOid) throws R01MContentModelObjectsValidatorException {
		R01FLog.to("r01m.util").fine("\t...validando documento");

		if (cont == null || cont.getDocuments() == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vac\ufffdo y debe tener documentos.");
		}
		
		// The document is found by its map key; a missing key fails with the oid in the message.
		R01MDocument doc = (R01MDocument)cont.getDocuments().get(documentOid); 
		
		if (doc == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocument (" + documentOid + ")] No puede ser vac\ufffdo.");
		}
		
		if (doc.getDataFiles() != null){
			Iterator itdoc = doc.getDataFiles().entrySet().iterator();
			R01MDataFile currDataFile = null;
			while (itdoc.hasNext()){
				Map.Entry mefile = (Map.Entry)itdoc.next();
				if (mefile.getValue() instanceof R01MDataFile){
					currDataFile = (R01MDataFile)mefile.getValue();
					
					// _completeDataFile looks the document up again by doc.getOid(), which relies
					// on that oid being its key in the documents map.
					_completeDataFile(cont, doc.getOid(), currDataFile.getOid());
				}
			}
		}	
		
		doc.validateObject();
	}
	
	
	/**
	 * Método que valida un fichero de datos
	 * Para autocompletar los datos, editUrl, previewUrl y generateUrl si estan vacios se rellenan por defecto
	 * @param cont					Contenido
	 * @param docOid				Oid del documento
	 * @param dataFileOid			Oid del fichero de datos
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static void validateDataFile(final R01MContent cont, final String docOid, final String dataFileOid) throws R01MContentModelObjectsValidatorException {
		R01FLog.to("r01m.util").fine("\t\t...validando fichero de datos");

		if (cont == null || cont.getDocuments() == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MContent] No puede ser vac\ufffdo y debe tener documentos.");
		}
		
		R01MDocument doc = cont.getDocument(docOid);

		if (doc == null || doc.getDataFiles() == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocument] No puede ser vac\ufffdo y debe tener archivos de datos.");
		}
		
		R01MDataFile dataFile = doc.getDataFile(dataFileOid);
		
		if (dataFile == null){
			throw new R01MContentModelObjectsValidatorException("[Object R01MDataFile (" + dataFileOid + ")] No puede ser vac\ufffdo.");
		}
		
		// Completion precedes validateObject, so empty URLs are already filled when the data file
		// is validated.
		_completeDataFile(cont, docOid, dataFileOid);

		dataFile.validateObject();
	}
	
	
	/**
	 * Método que valida la informacion de tipologia con la que se pretende mover el contenido
	 * @param location		Localizacion en el storage
	 * @param typologyInfo	La información de tipologia asignada al contenido
	 * @param clusterOid	La tipología a la que se pretende mover el contenido
	 * @return	Si la tipologia es válida para la configuración de la storageLocation del WorkArea
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static boolean validateChangeCluster(final R01MContentLocation location,final R01MContentTypologyInfo typologyInfo, final String clusterOid) throws R01MContentModelObjectsValidatorException
	{
		R01FLog.to("r01m.util").fine("\t\t...validando cluster al que se pretende mover el contenido");

		// Moving to the cluster the content already has is not a change, so the result is false.
		// typologyInfo and its cluster oid must be non-null here.
		if (typologyInfo.getClusterOid().equals(clusterOid)){
			return false;
		}
		
		R01MWorkArea workArea;
		try {
			workArea = R01MClientFactory.getStorageConfigAPI().
					getWorkAreaConfig(location.getServerOid(), location.getDataRepositoryOid(), location.getAreaOid(), location.getWorkAreaOid());
			
		}catch (R01MConfigLoadException cfgEx){
			// A configuration load failure is logged and rethrown with every part of the location
			// in the message.
			R01FLog.to("r01m.util").severe("Error al obtener la configuraci\ufffdn del Storage" +
    			".ServerOid:" + location.getServerOid() + ";RepositoryOid:" + location.getDataRepositoryOid() + ";AreaOid:" + location.getAreaOid() + 
    			";WorkAreaOid:" + location.getWorkAreaOid() + "\n\tDetalle:" + cfgEx.getDetailedMessage());

    		throw new R01MContentModelObjectsValidatorException("Error al obtener la configuraci\ufffdn del Storage" +
        			".ServerOid:" + location.getServerOid() + ";RepositoryOid:" + location.getDataRepositoryOid() + ";AreaOid:" + location.getAreaOid() + 
        			";WorkAreaOid:" + location.getWorkAreaOid() + "\n\tDetalle:" + cfgEx.getDetailedMessage());
		}
		
		// Si el typologyInfo.getClusterOid() es diferente al pasado, hay cambio.
		List allowedTypes = workArea.getTypologyConfig().getAllowedTypos();
		// True only if one allowed typology of the target work area matches the new cluster
		// together with the content's current family and type; the first match returns. A null or
		// empty list gives false.
		if ((allowedTypes != null) && allowedTypes.size() > 0){
			for (int i = 0; i < allowedTypes.size(); i++){
				R01MAllowedTypo allowedTypo = (R01MAllowedTypo)allowedTypes.get(i);
				// evaluar si son iguales los clusterOid
				if (allowedTypo.getClusterOid().equals(clusterOid))
				{
					// Si los clusterOid coinciden, hay que comprobar que el familyOid sea el mismo, tb...
					if (allowedTypo.getFamilyOid().equals(typologyInfo.getFamilyOid()))
					{
						if (allowedTypo.getTypeOid().equals(typologyInfo.getTypeOid())){
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Método que valida la localizacion a la que se pretende mover el Contenido
	 * Es válida si el servidor y el repositorio coinciden con los del contenido y el área o el área de trabajo no	
	 * @param userCtx		R01MUserContext
	 * @param contentOid	Oid del contenido a mover
	 * @param locTarget		Nueva localizacion
	 * @return Si la localizacion es válida
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static boolean validateChangeLocation(final R01MUserContext userCtx,final String contentOid, final R01MContentLocation locTarget) throws R01MContentModelObjectsValidatorException
	{
		R01FLog.to("r01m.util").fine("\t\t...validando la localizaci\ufffdn a la que se pretende mover el contenido");
		
		R01MContent content;
		try {
			// cargar el contenido ligeramente
			content = R01MClientFactory.getContentModelAPI(userCtx).loadContentLazy(contentOid);
		}catch (R01MSecurityException secEx){
			R01FLog.to("r01m.util").severe("Error de seguridad al  cargar el contenido ligero " +
			" de oid:" + contentOid + "\n\tDetalle:" + secEx.getDetailedMessage());
		
			throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero " +
				" de oid:" + contentOid + "\n\tDetalle:" + secEx.getDetailedMessage());
        } catch (R01MContentModelException cmEx){
        	R01FLog.to("r01m.util").severe("Error al cargar el contenido ligero " +
			" de oid:" + contentOid + "\n\tDetalle:" + cmEx.getDetailedMessage());
		
			throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero " +
				" de oid:" + contentOid + "\n\tDetalle:" + cmEx.getDetailedMessage());
        }
		
		// si el Server+DataRepository del contenido coincide con el del target
		if (content.getStoreLocation().getServerOid().equals(locTarget.getServerOid()) &&
			content.getStoreLocation().getDataRepositoryOid().equals(locTarget.getDataRepositoryOid())){
			// With the same server and repository, an identical area and work area means no move
			// at all, so the result is false. It is true only when the area or work area differs.
			if (content.getStoreLocation().getAreaOid().equals(locTarget.getAreaOid()) &&
				content.getStoreLocation().getWorkAreaOid().equals(locTarget.getWorkAreaOid())){	
				return false;
			}
			
			return true;			
		}
		// A different server or repository is never a valid move target.
		return false;
	}
	
	
	/**
	 * Método que valida la localizacion a la que se pretende copiar el Contenido
	 * Validando que el nuevo nombre de contenido tenga una longitud no mayor de 30 y solo minúsculas, dígitos o underscore	
	 * @param contentOid		Oid del contenido a copiar
	 * @param locTarget			Localizacion
	 * @param newContentName	Nuevo nombre de contenido
	 * @param usrCtx			R01MUserContext
	 * @return Si los datos son válidos
	 * @throws R01MContentModelObjectsValidatorException 
	 */
	public static boolean validateCopyToLocation(final String contentOid,final R01MContentLocation locTarget,final String newContentName, R01MUserContext usrCtx) throws R01MContentModelObjectsValidatorException
	{
		R01FLog.to("r01m.util").fine("\t\t...validando la localizaci\ufffdn a la que se pretende copiar el contenido");

		R01MContent content;
		// Both load failures, security or content model, are logged and rethrown as the validator
		// exception, so callers handle one exception type.
		try {
			// cargar el contenido ligeramente
			content = R01MClientFactory.getContentModelAPI(usrCtx).loadContentLazy(contentOid);
		}catch (R01MSecurityException e){
			R01FLog.to("r01m.util").severe("Error de seguridad al  cargar el contenido ligero " +
			" de oid:" + contentOid + "\n\tDetalle:" + e.getDetailedMessage());
		
			throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero " +
				" de oid:" + contentOid + "\n\tDetalle:" + e.getDetailedMessage());
        } catch (R01MContentModelException e){
        	R01FLog.to("r01m.util").severe("Error al cargar el contenido ligero " +
			" de oid:" + contentOid + "\n\tDetalle:" + e.getDetailedMessage());
		
			throw new R01MContentModelObjectsValidatorException("Error al cargar el contenido ligero " +
				" de oid:" + contentOid + "\n\tDetalle:" + e.getDetailedMessage());
        }
		
		// si el Server+DataRepository del contenido coincide con el del target
		if (content.getStoreLocation().getServerOid().equals(locTarget.getServerOid()) &&
			content.getStoreLocation().getDataRepositoryOid().equals(locTarget.getDataRepositoryOid())){
			
			// Validar el nombre de Contenido
			if (StringUtils.isEmptyString(newContentName) ||		// nombre vacio
				newContentName.length() > 30 ||					// con una longitud mayor a 30 caracteres
				!isValidName(newContentName)){					// no pasa la validación de nombre (solo minúsculas, dígitos o underscore)
				
				// Reached for an empty name, more than 30 characters, or any character other than
				// lower case, digits and '_'. For example "my_page_01" passes, while "MyPage"
				// fails on case. Emptiness is tested first, so length() and isValidName only see a
				// non-null string.
				throw new R01MContentModelObjectsValidatorException("El nombre de contenido " + newContentName + " no es v\ufffdlido.");
			}
			
			// True only when the target shares server and repository with the stored content and
			// the name passes. A different server or repository gives false without checking the
			// name.
			return true;			
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//		UTILIDADES
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Método que autocompleta el dataFile con las URLs de edición, previsualización y generación que estén vacías
	 */
	private static void _completeDataFile(R01MContent cont, String docOid,String dataFileOid) {
		R01FLog.to("r01m.util").fine("\t\t...autocompletar fichero de datos");

		// Both lookups assume the oids are keys of the documents and data-file maps; the callers
		// check or iterate those maps first.
		R01MDocument doc = (R01MDocument)cont.getDocuments().get(docOid);
		R01MDataFile dataFile = (R01MDataFile)doc.getDataFiles().get(dataFileOid);
		
		String urlEdit = dataFile.getEditUrl();
		String urlPreview = dataFile.getPreviewUrl();
		String urlGenerate = dataFile.getGenerateUrl();
		
		// Only a null or empty URL is replaced; a URL already set is kept.
		if (dataFile.getEditUrl() == null || StringUtils.isEmptyString(dataFile.getEditUrl())) {
			urlEdit = R01MURLHelpper.getDataFileEditionURL(
					null,
					cont.getTypo(),
					cont.getStoreLocation(),
					cont.getOid(),
					cont.getName(),
					cont.getName(),
					doc.getOid(),
					doc.getLanguage(),
					doc.getInternalName(),
					dataFile.getOid(),
					dataFile.getName(),
					dataFile.getName(),
					dataFile.getTemplateOid());
			
			dataFile.setEditUrl(urlEdit);
		}

		if (dataFile.getPreviewUrl() == null || StringUtils.isEmptyString(dataFile.getPreviewUrl())) {
			// Unlike the edit and generation URLs, the preview URL is built with the document
			// language as its first argument instead of null.
			urlPreview = R01MURLHelpper.getDefaultGeneratedDataFilePreviewURL(
					doc.getLanguage(),
					cont.getTypo(),
					cont.getStoreLocation(),
					cont.getOid(),
					cont.getName(),
					cont.getName(),
					doc.getOid(),
					doc.getLanguage(),
					doc.getInternalName(),
					dataFile.getOid(),
					dataFile.getName(),
					dataFile.getName(),
					dataFile.getTemplateOid());
			
			dataFile.setPreviewUrl(urlPreview);
		}
		
		if (dataFile.getGenerateUrl() == null || StringUtils.isEmptyString(dataFile.getGenerateUrl())) {
			urlGenerate = R01MURLHelpper.getDataFileGenerateURL(
					null,
					cont.getTypo(),
					cont.getStoreLocation(),
					cont.getOid(),
					cont.getName(),
					cont.getName(),
					doc.getOid(),
					doc.getLanguage(),
					doc.getInternalName(),
					dataFile.getOid(),
					dataFile.getName(),
					dataFile.getName(),
					dataFile.getTemplateOid());
			
			dataFile.setGenerateUrl(urlGenerate);
		}
		R01FLog.to("r01m.util").finest("\t\t\turl de edicion fichero datos: " + urlEdit);
		R01FLog.to("r01m.util").finest("\t\t\turl de previsualizacion fichero datos: " + urlPreview);
		R01FLog.to("r01m.util").finest("\t\t\turl de generacion fichero datos: " + urlGenerate);
	}
	
	/**
	 * Método que devuelve el fichero de datos inicial de un determinado documento
	 * @param content 			la información de contenido
	 * @param documentOid		el oid del documento
	 * @return R01MDataFile		el fichero de datos con página inicial 1
	 */
	public static R01MDataFile getDataFileInitialDataFile(final R01MContent content, final String documentOid){
		// Returns null when the content has no documents or no data file has initial page 1.
		// documentOid must be a key in the documents map.
		if (content.getDocuments() == null) return null;	
		
		R01MDocument document = (R01MDocument)content.getDocuments().get(documentOid);
		Map datafiles = document.getDataFiles();
		
		R01MDataFile initialDataFile = null;
		R01MDataFile currDataFile = null;
		Map.Entry me = null;
		Iterator it = datafiles.entrySet().iterator();
		while (it.hasNext()){
			me = (Map.Entry)it.next();
			currDataFile = (R01MDataFile)me.getValue();
			// If several data files have initial page 1, the last one iterated wins, so the map's
			// order decides which one is returned.
			if (currDataFile.getInitialPage() == 1){
				initialDataFile = currDataFile;
			}		
		}
		
		return initialDataFile;
	}
	
	
	/**
	 * Valida que el nombre sólo contenga letras minúsculas, dígitos y el carácter _
	 * @param name	nombre a validar
	 * @return si el nombre es válido
	 */
	public static boolean isValidName(final String name){
		// Carriage return (13) and line feed (10) are rejected up front when found after the first
		// character.
		if ((name.indexOf(13) > 0)||(name.indexOf(10) > 0)) {
			return false;
		}
		// An empty name skips the loop and counts as valid; validateCopyToLocation rejects empty
		// names before calling here.
		char[] cName = new char[name.length()];
		name.getChars(0, name.length(), cName, 0);
		for (int i = 0; i < name.length(); i++) {
			// A character passes when Character.getNumericValue gives 0 to 35 or it is '_'. Digits
			// give 0-9 and Latin letters give 10-35 in either case, so '7' gives 7, 'a' gives 10
			// and 'z' gives 35, while '-' or a space give -1 and fail.
			if (((Character.getNumericValue(cName[i]) < 10) || (Character.getNumericValue(cName[i]) > 35)) &&
				((Character.getNumericValue(cName[i]) < 0) || (Character.getNumericValue(cName[i]) > 9))  &&
				!String.valueOf(cName[i]).equals("_")) {
				return false;
			} else if (((Character.getNumericValue(cName[i]) >= 10) && (Character.getNumericValue(cName[i]) <= 35)) && Character.isUpperCase(cName[i])) {
				return false;
			}
		}
		
		return true;
	}

}
