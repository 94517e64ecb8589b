/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FProfileCtx: a user's profile. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;

public class R01FProfileCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _oid;
	private final R01FLangText _name;

	public R01FProfileCtx(final String oid,final String nameEs,final String nameEu) {
		_oid = oid;
		_name = new R01FLangText(nameEs,nameEu);
	}
	public String getOID() {
		return _oid;
	}
}
