/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSUpdateResult: the outcome of an update between work areas. */
package com.interwoven.cssdk.filesys;

public class CSUpdateResult {
	private final CSFileCmpResult[] _results;

	public CSUpdateResult(final CSFileCmpResult[] results) {
		_results = results;
	}
	public CSFileCmpResult[] getResultOfUpdate() {
		return _results;
	}
}
