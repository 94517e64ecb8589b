/* Data of the back-end stand-in (not a stand-in of an absent class): root object of its publisher and code-list data files, and reader of every data file mapped by standin/standinDataMapping.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Elemento raíz (<code>standInData</code>) de los ficheros de sistemas de publicación y de datos misceláneos del
 * stand-in del back-end. Mapeo Castor: {@link #MAPPING_FILE}, que también mapea la configuración de gestión de
 * tipologías, de almacenamiento de metadatos, del buscador y de las áreas visuales (cada una es la raíz de su fichero).
 */
public class R01MStandInData {

	public static final String MAPPING_FILE = "standin/standinDataMapping.xml";

	private List codes;					// R01MStandInCode
	private Map sourceSystems;			// oid -> R01MPublisherSourceSystem
	private Map destinationSystems;		// oid -> R01MPublisherDestinationSystem
	private Map logicalPublications;	// oid -> R01MLogicalPublicationInfo

	public List getCodes() { return codes; }
	public void setCodes(List theCodes) { codes = theCodes; }
	public Map getSourceSystems() { return sourceSystems; }
	public void setSourceSystems(Map theSystems) { sourceSystems = theSystems; }
	public Map getDestinationSystems() { return destinationSystems; }
	public void setDestinationSystems(Map theSystems) { destinationSystems = theSystems; }
	public Map getLogicalPublications() { return logicalPublications; }
	public void setLogicalPublications(Map thePublications) { logicalPublications = thePublications; }

	/**
	 * Lee un fichero de datos del classpath con el mapeo del stand-in
	 * @param dataFile ruta en el classpath
	 * @return el objeto raíz del fichero o null si el fichero no existe
	 * @throws R01MConfigLoadException si no se puede leer
	 */
	public static Object read(final String dataFile) throws R01MConfigLoadException {
		try (InputStream is = R01MStandInData.class.getClassLoader().getResourceAsStream(dataFile)) {
			return is != null ? XOManager.getObject(MAPPING_FILE,is) : null;
		} catch (Exception ex) {
			throw new R01MConfigLoadException("Error al leer el fichero de datos " + dataFile + ": " + ex.getMessage(),ex);
		}
	}
	/**
	 * Lee un fichero de datos misceláneos (raíz standInData con códigos)
	 * @param dataFile ruta en el classpath
	 * @throws R01MMiscDataLoadException si no existe o no se puede leer
	 */
	public static R01MStandInData readMiscData(final String dataFile) throws R01MMiscDataLoadException {
		try {
			R01MStandInData data = (R01MStandInData)read(dataFile);
			if (data == null) throw new R01MMiscDataLoadException("No existe el fichero de datos " + dataFile + " en el classpath");
			R01FLog.to("r01m.standIn").info("MISC DATA: leidos " + (data.getCodes() != null ? data.getCodes().size() : 0) + " codigos de " + dataFile);
			return data;
		} catch (R01MConfigLoadException cfgEx) {
			throw new R01MMiscDataLoadException(cfgEx.getMessage(),cfgEx);
		}
	}
	/**
	 * Códigos de una lista (y de un padre) con su etiqueta en el idioma, o en el idioma por defecto si no la tiene
	 * @param list lista
	 * @param parent código del padre o null para no filtrar
	 * @param lang idioma
	 * @return Map código -> etiqueta en el orden del fichero
	 */
	public Map labels(final String list,final String parent,final String lang) {
		Map out = new LinkedHashMap();
		if (codes == null) return out;
		for (Iterator it = codes.iterator(); it.hasNext(); ) {
			R01MStandInCode code = (R01MStandInCode)it.next();
			if (!list.equals(code.getList()) || (parent != null && !parent.equals(code.getParent()))) continue;
			Object label = code.getLabel().get(lang);
			out.put(code.getCode(),label != null ? label : code.getLabel().get(R01MConstants.DEFAULT_LANG));
		}
		return out;
	}
}
