/* Stand-in for the absent framework class com.solmevo.r01f.util.StringUtils: text helpers (blank checks, variables, reading text). */
package com.solmevo.r01f.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

/**
 * Utilidades de texto.
 * Variables: <marca>{nombre}, p.e. ${model.contentOid}; las variables sin valor se dejan tal cual.
 */
public final class StringUtils {

	private StringUtils() {
	}
	/** null, vacío o sólo blancos */
	public static boolean isEmptyString(final String s) {
		return s == null || s.trim().length() == 0;
	}
	/** null, vacío o sólo blancos */
	public static boolean isEmptyStringBuffer(final StringBuffer sb) {
		return sb == null || sb.toString().trim().length() == 0;
	}
	/** Sustituye las variables ${nombre} (marca varMarker) por sus valores en vars */
	public static String replaceVariableValues(final String text,final char varMarker,final Map vars) {
		return _replaceVariableValues(text,String.valueOf(varMarker),vars);
	}
	/** Sustituye las variables ${nombre} (marca varMarker) por sus valores en vars */
	public static String replaceVariableValues(final String text,final String varMarker,final Map vars) {
		return _replaceVariableValues(text,varMarker,vars);
	}
	/** Reemplazo literal (no regex) de todas las apariciones */
	public static String replaceString(final String text,final String find,final String replacement) {
		return org.apache.commons.lang.StringUtils.replace(text,find,replacement);
	}
	/** Lee un fichero entero (UTF-8) */
	public static String loadFromFile(final String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)),StandardCharsets.UTF_8);
	}
	/** Lee un stream entero (UTF-8) y lo cierra */
	public static String loadFromStream(final InputStream is) throws IOException {
		return loadFromStream(is,"UTF-8");
	}
	/** Lee un stream entero con el juego de caracteres dado y lo cierra */
	public static String loadFromStream(final InputStream is,final String charsetName) throws IOException {
		if (is == null) throw new IOException("No hay stream del que leer");
		try (InputStream in = is) {
			return new String(in.readAllBytes(),charsetName);
		}
	}
	/** Lee un reader hasta el final */
	public static String loadFromReader(final Reader r) throws IOException {
		StringWriter sw = new StringWriter();
		r.transferTo(sw);
		return sw.toString();
	}
	/** Array con count copias de c */
	public static char[] getCharArray(final char c,final int count) {
		char[] out = new char[Math.max(count,0)];
		Arrays.fill(out,c);
		return out;
	}
	/** Escapa & < > " ' como entidades XML */
	public static String encodeXMLEntities(final String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/** Primera letra en mayúscula */
	public static String capitalizeFirstLetter(final String s) {
		return org.apache.commons.lang.StringUtils.capitalize(s);
	}
	private static String _replaceVariableValues(final String text,final String varMarker,final Map vars) {
		if (text == null || vars == null) return text;
		String open = varMarker + "{";
		StringBuffer sb = new StringBuffer(text.length() + 32);
		int pos = 0;
		while (true) {
			int start = text.indexOf(open,pos);
			int end = start < 0 ? -1 : text.indexOf('}',start + open.length());
			if (end < 0) break;
			String name = text.substring(start + open.length(),end);
			Object value = vars instanceof Properties ? ((Properties)vars).getProperty(name) : vars.get(name);
			sb.append(text,pos,start).append(value != null ? value.toString() : text.substring(start,end + 1));
			pos = end + 1;
		}
		return sb.append(text.substring(pos)).toString();
	}
}
