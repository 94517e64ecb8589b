/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx: sign-in context (user, profiles and the targets authorized so far), put on the request as "R01FAuthCtx". */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class R01FAuthCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean override;
	/** uriPattern -> R01FTargetCtx; null hasta que se autoriza el primer target */
	public Map authorizedTargets = null;

	private final R01FUserCtx _user;
	private final Map _attributes;
	private final Date _createDate;
	private final Map _profiles;		// oid -> R01FProfileCtx (puede ser null)

	public R01FAuthCtx(final boolean theOverride,final R01FUserCtx user,final Map attributes,final Date created,final Map profiles) {
		override = theOverride;
		_user = user;
		_attributes = attributes;
		_createDate = created;
		_profiles = profiles;
	}
	public boolean isOverridingAuthorization() {
		return override;
	}
	public R01FUserCtx getUser() {
		return _user;
	}
	/** null si el usuario no tiene perfiles */
	public Iterator getProfilesIterator() {
		return _profiles != null ? _profiles.values().iterator() : null;
	}
	public R01FProfileCtx getProfile(final String profileOid) {
		return _profiles != null ? (R01FProfileCtx)_profiles.get(profileOid) : null;
	}
}
