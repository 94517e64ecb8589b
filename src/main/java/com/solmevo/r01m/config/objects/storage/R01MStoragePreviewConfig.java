package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;

/**
 * Holds the site, portal and page codes for an area's preview. All three start null and are stored
 * without checks.
 */
public class R01MStoragePreviewConfig
    implements Serializable {

  private static final long serialVersionUID = 7667475002374740572L;

  private String site;
  private String portal;
  private String page;

  /**
   * Constructor por defecto
   */
  public R01MStoragePreviewConfig() {
  }

  /**
   * @return the site
   */
  public String getSite() {
    return this.site;
  }

  /**
   * @param theSite the site to set
   */
  public void setSite(final String theSite) {
    this.site = theSite;
  }

  /**
   * @return the portal
   */
  public String getPortal() {
    return this.portal;
  }

  /**
   * @param thePortalCode the portal to set
   */
  public void setPortal(final String thePortalCode) {
    // The argument is named thePortalCode, but it is stored in portal and read back with
    // getPortal.
    this.portal = thePortalCode;
  }

  /**
   * @return the page
   */
  public String getPage() {
    return this.page;
  }

  /**
   * @param thePageCode the page to set
   */
  public void setPage(final String thePageCode) {
    this.page = thePageCode;
  }
}
