/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSNode: a node of a work area. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSNode {
	/** @return 1 fichero, 2 carpeta, 3 hole (nodo borrado que existe en STAGING) */
	int getKind() throws CSException;
}
