<?xml version="1.0" encoding="UTF-8"?>
<!-- Hoja de estilos de los resultados de búsqueda del portal r33 (fichero del portal en el stand-in del back-end): transforma
     el XML de los resultados de la sesión (searchSessionResults) que compone R01MSearchSessionXSLFormatter en una lista HTML. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" omit-xml-declaration="yes"/>
	<xsl:param name="queryEncoded"/>

	<xsl:template match="/searchSessionResults">
		<div class="r01SearchSession">
			<p class="r01SearchResume"><xsl:value-of select="@totalNumberOfResults"/> resultados</p>
			<xsl:for-each select="searchResultsBySource/value">
				<h2 class="r01SearchSourceName"><xsl:value-of select="sourceDetails/@sourceName"/> (<xsl:value-of select="@numberOfResults"/>)</h2>
				<ul>
					<xsl:for-each select="results">
						<li class="r01srItem">
							<em class="r01srItemDocName"><xsl:value-of select="@documentName"/></em>
							<div class="r01srItemDocDesc"><xsl:value-of select="@documentDescription"/></div>
						</li>
					</xsl:for-each>
				</ul>
			</xsl:for-each>
		</div>
	</xsl:template>
</xsl:stylesheet>
