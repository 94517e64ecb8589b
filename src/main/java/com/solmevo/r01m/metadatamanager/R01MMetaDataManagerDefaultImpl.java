package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.sql.DBManager;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.utils.R01MConstants;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Gestor de metadatos por defecto. Obtiene la información de los valores de un metadato de tipo lista de selección
 * de la base de datos.<br>
 * El fichero de configuración del metadato en caso de utilizar este manager contará con la siguientes propiedades:
 * <ul>
 * 		<li><i>metaDataOid</i> = identificador del metadato</li>
 * 		<li><i>metaDataValueColumnName</i> = nombre de la columna que devolverá los valores del metadato</li>
 * 		<li><i>metaDataValueDescriptionColumnName_XX</i> = nombre de la columna que devolverá las etiquetas de los valores del metadato
 * 							para el idioma XX</li>
 * 		<li><i>findAll_XX</i> = query de obtención de todos los valores del metadato para el idioma XX. Si no devuelve
 * 					resultados se utiliza la query del idioma por defecto</li>
 * 		<li><i>findByPrimaryKey_XX</i> = query de obtención de la etiqueta de un valor para el idioma XX.
 * 					El valor se recibe en la variable metaDataValue</li>
 * 		<li><i>findByXXX_XX</i> = query de obtención de todos los valores del metadato relacionados con el metadato XXX
 * 					para el idioma XX. El metadato relacionado y su valor se reciben en las variables
 * 					relatedMetaDataOid y relatedMetaDataValue</li>
 * </ul>
 */
public class R01MMetaDataManagerDefaultImpl
  implements R01MMetaDataManager {
    /////////////////////////////////////////////////////////////////////////////////////////
    //	CLASS VARS
    /////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Propiedades de configuración del metadato.
     */
            private Properties _props = null;
            
            /*
             * Nombres de los finders definidos para el manager.
             */
            private static final String FINDER_FINDALL = "findAll";
            private static final String FINDER_FINDBYPRIMARYKEY = "findByPrimaryKey";
            private static final String FINDER_FINDBY = "findBy";
            
            /*
             * Nombre de propiedades por defecto. 
             */
            private static final String COLNAME_OID;
            private static final String COLNAME_DESC;
            private static final String DBCONNECTION_NAME;
            static {
            	COLNAME_OID = "metaDataValueColumnName";
            	COLNAME_DESC = "metaDataValueDescriptionColumnName";
            	DBCONNECTION_NAME = "contentQueryConnection";
            }
            
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  INTERFAZ MetaDataManager
    ///////////////////////////////////////////////////////////////////////////////////////////
	
    /**
     * Indica las propiedades de configuración del metadato.
     * @param props propiedades de configuración
     */
    public void setProperties(final Properties props) {
    	this._props = props;
    }

    /**
	 * Obtiene todos los valores del metadato.
     * @param lang idioma
     * @return pares valor / etiqueta del metadato
     * @throws R01MMetaDataManagerException si falta la configuración o falla la query
     */
	@SuppressWarnings("unchecked")
    public String[][] findAll(final String lang) throws R01MMetaDataManagerException {
		// Obtener la query
		String finder = new StringBuffer().append(R01MMetaDataManagerDefaultImpl.FINDER_FINDALL).append("_").append(lang).toString();
		String findAllSQL = this._props.getProperty(finder);
		if (findAllSQL == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
					   														.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
					  														.toString());
		}
		
		// Evaluar las variables que se hayan definido en las properties
		findAllSQL = StringUtils.replaceVariableValues(findAllSQL, '$', _props);
		R01FLog.to("r01m.metaDataAPI").finest("\tMETADATA MANAGER: findAll > " + findAllSQL);
		
		// Columna OID
		String valueColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_OID);
		if (valueColName == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
					   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append(">[Nombre Columna OID]</")
					   														.append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
					  														.toString());
		}
		// Columna Descripcion
		String valueDescColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_DESC + "_" + lang);
		if (valueDescColName == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</")
				   																.append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang)
				   																.append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
				  																.toString());
		}
		
		// Ejecutar la query
		List<Map<String,String>> results = this._executeQuery(lang,
															  findAllSQL);
		String[][] outResults = null;
		if(results != null && results.size() > 0) {
			outResults = new String[results.size()][2];
			int i = 0;
			Map<String,String> currRow = null;
			Iterator<Map<String,String>> it = results.iterator();
			while(it.hasNext()) {
				currRow = it.next();
				outResults[i][0] = currRow.get(valueColName);
				outResults[i][1] = currRow.get(valueDescColName);
				i++;
			}
		} else if (!(lang.equals(R01MConstants.DEFAULT_LANG))) {
			// Obtener la query
			finder = new StringBuffer().append(R01MMetaDataManagerDefaultImpl.FINDER_FINDALL)
										   .append("_")
										   .append(R01MConstants.DEFAULT_LANG)
										   .toString();
			findAllSQL = this._props.getProperty(finder);
			if (findAllSQL == null) {
				throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
						  														.toString());
			}
			
			// Evaluar las variables que se hayan definido en las properties
			findAllSQL = StringUtils.replaceVariableValues(findAllSQL, '$', _props);
			R01FLog.to("r01m.metaDataAPI").finest("\tMETADATA MANAGER: findAll > " + findAllSQL);
			
			// Columna OID
			valueColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_OID);
			if (valueColName == null) {
				throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append(">[Nombre Columna OID]</")
						   														.append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
						  														.toString());
			}
			// Columna Descripcion
			valueDescColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_DESC + "_" + R01MConstants.DEFAULT_LANG);
			if (valueDescColName == null) {
				throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
							   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(R01MConstants.DEFAULT_LANG).append(">[Nombre Columna con la descripcion]</")
					   																.append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(R01MConstants.DEFAULT_LANG)
					   																.append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
					  																.toString());
			}
			
			// Ejecutar la query
			results = this._executeQuery(lang,
									     findAllSQL);
			if(results != null && results.size() > 0) {
				outResults = new String[results.size()][2];
				int i = 0;
				Map<String,String> currRow = null;
				Iterator<Map<String,String>> it = results.iterator();
				while(it.hasNext()) {
					currRow = it.next();
					outResults[i][0] = currRow.get(valueColName);
					outResults[i][1] = currRow.get(valueDescColName);
					i++;
				}
			}
		}
		return outResults;
	}

	/**
	 * Obtiene la etiqueta en el idioma solicitado del valor del metadato.
     * @param lang idioma
	 * @param metaDataValue valor del metadato
     * @return etiqueta del valor o null si no se encuentra
     * @throws R01MMetaDataManagerException si falta la configuración o falla la query
     */
	@SuppressWarnings("unchecked")
    public String findByPrimaryKey(final String lang,
    					   		   final String metaDataValue) throws R01MMetaDataManagerException {
		// Obtener la query
		String finder = new StringBuffer().append(R01MMetaDataManagerDefaultImpl.FINDER_FINDBYPRIMARYKEY)
											  .append("_")
											  .append(lang)
											  .toString();
		String findByPrimaryKeySQL = this._props.getProperty(finder);
		if (findByPrimaryKeySQL == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
						  														.toString());
		}
		Properties effectiveProps = new Properties();
		effectiveProps.putAll(_props);
		// Las comillas simples se duplican porque el valor se inserta en la sentencia SQL
		effectiveProps.setProperty("metaDataValue",metaDataValue.replace("'","''"));
		// Evaluar las variables que se hayan definido en las properties
		findByPrimaryKeySQL = StringUtils.replaceVariableValues(findByPrimaryKeySQL, '$', effectiveProps);
		R01FLog.to("r01m.metaDataAPI").finest("\tMETADATA MANAGER: findByPrimaryKey > " + findByPrimaryKeySQL);
		// Columna Descripcion
		String valueDescColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_DESC + "_" + lang);
		if (valueDescColName == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</")
				   																.append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang)
				   																.append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
				  																.toString());
		}
		// Ejecutar la query
		List<Map<String,String>> results = this._executeQuery(lang,
															  findByPrimaryKeySQL);
		String outResult = null;
		if(results != null && results.size() > 0) {
			Map<String,String> currRow = results.get(0);
			outResult = currRow.get(valueDescColName);
		}
		return outResult;
	}

	/**
	 * Obtiene todos los valores del metadato cuyo metadato relacionado tenga el valor pasado.
     * @param lang idioma
	 * @param relatedMetaDataOid identificador del metadato relacionado
	 * @param relatedMetaDataValue valor del metadato relacionado
     * @return pares valor / etiqueta del metadato
     * @throws R01MMetaDataManagerException si falta la configuración o falla la query
     */
	@SuppressWarnings("unchecked")
    public String[][] findByRelatedMetaData(final String lang,
										    final String relatedMetaDataOid,
										    final String relatedMetaDataValue) throws R01MMetaDataManagerException {
		// Obtener la query
		String finder = new StringBuffer().append(R01MMetaDataManagerDefaultImpl.FINDER_FINDBY)
										  		.append(StringUtils.capitalizeFirstLetter(relatedMetaDataOid))
										  		.append("_")
											    .append(lang)
										   	    .toString();
		String findBySQL = this._props.getProperty(finder);
		if (findBySQL == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
					   														.append(". No se ha definido la propiedad <").append(finder).append(">[sql]</").append(finder).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
					  														.toString());
		}
		Properties effectiveProps = new Properties();
		effectiveProps.putAll(_props);
		// Las comillas simples se duplican porque los valores se insertan en la sentencia SQL
		effectiveProps.setProperty("relatedMetaDataOid",relatedMetaDataOid.replace("'","''"));
		effectiveProps.setProperty("relatedMetaDataValue",relatedMetaDataValue.replace("'","''"));
		// Evaluar las variables que se hayan definido en las properties
		findBySQL = StringUtils.replaceVariableValues(findBySQL, '$', effectiveProps);
		R01FLog.to("r01m.metaDataAPI").finest("\tMETADATA MANAGER: " + finder + " > " + findBySQL);
		
		// Columna OID
		String valueColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_OID);
		if (valueColName == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
					   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append(">[Nombre Columna OID]</")
					   														.append(R01MMetaDataManagerDefaultImpl.COLNAME_OID).append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
					  														.toString());
		}
		// Columna Descripcion
		String valueDescColName = this._props.getProperty(R01MMetaDataManagerDefaultImpl.COLNAME_DESC + "_" + lang);
		if (valueDescColName == null) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al cargar los valores del metaDato ").append(this._props.getProperty("metaDataOid"))
						   														.append(". No se ha definido la propiedad <").append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang).append(">[Nombre Columna con la descripcion]</")
				   																.append(R01MMetaDataManagerDefaultImpl.COLNAME_DESC).append("_").append(lang)
				   																.append("> en las propiedades del manager. Revisa la configuraci\ufffdn del metaDato!!!")
				  																.toString());
		}
		
		// Ejecutar la query
		List<Map<String,String>> results = this._executeQuery(lang,
															  findBySQL);
		String[][] outResults = null;
		if(results != null) {
			outResults = new String[results.size()][2];
			int i = 0;
			Map<String,String> currRow = null;
			Iterator<Map<String,String>> it = results.iterator();
			while(it.hasNext()) {
				currRow = it.next();
				outResults[i][0] = currRow.get(valueColName);
				outResults[i][1] = currRow.get(valueDescColName);
				i++;
			}
		}
		return outResults;
	}
    ///////////////////////////////////////////////////////////////////////////////////////////
    //	PRIVATE
    ///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Ejecuta la query.
	 * @param lang idioma
	 * @param sql sentencia a ejecutar
	 * @return filas obtenidas
	 * @throws R01MMetaDataManagerException si falla la ejecución
	 */
	@SuppressWarnings("unchecked")
    private List<Map<String,String>> _executeQuery(final String lang,
								  				   final String sql) throws R01MMetaDataManagerException {
		List<Map<String,String>> results = null;
		
		try {
			DBManager dbMan = new DBManager(R01MConstants.SYSTEMADMINISTRATION_APPCODE,
				   							R01MMetaDataManagerDefaultImpl.DBCONNECTION_NAME);
			results = dbMan.executeQuery(sql,
										 null);
		} catch (SQLException sqlEx) {
			throw new R01MMetaDataManagerException(new StringBuffer("Error al ejecutar la query de obtenci\ufffdn de valores y descripciones de un metaDato: ")
																.append(sqlEx.getMessage())
																.toString(),
												   sqlEx);
		}
		return results;
	}
}
