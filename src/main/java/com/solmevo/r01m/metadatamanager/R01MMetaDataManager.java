package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;

import java.util.Properties;

/**
 * Interfaz de las clases que cargan los valores y descripciones de un metaDato de tipo lista
 */
public interface R01MMetaDataManager {

	/**
	 * Asigna las propiedades de configuración del metaDato
	 * @param props propiedades de configuración
	 */
	public void setProperties(Properties props);
	/**
	 * Obtiene todos los valores del metaDato y sus descripciones
	 * @param lang idioma
	 * @return pares valor / descripción
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] findAll(String lang) throws R01MMetaDataManagerException;
	/**
	 * Obtiene la descripción de un valor del metaDato
	 * @param lang idioma
	 * @param metaDataValue valor del metaDato
	 * @return la descripción del valor
	 * @throws R01MMetaDataManagerException
	 */
	public String findByPrimaryKey(String lang,String metaDataValue) throws R01MMetaDataManagerException;
	/**
	 * Obtiene los valores del metaDato cuyo metaDato relacionado tiene el valor indicado
	 * @param lang idioma
	 * @param relatedMetaDataOid oid del metaDato relacionado
	 * @param relatedMetaDataValue valor del metaDato relacionado
	 * @return pares valor / descripción
	 * @throws R01MMetaDataManagerException
	 */
	public String[][] findByRelatedMetaData(String lang,String relatedMetaDataOid,String relatedMetaDataValue) throws R01MMetaDataManagerException;
}
