/*
 * Describes where a content lives in storage as four identifiers (server, data repository, area
 * and work area) held by the base location object, and checks them before a create or update.
 * validateObject first requires all four to be non-null, then non-empty by
 * StringUtils.isEmptyString and at most 50 characters each. Only after that does it ask the
 * storage configuration whether that work area exists, so format errors are reported before any
 * configuration lookup.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseLocationObject;
import com.solmevo.r01m.services.R01MClientFactory;

/**
 * Localizacion de un R01MContent en el Storage (servidor, repositorio, area y area de trabajo) 
 */
public class R01MContentLocation extends R01MBaseLocationObject {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 8909195521914015996L;

	
	/**
	 * Constructor
	 */				 		    
	public R01MContentLocation() {
		super();
	}


	/**
	 * Constructor
	 * @param newServerOid
	 * @param newDataRepositoryOid
	 * @param newAreaOid
	 * @param newWorkAreaOid
	 */
	public R01MContentLocation(final String newServerOid,
							   final String newDataRepositoryOid,
							   final String newAreaOid,
							   final String newWorkAreaOid) {
		super(newServerOid,newDataRepositoryOid,newAreaOid,newWorkAreaOid);
	}

			 																							 
	//---------------------------------------------------------------------------------------------------
	// VALIDACION DE LOS DATOS ANTES DE HACER EL ALTA O LA MODIFICACION
	// [NOTA]: Las validaciones de Referential Integrity se hacen contra la configuracion del Storage
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// The null check runs first so the length checks below can call length() safely; any
		// single null field fails with one message naming all four.
		if (this.serverOid == null ||
			this.dataRepositoryOid == null ||
			this.areaOid == null ||
			this.workAreaOid == null) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation] Los atributos (serverOid,dataRepositoryOid,areaOid,workAreaOid) son obligatorios.");
		}
		      
		// A 51-character serverOid fails here, as does any value StringUtils.isEmptyString treats
		// as empty; the same rule repeats for the other three identifiers.
		if (StringUtils.isEmptyString(this.serverOid) || this.serverOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute serverOid] 0 < tama\ufffdo <= 50.");
		}
		
		if (StringUtils.isEmptyString(this.dataRepositoryOid) || this.dataRepositoryOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute dataRepositoryOid] 0 < tama\ufffdo <= 50.");
		}
				
		if (StringUtils.isEmptyString(this.areaOid) || this.areaOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute areaOid] 0 < tama\ufffdo <= 50.");
		}

		if (StringUtils.isEmptyString(this.workAreaOid) || this.workAreaOid.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation][Attribute workAreaOid] 0 < tama\ufffdo <= 50.");
		}				

		// Validar Referential Integrity
		try {
			// The returned work area config is not used: the call only confirms that this server,
			// repository, area and work area combination is configured.
			R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(this.serverOid,this.dataRepositoryOid,this.areaOid,this.workAreaOid);
		} catch (R01MConfigLoadException cLex) {
			// A configuration load failure is reported as a validation error, so callers of
			// validateObject only have to handle the validator exception.
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentLocation] El storage especificado no existe, revisar los xml de configuraci\ufffdn del Storage.");
		}
	}
	
}
