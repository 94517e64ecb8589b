package com.solmevo.r01m.objects;

/**
 * Implementado por objetos R01MBase que permiten una serie de metodos de inspeccion de contenidos
 */
public interface R01MPrintableInterface {

	/**
	 * Devuelve el texto de diagnostico para visualizacion en ventanas de texto
	 * @param prefix
	 * @return StringBuffer
	 */
	public StringBuffer debugInfo(final String prefix);
}
