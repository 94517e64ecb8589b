package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.datastore.R01MDataStoreAuthObject;
import com.solmevo.r01m.datastore.R01MDataStoreItemFilter;
import com.solmevo.r01m.datastore.R01MRawDataStoreManagerIWImpl;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.logging.Level;

/**
 * Realiza un recorrido por una workArea y lanza eventos al listener
 * conforme va localizando lo que buscamos
 * 	
 */
public class R01MRawWorkAreaWalker
     implements Iterator {	
	// Logging
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.dataStoreManager").intValue() != Level.OFF.intValue();

	/**
	 * Only checkFolder and getFolderContents are used, so the walk runs over any store this
	 * accessor can reach.
	 */
	R01MWorkAreaWalkerStoreAccessor _dsManager = null;
    
    String _waPath;
    R01MDataStoreItem _startingDirectory = null;
	
	R01MWorkAreaWalkerEventListener _listener = null;
	R01MDataStoreItemFilter _filter = null;
    
	// Pila con los contextos de las carpetas
	LinkedList _dirStack = null;
	
	// Siguiente fichero a colocar en el iterator
	R01MDataStoreItem _nextItem = null;
    
    // Cola de eventos
    LinkedList _events = new LinkedList();
    
    // Nivel de indentacion
    int _ident = 0;
    
	
	/**
	 * Constructor sin Listener
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * IMPORTANTE: Por si acaso habria que hacer el return a null en el caso de que el directorio desde donde empezar no exista.
	 * Para ello lo primero es hacer la llamada al metodo _getLastDirName y comprobar que no es null.
	 */
	public R01MRawWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
									   final String waPath,final String startingDirectory) 
	throws R01MDataStoreException {
		_dsManager = dsManager;
		setStartingDirectory(waPath,startingDirectory);
		// Prefetches the first item so hasNext() is meaningful right after construction;
		// setStartingDirectory has already pushed the starting folder.
		_nextItem = _walk();
	}
	
	
	/**
	 * Constructor con Listener
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param listener
	 */
	public R01MRawWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
									   final String waPath,final String startingDirectory,
									   final R01MWorkAreaWalkerEventListener listener) 
	throws R01MDataStoreException {
		_dsManager = dsManager;
		setStartingDirectory(waPath,startingDirectory);
		// Set before _walk so the events for the first item are queued.
		setListener(listener);
		_nextItem = _walk();
	}

	
	/**
	 * Constructor sin Listener con filtro
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param filter El filtro a aplicar para decidir si se continua o no el recorrido por un nodo
	 */
	public R01MRawWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
									   final String waPath,final String startingDirectory,
									   final R01MDataStoreItemFilter filter) 
	throws R01MDataStoreException {
		// Delegates with no listener, so no events are ever queued.
		this(dsManager,waPath,startingDirectory,null,filter);
	}
	
	
	/**
	 * Constructor con Listener y filtro
	 * @param dsManager
	 * @param startingDirectory El directorio desde el que se empieza el recorrido
	 * @param listener Si se tiene que lanzar un evento al listener
	 * @param filter El filtro a aplicar para decidir si se continua o no el recorrido por un nodo
	 */
	public R01MRawWorkAreaWalker(final R01MWorkAreaWalkerStoreAccessor dsManager,
									   final String waPath,final String startingDirectory,
									   final R01MWorkAreaWalkerEventListener listener,
									   final R01MDataStoreItemFilter filter)
	throws R01MDataStoreException {
		_dsManager = dsManager;
		// Set before setStartingDirectory, which lists the first folder and applies the filter
		// there.
		_filter = filter;
		setStartingDirectory(waPath,startingDirectory);
		if (listener != null) setListener(listener);
		_nextItem = _walk();			
	}

	
	/**
	 * Establece el directorio por donde se va a empezar el recorrido por
	 * los ficheros y directorios del WA
	 * @param startingDirectory El directorio x direcc inicial
	 */
	public void setStartingDirectory(final String waPath,final String startingDirectory)
	throws R01MDataStoreException {
		// A null start is rejected before any store access.
		if (startingDirectory == null) throw new IllegalArgumentException("El directorio para empezar el recorrido no es v\ufffdlido");
		_waPath = waPath;
		// Item type 1 marks a folder, matching the codes read in _processDir.
		_startingDirectory = new R01MDataStoreItem(_waPath,			// waPath
											   startingDirectory,	// path relativo a la workArea de la carpeta
											   _getLastDirName(startingDirectory),
											   1);					// carpeta
		// Restarting discards any walk in progress; _processDir then pushes the new start and
		// throws if it does not exist.
		_dirStack = new LinkedList();
		_processDir(_startingDirectory);
	}	
	/**
	 * Obtiene el directorio por donde se va a empezar el recorrido por
	 * los ficheros y directorios del WA
	 * @return
	 */
	public R01MDataStoreItem getStartingDirectory() {
		return _startingDirectory;
	}
	
	
    /**
     * Da de alta un listener de eventos
     * @param listener
     */
    public void setListener(final R01MWorkAreaWalkerEventListener listener) {
        _listener = listener;
    }
    /**
     * Obtiene el listener de eventos asociado (null si no hay ninguno).
     * @return
     */
    public R01MWorkAreaWalkerEventListener getListener() {
        return _listener;
    }
	
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {		
		return _nextItem != null;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		R01MDataStoreItem outFile = _nextItem;
		if (outFile == null) throw new NoSuchElementException("No hay mas ficheros o directorios para procesar");
        
        // Antes de darle al siguiente, lanzar los eventos acumulados en la cola
        while (!_events.isEmpty()) {
            // Events queued while the returned item was prefetched fire now, in queue order,
            // before the store is read again.
            WalkerEvent ev = (WalkerEvent)_events.removeFirst();
            ev.throwEvent();
        }
        
		try {
			// Prefetch the following item; hasNext() reads only _nextItem.
			_nextItem = _walk();
		} catch (R01MDataStoreException dsEx) {
			// Iterator.next() cannot throw checked exceptions, so store errors become
			// NoSuchElementException, keeping only the message.
			throw new NoSuchElementException("No se ha podido obtener el siguiente elemento. Ha habido un error al acceder al DataStore: " + dsEx.getMessage());
		}
		return outFile;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException("Operacion no soportada: No se puede borrar un fichero utilizando esta clase");
	}
	
	
	
	
	
	/**
	 * Se mete el directorio en la pila y se recolectan sus contenidos
	 * @param dir
	 */
	private void _processDir(final R01MDataStoreItem dir)
	throws R01MDataStoreException {
        DirContext dirCtx = new DirContext(dir);
		// Checked before pushing, so a missing folder throws and leaves the stack untouched.
		if (!_dsManager.checkFolder(_waPath,dir.getWorkAreaRelativePath())) 
			throw new R01MDataStoreException("NO existe la carpeta " + dir.getWorkAreaRelativePath() + " en la workArea " + _waPath);
		_dirStack.addLast(dirCtx);
		
		// Obtenemos los elementos del directorio
		R01MDataStoreItem[] files = _dsManager.getFolderContents(_waPath,
											 	  			   	 dir.getWorkAreaRelativePath());
		// A null or empty listing leaves the folder on the stack with nothing queued; the next
		// _walk pops it.
		if (files == null || files.length <= 0) return;

		// Procesar los elementos
		for (int i = 0; i < files.length; i++) {
			// Type 0 is a file and 1 a folder; other types are ignored. An entry is kept only when
			// there is no filter or the filter accepts it, so a rejected folder prunes its whole
			// subtree. Each subfolder costs one more checkFolder call.
			if (files[i].getItemType() == 0) {		// fichero
				if (_filter != null && _filter.accept(files[i]))
					dirCtx.addFile(files[i]); // Fichero
				else if (_filter == null) dirCtx.addFile(files[i]); 
			} else if (files[i].getItemType() == 1) { 	// carpeta
				// Comprobar que la carpeta existe
				if (_dsManager.checkFolder(_waPath,files[i].getWorkAreaRelativePath())) {
					// Esta carpeta hay que procesarla mas adelante...
					if (_filter != null && _filter.accept(files[i]))
						dirCtx.addDir(files[i]); // Carpetas
					else if (_filter == null) dirCtx.addDir(files[i]); // Carpetas
				}
			}
		} // for
	}
	private void _pushEvent(final int eventCode,final R01MDataStoreItem eventSource) {
        // Nothing is queued without a listener, so a listener set mid-walk hears only later
        // events.
        if (_listener == null || eventSource == null) return;
        _events.addLast(new WalkerEvent(eventCode,eventSource));
	}
	/**
	 * Returns the next item in depth-first order, or null once the stack is empty. Files of the
	 * top folder come first. Then one subfolder is pushed and returned itself, before its
	 * contents.
	 */
	private R01MDataStoreItem _walk()
	throws R01MDataStoreException {	
		R01MDataStoreItem currItem = null;
		// enteringDirectory is queued once per folder, on the first pass over it.
		do {		
			// Si se ha acabado el recorrido
			if (_dirStack.isEmpty()) break;
			
			// [1] - Acceder al siguiente elemento
			DirContext dirCtx = (DirContext)_dirStack.getLast();
			
			// Lanzar el evento de entrada en el directorio
			if (!dirCtx.entered) _pushEvent(WalkerEvent.EVENT_ENTERING_DIR,dirCtx.dir);
			dirCtx.entered = true;

			// Obtener el siguiente fichero
			currItem = dirCtx.getNextFile();

			// no hay mas ficheros: obtener el siguiente directorio a explorar
			if (currItem == null) {
				currItem = dirCtx.getNextDir();
				if (currItem != null) {
					// añadir el item a la pila y a la pila de directorios
					_processDir(currItem);
					// _ident ends at -1 after the starting folder is popped; _ident() then yields
					// no tabs.
					_ident++;
				}
			} else {
				// Lanzar el evento fichero
				_pushEvent(WalkerEvent.EVENT_FILE,currItem);
			}

			// Se ha acabado el DIR:sacarlo
			if (currItem == null) {
				// Indentar
				_ident--;
				// hacer el pop y pasarlo al siguiente
				DirContext exitedDir = (DirContext)_dirStack.removeLast();
				
				// Lanzar el evento de salida del directorio
				_pushEvent(WalkerEvent.EVENT_EXITING_DIR,exitedDir.dir);
			}


			// Logging
			if (currItem != null) {
				String logStr = _ident() +
								(currItem.getItemType() == 0
												? "\t"      // fichero
												: "[d] ")   // directorio
								+ currItem.getWorkAreaRelativePath();
				// DEBUG is fixed when the class loads.
				if (DEBUG) R01FLog.to("r01m.dataStoreManager").fine(logStr);
			}
		
		} while (currItem == null);		
		// Fin del recorrido: lanzar los eventos que quedan en la cola (salida de las últimas carpetas)
		if (currItem == null) while (!_events.isEmpty()) ((WalkerEvent)_events.removeFirst()).throwEvent();
		return currItem;
	}    // _walk	
	/**
	 * Obtiene la indentación que hay que poner para debug
	 * @return
	 */
	private String _ident() {
		String outIdent = "";
		for (int i = 0; i < _ident; i++) outIdent += "\t";
		return outIdent;
	}
	
	/**
	 * Per-folder state: files and subfolders still to visit. The lists are created lazily, so an
	 * empty folder allocates none.
	 */
	private class DirContext {
        R01MDataStoreItem dir = null;
        boolean entered = false;
                
        LinkedList _files = null;
        LinkedList _dirs = null;
		
		
		// El directorio según aparece en la pila (hay que utilizarlo para sacar los
		// otros dirs y ficheros)
		DirContext(final R01MDataStoreItem newDir) {
            dir = newDir;
		}

        void addFile(final R01MDataStoreItem file) {
            if (_files == null) _files = new LinkedList();
            _files.addLast(file);
        }
        void addDir(final R01MDataStoreItem theDir) {
            if (_dirs == null) _dirs = new LinkedList();
            _dirs.addLast(theDir);
        }
        
        
        R01MDataStoreItem getNextFile() {
            // removeLast hands entries back in reverse of listing order.
            if (_files != null && _files.size() > 0) return (R01MDataStoreItem)_files.removeLast();
            return null;
        }
        R01MDataStoreItem getNextDir() {
            if (_dirs != null && _dirs.size() > 0) return (R01MDataStoreItem)_dirs.removeLast();
            return null;
        }
        
    } // DIRCTX_class


    /**
     * Clase que representa un evento
     */
    private class WalkerEvent {
        int _code = -1;
        R01MDataStoreItem _source = null;

        static final int EVENT_FILE = 0;
        static final int EVENT_ENTERING_DIR = 1;
        static final int EVENT_EXITING_DIR = 2;

        WalkerEvent(final int eventCode,final R01MDataStoreItem eventSource) {
            _code = eventCode;
            _source = eventSource;
        }


        /**
         * Uses the walker's current listener, not the one present when the event was queued; codes
         * outside 0-2 are ignored.
         */
        void throwEvent() {
            if (_listener == null) return;
            switch (_code) {
                case EVENT_FILE :
                    _listener.file(_source);
                    break;
                case EVENT_ENTERING_DIR :
                    _listener.enteringDirectory(_source);
                    break;
                case EVENT_EXITING_DIR :
                    _listener.exitingDirectory(_source);
                    break;
                default :
                    break;
            }
        }

        public int hashCode() {
            // Bitwise AND: code 0 always hashes to 0, and codes 1 and 2 keep only bit 0 or bit 1
            // of the source hash.
            return _code & _source.hashCode();
        }
    } // WalkerEvent_class
	
	
	
	
	
	/**
	 * Devuelve el nombre del último subdirectorio en un directorio:
	 * dir1/dir2/dir3 devolveria dir3
	 * @param path
	 * @return
	 */
	private String _getLastDirName(final String path) {
		// Only '/' is split on. split drops a trailing slash, so "a/b/" gives "b". A path made
		// only of slashes yields an empty array and throws ArrayIndexOutOfBoundsException.
		String[] pathSplitted = path.split("/");
		return pathSplitted[pathSplitted.length - 1];
	}
	
	
	
	/////////////////////////////////
	// TEST
	/////////////////////////////////
	public static void main(final String[] args) {
		// Manual run: walks a folder of an IW workArea and prints every event through
		// R01MWorkAreaContentsLogger.
		try {
			long t1 = System.currentTimeMillis();
			int testTimes = 1;
			for (int times = 0; times < testTimes; times++) {
				R01MRawDataStoreManagerIWImpl dsMgr = new R01MRawDataStoreManagerIWImpl();
				// sin sesión el manager no puede acceder al gestor de contenidos
				R01MDataStoreAuthObject authObj = new R01MDataStoreAuthObject("r01m");
				authObj.readAuthorizationObject();
				dsMgr.doBeginSession(authObj);
				
				String loc = "//iwmnt/euskadi/main/r01_System/WORKAREA/wr01_system/";
				R01MWorkAreaWalkerRawStoreAccessor accessor = new R01MWorkAreaWalkerRawStoreAccessor(dsMgr);
            	R01MRawWorkAreaWalker dirWalk = new R01MRawWorkAreaWalker(accessor,loc,"a",new R01MWorkAreaContentsLogger());
            	
				while(dirWalk.hasNext()) dirWalk.next();
				System.out.println("---> Finito!!!");
			} // fin FOR x el test		

			long t2 = System.currentTimeMillis();
			// Integer division: 2500 ms prints as "2sg - 2500msg".
			System.out.println("\r\n\r\nTime Elapsed: " + ( (t2 - t1) / 1000 ) + "sg - " + (t2 - t1) + "msg");			
            
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
