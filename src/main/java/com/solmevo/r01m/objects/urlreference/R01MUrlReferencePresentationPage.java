/*
 * Serialisable value object naming the portal page that presents a reference. It holds the page
 * oid, page name, portal GUID and page language, all strings that start empty. The four-argument
 * constructor fills them through the setters, so any logic added to a setter also applies at
 * construction.
 */
package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;

public class R01MUrlReferencePresentationPage implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4607515780455593754L;
	public String pageOid = "";
	public String pageName = "";
	public String portalGUID = "";
	public String languagePage = "";

	public R01MUrlReferencePresentationPage() {
		super();
	}

	/**
	 * Values are stored as given. Passing null replaces the empty-string default with null.
	 */
	public R01MUrlReferencePresentationPage(String newOid, String newName, String newPortalGUID,String newLanguagePage) {
		super();
		setPageOid(newOid);
		setPageName(newName);
		setPortalGUID(newPortalGUID);
		setLanguagePage(newLanguagePage);
	}

	/**
	 * @return Returns the pageName.
	 */
	public String getPageName() {
		return pageName;
	}
	/**
	 * @param thePageName The pageName to set.
	 */
	public void setPageName(String thePageName) {
		pageName = thePageName;
	}
	public String getPageOid() {
		return pageOid;
	}
	public void setPageOid(String thePageOid) {
		pageOid = thePageOid;
	}

	
	public static void main(String[] args) {
		
	}
	
	public String getPortalGUID() {
		return portalGUID;
	}
	public void setPortalGUID(String thePortalGUID) {
		portalGUID = thePortalGUID;
	}
	public String getLanguagePage() {
		return languagePage;
	}
	public void setLanguagePage(String theLanguagePage) {
		languagePage = theLanguagePage;
	}	
}
