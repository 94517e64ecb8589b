/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FResourceCtx: an authorized resource and its authorizations. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.Map;

public class R01FResourceCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	/** oid -> R01FResourceAuthorization (puede ser null) */
	public Map authorizations;

	private final String _oid;
	private final String _parentOid;
	private final R01FLangText _name;
	private final String _type;
	private final String _subType;

	/** Recurso sin padre: el oid del padre es "" */
	public R01FResourceCtx(final String oid,final String nameEs,final String nameEu,final String type,final String subType,final Map theAuthorizations) {
		this(oid,"",nameEs,nameEu,type,subType,theAuthorizations);
	}
	public R01FResourceCtx(final String oid,final String parentOid,final String nameEs,final String nameEu,final String type,final String subType,final Map theAuthorizations) {
		_oid = oid;
		_parentOid = parentOid;
		_name = new R01FLangText(nameEs,nameEu);
		_type = type;
		_subType = subType;
		authorizations = theAuthorizations;
	}
	public String getOID() {
		return _oid;
	}
	public String getParentOID() {
		return _parentOid;
	}
	public R01FLangText getName() {
		return _name;
	}
	public String getSubType() {
		return _subType;
	}
}
