/*
 * Checks a portal page before use: a null page raises R01MPortalModelObjectsValidatorException,
 * and any other page is handed to its own validateObject().
 */
package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.portalmodel.R01MPage;

public class R01MPortalModelObjectsValidator {
	
	public static void validatePage(final R01MUserContext userCtx,
								    final R01MPage page) throws R01MPortalModelObjectsValidatorException {
		
		R01FLog.to("r01m.util").fine("Validando la p\ufffdgina del portal ...");

		if (page == null) 
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPage] No puede ser vac\ufffdo.");
		
		// The remaining checks belong to the page itself, and whatever validateObject throws
		// passes out of validatePage unchanged.
		page.validateObject();
		

	}
}
