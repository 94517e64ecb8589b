/* Stand-in for the absent framework class com.solmevo.r01f.guids.GUIDDispenserException: checked exception of the framework. */
package com.solmevo.r01f.guids;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class GUIDDispenserException 
     extends R01FBaseException {

	private static final long serialVersionUID = 1L;

	public GUIDDispenserException() {
		super();
	}
	public GUIDDispenserException(final Exception cause) {
		super(cause);
	}
	public GUIDDispenserException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public GUIDDispenserException(final String msg) {
		super(msg);
	}
	public GUIDDispenserException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public GUIDDispenserException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public GUIDDispenserException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
