/* Stand-in for the absent framework class com.solmevo.r01f.io.filters.DirectiveFilterReader: its one caller only constructs it over a reader. */
package com.solmevo.r01f.io.filters;

import java.io.FilterReader;
import java.io.Reader;

/**
 * Reader de directivas "$[r01...]$"; su único llamante solo lo construye sobre el reader de origen.
 */
public class DirectiveFilterReader
	 extends FilterReader {

	public DirectiveFilterReader(final Reader in) {
		super(in);
	}
}
