/* Stand-in for the absent search-server client class com.autonomy.aci.AciConnectionDetails: where and how to reach the search server. */
package com.autonomy.aci;

/**
 * Settable host, port, encoding, retries and millisecond timeout; unset fields stay null or zero.
 */
public class AciConnectionDetails {
	private String _characterEncoding;
	private String _host;
	private int _port;
	private int _retries;
	private int _timeout;		// milisegundos

	public String getCharacterEncoding() {
		return _characterEncoding;
	}
	public void setCharacterEncoding(final String characterEncoding) {
		_characterEncoding = characterEncoding;
	}
	public String getHost() {
		return _host;
	}
	public void setHost(final String host) {
		_host = host;
	}
	public int getPort() {
		return _port;
	}
	public void setPort(final int port) {
		_port = port;
	}
	public int getRetries() {
		return _retries;
	}
	public void setRetries(final int retries) {
		_retries = retries;
	}
	public int getTimeout() {
		return _timeout;
	}
	public void setTimeout(final int timeout) {
		_timeout = timeout;
	}
}
