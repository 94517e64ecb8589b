package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the URL types in a raw Map. The map starts empty, not null, but setUrlTypes can replace it
 * with null.
 */
public class R01MUrlReferencerConfig implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 8476106991059547525L;
	
	public Map urlTypes = null;

	public R01MUrlReferencerConfig() {
		super();
		urlTypes = new HashMap();
	}

	/**
	 * Returns urlTypes
	 * @return Returns the urlTypes.
	 */
	public Map getUrlTypes() {
		return this.urlTypes;
	}

	/**
	 * Sets urlTypes
	 * @param theUrlTypes The urlTypes to set.
	 */
	public void setUrlTypes(Map theUrlTypes) {
		this.urlTypes = theUrlTypes;
	}
	
}
