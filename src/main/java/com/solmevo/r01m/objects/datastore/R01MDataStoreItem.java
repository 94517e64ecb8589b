/*
 * Describes one entry found under a base location: the base path, the path relative to the work
 * area, the item's name and an integer kind that is expected to be one of the ITEM_ constants. The
 * two paths are combined by plain concatenation to give the absolute path, which the debug text
 * also uses.
 */
package com.solmevo.r01m.objects.datastore;

import java.io.Serializable;

public class R01MDataStoreItem 
  implements Serializable {


	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = 9133298058743844981L;


	/**
	 * Declaración de Constantes
	 */
	
	public final static int ITEM_SIMPLEFILE = 0;
	/**
	 * The kind constants run from 0 to 3, but neither the constructor nor setItemType checks that
	 * a value is one of them.
	 */
	public final static int ITEM_DIR        = 1;
	public final static int ITEM_LINK       = 2;
	public final static int ITEM_HOLE       = 3;
	
	
	/**
	 * Inicialización de Variables y Objetos
	 */
		
	private String _locationBasePath;
	
	private String _workAreaRelativePath;

	private String _itemName;

	private int _itemType;
	
	
	
	/**
	 * Métodos
	 */
	public R01MDataStoreItem () {

		super();
	}
	/**
	 * Takes the four values as given, with no null checks; the no-argument constructor leaves all
	 * of them unset.
	 */
	public R01MDataStoreItem (String newLocationBasePath, String newWorkAreaRelativePath, String newItemName, int newItemType) {

		this();

		_locationBasePath = newLocationBasePath;
		_workAreaRelativePath = newWorkAreaRelativePath;
		_itemName = newItemName;
		_itemType = newItemType;
	}
	
	/**
	 * Gives the numeric kind, " - ", then the absolute path, for example "1 - /data/wa1/docs" for
	 * a kind-1 item.
	 */
	public String composeDebugInfo () {

		return new StringBuffer().append(getItemType()).append(" - ").append(getAbsolutePath()).toString();
	}
	
	public int getItemType () {
	
		return _itemType;
	}
	
	public void setItemType (int theItemType) {
	
		_itemType = theItemType;
	}
	
	/**
	 * Appends the relative path directly to the base path with no separator, so "/data/" plus
	 * "wa1/docs" gives "/data/wa1/docs". A null part becomes the text "null", and the item name is
	 * not included.
	 */
	public String getAbsolutePath() {
		
		return new StringBuffer().append(_locationBasePath).append(_workAreaRelativePath).toString();		
	}
	
	public String getLocationBasePath () {
	
		return  _locationBasePath;
	}
	
	public void setLocationBasePath (String theLocationBasePath) {
	
		_locationBasePath = theLocationBasePath;
	}
	
	public String getWorkAreaRelativePath () {
	
		return  _workAreaRelativePath;
	}
	
	public void setWorkAreaRelativePath (String theWorkAreaRelativePath) {
	
		_workAreaRelativePath = theWorkAreaRelativePath;
	}
	public String getItemName () {
	
		return  _itemName;
	}
	
	public void setItemName (String theitemName) {
	
		_itemName = theitemName;
	}

}
