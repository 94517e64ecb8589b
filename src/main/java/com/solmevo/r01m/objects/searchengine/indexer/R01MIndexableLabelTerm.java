package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;

/**
 * Bean para encapsular el término de una etiqueta en un idioma
 */
public class R01MIndexableLabelTerm 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = 1104260379322720724L;
	
	/**
	 * Idioma del término. 
	 */
	private String lang;

	/**
	 * Texto del término. 
	 */
	private String termText;

	

	/**
	 * Constructor
	 */
	public R01MIndexableLabelTerm () {
		// Both language and text stay null until they are set.
		super();
	}
	
	/**
	 * Constructor
	 */
	public R01MIndexableLabelTerm (String newLang, String newTermText) {
		super();
		// The arguments come as language first, then term text.
		this.lang = newLang;
		this.termText = newTermText;
	}
	
	
	
	/**
	 * Método para obtener el idioma del término
	 * @return
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * Método para establecer el idioma del término
	 * @param theLang
	 */
	public void setLang(String theLang) {
		this.lang = theLang;
	}

	/**
	 * Método para obtener el texto del término
	 * @return
	 */
	public String getTermText() {
		return termText;
	}

	/**
	 * Método para establecer el texto del término
	 * @param theTermText
	 */
	public void setTermText(String theTermText) {
		// The text is stored as given, with no check on language or content.
		this.termText = theTermText;
	}
}
