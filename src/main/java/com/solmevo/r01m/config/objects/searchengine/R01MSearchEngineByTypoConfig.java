/*
 * Serializable bean that pairs a portal and a page with an integer boosting factor, all readable
 * and writable through plain getters and setters.
 */
package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;

public class R01MSearchEngineByTypoConfig
  implements Serializable 
{
	private static final long serialVersionUID = 2959836700638102434L;
/** def **/
private String portal = null;
private String page = null;
/**
 * Starts at 1 and neither constructor changes it, so only setBoostingFactor gives another value.
 */
private int boostingFactor = 1;
/** constr **/
public R01MSearchEngineByTypoConfig() 
{
	super();
}
/**
 * Stores both arguments as given, nulls included.
 */
public R01MSearchEngineByTypoConfig(final String newPortal,final String newPage) 
{
	super();
	this.portal = newPortal;
	this.page = newPage;
}
/** getters / setters **/
public String getPortal() 
{
    return this.portal;
}
public void setPortal(final String thePortal) 
{
    this.portal = thePortal;
}
public String getPage() 
{
    return this.page;
}
public void setPage(final String thePage) 
{
    this.page = thePage;
}
public int getBoostingFactor() 
{
    return this.boostingFactor;
}
public void setBoostingFactor(final int theBoostingFactor) 
{
    this.boostingFactor = theBoostingFactor;
}
}
