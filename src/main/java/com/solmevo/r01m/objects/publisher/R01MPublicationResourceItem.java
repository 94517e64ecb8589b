package com.solmevo.r01m.objects.publisher;

import java.io.Serializable;

/**
 * Un objeto para almacenar la informacion asociada a un recurso incluido en 
 * la publicacion
 */
public class R01MPublicationResourceItem 
     implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized items readable across builds; change it only when
	 * the stored form must break.
	 */
	private static final long serialVersionUID = -7051654557961740416L;

	/**
	 * constructor vacio
	 */
	public R01MPublicationResourceItem() {
		super();
	}
	/**
	 * Constructor estableciendo unicamente el tipo de recurso
	 * @param type
	 */
	public R01MPublicationResourceItem(String type) {
		super();
		setType(type);
	}
	/**
	 * Constructor estableciendo el tipo de recurso y su descripcion
	 * @param type
	 * @param description
	 */
	public R01MPublicationResourceItem(String type,
			 						   String description) {
		super();
		setType(type);
		setDescription(description);
	}
	
    /**
     * Both fields start null and the setters store whatever they get, including null, so getters
     * can return null until set.
     */
    public String type = null; // Tipo del recurso
    public String description = null; // Descripcion del recurso

    
    public String getDescription() {
		return description;
	}
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}
	public String getType() {
		return type;
	}
	public void setType(String theType) {
		this.type = theType;
	}

	
}
