package com.solmevo.r01m.objects.cataloguing.structures;

import com.solmevo.r01f.util.StateMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Estructura compuesta por una definici&oacute;n y una colecci&oacute;n de
 * {@link R01MStructureItem StructureItem}.
 */
public class R01MStructure
	    implements Serializable {

    private static final long serialVersionUID = -658010022470457242L;

    /**
     * El objeto usado para la definici&oacute;n de la estructura
     */
    private R01MStructureDefinition _def = null;

    /**
     * Los elementos que conforman la estructura. La estructura es un objeto
     * colecci&oacute;n de {@link R01MStructureItem StructureItem}.
     */
    private Map _structureItems = new StateMap();

    /**
     * Constructora.
     */
    public R01MStructure() {
    }

    /**
     * Constructora.
     * 
     * @param sDef
     *            La definici&oacute;n de la estructura
     */
    public R01MStructure(R01MStructureDefinition sDef) {
	this._def = sDef;
    }

    /**
     * A&ntilde;ade un R01MStructureItem al arbol
     * 
     * @param newStructureItem
     *            El R01MStructureItem a&ntilde;adir
     */
    public void addStructureItem(R01MStructureItem newStructureItem) {
	// Items are keyed by the oid of their root label, so adding a second item with the same root
	// oid replaces the first. The item must already have a root label.
	this._structureItems.put(newStructureItem.getRootLabel().getOid(),
		newStructureItem);
    }

    /**
     * El objeto usado para la definici&oacute;n de la estructura
     */
    public R01MStructureDefinition getSDefinition() {
	return this._def;
    }

    /**
     * El objeto usado para la definici&oacute;n de la estructura
     */
    public void setSDefinition(R01MStructureDefinition definition) {
	this._def = definition;
    }

    /**
     * Los elementos que conforman la estructura
     * 
     * @return Colecci&oacute;n de R01MStructureItems
     */
    public Map getStructuresItem() {
	// Returns the live map, not a copy, so changes made through it change this structure.
	return this._structureItems;
    }

    /**
     * Los elementos que conforman la estructura
     * 
     * @param newStructuresItem
     *            Colecci&oacute;n de R01MStructureItems
     */
    public void setStructuresItem(Map newStructuresItem) {
	// A null map is accepted. findLabel then returns null, while addStructureItem would fail.
	this._structureItems = newStructuresItem;
    }

    /**
     * Busca todos los lables de la estructura cuya descendencia tiene un label
     * 
     * @param labelOid
     *            El oid del label cuyo ascendente se busca
     * @return Collection<R01MStructureItem>
     */
    public Collection findLabel(String labelOid) {
	// Si no hay estructura retorna null
	if (this._structureItems == null)
	    return null;

	// Vector de salida
	List outStructureItems = new ArrayList();

	R01MStructureItem currItem = null;
	R01MStructureItem foundItem = null;

	// Buscar en todas las ramas de la estructura
	Iterator it = this._structureItems.values().iterator();
	while (it.hasNext()) {
	    currItem = (R01MStructureItem) it.next();

	    // Collects the top-level item whose branch holds the label, not the matching node itself.
	    // No match gives an empty list, unlike the null returned when there is no map.
	    foundItem = findLableInSubBranch(currItem, labelOid);
	    // Si se encuentra se a&ntilde;ade
	    if (foundItem != null)
		outStructureItems.add(currItem);
	}
	return outStructureItems;
    }

    /**
     * Busca el descendiente de parentItem que contiene a labelOid
     * 
     * @param parentItem
     *            El padre
     * @param labelOid
     *            El oid del label a buscar
     * @return El R01MStructureItem donde est&aacute; en caso de &eacute;xito
     */
    public R01MStructureItem findLableInSubBranch(
	    R01MStructureItem parentItem, String labelOid) {
	// Comprobar si el item es el buscado
	if (parentItem.getRootLabel().getOid().equals(labelOid))
	    return parentItem;

	// Recursivo
	R01MStructureItem outItem = null;
	Iterator it = parentItem.getChildren().values().iterator();
	while (it.hasNext()) {
	    // Depth-first search that returns the first match in the children map's iteration order. A
	    // leaf has an empty children map, which ends the recursion.
	    outItem = findLableInSubBranch((R01MStructureItem) it.next(),
		    labelOid);
	    if (outItem != null)
		return outItem;
	}
	return null;
    }

}
