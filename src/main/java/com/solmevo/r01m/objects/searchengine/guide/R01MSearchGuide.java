package com.solmevo.r01m.objects.searchengine.guide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * una clase POJO para almacenar la informacion mapeada desde el xml que
 * define un guia de búsqueda
 */
public class R01MSearchGuide
     implements Serializable {
// ----------------------------------------------------------------------------------------------------
// 	ATTRIBUTES
// ----------------------------------------------------------------------------------------------------
	private static final long serialVersionUID = 3623968304877854630L;

	// guide basic props
	private String _guideDefOid;
	private Map _name;
	private Map _description;
	
	// nodes
	private R01MSearchGuideNode[] _firstLevelNodes;
	/**
	 * A null current node means navigation sits at the first level: next nodes and future elements
	 * come from _firstLevelNodes, and there are no past elements.
	 */
	private R01MSearchGuideNode _currentGuideNode = null;
	/**
	 * Keys are full paths in guide (branchDefPath + "/" + elementPathInBranch). findNode, gotoNode
	 * and cloneGuide only see nodes that are registered here under that key.
	 */
	private Map _guideNodesIndex = new HashMap(); 	// indice con TODOS los nodos de la guia 
													// 		- Map< String(nodePathInGuide),R01MSearchGuideNode>
	
// ----------------------------------------------------------------------------------------------------
// 	CONSTRUCTURES
// ----------------------------------------------------------------------------------------------------
	/**
	 * constructor vacio 
	 */
	public R01MSearchGuide() {
		super();
	}
	/**
	 * constructor utilizado para clonar una instancia
	 * @param newGuideDefOid
	 * @param newName
	 * @param newDescription
	 */
	public R01MSearchGuide(final String newGuideDefOid,
						   final Map newName,final Map newDescription) {
		// The maps are stored as given, not copied; cloneGuide passes in fresh copies itself. The
		// index starts empty and the current node starts null.
		this();
		_guideDefOid = newGuideDefOid;
		_description = newDescription;
		_name = newName;
	}
// ----------------------------------------------------------------------------------------------------
// 	BEAN METHODS (accedors)
// ----------------------------------------------------------------------------------------------------
	public String getGuideDefOid() {
		return _guideDefOid;
	}
	public void setGuideDefOid(final String theGuideDefOid) {
		_guideDefOid = theGuideDefOid;
	}
	public Map getName() {
		return _name;
	}
	public String getName(final String lang) {
		// Returns null both when there is no name map and when the language has no entry.
		return _name == null ? null : (String)_name.get(lang); 
	}
	public void setName(final Map theName) {
		_name = theName;
	}
	public Map getDescription() {
		return _description;
	}
	public String getDescription(final String lang) {
		return _description == null ? null : (String)_description.get(lang); 
	}
	public void setDescription(final Map theDescription) {
		_description = theDescription;
	}
	public R01MSearchGuideNode[] getFirstLevelNodes() {
		return _firstLevelNodes;
	}
	public void setFirstLevelNodes(final R01MSearchGuideNode[] theFirstLevelNodes) {
		_firstLevelNodes = theFirstLevelNodes;
	}

	public R01MSearchGuideNode getCurrentGuideNode() {
		return _currentGuideNode;
	}
	public void setCurrentGuideNode(final R01MSearchGuideNode theCurrentGuideNode) {
		_currentGuideNode = theCurrentGuideNode;
	}
		/**
		 * @return Map of [String(nodePathInGuide),R01MSearchGuideNode]
		 */
		public Map getGuideNodesIndex() {
			return _guideNodesIndex;
		}
		public void setGuideNodesIndex(final Map theNodeElementsIndex) {
			_guideNodesIndex = theNodeElementsIndex;
		}
// ----------------------------------------------------------------------------------------------------
// 	OTHER METHODS
// ----------------------------------------------------------------------------------------------------
		/**
		 * Devuelve un indice con los nodos de la guia cuyo path empieza por el de la rama
		 * indicada
		 * @param branchDefPath
		 * @return Map (String,R01MSearchGuideNode)) o null si no hay ninguno
		 */
		public Map getBranchNodesIndex(final String branchDefPath) {
			// Stays null unless some key matches, so a branch with no nodes returns null rather
			// than an empty map. Matching is done on whole path segments, so "a/b" does not match
			// keys starting with "a/bc".
			Map outBranchNodesIndex = null;
			
			Map index = getGuideNodesIndex();
			if (index == null) return null;
			
			Map.Entry me = null;
			R01MSearchGuideNode currNode = null;
			String currNodeGuidePath = null;
			for (Iterator it = index.entrySet().iterator(); it.hasNext(); ) {
				me = (Map.Entry)it.next();
				
				currNodeGuidePath = (String)me.getKey();
				currNode = (R01MSearchGuideNode)me.getValue();
				
				if (currNodeGuidePath.equals(branchDefPath) || currNodeGuidePath.startsWith(branchDefPath + "/")) {
					if (outBranchNodesIndex == null) outBranchNodesIndex = new HashMap();
					outBranchNodesIndex.put(currNodeGuidePath,currNode);
				}
			}
			return outBranchNodesIndex;
		}
		
		public R01MSearchGuideElement[] getFirstLevelNodesElements() {
			// Null when there are no first-level nodes; otherwise one element per node, in the
			// same order.
			R01MSearchGuideElement[] outEls = null;
			if (_firstLevelNodes != null) {
				outEls = new R01MSearchGuideElement[_firstLevelNodes.length];
				
				for (int i=0; i < _firstLevelNodes.length; i++) {
					outEls[i] = _firstLevelNodes[i].getNodeElement();
				}
			}
			return outEls;
		}
		/**
		 * ojo!, esto busca en la lista de próximos nodos el nodo de ese path
		 * @param nodeElementPathInBranch path del nodo buscado
		 * @return el nodo o null si no se encuentra
		 */
		public R01MSearchGuideNode getNextLevelNode(final String nodeElementPathInBranch) {
			// Looks only among the direct successors of the current node, or the first level when
			// there is none, not through the whole guide. It compares against the full path in
			// guide.
			R01MSearchGuideNode[] futureNodes = _currentGuideNode != null ? _currentGuideNode.getFutureNodesArray() : _firstLevelNodes;

			if (futureNodes == null) return null;
			
			R01MSearchGuideNode outNode = null;
			
			for (int i=0; i < futureNodes.length; i++) {
				if (futureNodes[i].getPathInGuide().equals(nodeElementPathInBranch)) {
					outNode = futureNodes[i];
					break;
				}
			}
			return outNode;
		}
		/**
		 * Devuelve los elementos de los futuros nodos del nodo actual
		 * @return array de R01MSearchGuideElement's
		 */		
		public R01MSearchGuideElement[] getCurrentNodeFutureElementsArray() {
			if (_currentGuideNode == null) return getFirstLevelNodesElements();
			return _currentGuideNode.getFutureElementsArray();
		}
		/**
		 * Devuelve los elementos de los nodos pasados
		 * @return
		 */
		public R01MSearchGuideElement[] getCurrentNodePastElementsArray() {
			if (_currentGuideNode == null) return null;
			return _currentGuideNode.getPastElementsArray();
		}
		/**
		 * Resetea el estado de los nodos futuros, i.e. vuelve a partir inicializar los nodos futuros o los primer nivel de nodos si el
		 * nodo actual es nulo
		 */
		public void resetFutureNodesState() {
			// With a current node only its future elements are reset. Without one, every
			// first-level element gets numberOfResults 0 and highlight off.
			if (_currentGuideNode != null) {
				_currentGuideNode.resetFutureNodeElements();
			} else {
				R01MSearchGuideElement[] firstLevelEls = getFirstLevelNodesElements();
				if (firstLevelEls != null) {
					for (int i=0; i < firstLevelEls.length; i++) {
						firstLevelEls[i].reset();
					}
				}
			}
		}
		/**
		 * Busca un nodo por su path en la guía
		 * @param nodePathInGuide
		 * @return
		 */
		public R01MSearchGuideNode findNode(final String nodePathInGuide) {
			R01MSearchGuideNode foundNode = _guideNodesIndex == null ? null : (R01MSearchGuideNode)_guideNodesIndex.get(nodePathInGuide);
			return foundNode;
		}
		/**
		 * Borra del índice de nodos y de las listas de nodos futuros: Funciona hacia abajo de la jerarquia
		 * ojo!: al usar R01MSearchGuide#removeNode, para borrar el nodo no pueden
		 * existir referencias a ese nodo en ninguna otra parte ni estar el nodo
		 * marcado como nodo actual
		 * @param nodePathInGuide
		 */
		public void removeNode(final String nodePathInGuide) {
			// A null path is ignored. The node is dropped from the index, then from every
			// future-node list reachable from the first level, then from the first level itself.
			// Parent links and the current node are left as they are, hence the rule above.
			if (nodePathInGuide == null) return;
			
			// borrar del índice
			this._guideNodesIndex.remove(nodePathInGuide);
			if (_firstLevelNodes == null) return;
			
			// buscar el nodo en el primer nivel (los primeros nodos no tienen parent)
			Set nodesToRemove = new HashSet();
			for (int i=0; i <_firstLevelNodes.length; i++) {
				_removeGuideNode(nodePathInGuide,
								 _firstLevelNodes[i]);
				// Recursion into the node runs before its own path is checked, so matches below a
				// node that is itself being removed are cleaned too.
				if (_firstLevelNodes[i].getPathInGuide().equals(nodePathInGuide)) {
					nodesToRemove.add(new Integer(i));
				}
			}
			// The array is rebuilt only when something matched, keeping the survivors in their
			// original order.
			if (nodesToRemove.size() > 0) {
				List newFirstLevelNodes = new ArrayList();
				for (int i=0; i <_firstLevelNodes.length; i++) {
					if (!nodesToRemove.contains(new Integer(i))) {
						newFirstLevelNodes.add(_firstLevelNodes[i]);
					}
				}
				_firstLevelNodes = (R01MSearchGuideNode[]) newFirstLevelNodes.toArray(new R01MSearchGuideNode[newFirstLevelNodes.size()]); 
			}
		}
		// funcion recursiva para eliminar de los nodos futuros los nodos con el path indicado
		private void _removeGuideNode(final String nodeToRemoveGuidePath,R01MSearchGuideNode node) {
			if (node.getFutureNodes() != null && node.getFutureNodes().size() > 0) {
				List nodesToRemove = new ArrayList();
				R01MSearchGuideNode currNode = null;
				int i=0;
				
				Iterator it = node.getFutureNodes().iterator();
				while(it.hasNext()){
					currNode = (R01MSearchGuideNode)it.next();
					
					_removeGuideNode(nodeToRemoveGuidePath,
									 currNode);
					if (currNode.getPathInGuide().equals(nodeToRemoveGuidePath)) {
						nodesToRemove.add(new Integer(i));
					}
					
					i++;
				}
				// Positions are collected first and removed afterwards, since removing from the
				// list while its iterator is open would throw ConcurrentModificationException.
				for (Iterator it1 = nodesToRemove.iterator(); it1.hasNext(); ) {
					int index = ((Integer)it1.next()).intValue();
					node.getFutureNodes().remove(index);
				}
			}
		}
		/**
		 * "sigue" la guia un elemento
		 * @param futureNodePathInGuide
		 * @return true si se puedo activar el nodo o false en caso contrario
		 *			ojo! un elemento sin guia no es un nodo futuro -en cada guia se incluyen los elementos del 1er nivel!-
		 */
		public boolean followGuide(final String futureNodePathInGuide) {
			// Delegates to gotoNode; direction is not checked, so any indexed path is accepted.
			return gotoNode(futureNodePathInGuide);
		}
		/**
		 * "rebobina" la guia un elemento
		 * @param pastNodePathInGuide
		 * @return true si se puedo activar el nodo o false en caso contrario
		 *			ojo! un elemento sin guia no es un nodo pasado ya que en cada guia se incluye al primer nivel
		 */	
		public boolean rewindGuide(final String pastNodePathInGuide) {
			return gotoNode(pastNodePathInGuide);
		}
		/**
		 * "va al nodo" de la jerarquía que tiene el nodePathInGuide
		 * @param nodePathInGuide
		 * @return
		 */
		public boolean gotoNode(final String nodePathInGuide) {
			// Returns true whenever the path is indexed, even when the node has no element and the
			// current node therefore stays unchanged. An unknown path returns false and leaves the
			// state untouched.
			R01MSearchGuideNode node = findNode(nodePathInGuide);
			if (node == null) return false;

			if (node.getNodeElement() != null) {
				setCurrentGuideNode(node);
			}
			return true;
		}
		/**
		 * Clona la propia instancia
		 * @return
		 */
		public R01MSearchGuide cloneGuide() {
			// Two passes: first every indexed node is cloned unlinked, then parent and future
			// links are wired by looking up clones by path, so no cloned link points back into
			// this guide. The current node is not carried over, so the clone starts at the first
			// level.
			R01MSearchGuide clonedGuide = new R01MSearchGuide(new String(_guideDefOid),_cloneStringMap(_name),_cloneStringMap(_description));
			
			Map clonedGuideIndex = clonedGuide.getGuideNodesIndex();
			R01MSearchGuideNode clonedNode = null;
			// la primera vez rellena el indice de nodos clonados, todavía sin enlazar entre sí
			for (Iterator it = _guideNodesIndex.values().iterator(); it.hasNext(); ) {
				clonedNode = ((R01MSearchGuideNode)it.next()).cloneNode(); // clonar el nodo sin conectarlo para evitar referencias clonadas
				clonedGuideIndex.put(clonedNode.getPathInGuide(),
									 clonedNode);							 
			}
			// la segunda, enlaza cada clon con su padre y sus nodos futuros clonados
			R01MSearchGuideNode masterNode = null;
			for (Iterator it = _guideNodesIndex.values().iterator(); it.hasNext(); ) {
				masterNode = (R01MSearchGuideNode)it.next();
				
				clonedNode = clonedGuide.findNode(masterNode.getPathInGuide());
				
				if (masterNode.getParentNode() != null) {
					// Relies on the parent, and on each future node below, being indexed too;
					// otherwise findNode returns null and that null is what gets linked.
					clonedNode.setParentNode(clonedGuide.findNode(masterNode.getParentNode().getPathInGuide()));
				}
				if (masterNode.getFutureNodes() != null) {
					for (Iterator fit = masterNode.getFutureNodes().iterator(); fit.hasNext(); ) {
						clonedNode.addFutureGuideNode(clonedGuide.findNode(((R01MSearchGuideNode)fit.next()).getPathInGuide()));
					}
				}
			}
			// por último tener en cuenta el primer nivel
			if (_firstLevelNodes != null) {
				R01MSearchGuideNode[] clonedGuideFirstLevelNodes = new R01MSearchGuideNode[_firstLevelNodes.length];
				for (int i=0; i < _firstLevelNodes.length; i++) {
					clonedGuideFirstLevelNodes[i] = clonedGuide.findNode(_firstLevelNodes[i].getPathInGuide());
				}
				clonedGuide.setFirstLevelNodes(clonedGuideFirstLevelNodes);
			}
			return clonedGuide;
		}
		// añade recursivamente al indice los nodos indicados y sus nodos futuros
		private static void _composeClonedNodesIndex(final Map index,final R01MSearchGuideNode[] nodes) {			
			for (int i=0; i < nodes.length; i++) {
				index.put(nodes[i].getPathInGuide(),
						  nodes[i]);
				if (nodes[i].getFutureNodes() != null) {
					_composeClonedNodesIndex(index,
											 nodes[i].getFutureNodesArray());
				}											 				
			}
		}
		private Map _cloneStringMap(final Map theMap) {
			Map outMap = null;
			if (theMap != null) {
				// Keys and values are copied as new Strings, so every value must be a String for
				// the cast to pass.
				outMap = new HashMap(theMap.size());
				for (Iterator it = theMap.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry me = (Map.Entry)it.next();
					outMap.put(new String((String)me.getKey()),
							   new String((String)me.getValue()));
				}
			}
			return outMap;
		}		
		/**
		 * Devuelve un String con datos de debug
		 * @return
		 */
		public String composeDebugInfo() {
			StringBuffer dbg = new StringBuffer();
			
			// The header shows only the Spanish ("es") name; first-level nodes print at indent
			// level 1 and their own output decides how deeper levels appear.
			dbg.append("GUIA: " + _name.get("es") + " guideDefOid=" + _guideDefOid + "\r\n");
			if (_firstLevelNodes != null) {
				for (int i=0; i < _firstLevelNodes.length; i++) {
					dbg.append(_firstLevelNodes[i].composeDebugInfo(1) + "\r\n");
				}
			}
			return dbg.toString();
		}
}
