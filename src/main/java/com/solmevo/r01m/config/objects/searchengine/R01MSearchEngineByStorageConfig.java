package com.solmevo.r01m.config.objects.searchengine;

/**
 * Portal y página de presentación de los resultados de búsqueda de un nodo de almacenamiento
 */
public class R01MSearchEngineByStorageConfig
	extends R01MSearchEngineByTypoConfig 
{
	private static final long serialVersionUID = -2805786123708480813L;
}
