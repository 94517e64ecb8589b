/* Stand-in for the absent search-server client class com.autonomy.aci.ActionParameter: a name/value parameter of an action. */
package com.autonomy.aci;

public class ActionParameter {
	private final String _name;
	private final String _value;

	public ActionParameter(final String name,final String value) {
		_name = name;
		_value = value;
	}
	public String getName() {
		return _name;
	}
	public String getValue() {
		return _value;
	}
}
