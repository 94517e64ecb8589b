/* Stand-in for the absent back-end service behind R01MSecurityManagerBzd (oid security): the back-office user context of an application. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.services.bzd.R01MSecurityManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.List;

/**
 * Solo las aplicaciones de r01m <code>applicationCodes/*</code> tienen user context: el de administrador de sistema
 * (R01MAuthManager) con el código de la aplicación como usuario; sus workAreas, bolsas y portales salen de la configuración.
 */
public class R01MSecurityManagerStandIn
  implements R01MSecurityManagerBzd {

	public R01MUserContext doCreateAppUserContext(final String appCode) throws R01MSecurityException {
		List appCodes = XMLProperties.getPropertyList(R01MConstants.API_APPCODE,"applicationCodes/*");
		if (appCode == null || appCodes == null || !appCodes.contains(appCode)) {
			throw new R01MSecurityException("La aplicacion " + appCode + " no esta en applicationCodes de " + R01MConstants.API_APPCODE + ".properties.xml: no se crea su user context");
		}
		return R01MAuthManager.createMasterSystemUserContext(appCode);
	}
}
