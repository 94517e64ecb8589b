/*
 * Holds one history record of an action: its name, type, comment, date, author, numeric action
 * code and action name, each set and read through plain accessors. Only the action name is changed
 * on the way in, being cut to 30 characters. The class is serializable through its base object,
 * and its validation check raises no error.
 */
package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Date;

public class R01MBaseHistory 
		extends R01MBaseObject {

	private static final long serialVersionUID = -2557446524183013929L;
	protected String name;
	protected Integer type;
	protected String comment;
	protected Date actionDate;
	protected String author;
	protected Integer action;
	protected String actionName;

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		// Se limita a 30 caracteres
		if(actionName.length() > 30) {
			this.actionName = actionName.substring(0,30);
		} else {
			this.actionName = actionName;
		}		
	}  

	public java.lang.String getAuthor() {
		return author;
	}

	public void setAuthor(java.lang.String author) {
		this.author = author;
	}

	public java.lang.String getComment() {
		return comment;
	}

	public void setComment(java.lang.String comment) {
		this.comment = comment;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public java.lang.Integer getType() {
		return type;
	}

	public void setType(java.lang.Integer type) {
		this.type = type;
	}  

	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	@Override
	public void validateObject() 
			throws R01MModelObjectsValidatorException {
	}	
}
