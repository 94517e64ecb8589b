/* Stand-in for the absent framework class com.solmevo.r01f.objects.listelements.ListElement: one element of a ListElementCollection. */
package com.solmevo.r01f.objects.listelements;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Elemento de lista: codeIn (p.e. el código de idioma), code y name (p.e. el nombre en ese idioma)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ListElement
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codeIn;
	private String code;
	private String name;
}
