package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;

/**
 * Servicio de carga de la configuración de la tipología de contenidos (clusters, familias y tipos)
 */
public interface R01MTypologyConfigLoaderBzd {

	/**
	 * Carga los oids de los clusters de tipos
	 * @return los oids
	 * @throws R01MConfigLoadException
	 */
	public String[] loadClustersOids() throws R01MConfigLoadException;
	
	/**
	 * Carga la configuración de un cluster (con sus familias y tipos)
	 * @param clusterOid oid del cluster
	 * @return la configuración del cluster o null si no existe
	 * @throws R01MConfigLoadException
	 */
	public R01MContentCluster loadClusterConfig(String clusterOid) throws R01MConfigLoadException;
	
	/**
	 * Resetea la configuración en el servidor
	 */
	public void reset();
}
