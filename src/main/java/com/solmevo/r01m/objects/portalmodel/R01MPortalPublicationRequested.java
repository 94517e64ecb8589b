package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBasePublicationRequested;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

public class R01MPortalPublicationRequested extends R01MBasePublicationRequested {

	private static final long serialVersionUID = -2920636477263154496L;

	/**
	 * Constructor
	 * Genera el Oid.
	 */
	public R01MPortalPublicationRequested() {
		super();		
		try{
			// Every new instance gets a fresh oid. A GUIDDispenserException does not escape: its
			// stack trace goes to standard output and oid stays null, so validateObject rejects
			// the object.
			oid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE, "portal");
		} catch (GUIDDispenserException guidDispEx){
			guidDispEx.printStackTrace(System.out);
			oid=null;
		}
	}

	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		if (oid!=null && repositoryOid!=null && operationDate!=null){
			if (oid.trim().equals("") || oid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationRequested ("+oid+")]"+"[Attribute oid]"+" 0 < tama\ufffdo <= 50.");
			if (repositoryOid.trim().equals("") || repositoryOid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationRequested ("+oid+")]"+"[Attribute repositoryOid]"+" 0 < tama\ufffdo <= 50.");
			// operationType is a primitive, so it needs no null check. The accepted range is 0 to
			// 3.
			if (operationType<0 || operationType>3)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationRequested ("+oid+")]"+"[Attribute operationType]"+" 0 <= tama\ufffdo <= 3.");
		} else throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalPublicationRequested]"+" Los atributos (oid,repositoryOid,operationDate) son obligatorios.");		
	}
}
