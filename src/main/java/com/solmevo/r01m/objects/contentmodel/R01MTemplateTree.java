/*
 * Holds an oid and a list of nodes for a template tree; validateObject performs no checks, so it
 * never throws.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.List;

public class R01MTemplateTree 
		extends R01MBaseContentModelObject {
	private static final long serialVersionUID = 29010352933065205L;
	
	private String oid;
	private List nodes;
	
	public String getOid(){
		return oid;
	}
	
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public List getNodes() {
		return this.nodes;
	}
	
	public void setNodes(List newNodes) {
		this.nodes = newNodes;
	}

	public void validateObject() 
			throws R01MModelObjectsValidatorException {
	}
}
