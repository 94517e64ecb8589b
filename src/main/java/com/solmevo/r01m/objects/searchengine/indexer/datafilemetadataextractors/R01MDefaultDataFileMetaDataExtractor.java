package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implementación por defecto del interface {@link R01MDataFileMetaDataExtractor}
 *  que se encarga de extraer los metaDatos de un archivo de datos utilizando el #xPath
 */
public class R01MDefaultDataFileMetaDataExtractor
  implements R01MDataFileMetaDataExtractor {

/////////////////////////////////////////////////////////////////////////////////////////
//	UTIL
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Extrae los datos del documento que están en el xPath indicado
	 * @param dfDoc		el DCR analizado como DOM
	 * @param extractorData el DTO con la información del OID del metadato, y el xPath que indica donde se almacena el metadato
	 * @return el valor almacenado en el documento 
	 */
	public String extractMetaData(final Document dfDoc,
						  		  final R01MDataFileMetaDataToExtract extractorData) {
		// Check
		if (extractorData == null || StringUtils.isEmptyString(extractorData.xPath)) return null;
		
		// Use Xpath
		Node node = null;
		try {			
			R01FLog.to("r01m.indexerAPI")
				.finest("\t\t...metaDato  " + extractorData.metaDataOid + ": " + extractorData.xPath);
			
			// Evaluated against the document element, and only the first matching node is used.
			node = XPathAPI.selectSingleNode(dfDoc.getDocumentElement(),
											 extractorData.xPath.trim());	// the xPath MUST be trimmed
		} catch(TransformerException tfEx) {
			tfEx.printStackTrace(System.out);
			R01FLog.to("r01m.indexerAPI")
						.warning("Error al obtener el nodo " + extractorData.xPath 
								 + " del fichero del archivo de datos de oid " + extractorData.dataFileOid 
								 + " del documento de oid " + extractorData.documentOid 
								 + " de contenido de oid " + extractorData.contentOid 
								 + ": " + tfEx.getMessage());
			node = null;
		}
		
		if (node != null) {			
			String mdValue = null;
			// Si no tiene contenido se devuelve una cadena vacia
			if (node.getFirstChild() == null) {
				mdValue = "";
			} else {
				try {
					// Only the first child's value is read. For an element holding text that is
					// its first text node; if that child is an element, its node value is null and
					// nothing is returned.
					mdValue = node.getFirstChild().getNodeValue();
				} catch(DOMException domEx) {
					domEx.printStackTrace(System.out);
					R01FLog.to("r01m.indexerAPI")
							.severe("Error al obtener el valor del nodo " + extractorData.xPath 
										+ " del archivo de datos de oid " + extractorData.dataFileOid +
										" del documento de oid " + extractorData.documentOid +
										" del contenido de oid " + extractorData.contentOid +
										": " + domEx.getMessage());
					mdValue = null;
				}
			}
			// A childless node gives "" and so returns null. A whitespace-only value passes this
			// check and is returned as "" after trimming.
			if (mdValue != null && mdValue.length() > 0) {
				mdValue = mdValue.trim();
				// Line breaks are removed without adding a space, e.g. "a\nb" becomes "ab".
				mdValue = mdValue.replaceAll("\r|\n","");
				return mdValue;
			}
		} else {
			String errorMsg =  "INDEXDATAFILE >>> En el datafile (DCR) del contenido:documento:dataFile " + 
								 extractorData.contentOid + ":" + extractorData.documentOid + ":" + extractorData.dataFileOid	+ " NO existe el elemento " + extractorData.xPath + ". " +
								 "Puede deberse a dos causas:\r\n" +
								 "\t1.- La plantilla de captura " + extractorData.templateOid + " no es la correcta (no contiene el metaDato)\r\n" +
								 "\t2.- El DCR no tiene este dato (el usuario no lo ha introducido en la plantilla)" ;
			  // A missing node is only logged as a warning, and the caller gets null.
			  R01FLog.to("r01m.indexerAPI")
						.warning(errorMsg);
		}
		return null;
	}
}
