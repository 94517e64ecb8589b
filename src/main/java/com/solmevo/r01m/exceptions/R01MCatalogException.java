/*
 * Serializable exception type with a fixed serialVersionUID and no fields of its own; its seven
 * constructors only delegate to R01FBaseException, so any change to message or code behaviour
 * belongs in the base class.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepción de cat&aacute;logo de contenidos.
 */
public class R01MCatalogException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 6587935168615785349L;

	public R01MCatalogException() {
		super();
	}
	public R01MCatalogException(final Exception cause) {
		super(cause);
	}
	public R01MCatalogException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MCatalogException(final String msg) {
		super(msg);
	}
	public R01MCatalogException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	/**
	 * Message and cause are both kept by passing them together to the base constructor.
	 */
	public R01MCatalogException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MCatalogException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
