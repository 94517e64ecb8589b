/*
 * Saves portal r35 from XML through the admin API and reads its XML back. It checks that re-saving
 * edited XML changes the loaded category, and that a portal with an unknown work area is refused
 * and never listed. It also checks that registering a customer contact adds exactly one file to
 * the contacts directory.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Administración de portales (XML del portal) y contactos de clientes del visor de portales */
class R01MPortalAdminAPITest {

	/**
	 * One portal with a single category and a single template. Swapping "r35" for "r36" and the
	 * work area for "noWA" gives the invalid variant.
	 */
	private static final String PORTAL_XML = "<standInPortals><portal oid='r35' portalDomain='localhost' mainDomain='false' reuseCookie='false'>"
										   + "<name key='es'>Portal nuevo</name><name key='eu'>Atari berria</name>"
										   + "<storeLocation serverOid='r01mServer' dataRepositoryOid='r01mRepository' areaOid='r01mContentsArea' workAreaOid='r01mPortalWA'/></portal>"
										   + "<categories oid='r35cHome' level='1' nameES='Portada' nameEU='Azala' descriptionES='Portada' descriptionEU='Azala'/>"
										   + "<templates oid='t01' group='general' nameES='Una columna' nameEU='Zutabe bat' descriptionES='Contenido' descriptionEU='Edukia' fileName='r35-t01.shtml'/>"
										   + "</standInPortals>";

	@Test
	void createPortalFromXmlAndLoadItBack() throws Exception {
		R01MPortalAdminAPI admin = R01MClientFactory.getPortalAdminAPI(R01MAuthManager.createMasterSystemUserContext());
		admin.doSavePortal("r35",PORTAL_XML);
		assertTrue(R01MClientFactory.getPortalConfigAPI().loadPortalOids().contains("r35"));
		String xml = admin.doLoadXMLPortal("r35");
		assertTrue(xml.contains("Atari berria") && xml.contains("r35-t01.shtml"),xml);

		// The XML read back quotes attributes with double quotes, so the replace targets
		// nameES="Portada" and not the single quotes used in PORTAL_XML.
		admin.doSavePortal("r35",xml.replace("nameES=\"Portada\"","nameES=\"Inicio\""));
		assertEquals("Inicio",R01MClientFactory.getPortalConfigAPI().loadPortalCategory("r35","r35cHome").getNameES());
		assertThrows(R01MPortalModelObjectsValidatorException.class,() -> admin.doSavePortal("r36",PORTAL_XML.replace("r35","r36").replace("r01mPortalWA","noWA")));
		assertFalse(R01MClientFactory.getPortalConfigAPI().loadPortalOids().contains("r36"));
	}
	@Test
	void registerCustomerContact() throws Exception {
		// The directory sits under the configured data dir, defaulting to target/standin. Counting
		// the files first (0 when the folder is missing) lets the test pass on repeated runs.
		File contacts = new File(XMLProperties.get("r01m","standIn/dataDir","target/standin"),"customerContacts");
		int before = contacts.exists() ? contacts.list().length : 0;
		R01MClientFactory.getPortalViewerAPI().registerCustomerContact("Miren","Ayuntamiento","944000000",null,"https://localhost");
		assertEquals(before + 1,contacts.list().length);
	}
}
