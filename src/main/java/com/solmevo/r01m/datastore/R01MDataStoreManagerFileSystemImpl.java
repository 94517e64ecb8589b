/*
 * Pairs the base data-store manager with a new file-system raw manager.
 */
package com.solmevo.r01m.datastore;

public class R01MDataStoreManagerFileSystemImpl extends R01MBaseDataStoreManager
{
    public R01MDataStoreManagerFileSystemImpl()
    {
        super (new R01MRawDataStoreManagerFileSystemImpl());
    }
}
