package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

/**
 * A name and value pair attached to a page. validateObject accepts any state, including a null
 * name and value.
 */
public class R01MPageTag extends R01MBasePortalModelObject {

	/**
	 * Id. serial.
	 */
	private static final long serialVersionUID = 1545618384899040087L;

	/**
	 * Nombre de tag.
	 */
	private String name;

	/**
	 * Valor de tag.
	 */
	private String value;

	/**
	 * Obtiene el nombre de tag.
	 * @return String con el nombre.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Inserta el nombre de tag.
	 * @param newName String con el nombre de tag.
	 */
	public void setName(final String newName) {
		this.name = newName;
	}

	/**
	 * Obtiene el valor de tag.
	 * @return String con el valor de tag.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Inserta el valor de tag.
	 * @param newValue String con el valor de tag.
	 */
	public void setValue(final String newValue) {
		this.value = newValue;
	}

	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject#validateObject()
	 */
	public void validateObject()
		throws R01MPortalModelObjectsValidatorException {
		// No se realiza ninguna validación
	}

	/*
	 * Debugeador
	 */
	public StringBuffer debugInfo(final String prefix) {
		// Starts with CRLF so the block begins on its own line in the page's debug output. Unset
		// fields print as "null".
		StringBuffer sb = new StringBuffer("\r\n");
		sb.append(prefix).append("======== Pagetag ========\r\n");
		sb.append(prefix).append("\tName:").append((this.getName()==null?"null":this.getName())).append("\r\n");
		sb.append(prefix).append("\tValue:").append((this.getValue()==null?"null":this.getValue())).append("\r\n");
		return sb;
	}
}
