package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.Calendar;
import java.util.Date;

/**
 * Clase que guarda datos sobre una petición de publicación de un objeto
 */
public class R01MBasePublicationRequested 
	 extends R01MBaseObject
	 implements R01MPrintableInterface {
	
	/**
	 * serial uid
	 */
	private static final long serialVersionUID = 1430852176106784642L;

	// [1] Datos básicos
	protected String oid;
	/**
	 * Código del repositorio
	 */
	protected String repositoryOid;
	/**
	 * Fecha de la operación
	 */
	protected Date operationDate= Calendar.getInstance().getTime();
	
	/**
	 * Tipo de operación (publicación/despublicación, inmediata/programada)
	 */
	protected int operationType = R01MBasePublicationRequested.PUBLICACION_INMEDIATA;
	
	// Tipos de operación
	public static final int PUBLICACION_INMEDIATA = 0;
	public static final int PUBLICACION_PROGRAMADA = 1;
	public static final int DESPUBLICACION_INMEDIATA = 2;
	public static final int DESPUBLICACION_PROGRAMADA = 3;
	/**
	 * Indexed by operationType, so entry order must match the constants 0 to 3. A value outside
	 * that range has no description.
	 */
	public static String[] publicationDesc = {"Publicaci\ufffdn Inmediata",
											  "Publicaci\ufffdn Programada",
											  "Despublicaci\ufffdn Inmediata",
											  "Despublicaci\ufffdn Programada"};
	/**
	 * Constructor
	 */
	public R01MBasePublicationRequested() {
		// operationDate defaults to the moment of construction, and operationType defaults to
		// PUBLICACION_INMEDIATA.
		super();
    }
	/**
	 * @return the Oid
	 */
	public String getOid() {
		return this.oid;
	}
	/**
	 * @param theOid an String
	 */
	public void setOid(final String theOid) {
		this.oid = theOid;
	}
	/**
	 * @return the OperationType
	 */
	public int getOperationType() {
		return this.operationType;
	}
	/**
	 * @param theOperationType an int
	 */
	public void setOperationType(final int theOperationType) {
		// Any int is accepted. Only 0 to 3 have a named constant and a description in
		// publicationDesc.
		this.operationType= theOperationType;
	}
	/**
	 * @return the OperationDate
	 */
	public Date getOperationDate() {
		return this.operationDate;
	}
	/**
	 * @param theOperationDate a java.util.Date
	 */
	public void setOperationDate(final Date theOperationDate) {
		this.operationDate= theOperationDate;
	}
	/**
	 * @return the RepositoryOid
	 */
	public String getRepositoryOid() {
		return this.repositoryOid;
	}
	/**
	 * @param theRepositoryOid an String
	 */
	public void setRepositoryOid(final String theRepositoryOid) {
		this.repositoryOid = theRepositoryOid;
	}	
	@Override
	public void validateObject() throws R01MModelObjectsValidatorException {
	}
	@Override
	public StringBuffer debugInfo(final String prefix) {
		StringBuffer sb = new StringBuffer(120);
		sb.append("\r\n");
		sb.append(prefix);sb.append("======== PublicationRequested ========\r\n");
		sb.append(prefix);sb.append("\tOid:");sb.append(getOid() == null ? "null" : getOid());sb.append("\r\n");
		sb.append(prefix);sb.append("\tRepositoryOid:");sb.append(getRepositoryOid() == null ? "null" : getRepositoryOid());sb.append("\r\n");
		sb.append(prefix);sb.append("\tOperationDate:");sb.append(getOperationDate() == null ? "null" : getOperationDate().toString());sb.append("\r\n");
		// Prints the numeric type, not its publicationDesc text. This last line has no trailing
		// \r\n.
		sb.append(prefix);sb.append("\tOperationType:");sb.append(getOperationType()); 		
		return sb;
	}
}
