/* Data of the back-end stand-in (not a stand-in of an absent class): one code of a code list (languages, provinces, municipalities...) with its label per language. */
package com.solmevo.r01m.standin;

import java.util.Map;

/**
 * Código de una lista de datos misceláneos del stand-in: lista a la que pertenece, código, código del padre
 * (la provincia de un municipio) y etiqueta por idioma.
 */
public class R01MStandInCode {

	private String list;
	private String code;
	private String parent;
	private Map label;		// idioma -> etiqueta

	public String getList() { return list; }
	public void setList(String theList) { list = theList; }
	public String getCode() { return code; }
	public void setCode(String theCode) { code = theCode; }
	public String getParent() { return parent; }
	public void setParent(String theParent) { parent = theParent; }
	public Map getLabel() { return label; }
	public void setLabel(Map theLabel) { label = theLabel; }
}
