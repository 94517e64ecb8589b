<%-- J18: guía de búsqueda en árbol. ?guide=r01TestGuide (sin él: la caja vacía) --%>
<%@ page contentType="text/html; charset=UTF-8"
		 import="com.solmevo.r01m.services.R01MClientFactory" %>
<%@ taglib uri="urn:r01m:searchengine" prefix="r01k" %>
<html><head><title>searchGuide</title></head><body>
<r01k:searchGuide guide='<%= request.getParameter("guide") == null ? null
							: R01MClientFactory.getSearchEnginePersistenceAPI().getGuide(request.getParameter("guide"),null) %>'/>
</body></html>
