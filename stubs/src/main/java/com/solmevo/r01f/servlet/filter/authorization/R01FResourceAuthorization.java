/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FResourceAuthorization: one authorization on a resource. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;

public class R01FResourceAuthorization 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _oid;
	private final R01FLangText _name;
	private final String[] _actions;
	private final R01FProfileCtx _profile;

	public R01FResourceAuthorization(final String oid,final String nameEs,final String nameEu,final String[] actions,final R01FProfileCtx profile) {
		_oid = oid;
		_name = new R01FLangText(nameEs,nameEu);
		_actions = actions;
		_profile = profile;
	}
	public String getOID() {
		return _oid;
	}
	public R01FLangText getName() {
		return _name;
	}
}
