package com.solmevo.r01m.objects.formComposer;

import java.io.Serializable;

/**
 * Datos de presentación de la definición de un formulario de búsqueda
 */
public class R01MFormPresentation
	implements Serializable {

	private static final long serialVersionUID = 5106801374290279780L;
}
