package com.solmevo.r01m.utils;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.guids.GUIDDispenserDef;
import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.guids.GUIDDispenserManager;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Utilidades varias para el modelo de contenidos 
 */
public class R01MUtils
    implements Serializable {

	private static final long serialVersionUID = -6911454312452044334L;

	///////////////////////////////////////////////////////////////////////////////
    // OIDs
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Genera un nuevo OID para el tipo de objeto indicado
     * @param appCode c\u00f3digo de la aplicaci\u00f3n para el que se genera el OID
     * @return un <code>String<code> que es el OID generado
     * @throws GUIDDispenserException
     */
    public static String generateNewOid(final String appCode) throws GUIDDispenserException {
        // A one-argument call uses the sequence named "default".
        return generateNewOid(appCode,"default");
    }
    /**
     * Genera un nuevo OID para el tipo de objeto indicado
     * @param appCode c\u00f3digo de la aplicaci\u00f3n para el que se genera el OID
     * @param seq nombre de la secuencia
     * @return un <code>String<code> que es el OID generado
     * @throws GUIDDispenserException
     */
    public static String generateNewOid(final String appCode,final String seq) throws GUIDDispenserException {
        // Cargar la definici\ufffdn del generador de GUIDs
        GUIDDispenserDef dispDef = new GUIDDispenserDef();
        // The generator definition is always loaded under the API app code and the given sequence.
        // The caller's appCode is only set afterwards, on the loaded definition.
        dispDef.loadConfig(R01MConstants.API_APPCODE,seq);

        // Establecer el c\ufffdigo del sistema para aui el GUID
        dispDef.setAppCode(appCode);

        // Generar el oid
        String oid = GUIDDispenserManager.createDispenser(dispDef)
                                         .getGUID();

        R01FLog.to("r01m.util").finest("Generando oid %%%%%%%% " +oid+" %%%%%%%%");
        return oid;
    }
    /**
     * Acorta una string a una longitud determinada
     * @param str String a acortar
     * @param len Tama\ufffdo m\ufffdximo del String final
     * @return String acortado a la longitud indicada
     */
    public static String shortString(String str, int len) {
        // Length is tested on the trimmed text, but a string that fits is returned untrimmed. For
        // example, "abcdef" with len 3 gives "abc...", six characters in all.
        if ((str != null) && (str.trim().length() > len))
            return str.trim().substring(0, len) + "...";
        else
            return str;
    }

    /**
     * Permite codificar los caracteres ' para poderlos utilizar como title de los tooltips de calendarios
     * @param cadena a transformar
     * @return cadena transformada
     */
    public static String encodeApostrophe(String cadena){
    	String theCadena = null;
    	if(cadena == null)
    		return cadena;
    	
    	// Only apostrophes are turned into the &#39; entity; every other character passes through
    	// unchanged.
    	theCadena = cadena.replaceAll("'", "&#39;");
    	return theCadena;
    }
    
    /**
     * Obtiene una String con la informacion de un Map para poder visualizar el contenido del map en un fichero de log
     * @param mapa	Map con el que se desea visualizar el contenido
     * @return String con informacion que visualizar en un fichero de log
     */
    public static String composeDebugInfoOfMap(final Map mapa){
    	String result = "Resultado del Mapa:";
    	
    	// A null map gives only the header line. Otherwise there is one line per entry, in the
    	// map's own iteration order.
    	if (mapa != null){
			Iterator iter = mapa.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry me = (Map.Entry)iter.next();
				result += "\n\t Clave(" + me.getKey() + "), Valor(" + String.valueOf(me.getValue()) + ")";
			}
    	}
    	return result;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // LITERALES
    ///////////////////////////////////////////////////////////////////////////////    
    private static Map _langResourcesCache = Collections.synchronizedMap(new HashMap(5));	
    /**
     *  Obtenemos una literal del fichero de recursos indicado
     * @param appCode
     * @param module
     * @param lang
     * @param literalKey
     * @return
     */
    public static String getLiteral(final String appCode,
    							    final String module,
    							    final String lang,
    							    final String literalKey) {

        // The cache key is appCode_module_lang, so each app gets the file loaded for it.
        Properties langResources = (Properties)_langResourcesCache.get(appCode + "_" + module + "_" + lang );
        // Si las literales del idioma a\ufffdn no est\ufffdn cargadas, cargarlas
        if (langResources == null) langResources = _loadLanguageResourceFile(appCode,module,lang);

        String outLit = langResources != null ? langResources.getProperty(literalKey) : null;
        // A missing key or a failed load yields an empty string, never null.
        return outLit != null ? outLit : "";
    }
    /**
     * Carga el fichero de recursos de idioma del m\u00f3dulo y lo guarda en la cache
     */
    private static Properties _loadLanguageResourceFile(final String appCode,
    												   final String module,
    												   final String lang) {
        try {
            Properties outProps = null;
            // Buscar las literales en la cache
            if (_langResourcesCache != null) outProps = (Properties)_langResourcesCache.get(appCode + "_" + module + "_" + lang);
            if (outProps == null) {
              outProps = new Properties();

            	String languageResource = XMLProperties.getProperty(appCode,
            													    module + "/" + lang);
            	if (languageResource == null) {
                    R01FLog.to("r01m.util").severe("NO se ha definido la propiedad " + appCode + "/" + module + "/" + lang + " donde se referencia el nombre del fichero de recursos de idioma!!!.\r\nREVISA EL FICHERO DE PROPIEDADES DE " + appCode);
                    // Without a configured file name, the file is taken by convention. For
                    // example, module "m" and lang "es" give /html/datos/m/m_es.
                    languageResource = "/html/datos/" + module + "/" + module + "_" + lang;
                }
            	InputStream is = ResourcesLoader.getResourceFileAsStream(languageResource);
            	try {
            		outProps.load(is);
            	} finally {
            		if (is != null) is.close();
            	}
            	// Cached only after a successful load. A read error skips the put, so the next
            	// call tries to load the file again.
            	_langResourcesCache.put( appCode + "_" + module + "_" + lang, outProps );
            }
            return outProps;
        } catch ( IOException e ) {
            e.printStackTrace(System.out);
            R01FLog.to("r01m.util").severe("Error cargando ficheros de idiomas: " + e.toString());
            // An IOException yields an empty, uncached Properties instead of an exception, so
            // getLiteral then returns "".
            return new Properties();
        }
    }
}
