package com.solmevo.r01m.datastore;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Filtro de los elementos (ficheros y carpetas) que recorre un walker
 */
public interface R01MDataStoreItemFilter {

	/**
	 * Indica si el elemento se procesa (una carpeta rechazada no se recorre)
	 * @param item el fichero o carpeta
	 * @return true si se acepta el elemento
	 */
	public boolean accept(R01MDataStoreItem item);
}
