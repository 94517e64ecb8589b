/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSOverwriteFailedException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSOverwriteFailedException extends CSException {
	public CSOverwriteFailedException(final String msg) {
		super(msg);
	}
}
