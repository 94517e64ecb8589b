package com.solmevo.r01m.config.objects.searchengine;

/**
 * Clase que resuelve las consultas de un origen de búsqueda (clase, activo y propiedades, como un indexer)
 */
public class R01MSearchSourcePerformer
	extends R01MSearchSourceIndexer
{
	private static final long serialVersionUID = 7636424011773791765L;
}
