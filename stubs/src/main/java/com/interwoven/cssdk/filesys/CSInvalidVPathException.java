/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSInvalidVPathException. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public class CSInvalidVPathException extends CSException {
	public CSInvalidVPathException(final String msg) {
		super(msg);
	}
}
