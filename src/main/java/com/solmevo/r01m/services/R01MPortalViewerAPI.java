/*
 * Forwards a customer contact registration to a portal viewer business delegate on behalf of one
 * stored user context, and writes a banner log line to the "r01m.portalAPI" logger before and
 * after the call. The delegate comes from the inherited getBzd and is cast to
 * R01MPortalViewerManagerBzd. A delegate configuration failure is rethrown as
 * R01MPortalViewerException, keeping the original exception as its cause.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalViewerException;
import com.solmevo.r01m.services.bzd.R01MPortalViewerManagerBzd;

public class R01MPortalViewerAPI
	  extends R01MBaseAPI {
	
	private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
	private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n"; 
	/**
	 * Starts as a fresh context so the no-argument constructor still has one; the second
	 * constructor replaces it with the caller's context.
	 */
	private R01MUserContext _userCtx = new R01MUserContext();
	public R01MPortalViewerAPI() {
		super("portalViewerManager");
	}
	/**
	 * Chains to this() first so the base class is built with the "portalViewerManager" name before
	 * the supplied context is stored.
	 */
	public R01MPortalViewerAPI(final R01MUserContext newUserCtx) {
		this();
		_userCtx = newUserCtx;
	}
	
	
	public void registerCustomerContact(final String contactName,
										final String organization,
										final String phone,
										final String eMail,
										final String web) throws R01MPortalViewerException {		
		try {
			String opDesc = "registerCustomerContact";
			R01FLog.to("r01m.portalAPI")
				 .info(new StringBuffer(LOG_SEP_INI)
							  .append("CLIENT DATA API (init): ")
							  .append(opDesc)
							  .toString());
			
						
			((R01MPortalViewerManagerBzd)this.getBzd()).doRegisterCustomerContact(_userCtx,
																		contactName,
																		organization,
																		phone,
																		eMail,
																		web);
			
			R01FLog.to("r01m.portalAPI")
				 .info(new StringBuffer("CLIENT DATA API (end) : ")
							  .append(opDesc)
							  .append(LOG_SEP_END)
							  .toString());
		} 
		catch(final BzdConfigException bzdCfgEx) {				
			throw new R01MPortalViewerException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",bzdCfgEx);
		} 
	}
	
	
}
