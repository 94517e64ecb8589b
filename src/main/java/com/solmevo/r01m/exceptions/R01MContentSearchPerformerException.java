/*
 * Exception type built purely by delegation: every constructor calls the R01FBaseException
 * constructor with the same parameter list, and the class adds only a serialVersionUID, so
 * instances differ from the base type solely by their class, which a catch clause can select on.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepción para errores en la búsqueda de contenidos.
 */
public class R01MContentSearchPerformerException 
     extends R01FBaseException 
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -8008270013229472411L;

	public R01MContentSearchPerformerException() {
		super();
	}
	public R01MContentSearchPerformerException(final Exception cause) {
		super(cause);
	}
	public R01MContentSearchPerformerException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MContentSearchPerformerException(final String msg) {
		super(msg);
	}
	public R01MContentSearchPerformerException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MContentSearchPerformerException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	/**
	 * Fullest overload: number, message and cause all reach the base class.
	 */
	public R01MContentSearchPerformerException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
