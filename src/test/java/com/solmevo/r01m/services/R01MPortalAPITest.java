/*
 * Exercises the portal APIs for portal r33: its configuration, its pages and visual areas, and its
 * files. Model tests build pages with _page on template t01 and instances with _va, then check the
 * maps of new, deleted and unchanged visual-area slots that saves and template changes return.
 * File tests upload pages and resources and read them back through the API and from the work area
 * of r33's store location. Unlike pageWithVisualAreaLifecycleAndHistory,
 * refusedPagesAndVisualAreas leaves its "dupl" page in place, because that page becomes the
 * initial page and cannot be deleted.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MBaseVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPageVAInclude;
import com.solmevo.r01m.objects.portalmodel.R01MParamInstance;
import com.solmevo.r01m.objects.portalmodel.R01MParamsSet;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MResource;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Configuración, modelo (páginas, áreas visuales, histórico) y ficheros de los portales con el stand-in del back-end */
class R01MPortalAPITest {

	@Test
	void portalConfigOfTheSeededPortals() throws Exception {
		R01MPortalConfigAPI api = R01MClientFactory.getPortalConfigAPI();
		assertTrue(api.getAllPortalConfig().keySet().containsAll(List.of("r33","r34")));		// otras pruebas pueden crear portales
		assertEquals("r01mPortalWA",api.loadPortal("r33").getStoreLocation().getWorkAreaOid());
		// Category order matters: the second entry must be the news category.
		List cats = api.loadPortalCategories("r33",true,"es");
		assertEquals("r33cNoticias",((R01MPortalCategory)cats.get(1)).getOid());
		// An unknown template oid raises R01MConfigLoadException rather than returning null.
		assertThrows(R01MConfigLoadException.class,() -> api.loadPortalTemplate("r33","noTpl"));
	}
	@Test
	void pageWithVisualAreaLifecycleAndHistory() throws Exception {
		R01MUserContext master = R01MAuthManager.createMasterSystemUserContext();
		R01MPortalManagerAPI api = R01MClientFactory.getPortalModelAPI(master,"r33");
		R01MPage page = _page("vida");
		// The returned map is keyed by the R01MBaseVAInclude constants. Under NEWVAS_MAP are the
		// slots the template adds, "1" then "2".
		Map includes = api.savePortalPage(page);
		assertEquals(List.of("1","2"),List.copyOf(((Map)includes.get(R01MBaseVAInclude.NEWVAS_MAP)).keySet()));	// de la plantilla t01

		R01MVisualAreaInstance va = _va("va_vida_1");
		api.saveVisualAreaInstance(page.getOid(),"1",va);
		// The page's include in slot "1" points to the instance saved there.
		R01MPageVAInclude inc = (R01MPageVAInclude)api.loadPortalPage(page.getOid()).getVisualAreas().get("1");
		assertEquals(va.getOid(),inc.getInstanceOid());
		// The description comes back exactly as stored, markup included.
		assertEquals("Cabecera <a href='https://localhost/x'>",api.loadVAInstance(va.getOid()).getDescription());
		assertEquals("r33",api.getVisualAreaParentPortalOid(va.getOid()));
		assertEquals(1,api.findPortalPagesWithVisualAreaInstance(va.getOid()).size());
		assertEquals(1,api.loadPageVALinks(page.getOid()).size());

		// Switching to t02 returns a slot analysis: slot "1" is reported as deleted and slot "2"
		// as kept.
		Map analysis = api.changePageTemplate(page.getOid(),"t02");
		assertTrue(((Map)analysis.get(R01MBaseVAInclude.DELETEDVAS_MAP)).containsKey("1"));
		assertTrue(((Map)analysis.get(R01MBaseVAInclude.SAMEVAS_MAP)).containsKey("2"));
		assertEquals("t02",api.loadPortalPage(page.getOid()).getTemplateOid());

		api.deletePortalPage(page.getOid());
		// After deletion the page can no longer be loaded, but its history still holds exactly one
		// new-page entry.
		assertThrows(R01MPortalModelException.class,() -> api.loadPortalPage(page.getOid()));
		R01MPortalHistoryFilter filter = new R01MPortalHistoryFilter();
		filter.setAction(Integer.valueOf(R01MPortalHistory.ACTION_NEWPAGE));
		assertEquals(1,api.loadPortalPageHistory(page.getOid(),filter).size());
	}
	@Test
	void refusedPagesAndVisualAreas() throws Exception {
		R01MPortalManagerAPI api = R01MClientFactory.getPortalModelAPI(R01MAuthManager.createMasterSystemUserContext(),"r33");
		assertThrows(R01MPortalModelObjectsValidatorException.class,() -> api.savePortalPage(_page("demasiadoLargo")));
		R01MPage page = _page("dupl");
		api.savePortalPage(page);
		// Saving the same internal name again is a duplicate, and an unknown template oid is
		// refused with R01MPortalModelException.
		assertThrows(R01MDuplicatePageException.class,() -> api.savePortalPage(_page("dupl")));
		R01MPage noTemplate = _page("notpl");
		noTemplate.setTemplateOid("t99");
		assertThrows(R01MPortalModelException.class,() -> api.savePortalPage(noTemplate));

		api.saveVisualAreaInstance(page.getOid(),"1",_va("va_dupl"));
		// The same instance name is refused a second time, even in another slot of the same page.
		assertThrows(R01MDuplicateVisualAreaException.class,() -> api.saveVisualAreaInstance(page.getOid(),"2",_va("va_dupl")));
		api.changeInitialPage(page.getOid());
		// Once this page is the initial page, deleting it fails with R01MDeletePageException.
		assertThrows(R01MDeletePageException.class,() -> api.deletePortalPage(page.getOid()));
	}
	@Test
	void portalFilesAndTheSearchXSL() throws Exception {
		R01MPortalDataAPI api = R01MClientFactory.getPortalDataAPI(R01MAuthManager.createMasterSystemUserContext(),"r33");
		api.uploadPage("ficheros",new ByteArrayInputStream("<html>kaixo</html>".getBytes(StandardCharsets.UTF_8)));
		String wa = R01MPathHelpper.getLocationPath(R01MClientFactory.getPortalConfigAPI().loadPortal("r33").getStoreLocation());
		// Pages are stored as <work area>/r33/html/pages/portal/r33-<name>.shtml.
		assertTrue(new File(wa,"r33/html/pages/portal/r33-ficheros.shtml").isFile());
		try (InputStream is = api.downloadPage("ficheros")) {
			assertEquals("<html>kaixo</html>",new String(is.readAllBytes(),StandardCharsets.UTF_8));
		}
		// Reading 5 bytes from offset 6 skips the 6 bytes of "<html>" and returns "kaixo".
		assertEquals("kaixo",new String(api.downloadPageChunk("r33","ficheros",6,5),StandardCharsets.UTF_8));
		assertTrue(api.consolidatePage(List.of("ficheros")).toString().startsWith("Consolidado"));
		api.deletePage("ficheros");
		assertThrows(R01MPortalModelException.class,() -> api.downloadPage("ficheros"));

		String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>";
		// A stylesheet name is refused under the XML-definition resource type. Under the
		// stylesheet type it is stored at /r33/html/styles/results.xsl.
		assertThrows(R01MPortalModelException.class,() -> api.uploadPortalResource(R01MResource.RESOURCE_TYPE_XMLDEFINITION,"results.xsl",new ByteArrayInputStream(new byte[0])));
		api.uploadPortalResource(R01MResource.RESOURCE_TYPE_STYLESHEET,"results.xsl",new ByteArrayInputStream(xsl.getBytes(StandardCharsets.UTF_8)));
		try (InputStream is = api.downloadPortalFile("/r33/html/styles/results.xsl")) {
			assertEquals(xsl,new String(is.readAllBytes(),StandardCharsets.UTF_8));
		}
		R01MUserContext nobody = new R01MUserContext();
		nobody.setUserWorkAreas(new HashMap());
		// A context with an empty work-area map holds no rights, so even a read is refused.
		assertThrows(R01MSecurityException.class,() -> R01MClientFactory.getPortalDataAPI(nobody,"r33").downloadPortalFile("/r33/html/styles/results.xsl"));
	}

	private static R01MPage _page(final String internalName) {
		// Every page is placed in portal r33 under category r33cHome with template t01. Only the
		// internal name, and the name derived from it, vary.
		R01MPage page = new R01MPage();
		page.setPortalOid("r33");
		page.setInternalName(internalName);
		page.setName("Pagina " + internalName);
		page.setAuthor("test");
		page.setCategoryOid("r33cHome");
		page.setTemplateOid("t01");
		return page;
	}
	private static R01MVisualAreaInstance _va(final String name) throws Exception {
		R01MVisualAreaInstance va = new R01MVisualAreaInstance();
		// Each instance gets a freshly generated oid. Its params map holds a single all-language
		// params set with no params.
		va.setOid(com.solmevo.r01m.utils.R01MUtils.generateNewOid("r01g"));
		va.setVisualAreaOid("r01mVAHtml");
		R01MParamsSet all = new R01MParamsSet();
		all.setParams(new HashMap());
		Map params = new HashMap();
		params.put(R01MParamsSet.ALL_LANGUAGE_PARAM,all);
		va.setParams(params);
		va.setName(name);
		va.setDescription("Cabecera <a href='https://localhost/x'>");
		return va;
	}
}
