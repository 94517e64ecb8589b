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

	public R01MDuplicateContentException(final String msg) {
		super(msg);
	}
}
