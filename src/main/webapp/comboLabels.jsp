<%-- Combos encadenados de una estructura de catalogación. ?structureGUID=r01mStrTemas&numberCombo=2&language=es
	 comboTitles: un título por nivel, separados por ";" (por defecto los de tres niveles) --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:r01m:commoninterface" prefix="r01m" %>
<html><head><title>comboLabels</title></head><body><form>
<r01m:comboLabels structureGUID="${param.structureGUID}" comboIdentify="1"
				  numberCombo="${empty param.numberCombo ? '2' : param.numberCombo}" comboTitles="${empty param.comboTitles ? 'Nivel 1;Nivel 2;Nivel 3' : param.comboTitles}"
				  language="${empty param.language ? 'es' : param.language}"/>
</form></body></html>
