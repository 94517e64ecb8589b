package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que no se ha podido borrar un fichero de datos
 */
public class R01MDeleteDataFileException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MDeleteDataFileException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
