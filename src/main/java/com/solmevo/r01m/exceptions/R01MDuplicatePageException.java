package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que la pagina ya existe
 */
public class R01MDuplicatePageException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MDuplicatePageException(final String msg) {
		super(msg);
	}
}
