/*
 * Holds one search sentence as plain strings: a family oid, a query and three label-condition
 * strings. Each value is a public field and also has a getter and a setter. Nothing here
 * validates, parses or combines the values.
 */
package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;

@SuppressWarnings("serial")
public class R01MSearchSentence
	implements Serializable {

	private static final long serialVersionUID = 5623101232662421477L;

	public String familyOid;

	public String query;

	public String filterlabelsprecedence;

	public String andlabelscondition;

	public String orlabelscondition;

	/**
	 * The accessor pair spells the property FamilyOID while the field is familyOid, so bean-style
	 * lookups see the property name familyOID.
	 */
	public String getFamilyOID() {
		return familyOid;
	}

	public void setFamilyOID(String theFamilyOid) {
		this.familyOid = theFamilyOid;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String theQuery) {
		this.query = theQuery;
	}

	public String getFilterlabelsprecedence() {
		return filterlabelsprecedence;
	}

	public void setFilterlabelsprecedence(String theFilterLabelsPrecedence){
		this.filterlabelsprecedence = theFilterLabelsPrecedence;
	}

	public String getAndlabelscondition() {
		return andlabelscondition;
	}

	public void setAndlabelscondition(String theAndLabelsConditions) {
		this.andlabelscondition = theAndLabelsConditions;
	}

	public String getOrlabelscondition() {
		return orlabelscondition;
	}

	public void setOrlabelscondition(String theOrLabelConditions) {
		this.orlabelscondition = theOrLabelConditions;
	}

}
