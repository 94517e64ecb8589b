/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FTargetCfg: a <target> of the <authorization> settings and its resources. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.Map;

public class R01FTargetCfg 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uriPattern;
	/** oid -> ResourceCfg, en el orden de la configuración */
	public Map resources;

	R01FTargetCfg(final String theUriPattern,final Map theResources) {
		uriPattern = theUriPattern;
		resources = theResources;
	}

	public static class ResourceCfg 
	  implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String _oid;
		private final String _type;	// function | object

		ResourceCfg(final String oid,final String type) {
			_oid = oid;
			_type = type;
		}
		public String getOID() {
			return _oid;
		}
		public String getType() {
			return _type;
		}
	}
}
