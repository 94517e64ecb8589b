/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.factory.CSFactory: makes the clients (sessions) of the content server. */
package com.interwoven.cssdk.factory;

import com.interwoven.cssdk.common.CSClient;
import com.interwoven.cssdk.common.CSException;

import java.util.Locale;
import java.util.Properties;

public abstract class CSFactory {
	/**
	 * @param props serviceBaseURL y, en la clave com.interwoven.cssdk.factory.CSFactory, la clase de la factoría
	 * 				(subclase de CSFactory con un constructor (Properties))
	 */
	public static CSFactory getFactory(final Properties props) throws CSException {
		String className = props.getProperty("com.interwoven.cssdk.factory.CSFactory");
		try {
			return (CSFactory)Class.forName(className).getConstructor(Properties.class).newInstance(props);
		} catch (Exception ex) {
			throw new CSException("No se puede crear la factoria " + className + ": " + ex,ex);
		}
	}
	/** Reabre una sesión a partir de su identificador */
	public abstract CSClient getClient(String sessionString,Locale loc,String appContext,Properties ctx) throws CSException;
	/** Abre una sesión nueva */
	public abstract CSClient getClient(String user,String role,String password,Locale loc,String appContext,Properties ctx) throws CSException;
	public abstract String getClientVersion();
	public abstract String getServerVersion();
}
