package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Procesa los eventos
 * (usar cuando se hace un walker)
 */
public interface R01MWorkAreaWalkerEventListener {

	/**
	 * Called from the walker's next(), in the order the events were queued.
	 */
	public void file(final R01MDataStoreItem theFile);
	public void enteringDirectory(final R01MDataStoreItem theDirectory);
	public void exitingDirectory(final R01MDataStoreItem theDirectory);
}
