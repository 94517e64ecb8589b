/* Stand-in for the absent framework class com.solmevo.r01f.file.FileUtils: file and folder operations on java.nio.file. */
package com.solmevo.r01f.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

	private FileUtils() {
	}
	/**
	 * Borra el fichero o la carpeta con todo su contenido
	 * @return true si ya no existe
	 */
	public static boolean delete(final File f) throws IOException {
		if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
			File[] children = f.listFiles();
			if (children == null) throw new IOException("No se puede leer la carpeta " + f);
			for (int i=0; i<children.length; i++) delete(children[i]);
		}
		Files.deleteIfExists(f.toPath());
		return !f.exists();
	}
	/**
	 * Renombra / mueve el fichero o la carpeta (crea la carpeta padre del destino si hace falta)
	 */
	public static void renameFile(final File src,final File dst) throws IOException {
		if (dst.getParentFile() != null) Files.createDirectories(dst.getParentFile().toPath());
		Files.move(src.toPath(),dst.toPath());
	}
	/**
	 * Copia el fichero, o la carpeta con todo su contenido, sobrescribiendo lo que haya (crea las carpetas del destino)
	 */
	public static void copyFile(final File src,final File dst) throws IOException {
		if (src.isDirectory()) {
			File[] children = src.listFiles();
			if (children == null) throw new IOException("No se puede leer la carpeta " + src);
			Files.createDirectories(dst.toPath());
			for (int i=0; i<children.length; i++) copyFile(children[i],new File(dst,children[i].getName()));
		} else {
			if (dst.getParentFile() != null) Files.createDirectories(dst.getParentFile().toPath());
			Files.copy(src.toPath(),dst.toPath(),StandardCopyOption.REPLACE_EXISTING);
		}
	}
	/**
	 * Divide la ruta por "/" (o "\"); una ruta que empieza por "/" da un primer elemento vacío
	 */
	public static String[] splitFilePath(final String path) {
		return path.split("[/\\\\]");
	}
	/**
	 * Une los elementos con "/": composePathFromPathSplitted(splitFilePath("/a/b")) es "/a/b"
	 */
	public static String composePathFromPathSplitted(final String[] parts) {
		return String.join("/",parts);
	}
	/**
	 * Escribe el stream en el fichero (lo sobrescribe); no cierra el stream
	 */
	public static void saveFile(final File dst,final InputStream data) throws IOException {
		Files.copy(data,dst.toPath(),StandardCopyOption.REPLACE_EXISTING);
	}
}
