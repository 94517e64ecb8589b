/*
 * Parses portal URLs into a type and named parts, for content pages, attachments, search pages,
 * portal pages, aliases and BOPV links, with or without scheme and host.
 */
package com.solmevo.r01m.utils.url;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class R01MPortalURLTest {

	@Test
	void contentAndAttachmentUrls() {
		// "r33-2220" splits at the hyphen into portal and page codes, and "es_def" into document
		// language and internal name.
		R01MPortalURL url = new R01MPortalURL("/r33-2220/es/contenidos/informacion/myInfo/es_def/index.html");
		assertEquals(R01MPortalURL.URL_TYPE_CONTENT,url.getURLType());
		assertEquals("r33",url.getPortalCode());
		assertEquals("2220",url.getPageCode());
		assertEquals("myInfo",url.getURLPart(R01MPortalURL.CONTENT_NAME));
		assertEquals("es",url.getURLPart(R01MPortalURL.DOCUMENT_LANG));
		assertEquals("def",url.getURLPart(R01MPortalURL.DOCUMENT_INTERNAL_NAME));
		url = new R01MPortalURL("http://www.portal.example/r33-2220/es/contenidos/informacion/myInfo/es_def/adjuntos/myAttach.pdf");
		// A file under the document's "adjuntos" folder makes the URL an attachment.
		assertEquals(R01MPortalURL.URL_TYPE_ATTACHMENT,url.getURLType());
		assertTrue(url.isAttachment());
	}
	@Test
	void searchPortalAliasAndBopvUrls() {
		R01MPortalURL url = new R01MPortalURL("http://www.portal.example/r33-2220/es?r01kStoredQry=24122");
		assertEquals(R01MPortalURL.URL_TYPE_SEARCH,url.getURLType());
		assertEquals("www.portal.example",url.getWebSite());
		assertEquals("r33",url.getPortalCode());
		assertEquals("2220",url.getPageCode());
		assertEquals("es",url.getPortalLang());
		// The stored-query parameter value is the query value part.
		assertEquals("24122",url.getURLPart(R01MPortalURL.QUERY_VALUE));
		// A URL with no host gives a null web site.
		assertNull(new R01MPortalURL("?fullText=x&resultsSource=fullText").getWebSite());
		// Portal, page and language with nothing after them make a portal page.
		assertEquals(R01MPortalURL.URL_TYPE_PORTALPAGE,new R01MPortalURL("http://www.portal.example/r33-2220/es").getURLType());
		// A single path segment is read as an alias name.
		assertEquals("froga",new R01MPortalURL("/froga").getURLPart(R01MPortalURL.ALIAS_NAME));
		url = new R01MPortalURL("/cgi-bin_k54/bopv_20?c&f=20080521&s=2008095");
		assertEquals(R01MPortalURL.URL_TYPE_BOPV,url.getURLType());
		// The day is the last two digits of the f parameter.
		assertEquals("21",url.getURLPart(R01MPortalURL.BOPV_DAY));
	}
}
