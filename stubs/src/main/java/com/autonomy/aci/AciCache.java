/* Stand-in for the absent search-server client class com.autonomy.aci.AciCache: keeps successful responses for a minute. */
package com.autonomy.aci;

import com.autonomy.aci.exceptions.AciException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AciCache {
	private static final long TTL_MILLIS = 60 * 1000L;
	private static final AciCache INSTANCE = new AciCache();

	private final Map<String,Object[]> _responses = new ConcurrentHashMap<>();	// url -> {Long caducidad, AciResponse}

	public static AciCache getInstance() {
		return INSTANCE;
	}
	/** @return la respuesta guardada o, si no la hay o ha caducado, la del servidor */
	public AciResponse getCachedResult(final AciConnection conx,final AciAction action) throws AciException {
		String key = conx.toString() + action;
		Object[] cached = _responses.get(key);
		if (cached != null && ((Long)cached[0]).longValue() > System.currentTimeMillis()) return (AciResponse)cached[1];
		AciResponse response = conx.aciActionExecute(action);
		if (response.checkForSuccess()) _responses.put(key,new Object[] {Long.valueOf(System.currentTimeMillis() + TTL_MILLIS),response});
		return response;
	}
}
