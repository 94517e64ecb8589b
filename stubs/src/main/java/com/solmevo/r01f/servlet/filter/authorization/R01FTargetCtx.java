/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FTargetCtx: what a provider authorized for one target. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.Map;

public class R01FTargetCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	public R01FTargetCfg targetCfg;
	/** oid -> R01FResourceCtx */
	public Map authorizedResources;

	public R01FTargetCtx(final R01FTargetCfg theTargetCfg,final Map theAuthorizedResources) {
		targetCfg = theTargetCfg;
		authorizedResources = theAuthorizedResources;
	}
}
