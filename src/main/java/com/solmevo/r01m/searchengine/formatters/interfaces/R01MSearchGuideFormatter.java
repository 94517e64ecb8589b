/*
 * Contract for rendering the search navigation guide as HTML in one of three shapes; the session
 * formatter creates the implementation by reflection from a configured class name and calls one of
 * these methods per guide, chosen by the guide type in the preferences.
 */
package com.solmevo.r01m.searchengine.formatters.interfaces;

import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchGuideFormatterPreferences;

/**
 * Interface de los formateadores de la guía de navegación (combo, lista o árbol)
 */
public interface R01MSearchGuideFormatter
		 extends R01MSearchFormatter {
	/**
	 * Receives the current node's past and future element arrays and its element, which is null
	 * when the guide has no current node.
	 */
	public StringBuffer doFormatGuideAsCombo(final String lang,final R01MSearchGuideFormatterPreferences prefs,
											 final R01MSearchGuideElement[] guidePastElements,
											 final R01MSearchGuideElement guideCurrentElement,
											 final R01MSearchGuideElement[] guideFutureElements);
	/**
	 * Used for any guide type other than combo or tree; guideColsNum comes from the guide
	 * preferences.
	 */
	public StringBuffer doFormatGuideAsList(final String lang,final R01MSearchGuideFormatterPreferences prefs,
											final R01MSearchGuideElement[] guidePastElements,
											final R01MSearchGuideElement guideCurrentElement,
											final R01MSearchGuideElement[] guideFutureElements,
											final int guideColsNum);
	/**
	 * Receives the whole guide instead of the current node's element arrays.
	 */
	public StringBuffer doFormatGuideAsTree(final String lang,final R01MSearchGuideFormatterPreferences prefs,
											final R01MSearchGuide guide);
}
