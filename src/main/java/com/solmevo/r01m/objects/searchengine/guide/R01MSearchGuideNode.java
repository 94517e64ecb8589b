package com.solmevo.r01m.objects.searchengine.guide;

import com.solmevo.r01f.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Un nodo del grafo que representa la "guía" de búsqueda
 */
public class R01MSearchGuideNode
	 implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3000958207014210919L;
	
	
	// el verdadero nodo mediante el que se recorre el árbol de la Guía se ha "clonado"... 
	private boolean _clonedNode;
	
	// nodo del que viene
	private R01MSearchGuideNode _parentNode;
	
	// nodos en los que se puede mover cursor de filtros desde el nodo actual
	private List _futureNodes;
	
	// info específica del nodo
	private R01MSearchGuideElement _nodeElement;
	
	/**
	 * Tipo de nodo
	 */
	private String _nodeType = null;
	
	
	///////////////////////////////////	
	/// CTORS
	public R01MSearchGuideNode ()
	{
		
	}
	/**
	 * Copy CTOR
	 * @param src
	 */
	public R01MSearchGuideNode (final R01MSearchGuideNode src)
	{
		// The copy shares the parent, the future-node list and the element with the source, so a
		// change to the list shows in both. _clonedNode starts false.
		this._parentNode = src.getParentNode();
		this._futureNodes = src.getFutureNodes();
		this._nodeElement = src.getNodeElement();
		this._nodeType = src.getNodeType();
	}
	/**
	 * CTOR
	 * @param newNodeType
	 * @param newBranchDefPath
	 * @param newNodeElementPathInBranch
	 * @param newNodeElementDescs
	 */
	public R01MSearchGuideNode (final String newNodeType, 
								final String newBranchDefPath,
								final String newNodeElementPathInBranch,
								final Map newNodeElementDescs )
	{
		this._nodeType = newNodeType;
		this._nodeElement = new R01MSearchGuideElement (newBranchDefPath,newNodeElementPathInBranch,newNodeElementDescs);
	}
	/**
	 * CTOR
	 * @param newNodeType
	 * @param newParentNode
	 */
	public R01MSearchGuideNode (final String newNodeType, 
								final R01MSearchGuideNode newParentNode )
	{
		this._nodeType = newNodeType;
		this._parentNode = newParentNode;
	}
	
	public R01MSearchGuideNode (final String newNodeType,
								final R01MSearchGuideElement newElement)
	{
		this._nodeElement = newElement;
		this._nodeType = newNodeType;
	}
	/**
	 * CTOR
	 * @param newNodeType
	 * @param newParentNode
	 * @param newElement
	 */
	public R01MSearchGuideNode (final String newNodeType,
								final R01MSearchGuideNode newParentNode,
								final R01MSearchGuideElement newElement )
	{
		// Sets the type and parent first, then the element.
		this(newNodeType,newParentNode);
		this._nodeElement = newElement;
	}

	////////////////////////////////////////////////////////////////////////
	/// 	OPERACIONES CON LOS NODOS FUTUROS
	////////////////////////////////////////////////////////////////////////
	/**
	 * Añade un nodo futuro
	 * @param futureNode
	 */
	public void addFutureGuideNode (final R01MSearchGuideNode futureNode)
	{
		if (futureNode==null)
			return;
		
		if (this._futureNodes==null)
			this._futureNodes = new ArrayList();
		
		this._futureNodes.add (futureNode);		
	}
	
	/**
	 * Elimina un nodo futuro
	 * @param nodePathInGuide
	 */
	public void removeFutureGuideNode (final String nodePathInGuide)
	{
		if (this._futureNodes==null)
			return;
		
		int idx = 0;
		boolean nodeFound = false;
		// The index is recorded here and the removal happens after the loop. Removing inside the
		// iteration would break the iterator. Only the first node whose path in guide matches is
		// removed.
		for (Iterator it=this._futureNodes.iterator(); it.hasNext(); )
		{
			R01MSearchGuideNode currFutureNode = (R01MSearchGuideNode)it.next();			
			// Every future node needs an element, since a node without one gives a null path and
			// equals then throws.
			if (currFutureNode.getPathInGuide().equals(nodePathInGuide))
			{
				nodeFound = true;
				break;
			}
			idx++;
		}
		if (nodeFound)
		{
			this._futureNodes.remove(idx);
		}
	}
	
	/**
	 * Devuelve un array con los elementos de los nodos futuros
	 * @return los elementos o null si no hay nodos futuros
	 */
	public R01MSearchGuideElement[] getFutureElementsArray()
	{
		// Returns null when no list exists. An existing list that is empty, or whose nodes all
		// lack elements, gives an empty array instead.
		if (this._futureNodes==null)
			return null;
		
		List futureGuideElements = new ArrayList ();
		R01MSearchGuideNode currFutureNode = null;
		for (Iterator it=this._futureNodes.iterator(); it.hasNext(); )
		{
			currFutureNode = (R01MSearchGuideNode)it.next();
			if (currFutureNode.getNodeElement()!=null)
				futureGuideElements.add (currFutureNode.getNodeElement());
		}
		
		return (R01MSearchGuideElement[])futureGuideElements.toArray(new R01MSearchGuideElement[futureGuideElements.size()]);
		
	}
	/**
	 * Obtiene los elementos de los nodos anteriores, del más lejano al más cercano
	 * @return los elementos o null si no hay nodo padre
	 */
	public R01MSearchGuideElement[] getPastElementsArray()
	{
		// The result covers ancestors only, never this node's own element.
		if (_parentNode==null)
			return null;
		
		List pastGuideElements = new ArrayList ();
		R01MSearchGuideNode currPastNod = this._parentNode;
		
		do
		{
			if (currPastNod.getNodeElement()!=null)
				pastGuideElements.add (0,currPastNod.getNodeElement());			
			currPastNod = currPastNod.getParentNode();
			
		}while (currPastNod!=null);
		
		return (R01MSearchGuideElement[])pastGuideElements.toArray(new R01MSearchGuideElement[pastGuideElements.size()]);
	}
	
	////////////////////////////////////////////////////////////////////////
	/// 	OPERACIONES SOBRE EL ESTADO DEL NODO
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Establece el estado de resultados, highlight, etc del nodo
	 * 
	 * @param newNumberOfResultsForNode
	 * @param isNodeSelected
	 */
	public void setNodeElementState (final int newNumberOfResultsForNode, final boolean isNodeSelected)
	{
		// A node without an element ignores the new state.
		if (this._nodeElement==null)
			return;
		
		// cargamos el estado en el nodo
		this._nodeElement.setHighLight (isNodeSelected);
		this._nodeElement.setNumberOfResults (newNumberOfResultsForNode);
	}
	/**
	 * Acumula el estado de resultados, highlight, etc al del nodo
	 * 
	 * @param newNumberOfResultsForNode
	 * @param isNodeSelected
	 */
	public void addNodeElementState (final int newNumberOfResultsForNode, final boolean isNodeSelected)
	{
		if (this._nodeElement==null)
			return;
		
		// cargamos el estado en el nodo
		this._nodeElement.setHighLight (this._nodeElement.isHighLight() | isNodeSelected);
		this._nodeElement.setNumberOfResults (this._nodeElement.getNumberOfResults()+newNumberOfResultsForNode);
	}
	/**
	 * Resetea al valor inicial la info del nodo
	 */
	public void resetNodeElement ()
	{
		if (this._nodeElement !=null)
			this._nodeElement.reset();
	}
	/**
	 * Resetea al valor inicial los estados de los nodos futuros
	 */
	public void resetFutureNodeElements ()
	{
		if (this._futureNodes==null)
			return;
		
		R01MSearchGuideNode theNod = null;
		for (Iterator it=this._futureNodes.iterator(); it.hasNext(); )
		{
			theNod = (R01MSearchGuideNode)it.next();
			theNod.resetNodeElement();
		}
	}
	
	///////////////////////////////////////
	/// Compone un clon del nodo
	///////////////////////////////////////
	public R01MSearchGuideNode cloneNode (final R01MSearchGuideNode parentNode)
	{
		// Once a node is marked as cloned it is returned as is. This also ends the recursion when
		// a future node is itself already a clone.
		if (this.isClonedNode())
			return this;
		
		// clonar la info del elemento
		R01MSearchGuideElement clonedEl = this._nodeElement.cloneElement();
		
		// The node type must not be null here, because new String(null) throws.
		R01MSearchGuideNode clonedNode = new R01MSearchGuideNode (new String(this._nodeType),parentNode,clonedEl);
		clonedNode.setClonedNode(true);
		
		// crear los nodos futuros
		if (this._futureNodes !=null)
		{
			// setFutureNodes with an empty list only installs the list. Children are attached one
			// by one below.
			clonedNode.setFutureNodes(new ArrayList(this._futureNodes.size()));
			for (Iterator it = this._futureNodes.iterator(); it.hasNext(); )
			{
				R01MSearchGuideNode futureNode = (R01MSearchGuideNode)it.next();
				
				// The cloned node is passed as the parent, so children of the clone point at the
				// clone and not at this node.
				R01MSearchGuideNode clonedFutureNode = futureNode.cloneNode(clonedNode);

				// los nodos futuros de otra rama no mantienen el padre
				if (!clonedFutureNode.getBranchDefPath().equals(clonedNode.getBranchDefPath()))
					clonedFutureNode.setParentNode(null);
				
				clonedNode.addFutureGuideNode(clonedFutureNode);
			}
		}
		return clonedNode;
	}
	
	/**
	 * Obtiene un clon del nodo actual
	 * @return el clon, o el propio nodo si ya es un clon
	 */
	public R01MSearchGuideNode cloneNode ()
	{
		// This shallow clone copies only the type and a cloned element. It has no parent and no
		// future nodes.
		if (this.isClonedNode())
			return this;
		
		// clonar la info del elemento
		R01MSearchGuideElement clonedEl = this._nodeElement.cloneElement();
		
		// crear el clon del nodo
		R01MSearchGuideNode clonedNode = new R01MSearchGuideNode (_nodeType,clonedEl);
		clonedNode.setClonedNode(true);
		
		return clonedNode;
	}
	
	
	////////////////////////////////////////////////////////////////////////
	/// 	INFORMACION DE DEBUG
	////////////////////////////////////////////////////////////////////////
	String composeDebugInfo (final int level)
	{
		StringBuffer dbg = new StringBuffer ();
		
		// Indentation is one tab per level. Future nodes are written one level deeper.
		String tab = new String (StringUtils.getCharArray('\t',level));
		if (this._nodeElement != null)
			dbg.append (this._nodeElement.composeDebugInfo(level)).append("\r\n");
		
		
		if (this._futureNodes !=null)
		{			
			if (this._futureNodes!=null)			
				dbg.append (tab).append ("* Nodos Futuros...").append ("\r\n");
			
			R01MSearchGuideNode futureNode = null;
			for (Iterator it = this._futureNodes.iterator(); it.hasNext(); )	
			{
				futureNode = (R01MSearchGuideNode)it.next();	
				dbg.append (futureNode.composeDebugInfo(level + 1));
				
				// The line break goes only between future nodes, not after the last one.
				if (it.hasNext())
					dbg.append ("\r\n");
			}
		}
		return dbg.toString();
	}
	/**
	 * @return Returns the clonedNode.
	 */
	public boolean isClonedNode() {
		return this._clonedNode;
	}
	/**
	 * @param clonedNode The clonedNode to set.
	 */
	public void setClonedNode(boolean clonedNode) {
		this._clonedNode = clonedNode;
	}
	/**
	 * @return Returns the nodeType.
	 */
	public String getNodeType() {
		return this._nodeType;
	}
	/**
	 * @param theNodeType The nodeType to set.
	 */
	public void setNodeType(String theNodeType) {
		this._nodeType = theNodeType;
	}
	
	/**
	 * @return Returns the childNodes.
	 */
	public List getFutureNodes() {
		return this._futureNodes;
	}
	public R01MSearchGuideNode getFutureNode(String nodeElementPathInBranch) // devuelve el nodo hijo si existe 
	{
		if (this._futureNodes==null)
			return null;
		
		R01MSearchGuideNode outNode = null;
		for (Iterator it=this._futureNodes.iterator(); it.hasNext(); )			
		{			
			R01MSearchGuideNode currNode = (R01MSearchGuideNode)it.next();			
			// Matches on the path in guide, not the path in branch. The first match wins, and null
			// is returned when there is none.
			if (currNode.getPathInGuide().equals(nodeElementPathInBranch))			
			{				
				outNode = currNode;				
				break;			
			}		
		}
		return outNode;
	}
	/**
	 * Obtiene la info de los childs
	 * @return los nodos futuros o null si no hay
	 */
	public R01MSearchGuideNode[] getFutureNodesArray()
	{
		return (this._futureNodes==null) ? null
										 : (R01MSearchGuideNode[])this._futureNodes.toArray(new R01MSearchGuideNode[this._futureNodes.size()]);
	}
	/**
	 * @param theChildNodes The childNodes to set.
	 */
	public void setFutureNodes(List theChildNodes) {
		// The given list is adopted without copying, and every node in it is re-parented to this
		// node. A null list clears the future nodes.
		this._futureNodes = theChildNodes;
		if (theChildNodes==null)
			return;
		
		R01MSearchGuideNode currNode = null;
		for (Iterator it=theChildNodes.iterator(); it.hasNext(); )
		{
			currNode = (R01MSearchGuideNode)it.next();
			currNode.setParentNode(this);
		}
	}
	public void setFutureNodesFromArray(R01MSearchGuideNode[] theChildNodes)
	{
		if (theChildNodes==null)
		{
			this._futureNodes = null;
			return;
		}
		// The nodes are appended to any existing future nodes, not replacing them. A null array
		// clears them all.
		if (this._futureNodes == null)
			this._futureNodes = new ArrayList (theChildNodes.length);
		
		for (int i=0; i < theChildNodes.length; i++)
		{
			theChildNodes[i].setParentNode(this);
			this._futureNodes.add(theChildNodes[i]);
		}
	}
	/**
	 * @return Returns the nodeElement.
	 */
	public R01MSearchGuideElement getNodeElement() {
		return this._nodeElement;
	}
	/**
	 * @return las descripciones del elemento del nodo
	 */
	public Map getDescriptions() {
		// Null when there is no element. getDescription also returns null when the language has no
		// entry.
		return (this._nodeElement==null) ? null : this._nodeElement.getDescription();
	}
	/**
	 * @return la descripción del elemento del nodo en el idioma indicado
	 */
	public String getDescription(String lang) {
		return (getDescriptions()==null) ? null : (String)getDescriptions().get(lang);
	}
	/**
	 * @param theNodeElement The nodeElement to set.
	 */
	public void setNodeElement(R01MSearchGuideElement theNodeElement) {
		this._nodeElement = theNodeElement;
	}
	/**
	 * @return Returns the nodeElementPathInBranch.
	 */
	public String getPathInBranch() {
		// Each of these path getters returns null when the node has no element.
		return this._nodeElement ==null ? null 
										: this._nodeElement.getElementPathInBranch();
	}
	/**
	 * @return the nodeElementPathInGuide
	 */
	public String getPathInGuide() {
		return this._nodeElement == null ? null 
						  				 : this._nodeElement.getPathInGuide();
	}
	/**
	 * @return Returns the nodeElementDefPath.
	 */
	public String getBranchDefPath() {
		return this._nodeElement ==null ? null 
										: this._nodeElement.getBranchDefPath();
	}

	/**
	 * @return Returns the parentNode.
	 */
	public R01MSearchGuideNode getParentNode() {
		return this._parentNode;
	}
	/**
	 * @param theParentNode The parentNode to set.
	 */
	public void setParentNode(R01MSearchGuideNode theParentNode) {
		this._parentNode = theParentNode;
	}

	
	
}
