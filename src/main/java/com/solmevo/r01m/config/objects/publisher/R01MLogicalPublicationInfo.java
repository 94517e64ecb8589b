/*
 * Holds one logical publication destination, which groups one or more physical destination
 * systems. It carries a string oid, a numeric id, a name in each of two languages, the alias used
 * for contents in publication paths, and the oids of the grouped destination systems. It is a
 * plain serializable bean with no logic: each setter stores what it receives and each getter
 * returns it.
 */
package com.solmevo.r01m.config.objects.publisher;

import java.io.Serializable;

/**
 * Destino lógico de publicación: agrupa uno o varios sistemas destino físicos
 */
public class R01MLogicalPublicationInfo implements Serializable {

	private static final long serialVersionUID = 3818842491304916534L;

	private String oid;
	/**
	 * As a primitive field it reads 0 until a value is set, not null.
	 */
	private int numericId;
	private String nameES;
	private String nameEU;
	/**
	 * Alias de los contenidos en las rutas de publicación
	 */
	private String contentAlias;
	/**
	 * Oids of the physical destination systems in this group; the array reference is kept and
	 * returned as given, so caller changes show here.
	 */
	private String[] destinationSystemsOids;

	public String getOid() {
		return oid;
	}
	public void setOid(String theOid) {
		oid = theOid;
	}
	public int getNumericId() {
		return numericId;
	}
	public void setNumericId(int theNumericId) {
		numericId = theNumericId;
	}
	public String getNameES() {
		return nameES;
	}
	public void setNameES(String theNameES) {
		nameES = theNameES;
	}
	public String getNameEU() {
		return nameEU;
	}
	public void setNameEU(String theNameEU) {
		nameEU = theNameEU;
	}
	public String getContentAlias() {
		return contentAlias;
	}
	public void setContentAlias(String theContentAlias) {
		contentAlias = theContentAlias;
	}
	public String[] getDestinationSystemsOids() {
		return destinationSystemsOids;
	}
	public void setDestinationSystemsOids(String[] theDestinationSystemsOids) {
		destinationSystemsOids = theDestinationSystemsOids;
	}
}
