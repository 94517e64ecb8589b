/*
 * Declares an exception type that carries no state of its own beyond its serialVersionUID; each of
 * its seven constructors forwards its arguments unchanged to the matching R01FBaseException
 * constructor, so message, cause and numeric code handling live entirely in the base class.
 */
package com.solmevo.r01m.exceptions;

import com.solmevo.r01f.exceptions.R01FBaseException;

import java.io.Serializable;

/**
 * Excepcion que indica que el tama\u00f1o del buffer es menor que el tama\u00f1o del chunk
 */
public class R01MBufferSizeChunkOverflowException 
     extends R01FBaseException
  implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 3545795464206234676L;

	/**
	 * Message and cause are left to whatever the base no-argument constructor sets.
	 */
	public R01MBufferSizeChunkOverflowException() {
		super();
	}
	public R01MBufferSizeChunkOverflowException(final Exception cause) {
		super(cause);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public R01MBufferSizeChunkOverflowException(final String msg) {
		super(msg);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public R01MBufferSizeChunkOverflowException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public R01MBufferSizeChunkOverflowException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
