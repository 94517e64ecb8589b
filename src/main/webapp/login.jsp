<%-- Stand-in de la página de inicio de sesión del servicio de identificación (parte del stand-in de ehuAPI): el filtro de
	 inicio de sesión envía aquí (r01m authorization/loginPage) a quien no tiene sesión, es decir, cuando el documento de sesión
	 (security/ehuAPI/xmlsDir, session.xml) tiene uidSesion vacío. Con uidSesion relleno, el enlace vuelve a la página pedida. --%>
<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<html><head><title>login</title></head><body>
<h1>Inicio de sesión</h1>
<p>La página pedida necesita una sesión iniciada.</p>
<% if (request.getParameter("returnURL") != null) { %>
<p><a href="<%= StringEscapeUtils.escapeHtml(request.getParameter("returnURL")) %>">Volver a <%= StringEscapeUtils.escapeHtml(request.getParameter("returnURL")) %></a></p>
<% } %>
</body></html>
