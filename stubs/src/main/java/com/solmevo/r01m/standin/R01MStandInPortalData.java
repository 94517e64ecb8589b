/* Data of the back-end stand-in (not a stand-in of an absent class): the portals file standin/portalConfig.xml (each portal with its categories and templates), read through XOManager. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.portalmodel.R01MPortal;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * La raíz (<code>standInPortals</code>) solo tiene <code>portals</code>: un objeto de esta misma clase por portal, con el
 * portal, sus categorías y sus plantillas. Mapeo Castor: {@link #MAPPING_FILE}.
 */
public class R01MStandInPortalData
  implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String MAPPING_FILE = R01MConstants.CONFIGPORTALMODEL_MAPFILE;

	private List portals;		// R01MStandInPortalData (solo en la raíz)
	private R01MPortal portal;
	private List categories;	// R01MPortalCategory
	private List templates;		// R01MPortalTemplate

	public List getPortals() { return portals; }
	public void setPortals(List thePortals) { portals = thePortals; }
	public R01MPortal getPortal() { return portal; }
	public void setPortal(R01MPortal thePortal) { portal = thePortal; }
	public List getCategories() { return categories; }
	public void setCategories(List theCategories) { categories = theCategories; }
	public List getTemplates() { return templates; }
	public void setTemplates(List theTemplates) { templates = theTemplates; }

	/**
	 * Lee un fichero de portales del classpath
	 * @throws R01MConfigLoadException si no existe o no se puede leer
	 */
	public static R01MStandInPortalData read(final String dataFile) throws R01MConfigLoadException {
		try (InputStream is = R01MStandInPortalData.class.getClassLoader().getResourceAsStream(dataFile)) {
			if (is == null) throw new R01MConfigLoadException("No existe el fichero de configuracion " + dataFile + " en el classpath");
			return (R01MStandInPortalData)XOManager.getObject(MAPPING_FILE,is);
		} catch (R01MConfigLoadException cfgEx) {
			throw cfgEx;
		} catch (Exception ex) {
			throw new R01MConfigLoadException("Error al leer el fichero de configuracion " + dataFile + ": " + ex.getMessage(),ex);
		}
	}
}
