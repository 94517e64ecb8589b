/* Data of the back-end stand-in (not a stand-in of an absent class): root object of the catalog, organisation chart and search seed files under standin/, read through XOManager with standin/seedMapping.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.xml.marshalling.XOManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Elemento raíz (<code>seedData</code>) de los datos iniciales del catálogo (catalogSeed.xml), del
 * organigrama (orgChartSeed.xml) y del buscador (searchSeed.xml); cada fichero rellena solo su parte.
 */
@Getter @Setter
public class R01MStandInSeedData {

	public static final String MAPPING_FILE = "standin/seedMapping.xml";

	private List bags;			// R01MBag
	private List structures;	// R01MStructureDefinition
	private List bagLabels;		// BagLabels
	private List relations;		// R01MRelation
	private List departments;	// GipNode: departamentos (raíces del organigrama)
	private GipNode structure;	// GipNode: raíz de las estructuras
	private List searchDocuments;	// SearchDocument: documentos del servidor de búsqueda

	/** Etiquetas (R01MLabel) de una bolsa */
	@Getter @Setter
	public static class BagLabels {
		private String bag;
		private List labels;
	}
	/** Nodo del organigrama: departamento (o unidad) o nodo de estructura, con sus detalles e hijos */
	@Getter @Setter
	public static class GipNode {
		private String code;
		private Map names = new HashMap();		// idioma -> nombre
		private String tipoOrg;
		private String responsable;
		private String telefono;
		private String fax;
		private String nombreCentro;
		private String direccionCentro;
		private String cpCentro;
		private String municipioCentro;
		private String provinciaCentro;
		private String department;		// nodo de estructura: departamento al que está enlazado
		private List children = new ArrayList();	// GipNode
	}

	/** Documento del servidor de búsqueda: su referencia y sus campos (un campo con varios valores se repite) */
	@Getter @Setter
	public static class SearchDocument {
		private String reference;
		private List fields = new ArrayList();	// SearchField
	}
	@Getter @Setter
	public static class SearchField {
		private String name;
		private String value;
	}

	/**
	 * Lee un fichero de datos del classpath
	 */
	public static R01MStandInSeedData read(final String dataFile) throws Exception {
		try (InputStream is = R01MStandInSeedData.class.getClassLoader().getResourceAsStream(dataFile)) {
			if (is == null) throw new FileNotFoundException("No existe el fichero de datos " + dataFile + " en el classpath");
			return (R01MStandInSeedData)XOManager.getObject(MAPPING_FILE,is);
		}
	}
}
