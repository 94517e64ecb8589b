/* Stand-in for the absent framework class com.solmevo.r01f.io.filters.DirectiveFilterReader: a reader that replaces $[r01...]$ directives with a listener's text. */
package com.solmevo.r01f.io.filters;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reader que sustituye cada directiva "$[r01...]$" (sin ']' ni '$' dentro) por el texto que devuelve el
 * DirectiveListener. Sin listener, o si este devuelve null, la directiva se deja tal cual.
 * El reader de origen no se toca hasta la primera lectura; entonces se lee entero.
 */
public class DirectiveFilterReader
	 extends FilterReader {

	private static final Pattern DIRECTIVE_PATTERN = Pattern.compile("\\$\\[r01[^]$]+\\]\\$");

	private final DirectiveListener _listener;
	private Reader _filtered = null;

	public DirectiveFilterReader(final Reader in) {
		this(in,null);
	}
	public DirectiveFilterReader(final Reader in,final DirectiveListener listener) {
		super(in);
		_listener = listener;
	}
	@Override
	public int read() throws IOException {
		return _filtered().read();
	}
	@Override
	public int read(final char[] cbuf,final int off,final int len) throws IOException {
		return _filtered().read(cbuf,off,len);
	}
	@Override
	public long skip(final long n) throws IOException {
		return _filtered().skip(n);
	}
	@Override
	public boolean ready() throws IOException {
		return _filtered == null ? in.ready() : _filtered.ready();
	}
	@Override
	public boolean markSupported() {
		return false;
	}
	@Override
	public void mark(final int readAheadLimit) throws IOException {
		throw new IOException("mark() no soportado");
	}
	@Override
	public void reset() throws IOException {
		throw new IOException("reset() no soportado");
	}
	private Reader _filtered() throws IOException {
		if (_filtered == null) {
			StringBuilder src = new StringBuilder();
			char[] buf = new char[4096];
			for (int n = in.read(buf); n != -1; n = in.read(buf)) src.append(buf,0,n);

			StringBuilder out = new StringBuilder(src.length());
			Matcher m = DIRECTIVE_PATTERN.matcher(src);
			int last = 0;
			while (m.find()) {
				char[] replacement = _listener != null ? _listener.processDirective(m.group(),m.start()) : null;
				out.append(src,last,m.start());
				if (replacement != null) {
					out.append(replacement);
				} else {
					out.append(m.group());
				}
				last = m.end();
			}
			out.append(src,last,src.length());
			_filtered = new StringReader(out.toString());
		}
		return _filtered;
	}
}
