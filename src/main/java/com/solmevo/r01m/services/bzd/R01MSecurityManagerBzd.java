package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;

/**
 * Servicio de seguridad
 */
public interface R01MSecurityManagerBzd {

	/**
	 * Crea el user context de una aplicación
	 * @param appCode código de la aplicación
	 * @return el user context
	 * @throws R01MSecurityException si no se ha podido crear el user context
	 */
	public R01MUserContext doCreateAppUserContext(String appCode) 
		throws R01MSecurityException;
}
