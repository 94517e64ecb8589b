/* Data of the back-end stand-in (not a stand-in of an absent class): root object of its XML configuration files under standin/, read through XOManager, and its data directory. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Elemento raíz (<code>standInConfig</code>) de los ficheros de configuración del stand-in del back-end;
 * cada fichero rellena solo su parte. Mapeo Castor: {@link #MAPPING_FILE}.
 */
public class R01MStandInConfigData {

	public static final String MAPPING_FILE = "standin/standinConfigMapping.xml";
	/** Variable de los paths de la configuración que se sustituye por el directorio de datos */
	public static final String VAR_DATADIR = "standIn.dataDir";

	private List servers;						// R01MServer
	private List clusters;						// R01MContentCluster
	private List clusterIndependentMetaData;	// R01MContentTypeMetaData comunes a todos los clusters

	public List getServers() { return servers; }
	public void setServers(List theServers) { servers = theServers; }
	public List getClusters() { return clusters; }
	public void setClusters(List theClusters) { clusters = theClusters; }
	public List getClusterIndependentMetaData() { return clusterIndependentMetaData; }
	public void setClusterIndependentMetaData(List theMetaData) { clusterIndependentMetaData = theMetaData; }

	/**
	 * Lee un fichero de datos del classpath con el mapeo del stand-in
	 * @param dataFile ruta en el classpath
	 * @throws R01MConfigLoadException si no existe o no se puede leer
	 */
	public static R01MStandInConfigData read(final String dataFile) throws R01MConfigLoadException {
		try (InputStream is = R01MStandInConfigData.class.getClassLoader().getResourceAsStream(dataFile)) {
			if (is == null) throw new R01MConfigLoadException("No existe el fichero de configuracion " + dataFile + " en el classpath");
			return (R01MStandInConfigData)XOManager.getObject(MAPPING_FILE,is);
		} catch (R01MConfigLoadException cfgEx) {
			throw cfgEx;
		} catch (Exception ex) {
			throw new R01MConfigLoadException("Error al leer el fichero de configuracion " + dataFile + ": " + ex.getMessage(),ex);
		}
	}
	/**
	 * Directorio de datos del stand-in (absoluto): r01m <code>standIn/dataDir</code>, por defecto target/standin
	 */
	public static String getDataDir() {
		return new File(XMLProperties.get(R01MConstants.API_APPCODE,"standIn/dataDir","target/standin")).getAbsolutePath();
	}
}
