package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

/**
 * Representación de los datos de resumen de las páginas de portal.
 */
public class R01MPageResume extends R01MBasePortalModelObject {

	/** Id de serialización. */
	private static final long serialVersionUID = -7895958248128893773L;

	/** Oid de página. */
	private String oid;

	/** Oid de portal al que pertenece la página. */
	private String portalOid;

	/** Nombre visible de página. */
	private String name;

	/** Descripción de página. */
	private String description;

	/** Nombre interno de página. */
	private String internalName;

	/**
	 * Obtiene el nombre interno.
	 * @return String con el nombre.
	 */
	public String getInternalName() {
		return this.internalName;
	}

	/**
	 * Inserta el nombre interno.
	 * @param newInternalName String con el nombre.
	 */
	public void setInternalName(final String newInternalName) {
		this.internalName = newInternalName;
	}

	/**
	 * Obtiene el nombre de visualización.
	 * @return String con el nombre.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Inserta el nombre de visualización.
	 * @param newName String con el nombre.
	 */
	public void setName(final String newName) {
		this.name = newName;
	}

	/**
	 * Obtiene la descripción.
	 * @return String con la descripción.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Inserta la descripción.
	 * @param newDescription String con la descripción.
	 */
	public void setDescription(final String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Obtiene el oid.
	 * @return String con el oid.
	 */
	public String getOid() {
		// No constructor generates an oid here, unlike R01MPage, so it stays null until setOid is
		// called.
		return this.oid;
	}

	/**
	 * Inserta el identificador de la página.
	 * @param newOid Identificador de la página.
	 */
	public void setOid(final String newOid) {
		this.oid = newOid;
	}

	/**
	 * Obtiene el portal al que pertenece la página.
	 * @return String con el oid del portal.
	 */
	public String getPortalOid() {
		return this.portalOid;
	}

	/**
	 * Inserta el oid del portal.
	 * @param newPortalOid String con el oid.
	 */
	public void setPortalOid(final String newPortalOid) {
		this.portalOid = newPortalOid;
	}

	/* ===========================================================================
	 * Validations
	 * ===========================================================================
	 */
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject#validateObject()
	 */
	public void validateObject() {
		// No se realiza ninguna validación
	}

	/*
	 * Debugeador
	 */
	public StringBuffer debugInfo(final String prefix) {
		// Prints only the five summary fields, each shown as "null" when unset, with CRLF line
		// endings.
		StringBuffer sb = new StringBuffer(200);
		sb.append("\r\n");
		sb.append(prefix).append("======== PageResume  ========\r\n");
		sb.append(prefix).append("\tOid:").append((this.getOid()==null?"null":this.getOid())).append("\r\n");
		sb.append(prefix).append("\tPortalOid:").append((this.getPortalOid()==null?"null":this.getPortalOid())).append("\r\n");
		sb.append(prefix).append("\tName:").append((this.getName()==null?"null":this.getName())).append("\r\n");
		sb.append(prefix).append("\tDescription:").append((this.getDescription()==null?"null":this.getDescription())).append("\r\n");
		sb.append(prefix).append("\tInternalName:").append((this.getInternalName()==null?"null":this.getInternalName())).append("\r\n");
		return sb;
	}

	/*
	 * URL y elementos asociados
	 */

	public String getAdminUrl(final String uiLang, final String lang) {
		String adminUrl = null;
		// Same rule as R01MPage: the result is null unless both portalOid and internalName are
		// set.
		if ((this.getPortalOid()!=null)&&(this.internalName!=null)) {
			adminUrl = R01MPortalPathHelpper.obtainAdminPageURL(uiLang, this.getPortalOid(), this.getInternalName(), lang);
		}
		return adminUrl;
	}

	public String getEditUrl(final String uiLang) {
		String editUrl = null;
		// The result is null until an oid has been set, because nothing fills it by default.
		if (this.getOid() != null) {
			editUrl = R01MPortalPathHelpper.obtainEditPageURL(uiLang, this.getOid());
		}
		return editUrl;
	}

	public String getPreviewUrl(final String lang) {
		// Preview and view share the same URL.
		return getViewUrl(lang);
	}

	public String getViewUrl(final String lang) {
		String viewUrl = null;
		if ((this.getPortalOid()!=null)&&(this.internalName!=null)) {
			viewUrl = R01MPortalPathHelpper.obtainPortalPageURL(this.getPortalOid(), this.getInternalName(), lang);
		}
		return viewUrl;
	}
}
