/*
 * Carries the outcome of an operation on one model object: its oid, object type, success flag and
 * message. These are set through the four-argument constructor or the setters, and
 * composeDebugInfo renders them as one line.
 */
package com.solmevo.r01m.objects.misc;

import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

public class R01MOperationInModelObjectResult
        implements Serializable {

    private static final long   serialVersionUID = 200840716849501335L;
    private String              _oid;
    /**
     * Starts as OBJECTTYPE_UNKNOWN (-1), which composeDebugInfo prints as "unknown" until a type
     * is set.
     */
    private int                 _objType         = R01MOperationInModelObjectInfo.OBJECTTYPE_UNKNOWN;
    private boolean             _operationOK;
    private String              _msg;

    public R01MOperationInModelObjectResult() {

        super();
    }

    public R01MOperationInModelObjectResult(final String oid,
            final int objType, final boolean opOK, final String msg) {

        super();
        this._oid=oid;
        this._objType=objType;
        this._operationOK=opOK;
        this._msg=msg;
    }

    public String composeDebugInfo() {

        // A negative type prints "unknown"; any other type is used as an index into
        // R01MConstants.OBJECT_DESCS. For oid "a1", type -1, success true and a null msg, the
        // result is "a1 > unknown > true > ".
        return ((this._oid == null) ? "oid null" : this._oid) + " > "
                + ((this._objType < 0) ? "unknown" : R01MConstants.OBJECT_DESCS[this._objType]) + " > "
                + this._operationOK + " > "
                + ((this._msg == null) ? "" : this._msg);
    }

    public int getObjType() {
    
        return _objType;
    }

    public void setObjType(int objType) {
    
        this._objType=objType;
    }

    public String getOid() {
    
        return _oid;
    }

    public void setOid(String oid) {
    
        this._oid=oid;
    }

    public String getMsg() {
    
        return _msg;
    }

    public void setMsg(String msg) {
    
        this._msg=msg;
    }

    public boolean isOperationOK() {
    
        return _operationOK;
    }

    public void setOperationOK(boolean operationOK) {
    
        this._operationOK=operationOK;
    }
}
