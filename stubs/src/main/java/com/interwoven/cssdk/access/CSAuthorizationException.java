/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.access.CSAuthorizationException. */
package com.interwoven.cssdk.access;

import com.interwoven.cssdk.common.CSException;

public class CSAuthorizationException extends CSException {
	public CSAuthorizationException(final String msg) {
		super(msg);
	}
}
