/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSException: the checked root of the SDK's exceptions. */
package com.interwoven.cssdk.common;

public class CSException extends Exception {
	public CSException(final String msg) {
		super(msg);
	}
	public CSException(final String msg,final Throwable cause) {
		super(msg,cause);
	}
}
