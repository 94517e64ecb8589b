<%-- Búsqueda como RSS. ?r01kQry=tF:prensa_comunicacion;&r01kRss=1&r01kRssTitle=Noticias
	 La etiqueta pone text/xml sin juego de caracteres: la codificación de la respuesta es la que declara el feed --%>
<%@ page contentType="text/xml; charset=ISO-8859-1" trimDirectiveWhitespaces="true"
		 import="com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchSessionFormatterPreferences" %>
<%@ taglib uri="urn:r01m:searchengine" prefix="r01k" %>
<%
	R01MSearchSessionFormatterPreferences prefs = new R01MSearchSessionFormatterPreferences();
	prefs.formatterImpls.sessionFormatterClassName = "com.solmevo.r01m.searchengine.formatters.rss.defaults.R01MDefSearchSessionRSSFormatter";
	prefs.formatterImpls.searchResultItemFormatterClassName = "com.solmevo.r01m.searchengine.formatters.rss.defaults.R01MDefSearchResultItemsRSSFormatter";
	prefs.formatterImpls.searchQueryFormatterClassName = "com.solmevo.r01m.searchengine.formatters.rss.defaults.R01MDefSearchQueryRSSFormatter";
	prefs.showGuide = false;
	response.setCharacterEncoding("ISO-8859-1");
%>
<r01k:searchEngineSession contentType="text/xml" sessionFormatterPrefs="<%= prefs %>"/>
