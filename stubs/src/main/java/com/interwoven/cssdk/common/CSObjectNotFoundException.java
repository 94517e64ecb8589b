/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.common.CSObjectNotFoundException. */
package com.interwoven.cssdk.common;

public class CSObjectNotFoundException extends CSException {
	public CSObjectNotFoundException(final String msg) {
		super(msg);
	}
}
