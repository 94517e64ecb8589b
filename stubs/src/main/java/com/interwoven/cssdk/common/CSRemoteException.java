/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSRemoteException. */
package com.interwoven.cssdk.common;

public class CSRemoteException extends CSException {
	public CSRemoteException(final String msg) {
		super(msg);
	}
}
