/* Stand-in for the absent back-end service behind R01MGipManagerBzd (oid gip): the organisation chart (departments with their units, structure nodes linked to departments), read from standin/orgChartSeed.xml. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.objects.listelements.ListElement;
import com.solmevo.r01f.objects.listelements.ListElementCollection;
import com.solmevo.r01f.objects.tree.TreeImpl;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MGIPException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.gip.R01MGipOrgChartElement;
import com.solmevo.r01m.objects.gip.R01MGipOrgDetails;
import com.solmevo.r01m.services.bzd.R01MGipManagerBzd;
import com.solmevo.r01m.standin.R01MStandInSeedData.GipNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Organigrama: departamentos (con sus unidades) y la estructura (raíz "E") con sus nodos. Los árboles se devuelven
 * como TreeImpl con los nombres en el idioma pedido (euskera si no lo hay); los niveles cuentan desde la raíz del
 * árbol devuelto (0). Los nodos del organigrama llevan el atributo "element" (R01MGipOrgChartElement).
 * Un código que no existe se rechaza con R01MGIPException; un user context nulo, con R01MSecurityException.
 */
public class R01MGipManagerStandIn
  implements R01MGipManagerBzd {

	private static final String DATA_FILE = "standin/orgChartSeed.xml";
	private static final String DEFAULT_LANG = "eu";

	private final List _departments;		// GipNode
	private final GipNode _structure;		// raíz "E"

	public R01MGipManagerStandIn() throws Exception {
		R01MStandInSeedData data = R01MStandInSeedData.read(DATA_FILE);
		_departments = data.getDepartments();
		_structure = data.getStructure();
	}

	public R01MGipOrgDetails doGetGipOrgDetails(final R01MUserContext userCtx,final String orgCode) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		List path = _path(_departments,orgCode);
		if (path == null) path = _path(_structure.getChildren(),orgCode);
		if (path == null) throw new R01MGIPException("No existe el organismo " + orgCode + " en el organigrama");
		GipNode node = (GipNode)path.get(path.size() - 1);
		R01MGipOrgDetails details = new R01MGipOrgDetails(node.getCode());
		for (Iterator it = node.getNames().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry name = (Map.Entry)it.next();
			details.setNombreEntidad((String)name.getKey(),(String)name.getValue());
		}
		if (node.getResponsable() != null) details.setResponsable(node.getResponsable());
		if (node.getTelefono() != null) details.setTelefono(node.getTelefono());
		if (node.getFax() != null) details.setFax(node.getFax());
		if (node.getNombreCentro() != null) details.setNombreCentro(node.getNombreCentro());
		if (node.getDireccionCentro() != null) details.setDireccionCentro(node.getDireccionCentro());
		if (node.getCpCentro() != null) details.setCPCentro(node.getCpCentro());
		if (node.getMunicipioCentro() != null) details.setMunicipioCentro(node.getMunicipioCentro());
		if (node.getProvinciaCentro() != null) details.setProvinciaCentro(node.getProvinciaCentro());
		return details;
	}
	public TreeImpl doGetArbolDepartamento(final R01MUserContext userCtx,final String lang,final String codDpto) throws R01MSecurityException,R01MGIPException {
		return this.doGetArbolDepartamento(userCtx,lang,codDpto,1);
	}
	/**
	 * El departamento con las unidades que están a partir del nivel levelFrom colgando directamente de él
	 */
	public TreeImpl doGetArbolDepartamento(final R01MUserContext userCtx,final String lang,final String codDpto,final int levelFrom) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		GipNode dpto = _department(codDpto);
		List level = Collections.singletonList(dpto);
		for (int i=0; i < Math.max(levelFrom,1); i++) {
			List next = new ArrayList();
			for (Iterator it = level.iterator(); it.hasNext(); ) next.addAll(((GipNode)it.next()).getChildren());
			level = next;
		}
		TreeImpl.Node root = new TreeImpl.Node(dpto.getCode(),_name(dpto,lang));
		for (Iterator it = level.iterator(); it.hasNext(); ) root.addChild(_tree((GipNode)it.next(),lang,Integer.MAX_VALUE,false));
		return new TreeImpl(root);
	}
	public TreeImpl doGetArbolEstructura(final R01MUserContext userCtx,final String lang) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		return new TreeImpl(_tree(_structure,lang,Integer.MAX_VALUE,false));
	}
	public TreeImpl doGetArbolEstructura(final R01MUserContext userCtx,final String lang,final String structureCode) throws R01MSecurityException,R01MGIPException {
		return this.doGetArbolEstructura(userCtx,lang,structureCode,Integer.MAX_VALUE);
	}
	/**
	 * El nodo de estructura (no la raíz "E") con sus nodos hasta el nivel lastDetailedLevel
	 */
	public TreeImpl doGetArbolEstructura(final R01MUserContext userCtx,final String lang,final String structureCode,final int lastDetailedLevel) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		return new TreeImpl(_tree(_structureNode(structureCode),lang,lastDetailedLevel,false));
	}
	public TreeImpl doGetOrganigrama(final R01MUserContext userCtx,final String lang,final String codDpto,final int lastLevelDeep) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		return new TreeImpl(_tree(_department(codDpto),lang,lastLevelDeep,true));
	}
	/**
	 * Código (sin puntos) de la estructura de primer nivel a la que pertenece el nodo; null si no está
	 */
	public String doGetCodigoEstructura(final R01MUserContext userCtx,final String structureNodeCode) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		List path = _path(_structure.getChildren(),structureNodeCode);
		return path != null ? ((GipNode)path.get(0)).getCode().replace(".","") : null;
	}
	/**
	 * Departamento enlazado con el nodo de estructura o, si no lo tiene, con el más cercano de sus ascendientes
	 */
	public String doGetDepartamentoFromNodoEstructura(final R01MUserContext userCtx,final String structureNodeCode) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		List path = _path(_structure.getChildren(),structureNodeCode);
		if (path == null) throw new R01MGIPException("No existe el nodo de estructura " + structureNodeCode);
		for (int i=path.size() - 1; i >= 0; i--) {
			if (((GipNode)path.get(i)).getDepartment() != null) return ((GipNode)path.get(i)).getDepartment();
		}
		return null;
	}
	/**
	 * Primer nodo de estructura (en preorden) enlazado con el departamento; null si no hay
	 */
	public String doGetNodoEstructuraFromDepartamento(final R01MUserContext userCtx,final String departmentNodeCode) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		_department(departmentNodeCode);
		return _linkedNode(_structure.getChildren(),departmentNodeCode);
	}
	/**
	 * Nombres de los departamentos en el idioma: codeIn idioma, code código del departamento, name nombre
	 */
	public ListElementCollection doGetNombreDepartamentos(final R01MUserContext userCtx,final String lang) throws R01MSecurityException,R01MGIPException {
		_checkUserCtx(userCtx);
		ListElementCollection out = new ListElementCollection();
		for (Iterator it = _departments.iterator(); it.hasNext(); ) {
			GipNode dpto = (GipNode)it.next();
			out.add(new ListElement(lang,dpto.getCode(),_name(dpto,lang)));
		}
		return out;
	}

	private static void _checkUserCtx(final R01MUserContext userCtx) throws R01MSecurityException {
		if (userCtx == null) throw new R01MSecurityException("El contexto de usuario NO es valido!");
	}
	/** Departamento o unidad del organigrama */
	private GipNode _department(final String code) throws R01MGIPException {
		List path = _path(_departments,code);
		if (path == null) throw new R01MGIPException("No existe el departamento " + code + " en el organigrama");
		return (GipNode)path.get(path.size() - 1);
	}
	private GipNode _structureNode(final String code) throws R01MGIPException {
		List path = _path(_structure.getChildren(),code);
		if (path == null) throw new R01MGIPException("No existe el nodo de estructura " + code + " (la raiz " + _structure.getCode() + " no vale)");
		return (GipNode)path.get(path.size() - 1);
	}
	/** Nodos desde el primer nivel hasta el del código; null si no está */
	private static List _path(final List nodes,final String code) {
		for (Iterator it = nodes.iterator(); it.hasNext(); ) {
			GipNode node = (GipNode)it.next();
			List path = node.getCode().equals(code) ? new ArrayList() : _path(node.getChildren(),code);
			if (path != null) {
				path.add(0,node);
				return path;
			}
		}
		return null;
	}
	private static String _linkedNode(final List nodes,final String dptoCode) {
		for (Iterator it = nodes.iterator(); it.hasNext(); ) {
			GipNode node = (GipNode)it.next();
			String code = dptoCode.equals(node.getDepartment()) ? node.getCode() : _linkedNode(node.getChildren(),dptoCode);
			if (code != null) return code;
		}
		return null;
	}
	private static String _name(final GipNode node,final String lang) {
		String name = (String)node.getNames().get(lang);
		return name != null ? name : (String)node.getNames().get(DEFAULT_LANG);
	}
	/** Árbol del nodo hasta maxLevel niveles por debajo; con elements, cada nodo con su R01MGipOrgChartElement */
	private static TreeImpl.Node _tree(final GipNode node,final String lang,final int maxLevel,final boolean elements) {
		TreeImpl.Node treeNode = new TreeImpl.Node(node.getCode(),_name(node,lang));
		if (elements) treeNode.getAttributes().put("element",new R01MGipOrgChartElement(node.getCode(),treeNode.getName(),node.getResponsable(),node.getTipoOrg()));
		if (maxLevel > 0) {
			for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) treeNode.addChild(_tree((GipNode)it.next(),lang,maxLevel - 1,elements));
		}
		return treeNode;
	}
}
