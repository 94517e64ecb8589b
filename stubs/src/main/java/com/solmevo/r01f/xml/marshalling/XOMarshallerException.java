/* Stand-in for the absent framework class com.solmevo.r01f.xml.marshalling.XOMarshallerException: checked exception of the framework. */
package com.solmevo.r01f.xml.marshalling;

import com.solmevo.r01f.exceptions.R01FBaseException;

public class XOMarshallerException 
     extends R01FBaseException {

	private static final long serialVersionUID = 1L;

	public XOMarshallerException() {
		super();
	}
	public XOMarshallerException(final Exception cause) {
		super(cause);
	}
	public XOMarshallerException(final long exNumber,final Exception cause) {
		super(exNumber,cause);
	}
	public XOMarshallerException(final String msg) {
		super(msg);
	}
	public XOMarshallerException(final long exNumber,final String msg) {
		super(exNumber,msg);
	}
	public XOMarshallerException(final String msg,final Exception cause) {
		super(msg,cause);
	}
	public XOMarshallerException(final long exNumber,final String msg,final Exception cause) {
		super(exNumber,msg,cause);
	}
}
