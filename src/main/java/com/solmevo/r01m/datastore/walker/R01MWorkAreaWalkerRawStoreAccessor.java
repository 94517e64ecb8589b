package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01m.datastore.R01MRawDataStoreManager;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

/**
 * Intermediario en el acceso al store 
 * cuando se obtiene desde un R01MRawDataStoreManager
 */
public class R01MWorkAreaWalkerRawStoreAccessor
	 implements R01MWorkAreaWalkerStoreAccessor {
	
	/**
	 * Left null by the no-argument constructor; calls then throw NullPointerException.
	 */
	private R01MRawDataStoreManager _dsManager;
	
	public R01MWorkAreaWalkerRawStoreAccessor() {		
	}
	public R01MWorkAreaWalkerRawStoreAccessor(final R01MRawDataStoreManager dsManager) {
		_dsManager = dsManager;
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerStoreAccessor#checkFolder(java.lang.String, java.lang.String)
	 */
	public boolean checkFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException {
		return _dsManager.doCheckFolder(waPath,folderWARelativePath);
	}
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerStoreAccessor#getFolderContents(java.lang.String, java.lang.String)
	 */
	public R01MDataStoreItem[] getFolderContents(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException {
		// false requests only the folder's own elements. The walker treats a null result as an
		// empty folder.
		return _dsManager.doGetFolderContents(waPath,folderWARelativePath,false);
	}
	
	
}
