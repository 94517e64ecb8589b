/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FOrgNodeCtx: a node of the user's organisation chain; each node registers itself in its parent. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class R01FOrgNodeCtx 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _oid;
	private final R01FLangText _name;
	private final R01FOrgNodeCtx _parent;
	private final List _children = new ArrayList();

	@SuppressWarnings("unchecked")
	public R01FOrgNodeCtx(final String oid,final String nameEs,final String nameEu,final R01FOrgNodeCtx parent) {
		_oid = oid;
		_name = new R01FLangText(nameEs,nameEu);
		_parent = parent;
		if (parent != null) parent._children.add(this);
	}
}
