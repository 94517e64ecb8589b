/*
 * Serializable bean describing an indexer: an active flag, an implementation class name, a date
 * pattern and a map of properties, each exposed by a getter and setter that read or replace the
 * field directly.
 */
package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.Map;

public class R01MSearchSourceIndexer
  implements Serializable
{
	private static final long serialVersionUID = 2821831776622556889L;
/** def **/
private boolean active;
private String implClassName;
/**
 * Kept unless replaced; with this pattern a day, month and four-digit year are written
 * slash-separated.
 */
private String nativeDateFormat = "dd/MM/yyyy";			// formato en el que se almacenan las fechas
private Map properties;
/** constr **/
public R01MSearchSourceIndexer() 
{
	super();
}
/** getters / setters **/
public boolean isActive() 
{
    return this.active;
}
public void setActive(final boolean isActive) 
{
    this.active = isActive;
}
public String getImplClassName() 
{
    return this.implClassName;
}
public void setImplClassName(final String theImplClassName) 
{
    this.implClassName = theImplClassName;
}
public String getNativeDateFormat() 
{
    return this.nativeDateFormat;
}
public void setNativeDateFormat(final String theNativeDateFormat) 
{
    this.nativeDateFormat = theNativeDateFormat;
}
public Map getProperties() 
{
    return this.properties;
}
public void setProperties(final Map theProperties) 
{
    this.properties = theProperties;
}
}
