/* Stand-in for the absent search-server client class com.autonomy.aci.exceptions.ServerNotAvailableException: the server could not be reached. */
package com.autonomy.aci.exceptions;

public class ServerNotAvailableException extends AciException {
	public ServerNotAvailableException(final String msg,final Throwable cause) {
		super(msg,cause);
	}
}
