package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.services.bzd.R01MSecurityManagerBzd;

/**
 * API de acceso al caso de uso de seguridad
 */
public class R01MSecurityManagerAPI extends R01MBaseAPI {
/////////////////////////////////////////////////////////////////////////////////////////
//  Constantes
/////////////////////////////////////////////////////////////////////////////////////////	
	private final static String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	/**
	 * These separators wrap each audited operation in blank lines and a rule, so the begin and end
	 * entries stand out in the log.
	 */
	private final static String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n";
/////////////////////////////////////////////////////////////////////////////////////////
//  Contructor
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor de la clase
	 */
	public R01MSecurityManagerAPI() {
		super("security");
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  API
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Crea un nuevo user context application (app de gestión de usuarios de la aplicación, no el user de la aplicación)
	 * @param appCode información del código de la aplicación para la cual se crea el user context
	 * @return el user context
	 * @throws R01MSecurityException si no se ha podido crear el user context
	 */
	public R01MUserContext createAppUserContext(final String appCode)
			throws R01MSecurityException {
		try {
			// Log de auditoría
			String opDesc = "createUserContext > appCode=" + appCode;
			// The "end" entry is written only when the call succeeds. A failure leaves just the
			// "init" entry for that operation.
			R01FLog.to("r01m.gipAPI").info(LOG_SEP_INI + "CLIENT DATA API (init): " + opDesc);
			// Crear el user context con el backend
			R01MUserContext userCtx = ((R01MSecurityManagerBzd)this.getBzd()).doCreateAppUserContext(appCode);
			// Log de auditoría
			R01FLog.to("r01m.gipAPI").info("CLIENT DATA API (end) : " + opDesc + LOG_SEP_END);
			return userCtx;
		} catch (BzdConfigException bzdCfgEx) {
			// Only a business delegate configuration error is translated into
			// R01MSecurityException. Any other exception from the delegate passes through
			// unchanged.
			throw new R01MSecurityException("Error en la configuracion del businessDelegate del api de seguridad. Revisa la configuracion",
							  				bzdCfgEx);
		}
	}

}
