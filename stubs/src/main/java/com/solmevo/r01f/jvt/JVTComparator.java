/* Stand-in for the absent framework class com.solmevo.r01f.jvt.JVTComparator: compares two object graphs along an XML-object mapping and lists the differences. */
package com.solmevo.r01f.jvt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.exolab.castor.mapping.xml.ClassMapping;
import org.exolab.castor.mapping.xml.FieldMapping;

import com.solmevo.r01f.xml.marshalling.XOMap;

/**
 * Compara dos versiones de un objeto siguiendo los campos que declara el mapeo XML-objetos.
 * Los objetos de colecciones cuyos elementos son clases mapeadas se siguen como hijos (emparejados por su oid);
 * el resto de campos (valores simples y objetos sueltos) son atributos propios del objeto.
 * El resultado (plan table) es una lista de PlanTableOperation en el orden del grafo.
 */
public class JVTComparator {

	/** Atributos propios del objeto modificados: args = [objeto] (raíz) o [padre,objeto] */
	public static final int OP_MODIFIED = 0;
	/** Objeto raíz nuevo (no había versión inicial): args = [objeto] */
	public static final int OP_NEW = 1;
	/** Hijo añadido a una colección del padre: args = [padre,hijo] */
	public static final int OP_ADDED = 5;
	/** Hijo quitado de una colección del padre (o raíz eliminada: args = [objeto]) */
	public static final int OP_REMOVED = 6;

	/**
	 * Una operación de la plan table.
	 */
	public static class PlanTableOperation {
		public int operation;
		public Object[] args;

		public PlanTableOperation(final int theOperation,final Object[] theArgs) {
			operation = theOperation;
			args = theArgs;
		}
	}

	private final XOMap _map;
	private final List _planTable = new ArrayList();

	public JVTComparator(final XOMap map,final Object initial,final Object updated) throws JVTComparatorException {
		_map = map;
		try {
			if (initial == null && updated != null) {
				_planTable.add(new PlanTableOperation(OP_NEW,new Object[] {updated}));
			} else if (initial != null && updated == null) {
				_planTable.add(new PlanTableOperation(OP_REMOVED,new Object[] {initial}));
			} else if (initial != null) {
				_compare(null,initial,updated);
			}
		} catch (Exception ex) {
			throw new JVTComparatorException("Error al comparar los objetos: " + ex.getMessage(),ex);
		}
	}
	/**
	 * Las diferencias encontradas (lista de PlanTableOperation).
	 */
	public List getPlanTable() {
		return _planTable;
	}

	private void _compare(final Object parent,final Object a,final Object b) throws Exception {
		ClassMapping cm = _map.getClassMapping(b.getClass());
		if (cm == null || a.getClass() != b.getClass()) {
			if (!_equal(a,b)) _planTable.add(new PlanTableOperation(OP_MODIFIED,parent == null ? new Object[] {b} : new Object[] {parent,b}));
			return;
		}
		FieldMapping[] fields = cm.getClassChoice().getFieldMapping();
		boolean modified = false;
		List childFields = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			Object va = _value(a,fields[i]);
			Object vb = _value(b,fields[i]);
			if (_hasMappedElements(va) || _hasMappedElements(vb)) {
				childFields.add(new Object[] {va,vb});
			} else if (!_equal(va,vb)) {
				modified = true;
			}
		}
		if (modified) _planTable.add(new PlanTableOperation(OP_MODIFIED,parent == null ? new Object[] {b} : new Object[] {parent,b}));
		for (Iterator it = childFields.iterator(); it.hasNext(); ) {
			Object[] v = (Object[])it.next();
			_compareChildren(b,_elements(v[0]),_elements(v[1]));
		}
	}
	private void _compareChildren(final Object parent,final Collection initial,final Collection updated) throws Exception {
		Map initialByKey = new LinkedHashMap();
		for (Iterator it = initial.iterator(); it.hasNext(); ) {
			Object o = it.next();
			initialByKey.put(_key(o),o);
		}
		for (Iterator it = updated.iterator(); it.hasNext(); ) {
			Object o = it.next();
			Object old = initialByKey.remove(_key(o));
			if (old == null) {
				_planTable.add(new PlanTableOperation(OP_ADDED,new Object[] {parent,o}));
			} else {
				_compare(parent,old,o);
			}
		}
		for (Iterator it = initialByKey.values().iterator(); it.hasNext(); ) {
			_planTable.add(new PlanTableOperation(OP_REMOVED,new Object[] {parent,it.next()}));
		}
	}
	/**
	 * Igualdad profunda: objetos mapeados campo a campo, colecciones y mapas elemento a elemento.
	 */
	private boolean _equal(final Object a,final Object b) throws Exception {
		if (a == b) return true;
		if (a == null || b == null || a.getClass() != b.getClass()) return false;
		if (a instanceof Map) {
			Map ma = (Map)a, mb = (Map)b;
			if (!ma.keySet().equals(mb.keySet())) return false;
			for (Iterator it = ma.keySet().iterator(); it.hasNext(); ) {
				Object k = it.next();
				if (!_equal(ma.get(k),mb.get(k))) return false;
			}
			return true;
		}
		if (a instanceof Collection || a instanceof Object[]) {
			Collection ca = _elements(a), cb = _elements(b);
			if (ca.size() != cb.size()) return false;
			for (Iterator ia = ca.iterator(), ib = cb.iterator(); ia.hasNext(); ) {
				if (!_equal(ia.next(),ib.next())) return false;
			}
			return true;
		}
		ClassMapping cm = _map.getClassMapping(a.getClass());
		if (cm == null) return Objects.deepEquals(a,b);
		FieldMapping[] fields = cm.getClassChoice().getFieldMapping();
		for (int i = 0; i < fields.length; i++) {
			if (!_equal(_value(a,fields[i]),_value(b,fields[i]))) return false;
		}
		return true;
	}
	private boolean _hasMappedElements(final Object value) {
		if (!(value instanceof Map || value instanceof Collection || value instanceof Object[])) return false;
		for (Iterator it = _elements(value).iterator(); it.hasNext(); ) {
			Object o = it.next();
			if (o != null && _map.getClassMapping(o.getClass()) != null) return true;
		}
		return false;
	}
	private static Collection _elements(final Object value) {
		if (value == null) return new ArrayList();
		if (value instanceof Map) return ((Map)value).values();
		if (value instanceof Object[]) return Arrays.asList((Object[])value);
		return (Collection)value;
	}
	/**
	 * Clave de un hijo: su campo oid si el mapeo lo declara; si no, el propio objeto.
	 */
	private Object _key(final Object obj) throws Exception {
		ClassMapping cm = _map.getClassMapping(obj.getClass());
		if (cm == null) return obj;
		FieldMapping[] fields = cm.getClassChoice().getFieldMapping();
		for (int i = 0; i < fields.length; i++) {
			if ("oid".equals(fields[i].getName())) return _value(obj,fields[i]);
		}
		return obj;
	}
	/**
	 * Valor de un campo: su get-method, su getter (getX/isX) o el propio campo.
	 */
	private static Object _value(final Object obj,final FieldMapping fm) throws Exception {
		String name = fm.getName();
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		String[] getters = fm.getGetMethod() != null ? new String[] {fm.getGetMethod()}
													 : fm.getDirect() ? new String[0] : new String[] {"get" + cap,"is" + cap};
		for (int i = 0; i < getters.length; i++) {
			try {
				Method m = obj.getClass().getMethod(getters[i]);
				return m.invoke(obj);
			} catch (NoSuchMethodException nsmEx) {
				// probar el siguiente
			}
		}
		for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException nsfEx) {
				// buscar en la superclase
			}
		}
		throw new NoSuchFieldException(obj.getClass().getName() + "." + name);
	}
}
