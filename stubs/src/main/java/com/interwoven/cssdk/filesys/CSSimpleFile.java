/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSSimpleFile: a file of a work area. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

import java.io.InputStream;

public interface CSSimpleFile extends CSFile {
	/** Escribe len bytes de buf en la posición fileOffset; con truncate el fichero termina tras ellos */
	void write(byte[] buf,long fileOffset,int len,boolean truncate) throws CSException;
	byte[] read(long offset,int len) throws CSException;
	InputStream getInputStream(boolean flag) throws CSException;
	boolean isLocked() throws CSException;
	void lock(String comment) throws CSException;
	void unlock() throws CSException;
	/** Añade o sustituye los atributos extendidos indicados; el resto se conserva */
	void setExtendedAttributes(CSExtendedAttribute[] attrs) throws CSException;
	/** @param names los atributos a devolver (null = todos) */
	CSExtendedAttribute[] getExtendedAttributes(String[] names) throws CSException;
}
