/*
 * Represents a requested operation on a repository and validates its oid, repository oid,
 * operation date and operation type. Its fields come from R01MBasePublicationRequested.
 * R01MDocument.addPublicationRequest stores these objects by oid, and R01MDocument.validateObject
 * calls this class's check on each one.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

/**
 * A requested operation on a repository. Its oid is generated like a document's and is left null
 * when the generator fails, so validateObject rejects it.
 */
public class R01MDocumentPublicationRequested 
	extends R01MBasePublicationRequested {
	private static final long serialVersionUID = 327283384343951223L;
	public R01MDocumentPublicationRequested() {
		try{
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
		}catch(GUIDDispenserException guidDispEx){
			guidDispEx.printStackTrace(System.out);
			this.oid = null;
		}
	}

	/**
	 * Requires oid, repositoryOid and operationDate. oid and repositoryOid must be non-blank and
	 * at most 50 characters, and operationType must lie in 0–3; for example, operationType 4 fails
	 * the last check even when everything else passes.
	 */
	public void validateObject() 
			throws R01MContentModelObjectsValidatorException {
		if(this.oid==null || this.repositoryOid==null || this.operationDate==null) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocumentPublicationRequested] Los atributos (oid,repositoryOid,operationDate) son obligatorios.");
		}
		if(this.oid.trim().equals("") || this.oid.length()>50) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocumentPublicationRequested (")
																	.append(this.oid)
																	.append(")][Attribute oid] 0 < tama\ufffdo <= 50.").toString());
		}
		// Blankness is tested on the trimmed value and length on the raw value, so "  " fails
		// while a 50-character value with spaces passes.
		if(this.repositoryOid.trim().equals("") || this.repositoryOid.length()>50) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocumentPublicationRequested (")
																	.append(this.oid)
																	.append(")][Attribute repositoryOid] 0 < tama\ufffdo <= 50.").toString());
		}
		if(this.operationType<0 || this.operationType>3) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocumentPublicationRequested (")
																	.append(this.oid)
																	.append(")][Attribute operationType] 0 <= tama\ufffdo <= 3.").toString());
		}
	}
}
