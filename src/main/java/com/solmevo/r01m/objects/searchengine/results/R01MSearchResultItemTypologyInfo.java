package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;

/**
 * Tipología (cluster:familia:tipo) del contenido de un resultado de búsqueda
 */
public class R01MSearchResultItemTypologyInfo 
	 extends R01MContentTypologyInfo {
	private static final long serialVersionUID = -4417262069384120871L;
}
