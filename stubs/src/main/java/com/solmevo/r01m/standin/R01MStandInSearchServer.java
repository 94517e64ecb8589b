/* Stand-in for the search server that the absent back end talks to (not a stand-in of an absent class): starts the local search server (LocalAciServer) in process and keeps its documents, one XML file each, in r01m aciServer/documentsDir, seeded from standin/searchSeed.xml. */
package com.solmevo.r01m.standin;

import com.autonomy.aci.server.LocalAciServer;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Servidor de búsqueda del back-end: la primera vez que el performer lo necesita arranca en este proceso un
 * LocalAciServer en aciServer/host y aciServer/port (si el puerto está ocupado, en uno libre) con los documentos de
 * aciServer/documentsDir. Indexar o desindexar (desde este proceso o desde otro) escribe o borra los ficheros; el servidor
 * los vuelve a leer en su siguiente consulta. Con la carpeta sin documentos se indexan antes los de la semilla
 * (standin/searchSeed.xml, leída con XOManager y seedMapping.xml). El documento de la referencia R se guarda en R.xml;
 * las referencias llevan el oid del objeto indexado como prefijo ("oid.resto") para poder desindexarlo entero.
 */
public class R01MStandInSearchServer {

	private static final String HOST = XMLProperties.get(R01MConstants.API_APPCODE,"aciServer/host","localhost");
	private static final String SEED_FILE = "standin/searchSeed.xml";
	private static final File DOCS_DIR = new File(XMLProperties.get(R01MConstants.API_APPCODE,"aciServer/documentsDir","target/aci-docs"));

	private static LocalAciServer _server;
	private static int _port = -1;

	private R01MStandInSearchServer() {
	}
	/**
	 * Propiedades de conexión para R01MAutonomyUtils: las del performer (puede ser null) con aciHost y aciPort del servidor
	 */
	public static synchronized Properties conxProps(final Map performerProps) throws IOException {
		if (_server == null) _start();
		Properties props = new Properties();
		if (performerProps != null) props.putAll(performerProps);
		props.setProperty("aciHost",HOST);
		props.setProperty("aciPort",Integer.toString(_port));
		return props;
	}
	/**
	 * Sustituye los documentos del objeto oid por los dados (referencia -> campos; valor String o Collection)
	 */
	public static synchronized void putDocuments(final String oid,final Map docs) throws IOException {
		_seed();
		_delete(oid);
		_write(docs);
	}
	/**
	 * Borra los documentos del objeto oid
	 * @return el número de documentos borrados
	 */
	public static synchronized int removeDocuments(final String oid) throws IOException {
		_seed();
		return _delete(oid);
	}

	/** Escribe cada documento en un fichero temporal y lo renombra, para que ningún lector vea un fichero a medias */
	private static void _write(final Map docs) throws IOException {
		DOCS_DIR.mkdirs();
		for (Iterator it = docs.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry doc = (Map.Entry)it.next();
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<document reference=\"").append(_xml(doc.getKey())).append("\">\n");
			for (Iterator fit = ((Map)doc.getValue()).entrySet().iterator(); fit.hasNext(); ) {
				Map.Entry field = (Map.Entry)fit.next();
				Collection values = field.getValue() instanceof Collection ? (Collection)field.getValue() : Collections.singleton(field.getValue());
				for (Iterator vit = values.iterator(); vit.hasNext(); ) {
					Object value = vit.next();
					if (value != null) xml.append('\t').append('<').append(field.getKey()).append('>').append(_xml(value)).append("</").append(field.getKey()).append(">\n");
				}
			}
			File tmp = new File(DOCS_DIR,doc.getKey() + ".tmp");
			Files.writeString(tmp.toPath(),xml.append("</document>\n"),StandardCharsets.UTF_8);
			Files.move(tmp.toPath(),new File(DOCS_DIR,doc.getKey() + ".xml").toPath(),StandardCopyOption.REPLACE_EXISTING,StandardCopyOption.ATOMIC_MOVE);
		}
	}
	/** Con la carpeta sin documentos, indexa los de la semilla */
	private static void _seed() throws IOException {
		File[] files = DOCS_DIR.listFiles((d,name) -> name.endsWith(".xml"));
		if (files != null && files.length > 0) return;
		List seed;
		try {
			seed = R01MStandInSeedData.read(SEED_FILE).getSearchDocuments();
		} catch (Exception ex) {
			throw new IOException("No se puede leer la semilla del buscador " + SEED_FILE + ": " + ex,ex);
		}
		Map docs = new LinkedHashMap();
		for (Iterator it = seed != null ? seed.iterator() : null; it != null && it.hasNext(); ) {
			R01MStandInSeedData.SearchDocument doc = (R01MStandInSeedData.SearchDocument)it.next();
			Map fields = new LinkedHashMap();
			for (Iterator fit = doc.getFields().iterator(); fit.hasNext(); ) {
				R01MStandInSeedData.SearchField field = (R01MStandInSeedData.SearchField)fit.next();
				((List)fields.computeIfAbsent(field.getName(),k -> new ArrayList())).add(field.getValue());
			}
			docs.put(doc.getReference(),fields);
		}
		_write(docs);
		R01FLog.to("r01m.standIn").info("SEARCH SERVER: indexados los " + docs.size() + " documentos de la semilla " + SEED_FILE + " en " + DOCS_DIR.getAbsolutePath());
	}

	private static int _delete(final String oid) {
		File[] files = DOCS_DIR.listFiles((d,name) -> name.startsWith(oid + ".") && name.endsWith(".xml"));
		int deleted = 0;
		for (int i=0; files != null && i<files.length; i++) {
			if (files[i].delete()) deleted++;
		}
		return deleted;
	}
	private static void _start() throws IOException {
		_seed();
		_server = new LocalAciServer();
		_server.loadFolder(DOCS_DIR);
		int port = XMLProperties.getInt(R01MConstants.API_APPCODE,"aciServer/port",9060);
		try {
			_port = _server.start(HOST,_port >= 0 ? _port : port);
		} catch (IOException busy) {
			R01FLog.to("r01m.standIn").warning("SEARCH SERVER: el puerto " + port + " esta ocupado (" + busy + "): se usa uno libre");
			_port = _server.start(HOST,0);
		}
		R01FLog.to("r01m.standIn").info("SEARCH SERVER: servidor de busqueda en " + HOST + ":" + _port + " con los documentos de " + DOCS_DIR.getAbsolutePath());
	}
	private static String _xml(final Object text) {
		return String.valueOf(text).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}
}
