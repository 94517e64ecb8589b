/*
 * Checks read-only reference data and secondary configuration through the client APIs. This covers
 * language and label lists, municipalities and the geographic catalog, and metadata values with
 * their language fallback. It also covers edit and view URLs, template resources, publication
 * sources, search-metadata storage inheritance, search engine settings and visual-area languages.
 * The tests depend on the seeded provinces 01, 20 and 48 and the municipalities of 20. TYPO and
 * LOC feed the URL builders.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.commoninterface.tags.util.R01MGeographicCatalogLoad;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MTypeStorageConfig;
import com.solmevo.r01m.config.objects.typology.R01MContentTypeMetaData;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.portalmodel.R01MMetaTag;
import com.solmevo.r01m.objects.portalmodel.R01MVisualArea;
import com.solmevo.r01m.utils.R01MURLHelpper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;
import org.junit.jupiter.api.Test;

/** Datos misceláneos, valores de metadatos, gestión de tipologías, publicación y almacenamiento de metadatos con el stand-in del back-end */
class R01MReferenceDataAndSecondaryConfigAPITest {

	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA");
	private static final R01MContentTypologyInfo TYPO = new R01MContentTypologyInfo("euskadi","informacion","recurso_tecnico");

	@Test
	void miscellaneousDataAndGeographicCatalog() throws Exception {
		R01MMiscellaneousDataAPI api = R01MClientFactory.getMiscellaneousAPI();
		// Languages come back in a fixed order: es, eu, en, fr.
		assertEquals(List.of("es","eu","en","fr"),new ArrayList(api.getLanguages("es").keySet()));
		assertEquals("Aurreratua",api.getDeepthLevels("eu").get("3"));
		assertEquals("Semanal",api.getUpdatePeriods("fr").get("7"));		// sin etiqueta francesa: la del idioma por defecto
		// Municipalities of province 20 are keyed by three-digit code. An unknown province code
		// raises R01MMiscDataLoadException.
		assertEquals(Map.of("045","Irun","069","Donostia"),api.loadMunicipalities("eu","20"));
		assertThrows(R01MMiscDataLoadException.class,() -> api.loadMunicipalities("es","99"));

		R01MGeographicCatalogLoad geo = new R01MGeographicCatalogLoad();
		assertEquals("Bizkaia",geo.getGeograohicCatalogProvince(List.of("48","99"),"es").get(0).getProvinceName());
		// Each inner list is [province, municipality]. The municipality "069" is turned into the
		// integer 69.
		R01MGeoCatalog geoCat = geo.getGeograohicCatalogProvinceMunicipal(List.of(new ArrayList<>(List.of("20","069"))),"es").get(0);
		assertEquals("Gipuzkoa / San Sebastián",geoCat.getProvinceName() + " / " + geoCat.getMunicipalityName());
		assertEquals(69,geoCat.getMunicipality().intValue());
		// Validation passes for municipality 69 and fails with
		// R01MContentModelObjectsValidatorException once it is set to 998.
		geoCat.validateObject();
		geoCat.setMunicipality(Integer.valueOf(998));
		assertThrows(R01MContentModelObjectsValidatorException.class,geoCat::validateObject);

		R01MMiscellaneousPortalDataAPI portalApi = R01MClientFactory.getMiscellaneousPortalDataAPI();
		// Portal languages stop at en and have no fr.
		assertEquals(Set.of("es","eu","en"),portalApi.getLanguages("eu").keySet());
		assertEquals("Orria argitaratzea",portalApi.getEvents("eu").get("2"));
		List metaTags = portalApi.getDefaultMetaTags();
		assertEquals("localhost",((R01MMetaTag)metaTags.get(2)).getDefaultValue());
	}
	@Test
	void metaDataValuesLabelRelatedAndLanguageFallback() throws Exception {
		R01MMetaDataManagerAPI api = R01MClientFactory.getMetaDataManagerAPI();
		// Rows come back as {code, label}, ordered by code.
		assertArrayEquals(new String[][] {{"01","Araba"},{"20","Gipuzkoa"},{"48","Bizkaia"}},
						  api.loadMetaDataValuesAndDescriptions("eu","euskadi","informacion","recurso_tecnico","provincia"));
		assertEquals("Bizkaia",api.loadMetaDataValueDescription("es","euskadi","informacion","recurso_tecnico","provincia","48"));
		// A value holding quotes is matched literally, finds no row and yields null.
		assertNull(api.loadMetaDataValueDescription("es","euskadi","informacion","recurso_tecnico","provincia","48' OR '1'='1"));
		// The related municipio value "20069" narrows the provinces to 20 alone.
		assertArrayEquals(new String[][] {{"20","Gipuzkoa"}},
						  api.loadMetaDataValuesAndDescriptionsByRelatedMetaData("es","euskadi","informacion","recurso_tecnico","provincia",null,"municipio","20069"));

		// un idioma sin filas: se usa la query (y la columna de etiquetas) del idioma por defecto
		R01MContentTypeMetaData md = (R01MContentTypeMetaData)SerializationUtils.clone(R01MClientFactory.getTypologyConfigAPI()
																		.getContentTypeMetaData("euskadi","informacion","recurso_tecnico","provincia"));
		md.setOid("provinciaEn");
		md.getValuesManager().getProperties().put("metaDataValueDescriptionColumnName_en","name_en");
		md.getValuesManager().getProperties().put("findAll_en","SELECT code, name_es AS name_en FROM provinces WHERE code IS NULL");
		assertArrayEquals(new String[][] {{"01","Araba"},{"20","Gipuzkoa"},{"48","Bizkaia"}},api.loadMetaDataValuesAndDescriptions("en",md));
	}
	@Test
	void editAndViewURLsFromTypologyManagementAndPublisherConfig() throws Exception {
		// The edit URL carries the content, document and data-file oids and the work area as query
		// parameters.
		assertEquals("/r01mAdmin/templates/general/edit.jsp?c=c1&d=d1&f=f1&wa=r01mContentsWA",
					 R01MURLHelpper.getDataFileEditionURL(null,TYPO,LOC,"c1","miContenido","Mi contenido","d1","es","def","f1","datos","Datos","r01mTplGeneral"));
		assertEquals("/r01mAdmin/documentEdit.jsp?c=c1&d=d1&l=es",
					 R01MURLHelpper.getDocumentEditionURL(null,TYPO,LOC,"c1","miContenido","Mi contenido","d1","es","def"));
		assertEquals("/contenidos/recurso_tecnico/miContenido/es_def/datos.html",
					 R01MURLHelpper.getDefaultGeneratedDataFileViewURL(null,TYPO,LOC,"c1","miContenido","Mi contenido","d1","es","def",
							 										   "f1","datos","Datos","r01mTplGeneral","Inter","r01mWebServer"));
		// An unknown template does not throw. The builder returns text starting with "[error]".
		assertTrue(R01MURLHelpper.getDataFileEditionURL(null,TYPO,LOC,"c1","miContenido","Mi contenido","d1","es","def","f1","datos","Datos","noTpl").startsWith("[error]"));
		// Template resources are per language, and "save" in eu is "Gorde".
		assertEquals("Gorde",R01MClientFactory.getTypologyManagementConfigAPI().getTemplateResources("r01mTplGeneral","eu").getProperty("save"));
		assertArrayEquals(new String[] {"r01mIntraServer"},R01MClientFactory.getPublisherConfigAPI().getLogicalPublicationConfig("Intra").getDestinationSystemsOids());
		assertEquals(Set.of("r01mContentServer"),R01MClientFactory.getPublisherConfigAPI().getSourcesConfigs().keySet());
	}
	@Test
	void searchMetaDataStorageSearchEngineAndVisualAreasConfig() throws Exception {
		// The storage config is looked up per server and repository. recurso_tecnico adds
		// provincia to the two fields that noticia also has.
		R01MSearchMetaDataStorageConfig cfg = R01MClientFactory.getSearchMetaDataStorageConfigAPI().getSearchMetaDataStorageConfig("r01mServer","r01mRepository");
		assertEquals(Set.of("palabrasClave","fechaPublicacion","provincia"),cfg.getTypeSearchMetaDataStorageCfgs("euskadi","informacion","recurso_tecnico").keySet());
		assertEquals(Set.of("palabrasClave","fechaPublicacion"),cfg.getTypeSearchMetaDataStorageCfgs("euskadi","informacion","noticia").keySet());
		// A type with nothing configured yields an empty map, not null.
		assertTrue(cfg.getTypeSearchMetaDataStorageCfgs("euskadi","ayudas","subvencion").isEmpty());
		assertEquals(Set.of("provincia"),cfg.getFamilyStorageConfig("euskadi","informacion").getNotInheritedMetaData().keySet());
		assertNull(cfg.getTypeStorageConfig("euskadi","informacion","noticia").getNotInheritedMetaData());	// todo heredado o quitado
		// Configs a, b and c with r on the remove list: marking a and b as inherited, each twice,
		// leaves only c. The duplicate marks change nothing.
		R01MTypeStorageConfig type = new R01MTypeStorageConfig();
		type.setMetaDataStorageConfigs(Map.of("a","A","b","B","c","C"));
		type.setRemoveMetaDataList(List.of("r"));
		for (String oid : new String[] {"a","a","b","b"}) type.markInheritedMetaData(oid);
		assertEquals(Map.of("c","C"),type.getNotInheritedMetaData());

		// The default search context is "intranet", and its r01mContenidos source has an active
		// performer.
		assertEquals("intranet",R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig().getDefaultContext());
		assertTrue(R01MClientFactory.getSearchEngineConfigAPI().getSearchEngineConfig().getSearchSourceCfg("intranet","r01mContenidos").getActiveSearchPerformer().isActive());
		R01MVisualArea va = (R01MVisualArea)R01MClientFactory.getPortalVisualAreasConfigAPI().getVisualAreasConfig().getVisualAreas().get("r01mVAHtml");
		// The r01mVAHtml visual area is available in es and eu only.
		assertEquals(Arrays.asList("es","eu"),va.getLanguages());
	}
}
