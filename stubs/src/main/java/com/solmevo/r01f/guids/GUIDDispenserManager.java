/* Stand-in for the absent framework class com.solmevo.r01f.guids.GUIDDispenserManager: makes GUID dispensers from a GUIDDispenserDef. */
package com.solmevo.r01f.guids;

public final class GUIDDispenserManager {

	private static final int MAX_GUID_LENGTH = 50;		// los oids no pueden pasar de 50 caracteres

	private GUIDDispenserManager() {
	}
	/**
	 * Dispensador por defecto: sin código de aplicación y con prefijo "00000"
	 */
	public static GUIDDispenser createDispenser() throws GUIDDispenserException {
		return createDispenser(new GUIDDispenserDef());
	}
	/**
	 * Dispensador de la definición dada
	 * @throws GUIDDispenserException si no hay definición o los GUIDs pasarían de 50 caracteres
	 */
	public static GUIDDispenser createDispenser(final GUIDDispenserDef def) throws GUIDDispenserException {
		if (def == null) throw new GUIDDispenserException("No se ha indicado la definicion del dispensador de GUIDs");
		String start = (def.getAppCode() != null ? def.getAppCode() : "") + def.getPrefix();
		if (start.length() + 32 > MAX_GUID_LENGTH) throw new GUIDDispenserException("Los GUIDs con el inicio " + start + " pasarian de " + MAX_GUID_LENGTH + " caracteres");
		return new GUIDDispenser(start);
	}
}
