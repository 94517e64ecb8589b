/*
 * Subclasses pass an oid to the protected constructor, and getBzd looks up the business delegate
 * from BaseAPI using that oid and the fixed application code in R01MConstants.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BaseAPI;
import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01m.utils.R01MConstants;

public class R01MBaseAPI
  extends BaseAPI {

    protected String oid;
    
    public R01MBaseAPI() {
    }

    protected R01MBaseAPI(final String newOid) {
        this();
        this.oid = newOid;
    }

    public Object getBzd() throws BzdConfigException {
        return super.getBzd(R01MConstants.API_APPCODE,this.oid);
    }

}
