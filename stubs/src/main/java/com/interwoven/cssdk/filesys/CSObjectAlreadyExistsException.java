/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSObjectAlreadyExistsException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSObjectAlreadyExistsException extends CSException {
	public CSObjectAlreadyExistsException(final String msg) {
		super(msg);
	}
}
