package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que no se ha podido borrar un documento
 */
public class R01MDeleteDocumentException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MDeleteDocumentException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
