/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSReadOnlyFileSystemException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSReadOnlyFileSystemException extends CSException {
	public CSReadOnlyFileSystemException(final String msg) {
		super(msg);
	}
}
