package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalViewerException;

/**
 * Servicio de los visores de portal
 */
public interface R01MPortalViewerManagerBzd {

	/**
	 * Registra los datos de contacto de un cliente
	 * @param userCtx
	 * @param contactName nombre de contacto
	 * @param organization organización
	 * @param phone teléfono
	 * @param eMail correo electrónico
	 * @param web web
	 * @throws R01MPortalViewerException
	 */
	public void doRegisterCustomerContact(R01MUserContext userCtx,
										  String contactName,
										  String organization,
										  String phone,
										  String eMail,
										  String web)
		throws R01MPortalViewerException;
}
