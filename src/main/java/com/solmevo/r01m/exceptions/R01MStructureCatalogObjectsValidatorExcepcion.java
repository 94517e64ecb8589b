/*
 * Serializable exception type with a fixed serialVersionUID and no other fields; all seven
 * constructors delegate to R01FBaseException with their arguments unchanged, covering every
 * combination of optional long number, String message and Exception cause except the number on its
 * own.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepci&oacute;n de validaci&oacute;n de los objetos de cat&aacute;logo de estructuras.
 */
public class R01MStructureCatalogObjectsValidatorExcepcion 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3018377052443384496L;

	public R01MStructureCatalogObjectsValidatorExcepcion() {
		super();
	}
	public R01MStructureCatalogObjectsValidatorExcepcion(final Exception cause) {
		super(cause);
	}
	public R01MStructureCatalogObjectsValidatorExcepcion(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MStructureCatalogObjectsValidatorExcepcion(final String msg) {
		super(msg);
	}
	/**
	 * Attaches the number to a message while passing no cause.
	 */
	public R01MStructureCatalogObjectsValidatorExcepcion(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MStructureCatalogObjectsValidatorExcepcion(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MStructureCatalogObjectsValidatorExcepcion(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
