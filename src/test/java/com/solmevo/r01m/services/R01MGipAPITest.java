package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.objects.listelements.ListElement;
import com.solmevo.r01f.objects.tree.TreeImpl;
import com.solmevo.r01m.exceptions.R01MGIPException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.gip.R01MGipOrgChartElement;
import com.solmevo.r01m.objects.gip.R01MGipOrgDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Organigrama a través del delegado gip, con los datos iniciales del stand-in */
class R01MGipAPITest {

	@Test
	void orgChartTreesLinksAndDetails() throws Exception {		// J43
		R01MGipAPI api = R01MClientFactory.getGipAPI();
		List names = new ArrayList();
		for (Iterator it = api.getNombreDepartamentos("es").iterator(); it.hasNext(); ) names.add(((ListElement)it.next()).getName());
		assertEquals(List.of("Departamento de Salud","Departamento de Empleo"),names);
		assertEquals("Enplegu Saila",api.getNombreDepartamentos("fr").get(1).getName());		// sin el idioma: euskera

		R01MGipOrgDetails details = api.getGipOrgDetails("D10");
		assertEquals("Osasun Saila",details.getNombreEntidad("eu"));
		assertEquals("01010",details.getCPCentro());

		assertEquals("D10.1 D10.1.1 D10.2",_codes(api.getArbolDepartamento("es","D10").getRoot()));
		assertEquals("D10.1.1",_codes(api.getArbolDepartamento("es","D10",2).getRoot()));
		TreeImpl.Node org = api.getOrganigrama("es","D10",1).getRoot();
		assertEquals("D10.1 D10.2",_codes(org));
		R01MGipOrgChartElement el = (R01MGipOrgChartElement)((TreeImpl.Node)org.getChildren().get(0)).getAttributes().get("element");
		assertEquals("D10.1 - Dirección de Salud Pública - Director de Salud Pública",el.toString());
		assertEquals("DIRECCION",el.getTipoOrg());

		TreeImpl all = api.getArbolEstructura("eu");
		assertEquals("Egitura",all.getRoot().getName());
		assertEquals("1 1.1 1.1.1 1.2 2 2.1",_codes(all.getRoot()));
		assertEquals("1.1 1.2",_codes(api.doGetArbolEstructura("es","1",1).getRoot()));
		assertEquals("1",api.getCodigoEstructura("1.1.1"));
		assertNull(api.getCodigoEstructura("9.9"));
		assertEquals("D10.1",api.getDepartamentoFromNodoEstructura("1.1.1"));		// el del padre
		assertEquals("1.1",api.getNodoEstructuraFromDepartamento("D10.1"));
		assertNull(api.getNodoEstructuraFromDepartamento("D20.1"));

		assertThrows(R01MGIPException.class,() -> api.getArbolEstructura("es","E"));
		assertThrows(R01MGIPException.class,() -> api.getArbolDepartamento("es","D99"));
		assertThrows(R01MSecurityException.class,() -> new R01MGipAPI(null).getNombreDepartamentos("es"));
	}

	/** Códigos de los nodos por debajo de la raíz, en preorden */
	private static String _codes(final TreeImpl.Node node) {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
			TreeImpl.Node child = (TreeImpl.Node)it.next();
			sb.append(sb.length() > 0 ? " " : "").append(child.getCode());
			String sub = _codes(child);
			if (sub.length() > 0) sb.append(' ').append(sub);
		}
		return sb.toString();
	}
}
