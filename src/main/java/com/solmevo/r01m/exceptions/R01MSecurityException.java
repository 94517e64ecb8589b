package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que el contexto de usuario no es valido o no tiene permisos
 */
public class R01MSecurityException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MSecurityException(final Exception cause) {
		super(cause);
	}
	public R01MSecurityException(final String msg) {
		super(msg);
	}
	public R01MSecurityException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
