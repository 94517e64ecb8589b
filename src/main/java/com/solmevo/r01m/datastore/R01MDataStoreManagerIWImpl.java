/*
 * Pairs the base data-store manager with a new R01MRawDataStoreManagerIWImpl instance.
 */
package com.solmevo.r01m.datastore;

public class R01MDataStoreManagerIWImpl extends R01MBaseDataStoreManager
{
    public R01MDataStoreManagerIWImpl()
    {
        super (new R01MRawDataStoreManagerIWImpl());
    }
}
