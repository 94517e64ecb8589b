package com.solmevo.r01m.exceptions;

import java.io.Serializable;

/**
 * Excepcion que indica que un objeto del modelo de portales no es valido
 */
public class R01MPortalModelObjectsValidatorException 
     extends R01MModelObjectsValidatorException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MPortalModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MPortalModelObjectsValidatorException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
