/*
 * Exception type whose seven constructors each forward to the R01FBaseException constructor taking
 * the same parameters; apart from serialVersionUID it declares nothing.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Excepci\u00f3n para errores en la búsqueda de contenidos.
 */
public class R01MSearchWebException 
     extends R01FBaseException {

	/** serialVersionUID */
	private static final long serialVersionUID = 8402439656732135667L;

	/**
	 * Leaves message, cause and number to whatever defaults the base no-argument constructor sets.
	 */
	public R01MSearchWebException() {
		super();
	}
	public R01MSearchWebException(final Exception cause) {
		super(cause);
	}
	public R01MSearchWebException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MSearchWebException(final String msg) {
		super(msg);
	}
	public R01MSearchWebException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MSearchWebException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	/**
	 * All three values given here reach the base class together.
	 */
	public R01MSearchWebException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
