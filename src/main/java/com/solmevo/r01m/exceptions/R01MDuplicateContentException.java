package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que el contenido ya existe
 */
public class R01MDuplicateContentException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MDuplicateContentException() {
		super();
	}
	public R01MDuplicateContentException(final Exception cause) {
		super(cause);
	}
	public R01MDuplicateContentException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MDuplicateContentException(final String msg) {
		super(msg);
	}
	public R01MDuplicateContentException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MDuplicateContentException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MDuplicateContentException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
