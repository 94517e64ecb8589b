/* Stand-in for the absent framework class com.solmevo.r01f.log.R01FLog: named loggers backed by java.util.logging. */
package com.solmevo.r01f.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class R01FLog {

	private R01FLog() {
	}
	/**
	 * Logger de java.util.logging con el nombre dado.
	 */
	public static Logger to(final String loggerName) {
		return Logger.getLogger(loggerName);
	}
	/**
	 * Nivel efectivo del logger: el suyo o el del primer padre que lo tenga; nunca null (INFO por defecto).
	 */
	public static Level getLogLevel(final String loggerName) {
		for (Logger l = Logger.getLogger(loggerName); l != null; l = l.getParent()) {
			if (l.getLevel() != null) return l.getLevel();
		}
		return Level.INFO;
	}
}
