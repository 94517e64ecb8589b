/* Stand-in for the absent framework class com.solmevo.r01f.clone.CloneUtils: deep copy through Java serialization. */
package com.solmevo.r01f.clone;

import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

public final class CloneUtils {

	private CloneUtils() {
	}
	/**
	 * Copia profunda del grafo de objetos (serializando y deserializando); null da null.
	 * El objeto debe ser Serializable (si no, ClassCastException / SerializationException).
	 */
	public static Object cloneByReflection(final Object obj) {
		return SerializationUtils.clone((Serializable)obj);
	}
}
