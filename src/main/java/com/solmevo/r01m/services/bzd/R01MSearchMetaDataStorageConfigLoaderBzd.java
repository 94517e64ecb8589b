package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

public interface R01MSearchMetaDataStorageConfigLoaderBzd {
	
	/**
	 * pIdSystem is a String here, while R01MPublisherConfigLoaderBzd takes it as an int.
	 */
	public R01MSearchMetaDataStorageConfig loadSearchMetaDataStorageConfig(String pIdSystem, String pIdConfig) throws R01MConfigLoadException;
	public void reset();
}
