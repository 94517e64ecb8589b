package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Map;

/**
 * Bean para encapsular la información de un elemento de la tipología (cluster, familia o tipo)
 */
public class R01MIndexableTypoObject 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = -4926595535342342197L;
	
	
	/**
	 * oid del objeto
	 */
	private String oid;

	/**
	 * Id numérico del objeto
	 */
	private int numericId;

	/**
	 * Nombre del objeto
	 */
	private Map name;

	/**
	 * Términos de búsqueda del objeto por idioma
	 */
	private Map searchTerms;


	/**
	 * Constructor
	 */
	public R01MIndexableTypoObject () {
		super();
	}
	
	/**
	 * Constructor
	 */
	public R01MIndexableTypoObject (String newOid, int newNumericId, Map newName, Map newSearchTerms) {
		// The arguments come as oid, numeric id, name, search terms. The field assignments do not
		// follow that order.
		this();
		this.oid = newOid;
		this.name = newName;
		this.searchTerms = newSearchTerms;
		this.numericId = newNumericId;
	}
	
	
	/**
	 * Método para obtener el nombre del objeto
	 * @return
	 */
	public Map getName() {
		return name;
	}

	/**
	 * Método para establecer el nombre del objeto
	 * @param theName
	 */
	public void setName(Map theName) {
		this.name = theName;
	}

	/**
	 * Método para obtener los términos de búsqueda del objeto por idioma
	 * @return
	 */
	public Map getSearchTerms() {
		return searchTerms;
	}

	/**
	 * Método para obtener los términos de búsqueda del objeto en un idioma (null si no hay términos)
	 * @param lang
	 * @return
	 */
	public String getSearchTerms(String lang) {
		// Values in the map must be Strings, or the cast throws ClassCastException. A null map or
		// a missing language gives null.
		return (String) (this.searchTerms != null ? this.searchTerms.get(lang) : null);
	}

	/**
	 * Método para establecer los términos de búsqueda del objeto por idioma
	 * @param theSearchTerm
	 */
	public void setSearchTerms(Map theSearchTerm) {
		this.searchTerms = theSearchTerm;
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
	 * Método para obtener el ID numérico del objeto
	 * @return
	 */
	public int getNumericId() {
		// The id is 0 when the object was built with the no-argument constructor and never set.
		return numericId;
	}

	/**
	 * Método para establecer el ID numérico del objeto
	 * @param theNumericId
	 */
	public void setNumericId(int theNumericId) {
		this.numericId = theNumericId;
	}
}
