/*
 * Serialises a query object to XML and parses it back, checking that every part survives and that
 * re-serialising gives the same text. Also checks that a session created with an oversized page
 * size caps the query's page size, and that the same query can start a second session.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmevo.r01m.exceptions.R01MSearchInitializeException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.searchengine.servlet.R01MSearchEngineWebConstants;

import org.junit.jupiter.api.Test;

/**
 * A query object to XML and back through the query-and-results mapping.
 */
class R01MSearchEngineSessionAPITest {

	@Test
	void queryObjectToXMLAndBack() throws Exception {
		R01MSearchEngineSessionAPI api = new R01MSearchEngineSessionAPI();
		R01MQueryObject qry = new R01MQueryObject();
		qry.setQueryName("Consulta de ayudas");
		qry.addContentCluster("cl1");
		// The value holds '<' and '&', so it only comes back intact if the XML writer escapes it
		// and the reader unescapes it.
		qry.addMetaData("md1","EQ","a<b & c");
		qry.setPresentationProperty("r01PageSize","10");

		String xml = api.getXMLFromQueryObject(qry);
		assertTrue(xml.startsWith("<queryObject "),xml);
		R01MQueryObject back = api.obtainQueryObjectFromXML(xml);
		assertEquals(qry.getQueryOid(),back.getQueryOid());
		assertEquals("Consulta de ayudas",back.getQueryName());
		assertEquals("cl1",((R01MSearchedCluster)back.getContentClusters().get(0)).getOid());
		assertEquals("a<b & c",back.getMetaData("md1").getValue());
		assertEquals("10",back.getPresentationProperty("r01PageSize"));
		// Serialising the parsed copy must give the very same XML, so the output depends only on
		// the query's content.
		assertEquals(xml,api.getXMLFromQueryObject(back));
		// Truncated XML must raise the initialise exception rather than return a partial query.
		assertThrows(R01MSearchInitializeException.class,() -> api.obtainQueryObjectFromXML("<queryObject queryOid="));
	}
	@Test
	void aQueryWithTooBigAPageSizeRunsAgain() throws Exception {
		R01MSearchEngineSessionAPI api = R01MClientFactory.getSearchEngineSessionAPI();
		R01MQueryObject qry = api.getQueryFromURL("tC:euskadi;");
		// 500 is above the maximum page size, so the first session cuts it down.
		qry.setPresentationProperty(R01MQueryObject.PRESENTATION_PAGE_SIZE,"500");
		api.createSession("es",qry);
		// The second session reuses the query object the first one changed.
		api.createSession("es",qry);		// la misma query otra vez, con el tamaño de página ya limitado al máximo
		// The cap is written back into the query object itself, not only used inside the session.
		assertEquals(String.valueOf(R01MSearchEngineWebConstants.MAX_RESULTITEMS_PER_PAGE),qry.getPresentationProperty(R01MQueryObject.PRESENTATION_PAGE_SIZE));
	}
}
