package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;

/**
 * Servicio de carga de los valores de los metaDatos de tipo lista
 */
public interface R01MMetaDataManagerBzd {

	/**
	 * Carga los valores de un metaDato de tipo lista y sus descripciones
	 * @param lang idioma
	 * @param metaData configuración del metaDato
	 * @return el array de 2 dimensiones con los valores y sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] doLoadMetaDataValuesAndDescriptions(String lang,
														  R01MContentTypeMetaData metaData)
		throws R01MMetaDataManagerException;
	
	/**
	 * Carga la descripción de un valor concreto de un metaDato de tipo lista
	 * @param lang idioma
	 * @param metaData configuración del metaDato
	 * @param metaDataValue valor
	 * @return la descripción del valor
	 * @throws R01MMetaDataManagerException
	 */
	public String doLoadMetaDataValueDescription(String lang,
												 R01MContentTypeMetaData metaData,
												 String metaDataValue)
		throws R01MMetaDataManagerException;
	
	/**
	 * Carga los valores de un metaDato de tipo lista filtrando por el valor de otro metaDato relacionado
	 * @param lang idioma
	 * @param metaData configuración del metaDato
	 * @param metaDataValue valor
	 * @param relatedMetaDataOid oid del metaDato relacionado
	 * @param relatedMetaDataValue valor del metaDato relacionado
	 * @return el array de 2 dimensiones con los valores y sus descripciones
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(String lang,
																		   R01MContentTypeMetaData metaData,
																		   String metaDataValue,
																		   String relatedMetaDataOid,
																		   String relatedMetaDataValue)
		throws R01MMetaDataManagerException;
}
