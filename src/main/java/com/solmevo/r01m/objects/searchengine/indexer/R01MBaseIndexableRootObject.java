package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Representa un root object que será indexado
 */
public abstract class R01MBaseIndexableRootObject
	 extends R01MBaseIndexableObject
  implements Serializable
{
	/////////////////////////////////////
	// Serial Version UID
	/////////////////////////////////////
	private static final long serialVersionUID = -6645361140657761646L;
	
	/////////////////////////////////////
	// Info de gestión del objeto
	private R01MIndexableStorageInfo storage;
	private R01MIndexableTypoInfo typo;
	
	// estructura de catálogos
	private List structureCatalogs;
	
	// estructura de catálogo geográfico
	private List geoCatalogs;
	
	/////////////////////////////////////
	// CTORS
	/////////////////////////////////////
	public R01MBaseIndexableRootObject ()
	{
		// The implicit super() call has already set the type to unknown, so this line leaves it
		// unchanged.
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_UNKNOWN);		
	}
	public R01MBaseIndexableRootObject (final int newObjType,
										final String newOid, 
										final String newName, 
									    final String newInternalName, final String newDescription,
									    final Map newEditURLs,
									    final Map newMetas,
									    final String newKeywords)
	{
		// Storage, typo info and both catalog lists are not set by any constructor. They stay null
		// until their setters are called.
		super (newObjType,
			   newOid,
			   newName,newInternalName,newDescription,		
			   newEditURLs,
			   newMetas,
			   newKeywords);
	}
	/**
	 * @return Returns the typo.
	 */
	public R01MIndexableTypoInfo getTypo() {
		return typo;
	}
	/**
	 * @param theTypo The typo to set.
	 */
	public void setTypo(final R01MIndexableTypoInfo theTypo) {
		this.typo = theTypo;
	}
	/**
	 * @return Returns the storage.
	 */
	public R01MIndexableStorageInfo getStorage() {
		return storage;
	}
	/**
	 * @param theStorage The storage to set.
	 */
	public void setStorage(final R01MIndexableStorageInfo theStorage) {
		this.storage = theStorage;
	}
	
	/**
	 * @return Returns the geoCatalogs.
	 */
	public List getGeoCatalogs() {
		return geoCatalogs;
	}
	/**
	 * @param theGeoCatalogs The geoCatalogs to set.
	 */
	public void setGeoCatalogs(final List theGeoCatalogs) {
		// The list is stored by reference, not copied.
		this.geoCatalogs = theGeoCatalogs;
	}
	
	/**
	 * @return Returns the structureCatalogs.
	 */
	public List getStructureCatalogs() {
		return structureCatalogs;
	}
	/**
	 * @param theStructureCatalogs The structureCatalogs to set.
	 */
	public void setStructureCatalogs(final List theStructureCatalogs) {
		// The list is stored by reference, not copied.
		this.structureCatalogs = theStructureCatalogs;
	}
}
