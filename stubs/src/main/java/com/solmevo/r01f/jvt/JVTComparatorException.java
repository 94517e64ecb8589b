/* Stand-in for the absent framework class com.solmevo.r01f.jvt.JVTComparatorException: checked exception of the framework. */
package com.solmevo.r01f.jvt;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class JVTComparatorException 
     extends R01FBaseException {

	private static final long serialVersionUID = 1L;

	public JVTComparatorException() {
		super();
	}
	public JVTComparatorException(final Exception cause) {
		super(cause);
	}
	public JVTComparatorException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public JVTComparatorException(final String msg) {
		super(msg);
	}
	public JVTComparatorException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public JVTComparatorException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public JVTComparatorException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
