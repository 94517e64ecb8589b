/*
 * Builds the markup that places a template visual area on a page. toString asks XMLProperties for
 * the template URI, passing the visual area oid twice and the fixed value "es", then wraps the
 * result in include comments. validateObject performs no checks, and debugInfo returns a readable
 * dump of the same fields.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.utils.R01MConstants;

public class R01MTemplateVAInclude 
	extends R01MBaseVAInclude {
/*	---------------------------------------------------------------------------
 	ATTRIBUTES
	--------------------------------------------------------------------------- */
	private static final long serialVersionUID = 3618289703997553260L;


/*	---------------------------------------------------------------------------
 	METHODS
	--------------------------------------------------------------------------- */
	public String toString() {
		// -- Get URI for generic VA URL
		String vaTemplateURI = XMLProperties.getCustomized(R01MConstants.PORTALMANAGER_APPCODE,"visualAreas/uriLocations/templates",
									                       new String[] {this.visualAreaOid,this.visualAreaOid,"es"});
		
		// An area with id "3" that is virtual yields <!--@avDef id='3'--><!--#include
		// virtual='URI'-->; when isVirtual() is false the keyword becomes file.
		return "<!--@avDef id='" + this.id + "'-->" + "<!--#include " + (this.isVirtual() ? "virtual" : "file") + "='" + vaTemplateURI + "'-->";
	}
	
	public void validateObject() 
	throws R01MPortalModelObjectsValidatorException {
	}	
	
	/**
	 * Null id or oid prints as "null". The buffer is returned unconverted so callers can keep
	 * appending; 90 is only its starting capacity.
	 */
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(90);
		sb.append("\r\n");
		sb.append(prefix).append("======== Template VA Include ========\r\n");
		
		sb.append(prefix).append("\tId:").append(this.getId() == null ? "null"
														               : this.getId()).append("\r\n");
		sb.append(prefix).append("\tVisualAreaOid:").append(this.getVisualAreaOid() == null ? "null"
														                                    : this.getVisualAreaOid()).append("\r\n");
		sb.append(prefix).append("\tIsVirtual:").append(this.isVirtual()).append("\r\n");
		
		return sb;
	}
}
