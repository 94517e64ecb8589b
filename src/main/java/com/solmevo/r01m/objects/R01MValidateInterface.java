package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

/**
 * Implementado por objetos R01MBase que se pueden validar
 */
public interface R01MValidateInterface {

	/**
	 * Valida el objeto
	 * @throws R01MModelObjectsValidatorException
	 */
	public abstract void validateObject() throws R01MModelObjectsValidatorException;
}
