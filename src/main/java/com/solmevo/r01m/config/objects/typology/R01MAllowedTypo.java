package com.solmevo.r01m.config.objects.typology;

import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;

/**
 * Tipología (cluster, familia y tipo) permitida
 */
public class R01MAllowedTypo extends R01MContentTypologyInfo {

	private static final long serialVersionUID = -8281323976921376144L;
}
