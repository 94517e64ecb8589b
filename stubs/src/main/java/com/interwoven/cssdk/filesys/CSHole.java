/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSHole: a deleted node that STAGING still has. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSHole extends CSFile {
	/** @return el tipo del nodo antes de borrarlo (1 fichero, 2 carpeta) */
	int getPreviousKind() throws CSException;
}
