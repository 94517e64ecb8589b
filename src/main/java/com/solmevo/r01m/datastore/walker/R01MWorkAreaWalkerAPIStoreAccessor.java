package com.solmevo.r01m.datastore.walker;

import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.services.R01MRawDataAPI;

/**
 * Intermediario en el acceso al store 
 * cuando se obtiene desde una API
 */
public class R01MWorkAreaWalkerAPIStoreAccessor
	 implements R01MWorkAreaWalkerStoreAccessor {
	
	/**
	 * Left null by the no-argument constructor; any call then throws NullPointerException.
	 */
	private R01MRawDataAPI _api;
	
	
	public R01MWorkAreaWalkerAPIStoreAccessor() {		
	}
	public R01MWorkAreaWalkerAPIStoreAccessor(final R01MRawDataAPI api) {
		_api = api;
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerStoreAccessor#checkFolder(java.lang.String, java.lang.String)
	 */
	public boolean checkFolder(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException {
		try {
			return _api.checkFolder(waPath,folderWARelativePath);
		} catch (R01MSecurityException secEx) {
			// Security failures are wrapped so walkers deal only with R01MDataStoreException.
			throw new R01MDataStoreException(secEx);			
		}
	}
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerStoreAccessor#getFolderContents(java.lang.String, java.lang.String)
	 */
	public R01MDataStoreItem[] getFolderContents(final String waPath,final String folderWARelativePath)
	throws R01MDataStoreException {
		try {
			// false lists only the folder's own elements; the walker goes down by itself.
			return _api.getFolderContents(waPath,folderWARelativePath,false);
		} catch (R01MSecurityException secEx) {
			throw new R01MDataStoreException(secEx);
		}
	}
	
	
}
