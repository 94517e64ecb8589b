/*
 * Exception type whose constructors mirror R01FBaseException one for one; it stores nothing
 * besides its serialVersionUID, so message, cause and number are held only by the base class.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Excepci\u00f3n para errores en la búsqueda de contenidos.
 */
public class R01MSearchInitializeException 
     extends R01FBaseException {

	/** serialVersionUID */
	private static final long serialVersionUID = 8941370378771503387L;

	public R01MSearchInitializeException() {
		super();
	}
	public R01MSearchInitializeException(final Exception cause) {
		super(cause);
	}
	public R01MSearchInitializeException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MSearchInitializeException(final String msg) {
		super(msg);
	}
	public R01MSearchInitializeException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	/**
	 * Keeps both the descriptive message and the underlying Exception as cause.
	 */
	public R01MSearchInitializeException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MSearchInitializeException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
