package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;

/**
 * Bean para encapsular la información de almacenamiento (servidor, datastore, area y workarea) de un objeto indexable
 */
public class R01MIndexableStorageInfo 
	implements Serializable {

	private static final long serialVersionUID = 5806398125477713402L;
	
	/**
	 * Información del servidor
	 */
	private R01MIndexableStorageObject server = null;
	/**
	 * Información del datastore
	 */
	private R01MIndexableStorageObject dataStore = null;
	/**
	 * Información del area
	 */
	private R01MIndexableStorageObject area = null;
	/**
	 * Información del workarea
	 */
	private R01MIndexableStorageObject workArea = null;
	
	/**
	 * Constructor
	 */
	public R01MIndexableStorageInfo() {
		super();
	}
	/**
	 * Constructor de copia: con un origen null queda vacío
	 * @param other
	 */
	public R01MIndexableStorageInfo(R01MIndexableStorageInfo other) {
		this();
		if (other == null) return;
		this.server = other.server;
		this.dataStore = other.dataStore;
		this.area = other.area;
		this.workArea = other.workArea;
	}
	
	public R01MIndexableStorageObject getServer() {
		return server;
	}
	public void setServer(R01MIndexableStorageObject theServer) {
		this.server = theServer;
	}
	public R01MIndexableStorageObject getDataStore() {
		return dataStore;
	}
	public void setDataStore(R01MIndexableStorageObject theDataStore) {
		this.dataStore = theDataStore;
	}
	public R01MIndexableStorageObject getArea() {
		return area;
	}
	public void setArea(R01MIndexableStorageObject theArea) {
		this.area = theArea;
	}
	public R01MIndexableStorageObject getWorkArea() {
		return workArea;
	}
	public void setWorkArea(R01MIndexableStorageObject theWorkArea) {
		this.workArea = theWorkArea;
	}
}
