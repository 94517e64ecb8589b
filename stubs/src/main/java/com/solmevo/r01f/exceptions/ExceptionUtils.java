/* Stand-in for the absent framework class com.solmevo.r01f.exceptions.ExceptionUtils: stack trace as text. */
package com.solmevo.r01f.exceptions;

public final class ExceptionUtils {

	private ExceptionUtils() {
	}
	/**
	 * Devuelve la traza completa de la excepción, tal como la imprime printStackTrace.
	 */
	public static String serializeExceptionStackTrace(final Throwable th) {
		return org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(th);
	}
}
