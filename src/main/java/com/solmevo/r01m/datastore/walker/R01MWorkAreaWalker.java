package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.datastore.R01MDataStoreManager;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.util.Iterator;
import java.util.logging.Level;

/**
 * Realiza un recorrido por una workArea y lanza eventos al listener
 * conforme va localizando lo que buscamos.
 * 
 * NECESITA LOS SIGUIENTE PARAMETROS:
 * 	- Server
 * 	- Sistema de datos a utilizar
 *  - Area
 *  - WorkArea
 * 	
 */
public class R01MWorkAreaWalker
     implements Iterator {
	
	// Logging
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue();
	
	/**
	 * All iteration and events are delegated; this class only checks arguments and turns the
	 * location into a base path.
	 */
	private R01MRawWorkAreaWalker _rawWalker;
	
	
	/**
	 * Constructor sin Listener
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 */
	public R01MWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
							  final R01MContentLocation loc,
							  final String startingDirectory) 
	throws R01MDataStoreException {
		// Checked here because the raw walker would otherwise fail with a NullPointerException at
		// its first store call.
		if (dsManager == null) throw new R01MDataStoreException("El dataStore Manager NO es valido!!");
		_rawWalker = new R01MRawWorkAreaWalker(dsManager,_validateLocation(loc),startingDirectory);
	}
	
	/**
	 * Constructor con Listener
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param listener
	 */
	public R01MWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
							  final R01MContentLocation loc,
							  final String startingDirectory,
							  final R01MWorkAreaWalkerEventListener listener) 
	throws R01MDataStoreException {
		if (dsManager == null) throw new R01MDataStoreException("El dataStore Manager NO es valido!!");
		// Unlike the raw walker, these constructors reject a null listener, though setListener
		// below still accepts null.
		if (listener == null) throw new R01MDataStoreException("El listener de eventos no es valido!!");
		_rawWalker = new R01MRawWorkAreaWalker(dsManager,_validateLocation(loc),startingDirectory,listener);
	}

	/**
	 * Constructor sin Listener con filtro
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param filter El filtro a aplicar para decidir si se continua o no el recorrido por un nodo
	 */
	public R01MWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
							  final R01MContentLocation loc,
							  final String startingDirectory,
							  final R01MDataStoreItemFilter filter) 
	throws R01MDataStoreException {
		if (dsManager == null) throw new R01MDataStoreException("El dataStore Manager NO es valido!!");
		// A null filter is rejected here, though the raw walker would treat it as accept-all.
		if (filter == null) throw new R01MDataStoreException("El filtro de elementos no es valido!");
		_rawWalker = new R01MRawWorkAreaWalker(dsManager,_validateLocation(loc),startingDirectory,filter);
	}
	
	
	/**
	 * Constructor con Listener y filtro
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param listener Si se tiene que lanzar un evento al listener
	 * @param filter El filtro a aplicar para decidir si se continua o no el recorrido por un nodo
	 */
	public R01MWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
							  final R01MContentLocation loc,
							  final String startingDirectory,
							  final R01MWorkAreaWalkerEventListener listener,
							  final R01MDataStoreItemFilter filter)
	throws R01MDataStoreException {
		if (dsManager == null) throw new R01MDataStoreException("El dataStore Manager NO es valido!!");
		if (listener == null) throw new R01MDataStoreException("El listener de eventos no es valido!!");
		if (filter == null) throw new R01MDataStoreException("El filtro de elementos no es valido!");
		_rawWalker = new R01MRawWorkAreaWalker(dsManager,_validateLocation(loc),startingDirectory,listener,filter);
	}

	/**
	 * Establece el directorio por donde se va a empezar el recorrido por
	 * los ficheros y directorios del WA
	 * @param startingDirectory El directorio x direcc inicial
	 */
	public void setStartingDirectory(final R01MContentLocation loc,final String startingDirectory) 
	throws R01MDataStoreException {
		// The location is validated before the raw walker discards its current walk.
		_rawWalker.setStartingDirectory(_validateLocation(loc),startingDirectory);
	}
	/**
	 * Obtiene el directorio por donde se va a empezar el recorrido por
	 * los ficheros y directorios del WA
	 * @return
	 */
	public R01MDataStoreItem getStartingDirectory() {
		return _rawWalker.getStartingDirectory();
	}
	
	
    /**
     * Da de alta un listener de eventos
     * @param listener
     */
    public void setListener(final R01MWorkAreaWalkerEventListener listener) {
    	_rawWalker.setListener(listener);
    }
    /**
     * Obtiene el listener de eventos asociado (null si no hay ninguno).
     * @return
     */
    public R01MWorkAreaWalkerEventListener getListener() {
        return _rawWalker.getListener();
    }
	
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {		
		return _rawWalker.hasNext();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		return _rawWalker.next();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException("Operacion no soportada: No se puede borrar un fichero utilizando esta clase");
	}
	
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//  UTILS
	/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Valida la localizacion suministrada para el recorrido
	 * @param loc
	 * @return
	 */
	private String _validateLocation(final R01MBaseLocationObject loc)
	throws R01MDataStoreException {
		String basePath = R01MPathHelpper.getLocationPath(loc);
		// R01MPathHelpper returns "[error]:[...]" when it cannot compose the path.
		if (basePath.startsWith("[error]")) throw new R01MDataStoreException("La localizaci\ufffdn (server/dataStore/Area/WorkArea) suministrada NO es correcta");
		return basePath;
	}
	
	
	/////////////////////////////////
	// TEST
	/////////////////////////////////
	public static void main(final String[] args) {
		try {
			long t1 = System.currentTimeMillis();
			int testTimes = 1;
			for (int times = 0; times < testTimes; times++) {			
				// Resolved by class name through reflection, so a missing class fails only at run
				// time, inside this try.
				R01MDataStoreManager dsMgr = (R01MDataStoreManager)ReflectionUtils.getObjectInstance("com.solmevo.r01m.datastore.R01MDataStoreManagerFileSystemImpl");
				R01MContentLocation loc = new R01MContentLocation("host01.example","euskadi","r01_euskadi","wr01_comun");

				// The walker reads through the raw manager of the full DataStoreManager.
				R01MWorkAreaWalkerRawStoreAccessor accessor = new R01MWorkAreaWalkerRawStoreAccessor(dsMgr.getRawDataStoreManager());
            	R01MWorkAreaWalker dirWalk = new R01MWorkAreaWalker(accessor,loc,"system_loc",new R01MWorkAreaContentsLogger());
            	
				while(dirWalk.hasNext()) dirWalk.next();
				System.out.println("---> Finito!!!");
			} // fin FOR x el test		

			long t2 = System.currentTimeMillis();
			// Same integer-second output as the raw walker's test.
			System.out.println("\r\n\r\nTime Elapsed: " + ( (t2 - t1) / 1000 ) + "sg - " + (t2 - t1) + "msg");			
            
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
