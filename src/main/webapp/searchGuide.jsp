<%-- Guía de búsqueda en árbol. ?guide=r01TestGuide (sin él, o con una guía que no existe: la caja vacía) --%>
<%@ page contentType="text/html; charset=UTF-8"
		 import="com.solmevo.r01m.services.R01MClientFactory,com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide,
				 com.solmevo.r01m.exceptions.R01MSearchGuideManagerException" %>
<%@ taglib uri="urn:r01m:searchengine" prefix="r01k" %>
<%
	R01MSearchGuide guide = null;
	try {
		if (request.getParameter("guide") != null) guide = R01MClientFactory.getSearchEnginePersistenceAPI().getGuide(request.getParameter("guide"),null);
	} catch (R01MSearchGuideManagerException guideEx) {
		// guía desconocida o vacía: la etiqueta sin guía
	}
%>
<html><head><title>searchGuide</title></head><body>
<r01k:searchGuide guide="<%= guide %>"/>
</body></html>
