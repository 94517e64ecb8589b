<%-- Referencia de URL. ?xml=<XML de R01MUrlReference> (sin él: atributo de sesión urlReference)
	 Lista editable: &contentEditable=true&referencerOid=..&referencerLanguage=.. (refUrlType 4, resultados con documentOid) --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>urlReference</title></head><body>
<r01m:urlReference urlRefencerXml="${param.xml}" language="${empty param.language ? 'es' : param.language}"
				   contentEditable="${param.contentEditable}" referencerOid="${param.referencerOid}"
				   referencerLanguage="${param.referencerLanguage}"/>
</body></html>
