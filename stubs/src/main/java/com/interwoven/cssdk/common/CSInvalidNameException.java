/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSInvalidNameException. */
package com.interwoven.cssdk.common;

public class CSInvalidNameException extends CSException {
	public CSInvalidNameException(final String msg) {
		super(msg);
	}
}
