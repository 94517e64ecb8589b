<%-- Catalogación geográfica. ?provinceId=48&municipalityId=-1&language=es (listas separadas por $, alineadas) --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>geographicCatalog</title></head><body><form>
<r01m:geographicCatalog divId="geo1" provinceId="${param.provinceId}" municipalityId="${param.municipalityId}"
						language="${empty param.language ? 'es' : param.language}"/>
</form></body></html>
