/*
 * Names one physical publication destination system. It is a serializable bean with a single
 * internal-name field and an accessor pair for it.
 */
package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Sistema destino (físico) de publicación
 */
public class R01MPublisherDestinationSystem implements Serializable {

	private static final long serialVersionUID = -4276597124814124997L;

	private String internalName;

	public String getInternalname() {
		return internalName;
	}
	public void setInternalName(String theInternalName) {
		internalName = theInternalName;
	}
}
