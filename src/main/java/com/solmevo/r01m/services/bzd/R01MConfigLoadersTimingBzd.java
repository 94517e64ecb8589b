package com.solmevo.r01m.services.bzd;

/**
 * Servicio que registra cuándo se han cargado los objetos de configuración en el servidor
 */
public interface R01MConfigLoadersTimingBzd {

	/**
	 * Indica que empieza la carga de la configuración
	 */
	public void doStartLoadingConfig();
	
	/**
	 * Guarda el instante de la última carga de la configuración
	 * @param newTS instante (milisegundos)
	 */
	public void doSetLoadTimeStamp(long newTS);
	
	/**
	 * Devuelve el instante guardado de la última carga de la configuración (no la hora actual)
	 * @return instante (milisegundos)
	 */
	public long doGetLoadTimeStamp();
}
