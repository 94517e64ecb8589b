package com.solmevo.r01m.objects.contentmodel;

/**
 * Clase base de los resúmenes (objetos cargados parcialmente) del modelo de contenidos
 */
public abstract class R01MBaseResumeModelObject 
	 extends R01MBaseContentModelObject {

	private static final long serialVersionUID = 5742144590264249944L;

	/**
	 * Un resumen no se valida
	 */
	@Override
	public void validateObject() {
		/* nada */
	}
}
