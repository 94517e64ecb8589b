/* Stand-in for the absent framework class com.solmevo.r01f.reflection.ReflectionException: checked exception of the framework. */
package com.solmevo.r01f.reflection;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class ReflectionException 
     extends R01FBaseException {

	private static final long serialVersionUID = 1L;

	public ReflectionException() {
		super();
	}
	public ReflectionException(final Exception cause) {
		super(cause);
	}
	public ReflectionException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public ReflectionException(final String msg) {
		super(msg);
	}
	public ReflectionException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public ReflectionException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public ReflectionException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
