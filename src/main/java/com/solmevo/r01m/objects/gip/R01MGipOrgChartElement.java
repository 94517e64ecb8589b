/*
 * Holds the basic data of one org chart element: a code, a name, a responsible person and an
 * organisation kind. The code must be non-null and non-empty whenever it is set, through either
 * constructor or setCodigo. toString joins the non-null parts with " - ".
 */
package com.solmevo.r01m.objects.gip;

import java.io.Serializable;

/**
 * Objeto para almacenar los datos impresindibles de un elemento del organigrama o subtree del mismo
 */
public class R01MGipOrgChartElement 
  implements Serializable {
	
	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = 5621680135122223832L;

	
	/**
	 * Declaracion de Variables
	 */
	private String _codigo;
	private String _nombre;
	private String _responsable;
	/**
	 * Defaults to an empty string, so the three-argument constructor never leaves it null; the
	 * four-argument constructor or setTipoOrg can still set it to null.
	 */
	private String _tipoOrg = new String("");
	
	
	/**
	 * 	Constructores
	 */
	public R01MGipOrgChartElement (String newCodigo, String newNombre, String newResponsable) throws IllegalArgumentException {
		super();
		// Rejects both null and "" with IllegalArgumentException before any field is assigned.
		if ((newCodigo ==null) || 
			(newCodigo.length() == 0))
		{
			throw new IllegalArgumentException("El c\ufffddigo no puede ser nulo");
		}
		_codigo = newCodigo;
		_nombre = newNombre;
		_responsable = newResponsable;
	}
	
	public R01MGipOrgChartElement (String newCodigo, String newNombre, String newResponsable, String newTipoOrg) throws IllegalArgumentException {
		super();
		// Applies the same code check as the three-argument constructor; the organisation kind
		// passed here is stored without any check.
		if ((newCodigo ==null) || 
			(newCodigo.length() == 0))
		{
			throw new IllegalArgumentException("El c\ufffddigo no puede ser nulo");
		}
		_codigo = newCodigo;
		_nombre = newNombre;
		_responsable = newResponsable;
		_tipoOrg=newTipoOrg;
	}
	
	/**
	 * Getters
	 */
	public String getCodigo() {
		return _codigo;
	}

	public String getNombre() {
		return _nombre;
	}

	public String getResponsable () {
		return _responsable;
	}
	public String getTipoOrg () {
		return _tipoOrg;
	}


	/**
	 * Setters
	 */
	public void setCodigo(String newCodigo) throws IllegalArgumentException {
		// A rejected code leaves the previous value unchanged.
		if ((newCodigo ==null) || 
			(newCodigo.length() == 0))
		{
			throw new IllegalArgumentException("El c\ufffddigo no puede ser nulo");
		}
		_codigo = newCodigo;
	}

	/**
	 * Declares IllegalArgumentException but never throws it; only setCodigo validates its input.
	 */
	public void setNombre(String newNombre) throws IllegalArgumentException {
		_nombre = newNombre;
	}

	public void setResponsable(String newResponsable) throws IllegalArgumentException {
		_responsable = newResponsable;
	}


	public void setTipoOrg(String newTipoOrg) throws IllegalArgumentException {
		_tipoOrg = newTipoOrg;
	}



	/**
	 * Skips null parts, so code "A1", a null name and responsible "X" give "A1 - X". The
	 * organisation kind is never included.
	 */
	public String toString() {
		String outStr = new String("");
		if (_codigo != null)
			outStr += _codigo;
		if (_nombre != null)
			outStr += " - " + _nombre;
		if (_responsable != null)
			outStr += " - " + _responsable;
		return outStr;
	}
}
