/*
 * Tracks a document's revision state code and a count of remaining revisions; the setters keep the
 * two in step.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;



public class R01MDocumentRevisionState 
	extends R01MBaseContentModelObject {
	private static final long serialVersionUID = 4715188035875114376L;
	public static final int REDACCION = 1;
	public static final int REVISADO = 2;
	public static final int RECHAZADO = 3;
	public static final int APROBADO = 0;
	public static final int TRADUCIDO = 4;
	
	private Integer state = new Integer(REDACCION);
	private int remainingRevisions = 0;
	public R01MDocumentRevisionState() {
		this.state = new Integer(REDACCION);
		this.remainingRevisions = 0;
	}
	public R01MDocumentRevisionState(int newState) {
		setState(new Integer(newState));
	}
	public Integer getState() {
		return this.state;
	}
	/**
	 * Wraps the value in a new Integer; theState must not be null. A negative state is also copied
	 * into remainingRevisions, APROBADO sets the count to 0, and other positive states leave the
	 * count unchanged. For example, setState(-3) gives remainingRevisions -3.
	 */
	public void setState(Integer theState) {
		this.state = new Integer(theState.intValue());
		if(this.state.intValue()<0) this.remainingRevisions=this.state.intValue();
		else if(this.state.intValue()==APROBADO) this.remainingRevisions=APROBADO;
	}
	public int getRemainingRevisions() {
		return this.remainingRevisions;
	}
	/**
	 * Accepts only a zero or negative count. Zero also moves the state to APROBADO; a negative
	 * count changes only the count; a positive count is printed to standard output and dropped.
	 */
	public void setRemainingRevisions(int theRemainingRevisions) {
		if(theRemainingRevisions == APROBADO) {
			this.state= new Integer(APROBADO);
			this.remainingRevisions = theRemainingRevisions;			
		} else if(theRemainingRevisions < 0) {
			this.remainingRevisions = theRemainingRevisions;
		} else {
			System.out.println("\r\n\r\n\r\n:::::> El numero de revisiones pendientes "+theRemainingRevisions+" NO es correcto\r\n\r\n\r\n");
		}		
	} 
	public void validateObject() 
			throws R01MContentModelObjectsValidatorException {
		if(this.state==null) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentRevisionState] Los atributos (state) son obligatorios.");
		}
		// Accepted states run from -5 to 1 inclusive; for example, -5, 0 and 1 pass while 2 fails.
		if(this.state.intValue()<-5 || this.state.intValue()>1) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentRevisionState][Attribute state] -5 <= valor <= 1.");
		}
	}
}
