/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.access.CSInvalidSessionStringException. */
package com.interwoven.cssdk.access;

import com.interwoven.cssdk.common.CSException;

public class CSInvalidSessionStringException extends CSException {
	public CSInvalidSessionStringException(final String msg) {
		super(msg);
	}
}
