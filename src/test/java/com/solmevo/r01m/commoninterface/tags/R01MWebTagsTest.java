/*
 * Renders the page tags and checks the HTML they write. _render gives a tag a TestPageContext
 * built from a map of request parameters, runs doStartTag, then doEndTag unless the start returned
 * SKIP_PAGE, and returns everything written to the page's JspWriter. Request and response are
 * dynamic proxies made by _proxy: only the parameter methods read the map, the rest answer null, 0
 * or false, and attributes, session and servlet context all come back null. Each test therefore
 * sees only the parameters and setters it provides, plus the data the tags load themselves.
 */
package com.solmevo.r01m.commoninterface.tags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.searchengine.tags.R01MSearchEngineGuideFormatterTag;
import com.solmevo.r01m.searchengine.tags.R01MSearchEngineSessionTag;
import com.solmevo.r01m.services.R01MSearchEngineSessionAPI;

import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.jupiter.api.Test;

/**
 * Cada etiqueta de las páginas escrita en un PageContext de prueba, con los parámetros de petición dados; las de
 * catálogo con las estructuras iniciales del stand-in.
 */
class R01MWebTagsTest {

	@Test
	void selectionLabelsDrawsTheButtonWithTheCatalogUrl() throws Exception {
		R01MSelectionLabels tag = new R01MSelectionLabels();
		tag.setDivId("sel1");
		// With no setLanguage call the button passes 'es', and with no nodeId set the list inside
		// the div is empty; the two flags are the strings 'false'.
		assertEquals("<input type='button' id='buttonsel1' value='Seleccionar' onClick=\"javascript:selectAxes('es','/treeLabels.jsp',functionSelection,'sel1','','','','false','false');\">\n"
					 + "<div id=\"sel1\">\n<ul>\n\n</ul>\n</div>\n\n",_render(tag,new HashMap()));
	}
	@Test
	void labelTagsDrawTheSeededStructure() throws Exception {
		R01MComboLabelsTag combo = new R01MComboLabelsTag();
		combo.setStructureGUID("r01mStrTemas");
		combo.setComboIdentify("1");
		combo.setNumberCombo("2");
		// Titles are separated by ';', one per combo level, matching the "2" passed to
		// setNumberCombo.
		combo.setComboTitles("Nivel 1;Nivel 2");
		combo.setLanguage("es");
		String html = _render(combo,new HashMap());
		// Each option value joins the label id and its text with '_' (r01mLblSalud_Salud), and
		// every combo opens with the "0_1" placeholder.
		assertTrue(html.contains("<option value=\"0_1\">-----</option>\n  <option id=\"r01mLblSalud\" value=\"r01mLblSalud_Salud\">Salud</option>\n  <option id=\"r01mLblEmpleo\""),html);
		assertTrue(html.contains("<div id=\"r01mLblEmpleo_1\" level=\"2\" class=\"clearfix normalCombo\">"),html);
		assertTrue(html.contains("<option value=\"0_1\">-----</option>\n<option id=\"r01mLblOfertas\" value=\"r01mLblOfertas_Ofertas de empleo\">Ofertas de empleo</option>\n<option id=\"r01mLblFormacion\""),html);
		// The hidden value lists one comboStructure id per node that has children, starting with
		// root, each followed by ';'.
		assertTrue(html.contains("value=\"comboStructure_root_1;comboStructure_r01mLblSalud_1;comboStructure_r01mLblEmpleo_1;"),html);

		R01MTreeLabelsTag tree = new R01MTreeLabelsTag();
		tree.setStructureGUID("r01mStrTemas");
		tree.setComboIdentify("c1");
		tree.setNumberCombo("2");
		tree.setLanguage("eu");
		// With language "eu" the label texts come out in Basque, and a label's children are nested
		// as a ul inside its own li.
		assertTrue(_render(tree,new HashMap()).contains("value=\"r01mStrTemas;r01mLblVivienda\" class='radioButton'/>&nbsp;Etxebizitza<ul><li><input type=\"radio\" name=\"labelRadio_c1\" value=\"r01mStrTemas;r01mLblAlquiler\" class='radioButton'/>&nbsp;Alokairua</li></ul></li>"));

		R01MSelectionLabels selection = new R01MSelectionLabels();
		selection.setDivId("sel1");
		// Selections are separated by '$' and each is structure;label; the second has no label, so
		// its heading is followed by an empty text after &nbsp;.
		selection.setNodeId("r01mStrTemas;r01mLblSalud$r01mStrPublico");
		html = _render(selection,new HashMap());
		assertTrue(html.contains("<b>[Temas]:</b>&nbsp;Salud") && html.contains("<b>[Público objetivo]:</b>&nbsp;"),html);
	}
	@Test
	void selectionLabelsDeleteIconStaysWithItsLabelWhenAnotherCannotBeRead() throws Exception {
		R01MSelectionLabels tag = new R01MSelectionLabels();
		tag.setDivId("sel1");
		tag.setNodeId("r01mStrPublico;r01mLblBorrada$r01mStrTemas;r01mLblSalud");
		String html = _render(tag,new HashMap());
		// (?s) lets . cross line breaks; [^<]* forbids any tag between the Salud delete call and
		// its heading, so the icon must sit right before its own label even though the first
		// selection could not be read.
		assertTrue(html.matches("(?s).*deleteLabel\\('r01mStrTemas;r01mLblSalud'[^<]*<b>\\[Temas\\]:</b>&nbsp;Salud</div>.*"),html);
	}
	@Test
	void geographicCatalogDrawsTheButton() throws Exception {
		R01MGeographicCatalog tag = new R01MGeographicCatalog();
		tag.setDivId("geo1");
		String html = _render(tag,new HashMap());
		// The prefix stops before the accented letter, so the check does not depend on the
		// encoding of that character.
		assertTrue(html.startsWith("<input type='button' id='buttongeo1' value='Catalogaci"),html);
		assertTrue(html.endsWith("onClick=\"javascript:seleccionarCatalogacionGeografica('es','functionSelection','','');\">\n<div id=\"geo1\">\n</div>\n\n"),html);
	}
	@Test
	void urlReferenceDrawsTheTitlesOfTheLanguageResource() throws Exception {
		R01MUrlReferenceTag tag = new R01MUrlReferenceTag();
		tag.setLanguage("eu");
		String html = _render(tag,new HashMap());
		// Both titles come from the Basque resource because the language is set to "eu".
		assertTrue(html.startsWith("<table id=\"generalDiv\" class=\"\" width=\"100%\" ><tr><td id=\"urlTypeTitle\" class=\"\">URL mota</td><td id=\"urlType\" class=\"\">&nbsp;</td></tr>"),html);
		assertTrue(html.contains(">Ordezko testua </td>"),html);
	}
	@Test
	void urlReferenceDrawsTheSearchOfEveryResult() throws Exception {
		R01MQueryObject qry = new R01MQueryObject();
		qry.setQueryName("Ayudas");
		qry.addContentCluster("euskadi");
		String result = "<refResults refUrl=\"/buscar\"><resultDetail key=\"queryXml\">"
					  + new R01MSearchEngineSessionAPI().getXMLFromQueryObject(qry).replace("&","&amp;").replace("<","&lt;") + "</resultDetail></refResults>";
		R01MUrlReferenceTag tag = new R01MUrlReferenceTag();
		// The same result appears twice; the assertion only requires that its row, with the
		// cluster shown as Euskadi, is present.
		tag.setUrlRefencerXml("<urlReference refUrlType=\"1\">" + result + result + "</urlReference>");
		String html = _render(tag,new HashMap());
		// The row must contain the cluster name inside a r01QueryTypo span, with the spacing
		// shown.
		assertTrue(html.contains("<tr><td>&nbsp;</td> <td id=\"url\" class=\"\"><span class='r01QueryTypo'>Euskadi</span>    </td></tr>"),html);
	}
	@Test
	void searchEngineSessionAnswersTheUsageCommand() throws Exception {
		Map params = new HashMap();
		// The r01kCtrl parameter selects the usage command, whose answer is a preformatted block
		// with \r\n line ends.
		params.put("r01kCtrl","usageInfo");
		String html = _render(new R01MSearchEngineSessionTag(),params);
		assertTrue(html.startsWith("<pre>\r\n<r01searchCtrl>\r\n"),html);
		assertTrue(html.contains("r01kTgtGuideEl") && html.endsWith("</r01searchCtrl>\r\n</pre>\r\n"),html);
	}
	@Test
	void searchEngineSessionTagStartsEachRequestAfresh() throws Exception {
		R01MSearchEngineSessionTag tag = new R01MSearchEngineSessionTag();
		// Caching is turned off so each render builds a new session from its own parameters.
		tag.setCacheSearchSession(false);
		Map params = new HashMap();
		params.put("r01kNumResultsPerPage","1");
		// Splitting on the item marker gives one more piece than there are items, so subtracting 1
		// counts them: exactly one item for a page size of 1.
		assertEquals(1,_render(tag,params).split("<li class=\"r01srItem ").length - 1);
		// The second render has no page-size parameter and must return more than one item, so the
		// size from the first request must not carry over.
		assertTrue(_render(tag,new HashMap()).split("<li class=\"r01srItem ").length - 1 > 1);
	}
	@Test
	void searchEngineSessionTakesNoOtherClassAsFormatterAndNoDebugFromTheRequest() throws Exception {
		Map params = new HashMap();
		params.put("r01kSessionFormatter","java.lang.String");
		params.put("r01kDebug","true");
		R01MSearchEngineSessionTag tag = new R01MSearchEngineSessionTag();
		tag.setCacheSearchSession(false);
		String html = _render(tag,params);
		// Items are still drawn and no r01srchResultsXML block appears, so neither the formatter
		// class nor the debug flag from the request is applied.
		assertTrue(html.contains("<li class=\"r01srItem ") && !html.contains("r01srchResultsXML"),html);
	}
	@Test
	void searchGuideWithoutGuideDrawsTheEmptyBox() throws Exception {
		// With no guide the tag writes only the empty r01Guide div; the exact match also pins the
		// \r\n and tab characters.
		assertEquals("\r\n\r\n\t<div id=\"r01Guide\">\r\n\t</div>\r\n",_render(new R01MSearchEngineGuideFormatterTag(),new HashMap()));
	}

	/** Ejecuta la etiqueta (sin cuerpo) y devuelve lo que ha escrito */
	private static String _render(final TagSupport tag,final Map params) throws Exception {
		TestPageContext ctx = new TestPageContext(params);
		tag.setPageContext(ctx);
		// The tag never receives a body, so the only steps run are start and, unless the page is
		// skipped, end.
		if (tag.doStartTag() != Tag.SKIP_PAGE) tag.doEndTag();
		return ctx.out.toString();
	}
	/** Interfaz de servlet de prueba: getParameter/getParameterValues desde params; el resto, null, 0 o false */
	private static Object _proxy(final Class type,final Map params) {
		return Proxy.newProxyInstance(type.getClassLoader(),new Class[]{type},(proxy,method,args) -> {
			// getParameter returns whatever the map holds, null for an absent name.
			if (method.getName().equals("getParameter")) return params.get(args[0]);
			// The single value is cast to String and wrapped in a one-element array, so map values
			// must be Strings; an absent name gives null.
			if (method.getName().equals("getParameterValues")) return params.containsKey(args[0]) ? new String[]{(String)params.get(args[0])} : null;
			if (method.getName().equals("getParameterMap")) return params;
			// A proxy returning null for a primitive return type throws NullPointerException, so
			// boolean, int and long methods get explicit zeros.
			if (method.getReturnType() == boolean.class) return Boolean.FALSE;
			if (method.getReturnType() == int.class) return Integer.valueOf(0);
			return method.getReturnType() == long.class ? (Object)Long.valueOf(0) : null;
		});
	}
	/** PageContext de prueba: la petición y la respuesta son proxies; la salida se guarda en out */
	private static class TestPageContext extends PageContext {
		/**
		 * Shared with the writer below; clear and clearBuffer empty it, so a tag that clears its
		 * output loses what it had written.
		 */
		final StringBuilder out = new StringBuilder();
		private final ServletRequest _req;
		/**
		 * An empty answer map, so every parameter method of the response returns null or no
		 * values.
		 */
		private final ServletResponse _res = (ServletResponse)_proxy(HttpServletResponse.class,new HashMap());
		/**
		 * Built with buffer size 0 and no autoflush; each write appends straight to out and
		 * getRemaining always reports 0.
		 */
		private final JspWriter _writer = new JspWriter(0,false) {
			@Override public void write(final char[] cbuf,final int off,final int len) { out.append(cbuf,off,len); }
			@Override public void newLine() { out.append('\n'); }
			@Override public void print(final boolean b) { out.append(b); }
			@Override public void print(final char c) { out.append(c); }
			@Override public void print(final int i) { out.append(i); }
			@Override public void print(final long l) { out.append(l); }
			@Override public void print(final float f) { out.append(f); }
			@Override public void print(final double d) { out.append(d); }
			@Override public void print(final char[] s) { out.append(s); }
			@Override public void print(final String s) { out.append(s); }
			@Override public void print(final Object obj) { out.append(obj); }
			@Override public void println() { newLine(); }
			@Override public void println(final boolean x) { print(x); newLine(); }
			@Override public void println(final char x) { print(x); newLine(); }
			@Override public void println(final int x) { print(x); newLine(); }
			@Override public void println(final long x) { print(x); newLine(); }
			@Override public void println(final float x) { print(x); newLine(); }
			@Override public void println(final double x) { print(x); newLine(); }
			@Override public void println(final char[] x) { print(x); newLine(); }
			@Override public void println(final String x) { print(x); newLine(); }
			@Override public void println(final Object x) { print(x); newLine(); }
			@Override public void clear() { out.setLength(0); }
			@Override public void clearBuffer() { out.setLength(0); }
			@Override public void flush() { /* nada */ }
			@Override public void close() { /* nada */ }
			@Override public int getRemaining() { return 0; }
		};
		TestPageContext(final Map params) {
			_req = (ServletRequest)_proxy(HttpServletRequest.class,params);
		}
		@Override public JspWriter getOut() { return _writer; }
		@Override public ServletRequest getRequest() { return _req; }
		@Override public ServletResponse getResponse() { return _res; }
		/**
		 * Attribute lookups always return null and setAttribute discards the value, so tags cannot
		 * keep anything in page, request or session scope here.
		 */
		@Override public Object getAttribute(final String name,final int scope) { return null; }
		@Override public void initialize(final Servlet s,final ServletRequest rq,final ServletResponse rs,final String e,final boolean n,final int b,final boolean f) { /* nada */ }
		@Override public void release() { /* nada */ }
		/**
		 * No session: a tag that needs one gets null.
		 */
		@Override public HttpSession getSession() { return null; }
		@Override public Object getPage() { return null; }
		@Override public Exception getException() { return null; }
		@Override public ServletConfig getServletConfig() { return null; }
		@Override public ServletContext getServletContext() { return null; }
		/**
		 * Forward and include throw, so a tag that tries to dispatch fails the test instead of
		 * silently writing nothing.
		 */
		@Override public void forward(final String url) { throw new UnsupportedOperationException(url); }
		@Override public void include(final String url) { throw new UnsupportedOperationException(url); }
		@Override public void include(final String url,final boolean flush) { throw new UnsupportedOperationException(url); }
		/**
		 * Page exceptions are rethrown wrapped in IllegalStateException, so a tag's error surfaces
		 * as a test failure.
		 */
		@Override public void handlePageException(final Exception e) { throw new IllegalStateException(e); }
		@Override public void handlePageException(final Throwable t) { throw new IllegalStateException(t); }
		@Override public void setAttribute(final String name,final Object value) { /* nada */ }
		@Override public void setAttribute(final String name,final Object value,final int scope) { /* nada */ }
		@Override public Object getAttribute(final String name) { return null; }
		@Override public Object findAttribute(final String name) { return null; }
		@Override public void removeAttribute(final String name) { /* nada */ }
		@Override public void removeAttribute(final String name,final int scope) { /* nada */ }
		@Override public int getAttributesScope(final String name) { return 0; }
		@Override public Enumeration<String> getAttributeNamesInScope(final int scope) { return null; }
		@Override public ExpressionEvaluator getExpressionEvaluator() { return null; }
		@Override public VariableResolver getVariableResolver() { return null; }
		@Override public ELContext getELContext() { return null; }
	}
}
