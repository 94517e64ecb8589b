package com.solmevo.r01m.metadatamanager;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MMetaDataManagerException;
import com.solmevo.r01m.services.bzd.R01MMetaDataManagerBzd;

import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Proxy para la carga de los valores de metaDatos de tipo lista
 * 	- delega la carga en la clase que implementa el interfaz R01MMetaDataManager
 * 	  configurada para cada metaDato
 */
public class R01MMetaDataManagerProxy
	  implements R01MMetaDataManagerBzd {	
    /* se guardan las instancias que ejecutan la carga de los metaDatos
       para optimizar el acceso cuando se cargan los valores de un metaDato */
    private static Map _metaDataManagerInstancesCache = null;
    /**
	 * Constructor
	 */
	public R01MMetaDataManagerProxy() {
		super();		
	}
	/**
	 * Carga los valores de un metaDato de tipo lista
	 * @param lang
	 * @param metaData configuración del metaDato
	 * @return el array de 2 dimensiones con los valores y sus descripciones
	 * @exception R01MMetaDataManagerException
	 */
    public String[][] doLoadMetaDataValuesAndDescriptions(final String lang,
    													  final R01MContentTypeMetaData metaData)
    				throws R01MMetaDataManagerException {
    	// [0] Validación básica
    	if (metaData == null) 
    		throw new R01MMetaDataManagerException("No se pueden cargar los valores del metaDato. La configuraci\ufffdn del metaDato suministrada es nula!"); 
    	if ((metaData.getWidget() == null) || ((!metaData.getWidget().equals("list")) && (!metaData.getWidget().equals("multipleList"))))
    		throw new R01MMetaDataManagerException("El metaDato " + metaData.getOid() + " de tipo " + metaData.getWidget()+ " NO es de tipo '" + "list" + "' o '" + "multipleList" + "'. No se pueden cargar los valores posibles!!!");
    	// [1] Cargar los valores posibles del metaDato a partir del lenguaje (si el lenguaje es null --> español)
    	//	   La manera de cargar los metaDatos depende de la clase que implementa el interfaz R01MMetaDataManager
    	String langFinal = _getLang(lang);
    	R01FLog.to("r01m.metaDataAPI").fine("METADATA SERVER: Cargar los valores del metaDato " + metaData.getOid() + " en el lenguaje " + langFinal); 
    	// [2] Obtener una instancia del objeto que carga los metaDatos
    	R01MMetaDataManager metaDataManager = _obtainManagerInstance(metaData);
    	if (metaDataManager == null)
    		throw new R01MMetaDataManagerException("El metaDato " + metaData.getOid() + " NO tiene configurado un manager de valores. No se pueden cargar los valores posibles!!!");
    	// [3] Properties
    	Properties props = _prepareManagerProperties(lang,
    											     metaData.getOid(),null,null,null);
    	// [3] Properties de configuración
    	if (metaData.getValuesManager().getProperties() != null) {
    		// Applied after the call-specific properties, so a configured key with the same name,
    		// such as lang or metaDataOid, overrides them. props was built from the raw lang, so
    		// with a null lang there is no lang entry unless configuration supplies one, while
    		// findAll still receives "es".
    		props.putAll(metaData.getValuesManager().getProperties());
    	}
    	// [3] Asignar las properties al manager
    	synchronized (metaDataManager) {
    		metaDataManager.setProperties(props);
    		// [4] Cargar los metaDatos
    		return metaDataManager.findAll(langFinal);
    	}
    }
	/**
	 * Carga los valores de un metaDato de tipo lista filtrando por el valor de otro metaDato relacionado
	 * @param lang
	 * @param metaData configuración del metaDato
	 * @param metaDataValue
	 * @param relatedMetaDataOid
	 * @param relatedMetaDataValue
	 * @return el array de 2 dimensiones con los valores y sus descripciones
	 * @exception R01MMetaDataManagerException
	 */
    public String[][] doLoadMetaDataValuesAndDescriptionsByRelatedMetaData(final String lang,
    															     	   final R01MContentTypeMetaData metaData,
    															     	   final String metaDataValue,
    															     	   final String relatedMetaDataOid,
    															     	   final String relatedMetaDataValue)
    						throws R01MMetaDataManagerException {
    	// [0] Validación básica
    	if (metaData == null) 
    		throw new R01MMetaDataManagerException("No se pueden cargar los valores del metaDato. La configuraci\ufffdn del metaDato suministrada es nula!"); 
    	if ((metaData.getWidget() == null) || ((!metaData.getWidget().equals("list")) && (!metaData.getWidget().equals("multipleList"))))
    		throw new R01MMetaDataManagerException("El metaDato " + metaData.getOid() + " de tipo " + metaData.getWidget()+ " NO es de tipo '" + "list" + "' o '" + "multipleList" + "'. No se pueden cargar los valores posibles!!!");
    	// [1] Cargar los valores posibles del metaDato a partir del lenguaje (si el lenguaje es null --> español)
    	//	   La manera de cargar los metaDatos depende de la clase que implementa el interfaz R01MMetaDataManager
    	String langFinal = _getLang(lang);
    	R01FLog.to("r01m.metaDataAPI").info("METADATA SERVER: Cargando los valores del metaDato " + metaData.getOid() + " en el lenguaje " + langFinal + " y filtrando por el valor " + relatedMetaDataValue + " del metaDato relaciondao " + relatedMetaDataOid); 
    	// [2] Obtener una instancia del objeto que carga los metaDatos
    	R01MMetaDataManager metaDataManager = _obtainManagerInstance(metaData);
    	if (metaDataManager == null)
    		throw new R01MMetaDataManagerException("El metaDato " + metaData.getOid() + " NO tiene configurado un manager de valores. No se pueden cargar los valores posibles!!!");
    	// [3] Properties
    	Properties props = _prepareManagerProperties(lang,
    											     metaData.getOid(),metaDataValue,
    											     relatedMetaDataOid,relatedMetaDataValue);
    	// [3] Properties de configuración
    	if (metaData.getValuesManager().getProperties() != null) {
    		// Same order as above: configured properties override the metaDataValue and
    		// relatedMetaData entries built for this call.
    		props.putAll(metaData.getValuesManager().getProperties());
    	}
    	// [3] Asignar las properties al manager
    	synchronized (metaDataManager) {
    		metaDataManager.setProperties(props);
    		// [4] Cargar los metaDatos
    		return metaDataManager.findByRelatedMetaData(langFinal,relatedMetaDataOid,relatedMetaDataValue);
    	}
    }
	/**
	 * Carga la descripción correspondiente a un valor concreto de un metaDato de tipo lista
	 * @param lang
	 * @param metaData        configuración del metaDato
	 * @param metaDataValue   valor concreto
	 * @return la descripción del valor (o el propio valor si el metaDato no tiene manager)
	 * @exception R01MMetaDataManagerException
	 */
	public String doLoadMetaDataValueDescription(final String lang,
												 final R01MContentTypeMetaData metaData,
												 final String metaDataValue)                        
	            throws R01MMetaDataManagerException {
		// [0] Validación básica
		if (metaDataValue == null) throw new R01MMetaDataManagerException("No se puede cargar la descripcion de un valor de metaDatos null!!!");
		// metaDataValue is checked first, so a null value is reported even when metaData is also
		// null.
		if (metaData == null) throw new R01MMetaDataManagerException ("No se pueden cargar los valores del metaDato. La configuraci\ufffdn del metaDato suministrada es nula!");
		if ((metaData.getWidget() == null) || ((!metaData.getWidget().equals("list")) && (!metaData.getWidget().equals("multipleList"))))
			throw new R01MMetaDataManagerException("El metaDato " + metaData.getOid() + " de tipo " + metaData.getWidget()+ " NO es de tipo '" + "list" + "' o '" + "multipleList" + "'. No se pueden cargar los valores posibles!!!");
    	// [1] Cargar los valores posibles del metaDato a partir del lenguaje (si el lenguaje es null --> español)
    	//	   La manera de cargar los metaDatos depende de la clase que implementa el interfaz R01MMetaDataManager
    	String langFinal = _getLang(lang);
    	R01FLog.to("r01m.metaDataAPI").info("METADATA SERVER: Cargando la descripcion del metaDato " + metaData.getOid() + " con valor " + metaDataValue + " en el lenguaje " + langFinal); 
    	// [2] Obtener una instancia del objeto que carga los metaDatos
    	R01MMetaDataManager metaDataManager = _obtainManagerInstance(metaData);
    	// With no values manager configured, the value is returned as its own description and no
    	// properties are built.
    	if (metaDataManager == null) return metaDataValue;
    	// [3] Properties
    	Properties props = _prepareManagerProperties(lang,
    												 metaData.getOid(),metaDataValue,
    												 null,null);
    	// [3] Properties de configuración
    	if (metaData.getValuesManager().getProperties() != null) {
    		// Configured properties go in last and override the call-specific entries with the
    		// same key.
    		props.putAll(metaData.getValuesManager().getProperties());
    	}
    	// [3] Asignar las properties al manager
    	synchronized (metaDataManager) {
    		metaDataManager.setProperties(props);
    		// [4] Cargar la descripción
    		return metaDataManager.findByPrimaryKey(langFinal,metaDataValue);
    	}
	}
	/**
	 * Crea/obtiene una instancia del objeto que obtiene los posibles valores de un metaDato
	 * @param metaDataCfg
	 * @return el manager o null si el metaDato no tiene manager configurado
	 * @throws R01MMetaDataManagerException
	 */
	private R01MMetaDataManager _obtainManagerInstance(final R01MContentTypeMetaData metaDataCfg)
	        throws R01MMetaDataManagerException {
		// Both instantiation failures, ReflectionException and ClassCastException, are rethrown as
		// R01MMetaDataManagerException.
		try {
			// [0] Validaciones
			if (metaDataCfg.getValuesManager() == null) return null;
			// [1] Obtener el manager de la cache (si se cachean las instancias)
			R01MMetaDataManager metaDataManager = null;
			// The cache is read and written only when the values manager config asks for it.
			// Otherwise every call builds a fresh instance.
			if (metaDataCfg.getValuesManager().isCacheManagerInstances()) {
				synchronized (R01MMetaDataManagerProxy.class) {
				if (_metaDataManagerInstancesCache != null) {
					R01FLog.to("r01m.metaDataAPI").finest("\tmanager del metaDato en cache: " + metaDataCfg.getValuesManager().getImplClassName());
					// Keyed by metaData oid, not class name, so two metaData sharing one
					// implementation class get separate instances. A WeakHashMap entry can
					// disappear once its key string is no longer referenced elsewhere, and a new
					// instance is then created below.
					metaDataManager = (R01MMetaDataManager)_metaDataManagerInstancesCache.get(metaDataCfg.getOid());
				}
				}
			}
			// [2] Crear una instancia del objeto que carga los metaDatos de acuerdo con el nombre de la clase configurada
			if (metaDataManager == null) {
				// The cast throws ClassCastException when the configured class doesn't implement
				// R01MMetaDataManager. That exception is caught below.
				metaDataManager = (R01MMetaDataManager)ReflectionUtils.getObjectInstance(metaDataCfg.getValuesManager().getImplClassName());
				// - Error
				if (metaDataManager == null) 
					throw new R01MMetaDataManagerException("Se ha instanciado la clase que maneja un metaDato: " + metaDataCfg.getValuesManager().getImplClassName() + ">> Es null");
				// - Cachear el manager
				if (metaDataCfg.getValuesManager().isCacheManagerInstances()) {
					// Created on the first cacheable instance. The map is static, so every proxy
					// instance shares it.
					synchronized (R01MMetaDataManagerProxy.class) {
						if (_metaDataManagerInstancesCache == null) _metaDataManagerInstancesCache = new WeakHashMap();
						// This same instance then receives setProperties from every later call for
						// this oid.
						_metaDataManagerInstancesCache.put(metaDataCfg.getOid(),metaDataManager);
					}
				}
			}
			return metaDataManager;
		} catch(ReflectionException refEx) {
			throw new R01MMetaDataManagerException("Error al instanciar la clase que maneja un metaDato: " + metaDataCfg.getValuesManager().getImplClassName() + " \ufffdTiene un constructor que acepta un Map como par\ufffdmetro?",
					  			            		refEx);
		} catch (ClassCastException ccEx) {
			throw new R01MMetaDataManagerException("La clase que maneja un metaDato: " + metaDataCfg.getValuesManager().getImplClassName() + " NO implementa el interfaz " + R01MMetaDataManager.class.getName()); 	
		}  	
	}
	/**
	 * Prepara las properties del manager
	 * 	- lang
	 * 	- metaDataOid
	 * 	- metaDataValue (cuando se carga la descripción del valor seleccionado)
	 * 	- relatedMetaDataOid (cuando se cargan los valores posibles según el valor de otro metaDato)
	 * 	- relatedMetaDataValue (cuando se cargan los valores posibles según el valor de otro metaDato)
	 * @return las properties
	 */
	private Properties _prepareManagerProperties(final String lang,
		 	  									 final String metaDataOid,final String metaDataValue,
			     								 final String relatedMetaDataOid,final String relatedMetaDataValue) {
		// Properties is a Hashtable, whose setProperty throws NullPointerException on a null
		// value. So each entry is added only when non-null, and callers can pass null for the
		// parts that don't apply.
		Properties outProps = new  Properties();			
		// [1] Properties
		if (lang != null) outProps.setProperty("lang",lang);
		if (metaDataOid != null) outProps.setProperty("metaDataOid",metaDataOid);
		if (metaDataValue != null) outProps.setProperty("metaDataValue",metaDataValue);
		if (relatedMetaDataOid != null) outProps.setProperty("relatedMetaDataOid",relatedMetaDataOid);
		if (relatedMetaDataValue != null) outProps.setProperty("relatedMetaDataValue",relatedMetaDataValue);
		return outProps;
	}
	/**
	 * @param lang
	 * @return el lenguaje o "es" si es null
	 */
	private String _getLang(final String lang) {
		// null maps to "es". Any non-null value passes through unchanged.
		return lang == null ? "es" : lang;
	}
}
