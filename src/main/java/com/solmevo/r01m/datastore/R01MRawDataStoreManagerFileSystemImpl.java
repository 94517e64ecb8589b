package com.solmevo.r01m.datastore;

/**
 * DataStoreManager basico sobre el sistema de ficheros
 */
public class R01MRawDataStoreManagerFileSystemImpl
	 extends R01MBaseRawDataStoreManager {
	
	/** Construye un DataStoreManager por defecto */
	public R01MRawDataStoreManagerFileSystemImpl() { 
		// Every raw operation is served by the file-system physical manager.
		super(new R01MPhysicalDataStoreManagerFileSystemImpl());
	}
 	
}
