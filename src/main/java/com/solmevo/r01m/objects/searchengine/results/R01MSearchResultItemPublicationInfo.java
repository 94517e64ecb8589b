package com.solmevo.r01m.objects.searchengine.results;

import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePublicationInfo;

import java.util.Date;

/**
 * Información de publicación de un resultado de búsqueda: la del indexador, con la fecha de publicación como "date"
 */
public class R01MSearchResultItemPublicationInfo 
	 extends R01MIndexablePublicationInfo {
	private static final long serialVersionUID = 7190316647208563125L;
	/** Devuelve la fecha de publicación */
	public Date getDate() {
		return this.getPublishDate();
	}
}
