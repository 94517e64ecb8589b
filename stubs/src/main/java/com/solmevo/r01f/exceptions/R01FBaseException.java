/* Stand-in for the absent framework class com.solmevo.r01f.exceptions.R01FBaseException: checked base exception with an optional numeric code. */
package com.solmevo.r01f.exceptions;

/**
 * Excepción base: código numérico opcional y causa encadenada.
 */
public class R01FBaseException 
     extends Exception {

	private static final long serialVersionUID = 1L;

	/** Código de la excepción (0 = sin código) */
	private final long _exNumber;

	public R01FBaseException() {
		this(0L,null,null);
	}
	public R01FBaseException(final Exception cause) {
		this(0L,null,cause);
	}
	public R01FBaseException(final long exNumber,final Exception cause) {
		this(exNumber,null,cause);
	}
	public R01FBaseException(final String msg) {
		this(0L,msg,null);
	}
	public R01FBaseException(final long exNumber,final String msg) {
		this(exNumber,msg,null);
	}
	public R01FBaseException(final String msg,final Exception cause) {
		this(0L,msg,cause);
	}
	public R01FBaseException(final long exNumber,final String msg,final Exception cause) {
		super(msg != null ? msg : (cause != null ? cause.toString() : null),cause);
		_exNumber = exNumber;
	}
	/**
	 * Mensaje de una línea: clase, código (si lo hay), mensaje y la cadena de causas.
	 * Se usa dentro de comentarios HTML, por eso se rompe la secuencia "-->".
	 */
	public String getDetailedMessage() {
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		if (_exNumber != 0L) sb.append(" [").append(_exNumber).append("]");
		sb.append(": ").append(this.getMessage());
		for (Throwable c = this.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
			sb.append(" caused by: ").append(c.getClass().getName()).append(": ").append(c.getMessage());
		}
		return sb.toString().replace("\r"," ").replace("\n"," ").replace("-->","- ->");
	}
}
