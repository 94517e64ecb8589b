package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;

/**
 * Contenido vinculado a otro contenido.
 */
public class R01MBoundContent 
  extends R01MBaseContentModelObject {
  private static final long serialVersionUID = -7082710074404976721L;
  
	/**
	 * El OID completo del contenido. Es un OID &uacute;nico compuesto por el
	 * id &uacute;nico generado por la base de datos con el
	 * <b>separator</b> y el <b>procediment</b>
	 */
	private String boundContentOid;
	/**
	 * El nombre del contenido
	 */
	private String name;
	/**
	 * Breve descripci&oacute;n del contenido
	 */
	private String description;
	/**
	 * El autor del contenido
	 */
	private String author;

	/**
	 * El lugar donde puede encontrarse el contenido
	 */
	private R01MContentLocation storeLocation;


	/**
	 * El OID completo del contenido.
	 */
	public String getBoundContentOid() {
		return this.boundContentOid;
	}
	 /**
     * Establece el OID del contenido
     * 
     * @param theBoundContentOid
     */
	public void setBoundContentOid( String theBoundContentOid) {
		this.boundContentOid= theBoundContentOid;
	}

	/**
	 * El autor del contenido
	 */

	public String getAuthor() {
		return this.author;
	}
	/**
	 * Sets the content's author
	 * @param theAuthor
	 */
	public void setAuthor( String theAuthor) {
		this.author=theAuthor;
	}
	/**
	 * Breve descripci&oacute;n del contenido
	 */
	public String getDescription() {
		return this.description;
	}
	/**
	 * Sets the content's description
	 * @param theDescription
	 */
	public void setDescription( String theDescription) {
		this.description=theDescription;
	}

	/**
	 * El nombre del contenido
	 */

	public String getName() {
		return this.name;
	}
	/**
	 * Sets the BoundContent's name
	 * @param theName
	 */
	public void setName( String theName) {
		this.name=theName;
	}

	/**
	 * El lugar donde puede encontrarse el contenido
	 */
	public R01MContentLocation getStoreLocation() {
	  return this.storeLocation;
	}
	/**
	 * Sets the content store location
	 * @param theStoreLocation
	 */
	public void setStoreLocation( R01MContentLocation theStoreLocation) {
	  this.storeLocation = theStoreLocation;
	}

	/**
	 * Validaci&oacute;n del objeto
	 */
	public void validateObject()
		throws R01MContentModelObjectsValidatorException {
			// ---------- Comprobación obligatoriedades
			if( (this.boundContentOid == null) ||
				(this.name == null) ||
				(this.storeLocation == null) ) {
					// Required fields are checked first so the length checks below can dereference
					// them. Description and author may be null.
					throw new R01MContentModelObjectsValidatorException(
							"[Object R01MBoundContent] Los atributos " +
							"(boundContentOid,name,storeLocation) " +
							"son obligatorios.");
				}

			// ---------- Validación tamaño de campos
			// ...............Oid
			if( (this.boundContentOid.trim().equals("")) ||
				(this.boundContentOid.length() > 50) ) {
					// Blankness is tested on the trimmed oid but the limit on the full length. For
					// example, "   " fails as blank, and 51 characters fail even when the last
					// ones are spaces.
					throw new R01MContentModelObjectsValidatorException(
						new StringBuffer()
							.append("[Object R01MBoundContent(")
							.append(this.boundContentOid)
							.append(")][Attribute boundContentOid] 0 < tama\ufffdo <= 50.").toString());
				}

				// Only an upper bound is checked, so an empty name passes.
				if(this.name.length() > 30) {
					throw new R01MContentModelObjectsValidatorException(
						new StringBuffer()
									.append("[Object R01MBoundContent(")
									.append(this.boundContentOid)
									.append(")][Attribute name] tama\ufffdo <= 30.").toString());
				}


			if(this.description != null) {
				if(this.description.length() > 255) {
					// Limits are counted in chars by String.length(), not in bytes.
					throw new R01MContentModelObjectsValidatorException(
							new StringBuffer()
								.append("[Object R01MBoundContent(")
								.append(this.boundContentOid)
								.append(")][Attribute description] tama\ufffdo <= 255.").toString());
				}
			}
			// The first failing check throws, so later fields are not checked. storeLocation is
			// validated last, and only after all of this object's own fields pass.
			if(this.author != null) {
				if(this.author.length() > 75) {
					throw new R01MContentModelObjectsValidatorException(
							new StringBuffer()
								.append("[Object R01MBoundContent(")
								.append(this.boundContentOid)
								.append(")][Attribute author] tama\ufffdo <= 75.").toString());
				}
			}

			// Validación interna del objeto storeLocation
			this.storeLocation.validateObject();
		}

}
