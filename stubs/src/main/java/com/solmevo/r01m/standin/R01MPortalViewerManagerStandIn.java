/* Stand-in for the absent back-end service behind R01MPortalViewerManagerBzd (oid portalViewerManager): customer contact requests written under the stand-in data directory. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalViewerException;
import com.solmevo.r01m.services.bzd.R01MPortalViewerManagerBzd;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;

/**
 * Cada contacto es un fichero standIn/dataDir/customerContacts/&lt;oid&gt;.properties (UTF-8) con contactName, organization,
 * phone, eMail, web (los que llegan), user (el usuario del contexto, si tiene) y date (yyyyMMddHHmmss).
 */
public class R01MPortalViewerManagerStandIn
  implements R01MPortalViewerManagerBzd {

	public synchronized void doRegisterCustomerContact(final R01MUserContext userCtx,final String contactName,final String organization,final String phone,final String eMail,
													   final String web) throws R01MPortalViewerException {
		Properties contact = new Properties();
		String[][] values = {{"contactName",contactName},{"organization",organization},{"phone",phone},{"eMail",eMail},{"web",web},
							 {"user",userCtx != null ? userCtx.getUserName() : null},{"date",DateUtils.getDateFormated(new Date(),"yyyyMMddHHmmss")}};
		for (int i = 0; i < values.length; i++) {
			if (values[i][1] != null) contact.setProperty(values[i][0],values[i][1]);
		}
		File f = null;
		try {
			f = new File(R01MStandInConfigData.getDataDir(),"customerContacts/" + R01MUtils.generateNewOid(R01MConstants.API_APPCODE) + ".properties");
			f.getParentFile().mkdirs();
			try (Writer w = new OutputStreamWriter(new FileOutputStream(f),StandardCharsets.UTF_8)) {
				contact.store(w,"Contacto de cliente");
			}
		} catch (Exception ex) {
			throw new R01MPortalViewerException("No se ha podido guardar el contacto " + contactName + ": " + ex.getMessage(),ex);
		}
		R01FLog.to("r01m.standIn").info("PORTAL VIEWER: contacto " + contactName + " guardado en " + f);
	}
}
