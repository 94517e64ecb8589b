/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSFile: a file, folder or hole of a work area. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSFile extends CSNode {
	String getName() throws CSException;
	CSVPath getVPath();
	/** Borra el nodo; si existe en STAGING deja un hole */
	void delete() throws CSException;
	/** Copia el nodo dentro de su workArea: dentro de la carpeta target si existe, si no a target */
	void copy(CSAreaRelativePath target,boolean overwrite) throws CSException;
	void rename(String newName,boolean overwrite) throws CSException;
}
