/*
 * A short summary of a document that carries only its oid, internal name, name, language and
 * revision state number.
 */
package com.solmevo.r01m.objects.contentmodel;

import java.io.Serializable;

public class R01MDocumentResume 
		extends R01MBaseResumeModelObject implements Serializable {
	private static final long serialVersionUID = 1685526667582452640L;
	
	private String oid;
	private String internalName;
	private String name;  
	private String language;
	/**
	 * Defaults to REDACCION when the object is built without a document.
	 */
	private Integer state = new Integer(R01MDocumentRevisionState.REDACCION);
	public R01MDocumentResume() {
		super();
	}
	/**
	 * Copies the summary fields from doc; doc and its revision state must not be null.
	 */
	public R01MDocumentResume(R01MDocument doc) {
		this();
		setInternalName(doc.getInternalName());
		setLanguage(doc.getLanguage());
		setName(doc.getName());
		setOid(doc.getOid());
		setState(doc.getRevisionState().getState());
	}
	public String getOid() {
		return this.oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String theName) {
		this.name = theName;
	}
	public String getLanguage() {
		return this.language;
	}
	public void setLanguage(String theLanguage) {
		this.language = theLanguage;
	}
	public Integer getState() {
		return this.state;
	}
	public void setState(Integer theState) {
		this.state = theState;
	}
	public String getInternalName() {
		return this.internalName;
	}
	public void setInternalName(String theInternalName) {
		this.internalName = theInternalName;
	}
}
