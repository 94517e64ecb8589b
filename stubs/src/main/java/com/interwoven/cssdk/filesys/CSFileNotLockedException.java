/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSFileNotLockedException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSFileNotLockedException extends CSException {
	public CSFileNotLockedException(final String msg) {
		super(msg);
	}
}
