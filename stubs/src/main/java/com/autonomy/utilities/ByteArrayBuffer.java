/* Stand-in for the absent search-server client class com.autonomy.utilities.ByteArrayBuffer: text gathered in memory and handed out as bytes. */
package com.autonomy.utilities;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ByteArrayBuffer {
	private static final Pattern XML_ENCODING = Pattern.compile("^<\\?xml[^>]*encoding=\"([^\"]+)\"");

	private final StringBuilder _text = new StringBuilder();

	public void append(final String text) {
		_text.append(text);
	}
	/** @return el texto en el juego de caracteres de su declaración xml (si la tiene) o en el de la plataforma */
	public byte[] getBytes() {
		Matcher m = XML_ENCODING.matcher(_text);
		return _text.toString().getBytes(m.find() ? Charset.forName(m.group(1)) : Charset.defaultCharset());
	}
}
