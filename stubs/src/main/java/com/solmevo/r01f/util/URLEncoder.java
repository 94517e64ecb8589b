/* Stand-in for the absent framework class com.solmevo.r01f.util.URLEncoder: URL encoding through java.net.URLEncoder. */
package com.solmevo.r01f.util;

import java.io.UnsupportedEncodingException;

public final class URLEncoder {

	private URLEncoder() {
	}
	public static String encode(final String s,final String encoding) throws UnsupportedEncodingException {
		return java.net.URLEncoder.encode(s,encoding);
	}
}
