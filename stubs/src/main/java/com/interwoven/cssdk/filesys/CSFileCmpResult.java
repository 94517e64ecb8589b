/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSFileCmpResult: the outcome of an update on one path. */
package com.interwoven.cssdk.filesys;

public class CSFileCmpResult extends CSPathStatus {
	public CSFileCmpResult(final CSAreaRelativePath path,final int code,final String msg) {
		super(path,code,msg);
	}
}
