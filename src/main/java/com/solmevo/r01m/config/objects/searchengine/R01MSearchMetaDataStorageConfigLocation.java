package com.solmevo.r01m.config.objects.searchengine;

import com.solmevo.r01m.objects.R01MBaseLocationObject;

/**
 * Localización (servidor, repositorio...) de la configuración de metaDatos de un origen de búsqueda
 */
public class R01MSearchMetaDataStorageConfigLocation
	extends R01MBaseLocationObject
{
	private static final long serialVersionUID = 2208015927955404077L;
}
