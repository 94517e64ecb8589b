/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSPathStatus: the outcome of an operation on one path. */
package com.interwoven.cssdk.filesys;

public class CSPathStatus {
	private final CSAreaRelativePath _path;
	private final int _code;		// 0 = correcto
	private final String _msg;

	public CSPathStatus(final CSAreaRelativePath path,final int code,final String msg) {
		_path = path;
		_code = code;
		_msg = msg;
	}
	public CSAreaRelativePath getAreaRelativePath() {
		return _path;
	}
	public int getPrimaryStatusCode() {
		return _code;
	}
	public int getSecondaryStatusCode() {
		return 0;
	}
	public String getStatusMessage() {
		return _msg;
	}
}
