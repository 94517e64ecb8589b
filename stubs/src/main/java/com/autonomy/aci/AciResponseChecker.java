/* Stand-in for the absent search-server client class com.autonomy.aci.AciResponseChecker: turns an error response into an exception. */
package com.autonomy.aci;

import com.autonomy.aci.exceptions.AciException;

public class AciResponseChecker {
	public static void check(final AciResponse response) throws AciException {
		if (response.checkForSuccess()) return;
		String error = response.getTagValue("errorstring");
		throw new AciException(error != null ? error : "Respuesta sin SUCCESS: " + response.getTagValue("response"));
	}
}
