package com.solmevo.r01m.objects;

import com.solmevo.r01m.exceptions.R01MModelObjectsValidatorException;

import java.util.StringTokenizer;

/**
 * Base class for location objects
 */
public abstract class R01MBaseLocationObject 
	 extends R01MBaseObject {

	private static final long serialVersionUID = -6883177435210036091L;
	protected String serverOid;
	protected String dataRepositoryOid;
	protected String areaOid;
	protected String workAreaOid;
	
	/**
	 * Constructor
	 */
	public R01MBaseLocationObject() {
		super();
	}

	/**
	 * Constructor con datos de localización
	 * @param newServerOid
	 * @param newDataRepositoryOid
	 * @param newAreaOid
	 * @param newWorkAreaOid
	 */
	public R01MBaseLocationObject(final String newServerOid,final String newDataRepositoryOid,
								  final String newAreaOid,final String newWorkAreaOid) {
		// [0] Constructor por defecto
		this();
		// [1] Asignar datos de la localización
		this.serverOid = newServerOid;
		this.dataRepositoryOid = newDataRepositoryOid;
		this.areaOid = newAreaOid;
		this.workAreaOid = newWorkAreaOid;
	}

	/**
	 * Compone información para traza
	 * @return la información de traza
	 */
	public StringBuffer composeDebugInfo() {
		StringBuffer sb = new StringBuffer(72);
		sb.append("\r\n\tServer   : ");
		sb.append(this.serverOid);
		sb.append("\r\n\tDataStore: ");
		sb.append(this.dataRepositoryOid);
		sb.append("\r\n\tArea     : ");
		sb.append(this.areaOid);
		sb.append("\r\n\tWorkArea : ");
		sb.append(this.workAreaOid);
		sb.append("\r\n");
		return sb;
	}
	/**
	 * Codifica la composición de los datos de localización para poder guardarlo como una cadena única
	 * @return la cadena server:dataRepository:area:workArea
	 */
	public String composeMemoCode() {
		// Null fields are written as the text "null", e.g. "s1:r1:null:w1". An oid that contains
		// ':' can't be read back by loadFromMemoCode.
		String outStr = new StringBuffer().append(serverOid).append(":")
												   .append(dataRepositoryOid).append(":")
												   .append(areaOid).append(":")
												   .append(workAreaOid)
												   .toString();
		return outStr;
	}
	/**
	 * Carga los datos de localización a partir de una cadena única
	 * @param memoCode
	 */
	public void loadFromMemoCode(final String memoCode) {
		// [0] Validaciones
		if (memoCode == null) return;
		// StringTokenizer skips empty tokens, so "s1::a1:w1" yields 3 tokens and is ignored by the
		// count check.
		StringTokenizer st = new StringTokenizer(memoCode,":");
		// Any string without exactly 4 tokens leaves all four fields unchanged. There is no
		// partial load.
		if (st.countTokens() != 4) return;
		// [1] Asignar valores
		int i = 0;
		while(st.hasMoreTokens()) {
			// Token order must match composeMemoCode: server, dataRepository, area, workArea. A
			// "null" token is read back as the string "null", not as null.
			switch(i) {
			case 0:	this.serverOid = st.nextToken();
					break;
			case 1: this.dataRepositoryOid = st.nextToken();
					break;
			case 2: this.areaOid = st.nextToken();
					break;
			case 3: this.workAreaOid = st.nextToken();
					break;
			}
			i++;
		}
	}
	/**
	 * @return serverOid
	 */
	public String getServerOid() {
		return serverOid;
	}

	/**
	 * @param newServerOid the serverOid to set
	 */
	public void setServerOid(final String newServerOid) {
		serverOid = newServerOid;
	}

	/**
	 * @return dataRepositoryOid
	 */
	public String getDataRepositoryOid() {
		return dataRepositoryOid;
	}

	/**
	 * @param newDataRepositoryOid the dataRepositoryOid to set
	 */
	public void setDataRepositoryOid(final String newDataRepositoryOid) {
		dataRepositoryOid = newDataRepositoryOid;
	}

	/**
	 * @return areaOid
	 */
	public String getAreaOid() {
		return areaOid;
	}

	/**
	 * @param newAreaOid the areaOid to set
	 */
	public void setAreaOid(final String newAreaOid) {
		areaOid = newAreaOid;
	}

	/**
	 * @return workAreaOid
	 */
	public String getWorkAreaOid() {
		return workAreaOid;
	}

	/**
	 * @param newWorkAreaOid the workAreaOid to set
	 */
	public void setWorkAreaOid(final String newWorkAreaOid) {
		workAreaOid = newWorkAreaOid;
	}

	@Override
	public void validateObject() 
			throws R01MModelObjectsValidatorException {
	}
}
