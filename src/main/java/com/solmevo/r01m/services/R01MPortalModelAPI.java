package com.solmevo.r01m.services;

import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;

/**
 * API del modelo de portales (implementado por R01MPortalManagerAPI)
 */
public interface R01MPortalModelAPI {

	/**
	 * Obtiene la localización del portal
	 * @return la localización del portal
	 * @throws R01MPortalModelException
	 * @throws R01MSecurityException
	 */
	public R01MPortalLocation getPortalLocation() throws R01MPortalModelException,R01MSecurityException;
}
