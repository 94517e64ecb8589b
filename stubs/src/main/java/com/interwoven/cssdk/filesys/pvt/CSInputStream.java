/* Stand-in for the absent content-server SDK class com.interwoven.cssdk.filesys.pvt.CSInputStream: the stream a file's content is read from. */
package com.interwoven.cssdk.filesys.pvt;

import java.io.FilterInputStream;
import java.io.InputStream;

public class CSInputStream extends FilterInputStream {
	public CSInputStream(final InputStream in) {
		super(in);
	}
}
