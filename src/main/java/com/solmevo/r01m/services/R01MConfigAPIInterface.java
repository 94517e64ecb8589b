package com.solmevo.r01m.services;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Interfaz de los APIs de configuración
 */
public interface R01MConfigAPIInterface {

	/**
	 * Resetea la configuración en el cliente y en el servidor
	 * @throws R01MConfigLoadException
	 */
	public void reset() throws R01MConfigLoadException;
	/**
	 * Resetea la configuración cacheada en el cliente
	 */
	public void resetClient();
	/**
	 * Resetea la configuración en el servidor
	 * @throws R01MConfigLoadException
	 */
	public void resetServer() throws R01MConfigLoadException;
}
