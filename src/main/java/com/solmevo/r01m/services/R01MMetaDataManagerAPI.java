package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.bzd.R01MMetaDataManagerBzd;

/**
 * Clase con los métodos para la gestión de metadatos
 */
public class R01MMetaDataManagerAPI 
    extends R01MBaseAPI {
	
/////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTORES
/////////////////////////////////////////////////////////////////////////////////////////
	
	R01MMetaDataManagerAPI() {
		// Package-private, so only classes in com.solmevo.r01m.services can create this API.
		// "metaDataManager" selects the delegate, which every method casts to
		// R01MMetaDataManagerBzd; a delegate of any other type fails with ClassCastException.
		super("metaDataManager");
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//  USO DE CALL 2 BZD
/////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga los valores y sus descripciones de un METADATO
	 * @param lang el código del idioma
	 * @param metaDataConfig la configuración de un metadato
	 * @return un String[][] con los valores y las descripciones de los valores
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptions(final String lang,
														final R01MContentTypeMetaData metaDataConfig) 
	throws R01MMetaDataManagerException  {
	try {
		// metaDataConfig is dereferenced for the log line before the delegate call, so a null
		// config ends in NullPointerException rather than R01MMetaDataManagerException.
		R01FLog.to("r01m.metaDataAPI")
		       .info(new StringBuffer()
		       					.append("METADATA CLIENT API: Cargando los valores del metaDato ")
		       					.append(metaDataConfig.getOid())
		       					.append(" en el lenguage ")
		       					.append(lang)		       					
		       		 .toString());

		return ((R01MMetaDataManagerBzd)this.getBzd()).doLoadMetaDataValuesAndDescriptions(lang,
													  										metaDataConfig);
	} catch(final BzdConfigException bzdCfgEx) {
		throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
								  			   bzdCfgEx);
    } // try-catch 
	}
	/**
	 * Carga la descripción de un valor de un metadato
	 * @param lang el código del idioma
	 * @param metaDataConfig la configuración de un metadato 
	 * @param metaDataValue el valor del propio metadato
	 * @return la descripción del valor del metadato
	 * @throws R01MMetaDataManagerException
	 */
	public String loadMetaDataValueDescription(final String lang,
											   final R01MContentTypeMetaData metaDataConfig,
											   final String metaDataValue) 
	throws R01MMetaDataManagerException  {
	try {
		// A null value is rejected before logging and before any delegate work, while an empty
		// string passes through. The catch below handles only BzdConfigException, so this
		// exception reaches the caller as thrown.
		if (metaDataValue == null) throw new R01MMetaDataManagerException(new StringBuffer()
		.append("NO se puede cargar la descripcion de un valor del metaDato ")
		.append(metaDataConfig.getOid())
		.append(" si se pasa un valor null")
		.toString());
		
		R01FLog.to("r01m.metaDataAPI")
		       .info(new StringBuffer()
		       					.append("METADATA CLIENT API: Cargando la descripcion del metaDato ")
		       					.append(metaDataConfig.getOid())
		       					.append(" con valor ")
		       					.append(metaDataValue)
		       					.append(" en el lenguaje ")
		       					.append(lang)		       					
		       		 .toString());

		return ((R01MMetaDataManagerBzd)this.getBzd()).doLoadMetaDataValueDescription(lang,
																					  metaDataConfig,
																					  metaDataValue);
	} catch(final BzdConfigException bzdCfgEx) {
		throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
								  			   bzdCfgEx);
    } // try-catch 

	}
	/**
	 * Carga los valores de un METADATO filtrados por los valores de otro METADATO
	 * @param lang el código del idioma
	 * @param metaDataConfig la configuración de un metadato
	 * @param metaDataValue el valor del metadato
	 * @param relatedMetaDataOid el OID del metadato al que se relaciona este
	 * @param relatedMetaDataValue el valor del metadato relacionado
	 * @return un String[][] con los valores y las descripciones de los valores
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptionsByRelatedMetaData(final String lang,
																		  final R01MContentTypeMetaData metaDataConfig,
																		  final String metaDataValue,
																		  final String relatedMetaDataOid,
																		  final String relatedMetaDataValue) 
	throws R01MMetaDataManagerException {
	try {
		// Both the related OID and its value are required, and the message prints both. For
		// example, relatedMetaDataOid "md2" with a null value ends the message with "> md2:null".
		// metaDataConfig must also be non-null here, since getOid() is called while building the
		// message.
		if (relatedMetaDataOid == null || relatedMetaDataValue == null) throw new R01MMetaDataManagerException(new StringBuffer()
						  										   .append("NO se pueden cargar los valores de metaDato ")
						  										   .append(metaDataConfig.getOid())
						  										   .append(" filtrados por otro metaDato relacionado si se pasa el oid del metaDato relacionado null o el valor del metaDatoRelacionado null > ")
						  										   .append(relatedMetaDataOid)
						  										   .append(":")
						  										   .append(relatedMetaDataValue)
						  										   .toString());
		
		R01FLog.to("r01m.metaDataAPI")
		  .info(new StringBuffer()
		       					.append("METADATA CLIENT API: Cargando los valores del metaDato ")
		       					.append(metaDataConfig.getOid())
		       					.append(" en el lenguaje ")
		       					.append(lang)
		       					.append(" y filtrando por el valor ")
		       					.append(relatedMetaDataValue)
		       					.append(" del metaDato relaciondao ")
		       					.append(relatedMetaDataOid)		       					
		       		 .toString());

		return ((R01MMetaDataManagerBzd)this.getBzd()).doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(lang,
																										   	  metaDataConfig,
																										   	  null,		// metaDataValue
																										   	  relatedMetaDataOid,
																										   	  relatedMetaDataValue);
	} catch(final BzdConfigException bzdCfgEx) {
		throw new R01MMetaDataManagerException("Error en la configuracion del businessDelegate del modelo de contenido. Revisa la configuracion",
								  			   bzdCfgEx);
    } // try-catch 
	}	
	
	///////////////////////////////////////////////////////////////////
	// Métodos auxiliares
	///////////////////////////////////////////////////////////////////
	
	/**
	 * Carga los valores y sus descripciones de un METADATO
	 * @param lang el código del idioma
	 * @param clusterOid el OID del cluster al que pertenece el tipo
	 * @param familyOid el OID de la familia a la que pertenece el tipo
	 * @param typoOid el oid del tipo
	 * @param mdOid el OID del metadato
	 * @return un String[][] con los valores y las descripciones de los valores
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptions(final String lang,
														final String clusterOid,final String familyOid,final String typoOid,
														final String mdOid) 
	throws R01MMetaDataManagerException {
	try {
		// Cargar la configuración del METADATO si existe la combinación cluster:familia:tipo:metadato en la configuración
		R01MContentTypeMetaData metaDataConfig = R01MClientFactory.getTypologyConfigAPI()
																  .getContentTypeMetaData(clusterOid,
																		  				  familyOid,
																		  				  typoOid,mdOid);
															
		// The configuration is looked up first by cluster, family, type and metadata OID. Only
		// R01MConfigLoadException from that lookup is wrapped below; R01MMetaDataManagerException
		// from the overload propagates unchanged. If the lookup yields null, the overload fails on
		// getOid() with NullPointerException.
		return loadMetaDataValuesAndDescriptions(lang,
												 metaDataConfig);
    } catch(final R01MConfigLoadException cfgLoadEx) {
    	// The message names the metadata, then its cluster, family and type joined by ":", then
    	// the cause's text. For example, mdOid "md1" with "c1", "f2", "t3" gives "... md1 a partir
    	// del cluster:familia:tipo=c1:f2:t3 > " followed by the cause message.
    	throw new R01MMetaDataManagerException(new StringBuffer()
    			  							   .append("NO se ha podido cargar la configuraci\ufffdn del metaDato ")
    			  							   .append(mdOid)
    			  							   .append(" a partir del cluster:familia:tipo=")
    			  							   .append(clusterOid)
    			  							   .append(":")
    			  							   .append(familyOid)
    			  							   .append(":")
    			  							   .append(typoOid)
    			  							   .append(" > ")
    			  							   .append(cfgLoadEx.getMessage())
    			  							   .toString(),
    			  							   cfgLoadEx);
    } // try-catch 
	} 
	/**
	 * Carga la descripción de un valor de un metadato
	 * @param lang el código del idioma
	 * @param clusterOid el OID del cluster al que pertenece el tipo
	 * @param familyOid el OID de la familia a la que pertenece el tipo
	 * @param typoOid el oid del tipo
	 * @param mdOid el OID del metadato
	 * @param metaDataValue el valor del propio metadato
	 * @return la descripción del valor del metadato
	 * @throws R01MMetaDataManagerException
	 */
	public String loadMetaDataValueDescription(final String lang,
											   final String clusterOid,final String familyOid,final String typoOid,
											   final String mdOid,final String metaDataValue) 
	throws R01MMetaDataManagerException {
	try {
		// Cargar la configuración del METADATO si existe la combinación cluster:familia:tipo:metadato en la configuración
		R01MContentTypeMetaData metaDataConfig = R01MClientFactory.getTypologyConfigAPI()
																  .getContentTypeMetaData(clusterOid,
																		  				  familyOid,
																		  				  typoOid,mdOid);
															
		// The null check on metaDataValue runs only in the overload, so a null value still costs a
		// configuration lookup before it is rejected.
		return loadMetaDataValueDescription(lang,
											metaDataConfig,
											metaDataValue);
    } catch(final R01MConfigLoadException cfgLoadEx) {
    	throw new R01MMetaDataManagerException(new StringBuffer()
    			  							   .append("NO se ha podido cargar la configuraci\ufffdn del metaDato ")
    			  							   .append(mdOid)
    			  							   .append(" a partir del cluster:familia:tipo=")
    			  							   .append(clusterOid)
    			  							   .append(":")
    			  							   .append(familyOid)
    			  							   .append(":")
    			  							   .append(typoOid)
    			  							   .append(" > ")
    			  							   .append(cfgLoadEx.getMessage())
    			  							   .toString(),
    			  							   cfgLoadEx);
    } // try-catch 

	}
	/**
	 * Carga los valores de un METADATO filtrados por los valores de otro METADATO
	 * @param lang el código del idioma
	 * @param clusterOid el OID del cluster al que pertenece el tipo
	 * @param familyOid el OID de la familia a la que pertenece el tipo
	 * @param typoOid el oid del tipo
	 * @param mdOid el OID del metadato
	 * @param metaDataValue el valor del metadato
	 * @param relatedMetaDataOid el OID del metadato al que se relaciona este
	 * @param relatedMetaDataValue el valor del metadato relacionado
	 * @return un String[][] con los valores y las descripciones de los valores
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] loadMetaDataValuesAndDescriptionsByRelatedMetaData(final String lang,
																		 final String clusterOid,final String familyOid,final String typoOid,
																		 final String mdOid,final String metaDataValue,final String relatedMetaDataOid,
																		 final String relatedMetaDataValue) 
	throws R01MMetaDataManagerException {
	try {
		// Cargar la configuración del METADATO si existe la combinación cluster:familia:tipo:metadato en la configuración
		R01MContentTypeMetaData metaDataConfig =  R01MClientFactory.getTypologyConfigAPI()
																   .getContentTypeMetaData(clusterOid,
																		   				   familyOid,
																		   				   typoOid,mdOid);		
		// metaDataValue is passed on to the config-based overload. The null checks on the related
		// OID and value run only after the configuration lookup has succeeded, so a bad
		// cluster:familia:tipo is reported first.
		return loadMetaDataValuesAndDescriptionsByRelatedMetaData(lang,
																  metaDataConfig,
																  metaDataValue,relatedMetaDataOid,
																  relatedMetaDataValue);
    } catch(final R01MConfigLoadException cfgLoadEx) {
    	throw new R01MMetaDataManagerException(new StringBuffer()
    			  							   .append("NO se ha podido cargar la configuraci\ufffdn del metaDato ")
    			  							   .append(mdOid)
    			  							   .append(" a partir del cluster:familia:tipo=")
    			  							   .append(clusterOid)
    			  							   .append(":")
    			  							   .append(familyOid)
    			  							   .append(":")
    			  							   .append(typoOid)
    			  							   .append(" > ")
    			  							   .append(cfgLoadEx.getMessage())
    			  							   .toString(),
    			  							   cfgLoadEx);
    } // try-catch 
	}		
	
}
