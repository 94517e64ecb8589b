/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSConflictException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSConflictException extends CSException {
	public CSConflictException(final String msg) {
		super(msg);
	}
}
