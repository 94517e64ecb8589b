/* Stand-in for the absent framework class com.solmevo.r01f.util.StateMap: serializable map that keeps insertion order. */
package com.solmevo.r01f.util;

import java.util.LinkedHashMap;

/**
 * Mapa que conserva el orden de inserción (el orden de iteración de los hijos define el recorrido).
 */
public class StateMap 
     extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	public StateMap() {
		super();
	}
}
