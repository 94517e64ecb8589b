/*
 * Declares loading of publisher configuration per numeric system id, one entry by config id or all
 * as a Map, plus a reset.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;

import java.util.Map;

public interface R01MPublisherConfigLoaderBzd {
	
	public Object loadSystemConfig(int pIdSystem, String pIdConfig) throws R01MConfigLoadException;
	public Map loadSystemsConfigs(int pIdSystem) throws R01MConfigLoadException;
	public void reset();
}
