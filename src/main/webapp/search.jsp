<%-- Búsqueda. ?r01kQry=tC:euskadi;  ?r01kSrchSrcId=..&r01kTgtPg=2  ?r01kGuide=r01TestGuide  ?r01kCtrl=usageInfo --%>
<%@ page contentType="text/html; charset=ISO-8859-1" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:r01m:searchengine" prefix="r01k" %>
<r01k:searchEngineSession/>
