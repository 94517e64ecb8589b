/*
 * Stand-in for the absent search server: answers the actions Query and GetQueryTagValues over HTTP (JDK HttpServer) on
 * localhost, over the documents it is given: the XML files of a folder (<document reference="..."><FIELD>value</FIELD>...).
 * The folder is read again, on the next action, whenever its files changed (written or removed by this or another process).
 */
package com.autonomy.aci.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves a single HTTP context on the given host and port, answering Query and GetQueryTagValues
 * from documents parsed out of a folder's .xml files. Before each request it compares the folder's
 * name, size and modification stamp with the one recorded at load, and reloads the folder if they
 * differ. It then filters documents by the words in text and by the fieldtext predicate. The reply
 * is an autnresponse whose response is SUCCESS, or ERROR with an errorstring on any runtime or IO
 * failure; the HTTP status is 200 either way.
 */
public class LocalAciServer {

	/** Un documento: su referencia y sus campos (nombre sin distinguir mayúsculas -> valores) */
	private static class Doc {
		final String reference;
		final Map<String,List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		Doc(final String ref) {
			reference = ref;
		}
	}
	private volatile List<Doc> _folderDocs = Collections.emptyList();	// los de la carpeta
	private File _dir;
	private String _dirStamp;
	private HttpServer _server;

	/** @return el puerto en el que escucha (port 0 = uno libre) */
	public int start(final String host,final int port) throws IOException {
		_server = HttpServer.create(new InetSocketAddress(host,port),0);
		_server.createContext("/",this::_handle);
		_server.start();
		return _server.getAddress().getPort();
	}
	/**
	 * Toma los ficheros .xml de la carpeta (en lugar de los que tenía de ella): cada elemento hijo del raíz es un campo;
	 * la referencia es su atributo reference o el nombre del fichero
	 */
	public synchronized void loadFolder(final File dir) throws IOException {
		String stamp = _stamp(dir);
		File[] files = dir.listFiles((d,name) -> name.endsWith(".xml"));
		List<Doc> docs = new ArrayList<>();
		if (files != null) Arrays.sort(files);
		for (int i=0; files != null && i<files.length; i++) {
			Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[i]).getDocumentElement();
			} catch (Exception ex) {
				throw new IOException("El documento " + files[i] + " no es un XML valido: " + ex,ex);
			}
			Doc doc = new Doc(root.hasAttribute("reference") ? root.getAttribute("reference") : files[i].getName());
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) _add(doc,n.getNodeName(),n.getTextContent().trim());
			}
			docs.add(doc);
		}
		_folderDocs = docs;
		_dir = dir;
		_dirStamp = stamp;
	}
	/** Nombre, tamaño y fecha de cada fichero .xml de la carpeta: cambia si se escribe o borra alguno */
	private static String _stamp(final File dir) {
		File[] files = dir.listFiles((d,name) -> name.endsWith(".xml"));
		if (files == null) return "";
		Arrays.sort(files);
		StringBuilder stamp = new StringBuilder();
		for (int i=0; i<files.length; i++) stamp.append(files[i].getName()).append(':').append(files[i].length()).append(':').append(files[i].lastModified()).append('/');
		return stamp.toString();
	}
	private static void _add(final Doc doc,final String field,final String value) {
		doc.fields.computeIfAbsent(field,k -> new ArrayList<>()).add(value);
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//	Acciones
	/////////////////////////////////////////////////////////////////////////////////////////
	private void _handle(final HttpExchange exchange) throws IOException {
		Map<String,String> params = _params(exchange.getRequestURI().getRawQuery());
		String action = params.getOrDefault("action","");
		StringBuilder data = new StringBuilder();
		String status = "SUCCESS";
		try {
			synchronized (this) {
				if (_dir != null && !_stamp(_dir).equals(_dirStamp)) loadFolder(_dir);
			}
			List<Doc> hits = _find(params);
			if (action.equalsIgnoreCase("Query")) _query(params,hits,data);
			else if (action.equalsIgnoreCase("GetQueryTagValues")) _queryTagValues(params,hits,data);
			else throw new IllegalArgumentException("Accion desconocida: " + action);
		} catch (RuntimeException | IOException ex) {
			status = "ERROR";
			data.setLength(0);
			data.append("<error><errorstring>").append(_xml(ex.getMessage())).append("</errorstring></error>");
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					   "<autnresponse xmlns:autn=\"urn:local:aci\"><action>" + _xml(action.toUpperCase()) + "</action>" +
					   "<response>" + status + "</response><responsedata>" + data + "</responsedata></autnresponse>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type","text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200,body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}
	/** Query: start (desde 1), maxResults (nº de resultados), totalResults=true */
	private static void _query(final Map<String,String> params,final List<Doc> hits,final StringBuilder out) {
		// Hits keep sorted file-name order with no ranking. Start 3 and maxresults 2 over 5 hits
		// give from 2, to 4 and numhits 2. A non-numeric start or maxresults throws
		// NumberFormatException, which becomes an ERROR response.
		int from = Math.min(hits.size(),Math.max(1,Integer.parseInt(params.getOrDefault("start","1"))) - 1);
		int to = Math.min(hits.size(),from + Integer.parseInt(params.getOrDefault("maxresults",String.valueOf(hits.size()))));
		out.append("<autn:numhits>").append(to - from).append("</autn:numhits>");
		if ("true".equalsIgnoreCase(params.get("totalresults"))) out.append("<autn:totalhits>").append(hits.size()).append("</autn:totalhits>");
		for (int i=from; i<to; i++) {
			Doc doc = hits.get(i);
			out.append("<autn:hit><autn:reference>").append(_xml(doc.reference)).append("</autn:reference><autn:content>");
			for (Map.Entry<String,List<String>> field : doc.fields.entrySet()) {
				for (String value : field.getValue()) out.append('<').append(field.getKey()).append('>').append(_xml(value)).append("</").append(field.getKey()).append('>');
			}
			out.append("</autn:content></autn:hit>");
		}
	}
	/** GetQueryTagValues: por cada campo de fieldName, sus valores con el número de documentos que los tienen */
	private static void _queryTagValues(final Map<String,String> params,final List<Doc> hits,final StringBuilder out) {
		String[] fieldNames = params.getOrDefault("fieldname","").split(",");
		out.append("<autn:number_of_fields>").append(fieldNames.length).append("</autn:number_of_fields>");
		for (int i=0; i<fieldNames.length; i++) {
			Map<String,Integer> counts = new TreeMap<>();
			for (Doc doc : hits) {
				// The TreeSet counts a value once per document, so a document holding the same
				// value twice adds only 1.
				for (String value : new TreeSet<>(doc.fields.getOrDefault(fieldNames[i],Collections.emptyList()))) counts.merge(value,1,Integer::sum);
			}
			out.append("<autn:field><autn:name>").append(_xml(fieldNames[i])).append("</autn:name>");
			for (Map.Entry<String,Integer> count : counts.entrySet()) {
				out.append("<autn:value count=\"").append(count.getValue()).append("\">").append(_xml(count.getKey())).append("</autn:value>");
			}
			out.append("</autn:field>");
		}
	}
	/** @return los documentos que tienen todas las palabras de text (* o vacío = todos) y cumplen fieldText */
	private List<Doc> _find(final Map<String,String> params) {
		String text = params.getOrDefault("text","*").trim();
		List<String> words = text.equals("*") || text.length() == 0 ? Collections.emptyList() : _words(text);
		String fieldText = params.get("fieldtext");
		Predicate<Doc> restriction = fieldText == null || fieldText.trim().length() == 0 ? d -> true : new FieldTextParser(fieldText).parse();
		List<Doc> hits = new ArrayList<>();
		for (Doc doc : _folderDocs) {
			List<String> docWords = new ArrayList<>();
			for (List<String> values : doc.fields.values()) {
				for (String value : values) docWords.addAll(_words(value));
			}
			// Words must match exactly after lower-casing and accent stripping, with no stemming:
			// text "Casas" finds "casas" but not "casa".
			if (docWords.containsAll(words) && restriction.test(doc)) hits.add(doc);
		}
		return hits;
	}
	/** Palabras en minúsculas y sin acentos */
	private static List<String> _words(final String text) {
		String plain = Normalizer.normalize(text,Normalizer.Form.NFD).replaceAll("\\p{M}","").toLowerCase();
		List<String> words = new ArrayList<>(Arrays.asList(plain.split("[^\\p{L}\\p{N}]+")));
		words.remove("");
		return words;
	}
	private static Map<String,String> _params(final String rawQuery) {
		Map<String,String> params = new HashMap<>();
		for (String param : rawQuery != null ? rawQuery.split("&") : new String[0]) {
			String[] nameAndValue = param.split("=",2);
			params.put(URLDecoder.decode(nameAndValue[0],StandardCharsets.UTF_8).toLowerCase(),
					   nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1],StandardCharsets.UTF_8) : "");
		}
		return params;
	}
	private static String _xml(final String text) {
		return String.valueOf(text).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}

	/**
	 * fieldText: restricciones OPERADOR{valores}:CAMPO1:CAMPO2... unidas con AND, OR y paréntesis. Operadores: MATCH y
	 * NOTMATCH (algún valor igual, sin distinguir mayúsculas ni acentos), EQUAL, GREATER y LESS (numéricos).
	 */
	private static class FieldTextParser {
		private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|AND\\b|OR\\b|(\\w+)\\{([^}]*)\\}((?::[^\\s:()]+)+))",Pattern.CASE_INSENSITIVE);
		private final String _text;
		private int _pos;

		FieldTextParser(final String text) {
			_text = text;
		}
		Predicate<Doc> parse() {
			Predicate<Doc> expr = _or();
			if (_text.substring(_pos).trim().length() > 0) throw new IllegalArgumentException("fieldtext no valido a partir de: " + _text.substring(_pos));
			return expr;
		}
		private Predicate<Doc> _or() {
			Predicate<Doc> expr = _and();
			while (_accept("OR")) expr = expr.or(_and());
			return expr;
		}
		private Predicate<Doc> _and() {
			Predicate<Doc> expr = _term();
			while (_accept("AND")) expr = expr.and(_term());
			return expr;
		}
		private Predicate<Doc> _term() {
			if (_accept("(")) {
				Predicate<Doc> expr = _or();
				if (!_accept(")")) throw new IllegalArgumentException("Falta ')' en el fieldtext " + _text);
				return expr;
			}
			Matcher m = _next();
			if (m == null || m.group(2) == null) throw new IllegalArgumentException("Se esperaba OPERADOR{valores}:CAMPO en el fieldtext " + _text);
			_pos = m.end();
			return _restriction(m.group(2).toUpperCase(),Arrays.asList(m.group(3).split(",")),m.group(4).substring(1).split(":"));
		}
		private boolean _accept(final String token) {
			Matcher m = _next();
			if (m == null || !m.group(1).equalsIgnoreCase(token)) return false;
			_pos = m.end();
			return true;
		}
		private Matcher _next() {
			Matcher m = TOKEN.matcher(_text).region(_pos,_text.length());
			return m.lookingAt() ? m : null;
		}
		private static Predicate<Doc> _restriction(final String operator,final List<String> values,final String[] fields) {
			Predicate<String> test;
			if (operator.equals("MATCH") || operator.equals("NOTMATCH")) {
				List<String> wanted = new ArrayList<>();
				for (String value : values) wanted.add(String.join(" ",_words(value)));
				test = v -> wanted.contains(String.join(" ",_words(v)));
			} else if (operator.equals("EQUAL")) {
				// A value that is not a number parses to NaN, and every comparison with NaN is
				// false, so such a value never satisfies EQUAL, GREATER or LESS.
				test = v -> _number(v) == _number(values.get(0));
			} else if (operator.equals("GREATER")) {
				test = v -> _number(v) > _number(values.get(0));
			} else if (operator.equals("LESS")) {
				test = v -> _number(v) < _number(values.get(0));
			} else {
				throw new IllegalArgumentException("Operador de fieldtext desconocido: " + operator);
			}
			Predicate<Doc> anyField = doc -> {
				for (int i=0; i<fields.length; i++) {
					if (doc.fields.getOrDefault(fields[i],Collections.emptyList()).stream().anyMatch(test)) return true;
				}
				return false;
			};
			return operator.equals("NOTMATCH") ? anyField.negate() : anyField;
		}
		private static double _number(final String value) {
			try {
				return Double.parseDouble(value.trim());
			} catch (NumberFormatException nfEx) {
				return Double.NaN;
			}
		}
	}
}
