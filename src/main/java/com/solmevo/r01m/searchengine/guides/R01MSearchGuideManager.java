package com.solmevo.r01m.searchengine.guides;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDefBranch;
import com.solmevo.r01m.config.objects.typology.R01MBaseTypologyObject;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.exceptions.R01MSearchGuideManagerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuide;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideNode;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedCluster;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedContentType;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedFamily;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedStructureCatalog;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class R01MSearchGuideManager {
///////////////////////////////////////////////////////////////////////////////////////////
//	Statics
///////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.searchEngine").intValue() != Level.OFF.intValue();
	
	/**
	 * Composed master guides keyed by guide definition oid. A definition is composed once and that
	 * guide is reused until removeGuide is called for its oid.
	 */
	private static Map _guidesCache;
///////////////////////////////////////////////////////////////////////////////////////////
//	Static Methods
///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Retorna una guia de navegacion
	 * @param guideOid
	 * @param qry
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	public static R01MSearchGuide getGuide(final String guideOid,
										   final R01MQueryObject qry) throws R01MSearchGuideManagerException {
		R01MSearchGuide guide = null;
		try {
			R01MSearchGuideDef guideDef = R01MClientFactory.getSearchEnginePersistenceAPI().loadGuideDef(guideOid);
			guide = R01MSearchGuideManager.getGuide(guideDef,qry);
		} catch  (R01MSearchStorageException ssEx) {
			// Only storage errors from loading the definition are wrapped here; composition errors
			// are already R01MSearchGuideManagerException and pass through unchanged.
			throw new R01MSearchGuideManagerException("Error al componer la guia a partir de su definici\ufffdn: " + ssEx.getMessage(),
													  ssEx);
		}

		return guide;
	}
	/**
	 * Quita de la cache la guia compuesta a partir de la definicion guideOid
	 * @param guideOid
	 */
	public static void removeGuide(final String guideOid) {
		synchronized (R01MSearchGuideManager.class) {
			if (_guidesCache != null) _guidesCache.remove(guideOid);
		}
	}
	/**
	 * Retorna una guia de navegacion
	 * @param guideDef
	 * @param qry
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	public static R01MSearchGuide getGuide(final R01MSearchGuideDef guideDef,
										   final R01MQueryObject qry) throws R01MSearchGuideManagerException {
		R01MSearchGuide outGuide = null;
		
		// A null definition yields a null guide, not an exception.
		if (guideDef == null) return outGuide;
		
		R01MSearchGuide masterGuide = null;
		synchronized (R01MSearchGuideManager.class) {
			if (_guidesCache == null) _guidesCache = new HashMap();

			// ver si la guia para esta definición ha sido previamente compuesta
			masterGuide = (R01MSearchGuide)_guidesCache.get(guideDef.getOid());
			if (masterGuide == null) {
				// If composition throws, nothing is put in the cache, so the next call tries again.
				masterGuide = R01MSearchGuideManager._composeGuide(guideDef);
				_guidesCache.put(guideDef.getOid(),
								 masterGuide);
			}
		}
		if (R01MSearchGuideManager.DEBUG) R01FLog.to("r01m.searchEngine").finest("Guia de navegaci\ufffdn\r\n"
										+ masterGuide.composeDebugInfo());

		// hay que tener en cuenta que no deben conservarse en la guía devuelta
		// sub-ramas que no se corresponden con la consulta
		outGuide = masterGuide.cloneGuide();
		// Pruning below removes nodes from outGuide, so it must not be the cached master.
		// Otherwise later queries would start from an already pruned guide.
		outGuide.setCurrentGuideNode(null); // no hay posición actual en el árbol...
		if (qry != null) {
			Set nodesToRetainPaths = new HashSet();
			Set clustersToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																				 outGuide.getGuideNodesIndex(),
																				 qry.getContentClusters());
			Set familiesToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																				 outGuide.getGuideNodesIndex(),
																				 qry.getContentFamilies());
			Set typosToRetain = R01MSearchGuideManager._findTypoNodesToRetain(guideDef,
																			  outGuide.getGuideNodesIndex(),
																			  qry.getContentTypes());
			// A null set means the query has no filter of that kind, so it adds nothing.
			if (clustersToRetain != null) nodesToRetainPaths.addAll(clustersToRetain);
			if (familiesToRetain != null) nodesToRetainPaths.addAll(familiesToRetain);
			if (typosToRetain != null) nodesToRetainPaths.addAll(typosToRetain);
			// An empty set, meaning no filter or no matching typology node, removes nothing. It
			// does not remove every typology node.
			if (nodesToRetainPaths != null && nodesToRetainPaths.size() > 0) {
				// hay que borrar de la guía los nodos que no están en la lista
				List nodesToRemove = new ArrayList();
				
				R01MSearchGuideNode currNode = null;
				String currNodePathInGuide = null;
				
				Map.Entry entry = null;
				// Paths are collected first and removed in a second loop, so the index map is not
				// changed while its entry iterator is open.
				for (Iterator it = outGuide.getGuideNodesIndex().entrySet().iterator(); it.hasNext(); ) {
					entry = (Map.Entry)it.next();
					
					currNode = (R01MSearchGuideNode)entry.getValue();
					currNodePathInGuide = (String)entry.getKey();
					// Structure nodes are never removed by this step; they are handled by the
					// catalog filter below.
					if (!currNode.getNodeType().equals("typo")) continue; // de momento solo exploramos nodos tipo tipología
					// Retention compares the path relative to the branch, but removal uses the
					// index key, which is the path in the guide. Nodes of different branches that
					// share a relative path are kept or removed together.
					// Se conservan también los descendientes (para seguir bajando por la guía) y los ascendientes de un nodo conservado
					boolean retained = false;
					for (Iterator rit = nodesToRetainPaths.iterator(); rit.hasNext() && !retained; ) {
						String retainedPath = (String)rit.next();
						retained = currNode.getPathInBranch().equals(retainedPath) || currNode.getPathInBranch().startsWith(retainedPath + "/") || retainedPath.startsWith(currNode.getPathInBranch() + "/");
					}
					if (!retained) nodesToRemove.add(currNodePathInGuide);	// NO se conserva: hay que borrarlo de la guía
				}		 
				for (Iterator it = nodesToRemove.iterator(); it.hasNext(); ) {
					outGuide.removeNode( (String)it.next());
				}
			}

			// [si hay filtro por catálogo, borrar los nodos que NO correspondan a las etiquetas seleccionadas]
			List structsToRemove = R01MSearchGuideManager._findStructureNodesToRemove(outGuide.getGuideNodesIndex(),qry.getCatalogLabelsAnd());
			if (structsToRemove != null) {
				for (Iterator it = structsToRemove.iterator(); it.hasNext(); ) {
					String structToRemove = (String)it.next();
					if (DEBUG) R01FLog.to("r01m.searchEngine").finest(structToRemove);
					outGuide.removeNode(structToRemove);
				}
			}


		}
		return outGuide;
	}
	/**
	 * Busca el listado de paths de los nodos de una guía q deben mantenerse en base a los objetos-resultado de las consultas
	 * (clusters,familias o tipos de contenidos)
	 * @param guideDef
	 * @param nodeIndex
	 * @param search
	 * @return
	 */
	private static Set _findTypoNodesToRetain(final R01MSearchGuideDef guideDef,
											  final Map nodeIndex,
											  final List/*<BaseSearchedTypoObj>*/ search) {
		// Null means no filter of this kind; the caller skips a null result.
		if (search == null) return null;
		
		Set nodesToRetainPaths = new HashSet();

		R01MBaseSearchedTypoObj currSearchedTypoObj = null;
		R01MSearchGuideNode currNode = null;
		R01MSearchGuideDefBranch branchDef = null;
		String[] currNodePathSplitted = null;
		for (Iterator cIt = search.iterator(); cIt.hasNext(); ) {
			currSearchedTypoObj = (R01MBaseSearchedTypoObj)cIt.next();
			for (Iterator gIt = nodeIndex.values().iterator(); gIt.hasNext(); ) {
				currNode = (R01MSearchGuideNode)gIt.next();
				if (!currNode.getNodeType().equals("typo")) continue;	// de momento solo nos interesan los nodos de tipología
				
				branchDef = guideDef.getBranchDef(currNode.getBranchDefPath());
				// The branch's starting path is prepended so the segment count gives the typology
				// level: 1 is a cluster, 2 a family, 3 a content type. For example, starting path
				// "InformacionGeneral" with node path "servicios" splits into 2 segments, so the
				// node is compared with searched families.
				currNodePathSplitted = ((branchDef.getStartingPath() == null || branchDef.getStartingPath().length() == 0) ? currNode.getPathInBranch() : (branchDef.getStartingPath() + "/" + currNode.getPathInBranch())).split("/");
				
				if (currSearchedTypoObj instanceof R01MSearchedCluster
				 && currNodePathSplitted.length == 1
				 && currNodePathSplitted[0].equals(currSearchedTypoObj.getOid())) { // cluster
					nodesToRetainPaths.add(currNode.getPathInBranch());
				} else if (currSearchedTypoObj instanceof R01MSearchedFamily
						 && currNodePathSplitted.length == 2
						 && currNodePathSplitted[1].equals(currSearchedTypoObj.getOid())) { // familia
					nodesToRetainPaths.add(currNode.getPathInBranch());
				} else if (currSearchedTypoObj instanceof R01MSearchedContentType
						 && currNodePathSplitted.length == 3
						 && currNodePathSplitted[2].equals(currSearchedTypoObj.getOid())) { // contenido
					nodesToRetainPaths.add(currNode.getPathInBranch());
				}
			}
		}
		return nodesToRetainPaths;
	}
	/**
	 * Busca el listado de paths de los nodos de los guías de tipo estructura de catalogación que deben elminarse e basea a los objetos-resultado de las consultas
	 * @param guideNodeIndex
	 * @param structureCats
	 * @return
	 */
	private static List _findStructureNodesToRemove(final Map guideNodeIndex,
													final List structureCats) {
		// Null means no catalog label filter, and the caller removes nothing.
		if (structureCats == null) return null;
		
		List nodesToRemovePaths = new ArrayList();

		R01MSearchedStructureCatalog currCat = null;
		R01MSearchGuideNode currNode = null,parentNode,currChildNode,currFirstLevelNode;
		String[] pathSplitted = null;
		for (Iterator sIt = structureCats.iterator(); sIt.hasNext(); ) {
			currCat = (R01MSearchedStructureCatalog)sIt.next();

			for (Iterator gIt = guideNodeIndex.values().iterator(); gIt.hasNext(); ) {
				currNode = (R01MSearchGuideNode)gIt.next();
				if (!currNode.getNodeType().equals("structure")) continue; // de momento solo nos interesan los nodos de estructura de catalogación
				// The match is a whole-segment test on the path, so any node whose path has the
				// label oid as one of its segments counts as selected.
				if (("/" + currNode.getPathInBranch() + "/").indexOf("/" + currCat.getLabelOid() + "/") < 0) continue; // el path en el branch debe incluir la etiqueta de la estructura por la que se ha cribado la consulta
				
				// Si todos los nodos hermanos a este NO correspondan a la etiqueta seleccionada, hay que quitarlos
				parentNode = currNode.getParentNode();
				// For a selected node that has a parent, only its siblings without the label are
				// removed. For a first-level node, every structure node in the whole index whose
				// guide path lacks the label is removed.
				if (parentNode != null) {
					for (Iterator pIt = parentNode.getFutureNodes().iterator(); pIt.hasNext(); ) {
						currChildNode = (R01MSearchGuideNode)pIt.next();
						if (("/" + currChildNode.getPathInBranch() + "/").indexOf("/" + currCat.getLabelOid() + "/") < 0) {
							// The same sibling path can be added once for each matching sibling,
							// so removeNode may receive a path more than once.
							nodesToRemovePaths.add(currChildNode.getPathInGuide());
						}
					}
				} else {
					for (Iterator firstLevelIt = guideNodeIndex.values().iterator(); firstLevelIt.hasNext(); ) {
						currFirstLevelNode = (R01MSearchGuideNode)firstLevelIt.next();
						
						if (!currFirstLevelNode.getNodeType().equals("structure")) continue;	// solo nos interesan los nodos de estructura de catalogación
						// This test uses the path in the guide, while the tests above use the path
						// in the branch.
						if (("/" + currFirstLevelNode.getPathInGuide() + "/").indexOf("/" + currCat.getLabelOid() + "/") < 0) nodesToRemovePaths.add(currFirstLevelNode.getPathInGuide());
					}
				}
			}
		}		
		return nodesToRemovePaths;
	}
	/**
	 * Crea una guia de naveagción a partir de su definición
	 * Cada nivel se corresponde con la definición de un branch
	 * @param guideDef
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static R01MSearchGuide _composeGuide(final R01MSearchGuideDef guideDef) throws R01MSearchGuideManagerException {
		R01MSearchGuide outGuide = new R01MSearchGuide(guideDef.getOid(),
													   guideDef.getName(),
													   guideDef.getDescription());
		R01MSearchGuideDefBranch startingBranch = guideDef.getStartingBranch();    	// nodo principal
		R01MSearchGuideNode[] firstLevelNodes = R01MSearchGuideManager._composeBranch(outGuide.getGuideNodesIndex(),
																					 startingBranch);
		outGuide.setFirstLevelNodes(firstLevelNodes);
		return outGuide;
	}
	/**
	 * Carga un branch en base a a su definición
	 * @param guideIndex indice con todos los nodos de la guia
	 * @param branchDef
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static R01MSearchGuideNode[] _composeBranch(final Map /*<String,R01MSearchGuideNode>*/ guideIndex,final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		if (branchDef == null) return null;
		
		R01MSearchGuideNode[] branchNodes = null;
		String branchType = branchDef.getBranchType();
		if (branchType.equals("typo")) { // branchType == tipología
			branchNodes = R01MSearchGuideManager._composeTypoBranch(branchDef);
		} else if (branchType.equals("structure")) { // branchType == estructura de catalogación
			branchNodes = R01MSearchGuideManager._composeStructureBranch(branchDef);
		} else if (branchType.equals("geoStructure")) { // branchType == estructura geográfica
			// Geographic structure branches are not supported and always fail.
			throw new R01MSearchGuideManagerException("NO implementado de momento!");
		}
		
		// [3] Incluir estos nodos por primera vez, o substituir los ya existentes del branch (este mismo branch pudo haber sido cargado antes)
		//     para mantener los nodos hijos ya cargados previamente
		Map/*<String,R01MSearchGuideNode>*/ branchNodesIndex = new HashMap();		
		if (branchNodes != null) R01MSearchGuideManager._composeBranchNodesIndex(branchNodesIndex, branchNodes);
		// Nodes are keyed by path in the guide; a branch composed again replaces entries with the
		// same path.
		guideIndex.putAll(branchNodesIndex);

		// [4] Actualizar los nodos de este branch
		if (branchNodes != null) {
			// Llamar al branch hijo recursivamente y añadir sus nodos como nodos-futuros de cada nodo de este branch
			if (branchDef.getNextLevelBranch() != null) {
				// The next branch is composed once. The same node instances are then attached
				// under every qualifying node of this branch.
				R01MSearchGuideNode[] nextLevelBranchNodes = R01MSearchGuideManager._composeBranch(guideIndex,branchDef.getNextLevelBranch());
				if (nextLevelBranchNodes != null) {
					R01MSearchGuideNode currNode = null;
					// branchNodesIndex holds this branch's nodes at every loaded depth but none
					// from the next branch. Nodes that already have future nodes are skipped, so
					// the next branch hangs below the deepest nodes of this branch.
					for (Iterator it = branchNodesIndex.values().iterator(); it.hasNext(); ) {
						currNode = (R01MSearchGuideNode)it.next();
						//!! Importante: Solo añadir los nodos hijo si NO tienen nodos futuros ya cargados desde
						//               un branch complementario
						//               Ej: en el caso de que existan dos branches estructuras complementarias de categorización, de descripción y de presentación
						//                   si por ejemplo vamos a cargar el branch de categorización que cuelga de un nodo del branch de descripción,
						//                   al final nos quedarían en los nodos futuros del branch de descripción nodos futuros repetidos
						//                   provenientes del branch de categorización y del branch de presentación!!!
						//                   (Tendríamos X * 2 veces los nodos repetidos siendo X = número de nodos futuros del branch complementario compartido)
						if (currNode.getFutureNodes() == null || currNode.getFutureNodes().size() == 0) {
							for (int i=0; i<nextLevelBranchNodes.length; i++) currNode.addFutureGuideNode(nextLevelBranchNodes[i]);
						}							
					}
				}
			}		
		}		
		return branchNodes;
	}
	/**
	 * Carga un nodo inicial en un index se nodos (nodo se guia:
	 * 		String:nodeRelativePathInGuide)
	 * Tiene en cuenta q ese nodo puede haber sido previamente cargado, al se ha podido actualizar los hijos FUTURE de este nodo
	 * @param index
	 * @param nodes
	 */
	private static void _composeBranchNodesIndex(final Map/*<String,R01MSearchGuideNode>*/ index,final R01MSearchGuideNode[] nodes) {
		for (int i=0; i<nodes.length; i++) {
			index.put(nodes[i].getPathInGuide(),
					  nodes[i]);
			// Recurses so nested future nodes are indexed by their guide path as well.
			if (nodes[i].getFutureNodes() != null) R01MSearchGuideManager._composeBranchNodesIndex(index,
														   										   nodes[i].getFutureNodesArray());
		}
	}
	/**
	 * Carga un branch de tipo estructura de catalogación en futuros nodos de una guía
	 * @param branchDef definición del branch
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static R01MSearchGuideNode[] _composeStructureBranch(final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		String startingPath = branchDef.getStartingPath();   // el primer nivel define el eje (+ label si se especifíca)
		if (startingPath == null || startingPath.length() == 0) throw new R01MSearchGuideManagerException("NO se puede crear el branch tipo estructura de catalogaci\ufffdn ya que al menos se debe indicar el EJE en la propiedad startingPath de la definici\ufffdn del branch!");
		
		// Element 0 is the structure (axis) oid; any further elements are label oids walked level
		// by level. For example, "thesax/01/08" starts from the children of label 08 under label
		// 01.
		String[] startingPathEls = startingPath.split("/");
		String structureOid = startingPathEls[0];
		
		// cargar la estructura y buscar el nivel de las etiquetas desde el que se debe cargar el branch (si se ha indicado una etiqueta en lugar del eje sólo)
		R01MStructure structure = null;
		try { 
			structure = R01MClientFactory.getCatalogAPI().loadStructure(structureOid);
		} catch (R01MCatalogException catEx) {
			throw new R01MSearchGuideManagerException("Error al cargar la estructura " + structureOid + ": " + catEx.getMessage(),
													  catEx);
		}
		if (structure == null) throw new R01MSearchGuideManagerException("NO se ha cargado la estructura " + structureOid);
		
		// - buscar el conjunto de etiquetas desde donde se debe generar el branch: por defecto el eje tiene las etiquetas del primer nivel
		//	 si se ha especificado una etiqueta de primer nivel, desde esta etiqueta
		Map children = structure.getStructuresItem();	// obtener el 1er nivel de etiquetas
		R01MStructureItem currItem = null;
		String currLabelOid = null;
		// If a level has no children, the walk stops and any remaining path elements are not
		// checked.
		for (int i=1; children != null && i<startingPathEls.length; i++) {	// CUIDADO!! i=1 xq el 0 define el eje!!
			currLabelOid = startingPathEls[i];
			currItem = (R01MStructureItem)children.get(currLabelOid);	// obtener la etiqueta propuesta del 1er nivel de la estructura
			if (currItem == null) throw new R01MSearchGuideManagerException("La etiqueta " + currLabelOid + " NO existe en el eje " + structureOid + ": Revisa la ruta especificada en la propiedad startingPath de la definici\ufffdn del branch!!!");
			
			children = currItem.getChildren();
		}
		
		// The path ended on a label with no children, so that label alone becomes the single
		// first-level node.
		if (children == null && currItem != null) { // caso  startingPath thesax/01/08/01
			// no hay más niveles: crear un children con la etiqueta del último nodo
			children = new HashMap(1);
			children.put(currItem.getRootLabel().getOid(),
					  currItem);
		}
				
		// - cargar en el children-temp los hijos de cada etiqueta, hasta el nivel máximo
		R01MSearchGuideNode[] outNodes = R01MSearchGuideManager._composeStructureBranchNodes(branchDef.getMaxLevels(),
																							 1,
																							 branchDef.getPathInGuide(),
																							 null,
																							 children);
		return outNodes;
	}
	/**
	 * Crea los nodos de una guía para un nodo de un branch de dstructura de catalogación en base a un conjunto de etiquetas que son los hijos
	 * @param maxLevels máximo nivel hasta el que deberá cargarse la estructura
	 * @param currLevel nivel actual de carga
	 * @param branchDefPath path del branch donde se carga esta estructura de catalogación
	 * @param parentNodePath path relativo (dentro del branch) del nodo padre 
	 * @param children conjunto de hijos a cargar
	 * @return
	 */
	private static R01MSearchGuideNode[] _composeStructureBranchNodes(final int maxLevels,
																 	  final int currLevel,
																 	  final String branchDefPath,
																 	  final String parentNodePath, 
																 	  final Map children) {
		if (children == null) return null;
		
		// One node per child. The order of the nodes follows the iteration order of the map.
		R01MSearchGuideNode[] outNodes = new R01MSearchGuideNode[children.size()];
		
		Iterator cIt = children.values().iterator();
		int i=0;
		R01MStructureItem currItem = null;
		while (cIt.hasNext()) {
			currItem = (R01MStructureItem)cIt.next();
			Map itemDescriptions = null;
			R01MLabel label = currItem.getRootLabel();
			// Descriptions are keyed by term language. They stay null when the label has no
			// standardized terms.
			if (label.getStandardizedTerms() != null) {
				itemDescriptions = new HashMap(label.getStandardizedTerms().size());
				R01MTerm term = null;
				for (Iterator lIt = label.getStandardizedTerms().values().iterator(); lIt.hasNext(); ) {
					term = (R01MTerm)lIt.next();
					itemDescriptions.put(term.getLanguage(), term.getValue());
				}
			}
			// The first level has no leading slash. For example, parent "01/08" and label "03"
			// give "01/08/03".
			String currNodePathInBranch = (parentNodePath == null ? "" : (parentNodePath + "/")) + currItem.getRootLabel().getOid();
			R01MSearchGuideNode itemNode = new R01MSearchGuideNode("structure",
																
															  branchDefPath,
															  currNodePathInBranch,
															  itemDescriptions);
			// Carga recursivamente los hijos? si 
			R01MSearchGuideNode[] childNodes = null;
			// currLevel starts at 1, so the first level is always built. With maxLevels 2, levels
			// 1 and 2 are built; with maxLevels 1 or less, only the first level is built.
			if (currLevel < maxLevels) childNodes = R01MSearchGuideManager._composeStructureBranchNodes(maxLevels,
																										currLevel+1,
																										branchDefPath,
																								   		currNodePathInBranch,
																								   		currItem.getChildren());
			if (childNodes != null) itemNode.setFutureNodesFromArray(childNodes);
			
			outNodes[i] = itemNode;
			i++;
		}
		return outNodes;
	}
	/**
	 * Carga un branch de tipo tipologia en futuros nodos de una guía
	 * La propiedad startingPath define el ámbito donde deben cargarse los nodos del branch
	 * xej:
	 *    clusterOid/familyOid/typoOid
	 *    xq no pueden haber más diesl niveles q estos (cluster/familia/tipo)
	 * 
	 * Si no se especifica la propiedad startingPath, se cargan todos los clusters (nodos raiz)
	 * @param branchDef definción del branch
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static R01MSearchGuideNode[] _composeTypoBranch(final R01MSearchGuideDefBranch branchDef) throws R01MSearchGuideManagerException {
		String startingPath = branchDef.getStartingPath();   // el primer nivel define el conjunto de elementos que deben cargarse
																  // por ej. path="clusters" o bien path="InformacionGeneral/servicios"
		R01MBaseTypologyObject typoObj = null;			// objeto tipología padre del cual empezar a cargar els branch
		R01MSearchGuideNode[] outNodes = null;
		if (startingPath != null && startingPath.length() > 0) {
			String[] startingPathEls = startingPath.split("/");
			// A typology path has at most three levels, cluster/family/type. Deeper paths are
			// rejected.
			if (startingPathEls.length > 3) throw new R01MSearchGuideManagerException("Error en la definici\ufffdn del branch de la guia: en una guia tipol\ufffdgica solo hay tres niveles: cluster/familia/tipo.\r\nRevisa la propiedad startingPath de la definici\ufffdn del branch");
			
			typoObj = R01MSearchGuideManager._obtainFirstBranchTypologyObjectConfig(branchDef.getStartingPath());
			
			Map children = typoObj.getChildren();
			// A path that ends on a content type shows that type itself as the only node instead
			// of its children.
			if (typoObj instanceof R01MContentType) {
				// si se especifica un TIPO de contenido como nodo-path de entrada es porque queremos
				// que este sea el ÚNICO nodo
				children = new HashMap();
				children.put(typoObj.getOid(),
							 typoObj);
			}
			
			// - cargar en el children-temp los hijos de cada etiqueta, hasta el nivel máximo
			outNodes = R01MSearchGuideManager._composeTypoBranchNodes(branchDef.getMaxLevels(),
																		   1,
																		   branchDef.getPathInGuide(),
																		   null,	// parent path all comienzo
																		   children);			
		} else {
			// Without a starting path, every configured cluster becomes a first-level node.
			Map clusters = R01MSearchGuideManager._obtainClustersConfig();
			outNodes = R01MSearchGuideManager._composeTypoBranchNodes(branchDef.getMaxLevels(),
																   	  1,
																   	  branchDef.getPathInGuide(),
																   	  null,	// parent path all comienzo
																   	  clusters);
		}
		return outNodes;
	}
	/**
	 * Crea los nodos de una guía para un nodo de un branch tipología en base a un conjunto de cluster,familias o tipos que son los hijos
	 * @param maxLevels máximo nivel hasta el que deberá cargarse la estructura
	 * @param currLevel nivel actual de carga
	 * @param branchDefPath path del branch donde se carga esta estructura de catalogación
	 * @param parentNodePath path relativo (dentro del branch) del nodo padre 
	 * @param children conjunto de hijos a cargar
	 * @return
	 */
	private static R01MSearchGuideNode[] _composeTypoBranchNodes(final int maxLevels,
														 	 	 final int currLevel,
														 	 	 final String branchDefPath,
														 	 	 final String parentNodePath, 
														 	 	 final Map children) {
		if (children == null) return null;
		
		R01MSearchGuideNode[] outNodes = new R01MSearchGuideNode[children.size()];
		
		Iterator cIt = children.values().iterator();
		int i=0;
		R01MBaseTypologyObject currTypoObj = null;
		Map itemDescriptions = null;
		String currNodePathInBranch = null;
		while (cIt.hasNext()) {
			currTypoObj = (R01MBaseTypologyObject)cIt.next();
			itemDescriptions = currTypoObj.getPublicName();
			
			// Builds the path the same way as for structures; a node's segment count under the
			// branch's starting path later decides its level in _findTypoNodesToRetain.
			currNodePathInBranch = (parentNodePath == null ? "" : (parentNodePath + "/")) + currTypoObj.getOid();
			R01MSearchGuideNode itemNode = new R01MSearchGuideNode("typo",
																   branchDefPath,
																   currNodePathInBranch,
																   itemDescriptions);
			// Carga recursivamente los hijos? si 
			R01MSearchGuideNode[] childNodes = null;
			// Same level rule as for structures: levels 1 through maxLevels are built.
			if (currLevel < maxLevels) childNodes = R01MSearchGuideManager._composeTypoBranchNodes(maxLevels,
																										currLevel+1,
																										branchDefPath,
																								   		currNodePathInBranch,
																								   		currTypoObj.getChildren());
			if (childNodes != null) itemNode.setFutureNodesFromArray(childNodes);
			
			outNodes[i] = itemNode;
			i++;
		}
		return outNodes;
	}
	/**
	 * Carga la configuración de un 1er nivel de tipo contenido
	 * @param typoPath
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static R01MBaseTypologyObject _obtainFirstBranchTypologyObjectConfig(final String typoPath) throws R01MSearchGuideManagerException {		
		Map clusters = R01MSearchGuideManager._obtainClustersConfig();
		
		String[] typoPathEls = typoPath.split("/");
		if (typoPathEls.length > 3) throw new R01MSearchGuideManagerException("Error en la definici\ufffdn del branch de la guia: en una guia tipol\ufffdgica solo hay tres niveles: cluster/familia/tipo.\r\nRevisa la propiedad startingPath de la definici\ufffdn del branch");
		
		R01MContentCluster cluster = null;
		R01MContentFamily family = null;
		R01MContentType type = null;
		
		// Each level is looked up inside the previous one. A missing cluster or family leaves the
		// deeper levels null, which ends in the exception below.
		if (typoPathEls.length >= 1) cluster = (R01MContentCluster)clusters.get(typoPathEls[0]);					// cluster - CUIDADO!! typoPathEls[0] = clusterOid
		if (typoPathEls.length >= 2 && cluster != null) family = cluster.getFamily(typoPathEls[1]);// familia - CUIDADO!! typoPathEls[1] = familyOid
		if (typoPathEls.length == 3 && family != null) type = family.getType(typoPathEls[2]);		// tipo - CUIDADO!! typoPathEls[2] = typoOid
		
		
		R01MBaseTypologyObject outTypoObj = null;
		if (typoPathEls.length == 1) outTypoObj = cluster;
		else
		if (typoPathEls.length == 2) outTypoObj = family;
		else
		if (typoPathEls.length == 3) outTypoObj = type;
		// Any segment that does not resolve fails the whole branch, rather than loading a partial
		// branch.
		if (outTypoObj == null) throw new R01MSearchGuideManagerException("NO se ha podido cargar la configuraci\ufffdn de alguno de los objetos de tipolog\ufffda de la ruta " + typoPath);
		
		return outTypoObj;
	}
	/**
	 * Carga la configuración sobre todos los clusters
	 * @return
	 * @throws R01MSearchGuideManagerException
	 */
	private static Map/*<ContentCluster>*/ _obtainClustersConfig() throws R01MSearchGuideManagerException {
		Map clusters = null;
		try { 
			clusters = R01MClientFactory.getTypologyConfigAPI().getAllClusterConfig(); // ConfigLoadException
		} catch (R01MConfigLoadException cfgLoadEx) {
			throw new R01MSearchGuideManagerException("Error al obtener la configuraci\ufffdn de los clusters: " + cfgLoadEx.getMessage(),
										  			  cfgLoadEx);
		}
		// A null configuration is treated as an error, so callers can rely on a non-null map.
		if (clusters == null) throw new R01MSearchGuideManagerException("NO se ha podido obtener la configuraci\ufffdn de los clusters!!");
		
		return clusters;
	}
}
