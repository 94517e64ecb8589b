/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSAreaRelativePath: a path relative to a work area. */
package com.interwoven.cssdk.filesys;

public class CSAreaRelativePath {
	private final String _path;

	/** @param path p.e. /apps/app01/ (se normaliza a apps/app01; "" es la raíz de la workArea) */
	public CSAreaRelativePath(final String path) {
		_path = path.replaceAll("/+","/").replaceAll("^/|/$","");
	}
	@Override
	public String toString() {
		return _path;
	}
}
