/* Stand-in for the absent content-server SDK bean com.interwoven.cssdk.client.axis.generated.CSExtendedAttribute (web-service form of an extended attribute). */
package com.interwoven.cssdk.client.axis.generated;

public class CSExtendedAttribute {
	private String _name;
	private String _value;

	public String getName() {
		return _name;
	}
	public void setName(final String name) {
		_name = name;
	}
	public String getValue() {
		return _value;
	}
	public void setValue(final String value) {
		_value = value;
	}
}
