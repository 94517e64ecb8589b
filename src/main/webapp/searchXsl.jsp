<%-- Resultados con el XSL del portal (R01MSearchSessionXSLFormatter). ?r01kQry=tF:ayudas;
	 El XSL es el recurso searchResults.xsl (hoja de estilos) del portal r33, descargado con downloadPortalFile --%>
<%@ page contentType="text/html; charset=ISO-8859-1" trimDirectiveWhitespaces="true"
		 import="com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences" %>
<%@ taglib uri="urn:r01m:searchengine" prefix="r01k" %>
<%
	R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
	prefs.formatterImpls.sessionFormatterClassName = "com.solmevo.r01m.searchengine.formatters.html.defaults.R01MSearchSessionXSLFormatter";
	prefs.addFormatterProperty("portalCode","r33");
	prefs.addFormatterProperty("xslPortalAbsolutePath","/r33/html/styles/searchResults.xsl");
%>
<r01k:searchEngineSession sessionFormatterPrefs="<%= prefs %>"/>
