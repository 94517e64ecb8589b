package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica un error en el API del organigrama (GIP)
 */
public class R01MGIPException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MGIPException(final String msg) {
		super(msg);
	}
	public R01MGIPException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
