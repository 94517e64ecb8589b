/* Stand-in for the absent framework class com.solmevo.r01f.util.CollectionUtils: common elements of several arrays. */
package com.solmevo.r01f.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtils {

	private CollectionUtils() {
	}
	/**
	 * Elementos del primer array no nulo que tienen un igual (compare == 0) en todos los demás arrays no nulos,
	 * en el orden del primero y sin repetidos. Los huecos null se ignoran. Sin arrays: array vacío.
	 * @param arrays array cuyos elementos son Object[] (o null)
	 * @param equality comparador que sólo indica igualdad (0 = iguales)
	 */
	public static Object[] obtainArraysCommonElements(final Object[] arrays,final Comparator equality) {
		List common = new ArrayList();
		if (arrays == null) return common.toArray();
		Object[] first = null;
		int i = 0;
		for (; i < arrays.length && first == null; i++) first = (Object[])arrays[i];
		if (first == null) return common.toArray();
		for (int e = 0; e < first.length; e++) {
			Object candidate = first[e];
			boolean inAll = !_contains(common.toArray(),candidate,equality);
			for (int j = i; j < arrays.length && inAll; j++) {
				if (arrays[j] != null) inAll = _contains((Object[])arrays[j],candidate,equality);
			}
			if (inAll) common.add(candidate);
		}
		return common.toArray();
	}
	private static boolean _contains(final Object[] array,final Object obj,final Comparator equality) {
		for (int k = 0; k < array.length; k++) {
			if (equality.compare(obj,array[k]) == 0) return true;
		}
		return false;
	}
}
