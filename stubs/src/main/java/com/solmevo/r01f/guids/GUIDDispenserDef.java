/* Stand-in for the absent framework class com.solmevo.r01f.guids.GUIDDispenserDef: settings of a GUID sequence, from <appCode>.properties.xml. */
package com.solmevo.r01f.guids;

import com.solmevo.r01f.xmlproperties.XMLProperties;

/**
 * Definición de una secuencia de GUIDs: el código de aplicación y el prefijo de 5 caracteres que van delante del uuid.
 * El prefijo se lee de <code>guids/sequence[@name='&lt;secuencia&gt;']/@prefix</code>; sin configurar vale "00000".
 */
public class GUIDDispenserDef {

	private String _appCode = "";
	private String _prefix = "00000";

	public GUIDDispenserDef() {
	}
	/**
	 * Carga la definición de la secuencia del fichero de propiedades de la aplicación
	 */
	public void loadConfig(final String appCode,final String sequenceName) {
		_appCode = appCode;
		_prefix = XMLProperties.get(appCode,"guids/sequence[@name='" + sequenceName + "']/@prefix",_prefix);
	}
	/**
	 * Código de aplicación con el que empiezan los GUIDs
	 */
	public void setAppCode(final String appCode) {
		_appCode = appCode;
	}
	String getAppCode() {
		return _appCode;
	}
	String getPrefix() {
		return _prefix;
	}
}
