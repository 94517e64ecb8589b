package com.solmevo.r01m.exceptions;

import java.io.Serializable;

/**
 * Excepci\u00f3n de validaci\u00f3n de los objetos que forman parte del modelo de contenido (contenidos, estructuras y modelos).<br>
 * Dentro de estos objetos hay metadatos con configuraci\u00f3n espec\u00edfica que ser\u00e1n validados seg\u00fan su tipolog\u00eda.
 */
public class R01MContentModelObjectsValidatorException 
     extends R01MModelObjectsValidatorException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 8082739893223119748L;

	public R01MContentModelObjectsValidatorException() {
		super();
	}
	public R01MContentModelObjectsValidatorException(final Exception cause) {
		super(cause);
	}
	public R01MContentModelObjectsValidatorException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MContentModelObjectsValidatorException(final String msg) {
		super(msg);
	}
	public R01MContentModelObjectsValidatorException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MContentModelObjectsValidatorException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MContentModelObjectsValidatorException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
