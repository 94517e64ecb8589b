package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.List;

/**
 * Bean para encapsular la información de catálogo geográfico de una etiqueta
 */
public class R01MIndexableGeoCatalog 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = -6011390964924824096L;
	
	/**
	 * Constante con el oid de estructura geográfica "Países"
	 */
	public static final String GEOSTRUCTURE_COUNTRIES = "countries";
	
	/**
	 * Constante con el oid de estructura geográfica "Territorios"
	 */
	public static final String GEOSTRUCTURE_TERRITORIES = "territories";
	
	/**
	 * Constante con el oid de estructura geográfica "Provincias"
	 */
	public static final String GEOSTRUCTURE_PROVINCES = "provinces";
	
	/**
	 * Constante con el oid de estructura geográfica "Municipios"
	 */
	public static final String GEOSTRUCTURE_MUNICIPALITIES = "municipalities";
	
	/**
	 * Constante con el oid de estructura geográfica "Ciudades"
	 */
	public static final String GEOSTRUCTURE_CITIES = "cities";
	
	/**
	 * Constante con el oid de estructura geográfica "Calles"
	 */
	public static final String GEOSTRUCTURE_STREETS = "streets";

	
	/**
	 * Oid de la etiqueta
	 */
	private String geoLabelOid;

	/**
	 * Oid de estructura geográfica del catálogo de etiquetas
	 */
	private String geoStructureOid;

	/**
	 * Términos asociados a la etiqueta en cada idioma en los que esta etiqueta tiene personalizado el nombre
	 */
	private List terms;

	

	/**
	 * Constructor
	 */
	public R01MIndexableGeoCatalog () {
		super();
	}
	
	/**
	 * Constructor
	 */
	public R01MIndexableGeoCatalog (String newGeoStructureOid, String newGeoLableOid, List newTerms) {
		super();
		// The arguments come as structure oid first, then label oid, in the reverse order of the
		// field declarations.
		this.geoStructureOid = newGeoStructureOid;
		this.geoLabelOid = newGeoLableOid;
		// The list is stored as given, not copied, so later changes by the caller show here.
		this.terms = newTerms;
	}
	
	
	
	/**
	 * Método para obtener el oid de la etiqueta
	 * @return
	 */
	public String getGeoLabelOid() {
		return geoLabelOid;
	}

	/**
	 * Método para establecer el oid de la etiqueta
	 * @param theGeoLabelOid
	 */
	public void setGeoLabelOid(String theGeoLabelOid) {
		this.geoLabelOid = theGeoLabelOid;
	}

	/**
	 * Método para obtener el oid de estructura geográfica del catálogo de etiquetas
	 * @return
	 */
	public String getGeoStructureOid() {
		return geoStructureOid;
	}

	/**
	 * Método para establecer el oid de estructura geográfica del catálogo de etiquetas
	 * @param theGeoStructureOid
	 */
	public void setGeoStructureOid(String theGeoStructureOid) {
		// Values are expected to be one of the GEOSTRUCTURE_ constants, but any string is
		// accepted.
		this.geoStructureOid = theGeoStructureOid;
	}

	/**
	 * Método para obtener los términos asociados a la etiqueta en cada idioma en los que esta etiqueta tiene personalizado el nombre
	 * @return
	 */
	public List getTerms() {
		return terms;
	}

	/**
	 * Método para establecer los términos asociados a la etiqueta en cada idioma en los que esta etiqueta tiene personalizado el nombre
	 * @param theTerms
	 */
	public void setTerms(List theTerms) {
		// The list reference is stored as given, and null is allowed.
		this.terms = theTerms;
	}
}
