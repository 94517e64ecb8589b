/*
 * Names the default ordering for a typology element: the oid of the metadata to sort by and the
 * order as a free string, which this code does not check.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;

/**
 * MetaDato de ordenación por defecto de un elemento tipológico
 */
public class R01MOrderByMetaData implements Serializable {

	private static final long serialVersionUID = 262239661829528923L;

	private String metaDataOid;
	private String order;

	public String getMetaDataOid() { return metaDataOid; }
	
	public void setMetaDataOid(String theMetaDataOid) { metaDataOid = theMetaDataOid; }

	public String getOrder() { return order; }
	
	public void setOrder(String theOrder) { order = theOrder; }
}
