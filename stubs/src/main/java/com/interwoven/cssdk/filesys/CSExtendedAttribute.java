/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.CSExtendedAttribute: a name/value metadata item of a file. */
package com.interwoven.cssdk.filesys;

public class CSExtendedAttribute {
	private final String _name;
	private final String _value;

	public CSExtendedAttribute(final String name,final String value) {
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
