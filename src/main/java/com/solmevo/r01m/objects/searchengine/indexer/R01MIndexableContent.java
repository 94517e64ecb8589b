/*
 * Holds the content-specific fields of an indexable object on top of the root object base class.
 * The constructor fixes its type to content, which is the code obtainIndexableObj maps to this
 * class. Referenced documents are kept in a map keyed by oid and can be fetched one by one.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Representación de un contenido en modo indexable
 */
public class R01MIndexableContent
	 extends R01MBaseIndexableRootObject
  implements Serializable {
	// serial version uid
	private static final long serialVersionUID = -5241682553254050064L;
	
	/**
	 * Stays 1 unless a caller sets another value.
	 */
	private int boosting = 1;
	private R01MIndexablePresentationInPortal presentationInPortal = null;
	
	// Fecha hasta la que el contenido es novedad
	private Date newnessUntilDate = null;
	
	private String responsible = null;
	
	// documentos referenciados: clave = oid del documento, valor = documento indexable
	private Map documents = null;
	
	public R01MIndexableContent() {
		super();
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_CONTENT);
	}
	public int getBoosting() {
		return this.boosting;
	}
	public void setBoosting(final int theBoosting) {
		this.boosting = theBoosting;
	}
	public R01MIndexablePresentationInPortal getPresentationInPortal() {
		return this.presentationInPortal;
	}
	public void setPresentationInPortal(final R01MIndexablePresentationInPortal thePresentationInPortal) {
		this.presentationInPortal = thePresentationInPortal;
	}
	public String getResponsible() {
		return this.responsible;
	}
	public void setResponsible(final String theResponsible) {
		this.responsible = theResponsible;
	}
	public Date getNewnessUntilDate() {
		return this.newnessUntilDate;
	}
	public void setNewnessUntilDate(final Date theNewnessUntilDate) {
		this.newnessUntilDate = theNewnessUntilDate;
	}
	
	public Map getDocuments() {
		return this.documents;
	}
	public void setDocuments(final Map theDocuments) {
		this.documents = theDocuments;
	}
	/**
	 * Returns null both when no documents map was set and when the oid is absent. Values must be
	 * R01MIndexableDocument or the cast throws.
	 */
	public R01MIndexableDocument getDocument(final String documentOid) {
		return this.documents == null ? null : (R01MIndexableDocument)this.documents.get(documentOid);	
	}
}
