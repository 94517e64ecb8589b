package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Calendar;
import java.util.Date;

/**
 * Clase que guarda datos sobre el destino de publicación de un objeto
 */
public class R01MBasePublicationTarget 
	 extends R01MBaseObject
	 implements R01MPrintableInterface {

	/**
	 * serial uid
	 */
	private static final long serialVersionUID = 119970521009922458L;
	
	// [0] Constantes
	public static final int STATE_PUBLISHED = 1;
	/**
	 * 0 is also the default value of an int field, so a new target starts as STATE_UNPUBLISHED.
	 */
	public static final int STATE_UNPUBLISHED = 0;

	// [1] Datos básicos
	protected String oid;
	/**
	 * Codigo de la publication
	 */
	protected String publicationOid;
	/**
	 * URL de publicación
	 */
	protected String url;
	/**
	 * Fecha de publicación
	 */
	protected Date publishDate = Calendar.getInstance().getTime();
	
	/**
	 * Estado de la publicación (STATE_PUBLISHED / STATE_UNPUBLISHED)
	 */
	protected int state;
	/**
	 * Confirmación del publicador
	 */
	protected int publisherConfirmation;
	
	/**
	 * Gets the oid:state combination id 
	 * @return a String
	 */
	public String getKey() {
		// Example: oid "p7" with state 1 gives "p7:1". A null oid gives "null:1". The same oid
		// yields different keys for its published and unpublished states.
		return new StringBuffer().append(oid).append(":").append(state).toString();
	}
	/**
	 * @return the Oid
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * @param theOid an String
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return the URL
	 */
	public String getUrl() {
		return this.url;
	}
	/**
	 * @param theUrl an String
	 */
	public void setUrl(final String theUrl) {
		this.url= theUrl;
	}
	/**
	 * @return the PublishDate
	 */
	public Date getPublishDate() {
		return this.publishDate;
	}
	/**
	 * @param thePublishDate a java.util.Date
	 */
	public void setPublishDate(final Date thePublishDate) {
		// publishDate defaults to the moment of construction. Null is accepted, and debugInfo then
		// prints "null".
		this.publishDate= thePublishDate;
	}
	/**
	 * @return the State
	 */
	public int getState() {
		return this.state;
	}
	/**
	 * @param theState an int
	 */
	public void setState(final int theState) {
		// Any int is accepted. Only 0 and 1 have named constants.
		this.state= theState;
	}	
	/**
	 * @return the PublicationOid
	 */
	public String getPublicationOid() {
		return this.publicationOid;
	}
	/**
	 * @param thePublicationOid an String
	 */
	public void setPublicationOid(final String thePublicationOid) {
		this.publicationOid = thePublicationOid;
	}	
	/**
	 * @return the PublisherConfirmation
	 */
	public int getPublisherConfirmation() {
		return this.publisherConfirmation;
	}
	/**
	 * @param thePublisherConfirmation an int
	 */
	public void setPublisherConfirmation(final int thePublisherConfirmation) {
		this.publisherConfirmation = thePublisherConfirmation;
	}		
	@Override
	public void validateObject() throws R01MModelObjectsValidatorException {
	}
	@Override
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(120);
		sb.append("\r\n");
		sb.append(prefix);sb.append("======== Publication ========\r\n");
		sb.append(prefix);sb.append("\tOid:");sb.append(getOid() == null ? "null" : getOid());sb.append("\r\n");
		sb.append(prefix);sb.append("\tState:");sb.append(getState());sb.append("\r\n");
		sb.append(prefix);sb.append("\tUrl:");sb.append(getUrl() == null ? "null" : getUrl());sb.append("\r\n");
		sb.append(prefix);sb.append("\tPublishDate:");sb.append(getPublishDate() == null ? "null" : getPublishDate().toString());sb.append("\r\n");
		// Reads the field directly, which gives the same value as getPublisherConfirmation.
		sb.append(prefix);sb.append("\tPublisherConfirmation:");sb.append(publisherConfirmation);sb.append("\r\n"); 		
		return sb;
	}
}
