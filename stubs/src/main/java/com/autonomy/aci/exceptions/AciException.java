/* Stand-in for the absent search-server client class com.autonomy.aci.exceptions.AciException: a failed action. */
package com.autonomy.aci.exceptions;

public class AciException extends Exception {
	public AciException(final String msg) {
		super(msg);
	}
	public AciException(final String msg,final Throwable cause) {
		super(msg,cause);
	}
}
