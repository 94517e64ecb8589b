/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSSubmitResult: the outcome of a submit. */
package com.interwoven.cssdk.filesys;

public class CSSubmitResult {
	private final CSPathStatus[] _status;

	public CSSubmitResult(final CSPathStatus[] status) {
		_status = status;
	}
	public CSPathStatus[] getResultOfSubmit() {
		return _status;
	}
}
