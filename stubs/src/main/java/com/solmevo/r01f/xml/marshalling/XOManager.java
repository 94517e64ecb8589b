/* Stand-in for the absent framework class com.solmevo.r01f.xml.marshalling.XOManager: XML <-> objects through Castor XML mapping files. */
package com.solmevo.r01f.xml.marshalling;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.xml.sax.InputSource;

/**
 * Paso de XML a objetos y de objetos a XML con los ficheros de mapeo de Castor.
 * El fichero de mapeo se busca en el classpath y, si no está, en el sistema de ficheros; se carga una vez.
 */
public final class XOManager {

	private static final Map _maps = new ConcurrentHashMap();	// path -> XOMap

	private XOManager() {
	}
	/**
	 * Objeto a partir de un XML; la clase la decide el elemento raíz según el mapeo.
	 */
	public static Object getObject(final String mapFile,final String xml) throws XOMarshallerException {
		if (xml == null) throw new XOMarshallerException("No se puede convertir a objeto un XML nulo");
		return _unmarshal(mapFile,new InputSource(new StringReader(xml)));
	}
	/**
	 * Objeto a partir de un XML leído de un stream.
	 */
	public static Object getObject(final String mapFile,final InputStream xml) throws XOMarshallerException {
		if (xml == null) throw new XOMarshallerException("No se puede convertir a objeto un XML nulo");
		return _unmarshal(mapFile,new InputSource(xml));	// el parser toma la codificación de la declaración XML
	}
	/**
	 * XML (sin declaración XML) de un objeto.
	 */
	public static String getXML(final String mapFile,final Object obj) throws XOMarshallerException {
		XOMap map = getXOMap(mapFile);
		try {
			// Castor escribe eventos SAX; el serializador del JDK los pasa a texto sin declaración XML
			StringWriter sw = new StringWriter();
			TransformerHandler th = ((SAXTransformerFactory)TransformerFactory.newDefaultInstance()).newTransformerHandler();
			th.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
			th.setResult(new StreamResult(sw));
			Marshaller marshaller = map.getContext().createMarshaller();
			marshaller.setContentHandler(th);
			marshaller.marshal(obj);
			return sw.toString();
		} catch (Exception ex) {
			throw new XOMarshallerException("Error al convertir a XML un objeto " + (obj != null ? obj.getClass().getName() : null) + " con el mapeo " + mapFile,ex);
		}
	}
	/**
	 * El mapeo cargado desde el fichero (cacheado por path).
	 */
	public static XOMap getXOMap(final String mapFile) throws XOMarshallerException {
		if (mapFile == null) throw new XOMarshallerException("No se ha indicado el fichero de mapeo XML-objetos");
		XOMap map = (XOMap)_maps.get(mapFile);
		if (map != null) return map;
		try {
			Mapping mapping = new Mapping();
			mapping.loadMapping(_mapFileURL(mapFile));	// por URL: los <include href> se resuelven respecto al fichero
			map = new XOMap(mapping);
		} catch (Exception ex) {
			throw new XOMarshallerException("Error al cargar el fichero de mapeo XML-objetos " + mapFile,ex);
		}
		_maps.put(mapFile,map);
		return map;
	}
	private static Object _unmarshal(final String mapFile,final InputSource xml) throws XOMarshallerException {
		XOMap map = getXOMap(mapFile);
		try {
			return map.getContext().createUnmarshaller().unmarshal(xml);
		} catch (Exception ex) {
			throw new XOMarshallerException("Error al convertir a objeto un XML con el mapeo " + mapFile,ex);
		}
	}
	private static URL _mapFileURL(final String mapFile) throws Exception {
		String cpPath = mapFile.startsWith("/") ? mapFile.substring(1) : mapFile;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL url = (cl != null ? cl : XOManager.class.getClassLoader()).getResource(cpPath);
		if (url != null) return url;
		File f = new File(mapFile);
		if (!f.isFile()) throw new FileNotFoundException("No existe el fichero de mapeo " + mapFile + " (ni en el classpath ni en el sistema de ficheros)");
		return f.toURI().toURL();
	}
}
