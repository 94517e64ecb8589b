package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Map;

/**
 * Bean para encapsular la información de un objeto del almacén
 */
public class R01MIndexableStorageObject 
	implements Serializable {

	/**
	 * Constante con el id de la serialización
	 */
	private static final long serialVersionUID = -2232968202041943975L;
	
	
	/**
	 * Oid del objeto
	 */
	private String oid = null;

	/**
	 * Nombre del nodo del almacén
	 */
	private Map name = null;

	/**
	 * Path del nodo serializado del almacén
	 */
	private String path = null;


	/**
	 * Constructor
	 */
	public R01MIndexableStorageObject () {
		super();
	}
	
	/**
	 * Constructor
	 * @param newOid
	 */
	public R01MIndexableStorageObject (String newOid, String newPath, Map newName) {
		// The arguments come as oid, path, name, which differs from the field declaration order.
		this();
		this.oid = newOid;
		this.path = newPath;
		// The name map is stored by reference, not copied.
		this.name = newName;
	}
	
	
	/**
	 * Método para obtener el nombre del nodo del almacén
	 * @return
	 */
	public Map getName() {
		// This may be null when the object was built with the no-argument constructor.
		return name;
	}

	/**
	 * Método para establecer el nombre del nodo del almacén
	 * @param theName
	 */
	public void setName(Map theName) {
		this.name = theName;
	}

	/**
	 * Método para obtener el oid del objeto
	 * @return
	 */
	public String getOid() {
		return oid;
	}

	/**
	 * Método para establecer el oid del objeto
	 * @param theOid
	 */
	public void setOid(String theOid) {
		this.oid = theOid;
	}

	/**
	 * Método para obtener el Path del nodo serializado del almacén
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Método para establecer el Path del nodo serializado del almacén
	 * @param thePath
	 */
	public void setPath(String thePath) {
		this.path = thePath;
	}
}
