/*
 * Checks R01MAuthManager's built-in user contexts, role rights and role levels, then runs a
 * request through R01FAuthFilter followed by R01MGlobalAuthFilter. _proxy builds the servlet
 * objects: each one keeps its own attribute map for setAttribute and getAttribute, and any other
 * method returns the value stored under its name in the answers map. The session proxy therefore
 * keeps whatever the filters store, and the user context read back from the request after the
 * chain comes from that session.
 */
package com.solmevo.r01m.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmevo.r01f.servlet.filter.authorization.R01FAuthFilter;
import com.solmevo.r01m.context.users.R01MUserAppSession;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.xlnets.filters.R01MGlobalAuthFilter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

class R01MAuthManagerTest {

	@Test
	void guestAndMasterContextsAndRoleLevels() throws Exception {
		R01MContentLocation loc = new R01MContentLocation("s","d","a","w");
		R01MUserContext guest = R01MAuthManager.createGuestUserContext();
		assertEquals("guestSystem",guest.getUserProfile());
		// The guest context may see but not modify content at this location.
		assertTrue(R01MAuthManager.getRoleRights(loc,guest).canSee());
		assertFalse(R01MAuthManager.getRoleRights(loc,guest).canModify());

		R01MUserContext master = R01MAuthManager.createMasterSystemUserContext();
		assertEquals("Administrator",master.getUserName());
		assertEquals("masterSystem",master.getUserProfile());
		assertTrue(R01MAuthManager.canDo(loc,R01MAuthManager.ACTION_DELETE,master));
		assertThrows(R01MSecurityException.class,() -> R01MAuthManager.getRoleRights(new R01MContentLocation(),master));

		// "ED" maps to level 4, while an unknown role code gives -1 instead of throwing.
		assertEquals(4,R01MAuthManager.getRoleLevel("ED"));
		assertEquals(-1,R01MAuthManager.getRoleLevel("XX"));
	}
	@Test
	void signInFilterThenGlobalFilterLeaveUserContextInSession() throws Exception {
		// The session starts with an empty attribute map; the filters store the user context
		// there.
		HttpSession session = (HttpSession)_proxy(HttpSession.class,new HashMap());
		Map answers = new HashMap();
		answers.put("getRequestURI","/r01mProbe/x.jsp");
		answers.put("getRequestURL",new StringBuffer("http://localhost/r01mProbe/x.jsp"));
		answers.put("getContextPath","/r01mProbe");
		// Every getSession call returns this same session, whatever its arguments.
		answers.put("getSession",session);
		HttpServletRequest req = (HttpServletRequest)_proxy(HttpServletRequest.class,answers);
		HttpServletResponse res = (HttpServletResponse)_proxy(HttpServletResponse.class,new HashMap());
		// The config answers null for every init parameter, so both filters run with their
		// defaults.
		FilterConfig cfg = (FilterConfig)_proxy(FilterConfig.class,new HashMap());

		R01FAuthFilter signIn = new R01FAuthFilter();
		signIn.init(cfg);
		R01MGlobalAuthFilter global = new R01MGlobalAuthFilter();
		global.init(cfg);
		// A one-element array lets the lambda record that the innermost chain step ran.
		boolean[] reached = {false};
		// The global filter runs only if the sign-in filter passes the request on, and the flag is
		// set only if the global filter passes it on too.
		signIn.doFilter(req,res,(rq,rs) -> global.doFilter(rq,rs,(rq2,rs2) -> reached[0] = true));

		assertTrue(reached[0]);
		R01MUserContext userCtx = R01MUserAppSession.getUserContext(req);
		assertEquals("Ana Garcia",userCtx.getUserName());
		assertEquals("agarcia@localhost",userCtx.getUserMail());
		assertEquals("es",userCtx.getUserLang());
		// The user belongs to exactly one bag.
		assertEquals(List.of("r01mBagGeneral"),userCtx.getUserBags());
		// sin rol en la workarea, ningún derecho
		assertFalse(R01MAuthManager.getRoleRights(new R01MContentLocation("s","d","a","w"),userCtx).canSee());
		// el API (target *) da el mismo usuario
		assertEquals("Ana Garcia",R01MAuthManager.createUserContext(req).getUserName());
	}

	/** Objeto del interfaz: get/setAttribute sobre un Map propio; el resto de métodos, la respuesta por nombre (o null) */
	private static Object _proxy(final Class type,final Map answers) {
		// A new map is created on each call, so every proxy gets its own attributes.
		Map attrs = new HashMap();
		return Proxy.newProxyInstance(type.getClassLoader(),new Class[]{type},(proxy,method,args) -> {
			// setAttribute returns void, so the value of put is discarded by the proxy.
			if (method.getName().equals("setAttribute")) return attrs.put(args[0],args[1]);
			if (method.getName().equals("getAttribute")) return attrs.get(args[0]);
			// A method with no answer returns null; for a primitive return type that would make
			// the proxy throw NullPointerException.
			return answers.get(method.getName());
		});
	}
}
