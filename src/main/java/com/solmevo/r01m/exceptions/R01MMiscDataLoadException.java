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

	public R01MMiscDataLoadException() {
		super();
	}
	public R01MMiscDataLoadException(final Exception cause) {
		super(cause);
	}
	public R01MMiscDataLoadException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MMiscDataLoadException(final String msg) {
		super(msg);
	}
	public R01MMiscDataLoadException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MMiscDataLoadException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MMiscDataLoadException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
