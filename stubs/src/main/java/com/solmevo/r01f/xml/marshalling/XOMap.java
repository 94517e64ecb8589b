/* Stand-in for the absent framework class com.solmevo.r01f.xml.marshalling.XOMap: a loaded XML-object mapping (Castor XML). */
package com.solmevo.r01f.xml.marshalling;

import java.util.HashMap;
import java.util.Map;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.xml.ClassMapping;
import org.exolab.castor.xml.XMLContext;

/**
 * Mapeo XML-objetos cargado: contexto de Castor y descripción de las clases mapeadas.
 */
public class XOMap {

	private final XMLContext _context;
	private final Map _classMappings = new HashMap();	// nombre de clase -> ClassMapping

	XOMap(final Mapping mapping) throws Exception {
		_context = new XMLContext();
		_context.addMapping(mapping);
		ClassMapping[] classes = mapping.getRoot().getClassMapping();
		for (int i = 0; i < classes.length; i++) {
			_classMappings.put(classes[i].getName(),classes[i]);
		}
	}
	XMLContext getContext() {
		return _context;
	}
	/**
	 * La descripción de una clase en el mapeo (o la de su superclase mapeada más cercana); null si no está mapeada.
	 */
	public ClassMapping getClassMapping(final Class clazz) {
		for (Class c = clazz; c != null; c = c.getSuperclass()) {
			ClassMapping cm = (ClassMapping)_classMappings.get(c.getName());
			if (cm != null) return cm;
		}
		return null;
	}
}
