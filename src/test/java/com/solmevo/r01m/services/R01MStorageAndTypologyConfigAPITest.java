/*
 * Reads storage configuration as a server, repository, area and work area tree, where lower levels
 * inherit allowed types and bags from higher ones. Configuration objects are cached on the client
 * until the saved load time stamp moves, or until reset or resetClient is called. Typology
 * configuration is checked for cluster lists, per-type metadata and default ordering. Role rights,
 * storage paths and application user contexts are derived from the same locations.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MOrderByMetaData;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.standin.R01MStorageConfigLoaderStandIn;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Configuración de almacenamiento y tipologías, derechos, paths y user context de aplicación con el stand-in del back-end */
class R01MStorageAndTypologyConfigAPITest {

	/**
	 * Oids of the server, repository, area and work area that make up one storage location.
	 */
	private static final String S = "r01mServer", DS = "r01mRepository", A = "r01mContentsArea", WA = "r01mContentsWA";

	@Test
	void storageConfigWholeNodeReloadResetAndTimeStamp() throws Exception {
		R01MStorageConfigAPI api = R01MClientFactory.getStorageConfigAPI();
		assertTrue(api.getAllServerConfig().containsKey(S));
		R01MWorkArea wa = api.getWorkAreaConfig(S,DS,A,WA);
		// The work area's parent is the very area instance the API returns, so the tree is shared
		// rather than rebuilt for each call.
		assertSame(api.getAreaConfig(S,DS,A),wa.getParentObj());
		// Three parent steps go from work area to area, repository and server.
		assertEquals(S,wa.getParentObj().getParentObj().getParentObj().getOid());
		assertEquals(4,wa.getTypologyConfig().getAllowedTypos().size());		// heredadas del repositorio
		assertTrue(wa.getCataloguingConfig().getAllowedBags().containsKey("r01mBagGeneral"));	// heredada del servidor
		assertTrue(api.getWorkAreaConfig("r01mPortalWA").getIsPortalWorkArea());
		// The one-argument lookup returns null for an unknown work area, while the four-argument
		// lookup throws.
		assertNull(api.getWorkAreaConfig("noWA"));
		assertThrows(R01MConfigLoadException.class,() -> api.getWorkAreaConfig(S,DS,A,"noWA"));

		// caché del cliente: la misma instancia hasta que se mueve el instante de carga guardado
		R01MConfigLoadersTimingAPI timing = R01MClientFactory.getConfigLoadersTimingAPI();
		R01MServer s1 = api.getServerConfig(S);
		assertSame(s1,api.getServerConfig(S));
		long ts = timing.getLoadTimeStamp();
		assertEquals(ts,timing.getLoadTimeStamp());
		timing.setLoadTimeStamp(ts + 1000);
		assertEquals(ts + 1000,timing.getLoadTimeStamp());
		// The stored time stamp is now newer than the cached copy, so the server is loaded again
		// as a new instance with the same content.
		R01MServer s2 = api.getServerConfig(S);
		assertNotSame(s1,s2);
		assertEquals(s1.getPath(R01MServer.PATH_WORKAREA_LOCATION),s2.getPath(R01MServer.PATH_WORKAREA_LOCATION));

		// Reloading one work area must keep its place in the tree up to the server.
		api.reloadWorkAreaConfig(S,DS,A,WA);
		assertEquals(S,api.getWorkAreaConfig(S,DS,A,WA).getParentObj().getParentObj().getParentObj().getOid());
		assertThrows(R01MConfigLoadException.class,() -> api.reloadAreaConfig(S,DS,"noArea"));
		// reset drops the cache, so the next read builds a new server object.
		api.reset();
		assertNotSame(s2,api.getServerConfig(S));
	}
	@Test
	void serverLoadedBeforeTheServerListKeepsTheWholeList() throws Exception {
		// The loader adds a second server to what the base loader returns, so the test can tell a
		// full list from a list cut down to one server.
		R01MStorageConfigLoaderStandIn twoServers = new R01MStorageConfigLoaderStandIn() {
			public synchronized Map loadAllServerConfig() throws R01MConfigLoadException {
				Map all = super.loadAllServerConfig();
				R01MServer other = new R01MServer();
				other.setOid("otroServer");
				all.put("otroServer",other);
				return all;
			}
		};
		// Overriding getBzd hands the API this loader instead of the usual one; the override only
		// works because the test sits in the same package.
		R01MStorageConfigAPI api = new R01MStorageConfigAPI() {
			Object getBzd(final String bzdOid) {
				return twoServers;
			}
		};
		// The client cache is shared by all API instances, so it is cleared first to make this
		// instance load through the loader above.
		api.resetClient();
		try {
			api.getServerConfig(S);
			// Loading one server first must not leave the cached list holding only that server.
			assertTrue(api.getAllServerConfig().keySet().containsAll(Set.of(S,"otroServer")));
		} finally {
			api.resetClient();		// la caché de cliente es de todas las instancias
		}
	}
	@Test
	void typologyConfigWholeNodeAndInheritedMetaData() throws Exception {
		R01MTypologyConfigAPI api = R01MClientFactory.getTypologyConfigAPI();
		// Clearing the cache first makes "intranet" the first cluster loaded, before the list.
		api.reset();
		api.getClusterConfig("intranet");	// un cluster cargado antes que la lista no la recorta
		assertArrayEquals(new String[] {"euskadi","intranet"},api.loadClustersOids());
		assertEquals(2,api.getAllClusterConfig().size());
		// The technical resource type has one metadata item more than the news type, "provincia".
		assertEquals(Set.of("documentLanguage","palabrasClave","fechaPublicacion","provincia"),api.getTypeConfig("euskadi","informacion","recurso_tecnico").getMetaDataList().keySet());
		assertEquals(Set.of("documentLanguage","palabrasClave","fechaPublicacion"),api.getTypeConfig("euskadi","informacion","noticia").getMetaDataList().keySet());
		assertEquals(Set.of("documentLanguage","palabrasClave","procedureStatus"),api.getTypeConfig("euskadi","ayudas","subvencion").getMetaDataList().keySet());
		assertEquals(Set.of("documentLanguage"),api.getTypeConfig("intranet","documentacion","manual").getMetaDataList().keySet());
		// News results are ordered by publication date by default.
		List orderBy = api.getTypeConfig("euskadi","informacion","noticia").getDefaultOrderByMetaData();
		assertEquals("fechaPublicacion",((R01MOrderByMetaData)orderBy.get(0)).getMetaDataOid());
		assertEquals("com.solmevo.r01m.metadatamanager.R01MMetaDataManagerDefaultImpl",
					 api.getContentTypeMetaData("euskadi","informacion","recurso_tecnico","provincia").getValuesManager().getImplClassName());
		assertThrows(R01MConfigLoadException.class,() -> api.getClusterConfig("noCluster"));
	}
	@Test
	void roleRightsPathsAndAppUserContext() throws Exception {
		R01MContentLocation loc = new R01MContentLocation(S,DS,A,WA);
		R01MUserContext author = new R01MUserContext();
		Map roles = new HashMap();
		// Roles are keyed by work area oid; "AU" on the contents work area gives create and
		// request-revision rights but not delete or approve.
		roles.put(WA,"AU");
		author.setUserWorkAreas(roles);
		R01MRoleRights rights = R01MAuthManager.getRoleRights(loc,author);
		assertTrue(rights.canCreate() && rights.canRequestRevision());
		assertFalse(rights.canDelete() || rights.canAprove());
		// The user holds no role on the portal work area, so nothing there can be seen.
		assertFalse(R01MAuthManager.getRoleRights(new R01MContentLocation(S,DS,A,"r01mPortalWA"),author).canSee());

		// The location path is built from the absolute target directory and storage folder names
		// that differ from the configuration oids.
		assertEquals(new File("target/standin").getAbsolutePath() + "/storage/localServer/contenidos/contents/contentsWA/",R01MPathHelpper.getLocationPath(loc));
		// The relative path is type, content name, then language and internal name joined with
		// "_"; cluster, family, oids and description do not appear in it.
		assertEquals("/recurso_tecnico/miContenido/es_def",
					 R01MPathHelpper.getDocumentWorkAreaRelativePath(new R01MContentTypologyInfo("euskadi","informacion","recurso_tecnico"),loc,
							 										 "c1","miContenido","Mi contenido","d1","es","def"));

		// An application context is a master-system context named after the application.
		R01MUserContext app = R01MClientFactory.getSecurityManagerAPI().createAppUserContext("r01d");
		assertEquals("r01d",app.getUserName());
		assertTrue(app.isMasterSystem());
		// Every allowed work area gets role "AD", but the portal work area is left out.
		assertEquals(Map.of(WA,"AD","r01mNewsWA","AD","wr01_comun","AD"),app.getUserWorkAreas());		// la workArea de portal no entra
		// An unknown application code is refused with a security exception.
		assertThrows(R01MSecurityException.class,() -> R01MClientFactory.getSecurityManagerAPI().createAppUserContext("zz99"));
	}
}
