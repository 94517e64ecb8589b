package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Representa un objeto que será indexado
 */
public abstract class R01MBaseIndexableObject 
   implements Serializable
{
	// Serial Version UID
	private static final long serialVersionUID = -7648660240656764641L;
	
	
	/**
	 * TIPOS DE OBJETOS QUE PUEDEN SER INDEXADOS
	 */
	public static final int OBJECT_TYPE_UNKNOWN = -1;
	public static final int OBJECT_TYPE_CONTENT = 0;
	public static final int OBJECT_TYPE_DOCUMENT = 1;
	public static final int OBJECT_TYPE_DATAFILE = 2;
	public static final int OBJECT_TYPE_PORTALPAGE = 4;
	public static final int OBJECT_TYPE_PORTALLANGPAGE = 5;
	
	
	/**
	 * Stays OBJECT_TYPE_UNKNOWN until a constructor with a type or setObjectType sets it.
	 */
	private int objectType = OBJECT_TYPE_UNKNOWN;
	
	private String oid = null;
	/**
	 * Neither constructor sets the author or the creation date. They stay null until their setters
	 * are called.
	 */
	private String author;
	private Date createDate;
	
	private String name = null;
	private String internalName = null;
	private String description = null; // DESCRIPCIÓN
	
	// ref para la edición del objeto, por idioma
	private Map editURLs = null; 
	private String workAreaRelativePath = null; // PATH RELATIVO
	
	// Metadatos
	private Map metas = null;
	
	private String keywords = null;
	
	/////////////////////////////////////////
	/// CTORS
	/////////////////////////////////////////
	public R01MBaseIndexableObject ()
	{
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_UNKNOWN);
	}
	public R01MBaseIndexableObject (final int newObjType,
									final String newOid, 
									final String newName, 
								    final String newInternalName, final String newDescription,
								    final Map newEditURLs,
								    final Map newMetas,
								    final String newKeywords)
	{
		// this() sets the type to unknown first, and the assignment below then overwrites it with
		// the given type.
		this();
		this.objectType = newObjType;
		this.oid = newOid;
		this.name = newName;
		this.internalName = newInternalName;
		this.description = newDescription;
		// The maps are stored by reference, so changes the caller makes later show here.
		this.editURLs = newEditURLs;
		this.metas = newMetas;
		this.keywords = newKeywords;
	}
	/**
	 * @return Returns the oid.
	 */
	public String getOid() {
		return oid;
	}
	/**
	 * @param theOid The oid to set.
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return Returns the objectType.
	 */
	public int getObjectType() {
		return objectType;
	}
	/**
	 * @param theObjectType The objectType to set.
	 */
	public void setObjectType(final int theObjectType) {
		this.objectType = theObjectType;
	}
	/**
	 * @return Returns the author.
	 */
	public String getAuthor() {
		return author;
	}
	/**
	 * @param theAuthor The author to set.
	 */
	public void setAuthor(final String theAuthor) {
		this.author = theAuthor;
	}
	/**
	 * @return Returns the createDate.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	/**
	 * @param theCreationDate The createDate to set.
	 */
	public void setCreateDate(final Date theCreationDate) {
		this.createDate = theCreationDate;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param theName The name to set.
	 */
	public void setName(final String theName) {
		this.name = theName;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param theDescription The description to set.
	 */
	public void setDescription(final String theDescription) {
		this.description = theDescription;
	}
	/**
	 * @return Returns the internalName.
	 */
	public String getInternalName() {
		return internalName;
	}
	/**
	 * @param theInternalName The internalName to set.
	 */
	public void setInternalName(final String theInternalName) {
		this.internalName = theInternalName;
	}
	/**
	 * @return Returns the editURLs.
	 */
	public Map getEditURLs() {
		return editURLs;
	}
	/**
	 * @param uiLang idioma
	 * @return la URL de edición en el idioma indicado o null
	 */
	public String getEditURL(final String uiLang) {
		// Null when no map exists or the language has no entry.
		return (editURLs != null ? (String)this.editURLs.get (uiLang) : null);
	}
	/**
	 * @param theEditURLs The editURLs to set.
	 */
	public void setEditURLs(final Map theEditURLs) {
		this.editURLs = theEditURLs;
	}
	public void addEditURL (final String uiLang, final String editURL)
	{
		// The map is created on the first call. It is keyed by UI language, and a second URL for
		// the same language replaces the first.
		if (this.editURLs == null)
			this.editURLs = new HashMap();
		
		this.editURLs.put (uiLang,editURL);
	}
	/**
	 * @return Returns the workAreaRelativePath.
	 */
	public String getWorkAreaRelativePath() {
		return workAreaRelativePath;
	}
	/**
	 * @param theWorkAreaRelativePath The workAreaRelativePath to set.
	 */
	public void setWorkAreaRelativePath(final String theWorkAreaRelativePath) {
		this.workAreaRelativePath = theWorkAreaRelativePath;
	} 
	/**
	 * @return Returns the metas.
	 */
	public Map getMetas() {
		return metas;
	}
	/**
	 * @param theMetas The metas to set.
	 */
	public void setMetas(final Map theMetas) {
		this.metas = theMetas;
	}
	/**
	 * @param metaOid oid del metadato
	 * @return el valor del metadato o null
	 */
	public String getMeta(final String metaOid) {
		// Metadata values must be Strings, since any other type makes this cast throw.
		return (this.metas != null ? (String)this.metas.get (metaOid) : null);
	}
	/**
	 * @return Returns the keywords.
	 */
	public String getKeywords() {
		return keywords;
	}
	/**
	 * @param theKeywords The keywords to set.
	 */
	public void setKeywords(final String theKeywords) {
		this.keywords = theKeywords;
	}
	
}
