package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;

/**
 * Localización en el Storage (servidor, repositorio, area y area de trabajo) del contenido de un resultado de búsqueda
 */
public class R01MSearchResultItemLocation 
	 extends R01MContentLocation {
	private static final long serialVersionUID = 3025893344815764082L;
}
