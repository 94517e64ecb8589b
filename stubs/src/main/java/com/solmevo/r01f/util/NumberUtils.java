/* Stand-in for the absent framework class com.solmevo.r01f.util.NumberUtils: integer checks on text. */
package com.solmevo.r01f.util;

public final class NumberUtils {

	private NumberUtils() {
	}
	/** true si el texto (tal cual, sin recortar) es un int; null o vacío: false */
	public static boolean isInteger(final String s) {
		if (s == null) return false;
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	/** El int del texto; 0 si no es un entero */
	public static int toInt(final String s) {
		return org.apache.commons.lang.math.NumberUtils.toInt(s != null ? s.trim() : null,0);
	}
}
