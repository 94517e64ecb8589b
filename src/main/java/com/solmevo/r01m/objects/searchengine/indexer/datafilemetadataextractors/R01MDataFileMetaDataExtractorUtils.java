package com.solmevo.r01m.objects.searchengine.indexer.datafilemetadataextractors;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.utils.XMLParserHelper;
import com.solmevo.r01f.xml.utils.XMLSerializerHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Utilidades que permiten analizar y (posteriormente) extraer los metadatos para los archivos de datos (en general XML)
 */
public class R01MDataFileMetaDataExtractorUtils {
/////////////////////////////////////////////////////////////////////////////////
//	Parser
/////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Analiza el DCR y genera el arbol de metaDatos
	 * @param dcrIs 	el i/s al DCR
	 * @return la representacion DOM del DCR
	 * @throws SAXException
	 */
	public static Document parseDCR(final InputStream dcrIs) throws SAXException {
		// The DCR's DTD is passed to the parser helper as an entity to ignore.
		String[] ignoredEntities = {"dcr4.5.dtd"};
		return XMLParserHelper.parseXML(dcrIs,ignoredEntities);
	}
/////////////////////////////////////////////////////////////////////////////////
//	Serializer
///////////////////////////////////////////////////////////////////////////////// 
	/**
	 * Serializa el arbol DOM con los datos del DCR a un String
	 * @param dcrDoc	el DCR como Document
	 * @param outEncoding	el encoding con el que se debe serializar
	 * @return el DCR como String serializado
	 * @throws TransformerException
	 */
	public static String serializeDCR(final Document dcrDoc,final String outEncoding) throws TransformerException {
		return XMLSerializerHelper.getXML(dcrDoc,outEncoding);
	}

/////////////////////////////////////////////////////////////////////////////////////////
//	UTIL
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Extrae la información de metaDatos acorde con una estructura con los metadatos a extraer
	 * @param dfDoc					el documento DCR como un arbol DOM
	 * @param metaDataToExtractInfo el mapa con la información de metadatos a extraer para un documento
	 * @return el mapa con oid del metadato/valor que se ha extraido
	 */
	public static Map extractDataFileMetaData(final Document dfDoc,
											  final Map metaDataToExtractInfo) {
		// Si no hay pedida lista con los meta-datos de catalogación
		if (metaDataToExtractInfo == null || metaDataToExtractInfo.size() == 0) return null;
		
		// Se recorren los metadatos a extraer
		Map outMetaDataValues = new HashMap(metaDataToExtractInfo.size());
		// A null or empty request map yields null. Any other yields a map, possibly empty, keyed
		// by each DTO's metaDataOid. If two entries share one, the last iterated wins.
		Map.Entry xme = null;
		String mdOid = null;
		R01MDataFileMetaDataToExtract currMDtoExtractData = null;
		for (Iterator xIt = metaDataToExtractInfo.entrySet().iterator(); xIt.hasNext(); ) {
			xme = (Map.Entry)xIt.next();
			mdOid = (String)xme.getKey();
			currMDtoExtractData = (R01MDataFileMetaDataToExtract)xme.getValue();
			
			// Entries without a DTO are skipped.
			if (currMDtoExtractData == null) continue;
			// A new extractor is created by reflection for every entry. A reflection failure only
			// skips that entry, while a class that does not implement
			// R01MDataFileMetaDataExtractor throws ClassCastException out of the method.
			try {
				//	get extractor
				R01MDataFileMetaDataExtractor extractor = (R01MDataFileMetaDataExtractor)ReflectionUtils.getObjectInstance(currMDtoExtractData.metaDataExtractorImplClassName);
				
				//	extract data
				String currMDValue = extractor.extractMetaData(dfDoc,currMDtoExtractData);
				// Null results are left out, so missing metadata has no key at all.
				if (currMDValue != null) outMetaDataValues.put(currMDtoExtractData.metaDataOid,currMDValue);
			} catch(ReflectionException ex) {
				ex.printStackTrace(System.out);
			}
		}
		return outMetaDataValues;
	}
/////////////////////////////////////////////////////////////////////////////////
//	test
/////////////////////////////////////////////////////////////////////////////////
	/**
	 *  Test
	 */
	public static void main(String[] args) {
		try {
			long t1 = System.currentTimeMillis();
			
			// Run-time
			int testTimes = 1;
			for (int times=0; times < testTimes; times++) {
				// Test harness reading the sample DCR of testSamples/dataFile. getBytes uses the
				// platform default charset.
				String dcr = StringUtils.loadFromFile(XMLProperties.get("r01m","testSamples/dataFile"));
				parseDCR(new ByteArrayInputStream(dcr.getBytes()));
			}
			 
			long t2 = System.currentTimeMillis();
			// Integer division: 1500 ms prints "1sg - 1500msg".
			System.out.println("\r\n\r\nTime Elapsed: " + (t2-t1)/1000 + "sg - " + (t2-t1) + "msg");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
}
