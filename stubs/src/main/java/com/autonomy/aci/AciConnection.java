/* Stand-in for the absent search-server client class com.autonomy.aci.AciConnection: sends actions to the search server over HTTP GET. */
package com.autonomy.aci;

import com.autonomy.aci.exceptions.AciException;
import com.autonomy.aci.exceptions.ServerNotAvailableException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class AciConnection {
	private final AciConnectionDetails _details;

	/** @throws UnsupportedEncodingException si el juego de caracteres de details no existe */
	public AciConnection(final AciConnectionDetails details) throws UnsupportedEncodingException {
		boolean supported;
		try {
			supported = Charset.isSupported(details.getCharacterEncoding());
		} catch (IllegalArgumentException iaEx) {
			supported = false;
		}
		if (!supported) throw new UnsupportedEncodingException(details.getCharacterEncoding());
		_details = details;
	}
	/**
	 * Ejecuta la acción; un fallo de conexión se reintenta hasta retries veces
	 * @throws ServerNotAvailableException si no se llega al servidor
	 * @throws AciException si la respuesta no es un XML o el estado HTTP no es 200
	 */
	public AciResponse aciActionExecute(final AciAction action) throws AciException {
		IOException lastEx = null;
		for (int i=0; i<Math.max(1,_details.getRetries()); i++) {
			int status;
			HttpURLConnection conx;
			try {
				conx = (HttpURLConnection)new URL(toString() + action).openConnection();
				conx.setConnectTimeout(_details.getTimeout());
				conx.setReadTimeout(_details.getTimeout());
				status = conx.getResponseCode();
			} catch (IOException ioEx) {
				lastEx = ioEx;
				continue;
			}
			if (status != 200) throw new AciException("El servidor " + this + " ha devuelto el estado HTTP " + status);
			try (InputStream is = conx.getInputStream()) {
				return AciResponse.parse(new InputStreamReader(is,_details.getCharacterEncoding()));
			} catch (Exception ex) {
				throw new AciException("No se puede leer la respuesta de " + this + action + ": " + ex,ex);
			}
		}
		throw new ServerNotAvailableException("No se puede conectar con " + this + ": " + lastEx,lastEx);
	}
	/** @throws IllegalArgumentException si xml no es un XML */
	public static AciResponse parseResponseString(final String xml) {
		try {
			return AciResponse.parse(new StringReader(xml));
		} catch (Exception ex) {
			throw new IllegalArgumentException("La respuesta no es un XML: " + ex,ex);
		}
	}
	/** @return la URL base: http://host:port/? */
	@Override
	public String toString() {
		return "http://" + _details.getHost() + ":" + _details.getPort() + "/?";
	}
}
