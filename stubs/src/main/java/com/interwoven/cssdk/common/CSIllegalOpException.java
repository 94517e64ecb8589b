/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSIllegalOpException. */
package com.interwoven.cssdk.common;

public class CSIllegalOpException extends CSException {
	public CSIllegalOpException(final String msg) {
		super(msg);
	}
}
