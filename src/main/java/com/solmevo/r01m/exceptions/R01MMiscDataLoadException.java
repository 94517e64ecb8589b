package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica un error al cargar los datos de referencia
 */
public class R01MMiscDataLoadException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MMiscDataLoadException(final String msg) {
		super(msg);
	}
	public R01MMiscDataLoadException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
