/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSServerBusyException. */
package com.interwoven.cssdk.common;

public class CSServerBusyException extends CSException {
	public CSServerBusyException(final String msg) {
		super(msg);
	}
}
