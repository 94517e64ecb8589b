/* Stand-in for the absent framework class com.solmevo.r01f.util.BaseStringBitMap: bit map written as a string of '0'/'1'. */
package com.solmevo.r01f.util;

import java.io.Serializable;

/**
 * Mapa de bits como cadena de '0' y '1': la posición i es el bit i. null = todos los bits a false.
 */
public class BaseStringBitMap 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _bitMap;

	public BaseStringBitMap() {
		this(null);
	}
	public BaseStringBitMap(final String bitMap) throws NumberFormatException {
		if (bitMap != null && !bitMap.matches("[01]*")) throw new NumberFormatException("BitMap no valido: " + bitMap);
		_bitMap = bitMap != null ? bitMap : "";
	}
	/** Bit de la posición index; false fuera del mapa */
	public boolean getBit(final int index) {
		return index >= 0 && index < _bitMap.length() && _bitMap.charAt(index) == '1';
	}
	public String composeDebugInfo() {
		return "BitMap: " + _bitMap;
	}
}
