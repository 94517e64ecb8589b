package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Acceso al store que utilizan los walkers para recorrer una workArea
 */
public interface R01MWorkAreaWalkerStoreAccessor {
	
	/**
	 * Comprueba la existencia de una carpeta dentro de una workArea
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea
	 * @return true si la carpeta existe, false en caso contrario
	 * @throws R01MDataStoreException
	 */
	public boolean checkFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
	/**
	 * Obtiene el contenido de una carpeta (ficheros y otras carpetas)
	 * @param waPath la ruta base de la workArea
	 * @param folderWARelativePath la ruta a la carpeta relativa al workArea
	 * @return el array con los elementos que haya en la carpeta. Un array con 0 elementos si la carpeta está vacía o null si no se ha podido acceder al DataStore
	 * @throws R01MDataStoreException
	 */
	public R01MDataStoreItem[] getFolderContents(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException;
	
}
