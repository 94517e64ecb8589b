package com.solmevo.r01m.objects.searchengine.guide;

import com.solmevo.r01f.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * un POJO con la información de un elemento de la guía que tiene un path en toda la jerarquía de la 
 * guía, esto es: contiene el guide definition path (bpath) y el path relativo del elemento dentro de
 * esa rama de la guía
 */
public class R01MSearchGuideElement 
     implements Serializable {	
// ----------------------------------------------------------------------------------------------------
// 	ATTRIBUTES
// ----------------------------------------------------------------------------------------------------
	private static final long serialVersionUID = -2296964948690384531L;

	/**
	 * The path in guide is branchDefPath + "/" + elementPathInBranch, and the first segment of
	 * branchDefPath is the guide OID. For example "g1/b" with "x/y" gives "g1/b/x/y" and guide OID
	 * "g1".
	 */
	public String branchDefPath;			// path lógico en el sft de la definición de la guía
	public String elementPathInBranch; 	// path del elemento en la definición desde el principio de la rama hasta el elto
	// resto de props
	public Map description;
	/**
	 * -1 means not computed yet, while reset() sets 0, so the two states stay distinguishable.
	 */
	public int numberOfResults = -1;	// nº de resultados de la búqueda para el nodo representado por el elemento
	public boolean highLight = false; // por defecto, el elemento no será resaltado en gráficos
	public long computeTime = -1;		
// ----------------------------------------------------------------------------------------------------
// 	CONSTRUCTURES
// ----------------------------------------------------------------------------------------------------
	/**
	 * Constructor vacio
	 */
	public R01MSearchGuideElement() {
		super();
	}
	/**
	 * constructor para clonar objetos
	 * @param other
	 */
	public R01MSearchGuideElement(final R01MSearchGuideElement other) {
		// This copy shares the description map with other instead of copying it, unlike
		// cloneElement, and it also copies the counts, highlight and compute time.
		this.branchDefPath = other.getBranchDefPath();
		this.elementPathInBranch = other.getElementPathInBranch();
		this.description = other.getDescription();
		this.highLight = other.isHighLight();
		this.numberOfResults = other.getNumberOfResults();
		this.computeTime = other.getComputeTime();
	}
	/**
	 * @param newBranchDefPath
	 * @param newElementPathInBranch
	 * @param descs
	 */
	public R01MSearchGuideElement(final String newBranchDefPath,
							 	  final String newElementPathInBranch,
							 	  final Map descs) {
		super();
		this.branchDefPath = newBranchDefPath;
		this.elementPathInBranch = newElementPathInBranch;
		this.description = descs;
	}
	/**
	 * @param newBranchDefPath
	 * @param newElementPathInBranch
	 * @param descs
	 * @param newNumberOfResults
	 * @param newHighLight
	 */
	public R01MSearchGuideElement(final String newBranchDefPath,
							 	  final String newElementPathInBranch,
							 	  final Map descs,
							 	  final int newNumberOfResults,
							 	  final boolean newHighLight) {
		this(newBranchDefPath,
			 newElementPathInBranch,
			 descs);
		numberOfResults = newNumberOfResults;
		highLight = newHighLight;
	}	
// ----------------------------------------------------------------------------------------------------
// 	OTHER METHODS
// ----------------------------------------------------------------------------------------------------
	public String getGuideOid() {
		// A path with no "/" returns the whole branchDefPath.
		String[] branchDefPathSplitted = branchDefPath.split("/");	// branchDefPathParts[0] -> oid
		return branchDefPathSplitted[0];
	}
	public String getPathInGuide() {
		return branchDefPath + "/" + elementPathInBranch;
	}
	/**
	 * resetea las propiedades del objeto (para el uso de la misma instancia en una nueva búsqueda)
	 */
	public void reset() {
		// Paths, descriptions and computeTime are left untouched.
		numberOfResults = 0;		
		highLight = false;
	}
	/**
	 * Clona el elemento (paths y descripciones; no el nº de resultados ni el resaltado)
	 * @return
	 */
	public R01MSearchGuideElement cloneElement() {
		// The clone starts with numberOfResults -1, highLight false and computeTime -1, whatever
		// this element holds.
		R01MSearchGuideElement clonedEl = new R01MSearchGuideElement(new String(branchDefPath),
																	 new String(elementPathInBranch),
																	 _cloneStringMap(description));
		return clonedEl;		
	}
	private Map _cloneStringMap(final Map theMap) {
		Map outMap = null;
		if (theMap != null) {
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
	 * @param level
	 * @return
	 */
	String composeDebugInfo(final int level) {
		StringBuffer dbg = new StringBuffer();
		// Indents with one tab per level, so level 2 prefixes every line with two tabs.
		String tab = new String(StringUtils.getCharArray('\t', level));
		
		dbg.append(tab + "-path in guide   : " + getPathInGuide() + "\r\n");
		dbg.append(tab + "-description (es): " + getDescription("es") + "\r\n");
		dbg.append(tab + "-numberOfResults : " + getNumberOfResults() + " - highLight=" + isHighLight());
		return dbg.toString();
	}
// ----------------------------------------------------------------------------------------------------
// 	BEAN METHODS (accessors)
// ----------------------------------------------------------------------------------------------------
	public String getBranchDefPath() {
		return branchDefPath;
	}
	public void setBranchDefPath(final String theBranchDefPath) {
		this.branchDefPath = theBranchDefPath;
	}
	public String getElementPathInBranch() {
		return elementPathInBranch;
	}
	public void setElementPathInBranch(final String theElementPath) {
		this.elementPathInBranch = theElementPath;
	}
	public Map getDescription() {
		return description;
	}
	public String getDescription(final String lang) {
		return description == null ? null : (String)description.get(lang);
	}
	public void setDescription(final Map theDescription) {
		this.description = theDescription;
	}
	public boolean isHighLight() {
		return highLight;
	}
	public void setHighLight(final boolean theHighLight) {
		this.highLight = theHighLight;
	}
	public int getNumberOfResults() {
		return numberOfResults;
	}
	public void setNumberOfResults(final int theNumberOfResults) {
		this.numberOfResults = theNumberOfResults;
	}
	public long getComputeTime() {
		return computeTime;
	}
	public void setComputeTime(final long theComputeTime) {
		this.computeTime = theComputeTime;
	}
}
