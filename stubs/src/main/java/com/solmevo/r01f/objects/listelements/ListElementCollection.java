/* Stand-in for the absent framework class com.solmevo.r01f.objects.listelements.ListElementCollection: an ordered, serializable list of ListElement. */
package com.solmevo.r01f.objects.listelements;

import java.util.ArrayList;

/**
 * Lista ordenada de elementos (codeIn, code, name)
 */
public class ListElementCollection
	 extends ArrayList<ListElement> {

	private static final long serialVersionUID = 1L;
}
