/*
 * Prints each walker event to standard output as one line with the item's absolute path. The
 * walker calls these methods in traversal order as it drains its queued events.
 */
package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Listener que saca por consola los elementos recorridos por el walker
 */
public class R01MWorkAreaContentsLogger
	 implements R01MWorkAreaWalkerEventListener {

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerEventListener#file(com.solmevo.r01m.objects.datastore.R01MDataStoreItem)
	 */
	public void file(final R01MDataStoreItem theFile) {
		// Called for each file the walker's filter accepted, or for every file when there is no
		// filter.
		System.out.println("---Fichero: " + theFile.getAbsolutePath());
	}
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerEventListener#enteringDirectory(com.solmevo.r01m.objects.datastore.R01MDataStoreItem)
	 */
	public void enteringDirectory(final R01MDataStoreItem theDirectory) {
		// Printed before the lines for that folder's files, because the entering event is queued
		// on the walker's first pass over the folder.
		System.out.println(">>>Entrando en el directorio: " + theDirectory.getAbsolutePath());
	}
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerEventListener#exitingDirectory(com.solmevo.r01m.objects.datastore.R01MDataStoreItem)
	 */
	public void exitingDirectory(final R01MDataStoreItem theDirectory) {
		// The walker prints the exit lines for the last folders when the walk ends, flushing the
		// queue once its directory stack is empty.
		System.out.println("<<<Saliendo del directorio: " + theDirectory.getAbsolutePath());
	}
	
}
