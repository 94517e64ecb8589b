package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que hace de contenedor de datos de cada uno de los elementos que componen un 
 * resultado de búsqueda. Para cada uno de los elementos de los resultados sólo hay unos
 * datos mínimos que son comunes (por ejemplo, el identificador de documento); sin embargo
 * un motor de búsqueda puede requerir más datos que en el caso de otro.
 * 
 * Por ello, esta clase dispone de un sistema de mapas que facilita una relación
 * clave-valor que resulta genérica ante las distintas necesidades
 * 
 * 1.2 - Eliminar el sistema de mapas si no fuese necesario
 */
public class R01MSearchResultItem 
  implements Serializable {
	/**
	 * The fixed serialVersionUID keeps already serialized items readable. Changing it, or making
	 * incompatible field changes without changing it, breaks deserialization of stored or remote
	 * instances.
	 */
	private static final long serialVersionUID = -7276133116716145658L;
	/**
	 * Identificación del motor de búsqueda que ha generado el resultado
	 */
	public String searchEngineDBName = "default";
	/**
	 * El número de elemento de la lista de resultados de búsqueda
	 */
	public int itemNumber = -1;
	/**
	 * El identificador del item encontrado
	 */
	public String itemId = "unknown";
	/**
	 * El ranking del resultado en la búsqueda
	 */
	public float score = -1;
	
	/**
	 * El identificador único del tipo de origen de la búsqueda (depositarioPapEst, catalogación, ...)
	 */
	public String searchSourceOid;
	/**
	 * El identificador único del deposito de contenido en el que se encuentra el documento encontrado
	 */
	public String contentOid;
	/**
	 * La clasificación geográfica donde se encuentra el depósito de contenido 
	 */
	public R01MSearchResultItemLocation contentLocation;
	/**
	 * la categorización del depositario
	 */
	public R01MSearchResultItemTypologyInfo contentTypology;

	/** 
	 * El nombre del workarea del deposito de contenido en el que se encuentra el documento encontrado: /workarea/area
	 */
	public String contentWorkAreaRelativePath;
	/**
	 * El nombre del depósito de contenido en el que se encuentra el documento encontrado
	 */
	public String contentName;
	/**
	 * La descripción del depósito de contenido en el que se encuentra el documento encontrado
	 */
	public String contentDescription;
	/**
	 * El autor del depósito de contenido
	 */
	public String contentAuthor;
	/**
	 * El responsable del depósito de contenido (unidad-organizativa)
	 */
	public String contentResponsible;
	/**
	 * La fecha de creación del depósito de contenido
	 */
	public Date contentCreateDate;
	/**
	 * La fecha en la cual deja de ser un depósito de contenido nuevo
	 */
	public Date contentNewnessUntilDate;
	/**
	 * Las urls de edición jsp del depósito de contenido para cada idioma. 
	 * key=lang			value=url
	 */
	public Map contentEditURLs;
	/**
	 * Las catalogaciones estructuradas 
	 */
	public List structureCatalogs;
	/**
	 * Las catalogaciones geográficas 
	 */
	public List geoCatalogs;
	
	/**
	 * El identificador único del documento
	 */
	public String documentOid;
	/**
	 * El workarea del documento: /workarea
	 */
	public String documentWorkAreaRelativePath;
	/**
	 * El contentpath donde se encuentra el documento: /workarea/area/contentpath
	 */
	public String documentContentRelativePath;
	/**
	 * El nombre interno utilizado para almacenar el documento
	 */
	public String documentInternalName;
	/**
	 * El idioma en el que se haya el recurso. Ej: es
	 */
	public String documentLanguage;
	/**
	 * Nivel de profundidad
	 */
	public String documentDepthLevel;
	/**
	 * Fecha del documento encontrado
	 */
	public Date documentCreateDate;
	/**
	 * El autor 
	 */
	public String documentAuthor;
	/**
	 * El nombre del elemento (grupo-entrada, documento, plantilla, ...)
	 */
	public String documentName;
	/**
	 * La descripción del elemento
	 */
	public String documentDescription;
	/**
	 * El estado del documento
	 */
	public String documentApprovalStatus;
	/**
	 * Información de publicación del documento
	 */
	public List documentPublicationInfo;
	/**
	 * Los metadatos del documento
	 * key=metaDataOid		value=valor
	 */
	public Map documentMetaData;
	/**
	 * Las urls de edición jsp del documento para cada idioma. 
	 * key=lang			value=url
	 */
	public Map documentEditURLs;

	
	/**
	 * These file fields have no default value and stay null until a setter or direct field access
	 * fills them. They are public, so callers can bypass the accessors below.
	 */
	public String fileName;
	public String fileURL;
	public String fileDocumentRelativePath;
	public String fileWorkAreaRelativePath;
	public String fileAbsolutePath;
	public String fileTitle;
	public String fileResume;
	
	/**
	 * return true si es el ficheroPrincipal del documento
	 */
	public boolean isDocumentMainDataFile;
	/**
	 * Null until set. No accessor derives it from the map fields below or checks it against them.
	 */
	public String documentMainDataFileDefaultGeneratedFileDocumentRelativePath;
	
	/**
	 * Raw Maps with no declared key or value type. The accessors store and return them by
	 * reference without copying or validating entries.
	 */
	public Map documentMainDataFileGeneratedFilesDocumentRelativePaths;
	public Map documentDataFilesGeneratedFilesDocumentRelativePaths;

/*******************************************************************************************************************
 * GETTERS && SETTERS
 ******************************************************************************************************************/
	/**
	 * Devuelve el identificador del item dentro del resultado de la búsqueda
	 * 
	 * @return
	 */
	public String getItemId() {
		return this.itemId;
	}
	/**
	 * Establece el identificador del item dentro del resultado de la búsqueda
	 */
	public void setItemId(String theItemId) {
		this.itemId = theItemId;
	}
	/**
	 * Devuelve el número de elemento de la lista de los resultados de la búsqueda
	 * 
	 * @return
	 */
	public int getItemNumber() {
		return this.itemNumber;
	}
	/**
	 * Establece el número de elemento de la lista de los resultados de la búsqueda
	 * 
	 * @param theItemNumber
	 */
	public void setItemNumber(int theItemNumber) {
		this.itemNumber = theItemNumber;
	}
	/**
	 * Devuelve el "score" que el resultado ocupa en la búsqueda
	 * 
	 * @return
	 */
	public float getScore() {
		return this.score;
	}
	/**
	 * Establece el valor del "score" que el resultado ocupa en la búsqueda
	 * 
	 * @param theScore
	 */
	public void setScore(float theScore) {
		this.score = theScore;
	}
	/**
	 * Devuelve la referencia a que motor de busqueda ha generado el resultado 
	 * 
	 * @return
	 */
	public String getSearchEngineDBName() {
		return this.searchEngineDBName;
	}
	/**
	 * Establece la referencia a que motor de busqueda ha generado el resultado
	 * 
	 * @param theSearchEngineDBName
	 */
	public void setSearchEngineDBName(String theSearchEngineDBName) {
		this.searchEngineDBName = theSearchEngineDBName;
	}
	/**
	 * Devuelve el identificador único del tipo de origen del resultado (catalogacion,...)
	 * 
	 * @return
	 */	
	public String getSearchSourceOid() {
		return this.searchSourceOid;
	}
	/**
	 * Establece el identificador único del tipo de origen del resultado
	 * 
	 * @param theSearchSourceOid
	 */
	public void setSearchSourceOid(String theSearchSourceOid) {
		this.searchSourceOid = theSearchSourceOid;
	}
	/**
	 * Las clasificaciones geográficas 
	 * 
	 * @return
	 */
	public List getGeoCatalogs(){
		return this.geoCatalogs;
	}

	/**
	 * Las clasificaciones geográficas
	 * 
	 * @param theGeoCatalogs
	 */
	public void setGeoCatalogs(List theGeoCatalogs) {
		this.geoCatalogs = theGeoCatalogs;
	}
	/**
	 * Las clasificaciones estructuradas 
	 */ 
	public List getStructureCatalogs(){
		return this.structureCatalogs;
	}
	/**
	 * Las catalogaciones estructuradas
	 * 
	 * @param theStructureCatalogs
	 */
	public void setStructureCatalogs(List theStructureCatalogs){
		this.structureCatalogs = theStructureCatalogs;
	}
	/**
	 * Devuelve el identificador único del depósito de contenido 
	 * @return
	 */
	public String getContentOid() {
		return this.contentOid;
	}
	/**
	 * Establece el identificador único del depósito de contenido 
	 * @param theContentOid
	 */
	public void setContentOid(String theContentOid) {
		this.contentOid = theContentOid;
	}
	
	/**
	 * Devuelve la ruta relativa al workarea donde se encuentra el depósito de contenido
	 * @return
	 */
	public String getContentWorkAreaRelativePath() {
		return this.contentWorkAreaRelativePath;
	}
	/**
	 * Establece la ruta relativa al workarea donde se encuentra el depósito de contenido 
	 * @param theContentWorkAreaRelPath
	 */
	public void setContentWorkAreaRelativePath(String theContentWorkAreaRelPath) {
		this.contentWorkAreaRelativePath = theContentWorkAreaRelPath;
	}
	/**
	 * Devuelve el nombre del depósito de contenido 
	 * @return
	 */
	public String getContentName() {
		return this.contentName;
	}
	/**
	 * Establece el nombre del depósito de contenido
	 * @param theContentName
	 */
	public void setContentName(String theContentName) {
		this.contentName = theContentName;
	}
	/**
	 * Devuelve el autor del depósito de contenido 
	 * @return
	 */
	public String getContentAuthor() {
		return this.contentAuthor;
	}
	/**
	 * Establece el autor del depósito de contenido
	 * @param theContentAuthor
	 */
	public void setContentAuthor(String theContentAuthor) {
		this.contentAuthor = theContentAuthor;
	}
	/**
	 * Devuelve el responsable del depósito de contenido 
	 * @return
	 */
	public String getContentResponsible() {
		return this.contentResponsible;
	}
	/**
	 * Establece el responsable del depósito de contenido
	 * @param theContentResponsible
	 */
	public void setContentResponsible(String theContentResponsible) {
		this.contentResponsible = theContentResponsible;
	}
	/**
	 * Devuelve la fecha de creación del depósito de contenido 
	 * @return
	 */
	public Date getContentCreateDate() {
		return this.contentCreateDate;
	}
	/**
	 * Establece la fecha de creación del depósito de contenido
	 * @param theContentCreateDate
	 */
	public void setContentCreateDate(Date theContentCreateDate) {
		this.contentCreateDate = theContentCreateDate;
	}
	/**
	 * Devuelve la fecha hasta la cual el depósito de contenido es nuevo 
	 * @return
	 */
	public Date getContentNewnessUntilDate() {
		return this.contentNewnessUntilDate;
	}
	/**
	 * Establece la fecha hasta la cual el depósito de contenido es nuevo
	 * @param theContentNewnessUntilDate
	 */
	public void setContentNewnessUntilDate(Date theContentNewnessUntilDate) {
		this.contentNewnessUntilDate = theContentNewnessUntilDate;
	}
	/**
	 * Devuelve la descripción del depósito de contenido 
	 * @return
	 */
	public String getContentDescription() {
		return this.contentDescription;
	}
	/**
	 * Establece la descripción del depósito de contenido
	 * @param theContentDescription
	 */
	public void setContentDescription(String theContentDescription) {
		this.contentDescription = theContentDescription;
	}
	/**
	 * Devuelve la clasificación geográfica donde se encuentra el depositario-contenido
	 * 
	 * @see R01MSearchResultItemLocation
	 * 
	 * @return
	 */
	public R01MSearchResultItemLocation getContentLocation() {
		return this.contentLocation;
	}
	/**
	 * Establece la clasificación geográfica donde se encuentra el depositario-contenido
	 * 
	 * @see R01MSearchResultItemLocation
	 * 
	 * @param theContentLocation
	 */
	public void setContentLocation(R01MSearchResultItemLocation theContentLocation) {
		this.contentLocation = theContentLocation;
	}
	/**
	 * Devuelve la categorización del depositario-contenido
	 * @return
	 */
	public R01MSearchResultItemTypologyInfo getContentTypology() {
		return this.contentTypology;
	}
	/**
	 * Establece la categorización del depositario-contenido
	 * @param theContentTypology
	 */
	public void setContentTypology(R01MSearchResultItemTypologyInfo theContentTypology) {
		this.contentTypology = theContentTypology;
	}
	/**
	 * Las urls de edición jsp del depositario-contenido para cada idioma. 
	 * key=lang			value=url
	 */
	public Map getContentEditURLs(){
		return this.contentEditURLs;
	}
	/**
	 * Uses R01MConstants.DEFAULT_LANG as the language. It returns null when no URL is registered
	 * for that language or the map was never created.
	 */
	public String getContentEditURL(){
		return getContentEditURL(R01MConstants.DEFAULT_LANG);
	}
	/**
	 * Null-safe on the map. It returns null both when contentEditURLs is null and when the
	 * language is absent. Values are cast to String, so a map set through setContentEditURLs must
	 * hold only String URLs.
	 */
	public String getContentEditURL(String lang){
		return (contentEditURLs != null)
				? (String) contentEditURLs.get(lang)
				: null;
	}
	/**
	 * The given map is kept by reference, not copied. A later addContentEditURL writes into that
	 * same map, and changes the caller makes afterwards show up here.
	 */
	public void setContentEditURLs(Map theContentEditURLs){
		this.contentEditURLs = theContentEditURLs;
	}
	/**
	 * Creates a HashMap on first use, so callers never need to call setContentEditURLs beforehand.
	 * It returns the URL previously stored for that language, or null if there was none. Adding
	 * the same language twice replaces the first URL.
	 */
	public String addContentEditURL(String lang, String editURL) {
		if (contentEditURLs == null) {
			contentEditURLs = new HashMap();
		}
		return (String) contentEditURLs.put(lang, editURL);
	}

	/**
	 * Devuelve el identificador único del documento
	 * @return
	 */
	public String getDocumentOid() {
		return this.documentOid;
	}
	/**
	 * Establece el identificador único del documento
	 * @param theDocumentOid
	 */
	public void setDocumentOid(String theDocumentOid) {
		this.documentOid = theDocumentOid;
	}
	
	/**
	 * Devuelve la ruta relativa del documento que indica su "contentPath" (sin incluir el nombre del fichero)
	 * @return
	 */
	public String getDocumentContentRelativePath() {
		return this.documentContentRelativePath;
	}
	/**
	 * Establece la ruta relativa del documento que indica su "contentPath" (sin incluir el nombre del fichero)
	 * @param theDocumentContentRelativePath
	 */
	public void setDocumentContentRelativePath(String theDocumentContentRelativePath) {
		this.documentContentRelativePath = theDocumentContentRelativePath;
	}
	/**
	 * Ruta relativa del documento (ya que puede haber más de un workarea): /workarea
	 * @return
	 */
	public String getDocumentWorkAreaRelativePath() {
		return this.documentWorkAreaRelativePath;
	}
	/**
	 * Establece la ruta relativa del documento (ya que puede haber más de un workarea): /workarea
	 * @param theDocumentWorkAreaRelativePath
	 */
	public void setDocumentWorkAreaRelativePath(
			String theDocumentWorkAreaRelativePath) {
		this.documentWorkAreaRelativePath = theDocumentWorkAreaRelativePath;
	}
	/**
	 * Información sobre las publicaciones que ha tenido el documento encontrado. 
	 * Ésta información varía según el sistema en el cuál se realice la búsqueda
	 * 
	 * @return
	 */
	public List getDocumentPublicationInfo() {
		return this.documentPublicationInfo;
	}
	/**
	 * Establece la información sobre las publicaciones que ha tenido el documento encontrado. 
	 * Ésta información varía según el sistema en el cuál se realice la búsqueda
	 * 
	 * @param theDocumentPublicationInfo
	 */
	public void setDocumentPublicationInfo(List theDocumentPublicationInfo) {
		this.documentPublicationInfo = theDocumentPublicationInfo;
	}
	/**
	 * Devuelve el nombre interno utilizado para almacenar el documento 
	 * @return
	 */
	public String getDocumentInternalName() {
		return this.documentInternalName;
	}
	/**
	 * Establece el nombre interno utilizado para almacenar el documento
	 * @param theDocumentInternalName
	 */
	public void setDocumentInternalName(String theDocumentInternalName) {
		this.documentInternalName = theDocumentInternalName;
	}
	/**
	 * Devuelve el idioma en el que se haya el recurso. Ej: es 
	 * @return
	 */
	public String getDocumentLanguage() {
		return this.documentLanguage;
	}
	/**
	 * Establece el idioma en el que se haya el recurso. Ej: es
	 * @param theDocumentLanguage
	 */
	public void setDocumentLanguage(String theDocumentLanguage) {
		this.documentLanguage = theDocumentLanguage;
	}
	/**
	 * Devuelve la fecha de creación del documento 
	 * @return
	 */
	public Date getDocumentCreateDate() {
		return this.documentCreateDate;
	}

	/**
	 * Establece la fecha de creación del documento
	 * @param theDocumentCreateDate
	 */
	public void setDocumentCreateDate(Date theDocumentCreateDate) {
		this.documentCreateDate = theDocumentCreateDate;
	}
	/**
	 * Devuelve el autor del documento 
	 * @return
	 */
	public String getDocumentAuthor() {
		return this.documentAuthor;
	}
	/**
	 * Establece el autor del documento
	 * @param theDocumentAuthor
	 */
	public void setDocumentAuthor(String theDocumentAuthor) {
		this.documentAuthor = theDocumentAuthor;
	}
	/**
	 * Devuelve el nombre del documento 
	 * @return
	 */
	public String getDocumentName() {
		return this.documentName;
	}
	/**
	 * Establece el nombre del documento
	 * @param theDocumentName
	 */
	public void setDocumentName(String theDocumentName) {
		this.documentName = theDocumentName;
	}
	/**
	 * Devuelve la descripción del documento 
	 * @return
	 */
	public String getDocumentDescription() {
		return this.documentDescription;
	}
	/**
	 * Establece la descripción del documento
	 * @param theDocumentDescription
	 */
	public void setDocumentDescription(String theDocumentDescription) {
		this.documentDescription = theDocumentDescription;
	}
	/**
	 * Devuelve el nivel de profundidad del documento 
	 * @return
	 */
	public String getDocumentDepthLevel() {
		return this.documentDepthLevel;
	}
	/**
	 * Establece la profundidad del documento
	 * @param theDocumentDepthLevel
	 */
	public void setDocumentDepthLevel(String theDocumentDepthLevel) {
		this.documentDepthLevel = theDocumentDepthLevel;
	}
	/**
	 * Devuelve el estado en el que se encuentra el documento 
	 * @return
	 */
	public String getDocumentApprovalStatus() {
		return this.documentApprovalStatus;
	}
	/**
	 * Establece el estado en el que se encuentra el documento
	 * @param theDocumentStatus
	 */
	public void setDocumentApprovalStatus(String theDocumentStatus) {
		this.documentApprovalStatus = theDocumentStatus;
	}
	/**
	 * Metadatos del documento
	 * key=metaDataOid		value=valor
	 */
	public Map getDocumentMetaData() {
		return this.documentMetaData;
	}
	/**
	 * Recupera el valor de un metadato específico comprobando que sea de tipo Date, en cuyo caso 
	 * pasa la fecha al formato de presentación de resultados de búsqueda
	 * @param metaDataOid
	 * @return
	 */
	public String getDocumentMetaData(String metaDataOid) {

		// Si es una fecha se convierte al formato String de presentación
		if (documentMetaData == null || documentMetaData.get(metaDataOid) == null) return null;
		// After the guard above, a missing map, a missing key and a null value all give null. A
		// Date value is rendered with DateUtils using SEARCHRESULT_DATE_FORMATS and a null second
		// argument. Any other value is returned through toString(), so an Integer 3 becomes "3".
		// Values set through addDocumentMetaData are Strings and come back unchanged.
		return (this.documentMetaData != null && this.documentMetaData.get(metaDataOid) instanceof Date)
				? DateUtils.getDateLanguageFormated((Date) documentMetaData.get(metaDataOid), null , R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS)
				: (this.documentMetaData != null && this.documentMetaData.get(metaDataOid) != null)
					? documentMetaData.get(metaDataOid).toString()
					: null;
	}
	/**
	 * Metadatos del documento
	 * key=metaDataOid		value=valor
	 */	
	public void setDocumentMetaData(Map theDocumentMetaData) {
		// The map is kept by reference. addDocumentMetaData writes into it, and Date entries can
		// only enter through this map, because the add method takes Strings.
		this.documentMetaData = theDocumentMetaData;
	}

	/**
	 * The map is created lazily on the first add. The previous value for the key is returned cast
	 * to String, so this method should only replace keys whose current value, if any, is a String.
	 * A Date stored through setDocumentMetaData cannot be cast that way.
	 */
	public String addDocumentMetaData(String metaDataOid, String metaDataValue) {
		if (documentMetaData == null) {
			documentMetaData = new HashMap();
		}
		return (String) documentMetaData.put(metaDataOid, metaDataValue);
	}

	/**
	 * Las urls de edición jsp del documento para cada idioma. 
	 * key=lang			value=url
	 */
	public Map getDocumentEditURLs() {
		return this.documentEditURLs;
	}
	/**
	 * Unlike the content edit URLs, there is no overload that falls back to the default language.
	 * It returns null when the map is unset or the language has no entry.
	 */
	public String getDocumentEditURL(String lang) {
		return (documentEditURLs != null)
			? (String) documentEditURLs.get(lang)
			: null;
	}
	/**
	 * The map is kept by reference, and addDocumentEditURL writes into it.
	 */
	public void setDocumentEditURLs(Map theDocumentEditURLs) {
		this.documentEditURLs = theDocumentEditURLs;
	}
	/**
	 * Creates the HashMap on first use. It returns the URL previously stored for the language, or
	 * null. A repeated language replaces the earlier URL.
	 */
	public String addDocumentEditURL(String lang, String editURL) {
		if (documentEditURLs == null) {
			documentEditURLs = new HashMap();
		}
		return (String) documentEditURLs.put(lang, editURL);
	}
	
	// ---------
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String theFileName) {
		this.fileName = theFileName;
	}
	public String getFileAbsolutePath() {
		return fileAbsolutePath;
	}
	public void setFileAbsolutePath(String theFileAbsolutePath) {
		this.fileAbsolutePath = theFileAbsolutePath;
	}
	public String getFileWorkAreaRelativePath() {
		return fileWorkAreaRelativePath;
	}
	public void setFileWorkAreaRelativePath(String theFileWorkAreaRelativePath) {
		this.fileWorkAreaRelativePath = theFileWorkAreaRelativePath;
	}
	public String getFileDocumentRelativePath() {
		return fileDocumentRelativePath;
	}
	public void setFileDocumentRelativePath(String theFileDocumentRelativePath) {
		this.fileDocumentRelativePath = theFileDocumentRelativePath;
	}
	public String getFileResume() {
		return fileResume;
	}
	public void setFileResume(String theFileResume) {
		this.fileResume = theFileResume;
	}
	public String getFileURL() {
		return fileURL;
	}
	public void setFileURL(String theFileURL) {
		this.fileURL = theFileURL;
	}
	public String getFileTitle() {
		return fileTitle;
	}
	public void setFileTitle(String theFileTitle) {
		this.fileTitle = theFileTitle;
	}
	
	/**
	 * The field and this getter share the name isDocumentMainDataFile. Bean-based tools see the
	 * property as "documentMainDataFile", because of the is/set method pair, so renaming either
	 * method changes that property name.
	 */
	public boolean isDocumentMainDataFile() {
		return isDocumentMainDataFile;
	}
	/**
	 * The setter name must match the getter's property name, documentMainDataFile, for bean
	 * introspection to pair them.
	 */
	public void setDocumentMainDataFile(boolean theIsDocumentMainDataFile) {
		isDocumentMainDataFile = theIsDocumentMainDataFile;
	}
	
	
	/**
	 * Returned by reference. Callers that modify the map change this item's state.
	 */
	public Map getDocumentDataFilesGeneratedFilesDocumentRelativePaths() {
		return documentDataFilesGeneratedFilesDocumentRelativePaths;
	}
	public void setDocumentDataFilesGeneratedFilesDocumentRelativePaths(
			Map theDocumentDataFilesGeneratedFilesDocumentRelativePaths) {
		this.documentDataFilesGeneratedFilesDocumentRelativePaths = theDocumentDataFilesGeneratedFilesDocumentRelativePaths;
	}
	public Map getDocumentMainDataFileGeneratedFilesDocumentRelativePaths() {
		return documentMainDataFileGeneratedFilesDocumentRelativePaths;
	}
	public void setDocumentMainDataFileGeneratedFilesDocumentRelativePaths(
			Map theMainDataFileGeneratedFilesDocumentRelativePaths) {
		this.documentMainDataFileGeneratedFilesDocumentRelativePaths = theMainDataFileGeneratedFilesDocumentRelativePaths;
	}
	public String getDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath() {
		return documentMainDataFileDefaultGeneratedFileDocumentRelativePath;
	}
	public void setDocumentMainDataFileDefaultGeneratedFileDocumentRelativePath(
			String theMainDataFileDefaultGeneratedFileDocumentRelativePath) {
		this.documentMainDataFileDefaultGeneratedFileDocumentRelativePath = theMainDataFileDefaultGeneratedFileDocumentRelativePath;
	}
}
