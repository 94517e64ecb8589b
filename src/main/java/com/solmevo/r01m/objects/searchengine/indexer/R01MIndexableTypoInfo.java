package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;

/**
 * Bean para encapsular la información de tipología de contenidos
 */
public class R01MIndexableTypoInfo 
	implements Serializable {

	/**
	 * Constante con el id de serialización
	 */
	private static final long serialVersionUID = -1995284520858788983L;
	
	
	/**
	 * The bases give each level of the id its own decimal positions: cluster × 1,000,000 + family
	 * × 10,000 + type. Family must stay within 0–99 and type within 0–9999, or one level spills
	 * into the next.
	 */
	public static final long CLUSTER_BASE_NUMERICID = 1000000L;
	public static final long FAMILY_BASE_NUMERICID = 10000L;
	public static final long TYPE_BASE_NUMERICID = 1L;
	
	
	/**
	 * Id numérico del tipo
	 */
	private long numericId = -1l;
	
	/**
	 * Información del cluster
	 */
	private R01MIndexableTypoObject cluster = null;

	/**
	 * Información de la familia
	 */
	private R01MIndexableTypoObject family = null;

	/**
	 * Información del tipo
	 */
	private R01MIndexableTypoObject type = null;

	
	
	
	/**
	 * Método para obtener el ID numérico del tipo
	 * @return
	 */
	public long getNumericId() {
		// This is -1 until one of the setNumericId methods is called.
		return numericId;
	}

	/**
	 * Método para establecer el ID numérico del tipo
	 * @param theNumericId
	 */
	public void setNumericId(long theNumericId) {
		this.numericId = theNumericId;
	}

	/**
	 * Método para establecer el ID numérico del tipo a partir de los ids numéricos de cada uno de los componentes
	 * @param clusterNumericId
	 * @param familyNumericId
	 * @param typeNumericId
	 */
	public void setNumericId(int clusterNumericId, int familyNumericId, int typeNumericId) {
		// The long constants make the arithmetic long, so large cluster ids do not wrap at the int
		// limit. For example, cluster 2, family 3 and type 45 give 2,030,045.
		long computedNumericId = (CLUSTER_BASE_NUMERICID * clusterNumericId) + (FAMILY_BASE_NUMERICID * familyNumericId) + (TYPE_BASE_NUMERICID * typeNumericId);
		// This does not update the cluster, family or type objects, which must be set separately.
		this.numericId = computedNumericId;
	}

	/**
	 * Método para obtener la información del cluster
	 * @return
	 */
	public R01MIndexableTypoObject getCluster() {
		return cluster;
	}

	/**
	 * Método para establecer la información del cluster
	 * @param theCluster
	 */
	public void setCluster(R01MIndexableTypoObject theCluster) {
		this.cluster = theCluster;
	}

	/**
	 * Método para obtener la información de la familia
	 * @return
	 */
	public R01MIndexableTypoObject getFamily() {
		return family;
	}

	/**
	 * Método para establecer la información de la familia
	 * @param theFamily
	 */
	public void setFamily(R01MIndexableTypoObject theFamily) {
		this.family = theFamily;
	}

	/**
	 * Método para obtener la información del tipo
	 * @return
	 */
	public R01MIndexableTypoObject getType() {
		return type;
	}

	/**
	 * Método para establecer la información del tipo
	 * @param theType
	 */
	public void setType(R01MIndexableTypoObject theType) {
		this.type = theType;
	}
}
