package com.solmevo.r01m.objects.formComposer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

/**
 * Objeto que implementa la l√≥gica para transformar la query recibida del componente query en un R01MQueryObject
 */
public class R01MFormComposerQueryParser
  implements Serializable {


	/** 
	 * The serial version UID
	 */
	private static final long serialVersionUID = 439442601565476563L;
	
	
	/**
	 * Realiza el parseo de la query al mejor estilo formato texto
	 * @param queryString la query en formato texto
	 * @return el objeto query resultante
	 */
	public static R01MQueryObject parseQueryStringToQueryObject (String queryString) {
		// Expects parts such as "ty(a#b#c)$$md(x#op#v)". A null queryString throws
		// NullPointerException at the split.
		R01MQueryObject queryObj = new R01MQueryObject();
		String queryStringPart = null;
		
		// Todas las partes a procesar estan separadas por '$$'
		String[] criteria = queryString.split("\\$\\$"); 
		for (int c = 0; c < criteria.length; c++) {
			queryStringPart = criteria[c];  
			// Takes the text after the first "(" and drops the last character, so every part must
			// end with ")". With no "(", the text starts at the first character.
			String queryStringPartCore = queryStringPart.substring(queryStringPart.indexOf("(")+1, queryStringPart.length()-1);
			String[] corePart = queryStringPartCore.split("#");
			// Only a core made of nothing but '#' gives an empty array, because split drops
			// trailing empty strings. An empty core still gives one empty field.
			if(corePart.length == 0) {
				continue;
			}
			// Comprobamos que esta parte es un criterio de tipologia -> ty(numIdCL#numIdFA#numIdTP)
			if ((corePart.length == 3) && (queryStringPart.startsWith("ty"))) {
				// "0" means no filter at this level, and a non-integer is skipped. Each level is
				// resolved on its own, so a type can be added without its family or cluster.
				if (!corePart[0].equals("0") && NumberUtils.isInteger(corePart[0])) {
					try {
						R01MContentCluster cluster = R01MClientFactory.getTypologyConfigAPI().getClusterConfigFromNumericId(Integer.parseInt(corePart[0]));
						if (cluster != null) {						
							queryObj.addContentCluster(cluster.getOid());
						} else {
							R01FLog.to("r01m.miscAPI").warning(new StringBuffer().append("Error al obtener la configuraci\ufffdn del cluster de numericId ").append(Integer.parseInt(corePart[0])).toString());
						}
					} catch (R01MConfigLoadException ex) {
						// A failed config load stops parsing with an unchecked exception, so no
						// broader query is returned.
						throw new IllegalStateException(ex);
					}
				}
				if (!corePart[1].equals("0") && NumberUtils.isInteger(corePart[1])) {
					try {
						R01MContentFamily family = R01MClientFactory.getTypologyConfigAPI().getFamilyConfigFromNumericId(Integer.parseInt(corePart[1]));
						if (family != null) {						
							queryObj.addContentFamily(family.getOid());
						} else {
							R01FLog.to("r01m.miscAPI").warning(new StringBuffer().append("Error al obtener la configuraci\ufffdn de la ").append(" familia de numericId ").append(Integer.parseInt(corePart[1])).toString());
						}
					} catch (R01MConfigLoadException ex) {
						throw new IllegalStateException(ex);
					}
				}
				if (!corePart[2].equals("0") && NumberUtils.isInteger(corePart[2])) {
					try {
						R01MContentType type = R01MClientFactory.getTypologyConfigAPI().getTypeConfigFromNumericId(Integer.parseInt(corePart[2]));
						if (type != null) {						
							queryObj.addContentType(type.getOid());
						} else {
							R01FLog.to("r01m.miscAPI").warning(new StringBuffer().append("Error al obtener la configuraci\ufffdn del tipo de numericId ").append(Integer.parseInt(corePart[2])).toString());
						}
					} catch (R01MConfigLoadException ex) {
						throw new IllegalStateException(ex);
					}
				}
			} // Comprobamos que esta parte es un criterio de MetaDatos -> md(mdOid#operador#mdValue)
			else if ((corePart.length == 3) && (queryStringPart.startsWith("md"))) {			
				queryObj.addMetaData(corePart[0], corePart[1], corePart[2]);
			}
			// Comprobamos que esta parte es un criterio de catalogos -> ax(xx,nodo#xx,nodo...)
			else if (queryStringPart.startsWith("ax")) {
				for (int i = 0; i < corePart.length; i++) {		
					String[] corePartSplitted = corePart[i].split(",");
					if (corePartSplitted.length == 2) {
						// Of each "xx,node" item only the text after the comma is used. Items
						// without exactly one comma add nothing, e.g. "a,n1#b" adds only n1.
						queryObj.addANDStructureCatalog(corePartSplitted[1]);
					}
				}			
			}
			// Comprobamos que esta parte es un criterio de Directorio de Publicaci√≥n -> pr(prOid#prOid...)
			else if (queryStringPart.startsWith("pr")) {
				for (int i = 0; i < corePart.length; i++) {		
					// Every field is added as given, with no "0" or empty check.
					queryObj.addPublishRepository(corePart[i]);			
				}						
			}
			// Comprobamos si se ha modificado o no alg√∫n campo de la ruta -> st(oidSV#oidDR#oidAR#oidWA)
			else if (queryStringPart.startsWith("st") && corePart.length > 0) {
				// The route is hierarchical. Each deeper level is passed all its ancestor oids,
				// and is still added when an ancestor is "0", receiving "0" for it.
				if (!corePart[0].equals("0")) {		
					queryObj.addServer(corePart[0]);
				}
				if (corePart.length > 1) {
					if (!corePart[1].equals("0")) {		
						queryObj.addDataRepository(corePart[0], corePart[1]);
					}
					if (corePart.length > 2) {
						if (!corePart[2].equals("0")) {		
							queryObj.addArea(corePart[0], corePart[1], corePart[2]);
						}
						if (corePart.length > 3 ) {
							if (!corePart[3].equals("0")) {		
								queryObj.addWorkArea(corePart[0], corePart[1], corePart[2], corePart[3]);						
							}
						}
					}
				}										
			} 
		}
									
		return queryObj;
	}
	
	
	/**
	 * Test
	 * @param args
	 */
	public static void main(String[] args) {
		// The sample uses every prefix. Its ty values are not integers and its ax items have no
		// comma, so those parts add no criteria.
		String queryString = "st(serverOid#dataRepositoryOid#area#workarea)$$ty(clusteOid1#familyOid1#typeOid1)$$ty(clusteOid2#familyOid2#typeOid2)$$ty(clusteOid3#familyOid3#typeOid3)$$md(metadDataOid1#operationId1#metaDatavalue1)$$md(metadDataOid2#operationId2#metaDatavalue2)$$md(metadDataOid3#operationId3#metaDatavalue3)$$ax(nodeId1#nodeId2#nodeId3)$$pr(publishRepositoryOid1#publishRepositoryOid2)";
		R01MQueryObject queryObj = parseQueryStringToQueryObject(queryString);
		
		String queryXmlStr;
		try {
			queryXmlStr = XOManager.getXML(R01MConstants.QUERY_RESULTS_MAPFILE,queryObj);
			System.out.println(queryXmlStr);
		} catch (XOMarshallerException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace(System.out);
		}
	}
}
