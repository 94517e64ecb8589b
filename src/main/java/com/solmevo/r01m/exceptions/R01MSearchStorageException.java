/*
 * Reports a failure while saving or loading stored queries and guides. It takes a message plus an
 * optional numeric code and cause, all forwarded unchanged to the base framework exception.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica un error al guardar o cargar consultas y guias almacenadas
 */
public class R01MSearchStorageException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MSearchStorageException(final String msg) {
		super(msg);
	}
	/**
	 * Pairs the message with a numeric code for callers that classify storage failures by number.
	 */
	public R01MSearchStorageException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MSearchStorageException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MSearchStorageException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
