package com.solmevo.r01m.config.objects.searchmetadatastorage;

/**
 * Configuración de almacenamiento de metaDatos de un tipo de contenido (cuarto nivel: global, cluster, familia, tipo)
 */
public class R01MTypeStorageConfig extends R01MBaseTypoStorageObject {

	private static final long serialVersionUID = 7176172247135907967L;
}
