/* Stand-in for the absent search-server client class com.autonomy.aci.AciAction: an action and its parameters, as a URL query string. */
package com.autonomy.aci;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AciAction {
	private final String _name;
	private final Map<String,String> _params = new LinkedHashMap<>();

	public AciAction(final String name) {
		_name = name;
	}
	public String getAction() {
		return _name;
	}
	/** Un parámetro con el mismo nombre sustituye al anterior */
	public void setParameter(final ActionParameter param) {
		_params.put(param.getName(),param.getValue());
	}
	/** @return action=nombre&param=valor... (sin ?); los valores llegan ya codificados: solo se codifica lo que no cabe en una URL */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("action=").append(_encode(_name));
		for (Iterator<Map.Entry<String,String>> it = _params.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String,String> me = it.next();
			sb.append('&').append(_encode(me.getKey())).append('=').append(_encode(me.getValue()));
		}
		return sb.toString();
	}
	private static String _encode(final String s) {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		for (int i=0; i<bytes.length; i++) {
			int c = bytes[i] & 0xff;
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) sb.append((char)c);
			else sb.append('%').append(String.format("%02X",c));
		}
		return sb.toString();
	}
}
