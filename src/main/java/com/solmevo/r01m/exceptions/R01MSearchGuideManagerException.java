/*
 * Exception type with no fields at all; each of its seven constructors forwards its arguments to
 * the R01FBaseException constructor of the same shape.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Excepci\u00f3n para errores en la b\u00fasqueda de contenidos.
 */
public class R01MSearchGuideManagerException
     extends R01FBaseException {

	public R01MSearchGuideManagerException() {
		super();
	}
	/**
	 * Wraps another Exception as cause without adding a message of its own here.
	 */
	public R01MSearchGuideManagerException(final Exception cause) {
		super(cause);
	}
	/**
	 * Pairs a long number with the wrapped cause.
	 */
	public R01MSearchGuideManagerException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MSearchGuideManagerException(final String msg) {
		super(msg);
	}
	public R01MSearchGuideManagerException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MSearchGuideManagerException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MSearchGuideManagerException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
