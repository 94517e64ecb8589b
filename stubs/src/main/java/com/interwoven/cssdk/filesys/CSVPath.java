/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSVPath: an absolute path in the content server. */
package com.interwoven.cssdk.filesys;

public class CSVPath {
	private final String _path;

	/** @param path p.e. /iwmnt/store/main/branch/WORKAREA/wa/ (se normaliza a //iwmnt/store/main/branch/WORKAREA/wa) */
	public CSVPath(final String path) {
		_path = "//" + path.replaceAll("/+","/").replaceAll("^/|/$","");
	}
	@Override
	public boolean equals(final Object other) {
		return other instanceof CSVPath && _path.equals(other.toString());
	}
	@Override
	public int hashCode() {
		return _path.hashCode();
	}
	@Override
	public String toString() {
		return _path;
	}
}
