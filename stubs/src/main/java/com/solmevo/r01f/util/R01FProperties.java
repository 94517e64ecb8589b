/* Stand-in for the absent framework class com.solmevo.r01f.util.R01FProperties: the same settings as XMLProperties, under another name. */
package com.solmevo.r01f.util;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.util.Properties;

public final class R01FProperties {

	private R01FProperties() {
	}
	public static String get(final String appCode,final String path) {
		return XMLProperties.get(appCode,path);
	}
	public static String getProperty(final String appCode,final String path) {
		return XMLProperties.getProperty(appCode,path);
	}
	public static Properties getProperties(final String appCode,final String path) {
		return XMLProperties.getProperties(appCode,path);
	}
}
