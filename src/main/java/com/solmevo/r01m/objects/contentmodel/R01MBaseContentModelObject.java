package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.objects.R01MBaseObject;

/**
 * Clase base de los objetos del modelo de contenidos.
 */
public abstract class R01MBaseContentModelObject 
     extends R01MBaseObject {

    /**
     * Kept fixed so serialized instances stay readable; changing it breaks reading existing data.
     */
    private static final long serialVersionUID = -5124135126714632521L;
}
