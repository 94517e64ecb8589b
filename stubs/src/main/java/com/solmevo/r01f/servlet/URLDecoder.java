/* Stand-in for the absent framework class com.solmevo.r01f.servlet.URLDecoder: URL decoding without checked exceptions. */
package com.solmevo.r01f.servlet;

import java.nio.charset.Charset;

public class URLDecoder {
	/**
	 * Decodifica una cadena codificada en URL
	 * @param s la cadena
	 * @param encoding el charset de los bytes codificados
	 * @return la cadena decodificada
	 * @throws IllegalArgumentException si la cadena está mal formada o el charset no existe
	 */
	public static String decode(final String s,final String encoding) {
		return java.net.URLDecoder.decode(s,Charset.forName(encoding));
	}
}
