package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPortalViewerException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Administración de portales (XML del portal) y contactos de clientes del visor de portales */
class R01MPortalAdminAPITest {

	private static final String PORTAL_XML = "<standInPortals><portal oid='r35' portalDomain='localhost' mainDomain='false' reuseCookie='false'>"
										   + "<name key='es'>Portal nuevo</name><name key='eu'>Atari berria</name>"
										   + "<storeLocation serverOid='r01mServer' dataRepositoryOid='r01mRepository' areaOid='r01mContentsArea' workAreaOid='r01mPortalWA'/></portal>"
										   + "<categories oid='r35cHome' level='1' nameES='Portada' nameEU='Azala' descriptionES='Portada' descriptionEU='Azala'/>"
										   + "<templates oid='t01' group='general' nameES='Una columna' nameEU='Zutabe bat' descriptionES='Contenido' descriptionEU='Edukia' fileName='r35-t01.shtml'/>"
										   + "</standInPortals>";

	@Test
	void createPortalFromXmlAndLoadItBack() throws Exception {		// J37
		R01MPortalAdminAPI admin = R01MClientFactory.getPortalAdminAPI(R01MAuthManager.createMasterSystemUserContext());
		admin.doSavePortal("r35",PORTAL_XML);
		assertTrue(R01MClientFactory.getPortalConfigAPI().loadPortalOids().contains("r35"));
		String xml = admin.doLoadXMLPortal("r35");
		assertTrue(xml.contains("Atari berria") && xml.contains("r35-t01.shtml"),xml);

		admin.doSavePortal("r35",xml.replace("nameES=\"Portada\"","nameES=\"Inicio\""));
		assertEquals("Inicio",R01MClientFactory.getPortalConfigAPI().loadPortalCategory("r35","r35cHome").getNameES());
		assertThrows(R01MPortalModelObjectsValidatorException.class,() -> admin.doSavePortal("r36",PORTAL_XML.replace("r35","r36").replace("r01mPortalWA","noWA")));
		assertFalse(R01MClientFactory.getPortalConfigAPI().loadPortalOids().contains("r36"));
	}
	@Test
	void registerCustomerContact() throws Exception {		// J38
		String name = "Miren " + System.nanoTime();
		R01MClientFactory.getPortalViewerAPI().registerCustomerContact(name,"Ayuntamiento","944000000",null,"https://localhost");
		File[] contacts = new File(XMLProperties.get("r01m","standIn/dataDir","target/standin"),"customerContacts").listFiles();
		boolean found = false;
		for (int i = 0; i < contacts.length; i++) {
			found |= Files.readString(contacts[i].toPath(),StandardCharsets.UTF_8).contains("contactName=" + name);
		}
		assertTrue(found);
		assertThrows(R01MPortalViewerException.class,() -> R01MClientFactory.getPortalViewerAPI().registerCustomerContact(name,null,null,"",null));
	}
}
