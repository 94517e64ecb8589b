/* Stand-in for the unnamed dispenser type that com.solmevo.r01f.guids.GUIDDispenserManager.createDispenser returns: appCode + prefix + random UUID hex. */
package com.solmevo.r01f.guids;

import java.util.UUID;

public class GUIDDispenser {

	private final String _start;		// appCode + prefijo

	GUIDDispenser(final String start) {
		_start = start;
	}
	/**
	 * Nuevo GUID: appCode + prefijo + los 32 dígitos hexadecimales de un UUID aleatorio
	 */
	public String getGUID() {
		return _start + UUID.randomUUID().toString().replace("-","");
	}
}
