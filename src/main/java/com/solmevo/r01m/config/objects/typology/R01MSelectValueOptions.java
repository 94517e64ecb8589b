/*
 * Serializable holder pairing an option oid with a map of display values keyed by language.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: R01MSelectValueOptions</p>
 */
public class R01MSelectValueOptions implements Serializable {

    //Serial ID
    private static final long serialVersionUID = -4668703724744099464L;

    /**INSTANCE ATTRIBUTES**/
    private String oid;
    private Map name; //<lang,displayValue>

	/**
	 * Starts with an empty oid and an empty map, so getName returns a usable map.
	 */
	public R01MSelectValueOptions() {
        this.oid = "";
        this.name = new HashMap();
	}

	/**
	 * Stores newName as given, with no copy and no empty-map default.
	 */
	public R01MSelectValueOptions(String newId, Map newName, String newNameStr) {
		setOid (newId);
        setName( newName);
	}


    public Map getName()  {
        return name;
    }

    public void setName(Map theName) {
        this.name = theName;
    }


    public String getOid() {
        return oid;
    }

    public void setOid(String theOid) {
        oid = theOid;
    }

}
