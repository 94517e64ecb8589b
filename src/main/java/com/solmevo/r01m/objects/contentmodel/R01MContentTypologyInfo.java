/*
 * Represents a content typology as three identifiers (cluster, family and type), set individually,
 * through the constructor, or parsed from a colon-separated memo code that composeMemoCode
 * rebuilds in the same order. validateObject checks that all three are present, non-blank and at
 * most 50 characters, then confirms through the typology configuration that the type exists. For
 * example, "c1:f2:t3" loads into the three fields and composes back to "c1:f2:t3".
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.StringTokenizer;

/**
 * Representación completa de una tipologia.<br>
 * Esta clase agrupa los datos y la validación de cluster:familia:tipo
 */
public class R01MContentTypologyInfo extends R01MBaseContentModelObject {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6963132638633960753L;


	//---------------------------------------------------------------------------------------------------
	// ATRIBUTOS
    private String clusterOid;
    private String familyOid;
    private String typeOid;

    
	//---------------------------------------------------------------------------------------------------    
	// CONSTRUCTORES
    public R01MContentTypologyInfo() {
		super();
    }
	public R01MContentTypologyInfo(final String newClusterOid,
							   	   final String newFamilyOid,
							   	   final String newTypeOid) {
		this();
		this.clusterOid = newClusterOid;
		this.familyOid = newFamilyOid;
		this.typeOid = newTypeOid;
	}

	/**
	 * @return Una representación "imprimible" de la tipologia
	 */
	public String composeMemoCode() {
		// StringBuffer appends a null field as the text "null", so an unset typology composes to
		// "null:null:null".
		return new StringBuffer().append(this.clusterOid)
							     .append(":")
							     .append(this.familyOid)
							     .append(":")
							     .append(this.typeOid)
							     .toString();
	}
	
	/**
	 * Carga a partir de un String cluster:familia:tipo los atributos completos de una tipologia R01MContentTypologyInfo
	 * @param memoCode
	 */
	public void loadFromMemoCode(final String memoCode) {
		// A null memo code leaves all three fields unchanged.
		if (memoCode == null) return;
		// StringTokenizer treats consecutive colons as one delimiter and never returns empty
		// tokens, so "a::b" yields only 2 tokens.
		StringTokenizer st = new StringTokenizer(memoCode,":");
		// Any token count other than 3, such as "a:b" or "a:b:c:d", returns without touching any
		// field, so a memo code is applied fully or not at all.
		if (st.countTokens() != 3) return;

		// The counter maps each token position to a field: 0 is cluster, 1 is family and 2 is
		// type.
		int i = 0;
		while (st.hasMoreTokens()) {
			switch (i) {
				case 0:
					this.clusterOid = st.nextToken();
					break;
				case 1:
					this.familyOid = st.nextToken();
					break;
				case 2:
					this.typeOid = st.nextToken(); 
					break;
			}
			i++;
		}
	}	

	
	//---------------------------------------------------------------------------------------------------    
	// GETTERS Y SETTERS
	public String getClusterOid() { return this.clusterOid; }
	public void setClusterOid(final String newClusterOid) { this.clusterOid = newClusterOid; }

	public String getFamilyOid() { return this.familyOid; }
	public void setFamilyOid(final String newFamilyOid) { this.familyOid = newFamilyOid; }

	public String getTypeOid() { return this.typeOid; }
	public void setTypeOid(final String newTypeOid) { this.typeOid = newTypeOid; }

	
	//---------------------------------------------------------------------------------------------------
	// VALIDACION DE LOS DATOS ANTES DE HACER EL ALTA O LA MODIFICACION
	// [NOTA]: Las validaciones de Referential Integrity se hacen contra la configuracion de la Tipologia 
	public void validateObject() throws R01MContentModelObjectsValidatorException {
	
		// The null check comes first so the trim and length calls below cannot fail on a missing
		// field.
		if (this.clusterOid == null ||
			this.familyOid == null ||
			this.typeOid == null) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo] Los atributos (clusterOid,familyOid,typeOid) son obligatorios.");
		}		
		
		// trim() makes a whitespace-only id count as empty, but the 50-character limit is measured
		// on the untrimmed value.
		if (this.clusterOid.trim().equals("") || this.clusterOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute clusterOid] 0 < tama\ufffdo <= 50.");
		}

		if (this.familyOid.trim().equals("") || this.familyOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute familyOid] 0 < tama\ufffdo <= 50.");
		}

		if (this.typeOid.trim().equals("") || this.typeOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo][Attribute typeOid] 0 < tama\ufffdo <= 50.");
		}

		// Validar Referential Integrity
		try {
			// The returned type config is discarded; the lookup only proves the cluster, family
			// and type combination is configured.
			R01MClientFactory.getTypologyConfigAPI().getTypeConfig(this.clusterOid,this.familyOid,this.typeOid);
		} catch (R01MConfigLoadException cLex) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentTypologyInfo] El tipo especificado no existe, revisar los xml de configuraci\ufffdn de la Tipolog\ufffda.");
		}
	}
		
}
