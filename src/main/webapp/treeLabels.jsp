<%-- Árbol de etiquetas de una estructura de catalogación. ?structureGUID=r01mStrTramites&numberCombo=2&language=es --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>treeLabels</title></head><body><form>
<r01m:treeLabels structureGUID="${param.structureGUID}" comboIdentify="c1"
				 numberCombo="${empty param.numberCombo ? '2' : param.numberCombo}"
				 language="${empty param.language ? 'es' : param.language}"/>
</form></body></html>
