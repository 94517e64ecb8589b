/* Stand-in for the absent framework class com.solmevo.r01f.xml.utils.XMLTransformerHelper: XSL transforms through TrAX. */
package com.solmevo.r01f.xml.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XMLTransformerHelper {
	/**
	 * Aplica el XSL al XML y escribe el resultado en out. Los streams no se cierran.
	 * @param xml el XML
	 * @param xsl la hoja de estilos
	 * @param params parámetros de la hoja de estilos (puede ser null)
	 * @param out la salida
	 * @throws TransformerException si la hoja no compila o falla la transformación
	 */
	public static void applyXSLtoXML(final InputStream xml,final InputStream xsl,
									 final Properties params,
									 final OutputStream out) throws TransformerException {
		Transformer t = TransformerFactory.newDefaultInstance().newTransformer(new StreamSource(xsl));
		if (params != null) {
			for (Map.Entry<Object,Object> param : params.entrySet()) {
				t.setParameter((String)param.getKey(),param.getValue());
			}
		}
		t.transform(new StreamSource(xml),new StreamResult(out));
	}
}
