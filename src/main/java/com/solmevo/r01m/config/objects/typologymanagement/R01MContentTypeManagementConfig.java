package com.solmevo.r01m.config.objects.typologymanagement;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuración de la gestión de un tipo de contenido
 */
public class R01MContentTypeManagementConfig
	implements Serializable
{
	private static final long serialVersionUID = 6433172517115226664L;
	/**
	 * Plantillas (R01MContentTypeTemplateConfig) por oid de plantilla
	 */
	private Map templates;

	public Map getTemplates() {
		return templates;
	}
	public void setTemplates(Map theTemplates) {
		templates = theTemplates;
	}
}
