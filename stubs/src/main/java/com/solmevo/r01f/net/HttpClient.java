/* Stand-in for the absent framework class com.solmevo.r01f.net.HttpClient: HTTP GET through java.net.HttpURLConnection. */
package com.solmevo.r01f.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient {

	private final URL _url;
	/** Timeout de conexión y de lectura en milisegundos (0 = sin límite) */
	private int _timeoutMillis = 0;

	/**
	 * @param url la URL a llamar (http o https)
	 * @throws MalformedURLException si la URL no es válida
	 */
	public HttpClient(final String url) throws MalformedURLException {
		URL u = new URL(url);
		// "http://host:port?qry" no lleva path: se pide "/?qry"
		_url = u.getPath().isEmpty() ? new URL(u.getProtocol(),u.getHost(),u.getPort(),"/" + u.getFile()) : u;
	}
	public void setConnectionTimeout(final int millis) {
		_timeoutMillis = millis;
	}
	/**
	 * Hace un GET a la URL
	 * @return el stream con el cuerpo de la respuesta (lo cierra quien llama)
	 * @throws IOException si falla la conexión o la respuesta no es 2xx
	 */
	public InputStream sendGetHttpCall() throws IOException {
		HttpURLConnection conx = (HttpURLConnection)_url.openConnection();
		conx.setConnectTimeout(_timeoutMillis);
		conx.setReadTimeout(_timeoutMillis);
		conx.setRequestMethod("GET");
		int status = conx.getResponseCode();
		if (status < 200 || status > 299) {
			conx.disconnect();
			throw new IOException("La llamada GET a " + _url + " ha devuelto el estado HTTP " + status);
		}
		return conx.getInputStream();
	}
}
