package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica un error en el API del visor de portales
 */
public class R01MPortalViewerException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	public R01MPortalViewerException(final String msg,final Exception cause) {
		super(msg,cause);
	}
}
