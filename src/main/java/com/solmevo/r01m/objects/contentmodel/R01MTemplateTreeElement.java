/*
 * A template tree node with an oid, a text value and child nodes; the value can be stored wrapped
 * in a CDATA section and is unwrapped when read.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.List;

public class R01MTemplateTreeElement 
		extends R01MBaseContentModelObject {
	private static final long serialVersionUID = 1142555956981405888L;
	
	private String oid;
	private String value;
	private List nodes;
	
	public String getOid(){
		return oid;
	}
	
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public String getValue() {
		// Strips the 9-character "<![CDATA[" prefix and the 3-character "]]>" suffix only when
		// both are present; for example, "<![CDATA[abc]]>" yields "abc", while "abc" comes back
		// unchanged.
		if(this.value!=null && this.value.startsWith("<![CDATA[") && this.value.endsWith("]]>")) {
			return this.value.substring(9,this.value.length()-3);
		}else{
			return value;
		}
	}
	/**
	 * Wraps newValue so that getValue returns it as given; a null argument is appended as the text
	 * "null" inside the wrapper.
	 */
	public void setCDATAValue(String newValue) {
		this.value=new StringBuffer().append("<![CDATA[").append(newValue).append("]]>").toString();
	}
	public void setValue(String newValue) {
		this.value=newValue;
	}
	public List getNodes() {
		return this.nodes;
	}
	
	public void setNodes(List newNodes) {
		this.nodes = newNodes;
	}

	/**
	 * Performs no checks and never throws.
	 */
	public void validateObject() 
			throws R01MModelObjectsValidatorException {
	} 
}
