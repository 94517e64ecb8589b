/*
 * Declares loading of storage server configuration, one server by id or all of them as a Map.
 * Configuration can be reloaded at three nested levels: data store, area and work area. Each level
 * is named by the full chain of ids above it.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Map;

public interface R01MStorageConfigLoaderBzd {

	public R01MServer loadServerConfig(String pServerId) throws R01MConfigLoadException;
	
	public Map loadAllServerConfig() throws R01MConfigLoadException;
	
	public void reloadDataStoreConfig(String pServerId, String pDataStoreId) throws R01MConfigLoadException;
	
	public void reloadAreaConfig(String pServerId, String pDataStoreId, String pAreaId) throws R01MConfigLoadException;
	
	public void reloadWorkAreaConfig(String pServerId, String pDataStoreId, String pAreaId, String pWorkAreaId) throws R01MConfigLoadException;

	public void reset();
	
}
