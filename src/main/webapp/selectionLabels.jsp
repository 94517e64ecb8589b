<%-- Etiquetas seleccionadas. ?nodeId=structOid;labelOid$structOid2;labelOid2&language=es
	 (p.e. nodeId=r01mStrTemas;r01mLblSalud$r01mStrTramites;r01mLblAyudas) --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>selectionLabels</title></head><body><form>
<r01m:selectionLabels divId="sel1" nodeId="${param.nodeId}" language="${empty param.language ? 'es' : param.language}"/>
</form></body></html>
