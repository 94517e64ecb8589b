/* Stand-in for the absent framework's sign-in filter: asks the provider of the app's <authorization> settings for the user's context and the matching target's authorization, and puts the context on the request as "R01FAuthCtx". */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.reflection.ReflectionException;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Parámetro de inicio: appCode (por defecto r01m). El contexto se guarda también en la sesión.
 * Las peticiones sin target, o a la página de login, pasan sin más.
 * Con override no se pregunta al provider por el contexto: se usa un contexto "no-security".
 */
public class R01FAuthFilter 
  implements Filter {

	private static final String AUTH_CTX = R01FAuthCtx.class.getSimpleName();

	private R01FAuthCfg _cfg;

	@Override
	public void init(final FilterConfig config) {
		String appCode = config.getInitParameter("appCode");
		_cfg = new R01FAuthCfg();
		_cfg.loadConfig(appCode != null ? appCode : "r01m");
	}
	@Override
	@SuppressWarnings("unchecked")
	public void doFilter(final ServletRequest request,final ServletResponse response,final FilterChain chain) throws IOException,
																														ServletException {
		HttpServletRequest req = (HttpServletRequest)request;
		HttpServletResponse res = (HttpServletResponse)response;
		R01FTargetCfg targetCfg = R01FAuthFilterUtils.getResourceThatFirstMatches(_cfg,req.getRequestURI());
		boolean isLoginPage = _cfg.getLoginPage() != null && req.getRequestURI().endsWith(_cfg.getLoginPage());
		if (targetCfg == null || _cfg.getProvider() == null || isLoginPage) {
			chain.doFilter(request,response);
			return;
		}
		R01FBaseAuthProvider provider = null;
		try {
			provider = R01FAuthFilterUtils.obtainAuthProviderInstance(_cfg.getProvider(),request);
		} catch (ReflectionException refEx) {
			throw new ServletException("No se ha podido crear el provider de autorizacion " + _cfg.getProvider().getClassName(),refEx);
		}
		R01FAuthCtx authCtx = (R01FAuthCtx)req.getSession().getAttribute(AUTH_CTX);
		if (authCtx == null) {
			authCtx = _cfg.isOverride() ? new R01FAuthCtx(true,new R01FUserCtx("no-security","no-security",null,null),null,new Date(),null)
										: provider.getContext(_cfg);
		}
		if (authCtx == null) {		// no autenticado
			R01FLog.to("r01f.auth").info("Usuario no autenticado: se redirige a la pagina de login");
			provider.redirectToLogin(response,_cfg.getLoginPage() + "?returnURL=" + URLEncoder.encode(req.getRequestURL().toString(),StandardCharsets.UTF_8));
			return;
		}
		if (authCtx.authorizedTargets == null || authCtx.authorizedTargets.get(targetCfg.uriPattern) == null) {
			R01FTargetCtx targetCtx = provider.authorize(authCtx,targetCfg);
			if (targetCtx == null || targetCtx.authorizedResources == null || targetCtx.authorizedResources.isEmpty()) {
				R01FLog.to("r01f.auth").warning("Acceso no autorizado a " + req.getRequestURI());
				res.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			if (authCtx.authorizedTargets == null) authCtx.authorizedTargets = new HashMap();
			authCtx.authorizedTargets.put(targetCfg.uriPattern,targetCtx);
		}
		req.getSession().setAttribute(AUTH_CTX,authCtx);
		request.setAttribute(AUTH_CTX,authCtx);
		chain.doFilter(request,response);
	}
	@Override
	public void destroy() {
		_cfg = null;
	}
}
