/* Stand-in for the absent framework class com.solmevo.r01f.businessdelegate.BzdConfigException: checked exception of the framework. */
package com.solmevo.r01f.businessdelegate;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class BzdConfigException 
     extends R01FBaseException {

	private static final long serialVersionUID = 1L;

	public BzdConfigException() {
		super();
	}
	public BzdConfigException(final Exception cause) {
		super(cause);
	}
	public BzdConfigException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public BzdConfigException(final String msg) {
		super(msg);
	}
	public BzdConfigException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public BzdConfigException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public BzdConfigException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
