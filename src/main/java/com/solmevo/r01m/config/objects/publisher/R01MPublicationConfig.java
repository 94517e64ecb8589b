/*
 * Serializable publication settings: a flag saying whether the configuration is inherited, which
 * starts true, and a map of allowed targets.
 */
package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;
import java.util.Map;

public class R01MPublicationConfig implements Serializable {

	///////////////////////////////////////////////////////////////////////////////////////////
	//	DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 6548097930893424569L;

	private boolean    inheritsConfig = true;
	/**
	 * Null until setAllowedTargets runs; being a raw Map, its keys and values are not checked.
	 */
	private Map    allowedTargets = null;


	///////////////////////////////////////////////////////////////////////////////////////////
	//	METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
	public Map getAllowedTargets() {
		return allowedTargets;
	}

	public void setAllowedTargets(Map theAllowedTargets) {
		this.allowedTargets = theAllowedTargets;
	}

	public boolean isInheritsConfig() {
		return this.inheritsConfig;
	}
	public void setInheritsConfig(boolean theInheritsConfig) {
		this.inheritsConfig = theInheritsConfig;
	}
}
