/* Stand-in for the absent framework's Spanish/Basque text pair (the type of the getName() and getDescripcion() results): plain bean. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.io.Serializable;

public class R01FLangText 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	public String es;
	public String eu;

	public R01FLangText(final String theEs,final String theEu) {
		es = theEs;
		eu = theEu;
	}
	public String getEs() {
		return es;
	}
}
