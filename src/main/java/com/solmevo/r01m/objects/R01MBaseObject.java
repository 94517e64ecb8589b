/*
 * Root of the model objects: every concrete subclass is serializable and must supply
 * validateObject from the validation interface.
 */
package com.solmevo.r01m.objects;

import java.io.Serializable;

/**
 * Base object
 */
public abstract class R01MBaseObject   
	 implements Serializable,
	 			R01MValidateInterface  {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = -5224438426614642512L;
	/**
	 * Constructor
	 */
	public R01MBaseObject() {
		super();
	}
}
