/*
 * Exception type with a serialVersionUID and seven delegating constructors; each overload hands
 * its long number, String message and Exception cause, in whichever combination it takes, straight
 * to R01FBaseException.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Excepción para errores en la búsqueda de contenidos.
 */
public class R01MSearchPerformerException
     extends R01FBaseException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1259678883666212637L;

	public R01MSearchPerformerException() {
		super();
	}
	/**
	 * Use when only the causing Exception is known; it is passed on as is.
	 */
	public R01MSearchPerformerException(final Exception cause) {
		super(cause);
	}
	public R01MSearchPerformerException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MSearchPerformerException(final String msg) {
		super(msg);
	}
	public R01MSearchPerformerException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MSearchPerformerException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MSearchPerformerException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
