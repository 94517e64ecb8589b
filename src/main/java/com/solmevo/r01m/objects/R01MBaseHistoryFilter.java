/*
 * Carries the criteria for filtering history records: an upper and a lower date, an author and a
 * numeric action code, each set and read through accessors. composeDebugInfo renders all four as
 * tab-indented name=value lines, each ending in CRLF, and prints null for any field not set.
 */
package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Date;

public class R01MBaseHistoryFilter 
	 extends R01MBaseObject {

	private static final long serialVersionUID = -5468521552457348402L;
	protected java.util.Date beforeDate;
	protected java.util.Date afterDate;
	protected String author;
	protected Integer action;

	public StringBuffer composeDebugInfo() {
		// 59 is only the starting capacity; the StringBuffer grows as the appended values need, so
		// longer values are never cut.
		StringBuffer sb = new StringBuffer(59);
		sb.append("\tbeforeDate=");
		sb.append(beforeDate);
		sb.append("\r\n");
		sb.append("\tafterDate=");
		sb.append(afterDate);
		sb.append("\r\n");
		sb.append("\tauthor=");
		sb.append(author);
		sb.append("\r\n");
		sb.append("\taction=");
		sb.append(action);
		sb.append("\r\n");
		return sb;
	}
  
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public Date getAfterDate() {
		return afterDate;
	}

	public void setAfterDate(Date afterDate) {
		this.afterDate = afterDate;
	}

	public java.util.Date getBeforeDate() {
		return beforeDate;
	}

	public void setBeforeDate(java.util.Date beforeDate) {
		this.beforeDate = beforeDate;
	}

	@Override
	public void validateObject() 
			throws R01MModelObjectsValidatorException {
	}
}
