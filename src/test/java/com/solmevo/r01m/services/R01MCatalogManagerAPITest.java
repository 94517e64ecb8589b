package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Catálogo (bolsas, etiquetas, estructuras) a través del delegado catalogManager, con los datos iniciales del stand-in */
class R01MCatalogManagerAPITest {

	private static final R01MCatalogManagerAPI API = R01MClientFactory.getCatalogAPI();

	@Test
	void seededBagsStructuresAndLabels() throws Exception {
		assertEquals("Poltsa orokorra",API.loadBag("r01mBagGeneral").getName("eu"));
		assertEquals(List.of("Salud","Empleo","Educación","Vivienda","Medio ambiente","Cultura"),_terms(_children("r01mStrTemas","root"),"es"));
		// el rol del elemento de la estructura decide si la catalogación es válida
		assertEquals(3,API.getStructureItem("r01mStrTemas","r01mLblFP").getRole());
		new R01MStructureCatalog("r01mStrTemas","r01mLblFP","3").validateObject();
		assertThrows(R01MContentModelObjectsValidatorException.class,() -> new R01MStructureCatalog("r01mStrTemas","r01mLblFP","2").validateObject());
		assertEquals(List.of("r01mLblEmpleo"),_oids(API.searchLabel(new R01MLabelSearchFilter("TRABAJO","es"))));
		assertThrows(R01MCatalogException.class,() -> API.loadStructure("noStructure"));
	}
	@Test
	void createRelateOrderSearchAndRemove() throws Exception {
		R01MBag bag = new R01MBag();
		bag.setName("Bolsa de deportes","es");
		String bagOid = API.createBag(bag);
		assertEquals("Bolsa de deportes",API.loadBag(bagOid).getName("es"));
		bag.setBagGUID(bagOid);
		assertThrows(R01MCatalogException.class,() -> API.createBag(bag));		// duplicada

		String sport = API.createLabel(_label("Deporte","Kirola"),bagOid);
		String football = API.createLabel(_label("Fútbol","Futbola"),bagOid);
		String basket = API.createLabel(_label("Baloncesto","Saskibaloia"),bagOid);
		R01MStructureDefinition def = new R01MStructureDefinition();
		def.setName("Deportes","es");
		def.setStructureType(R01MCatalogManagerAPI.STRUCTURE_TYPE_AXIS);
		def.setStructureState(R01MCatalogManagerAPI.STRUCTURE_STATUS_ENABLED);
		String structOid = API.createStructure(new R01MStructure(def),bagOid);
		assertThrows(R01MDuplicateCatalogElementException.class,() -> API.createStructure(new R01MStructure(def),bagOid));	// mismo nombre
		assertEquals(bagOid,API.loadBagWithStructure(structOid).getBagGUID());

		assertTrue(API.updateRelations(structOid,"root",List.of(new R01MRelation(null,sport,"H"))).isEmpty());
		// una etiqueta de otra bolsa y un ciclo no se guardan
		assertEquals(Set.of("r01mLblSalud",sport),API.updateRelations(structOid,sport,List.of(new R01MRelation(null,football,"H",null,"2"),
																							  new R01MRelation(null,basket,"H",null,"1"),
																							  new R01MRelation(null,"r01mLblSalud","H"),
																							  new R01MRelation(null,sport,"H"))).keySet());
		assertEquals(List.of("Baloncesto","Fútbol"),_terms(_children(structOid,sport),"es"));
		API.updateOrderRelations(List.of(new R01MRelation(sport,football,"H",structOid,"0")));
		assertEquals(List.of("Fútbol","Baloncesto"),_terms(_children(structOid,sport),"es"));
		assertEquals(List.of(football,basket),new ArrayList(((R01MStructureItem)API.loadStructure(structOid).getStructuresItem().get(sport)).getChildren().keySet()));
		assertEquals(List.of(football),_oids(API.searchLabel(new R01MLabelSearchFilter("fút","es",List.of(bagOid),true))));
		assertEquals(List.of("Baloncesto","Deporte","Fútbol"),_terms(new ArrayList(API.loadOrderedLabels(bagOid,"es")),"es"));

		// borrar una etiqueta borra sus hijas
		API.removeLabel(sport);
		assertThrows(R01MCatalogException.class,() -> API.loadLabel(football,true));
		assertTrue(_children(structOid,"root").isEmpty());
		API.removeStructure(structOid);
		assertThrows(R01MCatalogException.class,() -> API.loadStructureDefinition(structOid,true));
	}

	private static List _children(final String structOid,final String parentOid) throws Exception {
		return (List)API.loadChildrenOrdered(List.of(List.of(structOid,parentOid))).get(0);
	}
	private static R01MLabel _label(final String es,final String eu) {
		R01MLabel label = new R01MLabel();
		label.addStandardizedTerm(new R01MTerm(es,"es"));
		label.addStandardizedTerm(new R01MTerm(eu,"eu"));
		return label;
	}
	private static List _terms(final List labels,final String lang) {
		List out = new ArrayList();
		for (Iterator it = labels.iterator(); it.hasNext(); ) out.add(((R01MLabel)it.next()).getStandarizedTermValue(lang));
		return out;
	}
	private static List _oids(final Collection labels) {
		List out = new ArrayList();
		for (Iterator it = labels.iterator(); it.hasNext(); ) out.add(((R01MLabel)it.next()).getOid());
		return out;
	}
}
