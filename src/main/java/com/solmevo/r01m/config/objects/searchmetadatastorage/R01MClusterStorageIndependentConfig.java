package com.solmevo.r01m.config.objects.searchmetadatastorage;

/**
 * Configuración de almacenamiento de metaDatos compartidos por los documentos, no ligada a la tipología
 */
public class R01MClusterStorageIndependentConfig extends R01MBaseTypoStorageObject {

	private static final long serialVersionUID = -8816268688386425880L;
}
