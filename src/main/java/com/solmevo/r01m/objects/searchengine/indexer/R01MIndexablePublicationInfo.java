package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean para encapsular la información de estados de publicación del protocolo R01 de un objeto.
 */
public class R01MIndexablePublicationInfo 
	implements Serializable {

	/**
	 * Id de serialización
	 */
	private static final long serialVersionUID = -2389071289573492584L;
	
	
	/**
	 * Oid del repositorio
	 */
	private String repositoryOid;

	/**
	 * Id numérico del repositorio
	 */
	private int repositoryNumericId;

	/**
	 * Alias del repositorio
	 */
	private String repositoryAlias;

	/**
	 * Estado de publicación (0: despublicado / 1: publicado)
	 */
	private int state;
	
	/**
	 * Fecha de publicación
	 */
	private Date publishDate;
	

	/**
	 * Constructor
	 */
	public R01MIndexablePublicationInfo () {
		super();
	}
	
	/**
	 * Constructor 
	 * @param newOidRepository
	 */
	public R01MIndexablePublicationInfo (String newOidRepository, int newRepositoryNumericId, String newRepositoryAlias, int newState, Date newPublishDate) {
		// The call to this() runs the no-argument constructor before the fields are filled.
		this();
		this.repositoryOid = newOidRepository;
		this.repositoryNumericId = newRepositoryNumericId;
		this.repositoryAlias = newRepositoryAlias;
		// The state is not range-checked. isPublishedInRepository only acts on 0 and 1, so any
		// other value is ignored there.
		this.state = newState;
		// The Date is kept by reference. Because Date is mutable, later changes to the caller's
		// object change this publication.
		this.publishDate = newPublishDate;
	}
	
	
	/**
	 * Método para obtener el oid del repositorio
	 * @return
	 */
	public String getRepositoryOid() {
		return repositoryOid;
	}

	/**
	 * Método para establecer el oid del repositorio
	 * @param theOidRepository
	 */
	public void setRepositoryOid(String theOidRepository) {
		// isPublishedInRepository calls equals on this value, so entries in a document's
		// publication list need it set.
		this.repositoryOid = theOidRepository;
	}

	/**
	 * Método para obtener el id numérico del repositorio
	 * @return
	 */
	public int getRepositoryNumericId() {
		return repositoryNumericId;
	}

	/**
	 * Método para establecer el id numérico del repositorio
	 * @param theId
	 */
	public void setRepositoryNumericId(int theId) {
		this.repositoryNumericId = theId;
	}

	/**
	 * Método para obtener el alias del repositorio
	 * @return
	 */
	public String getRepositoryAlias() {
		return repositoryAlias;
	}

	/**
	 * Método para establecer el alias del repositorio
	 * @param theRepositoryAlias
	 */
	public void setRepositoryAlias(String theRepositoryAlias) {
		this.repositoryAlias = theRepositoryAlias;
	}

	/**
	 * Método para obtener el estado de publicación en el repositorio
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * Método para establecer el estado de publicación en el repositorio
	 * @param theState
	 */
	public void setState(int theState) {
		this.state = theState;
	}

	/**
	 * Método para obtener la fecha de publicación
	 * @return
	 */
	public Date getPublishDate() {
		// This returns the stored mutable Date itself, not a copy.
		return publishDate;
	}

	/**
	 * Método para establecer la fecha de publicación
	 * @param thePublishDate
	 */
	public void setPublishDate(Date thePublishDate) {
		this.publishDate = thePublishDate;
	}
}
