/* Stand-in for the absent framework class com.solmevo.r01f.reflection.ReflectionUtils: object creation and member reading through java.lang.reflect. */
package com.solmevo.r01f.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {

	private ReflectionUtils() {
	}
	/**
	 * Crea una instancia con el constructor público sin argumentos
	 * @throws ReflectionException si la clase no existe o no se puede crear (nunca devuelve null)
	 */
	public static Object getObjectInstance(final String className) throws ReflectionException {
		return getObjectInstance(className,new Class[0],new Object[0],false);
	}
	/**
	 * Crea una instancia con el constructor de esos tipos de parámetro
	 * @param forceAccessible true para poder usar también constructores no públicos
	 * @throws ReflectionException si la clase no existe o no se puede crear (nunca devuelve null)
	 */
	public static Object getObjectInstance(final String className,final Class[] paramTypes,final Object[] params,
										   final boolean forceAccessible) throws ReflectionException {
		if (className == null || className.trim().length() == 0) throw new ReflectionException("No se ha indicado el nombre de la clase a instanciar");
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class clazz = Class.forName(className.trim(),true,cl != null ? cl : ReflectionUtils.class.getClassLoader());
			Constructor ctor = forceAccessible ? clazz.getDeclaredConstructor(paramTypes) : clazz.getConstructor(paramTypes);
			if (forceAccessible) ctor.setAccessible(true);
			return ctor.newInstance(params);
		} catch (Exception ex) {
			throw new ReflectionException("No se puede crear una instancia de " + className + ": " + ex,ex);
		} catch (LinkageError linkErr) {		// p.e. error en la inicialización estática de la clase
			throw new ReflectionException("No se puede cargar la clase " + className + ": " + linkErr);
		}
	}
	/**
	 * Valor de un miembro del objeto
	 * @param forceAccessor true: primero el getter get/is&lt;Miembro&gt;() y si no lo hay el campo, aunque sea privado;
	 *                      false: el campo accesible
	 * @throws ReflectionException si el miembro no existe o no se puede leer
	 */
	public static Object getMemberValue(final Object obj,final String memberName,final boolean forceAccessor) throws ReflectionException {
		if (obj == null || memberName == null) throw new ReflectionException("No se puede leer el miembro " + memberName + " de un objeto null");
		try {
			if (forceAccessor) {
				Method getter = _getter(obj.getClass(),memberName);
				if (getter != null) {
					getter.setAccessible(true);
					return getter.invoke(obj);
				}
			}
			for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(memberName);
					if (forceAccessor) f.setAccessible(true);
					return f.get(obj);
				} catch (NoSuchFieldException nsfEx) {
					// seguir por la superclase
				}
			}
		} catch (Exception ex) {
			throw new ReflectionException("No se puede leer el miembro " + memberName + " de " + obj.getClass().getName() + ": " + ex,ex);
		}
		throw new ReflectionException("La clase " + obj.getClass().getName() + " no tiene el miembro " + memberName);
	}

	private static Method _getter(final Class clazz,final String memberName) {
		String suffix = Character.toUpperCase(memberName.charAt(0)) + memberName.substring(1);
		try {
			return clazz.getMethod("get" + suffix);
		} catch (NoSuchMethodException nsmEx) {
			try {
				return clazz.getMethod("is" + suffix);
			} catch (NoSuchMethodException nsmEx2) {
				return null;
			}
		}
	}
}
