/* Stand-in for the absent framework class com.solmevo.r01f.businessdelegate.BaseAPI: finds the business delegate named by oid in <appCode>.properties.xml. */
package com.solmevo.r01f.businessdelegate;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base de los API de cliente. El delegado de un oid es la clase de
 * <code>businessDelegates/bzd[@oid='&lt;oid&gt;']/@class</code> en <code>&lt;appCode&gt;.properties.xml</code>;
 * se crea una sola instancia por (appCode, oid), compartida por todos los API.
 */
public class BaseAPI implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ConcurrentHashMap _bzds = new ConcurrentHashMap();		// appCode/oid -> delegado

	/**
	 * Devuelve el delegado configurado para el oid
	 * @throws BzdConfigException si no está configurado o no se puede crear
	 */
	protected Object getBzd(final String appCode,final String bzdOid) throws BzdConfigException {
		String key = appCode + "/" + bzdOid;
		Object bzd = _bzds.get(key);
		if (bzd != null) return bzd;
		String className = XMLProperties.get(appCode,"businessDelegates/bzd[@oid='" + bzdOid + "']/@class");
		if (className == null) throw new BzdConfigException("No hay businessDelegate con oid=" + bzdOid + " en el fichero " + appCode + ".properties.xml");
		try {
			bzd = ReflectionUtils.getObjectInstance(className);
		} catch (ReflectionException refEx) {
			throw new BzdConfigException("No se puede crear el businessDelegate " + bzdOid + " (" + className + ")",refEx);
		}
		Object prev = _bzds.putIfAbsent(key,bzd);
		return prev != null ? prev : bzd;
	}
}
