package com.solmevo.r01m.searchengine.tags;

import com.solmevo.r01f.util.R01FProperties;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.searchengine.formatters.html.defaults.R01MDefSearchGuideHtmlFormatter;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag para formatear una guía de navegación
 * 
 */
public class R01MSearchEngineGuideFormatterTag
	 extends TagSupport {

	private static final long serialVersionUID = 3L;
	
///////////////////////////////////////////////////////////////////////////////
//	STATIC-ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////
	/** Página de error configurada en la propiedad searchEngine/webSessionErrorRedirPage */
	private static final transient String DEFAULT_ERROR_REDIRPAGE = R01FProperties.get("r01f",
																					   "searchEngine/webSessionErrorRedirPage");
///////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
///////////////////////////////////////////////////////////////////////////////	
	private R01MSearchGuide _guide;
	private R01MSearchSessionFormatterPreferences _sessionFormatterPrefs;
///////////////////////////////////////////////////////////////////////////////
//	LIFE CYCLE METHODS
///////////////////////////////////////////////////////////////////////////////	
	/**
	 * Libera los recursos utilizados
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		// Clears the attributes so a reused tag instance does not carry a guide or preferences
		// into its next use.
		super.release();
		_guide = null;
		_sessionFormatterPrefs = null;
	}
	/**
	 * Al encontrar el tag
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag()
			throws JspException {
		// The cast assumes the tag runs inside an HTTP request.
		String serviceURL = ((HttpServletRequest)pageContext.getRequest()).getRequestURI();
		// The guide is always formatted with lang "es" and default guide formatter preferences,
		// whatever the request language.
		StringBuffer outText = new StringBuffer();
		_decorate("es",	// langId
				  serviceURL,
				  outText);
		// escribir el texto en la salida
		try {
			// The HTML is fully built before writing, so a formatting error writes nothing to the
			// page.
			JspWriter writer = pageContext.getOut();
			writer.write(outText.toString());
		} catch (IOException ioEx) {
			ioEx.printStackTrace(System.out);
			throw new JspException("Error al escribir en la salida del custom tag: " + ioEx.toString());
		}
		
		// The tag body is never evaluated. All output comes from the guide.
		return SKIP_BODY;
	}
	/**
	 * Al final del tag
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag()
			throws JspException {
		return EVAL_PAGE;
	}
///////////////////////////////////////////////////////////////////////////////
//	HELPER METHODS
///////////////////////////////////////////////////////////////////////////////	
	/**
	 * Formatea dejando el resultado en el buffer de texto recibido
	 * @param lang el código de lenguaje
	 * @param searchServiceURL el acceso al search engine
	 * @param text El buffer de texto en el que se escribe el resultado
	 * @throws JspException
	 */
	private void _decorate(final String lang,
						   final String searchServiceURL,
						   final StringBuffer text)
	        throws JspException {
		// se crea el formatter
		R01MDefSearchGuideHtmlFormatter formatter = new R01MDefSearchGuideHtmlFormatter();
		// el texto se captura de la decoracion del formatter
		text.append(formatter.doFormatGuideAsTree(lang,
												  new R01MSearchGuideFormatterPreferences(),
												  _guide));
	}
///////////////////////////////////////////////////////////////////////////////
//	GETTERS / SETTERS
///////////////////////////////////////////////////////////////////////////////
	public R01MSearchGuide getGuide() {
		return _guide;
	}
	public void setGuide(final R01MSearchGuide theGuide) {
		_guide = theGuide;
	}
	/**
	 * Returns the same object as getGuide, since there is no separate field.
	 */
	public R01MSearchGuide getGuideFutureElements() {
		return _guide;
	}
	public R01MSearchSessionFormatterPreferences getSessionFormatterPrefs() {
		return _sessionFormatterPrefs;
	}
	public void setSessionFormatterPrefs(final R01MSearchSessionFormatterPreferences theSessionFormatterPrefs) {
		_sessionFormatterPrefs = theSessionFormatterPrefs;
	}
}
