package com.solmevo.r01m.objects.cataloguing.structures;

import java.io.Serializable;

/**
 * T&eacute;rmino de un label en un idioma.
 */
public class R01MTerm implements Serializable {

	private static final long serialVersionUID = 383698137797385525L;

	/**
	 * El c&oacute;digo del lenguaje
	 */
	private String language = "";

	/**
	 * El literal del label en s&iacute;
	 */
	private String value = "";

	/**
	 * El id del label usado como referencia -> se obtiene cuando se inserta
	 * para ser utilizado y devuelto por base de datos
	 */
	private Integer labelId = null;

	/**
	 * cada uno de los t&eacute;rminos posee el tipo de t&eacute;rmino en el
	 * campo <b>term_type_cod</b>, que se corresponde con la tabla
	 * <b>r01_term_type </b>
	 */
	private String type = "";
	/**
	 * El id del t&eacute;rmino
	 */
	private Integer termId = new Integer(0);

	/**
	 * Con los par&aacute;metros que se indique se construye un
	 * <b>locTerm</b>.
	 * 
	 * @param newValue
	 *            El literal del label para ese lenguaje
	 * @param newLanguage
	 *            El c&oacute;digo del lenguaje
	 */
	public R01MTerm(String newValue, String newLanguage) {
		// The argument order is value first, then language, which is the reverse of the order the
		// setters run in.
		this.setLanguage(newLanguage);
		this.setValue(newValue);
	}

	/**
	 * Crea un <b>locTerm</b> vac&iacute;o
	 */
	public R01MTerm() {
		// no hacer nada
	}

	/**
	 * El c&oacute;digo del lenguaje
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * El c&oacute;digo del lenguaje
	 */
	public void setLanguage(String theLanguage) {
		// Setters store null as given, replacing the empty-string defaults.
		this.language = theLanguage;
	}

	/**
	 * El literal del label en s&iacute;
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * El literal del label en s&iacute;
	 */
	public void setValue(String theValue) {
		this.value = theValue;
	}

	/**
	 * El id del label usado como referencia -> se obtiene cuando se inserta
	 * para ser utilizado y devuelto por base de datos
	 */
	public Integer getLabelId() {
		// Null until assigned, so an unset label id reads as null.
		return this.labelId;
	}

	/**
	 * El id del label usado como referencia -> se obtiene cuando se inserta
	 * para ser utilizado y devuelto por base de datos
	 */
	public void setLabelId(Integer theLabelId) {
		this.labelId = theLabelId;
	}

	/**
	 * El id del t&eacute;rmino usado como referencia -> se obtiene cuando se
	 * inserta para ser utilizado y devuelto por base de datos
	 */
	public Integer getTermId() {
		// Starts at 0, not null like labelId, so an unset term id reads as 0.
		return this.termId;
	}

	/**
	 * Establece el id del t&eacute;rmino
	 */
	public void setTermId(Integer theTermId) {
		this.termId = theTermId;
	}

	/**
	 * cada uno de los t&eacute;rminos posee el tipo de t&eacute;rmino en el
	 * campo <b>term_type_cod</b>, que se corresponde con la tabla
	 * <b>r01_term_type </b>
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * cada uno de los t&eacute;rminos posee el tipo de t&eacute;rmino en el
	 * campo <b>term_type_cod</b>, que se corresponde con la tabla
	 * <b>r01_term_type </b>
	 */
	public void setType(String theType) {
		this.type = theType;
	}

}
