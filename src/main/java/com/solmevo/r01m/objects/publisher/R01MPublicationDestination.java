package com.solmevo.r01m.objects.publisher;

import java.io.Serializable;

/**
 * Un objeto para almacenar la informacion asociada a un destinatario de una
 * publicacion
 */
public class R01MPublicationDestination 
     implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized destinations readable across builds; change it only
	 * when the stored form must break.
	 */
	private static final long serialVersionUID = -7979156175780908125L;

	/**
	 * constructor vacio
	 */
	public R01MPublicationDestination() {
		super();
	}
	
	/**
	 * Constructor estableciendo unicamente el oid
	 * @param oid
	 */
	public R01MPublicationDestination(String oid) {
		super();
		setOid(oid);
	}

    public String oid = null; // Oid del destinatario
    
    public String getOid() {
		return this.oid;
	}
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
}
