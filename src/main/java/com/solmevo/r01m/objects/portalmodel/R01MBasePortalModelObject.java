/*
 * Common abstract base for portal model objects. It makes each one serializable and bound to the
 * validation and printing interfaces, and adds no state of its own.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.R01MValidateInterface;

import java.io.Serializable;

public abstract class R01MBasePortalModelObject
        implements Serializable,
        R01MValidateInterface,
        R01MPrintableInterface {

    private static final long serialVersionUID = -5924838127714622577L;

    public R01MBasePortalModelObject() {

        super();
    }

}
