/*
 * Serializable type for a publication source system; it declares no state beyond its serialization
 * version.
 */
package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Sistema origen de publicación
 */
public class R01MPublisherSourceSystem implements Serializable {

	private static final long serialVersionUID = -6016902277266184196L;
}
