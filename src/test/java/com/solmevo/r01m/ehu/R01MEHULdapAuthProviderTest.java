package com.solmevo.r01m.ehu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCfg;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthFilterUtils;
import com.solmevo.r01f.servlet.filter.authorization.R01FBaseAuthProvider;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceAuthorization;
import com.solmevo.r01f.servlet.filter.authorization.R01FResourceCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FTargetCtx;
import com.solmevo.r01f.servlet.filter.authorization.R01FUserCtx;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

/**
 * El provider en sus dos modos: a través del API (stand-in ehuAPI.ehuAPI) y con override (lee él mismo los XML)
 */
class R01MEHULdapAuthProviderTest {

	@Test
	void apiModeGivesContextAndAuthorizesTarget() throws Exception {
		R01FAuthCfg cfg = _cfg("r01m");
		assertFalse(cfg.isOverride());
		R01FBaseAuthProvider provider = _provider(cfg);
		R01FAuthCtx authCtx = provider.getContext(cfg);
		assertEquals("U-0001",authCtx.getUser().getOID());
		assertEquals("Ana Garcia",authCtx.getUser().getName());
		assertNotNull(authCtx.getProfile("R01M-PF-EDITOR"));

		R01FTargetCtx targetCtx = provider.authorize(authCtx,R01FAuthFilterUtils.getResourceThatFirstMatches(cfg,null));
		R01FResourceCtx wa = (R01FResourceCtx)targetCtx.authorizedResources.get("R01M-WA-NEWS");
		assertEquals("R01D-OS-WORKAREA",wa.getParentOID());
		assertEquals("r01mNewsWA",wa.getName().getEs());
		assertEquals("AU autor",((R01FResourceAuthorization)wa.authorizations.get("R01M-AUTH-WA-AU")).getName().getEs());
		assertEquals("",((R01FResourceCtx)targetCtx.authorizedResources.get("R01M-FN-ACCESS")).getParentOID());
	}
	@Test
	void overrideModeReadsTheFiles() throws Exception {
		R01FAuthCfg cfg = _cfg("r01mtest");
		assertTrue(cfg.isOverride());
		R01FBaseAuthProvider provider = _provider(cfg);
		assertEquals("agarcia@localhost",provider.getContext(cfg).getUser().getAttribute("login"));

		R01FAuthCtx noSecurity = new R01FAuthCtx(true,new R01FUserCtx("no-security","no-security",null,null),null,new Date(),null);
		R01FTargetCtx targetCtx = provider.authorize(noSecurity,R01FAuthFilterUtils.getResourceThatFirstMatches(cfg,null));
		assertEquals(Set.of("R01D-OS-WORKAREA","R01M-WA-CONTENTS","R01M-WA-NEWS"),targetCtx.authorizedResources.keySet());
	}

	private static R01FAuthCfg _cfg(final String appCode) {
		R01FAuthCfg cfg = new R01FAuthCfg();
		cfg.loadConfig(appCode);
		return cfg;
	}
	private static R01FBaseAuthProvider _provider(final R01FAuthCfg cfg) throws Exception {
		// petición sin cookies: todos sus métodos devuelven null
		HttpServletRequest req = (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
																			 new Class[]{HttpServletRequest.class},
																			 (proxy,method,args) -> null);
		return R01FAuthFilterUtils.obtainAuthProviderInstance(cfg.getProvider(),req);
	}
}
