/*
 * Checks which R01MUrlReference fields the parser fills from an anchor's href, title, target and
 * text. It also checks that double, single or missing quotes give the same values, and that a
 * window.open popup link yields a portal page reference.
 */
package com.solmevo.r01m.utils.urlreferencer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solmevo.r01m.objects.urlreference.R01MUrlReference;
import com.solmevo.r01m.objects.urlreference.R01MUrlResult;
import com.solmevo.r01m.utils.R01MConstantsUrlReferenceConfig;

import org.junit.jupiter.api.Test;

/**
 * An HTML anchor turned into a URL reference, which then goes to XML and back.
 */
class R01MUrlReferenceUtilsTest {

	@Test
	void htmlAnchorToUrlReference() throws Exception {
		R01MUrlReference ref = R01MUrlReferenceUtils.parseURLToURLReference("<A href=\"http://www.example.org/doc.html\" title=\"Ejemplo\" target=\"_blank\">Texto</A>");
		R01MUrlResult result = (R01MUrlResult)ref.getRefResults().get(0);
		assertEquals("http://www.example.org/doc.html",result.getRefUrl());
		assertEquals("Texto",result.getRefText());
		assertEquals("Ejemplo",ref.getRefTextAlt());
		// The test expects target="_blank" to come out as the string "true" in the window
		// settings, not as a boolean.
		assertEquals("true",ref.getRefWindowAppearance().getRefNewWindow());

		// After the trip through XML and back, only the URL and the title are compared; link text
		// and window settings are not checked again.
		R01MUrlReference back = R01MUrlReferenceUtils.getUrlReferenceObject(R01MUrlReferenceUtils.getUrlReferenceXML(ref));
		assertEquals("http://www.example.org/doc.html",((R01MUrlResult)back.getRefResults().get(0)).getRefUrl());
		assertEquals("Ejemplo",back.getRefTextAlt());

		// comillas simples, y un último atributo sin comillas
		for (String a : new String[] {"<A href='http://x.org/a.html' title='Uno'>Texto</A>","<A href=http://x.org/a.html title=Uno>Texto</A>"}) {
			ref = R01MUrlReferenceUtils.parseURLToURLReference(a);
			assertEquals("http://x.org/a.html",((R01MUrlResult)ref.getRefResults().get(0)).getRefUrl());
			assertEquals("Uno",ref.getRefTextAlt());
		}
	}
	@Test
	void popupLinkTakesTheWindowUrl() throws Exception {
		R01MUrlReference ref = R01MUrlReferenceUtils.parseURLToURLReference("<A href=\"#\" onmousedown=\"window.open('/r33-2220/es/','_blank','height=200,width=300,left=10,top=20')\">Texto</A>");
		assertEquals(R01MConstantsUrlReferenceConfig.TYPE_PAGE,ref.getRefUrlType());		// página de portal
		// The expected oid, 2220, comes from the r33-2220 segment of the window.open path, not
		// from href="#".
		assertEquals("2220",ref.getPageObject().getPageOid());
	}
}
