/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.access.CSExpiredSessionException. */
package com.interwoven.cssdk.access;

import com.interwoven.cssdk.common.CSException;

public class CSExpiredSessionException extends CSException {
	public CSExpiredSessionException(final String msg) {
		super(msg);
	}
}
