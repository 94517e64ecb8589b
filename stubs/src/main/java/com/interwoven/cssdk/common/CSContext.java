/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.common.CSContext: the session of a client. */
package com.interwoven.cssdk.common;

public interface CSContext {
	/** @return el identificador de la sesión, reutilizable en CSFactory.getClient */
	String getSessionString();
}
