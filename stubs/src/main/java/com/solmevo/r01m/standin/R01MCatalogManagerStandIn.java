/* Stand-in for the absent back-end service behind R01MCatalogManagerBzd (oid catalogManager): bags, labels with their terms and structures (definitions and label relations), seeded from standin/catalogSeed.xml and kept in memory. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MRelation;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.bzd.R01MCatalogManagerBzd;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.SerializationUtils;

/**
 * Catálogo en memoria: bolsas, etiquetas (cada una de una bolsa), definiciones de estructura (de una bolsa) y
 * relaciones de cada estructura: jerarquía "H" (padre, o "root" para el primer nivel, e hijo) y similitud "R", con
 * su orden entre hermanos. Cada carga de una estructura compone el árbol de R01MStructureItem desde las relaciones
 * (role = nivel, 1 el primero). Guarda y entrega copias; lo que no existe se rechaza con R01MCatalogException.
 */
public class R01MCatalogManagerStandIn
  implements R01MCatalogManagerBzd {

	private static final String DATA_FILE = "standin/catalogSeed.xml";
	private static final String ROOT = R01MCatalogManagerAPI.CTE_LABEL_GUID;
	private static final String H = R01MCatalogManagerAPI.RELATION_HIERARCHY_CODE;
	private static final String R = R01MCatalogManagerAPI.RELATION_SIMILARITY_CODE;

	private final Map _bags = new LinkedHashMap();			// bagGUID -> R01MBag
	private final Map _labels = new LinkedHashMap();		// labelOid -> R01MLabel
	private final Map _labelBags = new HashMap();			// labelOid -> bagGUID
	private final Map _structures = new LinkedHashMap();	// structureGUID -> R01MStructureDefinition
	private final List _relations = new ArrayList();		// R01MRelation

	public R01MCatalogManagerStandIn() throws Exception {
		R01MStandInSeedData data = R01MStandInSeedData.read(DATA_FILE);
		for (Iterator it = data.getBags().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			_bags.put(bag.getBagGUID(),bag);
		}
		for (Iterator it = data.getStructures().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			_structures.put(def.getStructureGUID(),def);
		}
		for (Iterator it = data.getBagLabels().iterator(); it.hasNext(); ) {
			R01MStandInSeedData.BagLabels bagLabels = (R01MStandInSeedData.BagLabels)it.next();
			for (Iterator lIt = bagLabels.getLabels().iterator(); lIt.hasNext(); ) {
				R01MLabel label = (R01MLabel)lIt.next();
				_labels.put(label.getOid(),label);
				_labelBags.put(label.getOid(),bagLabels.getBag());
			}
		}
		_relations.addAll(data.getRelations());
		R01FLog.to("r01m.standIn").info("CATALOG: leidas " + _bags.size() + " bolsas, " + _structures.size() + " estructuras, " + _labels.size() + " etiquetas y " + _relations.size() + " relaciones de " + DATA_FILE);
	}

/////////////////////////////////////////////////////////////////////////////////
//	Bolsas
/////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MBag doLoadBag(final String bagOid,final boolean force) throws R01MCatalogException {
		return (R01MBag)_copy(_bag(bagOid));
	}
	public synchronized List doLoadBagByXlnetsUid(final String xlnetsUid) {
		List out = new ArrayList();
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			if (bag.getBagXlnetsUID() != null && bag.getBagXlnetsUID().equals(xlnetsUid)) out.add(bag);
		}
		return (List)_copy(out);
	}
	public synchronized Collection doLoadBags(final boolean withStructures) {
		return (Collection)_copy(new ArrayList(_bags.values()));
	}
	public synchronized String doCreateBag(final R01MBag bag) throws R01MCatalogException,R01MDuplicateCatalogElementException {
		if (bag == null) throw new R01MCatalogException("No se ha indicado la bolsa a crear");
		String guid = _isEmpty(bag.getBagGUID()) ? _newOid("r01mBag") : bag.getBagGUID();
		if (_bags.containsKey(guid)) throw new R01MDuplicateCatalogElementException("Ya existe la bolsa " + guid);
		R01MBag newBag = (R01MBag)_copy(bag);
		newBag.setBagGUID(guid);
		int id = 0;
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) id = Math.max(id,((R01MBag)it.next()).getBagId());
		newBag.setBagId(id + 1);
		_bags.put(guid,newBag);
		return guid;
	}
	public synchronized void doUpdateBag(final R01MBag bag) throws R01MCatalogException {
		R01MBag newBag = (R01MBag)_copy(bag);
		newBag.setBagId(_bag(bag.getBagGUID()).getBagId());		// las definiciones de estructura apuntan al id
		_bags.put(bag.getBagGUID(),newBag);
	}
	public synchronized R01MBag doLoadBagWithLabel(final String labelOid) throws R01MCatalogException {
		_label(labelOid);
		return (R01MBag)_copy(_bags.get(_labelBags.get(labelOid)));
	}
	public synchronized R01MBag doLoadBagWithStructure(final String structureOid) throws R01MCatalogException {
		return (R01MBag)_copy(_bagOf(_structure(structureOid)));
	}

/////////////////////////////////////////////////////////////////////////////////
//	Etiquetas
/////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MLabel doLoadLabel(final String labelOid,final boolean force) throws R01MCatalogException {
		return (R01MLabel)_copy(_label(labelOid));
	}
	public synchronized R01MLabel doLoadLabel(final Integer labelId) throws R01MCatalogException {
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (label.getLabelId() != null && label.getLabelId().equals(labelId)) return (R01MLabel)_copy(label);
		}
		throw new R01MCatalogException("No existe la etiqueta con id " + labelId);
	}
	public synchronized Collection doLoadLabelsByExtOID(final String extOid) {
		List out = new ArrayList();
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (label.getExtOID() != null && label.getExtOID().equals(extOid)) out.add(label);
		}
		return (Collection)_copy(out);
	}
	public synchronized Collection doLoadLabels(final String bagOid,final boolean force) throws R01MCatalogException {
		return (Collection)_copy(_bagLabels(bagOid));
	}
	public synchronized Collection doLoadOrderedLabels(final String bagOid,final String language,final boolean force) throws R01MCatalogException {
		List labels = _bagLabels(bagOid);
		final Collator collator = Collator.getInstance(language != null ? new Locale(language) : Locale.ROOT);
		Collections.sort(labels,(a,b) -> collator.compare(((R01MLabel)a).getStandarizedTermValue(language),((R01MLabel)b).getStandarizedTermValue(language)));
		return (Collection)_copy(labels);
	}
	public synchronized String doCreateLabel(final R01MLabel label,final String bagOid) throws R01MCatalogException {
		_bag(bagOid);
		R01MLabel newLabel = (R01MLabel)_copy(label);
		newLabel.setOid(_newOid("r01mLbl"));
		int id = 0;
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			Integer labelId = ((R01MLabel)it.next()).getLabelId();
			if (labelId != null) id = Math.max(id,labelId.intValue());
		}
		newLabel.setLabelId(Integer.valueOf(id + 1));
		_labels.put(newLabel.getOid(),newLabel);
		_labelBags.put(newLabel.getOid(),bagOid);
		return newLabel.getOid();
	}
	public synchronized void doSaveLabel(final R01MLabel label) throws R01MCatalogException {
		R01MLabel newLabel = (R01MLabel)_copy(label);
		newLabel.setLabelId(_label(label.getOid()).getLabelId());
		_labels.put(label.getOid(),newLabel);
	}
	public synchronized void doRemoveLabel(final String labelOid) throws R01MCatalogException {
		_label(labelOid);
		_removeLabel(labelOid);
	}
	public synchronized Collection doSearchLabel(final R01MLabelSearchFilter filter) {
		String text = filter.getTermText().toLowerCase();
		List bags = filter.getBagOids();
		List out = new ArrayList();
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (bags != null && !bags.isEmpty() && !bags.contains(_labelBags.get(label.getOid()))) continue;
			if (!filter.isWithDisabledStructures() && _onlyInDisabledStructures(label.getOid())) continue;
			// término estandarizado y sinónimos (del idioma del filtro, si lo hay)
			List terms = new ArrayList(label.getStandardizedTerms().values());
			for (Iterator sIt = label.getLanguageSynonyms().values().iterator(); sIt.hasNext(); ) terms.addAll((Collection)sIt.next());
			for (Iterator tIt = terms.iterator(); tIt.hasNext(); ) {
				R01MTerm term = (R01MTerm)tIt.next();
				if ((filter.getLanguageId() == null || filter.getLanguageId().equals(term.getLanguage()))
				 && term.getValue() != null && term.getValue().toLowerCase().contains(text)) {
					out.add(label);
					break;
				}
			}
		}
		return (Collection)_copy(out);
	}
	public synchronized Collection doLoadSimilarLabels(final String labelOid) throws R01MCatalogException {
		_label(labelOid);
		Set oids = new LinkedHashSet();
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (!R.equals(rel.getRelationType())) continue;
			if (labelOid.equals(rel.getLabelGuid1())) oids.add(rel.getLabelGuid2());
			if (labelOid.equals(rel.getLabelGuid2())) oids.add(rel.getLabelGuid1());
		}
		List out = new ArrayList();
		for (Iterator it = oids.iterator(); it.hasNext(); ) out.add(_labels.get(it.next()));
		return (Collection)_copy(out);
	}
	/**
	 * Cada etiqueta en cada estructura en la que está: R01MStructureCatalog(estructura, etiqueta, nivel)
	 */
	public synchronized Collection doGetLabelsInItsStructures(final String[] labelOids) throws R01MCatalogException {
		List out = new ArrayList();
		for (int i=0; i < labelOids.length; i++) {
			_label(labelOids[i]);
			for (Iterator it = _structures.keySet().iterator(); it.hasNext(); ) {
				String guid = (String)it.next();
				int level = _level(guid,labelOids[i]);
				if (level > 0) out.add(new R01MStructureCatalog(guid,labelOids[i],String.valueOf(level)));
			}
		}
		return out;
	}
	/**
	 * Por cada [estructura, etiqueta]: las etiquetas desde el primer nivel hasta ella
	 */
	public synchronized Collection doLoadBranches(final List nodes) throws R01MCatalogException {
		List out = new ArrayList();
		for (Iterator it = nodes.iterator(); it.hasNext(); ) {
			List node = (List)it.next();
			String guid = (String)node.get(0);
			String labelOid = (String)node.get(1);
			_structure(guid);
			if (_level(guid,_label(labelOid).getOid()) == 0) throw new R01MCatalogException("La etiqueta " + labelOid + " no esta en la estructura " + guid);
			List branch = new ArrayList();
			for (String cur = labelOid; !ROOT.equals(cur); cur = _parent(guid,cur)) branch.add(0,_labels.get(cur));
			out.add(branch);
		}
		return (Collection)_copy(out);
	}
	/**
	 * Por cada [estructura, etiqueta padre o "root"]: la lista de sus hijas (ordenadas si ordered)
	 */
	public synchronized List doLoadChildren(final List nodes,final boolean ordered) throws R01MCatalogException {
		List out = new ArrayList();
		for (Iterator it = nodes.iterator(); it.hasNext(); ) {
			List node = (List)it.next();
			String guid = (String)node.get(0);
			String parent = (String)node.get(1);
			_structure(guid);
			if (!ROOT.equals(parent)) _label(parent);
			List children = new ArrayList();
			for (Iterator rIt = _relationsOf(guid,parent,H,ordered).iterator(); rIt.hasNext(); ) children.add(_labels.get(((R01MRelation)rIt.next()).getLabelGuid2()));
			out.add(children);
		}
		return (List)_copy(out);
	}

/////////////////////////////////////////////////////////////////////////////////
//	Estructuras
/////////////////////////////////////////////////////////////////////////////////
	public synchronized R01MStructure doLoadStructure(final String structureOid,final boolean force) throws R01MCatalogException {
		return _compose(_structure(structureOid));
	}
	public synchronized Collection doLoadStructuresWithLabel(final String labelOid) throws R01MCatalogException {
		_label(labelOid);
		List out = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (_level(def.getStructureGUID(),labelOid) > 0) out.add(_compose(def));
		}
		return out;
	}
	public synchronized R01MStructureDefinition doLoadStructureDefinition(final String structureOid,final boolean force) throws R01MCatalogException {
		return (R01MStructureDefinition)_copy(_structure(structureOid));
	}
	/**
	 * Definiciones de las bolsas dadas, del tipo (E/G) y estado (H/D) dados; null o vacío: sin filtro
	 */
	public synchronized Collection doLoadStructureDefinitions(final Collection bagOids,final String type,final String status) {
		return (Collection)_copy(_selectStructures(bagOids,type,status));
	}
	public synchronized Collection doLoadStructuresInBag(final String bagOid,final String type,final String status) throws R01MCatalogException {
		_bag(bagOid);
		List out = new ArrayList();
		for (Iterator it = _selectStructures(Collections.singleton(bagOid),type,status).iterator(); it.hasNext(); ) out.add(_compose((R01MStructureDefinition)it.next()));
		return out;
	}
	public synchronized String doCreateStructure(final R01MStructure structure,final String bagOid) throws R01MCatalogException,R01MDuplicateCatalogElementException {
		R01MBag bag = _bag(bagOid);
		if (structure == null || structure.getSDefinition() == null) throw new R01MCatalogException("La estructura a crear no tiene definicion");
		R01MStructureDefinition def = (R01MStructureDefinition)_copy(structure.getSDefinition());
		String guid = _isEmpty(def.getStructureGUID()) ? _newOid("r01mStr") : def.getStructureGUID();
		if (_structures.containsKey(guid)) throw new R01MDuplicateCatalogElementException("Ya existe la estructura " + guid);
		int id = 0;
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition other = (R01MStructureDefinition)it.next();
			if (other.getStructureId() != null) id = Math.max(id,other.getStructureId().intValue());
			for (Iterator nIt = def.getStructureNames().entrySet().iterator(); nIt.hasNext(); ) {
				Map.Entry name = (Map.Entry)nIt.next();
				if (name.getValue() != null && name.getValue().equals(other.getStructureNames().get(name.getKey()))) throw new R01MDuplicateCatalogElementException("Ya existe una estructura con el nombre " + name.getValue());
			}
		}
		def.setStructureGUID(guid);
		def.setStructureId(Integer.valueOf(id + 1));
		def.setBagID(bag.getBagId());
		List relations = new ArrayList();
		Map errors = new LinkedHashMap();
		_itemsRelations(guid,bagOid,ROOT,structure.getStructuresItem(),relations,errors);
		if (!errors.isEmpty()) throw new R01MCatalogException("No se crea la estructura " + guid + ": " + errors);
		_structures.put(guid,def);
		_relations.addAll(relations);
		return guid;
	}
	/**
	 * Sustituye las relaciones de la etiqueta (o "root") en la estructura por las dadas (hijas H y similares R);
	 * las que no valen no se guardan y se devuelven en el mapa de errores (etiqueta -> motivo)
	 */
	public synchronized Map doUpdateRelations(final String structureOid,final String labelOid,final List relations) throws R01MCatalogException {
		String bagOid = _bagOf(_structure(structureOid)).getBagGUID();
		String parent = labelOid != null ? labelOid : ROOT;
		if (!ROOT.equals(parent)) _label(parent);
		Map errors = new LinkedHashMap();
		List newRels = new ArrayList();
		for (int i=0; i < relations.size(); i++) {
			R01MRelation rel = (R01MRelation)relations.get(i);
			String type = rel.getRelationType() != null ? rel.getRelationType() : H;
			String error = _checkRelation(structureOid,bagOid,parent,rel.getLabelGuid2(),type,_relations);
			if (error != null) {
				errors.put(rel.getLabelGuid2(),error);
			} else {
				newRels.add(new R01MRelation(parent,rel.getLabelGuid2(),type,structureOid,rel.getOrder() != null ? rel.getOrder() : String.valueOf(i + 1)));
			}
		}
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (structureOid.equals(rel.getStructureGuid()) && parent.equals(rel.getLabelGuid1())) it.remove();
		}
		_relations.addAll(newRels);
		return errors;
	}
	public synchronized void doUpdateOrderRelations(final List relations) throws R01MCatalogException {
		List stored = new ArrayList();
		for (Iterator it = relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			R01MRelation found = null;
			for (Iterator sIt = _relations.iterator(); found == null && sIt.hasNext(); ) {
				R01MRelation cur = (R01MRelation)sIt.next();
				if (cur.getStructureGuid().equals(rel.getStructureGuid()) && cur.getLabelGuid1().equals(rel.getLabelGuid1()) && cur.getLabelGuid2().equals(rel.getLabelGuid2())) found = cur;
			}
			if (found == null) throw new R01MCatalogException("No existe la relacion " + rel.getLabelGuid1() + " > " + rel.getLabelGuid2() + " en la estructura " + rel.getStructureGuid());
			stored.add(found);
		}
		for (int i=0; i < stored.size(); i++) ((R01MRelation)stored.get(i)).setOrder(((R01MRelation)relations.get(i)).getOrder());
	}
	public synchronized void doUpdateStructureDefinition(final R01MStructureDefinition structureDef) throws R01MCatalogException {
		R01MStructureDefinition old = _structure(structureDef.getStructureGUID());
		R01MStructureDefinition def = (R01MStructureDefinition)_copy(structureDef);
		def.setStructureId(old.getStructureId());
		def.setBagID(old.getBagID());		// las etiquetas son de la bolsa de la estructura
		_structures.put(def.getStructureGUID(),def);
	}
	/**
	 * Sustituye la definición y todas las relaciones de la estructura por las de su árbol de items; si alguna
	 * etiqueta no vale no cambia nada y devuelve los errores (etiqueta -> motivo)
	 */
	public synchronized Map doUpdateStructure(final R01MStructure structure) throws R01MCatalogException {
		String guid = structure.getSDefinition().getStructureGUID();
		R01MStructureDefinition old = _structure(guid);
		List relations = new ArrayList();
		Map errors = new LinkedHashMap();
		_itemsRelations(guid,_bagOf(old).getBagGUID(),ROOT,structure.getStructuresItem(),relations,errors);
		if (!errors.isEmpty()) return errors;
		this.doUpdateStructureDefinition(structure.getSDefinition());
		_removeRelations(guid);
		_relations.addAll(relations);
		return errors;
	}
	public synchronized void doRemoveStructure(final String structureOid) throws R01MCatalogException {
		_structure(structureOid);
		_structures.remove(structureOid);
		_removeRelations(structureOid);
	}

/////////////////////////////////////////////////////////////////////////////////
//	Privados
/////////////////////////////////////////////////////////////////////////////////
	private R01MBag _bag(final String bagOid) throws R01MCatalogException {
		R01MBag bag = (R01MBag)_bags.get(bagOid);
		if (bag == null) throw new R01MCatalogException("No existe la bolsa " + bagOid);
		return bag;
	}
	private R01MLabel _label(final String labelOid) throws R01MCatalogException {
		R01MLabel label = (R01MLabel)_labels.get(labelOid);
		if (label == null) throw new R01MCatalogException("No existe la etiqueta " + labelOid);
		return label;
	}
	private R01MStructureDefinition _structure(final String structureOid) throws R01MCatalogException {
		R01MStructureDefinition def = (R01MStructureDefinition)_structures.get(structureOid);
		if (def == null) throw new R01MCatalogException("No existe la estructura " + structureOid);
		return def;
	}
	private R01MBag _bagOf(final R01MStructureDefinition def) {
		for (Iterator it = _bags.values().iterator(); it.hasNext(); ) {
			R01MBag bag = (R01MBag)it.next();
			if (bag.getBagId() == def.getBagID()) return bag;
		}
		return null;
	}
	private List _bagLabels(final String bagOid) throws R01MCatalogException {
		_bag(bagOid);
		List out = new ArrayList();
		for (Iterator it = _labels.values().iterator(); it.hasNext(); ) {
			R01MLabel label = (R01MLabel)it.next();
			if (bagOid.equals(_labelBags.get(label.getOid()))) out.add(label);
		}
		return out;
	}
	private List _selectStructures(final Collection bagOids,final String type,final String status) {
		List out = new ArrayList();
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			R01MBag bag = _bagOf(def);
			if ((bagOids == null || bagOids.isEmpty() || (bag != null && bagOids.contains(bag.getBagGUID())))
			 && (_isEmpty(type) || type.equals(def.getStructureType()))
			 && (_isEmpty(status) || status.equals(def.getStructureState()))) out.add(def);
		}
		return out;
	}
	/** Relaciones de un tipo que salen de la etiqueta (o "root") en la estructura, por su orden si ordered */
	private List _relationsOf(final String guid,final String labelOid,final String type,final boolean ordered) {
		List out = new ArrayList();
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (guid.equals(rel.getStructureGuid()) && labelOid.equals(rel.getLabelGuid1()) && type.equals(rel.getRelationType())) out.add(rel);
		}
		if (ordered) Collections.sort(out,(a,b) -> Integer.compare(_order((R01MRelation)a),_order((R01MRelation)b)));
		return out;
	}
	private static int _order(final R01MRelation rel) {
		try {
			return Integer.parseInt(rel.getOrder().trim());
		} catch (Exception ex) {
			return Integer.MAX_VALUE;		// sin orden: al final
		}
	}
	/** Padre (etiqueta o "root") de la etiqueta en la estructura; null si no está */
	private String _parent(final String guid,final String labelOid) {
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (guid.equals(rel.getStructureGuid()) && H.equals(rel.getRelationType()) && labelOid.equals(rel.getLabelGuid2())) return rel.getLabelGuid1();
		}
		return null;
	}
	/** Nivel de la etiqueta en la estructura (1 el primero); 0 si no está */
	private int _level(final String guid,final String labelOid) {
		int level = 0;
		String cur = labelOid;
		while (cur != null && !ROOT.equals(cur)) {
			cur = _parent(guid,cur);
			level++;
		}
		return cur == null ? 0 : level;
	}
	private boolean _onlyInDisabledStructures(final String labelOid) {
		boolean enabled = false;
		boolean disabled = false;
		for (Iterator it = _structures.values().iterator(); it.hasNext(); ) {
			R01MStructureDefinition def = (R01MStructureDefinition)it.next();
			if (_level(def.getStructureGUID(),labelOid) == 0) continue;
			if (R01MCatalogManagerAPI.STRUCTURE_STATUS_DISABLED.equals(def.getStructureState())) disabled = true;
			else enabled = true;
		}
		return disabled && !enabled;
	}
	/** Motivo por el que no vale la relación (null si vale); los antecesores del padre, en las relaciones dadas */
	private String _checkRelation(final String guid,final String bagOid,final String parent,final String labelOid,final String type,final List rels) {
		if (!_labels.containsKey(labelOid)) return "No existe la etiqueta";
		if (!bagOid.equals(_labelBags.get(labelOid))) return "La etiqueta no es de la bolsa " + bagOid + " de la estructura";
		if (!H.equals(type) && !R.equals(type)) return "Tipo de relacion desconocido: " + type;
		if (H.equals(type) && _isAncestorOrSelf(guid,labelOid,parent,rels)) return "La etiqueta es " + parent + " o antecesora suya: la relacion haria un ciclo";
		return null;
	}
	/** Si ancestor es la etiqueta o una antecesora suya (por cualquiera de sus padres) en las relaciones H de la estructura */
	private static boolean _isAncestorOrSelf(final String guid,final String ancestor,final String labelOid,final List rels) {
		if (ancestor.equals(labelOid)) return true;
		for (Iterator it = rels.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (guid.equals(rel.getStructureGuid()) && H.equals(rel.getRelationType()) && labelOid.equals(rel.getLabelGuid2())
			 && _isAncestorOrSelf(guid,ancestor,rel.getLabelGuid1(),rels)) return true;
		}
		return false;
	}
	/** Relaciones (H con el padre, R con las similares) de un nivel de items, y de sus hijos */
	private void _itemsRelations(final String guid,final String bagOid,final String parent,final Map items,final List relations,final Map errors) {
		if (items == null) return;
		int order = 1;
		for (Iterator it = items.values().iterator(); it.hasNext(); order++) {
			R01MStructureItem item = (R01MStructureItem)it.next();
			String labelOid = item.getRootLabel().getOid();
			String error = _checkRelation(guid,bagOid,parent,labelOid,H,relations);
			if (error != null) {
				errors.put(labelOid,error);
				continue;
			}
			relations.add(new R01MRelation(parent,labelOid,H,guid,String.valueOf(order)));
			_itemsRelations(guid,bagOid,labelOid,item.getChildren(),relations,errors);
			int simOrder = 1;
			for (Iterator sIt = item.getSimilarLabels().values().iterator(); sIt.hasNext(); simOrder++) {
				String similarOid = ((R01MStructureItem)sIt.next()).getRootLabel().getOid();
				error = _checkRelation(guid,bagOid,labelOid,similarOid,R,relations);
				if (error != null) errors.put(similarOid,error);
				else relations.add(new R01MRelation(labelOid,similarOid,R,guid,String.valueOf(simOrder)));
			}
		}
	}
	/** Árbol de items de la estructura a partir de sus relaciones */
	private R01MStructure _compose(final R01MStructureDefinition def) {
		R01MStructureDefinition defCopy = (R01MStructureDefinition)_copy(def);
		R01MStructure structure = new R01MStructure(defCopy);
		for (Iterator it = _relationsOf(def.getStructureGUID(),ROOT,H,true).iterator(); it.hasNext(); ) {
			structure.addStructureItem(_item(defCopy,((R01MRelation)it.next()).getLabelGuid2(),null,1));
		}
		return structure;
	}
	private R01MStructureItem _item(final R01MStructureDefinition def,final String labelOid,final R01MStructureItem parent,final int level) {
		R01MStructureItem item = new R01MStructureItem(def);
		item.setRootLabel((R01MLabel)_copy(_labels.get(labelOid)));
		item.setRole(level);
		item.setParent(parent);
		for (Iterator it = _relationsOf(def.getStructureGUID(),labelOid,H,true).iterator(); it.hasNext(); ) {
			item.addChild(_item(def,((R01MRelation)it.next()).getLabelGuid2(),item,level + 1));
		}
		for (Iterator it = _relationsOf(def.getStructureGUID(),labelOid,R,true).iterator(); it.hasNext(); ) {
			item.addSimilarLabel(new R01MStructureItem((R01MLabel)_copy(_labels.get(((R01MRelation)it.next()).getLabelGuid2()))));
		}
		return item;
	}
	/** Borra la etiqueta, sus hijas (en cualquier estructura) y sus relaciones */
	private void _removeLabel(final String labelOid) {
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (H.equals(rel.getRelationType()) && labelOid.equals(rel.getLabelGuid1()) && _labels.containsKey(rel.getLabelGuid2())) {
				_removeLabel(rel.getLabelGuid2());
				it = _relations.iterator();		// la lista ha cambiado: se vuelve a recorrer
			}
		}
		_labels.remove(labelOid);
		_labelBags.remove(labelOid);
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			R01MRelation rel = (R01MRelation)it.next();
			if (labelOid.equals(rel.getLabelGuid1()) || labelOid.equals(rel.getLabelGuid2())) it.remove();
		}
	}
	private void _removeRelations(final String guid) {
		for (Iterator it = _relations.iterator(); it.hasNext(); ) {
			if (guid.equals(((R01MRelation)it.next()).getStructureGuid())) it.remove();
		}
	}
	private static Object _copy(final Object obj) {
		return SerializationUtils.clone((Serializable)obj);
	}
	private static String _newOid(final String prefix) {
		return prefix + UUID.randomUUID().toString().replace("-","");
	}
	private static boolean _isEmpty(final String str) {
		return str == null || str.trim().length() == 0;
	}
}
