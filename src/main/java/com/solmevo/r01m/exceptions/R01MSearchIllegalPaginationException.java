/*
 * Exception type that only narrows R01FBaseException by class: it holds a serialVersionUID and
 * seven constructors, each of which passes number, message and cause through to the base
 * unchanged.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

/**
 * Excepci\u00f3n para error en la paginaci\u00f3n de b\u00fasqueda de contenidos.
 */
public class R01MSearchIllegalPaginationException
     extends R01FBaseException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1259678883666212637L;

	public R01MSearchIllegalPaginationException() {
		super();
	}
	public R01MSearchIllegalPaginationException(final Exception cause) {
		super(cause);
	}
	public R01MSearchIllegalPaginationException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	/**
	 * Message-only form; no cause is passed by this constructor.
	 */
	public R01MSearchIllegalPaginationException(final String msg) {
		super(msg);
	}
	/**
	 * The long number travels with the message to the base class.
	 */
	public R01MSearchIllegalPaginationException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MSearchIllegalPaginationException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MSearchIllegalPaginationException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
