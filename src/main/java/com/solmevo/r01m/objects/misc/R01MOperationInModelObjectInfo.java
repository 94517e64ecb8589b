package com.solmevo.r01m.objects.misc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Describes one operation on a model object: its oid, its parent, its object type, an operation
 * code and free string attributes.
 */
public class R01MOperationInModelObjectInfo
        implements Serializable {

    private static final long   serialVersionUID      = 1969584044788813662L;

    /**
     * A non-negative type is used by R01MOperationInModelObjectResult as an index into
     * R01MConstants.OBJECT_DESCS, so a new code needs an entry there.
     */
    public static final int OBJECTTYPE_UNKNOWN       = -1;
    public static final int OBJECTTYPE_CONTENT       = 0;
    public static final int OBJECTTYPE_DOCUMENT      = 1;
    public static final int OBJECTTYPE_DATAFILE      = 2;
    public static final int OBJECTTYPE_CATALOG      = 4;

    /**
     * Positive codes create or update and negative codes delete. Each delete is the negated create
     * code, for example content 1/-1 and catalog 9/-9.
     */
    public static final int        OPERATION_UNKNOWN       = 0;     // Desconocida, no se debe utilizar
    public static final int        OPERATION_UPDATECONTENT = 4;    // Actualización de contenido
    public static final int        OPERATION_UPDATEDOCUMENT= 5;    // Actualización de un documento
    public static final int        OPERATION_UPDATEDATAFILE= 6;    // Actualización de un fichero de datos
    public static final int        OPERATION_DELETECONTENT = -1;    // Eliminación de contenido
    public static final int        OPERATION_DELETEDOCUMENT=-2;     // Eliminación de un documento
    public static final int        OPERATION_DELETEDATAFILE=-3;    // Eliminación de un fichero de datos
    public static final int        OPERATION_DELETECATALOG =-9;    // Eliminación de un catálogo
    public static final int        OPERATION_NEWCONTENT    = 1;    // Nuevo contenido
    public static final int        OPERATION_NEWDOCUMENT   = 2;    // Nuevo documento
    public static final int        OPERATION_NEWDATAFILE   = 3;    // Nuevo fichero de datos
    public static final int        OPERATION_NEWCATALOG    = 9;    // Nuevo catálogo

    // Se utilizan en el campo "_operationType" cuando el objeto procesado es una página
    // Al actualizar una pagina se liberan los jsp´s asociados a ella y se vuelve a generar los jsp´s
    // Cuando el objeto es una página cuando se hace una modificación o una actualización los documentos son los mismos, son los JSP´s 
    // los que se generán nuevo o que se eliminan
    public static final int OPERATION_NEWPAGE			    = 1;	// Se generan los jsp´s
    /**
     * These page codes reuse values of the general codes (NEWPAGE 1 equals NEWCONTENT 1), so
     * _operationType can only be read together with _objectType.
     */
    public static final int OPERATION_DELETEPAGE           	= 3;	// Se eliminan los jsp´s
    public static final int OPERATION_UPDATEPAGE           	= 2;    // Se modifican los jsp (eliminando los antiguos y construyendo los nuevos)
    public static final int OPERATION_PUBLICATEPAGE         = 4;    // Sólo CMS, se publican o desactivan los jsp´s

    private String                  _objectOid;

    private String                  _objectDescription;

    private String                  _parentObjectOid;
    
    private int                     _objectType;

    private int                     _operationType;

    private Map                     _attributes;

    public R01MOperationInModelObjectInfo() {

        super();
    }

    /**
     * Gives one key=value per entry, with CRLF between entries but not after the last. Gives an
     * empty string when there are no attributes. Order follows the map's iteration, which for a
     * HashMap is unordered.
     */
    public String composeAttributesTextInfo() {

        StringBuffer outSb = new StringBuffer("");
        Iterator     it    = null;
        Map.Entry    entry = null;
        if (_attributes != null && _attributes.size() > 0) {
            it = _attributes.entrySet().iterator();
            while (it.hasNext()) {
                entry = (Map.Entry) it.next();
                outSb.append(entry.getKey() + "=" + entry.getValue());
                if (it.hasNext()) {
                    outSb.append("\r\n");
                }
            }
        }
        return outSb.toString();

    }

    public String getObjectOid() {

        return _objectOid;
    }

    public void setObjectOid(String theObjectOid) {

        _objectOid=theObjectOid;
    }

    public Map getAttributes() {

        return _attributes;
    }

    /**
     * Stores the given map itself. Values must be Strings for getAttribute to cast them.
     */
    public void setAttributes(Map theAttributes) {

        _attributes=theAttributes;
    }

    /**
     * Creates the map on first use; a repeated name replaces the earlier value.
     */
    public void addAttribute(String attrName, String attrValue) {

        if (_attributes == null) {
            _attributes=new HashMap();
        }
        _attributes.put(attrName, attrValue);
    }

    /**
     * Returns null both when no attributes exist and when the name is absent.
     */
    public String getAttribute(String attrName) {

        return (_attributes == null) ? null : (String) _attributes.get(attrName);
    }

    public int getObjectType() {

        return _objectType;
    }

    public void setObjectType(int theObjectType) {

        _objectType=theObjectType;
    }

    public int getOperationType() {

        return _operationType;
    }

    public void setOperationType(int theOperationType) {

        _operationType=theOperationType;
    }

    public String getParentObjectOid() {
    
        return this._parentObjectOid;
    }

    public void setParentObjectOid(String theParentObjectOid) {
    
        this._parentObjectOid=theParentObjectOid;
    }

    public String getObjectDescription() {
        return _objectDescription;
    }

    public void setObjectDescription(String theObjectDescription) {
        _objectDescription=theObjectDescription;
    }
}
