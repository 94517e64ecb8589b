package com.solmevo.r01m.datastore;

/**
 * DataStoreManager basico sobre IW
 */
public class R01MRawDataStoreManagerIWImpl
	 extends R01MBaseRawDataStoreManager {
	
	/** Construye un DataStoreManager por defecto */
	public R01MRawDataStoreManagerIWImpl() { 
		// Every raw operation is served by the IW physical manager.
		super(new R01MPhysicalDataStoreManagerIWImpl());
	}
 	
}
