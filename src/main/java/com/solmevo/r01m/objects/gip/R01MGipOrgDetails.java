/*
 * Holds contact and location details of an org chart element, keyed by an org chart code. The
 * entity name is kept per language in a map that is created only on the first valid write. The
 * other text fields start as empty strings, while the code and the name map start null.
 */
package com.solmevo.r01m.objects.gip;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Objeto para almacenar los detalles de un elemento del organigrama GIP o subtree del mismo
 */
public class R01MGipOrgDetails 
  implements Serializable {


	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = -4041202498472075664L;

	
	/**
	 * Declaracion de Variables
	 */
	private Map _nombreEntidad = null;
	private String _responsable = "";
	private String _telefono = "";
	private String _fax = "";
	private String _nombreCentro = "";
	private String _direccionCentro = "";
	private String _cpCentro = "";
	private String _municipioCentro = "";
	private String _provinciaCentro = "";
	/**
	 * Remains null after the no-argument constructor; only the one-argument constructor or
	 * setCodOrganigrama assigns it.
	 */
	private String _codOrganigrama = null;
	
	
	/**
	 * 	Constructores
	 */
	public R01MGipOrgDetails () {
		super();
	}
	/**
	 * Does not validate the code, so null or "" is stored as given.
	 */
	public R01MGipOrgDetails (String codOrganigrama) {	
		_codOrganigrama = codOrganigrama;
	}	
	
	
	/**
	 * Getters y Setters
	 */
	public String getCodOrganigrama() {
		return _codOrganigrama;
	}

	public void setCodOrganigrama(String codOrganigrama) {
		this._codOrganigrama = codOrganigrama;
	}	
	public String getNombreEntidad(String lang) {		
		// Returns null when the language is null, when no name has been set yet, or when that
		// language has no entry.
		return ((lang != null) && (_nombreEntidad != null)) ? (String) _nombreEntidad.get(lang) : null;
	}
	public void setNombreEntidad(String lang, String nombre) {
		// Ignores the call if either argument is null, so the map never holds null keys or null
		// values.
		if ((lang == null) || (nombre == null)) return;
		// Creates the map lazily. Setting the same language again overwrites its earlier name.
		if (_nombreEntidad == null) _nombreEntidad = new HashMap ();
		_nombreEntidad.put(lang,nombre);
	}
	public String getResponsable() {
		return _responsable;
	}
	/**
	 * Unlike the initial "" defaults, these setters accept null, so getters may return null after
	 * a set.
	 */
	public void setResponsable(String responsable) {
		this._responsable = responsable;
	}
	public String getTelefono() {
		return _telefono;
	}
	public void setTelefono(String telefono) {
		this._telefono = telefono;
	}
	public String getFax() {
		return _fax;
	}
	public void setFax(String fax) {
		this._fax = fax;
	}
	public String getNombreCentro() {
		return _nombreCentro;
	}
	public void setNombreCentro(String nombreCentro) {
		this._nombreCentro = nombreCentro;
	}
	public String getDireccionCentro() {
		return _direccionCentro;
	}
	public void setDireccionCentro(String direccionCentro) {
		this._direccionCentro = direccionCentro;
	}
	/**
	 * The postal code accessors use the CPCentro spelling, which differs from the field name.
	 */
	public String getCPCentro() {
		return _cpCentro;
	}
	public void setCPCentro(String cpCentro) {
		this._cpCentro = cpCentro;
	}
	public String getMunicipioCentro() {
		return _municipioCentro;
	}
	public void setMunicipioCentro(String municipioCentro) {
		this._municipioCentro = municipioCentro;
	}
	public String getProvinciaCentro() {
		return _provinciaCentro;
	}
	public void setProvinciaCentro(String provinciaCentro) {
		this._provinciaCentro = provinciaCentro;
	}
	
}
