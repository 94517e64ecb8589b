/*
 * Records where a portal is stored through four oids: server, data repository, area and work area,
 * all inherited from R01MBaseLocationObject. The four-argument constructor fills them in one call,
 * while the empty constructor leaves them as the base class sets them. validateObject first checks
 * each oid locally, then asks the storage configuration from R01MClientFactory whether that work
 * area exists, so validation depends on that configuration loading.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.services.R01MClientFactory;

/**
 * Define donde se encuentra alojado el portal en el baserepositorio
 */
public class R01MPortalLocation	extends	R01MBaseLocationObject {

	private static final long	serialVersionUID	= -835815107735461267L;

	public R01MPortalLocation(){}
	
	/**
	 * Arguments are stored as given, without checks; call validateObject to confirm them.
	 */
	public R01MPortalLocation(String newServerOid, String newDataRepositoryOid ,String newAreaOid ,String newWorkAreaOid){
		this.serverOid = newServerOid;
		this.dataRepositoryOid = newDataRepositoryOid;
		this.areaOid=newAreaOid;
		this.workAreaOid=newWorkAreaOid;
	}
	

	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		if (serverOid!=null && dataRepositoryOid!=null && areaOid!=null && workAreaOid!=null){
			// Blankness is tested on the trimmed value but the 50-character limit on the untrimmed
			// one, so "   " fails while a 50-character value with surrounding spaces passes.
			if (serverOid.trim().equals("") || serverOid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+"[Attribute serverOid]"+" 0 < tama\ufffdo <= 50.");
			if (dataRepositoryOid.trim().equals("") || dataRepositoryOid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+"[Attribute dataRepositoryOid]"+" 0 < tama\ufffdo <= 50.");
			if (areaOid.trim().equals("") || areaOid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+"[Attribute areaOid]"+" 0 < tama\ufffdo <= 50.");
			if (workAreaOid.trim().equals("") || workAreaOid.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+"[Attribute workAreaOid]"+" 0 < tama\ufffdo <= 50.");
			else {
				// Comprueba que el storage indicado existe en la configuracion
				try{
					// Only reached once all four oids pass local checks, because each earlier
					// failure throws. The returned config is discarded; all that matters is
					// whether the lookup throws R01MConfigLoadException, which callers then see as
					// a validator exception.
					R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(serverOid,dataRepositoryOid,areaOid,workAreaOid);
				} catch (R01MConfigLoadException rcEx){
					throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+" El storage especificado no existe, revisar los xml de configuraci\ufffdn del Storage.");
				}
			}
		} else throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalLocation]"+" Los atributos (serverOid,dataRepositoryOid,areaOid,workAreaOid) son obligatorios.");
	}

	
}
