<%-- J09: etiquetas seleccionadas. ?nodeId=structOid;labelOid$structOid2&language=es --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>selectionLabels</title></head><body><form>
<r01m:selectionLabels divId="sel1" nodeId="${param.nodeId}" language="${empty param.language ? 'es' : param.language}"/>
</form></body></html>
