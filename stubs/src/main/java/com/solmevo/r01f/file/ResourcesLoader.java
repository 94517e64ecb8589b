/* Stand-in for the absent framework class com.solmevo.r01f.file.ResourcesLoader: opens a classpath resource, else a file. */
package com.solmevo.r01f.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ResourcesLoader {

	private ResourcesLoader() {
	}
	/**
	 * Abre el recurso del classpath con esa ruta (la "/" inicial es opcional) o, si no lo hay, el fichero
	 * @throws FileNotFoundException si no existe ni el recurso ni el fichero (nunca devuelve null)
	 */
	public static InputStream getResourceFileAsStream(final String path) throws IOException {
		if (path == null) throw new FileNotFoundException("No se ha indicado la ruta del recurso");
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) cl = ResourcesLoader.class.getClassLoader();
		InputStream is = cl.getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
		if (is != null) return is;
		if (new File(path).isFile()) return new FileInputStream(path);
		throw new FileNotFoundException(path);
	}
}
