package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

public interface R01MSearchMetaDataStorageConfigLoaderBzd {
	
	/**
	 * The configuration of the data store pDataStoreId of the server pServerId.
	 */
	public R01MSearchMetaDataStorageConfig loadSearchMetaDataStorageConfig(String pServerId, String pDataStoreId) throws R01MConfigLoadException;
	public void reset();
}
