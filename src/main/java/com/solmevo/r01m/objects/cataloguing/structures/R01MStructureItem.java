package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StateMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Nodo de una estructura.
 */
public class R01MStructureItem
	    implements Serializable {

    private static final long serialVersionUID = -8805143727227093981L;

    /**
     * A que estructura pertenece (por ahora solo a una)
     */
    private R01MStructureDefinition structureDef = null;

    /**
     * El rol que desempe&ntilde;a el item descrito. Dentro de la estructura,
     * dependiendo del rol, tendremos que usar un tipo de relaci&oacute;n u otro
     * Ver la tabla r01_role del Cat&aacute;logo para los posibles
     * valores
     */
    private int role = -1;

    /**
     * La etiqueta definitiva del item descrito
     */
    private R01MLabel rootLabel = null;

    /**
     * El ascendente del nodo descrito
     */
    private R01MStructureItem parent = null;

    /**
     * Los descendientes directos del nodo descrito
     */
    private Map children = new StateMap();

    /**
     * Etiquetas relacionadas con la principal y su tipo de relaci&oacute;n.
     * Este dato es util para mostrarlo 
     */
    private Map similarLabels = new HashMap();

    /**
     * En caso de que la relaci&oacute;n de este item con su padre exista, GUID
     * de la misma
     */
    private String relationGUID = "";

    /**
     * Constructora por defecto
     */
    public R01MStructureItem() {
    }

    /**
     * Constructora
     * 
     * @param newDef
     *            La definici&oacute;n de la estructura a la que pertenece
     */
    public R01MStructureItem(R01MStructureDefinition newDef) {
	this.structureDef = newDef;
    }

    /**
     * Constructora
     * 
     * @param thisRootLabel
     */
    public R01MStructureItem(R01MLabel thisRootLabel) {
	// Leaves structureDef null. The root label set here supplies the oid that addChild and
	// addSimilarLabel use as the key.
	this.rootLabel = thisRootLabel;
    }

    /**
     * El ascendente del nodo descrito
     */
    public R01MStructureItem getParent() {
	return this.parent;
    }

    /**
     * El ascendente del nodo descrito
     */
    public void setParent(R01MStructureItem theParent) {
	// Only stores the link: the parent's children map is not updated, and addChild does not set
	// the parent either. Both sides must be set for getChildrenRelations to relate a child to its
	// parent instead of to root.
	this.parent = theParent;
    }

    /**
     * La etiqueta definitiva del item descrito
     */
    public R01MLabel getRootLabel() {
	return this.rootLabel;
    }

    /**
     * La etiqueta definitiva del item descrito
     */
    public void setRootLabel(R01MLabel theRootLabel) {
	this.rootLabel = theRootLabel;
    }

    /**
     * Los descendientes directos del nodo descrito
     */
    public Map getChildren() {
	return this.children;
    }

    /**
     * Los descendientes directos del nodo descrito
     */
    public void setChildren(Map theChildren) {
	// A null map makes hasChildren, getChildrenGUIDs and getChildrenRelations throw.
	this.children = theChildren;
    }

    /**
     * El objeto R01MStructureDefinition que proporciona la definici&oacute;n
     * del item
     */
    public R01MStructureDefinition getStructureDef() {
	return this.structureDef;
    }

    /**
     * El objeto R01MStructureDefinition que proporciona la definici&oacute;n
     * del item
     */
    public void setStructureDef(R01MStructureDefinition theStructureDef) {
	this.structureDef = theStructureDef;
    }

    /**
     * El rol que desempe&ntilde;a el item descrito. Dentro de la estructura,
     * dependiendo del rol, tendremos que usar un tipo de relaci&oacute;n u otro
     */
    public int getRole() {
	// Starts at -1 until set.
	return this.role;
    }

    /**
     * El rol que desempe&ntilde;a el item descrito. Dentro de la estructura,
     * dependiendo del rol, tendremos que usar un tipo de relaci&oacute;n u otro
     */
    public void setRole(int theRole) {
	this.role = theRole;
    }

    /**
     * En caso de que la relaci&oacute;n de este item con su padre exista, GUID
     * de la misma
     */
    public String getRelationGUID() {
	return this.relationGUID;
    }

    /**
     * En caso de que la relaci&oacute;n de este item con su padre exista, GUID
     * de la misma
     */
    public void setRelationGUID(String theRelationGUID) {
	this.relationGUID = theRelationGUID;
    }

    /**
     * Las etiquetas similares a la etiqueta ra&iacute;z del item
     * 
     * @return Un map(labelOid, R01MStructureItem)
     */
    public Map getSimilarLabels() {
	return this.similarLabels;
    }

    /**
     * Las etiquetas similares a la etiqueta ra&iacute;z del item
     * 
     * @param theSimilarLabels
     *            Un map(labelOid, R01MStructureItem)
     */
    public void setSimilarLabels(Map theSimilarLabels) {
	this.similarLabels = theSimilarLabels;
    }

    /**
     * @return True si el item descrito tiene hijos
     */
    public boolean hasChildren() {
	if (this.children.isEmpty())
	    return false;
	return true;
    }

    /**
     * @return True si el item descrito tiene alg&uacute;n label similar
     */
    public boolean hasSimilarLabels() {
	if (this.similarLabels.isEmpty())
	    return false;
	return true;
    }

    /**
     * A&ntilde;ade un hijo
     * 
     * @param child
     */
    public void addChild(R01MStructureItem child) {
	// Keyed by the child's root label oid, so a child with the same oid replaces the earlier one.
	this.children.put(child.getRootLabel().getOid(), child);

    }

    /**
     * A&ntilde;ade una etiqueta similar
     * 
     * @param similar
     */
    public void addSimilarLabel(R01MStructureItem similar) {
	// Keyed like children, by the root label oid of the similar item.
	this.similarLabels.put(similar.getRootLabel().getOid(), similar);
    }

    /**
     * Devuelve, de forma recursiva, el oid de la etiqueta ra&iacute;z de este
     * item seguido de los de todos sus descendientes
     * 
     * @return List<String>
     */
    public List getChildrenGUIDs() {
	// Builds a preorder list: this oid, then each child's full list in the children map's
	// iteration order. Example: A with children B (holding C) and D gives [A, B, C, D].
	List childrenGUIDs = new ArrayList();
	Iterator childrenIterator = this.getChildren().keySet().iterator();
	// Primero el oid de la etiqueta de este item
	childrenGUIDs.add(this.getRootLabel().getOid());
	if (this.hasChildren())
	    while (childrenIterator.hasNext()) {
		R01MStructureItem st = (R01MStructureItem) this
			.getChildren().get(childrenIterator.next());
		// Each child must have a root label. The recursion ends at items with no children.
		childrenGUIDs.addAll(st.getChildrenGUIDs());
	    }
	return childrenGUIDs;
    }

    /**
     * Seg&uacute;n donde se llame (en el root o en las ramas) devuelve las
     * relaciones con los hijos (que se subdevuelven) o las relaciones con el
     * padre
     * 
     * @return Un List<R01MRelation>
     */
    public List getChildrenRelations() {

	// Children's relations come first, then this item's own 'H' relation, built from the parent
	// oid (or "root") and this oid. Example: root A with child B, whose parent is A, gives [A-B,
	// root-A].
	ArrayList childrenRelations = new ArrayList();

	// hay hijos? Componer una subestructura y devolver las relaciones
	// desde el centro de esa subestructura hacia abajo
	if (this.hasChildren()) {
	    Iterator childrenIterator = this.getChildren().keySet().iterator();

	    // Componer una subestructura
	    while (childrenIterator.hasNext()) {
		R01MStructureItem st = (R01MStructureItem) this.getChildren()
			.get(childrenIterator.next());

		childrenRelations.addAll(st.getChildrenRelations());
	    }

	    // Hacer la relaci&oacute;n 'H' entre este item y su padre
	    if (this.getParent() == null) {
		// Sin padre: la relaci&oacute;n va a root
		childrenRelations.add(new R01MRelation("root", this
			.getRootLabel().getOid(), "H"));
	    } else {
		// Relaci&oacute;n entre idPadre e idHijo
		childrenRelations
			.add(new R01MRelation(this.getParent().getRootLabel()
				.getOid(),	this.getRootLabel().getOid(),
				"H"));
	    }
	} else {
	    // A leaf contributes exactly one relation, the one to its parent or to root.
	    if (this.getParent() == null) {
		// Sin padre: la relaci&oacute;n va a root
		childrenRelations.add(new R01MRelation("root",	this
			.getRootLabel().getOid(), "H"));
	    } else {
		// Relaci&oacute;n entre idPadre e idHijo
		childrenRelations
			.add(new R01MRelation(this.getParent().getRootLabel()
				.getOid(),	this.getRootLabel().getOid(),
				"H"));
	    }
	}
	return childrenRelations;
    }
}
