/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSDir: a folder of a work area. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

import java.util.Date;

public interface CSDir extends CSFile {
	/** @return ficheros, carpetas y holes de la carpeta */
	CSNode[] getChildren() throws CSException;
	CSDir createChildDirectory(String name) throws CSException;
	CSSimpleFile createChildSimpleFile(String name) throws CSException;
	Date getContentModificationDate() throws CSException;
}
