/*
 * Validates a portal publication target whose oid and url fields come from
 * R01MBasePublicationTarget.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;

public class R01MPortalPublicationTarget extends	R01MBasePublicationTarget {

	private static final long	serialVersionUID	= 6319160742734077689L;

	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		// Both fields are required, and each must be non-blank after trimming; oid may have at
		// most 50 characters and url at most 2000, with length counted untrimmed.
		if (oid!=null && url!=null){
			if (oid.trim().equals("") || oid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationTarget ("+oid+")]"+"[Attribute oid]"+" 0 < tama\ufffdo <= 50.");
			if (url.trim().equals("") || url.length()>2000)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationTarget ("+oid+")]"+"[Attribute url]"+" 0 < tama\ufffdo <= 2000.");
		} else throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationTarget]"+" Los atributos (oid,url) son obligatorios.");	
	}
}
