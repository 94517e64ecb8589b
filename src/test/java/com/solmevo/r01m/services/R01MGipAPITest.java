/*
 * Checks the org-chart API against its seeded data: two Spanish department names, the Basque name
 * of entity D10, and the first child of a one-level tree rooted at D10.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.objects.tree.TreeImpl;

import org.junit.jupiter.api.Test;

/** Organigrama a través del delegado gip, con los datos iniciales del stand-in */
class R01MGipAPITest {

	@Test
	void orgChartTreesAndDetails() throws Exception {
		R01MGipAPI api = R01MClientFactory.getGipAPI();
		assertEquals(2,api.getNombreDepartamentos("es").size());
		assertEquals("Osasun Saila",api.getGipOrgDetails("D10").getNombreEntidad("eu"));
		TreeImpl.Node org = api.getOrganigrama("es","D10",1).getRoot();
		assertEquals("D10.1",((TreeImpl.Node)org.getChildren().get(0)).getCode());
	}
}
