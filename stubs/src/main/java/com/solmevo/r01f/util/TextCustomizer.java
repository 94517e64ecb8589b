/* Stand-in for the absent framework class com.solmevo.r01f.util.TextCustomizer: reads a text and fills in its variables. */
package com.solmevo.r01f.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Sustituye en un texto las variables ${nombre} por sus valores (misma sintaxis que StringUtils.replaceVariableValues).
 */
public class TextCustomizer {

	public TextCustomizer() {
	}
	public String customize(final Reader text,final Properties vars) throws IOException {
		return StringUtils.replaceVariableValues(StringUtils.loadFromReader(text),'$',vars);
	}
}
