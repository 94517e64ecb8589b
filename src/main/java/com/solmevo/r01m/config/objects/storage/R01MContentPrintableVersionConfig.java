package com.solmevo.r01m.config.objects.storage;

import java.io.Serializable;

/**
 * Configuración de la versión imprimible de los contenidos de un nodo de almacenamiento
 */
public class R01MContentPrintableVersionConfig
	implements Serializable {

	private static final long serialVersionUID = 8966470681857958097L;
}
