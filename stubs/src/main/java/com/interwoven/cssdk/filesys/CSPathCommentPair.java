/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSPathCommentPair: a path with its comment (the local stand-in keeps no comments). */
package com.interwoven.cssdk.filesys;

public class CSPathCommentPair {
	private final CSAreaRelativePath _path;

	public CSPathCommentPair(final CSAreaRelativePath path,final String comment) {
		_path = path;
	}
	public CSAreaRelativePath getAreaRelativePath() {
		return _path;
	}
}
