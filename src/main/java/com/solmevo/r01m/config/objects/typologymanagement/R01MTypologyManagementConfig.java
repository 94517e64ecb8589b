package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuración de la gestión de los tipos de contenido de un repositorio de datos
 */
public class R01MTypologyManagementConfig
	implements Serializable
{
	private static final long serialVersionUID = 421242218716336951L;
	/**
	 * Configuración de gestión de cada tipo (R01MContentTypeManagementConfig) por oid de tipo
	 */
	private Map types;

	public Map getTypes() {
		return types;
	}
	public void setTypes(Map theTypes) {
		types = theTypes;
	}
}
