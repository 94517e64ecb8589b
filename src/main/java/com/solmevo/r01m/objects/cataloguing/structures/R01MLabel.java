package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MCatalogException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Etiqueta de las estructuras.
 */
public class R01MLabel implements Serializable { 		
///////////////////////////////////////////////////////////////////////////////////////////////////
//		Attributes		
////////////
	/** Para serialización */
	private static final long serialVersionUID = 3064906250948960952L;

	/**
	 * El OID de la etiqueta
	 */
	public String oid;
	
	public Integer labelId = null;
	
	/**
	 * Descripción de la etiqueta
	 */
	public String description;
	/**
	 * Los sinónimos por idioma
	 */
	public Map languageSynonyms = new HashMap();
	
	private String extOID;
	
	/**
	 * Keyed by language code, this holds at most one standardized term per language. Any further
	 * terms go to languageSynonyms.
	 */
	private Map standardizedTerms = new HashMap();
	
///////////////////////////////////////////////////////////////////////////////////////////////////
//		Setters / Getters		
////////////
	
	public String getOid() {
		return oid;
	}
	
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}
	
	public Map getLanguageSynonyms() {
		return this.languageSynonyms;
	}

	public Collection getLanguageSynonyms(String language) {
		// Returns null when the language has no synonyms.
		return (Collection)this.languageSynonyms.get(language);
	}
	
	public void setLanguageSynonyms(Map theSynonyms) {
		this.languageSynonyms = theSynonyms;
	}
	
	/** 
	 * @return the extOID
	 */
	public String getExtOID() {
		return extOID;
	}
	/** 
	 * @param theExtOID El extOID a establecer.
	 */
	public void setExtOID(String theExtOID) {
		this.extOID = theExtOID;
	}
	
	public Map getStandardizedTerms() {
		return this.standardizedTerms;
	}
	
	/**
	 * Recupera el término de la etiqueta standarizada en ese idioma
	 * @param language
	 * @return Devuelve un objeto término standarizado de la clase R01MTerm
	 */
	public R01MTerm getStandardizedTerm(String language) throws R01MCatalogException {
		try {
			// A missing language gives null, not an exception. The catch only runs when the map
			// itself is null.
			return (R01MTerm) this.standardizedTerms.get(language);
		}catch (NullPointerException nullEx) {
			throw new R01MCatalogException ("No hay t\ufffdrmino en ese idioma");
		}
	}
	
	/**
	 * Devuelve directamente el valor del descriptor standarizado de una etiqueta
	 * ( en un idioma ). En caso de no encontrar un termino se devuelve la
	 * cadena '**Sin t&eacute;rmino**'
	 * @param language
	 * @return
	 */
	public String getStandarizedTermValue(String language) {
		
		String value = null;
		
		// Falls back to the HTML-escaped placeholder when the language is absent or its term has a
		// null value.
		if (standardizedTerms.containsKey(language)){

			R01MTerm mterm = new R01MTerm();
			try {
				mterm = getStandardizedTerm(language);
				value = mterm.getValue(); 
			} catch (R01MCatalogException ex) {
				value = "**Sin t&eacute;rmino**";			
			}
			
			if (value == null) value = "**Sin t&eacute;rmino**";				

		} else
			value = "**Sin t&eacute;rmino**";			
		
		return (value);
	}
	
	public void setStandardizedTerms(Map theStandardizedTerms) {
		this.standardizedTerms = theStandardizedTerms;
	}	
	
	
	/** 
	 * @return the labelId
	 */
	public Integer getLabelId() {
		return labelId;
	}
	/** 
	 * @param theLabelId El labelId a establecer.
	 */
	public void setLabelId(Integer theLabelId) {
		this.labelId = theLabelId;
	}	

	/**
	 * The first term for a language becomes the standardized one. Later terms for the same
	 * language are changed in place to type "N" and added as synonyms, so the caller's term object
	 * is modified.
	 */
	public void addStandardizedTerm (R01MTerm term) {
		String language = term.getLanguage();
		
		if (standardizedTerms.containsKey(language)){
			//si ya hay un termino standarizado en ese idioma, agregamos el nuevo termino como sinonimo
			term.setType("N");//este termino se almacena como sinonimo dado que no es standarizado
			this.addLanguageSynonymous (term);
		} else {
			standardizedTerms.put (language, term);
		}
	}
	
	public void addLanguageSynonymous (R01MTerm term) {
		
		String language = term.getLanguage();
		Collection col = null;
		
		// The list is created on first use. Duplicates are kept, in insertion order.
		if (languageSynonyms.containsKey(language)){
			col = (Collection)languageSynonyms.get(language);
		} else {
			col = new ArrayList();			
		}
		
		//Metemos el nuevo término
		col.add(term);
		
		//Colocamos la colección en el Map	
		languageSynonyms.put (language, col);
	}

	/**
	 * Para depuración
	 * @return un texto de depuración con el oid de la etiqueta
	 * 
	 */
	public StringBuffer composeDebugInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("Oid=");
		sb.append(StringUtils.isEmptyString(getOid()) ? "" : getOid());
		
		// The text always states that the label is not in the bag.
		sb.append(" no exists in the bag");
		
		sb.append("\r\n");
		
		return sb;
	}     
}
