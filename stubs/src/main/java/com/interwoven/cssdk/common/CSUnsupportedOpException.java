/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSUnsupportedOpException. */
package com.interwoven.cssdk.common;

public class CSUnsupportedOpException extends CSException {
	public CSUnsupportedOpException(final String msg) {
		super(msg);
	}
}
