/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FAuthFilterUtils: provider instances and target matching for the sign-in filter and its API callers. */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.reflection.ReflectionException;
import com.solmevo.r01f.reflection.ReflectionUtils;

import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletRequest;

public class R01FAuthFilterUtils {

	/**
	 * Crea el provider con su constructor (ServletRequest) y le pasa sus propiedades
	 */
	public static R01FBaseAuthProvider obtainAuthProviderInstance(final R01FAuthCfg.ProviderCfg providerCfg,
																  final ServletRequest req) throws ReflectionException {
		R01FBaseAuthProvider provider = (R01FBaseAuthProvider)ReflectionUtils.getObjectInstance(providerCfg.getClassName(),
																								  new Class[]{ServletRequest.class},
																								  new Object[]{req},
																								  false);
		provider.setProps((Properties)providerCfg.getProperties().clone());
		return provider;
	}
	/**
	 * El primer target (en el orden de la configuración) cuyo uriPattern (expresión regular; "*" = cualquiera) casa
	 * con la uri; con uri null, el target "*" (el del API). null si no hay ninguno.
	 */
	public static R01FTargetCfg getResourceThatFirstMatches(final R01FAuthCfg cfg,final String uri) {
		for (Iterator it = cfg.getTargets().iterator(); it.hasNext(); ) {
			R01FTargetCfg target = (R01FTargetCfg)it.next();
			if (target.uriPattern.equals("*") || (uri != null && uri.matches(target.uriPattern))) return target;
		}
		return null;
	}
}
