/*
 * Decodes query strings, form-composer strings and portal URLs into query objects, and encodes
 * them back to check the text. Builds search links and replaces directive markers in result HTML,
 * and sanitises full-text input. _plain URL-decodes the encoder's output, so expected strings are
 * written in readable form.
 */
package com.solmevo.r01m.utils.searchengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solmevo.r01m.objects.formComposer.R01MFormComposerQueryParser;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterURLHelpper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class R01MSearchEngineUtilsTest {

	/**
	 * The encoder URL-encodes its result; decoding it as UTF-8 lets assertions compare readable
	 * text.
	 */
	private static String _plain(final R01MQueryObject qry,final boolean presentationProps) {
		return URLDecoder.decode(R01MSearchEngineUtils.encodeQueryObjectInURL(qry,presentationProps),StandardCharsets.UTF_8);
	}
	@Test
	void encodedQueryRoundTrip() {
		// Segments are separated by ';', and keys and values inside a segment by ':', '.' and ','.
		String qryStr = "i:q1;sS:srv1;tF:informacion,noticia;m:documentLanguage.EQ.es,x.IN.(1,2),d.BETWEEN.1,5;o:documentName.ASC;cA:lbl1;cO:lbl2;p:r1;pp:r01PageSize.10";
		R01MQueryObject qry = R01MSearchEngineUtils.decodeURLInQueryObject(qryStr);
		assertEquals("q1",qry.getQueryOid());
		assertEquals(2,qry.getContentFamilies().size());
		// The second metadata key is the whole "x.IN.(1,2)", so the comma inside the parentheses
		// does not split it from the next item.
		assertEquals("x.IN.(1,2)",((R01MSearchedMetaData)qry.getMetaData().get(1)).getKey());
		assertEquals("10",qry.getPresentationProperty("r01PageSize"));
		// Encoding with presentation properties gives back the input string exactly, segment order
		// included.
		assertEquals(qryStr,_plain(qry,true));
		// An empty string gives null rather than an empty query.
		assertNull(R01MSearchEngineUtils.decodeURLInQueryObject(""));
	}
	@Test
	void formComposerAndUrlQueries() {
		// Form-composer parts are separated by "$$" and their values by '#'.
		R01MQueryObject qry = R01MFormComposerQueryParser.parseQueryStringToQueryObject("md(a#EQ#1)$$pr(r1#r2)$$ax(s,n1#b)$$st(s1#d1)");
		// The encoder writes the segments in a fixed order, not in input order, and ends each with
		// ';'.
		assertEquals("sS:s1;sR:s1.d1;m:a.EQ.1;cA:n1;p:r1,r2;",_plain(qry,false));
		// The query is read from the r01kQry parameter, and the path before it is ignored.
		assertEquals("tF:informacion;",_plain(R01MSearchEngineUtils.obtainQueryObjectFromUrl("/r33-2220/es?r01kQry=tF:informacion"),false));
		// A fullText parameter becomes the query's full-text string.
		assertEquals("hola",R01MSearchEngineUtils.obtainQueryObjectFromUrl("?fullText=hola").getFullText());
	}
	@Test
	void v1QueryKeepsEveryType() {
		R01MQueryObject qry = R01MSearchEngineUtils.obtainQueryObjectFromUrl("/buscador?languageAplication=es&typesId=4;54");
		// The two numeric type ids become the two type names in one typology segment.
		assertEquals("tT:noticia,recurso_tecnico;",_plain(qry,false));
	}
	@Test
	void searchLinksAndDecoration() throws Exception {
		// The link keeps the $[...]$ markers for later decoration and adds the source id, target
		// page and the "next" command.
		assertEquals("$[r01SearchServiceURL]$?$[r01DebugParam]$r01kSrchSrcId=src1&r01kTgtPg=2&$[r01SearchSessionContext]$&resultsSource=fullText&r01kPgCmd=next",
					 R01MSearchFormatterURLHelpper.composeNextPageURL("src1",2));
		assertEquals("$[r01SearchServiceURL]$?$[r01DebugParam]$r01kGuideCmd=reset&$[r01SearchSessionContext]$&resultsSource=fullText&",
					 R01MSearchFormatterURLHelpper.composeResetGuideElementURL());
		StringBuffer decorated = R01MSearchEngineUtils.decorateSearchResult("es","/r33-2220/es/",false,"Q",null,null,
																			new StringBuffer("<a href='$[r01SearchServiceURL]$?$[r01DebugParam]$$[r01SearchSessionContext]$'>"));
		// The service marker becomes the base path, the debug marker becomes empty, and the
		// session marker becomes language and query, with '&' written as &amp; inside the
		// attribute.
		assertEquals("<a href='/r33-2220/es/?r01kLang=es&amp;r01kQry=Q'>",decorated.toString());
		// la salida de una directiva con '$' (el comentario de error repite la directiva) se copia tal cual
		assertEquals("a <!--[ERROR]: La directiva $[r01Nada]$ NO es valida!!!--> b",
					 R01MSearchEngineUtils.decorateSearchResult("es","/",false,"Q",null,null,new StringBuffer("a $[r01Nada]$ b")).toString());
	}
	@Test
	void fullTextQuerySanitiser() {
		R01MFullTextQueryUtils.FixedQuery fixed = R01MFullTextQueryUtils.fixSearchQueryString("hola mundo",255,20,null,null,null);
		assertEquals(2,fixed.wordCount);
		// Two plain words get an explicit AND between them.
		assertEquals("hola AND mundo",fixed.fixedQuery.toString());
		assertEquals("hola (NEAR5 mundo) \"java x\" OR drefuzzy(es el)",
					 R01MFullTextQueryUtils.fixSearchQueryString("<b>hola</b> (NEAR5 mundo) \"java x\" delete=true OR drefuzzy(es el)",0,0,null,null,null).fixedQuery.toString());
		// Only the regex match is removed, so the space after it stays.
		assertEquals(" x",R01MFullTextQueryUtils.filterWords("delete=true x","delete\\s*=\\s*true"));
	}
}
