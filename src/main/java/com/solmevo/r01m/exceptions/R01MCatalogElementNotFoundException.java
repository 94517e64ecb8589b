/*
 * Exception type whose seven constructors are thin pass-throughs to R01FBaseException: each
 * accepts some combination of a long number, a String message and an Exception cause and hands
 * them on in the same order.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepción que indica que un elemento no existe en el catálogo.
 */
public class R01MCatalogElementNotFoundException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -8243631481736271486L;

	public R01MCatalogElementNotFoundException() {
		super();
	}
	public R01MCatalogElementNotFoundException(final Exception cause) {
		super(cause);
	}
	/**
	 * The long comes first in every overload that takes one, matching the order the base
	 * constructor receives.
	 */
	public R01MCatalogElementNotFoundException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MCatalogElementNotFoundException(final String msg) {
		super(msg);
	}
	public R01MCatalogElementNotFoundException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MCatalogElementNotFoundException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MCatalogElementNotFoundException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
