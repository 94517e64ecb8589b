/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSWorkarea: a work area of a branch. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSWorkarea {
	CSVPath getVPath();
	String getName();
	CSBranch getParent() throws CSException;
	/** @return el nodo del path ("" = la raíz de la workArea) o null si no existe */
	CSFile getFile(CSAreaRelativePath path) throws CSException;
	CSDir createDirectory(CSAreaRelativePath path) throws CSException;
	void lockFiles(CSPathCommentPair[] items) throws CSException;
	void unlockFiles(CSAreaRelativePath[] paths) throws CSException;
	/** Pasa los ficheros, carpetas y holes indicados a la STAGING del branch */
	CSSubmitResult submitDirect(String comment,String info,CSPathCommentPair[] items,int options) throws CSException;
	/** Copia a esta workArea los paths de la workArea src (sobreescribe; lo que solo está aquí se mantiene) */
	CSUpdateResult update(CSAreaRelativePath[] paths,CSWorkarea src,int options) throws CSException;
	CSPathStatus[] deleteFiles(CSAreaRelativePath[] paths) throws CSException;
}
