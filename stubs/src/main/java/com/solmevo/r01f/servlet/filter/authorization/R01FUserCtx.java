/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FUserCtx: the signed-in user. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.Map;

public class R01FUserCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _oid;
	private final String _name;
	private final Map _attributes;
	private final R01FOrgNodeCtx _orgNode;

	public R01FUserCtx(final String oid,final String name,final Map attributes,final R01FOrgNodeCtx orgNode) {
		_oid = oid;
		_name = name;
		_attributes = attributes;
		_orgNode = orgNode;
	}
	public String getOID() {
		return _oid;
	}
	public String getName() {
		return _name;
	}
	/** El atributo como String; null si no existe */
	public String getAttribute(final String key) {
		return _attributes != null ? (String)_attributes.get(key) : null;
	}
}
