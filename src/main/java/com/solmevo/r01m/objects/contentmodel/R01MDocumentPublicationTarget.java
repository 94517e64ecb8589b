/*
 * One publication target entry; R01MDocument.isPublishedInRepository reads its oid, state and
 * publish date, and validateObject here requires an oid and a url.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;

public class R01MDocumentPublicationTarget 
		extends R01MBasePublicationTarget {
	private static final long serialVersionUID = 6601040561613736815L;
	/**
	 * oid and url must both be present and non-blank after trimming, with oid at most 50
	 * characters and url at most 2000. The null test runs first, so the trim calls never see null.
	 */
	public void validateObject() 
			throws R01MContentModelObjectsValidatorException {
		if(this.oid==null || this.url==null) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationTarget] Los atributos (oid,url) son obligatorios.");
		}
		if(this.oid.trim().equals("") || this.oid.length()>50) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocumentPublicationTarget (")
																	.append(this.oid)
																	.append(")][Attribute oid] 0 < tama\ufffdo <= 50.").toString());
		}
		if(this.url.trim().equals("") || this.url.length()>2000) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocumentPublicationTarget (")
																	.append(this.oid)
																	.append(")][Attribute url] 0 < tama\ufffdo <= 2000.").toString());
		}
	} 
}
