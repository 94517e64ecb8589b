/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.client.axis.filesys.CSExtendedAttributeAdapter: an extended attribute made from its web-service bean. */
package com.interwoven.cssdk.client.axis.filesys;

import com.interwoven.cssdk.filesys.CSExtendedAttribute;

public class CSExtendedAttributeAdapter extends CSExtendedAttribute {
	public CSExtendedAttributeAdapter(final com.interwoven.cssdk.client.axis.generated.CSExtendedAttribute attr) {
		super(attr.getName(),attr.getValue());
	}
}
